// Stand-in for the Aliyun OSS service (not to be had): a loopback HTTP server, reached as the OSS client's proxy, that stores the objects PUT to it by bucket and object.
package com.lanvilix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start with start(0) and point the app's OSS client at url() through -Dveldara.url.oss (its proxy): the
 * SDK sends PUT/GET/HEAD/DELETE for http://bucket.endpoint/object, the bucket being the first label of
 * the Host. A PUT is answered with the ETag (MD5) and x-oss-hash-crc64ecma (CRC-64/ECMA-182 as OSS
 * computes it) of the bytes received.
 */
public class OssServer {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer server;

    public OssServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes stored under bucket/key, null if none were put. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** The names (bucket/key) of all stored objects. */
    public java.util.Set<String> names() {
        return objects.keySet();
    }

    /**
     * Only the Host label and path are read: no signature is checked (OSS answers 403 on a bad
     * one), and a query such as ?acl or a multipart part is stored as a plain object.
     */
    private void serve(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        String name = host.substring(0, Math.max(0, host.indexOf('.'))) + "/"
                + URLDecoder.decode(ex.getRequestURI().getRawPath().replaceFirst("^/+", ""), StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            byte[] data = ex.getRequestBody().readAllBytes();
            objects.put(name, data);
            describe(ex, data);
            reply(ex, 200, new byte[0]);
            return;
        }
        byte[] data = objects.get(name);
        // A missing object answers NoSuchKey even to DELETE, where OSS answers 204; a missing
        // bucket never gives NoSuchBucket.
        if (data == null) {
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            reply(ex, 404, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message>"
                    + "<RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("DELETE")) {
            objects.remove(name);
            reply(ex, 204, null);
        } else {
            describe(ex, data);
            // Always octet-stream and the whole object, where OSS returns the Content-Type stored
            // at upload and honours Range with 206.
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            reply(ex, 200, method.equals("HEAD") ? null : data);
        }
    }

    private static void describe(HttpExchange ex, byte[] data) {
        ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182, reflected, all-ones start and final xor (the form OSS reports). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}

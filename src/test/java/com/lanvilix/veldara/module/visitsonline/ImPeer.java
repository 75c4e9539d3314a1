/*
 * Logs a patient into the IM test server over a socket and exchanges one JSON packet per line. The
 * constructor registers the user's token, asks /msg_server for the socket address and starts a
 * daemon reader that queues every incoming packet. It then logs in and waits for login_res. send
 * and the constructor write through the synchronized write, next drains the queue the reader
 * fills, and close ends the connection.
 */
package com.lanvilix.veldara.module.visitsonline;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvilix.veldara.TestServers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A patient's IM client on the stand-in IM server: logs in, sends and reads line-JSON packets. */
public final class ImPeer implements Closeable {
    public final int imUserId;
    private final Socket socket;
    private final BufferedWriter out;
    /**
     * Filled only by the reader thread and emptied only by next.
     */
    private final BlockingQueue<JsonObject> in = new LinkedBlockingQueue<>();
    /**
     * Counts sent messages, so the first seq is 1.
     */
    private int seq;

    public ImPeer(int imUserId) throws IOException {
        this.imUserId = imUserId;
        String token = "peer-" + imUserId;
        TestServers.im().addUser(imUserId, token);
        JsonObject addr;
        // The address reply is one JSON line holding priorIP and port.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new URL(TestServers.im().url() + "/msg_server").openStream(), StandardCharsets.UTF_8))) {
            addr = JsonParser.parseString(r.readLine()).getAsJsonObject();
        }
        socket = new Socket(addr.get("priorIP").getAsString(), addr.get("port").getAsInt());
        out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // The reader must run before next is called, since next waits only on the queue; readLine
        // returning null or throwing, as when close shuts the socket, ends the thread.
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = reader.readLine()) != null; ) in.add(JsonParser.parseString(line).getAsJsonObject());
            } catch (IOException ignored) {
            }
        });
        // As a daemon the thread does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        JsonObject login = new JsonObject();
        login.addProperty("cmd", "login");
        login.addProperty("userId", imUserId);
        login.addProperty("token", token);
        write(login);
        // Any login result other than 0 makes the constructor throw.
        if (next("login_res").get("result").getAsInt() != 0) throw new IOException("login refused");
    }

    public void send(int toId, int displayType, String customType, String content) throws IOException {
        JsonObject m = new JsonObject();
        m.addProperty("cmd", "msg");
        m.addProperty("seq", ++seq);
        m.addProperty("toId", toId);
        m.addProperty("displayType", displayType);
        m.addProperty("customType", customType);
        m.addProperty("content", content);
        // created is in whole seconds since the epoch.
        m.addProperty("created", (int) (System.currentTimeMillis() / 1000));
        write(m);
    }

    /** The next packet of this command (others skipped), or null after 5 s. */
    public JsonObject next(String cmd) {
        // The 5 s deadline covers the whole wait, not each packet, and packets of other commands
        // taken off the queue are lost for good.
        long end = System.currentTimeMillis() + 5000;
        try {
            for (JsonObject p; (p = in.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (cmd.equals(p.get("cmd").getAsString())) return p;
            }
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and null is returned, as on timeout.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Synchronized so two packets never interleave on the socket; the newline ends a packet and
     * flush sends it at once.
     */
    private synchronized void write(JsonObject o) throws IOException {
        out.write(o.toString());
        out.write('\n');
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // Closing the socket also stops the reader thread.
        socket.close();
    }
}

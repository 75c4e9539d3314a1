// Stand-in for the IM login and message servers (not to be had): loopback HTTP + line-JSON TCP, in memory; logs users in by their IM token, relays messages between them, keeps unread counts.
package com.lanvilix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start with start(), register IM users with addUser(imUserId, token) and point the app at url()
 * through -Dveldara.url.im. HTTP: GET /msg_server gives the message server's address, GET
 * /online_states?body={"imUserId":n} tells if a user is connected (BaseEntityIM envelope, data a
 * JSON string). TCP, one JSON object a line: login {userId, token} → login_res {result 0|1};
 * msg {seq, toId, displayType, customType, content, created} → msg_ack {seq, msgId} and msg
 * {msgId, fromId, ...} to the peer when connected; unread → unread_res {list [{peerId, count}]};
 * read {peerId} clears that count; logout. A second login of a user sends kickout to the first.
 */
public class ImServer {
    private final Map<Integer, String> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, Conn> online = new ConcurrentHashMap<>();
    /** unread counts: receiver → (sender → count) */
    private final Map<Integer, Map<Integer, Integer>> unread = new ConcurrentHashMap<>();
    private final AtomicInteger msgIds = new AtomicInteger();
    private HttpServer http;
    private ServerSocket tcp;

    public ImServer addUser(int imUserId, String token) {
        tokens.put(imUserId, token);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int unreadCount(int receiver, int sender) {
        Map<Integer, Integer> m = unread.get(receiver);
        Integer n = m == null ? null : m.get(sender);
        return n == null ? 0 : n;
    }

    public boolean isOnline(int imUserId) {
        return online.containsKey(imUserId);
    }

    public ImServer start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        tcp = new ServerSocket(0, 50, lo);
        Thread acceptor = new Thread(() -> {
            while (!tcp.isClosed()) {
                try {
                    Socket s = tcp.accept();
                    Conn c = new Conn(s);
                    Thread t = new Thread(c::run, "im-stand-in-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/msg_server", ex -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("priorIP", lo.getHostAddress());
            o.addProperty("port", tcp.getLocalPort());
            reply(ex, o);
        });
        http.createContext("/online_states", ex -> {
            JsonObject o = new JsonObject();
            try {
                String q = ex.getRequestURI().getRawQuery();
                String body = URLDecoder.decode(q.substring(q.indexOf("body=") + 5), "UTF-8");
                int id = JsonParser.parseString(body).getAsJsonObject().get("imUserId").getAsInt();
                JsonObject state = new JsonObject();
                state.addProperty("userId", id);
                state.addProperty("onlineStatus", online.containsKey(id) ? 1 : 0);
                o.addProperty("success", true);
                o.addProperty("data", state.toString());
            } catch (RuntimeException e) {
                o.addProperty("success", false);
                o.addProperty("errorCode", 400);
                o.addProperty("errorMsg", "参数错误");
            }
            reply(ex, o);
        });
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        for (Conn c : online.values()) {
            c.close();
        }
    }

    private static void reply(HttpExchange ex, JsonObject o) throws IOException {
        byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private class Conn {
        final Socket socket;
        BufferedWriter out;
        int userId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!handle(JsonParser.parseString(line).getAsJsonObject())) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException ignored) {
            }
            close();
        }

        boolean handle(JsonObject p) {
            String cmd = p.get("cmd").getAsString();
            JsonObject r = new JsonObject();
            if ("login".equals(cmd)) {
                int id = p.get("userId").getAsInt();
                String token = p.has("token") && !p.get("token").isJsonNull() ? p.get("token").getAsString() : null;
                r.addProperty("cmd", "login_res");
                if (token == null || !token.equals(tokens.get(id))) {
                    r.addProperty("result", 1);
                    send(r);
                    return true;
                }
                userId = id;
                Conn old = online.put(id, this);
                if (old != null && old != this) {
                    JsonObject k = new JsonObject();
                    k.addProperty("cmd", "kickout");
                    old.send(k);
                    old.close();
                }
                r.addProperty("result", 0);
                send(r);
            } else if (userId == 0) {
                return false;
            } else if ("msg".equals(cmd)) {
                int to = p.get("toId").getAsInt();
                int msgId = msgIds.incrementAndGet();
                r.addProperty("cmd", "msg_ack");
                r.addProperty("seq", p.get("seq").getAsInt());
                r.addProperty("msgId", msgId);
                send(r);
                JsonObject m = p.deepCopy();
                m.remove("seq");
                m.addProperty("msgId", msgId);
                m.addProperty("fromId", userId);
                unread.computeIfAbsent(to, k -> new ConcurrentHashMap<>()).merge(userId, 1, Integer::sum);
                Conn peer = online.get(to);
                if (peer != null) {
                    peer.send(m);
                }
            } else if ("unread".equals(cmd)) {
                r.addProperty("cmd", "unread_res");
                JsonArray list = new JsonArray();
                Map<Integer, Integer> mine = unread.get(userId);
                if (mine != null) {
                    for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("peerId", e.getKey());
                        o.addProperty("count", e.getValue());
                        list.add(o);
                    }
                }
                r.add("list", list);
                send(r);
            } else if ("read".equals(cmd)) {
                Map<Integer, Integer> mine = unread.get(userId);
                if (mine != null) {
                    mine.remove(p.get("peerId").getAsInt());
                }
            } else if ("logout".equals(cmd)) {
                return false;
            }
            return true;
        }

        synchronized void send(JsonObject o) {
            try {
                out.write(o.toString());
                out.write('\n');
                out.flush();
            } catch (IOException ignored) {
            }
        }

        void close() {
            if (userId != 0) {
                online.remove(userId, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

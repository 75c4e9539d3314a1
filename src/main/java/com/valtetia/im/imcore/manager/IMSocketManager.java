/*
 * Owns the single connection to the message server. Connects, writes and closes all run in order
 * on one worker thread. A daemon thread per socket reads lines and dispatches each JSON packet by
 * its cmd to the login, message and unread managers. The socket and writer fields are swapped
 * under the instance lock, and onClosed compares the reader's socket with the current one to tell
 * a real drop from a close done here on purpose. Failures before connecting count as failed
 * attempts in IMReconnectManager; a real drop fails pending sends, posts MSG_SERVER_DISCONNECTED
 * and starts reconnecting.
 */
package com.valtetia.im.imcore.manager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvilix.veldara.config.ConfigDatas;
import com.valtetia.im.imcore.event.SocketEvent;
import com.valtetia.im.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to the message server: asks the login server (ConfigDatas.URL_IM_LOGINSERVER +
 * "/msg_server") for the message server's address, connects to it and exchanges one JSON packet
 * per line ({"cmd":...}). Packets read are handed to the managers; a lost connection is reported
 * as SocketEvent.MSG_SERVER_DISCONNECTED.
 */
public class IMSocketManager {
    private static final Logger logger = Logger.getLogger(IMSocketManager.class);
    private static final IMSocketManager inst = new IMSocketManager();

    /**
     * A single thread, so queued closes, connects and writes run in submission order; for example,
     * the logout packet is written before its close.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Socket socket;
    private BufferedWriter writer;
    /**
     * Last SocketEvent posted, written before each post.
     */
    private volatile SocketEvent socketStatus = SocketEvent.NONE;

    public static IMSocketManager instance() {
        return inst;
    }

    public SocketEvent getSocketStatus() {
        return socketStatus;
    }

    public boolean isSocketConnect() {
        // Read without the lock; sendRequest uses it only as a quick check, and the queued write
        // checks writer again.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    private void triggerEvent(SocketEvent event) {
        socketStatus = event;
        EventBus.getDefault().post(event);
    }

    /**
     * Connects (dropping an older connection first), then runs onConnected on the network thread.
     */
    public void reqMsgServerAddrsAndConnect(final Runnable onConnected) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing socket first means the old reader's onClosed sees a different socket
                // and posts nothing.
                closeSocket();
                triggerEvent(SocketEvent.REQING_MSG_SERVER_ADDRS);
                String host;
                int port;
                try {
                    // The reply must be a JSON object with code 0 and the priorIP and port fields;
                    // anything else, including an HTTP error status or a timeout, lands in the
                    // catch.
                    HttpURLConnection http = (HttpURLConnection) new URL(ConfigDatas.URL_IM_LOGINSERVER + "/msg_server").openConnection();
                    // 5 s each for connecting and for reading the address reply.
                    http.setConnectTimeout(5000);
                    http.setReadTimeout(5000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8));
                    StringBuilder body = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        body.append(line);
                    }
                    in.close();
                    JsonObject json = JsonParser.parseString(body.toString()).getAsJsonObject();
                    if (json.get("code").getAsInt() != 0) {
                        throw new IOException("msg_server code " + json.get("code"));
                    }
                    host = json.get("priorIP").getAsString();
                    port = json.get("port").getAsInt();
                } catch (Exception e) {
                    logger.e("socket#req msg server addrs failed:%s", e.getMessage());
                    triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_FAILED);
                    // onReloginFailed counts this as a failed attempt only while a logged-in, not
                    // kicked-out user is being reconnected.
                    IMReconnectManager.instance().onReloginFailed();
                    return;
                }
                triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_SUCCESS);
                triggerEvent(SocketEvent.CONNECTING_MSG_SERVER);
                try {
                    Socket s = new Socket();
                    // 5 s connect timeout.
                    s.connect(new InetSocketAddress(host, port), 5000);
                    // Published under the lock that queued writes and closeSocket also take.
                    synchronized (IMSocketManager.this) {
                        socket = s;
                        writer = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
                    }
                    // The reader starts before onConnected sends the login packet, so the reply
                    // cannot arrive unread.
                    startReader(s);
                } catch (IOException e) {
                    logger.e("socket#connect msg server failed:%s", e.getMessage());
                    triggerEvent(SocketEvent.CONNECT_MSG_SERVER_FAILED);
                    IMReconnectManager.instance().onReloginFailed();
                    return;
                }
                triggerEvent(SocketEvent.CONNECT_MSG_SERVER_SUCCESS);
                if (onConnected != null) {
                    // onConnected runs on this worker thread, and its sendRequest queues the write
                    // behind this task.
                    onConnected.run();
                }
            }
        });
    }

    private void startReader(final Socket s) throws IOException {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Packets are newline-delimited JSON objects, dispatched on this reader
                        // thread, so the managers' handlers run here.
                        dispatch(JsonParser.parseString(line).getAsJsonObject());
                    }
                } catch (Exception e) {
                    logger.d("socket#read ended:%s", e.getMessage());
                }
                // Reached at end of stream or on any read error, including a close made by this
                // class.
                onClosed(s);
            }
        }, "im-socket-reader");
        // Daemon, so the reader thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void onClosed(Socket s) {
        synchronized (this) {
            if (socket != s) {
                // closed on purpose (logout or a new connection)
                return;
            }
            socket = null;
            writer = null;
        }
        // Pending sends fail first, then the disconnect event is posted, then a retry is
        // scheduled.
        IMMessageManager.instance().onDisconnected();
        triggerEvent(SocketEvent.MSG_SERVER_DISCONNECTED);
        IMReconnectManager.instance().onMsgServerDisconnected();
    }

    private void dispatch(JsonObject packet) {
        // Packets with any other cmd are ignored.
        String cmd = packet.get("cmd").getAsString();
        if ("login_res".equals(cmd)) {
            IMLoginManager.instance().onLoginRes(packet);
        } else if ("kickout".equals(cmd)) {
            IMLoginManager.instance().onKickout();
        } else if ("msg".equals(cmd)) {
            IMMessageManager.instance().onRecvMessage(packet);
        } else if ("msg_ack".equals(cmd)) {
            IMMessageManager.instance().onMessageAck(packet);
        } else if ("unread_res".equals(cmd)) {
            IMUnreadMsgManager.instance().onUnreadList(packet);
        }
    }

    /**
     * Writes one packet on the network thread; false when there is no connection.
     */
    public boolean sendRequest(final JsonObject packet) {
        // true means queued, not written; a later write error closes the socket, and the reader
        // reports the drop.
        if (!isSocketConnect()) {
            return false;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (IMSocketManager.this) {
                    // The connection may have been closed between the check and this run.
                    if (writer == null) {
                        return;
                    }
                    try {
                        writer.write(packet.toString());
                        writer.write('\n');
                        writer.flush();
                    } catch (IOException e) {
                        logger.e("socket#send failed:%s", e.getMessage());
                        try {
                            // ends the reader, which reports the lost connection
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
        return true;
    }

    /**
     * Synchronized, so it cannot run while a queued write holds the writer.
     */
    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        writer = null;
    }

    /**
     * Closes the connection on purpose: no disconnect event, no reconnect.
     */
    public void disconnectMsgServer() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
                // The status is reset without posting, and because socket is already cleared, the
                // reader's onClosed returns without reporting.
                socketStatus = SocketEvent.NONE;
            }
        });
    }
}

/*
 * Works as a process-wide singleton whose state is a sequence counter, a map of sent messages
 * awaiting an ack and per-session message lists. Outgoing messages join their session, go out as a
 * JSON msg request and wait in the pending map until onMessageAck marks them sent or
 * onDisconnected marks them failed. Incoming packets become text or image messages, join their
 * session, count as unread and are posted on EventBus. Both maps are guarded by the instance lock,
 * and EventBus posts happen outside it.
 */
package com.valtetia.im.imcore.manager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.imcore.entity.ImageMessage;
import com.valtetia.im.imcore.entity.TextMessage;
import com.valtetia.im.imcore.event.MessageEvent;
import com.valtetia.im.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends and receives messages and keeps each session's messages (key "1_peerId") in memory.
 * An image is uploaded first (the upload service named by the intent action
 * "com.valtetia.im.upload.image"), and sent once IMAGE_UPLOAD_SUCCESS brings its URL.
 */
public class IMMessageManager {
    private static final Logger logger = Logger.getLogger(IMMessageManager.class);
    private static final IMMessageManager inst = new IMMessageManager();
    public static final String UPLOAD_IMAGE_ACTION = "com.valtetia.im.upload.image";
    public static final String UPLOAD_IMAGE_EXTRA = "com.valtetia.im.upload.image.intent";

    /**
     * Gives each request a distinct seq even when several threads send at once; the ack carries it
     * back.
     */
    private final AtomicInteger seq = new AtomicInteger();
    /**
     * Messages sent but not yet acknowledged, keyed by seq.
     */
    private final Map<Integer, Message> sending = new HashMap<>();
    private final Map<String, List<Message>> sessions = new HashMap<>();
    /**
     * Must be set through setContext before sendImage, which uses it to start the upload service.
     */
    private Context ctx;

    public static IMMessageManager instance() {
        return inst;
    }

    public void setContext(Context ctx) {
        this.ctx = ctx;
    }

    public synchronized List<Message> getMessages(String sessionKey) {
        List<Message> list = sessions.get(sessionKey);
        // Returns a copy, so callers can iterate it while other threads add to the stored list; an
        // unknown key gives an empty list.
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    private synchronized void addToSession(Message message) {
        List<Message> list = sessions.get(message.getSessionKey());
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(message.getSessionKey(), list);
        }
        list.add(message);
    }

    public void sendText(TextMessage message) {
        addToSession(message);
        sendMessage(message);
    }

    /**
     * Starts the upload of the image at message.getPath(); the message goes out when it is uploaded.
     */
    public void sendImage(ImageMessage message) {
        // Marked uploading and placed in its session before the service starts, so getMessages
        // already returns it while the upload runs.
        message.setLoadStatus(1);
        addToSession(message);
        Intent intent = new Intent(UPLOAD_IMAGE_ACTION);
        // Limiting the intent to this app's package makes it explicit, which startService
        // requires.
        intent.setPackage(ctx.getPackageName());
        intent.putExtra(UPLOAD_IMAGE_EXTRA, message);
        ctx.startService(intent);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getEvent() == MessageEvent.Event.IMAGE_UPLOAD_SUCCESS) {
            ImageMessage image = (ImageMessage) event.getMessageEntity();
            // The copy carried by the event is marked uploaded, swapped into the session and only
            // then sent.
            image.setLoadStatus(2);
            replaceInSession(image);
            sendMessage(image);
        } else if (event.getEvent() == MessageEvent.Event.IMAGE_UPLOAD_FAILD) {
            ImageMessage image = (ImageMessage) event.getMessageEntity();
            // A failed upload is not sent from here; it stays in the session marked failed.
            image.setLoadStatus(3);
            image.setStatus(Message.STATUS_FAILURE);
            replaceInSession(image);
        }
    }

    // the upload service gets a serialized copy: put the copy where the original stood
    private synchronized void replaceInSession(Message message) {
        List<Message> list = sessions.get(message.getSessionKey());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Message m = list.get(i);
            // A match is another object with the same creation time, sender, display type and
            // local path that has no msgId yet, that is, one not yet acknowledged.
            if (m != message && m.getCreated() == message.getCreated() && m.getFromId() == message.getFromId()
                    && m.getDisplayType() == message.getDisplayType() && m.getMsgId() == 0
                    && ((ImageMessage) message).getPath().equals(((ImageMessage) m).getPath())) {
                list.set(i, message);
                return;
            }
        }
    }

    private void sendMessage(Message message) {
        int s = seq.incrementAndGet();
        JsonObject req = new JsonObject();
        req.addProperty("cmd", "msg");
        req.addProperty("seq", s);
        req.addProperty("toId", message.getToId());
        req.addProperty("displayType", message.getDisplayType());
        req.addProperty("customType", message.getCustomType());
        req.addProperty("content", message.getContent());
        req.addProperty("created", message.getCreated());
        // Registered before sending, so an ack that arrives right away finds the message.
        synchronized (this) {
            sending.put(s, message);
        }
        // A refused send will get no ack, so it is taken back out and reported as failed at once.
        if (!IMSocketManager.instance().sendRequest(req)) {
            synchronized (this) {
                sending.remove(s);
            }
            message.setStatus(Message.STATUS_FAILURE);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, message));
        }
    }

    void onMessageAck(JsonObject ack) {
        Message message;
        synchronized (this) {
            // An unknown seq, for example one cleared by onDisconnected or reset, is ignored.
            message = sending.remove(ack.get("seq").getAsInt());
        }
        if (message == null) {
            return;
        }
        message.setMsgId(ack.get("msgId").getAsInt());
        message.setStatus(Message.STATUS_SUCCESS);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_OK, message));
    }

    void onRecvMessage(JsonObject packet) {
        Message base = new Message();
        base.setMsgId(packet.get("msgId").getAsInt());
        base.setFromId(packet.get("fromId").getAsInt());
        base.setToId(packet.get("toId").getAsInt());
        base.setContent(packet.get("content").getAsString());
        base.setCreated(packet.get("created").getAsInt());
        // A received packet carries one timestamp, used as both created and updated.
        base.setUpdated(packet.get("created").getAsInt());
        base.setSessionType(1);
        base.setStatus(Message.STATUS_SUCCESS);
        base.buildSessionKey(false);
        Message message;
        if (packet.get("displayType").getAsInt() == Message.DISPLAY_IMAGE) {
            message = ImageMessage.parseFromNet(base);
        } else {
            TextMessage text = new TextMessage();
            text.setMsgId(base.getMsgId());
            text.setFromId(base.getFromId());
            text.setToId(base.getToId());
            text.setContent(base.getContent());
            text.setCreated(base.getCreated());
            text.setUpdated(base.getUpdated());
            text.setSessionType(1);
            text.setStatus(Message.STATUS_SUCCESS);
            text.setSessionKey(base.getSessionKey());
            // customType is optional in the packet and defaults to empty; image messages do not
            // copy it.
            text.setCustomType(packet.has("customType") ? packet.get("customType").getAsString() : "");
            message = text;
        }
        logger.d("chat#recv msg %d from %d", message.getMsgId(), message.getFromId());
        addToSession(message);
        IMUnreadMsgManager.instance().add(message);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.HANDLER_MESSAGE_RECEIVED, message));
    }

    // the connection was lost: no ack will come for what was sent on it
    void onDisconnected() {
        List<Message> failed;
        synchronized (this) {
            // Copied and cleared under the lock, then reported outside it, so subscribers run
            // without holding the manager's lock.
            failed = new ArrayList<>(sending.values());
            sending.clear();
        }
        for (Message message : failed) {
            message.setStatus(Message.STATUS_FAILURE);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, message));
        }
    }

    /**
     * Drops all sessions and pending sends; acks arriving afterwards match nothing.
     */
    synchronized void reset() {
        sessions.clear();
        sending.clear();
    }
}

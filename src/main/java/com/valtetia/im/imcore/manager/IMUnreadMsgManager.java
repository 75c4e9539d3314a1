package com.valtetia.im.imcore.manager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.imcore.entity.UnreadEntity;
import com.valtetia.im.imcore.event.UnreadEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts per peer: loaded from the server at login, raised by each message received,
 * cleared (here and on the server) when a session is read.
 */
public class IMUnreadMsgManager {
    private static final IMUnreadMsgManager inst = new IMUnreadMsgManager();
    private final Map<Integer, UnreadEntity> unreadMap = new HashMap<>();

    public static IMUnreadMsgManager instance() {
        return inst;
    }

    void reqUnreadMsgContactList() {
        JsonObject req = new JsonObject();
        req.addProperty("cmd", "unread");
        IMSocketManager.instance().sendRequest(req);
    }

    void onUnreadList(JsonObject res) {
        synchronized (this) {
            unreadMap.clear();
            for (JsonElement e : res.getAsJsonArray("list")) {
                JsonObject o = e.getAsJsonObject();
                int peerId = o.get("peerId").getAsInt();
                unreadMap.put(peerId, new UnreadEntity(peerId, o.get("count").getAsInt(), null));
            }
        }
        EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_LIST_OK));
    }

    void add(Message message) {
        UnreadEntity entity;
        synchronized (this) {
            UnreadEntity old = unreadMap.get(message.getFromId());
            entity = new UnreadEntity(message.getFromId(), old == null ? 1 : old.getUnReadCnt() + 1, message);
            unreadMap.put(message.getFromId(), entity);
        }
        EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_RECEIVED, entity));
    }

    /**
     * Marks the session with this peer as read.
     */
    public void readUnreadSession(int peerId) {
        UnreadEntity entity;
        synchronized (this) {
            entity = unreadMap.remove(peerId);
        }
        JsonObject req = new JsonObject();
        req.addProperty("cmd", "read");
        req.addProperty("peerId", peerId);
        IMSocketManager.instance().sendRequest(req);
        if (entity != null) {
            EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG, entity));
        }
    }

    public synchronized UnreadEntity findUnread(int peerId) {
        return unreadMap.get(peerId);
    }

    public synchronized Map<Integer, UnreadEntity> getUnreadMsgMap() {
        return new HashMap<>(unreadMap);
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (UnreadEntity e : unreadMap.values()) {
            total += e.getUnReadCnt();
        }
        return total;
    }

    synchronized void reset() {
        unreadMap.clear();
    }
}

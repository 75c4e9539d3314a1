/*
 * In-memory directory of users keyed by IM id, shared through the singleton. IMLoginManager adds
 * the logged-in user, and lookups create placeholders for unknown peers.
 */
package com.valtetia.im.imcore.manager;

import com.valtetia.im.DB.entity.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users the client knows: the logged-in user and the peers it chats with.
 */
public class IMContactManager {
    private static final IMContactManager inst = new IMContactManager();
    /**
     * A concurrent map, so calls from the socket reader thread and from other threads need no
     * extra lock; a later user with the same id replaces the earlier one.
     */
    private final Map<Integer, User> contacts = new ConcurrentHashMap<>();

    public static IMContactManager instance() {
        return inst;
    }

    public void addContact(User user) {
        contacts.put(user.getPeerId(), user);
    }

    /**
     * The user with this IM id; a peer not met before is added under its id as name.
     *
     * @param sessionType the session type the id belongs to (1 or 2 for a single chat)
     */
    public User findContact(int peerId, int sessionType) {
        User user = contacts.get(peerId);
        if (user == null) {
            // The placeholder's name is its id as text, so 42 becomes "42", until addContact
            // replaces it.
            user = new User(peerId, String.valueOf(peerId));
            contacts.put(peerId, user);
        }
        return user;
    }
}

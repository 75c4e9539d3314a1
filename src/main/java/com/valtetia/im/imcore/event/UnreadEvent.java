/*
 * Event that pairs a kind of unread change with the entity it concerns; entity stays null when the
 * one-argument constructor is used.
 */
package com.valtetia.im.imcore.event;

import com.valtetia.im.imcore.entity.UnreadEntity;

/**
 * Unread counts changed: a message came in (UNREAD_MSG_RECEIVED), the list was loaded from the
 * server (UNREAD_MSG_LIST_OK) or a session was read (SESSION_READED_UNREAD_MSG).
 */
public class UnreadEvent {
    public enum Event {
        NONE,
        UNREAD_MSG_LIST_OK,
        UNREAD_MSG_RECEIVED,
        SESSION_READED_UNREAD_MSG
    }

    /**
     * Public and mutable; subscribers read the fields directly.
     */
    public UnreadEntity entity;
    public Event event;

    public UnreadEvent() {
    }

    public UnreadEvent(Event event) {
        this.event = event;
    }

    public UnreadEvent(Event event, UnreadEntity entity) {
        this.event = event;
        this.entity = entity;
    }
}

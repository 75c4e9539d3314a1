/*
 * Event posted on EventBus that pairs an Event with the message it concerns. IMMessageManager
 * handles IMAGE_UPLOAD_SUCCESS and IMAGE_UPLOAD_FAILD, and it posts ACK_SEND_MESSAGE_OK,
 * ACK_SEND_MESSAGE_FAILURE and HANDLER_MESSAGE_RECEIVED.
 */
package com.valtetia.im.imcore.event;

import com.valtetia.im.DB.entity.Message;

/**
 * A message-level event: received, sent or failed, image upload results, and the chat plugin
 * finishing (PLUGINCOMPLETE).
 */
public class MessageEvent {
    public enum Event {
        NONE,
        HANDLER_IMAGE_UPLOAD_FAILD,
        IMAGE_UPLOAD_FAILD,
        IMAGE_UPLOAD_SUCCESS,
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_FAILURE,
        HANDLER_MESSAGE_RECEIVED,
        PLUGINCOMPLETE
    }

    private Event event;
    /**
     * Null when built with fewer arguments; for the image upload events it must be an
     * ImageMessage, because IMMessageManager casts it.
     */
    private Message messageEntity;

    public MessageEvent() {
    }

    public MessageEvent(Event event) {
        this.event = event;
    }

    public MessageEvent(Event event, Message messageEntity) {
        this.event = event;
        this.messageEntity = messageEntity;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Message getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(Message messageEntity) {
        this.messageEntity = messageEntity;
    }
}

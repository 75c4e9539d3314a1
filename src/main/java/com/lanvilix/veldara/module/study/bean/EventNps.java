/*
 * Has the same shape as EventCenter: an int code, an optional T payload and a position that
 * defaults to -1, all read through getters only. The single-argument constructor leaves data null.
 */
package com.lanvilix.veldara.module.study.bean;

public class EventNps<T> {

    private int eventCode = -1;
    private int position = -1;
    private T data;

    public EventNps(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventNps(int eventCode, T data, int position) {
        this.eventCode = eventCode;
        this.data = data;
        this.position = position;
    }

    public EventNps(int eventCode) {
        this(eventCode,null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return this.data;
    }

    public int getEventPosition() {
        return this.position;
    }
}

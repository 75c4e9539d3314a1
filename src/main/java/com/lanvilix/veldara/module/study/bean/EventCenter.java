/*
 * Carries an integer event code, an optional payload of type T and an optional position, all fixed
 * at construction because there are no setters. Position stays -1 unless the three-argument
 * constructor is used.
 */
package com.lanvilix.veldara.module.study.bean;

public class EventCenter<T> {
    private int eventCode = -1;
    private int position = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode, T data, int position) {
        this.eventCode = eventCode;
        this.data = data;
        this.position = position;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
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

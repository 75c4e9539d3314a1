/*
 * Generic reply envelope. There are no setters or constructor arguments, so the fields can only be
 * filled reflectively, as a JSON parser does. Check isSuccess before reading result, which stays
 * null when the reply omits it.
 */
package com.lanvilix.veldara.utils.http.bean;

/**
 * The envelope every backend reply comes in: success with its result, or an error code and
 * message (and an error bean when the server gives one).
 */
public class BaseEntity<T> {
    private boolean success;
    private T result;
    /**
     * Kept as the raw string from the reply, with no parsing.
     */
    private String dateTime;
    private int errorCode;
    private String errorMsg;
    private BaseErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public BaseErrorBean getError() {
        return error;
    }
}

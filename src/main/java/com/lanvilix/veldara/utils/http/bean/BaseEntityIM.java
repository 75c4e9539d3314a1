/*
 * Reply envelope whose payload field is named data rather than result, and which has no dateTime.
 * Like BaseEntity it has only getters, so a parser fills it, and an absent field stays null, false
 * or 0.
 */
package com.lanvilix.veldara.utils.http.bean;

/**
 * The envelope of the replies read through loadUrl: like BaseEntity, with the payload in data.
 */
public class BaseEntityIM<T> {
    private boolean success;
    private T data;
    private int errorCode;
    private String errorMsg;
    private BaseErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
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

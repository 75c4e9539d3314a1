/*
 * Error detail nested in the reply envelopes. Code and message are strings, and data is kept as a
 * raw string. toString prints all three for logging, showing a null as the word null.
 */
package com.lanvilix.veldara.utils.http.bean;

public class BaseErrorBean {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseErrorBean{code='" + code + "', message='" + message + "', data='" + data + "'}";
    }
}

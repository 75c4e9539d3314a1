// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): a player error.
package com.aliyun.player.bean;

public class ErrorInfo {
    private ErrorCode code;
    private String msg;

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ErrorInfo(ErrorCode code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}

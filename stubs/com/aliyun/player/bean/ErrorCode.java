// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): player error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT(0x20030001), ERROR_SERVER_POP_UNKNOWN(0x20040001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): a player information event.
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode code;
    private String extraMsg;

    public InfoCode getCode() {
        return code;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}

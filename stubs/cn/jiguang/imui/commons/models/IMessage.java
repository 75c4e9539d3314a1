// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): a message in the list; getType() picks its view holder.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {
    enum MessageType {EVENT, SEND_TEXT, RECEIVE_TEXT}

    enum MessageStatus {CREATED, SEND_GOING, SEND_SUCCEED, SEND_FAILED}

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();
}

package com.valtetia.im.imcore.service;

import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.DB.entity.User;
import com.valtetia.im.imcore.entity.UnreadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the recent-session list: the peer, its latest message and unread count.
 */
public class RecentInfo {
    private String sessionKey;
    private int peerId;
    private String name;
    private List<String> avatar = new ArrayList<>();
    private int gender;
    private String latestMsgData = "";
    private int updateTime;
    private int unReadCnt;
    private boolean isTop;

    public RecentInfo(User peer, UnreadEntity unread) {
        this.peerId = peer.getPeerId();
        this.sessionKey = peer.getSessionKey();
        this.name = peer.getMainName();
        if (peer.getAvatar() != null) {
            avatar.add(peer.getAvatar());
        }
        if (unread != null) {
            unReadCnt = unread.getUnReadCnt();
            Message latest = unread.getLatestMsg();
            if (latest != null) {
                latestMsgData = latest.getDisplayType() == Message.DISPLAY_IMAGE ? "[图片]" : latest.getContent();
                updateTime = latest.getUpdated();
            }
        }
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getPeerId() {
        return peerId;
    }

    public String getName() {
        return name;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}

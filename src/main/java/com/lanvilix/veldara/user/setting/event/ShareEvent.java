/*
 * An immutable pair of ints that the invite fragments post through APPUtil.post: a rule tap sends
 * the same number as both values, and a share tap sends -1 with the share type.
 */
package com.lanvilix.veldara.user.setting.event;

/**
 * 邀请页的分享事件：type 为要打开的网页类型（-1 为不打开网页，只分享 shareType）
 */
public class ShareEvent {
    private int type;
    private int shareType;

    public ShareEvent(int type, int shareType) {
        this.type = type;
        this.shareType = shareType;
    }

    public int getType() {
        return type;
    }

    public int getShareType() {
        return shareType;
    }
}

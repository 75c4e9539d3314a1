/*
 * Two messages in one immutable type, chosen by constructor: a time message, or a display message
 * with two flags, a type, an address and an advert.
 */
package com.lanvilix.veldara.user.taxi.event;

import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.user.taxi.bean.AdvertisementInfo;

/**
 * 定位面板事件：预约时间（-1 为未选），或是否显示广告/地址（type 1 起点，2 终点）
 */
public class LocalEvent {
    /**
     * Only the time constructor overwrites -1, so a display event always reports -1. A time event
     * keeps both flags false, type 0 and both objects null.
     */
    private long time = -1;
    private boolean showAdvertisement;
    private boolean showAddr;
    private int type;
    private UserAddrInfo addrInfo;
    private AdvertisementInfo adInfo;

    public LocalEvent(long time) {
        this.time = time;
    }

    public LocalEvent(boolean showAdvertisement, boolean showAddr, int type, UserAddrInfo addrInfo, AdvertisementInfo adInfo) {
        this.showAdvertisement = showAdvertisement;
        this.showAddr = showAddr;
        this.type = type;
        this.addrInfo = addrInfo;
        this.adInfo = adInfo;
    }

    public long getTime() {
        return time;
    }

    public boolean isShowAdvertisement() {
        return showAdvertisement;
    }

    public boolean isShowAddr() {
        return showAddr;
    }

    public int getType() {
        return type;
    }

    public UserAddrInfo getAddrInfo() {
        return addrInfo;
    }

    public AdvertisementInfo getAdInfo() {
        return adInfo;
    }
}

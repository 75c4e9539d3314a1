/*
 * An immutable one-flag event: the flag is set at construction and only read back through
 * isCancel.
 */
package com.lanvilix.veldara.user.taxi.event;

/**
 * 取消订单事件：cancel 为 true 时订单已撤销，false 时去取消页面
 */
public class CancelEvent {
    private boolean cancel;

    public CancelEvent(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}

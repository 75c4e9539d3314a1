/*
 * Turns either kind of pay result into one boolean at construction, so receivers only read
 * isSuccess and never see the raw status or map.
 */
package com.lanvilix.veldara.user.wallet.event;

import java.util.Map;

/**
 * 支付结果事件：余额/平台支付的状态（2 为已支付），或支付宝返回的结果（resultStatus 9000 为成功）
 */
public class PayEvent {
    public static final int PAY_SUCCESS = 2;
    private boolean success;

    public PayEvent(int payStatus) {
        this.success = payStatus == PAY_SUCCESS;
    }

    public PayEvent(Map<String, String> aliResult) {
        // A null map gives false without a lookup. The constant-first equals also gives false when
        // resultStatus is missing, as with onStartAliPay's empty map.
        this.success = aliResult != null && "9000".equals(aliResult.get("resultStatus"));
    }

    public boolean isSuccess() {
        return success;
    }
}

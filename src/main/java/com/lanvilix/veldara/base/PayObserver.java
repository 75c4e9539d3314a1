/*
 * Routes a successful pay-sign reply to exactly one of three hooks. Each hook does nothing until a
 * subclass overrides it.
 */
package com.lanvilix.veldara.base;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.veldara.user.wallet.bean.PayInfo;

/**
 * Observer of a pay-sign request: the signed PayInfo goes to onWeiXinPay when it carries a WeChat
 * prepay id, to onAliPay when it carries an Alipay order string, and to onBalance otherwise
 * (paid from the balance, nothing to sign).
 */
public abstract class PayObserver extends BaseObserver<PayInfo> {

    protected PayObserver(Activity activity) {
        super(activity);
    }

    @Override
    protected void onHandleSuccess(PayInfo payInfo) {
        // The prepay id is tested first, so a reply that carries both a prepay id and an order
        // string takes the WeChat path.
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getPrepayid())) {
            onWeiXinPay(payInfo);
        } else if (payInfo != null && !TextUtils.isEmpty(payInfo.getOrderInfo())) {
            onAliPay(payInfo);
        } else {
            // A null reply also ends up here, so onBalance overrides must accept null.
            onBalance(payInfo);
        }
    }

    protected void onBalance(PayInfo payInfo) {
    }

    protected void onWeiXinPay(PayInfo payInfo) {
    }

    protected void onAliPay(PayInfo payInfo) {
    }
}

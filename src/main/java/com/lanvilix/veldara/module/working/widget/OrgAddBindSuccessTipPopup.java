/*
 * Fixed-text tips popup whose two buttons both call finish, so the caller reacts the same way
 * however the popup is closed. The listener is optional and may be set after construction, because
 * it is read only when a button is tapped.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;

import com.lanvilix.veldara.utils.view.CommonTipsPopup;

/**
 * Tells that the bind request went to the branch; closing it calls onFinish.
 */
public class OrgAddBindSuccessTipPopup extends CommonTipsPopup {

    public interface onFinishListener {
        void onFinish();
    }

    private onFinishListener onFinishListener;

    public OrgAddBindSuccessTipPopup(Context context) {
        super(context);
        setTips("绑定申请已发送，等待分店确认。");
        setRightText("知道了");
        setLeftText("关闭");
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancle() {
                finish();
            }
        });
    }

    /**
     * Does nothing when no listener is set.
     */
    private void finish() {
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public void setOnFinishListener(onFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}

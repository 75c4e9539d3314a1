/*
 * A bottom popup with two share choices and a cancel view, all handled by one click method that
 * dismisses first and then reports 0 or 1 to an optional listener.
 */
package com.lanvilix.veldara.module.medknowledge.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享方式底部弹窗：0 微信好友，1 朋友圈。
 */
public class ShareBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private onItemClickListener mOnItemClickListener;

    public interface onItemClickListener {
        void onPopupItemClick(int position);
    }

    public ShareBottomPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_circle).setOnClickListener(this);
        // The cancel view shares the handler and matches neither share id, so tapping it only
        // dismisses.
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    public void setOnItemClickListener(onItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_share_bottom);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Both animations take 300 ms, sliding up from one full height below and back down.
        return getTranslateVerticalAnimation(1f, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 300);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener, every tap just closes the popup.
        if (mOnItemClickListener == null) return;
        if (v.getId() == R.id.ll_wechat) {
            mOnItemClickListener.onPopupItemClick(0);
        } else if (v.getId() == R.id.ll_circle) {
            mOnItemClickListener.onPopupItemClick(1);
        }
    }
}

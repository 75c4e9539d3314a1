/*
 * A bottom-anchored popup with a pay row and a close row. It slides up when shown and back down
 * when dismissed, each over 300 ms. Any click dismisses it first, and only the pay row then calls
 * OnConfirmListener.onConfirm, so the listener runs while the popup is already closing.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 文章付费方式（微信支付）底部弹窗：确认后交给调用方下单。
 */
public class ArticlePaywayPopup extends BasePopupWindow implements View.OnClickListener {
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ArticlePaywayPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.ll_wechat_pay).setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_article_payway);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from offset 1f to 0 over 300 ms, so the sheet rises into place; the dismiss
        // animation below runs the same path in reverse.
        return getTranslateVerticalAnimation(1f, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 300);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener set, the pay row only closes the popup.
        if (v.getId() == R.id.ll_wechat_pay && mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm();
        }
    }
}

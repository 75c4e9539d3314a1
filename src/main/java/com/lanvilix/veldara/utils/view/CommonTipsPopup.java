/*
 * Centred confirmation popup built on BasePopupWindow using common_tips_popup. The title stays
 * hidden until non-empty text is given. The left text button and the close icon both count as
 * cancel, and the right button counts as confirm; each tap dismisses the popup first and then
 * calls the optional OnConfirmListener. setDialogInitViewValue fills the title, message and both
 * button labels in one call.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 通用提示弹框
 */

public class CommonTipsPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_title, tv_tips, tv_close, tv_confirm;
    ImageView iv_close;

    OnConfirmListener mOnConfirmListener;

    public CommonTipsPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);

        tv_tips = findViewById(R.id.tv_tips);
        tv_close = findViewById(R.id.tv_close);

        tv_confirm = findViewById(R.id.tv_confirm);
        iv_close = findViewById(R.id.iv_close);

        tv_close.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Empty text leaves the title as it was; only setDialogInitViewValue can hide it again.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void setTips(String tips) {
        tv_tips.setText(tips);
    }

    /**
     * Empty text hides the left button and makes sure the right one is visible, since the last
     * tv_confirm call wins. Otherwise the left button is labelled and shown.
     */
    public void setLeftText(String confirm) {
        if (TextUtils.isEmpty(confirm)) {
            tv_close.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
        } else {
            tv_close.setText(confirm);
            tv_close.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String cancel) {
        tv_confirm.setText(cancel);
    }

    public void showCloseImageView() {
        iv_close.setVisibility(View.VISIBLE);
    }

    public void setDialogInitViewValue(String title, String tips, String left, String right) {
        // Unlike setTitle, an empty title here hides a title that was shown earlier.
        if (TextUtils.isEmpty(title) || title == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        setTips(tips);
        setLeftText(left);
        setRightText(right);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Buttons are told apart by id; the popup is dismissed before the listener runs, so a
        // callback that shows this popup again starts from a dismissed state.
        if (i == R.id.iv_close || i == R.id.tv_close) {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onCancle();
            }
        } else if (i == R.id.tv_confirm) {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_tips_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


    /**
     * 确定的监听
     */
    public interface OnConfirmListener {
        /**
         * 确定
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancle();
    }

    private void initData() {

    }

}

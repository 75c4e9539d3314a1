/*
 * Shows a centered success popup with scale animations in and out, whose texts the caller fills
 * through setAwardCoin or setViewValue. The constructor binds the views of custom_dialog_success
 * and routes both the close icon and the close text to one click handler. When a listener was
 * given, a close tap is handed to it together with the popup; otherwise the popup dismisses
 * itself.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.APPUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 对话框
 */
public class CommonSuccessPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * May be null; onClick then dismisses the popup directly instead of calling it.
     */
    private onDialogClickListener monDialogClickListener;
    TextView tv_award, tv_close, tv_tips, tv_title;

    public CommonSuccessPopup(Context context, onDialogClickListener dialogClickListener) {
        super(context);
        this.monDialogClickListener = dialogClickListener;
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void initData() {
    }

    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        tv_tips = findViewById(R.id.tv_tips);
        tv_award = findViewById(R.id.tv_award);
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Builds the sign-in award sentence with text1 passed through APPUtil.getSpannableString with
     * main_color between the fixed parts, then shows it in tv_award.
     */
    public void setAwardCoin(String text1) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("您已完成今日签到\n获得");
        stringBuilder.append(APPUtil.getSpannableString(getContext(), R.color.main_color, text1, text1));
        stringBuilder.append("V币奖励");
        tv_award.setText(stringBuilder);
    }

    public String setContentTextColor(String text1) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("您已完成专家反馈\n获得");
        stringBuilder.append(APPUtil.getSpannableString(getContext(), R.color.main_color, text1, text1));
        stringBuilder.append("V币奖励");
        return stringBuilder.toString();
    }

    /**
     * Replaces the award text wholesale, so it overrides anything setAwardCoin put there, and
     * relabels the close button.
     */
    public void setViewValue(String award, String operation) {
        tv_award.setText(award);
        tv_close.setText(operation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                if (monDialogClickListener != null) {
                    // The popup is not dismissed on this path; the listener receives this popup
                    // and can close it.
                    monDialogClickListener.onPopupItemClick(this);
                } else {
                    dismiss();
                }

                break;

        }
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_success);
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
     * 监听弹框的点击事件
     */
    public interface onDialogClickListener {
        /**
         * Receives the popup whose close icon or close text was tapped.
         */
        void onPopupItemClick(CommonSuccessPopup pop);
    }


}

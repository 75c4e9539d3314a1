/*
 * A centred popup that tells the user about a V-coin reward, with the coin amount drawn in the
 * main colour, and that closes from either of two close views using scale animations.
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
 * 签到获取积分提示
 *
 */

public class SignInAwardPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_title;
    TextView tv_tips;
    TextView tv_award;
    TextView tv_close;

    /**
     * Gravity is set to centre before the views are looked up and the close listeners attached.
     */
    public SignInAwardPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_award = (TextView) findViewById(R.id.tv_award);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initData() {
    }

    /**
     * Builds the reward line with the coin amount coloured by main_color; coin is passed for both
     * string arguments of the span helper.
     */
    public void setAwardCoin(String coin) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append("您已完成今日签到\n获得");
        str.append(APPUtil.getSpannableString(getContext(), R.color.main_color, coin, coin));
        str.append("V币奖励");
        tv_award.setText(str);
    }

    /**
     * Builds the same kind of text for an expert-feedback reward but returns toString(), which
     * keeps only the characters, so the colour span is not part of the result and nothing on
     * screen changes.
     */
    public String setContentTextColor(String coin) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append("您已完成专家反馈\n获得");
        str.append(APPUtil.getSpannableString(getContext(), R.color.main_color, coin, coin));
        str.append("V币奖励");
        return str.toString();
    }

    /**
     * Overwrites the award text and the close view's label directly, replacing anything
     * setAwardCoin put there.
     */
    public void setViewValue(String text, String digest) {
        tv_award.setText(text);
        tv_close.setText(digest);
    }

    @Override
    public void onClick(View view) {
        // The icon and the text close view both just dismiss.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_sign_in_award);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

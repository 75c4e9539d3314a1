/*
 * Centered tips dialog with a scale animation that shows text supplied by the caller; both of its
 * buttons just dismiss it.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

public class RuleTipsPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_title, tv_tips;

    /**
     * Views are looked up in the constructor, so setRule and setTips can be called right after
     * construction.
     */
    public RuleTipsPopup(Context activity) {
        super(activity);
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        tv_tips = findViewById(R.id.tv_tips);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_go2aut).setOnClickListener(this);
    }

    /**
     * Sets the fixed title 规则说明 and the rule text, leaving the text's gravity as the layout
     * defines it.
     */
    public void setRule(String rule) {
        tv_title.setText("规则说明");
        tv_tips.setText(rule);
    }

    /**
     * Centers the text and leaves the title unchanged.
     */
    public void setTips(String tips) {
        tv_tips.setGravity(Gravity.CENTER);
        tv_tips.setText(tips);
    }

    @Override
    public void onClick(View v) {
        // The close icon and btn_go2aut share one branch, and neither does more than dismiss.
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.btn_go2aut:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_tips_rule);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void initData() {

    }
}

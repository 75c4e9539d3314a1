package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 提现规则说明（居中），点"知道了"关闭。
 */
public class RuleHelpTipsPopup extends BasePopupWindow {

    public RuleHelpTipsPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_rule_help_tips);
    }
}

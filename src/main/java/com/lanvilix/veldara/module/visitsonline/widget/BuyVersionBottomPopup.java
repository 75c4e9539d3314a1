/*
 * Bottom popup built on BasePopupWindow: its content view comes from popup_buy_version, and the
 * close icon dismisses it. It slides in from below and back down.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * A bottom sheet telling that online consultation needs the 豪华版 version.
 */
public class BuyVersionBottomPopup extends BasePopupWindow {

    public BuyVersionBottomPopup(Context context) {
        super(context);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from fully below to its resting place over 300 ms; the dismiss animation runs the
        // same path in reverse.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_buy_version);
    }
}

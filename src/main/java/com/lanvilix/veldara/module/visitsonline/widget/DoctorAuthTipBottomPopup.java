/*
 * Bottom popup on BasePopupWindow with the popup_doctor_auth_tip layout; callers set its title,
 * content and button text through three setters. The close icon only dismisses. The button
 * dismisses and then calls the single StateSelectListener if one is set. It slides up on show and
 * down on dismiss, over 300 ms each way.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * A bottom sheet telling what must be done first (认证, 升级) with one button that does it.
 */
public class DoctorAuthTipBottomPopup extends BasePopupWindow {

    public interface StateSelectListener {
        void SelectedOnClick();
    }

    private final TextView tv_title;
    private final TextView tv_content;
    private final TextView tv_btn;
    private StateSelectListener stateSelectListener;

    public DoctorAuthTipBottomPopup(Context context) {
        super(context);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_btn = findViewById(R.id.tv_btn);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; with no listener set, the button behaves just
                // like the close icon.
                dismiss();
                if (stateSelectListener != null) {
                    stateSelectListener.SelectedOnClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setBtnContent(String text) {
        tv_btn.setText(text);
    }

    /**
     * A later call replaces the earlier listener, and passing null turns the button into a plain
     * close.
     */
    public void setStateSelectListener(StateSelectListener listener) {
        this.stateSelectListener = listener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from fully below to its place; the dismiss animation reverses this.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_doctor_auth_tip);
    }
}

/*
 * Bottom confirm popup on BasePopupWindow with the popup_close_online layout. Cancel only
 * dismisses, while confirm dismisses and then calls the one registered listener. It slides up on
 * show and back down on dismiss, 300 ms each way.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks before an inquiry is ended (结束问诊); the listener hears of the confirm.
 */
public class CloseOnlinePopup extends BasePopupWindow {

    public interface closeOnlineListenter {
        void onClose();
    }

    private closeOnlineListenter closeOnlineListenter;

    public CloseOnlinePopup(Context context) {
        super(context);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs while the popup is already
                // closing; with no listener set, confirm acts like cancel.
                dismiss();
                if (closeOnlineListenter != null) {
                    closeOnlineListenter.onClose();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setCloseOnlineListenter(closeOnlineListenter listenter) {
        this.closeOnlineListenter = listenter;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_close_online);
    }
}

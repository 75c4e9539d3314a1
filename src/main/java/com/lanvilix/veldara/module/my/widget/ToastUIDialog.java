/*
 * Wraps a fixed layout and style in BaseDialog. The only wired control is the confirm button,
 * which calls dismiss and nothing else, so the dialog returns no result.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseDialog;

/**
 * 提交成功提示: tells that the clinic data was submitted for review; "知道了" closes it (callers
 * go on in their dismiss listener).
 */
public class ToastUIDialog extends BaseDialog {

    public ToastUIDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.dialog_toast_ui);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

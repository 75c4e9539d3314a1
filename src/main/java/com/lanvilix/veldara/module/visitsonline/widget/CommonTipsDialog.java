/*
 * Dialog on BaseDialog with the dialog_common_tips layout. Its four text views are found once in
 * the constructor and set by callers before showing. Both buttons share one click handler that
 * tells them apart by view id. Confirm uses ChangeDosageDialog's listener type, cancel has its own
 * nested interface, and each listener receives the current content text.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.utils.view.BaseDialog;

/**
 * 通用提示框: a title bar, the tip text and two buttons (取消 / 确定). Either button closes the
 * dialog and then calls its listener.
 */
public class CommonTipsDialog extends BaseDialog implements View.OnClickListener {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    /**
     * Typed as ChangeDosageDialog's confirm listener, so callers implement that interface.
     */
    private ChangeDosageDialog.ConfirmClickListener confirmClickListener;
    private ClickCancelListener clickCancelListener;

    public CommonTipsDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.dialog_common_tips);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleBarVisiable(boolean visiable) {
        // GONE rather than INVISIBLE, so a hidden title takes up no space.
        tvTitle.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setTextView(CharSequence content) {
        tvContent.setText(content);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setConfirmClickListener(ChangeDosageDialog.ConfirmClickListener listener) {
        confirmClickListener = listener;
    }

    public void setClickCancelListener(ClickCancelListener listener) {
        clickCancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view id other than tv_confirm counts as cancel.
        if (v.getId() == R.id.tv_confirm) {
            if (confirmClickListener != null) {
                // Passes the content as currently shown, so a caller that changed it with
                // setTextView receives the new text.
                confirmClickListener.ConfirmClick(tvContent.getText().toString());
            }
        } else if (clickCancelListener != null) {
            clickCancelListener.ClickCancel(tvContent.getText().toString());
        }
    }

    public interface ClickCancelListener {
        void ClickCancel(String content);
    }
}

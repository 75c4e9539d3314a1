/*
 * The constructor builds a field of at least three lines, and callers may set a hint and a
 * Callback. On OK, blank input is rejected; otherwise the trimmed reason is passed on and the
 * dialog closes, so the callback only ever receives non-blank text.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.ToastUtils;

/**
 * 填写原因（解绑、拒绝等）：确定时原因不能为空，回调 onChange 后关闭。
 */
public class EditReasonDialog extends AbsDialog {
    private EditText mEtReason;
    private Callback callback;

    public EditReasonDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        mEtReason = new EditText(mContext);
        mEtReason.setMinLines(3);
        setSubViewToParent(mEtReason);
    }

    public void setEditHint(String hint) {
        mEtReason.setHint(hint);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onClickOk() {
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            // The toast reuses the field's hint as its message, so the prompt set through
            // setEditHint also serves as the error text. With no hint, the toast falls back to a
            // fixed prompt.
            ToastUtils.showShort(mContext, mEtReason.getHint() == null ? "请输入原因" : mEtReason.getHint().toString());
            return;
        }
        // A callback is optional; without one, the dialog just closes once the input is valid.
        if (callback != null) {
            callback.onChange(reason);
        }
        dismiss();
    }

    public interface Callback {
        void onChange(String reason);
    }
}

/*
 * A non-cancelable two-button dialog reports a choice to its listener, sending 1 for tv_with_child
 * and 0 for tv_with_child_no, and then dismisses itself. Touching outside the dialog does not
 * close it.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Context;
import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseDialog;

/**
 * 选择是否带小孩
 */
public class ChangeWithChildDialog extends BaseDialog {

    public interface OnClickListener {
        void onClick(int choice);
    }

    ChangeWithChildDialog.OnClickListener mOnClickListener;

    /**
     * Must be set before either button is tapped, because both click handlers call the listener
     * without a null check.
     */
    public void setmOnClickListener(ChangeWithChildDialog.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    Context mContext;

    public ChangeWithChildDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.view_change_with_child);
        mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Each handler calls the listener before dismiss, so the listener runs while the dialog is
     * still showing.
     */
    private void initView() {
        findViewById(R.id.tv_with_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onClick(1);
                dismiss();
            }
        });

        findViewById(R.id.tv_with_child_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onClick(0);
                dismiss();
            }
        });
    }
}

/*
 * Builds a fixed notice in the constructor, with title, button label and body text all taken from
 * constants. The cancel button is hidden, and the remaining button only dismisses.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.widget.AbsDialog;

/**
 * 疾病筛查说明：只有"知道了"一个按钮。
 */
public class ToastDialog extends AbsDialog {

    public ToastDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("温馨提示");
        mTvOk.setText("知道了");
        mTvCancel.setVisibility(android.view.View.GONE);
        TextView textView = new TextView(mContext);
        textView.setText(R.string.ndf_jb_tips);
        setSubViewToParent(textView);
    }

    @Override
    protected void onClickOk() {
        dismiss();
    }
}

/*
 * The caller fills the text with setContent and may register a callback with setCompeleteCallBack;
 * cancel only closes the dialog, while confirm closes it and then runs the callback if one was
 * set.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseDialog;

/**
 * 药品零售价为0的提醒:列出这些药品,确认后继续开方,取消则返回修改
 */
public class StrongMedPriceZeroPopup extends BaseDialog {

    public interface compeleteCallBack {
        void CallBack();
    }

    /**
     * Optional; when it is null, confirm just dismisses.
     */
    private compeleteCallBack mCallBack;
    private TextView tv_content;

    public StrongMedPriceZeroPopup(Context context) {
        super(context, R.style.BaseDialog, R.layout.view_strong_med_price_zero);
        // Found once here, so setContent can be called any time after construction.
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.CallBack();
                }
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setCompeleteCallBack(compeleteCallBack callBack) {
        this.mCallBack = callBack;
    }
}

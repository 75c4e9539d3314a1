package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 居中的强提示：一段内容和"知道了"按钮；设置了回调时，点按钮后回调。
 */
public class StrongHintsTipPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_tips;
    private compeleteCallBack callBack;

    public StrongHintsTipPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        tv_tips = findViewById(R.id.tv_tips);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_strong_hints_tip);
    }

    public void setContent(String content) {
        tv_tips.setText(content);
    }

    public void setCompeleteCallBack(compeleteCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callBack != null) {
            callBack.CallBack();
        }
    }

    public interface compeleteCallBack {
        void CallBack();
    }
}

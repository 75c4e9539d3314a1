/*
 * Shows a centered popup with one text field for entering a tag name, plus close and confirm
 * buttons. The caller can change the title and button labels and sets an OnConfirmListener. On
 * confirm the trimmed text goes to that listener and the popup closes, but empty input only shows
 * a toast and leaves the popup open.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class AddCourseTypePopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_title;
    EditText et_tag;
    TextView tv_close;
    TextView tv_confirm;

    /**
     * bindEvent runs right after super and relies on the content view from onCreateContentView
     * already being available at that point.
     */
    public AddCourseTypePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // With input-method adjustment off, the popup stays centered and does not move when the
        // keyboard opens.
        setAdjustInputMethod(false);
        //绑定事件
        bindEvent();
        //初始化数据
        initData();
    }

    private void bindEvent() {
        tv_title = findViewById(R.id.tv_title);
        et_tag = findViewById(R.id.et_tag);
        tv_close = findViewById(R.id.tv_close);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    private void initData() {


    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_add_tag);
    }

    //设置标题
    public void setTitle(String str) {
        // A null or empty title leaves the title view as it was, both its visibility and its text.
        if (!TextUtils.isEmpty(str)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(str);
        }
    }

    //设置左边标题
    public void setLeftText(String str) {
        // Passing an empty string hides the close button completely instead of showing a blank
        // label.
        if (TextUtils.isEmpty(str)) {
            tv_close.setVisibility(View.GONE);
        } else {
            tv_close.setText(str);
        }
    }

    //设置右边标题
    public void setRightText(String str) {
        tv_confirm.setText(str);
    }

    //定义回调接口
    OnConfirmListener mOnConfirmListener;

    //设置监听事件
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    //确定取消按钮的组件的点击方法
    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Trimming means input made only of spaces counts as empty and gets the toast.
                String content = et_tag.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(getContext(), "请输入标签名称！");
                } else {
                    // The listener is optional; with valid input the popup closes either way.
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm(content);
                    }
                    dismiss();
                }
                break;
        }
    }

}

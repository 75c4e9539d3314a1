/*
 * A popup centered on screen asks for one tag name in an EditText and hands the trimmed text to a
 * registered listener. The constructor looks up the title, input and two buttons and routes both
 * button clicks to onClick. The optional setters change the title and button labels after
 * construction. Confirm with empty input shows a toast and keeps the popup open; otherwise it
 * calls the listener if one is set and dismisses. Showing and dismissing both use the default
 * scale animation.
 */
package com.lanvilix.veldara.module.patients.widget;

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

public class AddTagPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_title;
    EditText et_tag;
    TextView tv_close;
    TextView tv_confirm;

    OnConfirmListener mOnConfirmListener;

    public AddTagPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        //关闭键盘监听
        setAdjustInputMethod(false);
        bindEvent();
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


    /**
     * An empty or null title leaves tv_title's visibility as it was; only a non-empty title makes
     * it visible and sets its text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    /**
     * An empty or null label hides the close button completely; a non-empty one only replaces its
     * text.
     */
    public void setLeftText(String leftText) {
        if (TextUtils.isEmpty(leftText)) {
            tv_close.setVisibility(View.GONE);
        } else {
            tv_close.setText(leftText);
        }
    }

    public void setRightText(String rightText) {
        tv_confirm.setText(rightText);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Trimming makes whitespace-only input count as empty, and the listener receives
                // the trimmed text.
                String tag = et_tag.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    ToastUtils.showShort(getContext(), "请输入标签名称！");
                    // Returning before dismiss keeps the popup open so the user can fix the input.
                    return;
                }
                // With no listener, confirm still dismisses and the entered tag is dropped.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(tag);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_add_tag);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * onConfirm receives the trimmed, non-empty tag text.
     */
    public interface OnConfirmListener {
        void onConfirm(String queryName);
    }
}

/*
 * The base for a centered dialog with a title, a content slot and OK/Cancel buttons. setTitleText
 * and setSubViewToParent dereference views found in initDialogLayout, so they throw if called
 * before it. Button clicks reach onClick, which hands them to onClickOk or onClickCancel.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;

/**
 * 通用对话框：标题、由子类放入的内容视图、"确定"/"取消"两个按钮。
 * 子类在构造时调用 initDialogLayout() 和 setLayout()，用 setSubViewToParent 放入内容。
 */
public abstract class AbsDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;
    protected TextView mTvTitle;
    protected TextView mTvOk;
    protected TextView mTvCancel;
    protected FrameLayout mFlContent;

    public AbsDialog(Context context) {
        // Applies AbsDialogStyle through the Dialog theme constructor. The context is kept so
        // setLayout can read the screen metrics.
        super(context, R.style.AbsDialogStyle);
        mContext = context;
    }

    public void initDialogLayout() {
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_abs);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvOk = findViewById(R.id.tv_dialog_ok);
        mTvCancel = findViewById(R.id.tv_dialog_cancel);
        mFlContent = findViewById(R.id.fl_dialog_content);
        // The dialog is the listener for both buttons, so their clicks land in onClick below.
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * 对话框宽度为屏幕的 80%，居中
     */
    public void setLayout() {
        Window window = getWindow();
        // getWindow can return null; the size is then left as the style gives it.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the full display width. On a 1080-pixel-wide screen this gives (int)(1080 * 0.8) =
        // 864, with the cast dropping any fraction.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void setSubViewToParent(View view) {
        // Clears first, so a second call swaps the content instead of stacking views. The child
        // fills the width and wraps its height.
        mFlContent.removeAllViews();
        mFlContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity against the two button fields; clicks from any other view are
        // ignored.
        if (v == mTvOk) {
            onClickOk();
        } else if (v == mTvCancel) {
            onClickCancel();
        }
    }

    /**
     * OK is not dismissed automatically; a subclass closes the dialog itself when it is done.
     */
    protected abstract void onClickOk();

    /**
     * The default Cancel only dismisses; an override that still wants the dialog closed must call
     * dismiss itself.
     */
    protected void onClickCancel() {
        dismiss();
    }
}

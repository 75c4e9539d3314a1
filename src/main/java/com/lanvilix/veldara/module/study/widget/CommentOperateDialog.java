/*
 * A bottom dialog of comment actions that reports the chosen row to OnOperateListener as an int
 * code. The caller decides whether the delete row appears, through showDeleteButton and
 * hideDeleteButton. The close row only dismisses.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lanvilix.veldara.R;

/**
 * 长按评论的操作：复制（type 1）、删除（type 2，仅本人的评论显示）。
 */
public class CommentOperateDialog extends Dialog implements View.OnClickListener {
    private OnOperateListener mOnOperateListener;
    private final View tv_delete;

    public interface OnOperateListener {
        void onClick(int type);
    }

    public CommentOperateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_comment_operate);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        // The delete row is kept in a field because, unlike the other rows, its visibility changes
        // after construction.
        tv_delete = findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.mOnOperateListener = onOperateListener;
    }

    public void showDeleteButton() {
        tv_delete.setVisibility(View.VISIBLE);
    }

    public void hideDeleteButton() {
        // GONE rather than INVISIBLE, so the row takes no space and the rows below it move up.
        tv_delete.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first, even with no listener. The close row matches
        // neither id, so it sends no code.
        dismiss();
        if (mOnOperateListener == null) return;
        if (v.getId() == R.id.tv_copy) {
            mOnOperateListener.onClick(1);
        } else if (v.getId() == R.id.tv_delete) {
            mOnOperateListener.onClick(2);
        }
    }
}

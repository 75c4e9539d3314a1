/*
 * Generic one-field text editor opened for a result. The caller passes the title, the starting
 * text, the hint and the save-button label as extras, and init copies them into the views. Save
 * returns the trimmed text under "content" with RESULT_OK; if the trimmed text is empty, a toast
 * is shown and the screen stays open. Leaving without saving returns no RESULT_OK.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.ToastUtils;

public class CommentEditActivity extends BaseActivity {
    /**
     * Request code callers match in onActivityResult to pick out this editor's reply.
     */
    public static final int COMMENT_EDIT_REQUEST = 9533;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.save)
    TextView mTvSave;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.etLoginPassword1)
    EditText etLoginPassword1;
    @Override
    protected int getView() {

        return R.layout.activity_advice;
    }

    /**
     * The key "confrim" must be spelled the same here and in init, or the button label comes out
     * null.
     */
    public static void openStart(Activity activity,String title, String content, String contentHint, String saveText) {
        Intent intent = new Intent(activity, CommentEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("hint", contentHint);
        intent.putExtra("confrim", saveText);
       activity.startActivityForResult(intent,COMMENT_EDIT_REQUEST);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String hint = getIntent().getStringExtra("hint");
        String confrim = getIntent().getStringExtra("confrim");
        mTvTitle.setText(title);
        etLoginPassword1.setText(content);
        etLoginPassword1.setHint(hint);
        mTvSave.setText(confrim);
    }

    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                editContentSave();
                break;
        }
    }

    /**
     * 保存编辑内容并返回
     */
    private void editContentSave() {
        // Trimming makes whitespace-only input count as empty, so "  " becomes "" and triggers the
        // toast.
        String strContent = etLoginPassword1.getText().toString().trim();
        if ("".equals(strContent)) {
            ToastUtils.showShort(mContext, "不能为空，请重新输入！");
        } else {
            Intent intent = new Intent();
            // The trimmed text is returned, so leading and trailing spaces the user typed are
            // dropped.
            intent.putExtra("content", strContent);
            setResult(RESULT_OK,intent);
            finish();
        }

    }
}

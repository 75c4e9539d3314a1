/*
 * Shows one text box that serves either as a feedback form or as a request to apply for a mini
 * program, chosen by an int extra passed through open(). init reads that mode and, for mode 1,
 * changes the title, prefills the box and swaps its hint. Tapping save trims the text, rejects an
 * empty entry with a mode-specific toast, and otherwise posts it as the content of a request body
 * through updateFeedback. Both modes use the same call, and the screen closes only when the reply
 * string is exactly "true".
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * 意见反馈；申请小程序
 */
public class FackbookAdviceActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    EditText etLoginPassword1;

    /**0意见反馈  1申请小程序*/
    int function=0;

    /**
     * Starts the screen with the mode in the "function" extra; init reads it back under the same
     * key, so the two must match.
     */
    public static void open(Activity activity, int function){
        Intent intent = new Intent(activity,FackbookAdviceActivity.class);
        intent.putExtra("function",function);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        UMengUtil.onPageStart(mContext,"ModuleMyAdviceAdd");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext,"ModuleMyAdviceAdd");
        super.onPause();
    }

    @Override
    protected int getView() {
        return R.layout.activity_advice;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("意见反馈");
        // A missing extra gives 0, so the feedback texts set just above stay; only 1 switches the
        // labels, any other value is treated like 0.
        function=getIntent().getIntExtra("function",0);
        if (function==1){
            mTvTitle.setText("申请小程序");
            etLoginPassword1.setText("我想申请小程序");
            etLoginPassword1.setHint("请输入申请小程序的理由");
        }
    }




    @OnClick({ R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                go2GetPassWord2();
                break;
        }
    }

    /**
     * Trimming first means input of only spaces counts as empty, shows the toast and sends
     * nothing.
     */
    private void go2GetPassWord2() {
        String suggest=etLoginPassword1.getText().toString().trim();
        if ("".equals(suggest)) {
            Toast.makeText(FackbookAdviceActivity.this, function==0?"请输入您的建议！":"请输入您的理由", Toast.LENGTH_SHORT).show();
            return;
        }

        // The entered text goes in the content field; the mode itself is not sent, so the server
        // receives the same request shape for both modes.
        BaseReqBody baseReqBody=new BaseReqBody(true);
        baseReqBody.content=suggest;
        HttpUtils.getInstance().updateFeedback(baseReqBody,new BaseObserver<String>(FackbookAdviceActivity.this) {
            @Override
            protected void onHandleSuccess(String s) {
                // Any reply other than "true" leaves the screen open with no message from this
                // code, so the user can edit and tap save again.
                if ("true".equals(s)) {
                    Toast.makeText(FackbookAdviceActivity.this.mContext, function==0?"感谢您的建议！":"申请成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}

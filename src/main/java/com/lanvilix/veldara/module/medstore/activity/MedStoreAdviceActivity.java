/*
 * Lets the signed-in store send a written suggestion. init shows the organization's name and phone
 * from UserDataUtils, and tapping save posts the trimmed text through HttpUtils.updateFeedback,
 * closing the screen only when the server answers "true".
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

public class MedStoreAdviceActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_store)
    TextView tv_store;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Holds the suggestion text that go2GetPassWord2 reads and sends as content.
     */
    @BindView(R.id.etLoginPassword1)
    EditText etLoginPassword1;

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        // 友盟统计添加
        UMengUtil.onPageStart(mContext, "MedStoreAdviceActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        // 友盟统计添加
        UMengUtil.onPageEnd(mContext, "MedStoreAdviceActivity");
        super.onPause();
    }

    @Override
    protected int getView() {
        return R.layout.activity_medstore_advice;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        // The title and toolbar color are set in code, and the store name and phone are read from
        // the stored organization info when init runs.
        mTvTitle.setText("问题反馈");
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        tv_store.setText(UserDataUtils.getInstance().getOrgInfo().getOrgName());
        tv_phone.setText(UserDataUtils.getInstance().getOrgInfo().getPhone());
    }

    /**
     * Only the save button is bound, so the switch has a single case.
     */
    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                go2GetPassWord2();
                break;
        }
    }

    private void go2GetPassWord2() {
        String content = etLoginPassword1.getText().toString().trim();
        // Blank or whitespace-only input is rejected with a toast before any request is made.
        if ("".equals(content)) {
            Toast.makeText(this, "请输入您的建议！", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.content = content;
        HttpUtils.getInstance().updateFeedback(baseReqBody, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String isSuccess) {
                // Only the exact answer "true" thanks the user and closes the screen. Any other
                // answer keeps the screen open with the text still in the box.
                if ("true".equals(isSuccess)) {
                    Toast.makeText(MedStoreAdviceActivity.this.mContext, "感谢您的建议！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}

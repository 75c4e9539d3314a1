/*
 * Runs the first step of password recovery. It checks the phone number and requests an SMS code;
 * once a code is typed, it passes the phone and code to the next screen and closes itself. Both
 * actions share one click handler, which reads the phone field before anything else.
 */
package com.lanvilix.veldara.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLRegistSetRevisePwdActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 找回密码: the phone number gets an SMS code; with the code the new password is set on the
 * 修改密码 step of ZLRegistSetRevisePwdActivity.
 */
public class GetPassWord extends BaseActivity {

    @BindView(R.id.phoneno)
    TextView tvPhone;
    @BindView(R.id.imagecode)
    ImageView imagecode;
    @BindView(R.id.imageyanzheng)
    RelativeLayout imageyanzheng;
    @BindView(R.id.input_image)
    EditText inputImage;
    @BindView(R.id.smscode)
    EditText smscode;

    @Override
    protected int getView() {
        return R.layout.activity_get_pass_word;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        // The SMS of this screen needs no picture code.
        imageyanzheng.setVisibility(View.GONE);
    }

    @OnClick({R.id.imagecode, R.id.get_message_code, R.id.back, R.id.registerb})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The phone is read and trimmed on every click, back included, so both actions check the
        // same value.
        String phone = tvPhone.getText().toString().trim();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.get_message_code) {
            if (!APPUtil.isMobile(phone)) {
                ToastUtils.showShort(mContext, R.string.string9);
                return;
            }
            HttpUtils.getInstance().getSMS(phone, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String result) {
                    // Only the exact string "true" counts as sent. Any other reply, null included,
                    // shows the server error toast; equals is called on the literal, so a null
                    // reply cannot throw.
                    if ("true".equals(result)) {
                        ToastUtils.showLong(mContext, "发送验证码成功，请注意查收！ ");
                    } else {
                        ToastUtils.showLong(mContext, "服务器异常,请稍候重试！");
                    }
                }
            });
        } else if (id == R.id.registerb) {
            if (!APPUtil.isMobile(phone)) {
                ToastUtils.showShort(mContext, R.string.string9);
                return;
            }
            // The code is only checked for being non-empty. It is not verified with the server on
            // this screen.
            if (TextUtils.isEmpty(smscode.getText().toString().trim())) {
                ToastUtils.showShort(mContext, R.string.string61);
                return;
            }
            ZLRegistSetRevisePwdActivity.Companion.startZLSetRevisePwdMainActivity(mActivity, phone, smscode.getText().toString().trim());
            // Closing here stops the back button on the next screen from returning to this step.
            finish();
        }
    }
}

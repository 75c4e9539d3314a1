/*
 * Lets a signed-in user change their password. Tapping save runs go2GetPassWord2, which checks the
 * fields locally and then calls editPassword. The local checks are: old password present, new
 * password 6 to 16 characters, confirmation equal to the new password, and old password equal to
 * the stored one. A reply of "true" starts logout, which sends the server logout; when that
 * network call ends, logOut clears the local session. After a 200 ms delay logOut posts ExitEvent,
 * resets the first-use flag, opens ZLPWDLoginActivity and finishes this screen.
 */
package com.lanvilix.veldara.module.login;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

public class ChangePassWord extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    /**
     * The order of the checks below shows the field roles: field 1 holds the old password, field 2
     * the new one and field 3 the confirmation.
     */
    @BindView(R.id.etLoginPassword1)
    EditText etLoginPassword1;
    @BindView(R.id.etLoginPassword2)
    EditText etLoginPassword2;
    @BindView(R.id.etLoginPassword3)
    EditText etLoginPassword3;


    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext,"ModuleMyChangePassWord");

    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"ModuleMyChangePassWord");
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_change_password;
    }


    @Override
    protected void init() {
        mTvTitle.setText(R.string.string1001);
    }


    @OnClick({R.id.tv_save})
    public void onViewClicked(View view) {
        // tv_save is the only id registered through @OnClick, so the default branch is not reached
        // by the bound views.
        switch (view.getId()) {
            case R.id.tv_save:
                go2GetPassWord2();
                break;
            default:
                break;
        }
    }


    /**
     *  修改密码
     */
    private void go2GetPassWord2() {

        // Values are trimmed, so surrounding spaces are dropped before both the checks and the
        // request. For example, " abc123 " is checked and sent as "abc123".
        final String etLoginPassword11= etLoginPassword1.getText().toString().trim();
        final String etLoginPassword22= etLoginPassword2.getText().toString().trim();
        final String etLoginPassword33= etLoginPassword3.getText().toString().trim();

        if ("".equals(etLoginPassword11)) {
            ToastUtils.showShort(mContext, "请输入旧密码");
            return;
        }

        if ("".equals(etLoginPassword22)) {
            ToastUtils.showShort(mContext, R.string.string62);
            return;
        }

        // Length is counted in chars after trimming. "12345" (5) is rejected, "123456" (6) passes,
        // and any value longer than 16 is rejected.
        if (etLoginPassword22.length()<6 || etLoginPassword22.length()>16) {
            ToastUtils.showShort(mContext, "请设置6-16位新密码");
            return;
        }

        if ("".equals(etLoginPassword33)) {
            ToastUtils.showShort(mContext, "请输入确认密码");
            return;
        }

        if (!etLoginPassword22.equals(etLoginPassword33)) {
            ToastUtils.showShort(mContext, "修改密码不一致，请重新输入！");
            return;
        }

        // Checked last, so a wrong old password is reported only after the new and confirm fields
        // pass. The comparison is made against the password APPUtil holds locally.
        if (!etLoginPassword11.equals(APPUtil.getPassword(mContext))) {
            ToastUtils.showShort(mContext, "旧密码错误，请重新输入！");
            return;
        }

        // Requires a logged-in user, because getUserInfo() is dereferenced directly. Both the old
        // and the new password are sent.
        HttpUtils.getInstance().editPassword(
                UserDataUtils.getInstance().getUserInfo().getId(),
                etLoginPassword11,etLoginPassword22,new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success. Any other reply shows the retry
                // toast, and the user stays on this screen with the fields unchanged.
                if("true".equals(result)){
                    ToastUtils.showLong(ChangePassWord.this.mContext, "修改秘密成功 请重新登录！");
                    ChangePassWord.this.logout();
                }else{
                    ToastUtils.showLong(ChangePassWord.this.mContext, "服务器异常,请稍候重试！");
                }
            }
        });

    }

    private void logout() {

        // The token is read from the user_config preferences, defaulting to an empty string. It is
        // read before logOut clears the stored user data.
        String accessToken = APPUtil.getReadSharedPreferences(mContext, "user_config")
                .getString("access_token", "");
        HttpUtils.getInstance().logout(accessToken, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                } else {
                }
            }

            // Local sign-out is started here rather than from onHandleSuccess, whose branches do
            // nothing with the reply.
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                ChangePassWord.this.logOut();
            }
        });

    }

    private void logOut() {
        // The stored credentials are overwritten with empty strings and the in-memory token and
        // user are set to null before the HTTP client is reinitialised.
        APPUtil.saveUserInfo(mContext, "", "");
        UserDataUtils.getInstance().setUserTokenBean(null);
        UserDataUtils.getInstance().setUserInfo(null);
        HttpUtils.getInstance().reInit(mContext);
        // The last steps run on the application handler after 200 ms. The new activity is
        // therefore started from that posted task, not inside the network callback.
        SampleApplication.getIntance().getHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        APPUtil.post(new ExitEvent());
                        update();

                        startActivity(ZLPWDLoginActivity.class);
                        finish();
                    }
                },
                200);
    }

    public  void update() {
        // Writes first_use = true into the first_use_record preferences in mode 0 (private). After
        // this, that flag reads as a first use again.
        SharedPreferences preferences = mContext.getSharedPreferences("first_use_record", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_use",true);
        editor.apply();
        editor.commit();
    }
}

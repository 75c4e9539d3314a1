/*
 * Settings screen that sends a tap on each settings row to the matching screen and logs the user
 * out from the exit button. init finds the toolbar and registers this activity as the click
 * listener for every row. onClick then dispatches on the tapped view's id. Logout posts two
 * events, clears the stored login and the token, and replaces this screen with the password login
 * screen.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.login.ChangePassWord;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * 设置：切换账号、修改密码、切换服务器、名片设置、邀请注册、意见反馈、关于我们、关联总店、退出登录。
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in init, so getToolbar returns null until init has run.
     */
    Toolbar mToolBar;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_set;
    }

    @Override
    protected void init() {
        mToolBar = findViewById(R.id.tool_bar);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        // Every id here must exist in activity_set, because the lookup result is used without a
        // null check. A row left out of this array gets no click handling.
        int[] ids = {R.id.ll_change_account, R.id.ll_change_password, R.id.ll_change_service, R.id.ll_mingpianshezhi, R.id.ll_invite_register,
                R.id.ll_advice, R.id.ll_about, R.id.ll_clinic_shop_binding, R.id.tv_exit};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_account:
                startActivity(new Intent(this, ChangeAccountActivity.class));
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(this, ChangePassWord.class));
                break;
            case R.id.ll_change_service:
                ChangeServiceAddressActivity.opan(this, 1);
                break;
            case R.id.ll_mingpianshezhi:
                SetVisitingCardActivity.opan(this);
                break;
            case R.id.ll_invite_register:
                startActivity(new Intent(this, InvitationsToRegisterActivity.class));
                break;
            case R.id.ll_advice:
                startActivity(new Intent(this, FackbookAdviceActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_clinic_shop_binding:
                startActivity(new Intent(this, ClinicShopBindingActivity.class));
                break;
            case R.id.tv_exit://退出登录：清除保存的登录和登录用户信息，回到登录页
                APPUtil.post(new EventCenter(C.CODE.CLEARS_CURRENT_USER_INFORMATION));
                APPUtil.post(new ExitEvent());
                // The saved user info is overwritten with empty values and the in-memory token
                // bean is set to null, so both the stored and the live session are dropped before
                // the login screen opens.
                APPUtil.saveUserInfo(this, "", "");
                UserDataUtils.getInstance().setUserTokenBean(null);
                startActivity(new Intent(this, ZLPWDLoginActivity.class));
                // Finishing right after starting the login screen removes settings from the back
                // stack, so Back from login does not return here.
                finish();
                break;
        }
    }
}

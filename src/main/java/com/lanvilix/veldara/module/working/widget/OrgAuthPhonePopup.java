/*
 * A centred popup that makes a user confirm a phone number with an SMS code, or switch to changing
 * it, before going on. The constructor finds the views, then prefills the number from the cached
 * user info. The `status` field selects what the next-step button does, and `checked` records a
 * successful check. Closing the popup while `checked` is still false clears the stored login and
 * sends the user to the password login screen. Each code request starts a shared 120-second
 * countdown on the get-code button, driven by `mHandler` and `downRunnable`.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import razerdp.basepopup.BasePopupWindow;

public class OrgAuthPhonePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView btn_go2aut;
    private TextView tv_get_code;
    private TextView tv_change_phone;
    private TextView tv_tips;
    private TextView tv_title;
    private TextView tv_tips_success;
    protected EditText etlogin;
    private EditText etLoginPassword;
    private LinearLayout ll_phone;
    private LinearLayout ll_activate_seccuss;

    /**
     * Step selector read by onClick and getPhoneCode: 0 verifies the current phone, 1 (set by
     * changePhone) submits a new phone, 3 (set after a "true" server reply) means done. No code
     * here sets 2.
     */
    private int status = 0;
    /**
     * Becomes true only after a verify or change call succeeds; the close button logs the user out
     * while it is false.
     */
    private boolean checked = false;

    /**
     * Outside touches are ignored, so the close button and the success button are the only ways
     * out. bindEvent must run before initData because initData writes into etlogin.
     */
    public OrgAuthPhonePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        etlogin = (EditText) findViewById(R.id.etlogin);
        etLoginPassword = (EditText) findViewById(R.id.etLoginPassword);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);

        tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
        ll_activate_seccuss = (LinearLayout) findViewById(R.id.ll_activate_seccuss);
        tv_tips_success = (TextView) findViewById(R.id.tv_tips_success);

        findViewById(R.id.tv_close).setOnClickListener(this);
        btn_go2aut = (TextView) findViewById(R.id.tv_next_step);
        btn_go2aut.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_change_phone.setOnClickListener(this);

    }

    private void initData() {
        etlogin.setText(UserDataUtils.getInstance().getUserInfo().getPhone());
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so a request or the logout sequence does not fire twice.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                // Dismissing before verification is not allowed to leave the user signed in.
                if(!checked){
                    logOut();
                }
                break;
            case R.id.tv_next_step:
                if(status ==0){
                    //机构账号首次登陆，就之后的动作
                    validPhoneCode();
                }else if(status ==1){
                    //修改手机号码
                    validChangePhoneCode();
                }else if(status==3){
                    dismiss();
                    onActivated();
                }
                break;
            case R.id.tv_get_code:
                // While the countdown runs, the label reads like "57s", so taps are ignored until
                // downRunnable restores the "resend code" text.
                if (tv_get_code.getText().toString().equals("获取验证码")||tv_get_code.getText().toString().equals("重发验证码")) {
                    getPhoneCode();
                }
                break;
            case R.id.tv_change_phone:
                changePhone();
                break;
        }
    }
    /**
     * Runs when the verified user taps "开始使用".
     */
    protected void onActivated() {
    }

    /**
     * Clears the saved credentials, token and cached user info, then reinitialises the HTTP
     * client. After 200 ms it posts ExitEvent, marks first use, opens the password login screen
     * and finishes the host; the cast requires the popup's context to be an Activity.
     */
    private void logOut(){
        APPUtil.saveUserInfo(getContext(), "", "");
        UserDataUtils.getInstance().setUserTokenBean(null);
        UserDataUtils.getInstance().setUserInfo(null);
        HttpUtils.getInstance().reInit(getContext());
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                APPUtil.post(new ExitEvent());
                updateSave();
                getContext().startActivity(new Intent(getContext(), ZLPWDLoginActivity.class));
                ((Activity) getContext()).finish();
            }
        }, 200);
    }

    /**
     * Sets "first_use" to true in the "first_use_record" preferences file.
     */
    public void updateSave () {
        //标记为首次使用
        SharedPreferences share = getContext().getSharedPreferences("first_use_record", 0);
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean("first_use", true);
        edit.apply();
        edit.commit();
    }

    /**
     * Switches to status 1 and clears the number so a new one is typed. Hiding the change link
     * keeps this from being entered twice.
     */
    private void changePhone() {
        status = 1;
        etlogin.setText("");
        tv_title.setText("修改手机号");
        tv_tips.setText("修改成功后，请使用新手机号登录");
        tv_change_phone.setVisibility(View.INVISIBLE);
        btn_go2aut.setText("确认");
    }

    /**
     * Checks the new number's format and that the code has at least 4 characters, then asks the
     * server to bind the number. Only the literal reply "true" counts as success.
     */
    private void validChangePhoneCode(){
        String phone = etlogin.getText().toString().trim();
        if(!APPUtil.isMobile(phone)){
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }
        String pwd = etLoginPassword.getText().toString().trim();
        if (pwd.length()<4){
            ToastUtils.showShort(getContext(), "请输入4位验证码");
            return;
        }
        HttpUtils.getInstance().updateNewPhone(phone, pwd, new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (bean.equals("true")) {
                   checked = true;
                   ll_phone.setVisibility(View.GONE);
                   tv_tips.setVisibility(View.GONE);
                    ll_activate_seccuss.setVisibility(View.VISIBLE);
                    tv_tips_success.setText("恭喜您，修改成功！");
                    status =3;
                    // Updates the cached user's phone in place and announces it through
                    // C.CODE.CHANGE_PHONE_SUCCESSFULLY_GET_USERINFO.
                    UserDataUtils.getInstance().getUserInfo().setPhone(phone);
                    APPUtil.post(C.CODE.CHANGE_PHONE_SUCCESSFULLY_GET_USERINFO);
                    btn_go2aut.setText("开始使用");
                } else {
                    ToastUtils.showLong(getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
            }
        });
    }

    /**
     * Same input checks as validChangePhoneCode, but calls verifyCode for the existing number. On
     * success it only switches the view to the success state and leaves the cached phone
     * unchanged.
     */
    private void validPhoneCode() {
        String phone = etlogin.getText().toString().trim();
        if(!APPUtil.isMobile(phone)){
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }
        String pwd = etLoginPassword.getText().toString().trim();
        // A 3-character code is rejected here; 4 or more characters pass to the server.
        if (pwd.length()<4){
            ToastUtils.showShort(getContext(), "请输入4位验证码");
            return;
        }
        HttpUtils.getInstance().verifyCode(phone, pwd, new BaseObserver<String>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (bean.equals("true")) {
                    checked = true;
                    ll_phone.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.GONE);
                    ll_activate_seccuss.setVisibility(View.VISIBLE);
                    tv_tips_success.setText("恭喜您，验证成功！");
                    status =3;
                    btn_go2aut.setText("开始使用");
                } else {
                    ToastUtils.showLong(getContext(), "校验失败,请输入正确的验证码！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
            }
        });
    }

    /**
     * Picks the code-sending endpoint by step: activateOrgCode while verifying (status 0),
     * validSaveOrgPicCode otherwise. Both feed sendCodeSuccess.
     */
    private void getPhoneCode() {
        String phone = etlogin.getText().toString().trim();
        if(!APPUtil.isMobile(phone)){
            ToastUtils.showShort(getContext(), R.string.string9);
            return;
        }
        if(status==0){
            HttpUtils.getInstance().activateOrgCode(phone, new BaseObserver<String>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(String bean) {
                    sendCodeSuccess(bean);
                }
            });
        }else {
            HttpUtils.getInstance().validSaveOrgPicCode(phone, new BaseObserver<String>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(String bean) {
                    sendCodeSuccess(bean);
                }
            });
        }
    }

    /**
     * On a "true" reply, resets the counter to 120 and starts downRunnable after 10 ms. Any other
     * reply only shows an error toast, so the button stays tappable.
     */
    private void sendCodeSuccess(String bean) {
        if (bean.equals("true")) {
            ToastUtils.showLong(getContext(), "发送验证码成功，请注意查收！ ");
            time = 120;
            mHandler.postDelayed(downRunnable,10);
        }else{
            ToastUtils.showLong(getContext(), "服务器异常,请稍候重试！");
        }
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
        return createPopupById(R.layout.custom_dialog_auth_org_phone_layout);
    }

    private Handler mHandler = new Handler();

    int time = 120;
    /**
     * Each run shows the current value and then decrements it. Starting at 120, the label goes
     * "120s", "119s", … "1s", one second apart. The next run finds time at 0 and restores "resend
     * code", which makes the button accept taps again.
     */
    Runnable downRunnable = new Runnable() {

        @Override
        public void run() {
            //handler自带方法实现定时器
            if (time != 0) {
                tv_get_code.setText(time-- + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                tv_get_code.setText("重发验证码");
            }
        }
    };
}

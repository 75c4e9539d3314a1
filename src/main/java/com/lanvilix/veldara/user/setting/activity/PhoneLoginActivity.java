/*
 * Logs a user in with a phone number and an SMS code. Tapping the code label requests a code and,
 * on success, starts a 60 second countdown on that label. Tapping login sends the phone and code,
 * then stores the returned token, calls HttpUtils.reInit, jumps to the screen for the saved
 * identity and closes. The countdown and the login success path share mDisposable, and the success
 * path uses it to stop the countdown before leaving.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 类: PhoneLoginActivity </br>
 * 描述: 手机号登录入口 </br>
 */
public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;

    @BindView(R.id.tv_code)
    TextView mTvCode;

    public int mCount = 60;
    public String mPhone;
    private String mCode;
    private Disposable mDisposable;
    private MaterialDialog mDialog;

    @Override
    protected int getView() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        mDialog = APPUtil.getLoadingDialog(this, R.string.login, R.string.please_wait);
    }

    @OnClick({R.id.btn_login, R.id.tv_code})
    public void onViewClicked(View view) {
        // Both inputs are read and trimmed on every tap, so a field holding only spaces counts as
        // empty.
        mPhone = mEtPhone.getText().toString().trim();
        mCode = mEtCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_login:
                if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mCode)) {
                    ToastUtils.showShort(this, "请完善登录信息");
                } else {
                    onLogin(mPhone, mCode);
                }
                break;
            case R.id.tv_code:
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.warn_fill_phone_number_first));
                } else {
                    getVerifCode(mPhone);
                }
                break;
        }
    }

    private void onLogin(String phone, final String code) {
        // The loading dialog is shown before the request and dismissed in onEndNetwork, the
        // observer's end-of-request hook.
        mDialog.show();
        HttpUtils.getInstance().smsLogin(phone, code, new BaseObserver<UserTokenBean>(this) {
            @Override
            protected void onHandleSuccess(UserTokenBean bean) {
                onSaveInfo(bean, code);
            }

            @Override
            protected void onEndNetwork() {
                mDialog.dismiss();
            }
        });
    }

    private void onSaveInfo(UserTokenBean bean, String code) {
        // Stops a running countdown so its callbacks do not keep updating mTvCode after this
        // activity finishes. The value is null when no countdown was ever started.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        UserDataUtils.getInstance().setUserTokenBean(bean);
        HttpUtils.getInstance().reInit(this);
        APPUtil.onLoginJump(this, APPUtil.getUserIdentity(this));
        finish();
    }

    public void getVerifCode(String phone) {
        // Disabling the label right away blocks a second code request while one is in flight.
        mTvCode.setEnabled(false);
        HttpUtils.getInstance().getVerifCode(phone, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                mTvCode.setEnabled(false);
                ToastUtils.showShort(PhoneLoginActivity.this, R.string.send_code_success);
                onInterval();
            }

            @Override
            protected void onEndNetwork() {
                mTvCode.setEnabled(true);
            }
        });
    }

    public void onInterval() {
        final String send = APPUtil.getString(this, R.string.resend_code_success);
        // interval(0, 1s) emits at once and then every second, and take(60) stops after 60 ticks
        // and then calls onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so that onSaveInfo can cancel the countdown.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long along) {
                        // mCount is 0 after a finished countdown, so the next countdown resets it
                        // to 60 here. For example, the first tick shows 59 and the 60th tick shows
                        // 0, because the value is decremented before formatting.
                        if (mCount <= 0) {
                            mCount = 60;
                        }
                        mTvCode.setText(String.format(send, --mCount));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // After the last tick, the label gets its original text back and becomes
                        // tappable again.
                        onCountComplete();
                    }
                });
    }

    public void onCountComplete() {
        mTvCode.setText(getResources().getString(R.string.phone_login_yanzhengma));
        mTvCode.setEnabled(true);
    }

    @Override
    protected boolean onBackEvent() {
        // Back calls onExitApp first, then lets the base class handle the event and choose the
        // returned value.
        onExitApp();
        return super.onBackEvent();
    }
}

/*
 * Shows the settings menu: dialing a fixed service number, opening the About and Help screens,
 * opening web page type 11, and logging out. Logging out disables the exit button and clears the
 * stored user data on the main thread. Only after that does it open the phone login screen and
 * finish this one.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.user.setting.bean.SysParamObj;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.WebActivity;
import com.lanvilix.veldara.utils.http.bean.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.btn_phone)
    RelativeLayout mBtnPhone;
    @BindView(R.id.btn_about)
    RelativeLayout mBtnAbout;
    @BindView(R.id.btn_help)
    RelativeLayout mBtnHelp;
    @BindView(R.id.btn_recruit)
    RelativeLayout mBtnRecruit;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_phone)
    TextView tv_phone;


    private long mLastBackTime;

    @Override
    protected int getView() {
        return R.layout.activity_setting;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        tvTitle.setText(APPUtil.getString(this, R.string.set));
    }

    @OnClick({R.id.btn_about, R.id.btn_help, R.id.btn_recruit, R.id.tv_exit, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // ACTION_DIAL only pre-fills the dialer, and the user starts the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000 00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.btn_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.btn_recruit:
                // Type 11 is passed to WebActivity without a city code, the same way HelpActivity
                // opens type 7.
                startActivity(WebActivity.getIntent(this, 11));
                break;
            case R.id.tv_exit:
                // The exit view is disabled at once so a second tap cannot start another logout.
                // It stays disabled because this activity finishes afterwards.
                view.setEnabled(false);
                reLogin();
                break;
        }
    }

    private void reLogin() {
        // Cleanup runs inside subscribe and then completes, so the navigation in onComplete
        // follows it. Both subscribeOn and observeOn use the main thread, so the whole sequence
        // stays on the UI thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                onCleanUserInfo();
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractNextObserver<Object>() {
                    @Override
                    public void onComplete() {
                        // Only completion is handled here: PhoneLoginActivity is opened and this
                        // screen is closed once the user data has been cleared.
                        startActivity(PhoneLoginActivity.class);
                        finish();
                    }
                });
    }

    private void onCleanUserInfo() {
        // ExitEvent is posted first so that listeners can react to the logout. Then the saved user
        // info is overwritten with empty values and the in-memory token is cleared.
        APPUtil.post(new ExitEvent());
        APPUtil.saveUserInfo(this, "", "");
        UserDataUtils.getInstance().setUserTokenBean(null);
    }

    private void getCustomerServicePhoneNo() {
        HttpUtils.getInstance().getCustomerServicePhoneNo(4, "sys_customer_service_tel", new BaseObserver<SysParamObj>(this) {
            @Override
            protected void onHandleSuccess(SysParamObj paramObj) {
                tv_phone.setText(paramObj.getParamValue());
            }

            @Override
            protected void onHandleErrorHint(String errorHint) {
            }

            @Override
            protected void onCheckLogin(BaseEntity<SysParamObj> entity) {
            }
        });
    }
}

/*
 * Profile screen that blanks its VIP and name-certificate texts and shows the
 * vehicle-certification row for every identity other than 1. init recomputes mIsRegister and the
 * row's visibility from UserDataUtils, and onResume runs init again. A tap on the certification
 * row opens DriverInfoActivity only while mIsRegister is true.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.driver.info.DriverInfoActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * <p>个人信息</p>
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_cert)
    TextView tvNameCert;
    @BindView(R.id.tv_driver_cert)
    TextView tvDriverCert;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.rl_car_cert)
    RelativeLayout rlCarCert;
    @BindView(R.id.driver_regist_line)
    View driverLine;

    /**
     * Gates the rl_car_cert click and is rewritten on every init.
     */
    private boolean mIsRegister;

    @Override
    protected int getView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        tvTitle.setText(APPUtil.getString(this, R.string.user_info));
        UserDataUtils instance = UserDataUtils.getInstance();
        tvVip.setText("");
        tvNameCert.setText("");
      //判断是司机还是乘客   1乘客  2司机
        mIsRegister = instance.getIdentityType() != 1 && instance.getUserTokenBean().getDriverRegistStatus() != 1;
        // Identity 1 short-circuits mIsRegister to false without reading the token bean and hides
        // the row; identity 2 with driverRegistStatus 0 gives true, and with status 1 gives false.
        if (instance.getIdentityType() == 1) {
            rlCarCert.setVisibility(View.GONE);
            driverLine.setVisibility(View.GONE);
        } else {
            rlCarCert.setVisibility(View.VISIBLE);
            driverLine.setVisibility(View.VISIBLE);
            tvDriverCert.setText("");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // So mIsRegister and the row match UserDataUtils as it stands each time the screen comes
        // back, for example after DriverInfoActivity.
        init();
    }

    @OnClick({R.id.rl_car_cert, R.id.rl_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_car_cert: {
                // mIsRegister is set in init: true for a driver whose certification is not under
                // review (1), as on the registration screen.
                if (mIsRegister) {
                    //驾驶认证
                    startActivity(DriverInfoActivity.class);
                }
                break;
            }
        }
    }
}

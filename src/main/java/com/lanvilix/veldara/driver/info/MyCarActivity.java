/*
 * Shows the driver's car details. On start it sets the title and requests the car info from the
 * server, then writes the type and plate number into their labels.
 */
package com.lanvilix.veldara.driver.info;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.bean.CarInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * 我的车辆
 */
public class MyCarActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_type)
    TextView mTvType;

    @BindView(R.id.tv_number)
    TextView mTvNumber;

    @BindView(R.id.tv_color)
    TextView mTvColor;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText(R.string.may_car);

        initView();
    }

    @Override
    protected int getView() {
        return R.layout.activity_my_car;
    }

    public void initView() {
        // The text is the localized label followed by the returned value. If the result is null,
        // the labels keep their layout text.
        HttpUtils.getInstance().getCarList(new BaseObserver<CarInfo>(this) {
            @Override
            protected void onHandleSuccess(CarInfo carInfo) {
                if (carInfo != null) {
                    mTvType.setText(APPUtil.getString(MyCarActivity.this, R.string.car_type2) + carInfo.getCarType());
                    mTvNumber.setText(APPUtil.getString(MyCarActivity.this, R.string.license_number2) + carInfo.getPlateNumber());
                }
            }
        });
    }
}

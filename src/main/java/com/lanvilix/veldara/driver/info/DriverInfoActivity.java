/*
 * Collects a driver's registration details and submits them. Two photo path lists come back from
 * UploadActivity. Two dates come from a wheel picker in a bottom sheet, the city comes from a
 * spinner filled by the server's city list, and the rest are text fields. On submit,
 * onCheckFromInfo copies and checks everything into one reusable DriverRegisterInfo, and
 * onUploadInfo sends it. mIsRegister is set before the picker opens so that onSubmit knows which
 * date it fills. Each date TextView's tag holds its last chosen time in milliseconds, which
 * presets the picker.
 */
package com.lanvilix.veldara.driver.info;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.bean.CityInfo;
import com.lanvilix.veldara.driver.bean.DriverRegisterInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DriverInfoActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener {
    /**
     * Request codes for the two UploadActivity launches, also passed to UploadActivity as the
     * upload type. onActivityResult checks only for DRIVING; any other code is treated as the
     * TRAVEL result.
     */
    public static final int TRAVEL = 1;
    public static final int DRIVING = 16;
    /**
     * Intent extra key under which the photo path list is both sent and returned.
     */
    public static final String TAG = "image";

    private ArrayList<String> mTravel;
    private ArrayList<String> mDrving;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.sp_city)
    Spinner mSpCity;

    @BindView(R.id.tv_driving_photo)
    TextView mTvDrivingPhoto;

    @BindView(R.id.et_driver_name)
    EditText mEtDriverName;

    @BindView(R.id.et_driver_idcard)
    EditText mEtDriverIdcard;

    @BindView(R.id.tv_first_date)
    TextView mTvFirstDate;


    @BindView(R.id.tv_registration_photo)
    TextView mTvRegistrationPhoto;

    @BindView(R.id.et_car_type)
    EditText mEtCarType;

    @BindView(R.id.et_car_owner)
    EditText mEtCarOwner;

    @BindView(R.id.submit_audit)
    Button mSubmitAudit;

    @BindView(R.id.tv_register_date)
    TextView mTvRegisterDate;

    @BindView(R.id.et_car_number)
    EditText mEtCarNumber;

    /**
     * Both stay 0 until the user confirms a date in the picker, and onCheckFromInfo treats 0 as
     * not yet chosen.
     */
    private long mFirstTime = 0L, mRegister = 0L;

    private boolean mIsRegister;

    private BottomSheetDialog mSheetDialog;

    private WheelPickerLayout mView;

    private List<String> mCityList;

    private ArrayAdapter mAdapter;
    private DriverRegisterInfo mInfo;

    private List<CityInfo> mInfos;
    private String mCityCode = null;
    private String mCityName;

    private String mName;
    private String mIdCard;
    private String mCarNumber;
    private String mCarType;
    private String mCarOwner;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText(getResources().getString(R.string.driver_info));
        // The tags start at the current time so the picker opens at "now" before any date is
        // chosen. They are Long objects, which onViewClicked casts back.
        mTvFirstDate.setTag(System.currentTimeMillis());
        mTvRegisterDate.setTag(System.currentTimeMillis());

        // This list is the adapter's backing list. onUpdateSelectCity clears and refills this same
        // object and then notifies the adapter; assigning a new list would leave the adapter
        // showing the old one.
        mCityList = new ArrayList<String>() {
            {
                add("长沙市");
            }
        };

        mAdapter = new ArrayAdapter(this, R.layout.city_spinner_item, mCityList);
        //设置下拉框的下拉列表项
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCity.setAdapter(mAdapter);

        mSpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Before the server list arrives, mInfos is null and the spinner shows only the
                // single initial entry, so selecting it sets no city code.
                if (mInfos != null) {
                    mCityCode = mInfos.get(i).getCityCode();
                    mCityName = mInfos.get(i).getCity();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        HttpUtils.getInstance().getCityList(new BaseObserver<List<CityInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<CityInfo> cityInfos) {
                // Passes an empty code, so the explicit-code step is skipped and the selection
                // falls back to any earlier mCityCode or to the first city.
                onUpdateSelectCity("", cityInfos);
            }
        });
    }

    /**
     * Replaces the spinner items with the server's cities, selects the entry matching cityCode or
     * the remembered mCityCode, and copies the chosen code and name into the fields. Example: with
     * three cities and no code known, position 0 stays selected and its code and name are stored.
     * If the code matches the third city, position 2 is stored instead.
     */
    private void onUpdateSelectCity(String cityCode, List<CityInfo> infos) {
        if (infos != null) {
            mInfos = infos;
            mCityList.clear();
            for (int i = 0; i < infos.size(); i++) {
                CityInfo info = infos.get(i);
                mCityList.add(info.getCity());
            }
            mSpCity.setSelection(0);
            mAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(cityCode)) {
            mCityCode = cityCode;
        }

        if (mCityCode != null && mInfos != null) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mCityCode.equals(mInfos.get(i).getCityCode())) {
                    mSpCity.setSelection(i);
                    break;
                }
            }
        }

        // Selecting the position that is already selected does not call the listener, so the
        // selected city is copied here as well.
        if (mInfos != null && !mInfos.isEmpty()) {
            int position = mSpCity.getSelectedItemPosition();
            mCityCode = mInfos.get(position).getCityCode();
            mCityName = mInfos.get(position).getCity();
        }
    }

    @OnClick({R.id.driving_photo, R.id.registration_photo, R.id.first_date, R.id.register_date, R.id.submit_audit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.driving_photo:
                startActivityForResult(UploadActivity.getIntent(this, TRAVEL, mDrving, TAG), TRAVEL);
                break;
            case R.id.registration_photo:
                startActivityForResult(UploadActivity.getIntent(this, DRIVING, mTravel, TAG), DRIVING);
                break;
            case R.id.first_date://选择日期
                mIsRegister = false;
                showBottomDialog((Long) mTvFirstDate.getTag());
                break;
            case R.id.register_date:
                mIsRegister = true;
                showBottomDialog((Long) mTvRegisterDate.getTag());
                break;
            case R.id.submit_audit:
                boolean isCheck = onCheckFromInfo();
                if (!isCheck) {
                    ToastUtils.showShort(this, R.string.please_perfect_info);
                    return;
                }
                onUploadInfo(mInfo);
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed in onEndNetwork. On success the
     * cached user token is marked with registration status 1 and the screen closes.
     */
    private void onUploadInfo(DriverRegisterInfo info) {
        final MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.register_ing, R.string.on_submit_register_wait);
        dialog.show();
        HttpUtils.getInstance().driverRegister(this, info, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                Logger.e("注册成功");
                UserDataUtils.getInstance().getUserTokenBean().setDriverRegistStatus(1);
                finish();
            }

            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns false at the first missing value. Fields already copied into mInfo stay set, and the
     * same object is reused on the next attempt. Each photo list supplies its front image at index
     * 0 and its back image at index 1. City code and name are copied without a check.
     */
    private boolean onCheckFromInfo() {
        if (mInfo == null) {
            mInfo = new DriverRegisterInfo();
        }

        if (mDrving == null || mTravel == null || mDrving.size() == 0 || mTravel.size() == 0) {
            return false;
        }
        mInfo.setPicOfDriverLicence(new File(mDrving.get(0)));
        mInfo.setPicOfDriverLicenceBack(new File(mDrving.get(1)));
        mInfo.setPicOfDriverPermit(new File(mTravel.get(0)));
        mInfo.setPicOfDriverPermitBack(new File(mTravel.get(1)));

        mName = mEtDriverName.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            return false;
        }
        mInfo.setName(mName);
        mIdCard = mEtDriverIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(mIdCard)) {
            return false;
        }
        mInfo.setIdCard(mIdCard);

        if (mFirstTime == 0L || mRegister == 0L) {
            return false;
        }
        mInfo.setFirstDraw(mFirstTime);
        mInfo.setCarRegistDate(mRegister);
        mCarNumber = mEtCarNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mCarNumber)) {
            return false;
        }
        mInfo.setPlateNumber(mCarNumber);

        mCarType = mEtCarType.getText().toString().trim();
        if (TextUtils.isEmpty(mCarType)) {
            return false;
        }
        mInfo.setCarStyle(mCarType);
        mCarType = mEtCarOwner.getText().toString().trim();
        mCarType = mCarOwner = mCarType;
        if (TextUtils.isEmpty(mCarOwner)) {
            return false;
        }
        mInfo.setCarOwner(mCarOwner);

        mInfo.setCityCode(mCityCode);
        mInfo.setCity(mCityName);
        return true;
    }

    /**
     * The sheet and picker are built once and reused. The picker range ends at the time of the
     * first build, because endDate is not recomputed on later opens. Every open then presets the
     * picker to the given time.
     */
    private void showBottomDialog(long time) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mView = new WheelPickerLayout(this);
            String endDate = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("1970-01-01 00:00", endDate, endDate, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // Only the day part is shown, but the full millisecond value is stored both in the field
        // used for validation and in the tag used to preset the next picker opening.
        String format = APPUtil.getFormatTime("yyyy-MM-dd", time);
        if (mIsRegister) {
            mRegister = time;
            mTvRegisterDate.setText(format);
            mTvRegisterDate.setTag(time);
        } else {
            mFirstTime = time;
            mTvFirstDate.setText(format);
            mTvFirstDate.setTag(time);
        }
        mSheetDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DRIVING) {
                // A DRIVING result fills mTravel, which the registration_photo click sends back to
                // UploadActivity for editing.
                mTravel = data.getStringArrayListExtra(TAG);
                mTvRegistrationPhoto.setText(R.string.already_update);
            } else {
                mDrving = data.getStringArrayListExtra(TAG);
                mTvDrivingPhoto.setText(R.string.already_update);
            }
        }
    }

    @Override
    protected boolean onBackEvent() {
        // A second back press within 2000 ms of the last recorded one returns false. Otherwise the
        // time is recorded, a warning toast is shown and true is returned. Example: a press at
        // 10000 ms returns true; a press at 11500 ms returns false, since the gap is 1500.
        if ((System.currentTimeMillis() - mLastBackTime) < 2000) {
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showShort(this, R.string.warn_driver_register_finished);
        return true;
    }

    @Override
    protected int getView() {
        return R.layout.activity_driver_info;
    }
}

/*
 * Collects a new patient's name, sex, age, ID card number, phone, guominshi text and address,
 * checks them in a fixed order, turns the entered age into a birth-date string and sends the
 * result to the server through HttpUtils.addPatient. The int extra "function", read in init,
 * changes both the checks and the outcome. Mode 4 requires a valid mobile number and marks the
 * request online. Each mode also picks where the activity goes once the server returns the new
 * PatientsInfo: a detail screen, a prescription screen, or an event posted to listeners, after
 * which it finishes. The age comes from ChangAgeDialog; its confirmed text is written into the
 * birthday view and parsed back when saving.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.PatientsOnlineDetailActivity;
import com.lanvilix.veldara.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.ChangAgeDialog;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.RxRegTool;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

public class AddPatient extends BaseActivity implements WheelPickerLayout.PickerClickListener, ChangAgeDialog.ConfirmClickListener {

    @BindView(R.id.name)
    EditText etName;
    @BindView(R.id.sexgroup)
    RadioGroup sexGroup;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.guominshi)
    EditText etGuomin;
    @BindView(R.id.address)
    EditText etAddress;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.tv_phone_must)
    TextView tv_phone_must;
    /**
     * The bottom sheet and wheel picker are built on the first showBottomDialog call and reused
     * afterwards; onCancel and onSubmit dismiss this sheet.
     */
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    private ChangAgeDialog changAgeDialog;
    /**
     * Unit options for the age dialog, filled once in init and handed to the dialog each time the
     * birthday view is clicked.
     */
    private List<TypeInfo> ageList = new ArrayList<>();

    /**
     * Page start here and page end in onPause use the same page name, so the two analytics calls
     * pair up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "AddPatient");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"AddPatient");
    }

    @Override
    protected void init() {
        // Defaults to -1 when the extra is absent, and the success handler sends any negative mode
        // down the regular path to the detail screen.
        function = getIntent().getIntExtra("function", -1);
        changAgeDialog = new ChangAgeDialog(mContext);
        changAgeDialog.setConfirmClickListener(this);
        // Two units for the age dialog, years first and then months; addPatient compares the unit
        // part of the birthday text with the year character to choose how to compute the date.
        TypeInfo info = new TypeInfo();
        info.setOptionName("岁");
        info.setId(2000);
        ageList.add(info);
        TypeInfo info1 = new TypeInfo();
        info1.setOptionName("月");
        info1.setId(2000);
        ageList.add(info1);
        APPUtil.buriedPoint("200200300",mActivity);//新建患者时埋点
        // Only mode 4 shows the phone as required, matching the phone check in addPatient.
        if(function == 4){
            tv_phone_must.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_addpatient;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    /**
     * Three different save controls share one submit path, while the birthday view opens the age
     * dialog rather than a date picker.
     */
    @OnClick({R.id.save, R.id.birthday, R.id.kaichufang, R.id.back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
            case R.id.save:
            case R.id.kaichufang:
                addPatient();
                break;
            case R.id.birthday:
                changAgeDialog.setData(ageList);
                changAgeDialog.show();
                break;
        }
    }

    /**
     * Mode chosen by the caller, read in init and used again in addPatient, its success handler
     * and creatIntent.
     */
    int function = -1;

    /**
     * Checks fields in order and stops at the first failure with a toast: name, sex, age, ID card,
     * then phone in mode 4. Only after every check passes is the loading dialog shown and the
     * request sent, so an early return never leaves a dialog open.
     */
    private void addPatient() {
        String name = etName.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays male only if the checked id matches neither of the two buttons tested below.
        String sex = getResources().getString(R.string.uran_male);
        int sexFlg = sexGroup.getCheckedRadioButtonId();
        // -1 means no button is checked; the two image ids are rejected as a choice as well.
        if (-1 == sexFlg || R.id.imageView6 == sexFlg || R.id.imageView7 == sexFlg) {
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            return;
        }
        if (R.id.radioButton3 == sexFlg) {
            //女
            sex = getResources().getString(R.string.uran_female);
        } else if (R.id.radioButton4 == sexFlg) {
            //男
            sex = getResources().getString(R.string.uran_male);
        }
        // The text is expected as a number and a unit joined by '-', as ConfirmClick writes it; it
        // is turned into the first day of a month in yyyy-MM-dd HH:mm:ss form.
        String time = birthday.getText().toString().trim();
        if ("".equals(time)) {
            Toast.makeText(this, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        } else {
            String[] split = time.split("-");
            int age = Integer.parseInt(split[0]);
            int year = DateUtil.getToYear();
            int month = DateUtil.getToMonth();
            // Any unit other than years is treated as months. Example: in month 11, an age of 3
            // gives Y-08-01, where Y is the current year, with the month zero-padded to two
            // digits.
            if(!"岁".equals(split[1])){
                if(month>age){
                    if(month - age<10){
                        time = year + "-" + "0"+ (month-age) + "-01";
                    }else {
                        time = year + "-" + (month-age) + "-01";
                    }
                }else {
                    // Example: in month 5, an age of 7 months gives (year-1)-10-01. This branch
                    // assumes the age is at most month+11, and an age equal to the month produces
                    // month 12 of the previous year.
                    int toYear = year - 1;
                    int toMonth = (month-age)+12;
                    if(toMonth<10){
                        time = toYear + "-" + "0"+ toMonth + "-01";
                    }else {
                        time = toYear + "-" + toMonth + "-01";
                    }
                }
            }
            else {
                // Only the year is kept for an age in years: 30 in year Y gives (Y-30)-01-01.
                time = (year-age) + "-" + "01" + "-01";
            }
            time = time + " 00:00:00";
        }
        //身份证号
        String idCardStr = et_id_card.getText().toString().trim();
        //判断身份证号码
        if (!TextUtils.isEmpty(idCardStr) && !RxRegTool.isIDCard(idCardStr)) {
            // A non-empty ID number must pass the format check; an empty one is allowed and sent
            // as empty.
            Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否是非接诊模式
        String phone = etPhone.getText().toString().trim();//not must
        String guominshi = etGuomin.getText().toString().trim();//not must
        String address = etAddress.getText().toString().trim();//not must
        // The phone is checked only in mode 4, where it must be present and pass the mobile check;
        // otherwise it may be empty, like the guominshi and address text.
        if(function == 4 && (TextUtils.isEmpty(phone) || !APPUtil.isMobile(phone))){
            Toast.makeText(this, R.string.string9, Toast.LENGTH_SHORT).show();
            return;
        }
        final MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();
        // idCard and isOnline are set as fields after construction, and isOnline only in mode 4.
        BodyParameterAddPatient patient = new BodyParameterAddPatient(name, sex, time, phone, address, guominshi);
        patient.idCard = idCardStr;
        if(function == 4){
            //非接诊模式入参
            patient.isOnline = 1;
        }
        // The observer's onEndNetwork closes the loading dialog once the request ends.
        HttpUtils.getInstance().addPatient(patient, new BaseObserver<PatientsInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(PatientsInfo patientsInfo) {
                // Any negative mode and mode 1 both open the detail screen; a mode above 4 matches
                // no branch, so the activity stays open.
                if (function < 0) {
                    //常规操作
                    go2Detail(patientsInfo);
                } else if (function == 0) {
                    go2Prescription(patientsInfo);
                } else if (function == 1) {
                    go2Detail(patientsInfo);
                } else if (function == 2) {
                    go2SellDrugs(patientsInfo);
                } else if (function == 3) {
                    go2NewPrescription(patientsInfo);
                } else if(function == 4){
                    //非接诊状态
                    APPUtil.post(new EventCenter(C.CODE.UPDATA_PATIENT, null));
                    // Mode 4 posts a list refresh event and closes without opening another screen.
                    Toast.makeText(mContext, R.string.string70, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // The isShowing check skips a dialog that is already closed.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * 发送第二次开方
     */
    private void go2NewPrescription(PatientsInfo patientsInfo) {
        // Posts a list refresh first, then hands the new patient to listeners of the new-patient
        // event, and returns result code 100 to the caller.
        APPUtil.post(new EventCenter(C.CODE.UPDATA_PATIENT, null));
        APPUtil.post(new EventCenter(C.CODE.NEW_ADD_PATIENT, patientsInfo));
        setResult(100);
        finish();
    }

    /**
     * 弹出卖药界面
     */
    private void go2SellDrugs(PatientsInfo patientsInfo) {
        // Result code 100 is the value each navigation helper sets before finishing.
        APPUtil.post(new EventCenter(C.CODE.SELL_DRUGS_ADD_PATIENT, patientsInfo));
        setResult(100);
        finish();
    }

    private void go2Detail(PatientsInfo patientsInfo) {
        Toast.makeText(this, R.string.string70, Toast.LENGTH_SHORT).show();
        // The intent carries the patient and the current mode; the addpatinet flag is added for
        // the detail screen.
        Intent intent = creatIntent(patientsInfo);
        intent.putExtra("addpatinet", true);
        intent.setClass(this, PatientsOnlineDetailActivity.class);
        startActivityForResult(intent, 100);
        // setResult and finish follow the start immediately, so the caller receives 100 and this
        // screen closes while the detail screen opens.
        setResult(100);
        finish();
    }

    private void go2Prescription(PatientsInfo patientsInfo) {
        PrescriptionActivity.open(mActivity, patientsInfo);
        setResult(100);
        finish();
    }

    private Intent creatIntent(PatientsInfo patientsInfo) {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        intent.putExtra("function", function);
        return intent;
    }

    /**
     * The picker range runs from 1918-01-01 00:00 to the current time and is set only when the
     * picker is first built. Later calls reset it with reCover instead, and every call then
     * presets the shown time from the time argument.
     */
    private void showBottomDialog(long time) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mView = new WheelPickerLayout(this);
            String minTime = "1918-01-01 00:00";
            String format = "yyyy-MM-dd HH:mm";
            String now = APPUtil.getFormatTime(format);
            mView.setPickerTime(minTime, now, now, 0);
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
    public void onSubmit(Long date) {
        // The picked value is turned into its string form and then formatted for the birthday
        // view.
        String da = "" + date;
        birthday.setText(APPUtil.formatLongStringTime(da));
        mSheetDialog.dismiss();
    }

    /**
     * Writes the dialog's text unchanged; addPatient relies on it having the 'number-unit' form
     * when it splits on '-'.
     */
    @Override
    public void ConfirmClick(String flag) {
        birthday.setText(flag);
    }
}

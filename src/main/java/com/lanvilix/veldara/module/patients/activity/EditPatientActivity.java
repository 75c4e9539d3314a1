/*
 * Fills the form from the patient passed in, then either saves the edited fields to the server or
 * deletes the patient after confirmation. The current record is always kept in pi, so
 * returnPatient can hand it back. Tags are never edited in place: the tag screen is started for a
 * result and its tags are copied into pi. Birthday and tags are sent from pi rather than from the
 * form.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.RxRegTool;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * 编辑患者资料 ("patientinfo", "function"). Function 0 edits only the tags (PatientAddTagActivity);
 * other values edit the record. A save returns RESULT_OK with the updated "patientinfo"; a delete
 * returns RESULT_OK with no data, so the caller closes.
 */
public class EditPatientActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to the tag screen's result.
     */
    private static final int REQUEST_TAGS = 1;
    EditText etName;
    RadioGroup sexGroup;
    TextView birthday;
    EditText etPhone;
    EditText et_id_card;
    EditText etGuomin;
    EditText etAddress;
    EditText etMemo;
    TextView tvTags;

    PatientsInfo pi;
    /**
     * Read with a default of 3, so a missing extra means a normal edit, while 0 turns this screen
     * into a pass-through to the tag editor.
     */
    int function;

    @Override
    protected int getView() {
        return R.layout.activity_edit_patient;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        // The patient extra is required, because every field below reads from pi without a null
        // check.
        pi = getIntent().getParcelableExtra("patientinfo");
        function = getIntent().getIntExtra("function", 3);
        etName = findViewById(R.id.name);
        sexGroup = findViewById(R.id.sexgroup);
        birthday = findViewById(R.id.birthday);
        etPhone = findViewById(R.id.phone);
        et_id_card = findViewById(R.id.et_id_card);
        etGuomin = findViewById(R.id.guominshi);
        etAddress = findViewById(R.id.address);
        etMemo = findViewById(R.id.tv_note);
        tvTags = findViewById(R.id.tv_tags);
        for (int id : new int[]{R.id.back, R.id.save, R.id.tv_delete, R.id.tv_tags}) {
            findViewById(id).setOnClickListener(this);
        }
        etName.setText(pi.getUserName());
        // Any sex other than the female string checks radioButton4, which save turns into the male
        // string.
        sexGroup.check(getString(R.string.uran_female).equals(pi.getSex()) ? R.id.radioButton3 : R.id.radioButton4);
        birthday.setText(APPUtil.getFormatBirthday(pi.getBirthday()));
        etPhone.setText(pi.getPhone());
        et_id_card.setText(pi.getIdCard());
        // An allergy of "无" shows as empty, and save sends whatever the field holds, so an
        // untouched "无" is saved as an empty string.
        etGuomin.setText("无".equals(pi.getAllergy()) ? "" : pi.getAllergy());
        etAddress.setText(pi.getAddress());
        etMemo.setText(pi.getMemo());
        tvTags.setText(pi.getTags());
        // In tag-only mode the tag screen opens at once, and onActivityResult then returns or
        // closes this screen.
        if (function == 0) {
            go2Tags();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                savePatient();
                break;
            case R.id.tv_tags:
                go2Tags();
                break;
            case R.id.tv_delete:
                // Deletion runs only on the positive button; any other action does nothing.
                MaterialDialog dialog = APPUtil.getConfirmDialog(mActivity, "删除", "确认删除该患者吗？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            delPatient();
                        }
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void go2Tags() {
        Intent intent = new Intent(mContext, PatientAddTagActivity.class);
        intent.putExtra("patientinfo", pi);
        startActivityForResult(intent, REQUEST_TAGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAGS) {
            if (resultCode == RESULT_OK && data != null) {
                // The tags are already saved by PatientAddTagActivity (set_user_tags).
                PatientsInfo tagged = data.getParcelableExtra("patientinfo");
                if (tagged != null) {
                    // Only the tags are copied, so unsaved edits in the other fields stay on
                    // screen.
                    pi.setTags(tagged.getTags());
                    tvTags.setText(pi.getTags());
                }
                // Tag-only mode returns the patient with the new tags at once; in edit mode the
                // screen stays open.
                if (function == 0) {
                    returnPatient();
                }
            } else if (function == 0) {
                finish();
            }
        }
    }

    /**
     * Sends pi back as it is at that moment: the server's copy after a save, or the local copy
     * after a tag change.
     */
    private void returnPatient() {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", pi);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void savePatient() {
        String name = etName.getText().toString().trim();
        // Validation stops at the first failure with a toast. Nothing is sent until the name is
        // non-empty and any ID card that was entered passes RxRegTool.isIDCard; an empty ID card
        // is allowed.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, getString(R.string.string69));
            return;
        }
        String idCard = et_id_card.getText().toString().trim();
        if (!TextUtils.isEmpty(idCard) && !RxRegTool.isIDCard(idCard)) {
            ToastUtils.showShort(mContext, "请填写正确的身份证号码");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String sex = getString(sexGroup.getCheckedRadioButtonId() == R.id.radioButton3 ? R.string.uran_female : R.string.uran_male);
        // pi.getId() ties the request to the existing patient, and birthday and tags come from pi
        // because this form only displays them.
        BodyParameterAddPatient body = new BodyParameterAddPatient(etMemo.getText().toString().trim(), name, sex, pi.getBirthday(), phone,
                etAddress.getText().toString().trim(), pi.getTags(), etGuomin.getText().toString().trim(), pi.getId());
        body.idCard = idCard;
        HttpUtils.getInstance().addPatient(body, new BaseObserver<PatientsInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(PatientsInfo patientsInfo) {
                // A null response keeps pi as it was before the edit, and that version is what
                // returnPatient sends back.
                if (patientsInfo != null) {
                    pi = patientsInfo;
                }
                ToastUtils.showShort(mContext, "保存成功！");
                returnPatient();
            }
        });
    }

    private void delPatient() {
        // Only the id is sent, and local state changes only inside onHandleSuccess.
        HttpUtils.getInstance().delPatient(new BodyParameterAddPatient(pi.getId()), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                ToastUtils.showShort(mContext, "删除成功!");
                PatientsUtils.delPatient(pi);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

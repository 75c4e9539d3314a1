/*
 * Extends the base prescribing page with phone and birthday inputs, a patient picker and a set of
 * optional patient fields. Five of those fields already have views in the layout and are only
 * shown or hidden. Every other chosen key gets a generated title-and-input row inside layoutView,
 * cached in fieldInputs so that typed text survives a redraw. When the arguments carry an issued
 * order, initView fills the form from it, and two requests refill the history text and put the
 * per-kind medicines into the shared OpenPerscriptionBean store. kaiyao and savePatient add the
 * phone rule and the extra patient fields before the base class goes on.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.widget.layout.NoScrollViewPager;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PatientListActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.view.SelectMedicinalHerbsView;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;

/**
 * 看病开方 (new flow): DiseaseFragment with the patient's phone and birthday, 选择患者 (the org's
 * patients, the one picked shown here) when the screen was opened without one, and optional
 * fields the doctor picks in SelectPrescriptionDynamicFieldPopup (getDynamicFieldValue /
 * loadDynamicField). Opened on an issued order ("ReceptionListBean", 修改处方 from 历史处方 or 接诊)
 * it starts from that order: its patient and diagnosis, and its medicines and doses per kind (the
 * kinds ticked).
 */
public class DiseaseNewFragment extends DiseaseFragment {
    /**
     * 选择患者, answered with the patient picked.
     */
    public static final int SELECT_PATIENT = 9532;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.rb_with_child)
    RadioButton rb_with_child;
    @BindView(R.id.rb_with_child_no)
    RadioButton rb_with_child_no;
    @BindView(R.id.tvSelectPatient)
    TextView tvSelectPatient;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;
    @BindView(R.id.layoutMedicinalHerbs)
    SelectMedicinalHerbsView layoutMedicinalHerbs;
    @BindView(R.id.recyclerSearchName)
    RecyclerView recyclerSearchName;
    @BindView(R.id.ll_title_drug_storage)
    LinearLayout ll_title_drug_storage;
    @BindView(R.id.stl_title_bar)
    SlidingTabLayout ctl_title_bar;
    @BindView(R.id.vp_line)
    NoScrollViewPager vp_line;

    /**
     * The optional fields shown, prescription key → title, in the popup's order.
     */
    private final Map<String, String> dynamicField = new LinkedHashMap<>();
    /**
     * Rows made for fields that have no view of their own, by key.
     */
    private final Map<String, EditText> fieldInputs = new LinkedHashMap<>();
    /**
     * The issued order being edited, or null.
     */
    private ReceptionRootBean.ListBean receptionListBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_disease_new;
    }

    /**
     * Runs showDynamicField while dynamicField is still empty, so all five built-in optional rows
     * start hidden and no generated rows exist until loadDynamicField is called; the order, if
     * any, is loaded only after the base views are set up.
     */
    @Override
    public void initView() {
        super.initView();
        rb_with_child_no.setChecked(true);
        showDynamicField();
        receptionListBean = getArguments() != null ? getArguments().getParcelable("ReceptionListBean") : null;
        if (receptionListBean != null) {
            loadIssued(receptionListBean);
        }
    }

    /**
     * A patient chosen (opened with one, or picked in 选择患者) fills the phone and birthday too and
     * needs no picking; else 选择患者 is offered.
     */
    @Override
    protected void showPatient() {
        super.showPatient();
        // An id above zero marks a patient already saved; zero or below means a patient typed in
        // by hand, so the picker stays visible.
        if (patientsInfo.getId() > 0) {
            et_phone.setText(patientsInfo.getPhone());
            birthday.setText(patientsInfo.getBirthday());
            tvSelectPatient.setVisibility(View.GONE);
        } else {
            tvSelectPatient.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择患者 answers the patient picked (the host hands results to the page shown).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and empty answers get only the base handling and
        // leave the current patient unchanged.
        if (requestCode == SELECT_PATIENT && resultCode == Activity.RESULT_OK && data != null) {
            patientsInfo = data.getParcelableExtra("patientinfo");
            showPatient();
        }
    }

    /**
     * The order's patient part (its 主诉 from its record, sent again from bingshi), then its
     * medicines as PrescriptionEditActivity loads them (the order's patientId is its record).
     */
    private void loadIssued(ReceptionRootBean.ListBean order) {
        // The picker is hidden at once because the order fixes the patient; the text fields are
        // filled before either request returns, so they show even if both calls fail.
        tvSelectPatient.setVisibility(View.GONE);
        et_name.setText(order.getUserName());
        tv_sex.setText(order.getSex());
        et_phone.setText(order.getUserPhone());
        birthday.setText(order.getBirthday());
        zhenduanmessage.setText(order.getIllnessResult());
        // The two requests run independently and may finish in either order; one sets only
        // bingshi, the other only the store, checkedTypes and the tab list.
        HttpUtils.getInstance().getHistoryPrescriptionById(order.getPatientId(), new BaseObserver<RecordInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(RecordInfo record) {
                if (record != null) {
                    bingshi.setText(record.getIllnessReason());
                }
            }
        });
        // A shared org id of zero or below is sent as null, so the request carries no org; e.g. 0
        // gives null and 37 gives 37L.
        Long sharedOrgId = order.getSharedOrgId() > 0 ? Long.valueOf(order.getSharedOrgId()) : null;
        HttpUtils.getInstance().getRecordMedicineInstitution(order.getPatientId(), sharedOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> result) {
                // A null body leaves the store and the tabs untouched; an empty list still reaches
                // the redraw below with nothing changed.
                if (result == null) {
                    return;
                }
                for (RecordMedicineResultBean kind : result) {
                    String medicineType = kind.getMedicineType();
                    // copyMedicineList fills the store's medicine map for this kind first; the
                    // loop after it reads that map back and sets each medicine's count from its
                    // own appOpenNum, so the counts are keyed like the map.
                    OpenPerscriptionBean.copyMedicineList(true, medicineType, kind.getDetailList());
                    for (Map.Entry<String, MedicineInfo> entry : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet()) {
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(medicineType, entry.getKey(), entry.getValue().getAppOpenNum());
                    }
                    // The kind's sale total, days of use, usage and take are kept under its type
                    // next to its medicines.
                    PrescriptionInfo.TinstitutionPrescriptionListBean extras = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                    extras.setMedicineType(medicineType);
                    extras.setSaleTotal(kind.getSaleTotal());
                    extras.setUseDay(kind.getUseDay());
                    extras.setPusage(kind.getPusage());
                    extras.setTake(kind.getTake());
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, extras);
                    // Adding the kind to checkedTypes marks it as chosen; the tab list is redrawn
                    // once after every kind is handled, not once per kind.
                    checkedTypes.add(medicineType);
                }
                tabRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvSelectPatient) {
            // Requested with SELECT_PATIENT, the code that onActivityResult checks for.
            mActivity.startActivityForResult(new Intent(mActivity, PatientListActivity.class), SELECT_PATIENT);
        } else if (id == R.id.birthday) {
            // The picker opens on today's date, not on the birthday already shown.
            Calendar c = Calendar.getInstance();
            // DatePicker months start at 0, hence m + 1: picking 5 January 1990 gives y=1990, m=0,
            // d=5 and the text 1990-01-05.
            new DatePickerDialog(mContext, (DatePicker picker, int y, int m, int d) ->
                    birthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            super.onViewClicked(view);
        }
    }

    /**
     * Returns a copy in display order, so callers can read the chosen key → title pairs without
     * changing what this page shows.
     */
    public Map<String, String> getDynamicFieldValue() {
        return new LinkedHashMap<>(dynamicField);
    }

    /**
     * Shows the fields ticked in the popup (selectMap by position in typeChuFangList) and hides
     * the others.
     */
    public void loadDynamicField(Map<Integer, Boolean> selectMap, List<TitlePrescriptionBean> typeChuFangList) {
        // Rebuilt from scratch on each call. A position whose selectMap entry is missing or false
        // is left out, and a key that appears twice keeps its first position but takes the later
        // title.
        dynamicField.clear();
        for (int i = 0; i < typeChuFangList.size(); i++) {
            Boolean selected = selectMap.get(i);
            if (selected != null && selected) {
                TitlePrescriptionBean bean = typeChuFangList.get(i);
                dynamicField.put(bean.getPrescription(), bean.getName());
            }
        }
        showDynamicField();
    }

    /**
     * The five keys below have fixed views in the layout, so they are only toggled here and
     * skipped in the loop; every other key becomes a generated row.
     */
    private void showDynamicField() {
        showRow((View) guominshi.getParent(), "allergyHistory");
        showRow((View) bingshi.getParent(), "pastHistory");
        showRow((View) tv_keshi.getParent(), "keshi");
        showRow(yizu, "illnessTreatment");
        showRow((View) timefabing.getParent(), "illnessDate");
        // All generated rows are dropped and rebuilt in dynamicField order. Inputs are reused from
        // fieldInputs, so a field that is hidden and shown again keeps its text.
        layoutView.removeAllViews();
        for (Map.Entry<String, String> entry : dynamicField.entrySet()) {
            String key = entry.getKey();
            if ("allergyHistory".equals(key) || "pastHistory".equals(key) || "keshi".equals(key)
                    || "illnessTreatment".equals(key) || "illnessDate".equals(key)) {
                continue;
            }
            EditText input = fieldInputs.get(key);
            // An input is prefilled from the patient only when it is first made; a row created
            // before a patient is set starts blank and is not refilled later.
            if (input == null) {
                input = new EditText(mContext);
                input.setText(patientValue(key));
                fieldInputs.put(key, input);
            }
            input.setHint("请输入" + entry.getValue());
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(mContext);
            title.setText(entry.getValue() + "：");
            row.addView(title);
            // The cached input still belongs to its old row, because removeAllViews detached only
            // the rows, and Android rejects adding a view that already has a parent, so it is
            // detached first.
            if (input.getParent() != null) {
                ((LinearLayout) input.getParent()).removeView(input);
            }
            // Width 0 with weight 1 lets the input take the space left in the row after the title.
            row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layoutView.addView(row);
        }
    }

    private void showRow(View row, String key) {
        row.setVisibility(dynamicField.containsKey(key) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only five keys map to patient values; any other key, or no patient yet, yields an empty
     * string.
     */
    private String patientValue(String key) {
        if (patientsInfo == null) {
            return "";
        }
        switch (key) {
            case "familyAddress":
                return patientsInfo.getAddress();
            case "selfHistory":
                return patientsInfo.getSelfHistory();
            case "presentHistory":
                return patientsInfo.getPresentHistory();
            case "familyHistory":
                return patientsInfo.getFamilyHistory();
            case "idCard":
                return patientsInfo.getIdCard();
            default:
                return "";
        }
    }

    @Override
    protected void kaiyao() {
        // A phone is demanded only for a hand-typed patient; a saved patient (id above zero) or an
        // edited order passes straight on, and spaces alone count as empty.
        if ((patientsInfo == null || patientsInfo.getId() <= 0) && receptionListBean == null) {
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                ToastUtils.showShort(mContext, "请输入手机号");
                return;
            }
        }
        super.kaiyao();
    }

    @Override
    protected PrescriptionInfo.TinstitutionPatientBean savePatient() {
        PrescriptionInfo.TinstitutionPatientBean patient = super.savePatient();
        // The phone is trimmed like the check in kaiyao; the birthday is taken exactly as shown,
        // so it may be empty.
        patient.setPatientPhone(et_phone.getText().toString().trim());
        patient.setPatientBirthday(birthday.getText().toString());
        // When an order is being edited, its patientId replaces whatever id the base class set,
        // both on the patient and in the shared store.
        if (receptionListBean != null) {
            patient.setId(receptionListBean.getPatientId());
            OpenPerscriptionBean.getInstance().setPatientId(receptionListBean.getPatientId());
        }
        return patient;
    }
}

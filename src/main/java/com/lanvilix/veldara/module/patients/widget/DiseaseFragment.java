/*
 * Collects the first-step input for a new prescription and hands it on. initView reads the patient
 * from the arguments, fills the form and builds one check box per kind; ticking a box adds or
 * removes that kind's prescription key in checkedTypes. On 开药, kaiyao validates the form, then
 * writes the per-kind entries, the kind string, the chosen list and the patient part into the
 * OpenPerscriptionBean instance. It then disables the button and calls select on whichever of the
 * two host activities is present. changeStatus rebuilds the kinds and enables the button again
 * when the user comes back.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import butterknife.BindView;

/**
 * 看病开方 第一步: the patient and the diagnosis (诊断, 过敏史, 病史, 发病日期, 科室, 医嘱), the
 * prescription kinds to open, 常用方 name and 保密. 开药 writes them into the shared
 * OpenPerscriptionBean and moves the activity on to the prescription step with the kinds chosen.
 */
public class DiseaseFragment extends BaseFragment {
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.rg_with_child)
    RadioGroup rg_with_child;
    @BindView(R.id.typejiuzheng)
    RadioGroup typejiuzheng;
    @BindView(R.id.zhenduanmessage)
    EditText zhenduanmessage;
    @BindView(R.id.guominshi)
    EditText guominshi;
    @BindView(R.id.timefabing)
    TextView timefabing;
    @BindView(R.id.tv_kaiyao)
    TextView tv_kaiyao;
    @BindView(R.id.tv_keshi)
    TextView tv_keshi;
    @BindView(R.id.bingshi)
    EditText bingshi;
    @BindView(R.id.yizhu)
    EditText yizhu;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.recyclerView)
    RecyclerView tabRecyclerView;
    @BindView(R.id.s_set_cyf)
    Switch s_set_cyf;
    @BindView(R.id.s_set_bm)
    Switch s_set_bm;
    @BindView(R.id.ll_keshi)
    LinearLayout ll_keshi;
    @BindView(R.id.keshiline)
    ImageView keshiline;
    @BindView(R.id.yizu)
    RelativeLayout yizu;
    @BindView(R.id.yizhuline)
    ImageView yizhuline;
    @BindView(R.id.changyongf)
    LinearLayout changyongf;
    @BindView(R.id.changyongfline)
    ImageView changyongfline;
    @BindView(R.id.chufmc)
    LinearLayout chufmc;
    @BindView(R.id.chufmcline)
    ImageView chufmcline;
    @BindView(R.id.ll_baomi)
    LinearLayout ll_baomi;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.et_cf_name)
    EditText et_cf_name;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Null when the arguments carry no patient; the form then starts empty and savePatient leaves
     * the patient user id as it was.
     */
    protected PatientsInfo patientsInfo;
    /**
     * 可开的处方类型 and the prescription keys of those ticked.
     */
    protected final List<TitlePrescriptionBean> typeList = new ArrayList<>();
    /**
     * Keyed by prescription key, not by bean, so ticks survive when changeStatus rebuilds typeList
     * with new bean objects that share a key; nothing here ever clears the set.
     */
    protected final Set<String> checkedTypes = new HashSet<>();
    /**
     * Created in initView and null before then, which changeStatus checks for.
     */
    private TypeAdapter typeAdapter;

    /**
     * The choices offered by the 科室 dialog; the tapped index picks the text that is shown.
     */
    public static final String[] KESHI = {"内科", "外科", "妇科", "儿科", "中医科", "皮肤科", "五官科", "其他"};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_disease;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // A missing bundle or a missing "patientinfo" entry gives null, and showPatient is then
        // skipped.
        patientsInfo = bundle != null ? (PatientsInfo) bundle.getParcelable("patientinfo") : null;
        if (patientsInfo != null) {
            showPatient();
        }
        // The 处方名称 row is shown only while the 常用方 switch is on.
        s_set_cyf.setOnCheckedChangeListener((buttonView, isChecked) -> chufmc.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        // The listener fires only on later changes, so the row's starting visibility has to be set
        // here directly.
        chufmc.setVisibility(s_set_cyf.isChecked() ? View.VISIBLE : View.GONE);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new TypeAdapter();
        tabRecyclerView.setAdapter(typeAdapter);
        // Called after the adapter exists, so the first fill of the list is drawn.
        changeStatus();
    }

    @Override
    public void initData() {
    }

    /**
     * The patient's name, sex, allergies and past history on this step.
     */
    protected void showPatient() {
        // Requires patientsInfo to be non-null; initView calls this only after checking that.
        et_name.setText(patientsInfo.getUserName());
        tv_sex.setText(patientsInfo.getSex());
        guominshi.setText(patientsInfo.getAllergy());
        bingshi.setText(patientsInfo.getPastHistory());
    }

    /**
     * Back on this step: the four kinds, then any other kind in OpenPerscriptionBean (the
     * prescription step may have changed them), are shown again and 开药 can be tapped again.
     */
    public void changeStatus() {
        // The list is rebuilt from scratch each time, with the fixed kinds added first. addType
        // keeps the first bean for each prescription key, so a kind from OpenPerscriptionBean that
        // shares a key with a fixed kind is dropped and the fixed title stays.
        typeList.clear();
        addType(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        addType(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        addType(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        addType(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        // After kaiyao this holds the kinds that were chosen, so they appear again even if they
        // are not among the four fixed kinds.
        List<TitlePrescriptionBean> list = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        if (list != null) {
            for (TitlePrescriptionBean bean : list) {
                addType(bean);
            }
        }
        // changeStatus is public and may be called before initView has created the adapter; in
        // that case the refresh is skipped.
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
        // Reverses the disabling done by kaiyao, so 开药 can be tapped again.
        tv_kaiyao.setEnabled(true);
    }

    /**
     * A linear scan by prescription key. TextUtils.equals treats two null keys as equal, so at
     * most one kind with a null key is kept.
     */
    private void addType(TitlePrescriptionBean type) {
        for (TitlePrescriptionBean bean : typeList) {
            if (TextUtils.equals(bean.getPrescription(), type.getPrescription())) {
                return;
            }
        }
        typeList.add(type);
    }

    public void onViewClicked(View view) {
        // Dispatches on the view id; any other EditText simply receives focus and the soft
        // keyboard.
        int id = view.getId();
        if (id == R.id.timefabing) {
            Calendar c = Calendar.getInstance();
            // DatePicker months start at 0, so m + 1 gives 01 to 12. Each part is zero-padded into
            // yyyy-MM-dd form using a fixed locale, so the digits do not follow the device's
            // locale.
            new DatePickerDialog(mContext, (DatePicker picker, int y, int m, int d) ->
                    timefabing.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.tv_keshi) {
            // which is the tapped row's index into KESHI.
            new AlertDialog.Builder(mContext).setTitle("选择科室")
                    .setItems(KESHI, (dialog, which) -> tv_keshi.setText(KESHI[which])).show();
        } else if (id == R.id.tv_kaiyao) {
            kaiyao();
        } else if (id == R.id.yizhuclick) {
            // The 医嘱 row's click target moves focus to the 医嘱 box and opens the keyboard.
            yizhu.requestFocus();
            CommonUtils.showSoftInput(mContext, yizhu);
        } else if (view instanceof EditText) {
            view.requestFocus();
            CommonUtils.showSoftInput(mContext, view);
        }
    }

    /**
     * 开药: needs a patient name, a diagnosis, at least one kind and, for a 常用方, its name. Each kind
     * chosen gets its dose count (1 剂) and usage in OpenPerscriptionBean.
     */
    protected void kaiyao() {
        // The checks run in order and stop at the first failure, each showing its own toast. The
        // patient and the kind list are written only after every check has passed.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "请输入患者姓名");
            return;
        }
        if (TextUtils.isEmpty(zhenduanmessage.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "请输入诊断信息");
            return;
        }
        List<TitlePrescriptionBean> selected = new ArrayList<>();
        StringBuilder type = new StringBuilder();
        // Loops over typeList, not checkedTypes, so the chosen kinds keep their on-screen order
        // and any checked key no longer in typeList is ignored.
        for (TitlePrescriptionBean bean : typeList) {
            if (checkedTypes.contains(bean.getPrescription())) {
                selected.add(bean);
                // For example, if keys A and then B are checked the builder holds "A,B,", which is
                // trimmed below to "A,B".
                type.append(bean.getPrescription()).append(",");
                // Each checked kind gets an entry with dose count 1 unless one already exists for
                // its key. This happens before the checks below, so the entries remain even if
                // kaiyao returns early.
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().putIfAbsent(bean.getPrescription(), new PrescriptionInfo.TinstitutionPrescriptionListBean(bean.getPrescription(), 1));
            }
        }
        // Also guards the substring below: with no kind chosen the builder is empty, and cutting
        // off its last character would throw.
        if (selected.isEmpty()) {
            ToastUtils.showShort(mContext, R.string.string74);
            return;
        }
        if (s_set_cyf.isChecked() && TextUtils.isEmpty(et_cf_name.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "请输入处方名称");
            return;
        }
        // The patient part is written before the kinds; both are written only once every check has
        // passed.
        savePatient();
        OpenPerscriptionBean.getInstance().setMedicineType(type.substring(0, type.length() - 1));
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selected);
        // Stays disabled until changeStatus enables it again.
        tv_kaiyao.setEnabled(false);
        // Only these two host activities are handled. Under any other activity the data is still
        // saved and the button stays disabled, with no step change.
        if (mActivity instanceof PrescriptionMainActivity) {
            ((PrescriptionMainActivity) mActivity).select(selected);
        } else if (mActivity instanceof PrescriptionActivity) {
            ((PrescriptionActivity) mActivity).select(selected);
        }
    }

    /**
     * The patient part of the prescription being opened.
     */
    protected PrescriptionInfo.TinstitutionPatientBean savePatient() {
        // Creates the prescription and its patient part on first use and reuses them afterwards,
        // so repeated calls keep updating the same patient object.
        PrescriptionInfo info = OpenPerscriptionBean.getInstance().getPrescriptionInfo();
        if (info == null) {
            info = new PrescriptionInfo();
            OpenPerscriptionBean.getInstance().setPrescriptionInfo(info);
        }
        PrescriptionInfo.TinstitutionPatientBean patient = info.getTinstitutionPatient();
        if (patient == null) {
            patient = new PrescriptionInfo.TinstitutionPatientBean();
            info.setTinstitutionPatient(patient);
        }
        if (patientsInfo != null) {
            // Without a patient from the arguments, any id already on the patient part and any
            // saved patient id stay as they were.
            patient.setPatientUserId(patientsInfo.getId());
            OpenPerscriptionBean.getInstance().setPatientId(patientsInfo.getId() + "");
        }
        // Free-text fields are trimmed. Sex, onset date and 科室 come from TextViews that only code
        // sets, and they are taken as they are.
        patient.setPatientUserName(et_name.getText().toString().trim());
        patient.setPatientSex(tv_sex.getText().toString());
        patient.setIllnessResult(zhenduanmessage.getText().toString().trim());
        patient.setAllergyHistory(guominshi.getText().toString().trim());
        patient.setIllnessReason(bingshi.getText().toString().trim());
        patient.setIllnessDate(timefabing.getText().toString());
        patient.setKeshi(tv_keshi.getText().toString());
        patient.setIllnessTreatment(yizhu.getText().toString().trim());
        // Each switch maps to 1 when on and 0 when off.
        patient.setSecrecy(s_set_bm.isChecked() ? 1 : 0);
        patient.setIsUsePrescription(s_set_cyf.isChecked() ? 1 : 0);
        // The name is sent only for a 常用方; otherwise it is set to an empty string, even if the box
        // still holds text.
        patient.setPrescriptionName(s_set_cyf.isChecked() ? et_cf_name.getText().toString().trim() : "");
        return patient;
    }

    /**
     * One check box per prescription kind.
     */
    private class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckBox box = new CheckBox(parent.getContext());
            // A bare CheckBox forms the whole row; the anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TitlePrescriptionBean bean = typeList.get(position);
            CheckBox box = (CheckBox) holder.itemView;
            // The listener is removed first because a recycled box still has the previous row's
            // listener, and setChecked would otherwise add or remove that row's key.
            box.setOnCheckedChangeListener(null);
            box.setText(bean.getTitle());
            // The ticked state is read from checkedTypes, so a box that scrolls away and back
            // shows its tick again.
            box.setChecked(checkedTypes.contains(bean.getPrescription()));
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    checkedTypes.add(bean.getPrescription());
                } else {
                    checkedTypes.remove(bean.getPrescription());
                }
            });
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }
    }
}

package com.lanvilix.veldara.module.patients.widget;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病诊断, the first page of PrescriptionActivity ("patientinfo"): chief complaint, diagnosis,
 * department, advice and the prescription types to write. 开药 stores the diagnosis in
 * OpenPerscriptionBean and hands the chosen types to PrescriptionActivity.select.
 */
public class DiseaseFragment extends BaseFragment {
    TextView et_name;
    TextView tv_sex;
    RadioGroup rg_with_child;
    RadioGroup typejiuzheng;
    EditText zhenduanmessage;
    EditText guominshi;
    TextView timefabing;
    TextView tv_kaiyao;
    TextView tv_keshi;
    EditText bingshi;
    EditText yizhu;
    LinearLayout ll_content;
    RecyclerView tabRecyclerView;
    Switch s_set_cyf;
    Switch s_set_bm;
    LinearLayout ll_keshi;
    ImageView keshiline;
    RelativeLayout yizu;
    ImageView yizhuline;
    LinearLayout changyongf;
    ImageView changyongfline;
    LinearLayout chufmc;
    ImageView chufmcline;
    LinearLayout ll_baomi;
    LinearLayout ll_pic;
    EditText et_cf_name;
    RecyclerView recyclerView;

    PatientsInfo pi;
    final List<TitlePrescriptionBean> typeList = new ArrayList<>();
    final List<Boolean> typeChecked = new ArrayList<>();
    BaseAdapter<TitlePrescriptionBean, BaseViewHolder> typeAdapter;
    List<TypeInfo> keshiList = new ArrayList<>();
    List<TypeInfo> yizhuList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_disease;
    }

    @Override
    public void initView() {
        pi = getArguments() != null ? getArguments().getParcelable("patientinfo") : null;
        showPatient();
        timefabing.setText(APPUtil.getFormatTime("yyyy-MM-dd"));
        s_set_cyf.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chufmc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (chufmcline != null) {
                chufmcline.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        chufmc.setVisibility(View.GONE);
        if (chufmcline != null) {
            chufmcline.setVisibility(View.GONE);
        }

        typeList.add(new TitlePrescriptionBean("袋装", "袋装", getString(R.string.string76)));
        typeList.add(new TitlePrescriptionBean("瓶装", "瓶装", getString(R.string.string93)));
        typeList.add(new TitlePrescriptionBean("饮片", "饮片", getString(R.string.string92)));
        typeList.add(new TitlePrescriptionBean("成药", "成药", getString(R.string.string77)));
        typeList.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        typeList.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        changeStatus();
        typeAdapter = new BaseAdapter<TitlePrescriptionBean, BaseViewHolder>(R.layout.item_textview_select, typeList) {
            @Override
            protected void convert(BaseViewHolder helper, TitlePrescriptionBean item) {
                TextView tv = helper.getView(R.id.tv_num);
                tv.setText(item.getTitle());
                tv.setSelected(typeChecked.get(helper.getAdapterPosition()));
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                typeChecked.set(position, !typeChecked.get(position));
                typeAdapter.notifyDataSetChanged();
            }
        });
        tabRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        tabRecyclerView.setAdapter(typeAdapter);
    }

    /**
     * Name, sex and allergies of the patient (chufmcline is absent from DiseaseNewFragment's page).
     */
    void showPatient() {
        if (pi != null) {
            et_name.setText(pi.getUserName());
            tv_sex.setText(pi.getSex());
            guominshi.setText(pi.getAllergy());
        }
    }

    @Override
    public void initData() {
        NetDataManager.loadTypeInfo("prescription_keshi", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonStr) {
                keshiList = JSON.parseArray(jsonStr, TypeInfo.class);
            }
        });
        NetDataManager.loadTypeInfo("illness_treatment", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonStr) {
                yizhuList = JSON.parseArray(jsonStr, TypeInfo.class);
            }
        });
    }

    /**
     * Clears the chosen prescription types, so the next 开药 starts from none.
     */
    public void changeStatus() {
        typeChecked.clear();
        for (int i = 0; i < typeList.size(); i++) {
            typeChecked.add(false);
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keshi:
                showOptions("科室", keshiList, false);
                break;
            case R.id.yizhuclick:
                showOptions("医嘱", yizhuList, true);
                break;
            case R.id.tv_kaiyao:
                kaiYao();
                break;
            default:
                break;
        }
    }

    /**
     * A department replaces the text; an advice is appended (separated by "，").
     */
    private void showOptions(String title, List<TypeInfo> options, boolean append) {
        if (options == null || options.isEmpty()) {
            return;
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getOptionName();
        }
        new AlertDialog.Builder(mActivity).setTitle(title).setItems(names, (dialog, which) -> {
            if (append) {
                String text = yizhu.getText().toString().trim();
                yizhu.setText(TextUtils.isEmpty(text) ? names[which] : text + "，" + names[which]);
            } else {
                tv_keshi.setText(names[which]);
            }
        }).show();
    }

    /**
     * The diagnosis is required and at least one prescription type must be chosen.
     */
    void kaiYao() {
        String zhenduan = zhenduanmessage.getText().toString().trim();
        if (TextUtils.isEmpty(zhenduan)) {
            ToastUtils.showShort(mContext, "请填写诊断信息");
            return;
        }
        List<TitlePrescriptionBean> selected = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            if (typeChecked.get(i)) {
                selected.add(typeList.get(i));
            }
        }
        if (selected.isEmpty()) {
            ToastUtils.showShort(mContext, getString(R.string.string74));
            return;
        }
        PrescriptionInfo.TinstitutionPatientBean patient = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient();
        if (pi != null) {
            patient.setPatientUserId(pi.getId());
            patient.setPatientSex(pi.getSex());
            patient.setPatientUserName(pi.getUserName());
            patient.setPatientBirthday(pi.getBirthday());
            patient.setPatientPhone(pi.getPhone());
        }
        patient.setAllergyHistory(guominshi.getText().toString().trim());
        patient.setIllnessReason(bingshi.getText().toString().trim());
        patient.setIllnessResult(zhenduan);
        String keshi = tv_keshi.getText().toString().trim();
        patient.setKeshi(TextUtils.isEmpty(keshi) ? null : keshi);
        patient.setIllnessTreatment(yizhu.getText().toString().trim());
        patient.setMedicalOrders(yizhu.getText().toString().trim());
        patient.setSecrecy(s_set_bm.isChecked() ? 1 : 0);
        patient.setIsUsePrescription(s_set_cyf.isChecked() ? 1 : 0);
        patient.setPrescriptionName(et_cf_name.getText().toString().trim());
        patient.setIllnessDate(timefabing.getText().toString() + " 00:00:00");
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selected);
        ((PrescriptionActivity) mActivity).select(selected);
    }
}

package com.lanvilix.veldara.module.patients.widget;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.widget.layout.NoScrollViewPager;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.activity.NewTag;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.view.SelectMedicinalHerbsView;

import java.util.List;

/**
 * The diagnosis page with the patient chosen on it: as DiseaseFragment, plus 选择患者 (NewTag),
 * the patient's birthday and phone.
 */
public class DiseaseNewFragment extends DiseaseFragment {
    private static final int REQUEST_PATIENT = 102;
    TextView birthday;
    TextView et_phone;
    TextView tvSelectPatient;
    RadioButton rb_with_child;
    RadioButton rb_with_child_no;
    SlidingTabLayout ctl_title_bar;
    SelectMedicinalHerbsView layoutMedicinalHerbs;
    LinearLayout layoutView;
    LinearLayout ll_title_drug_storage;
    NestedScrollView nsv_content;
    RecyclerView recyclerSearchName;
    NoScrollViewPager vp_line;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_disease_new;
    }

    @Override
    void showPatient() {
        super.showPatient();
        if (pi != null) {
            tvSelectPatient.setText(pi.getUserName());
            birthday.setText(pi.getBirthday());
            et_phone.setText(pi.getPhone());
        }
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvSelectPatient) {
            Intent intent = new Intent(mActivity, NewTag.class);
            intent.putExtra("function", 3);
            startActivityForResult(intent, REQUEST_PATIENT);
        } else {
            super.onViewClicked(view);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PATIENT && data != null) {
            List<PatientsInfo> selected = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (selected != null && !selected.isEmpty()) {
                pi = selected.get(0);
                showPatient();
            }
        }
    }
}

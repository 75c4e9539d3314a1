/*
 * Patient picker that lists the organisation's patients from a shared PatientsUtils store, filters
 * them by a search keyword and returns the chosen one as an activity result. onResume reloads the
 * whole list from the server into the store. showPatients refills the adapter's backing list from
 * that store. A tap only records a position until confirm reads it. Because every refill resets
 * the selection, the user must pick again after a search or a reload.
 */
package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.activity.AddPatient;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.veldara.module.patients.info.ParsePatientsList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import qdx.indexbarlayout.IndexLayout;

/**
 * 选择患者: the clinic's patients (searchable by name or its short form); the chosen one is
 * answered to 看病开方 (DiseaseNewFragment), "新增" adds a patient.
 */
public class PatientListActivity extends BaseActivity {

    @BindView(R.id.indexlayout)
    IndexLayout ilIndex;
    @BindView(R.id.recView)
    RecyclerView mRecyclerView;
    @BindView(R.id.confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    List<PatientsInfo> mList = new ArrayList<>();
    BaseAdapter<PatientsInfo, BaseViewHolder> mAdapter;
    /**
     * Position in mList of the tapped row, or -1 for none.
     */
    int selectIndex = -1;

    @Override
    protected int getView() {
        return R.layout.activity_patient_list;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseAdapter<PatientsInfo, BaseViewHolder>(R.layout.item_patient_select, mList) {
            @Override
            protected void convert(BaseViewHolder helper, PatientsInfo item) {
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_phone, item.getPhone());
                // Marks the chosen row by the selected state of its name view; all rows rebind on
                // notifyDataSetChanged, so only one row is marked.
                helper.getView(R.id.tv_name).setSelected(helper.getAdapterPosition() == selectIndex);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectIndex = position;
                // Full rebind so the row picked before loses its selected state.
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String target) {
                showPatients(target);
            }

            @Override
            public void onReset() {
                // Clearing the search shows the whole store again.
                showPatients(null);
            }
        });
        // Both pulls are off, so the layout only hosts the list.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
    }

    /**
     * The org's patients from the server each time the screen shows (a patient just added too).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 with size 99999 asks for every patient in one request.
        HttpUtils.getInstance().getPatientsList(1, 99999, new BodyParameterPatientsList(1), new BaseObserver<ParsePatientsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParsePatientsList patientsList) {
                if (patientsList != null && patientsList.getList() != null) {
                    PatientsUtils.setPatientsList(patientsList.getList());
                    // Reapplies the text still in the search box, so a filter survives the reload;
                    // a null result leaves the list as it was.
                    showPatients(csv_search.getText());
                }
            }
        });
    }

    private void showPatients(String keyword) {
        mList.clear();
        // Positions change with every refill, so an old selection could point at another patient.
        selectIndex = -1;
        // A null or empty keyword shows the whole store, or nothing if the store is still null.
        if (TextUtils.isEmpty(keyword)) {
            if (PatientsUtils.getPatientsList() != null) {
                mList.addAll(PatientsUtils.getPatientsList());
            }
        } else {
            mList.addAll(PatientsUtils.searchPatients(keyword, PatientsUtils.getPatientsList()));
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.confirm, R.id.ll_add, R.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_add) {
            startActivity(AddPatient.class);
        } else if (id == R.id.confirm) {
            // Covers no tap yet (-1) and a position beyond the list; e.g. with two rows shown,
            // index 2 is refused.
            if (selectIndex < 0 || selectIndex >= mList.size()) {
                ToastUtils.showShort(mContext, "请选择患者");
                return;
            }
            // putExtra accepts the object only because PatientsInfo is Parcelable or Serializable.
            setResult(RESULT_OK, new Intent().putExtra("patientinfo", mList.get(selectIndex)));
            finish();
        }
    }
}

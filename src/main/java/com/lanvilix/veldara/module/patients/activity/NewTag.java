/*
 * Lists all patients for picking and hands the selection back. init builds the adapter over mList,
 * which is a filtered copy of the shared PatientsUtils list. It shows the cached list at once and
 * then reloads it from the server; search and reset re-filter through showPatients. Picks are
 * stored as isSelected flags on the PatientsInfo objects of the shared list, so
 * getSelectedPatients reads them from the full list whatever the current filter is. Confirm either
 * forwards the picks to TagSave and waits for its ADDTAG result, or returns them straight to the
 * caller.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.veldara.module.patients.info.ParsePatientsList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import qdx.indexbarlayout.IndexLayout;

/**
 * 选择患者. Without a "function" extra (from TagList) several patients are picked for a new tag and
 * TagSave names it; with TagList.EDIT2NEW several are picked and returned; any other function picks
 * one. The choice is returned as "listSelectedPatient" with the "function" it was opened with.
 * Selection lives in the isSelected flag of the shared PatientsUtils list.
 */
public class NewTag extends BaseActivity {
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
     * Mode read from the "function" extra; it is -1 when the extra is absent, which isMultiple and
     * the confirm branch treat as the new-tag flow.
     */
    private int function;
    /**
     * Rows currently shown; showPatients always rebuilds them from the shared list and nothing
     * edits them directly.
     */
    List<PatientsInfo> mList = new ArrayList<>();
    BaseAdapter<PatientsInfo, BaseViewHolder> mAdapter;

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
        function = getIntent().getIntExtra("function", -1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseAdapter<PatientsInfo, BaseViewHolder>(R.layout.item_patient_select, mList) {
            @Override
            protected void convert(BaseViewHolder helper, PatientsInfo item) {
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_phone, item.getPhone());
                // The name view's selected state shows the pick; only flag value 1 counts as
                // selected.
                helper.getView(R.id.tv_name).setSelected(item.getIsSelected() == 1);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, so it refers to the rows left after the current search
                // filter.
                selectPatient(mList.get(position));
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
                showPatients(null);
            }
        });
        // Only pull-to-refresh is used, and it reloads the full list through getPatients.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPatients();
            }
        });
        // Draws whatever the shared list already holds, possibly nothing, before the network reply
        // arrives.
        showPatients(null);
        getPatients();
    }

    /**
     * Multiple picks apply when no function was passed (-1) or in EDIT2NEW mode; any other value,
     * including 0, means a single pick.
     */
    private boolean isMultiple() {
        return function < 0 || function == TagList.EDIT2NEW;
    }

    /**
     * A single pick clears every other flag first; a multiple pick toggles only this patient.
     */
    void selectPatient(PatientsInfo patient) {
        // A click toggles, even in single mode. Example in single mode: with A selected, clicking
        // B clears all flags and sets B to 1; clicking B again computes select as false, clears
        // all and leaves B at 0, so nothing is chosen.
        boolean select = patient.getIsSelected() != 1;
        if (!isMultiple()) {
            // Clearing walks the whole shared list, not just the visible rows, so a pick hidden by
            // the search filter is dropped as well.
            for (PatientsInfo p : PatientsUtils.getPatientsList()) {
                p.setIsSelected(0);
            }
        }
        patient.setIsSelected(select ? 1 : 0);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取患者列表(全部)
     */
    private void getPatients() {
        HttpUtils.getInstance().getPatientsList(1, 99999, new BodyParameterPatientsList(1), new BaseObserver<ParsePatientsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParsePatientsList patientsList) {
                if (patientsList != null && patientsList.getList() != null) {
                    // The selection flags of patients already chosen are kept across a reload.
                    List<Integer> selected = new ArrayList<>();
                    // Ids are read before the list is replaced, because the old flags live on the
                    // objects about to be discarded.
                    for (PatientsInfo p : getSelectedPatients()) {
                        selected.add(p.getId());
                    }
                    // A fresh patient whose id was among the old picks is set to 1 and all others
                    // to 0; the ids are compared by value through Integer.equals, not by
                    // reference.
                    for (PatientsInfo p : patientsList.getList()) {
                        p.setIsSelected(selected.contains(p.getId()) ? 1 : 0);
                    }
                    // The shared list must be replaced before showPatients, because showPatients
                    // copies from PatientsUtils and not from patientsList.
                    PatientsUtils.setPatientsList(patientsList.getList());
                    // Re-applies the current search text so a reload keeps the filter.
                    showPatients(csv_search.getText());
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (refresh != null) {
                    refresh.finishRefresh();
                }
            }
        });
    }

    private void showPatients(String keyword) {
        mList.clear();
        // An empty or null keyword shows the full shared list; onReset passes null for this.
        if (TextUtils.isEmpty(keyword)) {
            mList.addAll(PatientsUtils.getPatientsList());
        } else {
            mList.addAll(PatientsUtils.searchPatients(keyword, PatientsUtils.getPatientsList()));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the full shared list, so picks hidden by the current search filter are still returned,
     * in the list's order.
     */
    ArrayList<PatientsInfo> getSelectedPatients() {
        ArrayList<PatientsInfo> selected = new ArrayList<>();
        for (PatientsInfo p : PatientsUtils.getPatientsList()) {
            if (p.getIsSelected() == 1) {
                selected.add(p);
            }
        }
        return selected;
    }

    @OnClick({R.id.confirm, R.id.ll_add, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_add:
                Intent intent = new Intent(mContext, AddPatient.class);
                // AddPatient is passed the same mode; request code 100 is matched in
                // onActivityResult to reload the list.
                intent.putExtra("function", function);
                startActivityForResult(intent, 100);
                break;
            case R.id.confirm:
                ArrayList<PatientsInfo> selected = getSelectedPatients();
                // Confirm with nothing picked only shows a toast and keeps the screen open.
                if (selected.isEmpty()) {
                    ToastUtils.showShort(mContext, "请选择患者");
                    return;
                }
                // A negative function, including the default -1, is the new-tag flow: TagSave is
                // opened with the picks and this screen stays open until TagSave answers.
                if (function < 0) {
                    Intent save = new Intent(mContext, TagSave.class);
                    save.putExtra("listSelectedPatient", selected);
                    startActivityForResult(save, TagList.ADDTAG);
                } else {
                    // Any other mode returns the picks directly with RESULT_OK, together with the
                    // mode, so a caller such as TagEdit in EDIT2NEW mode can read both extras.
                    Intent data = new Intent();
                    data.putExtra("listSelectedPatient", selected);
                    data.putExtra("function", function);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TagSave reports a saved tag with resultCode ADDTAG rather than RESULT_OK, so both codes
        // are compared; if TagSave is left with back, this screen stays open with its picks
        // intact.
        if (requestCode == TagList.ADDTAG && resultCode == TagList.ADDTAG) {
            // The new tag is saved: TagList reloads on ADDTAG.
            PatientsUtils.cleanPatientsSelectTag();
            setResult(TagList.ADDTAG);
            finish();
        } else if (requestCode == 100) {
            // A patient added here shows up after a reload.
            getPatients();
        }
    }
}

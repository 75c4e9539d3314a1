/*
 * Shows the patient header once from the extra, then pages the records through SmartRefreshLayout.
 * autoRefresh triggers the first load as a refresh, and load-more asks for the next page. Each
 * response changes listRecord in place and then notifies the adapter. pageNum tracks the last page
 * that loaded, and both indicators are stopped at the end of every request.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.veldara.module.patients.info.ParseRecordList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterRecord;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历: the patient ("patientinfo") with tags, allergies and past history, and the paged list of
 * the patient's records; a record opens MedicalRecordDetail.
 */
public class MedicalRecord extends BaseActivity {
    ImageView ivHeadicon;
    TextView tvName;
    TextView tvAge;
    TextView tv_add_tag;
    TextView tv_allergic_history;
    TextView tv_past_medical_history;
    RecyclerView recyclerView;
    SmartRefreshLayout refresh;

    PatientsInfo pi;
    AdapterRecord adapterRecord;
    /**
     * The click handler indexes this list by adapter position, so it must always match what the
     * adapter shows.
     */
    List<RecordInfo> listRecord = new ArrayList<>();
    /**
     * The last page that loaded; it moves only on a successful response, so a failed load-more
     * asks for the same page again.
     */
    int pageNum = 1;

    @Override
    protected int getView() {
        return R.layout.activity_medical_record;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        pi = getIntent().getParcelableExtra("patientinfo");
        // Only the male string gets the male icon; any other or missing sex shows the female icon.
        if (getString(R.string.uran_male).equals(pi.getSex())) {
            ivHeadicon.setBackgroundResource(R.drawable.headmale);
        } else {
            ivHeadicon.setBackgroundResource(R.drawable.headfemale);
        }
        tvName.setText(pi.getUserName());
        tvAge.setText(APPUtil.getFormatBirthday(pi.getBirthday()));
        tv_add_tag.setText(TextUtils.isEmpty(pi.getTags()) ? "" : pi.getTags());
        tv_allergic_history.setText(pi.getAllergy());
        // An empty past history shows "无".
        tv_past_medical_history.setText(TextUtils.isEmpty(pi.getPastHistory()) ? "无" : pi.getPastHistory());

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapterRecord = new AdapterRecord(R.layout.item_record, listRecord);
        APPUtil.onBindEmptyView(mContext, adapterRecord);
        recyclerView.setAdapter(adapterRecord);
        adapterRecord.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecordInfo info = listRecord.get(position);
                // The same access rule as the history tab: unfinished records need a visit or
                // online doctor.
                if (info.getIdentification() == 0 && info.getStatus() == 0) {
                    // When neither visit mode nor online mode is on, the tap is ignored with no
                    // feedback.
                    if (!UserDataUtils.getInstance().isDoctorVisits() && !UserDataUtils.getInstance().isDoctorOnline()) {
                        return;
                    }
                }
                Intent intent = new Intent(mActivity, MedicalRecordDetail.class);
                intent.putExtra("recordinfo", info);
                startActivity(intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Fires the refresh listener, which loads page 1.
        refresh.autoRefresh();
    }

    protected void refreshData(boolean isRefresh) {
        BodyParameterRecordList body = new BodyParameterRecordList(pi.getId(), null, null, null, null);
        // A refresh always asks for page 1 and load-more asks for pageNum + 1; e.g. page 3 once
        // pages 1 and 2 have loaded.
        HttpUtils.getInstance().getRecordList(isRefresh ? 1 : pageNum + 1, body, new BaseObserver<ParseRecordList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseRecordList infoList) {
                // An empty body leaves both the list and pageNum unchanged.
                if (infoList == null || infoList.getList() == null) {
                    return;
                }
                if (isRefresh) {
                    pageNum = 1;
                    listRecord.clear();
                    // A refresh turns load-more back on after an earlier end of data switched it
                    // off.
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                listRecord.addAll(infoList.getList());
                // Load-more is switched off once the loaded count reaches the server total; e.g.
                // with a total of 25, more can still load at 20 records, and at 25 it stops.
                if (listRecord.size() >= infoList.getTotal()) {
                    refresh.setNoMoreData(true);
                }
                adapterRecord.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Both indicators are stopped whichever kind of request this was, so one handler
                // covers refresh and load-more.
                if (refresh != null) {
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Only the back view finishes the screen; other ids are ignored.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}

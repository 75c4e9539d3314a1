package com.lanvilix.veldara.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.ParsePatientsList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.visitsonline.PatientsOnlineDetailActivity;
import com.lanvilix.veldara.module.visitsonline.adapter.PatientsOnlineAdapter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的患者: the online doctor's patients, paged and searchable; a row opens the patient's online
 * record.
 */
public class PatientsOnlineFragment extends BaseFragment {
    private final List<PatientsInfo> list = new ArrayList<>();
    private PatientsOnlineAdapter mAdapter;
    private SmartRefreshLayout refresh;
    private EditText et_search;
    private int pageNum = 1;

    /**
     * Opens the list in the container screen; function is kept in the arguments.
     */
    public static void openActivity(Activity activity, int function) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        ContainerActivity.open(activity, PatientsOnlineFragment.class.getName(), bundle);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_patients_online;
    }

    @Override
    public void initView() {
        refresh = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
        et_search = (EditText) getView().findViewById(R.id.et_search);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PatientsOnlineAdapter(R.layout.item_patients_online, list);
        APPUtil.onBindEmptyView(mActivity, mAdapter);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PatientsOnlineDetailActivity.class);
                intent.putExtra("patientinfo", list.get(position));
                startActivity(intent);
            }
        });
        getView().findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        final int page = isRefresh ? 1 : pageNum + 1;
        HttpUtils.getInstance().getOnlieDoctorPatientsList(page, et_search.getText().toString().trim(), new BaseObserver<ParsePatientsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParsePatientsList bean) {
                pageNum = page;
                if (isRefresh) {
                    list.clear();
                }
                if (bean != null && bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                mAdapter.notifyDataSetChanged();
                refresh.setEnableLoadMore(bean != null && list.size() < bean.getTotal());
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void initData() {
        loadData(true);
    }
}

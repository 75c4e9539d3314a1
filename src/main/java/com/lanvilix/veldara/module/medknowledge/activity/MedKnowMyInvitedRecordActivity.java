/*
 * Lists invitation records, fetched once when the screen opens. The function extra chooses which
 * of two list endpoints gets the post. The JSON reply replaces the shared list that the adapter
 * renders, and an empty-state layout shows when nothing arrives.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.bean.AccountListDataBean;
import com.lanvilix.veldara.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的邀请记录：function 0 为邀请的医药代表，其余为邀请的医生（与 MedKnowInvitedActivity 相同）。
 */
public class MedKnowMyInvitedRecordActivity extends BaseActivity {
    private final List<AccountListDataBean.ListBean> mList = new ArrayList<>();
    private BaseAdapter<AccountListDataBean.ListBean, BaseViewHolder> mAdapter;

    @Override
    protected int getView() {
        return R.layout.activity_medknow_invited_record;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    protected void init() {
        // A missing extra defaults to 0, which selects the first endpoint.
        int function = getIntent().getIntExtra("function", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("邀请记录");
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows reuse the earnings item layout and fill in the description, the time and the money
        // string, with no formatting.
        mAdapter = new BaseAdapter<AccountListDataBean.ListBean, BaseViewHolder>(R.layout.item_medknow_my_earnings, mList) {
            @Override
            protected void convert(BaseViewHolder helper, AccountListDataBean.ListBean bean) {
                helper.setText(R.id.tv_type, bean.getDescribe());
                helper.setText(R.id.tv_time, bean.getTime());
                helper.setText(R.id.tv_price, bean.getMoney());
            }
        };
        APPUtil.onBindEmptyView(mContext, mAdapter, R.layout.no_data_medknow);
        recyclerView.setAdapter(mAdapter);
        String url = function == 0 ? "https://cims.dev.example/sharetest/sdk/invite/sale/list"
                : "https://cims.dev.example/sharetest/sdk/invite/doctor/list";
        // The request body is an empty map and there is no paging, so the screen shows only what a
        // single reply returns.
        HttpUtils.getInstance().vDaiFuPostData(url, new HashMap<>(), new BaseObserverMK<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String json) {
                // An empty reply leaves the list as it was, which on first load means the empty
                // view stays.
                if (TextUtils.isEmpty(json)) return;
                AccountListDataBean bean = JSON.parseObject(json, AccountListDataBean.class);
                // The list is cleared and refilled in place because the adapter holds this same
                // instance. A null bean or a null list leaves it empty.
                mList.clear();
                if (bean != null && bean.getList() != null) mList.addAll(bean.getList());
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}

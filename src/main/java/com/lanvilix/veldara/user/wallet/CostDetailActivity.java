/*
 * Shows a user's balance records. init binds an adapter to a shared list with an empty-data view,
 * requests the records for the signed-in user and the Intent's type, and refills the list when the
 * request succeeds. The static getIntent(Context, int) builds the starting Intent with that type
 * extra.
 */
package com.lanvilix.veldara.user.wallet;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.wallet.adapter.CostDetailAdapter;
import com.lanvilix.veldara.user.wallet.bean.BalanceStream;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细：类型 1 为乘客余额明细，2 为司机收入明细
 */
public class CostDetailActivity extends BaseActivity {
    /**
     * The adapter holds this same list object; it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the new rows.
     */
    private List<BalanceStream> mList = new ArrayList<>();
    private CostDetailAdapter mAdapter;

    /**
     * A static overload, not an override: the no-argument getIntent() used in init is still the
     * activity's own starting Intent.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, CostDetailActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_cost_detail;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CostDetailAdapter(R.layout.item_cost_detail, mList);
        APPUtil.onBindEmptyView(this, mAdapter);
        recyclerView.setAdapter(mAdapter);
        // Requires a stored login: getUserTokenBean() is dereferenced with no check.
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        // A missing type extra falls back to 1.
        HttpUtils.getInstance().getBalanceDetail(uid, getIntent().getIntExtra("type", 1), new BaseObserver<List<BalanceStream>>(this) {
            @Override
            protected void onHandleSuccess(List<BalanceStream> list) {
                // Cleared first so a repeated success replaces rather than appends; a null list
                // leaves it empty and the empty view shows.
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Lists the signed-in user's coupons. init binds a CouponAdapter to a shared list with an
 * empty-data view, requests the coupons for the stored user id, and refills the list when the
 * request succeeds.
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
import com.lanvilix.veldara.user.wallet.adapter.CouponAdapter;
import com.lanvilix.veldara.user.wallet.bean.CouponInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券（打车）
 */
public class CouponsActivity extends BaseActivity {
    /**
     * Owned here and shared with the adapter; it is only cleared and refilled, never reassigned,
     * so the adapter keeps seeing it.
     */
    private List<CouponInfo> mList = new ArrayList<>();
    private CouponAdapter mAdapter;

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponAdapter(R.layout.item_coupon, mList);
        // Bound before the request, so the empty view shows while loading and stays if the answer
        // is empty or null.
        APPUtil.onBindEmptyView(this, mAdapter);
        recyclerView.setAdapter(mAdapter);
        // Needs a stored login: the token bean is dereferenced without a null check.
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        HttpUtils.getInstance().getCouponList(uid, new BaseObserver<List<CouponInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<CouponInfo> list) {
                // Cleared first so a second success replaces the rows instead of adding to them.
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}

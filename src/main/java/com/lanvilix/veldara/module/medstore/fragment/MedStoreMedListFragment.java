/*
 * Lists goods from a paged query described by a ReqBodyMedList: a search, a category or, with
 * function 1, one shop. opanActivity packs function and the request body into arguments, and
 * initData reads them back, sets the title and the shop-info visibility, and loads page 1.
 * Pull-to-refresh and load-more both go through loadData, whose success callback advances pageNum
 * and passes the page to fillData, which appends to the list the adapter was built on.
 * onEndNetwork closes the refresh and load-more indicators when a request ends.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.adapter.MedStoreLinearAdapter;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 药品列表（搜索结果、分类、店铺商品）。function 0 为按条件查的商品，1 为某店铺（reqBody.orgId）的商品
 */
public class MedStoreMedListFragment extends XLazyFragment implements View.OnClickListener {

    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    TextView tv_title, tv_shop_info;
    MedStoreLinearAdapter mListAdapter;
    /**
     * Shared with mListAdapter, so it is cleared and appended in place and never replaced.
     */
    List<MedGoodsInfo> list = new ArrayList<>();
    ReqBodyMedList reqBodyMedList;
    int function;
    /**
     * The last page loaded successfully; it starts at 1 and every refresh resets it to 1.
     */
    int pageNum = 1;

    public static void opanActivity(Activity activity, int function, ReqBodyMedList reqBodyMedList) {
        Bundle args = new Bundle();
        args.putInt("function", function);
        args.putParcelable("ReqBodyMedList", reqBodyMedList);
        ContainerActivity.open(activity, MedStoreMedListFragment.class.getCanonicalName(), args);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_med_list;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refresh = rootView.findViewById(R.id.refresh);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_shop_info = rootView.findViewById(R.id.tv_shop_info);
        mListAdapter = new MedStoreLinearAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        rootView.findViewById(R.id.back).setOnClickListener(this);
        tv_shop_info.setOnClickListener(this);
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

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        reqBodyMedList = getArguments().getParcelable("ReqBodyMedList");
        // A missing body becomes an empty one, so getTitle, loadData and the shop-info click never
        // see null.
        if (reqBodyMedList == null) {
            reqBodyMedList = new ReqBodyMedList();
        }
        tv_title.setText(getTitle());
        // The shop qualification entry appears only for shop listings, that is, function 1.
        tv_shop_info.setVisibility(function == 1 ? View.VISIBLE : View.GONE);
        loadData(true);
    }

    /**
     * 标题：店铺商品，或关键字，或最细一级的分类名
     */
    private String getTitle() {
        // Shop mode wins; otherwise the title falls back from the keyword to the third, second and
        // first category names, then to a fixed text. For example, a body with only
        // classifyTwoName set shows that name.
        if (function == 1) {
            return "店铺商品";
        }
        if (!TextUtils.isEmpty(reqBodyMedList.keyword)) {
            return reqBodyMedList.keyword;
        }
        if (!TextUtils.isEmpty(reqBodyMedList.classifyThreeName)) {
            return reqBodyMedList.classifyThreeName;
        }
        if (!TextUtils.isEmpty(reqBodyMedList.classifyTwoName)) {
            return reqBodyMedList.classifyTwoName;
        }
        if (!TextUtils.isEmpty(reqBodyMedList.classifyOneName)) {
            return reqBodyMedList.classifyOneName;
        }
        return "药品列表";
    }

    private void loadData(boolean isRefresh) {
        // A refresh asks for page 1 and a load-more for pageNum + 1. pageNum changes only on
        // success, so after pages 1 and 2 a failed load-more keeps pageNum at 2, and the next
        // attempt asks for page 3 again.
        HttpUtils.getInstance().getMedStoreGoods(isRefresh ? 1 : pageNum + 1, reqBodyMedList, new BaseObserver<MedListResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MedListResultBean result) {
                pageNum = isRefresh ? 1 : pageNum + 1;
                fillData(result, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (refresh == null) return;
                // Both indicators are finished because the same callback serves refresh and
                // load-more; the argument is SmartRefreshLayout's delay in milliseconds.
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        });
    }

    private void fillData(MedListResultBean result, boolean isRefresh) {
        // A refresh drops the old rows and clears any earlier no-more-data state, so load-more
        // works again.
        if (isRefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }
        if (result != null && result.getList() != null) {
            list.addAll(result.getList());
        }
        // Stops load-more on an empty list, a null page, or once the rows reach the reported
        // total. With a total of 25 and pages of 10, the third page brings 5 rows; 25 is not below
        // 25, so the footer shows no more data.
        if (list.isEmpty() || result == null || list.size() >= result.getTotal()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_shop_info://店铺资质
                // With no orgId in the body, the tap does nothing.
                if (reqBodyMedList.orgId != null) {
                    MedStoreShopIdInfoFragment.opanActivity(mActivity, reqBodyMedList.orgId);
                }
                break;
        }
    }
}

/*
 * Home page of the med store, driven by MedStoreHomePresent. bindUI finds the views and initRv
 * wires each RecyclerView to an adapter over a list this fragment owns. bindEvent hooks up
 * pull-to-refresh, load-more and the clicks, and initData starts the first load. The presenter
 * answers by calling the fill methods and setBannerData, which clear or append to those lists in
 * place and notify the adapters, then endRefreshList to stop the refresh indicators. The lists are
 * never reassigned, so each adapter always shows the current contents. A coupon-received event on
 * the event bus reloads the coupon row.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.activity.MedStoreSearchActivity;
import com.lanvilix.veldara.module.medstore.adapter.MedStoreGridAdapter;
import com.lanvilix.veldara.module.medstore.adapter.MedStoreGridFreeAdapter;
import com.lanvilix.veldara.module.medstore.adapter.MedStoreGridSkillAdapter;
import com.lanvilix.veldara.module.medstore.adapter.MedStoreLinearAdapter;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedListResultBean;
import com.lanvilix.veldara.module.medstore.present.MedStoreHomePresent;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponResultAllBean;
import com.lanvilix.veldara.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 药优选首页：banner、图片广告、优惠券、秒杀、0元购、推荐与商品列表
 */
public class MedStoreHomeFragment extends XLazyFragment<MedStoreHomePresent> implements View.OnClickListener {

    /**
     * Views are assigned in bindUI, so they are null before it runs; endRefreshList and the event
     * handler check refresh for that reason.
     */
    SmartRefreshLayout refresh;
    BGABanner mBanner;
    ImageView iv_ad;
    View ll_coupon, ll_skill, ll_free, ll_recommend;
    RecyclerView rv_coupon, rv_skill, rv_free, rv_recommend, mRecyclerView;

    StudyBannerAdapter mBannerAdapter = new StudyBannerAdapter();
    BaseAdapter mCouponAdapter;
    MedStoreGridSkillAdapter mSkillAdapter;
    MedStoreGridFreeAdapter mFreeAdapter;
    MedStoreGridAdapter mRecommendAdapter;
    MedStoreLinearAdapter mListAdapter;

    /**
     * Each list is handed to its adapter in initRv and then only mutated here, so a
     * notifyDataSetChanged call is enough to redraw it.
     */
    List<CouponBean.TcouponBean> couponList = new ArrayList<>();
    List<MedGoodsInfo> skillList = new ArrayList<>();
    List<MedGoodsInfo> freeList = new ArrayList<>();
    List<MedGoodsInfo> recommendList = new ArrayList<>();
    List<MedGoodsInfo> list = new ArrayList<>();

    @Override
    public MedStoreHomePresent newP() {
        return new MedStoreHomePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_home;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refresh = rootView.findViewById(R.id.refresh);
        mBanner = rootView.findViewById(R.id.banner);
        iv_ad = rootView.findViewById(R.id.iv_ad);
        ll_coupon = rootView.findViewById(R.id.ll_coupon);
        ll_skill = rootView.findViewById(R.id.ll_skill);
        ll_free = rootView.findViewById(R.id.ll_free);
        ll_recommend = rootView.findViewById(R.id.ll_recommend);
        rv_coupon = rootView.findViewById(R.id.rv_coupon);
        rv_skill = rootView.findViewById(R.id.rv_skill);
        rv_free = rootView.findViewById(R.id.rv_free);
        rv_recommend = rootView.findViewById(R.id.rv_recommend);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        initRv();
    }

    private void initRv() {
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());

        mCouponAdapter = new BaseAdapter<CouponBean.TcouponBean, BaseViewHolder>(R.layout.item_medstore_coupon_list, couponList) {
            @Override
            protected void convert(BaseViewHolder helper, CouponBean.TcouponBean item) {
                double mon = item.getAmount();
                // Whole amounts are shown without decimals: 10.0 becomes "10", while 5.5 stays
                // "5.5".
                helper.setText(R.id.tv_price, mon % 1 == 0 ? String.valueOf((int) mon) : String.valueOf(mon));
                helper.setText(R.id.tv_use_tips, item.getName());
                // Only coupons whose flag is 0 register tv_use as a clickable child, so tapping an
                // already received coupon triggers nothing.
                if (item.getIsHasReceive() == 0) {
                    helper.setText(R.id.tv_use, "立即领取");
                    helper.addOnClickListener(R.id.tv_use);
                } else {
                    helper.setText(R.id.tv_use, "已领取");
                }
            }
        };
        mCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is ignored whenever APPUtil.isDoubleClick() returns true.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                if (view.getId() == R.id.tv_use) {
                    // position indexes couponList directly, because the adapter displays that same
                    // list.
                    getP().receiveCoupon(couponList.get(position).getId());
                }
            }
        });
        rv_coupon.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_coupon.setAdapter(mCouponAdapter);

        mSkillAdapter = new MedStoreGridSkillAdapter(skillList);
        rv_skill.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_skill.setAdapter(mSkillAdapter);

        mFreeAdapter = new MedStoreGridFreeAdapter(freeList);
        // Free goods use a 4-column grid and recommended goods a 3-column grid, while coupons and
        // flash-sale goods scroll horizontally.
        rv_free.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rv_free.setAdapter(mFreeAdapter);

        mRecommendAdapter = new MedStoreGridAdapter(recommendList);
        rv_recommend.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rv_recommend.setAdapter(mRecommendAdapter);

        mListAdapter = new MedStoreLinearAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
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
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        iv_ad.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData(true);
    }

    /**
     * loadData pages the main goods list in both cases. Recommendations are reloaded only on
     * refresh, so load-more never touches the recommend row.
     */
    private void refreshData(boolean isRefresh) {
        getP().loadData(isRefresh);
        if (isRefresh) {
            getP().loadRecommendData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(mActivity, MedStoreSearchActivity.class));
                break;
            case R.id.iv_ad:
                // Only the first ad is opened, and nothing happens when the list is empty. The
                // cast relies on the presenter filling that list with TadvertsBean items.
                if (!getP().getAdImageList().isEmpty()) {
                    APPUtil.advertStart((AdvertResultBean.TadvertsBean) getP().getAdImageList().get(0));
                }
                break;
        }
    }

    /**
     * 商品列表：刷新时替换，加载更多时追加，达到总数后不再加载
     */
    public void fillData(MedListResultBean resultBean, boolean isRefresh) {
        // On refresh the list is cleared and the no-more-data state is reset, so load-more works
        // again after an earlier page had ended it.
        if (isRefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }
        if (resultBean != null && resultBean.getList() != null) {
            list.addAll(resultBean.getList());
        }
        // Paging ends when the list is empty, when the result is null, or once the total is
        // reached. For example, with a total of 25 and pages of 10, the sizes go 10, 20, 25, and
        // the third call sees 25 >= 25 and ends load-more.
        if (list.isEmpty() || resultBean == null || list.size() >= resultBean.getTotal()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * A refresh replaces the coupons and a non-refresh call appends to them. The row is hidden
     * whenever the combined list is empty.
     */
    public void fillCouponData(CouponResultAllBean bean, boolean isRefresh) {
        if (isRefresh) {
            couponList.clear();
        }
        if (bean != null && bean.getList() != null) {
            couponList.addAll(bean.getList());
        }
        ll_coupon.setVisibility(couponList.isEmpty() ? View.GONE : View.VISIBLE);
        mCouponAdapter.notifyDataSetChanged();
    }

    //秒杀
    public void fillSkillData(List<MedGoodsInfo> data) {
        // Replaces the whole flash-sale list on every call, with no paging.
        skillList.clear();
        skillList.addAll(data);
        ll_skill.setVisibility(skillList.isEmpty() ? View.GONE : View.VISIBLE);
        mSkillAdapter.notifyDataSetChanged();
    }

    //0元购
    public void fillFreeData(List<MedGoodsInfo> data) {
        freeList.clear();
        if (data != null) {
            freeList.addAll(data);
        }
        ll_free.setVisibility(freeList.isEmpty() ? View.GONE : View.VISIBLE);
        mFreeAdapter.notifyDataSetChanged();
    }

    //推荐
    public void fillRecommendData(MedListResultBean resultBean, boolean isRefresh) {
        // Works like fillCouponData: a refresh replaces the list, otherwise results are appended,
        // and the section is hidden when the list is empty.
        if (isRefresh) {
            recommendList.clear();
        }
        if (resultBean != null && resultBean.getList() != null) {
            recommendList.addAll(resultBean.getList());
        }
        ll_recommend.setVisibility(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
        mRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * banner 与图片广告，数据由 presenter 的广告列表给出
     */
    public void setBannerData() {
        // Both lists come from the presenter, and each view is hidden when its list is empty.
        List<Object> bannerList = getP().getAdBannerImageList();
        mBanner.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
        mBanner.setData(bannerList, null);
        List<Object> adList = getP().getAdImageList();
        if (adList.isEmpty()) {
            iv_ad.setVisibility(View.GONE);
        } else {
            iv_ad.setVisibility(View.VISIBLE);
            // Only the first ad is shown. picUrl may hold several comma-separated URLs, and only
            // the first is loaded, so "a.jpg,b.jpg" loads "a.jpg". An empty picUrl leaves iv_ad
            // visible with no image loaded.
            String picUrl = ((AdvertResultBean.TadvertsBean) adList.get(0)).getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                APPUtil.onLoadUrlImage(iv_ad, picUrl.split(",")[0]);
            }
        }
    }

    public void endRefreshList() {
        if (refresh == null) return;
        // Finishes both the refresh and the load-more animation with a 1 ms delay, so the same
        // call ends whichever of the two is running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || refresh == null) return;
        //领券成功后刷新优惠券
        if (eventCenter.getEventCode() == C.CODE.RECEIVE_COUPON_SUCCESS) {
            getP().loadAllCoupon(true);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

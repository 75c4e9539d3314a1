/*
 * Shows the store's claimable coupons as a paged, pull-to-refresh list and lets the user claim
 * them. newInstance packs source and function into the arguments, and initData reads them back and
 * asks the presenter for the first page through refreshData. fillData appends each returned page
 * to the row list and then redraws the adapter. Pull-to-refresh and load-more both go through
 * refreshData, where true restarts from the first page and false fetches the next one. A claim tap
 * calls the presenter's receiveCoupon, and a RECEIVE_COUPON_SUCCESS event reloads the list from
 * the start so the button states show the new claim.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.widget.view.SlantedTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.present.MedStoreCouponFragmentPresent;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponResultAllBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：
 * 优惠券List   商城
 */
public class MedStoreCouponFragment extends XLazyFragment<MedStoreCouponFragmentPresent> {
    BaseAdapter mListAdapter;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    /**
     * Rows backing the adapter; fillData clears them on a fresh load and appends to them for each
     * further page.
     */
    List<CouponBean.TcouponBean> list = new ArrayList<>();
    /**
     * function and source are read from the arguments in initData and passed unchanged on every
     * loadData call; both default to 0 when absent.
     */
    int function = 0;
    int source = 0;

    /**
     * The values go into the arguments Bundle rather than fields so they survive the system
     * recreating the fragment; initData reads them back under the same keys.
     */
    public static MedStoreCouponFragment newInstance(int source,int function) {
        MedStoreCouponFragment fragment = new MedStoreCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only RECEIVE_COUPON_SUCCESS is acted on. The refresh null check skips the reload if the
        // event arrives before bindUI has found the views, since fillData uses refresh.
        if (eventCenter != null) {
            if(eventCenter.getEventCode()== C.CODE.RECEIVE_COUPON_SUCCESS){
                if(refresh!=null){
                    refreshData(true);
                }
            }else {

            }

        }
    }

    @Override
    public MedStoreCouponFragmentPresent newP() {
        return new MedStoreCouponFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row is styled from scratch on every bind: blue merchant-coupon defaults come first,
        // then the platform override. This way a recycled row never keeps the colors of the coupon
        // it showed before.
        mListAdapter = new BaseAdapter<CouponBean.TcouponBean, BaseViewHolder>(R.layout.item_medstore_coupon_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, CouponBean.TcouponBean item) {
                TextView tvUse = helper.getView(R.id.tv_use);
                SlantedTextView stvType = helper.getView(R.id.stv_type);
                View vBg = helper.getView(R.id.v_bg);
                vBg.setBackgroundResource(R.drawable.bg_shape_blue);
                tvUse.setBackgroundResource(R.drawable.bg_shape_white_blue_stock25);
                tvUse.setTextColor(APPUtil.getColor(mContext,R.color.blue_bg_t));
                stvType.setColorBackground(APPUtil.getColor(mContext,R.color.blue_bg_t));
                String type = "商家券";
                // Either flag marks a platform coupon (label 平台券), which switches the background,
                // button and corner-label colors to the main theme color; otherwise the label
                // stays 商家券.
                if(item.getAssignOrgId()==1||item.getIsPlatform()==1){
                    vBg.setBackgroundResource(R.drawable.bg_shape_main_color5);
                    tvUse.setBackgroundResource(R.drawable.bg_shape_white_main_color_stroke);
                    tvUse.setTextColor(APPUtil.getColor(mContext,R.color.text_color_main));
                    stvType.setColorBackground(APPUtil.getColor(mContext,R.color.text_color_main));
                    type = "平台券";
                }
                stvType.setText(type);
                helper.setText(R.id.tv_use_tips,item.getName());

                TextView tvPrice = helper.getView(R.id.tv_price);
                double mon = item.getAmount();
                String priceStr;
                // Whole amounts lose the .0 through the int cast. For example, 50.0 shows as 50 at
                // 30sp and 1000.0 as 1000 at 24sp; four or more digits get the smaller size.
                if (mon % 1 == 0) {//为整数
                    priceStr = String.valueOf((int)mon);
                    int lenth = priceStr.length();
                    if (lenth <= 2) {
                        tvPrice.setTextSize(30f);
                    } else if (lenth == 3) {
                        tvPrice.setTextSize(30f);
                    }else if(lenth == 4){
                        tvPrice.setTextSize(24f);
                    } else {
                        tvPrice.setTextSize(24f);
                    }
                } else {//为小数
                    // Fractional amounts keep Java's double formatting. For example, 12.5 (4
                    // characters) stays at 30sp while 99.99 (5 characters) drops to 20sp to fit.
                    priceStr = String.valueOf(mon);
                    int lenth = priceStr.length();
                    if (lenth <= 3) {
                        tvPrice.setTextSize(30f);
                    }else if(lenth == 4){
                        tvPrice.setTextSize(30f);
                    } else {
                        tvPrice.setTextSize(20f);
                    }
                }
                tvPrice.setText(priceStr);



                helper.setText(R.id.tv_org_name,item.getAppShowUseType());
                helper.setText(R.id.tv_org_name2,"发行机构："+item.getAssignOrgName());
                String startTime = item.getValidStartTime();
                // An empty date shows 未知. A longer string keeps only its first 10 characters, so a
                // 19-character date-time value is cut to its leading 10.
                if(TextUtils.isEmpty(startTime)){
                    startTime = "未知";
                }else {
                    if(startTime.length()>10){
                        startTime = startTime.substring(0,10);
                    }
                }
                String endTime = item.getValidEndTime();
                if(TextUtils.isEmpty(endTime)){
                    endTime = "未知";
                }else {
                    if(endTime.length()>10){
                        endTime = endTime.substring(0,10);
                    }
                }
                helper.setText(R.id.tv_validity_data,"有效期："+startTime+"至"+endTime);

                // With overAmount 0 nothing is left, so the button is grayed and reads 已领取 if the
                // user already holds one, or 领取完毕 otherwise. No click listener is registered in
                // this case.
                if (item.getOverAmount()==0) {
                    if(item.getIsHasReceive()==0){
                        helper.setText(R.id.tv_use,"领取完毕");
                    }else {
                        helper.setText(R.id.tv_use,"已领取");
                    }
                    tvUse.setBackgroundResource(R.drawable.shape_gray);
                    tvUse.setTextColor(APPUtil.getColor(mContext,R.color.text_color_999));
                } else {
                    // With stock left, an unclaimed coupon offers 立即领取. A claimed one offers 继续领取
                    // unless isReceiveOver is 1, which grays it like the sold-out case. Only the
                    // two offer branches register the tv_use click.
                    if(item.getIsHasReceive()==0){//是否已领取  0未领取  非0已领取
                        helper.setText(R.id.tv_use,"立即领取");
                        helper.addOnClickListener(R.id.tv_use);
                    }else {
                        //isReceiveOver     1已领完
                        if(item.getIsReceiveOver()==1){
                            helper.setText(R.id.tv_use,"领取完毕");
                            tvUse.setBackgroundResource(R.drawable.shape_gray);
                            tvUse.setTextColor(APPUtil.getColor(mContext,R.color.text_color_999));
                        }else {
                            helper.setText(R.id.tv_use,"继续领取");
                            helper.addOnClickListener(R.id.tv_use);
                        }
                    }
                }
            }

        };
        APPUtil.onBindEmptyView(mActivity,mListAdapter);
        mRecyclerView.setLayoutManager(new LinearManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity,R.color.gray_bg_t));

        // isDoubleClick drops rapid repeat taps so one press sends at most one claim. The handler
        // repeats the overAmount, isHasReceive and isReceiveOver checks from convert, so only rows
        // shown as claimable send receiveCoupon with the coupon id.
        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (APPUtil.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.tv_use) {
                 CouponBean.TcouponBean bean = (CouponBean.TcouponBean) adapter.getData().get(position);
                 if(bean.getOverAmount()==0){//不可点击
                 }else {
                     if(bean.getIsHasReceive()==0) {
                         getP().receiveCoupon(bean.getId());
                     }else{
                         if(bean.getIsReceiveOver()==1){//已领完，点击无反应
                         }else {
                             getP().receiveCoupon(bean.getId());
                         }
                     }
                 }

            }
        });

        // Pulling down restarts from the first page; reaching the bottom asks for the next page
        // with isFresh false.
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
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
    }
    @Override
    public void initData(Bundle bundle) {
        function = getArguments().getInt("function", 0);
        source = getArguments().getInt("source", 0);
        refreshData(true);

    }

    /**
     * Single entry point for loading. isFresh tells the presenter whether to start over or
     * continue paging with the same source and function.
     */
    protected void refreshData(boolean isFresh) {
        getP().loadData(source,function,isFresh);
    }

    /**
     * On a fresh load the old rows are dropped and no-more-data is reset, so load-more works again
     * after an earlier end.
     */
    public void fillData(CouponResultAllBean bean, boolean isFresh) {
        if(isFresh){
            list.clear();
            refresh.setNoMoreData(false);
        }
        // A null bean, null list or empty page leaves the rows as they were and shows the
        // 没有查询到相关信息 toast.
        if(bean!=null&&bean.getList()!=null&&bean.getList().size()>0){
            list.addAll(bean.getList());
        }else {
            ToastUtils.showLong(mActivity,"没有查询到相关信息！");
        }
        // Paging stops when there are no rows at all or the collected rows reach the server total.
        // For example, a total of 25 in pages of 10 ends after the third page (25 >= 25); with a
        // null bean only the empty check can stop it.
        if (list.size() == 0 || (bean!=null && list.size() >= bean.getTotal())) {
            mListAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes both the refresh and load-more animations after 1 ms, whichever is running; the
     * null check covers calls made before bindUI.
     */
    public void endRefreshList(){
        if(refresh==null)return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}

/*
 * Shows the user's own coupons for one tab as a paged, pull-to-refresh list, where an item tap
 * explains how to use a coupon. newInstance stores the tab's function value in the arguments, and
 * initData reads it and loads the first page. fillData appends each page of CouponBean rows, each
 * of which wraps its coupon details in getTcoupon. Pull-to-refresh and load-more both go through
 * refreshData, which sends function plus one to the presenter. Only the function 0 tab reacts to
 * claim events and has clickable rows; other tabs draw their rows grayed out.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.widget.view.SlantedTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.medstore.present.MedStoreCouponFragmentMyPresent;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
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
public class MedStoreCouponMineFragment extends XLazyFragment<MedStoreCouponFragmentMyPresent> {
    BaseAdapter mListAdapter;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    /**
     * Rows backing the adapter; cleared on a fresh load and appended to for later pages.
     */
    List<CouponBean> list = new ArrayList<>();
    /**
     * Tab selector read from the arguments in initData. A value of 0 gets clickable rows that
     * refresh on claim events; any other value grays the rows out.
     */
    int function = 0;

    public static MedStoreCouponMineFragment newInstance(int function) {
        MedStoreCouponMineFragment fragment = new MedStoreCouponMineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int code = eventCenter.getEventCode();
            if(code== C.CODE.RECEIVE_COUPON_SUCCESS){
                // A newly claimed coupon only concerns the function 0 list. autoRefresh runs the
                // refresh animation and fires the OnRefreshListener set in bindEvent, which
                // reloads from the first page.
                if(function == 0) {
                    if (refresh != null) {
                        refresh.autoRefresh();
                    }
                }
            }else {

            }

        }
    }

    @Override
    public MedStoreCouponFragmentMyPresent newP() {
        return new MedStoreCouponFragmentMyPresent();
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
        // Rows are restyled in full on every bind, so recycled holders do not keep a previous
        // row's colors or text.
        mListAdapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_medstore_coupon_list, list) {
            @Override
            protected void convert(OrderListViewHolder helper, CouponBean item) {
                TextView tvUse = helper.getView(R.id.tv_use);
                tvUse.setText("立即使用");
                SlantedTextView stvType = helper.getView(R.id.stv_type);
                View vBg = helper.getView(R.id.v_bg);

                vBg.setBackgroundResource(R.drawable.bg_shape_blue);
                tvUse.setBackgroundResource(R.drawable.bg_shape_white_blue_stock25);
                tvUse.setTextColor(APPUtil.getColor(mContext,R.color.blue_bg_t));
                // setColorBackground is given resolved colors here, as in the store fragment.
                stvType.setColorBackground(APPUtil.getColor(mContext,R.color.blue_bg_t));
                String type = "商家券";
                // Here only assignOrgId 1 marks a platform coupon. Its corner label takes
                // bg_color_main, while the button text takes text_color_main.
                if(item.getTcoupon().getAssignOrgId()==1){
                    vBg.setBackgroundResource(R.drawable.bg_shape_main_color5);
                    tvUse.setBackgroundResource(R.drawable.bg_shape_white_main_color_stroke);
                    tvUse.setTextColor(APPUtil.getColor(mContext,R.color.text_color_main));
                    stvType.setColorBackground(APPUtil.getColor(mContext,R.color.bg_color_main));
                    type = "平台券";
                }
                stvType.setText(type);
                helper.setText(R.id.tv_use_tips,item.getTcoupon().getName());

                TextView tvPrice = helper.getView(R.id.tv_price);
                double mon = item.getTcoupon().getAmount();
                String priceStr;
                // Amounts are formatted the same way as in the store list. For example, 20.0 shows
                // as 20 at 30sp, 1500.0 as 1500 at 24sp, 8.88 (4 characters) at 30sp and 10.55 (5
                // characters) at 20sp.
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



                helper.setText(R.id.tv_org_name,item.getTcoupon().getAppShowUseType());
                helper.setText(R.id.tv_org_name2,"发行机构："+item.getTcoupon().getAssignOrgName());
                String startTime = item.getTcoupon().getValidStartTime();
                // For receiveType 4, the start and end dates come from the outer CouponBean
                // (getBeginTime and getFinishTime) instead of the wrapped coupon's valid times.
                if(item.getReceiveType()==4) {
                    startTime = item.getBeginTime();
                }
                // Empty dates read 未知; anything longer than 10 characters is cut to its first 10.
                if(TextUtils.isEmpty(startTime)){
                    startTime = "未知";
                }else {
                    if(startTime.length()>10){
                        startTime = startTime.substring(0,10);
                    }
                }
                String endTime = item.getTcoupon().getValidEndTime();
                if(item.getReceiveType()==4) {
                    endTime = item.getFinishTime();
                }
                if(TextUtils.isEmpty(endTime)){
                    endTime = "未知";
                }else {
                    if(endTime.length()>10){
                        endTime = endTime.substring(0,10);
                    }
                }
                helper.setText(R.id.tv_validity_data,"有效期："+startTime+"至"+endTime);

                // function 0 rows make the whole card (cl_content) clickable. Other tabs get no
                // listener and have the background and button repainted gray over the colors
                // chosen above, while the corner label keeps its color.
                if(function == 0){
                    helper.addOnClickListener(R.id.cl_content);
                }else {
                    View v = helper.getView(R.id.v_bg);
                    View v2 = helper.getView(R.id.tv_use);
                    v.setBackgroundResource(R.color.gray_white);
                    v2.setBackgroundResource(R.drawable.shape_gray);
                }
            }

        };
        APPUtil.onBindEmptyView(mActivity,mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity,R.color.gray_bg_t));

        // Tapping a card shows a 使用方法 dialog telling the user to buy matching goods in the
        // relevant section. Confirming closes the dialog and finishes the host activity.
        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cl_content) {
                APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    }
                }).show();
            }
        });

        // Pulling down reloads from the first page; load-more fetches the next page.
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
        refreshData(true);

    }

    /**
     * The presenter receives function + 1, so tab 0 is requested as 1 and tab 1 as 2.
     */
    protected void refreshData(boolean isFresh) {
        getP().loadData(function+1,isFresh);
    }

    /**
     * A fresh load clears the rows and turns load-more back on.
     */
    public void fillData(CouponResultBean bean, boolean isFresh) {
        if(isFresh){
            list.clear();
            refresh.setNoMoreData(false);
        }
        // Only a null bean or null list shows the toast; an empty but non-null page adds nothing
        // and shows no message.
        if(bean!=null&&bean.getList()!=null){
            list.addAll(bean.getList());
        }else {
            ToastUtils.showLong(mActivity,"没有查询到相关信息！");
        }
        // Paging stops once the rows are empty or reach getTotal, for example 12 rows against a
        // total of 12. A null bean leaves only the empty check.
        if (list.size() == 0 || (bean!=null && list.size() >= bean.getTotal())) {
            mListAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Ends whichever refresh or load-more animation is running after 1 ms, and returns early if
     * bindUI has not yet found the layout.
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

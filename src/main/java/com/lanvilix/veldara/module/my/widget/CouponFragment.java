/*
 * Fragment that shows a paged, pull-to-refresh list of coupons for one of three modes, chosen by
 * the "function" argument. initData reads the mode, sends an analytics code for that mode and asks
 * the presenter for the first page. Refresh and load-more gestures both go through refreshData.
 * Results come back through the public fillData and endRefreshList methods. Each card is styled as
 * a platform or merchant coupon and then changed for the mode: modes 1 and 2 hide the use button
 * and show a status image. bindUI must run before bindEvent, because bindEvent uses the views that
 * bindUI looks up.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.my.present.CouponFragmentPresent;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends XLazyFragment<CouponFragmentPresent> {
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    List<CouponBean> list = new ArrayList<>();
    SmartRefreshLayout refresh;//刷新插件
    /**
     * Mode is 0, 1 or 2. It stays 0 until initData reads the argument, and convert reads it every
     * time a card is bound.
     */
    int function = 0;

    /**
     * The mode is stored in the arguments Bundle, so it survives when the fragment is recreated.
     */
    public static CouponFragment newInstance(int function) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.RECEIVE_COUPON_SUCCESS) {
                // Only the mode-0 list reloads when a coupon is received. The null check covers an
                // event that arrives before bindUI or after the views are gone.
                if (function == 0) {
                    if (refresh != null)
                        refresh.autoRefresh();
                }
            }
        }
    }

    @Override
    public CouponFragmentPresent newP() {
        return new CouponFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mListAdapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_medstore_coupon_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, CouponBean item) {
                TextView tv_use = helper.getView(R.id.tv_use);
                // Every bind first resets the card to the merchant look and a visible use button.
                // Recycled views can carry the platform or status styling from a previous coupon,
                // so this reset is needed.
                tv_use.setVisibility(View.VISIBLE);
                tv_use.setText("立即使用");
                SlantedTextView stv_type = helper.getView(R.id.stv_type);
                helper.getView(R.id.v_bg).setBackgroundResource(R.drawable.bg_shape_blue);
                tv_use.setBackgroundResource(R.drawable.bg_shape_white_blue_stock25);
                tv_use.setTextColor(APPUtil.getColor(mContext, R.color.blue_bg_t));
                stv_type.setColorBackground(APPUtil.getColor(mContext, R.color.blue_bg_t));
                String text = "商家券";
                // An assignOrgId of exactly 1 switches the label and the colour set to the
                // platform variant. Any other id keeps the merchant defaults.
                if (item.getTcoupon().getAssignOrgId() == 1) {
                    text = "平台券";
                    helper.getView(R.id.v_bg).setBackgroundResource(R.drawable.bg_shape_main_color5);
                    tv_use.setBackgroundResource(R.drawable.bg_shape_white_main_color_stroke);
                    tv_use.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
                    stv_type.setColorBackground(APPUtil.getColor(mContext, R.color.text_color_main));
                }
                stv_type.setText(text);
                helper.setText(R.id.tv_use_tips, item.getTcoupon().getName());
                TextView tv_price = helper.getView(R.id.tv_price);
                String amount;
                //判断是否是整数
                double a = item.getTcoupon().getAmount();
                // A remainder of zero means a whole amount, which is shown without a decimal part.
                double b = a % 1;
                if (b == 0) {
                    amount = String.valueOf((int) item.getTcoupon().getAmount());
                    int length = amount.length();
                    // Whole amounts with up to three digits use size 30, and longer ones use 24.
                    // For example, 100.0 becomes "100" (length 3, size 30) and 1000.0 becomes
                    // "1000" (length 4, size 24).
                    if (length <= 2) {
                        tv_price.setTextSize(30);
                    } else if (length == 3) {
                        tv_price.setTextSize(30);
                    } else if (length == 4) {
                        tv_price.setTextSize(24);
                    } else {
                        tv_price.setTextSize(24);
                    }
                } else {
                    amount = String.valueOf(item.getTcoupon().getAmount());
                    int length = amount.length();
                    // Here the length includes the decimal point. For example, "12.5" has length 4
                    // and gets size 30, while "123.5" has length 5 and gets size 20.
                    if (length <= 3) {
                        tv_price.setTextSize(30);
                    } else if (length == 4) {
                        tv_price.setTextSize(30);
                    } else {
                        tv_price.setTextSize(20);
                    }
                }
                tv_price.setText(amount);
                helper.setText(R.id.tv_org_name, item.getTcoupon().getAppShowUseType());
                helper.setText(R.id.tv_org_name2, "发行机构：" + item.getTcoupon().getAssignOrgName());
                // A missing start or end time is shown as "未知". A longer value keeps only its
                // first ten characters.
                String start = "未知";
                if (!TextUtils.isEmpty(item.getTcoupon().getValidStartTime())) {
                    start = item.getTcoupon().getValidStartTime();
                    if (start.length() > 10) {
                        start = start.substring(0, 10);
                    }
                }
                String end = "未知";
                if (!TextUtils.isEmpty(item.getTcoupon().getValidEndTime())) {
                    end = item.getTcoupon().getValidEndTime();
                    if (end.length() > 10) {
                        end = end.substring(0, 10);
                    }
                }
                helper.setText(R.id.tv_validity_data, "有效期：" + start + "至" + end);
                ImageView iv_coupon_states = helper.getView(R.id.iv_coupon_states);
                // Mode 0 keeps the styling set above. Modes 1 and 2 differ only in which status
                // image they show, and both grey out the background and the type tag.
                if (function == 0) {
                } else if (function == 1) {
                    tv_use.setVisibility(View.GONE);
                    iv_coupon_states.setVisibility(View.VISIBLE);
                    iv_coupon_states.setImageResource(R.drawable.ic_coupon_used);
                    helper.getView(R.id.v_bg).setBackgroundResource(R.drawable.bg_shape_gray_a6acb4_5);
                    stv_type.setColorBackground(APPUtil.getColor(mContext, R.color.gray_A6ACB4));
                } else if (function == 2) {
                    tv_use.setVisibility(View.GONE);
                    iv_coupon_states.setVisibility(View.VISIBLE);
                    iv_coupon_states.setImageResource(R.drawable.ic_coupon_stale_dated);
                    helper.getView(R.id.v_bg).setBackgroundResource(R.drawable.bg_shape_gray_a6acb4_5);
                    stv_type.setColorBackground(APPUtil.getColor(mContext, R.color.gray_A6ACB4));
                }
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    // Tapping a card opens a confirmation dialog. Its positive button dismisses
                    // the dialog and closes the host activity.
                    APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    }).show();
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        // Auto load-more asks for the next page when the list reaches its end. onLoadMore then
        // calls refreshData(false), which appends to the list.
        refresh.setEnableAutoLoadMore(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The mode has to be read before refreshData, because the request is built from it.
        function = getArguments().getInt("function", 0);
        refreshData(true);
        if (function == 0) {
            APPUtil.buriedPoint("201603500", mActivity);
        } else if (function == 1) {
            APPUtil.buriedPoint("201603600", mActivity);
        } else if (function == 2) {
            APPUtil.buriedPoint("201603700", mActivity);
        }
    }

    protected void refreshData(final boolean isRefresh) {
        // The presenter takes a 1-based status value, so mode 0 requests 1 and mode 2 requests 3.
        // isRefresh tells fillData whether to replace the list or append to it.
        getP().loadData(function + 1, isRefresh);
    }

    public void fillData(CouponResultBean data, boolean isrefresh) {
        // A refresh empties the list and clears the no-more-data flag, so load-more works again
        // after an earlier page had ended it.
        if (isrefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            list.addAll(data.getList());
        } else {
            // The toast also appears when a load-more returns an empty page, not only when the
            // first load finds nothing.
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
        // A missing reply also ends paging.
        if (list.size() == 0 || data == null || list.size() >= data.getTotal()) {
            // Paging stops once the accumulated count reaches the server total. For example, with
            // a total of 25, pages of 10, 10 and 5 bring the list to 25, so loading stops.
            mListAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 结束刷新和加载
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Both indicators are closed with a 1 ms delay, whichever of the two started. The null
        // guard covers a call made before bindUI or after the views are released.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

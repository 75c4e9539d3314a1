/*
 * Lists the user's shop orders for one tab, chosen by the function argument, with an optional
 * keyword filter, pull-to-refresh and load-more. refreshData sends function and keyWord to
 * ShopOrderPresent. The public fillData and endRefreshList take each page and stop the indicators.
 * Each row decides which action buttons to show from its order status, refund status and delivery
 * time. The click handler then reads those labels back to choose between paying, refund screens,
 * logistics, confirming receipt and deleting. Confirming receipt and deleting call HttpUtils
 * directly and update the row locally, while EventBus refund and keyword events reload the whole
 * list.
 */
package com.lanvilix.veldara.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.activity.CheckstandActivity;
import com.lanvilix.veldara.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.veldara.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.veldara.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.veldara.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.present.ShopOrderPresent;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商城订单
 */
public class ShopOrderFragment extends XLazyFragment<ShopOrderPresent> {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;

    SmartRefreshLayout refresh;

    List<OrderResultBean.ListBean> list = new ArrayList<>();
    /**
     * Tab filter read from the arguments in initData; it is passed to the presenter on every load.
     */
    int function = 0;
    /**
     * Null means no keyword filter; set by the search event, where an empty string is turned back
     * into null.
     */
    String keyWord = null;
    Handler mHandler;

    /**
     * Keeps the tab in the fragment arguments, so initData can read it back with getArguments()
     * when the fragment is recreated.
     */
    public static ShopOrderFragment getInstance(int function) {
        ShopOrderFragment fragment = new ShopOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || mActivity == null) return;

        // After a refund the list reloads through the application's handler 300 ms later; the
        // refresh null check covers a view that is already gone by then.
        if (eventCenter.getEventCode() == C.CODE.SHOP_ORDER_REFUND_SUCCESS) {
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refresh == null) return;
                    refresh.autoRefresh();
                }
            }, 300L);
        } else if (eventCenter.getEventCode() == C.CODE.SHOP_ORDER_KEYWORK_SEARCH) {
            //按关键字搜索
            keyWord = (String) eventCenter.getData();
            if (TextUtils.isEmpty(keyWord)) {
                keyWord = null;
            }
            if (refresh == null) return;
            // autoRefresh fires onRefresh, so refreshData(true) reloads the first page with the
            // new keyWord and fillData clears the old rows.
            refresh.autoRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //关闭懒加载
        isLazyEnable = false;

        // The lazy-loading flag is turned off before this super call, so it is already false while
        // the base class creates the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ShopOrderPresent newP() {
        return new ShopOrderPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        mListAdapter = new BaseAdapter<OrderResultBean.ListBean, OrderListViewHolder>(R.layout.item_shop_order_list, list) {
            @Override
            protected void convert(OrderListViewHolder holder, OrderResultBean.ListBean listBean) {
                // Every bind resets the four buttons to the unpaid layout ("去付款", "删除订单", confirm
                // hidden); the status checks below only change that default.
                TextView tv_empty = holder.getView(R.id.tv_empty);
                TextView tv_to_pay = holder.getView(R.id.tv_to_pay);
                TextView tv_delete = holder.getView(R.id.tv_delete);
                TextView tv_confirm = holder.getView(R.id.tv_confirm);
                holder.setText(R.id.tv_to_pay, "去付款");
                holder.setText(R.id.tv_delete, "删除订单");
                tv_to_pay.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);


                // Statuses 1, 3 and 4 or higher hide pay, delete and tv_empty. Status 2 relabels
                // delete as logistics and shows confirm. Any other status keeps pay and delete.
                if (listBean.getOrderStatus() == 3 || listBean.getOrderStatus() == 1 || listBean.getOrderStatus() >= 4) {
                    tv_to_pay.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.GONE);
                } else if (listBean.getOrderStatus() == 2) {
                    holder.setText(R.id.tv_delete, "物流详情");
                    tv_to_pay.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.VISIBLE);
                }

                // Whole-order refund reuses the pay button; it is offered only while no refund
                // exists and the order is status 1, or status 2 or 3 within the delivery window.
                if (listBean.getRefundStatus() == 0) {
                    if (listBean.getOrderStatus() == 1) {
                        tv_to_pay.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_to_pay, "整单退款");
                        //积分支付或者只有一件商品
                        if (listBean.getIsIntegralPay() == 1 || (listBean.getTorderDetails() != null && listBean.getTorderDetails().size() == 1)) {
                            // Point-paid orders and single-item orders never show the whole-order
                            // refund button.
                            tv_to_pay.setVisibility(View.GONE);
                        }
                    } else {
                        //发货后13天内
                        if (listBean.getOrderStatus() == 3 || listBean.getOrderStatus() == 2) {
                            if (!TextUtils.isEmpty(listBean.getDeliveTime())) {
                                // The window is delivery time plus 13 × 24 × 60 × 60 × 1000 =
                                // 1,123,200,000 ms, so an order delivered at 10:00 on one day
                                // keeps the button until 10:00 thirteen days later.
                                long deliveTime = DateUtil.string2Date(listBean.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime() + 13L * 24L * 60L * 60L * 1000L;
                                if (System.currentTimeMillis() < deliveTime) {
                                    tv_to_pay.setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_to_pay, "整单退款");
                                    //积分支付或者只有一件商品
                                    if (listBean.getIsIntegralPay() == 1 || (listBean.getTorderDetails() != null && listBean.getTorderDetails().size() == 1)) {
                                        tv_to_pay.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With an existing refund, the same button shows "退款进程" only when refundStatus
                    // is 1 and refundType is 2; otherwise it keeps what the order status set.
                    if (listBean.getRefundStatus() == 1 && listBean.getRefundType() == 2) {
                        tv_to_pay.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_to_pay, "退款进程");
                    }
                }

                // All four views report clicks through the adapter's item-child listener, whatever
                // their current label.
                holder.addOnClickListener(R.id.tv_to_pay);
                holder.addOnClickListener(R.id.tv_delete);
                holder.addOnClickListener(R.id.tv_confirm);
                holder.addOnClickListener(R.id.item_root);

                RecyclerView rv_goods = holder.getView(R.id.rv_goods);
                if (listBean.getTorderDetails() != null && listBean.getTorderDetails().size() > 0) {
                    rv_goods.setVisibility(View.VISIBLE);
                    // The nested goods list uses the holder's own adapter; setOrderData is called
                    // before setData so the holder has the order when its items arrive.
                    rv_goods.setAdapter(holder.getTAdapter());

                    LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                        //子项宽度撑满、高度自适应
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            // Nested items fill the row's width and take their content's height.
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    manager.setOrientation(OrientationHelper.VERTICAL);//设置为垂直
                    rv_goods.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
                    rv_goods.setLayoutManager(manager);

                    holder.setOrderData(listBean);
                    holder.setData(listBean.getTorderDetails());
                } else {
                    // Orders without detail lines hide the goods list.
                    rv_goods.setVisibility(View.GONE);
                }
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mActivity, R.color.gray_bg_t)));

        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is looked up once at tap time and shared by every branch below.
                OrderResultBean.ListBean listBean = (OrderResultBean.ListBean) mListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        APPUtil.getConfirmDialog(mActivity, "确认收货", "您购买的商品都收到了吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    orderConfirmReceipt(position);
                                }
                            }
                        }).show();
                        break;
                    //去付款 -> "整单退款" && "退款进程"
                    case R.id.tv_to_pay:
                        TextView textView = (TextView) view;
                        // The action depends on the label convert wrote, so these strings must
                        // stay identical to the ones set there.
                        if ("去付款".equals(textView.getText().toString())) {
                            toPay(position);
                        } else if ("整单退款".equals(textView.getText().toString())) {
                            SelectRefundTypeActivity.open(mActivity, listBean, 2, -1);
                        } else if ("退款进程".equals(textView.getText().toString())) {
                            // Refund progress opens for the first detail line's id.
                            ShopOrderRefundStatusActivity.open(mActivity, listBean.getTorderDetails().get(0).getId());
                        }
                        break;
                    //删除订单 -> "物流详情"
                    case R.id.tv_delete:
                        // Status 2 is the only case where this button reads "物流详情"; for other
                        // statuses it is the delete button.
                        if (listBean.getOrderStatus() == 2) {//物流进度
                            LogisticsInfoActivity.opan(mActivity, listBean);
                        } else {
                            APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这条订单吗？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        delete(position);
                                    }
                                }
                            }).show();
                        }
                        break;
                    case R.id.item_root:
                        ShopOrderDetailAcitivity.open(view.getContext(), listBean);
                        break;
                }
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
        refresh.setEnableAutoLoadMore(true);
    }

    private void toPay(int position) {//去付款
        // Opens checkout with the order itself; the remaining arguments are null or 0.0.
        CheckstandActivity.opan(mActivity, (OrderResultBean.ListBean) mListAdapter.getItem(position), null, 0.0, null);
    }

    private void orderConfirmReceipt(int position) {
        OrderResultBean.ListBean listBean = (OrderResultBean.ListBean) mListAdapter.getItem(position);
        HttpUtils.getInstance().orderConfirmReceipt(listBean.getOrderNo(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the string "true" counts as success. The row is set to status 3 and rebound
                // without reloading, so confirm disappears, and whole-order refund may appear if
                // the 13-day window is still open.
                if ("true".equals(result)) {
                    listBean.setOrderStatus(3);
                    mListAdapter.notifyItemChanged(position);
                    ToastUtils.showLong(mActivity, "确认收货成功！");

                }
            }
        });

    }

    /**
     * 删除（取消订单）
     *
     * @param position
     */
    private void delete(int position) {
        OrderResultBean.ListBean listBean = (OrderResultBean.ListBean) mListAdapter.getItem(position);
        HttpUtils.getInstance().cancelShopOrder(listBean.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String orderBeans) {
                if ("true".equals(orderBeans)) {
                    // A successful cancel removes the row from the adapter's data without asking
                    // the server for the list again.
                    mListAdapter.remove(position);
                    ToastUtils.showLong(mActivity, "删除成功！");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This handler is what refreshList posts to, so refreshList depends on initData having
        // run.
        mHandler = new Handler();

        // A missing argument falls back to tab 0.
        function = getArguments().getInt("function", 0);

        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        // Both the tab and the current keyword are sent on every page, so a search stays in force
        // across load-more calls.
        getP().loadData(function, keyWord, isRefresh);
    }

    /**
     * 页面加载时、下拉刷新、上拉加载都在这里处理
     *
     * @param result
     * @param isRefresh
     */
    public void fillData(OrderResultBean result, boolean isRefresh) {
        // A refresh drops the old rows and turns load-more back on before the new page is
        // appended.
        if (isRefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }

        if (result != null && result.getList() != null && result.getList().size() > 0) {
            list.addAll(result.getList());
        }

        // Once the list is non-empty, result.getTotal() is read only when result is present. An
        // empty list always ends paging.
        if (list.size() == 0 || (result != null && list.size() >= result.getTotal())) {//如果请求总数 = 或者 大于 预期数量请求，终止加载更多
            // Paging ends when nothing is loaded or the held count reaches the total: with a total
            // of 25 and pages of 10, the third page brings the list to 25 and stops further loads.
            mListAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }

        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 结束下拉刷新与上拉加载
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds; both calls are made because this method ends
        // whichever gesture is in progress.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 延迟刷新订单列表
     */
    public void refreshList() {
        // The 300 ms delay is posted on mHandler, and autoRefresh then reloads the first page
        // through onRefresh.
        if (refresh == null) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh();
            }
        }, 300L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Adds nothing to the base handling of returned results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useEventBus() {
        // Returning true registers this fragment with EventBus, which is what delivers the refund
        // and keyword events to onEventMainThread.
        return true;
    }
}

/*
 * Shows one tab of the user's store orders filtered by state, with cancel, pay, confirm-receipt
 * and detail actions on each row. Loading goes through MedStoreOrderMineFragmentPresent:
 * refreshData passes the tab state and refresh flag to getP().loadData. Results come back through
 * the public fillData, removeListData and endRefreshList, which edit the list shared with
 * mListAdapter and finish the refresh layout. Cancel and confirm ask for confirmation first, and
 * the EventBus codes checked in onEventMainThread start an automatic refresh.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCheckstandActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderDetailAcitivity;
import com.lanvilix.veldara.module.medstore.adapter.StoreOrderViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderListResultBean;
import com.lanvilix.veldara.module.medstore.present.MedStoreOrderMineFragmentPresent;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的药优选订单，一个页签一种状态：0全部，1待付款，2待发货，3待收货，4待评价
 */
public class MedStoreOrderMineFragment extends XLazyFragment<MedStoreOrderMineFragmentPresent> {

    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    List<MedStoreOrderListResultBean.ListBean> list = new ArrayList<>();
    /**
     * The tab state from the arguments; it stays 0 until initData reads it.
     */
    int state = 0;

    /**
     * The state goes into the arguments so that initData can read it back.
     */
    public static MedStoreOrderMineFragment newInstance(int state) {
        MedStoreOrderMineFragment fragment = new MedStoreOrderMineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MedStoreOrderMineFragmentPresent newP() {
        return new MedStoreOrderMineFragmentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_order_mine;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refresh = rootView.findViewById(R.id.refresh);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter is built in bindEvent, after bindUI has found the views, and wraps list
        // directly, so every list edit needs a matching notify, or a remove through the adapter.
        mListAdapter = new BaseAdapter<MedStoreOrderListResultBean.ListBean, StoreOrderViewHolder>(R.layout.item_medstore_order_mine, list) {
            @Override
            protected void convert(StoreOrderViewHolder holder, MedStoreOrderListResultBean.ListBean item) {
                holder.setText(R.id.tv_order_no, "订单号：" + item.getOrderNo());
                holder.setText(R.id.tv_state, item.getAppShowState());
                holder.setText(R.id.tv_total, "合计：￥" + item.getTotalAmount());
                // 待付款可取消、去支付；待收货可确认收货
                holder.setVisible(R.id.tv_cancel, "UN_PAY".equals(item.getCompositiveState()));
                holder.setVisible(R.id.tv_pay, "UN_PAY".equals(item.getCompositiveState()));
                // The buttons follow getCompositiveState: UN_PAY shows cancel and pay, SEND shows
                // confirm, and any other state shows none.
                holder.setVisible(R.id.tv_confirm, "SEND".equals(item.getCompositiveState()));
                // Child clicks are registered on every bind, so the single listener below receives
                // them by view id.
                holder.addOnClickListener(R.id.tv_cancel);
                holder.addOnClickListener(R.id.tv_pay);
                holder.addOnClickListener(R.id.tv_confirm);
                holder.addOnClickListener(R.id.item_root);
                // Each row carries its own goods list; the holder's adapter is attached here and
                // filled by setOrderData.
                RecyclerView rv_goods = holder.getView(R.id.rv_goods);
                rv_goods.setLayoutManager(new LinearLayoutManager(mContext));
                rv_goods.setAdapter(holder.getTAdapter());
                holder.setOrderData(item);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores repeated taps within the double-click window, so one press cannot open
                // two dialogs or screens.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // bean and position are captured now and used again when the dialog is confirmed,
                // when the list may already have changed.
                MedStoreOrderListResultBean.ListBean bean = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        APPUtil.getConfirmDialog(mActivity, "温馨提示", "确定取消该订单吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // The presenter receives the row position so that a successful
                                    // cancel can remove just that row through removeListData.
                                    getP().cancleStoreOrder(bean.getOrderNo(), position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_pay:
                        MedStoreCheckstandActivity.opan(mActivity, bean);
                        break;
                    case R.id.tv_confirm:
                        APPUtil.getConfirmDialog(mActivity, "温馨提示", "确认已收到货物吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    getP().confirmReceipt(bean.getOrderNo(), position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.item_root:
                        MedStoreOrderDetailAcitivity.open(mActivity, bean);
                        break;
                }
            }
        });
        // Shows APPUtil's empty view when the list has no rows.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);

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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0, all orders, when the argument is absent.
        state = getArguments().getInt("state", 0);
        refreshData(true);
    }

    /**
     * true reloads from the first page and false asks for the next; this fragment keeps no page
     * number of its own.
     */
    protected void refreshData(boolean isRefresh) {
        getP().loadData(state, isRefresh);
    }

    public void fillData(MedStoreOrderListResultBean result, boolean isRefresh) {
        // A refresh drops the old rows and re-enables load-more after an earlier end.
        if (isRefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }
        if (result != null && result.getList() != null) {
            list.addAll(result.getList());
        }
        // Ends both BaseQuickAdapter's and SmartRefreshLayout's load-more on an empty list, a null
        // page, or once the rows reach the total. With a total of 12 and 10 rows loaded, a next
        // page of 2 brings the count to 12 and loading stops.
        if (list.isEmpty() || result == null || list.size() >= result.getTotal()) {
            mListAdapter.loadMoreEnd();
            refresh.finishLoadMoreWithNoMoreData();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 取消或确认收货成功后移除该行
     */
    public void removeListData(int pos) {
        // Out-of-range positions are ignored, so a position that is stale after a refresh cannot
        // throw; remove also updates list and notifies the adapter.
        if (pos >= 0 && pos < list.size()) {
            mListAdapter.remove(pos);
        }
    }

    public void endRefreshList() {
        // Skips the finish calls when the views are not bound yet; the argument is the delay in
        // milliseconds.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || refresh == null) return;
        // 支付、评价等完成后（652 支付成功，696 订单状态变更）刷新
        if (eventCenter.getEventCode() == 652 || eventCenter.getEventCode() == C.CODE.MEDSTORE_ORDER_NOPAY_TIME_END) {
            // autoRefresh fires the refresh listener, which reloads this tab from the first page.
            refresh.autoRefresh();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

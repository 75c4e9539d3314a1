/*
 * Lists orders for one tab in one of two modes, chosen by UserDataUtils.isDoctorOnline():
 * shared-pharmacy orders in list1 (built by initRv1) or reception orders in list (built by
 * initRv). bindEvent builds the adapter and the refresh listeners. initData then reads the
 * "function" argument, creates a loading dialog, requests the first page and, for some tabs, the
 * express companies. refreshData sends each load to refreshShareRoomData or loadData by the same
 * mode check, and the matching fill method appends the page, posts the total as event 557 for one
 * tab and ends paging at the total. Event 539 reloads from the first page.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.visitsonline.OnlineOrderDetail2Acitivity;
import com.lanvilix.veldara.module.visitsonline.OnlineOrderDetailAcitivity;
import com.lanvilix.veldara.module.visitsonline.present.DeliverOrderPresent;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineSelectExpressBottomPopup;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XLazyFragment;

public class DeliverOrderFragment extends XLazyFragment<DeliverOrderPresent> {
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * Rows for the reception-order mode, bound to the adapter built in initRv.
     */
    List<ReceptionRootBean.ListBean> list = new ArrayList<>();
    /**
     * Rows for the shared-pharmacy mode; only one of list and list1 is bound to the adapter,
     * depending on the mode chosen in bindEvent.
     */
    List<SharmacyOrderListResultBean.ListBean> list1 = new ArrayList<>();
    SmartRefreshLayout refresh;
    /**
     * Created on the first ship tap and reused after that, so its click listener is set only once.
     */
    OnlineSelectExpressBottomPopup selectBottomPopup;
    int function = 0;
    /**
     * Filled by fillExpressData. It stays empty on tabs that never call loadExpressData, and then
     * the ship popup does not open.
     */
    List<TypeInfo> expressList = new ArrayList<>();
    /**
     * Created in initData; showLoading and hideLoading use it without a null check, so they must
     * not run before initData.
     */
    MaterialDialog loadingDialog;


    public static DeliverOrderFragment getInstance(int status) {
        final DeliverOrderFragment fragment = new DeliverOrderFragment();
        final Bundle args = new Bundle();
        args.putInt("function", status);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public DeliverOrderPresent newP() {
        return new DeliverOrderPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // refreshData repeats this check to pick its loader, so the adapter built here matches the
        // list the fill methods write only while isDoctorOnline keeps returning the same answer.
        if (UserDataUtils.getInstance().isDoctorOnline()){
            initRv1();
        }else {
            initRv();
        }
        // Runs after the adapter exists; the listeners only call refreshData.
        initRefreshView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.function = getArguments().getInt("function", 0);
        this.loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        refreshData(true);
        // Express companies are fetched for the tabs that list orders awaiting shipment
        // (0, 2, 3; 4 is 待发货 for online doctors).
        if (function == 3||function==2||function==0||function==4){
            getP().loadExpressData();
        }
    }

    /**
     * Shows the dialog created in initData.
     */
    public void showLoading(){
        loadingDialog.show();
    }
    public void hideLoading(){
        loadingDialog.dismiss();
        loadingDialog.hide();
    }
    private void initRefreshView() {
        // The layout is looked up here rather than in bindUI, so refresh stays null until
        // bindEvent runs; endRefreshList checks for that.
        refresh = getRootView().findViewById(R.id.refresh);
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
        refresh.setEnableAutoLoadMore(true);
    }
    /**
     * Binds the shared-pharmacy rows in list1. The price shown is getTotalPrice plus
     * getConsultation, formatted to two decimals by APPUtil.formatDouble; for example, 30.5 and 10
     * give 40.5 before formatting.
     */
    private void initRv1(){
        mRecyclerView = getRootView().findViewById(R.id.rv_live);
        mListAdapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(
                R.layout.item_visits_online_order, list1) {
            @Override
            protected void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean item) {

                helper.setText(R.id.tv_tips,"订单号："+item.getId());
                helper.setText(R.id.tv_name,item.getPatientName());
                helper.setText(R.id.tv_num,item.getCreateTime());
                // The tv_order_commission view receives the goods count, and the local variable
                // tv_order_commission below holds the tv_order_num view, which shows the
                // commission.
                helper.setText(R.id.tv_order_commission,"共"+item.getGoodsCount()+"件");
                helper.setText(R.id.tv_price,"￥"+APPUtil.formatDouble(item.getTotalPrice() + item.getConsultation(),2));
                helper.setText(R.id.tv_state_order,item.getOrderStatusStr());

                TextView tv_order_commission = helper.getView(R.id.tv_order_num);
                // The view is hidden first on every bind because rows are recycled; without this
                // reset, a recycled row would keep the commission of an earlier order.
                tv_order_commission.setVisibility(View.GONE);
                if (item.getCommission() > 0){
                    tv_order_commission.setVisibility(View.VISIBLE);
                    tv_order_commission.setText(String.format("订单佣金 ：￥%s", StringUtil.getString(item.getCommission())));
                }
                // Status 5 shows the ll_success block, isRem 1 shows the cancel button and status
                // 1 shows the ship button. Each branch sets both visible and gone for the same
                // recycling reason.
                if (item.getOrderStatus() == 5){
                    helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.ll_success).setVisibility(View.GONE);
                }
                if (item.getIsRem() == 1){
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                if (item.getOrderStatus() == 1){
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
                }

                // Only views registered here reach onItemChildClick; this mode also registers
                // tv_delete, which initRv does not.
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.tv_deliver_goods);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_detail);
                helper.addOnClickListener(R.id.item_content);
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so that a dialog or screen is not opened twice.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                SharmacyOrderListResultBean.ListBean item = list1.get(position);
                switch (view.getId()) {
                    case R.id.item_content:
                    case R.id.tv_detail://查看详情
                        // Opens the detail screen with the row bean itself; no request is made
                        // first.
                        OnlineOrderDetail2Acitivity.opan(mActivity,item);
                        break;

                    case R.id.iv_delete:
                    case R.id.tv_delete:
                        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个订单吗？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            ToastUtils.showLong(mActivity, "删除成功！");
                                            // The order id and the row position captured when the
                                            // tap happened go to the presenter;
                                            // onlineDeleteOrder(int) below removes a row by that
                                            // index.
                                            getP().onlineDeleteOrder(item.getId(), position);
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.tv_cancel_order://取消订单
                        APPUtil.getConfirmDialog(mActivity, "取消", "确认取消这个订单吗？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            // The row is not changed here; onlineCandelOrder()
                                            // below reloads from the first page and shows a toast.
                                            getP().onlineCandelOrder(item.getId());
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.tv_deliver_goods://发货
                        // Passes the order id so the shared popup knows which order to ship; if no
                        // express companies are loaded, the popup is not shown.
                        showSelectTypeBottomPopup("填写快递信息", expressList,item.getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Reception-order version of initRv1, bound to list. The price is getTotalMoney plus
     * getPostage and the name comes from getUserName. Detail taps ask the presenter for
     * prescription detail instead of opening a screen directly.
     */
    private void initRv(){
        mRecyclerView = getRootView().findViewById(R.id.rv_live);
        mListAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(
                R.layout.item_visits_online_order, list) {
            @Override
            protected void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {

                helper.setText(R.id.tv_tips,"订单号："+item.getId());
                helper.setText(R.id.tv_name,item.getUserName());
                helper.setText(R.id.tv_num,item.getCreateTime());
                helper.setText(R.id.tv_order_commission,"共"+item.getGoodsCount()+"件");
                helper.setText(R.id.tv_price,"￥"+APPUtil.formatDouble(item.getTotalMoney() + item.getPostage(),2));
                helper.setText(R.id.tv_state_order,item.getOrderStatusStr());

                TextView tv_order_commission = helper.getView(R.id.tv_order_num);
                tv_order_commission.setVisibility(View.GONE);
                if (item.getCommission() > 0){
                    tv_order_commission.setVisibility(View.VISIBLE);
                    tv_order_commission.setText(String.format("订单佣金 ：￥%s", StringUtil.getString(item.getCommission())));
                }
                if (item.getOrderStatus() == 5){
                    helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.ll_success).setVisibility(View.GONE);
                }
                if (item.getIsRem() == 1){
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                if (item.getOrderStatus() == 1){
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.tv_deliver_goods);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_detail);
                helper.addOnClickListener(R.id.item_content);
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                ReceptionRootBean.ListBean item = list.get(position);
                switch (view.getId()) {
                    case R.id.item_content:
                    case R.id.tv_detail://查看详情
                        // The detail screen is opened by go2PersriptionDetail, which takes a row
                        // bean, rather than by this handler.
                        getP().getPersriptionDetail(item.getId());
                        break;

                    case R.id.iv_delete:
                        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个订单吗？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            ToastUtils.showLong(mActivity, "删除成功！");
                                            // Hands over the id and the tapped position, the same
                                            // as in initRv1.
                                            getP().onlineDeleteOrder(item.getId(), position);
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.tv_cancel_order://取消订单
                        APPUtil.getConfirmDialog(mActivity, "取消", "确认取消这个订单吗？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            getP().onlineCandelOrder(item.getId());
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.tv_deliver_goods://发货
                        showSelectTypeBottomPopup("填写快递信息", expressList,item.getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The two presenter calls take the same arguments; which one runs depends only on the mode
     * check.
     */
    protected void refreshData(boolean isReresh) {
        if (UserDataUtils.getInstance().isDoctorOnline()){
            getP().refreshShareRoomData(function, isReresh);
        }else {
            getP().loadData(function, isReresh);
        }

    }
    /**
     * Checks for the end of paging only after a non-empty page, so an empty first page leaves
     * load-more enabled. For example, with a total of 12, pages of 10 and 2 bring list1 to 12, 12
     * ≥ 12 holds and paging ends.
     */
    public void fillSharedPharmacyData(SharmacyOrderListResultBean resultBean, boolean isReresh) {

        // In the shared-pharmacy branch, the total is broadcast as event 557 only for function 2.
        // The other branch does it for function 1. A null resultBean broadcasts nothing.
        if (function == 2 && resultBean != null){
            APPUtil.post(new EventCenter(557,null,resultBean.getTotal()));
        }

        if (isReresh) {
            list1.clear();
            refresh.setNoMoreData(false);//恢复上拉状态
        }
        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {

            list1.addAll(resultBean.getList());
            // The total is compared against all rows held, not against the page size, so appending
            // after a refresh-clear counts from zero again.
            if (list1.size() >= resultBean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
        mListAdapter.notifyDataSetChanged();
    }
    /**
     * Follows the same steps as fillSharedPharmacyData but works on list and posts the 557 total
     * for function 1.
     */
    public void fillData(ReceptionRootBean data, boolean isReresh) {

        // A null data broadcasts nothing.
        if (function == 1 && data != null){
            APPUtil.post(new EventCenter(557,null,data.getTotal()));
        }

        if (isReresh) {
            list.clear();
            refresh.setNoMoreData(false);//恢复上拉状态
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {

            list.addAll(data.getList());
            // For example, with a total of 5 and a first page of 5, paging ends right away and
            // load-more is never triggered.
            if (list.size() >= data.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        // refresh is assigned in initRefreshView, so this guards against calls made before
        // bindEvent.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    /**
     * The popup and its listener are created even when the list is empty, so a later tap reuses
     * them. The listener reloads from the first page after a popup item is picked.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list,String goodsId) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new OnlineSelectExpressBottomPopup(mActivity);
            selectBottomPopup.setOnItemClickListener(new OnlineSelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo info) {
                    refreshData(true);
                }
            });
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        // Data, title and order id are set on every show because one popup serves all rows, and
        // the previous order id is overwritten.
        selectBottomPopup.setDate(list);
        selectBottomPopup.setTitle(title);
        selectBottomPopup.setDeliverGoodsId(goodsId);
        selectBottomPopup.showPopupWindow();
    }

    /**
     * A null argument leaves the old companies in place; otherwise the contents are replaced in
     * place rather than the field being reassigned.
     */
    public void fillExpressData(List<TypeInfo> expressList) {
        if (expressList == null) {
            return;
        }
        this.expressList.clear();
        this.expressList.addAll(expressList);
    }

    public void onlineCandelOrder() {
        refreshData(true);
        ToastUtils.showLong(mActivity, "取消订单成功！");
    }

    /**
     * BaseQuickAdapter.remove takes the row out of the bound list and notifies the view for that
     * position, so no reload happens.
     */
    public void onlineDeleteOrder(int position) {
        mListAdapter.remove(position);
        ToastUtils.showLong(mActivity, "删除成功！");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 539 triggers a reload; the 557 events this class posts are ignored here.
        if (eventCenter != null && eventCenter.getEventCode() == 539) {
            refreshData(true);
        }
    }

    /**
     * Opens the reception-order detail screen for the given row bean.
     */
    public void go2PersriptionDetail(ReceptionRootBean.ListBean item) {
        OnlineOrderDetailAcitivity.opan(mActivity, item);
    }
}

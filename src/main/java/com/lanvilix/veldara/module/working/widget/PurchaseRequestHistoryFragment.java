/*
 * Shows one of several order lists in a single fragment, chosen by the integer "function"
 * argument. Modes 0 and 4 list shared pharmacy orders, mode 1 purchase orders, mode 2
 * deliver-goods records and mode 3 refund orders. initData sets up the header, tab bar, adapter
 * and row clicks for the mode. refreshData sends each pull-to-refresh or load-more to the matching
 * request, which fills one of four backing lists and tracks pageNum. Filters live in shared fields
 * set by tabs, the search box, filter popups and bus events. Row actions chain network calls
 * through the shared item and clickPosition fields.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.ExpressEntity;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.my.bean.ReqBodyPurchaseRequest;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.my.widget.ShaixuanMenuPopup;
import com.lanvilix.veldara.module.my.widget.TypeLocatedPopup;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.veldara.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.veldara.module.working.activity.PurchaseRequstDetilAcitivity;
import com.lanvilix.veldara.module.working.activity.QC2PayAcitivity;
import com.lanvilix.veldara.module.working.activity.ReturnedPurchaseDetailsActivity;
import com.lanvilix.veldara.module.working.adapter.PurchaseHistoryAdapter;
import com.lanvilix.veldara.module.working.adapter.PurchaseReceivingAdapter;
import com.lanvilix.veldara.module.working.adapter.PurchaseRefundAdapter;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.module.working.bean.OrderRootBean;
import com.lanvilix.veldara.module.working.bean.PayWayEntity;
import com.lanvilix.veldara.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.veldara.module.working.bean.PutInStockInfo;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodyPayQC;
import com.lanvilix.veldara.module.working.bean.ReqBodyPurchaseRefundOrderList;
import com.lanvilix.veldara.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.veldara.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.BaseViewPager;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.itkr.comm.event.BusProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for the purchase-history filter popup (see onConfimClick), so
 * menuPopup from initDraft writes straight into the filter fields. The first request runs in
 * lazyInitData. The event handler and onResume return early while the inherited hasFetchData flag
 * is false.
 */
public class PurchaseRequestHistoryFragment extends BaseFragmentLazy implements ShaixuanPurchaseHistoryMenuPopup.onConfimClickListener {
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mAdapter;
    CommonSearchView csv_search;
    TextView tv_company;
    TextView tv_title_state;
    LinearLayout ll_psd_change;
    BaseViewPager emptyViewPager;
    /**
     * Tab titles, appended once in initTab. The size of this list sets both the tab count and the
     * pager's offscreen page limit.
     */
    private List<String> mTilte = new ArrayList<>();
    SlidingTabLayout orderStatesTab;
    LinearLayout ll_filter;
    /**
     * Row index of the last child click in modes 0 and 4, and -1 before any click. Payment, delete
     * and delivery callbacks remove or redraw the row at this index when their responses arrive.
     * It must therefore still point at the same row when they return.
     */
    int clickPosition = -1;
    /**
     * Last page loaded. Load-more asks for pageNum + 1 and only increments on success, so a failed
     * load-more asks for the same page again. A refresh asks for page 1 and sets this back to 1.
     */
    int pageNum = 1;
    /**
     * One backing list per mode. Only the list handed to the adapter in initData is filled, by the
     * request refreshData picks for that mode.
     */
    List<OrderBean> list = new ArrayList<>();
    List<DeliverGoodsResultBean.ListBean> deliverGoods = new ArrayList<>();
    List<RefundOrderResultBean.ListBean> mRefundOrders = new ArrayList<>();
    List<SharmacyOrderListResultBean.ListBean> sharmacyOrderList = new ArrayList<>();
    /**
     * All three popups are created on first use and then reused, so their selections carry over
     * between openings until cleanShaiXuan resets them.
     */
    ShaixuanPurchaseHistoryMenuPopup menuPopup;
    ShaixuanMenuPopup doctorSelectPopup;
    TypeLocatedPopup tabLocatedPopup;
    /**
     * Filter values copied into the list requests, null when not set. activeKey starts at "1", and
     * cleanState puts it back to "1".
     */
    String keyWord = null, startTime = null, endTime = null, activeKey = "1", receiverPhone = null, approveStatus = null, isPay = null;
    String saleUserName = null, orderStatus = null;
    /**
     * These are Integer rather than int so they can stay null while no supplier, status or creator
     * filter is chosen.
     */
    Integer supplierOrgId = null, filterOrderStatus = null, createUserId = null;
    /*function=0 采购订单查询
     * function=1 采购历史查询
     * function=2 收货管理查询
     * function=3 退货管理查询*/
    int function = 0;
    /**
     * Filled only in mode 2, from the string array tab_state_arr. tabStr holds the chosen entry:
     * the first entry maps to orderStatus "4" and any other entry to "5".
     */
    List<String> typeList;
    String tabStr;
    /**
     * mEventComed is true while a WeChat payment started in getPaySign has had no PayEvent yet.
     * mWxPay holds the result of the last PayEvent. onResume reads both to show a cancel message
     * when the user comes back without a result.
     */
    private boolean mWxPay = false, mEventComed = false;

    /**
     * initData reads "function" back from getArguments. A fragment built without this factory has
     * null arguments, and initData would then fail.
     */
    public static PurchaseRequestHistoryFragment getInstance(int function) {
        PurchaseRequestHistoryFragment purchaseRequestHistoryFragment = new PurchaseRequestHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        purchaseRequestHistoryFragment.setArguments(bundle);
        return purchaseRequestHistoryFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_purchase_request_history;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // True, so the base class binds this fragment for bus events, which the two @Subscribe
        // handlers below depend on.
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter ec) {
        if (ec == null) {
            return;
        }
        if (!hasFetchData) {
            return;
        }
        if (ec.getEventCode() == 514 || ec.getEventCode() == 533 || ec.getEventCode() == 539) {
            refresh.autoRefresh();
        } else if (ec.getEventCode() == 515) {//按时间搜索
            // The event data must be a ReqBodyHistoryPrescriptionState, or the cast throws. Only
            // the two dates are replaced; keyword, status and other filters stay as they were.
            ReqBodyHistoryPrescriptionState timeBean = (ReqBodyHistoryPrescriptionState) ec.getData();
            startTime = timeBean.startTime;
            endTime = timeBean.endTime;
            refresh.autoRefresh();

        } else if (ec.getEventCode() == C.CODE.GET_SUPPLIER_LIST) {
            // Passes the received supplier list to the filter popup, replacing its options through
            // initDraft.
            List<SupplierBean> tList = (List<SupplierBean>) ec.getData();
            initDraft(tList);
        } else if (ec.getEventCode() == 504) { //收货管理
            // Only mode 2 fills typeList, so other modes skip this branch, and a string not in the
            // list is ignored. cleanShaiXuan runs first. Outside mode 1 it does not clear
            // orderStatus, so the status is set here explicitly. For example, with typeList [A, B]
            // and tabStr B, orderStatus becomes "5".
            tabStr = (String) ec.getData();
            if (typeList != null && typeList.contains(tabStr)) {
                cleanShaiXuan();
                tv_company.setText(tabStr);
                if (typeList.get(0).equals(tabStr)) {
                    orderStatus = "4";
                } else {
                    orderStatus = "5";
                }
                refresh.autoRefresh();
            }

        } else if (ec.getEventCode() == C.CODE.SHARE_PHARMACY_STOCK_UNLOCK) {
            // Stock unlock requests are acted on only in modes 0 and 4, the two shared-order
            // modes. The event data is passed to unlockStock unchanged.
            if (function == 0 || function == 4) {
                unlockStock((ReqBodyUnLockStock) ec.getData());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_company:
                if (function == 2) {
                    tabLocatedPopup.showPopupWindow((View) tv_company.getParent());
                } else {
                    if (function == 0 || function == 4) {
                        showDoctorSelectPopup();
                    } else {
                        menuPopup.showPopupWindow((View) tv_company.getParent());
                    }
                }
                break;

        }
    }

    /**
     * Called by the search view's reset. It drops the keyword and every filter, returns the popups
     * to their defaults, then reloads page one.
     */
    private void setReSet() {
        keyWord = null;
        cleanShaiXuan();
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        // Returns early before the first lazy load. When a WeChat payment was started but no
        // PayEvent has arrived and mWxPay is false, it shows a cancel message. It then clears
        // mEventComed so the message appears only once. Mode 1 also reloads on every resume, so
        // the list shows changes made in the detail or payment screens.
        super.onResume();
        if (!hasFetchData) {
            return;
        }
        if (mEventComed && !mWxPay) {
            mEventComed = false;
            ToastUtils.showShort(mActivity, "支付取消");
        }
        if (function == 1) {

            refresh.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears the filter fields and puts both filter popups back to their first state, so what the
     * popups show matches what is sent. A popup that was never opened is still null and is
     * skipped.
     */
    private void cleanShaiXuan() {
        cleanState();
        if (menuPopup != null) {
            menuPopup.initData();
        }
        if (doctorSelectPopup != null) {
            doctorSelectPopup.initData();
        }
    }

    /**
     * Puts every filter field back to its default. orderStatus is cleared only in mode 1. In modes
     * 0 and 4 the tab bar sets it, and in mode 2 the type popup does, so a filter reset keeps the
     * selected tab's status there. Mode 3 never sends it.
     */
    private void cleanState() {
        keyWord = null;
        startTime = null;
        endTime = null;
        supplierOrgId = null;
        activeKey = "1";
        saleUserName = null;
        receiverPhone = null;
        approveStatus = null;
        if (function == 1) {
            orderStatus = null;
        }
        isPay = null;
        createUserId = null;
        filterOrderStatus = null;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.rv_live);
        refresh = findViewById(R.id.refresh);
        csv_search = findViewById(R.id.csv_search);
        tv_company = findViewById(R.id.tv_company);
        tv_title_state = findViewById(R.id.tv_title_state);
        ll_psd_change = findViewById(R.id.ll_psd_change);
        ll_filter = findViewById(R.id.ll_filter);
        emptyViewPager = findViewById(R.id.vp);
        orderStatesTab = findViewById(R.id.order_states_tab);
        tv_company.setOnClickListener(this);
    }

    /**
     * Builds the status tab bar. Mode 0 gets six titles (all, awaiting payment, awaiting shipment,
     * awaiting receipt, refund, completed); other modes get four (all, awaiting payment, paid,
     * refund). SlidingTabLayout needs a ViewPager, so the tabs are tied to a non-scrolling pager
     * of empty pages from NullPagerAdapter. Selection is handled in onTabSelect.
     */
    private void initTab() {
        if (function == 0) {
            mTilte.add("全部");
            mTilte.add("待支付");
            mTilte.add("待发货");
            mTilte.add("待收货");
            mTilte.add("退款");
            mTilte.add("已完成");
        } else {
            mTilte.add("全部");
            mTilte.add("待支付");
            mTilte.add("已支付");
            mTilte.add("退款");
        }

        List<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        NullPagerAdapter adapter = new NullPagerAdapter(getChildFragmentManager(), mTilte);
        emptyViewPager.setCanScroll(false);
        emptyViewPager.setAdapter(adapter);
        // Sets the offscreen limit to the number of tabs, so every empty page stays alive while
        // tabs are switched.
        emptyViewPager.setOffscreenPageLimit(mTilte.size());
        adapter.notifyDataSetChanged();
        // setViewPager takes the titles as an array, so mTilte is copied into one.
        String title1[] = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            title1[i] = mTilte.get(i);
        }
        orderStatesTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab position to the orderStatus string sent to the list request, after
                // clearing isPay. In mode 0, positions 0 to 5 give null, "0", "1", "4",
                // "10,11,12,13" and "5". In the four-tab layout they give null, "0", "1" and
                // "10,11,12,13". For example, the refund tab in mode 4 (position 3) sends the
                // comma-separated list "10,11,12,13".
                isPay = null;
                orderStatus = null;
                if (function == 0) {
                    if (position == 0) {
                        orderStatus = null;
                    } else if (position == 1) {
                        orderStatus = "0";
                    } else if (position == 2) {
                        orderStatus = "1";
                    } else if (position == 3) {
                        orderStatus = "4";
                    } else if (position == 4) {
                        orderStatus = "10,11,12,13";
                    } else if (position == 5) {
                        orderStatus = "5";
                    }
                } else {
                    if (position == 0) {
                        orderStatus = null;
                    } else if (position == 1) {
                        orderStatus = "0";
                    } else if (position == 2) {
                        orderStatus = "1";
                    } else if (position == 3) {
                        orderStatus = "10,11,12,13";
                    }
                }
                // autoRefresh triggers the OnRefreshListener set in initData, which reloads page
                // one with the new status.
                refresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        orderStatesTab.setViewPager(emptyViewPager, title1);
        orderStatesTab.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        function = getArguments().getInt("function", 0);
        initTab();
        if (function == 1) {
            tv_company.setText("采购历史筛选");
        } else if (function == 2) {
            if (tabLocatedPopup == null) {
                tabLocatedPopup = new TypeLocatedPopup(mContext);
            }
            // Mode 2 starts on the first entry of tab_state_arr with orderStatus "4". This matches
            // what a bus event (code 504) carrying that entry would set.
            typeList = Arrays.asList(mContext.getResources().getStringArray(R.array.tab_state_arr));
            tabStr = typeList.get(0);
            orderStatus = "4";
            tv_company.setText(tabStr);
            tabLocatedPopup.setSelectStr(tabStr);
            tabLocatedPopup.setDate(typeList);
        } else if (function == 3) {
            refresh.setBackgroundResource(R.color.gray_bg_t);
            ll_psd_change.setVisibility(View.GONE);
            ll_filter.setVisibility(View.GONE);
        } else if (function == 0 || function == 4) {
            // Only modes 0 and 4 show the status tab bar; initTab leaves it hidden for the others.
            orderStatesTab.setVisibility(View.VISIBLE);
            ll_psd_change.setVisibility(View.GONE);
            tv_company.setText("订单筛选");
            tv_title_state.setVisibility(View.VISIBLE);
        }

        // Mode 1 shows purchase orders through PurchaseHistoryAdapter. Child clicks are dispatched
        // by view id, and the tapped OrderBean is put in the intent under "OrderBean" before any
        // branch uses it.
        if (function == 1) {
            mAdapter = new PurchaseHistoryAdapter(list);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns early when APPUtil.isDoubleClick reports a repeated tap, so a quick
                    // second tap starts no second screen or request.
                    if (APPUtil.isDoubleClick()) return;
                    OrderBean item = (OrderBean) mAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("OrderBean", item);
                    switch (view.getId()) {
                        case R.id.ll_root:
                        case R.id.tv_caozuo:
                            intent.setClass(mActivity, PurchaseRequstDetilAcitivity.class);
                            startActivity(intent);
                            break;
                        case R.id.tv_pay:
                            payWay(item);
                            break;
                        case R.id.tv_cexiao:
                            // The branch depends on the button's shown label, set by
                            // PurchaseHistoryAdapter. With "编辑" (edit), it asks for confirmation
                            // and then loads the order's medicine list in warehousing. With any
                            // other label, it opens the same detail screen as a row tap.
                            if ("编辑".equals(((TextView) view).getText().toString())) {
                                CommonTipsPopup popup = new CommonTipsPopup(mContext);
                                popup.setTips("确定去编辑？");
                                popup.setRightText("确定");
                                popup.setLeftText("取消");
                                popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        warehousing(item, position);
                                    }

                                    @Override
                                    public void onCancle() {
                                    }
                                });
                                popup.showPopupWindow();
                            } else {
                                intent.setClass(mActivity, PurchaseRequstDetilAcitivity.class);
                                startActivity(intent);
                            }

                            break;
                        // Confirms receipt by order id after a prompt. The list is not reloaded
                        // afterwards; only a message is shown on success.
                        case R.id.tv_shouhuo:
                            CommonTipsPopup popup = new CommonTipsPopup(mContext);
                            popup.setTips("是否确定收货成功？");
                            popup.setRightText("确定");
                            popup.setLeftText("取消");
                            popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    querenshouhuo(item.getId());
                                }

                                @Override
                                public void onCancle() {
                                }
                            });
                            popup.showPopupWindow();
                            break;
                    }
                }
            });
        } else if (function == 2) {
            // Mode 2 lists deliver-goods records. A row tap or tv_caozuo opens
            // PurchaseDetilAcitivity with the record under "DeliverGoodsResultBean". tv_shouhuo
            // confirms receipt through the same confirmReceipt call as mode 1.
            mAdapter = new PurchaseReceivingAdapter(deliverGoods);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (APPUtil.isDoubleClick()) return;
                    DeliverGoodsResultBean.ListBean item = (DeliverGoodsResultBean.ListBean) mAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("DeliverGoodsResultBean", item);
                    switch (view.getId()) {
                        case R.id.ll_root:
                        case R.id.tv_caozuo:
                            intent.setClass(mActivity, PurchaseDetilAcitivity.class);
                            startActivity(intent);
                            break;
                        case R.id.tv_shouhuo:
                            CommonTipsPopup popup = new CommonTipsPopup(mContext);
                            popup.setTips("是否确定收货成功？");
                            popup.setRightText("确定");
                            popup.setLeftText("取消");
                            popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    querenshouhuo(item.getId());
                                }

                                @Override
                                public void onCancle() {
                                }
                            });
                            popup.showPopupWindow();
                            break;
                    }
                }
            });
        } else if (function == 3) {
            // Mode 3 opens ReturnedPurchaseDetailsActivity with the refund order for any
            // registered child click, whatever view was tapped.
            mAdapter = new PurchaseRefundAdapter(mRefundOrders);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (APPUtil.isDoubleClick()) return;
                    RefundOrderResultBean.ListBean item = (RefundOrderResultBean.ListBean) mAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("RefundOrderResultBean", item);
                    intent.setClass(mActivity, ReturnedPurchaseDetailsActivity.class);
                    startActivity(intent);
                }
            });
        } else if (function == 0 || function == 4) {
            // Modes 0 and 4 share sharmacyOrderList and the row layout
            // item_purchase_history_share0. They differ in how the row is bound, and one click
            // handler below serves both.
            if (function == 0) {
                mAdapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_history_share0, sharmacyOrderList) {
                    @Override
                    protected void convert(BaseViewHolder holder, SharmacyOrderListResultBean.ListBean item) {
                        // The action button is made visible first because row holders are reused,
                        // and a row bound earlier may have hidden it. For mode 0 it reads "发货"
                        // (ship) for status 1, "送达" (deliver) for 4, and "删除" (delete) for 0 or
                        // 11; otherwise it is hidden. These are the same statuses the click
                        // handler tests.
                        holder.setVisible(R.id.tv_shouhuo, true);
                        holder.setText(R.id.tv_org_name, item.getPurchaseClinicName());
                        holder.setText(R.id.tv_data, item.getCreateTime());
                        // tv_jine shows the order id and tv_order_id the amount: total price plus
                        // consultation, formatted by APPUtil.formatDouble4Lenth. For example, 12.5
                        // plus 3.0 is formatted from 15.5.
                        holder.setText(R.id.tv_jine, item.getId());
                        holder.setText(R.id.tv_order_id, "￥" + APPUtil.formatDouble4Lenth(item.getTotalPrice() + item.getConsultation()));
                        holder.setText(R.id.tv_state, item.getOrderStatusStr());
                        if (item.getOrderStatus() == 1) {
                            holder.setText(R.id.tv_shouhuo, "发货");
                            holder.setVisible(R.id.tv_shouhuo, true);
                        } else if (item.getOrderStatus() == 4) {
                            holder.setText(R.id.tv_shouhuo, "送达");
                            holder.setVisible(R.id.tv_shouhuo, true);
                        } else if (item.getOrderStatus() == 0 || item.getOrderStatus() == 11) {
                            holder.setText(R.id.tv_shouhuo, "删除");
                            holder.setVisible(R.id.tv_shouhuo, true);
                        } else {
                            holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                        }

                        TextView tvReceipt = ((TextView) holder.getView(R.id.tv_receipt));
                        tvReceipt.setVisibility(View.GONE);
                        // This check runs after the button block. An order whose status text is
                        // "审核中" (under review) therefore shows "退单审核" (refund review) and no
                        // action button, whatever its numeric status.
                        if ("审核中".equals(item.getOrderStatusStr())) {
                            holder.setText(R.id.tv_state, "退单审核");
                            holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                        }

                        // isProcess shows the tv_process marker. The same flag decides, in the
                        // click handler, whether shipping first checks the processing records.
                        if (item.isProcess()) {
                            holder.getView(R.id.tv_process).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_process).setVisibility(View.GONE);
                        }
                        holder.getView(R.id.tv_dayin).setVisibility(View.VISIBLE);
                        // Registering these ids routes their taps to the shared onItemChildClick
                        // below. tv_receipt is registered even though it was hidden above.
                        holder.addOnClickListener(R.id.tv_caozuo);
                        holder.addOnClickListener(R.id.tv_shouhuo);
                        holder.addOnClickListener(R.id.tv_dayin);
                        holder.addOnClickListener(R.id.ll_root);
                        holder.addOnClickListener(R.id.tv_receipt);
                    }
                };
            } else {
                // Only mode 4 builds this adapter, and the branch for function 4 below sets the
                // buttons. Unlike the mode 0 adapter, tv_receipt is not registered for clicks
                // here.
                mAdapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_history_share0, sharmacyOrderList) {
                    @Override
                    protected void convert(BaseViewHolder holder, SharmacyOrderListResultBean.ListBean item) {
                        holder.setVisible(R.id.tv_shouhuo, true);
                        holder.setText(R.id.tv_org_name, item.getPurchaseClinicName());
                        holder.setText(R.id.tv_data, item.getCreateTime());
                        holder.setText(R.id.tv_jine, item.getId());
                        holder.setText(R.id.tv_order_id, "￥" + APPUtil.formatDouble4Lenth(item.getTotalPrice() + item.getConsultation()));
                        holder.setText(R.id.tv_state, item.getOrderStatusStr());

                        if (item.isProcess()) {
                            holder.getView(R.id.tv_process).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_process).setVisibility(View.GONE);
                        }

                        if (function == 0) {
                            if (item.getOrderStatus() == 1) {
                                holder.setText(R.id.tv_shouhuo, "发货");
                                holder.setVisible(R.id.tv_shouhuo, true);
                            } else if (item.getOrderStatus() == 4) {
                                holder.setText(R.id.tv_shouhuo, "送达");
                                holder.setVisible(R.id.tv_shouhuo, true);
                            } else if (item.getOrderStatus() == 0) {
                                holder.setText(R.id.tv_shouhuo, "删除");
                                holder.setVisible(R.id.tv_shouhuo, true);
                            } else {
                                holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            if ("审核中".equals(item.getOrderStatusStr())) {
                                holder.setText(R.id.tv_state, "退单审核");
                                holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            holder.getView(R.id.tv_dayin).setVisibility(View.VISIBLE);
                        } else if (function == 4) {
                            // Mode 4 shows the status text "已发货" (shipped) as "待收货" (awaiting
                            // receipt) and hides the print button. The action reads "付款" (pay) for
                            // status 0, which opens QC2PayAcitivity, and "收货" (receive) for status
                            // 4, which asks for confirmation. Other statuses hide it.
                            if ("已发货".equals(item.getOrderStatusStr())) {
                                holder.setText(R.id.tv_state, "待收货");
                            }
                            holder.getView(R.id.tv_dayin).setVisibility(View.GONE);
                            if (item.getOrderStatus() == 0) {
                                holder.setText(R.id.tv_shouhuo, "付款");
                            } else if (item.getOrderStatus() == 4) {
                                holder.setText(R.id.tv_shouhuo, "收货");
                            } else {
                                holder.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            holder.getView(R.id.tv_caozuo).setVisibility(View.VISIBLE);
                        }
                        holder.addOnClickListener(R.id.tv_caozuo);
                        holder.addOnClickListener(R.id.tv_shouhuo);
                        holder.addOnClickListener(R.id.tv_dayin);
                        holder.addOnClickListener(R.id.ll_root);
                    }
                };
            }

            // Stores clickPosition and the item field before dispatching. getOrderDetail,
            // deleteItem, orderPayQC and sharedOrderConfirmDelivery read these fields when their
            // responses return, so they act on the row tapped last.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (APPUtil.isDoubleClick()) return;
                    clickPosition = position;
                    item = (SharmacyOrderListResultBean.ListBean) mAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.ll_root:
                        case R.id.tv_caozuo:
                            // Passes the mode along with the order, so the detail screen is opened
                            // the same way from both modes.
                            PurchaseDetilShareAcitivity.open(mActivity, item, function);
                            break;
                        case R.id.tv_receipt:
                            // Starts the chain getOrderDetail, then getPoatAge, then showPayWay,
                            // then orderPayQC. Each step starts the next from its success
                            // callback.
                            getOrderDetail();
                            break;
                        case R.id.tv_dayin:
                            // Posts a print request with the order on the BusProvider bus.
                            // onEventMainThread in this fragment has no branch for this code.
                            BusProvider.getBus().post(new EventCenter(C.CODE.PRINT_SHARE_ORDER_RECORD, item));
                            break;
                        case R.id.tv_shouhuo:
                            if (function == 0) {
                                // In mode 0, status 0 or 11 deletes after confirmation. Status 1
                                // ships: through sharedOrderLoadAllProcess when isProcess is set,
                                // otherwise straight to the express popup. Status 4 confirms
                                // delivery. Other statuses do nothing, which matches the hidden
                                // button.
                                if (item.getOrderStatus() == 0 || item.getOrderStatus() == 11) {
                                    CommonTipsPopup popup = new CommonTipsPopup(mContext);
                                    popup.setTips("确认删除该数据？");
                                    popup.setRightText("确定");
                                    popup.setLeftText("取消");
                                    popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            deleteItem(item);
                                        }

                                        @Override
                                        public void onCancle() {
                                        }
                                    });
                                    popup.showPopupWindow();
                                } else if (item.getOrderStatus() == 1) {
                                    if (item.isProcess()) {
                                        sharedOrderLoadAllProcess(item.getId(), item);
                                    } else {
                                        // The express popup appears only once loadExpressData has
                                        // filled expressList with at least one entry; until then
                                        // this tap shows nothing.
                                        showSelectTypeBottomPopup("填写快递信息", expressList, item);
                                    }


                                } else if (item.getOrderStatus() == 4) {//送达
                                    CommonTipsPopup popup = new CommonTipsPopup(mContext);
                                    popup.setTips("是否确定送达？");
                                    popup.setRightText("确定");
                                    popup.setLeftText("取消");
                                    popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            sharedOrderConfirmDelivery(item.getId());
                                        }

                                        @Override
                                        public void onCancle() {
                                        }
                                    });
                                    popup.showPopupWindow();
                                }
                            } else if (function == 4) {
                                // In mode 4, status 0 opens the payment screen for the order, and
                                // status 4 confirms receipt through the same request mode 0 uses
                                // for delivery.
                                if (item.getOrderStatus() == 0) {//付款
                                    sendQCPay(item);
                                } else if (item.getOrderStatus() == 4) {
                                    CommonTipsPopup popup = new CommonTipsPopup(mContext);
                                    popup.setTips("是否确定收货成功？");
                                    popup.setRightText("确定");
                                    popup.setLeftText("取消");
                                    popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            sharedOrderConfirmDelivery(item.getId());
                                        }

                                        @Override
                                        public void onCancle() {
                                        }
                                    });
                                    popup.showPopupWindow();
                                }
                            }

                            break;
                    }
                }
            });
        }

        // Binds the empty-state view to the adapter, then sets up the list with a linear layout
        // and a divider drawn in the gray_bg_t colour.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String text) {
                // searchData reads the text from csv_search itself, not from the callback
                // parameter.
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page one and load-more asks for the next page. Both go
                // through refreshData, which picks the request for the mode.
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
        // Creates the purchase-history filter popup with no suppliers, so the header has a popup
        // before any supplier list event arrives.
        initDraft(new ArrayList<>());
        // Starts the async load of express companies that the ship action in mode 0 needs.
        loadExpressData();
    }

    /**
     * Order tapped last in modes 0 and 4. getOrderDetail replaces it with a freshly loaded copy,
     * and the receipt and payment chain reads it at every step.
     */
    SharmacyOrderListResultBean.ListBean item;

    /**
     * Loads the full order by its prescription order id and keeps the old item when the response
     * is null. The loading dialog stays open on success, and getPoatAge later closes it in
     * onEndNetwork. On error it is closed here and the chain stops.
     */
    private void getOrderDetail() {
        showLoadingDialog();
        HttpUtils.getInstance().getByPrescriptionOrderId(item.getPrescriptionOrderId(), new BaseObserver<SharmacyOrderListResultBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(SharmacyOrderListResultBean.ListBean data) {
                if (data != null) {
                    item = data;
                }
                getPoatAge();
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                dismissLoadingDialog();
            }

        });
    }

    /**
     * Asks for postage options for the current item, using sharedClinicId as org, the order's
     * total price and the receiver's province, city and county. A null response becomes an empty
     * list, and the pay popup still opens. On error the popup does not open.
     */
    private void getPoatAge() {
        showLoadingDialog();
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(item.getSharedClinicId());
        int saleCount = 0;
        // Commodity count is the sum of getMedicineTotalSale over the order lines; lines with 2
        // and 3 give 5. getDetailList must not be null, or the loop throws.
        for (RecordMedicineInfo info : item.getDetailList()) {
            saleCount += info.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(saleCount);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(item.getTotalPrice());
        expressEntity.setProvinceId(item.getReceiverProvince());
        expressEntity.setCountyId(item.getReceiverCounty());
        expressEntity.setCityId(item.getReceiverCity());
        String json = JSON.toJSONString(expressEntity);
        HttpUtils.getInstance().getSharePostAge(json, new BaseObserver<List<ExpressNetEntity>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ExpressNetEntity> data) {
                if (data == null) {
                    mExpressList = new ArrayList<>();
                } else {
                    mExpressList = data;
                }
                showPayWay();
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                Log.e("onHandleError", e.toString());
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    List<ExpressNetEntity> mExpressList;
    InputPayWaySharePopup payWayPop;

    /**
     * The popup and its callback are created once. Each call gives it a new bean carrying only the
     * current order total, and the latest postage list. The callback parses getPayment with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private void showPayWay() {
        if (payWayPop == null) {
            payWayPop = new InputPayWaySharePopup(mContext);
            payWayPop.setCompeleteCallBack(new InputPayWaySharePopup.compeleteCallBack() {
                @Override
                public void CallBack(ReceptionRootBean.ListBean item, String integralNumber) {
                    orderPayQC(Integer.parseInt(item.getPayment()), item.getPayMoney(), item.getOrderBak());
                }


                @Override
                public void ScanQCCode() {
                }
            });
        }
        ReceptionRootBean.ListBean bean = new ReceptionRootBean.ListBean();
        bean.setTotalMoney(item.getTotalPrice());
        payWayPop.setItem(bean);
        payWayPop.setExpressList(mExpressList);
        payWayPop.showPopupWindow();
    }

    /**
     * Builds the payment request from the item and the popup's choices; the amount is the
     * pay-popup amount, not the order total. Commodity count is summed the same way as in
     * getPoatAge. Receiver fields are filled only when sharedClinicId is non-zero. On a 200
     * response the row at clickPosition is removed.
     */
    protected void orderPayQC(int payType, double totalMoney, String orderBak) {
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
        loadingDialog.show();
        ReqBodyPayQC reqBodyPayQC = new ReqBodyPayQC();
        reqBodyPayQC.orderId = item.getId();
        reqBodyPayQC.derateMoney = item.getDerateMoney();
        reqBodyPayQC.orderType = 5;
        reqBodyPayQC.payType = payType;
        reqBodyPayQC.totalMoney = totalMoney;
        reqBodyPayQC.orderBak = orderBak;
        reqBodyPayQC.paymentMchformType = 1;
        int saleCount = 0;
        for (RecordMedicineInfo info : item.getDetailList()) {
            saleCount += info.getMedicineTotalSale();
        }
        reqBodyPayQC.commodityCount = saleCount;
        if (item.getSharedClinicId() != 0) {
            reqBodyPayQC.suppilerOrgId = item.getSharedClinicId();
            reqBodyPayQC.receiveProvinceId = item.getReceiverProvince();
            reqBodyPayQC.receiveCountyId = item.getReceiverCounty();
            reqBodyPayQC.receiveCityId = item.getReceiverCity();
        }
        // getExpressNetEntity returns null when no express option was chosen; expressType and
        // postage then keep their defaults.
        ExpressNetEntity expressNetEntity = payWayPop.getExpressNetEntity();
        if (expressNetEntity != null) {
            reqBodyPayQC.expressType = expressNetEntity.getExpressType();
            reqBodyPayQC.postage = expressNetEntity.getPostage();
        }

        reqBodyPayQC.userCouponId = null;
        HttpUtils.getInstance().orderPayMake(reqBodyPayQC, new BaseObserver<PaymentOrderResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(PaymentOrderResultBean paymentOrderResultBean) {
                // A response code of 200 counts as success: the popup closes and the paid row is
                // taken off the list. A null response is reported as a failure with no message.
                if (paymentOrderResultBean != null && paymentOrderResultBean.getCode() == 200) {
                    payWayPop.dismiss();
                    mAdapter.remove(clickPosition);
                    ToastUtils.showLong(mContext, "支付成功！");
                } else {
                    ToastUtils.showLong(mContext, "支付失败！" + (paymentOrderResultBean == null ? "" : paymentOrderResultBean.getMessage()));
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Deletes the order by id. Only a body of exactly "true" removes the row at clickPosition and
     * shows a message; any other body leaves the list unchanged. The id comes from the argument
     * and the row from clickPosition, and the click handler sets both for the same row.
     */
    private void deleteItem(SharmacyOrderListResultBean.ListBean item) {
        HttpUtils.getInstance().delSharedPharmacyOrder(item.getId(), new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showLong(mContext, "删除成功！");
                    mAdapter.remove(clickPosition);
                }
            }
        });
    }

    /**
     * For the mode 1 edit action, loads the order's medicine lines. A non-empty result is packed
     * into PutInStockInfo: type and manufacturer from the first line, supplier id and name, the
     * order id as stockHistoryId, and the full list. That info is posted with code PUT_IN_STORAGE.
     * An empty or null result posts nothing.
     */
    protected void warehousing(OrderBean item, int position) {
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().getPurchaseOrderDetailList(item.getId(), new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> tList) {
                if (tList != null && tList.size() > 0) {
                    PutInStockInfo info = new PutInStockInfo();
                    info.typeName = tList.get(0).getMedicinalType();
                    info.manufacturer = tList.get(0).getManufacturer();
                    info.supplierOrgId = item.getSupplierOrgId();
                    info.supplierOrgName = item.getSupplierOrgName();
                    info.stockHistoryId = item.getId();
                    info.tList = tList;
                    APPUtil.post(new EventCenter(C.CODE.PUT_IN_STORAGE, info, 1));
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Stays empty until loadExpressData's callback runs. The callback may set it to whatever list
     * it receives, null included; showSelectTypeBottomPopup checks for both.
     */
    List<TypeInfo> expressList = new ArrayList<>();

    /**
     * Loads the "express" type list through NetDataManager and keeps it in expressList for the
     * ship action.
     */
    private void loadExpressData() {
        NetDataManager.loadTypeInfo("express", mActivity, new NetDataManager.SimpleCallback<List<TypeInfo>>() {
            @Override
            public void onCallBack(List<TypeInfo> list) {
                expressList = list;
            }
        });
    }

    SelectExpressBottomPopup selectBottomPopup;

    /*显示快递公司*/
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list, SharmacyOrderListResultBean.ListBean item) {
        // The popup is created once. Choosing an entry here only triggers a list refresh; the
        // order goes to the popup through setDeliverGoodsItem. With a null or empty list nothing
        // is shown.
        if (selectBottomPopup == null) {
            selectBottomPopup = new SelectExpressBottomPopup(mContext);
            selectBottomPopup.setOnItemClickListener(new SelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo item) {
                    refresh.autoRefresh();
                }
            });
        }
        if (list != null && list.size() > 0) {
            selectBottomPopup.setDate(list);
            selectBottomPopup.setTitle(title);
            selectBottomPopup.setDeliverGoodsItem(item);
            selectBottomPopup.showPopupWindow();
        }
    }

    /**
     * Filter for modes 0 and 4. setFunction is applied once, when the popup is created. On
     * confirm, cleanState runs before the dates and creator are copied, so other filters are
     * cleared; orderStatus is kept because it is not cleared outside mode 1. A non-numeric
     * createUserId throws NumberFormatException. A null result does a full reset.
     */
    private void showDoctorSelectPopup() {
        if (doctorSelectPopup == null) {
            doctorSelectPopup = new ShaixuanMenuPopup(mContext);
            doctorSelectPopup.setFunction(function);
            doctorSelectPopup.setOnConfimClickListener(new ShaixuanMenuPopup.onConfimClickListener() {
                @Override
                public void onSelectConfimClick(ReqBodyHistoryPrescriptionState data) {
                    cleanState();
                    if (data != null) {
                        startTime = data.startTime;
                        endTime = data.endTime;
                        if (function == 0) {

                        } else {

                        }

                        if (!TextUtils.isEmpty(data.createUserId)) {
                            createUserId = Integer.parseInt(data.createUserId);
                        }
                        refresh.autoRefresh();
                    } else {
                        setReSet();
                    }

                }
            });
        }
        doctorSelectPopup.showPopupWindow(tv_company);


    }

    /*确认收货*/
    private void querenshouhuo(String id) {
        // Sends confirmReceipt for the id. Only a "true" body shows the success message; the list
        // is neither changed nor reloaded.
        HttpUtils.getInstance().confirmReceipt(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showLong(mContext, "确认收货成功");
                }
            }
        });
    }

    /*确认收货*/
    private void sharedOrderConfirmReceipt(String id) {
        // Same as querenshouhuo, but through the shared-order receipt request; only a "true" body
        // shows a message.
        HttpUtils.getInstance().sharedOrderConfirmReceipt(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showLong(mContext, "确认收货成功");
                }
            }
        });
    }

    /**
     * Checks the order's processing records before shipping. With none, the express popup opens at
     * once. Otherwise a confirm dialog lists each processing type in red, and only the positive
     * button goes on to the express popup.
     */
    private void sharedOrderLoadAllProcess(String id, SharmacyOrderListResultBean.ListBean item) {
        HttpUtils.getInstance().sharedOrderLoadAllProcess(id, new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeans) {
                if (processRecordBeans == null || processRecordBeans.isEmpty()) {
                    showSelectTypeBottomPopup("填写快递信息", expressList, item);
                    return;
                }
                SpannableStringBuilder content = new SpannableStringBuilder();
                content.append("订单存在");
                String values = "";
                for (ProcessRecordBean bean : processRecordBeans) {
                    // Drops repeated type names by a substring check on the text built so far.
                    // Types A, B, A give "[A][B]".
                    if (!values.contains(bean.getTypeName())) {
                        values = values + "[" + bean.getTypeName() + "]";
                    }
                }
                content.append(APPUtil.getSpannableString(mContext, R.color.red, values, values));
                content.append("药品需要加工，确认已完成加工并发货吗？");
                MaterialDialog dialog = APPUtil.getConfirmDialog(mActivity, "发货提示", content, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            showSelectTypeBottomPopup("填写快递信息", expressList, item);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /*确认送达*/
    private void sharedOrderConfirmDelivery(String id) {
        // Used by both the mode 0 deliver action and the mode 4 receive action. On a "true" body
        // the row at clickPosition gets status 5 and is redrawn. In the mode 0 adapter, status 5
        // falls into the branch that hides the action button.
        HttpUtils.getInstance().clinicSupplierConfirmReceipt(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    SharmacyOrderListResultBean.ListBean result = (SharmacyOrderListResultBean.ListBean) mAdapter.getItem(clickPosition);
                    result.setOrderStatus(5);
                    mAdapter.notifyItemChanged(clickPosition);
                    ToastUtils.showLong(mContext, "确认送达！");
                }
            }
        });
    }

    @Override
    protected void lazyInitData() {
        refreshData(true);
        hidePage();
        if (function == 0) {
            APPUtil.buriedPoint("200901900", mActivity);
        } else if (function == 1) {
            APPUtil.buriedPoint("200901700", mActivity);
        } else if (function == 2) {
            APPUtil.buriedPoint("200901800", mActivity);
        }
    }

    /**
     * Modes 1 and 2 each need a permission code. Without it, a no-permission view is added over
     * the fragment's root view, which must be a ViewGroup; the list was still requested just
     * before.
     */
    public void hidePage() {
        if (function == 1) {
            if (!UserDataUtils.getInstance().getPermissionsList().contains("purchase_history")) {
                View noPermissionsView = APPUtil.getNoPermissionsView(mContext);
                ((ViewGroup) this.getView()).addView(noPermissionsView);
            }
        } else if (function == 2) {
            if (!UserDataUtils.getInstance().getPermissionsList().contains("receiving_management")) {
                View noPermissionsView = APPUtil.getNoPermissionsView(mContext);
                ((ViewGroup) this.getView()).addView(noPermissionsView);
            }
        }
    }

    /**
     * Creates the purchase-history popup once, with this fragment as its confirm listener. Every
     * call replaces the popup's supplier options with tList.
     */
    private void initDraft(List<SupplierBean> tList) {
        if (menuPopup == null) {
            menuPopup = new ShaixuanPurchaseHistoryMenuPopup(mContext);
            menuPopup.setOnConfimClickListener(this);
        }
        menuPopup.setDate(tList);
    }

    /**
     * cleanShaiXuan sets keyWord to null, so the search text is read after it; in the other order
     * the keyword would be lost.
     */
    public void searchData() {
        cleanShaiXuan();
        keyWord = csv_search.getText();
        refresh.autoRefresh();
    }

    protected void refreshlistData(boolean isRefresh) {
        // Mode 2 request sends only orderStatus and keyWord.
        ReqBodyDeliverGoodsLogDetail reqBodyPrescriptionOrderDetail = new ReqBodyDeliverGoodsLogDetail();
        reqBodyPrescriptionOrderDetail.orderStatus = orderStatus;
        reqBodyPrescriptionOrderDetail.keyWord = keyWord;
        HttpUtils.getInstance().getDeliverGoodsList(!isRefresh ? pageNum + 1 : 1, reqBodyPrescriptionOrderDetail, new BaseObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DeliverGoodsResultBean deliverGoodsResultBean) {
                // The old list is cleared only when the refresh response arrives, so the rows stay
                // on screen while it loads. setNoMoreData(false) makes load-more possible again
                // after an earlier end.
                if (isRefresh) {
                    pageNum = 1;
                    deliverGoods.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (deliverGoodsResultBean != null && deliverGoodsResultBean.getList() != null && deliverGoodsResultBean.getList().size() > 0) {
                    deliverGoods.addAll(deliverGoodsResultBean.getList());
                }
                // Stops load-more when the list is empty, the response is null or the list already
                // holds the server's total.
                if (deliverGoods.size() == 0 || deliverGoodsResultBean == null || deliverGoods.size() >= deliverGoodsResultBean.getTotal()) {
                    mAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /*
     * 获取门店退单列表
     * */
    protected void getRefundOrderList(boolean isRefresh) {
        // Mode 3 request: the org comes from the user info and the keyword is sent as the order
        // id; no other filter is sent.
        ReqBodyPurchaseRefundOrderList reqBodyPagnationList = new ReqBodyPurchaseRefundOrderList();
        reqBodyPagnationList.orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        reqBodyPagnationList.orderId = keyWord;
        HttpUtils.getInstance().getRefundOrderList(!isRefresh ? pageNum + 1 : 1, reqBodyPagnationList, new BaseObserver<RefundOrderResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RefundOrderResultBean refundOrderResultBean) {
                if (isRefresh) {
                    pageNum = 1;
                    mRefundOrders.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (refundOrderResultBean != null && refundOrderResultBean.getList() != null && refundOrderResultBean.getList().size() > 0) {
                    mRefundOrders.addAll(refundOrderResultBean.getList());
                }
                if (mRefundOrders.size() == 0 || refundOrderResultBean == null || mRefundOrders.size() >= refundOrderResultBean.getTotal()) {
                    mAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });

    }

    /*
     * 获取分享订单列表
     * */
    protected void refreshShareRoomData(boolean isRefresh) {
        ReqBodyGetSharmacyOrderList reqBody = new ReqBodyGetSharmacyOrderList();
        // The keyword is sent both as orderId and as id. Dates, creator, approval and orderStatus
        // come from the shared filter fields.
        reqBody.orderId = keyWord;
        reqBody.id = keyWord;
        reqBody.approveStatus = approveStatus;
        reqBody.endCreateTime = endTime;
        reqBody.startCreateTime = startTime;
        reqBody.createUserId = createUserId;
        reqBody.status = orderStatus;
        // The current org id is sent as purchaseClinicId in mode 4 and as sharedClinicId in mode
        // 0, which decides which side of the shared orders the list shows.
        if (function == 4) {
            reqBody.purchaseClinicId = UserDataUtils.getInstance().getOrgInfo().getId();
        } else {
            reqBody.sharedClinicId = UserDataUtils.getInstance().getOrgInfo().getId();
        }
        HttpUtils.getInstance().getSharedPharmacyOrderList(!isRefresh ? pageNum + 1 : 1, reqBody, new BaseObserver<SharmacyOrderListResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(SharmacyOrderListResultBean response) {
                if (isRefresh) {
                    pageNum = 1;
                    sharmacyOrderList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    sharmacyOrderList.addAll(response.getList());
                }
                if (sharmacyOrderList.size() == 0 || response == null || sharmacyOrderList.size() >= response.getTotal()) {
                    mAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });

    }

    protected void refreshData(boolean isRefresh) {
        // Sends the request for the mode. Mode 1 falls through to the purchase order list below,
        // which sends every filter field with a page size of 30.
        if (function == 2) {
            refreshlistData(isRefresh);
            return;
        }
        if (function == 3) {
            getRefundOrderList(isRefresh);
            return;
        }
        if (function == 0 || function == 4) {
            refreshShareRoomData(isRefresh);
            return;
        }
        ReqBodyPurchaseRequest reqBody = new ReqBodyPurchaseRequest(2, UserDataUtils.getInstance().getUserInfo().getOrgId());
        // The keyword is sent as the order id, next to the rest of the filter fields set by
        // onConfimClick and cleanState.
        reqBody.orderId = keyWord;
        reqBody.activeKey = activeKey;
        reqBody.approveStatus = approveStatus;
        reqBody.endTime = endTime;
        reqBody.startTime = startTime;
        reqBody.receiverPhone = receiverPhone;
        reqBody.saleUserName = saleUserName;
        reqBody.supplierOrgId = supplierOrgId;
        reqBody.orderStatus = orderStatus;
        reqBody.filterOrderStatus = filterOrderStatus;
        reqBody.isPay = isPay;
        HttpUtils.getInstance().getPurchaseOrderList(!isRefresh ? pageNum + 1 : 1, 30, reqBody, new BaseObserver<OrderRootBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrderRootBean data) {
                if (isRefresh) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    list.addAll(data.getList());
                }
                // Load-more stops when the list is empty, the response is null, or the list holds
                // the server total. With a total of 45, the first page of 30 keeps load-more open.
                // The next page adds 15, reaching 45 >= 45, which ends it.
                if (list.size() == 0 || data == null || list.size() >= data.getTotal()) {
                    mAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });

    }

    /**
     * Stops both the refresh and the load-more indicators. It is called from each list request's
     * onEndNetwork, and the null check covers a call before initView has bound refresh.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onConfimClick(ReqBodyHistoryPrescriptionState data) {
        cleanState();
        if (data != null) {
            startTime = data.startTime;
            endTime = data.endTime;
            supplierOrgId = data.orderSource;
            int type = data.status + 1;
            if (data.status > 0) {
                activeKey = type + "";
            }
            if (type == 2) {//待审批
                approveStatus = "0";
                filterOrderStatus = 6;
            } else if (type == 3) { //待付款
                approveStatus = "1";
                isPay = "0";
                filterOrderStatus = 6;
            } else if (type == 4) { //已付款
                approveStatus = "1";
                orderStatus = "1,2";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (type == 5) { //已送达
                approveStatus = "1";
                orderStatus = "3";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (type == 6) {//已签收
                approveStatus = "1";
                orderStatus = "4";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (type == 7) {//已完成
                approveStatus = "1";
                orderStatus = "5";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (type == 8) {//拒绝
                approveStatus = "2";
                orderStatus = "2";
                filterOrderStatus = 6;
            } else if (type == 9) {//退货
                orderStatus = "6";
            }
        }
        refresh.autoRefresh();
    }

    private void sendQCPay(SharmacyOrderListResultBean.ListBean item) {
        // Opens the payment screen for the shared order in mode 4 with the tapped item.
        QC2PayAcitivity.open(getActivity(), item);
    }

    protected void unlockStock(ReqBodyUnLockStock event) {
        // Sends the unlock request from the event unchanged. The response is not used and nothing
        // on screen changes.
        HttpUtils.getInstance().unlockStock(event, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
            }
        });
    }

    public void payWay(OrderBean item) {
        // Pay action for mode 1. getPaySign runs only when the supplier's payment types allow
        // WeChat. A null entity or a request error shows the same not-allowed message.
        HttpUtils.getInstance().loadPayWay(item.getSupplierOrgId(), new BaseObserver<PayWayEntity>(mActivity) {
            @Override
            protected void onHandleSuccess(PayWayEntity entity) {
                if (entity != null) {
                    String wayArry = entity.getPurchasePayType();
                    // Payment types come as a string; WeChat is allowed only if it contains "2". A
                    // null value counts as no payment type.
                    if (TextUtils.isEmpty(wayArry) || !wayArry.contains("2")) {
                        ToastUtils.showLong(mContext, "此订单不能用微信支付");
                    } else {
                        getPaySign(item);
                    }
                } else {
                    ToastUtils.showLong(mContext, "此订单不能用微信支付");

                }

            }


            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showLong(mContext, "此订单不能用微信支付");
            }
        });
    }

    public void getPaySign(OrderBean bean) {
        // Asks for WeChat app payment data for the purchase order. The loading dialog is dismissed
        // both on success and in onEndNetwork.
        final MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        HttpUtils.getInstance().purchaseOrderPay("WECHAT", "WECHAT_APP", bean.getId(), new BaseObserver<CommonOrderPayResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean wxPayResp) {
                // Marks the payment as started, when the WeChat app is called, so onResume can
                // report a cancel. Response code 1 means the order was settled without the WeChat
                // app; otherwise getData holds the payment info passed to the SDK.
                dialog.dismiss();
                if (wxPayResp != null) {
                    if (wxPayResp.getCode() == 1) {
                        ToastUtils.showShort(mActivity, "支付成功！请等待我司发货！");
                    } else {
                        if (wxPayResp != null && !TextUtils.isEmpty(wxPayResp.getData())) {
                            PayInfo payInfo = com.lanvilix.veldara.utils.JSON.parseObject(wxPayResp.getData(), PayInfo.class);
                            mEventComed = true;
                            APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                            });
                        }
                    }
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onPayEvent(PayEvent event) {
        if (event.isSuccess()) {
            refresh.autoRefresh();
            mWxPay = true;
        } else {
            mWxPay = false;
            ToastUtils.showLong(mContext, "支付取消");
        }
        mEventComed = false;
        EventBus.getDefault().cancelEventDelivery(event);
    }
}

/*
 * Shows the medicine-store shopping cart and turns the selected lines into an order request. The
 * cart data lives in the MedStoreShopingCar singleton, whose list also backs the adapter, so
 * fetching goes through getStoreCar and the screen learns of changes through EventBus events that
 * trigger a redraw and initPrice. initPrice recomputes the selected total, the checkout count, the
 * select-all box and the host's cart badge, and the select-all box writes back into every line
 * through allSelected. Checkout needs a nonzero total and an audited organisation, groups selected
 * lines per shop, asks the server to check them, then opens order confirmation, possibly after
 * capping a flash-sale quantity.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMyQualificationActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderComfirmActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.module.medstore.adapter.CarListViewHolder;
import com.lanvilix.veldara.module.medstore.bean.CheckMedStorePurchaseGoodsBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarInfo;
import com.lanvilix.veldara.module.medstore.bean.MedStoreShopingCar;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.HashMap;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * The host activity must be a MedicineStoreActivity, because initPrice casts mActivity to it to
 * update the cart count.
 */
public class MedStoreShopCarFragment extends XLazyFragment implements View.OnClickListener {

    LinearLayout back;
    TextView tv_total_price, tv_confirm;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    CheckBox recordcode;
    /**
     * Shop-level adapter that holds the singleton cart list itself, so notifyDataSetChanged is
     * enough after the singleton's contents change.
     */
    BaseAdapter mListAdapter;
    /**
     * canAllSelected is set while initPrice runs for events 689 and 688, so that the setChecked
     * call in initPrice does not turn into a select-all or deselect-all.
     */
    boolean isChange = false, canAllSelected = false;
    /**
     * Sum of price times count over the selected lines. Only initPrice writes it, and checkout
     * reads it as its "anything selected" test.
     */
    double allprice = 0;

    /**
     * A null event does nothing, and any other event code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.MEDSTORE_SHOPING_CAR_GOODS_SELECTED) {
                canAllSelected = true;
                initPrice();
                canAllSelected = false;
            } else if (eventCenter.getEventCode() == C.CODE.MEDSTORE_SHOPING_CAR_DATA_CHANGE) {
                // The adapter is null until bindEvent runs, so a data-change event that arrives
                // earlier is dropped and no totals are recomputed.
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                    canAllSelected = true;
                    initPrice();
                    canAllSelected = false;
                }
            } else if (eventCenter.getEventCode() == C.CODE.MEDSTORE_CAR_BUY_SUCCESS) {
                // Refetches the cart after a purchase; no redraw happens in this branch.
                MedStoreShopingCar.getInstance().getStoreCar(mActivity);
            }
        }
    }

    /**
     * Returns early before bindUI has found the views. Walks every line of every shop: count
     * counts lines rather than quantities, checknum counts selected lines, and allselect stays
     * true only if the cart is non-empty and no line is unselected. Example: a line priced 12.5
     * with count 2 that is selected and a line priced 3.0 with count 1 that is not give allprice
     * 25.0, checknum 1, count 2 and an unchecked select-all box.
     */
    private void initPrice() {
        if (tv_total_price == null) return;
        allprice = 0;
        boolean allselect = false;
        int count = 0, checknum = 0;
        if (!MedStoreShopingCar.getInstance().getCarList().isEmpty()) {
            allselect = true;
            for (MedStoreCarBean item : MedStoreShopingCar.getInstance().getCarList()) {
                for (MedStoreCarInfo data : item.getList()) {
                    count++;
                    if (data.isAppSelected()) {
                        allprice += data.getSkuPrice() * data.getSkuCount();
                        checknum++;
                    } else {
                        allselect = false;
                    }
                }
            }
        }
        tv_total_price.setText("￥" + APPUtil.formatDouble(allprice, 2));
        tv_confirm.setText("结算(" + checknum + ")");
        // On an empty cart allselect is false, so the box ends unchecked even right after the user
        // ticks it. Outside the guarded events this setChecked reaches the listener and runs
        // allSelected(false), which loops over nothing.
        recordcode.setChecked(allselect);
        ((MedicineStoreActivity) mActivity).setCarNum(count);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so the base class already sees it when it builds the view.
        isLazyEnable = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = rootView.findViewById(R.id.back);
        tv_total_price = rootView.findViewById(R.id.tv_total_price);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        recordcode = rootView.findViewById(R.id.recordcode);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row is one shop. Its lines go into a nested vertical list driven by the holder's
        // own adapter, which receives the shop bean through setMedStoreCarBean. A null or empty
        // line list hides the nested list.
        mListAdapter = new BaseAdapter<MedStoreCarBean, CarListViewHolder>(R.layout.item_store_car, MedStoreShopingCar.getInstance().getCarList()) {
            @Override
            protected void convert(CarListViewHolder baseViewHolder, MedStoreCarBean bean) {
                baseViewHolder.setText(R.id.tv_company, bean.getShopName());
                RecyclerView rv_childs = baseViewHolder.getView(R.id.rv_car_child);
                if (bean.getList() != null && !bean.getList().isEmpty()) {
                    rv_childs.setVisibility(View.VISIBLE);
                    rv_childs.setAdapter(baseViewHolder.getTAdapter());
                    // Overriding the default layout params makes each nested line row fill the
                    // width instead of wrapping.
                    LinearLayoutManager balanceLayoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    balanceLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    rv_childs.setLayoutManager(balanceLayoutManager);
                    baseViewHolder.setMedStoreCarBean(bean);
                } else {
                    rv_childs.setVisibility(View.GONE);
                }
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int item) {
                if (APPUtil.isDoubleClick(400)) {
                    return;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh waits 500 ms, starts a cart fetch, and ends the refresh
                // animation as soon as the getStoreCar call returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MedStoreShopingCar.getInstance().getStoreCar(mActivity);
                        endRefreshList();
                    }
                }, 500);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches nothing; it only closes the footer after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endRefreshList();
                    }
                }, 500);
            }
        });
        refresh.setEnableAutoLoadMore(true);

        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A guarded initPrice sets canAllSelected, so its own setChecked is swallowed here
                // instead of rewriting every line. The flag is cleared here and again by the
                // caller, because setChecked calls the listener only when the state actually
                // changes.
                if (canAllSelected) {
                    canAllSelected = false;
                    return;
                }
                allSelected(isChecked);
            }
        });
    }

    /**
     * Applies one selection state to every line of every shop and resets each line's appCoverLoad
     * flag. It then rebinds the shop rows and recomputes the totals, and that recomputation sets
     * the box to match.
     */
    private void allSelected(boolean select) {
        for (MedStoreCarBean item : MedStoreShopingCar.getInstance().getCarList()) {
            for (MedStoreCarInfo data : item.getList()) {
                data.setAppSelected(select);
                data.setAppCoverLoad(false);
            }
        }
        mListAdapter.notifyDataSetChanged();
        initPrice();
    }


    /**
     * 结束刷新
     */
    public void endRefreshList() {
        // Does nothing before bindUI has found the refresh layout. Both finish calls pass 1, which
        // is the delay in milliseconds.
        if (refresh == null) {
            return;
        }
        //  结束下拉刷新
        refresh.finishRefresh(1);
        // 结束上拉加载
        refresh.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * 填充数据
     */
    public void fillListData() {
        MedStoreShopingCar.getInstance().getStoreCar(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_confirm:
                opanMedStoreOrderComfirmActivity();
                break;

        }
    }

    /**
     * 打开订单确认界面
     */
    private void opanMedStoreOrderComfirmActivity() {
        // allprice comes from the last initPrice, so selected lines whose prices sum to zero count
        // the same as no selection.
        if (allprice == 0) {
            ToastUtils.showLong(mActivity, "请选择您需要购买的药品！");
            return;
        }
        // An organisation that is not yet audited gets a prompt whose confirm button opens the
        // qualification screen. Checkout stops whichever button is pressed.
        if (!UserDataUtils.getInstance().getOrgInfo().isAudit()) {
            CommonTipsPopup publicPopup = new CommonTipsPopup(mActivity);
            publicPopup.setTips("您暂未认证机构资质\n需要认证通过后方可采购？");
            publicPopup.setRightText("去认证");
            publicPopup.setLeftText("取消");
            publicPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    go2Audit();
                }

                @Override
                public void onCancle() {
                }
            });
            publicPopup.showPopupWindow();
            return;
        }

        // carId collects the cart ids of every selected line, while orders gets one entry per
        // shop.
        ReqBodyOrderDataBean reqBodyOrderDataBean = new ReqBodyOrderDataBean();//查询当前是否可提单购买的接口需要的实体类
        reqBodyOrderDataBean.carId = new ArrayList<>();

        //这里的orders下的list集合需要根据门店区分开 定义一个map 键是店铺名称 值是这个店铺下的集合
        HashMap<String, ReqBodyOrdersDetailBean> storeHashMaps = new HashMap<>();
        // Lines are grouped by shop name. The first selected line of a shop creates its entry and
        // takes shopOrgId from that shop bean, and later lines append to its details. Because a
        // HashMap is used, the order of orders does not follow cart order. Example: selecting
        // lines a1 and a2 of shop A and line b1 of shop B gives two orders, with two details and
        // one detail, and three carIds.
        for (MedStoreCarBean item : MedStoreShopingCar.getInstance().getCarList()) {
            for (MedStoreCarInfo data : item.getList()) {
                if (data.isAppSelected()) {
                    ReqBodyOrdersDetailBean ordersBean = storeHashMaps.get(item.getShopName());
                    if (ordersBean == null) {
                        ordersBean = new ReqBodyOrdersDetailBean();
                        ordersBean.shopOrgId = item.getShopOrgId();
                    }
                    ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
                    detailsBean.skuId = data.getSkuId();
                    detailsBean.skuCount = data.getSkuCount();

                    ordersBean.details.add(detailsBean);
                    reqBodyOrderDataBean.carId.add(data.getId());
                    storeHashMaps.put(item.getShopName(), ordersBean);
                }
            }
        }
        //把分好门店的结果添加到orders集合中
        for (ReqBodyOrdersDetailBean itemBean : storeHashMaps.values()) {
            reqBodyOrderDataBean.orders.add(itemBean);
        }

        showLoadingDialog();
        HttpUtils.getInstance().checkMedStorePurchaseGoods(reqBodyOrderDataBean, new BaseObserver<CheckMedStorePurchaseGoodsBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CheckMedStorePurchaseGoodsBean checkMedStorePurchaseGoodsBean) {
                // Any result code other than 1 shows the server's message and goes no further.
                if (checkMedStorePurchaseGoodsBean.getResultCode() == 1) {
                    if (checkMedStorePurchaseGoodsBean.getActivity() != null) {
                        //当activity不为空时需要拼接秒杀数据，并且判断秒杀库存与限购数量
                        reqBodyOrderDataBean.orderType = "SECKILL";
                        // Only the first detail of the first order is checked against the
                        // flash-sale limits, and orderQuota 0 means there is no per-order limit.
                        reqBodyOrderDataBean.orders.get(0).activityId = checkMedStorePurchaseGoodsBean.getActivity().getId();//给订单类型下的activityId进行赋值
                        int seckillStock = checkMedStorePurchaseGoodsBean.getActivity().getSeckillStock();
                        int orderQuota = checkMedStorePurchaseGoodsBean.getActivity().getOrderQuota();
                        Integer skuCount = reqBodyOrderDataBean.orders.get(0).details.get(0).skuCount;
                        // Example: skuCount 2 with seckillStock 3 and orderQuota 0 goes straight
                        // to confirmation, while skuCount 5 with the same limits falls through to
                        // the capping branch.
                        if ((skuCount <= seckillStock && orderQuota == 0) || (skuCount <= seckillStock && orderQuota != 0 && skuCount <= orderQuota)) {
                            //如果下单数量不大于 库存数量 并且 没有限购数量  或者  下单数量不大于 库存数量 并且 有限购数量 并且 下单数量不大于限购数量  那么直接跳转购买界面
                            MedStoreOrderComfirmActivity.opan(mActivity, reqBodyOrderDataBean);
                        } else if ((skuCount > seckillStock) || (orderQuota != 0 && skuCount > orderQuota)) {
                            //如果 下单量大于库存量  或者 有限购数量 并且 下单量大于 限购数量
                            int inventoryNum = seckillStock; //库存数量
                            // The allowed quantity is the smaller of the stock and a nonzero
                            // quota. Example: stock 10, quota 2 and skuCount 5 give inventoryNum 2
                            // and a dialog offering 2 items. Stock 0 leads to the out-of-stock
                            // toast instead.
                            if (orderQuota != 0 && orderQuota < seckillStock) {
                                //如果限购有数量 并且限购数量小于 库存数量
                                inventoryNum = orderQuota; //那么可购买数量就是限购数量
                            }
                            if (inventoryNum == 0) {
                                ToastUtils.showLong(mActivity, "库存不足无法购买！");
                                return;
                            }
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("该秒杀商品");
                            buffer.append("库存" + seckillStock + "件，");
                            if (orderQuota != 0) {
                                buffer.append("限购" + orderQuota + "件，");
                            }
                            buffer.append("故只能买" + inventoryNum + "件。");
                            // Copied into a final local so that the dialog callback can read it.
                            final int finalProductNum = inventoryNum;
                            APPUtil.getConfirmDialog(mActivity, "温馨提示", buffer.toString(), "确认购买" + inventoryNum + "件", "取消", new BaseDialogListener() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    // Confirming overwrites the requested quantity with the cap
                                    // before opening confirmation. Cancelling opens nothing.
                                    reqBodyOrderDataBean.orders.get(0).details.get(0).skuCount = finalProductNum;
                                    MedStoreOrderComfirmActivity.opan(mActivity, reqBodyOrderDataBean);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                }
                            }).show();
                        }

                    } else {
                        //跳转订单确认界面
                        MedStoreOrderComfirmActivity.opan(mActivity, reqBodyOrderDataBean);
                    }
                } else {
                    ToastUtils.showLong(mActivity, checkMedStorePurchaseGoodsBean.getMessage());
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void go2Audit() {
        // 跳转资质页面
        MedStoreMyQualificationActivity.opan(mActivity, 0, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_shop_car;
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Shows the shared cart held by the ShopingCar singleton. bindEvent copies its detail beans into
 * list, so count edits change the same bean objects the singleton holds, and every change is sent
 * whole through saveShopCar. The total and the select-all box are recomputed from the adapter's
 * per-index check flags whenever quantities, selection or rows change, including selection events
 * from the bus. Checkout splits the rows into the singleton's order and not-selected lists before
 * opening the confirm page, and a paid-order event closes this page.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.adapter.ShopingCarListAdapter;
import com.lanvilix.veldara.module.shop.bean.AddCarResultBean;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商城购物车：勾选、增减数量、删除（同步到服务端购物车），勾选的商品去结算
 */
public class ShopCarActivity extends XActivity implements View.OnClickListener {

    RecyclerView mRecyclerView;
    /**
     * Its state is derived in setTotalPrice, and a tap applies its new state to every row.
     */
    CheckBox cb_all;
    TextView tv_total;
    ShopingCarListAdapter mListAdapter;
    /**
     * A separate list holding the same bean objects as the singleton cart, so a removal has to be
     * made in both.
     */
    List<ShopCarBean.TorderDetailsBean> list = new ArrayList<>();

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = findViewById(R.id.rv_live);
        cb_all = findViewById(R.id.cb_all);
        tv_total = findViewById(R.id.tv_total);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        cb_all.setOnClickListener(this);
        // Filled before the adapter is built, so the adapter starts with the current cart;
        // initData relies on the adapter created here.
        list.addAll(ShopingCar.getInstance().getShopCarBean().getTorderDetails());
        mListAdapter = new ShopingCarListAdapter(R.layout.item_shop_car, list);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps inside the given window after the last one are dropped, so a fast double
                // tap cannot change the count twice.
                if (APPUtil.isDoubleClick(300)) {
                    return;
                }
                ShopCarBean.TorderDetailsBean bean = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_add:
                        // No upper limit is checked here; the new count is shown at once and then
                        // the whole cart is saved.
                        bean.setSkuNum(bean.getSkuNum() + 1);
                        mListAdapter.notifyItemChanged(position);
                        saveShopCar();
                        break;
                    case R.id.tv_sub:
                        // 数量最少为1
                        if (bean.getSkuNum() > 1) {
                            bean.setSkuNum(bean.getSkuNum() - 1);
                            mListAdapter.notifyItemChanged(position);
                            saveShopCar();
                        }
                        break;
                    case R.id.right_menu_1:
                        deleteGoods(position);
                        break;
                    case R.id.item_study_root:
                        GoodsDetailActivity.opan(mActivity, bean.getProductId());
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTotalPrice();
    }

    private void deleteGoods(int position) {
        APPUtil.getConfirmDialog(mActivity, "温馨提示", "确定从购物车删除该商品吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    // The bean is looked up at confirm time, using the position captured when the
                    // dialog opened.
                    ShopCarBean.TorderDetailsBean bean = list.get(position);
                    ShopingCar.getInstance().getShopCarBean().getTorderDetails().remove(bean);
                    // Only entries with a server id are also deleted through deletGoods; a row
                    // without an id exists only in the local cart.
                    if (bean.getId() != null) {
                        ShopingCar.getInstance().deletGoods(bean.getId());
                    }
                    // The adapter's data is list, so this drops the row there as well; the total
                    // is then redone and the smaller cart saved.
                    mListAdapter.remove(position);
                    setTotalPrice();
                    saveShopCar();
                }
            }
        }).show();
    }

    /**
     * 购物车整体提交保存，成功后刷新各处的购物车数量（601）
     */
    private void saveShopCar() {
        setTotalPrice();
        // Sends the singleton's whole cart bean, not only the changed row.
        HttpUtils.getInstance().submitOrderList(ShopingCar.getInstance().getShopCarBean(), new BaseObserver<AddCarResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(AddCarResultBean bean) {
                BusProvider.getBus().post(new EventCenter(601));
            }
        });
    }

    /**
     * 合计：勾选商品的 单价×数量，保留两位小数
     */
    private void setTotalPrice() {
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            // A missing flag counts as unchecked. Example: a checked row at 12.5×2 and an
            // unchecked row at 3×1 give a total of 25.0, formatted to two decimals.
            Boolean checked = mListAdapter.getmCBFlag().get(i);
            if (checked != null && checked) {
                total += list.get(i).getSkuPrice() * list.get(i).getSkuNum();
            }
        }
        tv_total.setText("合计：￥" + APPUtil.formatDouble(total, 2));
        // An empty cart leaves select-all unchecked; without the isEmpty test, 0 selected out of 0
        // rows would tick it.
        cb_all.setChecked(!list.isEmpty() && getSelectCount() == list.size());
    }

    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Boolean checked = mListAdapter.getmCBFlag().get(i);
            if (checked != null && checked) {
                count++;
            }
        }
        return count;
    }

    /**
     * 去结算：勾选的进入下单列表，未勾选的留待支付后重新存回购物车
     */
    private void toOrderComfirm() {
        // Nothing is moved or opened unless the adapter reports a selection.
        if (!mListAdapter.isSelected()) {
            ToastUtils.showShort(mContext, "请选择要结算的商品");
            return;
        }
        // Both lists are cleared first so an earlier checkout attempt leaves no stale rows; every
        // row then lands in exactly one of them.
        ShopingCar.getInstance().getOrderList().clear();
        ShopingCar.getInstance().getNoSelectOrderList().clear();
        for (int i = 0; i < list.size(); i++) {
            Boolean checked = mListAdapter.getmCBFlag().get(i);
            if (checked != null && checked) {
                ShopingCar.getInstance().getOrderList().add(list.get(i));
            } else {
                ShopingCar.getInstance().getNoSelectOrderList().add(list.get(i));
            }
        }
        OrderComfirmActivity.opan(mActivity, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cb_all:
                // The box has already toggled by the time of the click, so its new state is what
                // gets applied to all rows.
                mListAdapter.allSelected(cb_all.isChecked());
                setTotalPrice();
                break;
            case R.id.tv_confirm:
                toOrderComfirm();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || mActivity == null) return;
        switch (eventCenter.getEventCode()) {
            case C.CODE.SHOP_CAR_GOODS_SELECTED://勾选状态变化
                setTotalPrice();
                break;
            case C.CODE.SHOP_CAR_TO_PAYED://下单完成
                finish();
                break;
        }
    }
}

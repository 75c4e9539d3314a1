/*
 * Binds one group row of the shopping car list through an inner MedStoreShopingCarChildAdapter
 * that lists that group's goods. setMedStoreCarBean loads a group's goods, and getTAdapter exposes
 * the inner adapter to the caller. A single child-click listener handles every item action: it
 * edits the item's count or selection in place, refreshes that row, sends count changes to the
 * MedStoreShopingCar singleton and posts an EventCenter event. Removals go through deletePosition,
 * which asks for confirmation and regroups the car once the group is empty.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarBean;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarInfo;
import com.lanvilix.veldara.module.medstore.bean.MedStoreShopingCar;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;

public class CarListViewHolder extends BaseViewHolder {

    MedStoreShopingCarChildAdapter mMedStoreShopingCarChildAdapter;
    MedStoreCarBean mMedStoreCarBean;

    public CarListViewHolder(View itemView) {
        super(itemView);
        // Starts with an empty list; rows appear only after setMedStoreCarBean.
        mMedStoreShopingCarChildAdapter = new MedStoreShopingCarChildAdapter(R.layout.item_store_car_child, new ArrayList());
        mMedStoreShopingCarChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat clicks as judged by APPUtil.isDoubleClick(360), so a burst of
                // taps on add or sub does not apply several changes.
                if (APPUtil.isDoubleClick(360)) {
                    return;
                }
                MedStoreCarInfo medStoreCarInfo = (MedStoreCarInfo) adapter.getItem(position);
                // count is read once before the switch and is changed only by the add and sub
                // branches.
                int count = medStoreCarInfo.getSkuCount();
                switch (view.getId()) {
                    case R.id.tv_num: {
                        ChangeNumDialog changeNumDialog = new ChangeNumDialog(view.getContext());
                        changeNumDialog.setNum(medStoreCarInfo.getSkuCount());
                        changeNumDialog.setChangeNumCallback(new ChangeNumDialog.ChangeNumCallback() {
                            @Override
                            public void onChangeNum(int num) {
                                // Clamps the typed quantity to stock: with stock 5, an input of 8
                                // stores 5 and shows the out-of-stock toast. Only the upper bound
                                // is checked.
                                if (num > medStoreCarInfo.getSkuStock()) {
                                    num = medStoreCarInfo.getSkuStock();
                                    ToastUtils.showShort(view.getContext(), "库存不足！");
                                }
                                medStoreCarInfo.setSkuCount(num);
                                adapter.notifyItemChanged(position);
                                MedStoreShopingCar.getInstance().changeCountMedStoreMyCar(medStoreCarInfo.getId(), medStoreCarInfo.getSkuCount(), (Activity) view.getContext());
                                APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_GOODS_SELECTED));
                            }
                        });
                        changeNumDialog.show();
                    }
                    break;
                    case R.id.iv_thumb:
                    case R.id.tv_title:
                    case R.id.tv_pack: {
                        MedStoreMedDetailActivity.opan((Activity) view.getContext(), medStoreCarInfo.getGoodsId());
                    }
                    break;
                    case R.id.tv_add:
                        // Pre-increments before the stock check: with count 5 and stock 5, ++count
                        // gives 6, which exceeds stock, so it toasts and returns without storing
                        // or syncing anything.
                        if (++count > medStoreCarInfo.getSkuStock()) {
                            ToastUtils.showShort(view.getContext(), "库存不足！");
                            return;
                        }
                        medStoreCarInfo.setSkuCount(count);
                        adapter.notifyItemChanged(position);
                        APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_GOODS_SELECTED));
                        MedStoreShopingCar.getInstance().changeCountMedStoreMyCar(medStoreCarInfo.getId(), medStoreCarInfo.getSkuCount(), (Activity) view.getContext());
                        break;
                    case R.id.tv_sub:
                        // Sub at count 1 opens the delete dialog instead of storing 0. For
                        // example, 2 becomes 1, and the next sub asks to delete the item.
                        if (count == 1) {
                            deletePosition(adapter, view, position);
                            return;
                        }
                        medStoreCarInfo.setSkuCount(--count);
                        adapter.notifyItemChanged(position);
                        APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_GOODS_SELECTED));
                        MedStoreShopingCar.getInstance().changeCountMedStoreMyCar(medStoreCarInfo.getId(), medStoreCarInfo.getSkuCount(), (Activity) view.getContext());
                        break;
                    case R.id.checkBox:
                        // Toggling selection only changes the local state: it refreshes the row
                        // and posts the selection event, with no server sync.
                        medStoreCarInfo.setAppSelected(!medStoreCarInfo.isAppSelected());
                        adapter.notifyItemChanged(position);
                        APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_GOODS_SELECTED));
                        break;
                    case R.id.right_menu_1:
                        // The swipe-menu delete and sub at count 1 share the same confirmation
                        // path.
                        deletePosition(adapter, view, position);
                        break;
                }
            }
        });
    }

    /**
     * Acts only when the positive button is pressed. The item is read again by position at that
     * moment, so the position must still point to the same row when the user confirms. The server
     * delete is requested before the local remove. An emptied group triggers reGroup on the car
     * singleton; otherwise the data-change event is posted.
     */
    private void deletePosition(BaseQuickAdapter adapter, View view, int position) {
        APPUtil.getConfirmDialog(view.getContext(), "删除", "确认从购物车删除这个商品吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    MedStoreCarInfo medStoreCarInfo = (MedStoreCarInfo) adapter.getItem(position);
                    MedStoreShopingCar.getInstance().delStoreCar(String.valueOf(medStoreCarInfo.getId()), (Activity) view.getContext());
                    adapter.remove(position);
                    if (adapter.getData().isEmpty()) {
                        MedStoreShopingCar.getInstance().reGroup();
                    } else {
                        APPUtil.post(new EventCenter(C.CODE.MEDSTORE_SHOPING_CAR_DATA_CHANGE));
                    }
                }
            }
        }).show();
    }


    /**
     * Keeps the group bean and replaces the inner adapter's rows with the group's goods.
     */
    public void setMedStoreCarBean(MedStoreCarBean medStoreCarBean) {
        mMedStoreCarBean = medStoreCarBean;
        mMedStoreShopingCarChildAdapter.setNewData(medStoreCarBean.getList());
    }

    public BaseAdapter getTAdapter() {
        return mMedStoreShopingCarChildAdapter;
    }

}

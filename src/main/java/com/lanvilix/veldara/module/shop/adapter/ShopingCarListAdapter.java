/*
 * Cart list whose checkbox states live in mCBFlag, keyed by row position rather than by item. Each
 * checkbox change posts SHOP_CAR_GOODS_SELECTED on the bus so listeners can recompute totals.
 * Because keys are positions, the map is realigned whenever rows change. delet clears every
 * selection, remove shifts the flags above the removed row down by one, and setNewData resets the
 * flags.
 */
package com.lanvilix.veldara.module.shop.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.event.BusProvider;

public class ShopingCarListAdapter extends BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder> {


    /**
     * Public and also returned by getmCBFlag, so outside code can read or change the same map the
     * checkboxes write to.
     */
    public Map<Integer, Boolean> mCBFlag = new HashMap<>();
    public int homeTabIndex = 0;

    public ShopingCarListAdapter(int layoutResId, List<ShopCarBean.TorderDetailsBean> data) {
        super(layoutResId, data);
        initCB();
    }

    //键：每个item的position 值：该item是否被选择
    private void initCB() {
        // Writes false for positions 0 up to the size of the list held at call time; keys at or
        // above that size are left untouched.
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    public void cleanCBFlag() {
        mCBFlag.clear();
    }

    //是否选中一个item
    public boolean isSelected() {
        // Returns true on the first flagged position; a missing key counts as unselected.
        for (int i = 0; i < mData.size(); i++) {
            //如果该item存在且是选择状态
            if (mCBFlag.get(i) != null && mCBFlag.get(i)) {
                return true;
            }
        }
        return false;
    }

    //全选或全不选
    public void allSelected(boolean isSelectAll) {
        // The redraw makes every checkbox pick up the new flag in convert.
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, isSelectAll);
        }
        notifyDataSetChanged();
    }

    //删除数据
    public void delet(int position) {
        // After removal every flag is reset rather than shifted, so all selections are lost.
        mData.remove(position);
        initCB();//遍历集合，全都置位未选中
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<ShopCarBean.TorderDetailsBean> data) {
        // initCB runs before super.setNewData, so the reset covers the positions of the list being
        // replaced.
        initCB();
        super.setNewData(data);
    }

    @Override
    public void remove(int position) {
        // Example: flags {0:false, 1:true, 2:true} with position 0 removed become {0:true, 1:true,
        // 2:false}. Each flag moves down one key, and the last key is cleared.
        mCBFlag.put(position, false);
        for (int i = position + 1; i < mCBFlag.size(); i++) {
            if (mCBFlag.get(i) != null && mCBFlag.get(i)) {
                mCBFlag.put(i - 1, true);
            }
            mCBFlag.put(i, false);
        }
        super.remove(position);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
        // Captured at bind time; the listener writes to this key even if the row later moves.
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkBox);
        // Attached before setChecked below, so restoring a recycled checkbox to a different state
        // fires this listener. That writes the same flag back and posts the event.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCBFlag.put(position, true);
                } else {
                    mCBFlag.put(position, false);
                }

                //通知勾选状态已变化
                BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_GOODS_SELECTED));

            }
        });
        // A missing flag is shown as unchecked.
        checkBox.setChecked(mCBFlag.get(position) == null ? false : mCBFlag.get(position));
        if (!TextUtils.isEmpty(item.getPicList())) {
            ImageView view = helper.getView(R.id.iv_thumb);
            APPUtil.onLoadUrlImage(view, item.getPicList().split(",")[0]);
        }
        helper.setText(R.id.tv_title, "" + item.getProductName());
        helper.setText(R.id.tv_lei, "" + item.getSkuName());
        // The raw price is shown without rounding or a floor at 0.
        helper.setText(R.id.tv_price, "￥ " + item.getSkuPrice());
        helper.setText(R.id.tv_num, "" + item.getSkuNum());
        // Minus, plus, the swipe menu item and the row root are delivered to the caller's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.right_menu_1);
        helper.addOnClickListener(R.id.item_study_root);

    }
}

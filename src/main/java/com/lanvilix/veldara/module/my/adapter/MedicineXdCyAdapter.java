/*
 * Binds each MedicineInfo row of a medicine list and reads its quantity from the shared
 * FragmentMedicine.buyerCar. For a row already in that cart, binding also copies the row's stock
 * into the cart entry. The functional mode set at construction decides how the bracketed amount
 * text is built. Mode 1 adds a stock suffix, modes 0 and 3 show a pack breakdown, and modes 1 and
 * 2 show a per-unit form. Clicks on minus, add, the count and the row root are only registered
 * here, so the hosting screen must change the cart.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class MedicineXdCyAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {


    /**
     * Display mode given by the caller. Modes 0 to 3 each get their own amount format, and any
     * other value falls to the last else branch.
     */
    int functional = 0;

    public MedicineXdCyAdapter(int layoutResId, @Nullable List<MedicineInfo> data, int functional) {
        super(layoutResId, data);
        this.functional = functional;
    }


    /**
     * Adds nothing to the base adapter's setNewData.
     */
    @Override
    public void setNewData(List<MedicineInfo> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {

        // The count comes from the cart map keyed by medicine id. A missing key gives null, which
        // is handled the same as zero.
        Integer num = FragmentMedicine.buyerCar.getBuyNumList().get(item.getMedicineId());
        // With no positive count, the minus control and count view get setGone(..., false). With a
        // count they get true plus its text, e.g. num 3 shows "3".
        if (num == null || num < 1) {
            helper.setGone(R.id.minus, false);
            helper.setGone(R.id.tv_num, false);
        } else {
            helper.setGone(R.id.minus, true);
            helper.setGone(R.id.tv_num, true);
            helper.setText(R.id.tv_num, num + "");
            // Keeps the cart entry's stock in step with the listed item. This needs
            // buyMedicineList to hold an entry for every id that has a positive count in
            // buyNumList.
            FragmentMedicine.buyerCar.getBuyMedicineList().get(item.getMedicineId()).setStock(item.getStock());
        }
        helper.setText(R.id.nameMedicine, item.getFullName());
        helper.setText(R.id.address, item.getManufacturer());
        StringBuilder weitStr = new StringBuilder();
        // Types whose name equals resource string32 show the spec, or a fixed placeholder when
        // spec is empty, instead of weight and pack figures.
        if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
            weitStr.append("[").append(TextUtils.isEmpty(item.getSpec())?"规格未知":(item.getSpec()+""));
            if(functional==1){
                String subStr = mContext.getString(R.string.string20);
                // In mode 1, string20's text and the stock follow the spec, e.g. spec "10g" and
                // stock 5 give "[10g " + string20 + "5]".
                weitStr.append(" ").append(subStr.concat(String.valueOf(item.getStock())));
            }
            weitStr.append("]");
        } else {
            // All other types start from the equivalent, read through StringUtil.getString,
            // followed by the weight unit.
            weitStr.append("[").append(StringUtil.getString(item.getEquivalent())).append(item.getWeightUnit());
            if (functional == 0 || functional == 3) {
                // For example, equivalent 0.5, weight unit g, unitNo 10, unit bag and pack unit
                // box give "[0.5g*10bag/box]".
                weitStr.append("*").append(item.getUnitNo() + "").append(item.getUnit() + "/").append(item.getPackUnit()+"").append("]");
                // For types matching string92 or m_tepy_pingzuang, the builder is replaced,
                // dropping equivalent and weight unit: the same item shows "[10bag/box]".
                if (mContext.getString(R.string.string92).equals(item.getTypeName()) || APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    weitStr = new StringBuilder();
                    weitStr.append("[").append(item.getUnitNo() + "").append(item.getUnit() + "/").append(item.getPackUnit()+"").append("]");
                }
            } else if (functional == 1 || functional == 2) {
                // Type m_tepy_pingzuang appends net weight and weight unit, while other types
                // append the unit, e.g. "[0.5g/bag".
                if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    weitStr.append("/").append(item.getNetWeight()+"").append(item.getWeightUnit());
                } else {
                    weitStr.append("/").append(item.getUnit()+"");
                }
                if(functional==1){
                    String subStr = mContext.getString(R.string.string20);
                    weitStr.append(" ").append(subStr.concat(String.valueOf(item.getStock())));
                }
                weitStr.append("]");;
            } else {
                // Modes outside 0 to 3 give the short form "[0.5g/bag]" with no stock.
                weitStr.append("/").append(item.getUnit()+"").append("]");;
            }
        }
        helper.setText(R.id.amount, weitStr.toString());
        // These ids go to the base adapter's child-click callback; nothing in this class changes a
        // count.
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}

/*
 * Binds medicine rows with quantity, name, spec text, manufacturer, stock, price and an add icon;
 * spec text is chosen by course name first and type name second, and the icon and name color show
 * whether the item can still be added.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class PrescriptionMedicineAdapter2 extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    public PrescriptionMedicineAdapter2(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(List<MedicineInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        double d = item.getAppOpenNum();
        String string = "";
        // When APPUtil.isInt accepts d, the int cast drops the fraction, so 3.0 shows as 3 instead
        // of 3.0.
        if (APPUtil.isInt(d)) {
            string += (int) d;
        } else {
            string += d;
        }
        // A quantity of zero or less hides both the minus button and the count.
        if (d <= 0) {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num, false);
        } else {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, d + "");
            helper.setText(R.id.tv_num, string);
        }


        String name = item.getFullName();
        // Default spec text: equivalent, weight unit, a slash and the unit, in brackets; later
        // branches may replace it.
        String amount = "[" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit() + "]";
        helper.getView(R.id.address).setVisibility(View.VISIBLE);
        // A course name takes precedence over any type name check.
        if (!TextUtils.isEmpty(item.getCourseName())) {
            name = item.getCourseName();
            amount = "[" + item.getTypeName() + "] 每疗程" + item.getTotalCount() + "次";
            // The address view is shown again above for non-course items, so a reused view
            // does not stay hidden.
            helper.getView(R.id.address).setVisibility(View.GONE);
        } else if (!APPUtil.getString(mContext, R.string.string77).equals(item.getTypeName()) && !"输液".equals(item.getTypeName())) {
            // Among the remaining types, only the one matching m_tepy_pingzuang swaps the unit for
            // net weight plus weight unit; the rest keep the default.
            if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                amount = "[" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit() + "]";

            }

        } else {
            // The string77 type and 输液 show the spec, or 规格未知 when it is empty.
            amount = "[" + (TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec()) + "]";
        }

        helper.setText(R.id.nameMedicine, name);
        helper.setText(R.id.amount, amount);
        helper.setText(R.id.address, item.getManufacturer());
        helper.setText(R.id.tv_remain, "余" + item.getStock());
        helper.setText(R.id.tv_purchasePrice, StringUtil.getString(item.getAppShowOpenRetailPrice()) + "元");
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // This adapter always shows the no-medicine placeholder image.
        ivPhoto.setImageResource(R.drawable.ic_no_med);
        ImageView ivAdd = helper.getView(R.id.add);
        // Addable needs positive status and stock and a checked stock count not below the chosen
        // quantity; checked 2 against chosen 3 fails, giving the no-add icon.
        if (item.getStatus() > 0 && item.getStock() > 0 && !(item.getAppCheckStockNum() < item.getAppOpenNum())) {
            ivAdd.setImageResource(R.drawable.chufang_tianjia);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.text_color_333));
        } else {
            ivAdd.setImageResource(R.drawable.chufang_tianjia_no);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.yellow_deep_t));
        }
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.ll_item_root);

    }
}

/*
 * Binds medicine rows with quantity controls, name, spec text, manufacturer, displayed stock, a
 * four-decimal price and a product photo; spec text is picked by course name, then type name, and
 * isShowImage picks whether it lands in tvAmount or amount.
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

public class PrescriptionNewMedicineAdapter2 extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * Defaults to false; setIsShowImage only stores it, so already-bound rows keep their layout
     * until rebound.
     */
    private boolean isShowImage = false;

    public PrescriptionNewMedicineAdapter2(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(List<MedicineInfo> data) {
        super.setNewData(data);
    }

    public void setIsShowImage(boolean isShowImage) {
        this.isShowImage = isShowImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        double d = item.getAppOpenNum();//实际选中数量
        String string = "";
        // When APPUtil.isInt accepts d, the int cast drops the fraction, e.g. 2.0 shows as 2.
        if (APPUtil.isInt(d)) {
            string += (int) d;
        } else {
            string += d;
        }
        if (d <= 0) {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num, false);
        } else {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, d + "");
            helper.setText(R.id.tv_num, string);
        }


        String name = item.getFullName();//名称
        String amount = "[" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit() + "]";
        helper.getView(R.id.address).setVisibility(View.VISIBLE);
        // A course name wins over every type branch and hides the manufacturer.
        if (!TextUtils.isEmpty(item.getCourseName())) {  //疗程
            name = item.getCourseName();
            amount = "[" + item.getTypeName() + "] 每疗程" + item.getTotalCount() + "次";
            helper.getView(R.id.address).setVisibility(View.GONE);
        } else if (APPUtil.getString(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
            // The string77 type and 输液 show the spec in brackets, or 规格未知 when it is empty.
            amount = "[" + (TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec()) + "]";
        } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
            // The m_tepy_pingzuang type divides by net weight plus weight unit instead of the
            // unit; types matching no branch keep the default from above.
            amount = "[" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit() + "]";
        } else if (APPUtil.getString(mContext, R.string.string92).equals(item.getTypeName())) {
            // 该类型不显示规格
            amount = "";
        }
        helper.setText(R.id.nameMedicine, name);//名称
        helper.setText(R.id.address, item.getManufacturer());//厂商
        // Stock text uses the displayed stock value, while the addable check below uses the raw
        // stock.
        helper.setText(R.id.tv_remain, "余" + item.getAppShowStock()); //剩余
        //四位小数
        helper.setText(R.id.tv_purchasePrice, APPUtil.formatDouble4Lenth(item.getAppShowOpenRetailPrice())); //价格显示
        //是否需要展示 规格
        if (isShowImage) {
            // In image mode the spec text goes to tvAmount and the amount view is hidden; the
            // other branch writes it to amount and shows that view instead.
            helper.setGone(R.id.fl_imaget, true);
            helper.setGone(R.id.tvAmount, true);
            helper.setVisible(R.id.amount, false);
            helper.setText(R.id.tvAmount, amount);
        } else {
            helper.setText(R.id.amount, amount);
            helper.setGone(R.id.tvAmount, false);
            helper.setVisible(R.id.amount, true);
        }


        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // An empty banner list gives the placeholder; otherwise only the first banner URL is
        // loaded.
        if (item.getPlatBanner().isEmpty()) {
            ivPhoto.setImageResource(R.drawable.ic_no_med);
        } else {
            APPUtil.onLoadUrlImage(ivPhoto, item.getPlatBanner().get(0));
        }

        ImageView ivAdd = helper.getView(R.id.add);
        // Addable needs positive status and stock and checked stock not below the chosen quantity;
        // here it only sets the name color.
        if (item.getStatus() > 0 && item.getStock() > 0 && !(item.getAppCheckStockNum() < item.getAppOpenNum())) {
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.text_color_333));
        } else {
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.yellow_deep_t));
        }
        // Reads back the minus visibility set above, so the outlined count box appears only with a
        // positive quantity.
        if (helper.getView(R.id.minus).getVisibility() == View.VISIBLE) {
            helper.getView(R.id.layoutCount).setBackgroundResource(R.drawable.shape_rectangle_999999_radius5);
        } else {
            helper.getView(R.id.layoutCount).setBackground(null);
        }

        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.ll_item_root);

    }
}

/*
 * Shows prescription titles as toggleable chips drawn from one of two stored lists, my pharmacy or
 * center pharmacy, which the caller fills through the two setters. changePharmacyTitleType copies
 * the chosen list into the displayed data and resets the selection map, whose integer keys are row
 * indices looked up by the holder's adapter position in convert. Selection is read through checkCB
 * or the public map, and changed with allSelected or cleanCBFlag.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitlePerscriptionTextAdapter extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {
    public Map<Integer, Boolean> mCBFlag = new HashMap<>();
    public Map<Integer, Boolean> hCBFlag = new HashMap<>();
    /**
     * Holds copies of what the setters received; filling them leaves the displayed rows unchanged
     * until changePharmacyTitleType is called.
     */
    List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList = new ArrayList<>();
    List<TitlePrescriptionBean> centerPharmacyTitlePrescriptionList = new ArrayList<>();

    public int homeTabIndex = 0;

    public TitlePerscriptionTextAdapter(int layoutResId, List<TitlePrescriptionBean> datas) {
        super(layoutResId, datas);
        /*
         * 初始化CB
         * */
        initCB();
    }

    public void setMyPharmacyTitlePrescriptionList(List<TitlePrescriptionBean> myList) {
        this.myPharmacyTitlePrescriptionList.clear();
        this.myPharmacyTitlePrescriptionList.addAll(myList);
        notifyDataSetChanged();
    }

    public void setCenterPharmacyTitlePrescriptionList(List<TitlePrescriptionBean> myList) {
        this.centerPharmacyTitlePrescriptionList.clear();
        this.centerPharmacyTitlePrescriptionList.addAll(myList);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller's changes alter what the next
     * changePharmacyTitleType will display.
     */
    public List<TitlePrescriptionBean> getMyPharmacyTitlePrescriptionList() {
        return myPharmacyTitlePrescriptionList;
    }

    public List<TitlePrescriptionBean> getCenterPharmacyTitlePrescriptionList() {
        return centerPharmacyTitlePrescriptionList;
    }

    /**
     * 处方类型切换：true 我的药房，false 中心药房
     *
     * @param isMyPharmacy
     */
    public void changePharmacyTitleType(boolean isMyPharmacy) {
        // Outcome by case: with 3 my-pharmacy and 5 center titles, an offline doctor gets 3 rows
        // for true and 5 for false, while an online doctor gets 0 and 3.
        if (isMyPharmacy) {
            mData.clear();
            mData.addAll(myPharmacyTitlePrescriptionList);
            if (UserDataUtils.getInstance().isDoctorOnline()) {
                mData.clear();
            }
        } else {
            mData.clear();
            mData.addAll(centerPharmacyTitlePrescriptionList);
            // Online, the center choice is replaced by the my-pharmacy list.
            if (UserDataUtils.getInstance().isDoctorOnline()) {
                mData.clear();
                mData.addAll(myPharmacyTitlePrescriptionList);
            }
        }
        /*
         * 初始化CB
         * */
        initCB();
        // Flags were reset to false for each new index just before this refresh, so no chip is
        // drawn as selected after a switch.
        notifyDataSetChanged();
    }

    private void initCB() {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    /*
     * 判断是否有选中
     * */
    public boolean checkCB() {
        boolean flag = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mCBFlag.get(i) != null && mCBFlag.get(i)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    /*
     * 清空选中状态
     * */
    public void cleanCBFlag() {
        mCBFlag.clear();
    }

    /*
     * 全选
     * */
    public void allSelected(boolean b) {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, b);
        }
        notifyDataSetChanged();
    }

    public void delet(int position) {
        // Removing shifts later rows down one index; initCB then sets every remaining index to
        // false, so all selections are dropped along with the row.
        mData.remove(position);
        initCB();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, TitlePrescriptionBean bean) {
        int adapterPosition = holder.getAdapterPosition();
        TextView tv_num = holder.getView(R.id.tv_num);
        tv_num.setText(bean.getName());
            // Both branches set text color and background because the view may come from a
            // selected row; the appended ✓ is cleared by setText above on the next bind.
            if (mCBFlag.get(adapterPosition) != null && mCBFlag.get(adapterPosition)) {
                tv_num.append("✓");
                tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
                tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
            } else {
                tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                tv_num.setBackgroundResource(R.drawable.bg_shape_gray_5);
            }
        holder.addOnClickListener(R.id.ll_item_root);
    }
}

/*
 * Shows DoctorInfo entries as list rows with name, phone and role, and alternates the row
 * background by position. The row whose id equals the signed-in user's id has its delete and edit
 * buttons hidden. Taps on those two buttons go to the adapter's child-click listener. delet
 * removes one entry and rebinds every row, so the stripe colours stay in order.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class UserInfoListAdapter extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    public int homeTabIndex = 0;//当前TAB位置

    public UserInfoListAdapter(int layoutResId, List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    /**
     * pos must be from 0 to size-1, or List.remove throws IndexOutOfBoundsException. Rebinding
     * every row, not just the removed one, recolours the rows after pos because their parity
     * changes.
     */
    public void delet(int pos){
        mData.remove(pos);
        notifyDataSetChanged();
    }
    @Override
    public void setNewData(List<DoctorInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo item) {
        int position = helper.getAdapterPosition();
        View rootView = helper.getView(R.id.ll_psd_change);
        // Adapter position 0 is white, 1 gray, 2 white, and so on.
        if (position % 2 == 0) {
            rootView.setBackgroundResource(R.color.white);
        } else {
            rootView.setBackgroundResource(R.color.common_bg_gray_color);
        }
            helper.setText(R.id.tv_name,item.getUserName());
            helper.setText(R.id.tv_dianhua,item.getPhone());
            helper.setText(R.id.tv_juese,item.getRoleName());

            // Both branches set visibility because a recycled view keeps whatever visibility its
            // last row left.
            if(item.getId() == UserDataUtils.getInstance().getUserInfo().getId()) {
                helper.setVisible(R.id.tv_shanchu, false);
                helper.setVisible(R.id.tv_bianji, false);
            }else {
                helper.setVisible(R.id.tv_shanchu, true);
                helper.setVisible(R.id.tv_bianji, true);
            }
            // The click on tv_bianji or tv_shanchu reaches the child-click listener, which tells
            // them apart by view id.
            helper.addOnClickListener(R.id.tv_bianji);
            helper.addOnClickListener(R.id.tv_shanchu);

    }
}

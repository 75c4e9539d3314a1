/*
 * Lists user join entries with their name, phone and role, alternating row colors, and edit and
 * delete actions registered as child clicks. delet removes an entry by position and redraws the
 * whole list.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.UserJoinBean;

import java.util.List;

public class UserAuditListAdapter extends BaseAdapter<UserJoinBean, BaseViewHolder> {
    public int homeTabIndex = 0;

    public UserAuditListAdapter(int layoutResId, List<UserJoinBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(List<UserJoinBean> data) {
        super.setNewData(data);
    }

    /**
     * Removes through mData's remove(int), so a position outside the list throws.
     * notifyDataSetChanged is used, which rebinds every row and so refreshes the alternating
     * stripe colors.
     */
    public void delet(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserJoinBean item) {
        int pos = helper.getAdapterPosition();
        View ll_psd_change = helper.getView(R.id.ll_psd_change);
        // Stripes come from the adapter position: rows 0 and 2 are white and row 1 is gray, so
        // they stay correct after delet shifts positions.
        if (pos % 2 == 0) {
            ll_psd_change.setBackgroundResource(R.color.white);
        } else {
            ll_psd_change.setBackgroundResource(R.color.common_bg_gray_color);
        }
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_dianhua, item.getPhone());
        helper.setText(R.id.tv_juese, item.getRoleName());
        // The delete and edit labels are made visible on every bind and both registered as child
        // clicks, so the owner's listener tells them apart by view id.
        helper.setVisible(R.id.tv_shanchu, true);
        helper.setVisible(R.id.tv_bianji, true);
        helper.addOnClickListener(R.id.tv_bianji);
        helper.addOnClickListener(R.id.tv_shanchu);
    }
}

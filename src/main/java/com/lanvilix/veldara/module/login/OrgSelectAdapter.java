/*
 * Binds organization rows for a single-choice list. selectIndex marks the chosen row, and convert
 * switches that row's check icon and text color. setSelectIndex changes the value at once but
 * redraws only after a delay.
 */
package com.lanvilix.veldara.module.login;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class OrgSelectAdapter extends BaseAdapter<OrgInfo, BaseViewHolder> {

    /**
     * Row 0 is checked by default; an index outside the list matches no row, so no row is checked.
     */
    int selectIndex = 0;

    public OrgSelectAdapter(int layoutResId, List<OrgInfo> mList) {
        super(layoutResId, mList);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // The redraw is posted 200 ms later on the application's handler, so getSelectIndex
        // returns the new value before the check marks change.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrgSelectAdapter.this.notifyDataSetChanged();
            }
        },200);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void convert( BaseViewHolder helper, OrgInfo bean) {
        ImageView checkBox = helper.getView(R.id.checkBox);

        if (selectIndex == helper.getLayoutPosition()) {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        // Shows the alias when one is set and falls back to the organization name when it is null
        // or empty.
        helper.setText(R.id.tv_org_name, TextUtils.isEmpty(bean.getAlias())?bean.getOrgName():bean.getAlias());
        TextView tvOrgName = helper.getView(R.id.tv_org_name);
        if (selectIndex == helper.getAdapterPosition()){
            tvOrgName.setTextColor(APPUtil.getColor(mContext,R.color.text_color_333));
        }else {
            tvOrgName.setTextColor(APPUtil.getColor(mContext,R.color.text_color_666));
        }
        // A tap anywhere on the row root is reported as a child click, and the caller decides
        // whether to change the selection.
        helper.addOnClickListener(R.id.ll_item_root);

    }
}

/*
 * The same single-choice behaviour as PayWayAdapter, but it takes the layout from the caller and
 * always sets the icon from getImgSrc without hiding it.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class PayWayDoctorAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is checked until setSelectIndex is called.
     */
    int selectIndex=0;

    public PayWayDoctorAdapter(int setLayoutId, List<FunctionBean> data) {
        super(setLayoutId ,data);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // The redraw runs 200 ms later on the application handler; the index is already updated
        // before that.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayWayDoctorAdapter.this.notifyDataSetChanged();
            }
        },200);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        ImageView ivCheck = helper.getView(R.id.checkBox);
        // The check mark uses the layout position, while the title colour uses the adapter
        // position.
        if (selectIndex==helper.getLayoutPosition()) {
            ivCheck.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        }else {
            ivCheck.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tvTitle, item.getName());
        // The icon is set unconditionally, so getImgSrc must return a usable drawable id for every
        // item.
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        TextView tvTitle = helper.getView(R.id.tvTitle);
        if (selectIndex==helper.getAdapterPosition()) {
            tvTitle.setTextColor(APPUtil.getColor(mContext,R.color.text_color_333));
        }else {
            tvTitle.setTextColor(APPUtil.getColor(mContext,R.color.text_color_666));
        }
        // A row tap reaches the owner's child-click listener, which is expected to call
        // setSelectIndex.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}

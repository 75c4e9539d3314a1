/*
 * A single-choice list of payment options. selectIndex marks the chosen row, which is drawn with a
 * checked box and the darker title colour, while every other row is unchecked with the lighter
 * colour. setSelectIndex stores the index at once but redraws through the application handler 200
 * ms later, so during that interval getSelectIndex already returns the new index while the screen
 * still shows the old one.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class PayWayAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row appears selected before any call.
     */
    int selectIndex=0;

    public PayWayAdapter( List<FunctionBean> data) {
        super(R.layout.item_pay_way ,data);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // The delayed notifyDataSetChanged rebinds every row so that both the old and the new
        // selection are redrawn.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayWayAdapter.this.notifyDataSetChanged();
            }
        },200);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        ImageView ivCheck = helper.getView(R.id.checkBox);
        // The check mark compares against the layout position and the title colour below compares
        // against the adapter position; the two agree unless a layout update is pending.
        if (selectIndex==helper.getLayoutPosition()) {
            ivCheck.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        }else {
            ivCheck.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tvTitle, item.getName());
        // A resource id of 0 or less hides the icon instead of setting an image.
        if (item.getImgSrc()>0) {
            helper.getView(R.id.iv_function).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_function, item.getImgSrc());
        }else {
            helper.getView(R.id.iv_function).setVisibility(View.GONE);
        }
        TextView tvTitle = helper.getView(R.id.tvTitle);
        if (selectIndex==helper.getAdapterPosition()) {
            tvTitle.setTextColor(APPUtil.getColor(mContext,R.color.text_color_333));
        }else {
            tvTitle.setTextColor(APPUtil.getColor(mContext,R.color.text_color_666));
        }
        // Row taps are reported through the child-click listener, which leaves choosing the new
        // index to the owner.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}

/*
 * Binds FunctionBean rows with picture, name, tag and tips, showing a separator only at layout
 * positions 1 and 5. Taps on each row root reach the caller through the child-click listener.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.util.List;

public class SetFunLinear3Adapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public SetFunLinear3Adapter(List<FunctionBean> list) {
        super(R.layout.item_set_function_l3, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {

        // A zero image id shows the gray color resource instead.
        if (item.getImgSrc() == 0) {
            helper.setImageResource(R.id.iv_picture, R.color.gray_bg_t);
        } else {
            helper.setImageResource(R.id.iv_picture, item.getImgSrc());
        }

        helper.setText(R.id.tv_name, item.getName());

        helper.setText(R.id.tv_name_tag,item.getModelTag());

        helper.setText(R.id.tv_tips, item.getContent());
        // Hidden first so a recycled view never keeps the separator from another row, then shown
        // only at positions 1 and 5.
        helper.getView(R.id.v_line8).setVisibility(View.GONE);
        if(helper.getLayoutPosition()==1 || helper.getLayoutPosition()==5){
            helper.getView(R.id.v_line8).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.ll_root);
    }
}

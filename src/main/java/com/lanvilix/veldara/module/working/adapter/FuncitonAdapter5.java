/*
 * Binds a four-tile function block. Positions 0 to 3 each get a fixed two-line caption and a
 * corner-specific rounded background: top-left, top-right, bottom-left, bottom-right. Any later
 * position gets a title, an icon and a click listener only. No caption or background is set for
 * those later positions, so they keep whatever the view already holds.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.util.List;

public class FuncitonAdapter5 extends BaseAdapter<FunctionBean, BaseViewHolder> {


    public FuncitonAdapter5(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        // The layout position chooses the corner, so the block assumes exactly this order of four
        // items in a 2×2 grid.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_content,  "守护健康\n一键开方");
            helper.setBackgroundRes( R.id.ll_item_root, R.drawable.bg_shape_gray_14_tl);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_content, "挂号预约\n贴心服务");
            helper.setBackgroundRes( R.id.ll_item_root, R.drawable.bg_shape_gray_14_tr);
        } else if (helper.getLayoutPosition() == 2) {
            helper.setText(R.id.tv_content, "药品齐全\n送货上门");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_bl);
        } else if (helper.getLayoutPosition() == 3) {
            helper.setText(R.id.tv_content,  "有效管理\n高效便捷");
            helper.setBackgroundRes( R.id.ll_item_root, R.drawable.bg_shape_gray_14_br);
        }

    }
}

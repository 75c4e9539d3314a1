/*
 * Binds shopping-cart entries into rows that show a selection box, cover, title, spec with stock,
 * unit price and count. The layout id comes from the caller. Nine view ids are registered for
 * child clicks, so the owning screen's listener can handle quantity changes, the menu action and
 * selection. Binding also keeps each entry's count within bounds and writes the corrected value
 * back into the entry itself.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedStoreCarInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class MedStoreShopingCarChildAdapter extends BaseAdapter<MedStoreCarInfo, BaseViewHolder>{


    public MedStoreShopingCarChildAdapter(int layoutResId, List<MedStoreCarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedStoreCarInfo item) {
        int pos = helper.getAdapterPosition();
        // The checkbox's selected state mirrors the entry's isAppSelected flag on every bind.
        View convertView = helper.getView(R.id.checkBox);

         helper.getView(R.id.tv_tips).setVisibility(View.GONE);
        View v_line = helper.getView(R.id.v_line);
        // The divider is hidden only under the last row.
        if (getData().size() - 1 == pos) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        convertView.setSelected(item.isAppSelected());

        if (!TextUtils.isEmpty(item.getGoodsCover())) {
            // Marks the entry as having had its cover requested; the image is still loaded on
            // every bind.
            if (!item.isAppCoverLoad()){
                item.setAppCoverLoad(true);

            }
            APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb), item.getGoodsCover());

        } else {
            // Without a cover, the Glide request on the view is cleared and the drawable removed,
            // so a recycled row does not show another entry's picture.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
        }
        helper.setText(R.id.tv_title, item.getGoodsName() + "");
                helper.setText(R.id.tv_pack, "规格："+item.getMedicineSpec()+"\n库存："+item.getSkuStock());
            helper.setText(R.id.tv_price, "￥" + item.getSkuPrice());
            // The count is capped at stock first, and then anything at or below zero is raised to
            // one. For example, count 8 with stock 5 becomes 5, and count 0 becomes 1. With stock
            // 0 the count ends at 1, because the floor runs last.
            if (item.getSkuCount() > item.getSkuStock()) {
                item.setSkuCount(item.getSkuStock());
            }
            if (item.getSkuCount() <= 0) {
                item.setSkuCount(1);
            }
            helper.setText(R.id.tv_num, item.getSkuCount() + "");
        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.right_menu_1);
        helper.addOnClickListener(R.id.checkBox);
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.tv_title);
        helper.addOnClickListener(R.id.tv_pack);
    }

    public boolean isSelected() {
        return false;
    }

    /**
     * Rebinds every row, so each one redraws from its entry's own selection flag.
     */
    public void allSelected(boolean checked) {
        notifyDataSetChanged();
    }
}

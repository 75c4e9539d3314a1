/*
 * Binds free goods to grid cells showing only a cover and a title. Tapping the cell root opens the
 * free goods detail through MedStoreMedFreeDetailFragment.openActivity with the item's id.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedFreeDetailFragment;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class MedStoreGridFreeAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    boolean showCheck = false;

    public MedStoreGridFreeAdapter(List<MedGoodsInfo> data) {
        super(R.layout.item_medstore_info_grid_free,data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by the clicked position in the adapter's current data.
                MedGoodsInfo item = (MedGoodsInfo)adapter.getItem(position);
                switch (view.getId()) {
                    //查看详情
                    case R.id.item_study_root:
                        // mContext is cast to Activity, so this grid must sit in an Activity
                        // context.
                        MedStoreMedFreeDetailFragment.openActivity((Activity) mContext,item.getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // Without a cover the image is cleared, so a recycled cell does not show an earlier
        // item's picture.
        if (!TextUtils.isEmpty(item.getCover())) {
            APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb),item.getCover());
        } else {
            // Cancelling the Glide request first keeps a load still in flight for the previous
            // item from landing after the drawable is cleared.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        // The cell root is the only view registered for child clicks here.
        helper.addOnClickListener(R.id.item_study_root);
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    /**
     * Only stores the flag; nothing in this adapter reads it.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}

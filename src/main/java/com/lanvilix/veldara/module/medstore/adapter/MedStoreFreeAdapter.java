/*
 * Binds free goods to list rows with cover, title, a struck-out price and a claim button. Goods
 * with stock of at least 1 get the "免费领 >" button, others get a sold-out badge and the "已抢光"
 * button. Tapping the button opens the free goods detail through
 * MedStoreMedFreeDetailFragment.openActivity with the item's id, in either stock state.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedFreeDetailFragment;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class MedStoreFreeAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    boolean showCheck = false;
    public MedStoreFreeAdapter(List<MedGoodsInfo> data) {
        super(R.layout.item_medstore_info_free,data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that APPUtil.isDoubleClick(500) reports as too close to the last one are
                // ignored, so one tap opens the detail only once.
                if(APPUtil.isDoubleClick(500)){
                    return ;
                }
                MedGoodsInfo item = (MedGoodsInfo)adapter.getItem(position);
                switch (view.getId()) {
                    //查看详情、领取
                    case R.id.tv_free_buy:
                        // mContext is cast to Activity, so the adapter must be used with an
                        // Activity context or this throws ClassCastException.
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
        // An empty or null cover clears the image, so the row does not show a recycled item's
        // picture.
        if (!TextUtils.isEmpty(item.getCover())) {
            APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb),item.getCover());
        } else {
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
        }
        ImageView iv_no_stock = helper.getView(R.id.iv_no_stock);
        TextView tv_free_buy = helper.getView(R.id.tv_free_buy);
        // Stock 1 or more counts as claimable; 0 or a negative value shows the sold-out state, and
        // each branch sets both text and background so recycled rows are fully reset.
        if(item.getStock()>=1){
            iv_no_stock.setVisibility(View.GONE);
            tv_free_buy.setText("免费领 >");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_mianfling);
        }else{
            iv_no_stock.setVisibility(View.VISIBLE);
            tv_free_buy.setText(" 已抢光 ");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_lingwan);
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        TextView tv_price_advice = helper.getView(R.id.tv_price_advice);
        tv_price_advice.setText(item.getAppShowPrice());
        // The usual price is drawn struck out next to the free claim; setFlags replaces all other
        // paint flags on this view.
        tv_price_advice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Makes the claim button the only view the child-click listener reacts to.
        helper.addOnClickListener(R.id.tv_free_buy);
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}

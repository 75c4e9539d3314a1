/*
 * Binds goods to list rows: cover, title, spec, manufacturer and a price line that reflects an
 * active flash sale (SECKILL) or another promotion, plus a member price block. A check mode
 * switched by setShowCheck shows a checkbox per row, and the selection is kept on each
 * MedGoodsInfo through setAppSelected. Taps on the thumbnail or price area open the detail
 * activity, and taps on the checkbox flip the flag and rebind only that row. setShowCheck does not
 * refresh rows, so the caller has to notify the adapter after changing it.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class MedStoreAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Read only in convert to decide whether the checkbox is shown.
     */
    boolean showCheck = false;
    public MedStoreAdapter(List<MedGoodsInfo> data) {
        super(R.layout.item_medstore_info,data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that APPUtil.isDoubleClick(500) reports as too close to the previous one
                // is dropped, so one tap cannot act twice.
                if(APPUtil.isDoubleClick(500)){
                    return ;
                }
                MedGoodsInfo item = (MedGoodsInfo)adapter.getItem(position);
                switch (view.getId()) {
                    //查看详情
                    case R.id.iv_thumb:
                    case R.id.ll_price:
                        MedStoreMedDetailActivity.opan((Activity) mContext,item.getId());
                        break;
                    //切换选中状态
                    case R.id.cb_check:
                        // The flag lives on the data item, and notifyItemChanged reruns convert
                        // for this row so the checkbox's selected state matches it.
                        item.setAppSelected(!item.isAppSelected());
                        adapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // The checkbox is hidden with GONE outside check mode, so it takes no space in the row.
        View checkbox = helper.getView(R.id.cb_check);
        if(showCheck){
            checkbox.setSelected(item.isAppSelected());
            checkbox.setVisibility(View.VISIBLE);
        }else{
            checkbox.setVisibility(View.GONE);
        }

        // Without a cover, the pending Glide load is cancelled and the drawable cleared, so a
        // recycled row does not keep another item's picture.
        if (!TextUtils.isEmpty(item.getCover())) {
            APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb),item.getCover());
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
        }
        double seckillPrice = 0.0;
        boolean isPro = false;
        boolean isSeckill = false;
        // Any non-SECKILL activity sets isPro; the first SECKILL whose window holds the current
        // time sets the price and ends the loop; a SECKILL outside its window is skipped. With
        // [promotion, running SECKILL] both flags end up true.
        for (MedGoodsActivityInfo activityInfo : item.getActivityList()) {
            if ("SECKILL".equals(activityInfo.getAtype())) {
                long beginTime = DateUtil.string2Date(activityInfo.getBeginDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                long endTime = DateUtil.string2Date(activityInfo.getEndDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                // Both bounds are strict: at exactly beginTime or endTime the sale does not count
                // as running.
                if(System.currentTimeMillis() > beginTime && System.currentTimeMillis() < endTime) {
                    seckillPrice = activityInfo.getSeckillPrice();
                    isSeckill = true;
                    break;
                }
            } else {
                isPro = true;
            }
        }
        TextView tvAdvice = helper.getView(R.id.tv_price_advice);
        tvAdvice.setText(item.getAppShowPrice());
        if (isPro) {
            tvAdvice.setText(item.getAppShowPrice() + "  促销中");
        }
        // Checked after the promotion case, so a running flash sale overwrites the promotion
        // label.
        if (isSeckill) {
            // The double is appended as is, e.g. 9.9 gives "￥9.9  秒杀中" and 10 gives "￥10.0  秒杀中".
            tvAdvice.setText("￥" + seckillPrice + "  秒杀中");
        }
        // Reset on every bind because a recycled row may still show the struck-out price from its
        // last item.
        helper.getView(R.id.tv_price_original).setVisibility(View.GONE);
        // A negative member price is the marker for goods with no member price.
        if (item.getVipPurchasePrice()<0) {//没有会员价
            helper.getView(R.id.tv_price_vip).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_price_vip).setVisibility(View.VISIBLE);
            TextView tvVip = helper.getView(R.id.tv_price_vip);
            tvVip.setText("会员价" + item.getAppShowVipPrice());
            // Only when the user may view prices and member info is loaded, the purchase price is
            // shown struck out and the member text becomes the subsidy, e.g. purchase 30 and
            // member 25 gives formatDouble(5.0, 2).
            if (UserDataUtils.getInstance().isMedStoreLookPrice() &&
                    UserDataUtils.getInstance().getMemberInfo() != null) {
                helper.getView(R.id.tv_price_original).setVisibility(View.VISIBLE);
                TextView tvOriginal = helper.getView(R.id.tv_price_original);
                tvOriginal.setVisibility(View.VISIBLE);
                tvOriginal.setText("￥" + StringUtil.getString(item.getPurchasePrice()));
                // setFlags replaces every paint flag, which clears anti-aliasing, so the next line
                // turns it back on.
                tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOriginal.getPaint().setAntiAlias(true);
                tvVip.setText("已补贴￥" + APPUtil.formatDouble((item.getPurchasePrice() - item.getVipPurchasePrice()),2));
            }
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        helper.setText(R.id.tv_price, item.getAppShowSpec());
        helper.setText(R.id.tv_integral, item.getManufacturer());
        // These three ids are the views the child-click listener handles.
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.ll_price);
        helper.addOnClickListener(R.id.cb_check);
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    /**
     * Only stores the flag; rows change once the caller refreshes the adapter.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}

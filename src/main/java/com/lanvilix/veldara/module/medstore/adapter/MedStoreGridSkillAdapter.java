/*
 * Binds flash sale goods to grid cells. The price line shows the running SECKILL price or the
 * usual price, and users who may not view prices see "认证后可见" instead of either. A second line
 * always shows the usual price struck out. Tapping the cell root opens the detail activity.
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
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class MedStoreGridSkillAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    boolean showCheck = false;

    public MedStoreGridSkillAdapter(List<MedGoodsInfo> data) {
        super(R.layout.item_medstore_info_grid_skill,data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedGoodsInfo item = (MedGoodsInfo)adapter.getItem(position);
                switch (view.getId()) {
                    //查看详情
                    case R.id.item_study_root:
                        MedStoreMedDetailActivity.opan((Activity) mContext,item.getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MedGoodsInfo item) {
        if (!TextUtils.isEmpty(item.getCover())) {
            APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb),item.getCover());
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
            ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);
        }
        double seckillPrice = 0.0;
        boolean isSeckill = false;
        // Only SECKILL activities are looked at; other activity types change nothing here, and the
        // first one running now wins.
        for (MedGoodsActivityInfo activityInfo : item.getActivityList()) {
            if ("SECKILL".equals(activityInfo.getAtype())) {
                long beginTime = DateUtil.string2Date(activityInfo.getBeginDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                long endTime = DateUtil.string2Date(activityInfo.getEndDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                // Both bounds are strict: a sale from 10:00 to 12:00 counts at 11:00 but not at
                // exactly 10:00 or 12:00.
                if(System.currentTimeMillis() > beginTime && System.currentTimeMillis() < endTime) {
                    seckillPrice = activityInfo.getSeckillPrice();
                    isSeckill = true;
                    break;
                }
            }
        }
        TextView tvAdvice = helper.getView(R.id.tv_price_advice);
        tvAdvice.setText(item.getAppShowPrice());
        if (isSeckill) {
            // Unlike the other adapters, the sale price has no "秒杀中" suffix, e.g. 9.9 gives
            // "￥9.9".
            tvAdvice.setText("￥" + seckillPrice);
        }
        // Checked last, so it overrides both the usual price and a running sale price.
        if(!UserDataUtils.getInstance().isMedStoreLookPrice()){
            tvAdvice.setText("认证后可见");
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        TextView tv_price = helper.getView(R.id.tv_price);
        // The struck-out usual price is set on every bind, whether or not a sale is running.
        tv_price.setText(item.getAppShowPrice());
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The cell root is the only view the child-click listener handles.
        helper.addOnClickListener(R.id.item_study_root);
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}

/*
 * Binds goods to grid cells: cover or a gray fallback, title, manufacturer, a price line with
 * flash sale or promotion label, and a member price block under the same rules as the list
 * adapter. Tapping the cell root opens the detail activity. Tapping the cart button builds a
 * ReqBodyMedCarAdd and hands it, with the hosting Activity, to the MedStoreShopingCar singleton.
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
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedStoreShopingCar;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedCarAdd;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class MedStoreGridAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    boolean showCheck = false;

    public MedStoreGridAdapter(List<MedGoodsInfo> data) {
        super(R.layout.item_medstore_info_grid,data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses isDoubleClick with its default interval, unlike the 500 given in the list
                // adapters.
                if(APPUtil.isDoubleClick()){
                    return ;
                }
                MedGoodsInfo item = (MedGoodsInfo)adapter.getItem(position);
                switch (view.getId()) {
                    //查看详情
                    case R.id.item_study_root:
                        MedStoreMedDetailActivity.opan((Activity) mContext,item.getId());
                        break;
                    //加入购物车
                    case R.id.tv_add_car:
                        ReqBodyMedCarAdd reqBodyMedCarAdd = new ReqBodyMedCarAdd();
                        // Always adds the first SKU with a quantity of 1. Goods with an empty SKU
                        // list are ignored.
                        if (item.getSkuList().isEmpty()) {
                            break;
                        }
                        reqBodyMedCarAdd.skuId = item.getSkuList().get(0).getId();
                        reqBodyMedCarAdd.skuCount = 1;
                        // mContext is cast to Activity, so the grid must be hosted in an Activity
                        // or this throws ClassCastException.
                        MedStoreShopingCar.getInstance().addStoreCar(reqBodyMedCarAdd, (Activity) mContext);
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
        }else{
            // With no cover the cell shows the gray colour resource instead of being left empty.
            helper.setImageResource(R.id.iv_thumb,R.color.gray_dark);
        }
        helper.setText(R.id.tv_price_advice, item.getAppShowPrice());
        double seckillPrice = 0.0;
        boolean isPro = false;
        boolean isSeckill = false;
        // Non-SECKILL activities set isPro; the first SECKILL running now sets the price and stops
        // the loop, so activities after it are not checked.
        for (MedGoodsActivityInfo activityInfo : item.getActivityList()) {
            if ("SECKILL".equals(activityInfo.getAtype())) {
                long beginTime = DateUtil.string2Date(activityInfo.getBeginDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                long endTime = DateUtil.string2Date(activityInfo.getEndDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                // Strict bounds: with a sale from 10:00 to 12:00, a bind at 11:00 shows the sale
                // price, while one at exactly 12:00 does not.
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
        // Runs after the promotion check, so a running flash sale replaces the promotion label,
        // e.g. "￥9.9  秒杀中".
        if (isSeckill) {
            tvAdvice.setText("￥" + seckillPrice + "  秒杀中");
        }
        // Hidden on each bind and shown again only in the subsidy case below, since grid cells are
        // recycled.
        helper.getView(R.id.tv_price_original).setVisibility(View.GONE);
        // A negative member price means none; here the whole ll_price_vip container is hidden, not
        // just the text.
        if (item.getVipPurchasePrice()<0) {//没有会员价
            helper.getView(R.id.ll_price_vip).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_price_vip).setVisibility(View.VISIBLE);
            TextView tvVip = helper.getView(R.id.tv_price_vip);
            tvVip.setText("会员价" + item.getAppShowVipPrice());
            // When prices may be viewed and member info exists, the purchase price is struck out
            // and the member text becomes the subsidy, e.g. 30 minus 25 gives formatDouble(5.0,
            // 2).
            if (UserDataUtils.getInstance().isMedStoreLookPrice() &&
                    UserDataUtils.getInstance().getMemberInfo() != null) {
                helper.getView(R.id.tv_price_original).setVisibility(View.VISIBLE);
                TextView tvOriginal = helper.getView(R.id.tv_price_original);
                tvOriginal.setVisibility(View.VISIBLE);
                tvOriginal.setText("￥" + StringUtil.getString(item.getPurchasePrice()));
                // setFlags drops anti-aliasing along with every other flag, so it is set again on
                // the next line.
                tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOriginal.getPaint().setAntiAlias(true);
                tvVip.setText("已补贴￥" + APPUtil.formatDouble((item.getPurchasePrice() - item.getVipPurchasePrice()),2));
            }
        }
        helper.setText(R.id.tv_title, item.getGoodsName());
        // In the grid, tv_price holds the manufacturer, while the list adapter puts the spec
        // there.
        helper.setText(R.id.tv_price, item.getManufacturer());
        // The root and cart button are the two ids the child-click listener switches on.
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.tv_add_car);
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    /**
     * Only stores the flag; convert here does not read it.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}

/*
 * Binds medicine goods into list rows and handles two tapped targets per row. Tapping the row
 * opens the goods detail screen, and tapping the add-to-cart button sends a one-unit request for
 * the goods' first SKU. convert picks the price label from the goods' activity list and shows a
 * member price. For members who may see prices, it also shows the subsidy amount. It then builds a
 * retail-price and gross-margin line. Child clicks reach the constructor's listener only because
 * convert registers both view ids on every bind.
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

import java.util.Date;
import java.util.List;

public class MedStoreLinearAdapter extends BaseAdapter<MedGoodsInfo, BaseViewHolder> {
    /**
     * Only read and written through its accessor pair below; convert does not consult it.
     */
    boolean showCheck = false;

    public MedStoreLinearAdapter(List<MedGoodsInfo> datas) {
        super(R.layout.item_medstore_info_linear, datas);
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when APPUtil.isDoubleClick reports a repeated tap, so a quick
                // double tap does not open two detail screens or send two cart requests.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                MedGoodsInfo medGoodsInfo = (MedGoodsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The adapter's context is cast to Activity here, so the adapter must be
                        // bound with an Activity context.
                        MedStoreMedDetailActivity.opan((Activity) mContext, medGoodsInfo.getId());
                        break;
                    case R.id.tv_add_car:
                        ReqBodyMedCarAdd reqAddBody = new ReqBodyMedCarAdd();
                        // Only the first SKU is ever added. Goods with an empty SKU list are
                        // ignored.
                        if (medGoodsInfo.getSkuList().isEmpty()) {
                            break;
                        }
                        reqAddBody.skuId = medGoodsInfo.getSkuList().get(0).getId();
                        // Each tap requests exactly one unit.
                        reqAddBody.skuCount = 1;
                        MedStoreShopingCar.getInstance().addStoreCar(reqAddBody, (Activity) mContext);
                        break;

                }

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MedGoodsInfo item) {
        // Without a cover URL the thumbnail gets a solid dark gray resource instead, so a recycled
        // row does not keep another goods' picture.
        String img_url = item.getCover();
        if (!TextUtils.isEmpty(img_url)) {
            APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb), img_url);
        } else {
            helper.setImageResource(R.id.iv_thumb, R.color.gray_dark);
        }
        helper.setText(R.id.tv_price_advice, item.getAppShowPrice());
        double appPrice = 0;
        boolean isPromotion = false;
        boolean isSeckill = false;
        // Walks the activities in order. Any non-SECKILL entry marks a promotion. A SECKILL entry
        // counts only when the current time lies strictly between its begin and end, both parsed
        // as "yyyy-MM-dd HH:mm:ss". The first running flash sale stops the loop and supplies its
        // price, so entries after it are not examined.
        for (MedGoodsActivityInfo medGoodsActivityInfo : item.getActivityList()) {
            if (!"SECKILL".equals(medGoodsActivityInfo.getAtype())) {
                isPromotion = true;
            } else {
                Date mDataBegin = DateUtil.string2Date(medGoodsActivityInfo.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
                Date mDataEnd = DateUtil.string2Date(medGoodsActivityInfo.getEndDate(), "yyyy-MM-dd HH:mm:ss");
                long mDataBeginL = mDataBegin.getTime();
                long mDataEndL = mDataEnd.getTime();
                if (System.currentTimeMillis() > mDataBeginL && System.currentTimeMillis() < mDataEndL) {
                    isSeckill = true;
                    appPrice = medGoodsActivityInfo.getSeckillPrice();
                    break;
                }
            }
        }
        TextView textView_price_advice = (TextView) helper.getView(R.id.tv_price_advice);
        textView_price_advice.setText(item.getAppShowPrice());
        if (isPromotion) {
            textView_price_advice.setText(item.getAppShowPrice() + "  促销中");
        }
        // A running flash sale wins over the promotion label because its text is set last; e.g. a
        // seckill price of 9.9 shows "￥9.9" followed by the flash-sale marker.
        if (isSeckill) {
            textView_price_advice.setText("￥" + appPrice + "  秒杀中");
        }
        helper.getView(R.id.tv_price_original).setVisibility(View.GONE);
        // A negative VIP purchase price marks the member price as absent, so the whole VIP block
        // is hidden.
        if (item.getVipPurchasePrice() < 0) {
            //会员价不是有效值
            helper.getView(R.id.ll_price_vip).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_price_vip).setVisibility(View.VISIBLE);
            TextView textView_pricevip = ((TextView) helper.getView(R.id.tv_price_vip));
            textView_pricevip.setText("会员价" + item.getAppShowVipPrice());
            //会员才显示原价
            if (UserDataUtils.getInstance().isMedStoreLookPrice() && UserDataUtils.getInstance().getMemberInfo() != null) {
                helper.getView(R.id.tv_price_original).setVisibility(View.VISIBLE);
                TextView textView_priceoriginal = ((TextView) helper.getView(R.id.tv_price_original));
                textView_priceoriginal.setVisibility(View.VISIBLE);
                textView_priceoriginal.setText("￥" + StringUtil.getString(item.getPurchasePrice()));
                textView_priceoriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textView_priceoriginal.getPaint().setAntiAlias(true);//抗锯齿
                textView_pricevip.setText("已补贴￥" + APPUtil.formatDouble(item.getPurchasePrice() - item.getVipPurchasePrice(), 2) + "");
            }
        }
        helper.getView(R.id.tv_price_original).setVisibility(View.GONE);
        helper.setText(R.id.tv_title, item.getGoodsName());
        helper.setText(R.id.tv_price, item.getMedicineSpec());
        String effectiveTime = item.getEffectiveTime();
        // Only values longer than ten characters are cut to their first ten, such as the
        // "yyyy-MM-dd" part of a timestamp. Null, empty or shorter values all show the fixed
        // fallback text.
        helper.setText(R.id.tv_validity, TextUtils.isEmpty(effectiveTime) ? "以实际产品记录为准" : (effectiveTime.length() > 10 ? effectiveTime.substring(0, 10) : "以实际产品记录为准"));
        helper.setText(R.id.tv_manufacturer, item.getManufacturer());
        String rateStr = "零售价：￥-- /毛利率：--%";
        // A zero retail price keeps the placeholder line, which also keeps the division below from
        // running with a zero divisor.
        if (item.getRetailPrice() != 0 && UserDataUtils.getInstance().isMedStoreLookPrice()) {
            // Cost is the VIP price only when it is valid (not negative) and member info exists;
            // otherwise it is the purchase price.
            double actualPrice = item.getVipPurchasePrice() >= 0 && UserDataUtils.getInstance().getMemberInfo() != null ?
                    item.getVipPurchasePrice() : item.getPurchasePrice();
            // Margin percent is (retail − cost) / retail × 100, rounded to two places; e.g. retail
            // 20 and cost 15 give 25.0.
            double rate = APPUtil.formatDouble((item.getRetailPrice() - actualPrice) / item.getRetailPrice() * 100, 2);
            rateStr = "零售价：￥" + StringUtil.getString(item.getRetailPrice()) + "/毛利率：" + StringUtil.getString(rate) + "%";
        }
        helper.setText(R.id.tv_advice_price, rateStr);
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.tv_add_car);
    }


    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}

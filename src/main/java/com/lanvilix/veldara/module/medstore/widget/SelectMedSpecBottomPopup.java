/*
 * Bottom sheet to choose how many units of a single-spec medicine to buy. setPopupView must be
 * called first: it shows the goods, stores them for the checks and resets the quantity to 1. Plus
 * and minus change num, and the field can also be typed in. Confirm runs numCheck, which reads the
 * field, and only if it passes closes the sheet and posts the event to the bus; setBuyRightAway
 * chooses the event type and the button text.
 */
package com.lanvilix.veldara.module.medstore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import lib.itkr.comm.event.BusProvider;
import razerdp.basepopup.BasePopupWindow;

/**
 * 药品数量选择（药品只有一个规格）：确认后以事件 604 回传 AddCarBuyEventBean，
 * type 0 加入购物车，1 立即购买；数量不超过显示库存（秒杀时为秒杀库存）与限购数（0 为不限）
 */
public class SelectMedSpecBottomPopup extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    private ImageView iv_thumb;
    private TextView tv_title, tv_price, tv_stock, tv_quota_count, tv_check;
    private EditText tv_num;
    MedGoodsInfo mMedGoodsInfo;
    /**
     * Current quantity; at least 1, and no more than the limits after a passing numCheck.
     */
    int num = 1;
    /**
     * Chooses between the two modes of the confirm button; false by default, which means add to
     * cart.
     */
    boolean buyRightAway = false;

    public SelectMedSpecBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        iv_thumb = findViewById(R.id.iv_thumb);
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_stock = findViewById(R.id.tv_stock);
        tv_quota_count = findViewById(R.id.tv_quota_count);
        tv_check = findViewById(R.id.tv_check);
        tv_num = findViewById(R.id.tv_num);
        // The shared layout has views for spec lists, member price and points that this popup does
        // not use.
        findViewById(R.id.recyclerView).setVisibility(View.GONE);
        findViewById(R.id.tv_vip_price).setVisibility(View.GONE);
        findViewById(R.id.tv_check2).setVisibility(View.GONE);
        findViewById(R.id.tv_integral).setVisibility(View.GONE);
        findViewById(R.id.tv_buy_integral).setVisibility(View.GONE);
        findViewById(R.id.tv_buy_integral_lack).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_check.setOnClickListener(this);
    }

    public void setPopupView(MedGoodsInfo data) {
        this.mMedGoodsInfo = data;
        if (!TextUtils.isEmpty(data.getCover())) {
            APPUtil.onLoadUrlImage(iv_thumb, data.getCover());
        }
        tv_title.setText(data.getGoodsName());
        tv_price.setText("￥ " + data.getAppShowPrice());
        tv_stock.setText("库存：" + data.getAppShowStock());
        // A quota of 0 shows no limit text.
        if (data.getQuotaCount() != 0) {
            tv_quota_count.setText(String.format("限购%s件", data.getQuotaCount()));
        } else {
            tv_quota_count.setText("");
        }
        // Reset on each call so a reused popup does not carry over the last quantity.
        num = 1;
        tv_num.setText("" + num);
    }

    public void setBuyRightAway(boolean buyRightAway) {
        this.buyRightAway = buyRightAway;
        tv_check.setText(buyRightAway ? "立即购买" : "加入购物车");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_add:
                num++;
                tv_num.setText("" + num);
                // numCheck may lower num to the stock or quota, and the second setText shows the
                // lowered value. For example, with stock 3 and 3 shown, plus shows 4, then falls
                // back to 3 with a toast.
                numCheck();
                tv_num.setText("" + num);
                break;
            case R.id.tv_sub:
                // Never goes below 1; at 1 the tap does nothing.
                if (num > 1) {
                    num--;
                    tv_num.setText("" + num);
                }
                break;
            case R.id.tv_check:
                if (numCheck()) {
                    // Dismissed before posting; the event carries num as checked by numCheck.
                    dismiss();
                    BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_ADD_SPEC_GOODS, new AddCarBuyEventBean(buyRightAway ? 1 : 0, num, 0)));
                }
                break;
        }
    }

    /**
     * 校验数量：空或小于1不可提交；超过库存或限购时改为上限并提示
     */
    private boolean numCheck() {
        String sNum = tv_num.getText().toString().trim();
        // An empty field or a value below 1 is refused without changing num.
        if (TextUtils.isEmpty(sNum) || Integer.parseInt(sNum) < 1) {
            ToastUtils.showShort(mContext, "请输入购买数量！");
            return false;
        }
        num = Integer.parseInt(sNum);
        // Needs mMedGoodsInfo, which setPopupView sets.
        int stock = mMedGoodsInfo.getAppShowStock();
        // Stock is checked before quota, so only one limit is applied per call. With stock 5,
        // quota 3 and 8 entered, this call lowers num to 5 and returns false without reaching the
        // quota check.
        if (num > stock) {
            num = stock;
            ToastUtils.showShort(mContext, String.format("库存不足，最多只能购买%s件", stock));
            return false;
        }
        if (mMedGoodsInfo.getQuotaCount() != 0 && num > mMedGoodsInfo.getQuotaCount()) {
            num = mMedGoodsInfo.getQuotaCount();
            ToastUtils.showShort(mContext, String.format("本商品限购%s件", mMedGoodsInfo.getQuotaCount()));
            return false;
        }
        return true;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_goods_spec);
    }
}

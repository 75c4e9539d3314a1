/*
 * Shows one zero-price item fetched by product id and turns a tap on the claim button into a
 * one-item ZERO_PURCHASE order request for the confirm screen. openActivity passes the id through
 * ContainerActivity arguments, initData fetches the goods, and setData stores them in
 * mMedGoodsInfo and fills the views. onClick checks the claim tap against double taps, a response
 * that has not arrived yet and zero stock before freeBuy runs. freeBuy relies on mMedGoodsInfo
 * being set, and getFreeActivity is used only to attach the activity id to that request.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderComfirmActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 0元购商品详情：商品信息、活动规则，免费领取（有库存时）进入确认订单，订单类型 ZERO_PURCHASE，数量 1
 */
public class MedStoreMedFreeDetailFragment extends XLazyFragment implements View.OnClickListener {

    ImageView iv_thumb;
    TextView tv_title, tv_price, tv_spec, tv_stock, tv_free_buy;
    /**
     * Null until the goods request succeeds with a non-null body; the claim path checks it before
     * use.
     */
    MedGoodsInfo mMedGoodsInfo;

    /**
     * The id travels under the "productId" key that initData reads back; if the key is missing,
     * getLong returns 0.
     */
    public static void openActivity(Activity activity, long productId) {
        Bundle args = new Bundle();
        args.putLong("productId", productId);
        ContainerActivity.open(activity, MedStoreMedFreeDetailFragment.class.getCanonicalName(), args);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_free_detail;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        iv_thumb = rootView.findViewById(R.id.iv_thumb);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_price = rootView.findViewById(R.id.tv_price);
        tv_spec = rootView.findViewById(R.id.tv_spec);
        tv_stock = rootView.findViewById(R.id.tv_stock);
        tv_free_buy = rootView.findViewById(R.id.tv_free_buy);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_rule).setOnClickListener(this);
        tv_free_buy.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        long productId = getArguments().getLong("productId");
        // 0：不排除0元购活动
        HttpUtils.getInstance().getMedStoreGoodsById(productId, 0, new BaseObserver<MedGoodsInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(MedGoodsInfo data) {
                // A null body leaves the views at their layout defaults and mMedGoodsInfo null, so
                // the claim button keeps answering with the wait toast.
                if (data != null) {
                    setData(data);
                }
            }
        });
    }

    private void setData(MedGoodsInfo data) {
        mMedGoodsInfo = data;
        if (!TextUtils.isEmpty(data.getCover())) {
            APPUtil.onLoadUrlImage(iv_thumb, data.getCover());
        }
        tv_title.setText(data.getGoodsName());
        tv_price.setText("￥" + data.getAppShowPrice());
        // The shown price is drawn struck through on this zero-price screen.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_spec.setText(data.getAppShowSpec());
        tv_stock.setText("库存：" + data.getStock());
        // Button text and background follow stock: a stock of 1 or more offers the claim, and 0 or
        // below shows the sold-out state. The label does not disable the button, so onClick
        // repeats the same stock check.
        if (data.getStock() >= 1) {
            tv_free_buy.setText("免费领取");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_mianfling);
        } else {
            tv_free_buy.setText("已抢光");
            tv_free_buy.setBackgroundResource(R.drawable.lingyuang_lingwan);
        }
    }

    /**
     * 商品的0元购活动，没有则为 null
     */
    private MedGoodsActivityInfo getFreeActivity() {
        // Scans the activities in order and returns the first whose atype is exactly
        // ZERO_PURCHASE; both a null list and a list with no match give null.
        if (mMedGoodsInfo.getActivityList() != null) {
            for (MedGoodsActivityInfo info : mMedGoodsInfo.getActivityList()) {
                if ("ZERO_PURCHASE".equals(info.getAtype())) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_rule:
                APPUtil.openFragment(mActivity, MedStoreFreeActivitRuleFragment.class.getCanonicalName());
                break;
            case R.id.tv_free_buy:
                // Drops a second tap within APPUtil's double-click window, so one press cannot
                // open two confirm screens.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                if (mMedGoodsInfo == null) {
                    ToastUtils.showShort(mContext, "请稍等");
                    return;
                }
                // Same rule as the button label: with a stock of 0 the tap only shows the sold-out
                // toast.
                if (mMedGoodsInfo.getStock() < 1) {
                    ToastUtils.showShort(mContext, "已抢光");
                    return;
                }
                freeBuy();
                break;
        }
    }

    private void freeBuy() {
        ReqBodyOrderDataBean reqBodyOrder = new ReqBodyOrderDataBean();
        // Builds the request as one order holding one detail line: the shop org from the goods,
        // the first SKU in the goods' SKU list and a fixed count of 1.
        reqBodyOrder.orderType = "ZERO_PURCHASE";
        ReqBodyOrdersDetailBean orderDetailBean = new ReqBodyOrdersDetailBean();
        orderDetailBean.shopOrgId = mMedGoodsInfo.getAppShopOrgId();
        MedGoodsActivityInfo activityInfo = getFreeActivity();
        // Without a matching activity, the activity id is left unset on the order.
        if (activityInfo != null) {
            orderDetailBean.activityId = activityInfo.getId();
        }
        ReqBodyOrdersDetailBean.DetailsBean orderDetails = new ReqBodyOrdersDetailBean.DetailsBean();
        orderDetails.skuId = mMedGoodsInfo.getSkuList().get(0).getId();
        orderDetails.skuCount = 1;
        orderDetailBean.details.add(orderDetails);
        reqBodyOrder.orders.add(orderDetailBean);
        // Hands the assembled request to the confirm screen; nothing is submitted from this
        // fragment.
        MedStoreOrderComfirmActivity.opan(mActivity, reqBodyOrder);
    }
}

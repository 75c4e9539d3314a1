/*
 * Shows the fare breakdown of an order and lets the user choose a payment method before paying.
 * The constructor only stores the order info and the listener. init, which works on the bound
 * views, tags each payment row with its type code, fills the fee rows through setData and
 * preselects the ali row. Tapping a payment row updates the check icons and mType, and the pay
 * button hands mType to OnPayListener.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.taxi.bean.CostInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderPayInfo;
import com.lanvilix.veldara.utils.APPUtil;

public class OrderPayHolder extends BaseHolder {
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_start_text)
    TextView mTvStartText;
    @BindView(R.id.tv_start_money)
    TextView mTvStartMoney;
    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.tv_mileage_text)
    TextView mTvMileageText;
    @BindView(R.id.tv_mileage_money)
    TextView mTvMileageMoney;
    @BindView(R.id.ll_mileage)
    LinearLayout mLlMileage;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_low_money)
    TextView mTvLowMoney;
    @BindView(R.id.ll_low)
    LinearLayout mLlLow;
    @BindView(R.id.tv_long_text)
    TextView mTvLongText;
    @BindView(R.id.tv_long_money)
    TextView mTvLongMoney;
    @BindView(R.id.ll_long)
    LinearLayout mLlLong;
    @BindView(R.id.tv_service_text)
    TextView mTvServiceText;
    @BindView(R.id.tv_service_money)
    TextView mTvServiceMoney;
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.tv_height_text)
    TextView mTvHeightText;
    @BindView(R.id.tv_height_money)
    TextView mTvHeightMoney;
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;
    @BindView(R.id.tv_coupons)
    TextView mTvCoupons;
    @BindView(R.id.ll_coupons)
    LinearLayout mLlCoupons;
    @BindView(R.id.iv_ali)
    ImageView mIvAli;
    @BindView(R.id.ll_ali)
    LinearLayout mLlAli;
    @BindView(R.id.iv_weix)
    ImageView mIvWeix;
    @BindView(R.id.ll_weix)
    LinearLayout mLlWeix;
    @BindView(R.id.iv_balance)
    ImageView mIvBalance;
    @BindView(R.id.ll_balance)
    LinearLayout mLlBalance;

    /**
     * The format string passed to APPUtil.getFormatMoney together with each amount.
     */
    @BindString(R.string.format_yuan)
    public String mYuan;

    /**
     * The payment type code of the selected row, read from that row's tag: 1 for the balance row,
     * 2 for the ali row, 3 for the weix row.
     */
    private int mType;
    private OnPayListener mListener;
    private OrderPayInfo mInfo;

    public OrderPayHolder(OrderPayInfo info, OnPayListener listener) {
        mListener = listener;
        mInfo = info;
    }

    @Override
    protected View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.prompt_payfor, parent, false);
    }

    @Override
    protected void init() {
        // These tags are the only source of mType, so they must be set before onViewClicked runs
        // below, and the cast there expects an Integer tag.
        mLlAli.setTag(2);
        mLlWeix.setTag(3);
        mLlBalance.setTag(1);
        setData(mInfo);
        onViewClicked(mLlAli);
    }

    public void setData(OrderPayInfo info) {
        // Every amount is read from the order's CostInfo except the balance, which comes from
        // OrderPayInfo itself.
        CostInfo order = info.getCarOrderFee();

        // 支付金额
        mTvSum.setText(APPUtil.getFormatMoney(mYuan, order.getTotalPrice()));

        //起步价
        mTvStartText.setText("起步价(包含2公里)");
        // The total and start-price rows are always filled. The mileage row's views are bound but
        // not set here.
        mTvStartMoney.setText((APPUtil.getFormatMoney(mYuan, order.getStartPrice())));

        // 用车时间
        String formatTime = APPUtil.getFriendlyTime(order.getTimediff() * 60);
        mTvTime.setText(formatTime);

        /** 低速行驶费用 */
        double lowPrice = APPUtil.add(order.getSlowPrice());
        // Each optional fee row is hidden when APPUtil.add of its amount gives 0 and is otherwise
        // shown with the formatted amount. Both branches set visibility, so calling setData again
        // leaves no stale row.
        if (0 == lowPrice) {
            mLlLow.setVisibility(View.GONE);
        } else {
            mLlLow.setVisibility(View.VISIBLE);
            mTvLowMoney.setText(APPUtil.getFormatMoney(mYuan, order.getSlowPrice()));
        }

        //远途费
        if (0 == APPUtil.add(order.getLongPrice())) {
            mLlLong.setVisibility(View.GONE);
        } else {
            mLlLong.setVisibility(View.VISIBLE);
            mTvLongText.setText("远途费");
            mTvLongMoney.setText((APPUtil.getFormatMoney(mYuan, order.getLongPrice())));
        }

        /** 服务费 */
        if (0 == APPUtil.add(order.getServicePrice())) {
            mLlService.setVisibility(View.GONE);
        } else {
            mTvServiceMoney.setText(APPUtil.getFormatMoney(mYuan, order.getServicePrice()));
            mLlService.setVisibility(View.VISIBLE);
        }

        /** 高速费 */
        if (0 == APPUtil.add(order.getTollPrice())) {
            mLlHeight.setVisibility(View.GONE);
        } else {
            mLlHeight.setVisibility(View.VISIBLE);
            mTvHeightMoney.setText(APPUtil.getFormatMoney(mYuan, order.getTollPrice()));
        }

        /** 优惠券 */
        if (0 == APPUtil.add(order.getCouponPrice())) {
            mLlCoupons.setVisibility(View.GONE);
        } else {
            mLlCoupons.setVisibility(View.VISIBLE);
            String money = APPUtil.getFormatMoney(mYuan, order.getCouponPrice());
            mTvCoupons.setText(money);
        }

        /** 余额 */
        if (APPUtil.add(info.getBalance()) > APPUtil.add(order.getTotalPrice())) {
            mLlBalance.setVisibility(View.VISIBLE);
        } else {
            mLlBalance.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // Sends whichever type was last selected. init preselects the ali row, so mType is 2
        // before the first tap.
        mListener.onSelectPay(mType);
    }

    @OnClick({R.id.ll_ali, R.id.ll_weix, R.id.ll_balance})
    public void onViewClicked(View view) {
        // Only the icon of the clicked row ends up selected, and the other two are reset to
        // unselected.
        mIvAli.setImageResource(view == mLlAli ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeix.setImageResource(view == mLlWeix ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvBalance.setImageResource(view == mLlBalance ? R.drawable.select_pay : R.drawable.un_select_pay);
        mType = (int) view.getTag();
    }

    /**
     * Receives the type code of the selected row when the pay button is pressed.
     */
    public interface OnPayListener {
        void onSelectPay(int payType);
    }
}

/*
 * Driver-side bill confirmation. init reads the OrderInfo extra and requests the cost breakdown.
 * When it arrives, initOrderInfo fills the total and shows only the fee rows whose amount is
 * nonzero. The extra-fee stepper moves an integer between 0 and 99 and moves the displayed total
 * by the same amount. Confirming sends the fee text to the server and finishes, and leaving with
 * Back needs two presses within two seconds.
 */
package com.lanvilix.veldara.driver.business;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.taxi.bean.CostInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.math.BigDecimal;

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_start_money)
    TextView mTvStartMoney;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_mileage_money)
    TextView mTvMileageMoney;
    @BindView(R.id.ll_mileage)
    LinearLayout mLlMileage;
    @BindView(R.id.tv_low_money)
    TextView mTvLowMoney;
    @BindView(R.id.ll_low)
    LinearLayout mLlLow;
    @BindView(R.id.tv_long_money)
    TextView mTvLongMoney;
    @BindView(R.id.ll_long)
    LinearLayout mLlLong;
    @BindView(R.id.tv_coupons)
    TextView mTvCoupons;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.et_fee)
    TextView mEtFee;
    @BindView(R.id.tv_service_money)
    TextView mTvServiceMoney;
    @BindView(R.id.ll_service)
    LinearLayout mLlService;
    @BindView(R.id.ll_height)
    LinearLayout mLlHeight;
    private OrderInfo mOrderInfo;
    /**
     * The whole-unit extra fee, kept between 0 and 99 by the stepper and mirrored as text in
     * mEtFee.
     */
    private int extraFee;
    /**
     * Stays null until the bill arrives, which is why both stepper cases return early while it is
     * unset. After that it is the server total plus or minus each step.
     */
    private BigDecimal totalFee;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_order_info;
    }


    @Override
    protected void init() {
        mTvTitle.setText(R.string.confirm_order);
        mOrderInfo = getIntent().getParcelableExtra("order_id");
        // The request is asynchronous, so the fee reset below runs before initOrderInfo does.
        HttpUtils
                .getInstance()
                .billForDriver(mOrderInfo.getOrderId(), new BaseObserver<CostInfo>(this) {
                    @Override
                    protected void onHandleSuccess(CostInfo costInfo) {
                        initOrderInfo(costInfo);
                    }
                });
        mEtFee.setText("0");
        extraFee = 0;
    }

    private void initOrderInfo(CostInfo info) {
        // Seeded from the server total; from here on only the stepper changes it.
        totalFee = new BigDecimal(info.getTotalPrice());
        mTvSum.setText(APPUtil.getFormatMoney(mYuan, info.getTotalPrice()));
        mTvStartMoney.setText(APPUtil.getFormatMoney(mYuan, info.getStartPrice()));
        // The time difference is multiplied by 60 before formatting; for example, 15 becomes 900.
        mTvTime.setText(APPUtil.getFriendlyTime(info.getTimediff()*60));

        // Each optional fee row follows the same rule: it is visible only when APPUtil.add of its
        // amount is nonzero, and otherwise it is removed from the layout with GONE.
        double mileage = APPUtil.add(info.getMileagePrice());
        if(0 != mileage){
            mLlMileage.setVisibility(View.VISIBLE);
            mTvMileageMoney.setText(APPUtil.getFormatMoney(mYuan, info.getMileagePrice()));
        }else{
            mLlMileage.setVisibility(View.GONE);
        }

        double low = APPUtil.add(info.getSlowPrice());
        if(0 != low){
            mLlLow.setVisibility(View.VISIBLE);
            mTvLowMoney.setText(APPUtil.getFormatMoney(mYuan, info.getSlowPrice()));
        }else{
            mLlLow.setVisibility(View.GONE);
        }

        double aLong = APPUtil.add(info.getLongPrice());
        if(0 != aLong){
            mLlLong.setVisibility(View.VISIBLE);
            mTvLongMoney.setText(APPUtil.getFormatMoney(mYuan, info.getLongPrice()));
        }else{
            mLlLong.setVisibility(View.GONE);
        }

        double service = APPUtil.add(info.getServicePrice());
        if(0 != service){
            mLlService.setVisibility(View.VISIBLE);
            mTvServiceMoney.setText(APPUtil.getFormatMoney(mYuan, info.getServicePrice()));
        }else{
            mLlService.setVisibility(View.GONE);
        }

        // The oil subsidy is shown in the coupon row, mLlCoupon and mTvCoupons.
        double oilSubsidy = APPUtil.add(info.getOilSubsidy());
        if(0 != oilSubsidy){
            mLlCoupon.setVisibility(View.VISIBLE);
            mTvCoupons.setText(APPUtil.getFormatMoney(mYuan, info.getOilSubsidy()));
        }else{
            mLlCoupon.setVisibility(View.GONE);
        }

        // This row is always hidden, whatever the bill contains.
        mLlHeight.setVisibility(View.GONE);

    }

    @OnClick({R.id.btn_income, R.id.fee_subtract, R.id.fee_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_income:
                // The fee is read from the text the stepper writes. Parsing only rejects text that
                // is not a number; the original string, not the parsed double, is what confirmBill
                // sends.
                String fee = mEtFee.getText().toString().trim();
                try {
                    // validates the fee before it is sent
                    Double.parseDouble(fee);
                    HttpUtils
                            .getInstance()
                            .confirmBill(mOrderInfo.getOrderId(), fee, new BaseObserver<String>(this) {
                                @Override
                                protected void onHandleSuccess(String s) {
                                    finish();
                                }
                            });
                } catch (Exception hint) {
                    ToastUtils.showShort(this, R.string.money_error_agin_input);
                }
                break;
            case R.id.fee_subtract:
                if (totalFee == null) {
                    return;
                }
                // 0 is the floor: at 0 the subtract press shows a warning and changes nothing.
                if (extraFee == 0) {
                    ToastUtils.showShort(this, R.string.warn_exceed_min_high_speed_fee);
                    return;
                }
                extraFee -= 1;
                mEtFee.setText(String.valueOf(extraFee));
                totalFee = totalFee.subtract(new BigDecimal(1));
                // After a step the total is shown as plain BigDecimal text, without the mYuan
                // format used in initOrderInfo; for example, a total of 30 becomes 31 after one
                // add.
                mTvSum.setText(totalFee.toString());
                break;
            case R.id.fee_add:
                if (totalFee == null) {
                    return;
                }
                // 99 is the ceiling, so the extra fee can never exceed 99.
                if (extraFee == 99) {
                    ToastUtils.showShort(this, R.string.warn_exceed_max_high_speed_fee);
                    return;
                }
                extraFee += 1;
                mEtFee.setText(String.valueOf(extraFee));
                totalFee = totalFee.add(new BigDecimal(1));
                mTvSum.setText(totalFee.toString());
                break;
        }
    }

    @Override
    protected boolean onBackEvent() {
        // Returns false only when a second press comes within 2000 ms of the previous one.
        // Otherwise it records the time, shows the unconfirmed-amount hint and returns true.
        if (System.currentTimeMillis() - mLastBackTime < 2000L) {
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showShort(this, R.string.un_confirm_money_hint);
        return true;
    }


    /**
     * Packs the whole OrderInfo under "order_id", the key init reads back.
     */
    public static Intent getIntent(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("order_id", orderInfo);
        return intent;
    }

    /**元*/
    @BindString(R.string.format_yuan)
    public
    String mYuan;
}

/*
 * Shows the wallet summary: a total balance combined from four balance strings, the getMoney
 * amount in the frozen-money label, and the coupon count. Clicks open other wallet and VIP
 * screens. The balance response is cached in UserDataUtils, and onCheckRealName reads that cache
 * to decide whether the withdraw button opens real-name verification. init fetches the coupon
 * count and the balance; onResume fetches the balance again.
 */
package com.lanvilix.veldara.user.wallet;

import android.text.TextUtils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.setting.activity.UserVipActivity;
import com.lanvilix.veldara.user.wallet.bean.UserBalance;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * 用户钱包 我的余额
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.coupon_number)
    TextView tvCouponNum;
    @BindView(R.id.fraze_money)
    TextView tvFrazeMoney;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;

    private MaterialDialog dialog;
    private HttpUtils httpUtils;
    @Override
    protected int getView() {
        return R.layout.activity_wallet;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        httpUtils = HttpUtils.getInstance();
        initView();
    }

    /**
     * These seven ids are the same ones WalletActivity_ViewBinding wires to this method. An id
     * with no case does nothing.
     */
    @OnClick({R.id.ll_cost_detail, R.id.btn_cash, R.id.btn_pay, R.id.rl_discounts,R.id.rl_vip,R.id.rl_bank_card,R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cost_detail://消费金额明细
                // The value 1 is passed through to CostDetailActivity.getIntent.
                startActivity(CostDetailActivity.class,CostDetailActivity.getIntent(this, 1)
                );
                break;
            case R.id.btn_cash://现金提现
                // Withdraw only runs the real-name check here; no withdrawal screen is opened from
                // this handler.
                onCheckRealName();
                break;
            case R.id.btn_pay://充值
                startActivity(RechargeMoneyActivity.class);
                break;
            case R.id.rl_bank_card://银行卡
                startActivity(BankCardActivity.class);
                break;
            case R.id.rl_discounts://优惠券
                startActivity(CouponsActivity.class);
                break;
            case R.id.rl_vip://vip 权益
                startActivity(UserVipActivity.class);
                break;
            case R.id.btn_buy:
                startActivity(BuyVipActivity.class);
                break;
        }
    }
    /**
     * 初始化视图
     */
    public void initView() {
        initViewMoney();
        // Reads the user id from the cached token bean, so that bean must already be set when init
        // runs.
        httpUtils.getCouponNum(UserDataUtils.getInstance().getUserTokenBean().getUserId(),
                new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String couponSum) {
                        // parseInt throws on a non-numeric reply. A count of 0 or less leaves the
                        // label as it was; "3" becomes "3张".
                        int sum = Integer.parseInt(couponSum);
                        if (sum > 0) {
                            tvCouponNum.setText(couponSum+"张");
                        }
                    }
                });

    }

    /**
     * 获得余额相关信息
     */
    public void initViewMoney() {
        httpUtils.getUserBalanceDetail(new BaseObserver<UserBalance>(this) {
            @Override
            protected void onHandleSuccess(UserBalance userBalance) {
                // The cache is updated before display, so onCheckRealName and other screens see
                // this response.
                UserDataUtils.getInstance().getUserTokenBean().setUserBalance(userBalance);
                // The four balance strings go to APPUtil.add in a single call. The double result
                // is concatenated as Java prints it, so 13.0 shows as "¥13.0".
                double money = APPUtil.add(new String[]{userBalance.getRechargeBalance(), userBalance.getRewardBalance(), userBalance.getConsumeRewardBalance(), userBalance.getDriverOrderBalance()});
                tvBalanceMoney.setText("¥" + money);
                // A one-element array, so the frozen label shows only getMoney in the same double
                // format.
                tvFrazeMoney.setText("¥" + APPUtil.add(new String[]{userBalance.getGetMoney()}));

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from recharge or verification shows fresh figures.
        initViewMoney();
    }

    private void onCheckRealName() {
        UserBalance userBalance = UserDataUtils.getInstance().getUserTokenBean().getUserBalance();
        // Until the balance has come, whether the real name is verified is not known: nothing opens.
        if (userBalance != null && TextUtils.isEmpty(userBalance.getRealName())) {
            // Opens verification only while the cached real name is empty; once it is set, the
            // withdraw button does nothing here.
            startActivity(UserAuditActivity.class);
        }
    }

}

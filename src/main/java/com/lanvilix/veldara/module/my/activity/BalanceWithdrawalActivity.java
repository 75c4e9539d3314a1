/*
 * Lets the user type an amount to withdraw from the balance passed in by open, shows the amount
 * left after a 0.6% fee, and submits the request to the server. initData fills the field with the
 * balance capped at 5000 and fetches the minimum withdrawal, which withdraw checks before sending.
 * A text watcher clamps typed amounts to the balance and recomputes the net figure; the "all"
 * button fills in the capped balance again. A "true" reply opens a confirmation popup whose
 * callback returns RESULT_OK to the caller.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.widget.StrongHintsTipPopup;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 功能描述:  零钱提现
 */
public class BalanceWithdrawalActivity extends XActivity implements View.OnClickListener {

    //微信昵称
    TextView tv_wechat_name;
    //微信状态图片
    ImageView iv_status;
    //零钱余额
    TextView tv_balance;
    //扣除手续费后的到账金额
    TextView tv_money;
    EditText et_price;

    /**
     * Balance from the "balane" extra, 0 when absent; it is the upper bound used by both the text
     * watcher and withdraw.
     */
    double balane;
    /**
     * Minimum accepted by withdraw; it stays 2 until getClinicOnlineMoney answers, so a tap before
     * then is checked against 2.
     */
    double miniWithdrawMoney = 2;

    /**
     * url is the image loaded into iv_status; this screen uses the same request code, 9999, as the
     * other withdrawal screen.
     */
    public static void open(Activity activity, String name, String wxurl, double money) {
        Intent intent = new Intent(activity, BalanceWithdrawalActivity.class);
        intent.putExtra("url", wxurl);
        intent.putExtra("name", name);
        intent.putExtra("balane", money);
        activity.startActivityForResult(intent, 9999);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "BalanceWithdrawalActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "BalanceWithdrawalActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_wechat_name = findViewById(R.id.tv_wechat_name);
        iv_status = findViewById(R.id.iv_status);
        tv_balance = findViewById(R.id.tv_balance);
        tv_money = findViewById(R.id.tv_money);
        et_price = findViewById(R.id.et_price);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //价格输入监听
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores changes made while the field lacks focus, such as setText calls from
                // setWithdrawMoney when the field isn't focused.
                if (!et_price.hasFocus()) {
                    return;
                }
                String yeString = et_price.getText().toString().trim();
                // An empty field, for example after deleting every digit, shows a toast on each
                // such edit and leaves tv_money unchanged.
                if (TextUtils.isEmpty(yeString)) {
                    ToastUtils.showLong(mContext, "请输入提现的金额!");
                    return;
                }
                double applyBalance;
                try {
                    // Partial input such as "." fails to parse and is ignored without a message.
                    applyBalance = Double.parseDouble(yeString);
                } catch (NumberFormatException e) {
                    return;
                }
                // Clamping calls setText, which runs this method again; on that pass the parsed
                // value equals balane, so setText is not called again and the loop stops.
                if (applyBalance > balane) {
                    applyBalance = balane;
                    et_price.setText(String.valueOf(balane));
                }
                // Net after the 0.6% fee: typing 100 gives 100 - 0.6 = 99.4, passed to
                // formatDoubleFloor with 2 as the precision argument.
                double showIncome = applyBalance - (applyBalance * 0.006);
                tv_money.setText(APPUtil.formatDoubleFloor(showIncome, 2) + "元");
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_balance_all).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        balane = getIntent().getDoubleExtra("balane", 0);
        String name = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");

        // %s on a raw double prints its default string form, so 12.5 shows as 12.5 and 10 as 10.0.
        tv_balance.setText(String.format("当前零钱余额%s元", balane));
        tv_wechat_name.setText(name);
        //设置提现金额
        setWithdrawMoney();
        //加载状态图片
        GlideUtils.onLoadImg(iv_status, url);

        //获取提現的最小金额
        getClinicOnlineMoney("clinic_online_money");
    }

    /**
     * 获取提現的最小金额
     */
    private void getClinicOnlineMoney(String type) {
        // Uses only the first TypeInfo and parses its option name as the minimum; an empty list or
        // empty name keeps the current value, while a non-numeric name makes parseDouble throw
        // inside the callback.
        HttpUtils.getInstance().getTypeCode(type, new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> data) {
                if (data != null && !data.isEmpty()) {
                    TypeInfo bean = data.get(0);
                    String price = bean.getOptionName();
                    if (!TextUtils.isEmpty(price)) {
                        miniWithdrawMoney = Double.parseDouble(price);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_withdrawal;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // back closes without a result; tv_balance_all fills in the capped balance again;
        // tv_withdraw validates the amount and submits it.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_balance_all:
                setWithdrawMoney();
                break;
            case R.id.tv_withdraw:
                withdraw();
                break;
        }
    }

    /**
     * Fills the field with the balance capped at 5000 and computes the net the same way as the
     * watcher; a balance of 6200 becomes 5000 with a net of 4970. The local copy leaves the field
     * this.balane unchanged.
     */
    private void setWithdrawMoney() {
        double balane = this.balane;
        if (balane > 5000) {
            balane = 5000;
        }
        et_price.setText(String.valueOf(balane));
        double showIncome = balane - (balane * 0.006);
        tv_money.setText(APPUtil.formatDoubleFloor(showIncome, 2) + "元");
    }

    //提现
    private void withdraw() {
        String yeString = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(yeString)) {
            ToastUtils.showLong(mContext, "请输入提现的金额!");
            return;
        }

        double applyBalance;
        try {
            applyBalance = Double.parseDouble(yeString);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入提现的金额!");
            return;
        }
        // The minimum is checked before the balance clamp, so the typed value itself must reach
        // it; with a minimum of 2, typing 1.5 is refused.
        if (applyBalance < miniWithdrawMoney) {
            ToastUtils.showLong(mContext, String.format("最少提现%s元！", StringUtils.getString(miniWithdrawMoney)));
            return;
        }

        // An amount above the balance is reduced to the balance; the 5000 cap from
        // setWithdrawMoney is not applied here.
        if (applyBalance > balane) {
            applyBalance = balane;
        }
        // The dialog is captured by the observer and closed in onEndNetwork, so closing it doesn't
        // depend on the reply being "true".
        MaterialDialog dialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        dialog.show();
        double finalApplyBalance = applyBalance;
        HttpUtils.getInstance().balanceWithdrawal(finalApplyBalance, 2, 1, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the exact string "true" opens the confirmation; any other reply leaves the
                // screen as it is.
                if ("true".equals(s)) {
                    StrongHintsTipPopup tipsPopup = new StrongHintsTipPopup(BalanceWithdrawalActivity.this.mContext);
                    tipsPopup.setCompeleteCallBack(new StrongHintsTipPopup.compeleteCallBack() {
                        @Override
                        public void CallBack() {
                            finishWithdrawal();
                        }
                    });
                    tipsPopup.showPopupWindow();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    //完成提现
    private void finishWithdrawal() {
        // RESULT_OK lets the opener, which used request code 9999, know the withdrawal succeeded.
        setResult(RESULT_OK);
        finish();
    }
}

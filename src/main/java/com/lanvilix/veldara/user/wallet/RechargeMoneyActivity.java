/*
 * Reads a top-up amount and rejects empty, unparsable or non-positive input with the money_hint
 * toast. Otherwise it asks the server for a payment signature, and onWeiXinPay hands the signed
 * fields to the WeChat app.
 */
package com.lanvilix.veldara.user.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.PayObserver;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

/**
 * 余额充值：输入金额，用微信支付（支付结果由 PayEvent 带回）。
 */
public class RechargeMoneyActivity extends BaseActivity {
    private EditText etMoney;

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    protected int getView() {
        return R.layout.activity_recharge_money;
    }

    @Override
    protected void init() {
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecharge();
            }
        });
    }

    private void onRecharge() {
        // Trimmed so surrounding spaces don't fail parsing; text that isn't a number becomes 0 and
        // so fails the check below with the same hint.
        String money = etMoney.getText().toString().trim();
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // For example "0", "-5" or "abc" show the hint, while "12.5" passes; the trimmed text, not
        // the parsed double, is what gets sent.
        if (TextUtils.isEmpty(money) || value <= 0) {
            ToastUtils.showShort(this, R.string.money_hint);
            return;
        }
        // 充值单：支付方式 3（微信），金额放在 orderId 位置，类型 2 为充值
        HttpUtils.getInstance().getPaySign(3, money, -1, -1, 2, new PayObserver(this) {
            @Override
            protected void onWeiXinPay(PayInfo payInfo) {
                // The observer receives only the boolean sendReq returned, which tells whether the
                // request reached the WeChat app, not whether the payment succeeded.
                APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {});
            }
        });
    }
}

/*
 * Lets the user exchange held V coins for cash in a popup. The constructor builds the views and
 * then requests the exchange config, from which a money-per-coin ratio is derived. Until that
 * config arrives the ratio is 0 and exchanging is refused. setData supplies the held coin total,
 * which the input watcher uses to clamp entries and to preview the cash amount. Submitting sends
 * the coin count, and on success the result goes to the registered listener before the popup
 * closes.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.widget.RuleTipsPopup;
import com.lanvilix.veldara.module.working.bean.Coin2MoneyRatioBean;
import com.lanvilix.veldara.module.working.bean.ExchangeResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * V币兑现
 */
public class TransferMoneyPopupWindow extends BasePopupWindow implements View.OnClickListener {
    TextView tv_total_coin, tv_exchange_money;
    EditText et_exchange_coin;
    /**
     * Upper bound for input. It stays 0 until setData is called; in that case any positive entry
     * is clamped to 0, and the exchange is then refused as not greater than zero.
     */
    int totalCoin = 0;
    /**
     * Money per coin. exchangeMoney, the preview and showRule all treat a value of 0 as the config
     * not yet being loaded.
     */
    double mCoin2MoneyRatio = 0.00;
    Context mContext;
    OnExchangeMoneyFinishListener mListener;
    Coin2MoneyRatioBean mCoin2MoneyRatioBean;

    public interface OnExchangeMoneyFinishListener {
        /**
         * coin and money are the server's values after the exchange; exchangeMoney is computed
         * locally from the ratio.
         */
        void onExchangeMoneyFinish(int coin, double money, double exchangeMoney);
    }

    /**
     * Must be set before an exchange succeeds, because the success path calls the listener without
     * a null check.
     */
    public void setOnExchangeMoneyFinshListener(OnExchangeMoneyFinishListener l) {
        mListener = l;
    }

    public TransferMoneyPopupWindow(Context activity) {
        super(activity);
        setAdjustInputMethod(false);
        mContext = activity;
        initView();
        initData();
    }

    private void initData() {
        HttpUtils.getInstance().getMoneyExchangeConfig(new BaseObserver<Coin2MoneyRatioBean>((Activity) mContext) {

            @Override
            protected void onHandleSuccess(Coin2MoneyRatioBean bean) {
                if (null != bean) {
                    mCoin2MoneyRatioBean = bean;
                    // The ratio is amount divided by intergral. The bean is kept as well, so
                    // showRule can print both raw values.
                    mCoin2MoneyRatio = bean.getAmount() / bean.getIntergral();
                }
            }
        });
    }

    private void exchangeMoney() {
        if (mCoin2MoneyRatio == 0) {
            ToastUtils.showShort(mContext, "请等待");
            return;
        }
        String coinStr = et_exchange_coin.getText().toString().trim();
        if (TextUtils.isEmpty(coinStr)) {
            ToastUtils.showShort(mContext, "请输入兑换V币数");
            return;
        }
        // The watcher already caps the field at totalCoin, so the text here is normally a count no
        // larger than the held coins.
        final int tCoin =Integer.parseInt(coinStr);
        if (tCoin <= 0) {
            ToastUtils.showShort(mContext, "请输入大于0V币数");
            return;
        }
        // The dialog is closed in onEndNetwork rather than in onHandleSuccess, so closing it does
        // not depend on the success path.
        final MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().exchangeMoney(tCoin, new BaseObserver<ExchangeResultBean>((Activity) mContext) {

            @Override
            protected void onHandleSuccess(ExchangeResultBean bean) {
                if (null != bean) {
                    ToastUtils.showShort(mContext, "兑换成功!");
                    et_exchange_coin.setText("");
                    // The cash figure passed on is recomputed locally from the ratio instead of
                    // being read from the response; for example, 300 coins at a ratio of 0.01 give
                    // 3.
                    double money = tCoin * mCoin2MoneyRatio;
                    mListener.onExchangeMoneyFinish(bean.getIntegral(), bean.getMoney(), money);
                    APPUtil.hideSystemKeyBoard((Activity) mContext);
                    dismiss();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    public void setData(int coin) {
        totalCoin = coin;
        tv_total_coin.setText(String.valueOf(coin));
    }

    private void initView() {
        tv_total_coin = (TextView) findViewById(R.id.tv_total_coin);
        tv_exchange_money = (TextView) findViewById(R.id.tv_exchange_money);
        et_exchange_coin = (EditText) findViewById(R.id.et_exchange_coin);
        et_exchange_coin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String coinStr = editable.toString().trim();
                double amount = 0;
                if (!TextUtils.isEmpty(coinStr)) {
                    int tcoin;
                    try {
                        tcoin = Integer.parseInt(coinStr);
                    } catch (NumberFormatException e) {
                        // Too many digits for an int; treat it as above the held total so it is clamped.
                        tcoin = Integer.MAX_VALUE;
                    }
                    if (tcoin > totalCoin) {
                        ToastUtils.showShort(mContext, "输入的V币数大于持有的V币数");
                        // setText runs afterTextChanged again once with the clamped value. That
                        // value equals totalCoin and takes the else branch, so the clamp does not
                        // loop. For example, holding 300 coins at a ratio of 0.01, typing 500
                        // resets the field to 300 and previews 3.
                        et_exchange_coin.setText(String.valueOf(totalCoin));
                        et_exchange_coin.setSelection(String.valueOf(totalCoin).length());
                        amount = (totalCoin * mCoin2MoneyRatio);
                    } else {
                        amount = (tcoin * mCoin2MoneyRatio);
                    }
                }
                // A zero amount covers empty input, an entry of 0 and a ratio not yet loaded, and
                // in each case clears the preview.
                if (amount == 0) {
                    tv_exchange_money.setText("");
                } else {
                    tv_exchange_money.setText(String.valueOf(APPUtil.formatDouble(amount, 4)));
                }
            }
        });
        findViewById(R.id.iv_rule).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void showRule() {
        RuleTipsPopup ruleTipsPopup = new RuleTipsPopup(mContext);
        // Before the config arrives, the ratio text is the string form of 0.0; afterwards it shows
        // intergral:amount from the stored bean.
        String msg = "1.您可以通过完成本APP内提供的任务来赚取V币、现金。\n" +
                "2.V币可手动兑换成现金，V币与现金的兑换比例大约为" + (mCoin2MoneyRatio != 0 ? String.format(" %s:%s ", StringUtil.getString(mCoin2MoneyRatioBean.getIntergral()), StringUtil.getString(mCoin2MoneyRatioBean.getAmount())) : String.valueOf(mCoin2MoneyRatio)) + "，该比例受到每日相关设置影响，会有浮动。";
        ruleTipsPopup.setRule(msg);
        ruleTipsPopup.showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored, which also stops a double tap from sending two exchange
        // requests.
        if (APPUtil.isDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.iv_rule) {
            showRule();
        } else if (id == R.id.tv_exchange) {
            exchangeMoney();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_transfer_money);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

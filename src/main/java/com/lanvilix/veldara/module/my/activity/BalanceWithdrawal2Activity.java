/*
 * Shows the balance passed in by open and a three-column grid of six fixed withdrawal amounts;
 * tapping an amount either shows an insufficient-balance popup or submits a withdrawal request for
 * that amount. initData reads the extras and builds the grid, so bindUI must have found the views
 * first. When the server replies with the string "true", a confirmation popup opens, and its
 * callback sets RESULT_OK and finishes. That result reaches the caller that started this screen
 * with request code 9999. A loading dialog is shown before each request and dismissed when the
 * network call ends.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.widget.RuleTipsPopup;
import com.lanvilix.veldara.module.my.widget.StrongHintsTipPopup;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.widget.ticker.TickerView;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 功能描述:  余额提现
 */
public class BalanceWithdrawal2Activity extends XActivity implements View.OnClickListener {

    RecyclerView rv_withdrawal_money;
    TickerView tv_balance;
    TextView tv_wechat_name;

    BaseAdapter mAdapter;
    /**
     * Balance read from the "balane" extra and compared against each tapped amount; it defaults to
     * 0 when the extra is absent, which makes every option show the insufficient-balance tip.
     */
    double balane;
    /**
     * Minimum withdrawal amount, starting at 2 and replaced by getClinicOnlineMoney when the
     * server returns a non-empty option name.
     */
    double miniWithdrawMoney = 2;

    /**
     * @param name  姓名
     * @param money 账上余额
     */
    public static void open(Activity activity, String name, double money) {
        // The "balane" key must match the one initData reads; request code 9999 is what the caller
        // sees with the result.
        Intent intent = new Intent(activity, BalanceWithdrawal2Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("balane", money);
        activity.startActivityForResult(intent, 9999);
    }

    @Override
    protected boolean onImmersionBar() {
        // White status and navigation bars with dark icons; keyboardEnable has the bar library
        // adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so the analytics start and end calls pair up;
        // BalanceWithdrawalActivity reports the same name.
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
        tv_balance = findViewById(R.id.tv_balance);
        tv_wechat_name = findViewById(R.id.tv_wechat_name);
        rv_withdrawal_money = findViewById(R.id.rv_withdrawal_money);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_right_func).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        balane = getIntent().getDoubleExtra("balane", 0);
        String name = getIntent().getStringExtra("name");

        tv_balance.setText(String.format("%s", StringUtils.getString(balane)));
        tv_wechat_name.setText(name);
        initRv();
    }

    /**
     * Builds six fixed options (1.5, 3, 5, 10, 15, 30) that match the tiers listed in showRule;
     * taps are handled only through the child click listener on cl_item_root.
     */
    private void initRv() {
        List<FunctionBean> mList = new ArrayList<>();
        mList.add(new FunctionBean("每天可提", 1.5));
        mList.add(new FunctionBean("快速提现", 3));
        mList.add(new FunctionBean("快速提现", 5));
        mList.add(new FunctionBean("快速提现", 10));
        mList.add(new FunctionBean("快速提现", 15));
        mList.add(new FunctionBean("快速提现", 30));

        (mAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_earnings, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionBean bean) {
                helper.setText(R.id.tv_money, String.format("%s元", StringUtils.getString(bean.getNum())));
                helper.setText(R.id.tv_tips, bean.getName());
                // Registering the cell root as a child click target is what makes onItemChildClick
                // fire for a tap anywhere on the cell.
                helper.addOnClickListener(R.id.cl_item_root);
            }
        })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Drops rapid repeated taps, so one amount isn't submitted twice.
                        if (APPUtil.isDoubleClick()) {
                            return;
                        }
                        FunctionBean bean = mList.get(position);
                        double applyBalance = 0;
                        // When an option's num is 0, the amount comes from getImgSrc instead;
                        // every option built in initRv has a nonzero num, so here the else branch
                        // is taken.
                        if (bean.getNum() == 0) {
                            applyBalance = bean.getImgSrc();
                        } else {
                            applyBalance = bean.getNum();
                        }
                        // For example, with balane at 4.2, tapping 5 shows the tip while tapping 3
                        // submits 3; an amount exactly equal to the balance is allowed.
                        if (applyBalance > balane) {
                            showTips();
                        } else {
                            withdraw(applyBalance);
                        }
                    }
                });

        APPUtil.onBindEmptyView(mContext, mAdapter);
        // Three columns lay out the six options in two rows.
        rv_withdrawal_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_withdrawal_money.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取提現的最小金额
     */
    private void getClinicOnlineMoney(String type) {
        // Uses only the first TypeInfo and parses its option name as a number; an empty list or
        // empty name keeps the current minimum, while a non-numeric name makes parseDouble throw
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
        return R.layout.activity_balance_withdrawal2;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // back closes without setting a result; tv_right_func opens the withdrawal detail list;
        // tv_rule shows the rules popup.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_func:
                BalanceWithdrawalDetailActivity.open(mActivity);
                break;
            case R.id.tv_rule:
                showRule();
                break;
        }
    }

    //显示提现规则
    private void showRule() {
        RuleTipsPopup balanceRuleTipsPopup = new RuleTipsPopup(mContext);
        balanceRuleTipsPopup.setRule("1.本平台提供红包提现功能，提现方式为提取到支付账户（微信）。\n" +
                "2.提现额度分为1.5元、3元、5元、10元、15元和30元六档，每一次提现时您可以选择所需的一档提现额度，剩余金额可在下次满足前述提前额度时申请提现。提现一般3~5天内到账（您理解并同意如遇提现高峰，提现到账时间会延长。）提现申请需要审核，审核预计时间为24小时。");
        balanceRuleTipsPopup.showPopupWindow();
    }

    //余额不足提示
    private void showTips() {
        RuleTipsPopup balanceRuleTipsPopup = new RuleTipsPopup(mContext);
        balanceRuleTipsPopup.setTips("余额不足，请尝试提现其他金额~");
        balanceRuleTipsPopup.showPopupWindow();
    }

    //提现
    private void withdraw(double applyBalance) {
        // The dialog is captured by the observer and closed in onEndNetwork, not in
        // onHandleSuccess, so closing it doesn't depend on the reply being "true".
        MaterialDialog dialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        dialog.show();
        HttpUtils.getInstance().balanceWithdrawal(applyBalance, 2, 1, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the exact string "true" counts as success; any other reply leaves the
                // screen open with no message from this code.
                if ("true".equals(s)) {
                    StrongHintsTipPopup tipsPopup = new StrongHintsTipPopup(BalanceWithdrawal2Activity.this.mContext);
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
        // RESULT_OK tells the opener, which used request code 9999, that the withdrawal went
        // through.
        setResult(RESULT_OK);
        finish();
    }
}

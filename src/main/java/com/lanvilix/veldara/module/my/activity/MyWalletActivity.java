/*
 * Shows the signed-in user's wallet: the account balance, any frozen amount, the linked WeChat
 * withdrawal account and, for boss users, share and purchase account totals with per-organization
 * lists. initData starts independent network loads, and each load's callback fills in and reveals
 * views that bindUI first hid. Two fields, mBalance and mWechatBindStatusBean, are set by those
 * callbacks and read by the withdraw click. WeChat binding runs from the bind click through the
 * UMeng auth listener to saveWechatInfo, which then reloads the bind status. Each request that
 * shows the shared loading dialog dismisses it in onEndNetwork, so the dialog closes whether the
 * call succeeds or fails.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.AccountMoneyBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyPurchaseBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.veldara.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.veldara.module.my.bean.BalanceBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.veldara.module.my.bean.WechatBindStatusBean;
import com.lanvilix.veldara.module.my.widget.FundFlowingWaterFragment;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;
import com.lanvilix.veldara.utils.ToastUtils;

/**
 * The class acts as its own click listener, and onClick dispatches on view id. No presenter is
 * used, since newP returns null.
 */
public class MyWalletActivity extends XActivity implements View.OnClickListener {
    MaterialDialog loadingDialog;
    LinearLayout ll_wechat_bind, ll_share, ll_purchase;
    TextView tv_wechat_bind, tv_price, tv_freeze_money, tv_wechat_name, tv_wechat_id, tv_withdraw;
    TextView tv_money_balance_share, tv_money_balance_purchase;
    RecyclerView rv_content_share, rv_content_purchase;
    BaseAdapter mShareAdapter, mPurchaseAdapter;
    /**
     * The adapters are built around these exact list instances, so reloads must change the lists
     * in place rather than reassign the fields.
     */
    List<AccountMoneyBean> mShareList = new ArrayList<>();
    List<AccountMoneyPurchaseBean> mPurchaseList = new ArrayList<>();
    /**
     * Stays 0 until loadBalance gets a non-null bean, and the withdraw click treats 0 or less as
     * nothing to withdraw.
     */
    double mBalance = 0;
    /**
     * Non-null only after a bind-status load returns a non-empty bank card, and reset to null by a
     * successful unbind. Withdraw and unbind both depend on it.
     */
    WechatBindStatusBean mWechatBindStatusBean;

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause so the analytics start and end
        // events pair up.
        UMengUtil.onPageStart(mContext, "MyWalletActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MyWalletActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ll_wechat_bind = findViewById(R.id.ll_wechat_bind);
        tv_wechat_bind = findViewById(R.id.tv_wechat_bind);
        tv_price = findViewById(R.id.tv_price);
        tv_freeze_money = findViewById(R.id.tv_freeze_money);
        tv_wechat_name = findViewById(R.id.tv_wechat_name);
        tv_wechat_id = findViewById(R.id.tv_wechat_id);
        tv_withdraw = findViewById(R.id.tv_withdraw);
        tv_money_balance_share = findViewById(R.id.tv_money_balance_share);
        tv_money_balance_purchase = findViewById(R.id.tv_money_balance_purchase);
        rv_content_share = findViewById(R.id.rv_content_share);
        rv_content_purchase = findViewById(R.id.rv_content_purchase);
        ll_share = findViewById(R.id.ll_share);
        ll_purchase = findViewById(R.id.ll_purchase);
        // Every data-driven section starts hidden, and the load callbacks show only the parts they
        // have data for. A user who is not a boss never sees the share or purchase blocks.
        ll_wechat_bind.setVisibility(View.GONE);
        tv_wechat_bind.setVisibility(View.GONE);
        tv_withdraw.setVisibility(View.GONE);
        tv_freeze_money.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);
        ll_purchase.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_withdraw.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_bill).setOnClickListener(this);
        findViewById(R.id.tv_wechat_bind).setOnClickListener(this);
        findViewById(R.id.tv_wechat_unbind).setOnClickListener(this);
        findViewById(R.id.tv_detail_share).setOnClickListener(this);
        findViewById(R.id.tv_detail_purchase).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dialog must exist before the load calls below, because each of them calls show on it
        // right away.
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        // Both lists are set up before any load starts, so list callbacks always find an adapter
        // to notify. This needs the RecyclerView fields that bindUI assigned.
        initRvShare();
        initRvPurchase();
        loadBalance();
        loadUserBindStatus();
        getOtherAccountBalance();
        // Reports an analytics event for this page with a fixed event code.
        APPUtil.buriedPoint("202004200", mActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initRvShare() {
        // Both list sections share the item layout and bind the same fields. They differ only in
        // bean type and in the category passed when a row's function button is tapped.
        mShareAdapter = new BaseAdapter<AccountMoneyBean, BaseViewHolder>(R.layout.item_balance_bill, mShareList) {
            @Override
            protected void convert(BaseViewHolder holder, AccountMoneyBean item) {
                holder.setText(R.id.tv_title, item.getOrgName());
                holder.setText(R.id.tv_balance, StringUtil.getString(item.getAccountMoney()));
                // Registering tv_function as a child click target is what routes its taps to the
                // listener set below.
                holder.addOnClickListener(R.id.tv_function);
            }
        };
        APPUtil.onBindEmptyView(this, mShareAdapter);
        rv_content_share.setLayoutManager(new LinearLayoutManager(this));
        rv_content_share.addItemDecoration(new DeflateItemDecoration(1, 1,
                getResources().getColor(R.color.color_EAEAEA)));
        rv_content_share.setAdapter(mShareAdapter);
        mShareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mShareList directly, which works because the adapter
                // displays that same list.
                AccountMoneyBean bean = mShareList.get(position);
                // Row taps use open type 2 with category 1 for share, and pass the row's own
                // organization and sub-organization ids.
                opanFundFlowingWaterAct(2, 1,
                        bean.getOrgId(), bean.getSubOrgId());
            }
        });
    }

    private void initRvPurchase() {
        mPurchaseAdapter = new BaseAdapter<AccountMoneyPurchaseBean, BaseViewHolder>(R.layout.item_balance_bill, mPurchaseList) {
            @Override
            protected void convert(BaseViewHolder holder, AccountMoneyPurchaseBean item) {
                holder.setText(R.id.tv_title, item.getOrgName());
                holder.setText(R.id.tv_balance, StringUtil.getString(item.getAccountMoney()));
                holder.addOnClickListener(R.id.tv_function);
            }
        };
        APPUtil.onBindEmptyView(this, mPurchaseAdapter);
        rv_content_purchase.setLayoutManager(new LinearLayoutManager(this));
        rv_content_purchase.addItemDecoration(new DeflateItemDecoration(1, 1,
                getResources().getColor(R.color.color_EAEAEA)));
        rv_content_purchase.setAdapter(mPurchaseAdapter);
        mPurchaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AccountMoneyPurchaseBean bean = mPurchaseList.get(position);
                // Same as the share list but with category 2, so the flow page opens on purchase
                // records for that row's organization.
                opanFundFlowingWaterAct(2, 2,
                        bean.getOrgId(), bean.getSubOrgId());
            }
        });
    }

    /**
     * 打开流水记录页面
     */
    private void opanFundFlowingWaterAct(int openType, int category, long fromOrgId, long fromSubOrgId) {
        // Every flow-page entry point in this activity goes through here. Open type 1 is used by
        // the header detail buttons and 2 by list rows, and category 1 means share and 2 means
        // purchase.
        FundFlowingWaterFragment.openActivity(mActivity, openType, category, fromOrgId, fromSubOrgId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bill:
                startActivity(MyBillActivity.class);
                break;
            case R.id.tv_detail_purchase://点采购
                // The header buttons pass -1 as the source organization and the user's own
                // organization id as the sub-organization, unlike list rows, which pass a specific
                // pair.
                opanFundFlowingWaterAct(1, 2,
                        -1, UserDataUtils.getInstance().getOrgInfo().getId());
                break;
            case R.id.tv_detail_share://点共享
                opanFundFlowingWaterAct(1, 1,
                        -1, UserDataUtils.getInstance().getOrgInfo().getId());
                break;
            case R.id.tv_wechat_bind:
                // Authorization starts only when the tested string is non-empty. Otherwise a toast
                // says WeChat binding is not supported yet.
                if (!TextUtils.isEmpty("WEIXIN_APP_ID_PLACEHOLDER")) {
                    wechat();
                } else {
                    ToastUtils.showShort(mContext, "暂不支持微信绑定，敬请期待下一版");
                }
                break;
            case R.id.tv_wechat_unbind:
                if (!TextUtils.isEmpty("WEIXIN_APP_ID_PLACEHOLDER")) {
                    // Unbinding needs a confirm dialog, and only the positive button goes on to
                    // call deleteWechatInfo.
                    APPUtil.getConfirmDialog(mActivity, "解绑", "解绑后不可提现，是否确认解绑？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                deleteWechatInfo();
                            }
                        }
                    }).show();
                } else {
                    ToastUtils.showShort(mContext, "暂不支持微信解绑，敬请期待下一版");
                }
                break;
            case R.id.tv_withdraw:
                // Withdrawal needs both a bound account and a positive balance. For example, with
                // a bound account and mBalance 0, or with mBalance 50 and no bound account, the
                // toast shows instead. The WeChat name stored as bankName is passed to the
                // withdrawal page with the balance.
                if (mWechatBindStatusBean != null && mBalance > 0) {
                    BalanceWithdrawal2Activity.open(mActivity, mWechatBindStatusBean.getBankName(), mBalance);
                } else {
                    ToastUtils.showLong(mContext, "暂无余额可提现！");
                }
                break;
        }
    }

    // 微信授权等信息提取
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null or empty result map is silently ignored, so no save request is sent.
            if (data != null && !data.isEmpty()) {
                //拿到微信 openid, name, iconurl
                saveWechatInfo(data.get("openid"), data.get("name"), data.get("iconurl"), JSON.toJSONString(data));
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel both end with a long toast and change no state, so the user can
            // tap bind again.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    //Start: 微信
    // 保存微信信息
    private void saveWechatInfo(String openId, String name, String iconUrl, String infoJson) {
        // The WeChat fields are mapped onto the bank-account request fields: openid goes into
        // bankCard, nickname into bankName and avatar URL into bankAddress. The user and
        // organization ids come from the stored login data.
        loadingDialog.show();
        ReqBodyBindWechat wechat = new ReqBodyBindWechat();
        wechat.bankCard = openId;
        wechat.bankName = name;
        wechat.bankAddress = iconUrl;
        wechat.userid = UserDataUtils.getInstance().getUserInfo().getId();
        wechat.orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        HttpUtils.getInstance().saveWechatInfo(wechat, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the literal response "true" counts as success. Any other response leaves
                // the views as they were.
                if ("true".equals(s)) {
                    ll_wechat_bind.setVisibility(View.GONE);
                    tv_wechat_bind.setVisibility(View.VISIBLE);
                    // The panel is hidden here, and the status reload shows it again with the
                    // newly saved name and openid once the server returns them.
                    loadUserBindStatus();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    // 删除微信信息
    private void deleteWechatInfo() {
        // Unbinding needs the record id from a previous status load. A null bean or id 0 means no
        // bound record is known, so the user is told to reopen the page.
        if (mWechatBindStatusBean != null && mWechatBindStatusBean.getId() != 0) {
            loadingDialog.show();
            HttpUtils.getInstance().deleteWechatInfo(mWechatBindStatusBean
                    .getId(), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if ("true".equals(s)) {
                        // Clearing the bean makes a later withdraw tap fall to the no-balance
                        // toast, even though the withdraw button stays visible.
                        mWechatBindStatusBean = null;
                        ll_wechat_bind.setVisibility(View.GONE);
                        tv_wechat_bind.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    loadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showLong(mContext, "请重新进入此页面！");
        }
    }

    private void wechat() {
        try {
            // The stored WeChat authorization is removed first, so the platform-info request that
            // follows runs a fresh authorization and reports through authListener.
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            // Pauses between the two SDK calls. An interrupt skips the platform-info request, and
            // the exception is only printed.
            Thread.sleep(200);
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    //End: 微信

    // 获取余额
    private void loadBalance() {
        loadingDialog.show();
        HttpUtils.getInstance().loadBalance(UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<BalanceBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BalanceBean balanceBean) {
                // A null bean leaves mBalance unchanged, so the price shows the previous value,
                // which is 0 on first load.
                if (balanceBean != null) {
                    mBalance = balanceBean.getMoney();
                    // The frozen label is shown only for a positive amount and is never hidden
                    // again by a later reload. For example, freezeMoney 12.5 gives "冻结金额￥12.5".
                    if (balanceBean.getFreezeMoney() > 0) {
                        tv_freeze_money.setText("冻结金额￥" + balanceBean.getFreezeMoney());
                        tv_freeze_money.setVisibility(View.VISIBLE);
                    }
                }
                tv_price.setText(StringUtil.getString(mBalance));
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    private void loadUserBindStatus() {
        loadingDialog.show();
        // Queries the user's bind record, passing 2 as the record type argument. The result
        // decides between showing the bound panel and showing the bind button.
        HttpUtils.getInstance().loadUserBindStatus(UserDataUtils.getInstance().getUserInfo().getId(),
                2, new BaseObserver<WechatBindStatusBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(WechatBindStatusBean bean) {
                        // A record counts as bound only when its bankCard, which holds the openid,
                        // is non-empty. Only then is the bean kept and the withdraw button
                        // revealed.
                        if (bean != null && !TextUtils.isEmpty(bean.getBankCard())) {
                            mWechatBindStatusBean = bean;
                            tv_wechat_name.setText(bean.getBankName());
                            tv_wechat_id.setText(bean.getBankCard());
                            tv_withdraw.setVisibility(View.VISIBLE);
                            ll_wechat_bind.setVisibility(View.VISIBLE);
                            tv_wechat_bind.setVisibility(View.GONE);
                        } else {
                            // When no account is bound, mWechatBindStatusBean and the withdraw
                            // button keep whatever state an earlier load left them in.
                            ll_wechat_bind.setVisibility(View.GONE);
                            tv_wechat_bind.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }
                });
    }

    private void getOtherAccountBalance() {
        // Purchase accounts need boss status. Share accounts also need is_clinic_owner equal to 1,
        // so a clinic owner who is not a boss sees neither section.
        if (UserDataUtils.getInstance().isBoss()) {
            ll_purchase.setVisibility(View.VISIBLE);
            getPurchasePageCount();
            getPurchasePageList();
            // Each section makes two requests, one for the total and one for the rows. Both use
            // the user's organization id, and neither shows the loading dialog.
            if (UserDataUtils.getInstance().getUserTokenBean().getIs_clinic_owner() == 1) {
                ll_share.setVisibility(View.VISIBLE);
                getByOrgIdCount();
                getByOrgId();
            }
        }
    }

    private void getByOrgIdCount() {
        HttpUtils.getInstance().getByOrgIdCount(UserDataUtils.getInstance().getUserInfo().getOrgId(),
                new BaseObserver<Double>(mActivity) {

                    @Override
                    protected void onHandleSuccess(Double aDouble) {
                        // A null total leaves the label with its layout text.
                        if (aDouble != null) {
                            tv_money_balance_share.setText(StringUtil.getString(aDouble.doubleValue()));
                        }
                    }
                });
    }

    private void getByOrgId() {
        HttpUtils.getInstance().getByOrgId(UserDataUtils.getInstance().getUserInfo().getOrgId(),
                new BaseObserver<AccountMoneyRootBean>(mActivity) {

                    @Override
                    protected void onHandleSuccess(AccountMoneyRootBean bean) {
                        if (bean != null) {
                            // The list is cleared and refilled in place, so the adapter, which
                            // holds this same instance, sees the new rows after
                            // notifyDataSetChanged.
                            mShareList.clear();
                            mShareList.addAll(bean.getList());
                            mShareAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void getPurchasePageCount() {
        HttpUtils.getInstance().getPurchasePageCount(UserDataUtils.getInstance().getUserInfo().getOrgId(),
                new BaseObserver<Double>(mActivity) {

                    @Override
                    protected void onHandleSuccess(Double aDouble) {
                        if (aDouble != null) {
                            tv_money_balance_purchase.setText(StringUtil.getString(aDouble.doubleValue()));
                        }
                    }
                });
    }

    private void getPurchasePageList() {
        HttpUtils.getInstance().getPurchasePageList(UserDataUtils.getInstance().getUserInfo().getOrgId(),
                new BaseObserver<AccountMoneyPurchaseRootBean>(mActivity) {

                    @Override
                    protected void onHandleSuccess(AccountMoneyPurchaseRootBean bean) {
                        if (bean != null) {
                            // The same in-place refresh is used for purchase rows, which also
                            // keeps the position lookup in the click listener in step with what is
                            // displayed.
                            mPurchaseList.clear();
                            mPurchaseList.addAll(bean.getList());
                            mPurchaseAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 9999 reloads the balance. Other results leave
        // the page as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9999) {
                loadBalance();
            }
        }
    }
}

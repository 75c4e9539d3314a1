/*
 * Drives a task-and-rewards screen: it shows the user's V-coin and withdrawable cash balances,
 * today's task list, a seven-day sign-in-and-prescribe streak and a manual sign-in button, and it
 * routes task taps to other screens or app events. Each resume, or each pull-to-refresh, runs
 * getData, which fires parallel requests for rules, earnings data, user info and WeChat bind
 * status. The earnings response lands in setViewData, which splits tasks into pending and finished
 * lists, subtracts unannounced cash rewards and rebuilds the streak grid. It then auto-signs-in
 * and queues reward popups that add that cash back. Balances and the bind status live in fields
 * that the click handlers read later.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMyQualificationActivity;
import com.lanvilix.veldara.module.my.activity.BalanceWithdrawal2Activity;
import com.lanvilix.veldara.module.my.activity.MyWalletActivity;
import com.lanvilix.veldara.module.my.activity.WxBindActivity;
import com.lanvilix.veldara.module.my.bean.BalanceBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.veldara.module.my.bean.WechatBindStatusBean;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.AddMedicineActivity;
import com.lanvilix.veldara.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.veldara.module.working.bean.TaskMemberRuleBean;
import com.lanvilix.veldara.module.working.widget.ticker.TickerView;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.GridManager;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.TextToSpeechUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The layout must be inflated before findView runs, and findView must run before any adapter or
 * network callback touches these views. lazyInitData sets up that order.
 */
public class TaskHomeFragment extends BaseFragment {
    SmartRefreshLayout refresh;
    TickerView tv_total_coin, tv_total_money;
    TextView tv_coin, tv_sign_in_day, tv_sign_in_quota;
    TextView tv_sign_in;
    RecyclerView rv_task_today, rv_task_open, rv_task_new;
    LinearLayout ll_sign_and_open;
    /**
     * Holds the V-coin (integral) balance from the cached UserInfo, the server or the transfer
     * popup. The transfer popup is given this value as its upper bound.
     */
    int mCoin;
    /**
     * Holds the withdrawable cash. tv_withdraw refuses to proceed when this is zero or below, and
     * the value is passed to the withdrawal screen as the amount.
     */
    double availableWithdrawalMoney;
    TransferMoneyPopupWindow tTransferMoneyPopupWindow;
    BaseAdapter mToadyTaskListAdapter, mNewTaskOpenAdapter, mNewTaskListAdapter;
    /**
     * Holds the SIGN_PRESCRIBING task from the latest earnings response. It is kept out of the
     * task list, and it drives the seven-day streak grid above the list.
     */
    MakeMoneyResultBean.TaskMoneyBean signPrescribingTask;
    List<TaskMemberRuleBean> mTaskMemberRuleList;
    /**
     * Backs mNewTaskListAdapter. Nothing in this class adds to it, so that list stays empty unless
     * the list is filled from elsewhere.
     */
    List<TaskMemberRuleBean> mNewTaskList = new ArrayList<>();
    UserMakeMoneyPopup userSignInDialog;
    /**
     * Holds the total income, passed to the earnings screen. setViewData lowers it by each cash
     * reward that has not been announced yet, and the popup callback raises it back by the same
     * amount.
     */
    double incomeMoney;
    /**
     * Null while an earnings request is in flight. openTaskEarningsFragment treats null as "not
     * ready yet".
     */
    MakeMoneyResultBean mMakeMoneyResultBean;
    /**
     * 微信授权登陆信息回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only a non-empty result is saved. The openid, name and iconurl entries become the
            // bind record, and the whole map is serialized alongside them.
            if (map != null && !map.isEmpty()) {
                saveWechatInfo(map.get("openid"),
                        map.get("name"),
                        map.get("iconurl"),
                        JSON.toJSONString(map));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Backs the today-task adapter. setViewData clears this same instance and refills it in place,
     * so the adapter created once in initRVTaskToday keeps showing current data.
     */
    private List<MakeMoneyResultBean.TaskMoneyBean> taskMoney = new ArrayList<>();
    private List<MakeMoneyResultBean.WithdrawalLogBean> withdrawalLog = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Binds the views, registers the six click targets that feed onClick, and turns
     * pull-to-refresh into a full getData reload. Load-more is disabled because every list here is
     * rebuilt whole.
     */
    public void findView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        tv_total_coin = (TickerView) findViewById(R.id.tv_total_coin);
        tv_total_money = (TickerView) findViewById(R.id.tv_total_money);
        rv_task_today = (RecyclerView) findViewById(R.id.rv_task_today);
        tv_coin = (TextView) findViewById(R.id.tv_coin);
        ll_sign_and_open = (LinearLayout) findViewById(R.id.ll_sign_and_open);
        tv_sign_in_day = (TextView) findViewById(R.id.tv_sign_in_day);
        tv_sign_in_quota = (TextView) findViewById(R.id.tv_sign_in_quota);
        rv_task_open = (RecyclerView) findViewById(R.id.rv_task_open);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        rv_task_new = (RecyclerView) findViewById(R.id.rv_task_new);
        setOnClickListener(new int[]{R.id.tv_sign_in_card, R.id.ll_total_coin, R.id.ll_total_money, R.id.tv_sign_in, R.id.tv_transfer_money, R.id.tv_withdraw});
        // Load-more is switched off, yet endRefreshList still calls finishLoadMore, so both
        // indicators are always closed.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_task_home;
    }

    /**
     * Opens this fragment inside ContainerActivity with an empty Bundle. The type and income
     * arguments are not placed in the bundle.
     */
    public static void openActivity(Activity activity, int type, double incomeMoney) {
        Bundle bundle = new Bundle();
        ContainerActivity.open(activity, TaskHomeFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void onClick(View v) {
        // Double taps are dropped here, before the switch, so rapid taps cannot open two screens
        // or two popups.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_total_coin:
                // The earnings screen opens only when checkOrgStatus passes. Index 0 shows the
                // V-coin tab and index 1 shows the cash tab, and openTaskEarningsFragment also
                // waits for loaded data.
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                    openTaskEarningsFragment(0);
                }
                break;
            case R.id.ll_total_money:
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                    openTaskEarningsFragment(1);
                }
                break;
            case R.id.tv_transfer_money:
                // mCoin is pushed into the popup before it is shown, so the popup starts from the
                // latest known V-coin balance. Its finish listener, set in lazyInitData, writes
                // the new balances back.
                tTransferMoneyPopupWindow.setData(mCoin);
                tTransferMoneyPopupWindow.showPopupWindow();
                break;
            case R.id.tv_sign_in_card:
                APPUtil.post(C.CODE.GO_TO_NEWS_RECOMMEND);
                break;
            case R.id.tv_sign_in:
                signIn(true);
                break;
            case R.id.tv_withdraw:
                // With a balance of 0.00 the user gets a toast and nothing else.
                if (availableWithdrawalMoney <= 0) {
                    ToastUtils.showLong(mContext, "暂无余额可提现！");
                    return;
                }
                // mWechatBindStatusBean is non-null only after a bind-status response with a
                // non-empty bankCard. While a request is pending it is null, so a tap in that
                // window shows the bind prompt.
                if (mWechatBindStatusBean != null) {
                    BalanceWithdrawal2Activity.open(mActivity, mWechatBindStatusBean.getBankName(), availableWithdrawalMoney);
                } else {
                    APPUtil.showCommonTipsDialog(mContext, "温馨提示", "未绑定提现微信，无法提现",
                            "立即绑定微信", "取消", s -> bindWechat());
                }
                break;
        }
    }

    /**
     * Starts WeChat authorization through UMShareAPI. The result arrives asynchronously in
     * authListener, and from there flows through saveWechatInfo and loadUserBindStatus(true) to
     * the withdrawal screen.
     */
    private void bindWechat() {
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            try {
                // Any existing WeChat authorization is deleted first, and the thread then waits
                // 200 ms before getPlatformInfo. The new request therefore asks for fresh user
                // info.
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, null);
                Thread.sleep(200);
                UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂不支持微信解绑，敬请期待下一版");
        }
    }

    /**
     * 保存用户微信信息
     */
    private void saveWechatInfo(String openid, String nickname, String headimgurl, String platformInfo) {
        // The loading dialog opened here is closed in onEndNetwork, which runs whether the request
        // succeeds or fails.
        showLoadingDialog();
        ReqBodyBindWechat reqBodyBindWechat = new ReqBodyBindWechat();
        // ##### 这里的 openId 其实是 bankCard #####
        reqBodyBindWechat.bankCard = openid;
        reqBodyBindWechat.bankName = nickname;
        reqBodyBindWechat.bankAddress = headimgurl;
        // getUserInfo() and getOrgInfo() are dereferenced directly, so both must be non-null when
        // this runs.
        reqBodyBindWechat.userid = UserDataUtils.getInstance().getUserInfo().getId();
        reqBodyBindWechat.orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        BaseObserver<String> observable = new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String openid) {
                // The server reports success as the string "true". Any other body is ignored, and
                // the bind status is not refreshed.
                if ("true".equals(openid)) {
                    // 如果成功，则刷新绑定状态
                    loadUserBindStatus(true);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        HttpUtils.getInstance().saveWechatInfo(reqBodyBindWechat, observable);
    }

    private void openTaskEarningsFragment(int index) {
        // getMakeMoneyData nulls mMakeMoneyResultBean before each request, so a tap during a
        // refresh shows "please wait" instead of opening with stale income.
        if (mMakeMoneyResultBean == null) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        TaskEarningsFragment.openActivity(mActivity, index, incomeMoney);
    }

    /**
     * Default V-coin reward shown by the sign-in award popup. setViewData overwrites it with the
     * integral of the INTEGRAL_SIGN_IN rule when such a rule exists.
     */
    int signInCoin = 6;

    /**
     * First-show setup, in a required order. findView binds the views, and both list adapters are
     * created before any data arrives. The transfer popup is built with its balance listener, then
     * the V-coin label is filled from the cached user, with 0 when no user is cached. Last comes a
     * request for today's sign-in state.
     */
    @Override
    protected void lazyInitData() {
        findView();
        initRVTaskToday();
        initRVTaskNew();
        tTransferMoneyPopupWindow = new TransferMoneyPopupWindow(mActivity);
        // Called after a coin-to-cash exchange. The new integral replaces the cached user's value
        // and mCoin, the withdrawable amount is replaced outright, and the exchanged income is
        // added to incomeMoney.
        tTransferMoneyPopupWindow.setOnExchangeMoneyFinshListener((integral, availableWithdrawalMoney, incomeMoney) -> {
            UserDataUtils.getInstance().getUserInfo().setIntegral(integral);
            mCoin = integral;
            tv_total_coin.setText(StringUtil.getString(mCoin));
            TaskHomeFragment.this.availableWithdrawalMoney = availableWithdrawalMoney;
            tv_total_money.setText(StringUtil.getString(TaskHomeFragment.this.availableWithdrawalMoney));
            // The sum is rounded to 2 decimals through APPUtil.formatDouble, for example 12.3 +
            // 0.1 gives 12.4 and not 12.400000000000002.
            TaskHomeFragment.this.incomeMoney = APPUtil.formatDouble(TaskHomeFragment.this.incomeMoney + incomeMoney, 2);
        });
        // A missing cached user yields 0 V-coins, so the label never shows a null-derived value.
        mCoin = UserDataUtils.getInstance().getUserInfo() == null ? 0 : UserDataUtils.getInstance().getUserInfo().getIntegral();
        tv_total_coin.setText(String.valueOf(mCoin));
        getSignStates();
    }

    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        APPUtil.i("lll", "任务Fragment onFragmentResume " + first);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        APPUtil.i("lll", "任务Fragment onActivityResume");
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        APPUtil.i("lll", "任务Fragment onActivityPause");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        APPUtil.i("lll", "任务Fragment onFragmentPause");
    }

    /**
     * Shows the cached V-coin balance at once, then reloads everything. This relies on findView
     * having already set tv_total_coin.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCoin = UserDataUtils.getInstance().getUserInfo() == null ? 0 : UserDataUtils.getInstance().getUserInfo().getIntegral();
        tv_total_coin.setText(String.valueOf(mCoin));
        getData();
    }

    /**
     * Fires four independent requests with no ordering between them. setViewData needs the rule
     * list, which getMemberRuleList sets synchronously, so it is non-null before the earnings
     * response can arrive. loadUserBindStatus(false) only refreshes the bind state and opens
     * nothing.
     */
    private void getData() {
        getMemberRuleList();
        getMakeMoneyData();
        getUserInfo();
        loadUserBindStatus(false);
    }

    public void getUserInfo() {
        // Replaces the cached user, the V-coin label and the "UserInfoBean" disk cache with the
        // server copy. A null body leaves all three unchanged.
        BaseObserver<UserInfo> observable = new BaseObserver<UserInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(UserInfo _bean) {
                if (_bean != null) {
                    UserDataUtils.getInstance().setUserInfo(_bean);
                    mCoin = _bean.getIntegral();
                    tv_total_coin.setText(String.valueOf(mCoin));
                    DiskCache.getInstance(mContext).put("UserInfoBean", JSON.toJSONString(_bean));
                }
            }

            // Overridden with an empty body and no super call, so an error message from this
            // request is never shown to the user.
            @Override
            protected void onHandleErrorHint(String msg) {

            }
        };
        HttpUtils.getInstance().getUserInfo(observable);
    }

    /**
     * 加载余额
     */
    private void loadBalance(boolean isStartActivity) {
        // Writes the balance to tv_total_money only when it is above zero. A zero or null balance
        // leaves the previous text in place.
        BaseObserver<BalanceBean> observable = new BaseObserver<BalanceBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BalanceBean balance) {
                if (balance != null) {
                    double money = balance.getMoney();
                    if (money > 0) {
                        tv_total_money.setText(String.valueOf(money));
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // onEndNetwork runs on both success and failure, so with isStartActivity true the
                // wallet screen opens even when the balance request fails.
                if (isStartActivity) {
                    openActivity(MyWalletActivity.class);
                }
            }
        };
        HttpUtils.getInstance().loadBalance(UserDataUtils.getInstance().getUserInfo().getId(), observable);
    }

    public void getMakeMoneyData() {
        // Cleared first so other code can tell a refresh is in flight. On error the field stays
        // null until the next successful load.
        mMakeMoneyResultBean = null;
        BaseObserver<MakeMoneyResultBean> observable = new BaseObserver<MakeMoneyResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MakeMoneyResultBean makeMoneyResultBean) {
                if (makeMoneyResultBean != null) {
                    mMakeMoneyResultBean = makeMoneyResultBean;
                    setViewData();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean s) {
                super.onHandleError(s);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Closing the refresh spinner here, in onEndNetwork, stops pull-to-refresh from
                // spinning forever on a failed request.
                endRefreshList();
            }
        };
        HttpUtils.getInstance().getMakeMoneyData(observable);
    }

    public void endRefreshList() {
        if (refresh == null) return;
        // Passing 1 asks SmartRefreshLayout to finish after a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Rebuilds the task list from the earnings response and the rule list. Tasks with status 0 or
     * 2 go into the pending list, except SIGN_PRESCRIBING, which becomes signPrescribingTask.
     * Every other status goes to the finished list. Rule-based V-coin tasks are then appended to
     * one list or the other, with pending tasks shown first.
     */
    private void setViewData() {
        // Reset before the null check, so an incomplete load also hides the streak section instead
        // of showing the previous task.
        signPrescribingTask = null;
        // Both inputs come from separate calls in getData, and neither list is built until both
        // are present.
        if (mMakeMoneyResultBean == null || mTaskMemberRuleList == null) {
            return;
        }
        // Both balances are recomputed from the server values on every call, so the subtractions
        // below never pile up across refreshes.
        incomeMoney = mMakeMoneyResultBean.getIncomeMoney();
        availableWithdrawalMoney = mMakeMoneyResultBean.getMoney();
        //余额
        tv_total_money.setText(StringUtils.getString(availableWithdrawalMoney));
        taskMoney.clear();
        List<MakeMoneyResultBean.TaskMoneyBean> taskMoneyBeans = new ArrayList<>();
        List<MakeMoneyResultBean.TaskMoneyBean> taskMoneyBeans2= new ArrayList<>();
        for (MakeMoneyResultBean.TaskMoneyBean taskMoneyBean : mMakeMoneyResultBean.getTaskMoney()) {
            // Any status other than 0 (pending) or 2 (awaiting settlement) counts as finished, for
            // example 1 (done), -1 (expired) or 3 (all done).
            if (taskMoneyBean.getStatus() != 0 && taskMoneyBean.getStatus() != 2) {
                // A completed cash task whose popup has not been shown yet (isWindow 0) is taken
                // out of both balances, so the reward popup can add it back with a spoken notice.
                // For example, income 10.00 and an unannounced cash reward of 2.50 display 7.50
                // until the popup is accepted.
                if (taskMoneyBean.getMakeType() == 1 && taskMoneyBean.getStatus() == 1 && taskMoneyBean.getIsWindow() == 0) {
                    incomeMoney = incomeMoney - taskMoneyBean.getCashAmount();
                    availableWithdrawalMoney = availableWithdrawalMoney - taskMoneyBean.getCashAmount();
                }
                taskMoneyBeans2.add(taskMoneyBean);
                continue;
            }
            // On a pending streak task, any result other than 1 is set to 3. signIn(item) reads 3
            // as "already signed, go prescribe" and posts the PRESCRIPTION event instead of
            // calling the server.
            if ("SIGN_PRESCRIBING".equals(taskMoneyBean.getTaskType()) && taskMoneyBean.getResult() != 1) {
                //已经是签到了，标记签到未开，开方签到
                taskMoneyBean.setResult(3);
            }
            int surplusNum = taskMoneyBean.getLimitCount() - taskMoneyBean.getCompletedCount();
            //任务有奖励,并且有剩余名额，没有限制名额
            if ((taskMoneyBean.getMakeType() == 1 && surplusNum > 0)
                || (taskMoneyBean.getMakeType() == 1 && taskMoneyBean.getLimitCount() <= 0)) {
                taskMoneyBean.getCashAmount();
            }

            boolean status = taskMoneyBean.getStatus() == 3;
            if ("false".equals(status)) {
                taskMoneyBeans2.add(taskMoneyBean);
            } else {
                // The streak task is kept out of the adapter list and held in signPrescribingTask,
                // which initRVTaskOpen renders as the seven-day grid.
                if ("SIGN_PRESCRIBING".equals(taskMoneyBean.getTaskType())) {
                    signPrescribingTask = taskMoneyBean;
                } else {
                    taskMoneyBeans.add(taskMoneyBean);
                }
            }
        }

        // Called after the loop because it needs the signPrescribingTask chosen above. With none
        // found, the streak section is hidden.
        initRVTaskOpen();
        //根据积分规则补充V币任务
        for (TaskMemberRuleBean ruleBean : mTaskMemberRuleList) {
            if ("INTEGRAL_SIGN_IN".equals(ruleBean.getCategory())) {
                //每日签到
                signInCoin = ruleBean.getIntegral();
                tv_coin.setText(String.format("%sV币", signInCoin));
            } else if ("INTEGRAL_WATCH_VIDEO_AND_ARTICLE".equals(ruleBean.getCategory())) {
                //观看视频和文章,暂不展示
            } else {
                // Other rule categories, except the watch-video/article one, are turned into
                // V-coin task rows. makeType 3 marks them as V-coin rewards, and cashAmount
                // carries the integral amount.
                MakeMoneyResultBean.TaskMoneyBean taskMoneyBean = new MakeMoneyResultBean.TaskMoneyBean();
                taskMoneyBean.setTaskType(ruleBean.getCategory());
                taskMoneyBean.setTaskName(ruleBean.getCategoryName());
                taskMoneyBean.setStatus(0);
                taskMoneyBean.setCycleLimitNum(0);
                // A per-cycle cap is shown only for cycleType 2. Every other type leaves the cap
                // at 0, which the row binder treats as "hide the quota text".
                if (ruleBean.getCycleType() == 2) {
                    taskMoneyBean.setCycleLimitNum(ruleBean.getCycleLimitNum());
                }
                // String.contains is a substring match against the comma-joined list, so
                // completion from the rule is used only for the categories in that list. Every
                // other rule task stays status 0, pending.
                if ("INTEGRAL_BIND_WX_LOGIN,INTEGRAL_FOLLOW_GZH,INTEGRAL_QUALIFIED_AND_CERTIFIED_DOCTORS"
                        .contains(ruleBean.getCategory())) {
                    taskMoneyBean.setStatus(ruleBean.isComplete() ? 1 : 0);
                }
                taskMoneyBean.setMakeType(3);
                taskMoneyBean.setCashAmount(ruleBean.getIntegral());
                // Completed rule tasks join the finished list and all others join the pending
                // list, so V-coin tasks are ordered the same way as server tasks.
                if(taskMoneyBean.getStatus() == 1){
                    taskMoneyBeans2.add(taskMoneyBean);
                } else {
                    taskMoneyBeans.add(taskMoneyBean);
                }
            }
        }
        // Pending tasks come first and finished ones after. The adapter is notified only after the
        // whole rebuild, so it never binds a half-filled list.
        taskMoney.addAll(taskMoneyBeans);
        taskMoney.addAll(taskMoneyBeans2);
        mToadyTaskListAdapter.notifyDataSetChanged();
        // Every successful data load also calls the sign-in endpoint silently (false). An "already
        // signed" error only updates the button label, with no popup.
        signIn(false);
        // Starts the chain of reward popups for completed, unannounced rewards, one at a time.
        showDialog();
    }


    private void showDialog() {
        // Scans from the start of the raw server list and shows a popup only for the first task
        // that is completed (status 1), not yet announced (isWindow 0) and not the
        // watch-video/article type. Requires mMakeMoneyResultBean to be non-null.
        for (MakeMoneyResultBean.TaskMoneyBean taskMoneyBeans : mMakeMoneyResultBean.getTaskMoney()) {
            if (taskMoneyBeans.getStatus() == 1 && taskMoneyBeans.getIsWindow() == 0 && !"WATCH_VIDEO_AND_ARTICLE".equals(taskMoneyBeans.getTaskType())) {
                showDialog(taskMoneyBeans);
                break;
            }
        }
    }

    private void showDialog(MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        // The popup and its listener are created once and reused, so later calls only swap in the
        // balance and task data.
        if (userSignInDialog == null) {
            userSignInDialog = new UserMakeMoneyPopup(mActivity);
            userSignInDialog.setShowDialogListener(new UserMakeMoneyPopup.showDialogListener() {
                @Override
                public void acceptDismiss() {
                    // Reads the task back from the popup, not from the call argument, because the
                    // listener is created once and must act on whichever task is currently shown.
                    MakeMoneyResultBean.TaskMoneyBean data = userSignInDialog.getData();
                    mToadyTaskListAdapter.notifyDataSetChanged();
                    String appName = APPUtil.getAppName();
                    if (data.getMakeType() == 1) {
                        TextToSpeechUtil.getInstance().speechText(appName + "到账" + StringUtils.getString(data.getCashAmount()) + "元");
                        // For cash rewards, once the spoken notice starts and 800 ms pass, the
                        // amount is added back to both balances. showDialog is then called again
                        // to look for the next unannounced reward. Coupon rewards are only spoken,
                        // and the chain stops there.
                        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                            public void run() {
                                //延迟后更新余额并显示下一个弹框
                                incomeMoney = incomeMoney + data.getCashAmount();
                                availableWithdrawalMoney = availableWithdrawalMoney + data.getCashAmount();
                                showDialog();
                            }
                        }, 800);
                    } else {
                        TextToSpeechUtil.getInstance().speechText(appName + "到账" + StringUtils.getString(data.getCouponAmount()) + "元优惠券一张");
                    }
                }
            });
        }
        // Shows the reduced income, that is the total before this reward is added back.
        userSignInDialog.setBlance(incomeMoney);
        userSignInDialog.setData(taskMoneyBean);
        userSignInDialog.showPopupWindow();
    }

    private void getMemberRuleList() {
        // Replaced with a new empty list on each load. setViewData needs it non-null, and with no
        // rules its rule loop adds no rows and signInCoin keeps its default.
        mTaskMemberRuleList = new ArrayList<>();
    }

    private void initRVTaskToday() {
        // Binds every row from scratch, because RecyclerView reuses views. Each visibility and
        // text is set explicitly, so values left from a previous task cannot leak into the next.
        mToadyTaskListAdapter = new BaseAdapter<MakeMoneyResultBean.TaskMoneyBean, BaseViewHolder>(R.layout.item_makemoney_task, taskMoney) {
            @Override
            protected void convert(BaseViewHolder helper, MakeMoneyResultBean.TaskMoneyBean item) {
                ImageView iv_sign = (ImageView) helper.getView(R.id.iv_sign);
                // Resets the icon to a gray placeholder first. Unknown task types keep it, because
                // only known types set a drawable.
                iv_sign.setImageResource(R.color.common_bg_gray_color);
                //奖励数量
                TextView tv_award = (TextView) helper.getView(R.id.tv_award);
                // makeType 1 shows cash, 2 shows a coupon value, and any other value is treated as
                // V-coins, as with the makeType 3 rule tasks from setViewData.
                if (item.getMakeType() == 1) {
                    tv_award.setText("现金 +" + StringUtils.getString(item.getCashAmount()) + "元");
                } else if (item.getMakeType() == 2) {
                    tv_award.setText("优惠券 " + StringUtils.getString(item.getCouponAmount()) + "元");
                } else {
                    tv_award.setText("V币 +" + StringUtils.getString(item.getCashAmount()) + "个");
                }
                tv_award.setVisibility(View.VISIBLE);
                String taskTypeText = "";
                if ("REGISTER_AUTH".equals(item.getTaskType())) {
                    taskTypeText = "注册并认证";
                    helper.setText(R.id.tv_function, "去认证");
                    iv_sign.setImageResource(R.drawable.ic_new_task_zcrz);
                } else if ("MC_STORE_OPEN".equals(item.getTaskType())) {
                    taskTypeText = "上传资质开通药优选";
                    helper.setText(R.id.tv_function, "去开通");
                    iv_sign.setImageResource(R.drawable.ic_new_task_yyx);
                } else if ("WESTERN_MEDICINE".equals(item.getTaskType())) {
                    taskTypeText = String.format("录入%s件西药信息",item.getWesternMedicineCount());
                    helper.setText(R.id.tv_function, "去录入");
                    iv_sign.setImageResource(R.drawable.ic_new_task_llxy);
                } else if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {

                    taskTypeText = "连续7天签到并开处方";
                    helper.setText(R.id.tv_function, "签  到");
                    iv_sign.setImageResource(R.drawable.ic_new_task_sgin);
                } else if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType())) {
                    taskTypeText = "使用任务奖励优惠券";
                    helper.setText(R.id.tv_function, "去下单");
                    iv_sign.setImageResource(R.drawable.ic_new_task_syyhq);
                } else if ("INVITE_CLINIC_REGISTER".equals(item.getTaskType())) {
                    taskTypeText = "邀请诊所注册";
                    helper.setText(R.id.tv_function, "去邀请");
                    iv_sign.setImageResource(R.drawable.ic_new_task_yqzs);
                } else if ("INVITE_SALESMAN".equals(item.getTaskType())) {
                    taskTypeText = "邀请供应商";
                    helper.setText(R.id.tv_function, "去邀请");
                    iv_sign.setImageResource(R.drawable.ic_new_task_yqgys);
                } else if ("WATCH_VIDEO_AND_ARTICLE".equals(item.getTaskType())) {
                    taskTypeText = "看文章或视频赚钱";
                    helper.setText(R.id.tv_function, "去阅读");
                    iv_sign.setImageResource(R.drawable.ic_new_task_kwzhzsp);
                } else {
                    taskTypeText = item.getTaskName();
                    helper.setText(R.id.tv_function, "赚V币");
                }
                helper.setText(R.id.tv_type, taskTypeText);
                TextView tv_shengyuminge = (TextView) helper.getView(R.id.tv_shengyuminge);
                tv_shengyuminge.setVisibility(View.VISIBLE);
                // Remaining slots equal the limit minus the number completed. For example, a limit
                // of 50 with 48 completed shows "剩余名额2".
                int surplusNum = item.getLimitCount() - item.getCompletedCount();
                tv_award.setVisibility(View.VISIBLE);
                //-1没有限制 其余就是限制
                if (item.getLimitCount() <= 0) {
                    tv_shengyuminge.setText("不限制名额");
                    if (item.getMakeType() == 3) {
                        if (item.getCycleLimitNum() > 0) {
                            tv_shengyuminge.setText(String.format("每天最多%s次", item.getCycleLimitNum()));
                        } else {
                            tv_shengyuminge.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tv_shengyuminge.setText("剩余名额" + surplusNum);
                    // A pending task with no slots left hides its reward and quota. surplusNum is
                    // clamped to 0 so the order-settlement check below sees it as settled.
                    if (item.getStatus() != 1 && surplusNum <= 0) {
                        tv_award.setVisibility(View.INVISIBLE);
                        tv_shengyuminge.setVisibility(View.GONE);
                        surplusNum = 0;
                    }
                }

                TextView tv_function = (TextView) helper.getView(R.id.tv_function);
                tv_function.setVisibility(View.VISIBLE);
                TextView tv_completed = (TextView) helper.getView(R.id.tv_completed);
                tv_completed.setVisibility(View.GONE);
                TextView tv_out_of_date = (TextView) helper.getView(R.id.tv_out_of_date);
                tv_out_of_date.setVisibility(View.GONE);
                //等待审核的优惠券查看
                if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType()) && item.getStatus() == 2) {
                    tv_function.setText("奖励待结算");
                    if (surplusNum <= 0) {  //已结算
                        tv_function.setText("结算后完成");
                    }
                }
                // Status 1 means done, -1 expired and 3 all done. Each hides the action button,
                // and these checks run after the quota logic above, so they override it.
                if (item.getStatus() == 1) { //完成
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    if (item.getIsQuota() == 1) {//1是超额
                        tv_award.setVisibility(View.INVISIBLE);
                    }
                } else if (item.getStatus() == -1) {//过期
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_out_of_date.setVisibility(View.VISIBLE);
                    tv_out_of_date.setText("已过期");
                } else if (item.getStatus() == 3) {//都已完成
                    tv_award.setVisibility(View.INVISIBLE);
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                }
                // Watch-video/article rows never show a reward amount or a quota, whatever their
                // status.
                if ("WATCH_VIDEO_AND_ARTICLE".equals(item.getTaskType())) {
                    tv_award.setVisibility(View.INVISIBLE);
                    tv_shengyuminge.setVisibility(View.GONE);
                }
                // Only the action button is registered as a click target, so taps elsewhere on the
                // row do nothing.
                helper.addOnClickListener(R.id.tv_function);
            }
        };
        mToadyTaskListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View
                    view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // The position indexes taskMoney, the list the adapter shows, so the tapped task
                // is the one bound at that row.
                MakeMoneyResultBean.TaskMoneyBean taskMoneyBean = taskMoney.get(position);
                // Only pending (0) or awaiting-settlement (2) tasks react. Completed and expired
                // rows ignore taps.
                if (taskMoneyBean.getStatus() == 0 || taskMoneyBean.getStatus() == 2) {
                    if ("REGISTER_AUTH".equals(taskMoneyBean.getTaskType())) {
                        UserDataUtils.getInstance().checkOrgStatus(mActivity, true);
                    } else if ("MC_STORE_OPEN".equals(taskMoneyBean.getTaskType())) {
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            MedStoreMyQualificationActivity.opan(mActivity, 0, null);
                        }
                    } else if ("WESTERN_MEDICINE".equals(taskMoneyBean.getTaskType())) {
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            openActivity(AddMedicineActivity.class);
                        }
                    } else if ("SIGN_PRESCRIBING".equals(taskMoneyBean.getTaskType())) {
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            signIn(taskMoneyBean);
                        }
                    } else if ("MC_STORE_PLACE_ORDER".equals(taskMoneyBean.getTaskType())) {
                        // While the order reward is awaiting settlement, the tap does nothing.
                        // Otherwise it jumps to the store mall.
                        if (taskMoneyBean.getStatus() != 2) {
                            //跳转到优惠券
                            APPUtil.post(new EventCenter(C.CODE.MED_SHOP_MALL));
                        }
                    } else if ("INVITE_CLINIC_REGISTER".equals(taskMoneyBean.getTaskType())) {
                        // The share link carries type 1 for a clinic invite and type 0 for a
                        // supplier invite.
                        shareToWeiXin(1);
                    } else if ("INVITE_SALESMAN".equals(taskMoneyBean.getTaskType())) {
                        shareToWeiXin(0);
                    } else if ("WATCH_VIDEO_AND_ARTICLE".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(C.CODE.GO_TO_NEWS_RECOMMEND);
                        // The event is posted before this screen closes, so the receiving screen
                        // can switch to the news tab as the user returns.
                        mActivity.finish();
                    } else if ("INTEGRAL_LEARNING_CENTER".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(C.CODE.GO_TO_NEWS_RECOMMEND);
                        mActivity.finish();
                    } else if ("INTEGRAL_PROCUREMENT_APPLICATION".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(new EventCenter(C.CODE.ENTERS_SELLS_SAVES));
                        mActivity.finish();
                    } else if ("INTEGRAL_BIND_WX_LOGIN".equals(taskMoneyBean.getTaskType())) {
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            openActivity(WxBindActivity.class);
                        }
                    } else if ("INTEGRAL_FOLLOW_GZH".equals(taskMoneyBean.getTaskType())) {
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            openActivity(WxBindActivity.class);
                        }
                    } else if ("INTEGRAL_DISPENSING_OPERATION".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(new EventCenter(C.CODE.THE_DISPENSING_MANAGEMENT));
                    } else if ("INTEGRAL_CHARGING_OPERATION".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(new EventCenter(C.CODE.CASHIER));
                    } else if ("INTEGRAL_MEDICAL_RECORD_PRESCRIPTION_ENTRY".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(new EventCenter(C.CODE.PRESCRIPTION));
                    } else if ("INTEGRAL_PATIENT_REGISTRATION".equals(taskMoneyBean.getTaskType())) {
                        APPUtil.post(new EventCenter(C.CODE.GO2ADDPATIENT, null, -1));
                    } else if ("INTEGRAL_QUALIFIED_AND_CERTIFIED_DOCTORS".equals(taskMoneyBean.getTaskType())) {
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            if (mActivity instanceof HomeActivity) {
                                ((HomeActivity) mActivity).checkMyTab();
                            } else {
                                // Hosted by TaskActivity or ContainerActivity: the home screen
                                // below is brought back on its 我的 tab.
                                Intent intent = new Intent(mActivity, HomeActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses the existing home activity
                                // below and removes the screens above it. The extra then tells it
                                // to select its 我的 tab.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra(HomeActivity.EXTRA_CHECK_MY_TAB, true);
                                startActivity(intent);
                            }
                        }
                    }
                }

            }
        });
        rv_task_today.setLayoutManager(new LinearManager(mContext));
        // Draws a divider 1 unit thick, in the gray background color, between task rows.
        rv_task_today.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_task_today.setAdapter(mToadyTaskListAdapter);
        mToadyTaskListAdapter.notifyDataSetChanged();
    }

    private void initRVTaskNew() {
        // Binds rule rows with a remote icon, or a gray placeholder when the icon URL is empty,
        // plus the name and a "+N V币" reward label.
        mNewTaskListAdapter = new BaseAdapter<TaskMemberRuleBean, BaseViewHolder>(R.layout.item_task_today, mNewTaskList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskMemberRuleBean item) {
                ImageView iv_task_thumb = (ImageView) helper.getView(R.id.iv_task_thumb);
                if (TextUtils.isEmpty(item.getIcon())){
                    iv_task_thumb.setImageResource(R.color.gray_bg_t);
                } else {
                    APPUtil.onLoadUrlImage(iv_task_thumb,item.getIcon());
                }
                helper.setText(R.id.tv_task_name, item.getCategoryName());
                helper.setText(R.id.tv_sign_in, String.format("+ %sV币",item.getIntegral()));
            }
        };
        rv_task_new.setLayoutManager(new LinearManager(mContext));
        rv_task_new.setAdapter(mNewTaskListAdapter);
        mNewTaskListAdapter.notifyDataSetChanged();
    }

    private void initRVTaskOpen() {
        // Rebuilt from scratch on every setViewData call. With no streak task the whole
        // sign-and-prescribe section is hidden and no adapter is created.
        if (signPrescribingTask == null) {
            ll_sign_and_open.setVisibility(View.GONE);
            return;
        }
        ll_sign_and_open.setVisibility(View.VISIBLE);
        // extendValue3 holds the number of consecutive days signed and prescribed. It is inserted
        // into the label and passed on as the highlighted key text.
        tv_sign_in_day.setText(StringUtil.showSearchKeyStytle(String.format("已连续签到并开方%s天", signPrescribingTask.getExtendValue3()), signPrescribingTask.getExtendValue3()));
        if (signPrescribingTask.getLimitCount() <= 0) {
            tv_sign_in_quota.setText("不限制名额");
        } else {
            int surplusNum = signPrescribingTask.getLimitCount() - signPrescribingTask.getCompletedCount();
            tv_sign_in_quota.setText("剩余名额" + surplusNum);
        }
        // Seven fixed day cells, labelled 1 to 7. The grid below uses seven columns, so they fit
        // in a single row.
        List<Integer> positionList = new ArrayList<>();
        positionList.add(1);
        positionList.add(2);
        positionList.add(3);
        positionList.add(4);
        positionList.add(5);
        positionList.add(6);
        positionList.add(7);
        mNewTaskOpenAdapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_task_today_open, positionList) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // extendValue3 is parsed as an int, and a value that is not a number throws
                // NumberFormatException while a row is bound.
                int todayPosition = 0;
                if (signPrescribingTask != null) {
                    todayPosition = Integer.parseInt(signPrescribingTask.getExtendValue3());
                }
                //已签到
                if (helper.getLayoutPosition() < todayPosition) {
                    helper.getView(R.id.v_bg).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.v_bg).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_task_day, String.format("第%s天", item));
                helper.addOnClickListener(R.id.cl_item_root);
            }
        };
        mNewTaskOpenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View
                    view, int position) {
                if (signPrescribingTask != null) {
                    int positionTemp = Integer.parseInt(signPrescribingTask.getExtendValue3());
                    // Taps on days after the streak count are ignored. Tapping the cell at the
                    // count, which is today's day, starts the sign-in unless result is 1. For
                    // example, with a count of 3, tapping day 4 (position 3) signs in.
                    if (positionTemp < position) {
                        //未来天数
                        return;
                    } else if (positionTemp == position && signPrescribingTask.getResult() != 1) {
                        //当天
                        if (UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                            signIn(signPrescribingTask);
                        }
                    }
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mNewTaskOpenAdapter);
        // The column count equals the number of day cells, so all seven share one row.
        rv_task_open.setLayoutManager(new GridManager(mContext, positionList.size()));
        rv_task_open.setAdapter(mNewTaskOpenAdapter);
        mNewTaskOpenAdapter.notifyDataSetChanged();
    }

    private void shareToWeiXin(int type) {
        // Does nothing when logged out. The share page needs the saved access token together with
        // the user and org ids.
        if (UserDataUtils.getInstance().isLogin()) {
            String token = APPUtil.getReadSharedPreferences(mContext, "user_config").getString("access_token", "");
            // The token defaults to empty when the "user_config" preferences lack it. The type
            // parameter tells the share page which kind of invitation it is.
            String url = ConfigDatas.URL_SHARE_REGISTER + "&token=" + token + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId() + "&orgId=" + UserDataUtils.getInstance().getUserInfo().getOrgId() + "&type=" + type;
            WebActivity.opanWebActivity((Activity) mContext, "分享赚钱", url);
        }
    }

    /**
     * 签到
     */
    public void signIn(MakeMoneyResultBean.TaskMoneyBean item) {
        // A result of 3 means today is already signed. The user is sent to write a prescription
        // and no sign-in request is made.
        if (item.getResult() == 3) {
            APPUtil.post(new EventCenter(C.CODE.PRESCRIPTION));
            return;
        }
        BaseObserver<UserInfo> observable = new BaseObserver<UserInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(UserInfo user) {
                if (user != null) {
                    APPUtil.post(C.CODE.SIGN_IN_SUCCESSFULLY);//更新签到状态
                    // The stored sign-in count on the item is raised locally after a successful
                    // sign-in, so the tips dialog can show it without a reload.
                    item.setExtendValue1(item.getExtendValue1() + 1);
                    signInShowUserSignInTipsDialog(item);
                    UserDataUtils.getInstance().setUserInfo(user);
                    DiskCache.getInstance(mContext).put("UserInfoBean", JSON.toJSONString(user));
                }
            }

            @Override
            public void onHandleError(BaseErrorBean s) {
                super.onHandleError(s);
                // The server's "already signed" reply (code -1002 with message 已签到) is handled as
                // success for this task. The item is marked as signed and the tips dialog still
                // appears.
                if ("-1002".equals(s.getCode()) && "已签到".equals(s.getMessage())) {
                    signInShowUserSignInTipsDialog(item);
                }
            }
        };
        HttpUtils.getInstance().signIn(observable);
    }

    private void signInShowUserSignInTipsDialog(MakeMoneyResultBean.TaskMoneyBean item) {
        // Setting result 3 sends the next tap on this task to the prescription screen, through the
        // check at the top of signIn(item).
        item.setResult(3);
        mToadyTaskListAdapter.notifyDataSetChanged();
        showUserSignInTipsDialog(item);
    }

    private void showUserSignInTipsDialog(MakeMoneyResultBean.TaskMoneyBean item) {
        // A new dialog is created on every call, unlike the reusable reward popup.
        UserSignInTipsDialog userSignInTipsDialog = new UserSignInTipsDialog(mActivity);
        userSignInTipsDialog.setData(item);
        userSignInTipsDialog.show();
    }


    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mActivity, "TaskHomeFragment");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mActivity, "TaskHomeFragment");
    }


    /**
     * 签到
     */
    public void signIn(boolean isShowToast) {
        // Button sign-in and the silent sign-in from setViewData share this request. On success
        // the button label, V-coin balance, cached user and disk cache are all updated before the
        // "+N" award popup opens.
        BaseObserver<UserInfo> observable = new BaseObserver<UserInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(UserInfo user) {
                if (user != null) {
                    tv_sign_in.setText("已签到");
                    // The returned user already includes the sign-in reward, so its integral
                    // replaces mCoin instead of being added to it.
                    mCoin = user.getIntegral();
                    tv_total_coin.setText(String.valueOf(mCoin));
                    UserDataUtils.getInstance().setUserInfo(user);
                    DiskCache.getInstance(mContext).put("UserInfoBean", JSON.toJSONString(user));
                    showSignInAwardPopup();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean s) {
                super.onHandleError(s);
                // On an "already signed" reply the label becomes signed-in in every case. The
                // explanatory popup appears only for a user tap (isShowToast true), not for the
                // silent call.
                if (s != null && "-1002".equals(s.getCode()) && "已签到".equals(s.getMessage())) {
                    tv_sign_in.setText("已签到");
                    // setLeftText("") is passed before the popup opens, so only the tip text and
                    // the remaining button remain.
                    if (isShowToast) {
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setLeftText("");
                        popup.setTips("您今天已签过到!");
                        popup.showPopupWindow();
                    }
                }
            }

            @Override
            protected void onHandleErrorHint(String msg) {

            }
        };
        HttpUtils.getInstance().signIn(observable);
    }

    private void showSignInAwardPopup() {
        SignInAwardPopup popup = new SignInAwardPopup(mActivity);
        // Shows signInCoin, the rule-based amount or the default 6, not the integral difference
        // returned by the server.
        popup.setAwardCoin("+" + signInCoin);
        popup.showPopupWindow();
    }

    /**
     * 获取签到状态
     */
    public void getSignStates() {
        BaseObserver<String> baseObserver = new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String people) {
                // A server body of "false" maps to the signed-in label. Any other body, including
                // a different string, shows the sign-in prompt.
                if ("false".equals(people)) {
                    tv_sign_in.setText("已签到");
                } else {
                    tv_sign_in.setText("签  到");
                }
            }
        };
        HttpUtils.getInstance().getSignStates(baseObserver);
    }

    /**
     * 微信绑定状态
     */
    WechatBindStatusBean mWechatBindStatusBean;

    private void loadUserBindStatus(boolean isStartActivity) {
        // Cleared before the request, so the withdraw button asks for binding until a response
        // confirms a bound account.
        mWechatBindStatusBean = null;
        BaseObserver<WechatBindStatusBean> observable = new BaseObserver<WechatBindStatusBean>(mActivity) {
            @Override
            protected void onHandleSuccess(WechatBindStatusBean bean) {
                // An account counts as bound only when bankCard, which holds the WeChat openid, is
                // non-empty. A null body or empty bankCard leaves the state unbound.
                if (bean != null && !TextUtils.isEmpty(bean.getBankCard())) {
                    mWechatBindStatusBean = bean;
                    if (isStartActivity) {
                        BalanceWithdrawal2Activity.open(mActivity, mWechatBindStatusBean.getBankName(), availableWithdrawalMoney);
                    }
                }
            }
        };
        // The argument 2 is sent with the user id to select which kind of binding is queried. Like
        // saveWechatInfo, this dereferences the cached user directly.
        HttpUtils.getInstance().loadUserBindStatus(UserDataUtils.getInstance().getUserInfo().getId(), 2, observable);
    }
}

/*
 * Fetches the user's earnings summary from the server and shows the total, withdrawn and
 * withdrawable amounts, a list of reward tasks and a rotating withdrawal notice. Each task's
 * button routes to the screen or request that completes it. setViewData is the hub: it derives the
 * displayed balances and task list, refreshes the adapter built in initRV, starts the notice
 * rotation and then opens a reward popup for the first unannounced finished task. That popup's
 * dismiss callback adds the withheld cash back after a delay and looks for the next such task, so
 * the balances kept in fields change between fetches. initView must run before any fetch, because
 * setViewData and the sign-in callbacks use mListAdapter.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.medknowledge.activity.MedicineKnowHomeActivity;
import com.lanvilix.veldara.module.medknowledge.utils.MedKnowUserDataUtils;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMyQualificationActivity;
import com.lanvilix.veldara.module.my.activity.MyBillActivity;
import com.lanvilix.veldara.module.my.activity.MyWalletActivity;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.study.activity.StudyAcitivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.AddMedicineActivity;
import com.lanvilix.veldara.module.working.adapter.FuncitonAdapter;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.veldara.module.working.widget.lprogressview.LineCentreProView;
import com.lanvilix.veldara.module.working.widget.ticker.TickerView;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.TextToSpeechUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyFragment extends BaseFragment {


    @BindView(R.id.tv_task_money)
    TextView tv_task_money;

    @BindView(R.id.rv_function)
    RecyclerView rv_module;
    @BindView(R.id.rv_no_finished)
    RecyclerView rv_no_finished;
    @BindView(R.id.tv_total_income)
    TickerView tv_total_income;

    @BindView(R.id.tv_ketixian)
    TickerView tv_ketixian;
    @BindView(R.id.tv_yitixian)
    TickerView tv_yitixian;

    @BindView(R.id.tv_frist_notfice)
    AutoTextView tv_frist_notfice;

    FuncitonAdapter mMainFuncitonAdapter;
    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
    String[] nameArr = {"分享赚钱", "视频教程", "会议", "直播"};
    int[] imgSrcArr = new int[]{R.drawable.ic_medknow_home_get_money, R.drawable.ic_medknow_home_video, R.drawable.ic_medknow_home_meeting, R.drawable.ic_medknow_home_live};

    MakeMoneyResultBean mMakeMoneyResultBean;
    BaseAdapter mListAdapter;

    /**
     * Local copies of the server's income and withdrawable balance. setViewData subtracts rewards
     * not yet announced and the popup callback adds them back, so these can differ from the bean's
     * values.
     */
    double incomeMoney, availableWithdrawalMoney;

    @Override
    public void initView() {
        initModule();
        initRV();
    }

    /**
     * Created in a field initializer, so it posts to the looper of the thread that constructs the
     * fragment. It drives only the rotating withdrawal notice.
     */
    Handler notfichandler = new Handler();

    List<String> incomeList = new ArrayList<>();

    @Override
    public void initData() {
        incomeList.add("29.09");
        incomeList.add("229");
        incomeList.add("7229.5");

    }

    @Override
    protected void lazyInitData() {
        /*提前初始化语音播报*/
        TextToSpeechUtil.getInstance();
    }

    /**
     * Position counter for the notice rotation. runText resets it to 1 and each tick advances it
     * modulo the log size.
     */
    private int notficepostion = 1;

    /**
     * Created lazily for the first reward to announce and then reused, so its single dismiss
     * listener serves every later task.
     */
    UserMakeMoneyPopup userSignInDialog;


    @Override
    public void onResume() {
        super.onResume();
        // Refetch only after the first load and while visible. Skipping it while the popup is open
        // keeps setViewData from re-deriving the balances and calling showDialog again while a
        // reward is being announced.
        if (hasFetchData && getUserVisibleHint()) {
            if (userSignInDialog==null||!userSignInDialog.isShowing()) {
                getMakeMoneyData();
            }
        }
    }

    public void getMakeMoneyData() {
        HttpUtils.getInstance().getMakeMoneyData(new BaseObserver<MakeMoneyResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MakeMoneyResultBean makeMoneyResultBean) {
                setViewData(makeMoneyResultBean);
            }
        });
    }

    private void setViewData(MakeMoneyResultBean mMakeMoneyResultBean) {


        this.mMakeMoneyResultBean = mMakeMoneyResultBean;

        incomeMoney = this.mMakeMoneyResultBean.getIncomeMoney();
        availableWithdrawalMoney = this.mMakeMoneyResultBean.getMoney();
        // taskMoney is the list the adapter was built with, so it is emptied and refilled in place
        // rather than replaced.
        taskMoney.clear();
        List<MakeMoneyResultBean.TaskMoneyBean> allUnFinishList = new ArrayList<>();//未完成的任务
        List<MakeMoneyResultBean.TaskMoneyBean> allFinishList = new ArrayList<>();//已完成或已过期的任务
        double sumTaskMoney = 0;//任务累计
        for (MakeMoneyResultBean.TaskMoneyBean bean : this.mMakeMoneyResultBean.getTaskMoney()) {
            // Only statuses 0 and 2 count as open tasks. Every other status goes to the second
            // group, which is shown after the open ones.
            if (bean.getStatus() != 0 && bean.getStatus() != 2) {
                // A finished cash task whose isWindow is 0 has not been announced yet, so its
                // amount is withheld from both balances. For example, income 100 with a 5 yuan
                // reward shows 95 until the popup's dismiss adds the 5 back after 800 ms.
                if (bean.getMakeType() == 1 && bean.getStatus() == 1 && bean.getIsWindow() == 0) {
                    incomeMoney -= bean.getCashAmount();
                    availableWithdrawalMoney -= bean.getCashAmount();
                }
                allFinishList.add(bean);
                continue;
            }

            // Remaining slots; a limit of 10 with 7 completed gives 3.
            int finishCount = bean.getLimitCount() - bean.getCompletedCount();
            // The headline task money sums the cash rewards of open cash tasks that still have
            // slots or have no limit (limit 0 or less). With limit 10 and 10 completed the reward
            // is left out; with limit 0 it is counted.
            if ((bean.getMakeType() == 1 && finishCount > 0) || (bean.getMakeType() == 1 && bean.getLimitCount() <= 0)) {
                sumTaskMoney += bean.getCashAmount();
            }

            boolean isFinish = false;
            if (bean.getStatus() == 3) {
                isFinish = true;
            }
            if ("false".equals(isFinish)) {
                allFinishList.add(bean);
                continue;
            }
            // Every task reaching this point has status 0 or 2 and lands in the open group.
            allUnFinishList.add(bean);
        }


        tv_total_income.setText(StringUtils.getString(APPUtil.formatDouble(incomeMoney, 2)), false);
        tv_yitixian.setText(StringUtils.getString(APPUtil.formatDouble(this.mMakeMoneyResultBean.getCashTotalMoney(), 2)), false);
        tv_ketixian.setText(StringUtils.getString(APPUtil.formatDouble(availableWithdrawalMoney, 2)), false);
        tv_task_money.setText("￥" + StringUtils.getString(APPUtil.formatDouble(sumTaskMoney, 2)));
        // Open tasks come first, then finished and expired ones, each group in server order.
        taskMoney.addAll(allUnFinishList);
        taskMoney.addAll(allFinishList);

        mListAdapter.notifyDataSetChanged();

        withdrawalLog.clear();
        withdrawalLog.addAll(this.mMakeMoneyResultBean.getWithdrawalLog());
        // The notice rotation starts only when there is at least one withdrawal entry. runText
        // cancels any earlier rotation first, so repeated fetches do not stack loops.
        if (!withdrawalLog.isEmpty()) {
            runText();
        }
        // Runs after the balances are set, so the popup's added-back amount starts from the
        // withheld values.
        showDialog();

    }

    /**
     * Shows the reward popup for one task, passing the current income as the balance the popup
     * displays.
     */
    private void showDialog(MakeMoneyResultBean.TaskMoneyBean taskMoneyBean) {
        if (userSignInDialog==null) {

            userSignInDialog = new UserMakeMoneyPopup(mActivity);
            userSignInDialog.setShowDialogListener(new UserMakeMoneyPopup.showDialogListener() {
                @Override
                public void acceptDismiss() {
                    // The popup reports which task was accepted. A cash reward is spoken aloud and
                    // then, 800 ms later on the application's handler, added back to both balances
                    // that setViewData withheld, after which the next unannounced task is looked
                    // up. A coupon reward is only spoken and does not start another lookup.
                    MakeMoneyResultBean.TaskMoneyBean data = userSignInDialog.getData();
                    mListAdapter.notifyDataSetChanged();
                    String s = APPUtil.getAppName();
                    if(data.getMakeType()==1) {
                        TextToSpeechUtil.getInstance().speechText(s + "到账" + StringUtils.getString(data.getCashAmount()) + "元");
                        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                incomeMoney=incomeMoney+data.getCashAmount();
                                availableWithdrawalMoney = availableWithdrawalMoney+data.getCashAmount();
                                tv_total_income.setText(StringUtils.getString(APPUtil.formatDouble(incomeMoney, 2)));
                                tv_ketixian.setText(StringUtils.getString(APPUtil.formatDouble(availableWithdrawalMoney, 2)));
                                // Rescans the server task list from the start and shows the first
                                // task that then still has status 1 and isWindow 0.
                                showDialog();
                            }
                        },800);

                    }else {
                        TextToSpeechUtil.getInstance().speechText(s + "到账" + StringUtils.getString(data.getCouponAmount()) + "元优惠券一张");
                    }
                }
            });
        }
        userSignInDialog.setBlance(incomeMoney);
        userSignInDialog.setData(taskMoneyBean);
        userSignInDialog.showPopupWindow();
    }
    /**
     * Scans the tasks in server order, not display order, and shows the popup for the first
     * finished one (status 1) whose isWindow is 0. Nothing is shown when none matches.
     */
    private void showDialog() {
        for (MakeMoneyResultBean.TaskMoneyBean bean : this.mMakeMoneyResultBean.getTaskMoney()) {

            if (bean.getStatus() == 1&&bean.getIsWindow()==0) {
                showDialog(bean);
                break;
            }
        }
    }

    /**
     * Builds the task-list adapter over taskMoney and its button handler. It is called once from
     * initView, before any data arrives.
     */
    private void initRV() {
        mListAdapter = new BaseAdapter<MakeMoneyResultBean.TaskMoneyBean, BaseViewHolder>(R.layout.item_makemoney_record, taskMoney) {
            @Override
            protected void convert(BaseViewHolder holder, MakeMoneyResultBean.TaskMoneyBean item) {
                ImageView iv_thumb = holder.getView(R.id.iv_thumb);
                TextView tv_award = holder.getView(R.id.tv_award);

                if (item.getMakeType() == 1) {
                    iv_thumb.setImageResource(R.drawable.zhuanqian_jinqian);
                    tv_award.setText("现金 +" + StringUtils.getString(item.getCashAmount()) + "元");
                } else {
                    iv_thumb.setImageResource(R.drawable.zhuanqian_youhuiq);
                    tv_award.setText("优惠券 " + StringUtils.getString(item.getCouponAmount()) + "元");
                }

                // The task type picks both the button label and the description. An unrecognised
                // type leaves the description empty.
                String type = "";
                if("REGISTER_AUTH".equals(item.getTaskType())){
                    holder.setText(R.id.tv_function, "去认证 >");
                    type = "注册并认证";
                }else if("MC_STORE_OPEN".equals(item.getTaskType())){
                    holder.setText(R.id.tv_function, "去开通 >");
                    type = "上传资质开通药优选";
                }else if("WESTERN_MEDICINE".equals(item.getTaskType())){
                    type = String.format("录入%s件西药信息", item.getWesternMedicineCount());
                    holder.setText(R.id.tv_function, "去录入 >");
                }else if("SIGN_PRESCRIBING".equals(item.getTaskType())){
                    holder.setText(R.id.tv_function, "签  到 >");
                    type = "连续7天签到并开处方";
                }else if("MC_STORE_PLACE_ORDER".equals(item.getTaskType())){
                    holder.setText(R.id.tv_function, "去下单 >");
                    type = "使用任务奖励优惠券";
                }else if("INVITE_CLINIC_REGISTER".equals(item.getTaskType())){
                    holder.setText(R.id.tv_function, "去邀请 >");
                    type = "邀请诊所注册";
                }else if("INVITE_SALESMAN".equals(item.getTaskType())){
                    holder.setText(R.id.tv_function, "去邀请 >");
                    type = "邀请供应商";
                }
                holder.setText(R.id.tv_type, type);

                TextView tv_shengyuminge = holder.getView(R.id.tv_shengyuminge);
                // Visibilities are reset at the start of each bind because rows are recycled and
                // the branches below only hide views.
                tv_shengyuminge.setVisibility(View.VISIBLE);
                // Remaining slots; for example, limit 5 with 3 completed shows a count of 2.
                int finishCount = item.getLimitCount() - item.getCompletedCount();

                iv_thumb.setVisibility(View.VISIBLE);
                tv_award.setVisibility(View.VISIBLE);

                if (item.getLimitCount() <= 0) {
                    tv_shengyuminge.setText("不限制名额");
                } else {
                    tv_shengyuminge.setText("剩余名额" + finishCount);
                    // A task that is not finished but has no slots left hides its reward and its
                    // slot count.
                    if (item.getStatus() != 1 && finishCount <= 0) {
                        iv_thumb.setVisibility(View.GONE);
                        tv_award.setVisibility(View.GONE);
                        tv_shengyuminge.setVisibility(View.GONE);
                        finishCount = 0;
                    }
                }
                TextView tv_function = holder.getView(R.id.tv_function);
                tv_function.setVisibility(View.VISIBLE);
                TextView tv_completed = holder.getView(R.id.tv_completed);
                tv_completed.setVisibility(View.GONE);
                TextView tv_out_of_date = holder.getView(R.id.tv_out_of_date);
                tv_out_of_date.setVisibility(View.GONE);
                LineCentreProView lineCentreProView = holder.getView(R.id.center_pro_view);

                if("SIGN_PRESCRIBING".equals(item.getTaskType())){
                    // For the sign-in task the day count comes from extendValue3, which must parse
                    // as a decimal integer or parseInt throws. Zero days draws the bar in the grey
                    // colour.
                    int count = Integer.parseInt(item.getExtendValue3());

                    if(count==0){
                        lineCentreProView.setProgressColor(APPUtil.getColor(mContext, R.color.gray_white));
                    }else{
                        lineCentreProView.setProgressColor(APPUtil.getColor(mContext, R.color.orange_bg_t));
                    }
                    lineCentreProView.setText(count + "天");
                    lineCentreProView.setProgress(count);
                    lineCentreProView.setVisibility(View.VISIBLE);


                    // The result value selects the button: 2 asks to sign in, 3 asks to write a
                    // prescription, and 1 replaces the button with a done-today label.
                    if(item.getResult()==2){
                        tv_function.setText("签  到 >");
                    }else if(item.getResult()==3){
                        tv_function.setText("开处方 >");
                    }else if(item.getResult()==1){
                        tv_function.setVisibility(View.GONE);
                        tv_shengyuminge.setVisibility(View.GONE);
                        tv_completed.setText("今日已完成");
                        tv_completed.setVisibility(View.VISIBLE);

                    }
                    // When isDisplay is false, the row shows an in-progress label in place of the
                    // button, the slot count and the progress bar.
                    if(!item.isDisplay()){
                        tv_function.setVisibility(View.GONE);
                        tv_shengyuminge.setVisibility(View.GONE);
                        tv_out_of_date.setText("进行中");
                        tv_out_of_date.setVisibility(View.VISIBLE);
                        lineCentreProView.setVisibility(View.GONE);
                    }
                }else{
                    lineCentreProView.setVisibility(View.GONE);
                }
                // An ordering task awaiting settlement (status 2) relabels its button, and with no
                // slots left the label says it completes after settlement. The click handler does
                // nothing for this type in this status.
                if("MC_STORE_PLACE_ORDER".equals(item.getTaskType()) && item.getStatus() == 2){
                    tv_function.setText("奖励待结算");
                    if(finishCount <= 0){
                        tv_function.setText("结算后完成");
                    }
                }

                // The status checks come last so they override the type-specific settings above.
                // Status 1 is finished (reward hidden when isQuota is 1), -1 is expired, and 3 is
                // finished with the reward hidden.
                if (item.getStatus() == 1) {
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    if(item.getIsQuota() == 1) {
                        iv_thumb.setVisibility(View.GONE);
                        tv_award.setVisibility(View.GONE);
                    }
                    if("SIGN_PRESCRIBING".equals(item.getTaskType())){
                        lineCentreProView.setVisibility(View.GONE);
                    }
                } else if (item.getStatus() == -1) {
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_out_of_date.setVisibility(View.VISIBLE);
                    tv_out_of_date.setText("已过期");
                } else if (item.getStatus() == 3) {
                    iv_thumb.setVisibility(View.GONE);
                    tv_award.setVisibility(View.GONE);
                    tv_function.setVisibility(View.GONE);
                    tv_shengyuminge.setVisibility(View.GONE);
                    tv_completed.setText("已完成");
                    tv_completed.setVisibility(View.VISIBLE);
                    lineCentreProView.setVisibility(View.GONE);
                }
                // Registers the button so the item-child click listener below receives its taps.
                holder.addOnClickListener(R.id.tv_function);

            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignore rapid repeated taps, then act only on open tasks (status 0 or 2).
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                MakeMoneyResultBean.TaskMoneyBean item = taskMoney.get(position);
                if (item.getStatus() != 0 && item.getStatus() != 2) {
                    return;
                }
                // checkOrgStatus is called with true for the first four task types. Its boolean
                // result gates the next step, except for registration, which only calls it.
                if ("REGISTER_AUTH".equals(item.getTaskType())) {
                    UserDataUtils.getInstance().checkOrgStatus(mActivity, true);
                }else if ("MC_STORE_OPEN".equals(item.getTaskType())) {
                    if(UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                        MedStoreMyQualificationActivity.opan(mActivity, 0, null);
                    }
                }else if ("WESTERN_MEDICINE".equals(item.getTaskType())) {
                    if(UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                        openActivity(AddMedicineActivity.class);
                    }
                }else if ("SIGN_PRESCRIBING".equals(item.getTaskType())) {
                    if(UserDataUtils.getInstance().checkOrgStatus(mActivity, true)) {
                        // signIn either sends the request or, for result 3, leaves for the
                        // prescription step.
                        signIn(item);
                    }
                }else if ("MC_STORE_PLACE_ORDER".equals(item.getTaskType())) {
                    // Ordering tasks post an event to open the store only while they are not
                    // awaiting settlement.
                    if(item.getStatus() != 2) {
                        APPUtil.post(new EventCenter(C.CODE.MED_SHOP_MALL));
                    }
                }else if ("INVITE_CLINIC_REGISTER".equals(item.getTaskType())) {
                    shareToWeiXin(1);
                }else if ("INVITE_SALESMAN".equals(item.getTaskType())) {
                    shareToWeiXin(0);
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        rv_no_finished.setLayoutManager(linearLayoutManager);
        // Draws one-pixel dividers in the grey background colour between rows.
        rv_no_finished.addItemDecoration(new DeflateItemDecoration(1,1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_no_finished.setAdapter(mListAdapter);

        mListAdapter.notifyDataSetChanged();
    }
    /**
     * Opens the share-register page in a web screen, appending the saved access token, user id,
     * org id and type as query parameters. Nothing happens when no user is logged in.
     */
    private void shareToWeiXin(int type) {
        //type 0	供应商；1诊所；
        if(UserDataUtils.getInstance().isLogin()) {
            SharedPreferences userInfo = APPUtil.getReadSharedPreferences(mContext, "user_config");
            String userToke = userInfo.getString("access_token", "");
            String urlShare = ConfigDatas.URL_SHARE_REGISTER + "&token=" + userToke + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId() + "&orgId=" + UserDataUtils.getInstance().getUserInfo().getOrgId() +"&type="+type;

            WebActivity.opanWebActivity((Activity) mContext, "分享赚钱", urlShare);

        }
    }

    /**
     * Result 3 means the day's sign-in is already done, so this posts the prescription event and
     * finishes the host activity instead of sending a request. mContext must be an Activity for
     * the cast.
     */
    public void signIn(MakeMoneyResultBean.TaskMoneyBean item) {
        if(item.getResult()==3){
            APPUtil.post(new EventCenter(C.CODE.PRESCRIPTION));
            ((Activity) mContext).finish();
            return;
        }
        HttpUtils.getInstance().signIn(new BaseObserver<UserInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                // On success the counter in extendValue1 is incremented, the row moves to result 3
                // and the tips dialog opens. The returned user info is then saved.
                if (userInfo != null) {
                    APPUtil.post(C.CODE.SIGN_IN_SUCCESSFULLY);
                    item.setExtendValue1(item.getExtendValue1()+1);
                    signInShowUserSignInTipsDialog(item);


                    UserDataUtils.getInstance().saveUserInfo(userInfo);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                // A -1002 error carrying the already-signed-in message is handled like success,
                // but without incrementing the counter, so the row still moves to the prescription
                // step.
                if ("-1002".equals(baseErrorBean.getCode()) && "已签到".equals(baseErrorBean.getMessage())) {
                    signInShowUserSignInTipsDialog(item);
                }

            }

        });
    }

    /**
     * Sets result 3 and redraws the list so the row's button switches to the prescription label,
     * then opens the tips dialog.
     */
    private void signInShowUserSignInTipsDialog(MakeMoneyResultBean.TaskMoneyBean item) {
        item.setResult(3);
        mListAdapter.notifyDataSetChanged();
        showUserSignInTipsDialog(item);
    }

    /**
     * Builds a new dialog on every call; no instance is kept.
     */
    private void showUserSignInTipsDialog(MakeMoneyResultBean.TaskMoneyBean item) {
        UserSignInTipsDialog userSignInTipsDialog = new UserSignInTipsDialog(mActivity);
        userSignInTipsDialog.setData(item);
        userSignInTipsDialog.show();
    }

    /**
     * Builds the four shortcut entries from the parallel arrays nameArr and imgSrcArr, which must
     * have equal length.
     */
    private void initModule() {
        for (int i = 0; i < nameArr.length; ++i) {
            FunctionBean bean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            bean.setTop(true);
            mainFunctionList.add(bean);
        }

        mMainFuncitonAdapter = new FuncitonAdapter(R.layout.item_makemoney_function, mainFunctionList);

        mMainFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Entries are matched by display name against nameArr, so the names must stay
                // unique. The last three open StudyAcitivity with index 0, 1 or 2.
                String name = mMainFuncitonAdapter.getItem(position).getName();
                if (name.equals(nameArr[0])) {
                    //分享赚钱
                    shareToWeiXin(1);


                } else if (name.equals(nameArr[1])) {
                    //视频教程
                    StudyAcitivity.opan(mActivity,0);
                } else if (name.equals(nameArr[2])) {
                    //会议
                    StudyAcitivity.opan(mActivity,1);
                } else if (name.equals(nameArr[3])) {
                    //直播
                    StudyAcitivity.opan(mActivity,2);
                }
            }
        });
        // Four columns, so the four shortcuts fill one row.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(gridLayoutManager);
        rv_module.setAdapter(mMainFuncitonAdapter);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the logged-in user's id, name, role and phone into MedKnowUserDataUtils before
     * opening MedicineKnowHomeActivity.
     */
    private void initMedicineKnowHomeData() {
        MedKnowUserDataUtils.getInstance().setUserId(UserDataUtils.getInstance().getUserInfo().getId());
        MedKnowUserDataUtils.getInstance().setUserName(UserDataUtils.getInstance().getUserInfo().getUserName());
        MedKnowUserDataUtils.getInstance().setRoleName(UserDataUtils.getInstance().getUserInfo().getRoleName());
        MedKnowUserDataUtils.getInstance().setUserPhone(UserDataUtils.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }


    /**
     * Backing list shared by reference with mListAdapter; refill it in place so the adapter sees
     * the changes.
     */
    private List<MakeMoneyResultBean.TaskMoneyBean> taskMoney = new ArrayList<>();
    /**
     * Withdrawal entries cycled by the notice rotation, refilled on every fetch.
     */
    private List<MakeMoneyResultBean.WithdrawalLogBean> withdrawalLog = new ArrayList<>();

    /**
     * Removes every pending callback on the handler so only one rotation runs, resets the counter
     * and schedules the first tick after 200 ms.
     */
    private void runText() {
        notfichandler.removeCallbacksAndMessages(null);
        notficepostion = 1;
        notfichandler.postDelayed(notficrunnable, 200);
    }

    private boolean isScroll = false;

    Runnable notficrunnable = new Runnable() {
        @Override
        public void run() {
            isScroll = true;
            // Each tick advances the counter and shows the entry just before it. With 3 entries
            // the counter goes 2, 0, 1, 2 and shows index 1, 2, 0, 1; with one entry it is always
            // 0 and index 0 is shown.
            notficepostion++;
            // An empty log or a missing view ends the loop, because the tick returns before
            // rescheduling itself.
            if (withdrawalLog.isEmpty())
                return;
            notficepostion = notficepostion % withdrawalLog.size();

            if (tv_frist_notfice == null)
                return;

            tv_frist_notfice.next();
            MakeMoneyResultBean.WithdrawalLogBean oldWithdrawalLog = null;
            if (notficepostion == 0) {
                oldWithdrawalLog = withdrawalLog.get(withdrawalLog.size() - 1);
            } else {
                oldWithdrawalLog = withdrawalLog.get(notficepostion - 1);
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Only the first character of the user name is kept, followed by the ** mask.
            if (oldWithdrawalLog.getUserName().length() > 1) {
                stringBuffer.append(oldWithdrawalLog.getUserName().substring(0, 1));
            } else {
                stringBuffer.append(oldWithdrawalLog.getUserName());
            }
            stringBuffer.append("**  刚刚提现了").append(StringUtils.getString(oldWithdrawalLog.getMoney())).append("元");
            tv_frist_notfice.setText(stringBuffer.toString());

            // Reschedules itself every 4 seconds, so each entry stays on screen for that long.
            notfichandler.postDelayed(this, 4000);
        }
    };

    /**
     * Shares one double-tap guard. The withdrawn, total and tips areas open the bill screen, and
     * both withdrawable areas open the wallet.
     */
    @OnClick({R.id.back, R.id.ll_yitixian, R.id.ll_all_money, R.id.ll_tips, R.id.ll_yitixian2, R.id.ll_ketixian, R.id.ll_ketixian2})
    public void onViewClicked(View view) {
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.ll_yitixian:
            case R.id.ll_yitixian2:
            case R.id.ll_tips:
            case R.id.ll_all_money:
                openActivity(MyBillActivity.class);
                break;
            case R.id.ll_ketixian:
            case R.id.ll_ketixian2:
                openActivity(MyWalletActivity.class);
                break;
        }
    }

    /**
     * The fragment does not subscribe to the event bus; it only posts events through APPUtil.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Page-view tracking under the fixed name MakeMoneyFragment, paired with umengPageEnd.
     */
    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mActivity, "MakeMoneyFragment");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mActivity, "MakeMoneyFragment");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_make_money;
    }


}

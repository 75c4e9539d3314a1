/*
 * Lets a clinician assemble course package lines for the patient of an online inquiry, review
 * their totals and submit them as one prescription. Lines come from package ids returned by the
 * selection screen or from EventCenter events, and are merged into reqBody.tcoursePriceList, the
 * list the adapter is created over, after which setPrice redraws the footer totals. Merging is
 * keyed by course name: a name already listed only raises that line's courseCount. A row tap
 * stores itemPosition and itemCourseBean before opening the editor, and a later event with a
 * non-zero position uses itemPosition to replace that row. Submitting fills reqBody from the
 * signed-in user and the patient extra, saves it, posts a message event with the totals and
 * finishes the screen.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.CoursePackageResultBean;
import com.lanvilix.veldara.module.working.widget.AddProFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

public class CourseProPackageSendActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    TextView tv_right;
    TextView tv_title;
    RecyclerView mRecyclerView;
    TextView tv_select;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    TextView tv_all_count;
    Set<Integer> selectSet = new TreeSet<>();
    TextView tv_all_money;
    TextView tv_all_price;
    LinearLayout ll_discounts;
    TextView tv_discounts;
    /**
     * Page counter for refreshData; it starts at 1 and only load-more advances it, incrementing
     * before the request.
     */
    int pageNum = 1;
    /**
     * Row whose bean is being edited, or -1 when none; set on every row child click and reset
     * after a COURSE_SERVICE_OPAN_SUCCESS event replaces that row.
     */
    int itemPosition = -1;
    /**
     * Patient passed in by opan; opanCourseCheck reads its fields, so the screen must be started
     * with a non-null patient.
     */
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;
    /**
     * Holds the prescription request, and in tcoursePriceList the displayed lines; the adapter is
     * built over that same list, so lines added here appear after notifyDataSetChanged.
     */
    BodyParameterCoursePrescriptionSave reqBody = new BodyParameterCoursePrescriptionSave();
    /**
     * Bean of the last tapped row, handed to AddProFragment by editCourseService.
     */
    CoursePackageDetailBean itemCourseBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_course_send;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Starts the screen with the patient as a Parcelable extra plus the inquiry and consultation
     * ids, which opanCourseCheck reads back with 0 as the default.
     */
    public static void opan(Activity activity, OnlineResultBean.ListBean.TpatientUserBean patientUser, int inquiryId, int consultationUserId) {
        Intent intent = new Intent(activity, CourseProPackageSendActivity.class);
        intent.putExtra("OnlineResultBean.ListBean.TpatientUserBean", patientUser);
        intent.putExtra("inquiryId", inquiryId);
        intent.putExtra("consultationUserId", consultationUserId);
        activity.startActivity(intent);
    }


    /**
     * Both handled event codes change the list, then redraw it and recompute the totals with
     * setPrice.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            if (eventCenter.getEventCode() == C.CODE.COURSE_PACKAGE_SERVICE_LOAD_SUCCESS) {
                // The payload is cast unchecked, so it must be a list of CoursePackageDetailBean.
                List<CoursePackageDetailBean> data = (List<CoursePackageDetailBean>) eventCenter.getData();
                for (CoursePackageDetailBean itemBean : data) {
                    boolean isHas = false;
                    // Linear scan of the current lines per incoming bean; the incoming bean's
                    // course name must be non-null for the equals call.
                    for (CoursePackageDetailBean lBean : reqBody.tcoursePriceList) {
                        if (itemBean.getCourseName().equals(lBean.getCourseName())) {
                            isHas = true;
                            // Existing line: add the incoming totalCount, or 1 when it is 0, to
                            // its courseCount; a line at 5 merged with a bean whose totalCount is
                            // 3 becomes 8.
                            lBean.setCourseCount(lBean.getCourseCount() + (itemBean.getTotalCount() == 0 ? 1 : itemBean.getTotalCount()));
                            break;
                        }
                    }
                    if (!isHas) {
                        itemBean.setStartTime(APPUtil.getFormatTime("yyyy-MM-dd"));
                        // courseCount copies the original totalCount, so it must be set before
                        // totalCount is overwritten; totalCount 6 gives courseCount 6 and then
                        // totalCount 1. Swapping the two lines would give every new line a count
                        // of 1.
                        itemBean.setCourseCount(itemBean.getTotalCount() == 0 ? 1 : itemBean.getTotalCount());
                        itemBean.setTotalCount(1);
                        reqBody.tcoursePriceList.add(itemBean);
                    }
                }
                mListAdapter.notifyDataSetChanged();
                setPrice();
            } else if (eventCenter.getEventCode() == C.CODE.COURSE_SERVICE_OPAN_SUCCESS) {
                CoursePackageDetailBean itemBean = (CoursePackageDetailBean) eventCenter.getData();
                // Position 0 means a new line and is appended; any other value replaces the row
                // recorded in itemPosition by the last row tap.
                if (eventCenter.getEventPosition() == 0) {
                    reqBody.tcoursePriceList.add(itemBean);
                } else {
                    mListAdapter.setData(itemPosition, itemBean);
                    // Back to -1 so no row is marked as pending replacement.
                    itemPosition = -1;
                }
                mListAdapter.notifyDataSetChanged();
                setPrice();
            }
        }
    }

    @Override
    protected boolean onImmersionBar() {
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
        // Page start and end are reported to UMengUtil under this class's canonical name.
        UMengUtil.onPageStart(mContext, CourseProPackageSendActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, CourseProPackageSendActivity.class.getCanonicalName());
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_all_count = (TextView) findViewById(R.id.tv_all_count);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        ll_discounts = (LinearLayout) findViewById(R.id.ll_discounts);
        tv_discounts = (TextView) findViewById(R.id.tv_discounts);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // initFuncRv uses the views bound above, so it runs last.
        initFuncRv();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    /**
     * Builds the list, then wires pull-to-refresh to refreshData(true) and load-more to
     * refreshData(false); both swipe gestures are then disabled.
     */
    public void initFuncRv() {
        initShowRv();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
              refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        // Read under the same key that opan writes.
        mPatientUser = getIntent().getParcelableExtra("OnlineResultBean.ListBean.TpatientUserBean");
        initFuncRv();
        refresh.autoRefresh();
    }

    /**
     * Fetches details for id 0 and, on a non-empty result, posts them as a
     * COURSE_PACKAGE_SERVICE_LOAD_SUCCESS event, the bulk-merge path of onEventMainThread, then
     * finishes this activity; a null or empty result leaves the screen open.
     */
    private void loadCoursePackage() {
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        dialog.show();
        HttpUtils.getInstance().getCoursePackageDetailList(new BodyParameterCourseManagement(0), new BaseObserver<List<CoursePackageDetailBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CoursePackageDetailBean> courseBeans) {
                if (courseBeans != null && !courseBeans.isEmpty()) {
                    APPUtil.post(new EventCenter(C.CODE.COURSE_PACKAGE_SERVICE_LOAD_SUCCESS, courseBeans));
                    mActivity.finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Dismisses the loading dialog when the request ends, if it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    protected void refreshData(boolean isRefresh) {
        BodyParameterCourseManagement parameter = new BodyParameterCourseManagement(null, null);
        // Refresh asks for page 1 and leaves pageNum unchanged; load-more increments pageNum
        // first, so from the initial 1 the first load-more asks for page 2.
        HttpUtils.getInstance().getCoursePackageList((isRefresh ? 1 : ++pageNum), parameter, new BaseObserver<CoursePackageResultBean>(mActivity) {
            @Override
            public void onEndNetwork() {
                // Only stops the refresh and load-more indicators; the list itself is not touched
                // here.
                super.onEndNetwork();
                endRefreshList();
            }

            @Override
            protected void onHandleSuccess(CoursePackageResultBean courseResultBean) {

            }
        });
    }

    /**
     * The adapter renders reqBody.tcoursePriceList, and its child-click listener turns row taps
     * into expand, edit or delete actions.
     */
    private void initShowRv() {
        (mListAdapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_online_course, reqBody.tcoursePriceList) {
            @Override
            protected void convert(BaseViewHolder holder, CoursePackageDetailBean item) {
                ImageView iv_head = holder.getView(R.id.iv_head);
                View rl_content = holder.getView(R.id.rl_content);
                // appExpend lives on the bean, so the expanded state follows the bean when rows
                // are recycled or replaced.
                if (item.isAppExpend()) {
                    iv_head.setImageResource(R.drawable.ic_arrows_expend_active);
                    rl_content.setVisibility(View.VISIBLE);
                } else {
                    iv_head.setImageResource(R.drawable.ic_arrows_expend_normal);
                    rl_content.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, item.getCourseName());
                holder.setText(R.id.tv_time, item.getDescs());
                holder.setText(R.id.tv_func, "" + item.getTotalCount());
                // tv_func shows totalCount and tv_jianmianjine shows courseCount, the value that
                // merges add to.
                holder.setText(R.id.tv_jianmianjine, "" + item.getCourseCount());
                holder.setText(R.id.tv_state, "￥" + item.getOriginalPrice());
                holder.setText(R.id.tv_yifu, "￥" + item.getPrice());
                // Line total is price × courseCount passed through formatDouble4Down5Up with 2
                // places; price 30 and courseCount 3 give 90.
                holder.setText(R.id.tv_jjine, String.format("总价格：%s元", APPUtil.formatDouble4Down5Up(item.getPrice() * item.getCourseCount(), 2)));
                holder.setText(R.id.tv_chengben, "" + item.getNursingCycle());
                // Shows the first ten characters, the date, so start times set as yyyy-MM-dd and
                // as yyyy-MM-dd HH:mm:ss display alike; any non-null start time must be at least
                // ten characters long.
                holder.setText(R.id.tv_start_time, item.getStartTime()!=null?item.getStartTime().substring(0,10):"");
                // Child clicks are registered for these four views, which are the cases the switch
                // below handles.
                holder.addOnClickListener(R.id.tv_del);
                holder.addOnClickListener(R.id.tv_edit);
                holder.addOnClickListener(R.id.rl_content);
                holder.addOnClickListener(R.id.ll_name);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps inside the double-click window are dropped before any state
                // changes.
                if (APPUtil.isDoubleClick()) {
                    return;
                }

                // Recorded before the switch so editCourseService and the later replace event both
                // see the tapped row.
                itemPosition = position;
                itemCourseBean = reqBody.tcoursePriceList.get(itemPosition);
                switch (view.getId()) {
                    case R.id.ll_name:
                        itemCourseBean.setAppExpend(!itemCourseBean.isAppExpend());
                        // Only this row is redrawn, since the totals do not depend on the expanded
                        // flag.
                        mListAdapter.notifyItemChanged(itemPosition);
                        break;
                    case R.id.tv_edit:
                    // Tapping the expanded body acts like the edit button.
                    case R.id.rl_content:
                        editCourseService();
                        break;
                    case R.id.tv_del:
                        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个疗程吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // Removes by the position captured when the row was tapped;
                                    // setPrice then re-sums reqBody.tcoursePriceList.
                                    mListAdapter.remove(position);
                                    setPrice();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens AddProFragment inside ContainerActivity with function 1, the tapped bean and the whole
     * list; the cast requires tcoursePriceList to be an ArrayList of Parcelable beans at run time.
     */
    private void editCourseService() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 1);
        bundle.putParcelable("itemBean", itemCourseBean);
        bundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) reqBody.tcoursePriceList);
        ContainerActivity.open(mActivity, AddProFragment.class.getCanonicalName(), bundle);
    }

    private void endRefreshList() {
        if (refresh == null) return;
        // Both indicators are finished because this method serves the refresh and the load-more
        // callbacks alike.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // onActivityResult handles this picker's COURSE_PACKAGE_SELECT_FINISH request
                // code.
                CourseProPackageSelectActivity.opan(mActivity);
                break;
            case R.id.tv_select:
                // The keyboard is hidden before validation and submission.
                APPUtil.hideSystemKeyBoard(mActivity);
                opanCourseCheck();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for the package picker's request code is handled.
        if (requestCode == CourseProPackageSelectActivity.COURSE_PACKAGE_SELECT_FINISH && resultCode == Activity.RESULT_OK && null != data) {
            // selectSet arrives as a serialized Object array; each element's string form must
            // parse as an int, or parseInt throws NumberFormatException.
            Object[] array = (Object[]) data.getSerializableExtra("selectSet");
            if (null != array) {
                for (Object selectItem : array) {
                    // Each id is a separate request, so lines merge in whatever order responses
                    // arrive; two packages sharing a course name add into one line.
                    loadCoursePackage(Integer.valueOf(Integer.parseInt(selectItem.toString())));
                }
            }
        }
    }

    private void opanCourseCheck() {
        // An empty list shows a toast and stops before any request.
        if (reqBody.tcoursePriceList.isEmpty()) {
            ToastUtils.showShort(mContext, "请添加疗程服务！");
            return;
        }
        reqBody.createUserId = UserDataUtils.getInstance().getUserInfo().getId();
        reqBody.createUserName = UserDataUtils.getInstance().getUserInfo().getUserName();
        // mPatientUser must be set, or these calls throw NullPointerException.
        reqBody.patientBirthday = mPatientUser.getBirthday();
        reqBody.patientPhone = mPatientUser.getPhone();
        reqBody.patientSex = mPatientUser.getSex();
        reqBody.patientUserName = mPatientUser.getUserName();
        reqBody.patientUserId = mPatientUser.getId();
        // Ids fall back to 0 when the extras are absent.
        reqBody.inquiryId = getIntent().getIntExtra("inquiryId", 0);
        reqBody.consultationUserId = getIntent().getIntExtra("consultationUserId", 0);
        int count = 0;
        int time = 0;
        double price = 0;
        for (CoursePackageDetailBean itemBean : reqBody.tcoursePriceList) {
            // Each line's id is set to the string form of its coursePriceId before sending.
            itemBean.setId("" + itemBean.getCoursePriceId());
            price = APPUtil.formatDouble4Down5Up(price + itemBean.getPrice() * itemBean.getCourseCount(), 2);
            count++;
            time += itemBean.getCourseCount() * itemBean.getTotalCount();
        }
        reqBody.totalPrice = price;
        // Pay and derate amounts are sent as 0, and isConsultation is sent as 1.
        reqBody.payPrice = 0;
        reqBody.deratePrice = 0;
        reqBody.isConsultation = 1;
        // The totals computed here are passed along and reused unchanged in the message sent after
        // a successful save.
        saveCoursePrescription(count, time, price);
    }

    /**
     * Shows a loading dialog while saving; on success the message is posted first, from the passed
     * totals and the returned order number and patient id, then reqBody is cleaned, the list and
     * totals redrawn and the screen finished.
     */
    private void saveCoursePrescription(int count, int time, double money) {
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        dialog.show();
        HttpUtils.getInstance().saveCoursePrescription(reqBody, new BaseObserver<CourseResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CourseResultBean centerResult) {
                ToastUtils.showShort(mContext, "开疗程成功！");
                sendCourseMessage(count, time, money, centerResult.getOrderNo(), centerResult.getPatientId());
                reqBody.clean();
                mListAdapter.notifyDataSetChanged();
                setPrice();
                mActivity.finish();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Wraps the totals and order data in a JsonCourseServicesMessage with fixed display text and
     * content, and posts it as a SEND_COURSE_MESSAGE EventCenter through APPUtil.post.
     */
    private void sendCourseMessage(int count, int time, double money, String orderNo, String patientId) {
        JsonCourseServicesMessage mFileOperate = new JsonCourseServicesMessage();
        mFileOperate.setDisplaytext("理疗单");
        mFileOperate.setContent("理疗单");
        mFileOperate.setCount(count);
        mFileOperate.setTime(time);
        mFileOperate.setMoney(money);
        mFileOperate.setOrderNo(orderNo);
        mFileOperate.setPatientId(patientId);
        APPUtil.post(new EventCenter(C.CODE.SEND_COURSE_MESSAGE, mFileOperate));
    }

    /**
     * Fetches one package's details and merges them like the bulk event path, except that new
     * lines get a start time with hours, minutes and seconds; a null or empty response changes
     * nothing, and no loading dialog is shown.
     */
    private void loadCoursePackage(Integer selectId) {
        HttpUtils.getInstance().getCoursePackageDetailList(new BodyParameterCourseManagement(selectId), new BaseObserver<List<CoursePackageDetailBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CoursePackageDetailBean> courseBeans) {
                if (courseBeans != null && !courseBeans.isEmpty()) {
                    for (CoursePackageDetailBean itemBean : courseBeans) {
                        boolean isHas = false;
                        for (CoursePackageDetailBean lBean : reqBody.tcoursePriceList) {
                            if (itemBean.getCourseName().equals(lBean.getCourseName())) {
                                isHas = true;
                                // A name already listed adds totalCount, or 1 for 0, to that
                                // line's courseCount instead of adding a row.
                                lBean.setCourseCount(lBean.getCourseCount() + (itemBean.getTotalCount() == 0 ? 1 : itemBean.getTotalCount()));
                                break;
                            }
                        }
                        if (!isHas) {
                            itemBean.setStartTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss"));
                            // courseCount must be taken before totalCount is reset to 1.
                            itemBean.setCourseCount(itemBean.getTotalCount() == 0 ? 1 : itemBean.getTotalCount());
                            itemBean.setTotalCount(1);
                            reqBody.tcoursePriceList.add(itemBean);
                        }
                    }
                    mListAdapter.notifyDataSetChanged();
                    setPrice();
                }
            }
        });
    }

    /**
     * Recomputes the footer from every line: the amount sums price × courseCount, the pre-discount
     * total sums originalPrice × courseCount, and count and time are summed the same way as in
     * opanCourseCheck.
     */
    private void setPrice() {
        /**
         * 设置总金额，总项目数，总次数
         */
        double amonut = 0;
        double discountsAmonut = 0;
        int count = 0;
        int time = 0;
        for (CoursePackageDetailBean selectBean : reqBody.tcoursePriceList) {
            count += 1;
            // For lines whose totalCount was reset to 1, this adds just their courseCount.
            time += (selectBean.getCourseCount() * selectBean.getTotalCount());
            amonut = APPUtil.formatDouble4Down5Up(amonut + selectBean.getPrice() * selectBean.getCourseCount(), 2);
            discountsAmonut = APPUtil.formatDouble4Down5Up(discountsAmonut + selectBean.getOriginalPrice() * selectBean.getCourseCount(), 2);
        }
        tv_all_money.setText(String.format("订单总价：%s元", amonut));
        tv_all_count.setText(String.format("%s个项目，%s次服务", count, time));

        /**
         * 设置优惠金额，折扣
         */
        double discountsPrice = APPUtil.formatDouble4Down5Up(discountsAmonut - amonut, 2);
        // Savings of zero or less, including an original total below the price total, hide the
        // discount row.
        if (discountsPrice <= 0) {
            ll_discounts.setVisibility(View.GONE);
            tv_all_price.setText(String.format("%s元", amonut));
        } else {
            ll_discounts.setVisibility(View.VISIBLE);
            tv_all_price.setText(String.format("%s元，已优惠%s元", amonut, discountsPrice));
        }
        // Rate on a ten-point scale to four places: a price total of 160 against an original of
        // 200 gives 0.8 × 10 = 8; an original total of 0 divides by 1 instead, which avoids
        // dividing by zero.
        double discountRate = APPUtil.formatDouble4Down5Up((amonut / (discountsAmonut == 0 ? 1 : discountsAmonut)) * 10, 4);
        // A rate of 0, as with an empty list, clears the label.
        if (discountRate <= 0) {
            tv_discounts.setText("");
        } else {
            // Any positive rate is shown through StringUtils.getString with the 折 suffix.
            tv_discounts.setText(StringUtils.getString(discountRate) + "折");
        }
    }
}

/*
 * Runs a screen with four tabs: one tab shows a paged, searchable and filterable list of course
 * records, and the other three swap fragments into a container above it. Tapping a record's verify
 * button lists the verification methods the organisation has enabled, and the chosen method
 * decides the next step. The WeChat and SMS methods open another activity, and its result comes
 * back through EventBus events that fill the shared request body and reopen the confirm popup. The
 * direct method opens that popup at once. Confirming posts to one of three endpoints, reloads page
 * 1 and can print over Bluetooth, while itemBean and reqBodyParameter carry the tapped row and the
 * request across all these steps.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.veldara.module.my.widget.TypeLocatedPopup;
import com.lanvilix.veldara.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;
import com.lanvilix.veldara.module.working.widget.AddCourseFragment;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.module.working.widget.CourseCheckPopup;
import com.lanvilix.veldara.module.working.widget.CourseProPackageFragment;
import com.lanvilix.veldara.module.working.widget.CourseProServiceFragment;
import com.lanvilix.veldara.module.working.widget.SelectMultiTypeBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeIosBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PrintDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 疗程管理
 *
 * 理疗管理
 */
public class CourseManagementActivity extends BaseActivity implements TypeLocatedPopup.popUpItemListener {

    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.s_tab)
    SegmentTabLayout s_tab;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    @BindView(R.id.tv_shaixuan2)
    TextView tv_shaixuan2;
    @BindView(R.id.d_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.confirm)
    TextView confirm;


    /**
     * Segment titles: index 0 (in progress) makes showTab set status 2, and index 1 (completed)
     * makes it set status 1.
     */
    private String[] mTitles = {
            "进行中", "已完成"};
    /**
     * Page titles, in the order selectTab and setFragment use: 0 opens a course, 1 is the record
     * list, 2 is service items and 3 is package settings.
     */
    private List<String> mTilte = new ArrayList<>();

    /**
     * Sent as the status filter in every list request; popUpItemClick also writes the chosen popup
     * index here directly.
     */
    Integer status=2;//1 完成，2 未完成
    /**
     * Null means no search term; searchData sets it and setReSet clears it.
     */
    String keyWord = null;
    /**
     * Null means no course filter; the "全部疗程" entry is turned back into null in popUpItemClick.
     */
    String courseName = null;

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_course_management;
    }

    /**
     * When QR verification succeeds, the event data becomes activeCode; when the phone code
     * succeeds, the code and the phone of itemBean are used. Both cases then reopen the confirm
     * popup, and a course save reloads the list. itemBean must already hold the tapped row.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && mActivity != null) {
            if (eventCenter.getEventCode() == C.CODE.QR_CODE_CHECK_SUCCESS) {
                // The cast assumes the event carries a String; any other type throws
                // ClassCastException here.
                reqBodyParameter.activeCode = (String) eventCenter.getData();
                showCourseCheckPopupDelayed();
            } else if (eventCenter.getEventCode() == C.CODE.PHONE_CODE_SUCCESS) {
                reqBodyParameter.phone = itemBean.getPatientPhone();
                reqBodyParameter.code = (String) eventCenter.getData();
                showCourseCheckPopupDelayed();
            }else if (eventCenter.getEventCode() == C.CODE.COURSE_SAVE_SUCCESS) {
                refresh.autoRefresh();//刷新
            }
        }
    }

    /**
     * Shows the confirm popup after 400 ms, through a Handler bound to the calling thread's
     * looper.
     */
    private void showCourseCheckPopupDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showCourseCheckPopup();
            }
        }, 400);
    }

    /**
     * Both filter labels share one popup, and the type argument (0 = status, 1 = course) decides
     * which label and list it edits. Confirm opens the settings for the organisation's
     * verification methods over typeList itself.
     */
    @OnClick({R.id.back, R.id.tv_shaixuan, R.id.tv_shaixuan2,R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_shaixuan:
                showPopupWindow(0);
                break;
            case R.id.tv_shaixuan2:
                showPopupWindow(1);
                break;
            case R.id.confirm:
                showSelectMultiTypeBottomPopup(typeList);
                break;
            default:
                break;
        }
    }

    /**
     * 重置
     */
    private void setReSet() {
        keyWord = null;
        refresh.autoRefresh();
    }

    /**
     * Reads the text from the search view itself, not from the listener's argument.
     */
    public void searchData() {
        //点击搜索了
        keyWord = csv_search.getText();
        refresh.autoRefresh();
    }

    /**
     * initLazyView creates the adapter and starts the first refresh, and initData fills typeList,
     * which the verification popups index at positions 0 to 2.
     */
    @Override
    protected void init() {
        initTitleView();
        bindViews();
        initLazyView();
        PrintDataManager.getInstance().initBluetooth(mActivity);
        // The loading dialog shared by the verification and settings requests; showProgressDialog
        // assumes it has been created here.
        loadingDialog=APPUtil.getLoadingDialog((Activity) mContext,"请稍等","加载中...");
        initData();
        APPUtil.buriedPoint("201402900",mActivity);
    }

    /**
     * The fragments are created the first time their tab is selected and reused after that.
     */
    AddCourseFragment addCourseFragment;
    CourseProServiceFragment courseProServiceFragment;
    CourseProPackageFragment courseProPackageFragment;
    @BindView(R.id.fl_container) FrameLayout fl_container;
    /**
     * The fragment now visible in fl_container, which switchFragment hides on the next switch.
     */
    BaseFragment showFragment;//切换当前显示的fragment
    @BindView(R.id.liveSlidingTab)
    CommonTabLayout liveSlidingTab;
    @BindView(R.id.liveViewpager)
    ViewPager liveViewpager;

    NullPagerAdapter mTabPagerAdapter;

    //初始化Titlebar
    protected void initTitleView() {
        // If the "function" extra is missing, the value -1 opens the list tab (1); any other value
        // opens tab 0.
        int function = getIntent().getIntExtra("function", -1);
        fl_container.setVisibility(View.GONE);
        mTilte.add("开理疗");
        mTilte.add("理疗订单");
        mTilte.add("服务项目");
        mTilte.add("套餐设置");

        // The offscreen limit equals the page count, so every page stays attached.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter = new NullPagerAdapter(getSupportFragmentManager(), mTilte);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        String[] titles = new String[mTilte.size()];
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // Tapping a tab runs selectTab, which moves the pager and changes the container. A swipe
        // only moves the tab highlight through onPageSelected and does not call selectTab.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //Tab选择监听
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                //重复点击时回调

            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (function == -1) {
            selectTab(1);
        } else {
            selectTab(0);
        }


        // The segment starts at 0, which matches the initial status of 2 (in progress).
        s_tab.setTabData(mTitles);
        s_tab.setCurrentTab(0);
        s_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position == 0);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    /**
     * Position 1 hides the fragment container so the list underneath shows, and it shows the
     * button for verification-method settings. Any other position shows the container with that
     * tab's fragment.
     */
    public void selectTab(int position){
        liveViewpager.setCurrentItem(position);
        if(position==1){
            fl_container.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
        }else{
            fl_container.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            setFragment(position);
        }
        APPUtil.hideSystemKeyBoard(mActivity);
    }
    /**
     * The local showFragment hides the field of the same name, and only positions 0, 2 and 3 give
     * a fragment. The switch runs only when the picked fragment differs from the one already
     * shown.
     */
    private void setFragment(int position){
        BaseFragment showFragment = null;
        if(position==0){
            if(addCourseFragment==null){
                addCourseFragment = AddCourseFragment.newInstance(0);
            }
            // The activity's intent extras are handed to the open-course fragment again each time
            // it is selected.
            addCourseFragment.setArguments(getIntent().getExtras());
            showFragment = addCourseFragment;
        }else if(position==2){
            if(courseProServiceFragment==null){
                courseProServiceFragment = CourseProServiceFragment.newInstance(0);
            }
            showFragment = courseProServiceFragment;
        }else if(position==3){
            if(courseProPackageFragment==null){
                courseProPackageFragment = CourseProPackageFragment.newInstance(1);
            }
            showFragment = courseProPackageFragment;
        }
        if (this.showFragment != showFragment) {
            switchFragment(this.showFragment, showFragment);
        }
    }

    /**
     * Each switch is recorded on the back stack under the name "1". The first fragment is only
     * added. Later ones hide the previous fragment and add or show the new one.
     * commitAllowingStateLoss lets the commit go ahead even after the state has been saved.
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (to != this.showFragment) {
            transaction.addToBackStack("1");
            if (!to.isAdded()) {
                if (from == null) {//fragment为空的时候
                    transaction.add(R.id.fl_container, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        // Updated after the commit, so the next comparison in setFragment uses the fragment now
        // shown.
        this.showFragment = to;
    }

    /**
     * The methods the organisation has enabled, in the order of its verificationType codes. The
     * verification picker shows this list, and checkedSelectPosition indexes into it.
     */
    List<TypeInfo> checkTypeList = new ArrayList<>();
    /**
     * The order is fixed: 0 WeChat, 1 direct, 2 verification code. Code "1" maps to index 0, "2"
     * to 2 and "3" to 1.
     */
    private void initData() {
        typeList.add(new TypeInfo("微信核销", false));
        typeList.add(new TypeInfo("直接核销", false));
        typeList.add(new TypeInfo("验证码核销", false));
        initCheckTypeList();
    }
    /**
     * Marks the typeList entries themselves as selected, so the settings popup opens with them
     * ticked. For example, "3,1" gives [直接核销, 微信核销]. A null or empty value, or "1", gives only
     * WeChat, and unknown codes are skipped.
     */
    private void initCheckTypeList() {
        checkTypeList.clear();
        String verificationType = UserDataUtils.getInstance().getOrgInfo().getVerificationType();
        if (TextUtils.isEmpty(verificationType) || "1".equals(verificationType)) {
            TypeInfo typeInfo = typeList.get(0);
            typeInfo.setSelected(true);
            checkTypeList.add(typeInfo);
        } else {
            String[] split = verificationType.split(",");
            for (String s : split) {
                if ("1".equals(s)) {
                    TypeInfo typeInfo = typeList.get(0);
                    typeInfo.setSelected(true);
                    checkTypeList.add(typeInfo);
                } else if ("2".equals(s)) {
                    TypeInfo typeInfo = typeList.get(2);
                    typeInfo.setSelected(true);
                    checkTypeList.add(typeInfo);
                } else if ("3".equals(s)) {
                    TypeInfo typeInfo = typeList.get(1);
                    typeInfo.setSelected(true);
                    checkTypeList.add(typeInfo);
                }
            }
        }
    }

    private void showProgressDialog() {
        loadingDialog.show();
    }

    private void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void bindViews() {
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String etText) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    /**
     * Clears the rows before refreshing, so rows of the other status are not shown while page 1
     * loads.
     */
    private void showTab(boolean isProgress) {
        if (isProgress) {
            status = 2;
        } else {
            status = 1;
        }
        list.clear();
        mListAdapter.notifyDataSetChanged();
        refresh.autoRefresh();

    }

    BaseAdapter mListAdapter;

    public void initLazyView() {
        // Each row shows the price times the quantity sold, the sessions per unit times the
        // quantity, the sessions remaining and the sessions refunded.
        mListAdapter = new BaseAdapter<CourseRecordResultBean.ListBean, BaseViewHolder>(R.layout.item_course_management, list) {

            @Override
            protected void convert(BaseViewHolder helper, CourseRecordResultBean.ListBean item) {
                helper.getView(R.id.iv_del).setVisibility(View.GONE);
                helper.getView(R.id.tv_state).setVisibility(View.GONE);

                // The setVisibility further down, based on courseCount, runs later and decides the
                // final visibility of the verify button.
                if(item.getCompleteCount()>=item.getCourseCount()-item.getRefundCount()){
                    helper.getView(R.id.tv_detil).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_name, item.getPatientUserName());
                helper.setText(R.id.tv_num, item.getPatientPhone());
                helper.setText(R.id.tv_time, item.getCourseName());
                helper.setText(R.id.tv_doctor,"￥"+ StringUtil.getString(item.getPrice()) + " x " + item.getSaleTotal());
                // getRefundCount counts refunded units and is turned into sessions. For example,
                // courseCount 10, saleTotal 2 and refund 1 give 5 sessions per unit and 5 refunded
                // sessions, and with 3 completed, 10-3-5 = 2 remain. A saleTotal of 0 keeps the
                // defaults 1 and 0, so nothing is divided by zero.
                int singleCourseCount = 1;
                int refundCount = 0;
                if(item.getSaleTotal()!=0){
                    singleCourseCount = item.getCourseCount()/item.getSaleTotal();
                    refundCount = singleCourseCount*item.getRefundCount();
                }
                int courseCount = item.getCourseCount()-item.getCompleteCount()-refundCount;

                helper.setText(R.id.tv_content, singleCourseCount+"x"+item.getSaleTotal());
                helper.setText(R.id.tv_jine, courseCount+"次");
                helper.setText(R.id.tv_refund_count, refundCount+"次");

                helper.getView(R.id.tv_detil).setVisibility(courseCount > 0 ? View.VISIBLE : View.GONE);
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                // Any value other than "男", null included, gets the female avatar.
                if("男".equals(item.getPatientSex())){
                    iv_avatar.setImageResource(R.drawable.headmale);
                }else{
                    iv_avatar.setImageResource(R.drawable.headfemale);
                }

                // Registering these ids is what lets the child-click listener below receive their
                // clicks.
                helper.addOnClickListener(R.id.tv_detil);
                helper.addOnClickListener(R.id.tv_function);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        APPUtil.onBindEmptyView(mContext, mListAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);

        // Double taps are ignored. The tapped row is kept in itemBean for the popups, the requests
        // and printing that follow. Tapping the row or its function view opens the detail screen,
        // and the verify button opens the method picker.
        mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (APPUtil.isDoubleClick())
                return;
            itemBean = list.get(position);
            switch (view.getId()) {
                case R.id.ll_item_root:
                case R.id.tv_function:
                    CourseRecordDetailActivity.opan(mActivity, itemBean);
                    break;
                case R.id.tv_detil:
                    showSelectTypeIosBottomPopup();
                    break;
            }
        });
        mListAdapter.notifyDataSetChanged();

        // A pull-down reloads page 1 and replaces the list; load-more fetches the next page and
        // appends it.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // Starts the first load, through the refresh listener just set.
        refresh.autoRefresh();
    }

    CourseRecordResultBean.ListBean itemBean;//当前条目
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;//选择核销方式的底部弹出框
    /**
     * The popup and its listener are created once, but the list is set again on each show, so
     * method changes saved in settings appear. The chosen position indexes checkTypeList.
     */
    private void showSelectTypeIosBottomPopup() {
        if (mSelectTypeIosBottomPopup == null) {
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(mContext);
            mSelectTypeIosBottomPopup.setTitle("选择核销方式");
            mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(String s, int position) {
                    checkedSelectPosition = position;
                    checkedSelectPosition();
                }
            });
        }

        mSelectTypeIosBottomPopup.setData(checkTypeList);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }
    /**
     * Index into checkTypeList, set on each pick in the method popup and read again by
     * checkedCourse when confirming.
     */
    int checkedSelectPosition = 1;//选择的核销方式
    /**
     * Request body shared across the steps of a verification. It is cleaned when a method is
     * picked, on cancel, and after each completion request ends.
     */
    BodyParameterCourseChecked reqBodyParameter = new BodyParameterCourseChecked();
    /**
     * Matches on option name, because positions in checkTypeList follow the organisation's
     * configuration. WeChat sets type "1" and opens the QR screen. Direct opens the confirm popup
     * at once. The code method sets type "2" and the phone, then opens the code screen.
     */
    private void checkedSelectPosition() {
        String optionName = checkTypeList.get(checkedSelectPosition).getOptionName();
        reqBodyParameter.clean();
        reqBodyParameter.detailId = itemBean.getId();
        if (typeList.get(0).getOptionName().equals(optionName)) {
            reqBodyParameter.type = "1";
            CourseCheckActivity.opan(mActivity,0,reqBodyParameter);
        } else if (typeList.get(1).getOptionName().equals(optionName)) {
            showCourseCheckPopup();
        } else if (typeList.get(2).getOptionName().equals(optionName)) {
            reqBodyParameter.type = "2";
            reqBodyParameter.phone = itemBean.getPatientPhone();
            CourseCheckPhoneCodeActivity.opan(mActivity,itemBean,reqBodyParameter);
        }
    }

    SelectMultiTypeBottomPopup mSelectMultiTypeBottomPopup;//设置核销方式的底部弹出框
    List<TypeInfo> typeList = new ArrayList<>();
    /**
     * The confirm callback sends the selections to the server through showSelectRoom.
     */
    private void showSelectMultiTypeBottomPopup(List<TypeInfo> list) {
        if (mSelectMultiTypeBottomPopup == null) {
            mSelectMultiTypeBottomPopup = new SelectMultiTypeBottomPopup(mContext);
            mSelectMultiTypeBottomPopup.setTitle("设置核销方式");
            mSelectMultiTypeBottomPopup.setOnItemClickListener(new SelectMultiTypeBottomPopup.onItemClickListener() {
                @Override
                public void selectConfirm() {
                    showSelectRoom();
                }
            });
        }
        mSelectMultiTypeBottomPopup.setDate(list);
        mSelectMultiTypeBottomPopup.showPopupWindow();
    }
    /**
     * Builds the codes in a fixed order: WeChat "1", code "2", direct "3". For example, WeChat and
     * code ticked give "1,2," and then "1,2" once the trailing comma is cut. With nothing ticked,
     * no request is sent.
     */
    private void showSelectRoom() {
        StringBuffer type = new StringBuffer("");
        if (typeList.get(0).isSelected())
            type.append("1,");
        if (typeList.get(2).isSelected())
            type.append("2,");
        if (typeList.get(1).isSelected())
            type.append("3,");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String verificationType = type.substring(0, type.length() - 1);
        showProgressDialog();
        // This local shadows the field, so the verification request body stays untouched.
        ReqBodyOrgUpdata reqBodyParameter = new ReqBodyOrgUpdata(UserDataUtils.getInstance().getOrgInfo().getId());
        reqBodyParameter.verificationType = verificationType;
        HttpUtils.getInstance().orgUpdate(reqBodyParameter, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the reply "true" updates the cached organisation info and rebuilds
                // checkTypeList; the progress dialog is dismissed in onEndNetwork in every case.
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "设置成功！");
                    UserDataUtils.getInstance().getOrgInfo().setVerificationType(verificationType);
                    initCheckTypeList();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissProgressDialog();
            }
        });
    }


    /**
     * 核销 打印
     */
    CourseCheckPopup mCourseCheckPopup;
    /**
     * Set from the confirm popup's checkbox; print() runs only when it is true, after a successful
     * verification.
     */
    boolean printChecked = false;

    /**
     * 选择打印的弹出框
     */
    private void showCourseCheckPopup() {
        // The popup is created once, and the current row is set into it on each show.
        if (mCourseCheckPopup == null) {
            mCourseCheckPopup = new CourseCheckPopup(mContext);
            mCourseCheckPopup.setCheckSelectListener(new CourseCheckPopup.checkSelectListener() {
                @Override
                public void checkSelectClick(boolean isChecked) {
                    printChecked = isChecked;
                    checkedCourse();
                }

                @Override
                public void checkSelectCancel() {
                    // Cancelling drops any activeCode, phone or code the events put in, so they
                    // are not reused.
                    printChecked = false;
                    reqBodyParameter.clean();
                }
            });
        }
        mCourseCheckPopup.setData(itemBean);
        mCourseCheckPopup.showPopupWindow();
    }

    /**
     * 开始核销
     */
    private void checkedCourse() {
        String optionName = checkTypeList.get(checkedSelectPosition).getOptionName();
        reqBodyParameter.detailId = itemBean.getId();
        if (typeList.get(0).getOptionName().equals(optionName)) {
            completeCourseWeixin();
        } else if (typeList.get(1).getOptionName().equals(optionName)) {
            completeCourse();
        } else if (typeList.get(2).getOptionName().equals(optionName)) {
            completeCourseSms();
        }
    }

    /**
     * 打印
     */
    private void print() {
        if (printChecked) {
            checkPrintPermissions();
        }
    }

    /**
     * Sets up Bluetooth if needed and prints at once when checkPrintPermissions returns true;
     * otherwise printing waits for onPermissionsGranted.
     */
    private void checkPrintPermissions() {
        if (!PrintDataManager.getInstance().isInitBluetooth()) {
            PrintDataManager.getInstance().initBluetooth(mActivity);
        }
        if (PrintDataManager.getInstance().checkPrintPermissions()) {//判断是否授权
            getDetail();
        }
    }

    /**
     * 获得使用权限后
     *
     * @param requestCode1
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode1, List<String> perms) {
        // Only request code 2 continues to printing, and only if a Bluetooth printer is connected.
        if (requestCode1 == 2) {
            if (PrintDataManager.getInstance().checkBluetoothLinked()) {//蓝牙是否已连接
                getDetail();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the print manager once the activity is destroyed.
        PrintDataManager.getInstance().onStop();
    }

    /**
     * 打印疗程记录
     */
    private void getDetail() {
        // Prints the row object captured on tap; the page-1 reload started just before does not
        // replace itemBean.
        PrintDataManager.getInstance().printCourseRecord(itemBean);
    }

    CommonTipsDialog mCommonTipsDialog;

    /**
     * The tips dialog reports a wrong verification code, and its confirm button reopens the QR
     * screen with an empty request body.
     */
    private void showCommonTipsDialog() {
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String value) {
                    CourseCheckActivity.opan(mActivity, 0, new BodyParameterCourseChecked());
                }
            });
        }
        mCommonTipsDialog.setTitleText("");
        mCommonTipsDialog.setTextView("核销码错误，请重新输入！");
        mCommonTipsDialog.setConfirmText("重新输入");
        mCommonTipsDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page-time analytics start here and end in onPause, both keyed by the activity's name.
        UMengUtil.onPageStart(mContext,"CourseManagementActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"CourseManagementActivity");
    }

    ////////////////////////////////// 列表网络请求实现---------start
    List<CourseRecordResultBean.ListBean> list = new ArrayList<>();
    /**
     * The last page loaded; refreshData asks for the one after it when loading more.
     */
    int pageNum = 1;

    /**
     * A refresh always asks for page 1. Load-more asks for the page after pageNum, which advances
     * only once that page has arrived.
     */
    protected void refreshData(boolean isRefresh) {
        // isRefresh is read inside the callback, so a refresh and a load-more running at the same
        // time each handle their own reply.
        HttpUtils.getInstance().getCoursePrescriptionDetailList(isRefresh ? 1 : pageNum + 1
                , new BodyParameterCourseManagement(courseName, status, keyWord)
                , new BaseObserver<CourseRecordResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CourseRecordResultBean beanParse) {
                        if (isRefresh) {
                            pageNum = 1;
                            list.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        if (beanParse != null && beanParse.getList() != null && beanParse.getList().size() > 0) {
                            list.addAll(beanParse.getList());
                        }
                        // Paging stops when the list is empty, the body is null, or the loaded
                        // count reaches the total. For example, with a total of 25, the list
                        // holding 20 and a page of 5 arriving, 25 >= 25 marks no more data.
                        if (list.size() == 0 || beanParse == null || list.size() >= beanParse.getTotal()) {
                            mListAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        mListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                    }
                });
    }

    /**
     * A null check keeps this callback from failing when the view binding is gone. Both spinners
     * stop after 1 ms, whichever of them was running.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    ////////////////////////////////// 列表网络请求实现---------end
    /**
     * 筛选弹窗
     */
    TypeLocatedPopup tabLocatedPopup;

    /**
     * Called from showPopupWindow only while the popup is null, so there the three status labels
     * are added once.
     */
    public void initTypeLocatedPopup() {
        if (tabLocatedPopup == null) {
            tabLocatedPopup = new TypeLocatedPopup(mContext);
            tabLocatedPopup.setPopUpItemListener(this);
        }
        statusList.add("全部");
        statusList.add("已完成");
        statusList.add("进行中");
        tv_shaixuan.setText(statusList.get(0));
    }


    List<String> statusList = new ArrayList<>();
    List<String> courseNameList = new ArrayList<>();//所有疗程名称

    /**
     * Decides whether a popup click sets the status or the course filter.
     */
    int selectType = 0;//0-状态筛选，其他-疗程筛选

    /**
     * Both filters open below the parent of the first label. The label's current text is passed in
     * so the popup can match the current choice.
     */
    private void showPopupWindow(int type) {
        if (tabLocatedPopup == null) {
            initTypeLocatedPopup();
        }
        selectType = type;
        if (selectType == 0) {
            tabLocatedPopup.setSelectStr(tv_shaixuan.getText().toString());
            tabLocatedPopup.setDate(statusList);
        } else {
            tabLocatedPopup.setSelectStr(tv_shaixuan2.getText().toString());
            tabLocatedPopup.setDate(courseNameList);
        }
        tabLocatedPopup.showPopupWindow((View) tv_shaixuan.getParent());
    }

    /**
     * A status pick stores its index as status. A course pick stores the name, and "全部疗程" becomes
     * null. Both reload page 1.
     */
    @Override
    public void popUpItemClick(int id) {
        if (selectType == 0) {
            status = id;
            tv_shaixuan.setText(statusList.get(id));
        } else {
            tv_shaixuan2.setText(courseName=courseNameList.get(id));
            if("全部疗程".equals(courseName)){courseName=null;}
        }
        refresh.autoRefresh();
    }

    //获得所有疗程
    protected void getCourseList() {
        // Requests page 1 of the course list with a null body filter and rebuilds the names with
        // "全部疗程" first. A null reply or list leaves the names unchanged.
        HttpUtils.getInstance().getCourseList(1,
                new BodyParameterMedicineList(null)
                , new BaseObserver<ParseMedicineList>(mActivity) {
                    @Override
                    protected void onHandleSuccess(ParseMedicineList beanParse) {
                        if (beanParse != null && beanParse.getList() != null) {
                            courseNameList.clear();
                            courseNameList.add("全部疗程");
                            for (MedicineInfo bean : beanParse.getList()) {
                                courseNameList.add(bean.getCourseName());
                            }
                            tv_shaixuan2.setText(courseNameList.get(0));
                        }
                    }
                });
    }

    MaterialDialog loadingDialog;

    /**
     * 微信核销
     */
    protected void completeCourseWeixin() {
        showProgressDialog();
        HttpUtils.getInstance().completeCourseWeixin(reqBodyParameter, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String beanParse) {
                if (!TextUtils.isEmpty(beanParse)) {
                    ToastUtils.showLong(mContext, "核销成功！");
                    refreshData(true);
                    print();
                } else {
                    ToastUtils.showLong(mContext, "核销失败！请重新核销！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showLong(mContext, "核销失败！请重新核销！");
            }

            @Override
            protected void onEndNetwork() {
                // Runs after success or failure, and cleans the body so the next verification
                // starts empty. mCourseCheckPopup exists here because this request starts only
                // from that popup's callback.
                super.onEndNetwork();
                dismissProgressDialog();
                mCourseCheckPopup.dismiss();
                reqBodyParameter.clean();
            }
        });
    }

    /**
     * 短信核销
     */
    protected void completeCourseSms() {
        showProgressDialog();
        HttpUtils.getInstance().completeCourseSms(reqBodyParameter, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String beanParse) {
                if (!TextUtils.isEmpty(beanParse)) {
                    ToastUtils.showLong(mContext, "核销成功！");
                    refreshData(true);
                    print();
                } else {
                    ToastUtils.showLong(mContext, "核销失败！请重新核销！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showLong(mContext, "核销失败！请重新核销！");
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissProgressDialog();
                mCourseCheckPopup.dismiss();
                reqBodyParameter.clean();
            }
        });
    }

    /**
     * 直接核销
     */
    protected void completeCourse() {
        showProgressDialog();
        HttpUtils.getInstance().completeCourse(reqBodyParameter, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String beanParse) {
                if (!TextUtils.isEmpty(beanParse)) {
                    ToastUtils.showLong(mContext, "核销成功！");
                    refreshData(true);
                    print();
                } else {
                    ToastUtils.showLong(mContext, "核销失败！请重新核销！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showLong(mContext, "核销失败！请重新核销！");
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissProgressDialog();
                mCourseCheckPopup.dismiss();
                reqBodyParameter.clean();
            }
        });
    }


}

/*
 * Builds the home workbench screen: a header with today's date and summary figures, an optional
 * advert banner, and a grouped list of feature entries filtered by the user's permission string.
 * initView wires the views and fills allModelList from the parallel ConfigDatas arrays, giving
 * each entry a callback that opens its screen. refeashFunctionModel then filters that list by
 * permission tags, sorts it by id, and splits it into a frequently-used group plus one group per
 * classify id for FunctionAllAdapter. Event-bus events route to the same open methods, drive the
 * message badge, and queue online-consultation messages for a one-second polling loop. Results
 * from the function editor and the patient picker return through onActivityResult, which rewrites
 * and saves the frequently-used list.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.imcore.event.UnreadEvent;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.my.activity.NdfSelectActivity;
import com.lanvilix.veldara.module.patients.activity.NewTag;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivity;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.veldara.module.shop.activity.ShopActivity;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.activity.LiveDetailActivity;
import com.lanvilix.veldara.module.study.activity.MeetingDetailActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.adapter.AdBannerAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.MyIDCardOrgActivity;
import com.lanvilix.veldara.module.visitsonline.VisitsOnlineActivity;
import com.lanvilix.veldara.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.veldara.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.veldara.module.working.activity.AnalysisIntelligentActivity;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.activity.CourseManagementActivity;
import com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.veldara.module.working.activity.FunctionEditActivity;
import com.lanvilix.veldara.module.working.activity.MedDispensingManagementActivity;
import com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.ReceptionAcitivity;
import com.lanvilix.veldara.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.veldara.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.veldara.module.working.activity.StockManagementAcitivity;
import com.lanvilix.veldara.module.working.activity.SupplierManagementActivity;
import com.lanvilix.veldara.module.working.activity.SystemMessageListActivity;
import com.lanvilix.veldara.module.working.activity.UserManagementActivity;
import com.lanvilix.veldara.module.working.adapter.DataAdapter;
import com.lanvilix.veldara.module.working.adapter.FunctionAllAdapter;
import com.lanvilix.veldara.module.working.bean.DataResultBean;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.FunctionMultipleItem;
import com.lanvilix.veldara.module.working.bean.ReqBodyQianKuan;
import com.lanvilix.veldara.module.working.bean.SharePharmacyData;
import com.lanvilix.veldara.module.working.bean.WorkBean;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.MessageManager;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import lib.itkr.comm.event.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

public class WorkingTableFragment extends BaseFragment {
    /**
     * Adapter for the summary tiles in rv_live, backed by dataList; the header built in
     * initDataView is attached to it, so the date and toggles scroll with the tiles.
     */
    DataAdapter mDataAdapter;
    /**
     * Receives a list of FunctionMultipleItem groups whose first element is always the TOP group
     * of frequently used entries, followed by the classify groups.
     */
    FunctionAllAdapter mFuncitonAdapter;
    /**
     * Every configured entry, in ConfigDatas array order, regardless of permission or show flag;
     * refeashFunctionModel filters from this list and never changes it.
     */
    ArrayList<FunctionBean> allModelList = new ArrayList<>();//全部的模块数据

    /**
     * Only the classify groups, without the TOP group; rebuilt by each refeashFunctionModel call,
     * handed to FunctionEditActivity, and read back by index in onActivityResult.
     */
    ArrayList<FunctionMultipleItem> typeModelList = new ArrayList<>();//根据分类id分好的模块
    /**
     * Entries that passed the permission checks and are marked to show, sorted by id; the classify
     * groups are cut from this list.
     */
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Entries in the TOP group, taken either from the default isTop flags or, when an app list is
     * saved, from that list in its saved order.
     */
    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();

    /**
     * Summary tiles; getReportCount and getSharePharmacyData write straight into indexes 0 and 1,
     * so these requests rely on initDataView having put at least two entries here.
     */
    ArrayList<FunctionBean> dataList = new ArrayList<>();
    RecyclerView rv_live;
    RecyclerView rv_function;
    BGABanner mBanner;

    CardView cv_banner;

    TextView tv_org_name;

    LinearLayout ll_doctor_auth;

    TextView tv_doctor_auth;

    TextView tv_ai_analysis;

    ImageView iv_ai_analysis;
    ImageView iv_show_data;

    /**
     * Uses getView(), so it may run only after the fragment's view exists; the three ids
     * registered here are handled in onClick at the end of the class.
     */
    public void findView() {
        rv_live = getView().findViewById(R.id.rv_live);
        rv_function = getView().findViewById(R.id.rv_function);
        tv_org_name = getView().findViewById(R.id.tv_org_name);
        setOnClickListener(new int[]{R.id.fl_message, R.id.tv_org_name, R.id.iv_message});
    }

    @Override
    public void initView() {
        // Looks up the recycler views and the org name first, because initViews configures them
        // and would hit null otherwise.
        findView();
        cv_banner = getView().findViewById(R.id.cv_banner);
        mBanner = getView().findViewById(R.id.banner);
        initViews();
    }

    private void initViews() {
        // The banner starts hidden and is shown only by setBannerData once advert data arrives.
        cv_banner.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);
        AdBannerAdapter adBannerAdapter = new AdBannerAdapter();
        mBanner.setAdapter(adBannerAdapter);
        // Banner taps go to the delegate supplied by the same adapter that renders the slides.
        mBanner.setDelegate(adBannerAdapter.getItemClickDelegate());

        // initDataView creates the header views, including tv_ai_analysis and iv_ai_analysis, that
        // refeashFunctionModel later toggles; initDataModel fills allModelList, which that refresh
        // filters. Both must run before initData.
        initDataView();
        initDataModel();
        // Created with an empty list; initData fills it through refeashFunctionModel.
        mFuncitonAdapter = new FunctionAllAdapter(mContext, new ArrayList<>());
        // Feature taps go through mFuncitonAdapterClickListener via
        // setAllOnItemChildClickListener, while the plain child click listener opens the function
        // editor.
        mFuncitonAdapter.setAllOnItemChildClickListener(mFuncitonAdapterClickListener);
        mFuncitonAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            go2FunctionEdit();
        });
        LinearManager linearManager = new LinearManager(mContext);
        rv_function.setLayoutManager(linearManager);
        rv_function.setAdapter(mFuncitonAdapter);
        rv_function.setNestedScrollingEnabled(false);
        mFuncitonAdapter.notifyDataSetChanged();
        // Loads the saved unread-conversation map; if it is not empty, the entry named by
        // homeModelNameArr[15], the one wired to online consultation in initDataModel, is flagged
        // as having new messages.
        IMUnReadMessageManager.getInstance().init(mContext);
        if (!IMUnReadMessageManager.getInstance().getUnReadMessageMap().isEmpty()) {
            mFuncitonAdapter.setNewMessageFun(ConfigDatas.homeModelNameArr[15]);
        }
    }

    /**
     * Chooses the tile set by role. A shared-pharmacy manager gets two zero tiles whose child taps
     * open the shared pharmacy screen. Anyone who is not an online doctor gets the tiles from
     * ConfigDatas.homeDataList. An online doctor gets no tiles, and the data block in the header
     * is hidden below. All three cases use a two-column vertical grid.
     */
    private void initDataView() {
        mDataAdapter = new DataAdapter(R.layout.item_working_data, dataList);
        FullyGridLayoutManager gridLayoutManager;
        if (UserDataUtils.getInstance().isSharePharmacyManage()) { //共享药房报单管理
            dataList.add(new FunctionBean("订单数,单", 0));
            dataList.add(new FunctionBean("待发货单数,单", 0));
            gridLayoutManager = new FullyGridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
            mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    funcSharePharmacy();
                }
            });
        } else if (!UserDataUtils.getInstance().isDoctorOnline()) {
            // addAll copies references, so later setImgSrc and setNum calls in getReportCount
            // change the same FunctionBean objects held by ConfigDatas.homeDataList.
            dataList.clear();
            dataList.addAll(ConfigDatas.homeDataList);
            gridLayoutManager = new FullyGridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        } else {
            gridLayoutManager = new FullyGridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        }
        rv_live.setLayoutManager(gridLayoutManager);
        rv_live.setAdapter(mDataAdapter);
        // Inflated without a parent and added as the adapter header, so the date, data toggle and
        // auth prompt scroll together with the tiles.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_worktable_title, null);
        TextView tv_time = headView.findViewById(R.id.tv_time);
        LinearLayout ll_data = headView.findViewById(R.id.ll_data);
        // Kept as a field because getDoctorAutState shows or hides this prompt once the auth
        // status arrives.
        ll_doctor_auth = headView.findViewById(R.id.ll_doctor_auth);
        ll_doctor_auth.setVisibility(View.GONE);
        tv_doctor_auth = headView.findViewById(R.id.tv_doctor_auth);
        tv_ai_analysis = headView.findViewById(R.id.tv_ai_analysis);
        iv_ai_analysis = headView.findViewById(R.id.iv_ai_analysis);
        iv_show_data = headView.findViewById(R.id.iv_show_data);
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            ll_data.setVisibility(View.GONE);
        }
        // The icon and label are set for the state being switched to. When figures are showing,
        // the label becomes the show text and the flag flips to hidden; otherwise the label
        // becomes the hide text and the figures are revealed.
        iv_show_data.setOnClickListener(view -> {
            if (mDataAdapter.isShowData()) {
                iv_show_data.setImageResource(R.drawable.icon_pwd_input_selected);
                ((TextView) headView.findViewById(R.id.tv_show_data)).setText("显示");
            } else {
                iv_show_data.setImageResource(R.drawable.icon_pwd_input_normal);
                ((TextView) headView.findViewById(R.id.tv_show_data)).setText("隐藏");
            }
            mDataAdapter.setShowData(!mDataAdapter.isShowData());
        });
        // Tapping anywhere on the header tries to open intelligent analysis, which still needs the
        // org check and the intelligent_analysis permission in funczhinengfx.
        headView.setOnClickListener(view -> {
            funczhinengfx();
        });
        ll_doctor_auth.setOnClickListener(view -> {
            // The cast assumes the hosting activity is HomeActivity; any other host throws
            // ClassCastException here and in go2StudyTab.
            HomeActivity homeActivity = (HomeActivity) mActivity;
            homeActivity.checkMyTab();
        });
        tv_time.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
        mDataAdapter.addHeaderView(headView);
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the ConfigDatas arrays in parallel, so every array must be at least as long as
     * homeModelNameArr. Indexes 0 to 18 get an open callback and any later index gets none, which
     * mFuncitonAdapterClickListener then ignores on tap. For example, index 11 reuses
     * funcKanBingjz with 1, which goes through the NewTag picker and request code 102 instead of
     * opening prescriptions directly.
     */
    private void initDataModel() {
        for (int i = 0; i < ConfigDatas.homeModelNameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(ConfigDatas.homeModelNameArr[i], ConfigDatas.homeModelImgSrcArr[i]);
            functionBean.setModelTag(ConfigDatas.homeModelTag[i]);
            functionBean.setShow(ConfigDatas.homeModelShowArr[i]);
            functionBean.setTop(ConfigDatas.homeModelTopArr[i]);
            functionBean.setId(ConfigDatas.homeModelIdArr[i]);
            functionBean.setClassifyId(ConfigDatas.homeModelClassifyArr[i]);
            if (i == 0) {
                //看病就诊
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcKanBingjz(0);
                    }
                });
            } else if (i == 1) {
                //直接售卖
                functionBean.setmOpanListenerr(() -> {
                    funcZhiJiesj();
                });
            } else if (i == 2) {
                //历史处方
                functionBean.setmOpanListenerr(() -> {
                    funcLiShicf();
                });
            } else if (i == 3) {
                //鉴定处方
                functionBean.setmOpanListenerr(() -> {
                    funcXieDingcf();
                });
            } else if (i == 4) {
                //收银库
                functionBean.setmOpanListenerr(() -> {
                    funcShouYingl();
                });
            } else if (i == 5) {
                //药房管理
                functionBean.setmOpanListenerr(() -> {
                    funcYaoFanggl();
                });
            } else if (i == 6) {
                //采购管理
                functionBean.setmOpanListenerr(() -> {
                    funcCaiGougl();
                });
            } else if (i == 7) {
                //入库管理
                functionBean.setmOpanListenerr(() -> {
                    funcRukugl();
                });
            } else if (i == 8) {
                //盘点
                functionBean.setmOpanListenerr(() -> {
                    funcTakeStock();
                });
            } else if (i == 9) {
                //供应商管理
                functionBean.setmOpanListenerr(() -> {
                    gongyingsgl();
                });
            } else if (i == 10) {
                //用户管理
                functionBean.setmOpanListenerr(() -> {
                    usergl();
                });
            } else if (i == 11) {
                //处方建档
                functionBean.setmOpanListenerr(() -> {
                    funcKanBingjz(1);
                });
            } else if (i == 12) { //课程管理
                functionBean.setmOpanListenerr(() -> {
                    funcCourseManagement();
                });
            } else if (i == 13) {//我的共享
                functionBean.setmOpanListenerr(() -> {
                    funcSharePharmacy();
                });
            } else if (i == 14) {//配送信息管理
                functionBean.setmOpanListenerr(() -> {
                    fayaogl();
                });
            } else if (i == 15) {//线上问诊
                functionBean.setmOpanListenerr(() -> {
                    funcXianshangwenzhen();
                });
            } else if (i == 16) {//药优商城
                functionBean.setmOpanListenerr(() -> {
                    go2Shop();
                });
            } else if (i == 17) {//微信小程序
                functionBean.setmOpanListenerr(() -> {
                    opanMiniPro();
                });
            } else if (i == 18){ //零售门店管理
                functionBean.setmOpanListenerr(() -> {
                    funcRetailShopManagement();
                });
            }
            // Every entry is added here; the show flag and the permission tag are applied later in
            // refeashFunctionModel and addFucList.
            allModelList.add(functionBean);
        }
    }

    /**
     * Queries auth status only for visiting or online doctors; for other roles the auth prompt
     * stays hidden as initDataView left it.
     */
    public void checkDoctorVisitsAuth() {
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            getDoctorAutState();
        }
    }

    /**
     * 加载医生认证
     */
    private void getDoctorAutState() {
        // Requests auth records of type 1 for the logged-in user's id.
        int mUserId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().loadByAuthTypeUser(mUserId, 1, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean doctorAutBean) {
                // Status 1 hides the prompt, 0 shows it with a pending message, and 2 shows a
                // retry prompt. Any other status leaves the prompt unchanged. A null body shows
                // the prompt with whatever text it already has.
                if (doctorAutBean != null) {
                    if (doctorAutBean.getAuditStatus() == 1) {//已认证
                        ll_doctor_auth.setVisibility(View.GONE);
                        tv_doctor_auth.setText("已认证");
                    } else if (doctorAutBean.getAuditStatus() == 0) {//审核中
                        ll_doctor_auth.setVisibility(View.VISIBLE);
                        tv_doctor_auth.setText("审核中，请等待...");
                    } else if (doctorAutBean.getAuditStatus() == 2) {
                        ll_doctor_auth.setVisibility(View.VISIBLE);
                        tv_doctor_auth.setText("认证失败,请重新认证 >>");
                    }
                } else {
                    ll_doctor_auth.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds a mini program launch request with type 0, marked as the release build in the comment
     * below, and sends it through the API object held by HttpUtils; nothing is returned to this
     * fragment.
     */
    private void opanMiniPro() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = 0;  //0 正式版
        //请求跳转
        HttpUtils.getInstance().getIWXAPI().sendReq(req);
    }

    //小程序跳转商城
    private void opanMiniProShop() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_SHOP_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = 0;  //0 正式版
        //请求跳转
        HttpUtils.getInstance().getIWXAPI().sendReq(req);
    }

    /**
     * Adds the stored access token and the user id as query parameters, choosing the separator by
     * whether a query string already exists. For example, "page" becomes "page?token=T&userId=42"
     * and "page?a=1" becomes "page?a=1&token=T&userId=42". A missing token gives an empty token
     * value. The result opens in WebActivity with an empty title.
     */
    private void go2OutsideAddress(String address) {
        if (address.contains("luckDraw")) {
        } else if (address.contains("share/#/")) {

        }
        String token = APPUtil.getReadSharedPreferences(mContext, "user_config").getString("access_token", "");
        if (address.contains("?")) {
            address += "&token=" + token + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
        } else {
            address += "?token=" + token + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
        }
        WebActivity.opanWebActivity(mActivity, "", address);
    }

    /**
     * The shop opens only when the org's mcShowStatus is 1; any other value shows a short
     * no-permission toast.
     */
    private void go2Shop() {
        if (UserDataUtils.getInstance().getOrgInfo().getMcShowStatus() == 1) {
            openActivity(MedicineStoreActivity.class);
        } else {
            ToastUtils.showShort(mActivity, "您的账号暂时没有药优选权限！");
        }
    }

    private void go2ShopDetail(long medicineId) {
        MedStoreMedDetailActivity.opan(mActivity, medicineId);
    }

    private void go2Mall() {
        openActivity(ShopActivity.class);
    }

    /**
     * getShopCar runs asynchronously and fetches only when the local cart is empty, so the detail
     * screen opens without waiting for the cart.
     */
    private void go2MallDetail(int id) {
        getShopCar();
        GoodsDetailActivity.opan(mActivity, id);
    }

    /**
     * Hands the index to HomeActivity: 0, 1 and 2 come from the video, meeting and live events,
     * and -1 from the learning-centre event.
     */
    private void go2StudyTab(int index) {
        HomeActivity homeActivity = (HomeActivity) mActivity;
        homeActivity.checkStudyTab(index);
    }

    private void go2VideoDetail(String id) {
        VideoStudyDetailAliActivity.opan(mActivity, id, false);
    }

    private void go2MeetingDetail(int id) {
        MeetingDetailActivity.opan(mActivity, id);
    }

    private void go2LiveDetail(String id) {
        LiveDetailActivity.opan(mActivity, id);
    }

    // 线上问诊
    private void funcXianshangwenzhen() {
        // Like every feature opener below, it does nothing unless checkOrgStatus passes; the
        // tracking code is recorded only after the screen has been opened.
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(VisitsOnlineActivity.class);
            APPUtil.buriedPoint("500018018");
        }
    }

    //零售门店管理
    private void funcRetailShopManagement() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(RetailShopManagementAcitivity.class);
        }
    }

    //课程管理
    private void funcCourseManagement() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(CourseManagementActivity.class);
        }
    }

    //我的共享
    private void funcSharePharmacy() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(SharePharmacyAcitivity.class);
            APPUtil.buriedPoint("500017017");
        }
    }

    //配送信息管理
    private void fayaogl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(MedDispensingManagementActivity.class);
        }
    }

    // 盘点
    private void funcTakeStock() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(EasyTakeStockActivity.class);
            APPUtil.buriedPoint("500016016");
        }
    }

    // 智能分析
    private void funczhinengfx() {
        // Needs both the org check and the intelligent_analysis tag. The tag test is a substring
        // match, so "a,intelligent_analysis,b" passes, as does any longer tag that contains it.
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            if (UserDataUtils.getInstance().getPermissionsList().contains("intelligent_analysis")) {
                openActivity(AnalysisIntelligentActivity.class);
            }
        }
    }

    //用户管理
    private void usergl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(UserManagementActivity.class);
        }
    }


    //供应商管理
    private void gongyingsgl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(SupplierManagementActivity.class);
            APPUtil.buriedPoint("500020020");
        }
    }

    // 入库管理
    private void funcRukugl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(StockManagementAcitivity.class);
            APPUtil.buriedPoint("500015015");
        }
    }

    // 收银库
    private void funcShouYingl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(ReceptionAcitivity.class);
            APPUtil.buriedPoint("500012012");
        }
    }

    // 鉴定处方
    private void funcXieDingcf() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(CipherPrescriptionActivity.class);
        }
    }

    // 药房管理
    private void funcYaoFanggl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(DrugStoreManagementAcitivity.class);
            APPUtil.buriedPoint("500013013");
        }
    }

    //采购管理
    private void funcCaiGougl() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(PurchaseRequestManagementAcitivity.class);
            APPUtil.buriedPoint("500014014");
        }
    }

    //直接售卖
    private void funcZhiJiesj() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(SellDrugsAcitivity.class);
            // Records two tracking codes, one of them with the activity passed as context.
            APPUtil.buriedPoint("200400600",mActivity);
            APPUtil.buriedPoint("500010010");
        }
    }

    //历史处方
    private void funcLiShicf() {
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            openActivity(HistoricalPrescriptionActivity.class);
        }
    }

    //看病就诊
    private void funcKanBingjz(int function) {
        // Function 0 opens the prescription main screen directly. Any other value opens the NewTag
        // picker with that value as the "function" extra and request code 102, and
        // onActivityResult reads the same key back from the result intent.
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            if(function == 0){ //看病就诊
                PrescriptionMainActivity.open(mActivity);
            }else{ //处方建档
                Intent intent = new Intent(mContext, NewTag.class);
                intent.putExtra("function", function);
                startActivityForResult(intent, 102);
            }
        }
    }

    /**
     * 加载商城购物车列表
     */
    private void getShopCar() {
        // Fetches only when the local cart is empty. On success it clears the cart, stores the
        // whole bean, adds each order detail keyed by its id, and posts SHOP_CAR_NUM_CHANG on the
        // BusProvider bus. A null body or null detail list leaves the cart unchanged and posts
        // nothing.
        if (ShopingCar.getInstance().getShopList().isEmpty()) {
            HttpUtils.getInstance().getShopCar(new BaseObserver<ShopCarBean>(mActivity) {
                @Override
                protected void onHandleSuccess(ShopCarBean shopCarBean) {
                    if (shopCarBean != null && shopCarBean.getTorderDetails() != null) {
                        ShopingCar.getInstance().getShopList().clear();
                        ShopingCar.getInstance().setShopCarBean(shopCarBean);
                        for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                            ShopCarBean.TorderDetailsBean bean = shopCarBean.getTorderDetails().get(i);
                            ShopingCar.getInstance().addGoods(bean.getId(), bean);
                        }
                        BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_NUM_CHANG));
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // Builds the feature groups from the cached permission string first, then asks the server;
        // loadUserRoles rebuilds them again only if the roles changed.
        refeashFunctionModel();
        loadUserRoles();
    }

    @Override
    protected void lazyInitData() {
        // Rebuilds the feature groups again, then loads the adverts and the org name.
        refeashFunctionModel();
        loadData();
    }

    private void loadData() {
        getHomeAdData();
        setYunzyViewData();
    }

    private void setYunzyViewData() {
        // Shows the org name and passes the share icon with position argument 2 to
        // StringUtils.modifyTextViewDrawable.
        tv_org_name.setText(UserDataUtils.getInstance().getUserInfo().getOrgName());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_my_share);
        StringUtils.modifyTextViewDrawable(tv_org_name, drawable, 2);
    }

    //判断用户是否有权限
    public void loadUserRoles() {
        // Keeps the cached permissions when the response is null or empty. A changed string is
        // stored in UserDataUtils and under the DiskCache key "PermissionsList" before the groups
        // are rebuilt. Errors are silenced by the empty onHandleErrorHint override.
        HttpUtils.getInstance().loadUserRoles(new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String roles) {
                if (roles != null && roles.length() > 0) {
                    APPUtil.i("lll loadUserRoles", roles);
                    String old = UserDataUtils.getInstance().getPermissionsList();
                    if (!roles.equals(old)) {
                        UserDataUtils.getInstance().setPermissionsList(roles);
                        DiskCache.getInstance(mContext).put("PermissionsList", roles);
                        refeashFunctionModel();
                    }
                }
            }

            @Override
            protected void onHandleErrorHint(String code) {

            }

        });
    }

    /**
     * Does nothing while the permission string is empty, so the adapter keeps its last data, or
     * stays empty before any permissions are known. Otherwise it rebuilds functionList and
     * mainFunctionList from allModelList, applies a saved app list, regroups by classify id, and
     * replaces the adapter data.
     */
    private void refeashFunctionModel() {

        if (!TextUtils.isEmpty(UserDataUtils.getInstance().getPermissionsList()) && UserDataUtils.getInstance().getPermissionsList().length() > 0) {
            mainFunctionList.clear();
            functionList.clear();
            for (int i = 0; i < allModelList.size(); i++) {
                FunctionBean functionModle = allModelList.get(i);//判断权限
                // Substring test on the comma-separated permission string: an entry passes when
                // its tag appears anywhere in it.
                if (UserDataUtils.getInstance().getPermissionsList().contains(functionModle.getModelTag())) {  //和服务器返回进行关联
                    if ("prescription".equals(functionModle.getModelTag()) || "patient_info".equals(functionModle.getModelTag())) {
                        // Prescription and patient-info entries are shown to the boss, or to users
                        // who are neither online nor visiting doctors.
                        if (UserDataUtils.getInstance().isBoss() || (!UserDataUtils.getInstance().isDoctorOnline() && !UserDataUtils.getInstance().isDoctorVisits())) { //医生无权限对病人档案管理
                            addFucList(functionModle);
                        }
                    } else if ("shared_medicine".equals(functionModle.getModelTag())) {
                        // Shared-medicine entries need the pharmacy-owner flag to equal 1, and
                        // dispensing entries below need the org's dispensManage to equal 1.
                        if (UserDataUtils.getInstance().getUserTokenBean().getIs_pharmacy_owner() == 1) { //校验是否有我的共享权限
                            addFucList(functionModle);
                        }
                    } else if ("the_dispensing_management".equals(functionModle.getModelTag())) {
                        if (UserDataUtils.getInstance().getOrgInfo().getDispensManage() == 1) { //校验配送管理权限
                            addFucList(functionModle);
                        }
                    } else {
                        addFucList(functionModle);
                    }
                }
            }
            // Both lists sort by ascending id through id subtraction; for ids 3 and 7 the compare
            // returns -4, so 3 comes first.
            Collections.sort(mainFunctionList, new Comparator<FunctionBean>() {
                @Override
                public int compare(FunctionBean t0, FunctionBean t1) {
                    return t0.getId() - t1.getId();
                }
            });  //排序
            Collections.sort(functionList, new Comparator<FunctionBean>() {
                @Override
                public int compare(FunctionBean t0, FunctionBean t1) {
                    return t0.getId() - t1.getId();
                }
            });  //排序
            // The header's analysis label and icon follow the same intelligent_analysis substring
            // test that funczhinengfx uses.
            if (UserDataUtils.getInstance().getPermissionsList().contains("intelligent_analysis")) {
                tv_ai_analysis.setVisibility(View.VISIBLE);
                iv_ai_analysis.setVisibility(View.VISIBLE);
            } else {
                tv_ai_analysis.setVisibility(View.GONE);
                iv_ai_analysis.setVisibility(View.GONE);
            }
            // The saved app list comes from the user info and falls back to the "user_app_list"
            // SharedPreferences value.
            String appList = UserDataUtils.getInstance().getUserInfo().getAppList();
            if (TextUtils.isEmpty(appList)) {
                SPUtils spUtils = SPUtils.getInstance(SampleApplication.getIntance());
                appList = spUtils.getString("user_app_list");
            }
            // A saved app list replaces the default top picks. Top flags are cleared on every
            // entry in typeModelList, then each tag marks its matching entry and appends it in
            // list order; "b,a" gives [b, a]. The search covers typeModelList as the previous call
            // left it, because the list is rebuilt only further down.
            if (!TextUtils.isEmpty(appList)) {
                mainFunctionList.clear();
                for (FunctionMultipleItem item : typeModelList) {
                    for (FunctionBean functionBean : item.getFunctionList()) {
                        functionBean.setTop(false);
                    }
                }
                String[] split = appList.split(",");
                for (String tag : split) {
                    for (FunctionMultipleItem item : typeModelList) {
                        for (FunctionBean functionBean : item.getFunctionList()) {
                            if (tag.equals(functionBean.getModelTag())) {
                                mainFunctionList.add(functionBean);
                                functionBean.setTop(true);
                                break;
                            }
                        }
                    }
                }
            }
            typeModelList.clear();
            // Local list that shadows the field of the same name; it holds the adapter's groups,
            // not the summary tiles.
            List<FunctionMultipleItem> dataList = new ArrayList<>();
            FunctionMultipleItem items = new FunctionMultipleItem(FunctionMultipleItem.TOP, "常用应用", mainFunctionList);
            dataList.add(items);
            // Scans classify ids 0 to 5 and skips empty groups. Ids 1 to 4 get their own group
            // names, while 0 and 5 both use the "other" name. Entries with a classify id outside 0
            // to 5 appear in no classify group. For example, an entry with id 2 goes to the group
            // for charging and dispensing.
            for (int j = 0; j <= 5; j++) {
                ArrayList<FunctionBean> functionList2 = new ArrayList<>();
                for (FunctionBean bean : functionList) {
                    if (bean.getClassifyId() == j) {
                        functionList2.add(bean);
                    }
                }
                if (!functionList2.isEmpty()) {
                    String classifyName = "其他";
                    if (j == 1) {
                        classifyName = "门诊管理";
                    } else if (j == 2) {
                        classifyName = "收费发药";
                    } else if (j == 3) {
                        classifyName = "采购入库";
                    } else if (j == 4) {
                        classifyName = "药房管理";
                    }
                    FunctionMultipleItem item = new FunctionMultipleItem(FunctionMultipleItem.CLASSIFY, classifyName, functionList2);
                    typeModelList.add(item);
                }
            }
            dataList.addAll(typeModelList);
            mFuncitonAdapter.setNewData(dataList);
        }
    }

    /**
     * Only entries flagged to show are kept. The default top flag counts only when the user info
     * has no app list; the SharedPreferences fallback is not checked here.
     */
    private void addFucList(FunctionBean functionModle) {
        if (functionModle.isShow()) {
            if (functionModle.isTop() && TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAppList())) {
                mainFunctionList.add(functionModle);
            }
            functionList.add(functionModle);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_working_table;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    /**
     * Created on the thread that builds the fragment. It only carries the one-second polling
     * runnable, and every removeCallbacksAndMessages(null) call clears all of its pending work.
     */
    private Handler mHandler = new Handler();

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.SYSTEM_MESSAGE_CHANGE) {
                // The badge is drawn only after data has been fetched, since showBadge looks up
                // the view through getView().
                if (hasFetchData) {
                    setMessageCicle();
                }
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_HOME_MESSAGE_CLEAN) {
                // The new-message flag on the online-consultation entry is cleared only once no
                // unread conversations remain, and the map is saved either way.
                if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().isEmpty()) {
                    mFuncitonAdapter.setNewMessageFun("");
                }
                IMUnReadMessageManager.getInstance().onSave();
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_MESSAGE_REMIND) { //加入轮询检测
                // Queues the message, cancels any pending poll, and restarts polling one second
                // later, so a burst of reminders keeps pushing the first check back.
                Message message = (Message) eventCenter.getData();
                messageList.add(message);
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, 1000);
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_MESSAGE_REMIND_REMOVE) { //移出轮询检测
                // Drops the first queued message whose target matches the sender of the incoming
                // message. The break right after remove keeps the for-each loop from continuing
                // over a changed list.
                Message message = (Message) eventCenter.getData();
                if (!messageList.isEmpty()) {
                    for (Message check : messageList) {
                        if (check.getToId() == message.getFromId()) {
                            messageList.remove(check);
                            break;
                        }
                    }
                }
            } else if (eventCenter.getEventCode() == C.CODE.PRESCRIPTION_SELECT_PATIENT) {
                go2Prescription((PatientsInfo) eventCenter.getData());
            } else if (eventCenter.getEventCode() == C.CODE.PRESCRIPTION) {
                funcKanBingjz(0);
            } else if (eventCenter.getEventCode() == C.CODE.HISTORY_OF_PRESCRIPTION) {
                funcLiShicf();
            } else if (eventCenter.getEventCode() == C.CODE.AGREEMENT_ON_THE_PRESCRIPTION) {
                funcXieDingcf();
            } else if (eventCenter.getEventCode() == C.CODE.SELL_DRUGS) {
                funcZhiJiesj();
            } else if (eventCenter.getEventCode() == C.CODE.CASHIER) {
                funcShouYingl();
            } else if (eventCenter.getEventCode() == C.CODE.PHARMACY_MANAGEMENT) {
                funcYaoFanggl();
            } else if (eventCenter.getEventCode() == C.CODE.THE_DISPENSING_MANAGEMENT) {
                fayaogl();
            } else if (eventCenter.getEventCode() == C.CODE.ENTERS_SELLS_SAVES) {
                funcCaiGougl();
            } else if (eventCenter.getEventCode() == C.CODE.DRUG_WAREHOUSE) {
                funcRukugl();
            } else if (eventCenter.getEventCode() == C.CODE.SUPPLIER_MAINTENANCE) {
                gongyingsgl();
            } else if (eventCenter.getEventCode() == C.CODE.USER_MANAGEMENT) {
                usergl();
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_INQUIRY) {
                funcXianshangwenzhen();
            } else if (eventCenter.getEventCode() == C.CODE.THE_COURSE_OF_MANAGEMENT) {
                funcCourseManagement();
            } else if (eventCenter.getEventCode() == C.CODE.SHARE_PHARMACY_MANAGEMENT) {
                funcSharePharmacy();
            } else if (eventCenter.getEventCode() == C.CODE.SHOPPING_MALL) {
                // The data must be a String; a non-empty value is parsed as an int goods id, and
                // non-numeric text throws NumberFormatException. Null or empty data opens the shop
                // list instead.
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    go2MallDetail(Integer.parseInt((String) eventCenter.getData()));
                } else {
                    go2Mall();
                }
            } else if (eventCenter.getEventCode() == C.CODE.MED_SHOP_MALL) {//商品
                // Same rule as the mall branch, but the id is parsed as a long medicine id.
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    go2ShopDetail(Long.parseLong((String) eventCenter.getData()));
                } else {
                    go2Shop();
                }
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VIDEO) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    go2VideoDetail((String) eventCenter.getData());
                } else {
                    go2StudyTab(0);
                }
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_MEETING) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    go2MeetingDetail(Integer.parseInt((String) eventCenter.getData()));
                } else {
                    go2StudyTab(1);
                }
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_LIVE) {
                if (eventCenter.getData() != null && !TextUtils.isEmpty((String) eventCenter.getData())) {
                    go2LiveDetail((String) eventCenter.getData());
                } else {
                    go2StudyTab(2);
                }
            } else if (eventCenter.getEventCode() == C.CODE.OUTSIDE_ADDRESS) {
                if (eventCenter.getData() != null) {
                    go2OutsideAddress((String) eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == C.CODE.INTELLIGENT_ANALYSIS) {//智能分析
                funczhinengfx();
            } else if (eventCenter.getEventCode() == C.CODE.LEARNING_CENTER) {
                go2StudyTab(-1);
            } else if (eventCenter.getEventCode() == C.CODE.GO_TO_THE_CERTIFICATION) {
                // Called for the prompting side effect of the org check; the result is not used.
                UserDataUtils.getInstance().checkOrgStatus(mActivity);
            } else if (eventCenter.getEventCode() == C.CODE.UPDATA_ORGINFO_SUCCESS) {  //刷新机构名称显示
                // Refreshes the org name only once data has been fetched and the views and adapter
                // exist.
                if (hasFetchData && tv_ai_analysis != null && mFuncitonAdapter != null) {
                    setYunzyViewData();
                }
            }
        }
    }

    /**
     * Checks the queue head once per second and reschedules itself while the queue is non-empty,
     * so at most one reminder is sent per tick. An empty queue stops the loop until the next
     * reminder event.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!messageList.isEmpty()) {
                pollCheck();
                mHandler.postDelayed(runnable, 1000);
            } else {
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };


    /**
     * Created lazily by showBadge on the first call and reused afterwards.
     */
    Badge badge;
    //新消息监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadEvent event) {
        switch (event.event) {
            case UNREAD_MSG_RECEIVED:
                mFuncitonAdapter.setNewMessageFun(ConfigDatas.homeModelNameArr[15]);
                IMUnReadMessageManager.getInstance().put(event.entity.getPeerId() + "");
                removeMessage(event);
                break;
            default:
                break;
        }
    }

    //轮循检测
    private void pollCheck() {
        Message message = messageList.get(0);
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        Log.e("lll", "getUpdated:" + (message.getUpdated() + 30) + "   nowTime:" + nowTime);
        if (message.getUpdated() + 10 < nowTime) {
            APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_MESSAGE_REMIND_SEND, message));
            messageList.remove(0);
        }
    }

    /**
     * FIFO queue shared by the event handlers, removeMessage and the polling runnable.
     */
    List<Message> messageList = new ArrayList<>();

    /**
     * Removes the first queued message addressed to the event's peer and stops there, which also
     * avoids continuing iteration after the list has changed.
     */
    private void removeMessage(UnreadEvent event) {
        if (!messageList.isEmpty()) {
            for (Message check : messageList) {
                if (check.getToId() == event.entity.getPeerId()) {
                    messageList.remove(check);
                    break;
                }
            }
        }
    }

    /**
     * 设置消息提示
     */
    private void setMessageCicle() {
        // Adds the two static message lists from MessageManager, counting a null list as 0; 2
        // chain releases plus 3 system messages show a badge of 5.
        int messageChainReleaseSize = MessageManager.messageChainReleaseList != null ? MessageManager.messageChainReleaseList.size() : 0;
        int systemMessageBeanSize = MessageManager.systemMessageBeanList != null ? MessageManager.systemMessageBeanList.size() : 0;
        showBadge(messageChainReleaseSize + systemMessageBeanSize);
    }

    /**
     * 角标
     */
    private void showBadge(int number) {
        // The badge is bound once to iv_message at the top end corner with a 2 dp offset. A count
        // of 0 sets the number and hides the badge; any other count just updates the number.
        if (badge == null) {
            View target = getView().findViewById(R.id.iv_message);
            badge = new QBadgeView(mContext).bindTarget(target).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeNumber(number);
            badge.setGravityOffset(DisplayUtil.dp2px(mContext, 2), DisplayUtil.dp2px(mContext, 2), true);
        }
        if (number == 0) {
            badge.setBadgeNumber(number);
            badge.hide(true);
        } else {
            badge.setBadgeNumber(number);
        }
    }

    private void go2FunctionEdit() {
        // Double-tap guard. The editor receives the current top list and classify groups, and its
        // result returns through onActivityResult under FUNCTION_EDIT_SUCCESS.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        FunctionEditActivity.open(this, mContext, mainFunctionList, typeModelList);
    }

    @Override
    protected void onFragmentResume(boolean isFirstVisible) {
        // Reloads the summary figures every time the fragment becomes visible, not just the first
        // time.
        super.onFragmentResume(isFirstVisible);
        APPUtil.i("lll", "工作台Fragment onFragmentResume " + isFirstVisible);
        refreshData();
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        APPUtil.i("lll", "工作台Fragment onActivityResume");
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        APPUtil.i("lll", "工作台Fragment onActivityPause");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        APPUtil.i("lll", "工作台Fragment onFragmentPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saves the unread map before the fragment pauses, so flags set by incoming IM events
        // survive a restart.
        IMUnReadMessageManager.getInstance().onSave();
        super.onPause();
    }

    /**
     * Skipped for online doctors and for visiting doctors with no selected org. Shared-pharmacy
     * managers load order counts, and everyone else loads the daily report.
     */
    public void refreshData() {
        if (!UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg() && !UserDataUtils.getInstance().isDoctorOnline()) {
            if (UserDataUtils.getInstance().isSharePharmacyManage()) { //共享药房数据
                getSharePharmacyData();
            } else {
                getReportCount(); //今日病人数
            }
        }
    }


    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleWorkingTable");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleWorkingTable");
    }

    /**
     * Guarded against double taps. A visiting doctor without auth gets an authentication event
     * instead of the feature. Otherwise the tapped item is cast to FunctionBean, and its open
     * callback from initDataModel runs if it has one.
     */
    BaseQuickAdapter.OnItemChildClickListener mFuncitonAdapterClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (APPUtil.isDoubleClick()) return;
            if (UserDataUtils.getInstance().isDoctorVisitsNoAuth()) {
                APPUtil.post(new EventCenter(C.CODE.GO_TO_USER_AUTHENTICATION));
                return;
            }
            FunctionBean fuction = (FunctionBean) adapter.getItem(position);
            if (fuction.getmOpanListenerr() != null) {
                fuction.getmOpanListenerr().opan();
            }
        }
    };


    /**
     * Sends a fixed gateway login request: method, charset, format, version and the current
     * timestamp in yyyy-MM-dd HH:mm:ss, plus a nested biz_content map carrying the org id as
     * userId and source type 2. Success and error bodies are ignored.
     */
    public void vDaiFuStatistics() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("app_id", "YOUR_APP_ID");
        paramsMap.put("method", "vdaifu.vdata.sdk.login");
        paramsMap.put("charset", "utf-8");
        paramsMap.put("format", "json");
        paramsMap.put("version", "1.1");
        paramsMap.put("timestamp", DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));
        HashMap<String, String> bizConetent = new HashMap<>();
        bizConetent.put("siteId", "YOUR_SITE_ID");
        bizConetent.put("userId", UserDataUtils.getInstance().getOrgInfo().getId() + "");
        bizConetent.put("srcType", "2");
        paramsMap.put("biz_content", bizConetent);
        HttpUtils.getInstance().vDaiFuPostData("http://sop.gateway.vdaifu.com", paramsMap, new BaseObserverMK<String>(mActivity) {
            @Override
            protected void onHandleErrorHint(String s) {

            }

            @Override
            protected void onHandleSuccess(String s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each entry the editor returned as top, walks every group and position of
        // typeModelList, copies the top flag from the same index in the returned typeFunctionList,
        // and collects entries with matching ids in returned order. This relies on the returned
        // groups mirroring typeModelList position by position. Returned ids [5, 2] give top
        // entries [5, 2] and an app list "tag5,tag2".
        if (requestCode == FunctionEditActivity.FUNCTION_EDIT_SUCCESS) { //功能编辑返回结果
            if (data != null) {
                StringBuffer stringBuffer = new StringBuffer();
                ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
                ArrayList<FunctionBean> mainFunctionList1 = data.getParcelableArrayListExtra("mainFunctionList");
                ArrayList<FunctionMultipleItem> typeFunctionList = data.getParcelableArrayListExtra("typeFunctionList");
                for (FunctionBean bean : mainFunctionList1) {
                    for (int i = 0; i < typeModelList.size(); i++) {
                        ArrayList<FunctionBean> functionBeans = typeModelList.get(i).getFunctionList();
                        for (int i1 = 0; i1 < functionBeans.size(); i1++) {
                            FunctionBean functionBean = functionBeans.get(i1);
                            boolean top = typeFunctionList.get(i).getFunctionList().get(i1).isTop();
                            functionBean.setTop(top);
                            if (bean.getId() == functionBean.getId()) {
                                mainFunctionList.add(functionBean);
                                stringBuffer.append(functionBean.getModelTag());
                                stringBuffer.append(",");
                            }
                        }
                    }
                }
                // The field list keeps its identity and only its contents are replaced, so other
                // holders of the list see the new order.
                this.mainFunctionList.clear();
                this.mainFunctionList.addAll(mainFunctionList);
                List<FunctionMultipleItem> dataList = new ArrayList<>();
                FunctionMultipleItem items = new FunctionMultipleItem(FunctionMultipleItem.TOP, "常用应用", mainFunctionList);
                dataList.add(items);
                dataList.addAll(typeModelList);
                mFuncitonAdapter.setNewData(dataList);
                String appList = "";
                // Strips the trailing comma; an empty selection leaves the app list as an empty
                // string, which makes refeashFunctionModel fall back to the preferences value and
                // the default top flags.
                if (stringBuffer.length() > 1) {
                    appList = stringBuffer.substring(0, stringBuffer.length() - 1);
                }
                // Saved in the local user info before the server call, whose result is ignored, so
                // the next rebuild reads the new list even if the upload fails.
                UserDataUtils.getInstance().getUserInfo().setAppList(appList);
                UserDataUtils.getInstance().saveUserInfo(UserDataUtils.getInstance().getUserInfo());
                HttpUtils.getInstance().setAppList(appList, new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String s) {

                    }

                    @Override
                    public void onHandleError(BaseErrorBean bean) {
                        super.onHandleError(bean);
                    }
                });
            }
        } else if (requestCode == 102) {
            // Only the first selected patient is used: function 0 opens a prescription, 1 opens
            // archive creation, and any other value does nothing. In both handled cases the
            // picker's selection tags are then cleared.
            if (data != null) {
                List<PatientsInfo> beans = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
                if (beans != null && beans.size() > 0) {
                    int function = data.getIntExtra("function", -1);
                    PatientsInfo patientsInfo = beans.get(0);
                    if (function == 0) {
                        go2Prescription(patientsInfo);
                    } else if (function == 1) {
                        go2URAN(patientsInfo);
                    }
                    PatientsUtils.cleanPatientsSelectTag();
                }
            }
        }
    }

    /**
     * 去建档
     */
    private void go2URAN(PatientsInfo patientsInfo) {
        // Archiving needs a non-empty phone number that APPUtil.isMobile accepts; otherwise a long
        // toast asks for a valid number and nothing opens.
        String phone = patientsInfo.getPhone();
        if (!TextUtils.isEmpty(phone) && APPUtil.isMobile(phone)) {
            Intent intent = new Intent();
            intent.putExtra("patientinfo", patientsInfo);
            intent.setClass(getContext(), NdfSelectActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showLong(mContext, "请修改患者的手机号为有效手机号！");
        }
    }

    private void go2Prescription(PatientsInfo patientsInfo) {
        PrescriptionActivity.open(mActivity, patientsInfo);
    }

    /**
     * 加载报表
     */
    protected void getReportCount() {
        // Runs only when the org info exists and has a non-zero id. The patient count goes into
        // tile 0 through setImgSrc, and the paid amount goes into tile 1, or 0.0 when the price
        // info is missing.
        if (UserDataUtils.getInstance().getOrgInfo() != null && UserDataUtils.getInstance().getOrgInfo().getId() != 0) {
            HttpUtils.getInstance().getReportCount(new BaseObserver<WorkBean>(mActivity) {
                @Override
                protected void onHandleSuccess(WorkBean workBean) {
                    if (workBean != null) {
                        dataList.get(0).setImgSrc(workBean.getPatientCount());
                        dataList.get(1).setNum(workBean.getOrderPriceInfo() != null ? workBean.getOrderPriceInfo().getPayMoney() : 0.0);
                        mDataAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 加载待收金额
     */
    protected void getDaiShouPrice() {
        // Requests arrears with type "0"; on a non-null result it only refreshes the tiles and
        // does not store any returned value.
        HttpUtils.getInstance().getArrearsOrderPrice(new ReqBodyQianKuan(0, "0"), new BaseObserver<DataResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DataResultBean dataResultBean) {

                if (dataResultBean != null) {
                    mDataAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 加载欠款金额
     */
    protected void getQianKuanPrice() {
        // Same request with type "2"; the result is likewise only used to trigger a refresh.
        HttpUtils.getInstance().getArrearsOrderPrice(new ReqBodyQianKuan(0, "2"), new BaseObserver<DataResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DataResultBean dataResultBean) {

                if (dataResultBean != null) {
                    mDataAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    protected void getSharePharmacyData() {
        // Needs a non-zero org id but queries with the user info's org id. Today's order count and
        // the paid-order count fill the two zero tiles created for shared-pharmacy managers in
        // initDataView.
        if (UserDataUtils.getInstance().getOrgInfo() != null && UserDataUtils.getInstance().getOrgInfo().getId() != 0) {
            HttpUtils.getInstance().getSharedOrderInfo(UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<SharePharmacyData>(mActivity) {
                @Override
                protected void onHandleSuccess(SharePharmacyData sharePharmacyData) {
                    if (sharePharmacyData != null) {
                        dataList.get(0).setImgSrc(sharePharmacyData.getTodayOrderCount()); //订单数
                        dataList.get(1).setImgSrc(sharePharmacyData.getIsPayOrderCount()); //待发货数
                        mDataAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    protected void getHomeAdData() {
        // The advert placement name depends on whether the user is an online doctor; both
        // responses go to editAdvertData.
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            HttpUtils.getInstance().getAdvert("名医云app-工作台", new BaseObserver<List<AdvertResultBean>>(mActivity) {
                @Override
                protected void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                    editAdvertData(advertResultBeans);
                }
            });
        } else {
            HttpUtils.getInstance().getAdvert("app-工作台", new BaseObserver<List<AdvertResultBean>>(mActivity) {
                @Override
                protected void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                    editAdvertData(advertResultBeans);
                }
            });
        }

    }

    List<Object> adImageList = new ArrayList<>();
    List<Object> adBannerImageList = new ArrayList<>();

    /**
     * Clears both lists and reads only the first advert group: type 4 feeds the carousel, type 2
     * the static image list, and type 1 a confirm dialog. The dialog shows at most once per day
     * per user, keyed by user id plus "showHomeAdDialogTime". On a repeat day it returns before
     * setBannerData, so the banner view keeps its earlier state.
     */
    private void editAdvertData(List<AdvertResultBean> advertResultBeans) {
        adImageList.clear();
        adBannerImageList.clear();
        if (advertResultBeans != null && !advertResultBeans.isEmpty()) {
            AdvertResultBean advertResultBean = advertResultBeans.get(0);
            if (advertResultBean.getTadverts() != null && !advertResultBean.getTadverts().isEmpty()) {
                if (advertResultBean.getType() == 4) {
                    adBannerImageList.addAll(advertResultBean.getTadverts());
                } else if (advertResultBean.getType() == 2) {
                    adImageList.addAll(advertResultBean.getTadverts());
                } else if (advertResultBean.getType() == 1) { //弹窗广告，每天只显示一次
                    String currDay = DateUtil.currDay();
                    String oldDay = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showHomeAdDialogTime");
                    if (currDay.equals(oldDay)) {
                        return;
                    } else {
                        DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", currDay);
                    }
                    AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                    MaterialDialog materialDialog = APPUtil.getConfirmDialog(mContext, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Only the positive button launches the advert's target through
                            // APPUtil.advertStart.
                            if (which.equals(DialogAction.POSITIVE)) {
                                APPUtil.advertStart(tadvertsBean);
                            }
                        }
                    });
                    materialDialog.show();
                }
            }
        }
        setBannerData();
    }


    /**
     * Static images take priority and never autoplay. When both lists are empty the banner is
     * hidden and given the empty list. Otherwise the carousel shows and autoplays only with more
     * than one slide: three slides rotate, and a single slide stays still.
     */
    public void setBannerData() {
        if (!adImageList.isEmpty()){
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        }else if(adBannerImageList.isEmpty()){
            mBanner.setVisibility(View.GONE);
            cv_banner.setVisibility(View.GONE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adBannerImageList, null);
        }else {
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(adBannerImageList.size() == 1 ? false : true);
            mBanner.setData(adBannerImageList, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Double-tap guard. The message icon and its frame open the system message list, and the
        // org name opens the org ID card screen, each only after the org check passes.
        if (APPUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.fl_message:
            case R.id.iv_message:
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity))
                    openActivity(SystemMessageListActivity.class);
                break;
            case R.id.tv_org_name:
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity))
                    openActivity(MyIDCardOrgActivity.class);
                break;
            default:
        }
    }
}

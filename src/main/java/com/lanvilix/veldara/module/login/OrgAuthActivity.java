/*
 * Drives an organization authentication form and, in a second panel, a searchable, paged list of
 * organizations the user can ask to join. At start it reads the cached org info, then loads the
 * user's stored organization record by phone number to prefill the form. Loading that record is
 * what triggers the area list load, which turns the stored province, city and county ids into a
 * label. Each photo slot sets photoType, opens a source sheet, checks a permission and launches
 * the image picker. The picked image is uploaded, and its URL goes into the matching autUserInfo
 * field, which submit validates and posts.
 */
package com.lanvilix.veldara.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgListResultBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetOrgList;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.user.setting.bean.OrgResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;
import com.lanvilix.veldara.utils.view.WheelPickerDepartLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the permission callback for PermissionsHelper, as the listener of the area
 * wheel picker (onSubmit and onCancel), and as the click listener for the area and subject views
 * wired in initTab0View.
 */
public class OrgAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.PickerClickListener, View.OnClickListener {

    public static final String TITLE = "title";
    public static final String TAG = "tag";
    public static final String FILE = "file";
    /**
     * Request code passed to PermissionsHelper for the storage check and compared again in
     * onPermissionsGranted, so the granted result can be told apart from the camera request.
     */
    public static final int READ_EXTERNAL_STORAGE = 0x01;
    /**
     * Passed as the permission list when the camera source is chosen in onCheckPerms.
     */
    public static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    public static final int CAMERA = 0x10;
    public static final int SUCCESSFUL = 0x1000;
    private String mTag;
    private File mFile;
    public static final int ERROR = 0x10000;
    public static final int UPLOAD = 0x100;
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Set by the click handler of each photo slot and read only later in onActivityResult, after
     * the picker returns. It keeps its last value between picks, so a result is routed to
     * whichever slot was tapped most recently.
     */
    public int photoType = 0;//当前选择的图片：0 执业许可证，1 手持照，2 门店照，3 候诊区，4 身份证正面，5 营业执照，6 身份证国徽面

    @BindView(R.id.ctl_title)
    CommonTabLayout ctl_title;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.ll_org_list)
    LinearLayout ll_org_list;
    @BindView(R.id.nsv_org_auth)
    NestedScrollView nsv_org_auth;
    @BindView(R.id.rl_identification)
    LinearLayout rl_identification;
    @BindView(R.id.disconnect_text)
    TextView disconnect_text;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_org_list)
    RecyclerView rv_org_list;
    ImageView iv_avatar_yljgzyxkz;
    ImageView iv_avatar_mendian;
    ImageView iv_avatar_yyzz;
    Toolbar mToolBar;
    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;
    private BottomSheetDialog mDepartSheetDialog;
    private WheelPickerDepartLayout mDepartView;

    /**
     * Null until initData copies them from the stored record or the area picker's onSubmit sets
     * them; submit sends whatever they hold at that moment.
     */
    Integer provinceId;
    Integer cityId;
    Integer countyId;
    Integer departId;
    TextView tv_area;
    TextView tv_jigouleibie;
    ImageView iv_avatar_sfz;
    ImageView iv_idcard_front;
    ImageView iv_idcard_back;
    ImageView iv_sfzfmz;
    ImageView ivOpposite;
    ImageView ivFront;
    LinearLayout ll_jigouleibie;

    /**
     * orgName, orgId and phone are copied from the cached org info in init; submit sends orgId and
     * phone with the form, while orgName only prefills the name field.
     */
    private String orgName;
    private Long orgId;
    private String phone;
    private Integer function;
    private String oppositeString;
    private String frontString;

    /**
     * Holds the image URLs for each photo slot. It is filled from the stored record in initData,
     * overwritten by each new pick in onActivityResult, and read by submit.
     */
    AutUserInfo autUserInfo = new AutUserInfo();
    SelectTypeBottomPopup selectTypeBottomPopup;


    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }


    @Override
    protected void init() {
        // Two placeholder entries let onActivityResult call set(0, …) and set(1, …) for photo
        // types 0 and 1; set on an empty list would throw IndexOutOfBoundsException.
        this.selectList.add(new LocalMedia());
        this.selectList.add(new LocalMedia());
        // getOrgInfo() is called several times in init and must return a non-null object here, or
        // init stops with a NullPointerException.
        orgName = UserDataUtils.getInstance().getOrgInfo().getOrgName();
        orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        phone = UserDataUtils.getInstance().getOrgInfo().getPhone();
        function = getIntent().getIntExtra("function", 0);
        // initViewPager must run before et_name.setText below, because et_name and the other form
        // views are only looked up inside initTab0View; swapping the order would call setText on
        // null.
        initTitle();
        initViewPager();
        et_name.setText(orgName);
        // initData, getRateList and getZlList all start asynchronous loads. If the type popup is
        // opened before a list arrives, it is given a null list.
        initData();
        getRateList("clinic_type");
        getZlList("zltype");
        APPUtil.buriedPoint("202905400", mActivity);
        // The status banner is hidden, but its text and background are still set from the approval
        // status so that it is ready if the banner is shown.
        rl_identification.setVisibility(View.GONE);
        rl_identification.setBackgroundResource(R.color.yellow_deep_t);
        // Approval status mapping: 0 is under review, 1 passed (green), 2 rejected (red, with the
        // audit result appended when present), -1 not yet authenticated, -2 licence expired; any
        // other value shows an unknown-state text.
        if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == 0) {
            disconnect_text.setText("审核中...");
        } else if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == 1) {
            disconnect_text.setText("认证已通过");
            rl_identification.setBackgroundResource(R.color.color_green);
        } else if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == 2) {
            rl_identification.setBackgroundResource(R.color.red);
            disconnect_text.setText("认证未通过：" + (TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getAuditResult()) ? "" : UserDataUtils.getInstance().getOrgInfo().getAuditResult()));
        } else if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == -1) {
            disconnect_text.setText("未认证");
        } else if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == -2) {
            disconnect_text.setText("医疗许可证已到期");
        } else {
            disconnect_text.setText("未知状态");
        }
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initTab2();
    }

    private void initTab2() {
        // Both search and reset only change keyWord and trigger autoRefresh. The refresh listener
        // then calls refreshData(true), so every new search starts again from page 1.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                OrgAuthActivity.this.keyWord = keyWord;
                refresh.autoRefresh();
            }

            @Override
            public void onReset() {
                OrgAuthActivity.this.keyWord = null;
                refresh.autoRefresh();
            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        // Binds each organization row. The thumbnail is the first URL of the comma-separated image
        // string, or a placeholder when the string is empty. The address strips the "中国," prefix
        // from the region name, so "中国,广东省,深圳市" shows as "广东省,深圳市" followed by the street address.
        mListAdapter = new BaseAdapter<OrgInfo, BaseViewHolder>(R.layout.item_nearby_org, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrgInfo item) {
                ImageView view = helper.getView(R.id.iv_thumb);
                if (TextUtils.isEmpty(item.getOrgImags())) {
                    view.setImageResource(R.drawable.ic_org_no_data);
                } else {
                    String[] _images = item.getOrgImags().split(",");
                    APPUtil.onLoadUrlImage(view.getContext(), view, _images[0]);
                }
                helper.setText(R.id.tv_title, item.getOrgName());
                helper.setText(R.id.tv_address, item.getRegionName().replace("中国,", "") + " " + item.getOrgAddress());
                helper.addOnClickListener(R.id.tv_join);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps so that one tap sends a single join request.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                OrgInfo _info = list.get(position);
                // The loading dialog is closed in onEndNetwork, whether the request succeeds or
                // fails. The server's error message is shown in the same kind of popup that is
                // used for success.
                showLoadingDialog();
                HttpUtils.getInstance().joinOrg(_info.getId(), new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String result) {
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setTips("加入成功，等待审核通过。");
                        popup.setRightText("知道了");
                        popup.setLeftText(null);
                        popup.showCloseImageView();
                        popup.showPopupWindow();

                    }

                    @Override
                    protected void onEndNetwork() {
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onHandleErrorHint(String msg) {
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setTips(msg);
                        popup.setRightText("知道了");
                        popup.setLeftText(null);
                        popup.showCloseImageView();
                        popup.showPopupWindow();
                    }
                });
            }
        });

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        rv_org_list.setLayoutManager(new LinearManager(mContext));
        // Nested scrolling is turned off so the list scrolls together with its parent layout.
        rv_org_list.setNestedScrollingEnabled(false);
        rv_org_list.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        rv_org_list.setAdapter(mListAdapter);
    }

    protected void refreshData(final boolean isRefresh) {
        ReqBodyGetOrgList body = new ReqBodyGetOrgList();
        // The body carries the current keyWord, so a load-more keeps the filter of the last
        // search.
        body.keyWord = keyWord;
        // A refresh always asks for page 1 and leaves pageNum unchanged until it succeeds.
        // Load-more asks for the page after pageNum. For example, after page 1 loads, the first
        // load-more asks for page 2 and moves pageNum to 2 only once that page has arrived.
        HttpUtils.getInstance().getOrgList(isRefresh ? 1 : pageNum + 1, body, new BaseObserver<OrgListResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgListResultBean result) {
                // Old rows are cleared only when the new first page has arrived, so a failed
                // refresh leaves the previous list on screen.
                if (isRefresh) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // An empty or null page shows a toast, but pageNum has already advanced above.
                if (result == null || result.getList() == null || result.getList().size() <= 0) {
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                } else {
                    list.addAll(result.getList());
                }
                // Stops further loading when nothing is listed, when the result is null, or when
                // the rows held reach the server total. For example, a total of 20 with 20 rows
                // loaded ends paging.
                if (list.size() == 0 || result == null || list.size() >= result.getTotal()) {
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

    private void endRefreshList() {
        // Guards against the bound view being null when the callback arrives.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    BaseAdapter<OrgInfo, BaseViewHolder> mListAdapter;

    /**
     * Rows shown by mListAdapter; refreshData appends to it or replaces it, and the join handler
     * indexes into it by adapter position.
     */
    List<OrgInfo> list = new ArrayList<>();
    /**
     * Last page loaded successfully; refreshData resets it to 1 on refresh and increments it on
     * each successful load-more.
     */
    int pageNum = 1;
    String keyWord = null;

    /**
     * Two tabs switch between the form scroll view and the organization list. The first switch to
     * the list loads it only if it is still empty. The tab bar itself is hidden at the end, so the
     * user cannot switch through it.
     */
    private void initTitle() {
        mTilte.add("机构认证");
        mTilte.add("选择机构");

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        ctl_title.setTabData(tabEntities);
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                titleTab = position;
                if (titleTab == 0) {
                    nsv_org_auth.setVisibility(View.VISIBLE);
                    ll_org_list.setVisibility(View.GONE);
                } else {
                    nsv_org_auth.setVisibility(View.GONE);
                    ll_org_list.setVisibility(View.VISIBLE);
                    if (list.isEmpty()) {
                        refresh.autoRefresh();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ctl_title.setVisibility(View.GONE);
    }

    int titleTab = 0;
    private List<String> mTilte = new ArrayList<>();

    /**
     * Finds the form views and attaches click handlers to each photo slot. The helper-to-slot
     * mapping is: Tab1 is photo type 0, Tab2 is 4, Tab3 is 2, Tab4 is 5 and Tab5 is 6.
     */
    private void initViewPager() {
        initTab0View();
        initTab1View();
        initTab2View();
        initTab3View();
        initTab4View();
        initTab5View();
    }


    TextView tv_zhenliaokemu;
    EditText et_name;

    List<TypeInfo> orgTypeList;
    private String clinicOrgTypeName;
    List<TypeInfo> zlTypeList;
    private String zlTypeName;
    LinearLayout ll_zhenliaokemu;


    /**
     * The area icon, the area text and the subject row all send their clicks to this activity's
     * onClick, which opens the matching picker.
     */
    private void initTab0View() {
        ll_zhenliaokemu = findViewById(R.id.ll_zhenliaokemu);
        tv_zhenliaokemu = findViewById(R.id.tv_zhenliaokemu);
        et_name = findViewById(R.id.et_name);
        tv_area = findViewById(R.id.tv_area);
        et_address = findViewById(R.id.et_address);

        findViewById(R.id.iv_area).setOnClickListener(this);
        findViewById(R.id.tv_area).setOnClickListener(this);
        ll_zhenliaokemu.setOnClickListener(this);

        et_name.addTextChangedListener(tab0TextWatcher);
        et_address.addTextChangedListener(tab0TextWatcher);

    }

    TextWatcher tab0TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    EditText et_address;

    private void initTab1View() {
        iv_avatar_yljgzyxkz = findViewById(R.id.iv_yljgxkz);
        iv_avatar_yljgzyxkz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // photoType is assigned after showDialog returns. This still reaches
                // onActivityResult in time, because the image is picked only after the user
                // chooses a source in the sheet.
                showDialog();
                photoType = 0;
            }
        });
    }

    private void initTab2View() {
        iv_avatar_sfz = findViewById(R.id.iv_sfzzmz);
        iv_avatar_sfz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                photoType = 4;
            }
        });
    }

    private void initTab5View() {
        iv_sfzfmz = findViewById(R.id.iv_sfzfmz);
        iv_sfzfmz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                photoType = 6;
            }
        });
    }

    private void initTab3View() {
        iv_avatar_mendian = findViewById(R.id.iv_mdmkzp);
        iv_avatar_mendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                photoType = 2;
            }
        });
    }

    private void initTab4View() {
        iv_avatar_yyzz = findViewById(R.id.iv_yyzzzp);
        iv_avatar_yyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                photoType = 5;
            }
        });
    }


    /**
     * Looks up the stored organization record by the logged-in user's phone. It copies ids, type
     * and subject names, the address and each image URL. An image view is loaded only when its URL
     * is non-empty.
     */
    private void initData() {
        HttpUtils.getInstance().getOrgLoadByPhone(UserDataUtils.getInstance().getUserInfo().getPhone(), new BaseObserver<OrgResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgResultBean bean) {
                if (bean != null) {
                    provinceId = bean.getProvinceId();
                    countyId = bean.getCountyId();
                    cityId = bean.getCityId();
                    clinicOrgTypeName = bean.getClinicOrgTypeName();
                    zlTypeName = bean.getSubject();
                    tv_zhenliaokemu.setText(zlTypeName);
                    et_address.setText(bean.getOrgAddress());
                    autUserInfo.setBusinessPath(bean.getBusinessPath());
                    if (!TextUtils.isEmpty(autUserInfo.getBusinessPath())) {
                        APPUtil.onLoadUrlImage(mContext, iv_avatar_yljgzyxkz, autUserInfo.getBusinessPath());
                    }
                    autUserInfo.setIdCardPath(bean.getIdCardPath());
                    if (!TextUtils.isEmpty(autUserInfo.getIdCardPath())) {
                        APPUtil.onLoadUrlImage(mContext, iv_avatar_sfz, autUserInfo.getIdCardPath());
                    }
                    autUserInfo.setBackImg(bean.getBackImg());
                    if (!TextUtils.isEmpty(autUserInfo.getBackImg())) {
                        APPUtil.onLoadUrlImage(mContext, iv_sfzfmz, autUserInfo.getBackImg());
                    }

                    autUserInfo.setBusinessLicensePath(bean.getBusinessLicensePath());
                    if (!TextUtils.isEmpty(autUserInfo.getBusinessLicensePath())) {
                        APPUtil.onLoadUrlImage(mContext, iv_avatar_yyzz, autUserInfo.getBusinessLicensePath());
                    }

                    autUserInfo.setFacadePath(bean.getFacadePath());
                    if (!TextUtils.isEmpty(autUserInfo.getFacadePath())) {
                        APPUtil.onLoadUrlImage(mContext, iv_avatar_mendian, autUserInfo.getFacadePath());
                    }
                    // The area list is requested only after the record arrives, so that setArea
                    // can resolve the ids just copied. If this request fails or returns null,
                    // areaList stays empty and the area picker does not open.
                    getArea();

                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                // The base error handling runs first, then a toast asks the user to retry.
                ToastUtils.showLong(mContext, "网络异常请重试");
            }
        });
    }

    private void initAuthInfo() {
        // The cache key is per user: the user id followed by "-AutUserInfo", the draft that the
        // authentication screens write. An empty entry leaves the current autUserInfo in place.
        String cacheStr = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "-AutUserInfo");
        if (!TextUtils.isEmpty(cacheStr)) {
            autUserInfo = JSON.parseObject(cacheStr, AutUserInfo.class);
        }
    }

    /**
     * Checks the fields in a fixed order: name, area, address, practice licence photo, ID front,
     * then ID back. The first empty one shows a toast and stops the submit. The facade and
     * business licence photos are not required. A toast duration of 0 is Toast.LENGTH_SHORT.
     */
    private void submit() {
        // The subject is re-read from the displayed text, so what the user sees is what gets sent.
        zlTypeName = tv_zhenliaokemu.getText().toString();
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入您机构的名称", 0).show();
            return;
        }
        // Only the displayed area text is checked here; it is filled by setArea or by the area
        // picker.
        String area = tv_area.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择您所在的区域", 0).show();
            return;
        }
        String address = et_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入医疗机构详细地址", 0).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getBusinessPath())) {
            Toast.makeText(this, "请上传您的医疗机构执业许可证照片", 0).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getIdCardPath())) {
            Toast.makeText(this, "请上传您的身份证正面照片", 0).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getBackImg())) {
            Toast.makeText(this, "请上传您的身份证国徽面", 0).show();
            return;
        }
        // The dialog is dismissed in onEndNetwork, whatever the outcome of the request.
        MaterialDialog dialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        dialog.show();
        BodyParameterPrefectInfo info = new BodyParameterPrefectInfo();
        // Sends orgType 1 and approvalStatus 0, so a submission puts the record back under review.
        info.orgType = 1;
        info.id = orgId;
        info.orgName = name;
        info.provinceId = provinceId;
        info.countyId = countyId;
        info.cityId = cityId;
        info.phone = phone;
        info.orgAddress = address;
        info.businessPath = autUserInfo.getBusinessPath();
        info.idCardPath = autUserInfo.getIdCardPath();
        info.facadePath = autUserInfo.getFacadePath();
        info.businessLicensePath = autUserInfo.getBusinessLicensePath();
        info.backImg = autUserInfo.getBackImg();
        info.clinicOrgTypeName = clinicOrgTypeName;
        info.subject = zlTypeName;
        info.approvalStatus = 0;
        HttpUtils.getInstance().perfectClinicInfo(info, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the literal string "true" counts as success. Any other result closes the
                // loading dialog and leaves the form open with no message.
                if ("true".equals(result)) {
                    submitSuccess();
                    ToastUtils.showLong(mContext, "认证资料已提交，请等待审核结果！");
                    // The local user and org status are set to 0 (under review), so the cached
                    // state matches the submission without a reload.
                    UserDataUtils.getInstance().setStatus(0);
                    UserDataUtils.getInstance().getOrgInfo().setApprovalStatus(0);
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    private void submitSuccess() {
    }


    private void go2AuthenticationConfirmActivity() {
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", autUserInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        // 996 is the request code that onActivityResult checks when this confirmation screen is
        // cancelled.
        startActivityForResult(intent, 996);
    }

    // 图片信息
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Builds the object key and public URL for one picked image, starts the upload, and returns
     * the URL at once. The URL comes from the key built here, not from the upload callback, so it
     * is returned before the upload has finished or failed; a failed upload clears it from
     * autUserInfo again.
     */
    private String upLoadImage(LocalMedia item) {

        // The object key has the form bucket/userId-a-timestamp.ext. For example, user 42 and a
        // formatted time of 20240101120000 give "zl-circle/42-a-20240101120000.jpg". Two
        // picks by the same user within one tick of the date format produce the same key.
        StringBuffer fileName = new StringBuffer();

        // The bucket name appears both as the key prefix and as the URL's host prefix below.
        fileName.append("zl-circle");

        fileName.append("/");

        fileName.append(UserDataUtils.getInstance().getUserInfo().getId());
        fileName.append("-a-");

        fileName.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).
                getSimpleDateFormat().
                format(new Date(System.currentTimeMillis())));

        // The picker is opened with PictureMimeType.ofImage(), so the video branch only applies if
        // a video result comes back.
        if (PictureMimeType.getMimeType(item.getMimeType()) == PictureConfig.TYPE_VIDEO) {
            fileName.append(".mp4");
        } else {
            fileName.append(".jpg");
        }

        // The URL puts the bucket as a subdomain of the regional endpoint, followed by the same
        // key used for the upload, so it names the object being uploaded.
        StringBuffer url = new StringBuffer();

        url.append("http://");
        url.append("zl-circle");
        url.append(".");
        url.append("oss-cn-beijing.aliyuncs.com");
        url.append("/");
        url.append(fileName);

        String srcPath;
        // A cropped-only image uses the crop path; any compressed image uses the compressed file,
        // whether or not it was cropped. Otherwise the original path is used, and it is converted
        // from a content URI when it starts with neither "http" nor "file".
        if (item.isCut() && !item.isCompressed()) {
            // 裁剪过
            srcPath = item.getCutPath();
        } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            srcPath = item.getCompressPath();
        } else {
            // 原图
            srcPath = item.getPath();
            if (!srcPath.startsWith("http") && !srcPath.startsWith("file")) {
                //如果不是http或者file格式的文件,需要从Uri转换为真实路径
                srcPath = APPUtil.getRealPathFromUri(mContext, Uri.parse(item.getPath()));
            }
        }

        Log.e("oss", "url:" + url.toString());
        // Held in a final variable so the failure callback can compare it with the stored fields.
        final String uploaded = url.toString();
        AliYunOssUploadOrDownFileConfig
                .getInstance(SampleApplication.getIntance())
                .uploadFile(srcPath, fileName.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String key) {

                    }

                    @Override
                    public void onUploadFileFailed(String msg) {
                        // The failure callback switches to the UI thread before changing
                        // autUserInfo and showing the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // All seven fields are compared because photoType may have changed
                                // since the upload began. Only a field that still holds this URL
                                // is cleared, so a newer pick in the same slot is left alone.
                                if (uploaded.equals(autUserInfo.getBusinessPath())) {
                                    autUserInfo.setBusinessPath(null);
                                }
                                if (uploaded.equals(autUserInfo.getHoldBusinessPath())) {
                                    autUserInfo.setHoldBusinessPath(null);
                                }
                                if (uploaded.equals(autUserInfo.getFacadePath())) {
                                    autUserInfo.setFacadePath(null);
                                }
                                if (uploaded.equals(autUserInfo.getWaitingAreaPath())) {
                                    autUserInfo.setWaitingAreaPath(null);
                                }
                                if (uploaded.equals(autUserInfo.getIdCardPath())) {
                                    autUserInfo.setIdCardPath(null);
                                }
                                if (uploaded.equals(autUserInfo.getBusinessLicensePath())) {
                                    autUserInfo.setBusinessLicensePath(null);
                                }
                                if (uploaded.equals(autUserInfo.getBackImg())) {
                                    autUserInfo.setBackImg(null);
                                }
                                Toast.makeText(mContext, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
        return url.toString();
    }


    @Override
    protected int getView() {
        return R.layout.activity_institutional_org_auth;
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }


    /**
     * The picker view and its sheet are created on first use and reused afterwards. Only the data
     * is reset on each call.
     */
    private void showBottomDialog(List<AreaBean> data) {
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(data);
        mSheetDialog.show();
    }

    boolean depareBool = false;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera grant picks with compression on, and the storage grant with compression off;
        // both open an image-only picker.
        if (requestCode == CAMERA) {
            commonAction(PictureMimeType.ofImage(), true);
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            commonAction(PictureMimeType.ofImage(), false);
        }
    }

    private void commonAction(int type, boolean compress) {
        // PictureConfig.CHOOSE_REQUEST is the code that onActivityResult matches to handle the
        // chosen image.
        SelectImageUtils.selectSinagleImage(OrgAuthActivity.this, type, compress, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code passed to the picker in commonAction. Only results for that
            // code are handled here. Only the first selected item is used, because the picker is
            // opened for a single image.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // This local list hides the selectList field, which is why the field is written
                // below through this.selectList.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    LocalMedia item = selectList.get(0);
                    String srcPath;
                    if (item.isCut() && !item.isCompressed()) {
                        // 裁剪过
                        srcPath = item.getCutPath();
                    } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        srcPath = item.getCompressPath();
                    } else {
                        // 原图
                        srcPath = item.getPath();
                        if (!srcPath.startsWith("http") && !srcPath.startsWith("file")) {
                            //如果不是http或者file格式的文件,需要从Uri转换为真实路径
                            srcPath = APPUtil.getRealPathFromUri(mContext, Uri.parse(item.getPath()));
                        }
                    }


                    // photoType picks both the autUserInfo field and the preview view. Each setter
                    // stores the URL that upLoadImage returns while the upload is still running. A
                    // photoType outside 0 to 6 leaves layout null.
                    ImageView layout = null;
                    if (photoType == 0) {
                        this.selectList.set(0, item);
                        layout = iv_avatar_yljgzyxkz;
                        autUserInfo.setBusinessPath(upLoadImage(item));
                    } else if (photoType == 1) {
                        this.selectList.set(1, item);
                        layout = ivOpposite;
                        autUserInfo.setHoldBusinessPath(upLoadImage(item));
                    } else if (photoType == 2) {
                        layout = iv_avatar_mendian;
                        autUserInfo.setFacadePath(upLoadImage(item));
                    } else if (photoType == 3) {
                        layout = iv_idcard_back;
                        autUserInfo.setWaitingAreaPath(upLoadImage(item));
                    } else if (photoType == 4) {
                        layout = iv_avatar_sfz;
                        autUserInfo.setIdCardPath(upLoadImage(item));
                    } else if (photoType == 5) {
                        layout = iv_avatar_yyzz;
                        autUserInfo.setBusinessLicensePath(upLoadImage(item));
                    } else if (photoType == 6) {
                        layout = iv_sfzfmz;
                        autUserInfo.setBackImg(upLoadImage(item));
                    }
                    // The preview is drawn from the local file path, not from the uploaded URL.
                    APPUtil.onLoadFileImage(mContext, layout, srcPath);
                }
            }

        } else if (resultCode == RESULT_CANCELED) {
            // When the confirmation screen started with
            // request code 996 is cancelled, this screen closes as well.
            if (requestCode == 996) {
                finish();
            }
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (mSheetDialog != null)
            mSheetDialog.dismiss();
        if (mDepartSheetDialog != null)
            mDepartSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String provinceName, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_area.setText(provinceName);
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and end are paired in onResume and onPause under the class's
        // canonical name.
        UMengUtil.onPageStart(mContext, OrgAuthActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, OrgAuthActivity.class.getCanonicalName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
            case R.id.iv_area:
                // Does nothing until getArea has filled areaList, so the picker is never shown
                // empty.
                if (areaList.size() > 0) {
                    depareBool = false;
                    showBottomDialog(areaList);
                }
                break;
            case R.id.iv_idcard_back:
                photoType = 3;
                showDialog();
                break;
            case R.id.iv_idcard_front:
                photoType = 2;
                showDialog();
                break;
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie:
                // orgTyteBool chooses which list the shared type popup shows and which field a
                // selection writes to.
                orgTyteBool = true;
                showSelectTypeBottomPopup();
                break;
            case R.id.ll_zhenliaokemu:
                orgTyteBool = false;
                showSelectTypeBottomPopup();
                break;
            case R.id.photo_front:
                showDialog();
                photoType = 0;
                break;
            case R.id.photo_opposite:
                showDialog();
                photoType = 1;
                break;


            case R.id.tv_next_step:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private boolean orgTyteBool;


    /**
     * One popup is created and reused for both lists. Its click listener reads orgTyteBool at the
     * moment of the click. An organization type stores the option code, while a subject stores the
     * option name.
     */
    private void showSelectTypeBottomPopup() {
        if (selectTypeBottomPopup == null) {
            selectTypeBottomPopup = new SelectTypeBottomPopup(mContext, 3);
            selectTypeBottomPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo info) {
                    if (orgTyteBool) {
                        tv_jigouleibie.setText(info.getOptionName());
                        clinicOrgTypeName = (info.getOptionCode());
                    } else {
                        tv_zhenliaokemu.setText(info.getOptionName());
                        zlTypeName = (info.getOptionName());
                    }
                }
            });
        }
        // The soft keyboard is hidden first, so it does not cover the popup. The current text is
        // passed to the popup as its selected item.
        APPUtil.hideSystemKeyBoard(mActivity);
        if (orgTyteBool) {
            selectTypeBottomPopup.setDate(orgTypeList);
            selectTypeBottomPopup.setSelectItem(tv_jigouleibie.getText().toString());
            selectTypeBottomPopup.setTitle("请选择机构类别");
        } else {
            selectTypeBottomPopup.setDate(zlTypeList);
            selectTypeBottomPopup.setSelectItem(tv_zhenliaokemu.getText().toString());
            selectTypeBottomPopup.setTitle("请选择诊疗科目");
        }
        selectTypeBottomPopup.showPopupWindow();
    }

    private void getRateList(String type) {
        // Loads the option list for the given type code and parses it as a JSON array of TypeInfo,
        // replacing orgTypeList when it arrives.
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> list = JSON.parseArray(result, TypeInfo.class);
                orgTypeList = (list);
            }
        });
    }

    private void getZlList(String type) {
        // Same as getRateList, but fills zlTypeList, which is used by the subject popup.
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> list = JSON.parseArray(result, TypeInfo.class);
                zlTypeList = (list);
            }
        });
    }

    /**
     * Walks province, then city, then county, matching the stored ids and appending each label
     * followed by a space. For example, ids 1, 10 and 100 with labels A, B and C give "A B C". If
     * no city matches, only "A " is shown. Each level breaks after its first match.
     */
    private void setArea() {
        if (provinceId != null && areaList != null && areaList.size() > 0) {
            StringBuffer area = new StringBuffer();
            for (int index = 0; index < areaList.size(); index++) {
                AreaBean areaBean = areaList.get(index);
                if (areaBean.getValue().equals(provinceId)) {
                    area.append(areaBean.getLabel()).append(" ");
                    List<AreaBean.ChildrenBeanX> cityList = areaBean.getChildren();
                    for (int cityIndex = 0; cityIndex < cityList.size(); cityIndex++) {
                        AreaBean.ChildrenBeanX beanX = cityList.get(cityIndex);
                        if (beanX.getValue().equals(cityId)) {
                            area.append(beanX.getLabel()).append(" ");
                            List<AreaBean.ChildrenBeanX.ChildrenBean> countyList = beanX.getChildren();
                            for (int countyIndex = 0; countyIndex < countyList.size(); countyIndex++) {
                                AreaBean.ChildrenBeanX.ChildrenBean bean = countyList.get(countyIndex);
                                if (bean.getValue().equals(countyId)) {
                                    area.append(bean.getLabel());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            tv_area.setText(area);
        }
    }

    List<AreaBean> areaList = new ArrayList<>();

    /**
     * Replaces areaList with the freshly parsed list and fills the area label.
     */
    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<AreaBean> list = JSON.parseArray(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);

                setArea();
                // When a bank county id is set, searches every county. The first match sets the
                // bank province, city id and a three-part address, then returns.
                if (autUserInfo.getBankCountyId() != 0)
                    for (AreaBean bankProvince : areaList) {
                        for (AreaBean.ChildrenBeanX bankCity : bankProvince.getChildren()) {
                            for (AreaBean.ChildrenBeanX.ChildrenBean bankCounty : bankCity.getChildren()) {
                                if (bankCounty.getValue().equals(autUserInfo.getBankCountyId())) {
                                    autUserInfo.setBankProvinceId(bankProvince.getValue());
                                    autUserInfo.setCityId(bankCity.getValue());
                                    autUserInfo.setBankAddress(bankProvince.getLabel() + " " + bankCity.getLabel() + " " + bankCounty.getLabel());
                                    return;
                                }
                            }
                        }
                    }
            }
        });
    }


    private BottomSheetDialog mDlBottom;

    /**
     * The source sheet is inflated once and reused. Album asks for storage permission and camera
     * asks for camera permission, each with its own request code.
     */
    private void showDialog() {
        if (mDlBottom == null) {
            View inflate = LayoutInflater.from(OrgAuthActivity.this).inflate(R.layout.bottom_popwindow, null);
            inflate.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(READ_EXTERNAL_STORAGE);                }
            });
            inflate.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(CAMERA);                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(inflate);
        }
        mDlBottom.show();
    }

    private void onCheckPerms(int code) {
        // The sheet is closed before the permission check. The grant comes back to
        // onPermissionsGranted with the same code, which decides the picker mode.
        mDlBottom.dismiss();
        if (code == CAMERA) {
            PermissionsHelper.checkPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
        } else {
            PermissionsHelper.checkPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


}

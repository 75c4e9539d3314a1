/*
 * Runs a pharmacy or medical-institution qualification form: it loads the saved qualification
 * record from the server, shows selectable business scopes and a list of certificate photo slots,
 * lets the user attach images and expiry dates, then uploads the images and submits the record.
 * Control runs init → getStoreAptitudeDetails → initView → initRvType and initRvPic →
 * getBusinessScope, which builds picMap and re-composes picList. The state shared by these steps
 * is reqBody, selectSet and the picture lists that make up picList, which the picture adapter
 * displays. Submitting checks picList, uploads local images one row at a time through a posted
 * Runnable, then saves the record and then its picture list, and closes the page only when both
 * requests return "true".
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.medstore.bean.BusinessScopeResultBean;
import com.lanvilix.veldara.module.medstore.bean.PicUpTypeBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.medstore.widget.ChangeOrgTypePopup;
import com.lanvilix.veldara.module.my.widget.ServicePhonePopup;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 药店资质认证页面
 */
public class MedStoreMyQualifiAuthOnceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.PickerClickListener, WheelPickerLayout.PickerClickListener {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_photo_yyzz)
    ImageView iv_photo_yyzz;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Index in picList of the row whose photo or expiry date was last tapped; onActivityResult and
     * the date onSubmit write into that row, so picList must not be rebuilt in a way that shifts
     * the row while a picker is open.
     */
    public int photoType = 0;
    public static final String FILE = "file";
    public static final String TITLE = "title";
    public static final String TAG = "tag";
    /**
     * CAMERA and READ_EXTERNAL_STORAGE are the request codes passed to PermissionsHelper and
     * matched again in onPermissionsGranted and onCheckPerms.
     */
    public static final int CAMERA = 16;
    public static final int READ_EXTERNAL_STORAGE = 1;
    public static final int ERROR = 65536;
    public static final int SUCCESSFUL = 4096;
    public static final int UPLOAD = 256;
    public static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    /**
     * Expiry-date picker sheet, created on first use in showBottomDialog and reused afterwards;
     * dismissDialog also closes it.
     */
    private BottomSheetDialog mSheetDialog;
    /**
     * Image-source sheet (album or camera), created on first use in showDialog and reused
     * afterwards.
     */
    private BottomSheetDialog mDlBottom;
    private WheelPickerLayout mView;

    /**
     * Set by the area picker callback onSubmit(String, Integer, Integer, Integer).
     */
    Integer provinceId;
    Integer cityId;
    Integer countyId;

    /**
     * mPicAdapter stays null until initRvPic runs after the details request succeeds; the
     * organisation-type popup callback checks this to choose a full or a partial rebuild.
     */
    BaseAdapter mPicAdapter;
    BaseAdapter mTypeAdapter;
    List<AreaBean> areaList = new ArrayList<>();// 地址集合
    List<TypeInfo> typeList = new ArrayList<>();//经营范围
    /**
     * A TreeSet keeps the names unique and sorted, so the per-scope certificate slots in picList
     * and the businessScopes sent on submit follow name order, not tap order.
     */
    Set<String> selectSet = new TreeSet<>();//已选择的经营范围
    /**
     * The list shown by mPicAdapter, which keeps this same instance, so it is cleared and refilled
     * and never reassigned. Its order is picBaseList, then the picMap slots of each selected
     * scope, then picOtherList (saved "其他图片" rows), then picAddList (one empty "其他图片" slot).
     */
    List<PicUpTypeBean> picList = new ArrayList<>();
    List<PicUpTypeBean> picBaseList = new ArrayList<>();
    List<PicUpTypeBean> picOtherList = new ArrayList<>();
    List<PicUpTypeBean> picAddList = new ArrayList<>();
    /**
     * Maps a business scope name to the certificate slots it needs; built in getBusinessScope from
     * the comma-separated certificate text the server returns.
     */
    Map<String, List<PicUpTypeBean>> picMap = new HashMap<>();
    Handler mHandler;
    /**
     * Comes first from the intent, is replaced by the server's details response, is edited through
     * the organisation-type popup and by submit, and is the body of both save requests.
     */
    private ReqBodyStoreAptitudetails reqBody;
    /**
     * Server scope list; submit uses it to find each selected scope's id by name.
     */
    List<BusinessScopeResultBean.ListBean> mBusinessScopeList = new ArrayList<>();

    @Override
    protected boolean onImmersionBar() {
        // Status bar uses the same green as the toolbar background set in init.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * The record under key "ReqBodyStoreAptitudetails" is read back in getStoreAptitudeDetails; it
     * only serves until the server's details response replaces it.
     */
    public static void opan(Context context, int function, ReqBodyStoreAptitudetails reqBodyStoreAptitudetails) {
        Intent intent = new Intent(context, MedStoreMyQualifiAuthOnceActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("ReqBodyStoreAptitudetails", reqBodyStoreAptitudetails);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and page-end tracking are paired across onResume and onPause under the same
        // page name.
        UMengUtil.onPageStart(mContext, "MedStoreMyQualifiAuthOnceActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreMyQualifiAuthOnceActivity");
    }

    @Override
    protected void init() {
        mTvTitle.setText("我的资质");
        tv_title_left.setText("联系客服");
        tv_title_left.setTextColor(APPUtil.getColor(mContext, R.color.white));
        // Created before initData, because resetPicList, reached from the network callbacks, posts
        // the picture adapter refresh through this handler.
        mHandler = new Handler();
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        initData();
    }

    private void initRvType() {
        // With no saved scopes, "药品" is added without clearing, so earlier selections stay when
        // initView runs again; with saved scopes, the selection is replaced by their names.
        if (reqBody.businessScopes.isEmpty()) {
            selectSet.add("药品");
        } else {
            selectSet.clear();
            for (ReqBodyStoreAptitudetails.BusinessScopesBean beanItem : reqBody.businessScopes) {
                selectSet.add(beanItem.getBusinessScopeName());
            }
        }
        // The selected look is read from selectSet each time a row binds, so every change to
        // selectSet needs notifyDataSetChanged to show.
        mTypeAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_business_scope, typeList) {
            protected void convert(BaseViewHolder holder, TypeInfo item) {
                TextView tvNum = holder.getView(R.id.tv_num);
                ImageView ivSelect = holder.getView(R.id.iv_select);
                tvNum.setText(item.getOptionName());
                if (selectSet.contains(item.getOptionName())) {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.green_bg_t));
                    tvNum.setBackgroundResource(R.drawable.base_bg_shape_green_selected_t);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    ivSelect.setVisibility(View.GONE);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        mTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps arriving within 500 ms of the previous one are dropped.
                if (APPUtil.isDoubleClick(500)) {
                    return;
                }
                if (view.getId() == R.id.ll_item_root) {
                    //2-认证中不能修改
                    if (UserDataUtils.getInstance().getMedStoreAuth() == 2) {
                        ToastUtils.showLong(mContext, "认证中,无法修改");
                        return;
                    }
                    String name = typeList.get(position).getOptionName();
                    // "药品" can never be toggled from here, so once initRvType adds it, it stays
                    // selected.
                    if ("药品".equals(name)) {//默认选择并不能修改
                        return;
                    }
                    // Toggling a scope also rebuilds picList, so that scope's certificate slots
                    // appear or disappear below the base slots.
                    if (selectSet.contains(name)) {
                        selectSet.remove(name);
                    } else {
                        selectSet.add(name);
                    }
                    mTypeAdapter.notifyDataSetChanged();
                    resetPicList();
                }
            }
        });

        // A three-column grid of scope chips.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_type.setLayoutManager(layoutManager);
        rv_type.setAdapter(mTypeAdapter);
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds picList in its fixed order. For example, with aptitudeType not 2 (three base
     * slots), one selected scope whose picMap entry has two certificates, no saved other pictures
     * and the single add slot, picList holds 3 + 2 + 0 + 1 = 6 rows. Selected names without a
     * picMap entry, such as "药品", add nothing.
     */
    private void resetPicList() {
        picList.clear();
        picList.addAll(picBaseList);
        for (String str : selectSet) {
            List<PicUpTypeBean> picUpTypeBeans = picMap.get(str);
            if (picUpTypeBeans != null) {
                picList.addAll(picUpTypeBeans);
            }
        }
        picList.addAll(picOtherList);
        picList.addAll(picAddList);
        // picList is already changed when this returns; the adapter is told 300 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPicAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    private void initRvPic() {
        // Binds one certificate row: required marker, name, optional sample image, the chosen or
        // uploaded photo, and the expiry date.
        mPicAdapter = new BaseAdapter<PicUpTypeBean, BaseViewHolder>(R.layout.item_business_scope_pic_up, picList) {
            protected void convert(BaseViewHolder holder, PicUpTypeBean item) {
                // mustFill 1 shows the required marker; submit enforces an image and an expiry
                // date for these rows.
                if (item.getMustFill() == 1) {
                    holder.setVisible(R.id.tv_must_fill, true);
                } else {
                    holder.setVisible(R.id.tv_must_fill, false);
                }
                holder.setText(R.id.tv_certificate_name, item.getItemName());
                ImageView ivPhotoDef = holder.getView(R.id.iv_photo_def);
                // An itemImgDef of 0 means the row has no sample image resource, so the sample
                // view is hidden.
                if (item.getItemImgDef() == 0) {
                    ivPhotoDef.setVisibility(View.GONE);
                } else {
                    ivPhotoDef.setVisibility(View.VISIBLE);
                    ivPhotoDef.setImageResource(item.getItemImgDef());
                }
                ImageView ivImg = holder.getView(R.id.iv_photo);
                // The placeholder is set first so a recycled view never keeps another row's photo.
                // A freshly picked local path wins over the uploaded URL in itemImg1, so a new
                // choice shows even when a server image exists.
                ivImg.setImageResource(R.drawable.ic_up_holder);
                if (!TextUtils.isEmpty(item.getPath())) {
                    APPUtil.onLoadFileImage(mContext, ivImg, item.getPath());
                } else if (!TextUtils.isEmpty(item.getItemImg1())) {
                    APPUtil.onLoadUrlImage(mContext, ivImg, item.getItemImg1());
                }
                // itemValue holds the expiry date text written by the date picker's onSubmit.
                if (TextUtils.isEmpty(item.getItemValue())) {
                    holder.setText(R.id.tv_end_date, "");
                } else {
                    holder.setText(R.id.tv_end_date, "到期时间: " + item.getItemValue());
                }
                holder.addOnClickListener(R.id.iv_photo);
                holder.addOnClickListener(R.id.tv_end_date);
            }
        };
        mPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before either picker opens, because both result callbacks write into
                // picList at this index.
                photoType = position;
                switch (view.getId()) {
                    case R.id.iv_photo:
                        showDialog();
                        break;
                    case R.id.tv_end_date:
                        showBottomDialog();
                        break;
                }
            }
        });
        rv_pic.setLayoutManager(new LinearManager(mContext));
        rv_pic.setAdapter(mPicAdapter);
        initRvPicData();
    }


    /**
     * Rebuilds only the base, saved-other and add slots. Scope certificate slots are added later
     * by getBusinessScope through resetPicList, so right after this runs picList has no scope
     * rows.
     */
    private void initRvPicData() {
        picBaseList.clear();
        picAddList.clear();
        picOtherList.clear();
        picList.clear();
        // aptitudeType 2 gives the five pharmacy documents; any other value gives the three
        // medical-institution documents.
        if (2 == reqBody.aptitudeType.intValue()) {
            picBaseList.add(new PicUpTypeBean("营业执照", 1, R.drawable.ic_def_yyzz));
            picBaseList.add(new PicUpTypeBean("药品经营许可证", 1, R.drawable.ic_def_ypjyxkz));
            picBaseList.add(new PicUpTypeBean("GSP证书", 1, R.drawable.ic_def_gsp));
            picBaseList.add(new PicUpTypeBean("采购委托书", 1, R.drawable.ic_def_frwtsqs));
            picBaseList.add(new PicUpTypeBean("委托人身份证正反面", 1, R.drawable.ic_def_sfzfyj));
        } else {
            picBaseList.add(new PicUpTypeBean("医疗机构执业许可证", 1, R.drawable.ic_def_yljgzyxkz));
            picBaseList.add(new PicUpTypeBean("采购委托书", 1, R.drawable.ic_def_frwtsqs));
            picBaseList.add(new PicUpTypeBean("委托人身份证正反面", 1, R.drawable.ic_def_sfzfyj));
        }

        // Copies saved ids, dates, image URLs and item ids onto the base slots whose names match.
        setPicListID(picBaseList);

        // Each saved "其他图片" entry becomes its own optional row, keeping its id and image.
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : reqBody.itemList) {
            if ("其他图片".equals(itemListBean.getItemName())) {
                PicUpTypeBean bean = new PicUpTypeBean();
                bean.setMustFill(0);
                bean.setId(itemListBean.getId());
                bean.setItemValue(itemListBean.getItemValue());
                bean.setItemName(itemListBean.getItemName());
                bean.setItemImg1(itemListBean.getItemImg1());
                bean.setItemId(itemListBean.getItemId());
                picOtherList.add(bean);
            }
        }

        // A trailing empty optional "其他图片" slot with itemId -1 lets the user add one more picture;
        // saveStoreAptitude drops it if it stays empty.
        PicUpTypeBean picUpTypeBean = new PicUpTypeBean("其他图片", 0);
        picUpTypeBean.setItemId(-1);
        picAddList.add(picUpTypeBean);

        picList.addAll(picBaseList);
        picList.addAll(picOtherList);
        picList.addAll(picAddList);

        // The adapter is refreshed at once here, unlike the delayed refresh in resetPicList.
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * Matches saved items to slots by exact itemName. The saved list is the outer loop, so if
     * several saved items share a name, the last one wins for every slot with that name.
     */
    private void setPicListID(List<PicUpTypeBean> picBaseList) {
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : reqBody.itemList) {
            for (PicUpTypeBean picUpTypeBean : picBaseList) {
                if (picUpTypeBean.getItemName().equals(itemListBean.getItemName())) {
                    picUpTypeBean.setId(itemListBean.getId());
                    picUpTypeBean.setItemValue(itemListBean.getItemValue());
                    picUpTypeBean.setItemImg1(itemListBean.getItemImg1());
                    picUpTypeBean.setItemId(itemListBean.getItemId());
                }
            }
        }

    }

    private void initData() {
        getStoreAptitudeDetails();
    }

    /**
     * The intent record is a fallback only; a non-null server response replaces it.
     */
    private void getStoreAptitudeDetails() {
        reqBody = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        if (reqBody == null) {
            reqBody = new ReqBodyStoreAptitudetails();
        }
        showLoadingDialog();
        HttpUtils.getInstance().getStoreAptitudeDetails(new BaseObserver<ReqBodyStoreAptitudetails>(mActivity) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails bean) {
                if (bean != null) {
                    reqBody = bean;
                }
                // A null shopStatus is stored as 0. The stored status is read across the page: 2
                // blocks edits and submission, and 1 triggers a re-review confirmation before
                // submitting.
                UserDataUtils.getInstance().setMedStoreAuth(reqBody.shopStatus == null ? 0 : reqBody.shopStatus.intValue());
                // Views are built only on the success path; if the request fails, the lists and
                // adapters stay uninitialised.
                initView();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Order matters: initRvType creates mTypeAdapter and initRvPic fills picBaseList before
     * getBusinessScope, whose callback sets item ids on picBaseList and refreshes mTypeAdapter.
     */
    private void initView() {
        if (UserDataUtils.getInstance().getMedStoreAuth() == 2) {
            tv_submit.setText("认证中");
            tv_submit.setBackgroundResource(R.color.gray_white);
        }
        initRvType();
        initRvPic();
        et_name.setText(reqBody.enterpriseName);

        if (reqBody.provinceName != null) {
            tv_area.setText(reqBody.provinceName + reqBody.cityName + reqBody.countyName + reqBody.address);
        }
        getBusinessScope();
    }

    //获取经营范围
    private void getBusinessScope() {
        // Fetches the scopes for the current aptitudeType. On a non-empty list it rebuilds
        // typeList and picMap; on null or empty it keeps the old ones but still refreshes both
        // lists.
        HttpUtils.getInstance().getBusinessScope(reqBody.aptitudeType.intValue(), new BaseObserver<List<BusinessScopeResultBean.ListBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<BusinessScopeResultBean.ListBean> list) {
                if (list != null && !list.isEmpty()) {

                    picMap.clear();
                    typeList.clear();
                    mBusinessScopeList.addAll(list);
                    for (BusinessScopeResultBean.ListBean bean : list) {
                        String name = bean.getName();
                        typeList.add(new TypeInfo(name));
                        // For "药品", the base slots take this scope's id as itemId, replacing any
                        // item id copied from the saved record. No picMap entry is made, so
                        // selecting it adds no extra rows.
                        if ("药品".equals(name)) {//药品只关联基础资质图片
                            for (PicUpTypeBean picUpTypeBean : picBaseList) {
                                picUpTypeBean.setItemId(bean.getId());
                            }
                            continue;
                        }
                        String[] certificateArrays = null;
                        // If the text contains any full-width comma, only that separator is used.
                        // For example, "A证,B证" splits into two slots, while "A证，B证,C证" gives "A证"
                        // and "B证,C证".
                        if (bean.getCertificate().contains("，")) {
                            certificateArrays = bean.getCertificate().split("，");
                        } else {
                            certificateArrays = bean.getCertificate().split(",");
                        }
                        for (String s : certificateArrays) {
                            List<PicUpTypeBean> picUpTypeBeans = picMap.get(name);
                            if (picUpTypeBeans == null) {
                                picUpTypeBeans = new ArrayList<>();
                                picMap.put(name, picUpTypeBeans);
                            }
                            // Each certificate becomes a required slot tagged with its scope's id.
                            PicUpTypeBean picUpTypeBean = new PicUpTypeBean(s, 1);
                            picUpTypeBean.setItemId(bean.getId());
                            picUpTypeBeans.add(picUpTypeBean);
                        }
                    }
                    // Saved ids, dates and images are copied onto the new scope slots by name, the
                    // same way as for the base slots.
                    for (List<PicUpTypeBean> value : picMap.values()) {
                        setPicListID(value);
                    }
                }
                mTypeAdapter.notifyDataSetChanged();
                resetPicList();
            }
        });
    }

    /**
     * Checks rows in picList order and stops at the first problem with a toast. Required rows need
     * a local path or an uploaded URL, plus an expiry date. A "其他图片" row needs a date only when a
     * new local image was picked.
     */
    private void submit() {
        for (PicUpTypeBean bean : picList) {
            if (bean.getMustFill() == 1) {
                if (TextUtils.isEmpty(bean.getPath()) && TextUtils.isEmpty(bean.getItemImg1())) {
                    ToastUtils.showShort(mContext, "请上传" + bean.getItemName());
                    return;
                }
                if (TextUtils.isEmpty(bean.getItemValue())) {
                    ToastUtils.showShort(mContext, "请选择" + bean.getItemName() + "到期时间");
                    return;
                }
            } else if ("其他图片".equals(bean.getItemName())) {
                if (!TextUtils.isEmpty(bean.getPath()) && TextUtils.isEmpty(bean.getItemValue())) {
                    ToastUtils.showShort(mContext, "请选择" + bean.getItemName() + "到期时间");
                    return;
                }
            }
        }
        // businessScopes is rebuilt from selectSet in its sorted order; names not found in
        // mBusinessScopeList keep no id.
        reqBody.businessScopes.clear();
        for (String str : selectSet) {
            reqBody.businessScopes.add(new ReqBodyStoreAptitudetails.BusinessScopesBean(str));
        }
        //businessScopeId参数设置
        for (BusinessScopeResultBean.ListBean beanListBean : mBusinessScopeList) {
            for (ReqBodyStoreAptitudetails.BusinessScopesBean businessScopesBean : reqBody.businessScopes) {
                if (beanListBean.getName().equals(businessScopesBean.getBusinessScopeName())) {
                    businessScopesBean.setBusinessScopeId(beanListBean.getId());
                    // Only the first scope with a matching name gets the id.
                    break;
                }
            }
        }
        // The upload chain starts over from row 0 on every submit.
        imageIndex = 0;
        showLoadingDialog();
        upLoadImage();
    }

    /**
     * The cursor through picList, shared by the Runnable and the upload callbacks; each step moves
     * it forward by one.
     */
    int imageIndex = 0;
    Handler mUiHandler = new Handler();
    /**
     * Each run handles one row. Rows without a local path are skipped, a path is uploaded, and on
     * success its URL goes into itemImg1. When the cursor reaches picList.size(), the record is
     * saved. For example, with 6 rows where only rows 1 and 4 have paths, two uploads run and the
     * save starts at index 6.
     */
    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            if (imageIndex == picList.size()) {
                saveStoreAptitude();
            } else {
                String path = picList.get(imageIndex).getPath();
                if (TextUtils.isEmpty(path)) {
                    imageIndex++;
                    upLoadImage();
                } else {
                    // The object name is a fixed prefix, the user id, "-drugstore-", and the
                    // current time in the upload config's date format, with ".jpg". The public URL
                    // stored on the row is built from the same name.
                    StringBuffer nameBuffer = new StringBuffer();
                    nameBuffer.append("example-circle");
                    nameBuffer.append("/");
                    nameBuffer.append(UserDataUtils.getInstance().getUserInfo().getId());
                    nameBuffer.append("-drugstore-");
                    nameBuffer.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
                    nameBuffer.append(".jpg");
                    StringBuffer url = new StringBuffer();
                    url.append("http://");
                    url.append("example-circle");
                    url.append(".");
                    url.append("oss-cn-beijing.aliyuncs.com");
                    url.append("/");
                    url.append(nameBuffer);
                    APPUtil.i("oss", "url:" + url.toString());
                    AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(path, nameBuffer.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                        @Override
                        public void onUploadFileSuccess(String obj) {
                            // The built URL is stored, not the callback's argument; it becomes
                            // itemImg1 in the saved item list.
                            picList.get(imageIndex).setItemImg1(url.toString());
                            imageIndex++;
                            upLoadImage();
                        }

                        @Override
                        public void onUploadFileFailed(String errorMsg) {
                            // On failure the upload chain stops and the loading dialog is closed.
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils.showShort(mContext, "图片上传失败");
                                }
                            });
                        }
                    });
                }
            }
        }
    };

    /**
     * Removing any pending run before posting keeps at most one step queued, and each step runs on
     * the handler's thread, the one that created the activity.
     */
    private void upLoadImage() {
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }

    /**
     * Rebuilds itemList from every picList row except "其他图片" rows with neither a local path nor an
     * image URL, which drops the add slot when it stays unused.
     */
    private void saveStoreAptitude() {
        reqBody.itemList.clear();
        for (PicUpTypeBean bean : picList) {
            ReqBodyStoreAptitudetails.ItemListBean itemListBean = new ReqBodyStoreAptitudetails.ItemListBean();
            itemListBean.setId(bean.getId());
            itemListBean.setItemImg1(bean.getItemImg1());
            itemListBean.setItemName(bean.getItemName());
            itemListBean.setItemValue(bean.getItemValue());
            itemListBean.setItemId(bean.getItemId());
            if ("其他图片".equals(bean.getItemName()) && TextUtils.isEmpty(bean.getPath()) && TextUtils.isEmpty(bean.getItemImg1())) {
                continue;
            }
            reqBody.itemList.add(itemListBean);
        }
        // The base record is sent first, and the picture list only after it returns the string
        // "true". The page closes only after the picture request returns the string "true".
        saveReqBody();
    }

    /**
     * Second request of the submit. On "true" it shows a success toast, posts
     * MEDSTORE_AUTH_SUCCESS and closes the page. The loading dialog is closed after the request
     * ends, whatever the outcome.
     */
    private void saveStoreAptitudePic() {
        HttpUtils.getInstance().saveStoreAptitudePic(reqBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    ToastUtils.showShort(mContext, "提交成功！请等待审核");
                    APPUtil.post(new EventCenter(C.CODE.MEDSTORE_AUTH_SUCCESS));
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.tv_title_left, R.id.tv_edit, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Uses the default double-click interval of APPUtil.isDoubleClick.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_title_left:// 联系客服
                new ServicePhonePopup(mContext).showPopupWindow();
                break;
            case R.id.tv_edit:
                // onSelect re-reads reqBody after the popup. If the adapters don't exist yet
                // because the details request hasn't succeeded, it builds the whole view;
                // otherwise it rebuilds the base slots for the possibly changed aptitudeType and
                // fetches the scopes again.
                ChangeOrgTypePopup changeOrgTypePopup = new ChangeOrgTypePopup(mContext, reqBody);
                changeOrgTypePopup.setOnSelectListener(new ChangeOrgTypePopup.OnSelectListener() {
                    @Override
                    public void onSelect() {
                        et_name.setText(reqBody.enterpriseName);
                        tv_area.setText(reqBody.provinceName + reqBody.cityName + reqBody.countyName + reqBody.address);
                        if (mPicAdapter == null) {
                            initView();
                        } else {
                            initRvPicData();
                            getBusinessScope();
                        }
                    }
                });
                changeOrgTypePopup.showPopupWindow();
                break;
            case R.id.tv_submit:
                // Status 2 blocks submission; status 1 means a resubmission starts a new review,
                // so the user must confirm first.
                if(UserDataUtils.getInstance().getMedStoreAuth()==2){
                    ToastUtils.showLong(mContext, "认证中,无法修改");
                    break;
                }
                if (UserDataUtils.getInstance().getMedStoreAuth() == 1) {
                    APPUtil.getConfirmDialog(mActivity, "温馨提示", "此次提交将重新审核通过后才能继续使用, 是否继续？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                submit();
                            }
                        }
                    }).show();

                } else {
                    submit();
                }
                break;

            default:
                break;
        }
    }

    /**
     * First save request. saved is a field of this observer so onEndNetwork can see the result. On
     * "true" the loading dialog stays open for the picture request; otherwise it is closed here,
     * including when no success arrives.
     */
    private void saveReqBody() {
        HttpUtils.getInstance().saveStoreAptitude(reqBody, new BaseObserver<String>(mActivity) {
            boolean saved;

            @Override
            protected void onHandleSuccess(String bean) {
                saved = "true".equals(bean);
                if (saved) {
                    saveStoreAptitudePic();
                } else {
                    ToastUtils.showShort(mContext, "提交失败");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (!saved) {
                    dismissLoadingDialog();
                }
            }
        });
    }


    private void showBottomDialog() {
        // The picker's range, from the current time to 2040-01-01, is set once when the sheet is
        // first built; later opens only call reCover. Each open resets the shown time to now.
        if (null == mSheetDialog) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String now = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime(now, "2040-01-01 00:00", now, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle("请选择到期时间");
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        mSheetDialog.show();
    }

    @Override
    public void onSubmit(Long stampSt) {
        String st = APPUtil.formatLongStringTime(stampSt + "");
        picList.get(photoType).setItemValue(st);
        mSheetDialog.dismiss();
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * 底部弹出图片选择对话框
     */
    private void showDialog() {
        // Album asks for storage permission and camera asks for camera permission, each with its
        // own request code.
        if (mDlBottom == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckPerms(READ_EXTERNAL_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckPerms(CAMERA);
                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(view);
        }

        mDlBottom.show();
    }

    private void onCheckPerms(int requestCode) {
        // The source sheet closes before the permission request begins.
        mDlBottom.dismiss();
        switch (requestCode) {
            case CAMERA:
                PermissionsHelper.checkPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
                break;
            case READ_EXTERNAL_STORAGE:
                PermissionsHelper.checkPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A granted request opens the single-image picker, from the camera or the album depending
        // on the request code.
        if (requestCode == CAMERA) {
            commonAction(PictureMimeType.ofImage(), true);
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            commonAction(PictureMimeType.ofImage(), false);
        }
    }

    private void commonAction(int type, boolean isCamera) {
        // The result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        SelectImageUtils.selectSinagleImage(this, type, isCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used. A cropped-only image uses its crop path, and any
        // compressed image uses its compressed path. Otherwise a raw path starting with "http" or
        // "file" is kept, and anything else is resolved from a content URI. The path is uploaded
        // only on submit.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        Log.i("图片-----》", localMedia.getPath());
                    }
                    LocalMedia localMedia = selectList.get(0);
                    String path = null;
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        path = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        //压缩过,或者裁剪同时压缩过,最终压缩过图片
                        path = localMedia.getCompressPath();
                    } else {
                        String sPath = localMedia.getPath();
                        if (sPath.startsWith("http") || sPath.startsWith("file")) {
                            path = sPath;
                        } else {
                            path = APPUtil.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
                        }
                    }
                    picList.get(photoType).setPath(path);
                    mPicAdapter.notifyDataSetChanged();
                }

            }
        } else if (resultCode == RESULT_CANCELED) {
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
        if (null != mSheetDialog) {
            mSheetDialog.dismiss();
        }
    }

    @Override
    public void onSubmit(String address, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_area.setText(address);
        dismissDialog();
    }

    @Override
    protected int getView() {
        return R.layout.activity_medstore_qualifi_auth_once;
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }
}

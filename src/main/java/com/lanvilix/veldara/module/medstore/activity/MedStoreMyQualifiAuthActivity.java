/*
 * Shows and edits a store's qualification record, which is passed in through the intent as a
 * ReqBodyStoreAptitudetails and posted back on save. Business scopes fetched from the server fill
 * a three-column toggle grid and decide which certificate slots appear in a two-column grid. Each
 * slot is filled by picking an image from the camera or gallery, after a permission check, or by
 * picking an expiry date. The tapped slot's index is kept in photoType until the result returns.
 * On submit, required slots are checked, local images are uploaded one at a time on a handler, and
 * the whole request is saved; a stored auth state of 2 blocks every edit.
 */
package com.lanvilix.veldara.module.medstore.activity;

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
import com.lanvilix.veldara.module.my.widget.ServicePhonePopup;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.AreaBean;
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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 企业信息：营业和资质认证
 */
public class MedStoreMyQualifiAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.PickerClickListener, WheelPickerLayout.PickerClickListener {

    public static final int ERROR = 65536;
    public static final String FILE = "file";
    public static final int SUCCESSFUL = 4096;
    public static final String TAG = "tag";
    public static final String TITLE = "title";
    public static final int UPLOAD = 256;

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
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Read from the intent in init; it must be present, because initRvType dereferences its lists
     * directly. The same object is refilled and posted by submit and saveStoreAptitude.
     */
    private ReqBodyStoreAptitudetails reqBody;
    BaseAdapter mTypeAdapter;
    BaseAdapter mPicAdapter;

    List<AreaBean> areaList = new ArrayList<>();
    List<TypeInfo> typeList = new ArrayList<>();
    /**
     * A TreeSet keeps scope names sorted and unique. That order sets where per-scope slots sit in
     * picList and the order of businessScopes on submit.
     */
    Set<String> selectSet = new TreeSet<>();

    /**
     * Set only by the area picker callback onSubmit(String, Integer, Integer, Integer).
     */
    Integer provinceId, cityId, countyId;
    Handler mHandler;

    /**
     * Backing list of mPicAdapter, always rebuilt in place in the order base, per-scope, saved
     * other pictures, add slot; photoType indexes into it.
     */
    List<PicUpTypeBean> picList = new ArrayList<>();
    List<PicUpTypeBean> picBaseList = new ArrayList<>();
    List<PicUpTypeBean> picOtherList = new ArrayList<>();
    /**
     * Holds the single trailing optional "其他图片" slot, whose itemId is -1.
     */
    List<PicUpTypeBean> picAddList = new ArrayList<>();
    /**
     * Maps a scope name to its certificate slots, filled from the server response; "药品" never gets
     * an entry.
     */
    Map<String, List<PicUpTypeBean>> picMap = new HashMap<>();

    /**
     * Server scopes, used at submit to turn selected names into scope ids.
     */
    List<BusinessScopeResultBean.ListBean> mBusinessScopeList = new ArrayList<>();

    @Override
    protected int getView() {
        return R.layout.activity_medstore_qualifi_auth;
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t).statusBarDarkFont(true)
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

    @Override
    protected void init() {
        mTvTitle.setText("我的资质");
        TextView tvTitleLeft = findViewById(R.id.tv_title_left);
        tvTitleLeft.setText("联系客服");
        tvTitleLeft.setTextColor(APPUtil.getColor(mContext, R.color.white));
        tvTitleLeft.setOnClickListener(view -> {
            ServicePhonePopup servicePhonePopup = new ServicePhonePopup(mContext);
            servicePhonePopup.showPopupWindow();
        });
        // Used by resetPicList to delay the picture grid refresh.
        mHandler = new Handler();
        mToolBar.setBackgroundResource(R.color.green_bg_t);

        reqBody = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        // Auth state 2 turns the submit button into a grey label. The same value is checked again
        // on scope taps and on submit to refuse changes.
        if (UserDataUtils.getInstance().getMedStoreAuth() == 2) {
            tv_submit.setText("认证中");
            tv_submit.setBackgroundResource(R.color.gray_white);
        }

        // Order matters: the two grid setups create selectSet, picBaseList and both adapters, and
        // initData starts the request whose callback uses all of them.
        initRvType();
        initRvPic();
        initData();
    }

    /**
     * 初始化资质类型
     */
    private void initRvType() {
        // With no saved scopes, "药品" starts selected; otherwise the selection is restored from the
        // saved scope names, e.g. saved [A, B] gives selectSet {A, B}.
        if (reqBody.businessScopes.isEmpty()) {
            selectSet.add("药品");
        } else {
            selectSet.clear();
            for (ReqBodyStoreAptitudetails.BusinessScopesBean item : reqBody.businessScopes) {
                selectSet.add(item.getBusinessScopeName());
            }
        }

        // typeList is empty until getBusinessScope fills it; a cell is highlighted when its name
        // is in selectSet.
        mTypeAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_business_scope, typeList) {
            @Override
            protected void convert(BaseViewHolder helper, TypeInfo item) {
                TextView tvNum = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);

                tvNum.setText(item.getOptionName());

                if (selectSet.contains(item.getOptionName())) {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.green_bg_t));
                    tvNum.setBackgroundResource(R.drawable.base_bg_shape_green_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeated tap within 500 ms, as judged by APPUtil.isDoubleClick, is dropped.
                if (APPUtil.isDoubleClick(500)) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.ll_item_root) {
                    if (UserDataUtils.getInstance().getMedStoreAuth() == 2) {
                        ToastUtils.showLong(mContext, "认证中,无法修改");
                        return;
                    }
                    String optionName = typeList.get(position).getOptionName();
                    // Tapping "药品" does nothing, so its state stays as initRvType set it.
                    if ("药品".equals(optionName)) {
                        return;
                    }

                    if (selectSet.contains(optionName)) {
                        selectSet.remove(optionName);
                    } else {
                        selectSet.add(optionName);
                    }
                    // A toggle changes which certificate slots apply. For example, selecting scope
                    // X inserts picMap.get(X) between the base slots and the other pictures.
                    mTypeAdapter.notifyDataSetChanged();
                    resetPicList();
                }
            }
        });
        // GridLayoutManager extends LinearLayoutManager, which is why this assignment compiles;
        // the grid has 3 columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_type.setLayoutManager(layoutManager);
        rv_type.setAdapter(mTypeAdapter);
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 根据已选资质重新合并图片列表
     */
    private void resetPicList() {
        // Cleared and refilled rather than replaced, because mPicAdapter holds this same list
        // object.
        picList.clear();
        picList.addAll(picBaseList);// 基础资质
        // Scopes with no picMap entry, such as "药品" or any scope before the server reply, add no
        // slots.
        for (String scope : selectSet) {
            List<PicUpTypeBean> picTypeBeans = picMap.get(scope);
            if (picTypeBeans != null) {
                picList.addAll(picTypeBeans);
            }
        }
        picList.addAll(picOtherList);// 其他图片
        picList.addAll(picAddList);// 添加其他图片
        // picList is already changed, but the grid is told so only 300 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPicAdapter.notifyDataSetChanged();
            }
        }, 300);
    }


    private void initRvPic() {
        // aptitudeType 2 gets five mandatory base certificates; any other value gets three.
        if (2 == reqBody.aptitudeType) {
            picBaseList.add(new PicUpTypeBean("营业执照", 1));
            picBaseList.add(new PicUpTypeBean("药品经营许可证", 1));
            picBaseList.add(new PicUpTypeBean("GSP证书", 1));
            picBaseList.add(new PicUpTypeBean("采购委托书", 1));
            picBaseList.add(new PicUpTypeBean("委托人身份证正反面", 1));
        } else {
            picBaseList.add(new PicUpTypeBean("医疗机构执业许可证", 1));
            picBaseList.add(new PicUpTypeBean("采购委托书", 1));
            picBaseList.add(new PicUpTypeBean("委托人身份证正反面", 1));
        }
        // Copies saved id, expiry, image URL and itemId onto base slots whose names match saved
        // items.
        setPicListID(picBaseList);

        // Each saved "其他图片" item becomes its own optional slot that keeps its stored values.
        for (ReqBodyStoreAptitudetails.ItemListBean itemListBean : reqBody.itemList) {
            if ("其他图片".equals(itemListBean.getItemName())) {
                PicUpTypeBean picUpBean = new PicUpTypeBean();
                picUpBean.setMustFill(0);
                picUpBean.setId(itemListBean.getId());
                picUpBean.setItemValue(itemListBean.getItemValue());
                picUpBean.setItemName(itemListBean.getItemName());
                picUpBean.setItemImg1(itemListBean.getItemImg1());
                picUpBean.setItemId(itemListBean.getItemId());
                picOtherList.add(picUpBean);
            }
        }
        // Empty slot for adding one more optional picture; saveStoreAptitude drops it if no image
        // was chosen.
        PicUpTypeBean picUpOtherBean = new PicUpTypeBean("其他图片", 0);
        picUpOtherBean.setItemId(-1);
        picAddList.add(picUpOtherBean);

        // Per-scope slots are not here yet; they appear when getBusinessScope calls resetPicList.
        picList.addAll(picBaseList);
        picList.addAll(picOtherList);
        picList.addAll(picAddList);

        mPicAdapter = new BaseAdapter<PicUpTypeBean, BaseViewHolder>(R.layout.item_business_scope_pic_up, picList) {
            @Override
            protected void convert(BaseViewHolder helper, PicUpTypeBean item) {
                if (item.getMustFill() == 1) {
                    helper.setVisible(R.id.tv_must_fill, true);
                } else {
                    helper.setVisible(R.id.tv_must_fill, false);
                }
                helper.setText(R.id.tv_cert_name, item.getItemName());
                ImageView imageView = helper.getView(R.id.iv_photo);

                // The placeholder is reset first because rows are recycled. A local path wins over
                // the saved URL, so a newly picked image shows before it is uploaded.
                imageView.setImageResource(R.drawable.ic_up_holder);
                if (!TextUtils.isEmpty(item.getPath())) {
                    APPUtil.onLoadFileImage(mContext, imageView, item.getPath());
                } else if (!TextUtils.isEmpty(item.getItemImg1())) {
                    APPUtil.onLoadUrlImage(mContext, imageView, item.getItemImg1());
                }

                if (TextUtils.isEmpty(item.getItemValue())) {
                    helper.setText(R.id.tv_end_date, "");
                } else {
                    helper.setText(R.id.tv_end_date, "到期时间: " + item.getItemValue());
                }

                helper.addOnClickListener(R.id.iv_photo);
                helper.addOnClickListener(R.id.tv_end_date);
            }
        };
        mPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is kept so the later image result or date pick writes to
                // picList.get(photoType); it must still point at the same slot when that happens.
                photoType = position;
                int id = view.getId();
                if (id == R.id.iv_photo) {
                    showDialog();
                } else if (id == R.id.tv_end_date) {
                    showBottomDialog();
                }
            }
        });

        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_pic.setLayoutManager(layoutManager);
        rv_pic.setAdapter(mPicAdapter);
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field picList. Every slot whose name equals a saved item's name
     * takes that item's values; if several saved items share a name, the last one wins, and
     * unmatched slots keep their defaults.
     */
    private void setPicListID(List<PicUpTypeBean> picList) {
        for (ReqBodyStoreAptitudetails.ItemListBean item : reqBody.itemList) {
            for (PicUpTypeBean picUpTypeBean : picList) {
                if (picUpTypeBean.getItemName().equals(item.getItemName())) {
                    picUpTypeBean.setId(item.getId());
                    picUpTypeBean.setItemValue(item.getItemValue());
                    picUpTypeBean.setItemImg1(item.getItemImg1());
                    picUpTypeBean.setItemId(item.getItemId());
                }
            }
        }
    }

    private void initData() {
        et_name.setText(reqBody.enterpriseName);
        // The area parts are joined with no separator.
        tv_area.setText(reqBody.provinceName + reqBody.cityName + reqBody.countyName + reqBody.address);

        // The server scopes drive both grids, so nothing scope-specific is shown until this
        // request succeeds.
        getBusinessScope();
    }


    /**
     * Replaces typeList with the options for code "mc_store_show_type" only when the reply is
     * non-empty, then refreshes the scope grid.
     */
    private void getTypeCodeDictOption() {
        HttpUtils.getInstance().getTypeCode("mc_store_show_type", new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> typeInfos) {
                if (typeInfos != null && !typeInfos.isEmpty()) {
                    typeList.clear();
                    typeList.addAll(typeInfos);
                }
                mTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getBusinessScope() {
        HttpUtils.getInstance().getBusinessScope(reqBody.aptitudeType, new BaseObserver<List<BusinessScopeResultBean.ListBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<BusinessScopeResultBean.ListBean> businessScopeResultBeans) {
                // A null or empty reply leaves typeList and picMap unchanged, but both grids are
                // still refreshed below.
                if (businessScopeResultBeans != null && !businessScopeResultBeans.isEmpty()) {
                    picMap.clear();
                    typeList.clear();
                    mBusinessScopeList.addAll(businessScopeResultBeans);
                    for (BusinessScopeResultBean.ListBean bean : businessScopeResultBeans) {
                        String name = bean.getName();
                        typeList.add(new TypeInfo(name));
                        // "药品" adds no slots of its own; its scope id is instead written as itemId
                        // on every base slot.
                        if ("药品".equals(name)) {
                            for (PicUpTypeBean picUpTypeBean : picBaseList) {
                                picUpTypeBean.setItemId(bean.getId());
                            }
                            continue;
                        }
                        String[] split;
                        // The certificate field lists certificate names. If a full-width comma is
                        // present, only that is used as separator; otherwise ASCII commas are
                        // used. For example, "A，B" gives two mandatory slots, A and B, each tagged
                        // with this scope's id.
                        if (bean.getCertificate().contains("，")) {
                            split = bean.getCertificate().split("，");
                        } else {
                            split = bean.getCertificate().split(",");
                        }
                        for (String s : split) {
                            List<PicUpTypeBean> picUpTypeBeans = picMap.get(name);
                            if (picUpTypeBeans == null) {
                                picUpTypeBeans = new ArrayList<>();
                                picMap.put(name, picUpTypeBeans);
                            }
                            PicUpTypeBean picUpTypeBean = new PicUpTypeBean(s, 1);
                            picUpTypeBean.setItemId(bean.getId());
                            picUpTypeBeans.add(picUpTypeBean);
                        }
                    }
                    // Saved values, itemId included, are copied onto the new per-scope slots by
                    // name, so an existing record shows its images and dates.
                    Collection<List<PicUpTypeBean>> lists = picMap.values();
                    for (List<PicUpTypeBean> list : lists) {
                        setPicListID(list);
                    }
                }
                mTypeAdapter.notifyDataSetChanged();
                resetPicList();
            }
        });
    }

    private void submit() {
        // Checks slots in picList order and stops at the first problem. A mandatory slot needs an
        // image, local or already uploaded, plus an expiry date. A "其他图片" slot with a new local
        // image needs an expiry date.
        for (PicUpTypeBean item : picList) {
            if (item.getMustFill() == 1) {
                if (TextUtils.isEmpty(item.getPath()) && TextUtils.isEmpty(item.getItemImg1())) {
                    ToastUtils.showShort(mContext, "请上传" + item.getItemName());
                    return;
                }
                if (TextUtils.isEmpty(item.getItemValue())) {
                    ToastUtils.showShort(mContext, "请选择" + item.getItemName() + "到期时间");
                    return;
                }
            } else {
                if ("其他图片".equals(item.getItemName())) {
                    if (!TextUtils.isEmpty(item.getPath()) && TextUtils.isEmpty(item.getItemValue())) {
                        ToastUtils.showShort(mContext, "请选择" + item.getItemName() + "到期时间");
                        return;
                    }
                }
            }
        }

        // Rebuilt from selectSet, so scopes are sent in sorted order.
        reqBody.businessScopes.clear();
        for (String scope : selectSet) {
            reqBody.businessScopes.add(new ReqBodyStoreAptitudetails.BusinessScopesBean(scope));
        }

        // Matches by name; a selected name missing from the server list keeps no scope id.
        for (BusinessScopeResultBean.ListBean item : mBusinessScopeList) {
            for (ReqBodyStoreAptitudetails.BusinessScopesBean businessScopesBean : reqBody.businessScopes) {
                if (item.getName().equals(businessScopesBean.getBusinessScopeName())) {
                    businessScopesBean.setBusinessScopeId(item.getId());
                    break;
                }
            }
        }

        // The loading dialog stays until the save finishes or an upload fails.
        showLoadingDialog();
        imageIndex = 0;
        upLoadImage();
    }

    /**
     * Cursor over picList for the sequential upload; submit resets it to 0 before starting.
     */
    int imageIndex = 0;
    Handler mUiHandler = new Handler();
    /**
     * Each run handles one slot. When the index reaches the list size it saves; a slot with no
     * local path is skipped; otherwise the image is uploaded, and on success its URL goes into
     * itemImg1 before moving on. Every step is re-posted through upLoadImage, not called directly.
     */
    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            if (imageIndex == picList.size()) {
                saveStoreAptitude();
                return;
            }

            final String path = picList.get(imageIndex).getPath();
            if (TextUtils.isEmpty(path)) {
                imageIndex++;
                upLoadImage();
                return;
            }

            // The object key is a bucket prefix, the user id, "-drugstore-", the current time in
            // the upload config's date format, and ".jpg".
            final StringBuffer buffer = new StringBuffer();
            buffer.append("app-bucket");
            buffer.append("/");
            buffer.append(UserDataUtils.getInstance().getUserInfo().getId());
            buffer.append("-drugstore");
            buffer.append("-");
            buffer.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            buffer.append(".jpg");

            // The public URL of the uploaded object, built from the bucket, the OSS endpoint and
            // the key; it is stored as the slot's itemImg1 on success.
            final StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("app-bucket");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(buffer);
            APPUtil.i("oss", "url:" + url.toString());

            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(path, buffer.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileSuccess(String id) {
                    picList.get(imageIndex).setItemImg1(url.toString());
                    imageIndex++;
                    upLoadImage();
                }

                @Override
                public void onUploadFileFailed(String id) {
                    // On failure, the dialog is hidden and a toast is shown on the main thread.
                    // imageIndex stays at the failed slot, and the next submit restarts from 0.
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
    };

    private void upLoadImage() {
        // Removing before posting keeps at most one pending run queued.
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }

    private void saveStoreAptitude() {
        // itemList is rebuilt from picList. "其他图片" slots with no image, including an unused add
        // slot, are left out; every other slot is sent.
        reqBody.itemList.clear();
        for (PicUpTypeBean item : picList) {
            ReqBodyStoreAptitudetails.ItemListBean itemListBean = new ReqBodyStoreAptitudetails.ItemListBean();
            itemListBean.setId(item.getId());
            itemListBean.setItemImg1(item.getItemImg1());
            itemListBean.setItemName(item.getItemName());
            itemListBean.setItemValue(item.getItemValue());
            itemListBean.setItemId(item.getItemId());
            if ("其他图片".equals(item.getItemName())) {
                if (TextUtils.isEmpty(item.getPath()) && TextUtils.isEmpty(item.getItemImg1())) {
                    continue;
                }
            }
            reqBody.itemList.add(itemListBean);
        }

        HttpUtils.getInstance().saveStoreAptitudePic(reqBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String succ) {
                // Only the exact reply "true" posts the success event and closes the screen;
                // otherwise the screen stays open.
                if ("true".equals(succ)) {
                    ToastUtils.showShort(mContext, "提交成功！请等待审核");
                    APPUtil.post(new EventCenter(C.CODE.MEDSTORE_AUTH_SUCCESS));
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                // Closes the loading dialog opened in submit.
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Index into picList of the last tapped slot.
     */
    public int photoType = 0;

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            // State 2 refuses, state 1 first asks for confirmation because resubmitting triggers a
            // new review, and any other state submits at once.
            if (UserDataUtils.getInstance().getMedStoreAuth() == 2) {
                ToastUtils.showLong(mContext, "认证中,无法修改");
                return;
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
                return;
            }
            submit();
        }
    }

    /**
     * 时间选择器
     */
    private WheelPickerLayout mView;
    private BottomSheetDialog mSheetDialog;

    private void showBottomDialog() {
        // The sheet and picker are built once and reused; later shows call reCover instead. The
        // picker is set up with the current time and the fixed end value "2040-01-01 00:00".
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            //设置时间选择器
            mView = new WheelPickerLayout(mContext);
            String formatTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime(formatTime, "2040-01-01 00:00", formatTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle("请选择到期时间");
        // Each time it opens, the picker starts at the current time.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        mSheetDialog.show();
    }

    @Override
    public void onSubmit(Long time) {
        // The picked time is formatted and stored as the expiry of the slot at photoType.
        String s = APPUtil.formatLongStringTime(time + "");
        picList.get(photoType).setItemValue(s);
        mSheetDialog.dismiss();
        mPicAdapter.notifyDataSetChanged();
    }

    /*
     * 图片上传
     */
    private BottomSheetDialog mDlBottom;
    // 读存储卡
    public static final int READ_EXTERNAL_STORAGE = 0x1;
    /**
     * The request code tells onPermissionsGranted whether to open the camera or the gallery.
     */
    public static final int CAMERA = 0x10;
    public static final String[] CAMERA_PERMISSION = new String[]{android.Manifest.permission.CAMERA};

    //这里点击图片，弹出框：
    private void showDialog() {
        // The chooser sheet is built once and reused.
        if (null == mDlBottom) {
            //加载底部弹出view
            View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            //点击相册
            dialogView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(READ_EXTERNAL_STORAGE);
                }
            });
            //点击照相
            dialogView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(CAMERA);
                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(dialogView);
        }
        mDlBottom.show();
    }

    //检查权限申请
    private void onCheckPerms(int requestPhoneCode) {
        // The sheet closes before the permission check; any code other than CAMERA asks for
        // storage read access.
        mDlBottom.dismiss();
        //检查权限
        switch (requestPhoneCode) {
            case CAMERA:
                PermissionsHelper.checkPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
                break;
            default:
                PermissionsHelper.checkPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {//成功
        switch (requestCode) {
            case CAMERA:
                // Both paths select a single image, and the result returns to onActivityResult
                // with PictureConfig.CHOOSE_REQUEST.
                commonAction(PictureMimeType.ofImage(), true);
                break;
            case READ_EXTERNAL_STORAGE:
                commonAction(PictureMimeType.ofImage(), false);
                break;
        }
    }

    /**
     * 打开相机或者打开相册
     *
     * @param type
     * @param isCamera
     */
    private void commonAction(int type, boolean isCamera) {
        SelectImageUtils.selectSinagleImage(this, type, isCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used.
                    if (selectList.size() > 0) {
                        for (LocalMedia localMedia : selectList) {
                            Log.i("图片-----》", localMedia.getPath());
                        }
                        LocalMedia localMedia = selectList.get(0);
                        String path;
                        // A cropped, uncompressed image uses the crop path and any compressed one
                        // uses the compress path. Otherwise the original is used, and a path that
                        // starts with neither "http" nor "file" is resolved from its URI to a real
                        // file path.
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            path = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            path = localMedia.getCompressPath();
                        } else {
                            path = localMedia.getPath();
                            if (!path.startsWith("http") && !path.startsWith("file")) {
                                path = APPUtil.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
                            }
                        }

                        // Only the local path is stored here; the upload happens at submit.
                        picList.get(photoType).setPath(path);
                        mPicAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 996:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancelling a picker closes the expiry date sheet.
        dismissDialog();
    }

    public void dismissDialog() {
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    @Override
    public void onSubmit(String strResult, Integer mProvinceId, Integer mCityId, Integer mCountyId) {
        // Stores the chosen area ids and shows the joined area text.
        provinceId = mProvinceId;
        cityId = mCityId;
        countyId = mCountyId;
        tv_area.setText(strResult);
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page timing, which onPause ends.
        UMengUtil.onPageStart(mContext, "MedStoreMyQualifiAuthActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreMyQualifiAuthActivity");
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }
}

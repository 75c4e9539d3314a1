/*
 * Collects clinic certification data and sends it to the server through perfectClinicInfo. The
 * data is the name, region, address, organization type, treatment subject and four photos. init
 * reads intent extras and fills the shared autUserInfo from the disk cache or the intent, then
 * prefills fields from an OrgResultBean extra. It also starts three async loads: the area tree and
 * two type lists, which the region picker and the type popup read later. Tapping a photo slot
 * records photoType and leads through a chooser sheet, a permission check and the picture selector
 * to onActivityResult. There the image is uploaded and its URL goes into the autUserInfo slot that
 * photoType chose. submit validates the fields in a fixed order and posts them.
 */
package com.lanvilix.veldara.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.widget.SelectTypeLocatedPopup;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.user.setting.bean.OrgAuthBean;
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
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;
import com.lanvilix.veldara.utils.view.WheelPickerDepartLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the callback target for three things: permission results, the wheel area picker's submit
 * and cancel, and item picks from the shared type popup.
 */
public class BusinessPayAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WheelPickerAreaLayout.PickerClickListener, SelectTypeLocatedPopup.onItemClickListener {


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_address)
    EditText et_address;
    private Integer function;

    @Override
    protected void init() {
        mTvTitle.setText("机构认证");
        // Two placeholder entries let onActivityResult call set(0, ...) and set(1, ...) for the
        // license and held-license photos; on an empty list those calls would throw
        // IndexOutOfBoundsException.
        selectList.add(new LocalMedia());
        selectList.add(new LocalMedia());
        orgName = getIntent().getStringExtra("orgName");
        // A missing orgId extra yields 0, and that value is sent as the record id in submit;
        // function likewise defaults to 0.
        orgId = getIntent().getLongExtra("orgId", 0);
        phone = getIntent().getStringExtra("phone");
        function = getIntent().getIntExtra("function", 0);
        et_name.setText(orgName);

        // initAuthInfo must run before initData. initAuthInfo may replace autUserInfo with the
        // cached object, and initData falls back to autUserInfo's photo paths when the
        // OrgResultBean lacks them. The region ids from initData are later turned into text by
        // setArea inside the getArea callback.
        initAuthInfo();
        initData();
        getArea();
        getRateList("clinic_type");
        getZlList("zltype");
        // The popup is created once and serves both type fields; orgTyteBool decides which field a
        // pick fills.
        if (null == selectTypeLocatedPopup) {
            selectTypeLocatedPopup = new SelectTypeLocatedPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
    }

    /**
     * Without an OrgResultBean extra nothing changes here. For each of the four photos, a
     * non-empty path from the result is shown and copied into autUserInfo so that submit's checks
     * pass. Otherwise a path already held in autUserInfo, for example from the cache, is only
     * shown.
     */
    private void initData() {
        OrgResultBean result = getIntent().getParcelableExtra("OrgResultBean");
        if (result != null) {
            provinceId = result.getProvinceId();
            countyId = result.getCountyId();
            cityId = result.getCityId();
            clinicOrgTypeName = result.getClinicOrgTypeName();
            tv_jigouleibie.setText(clinicOrgTypeName);
            zlTypeName = result.getSubject();
            tv_zhenliaokemu.setText(zlTypeName);
            et_address.setText(result.getOrgAddress());
            if (!TextUtils.isEmpty(result.getFacadePath())) {
                APPUtil.onLoadUrlImage(mContext, iv_idcard_front, result.getFacadePath());
                autUserInfo.setFacadePath(result.getFacadePath());
            } else if (!TextUtils.isEmpty(autUserInfo.getFacadePath())) {
                APPUtil.onLoadUrlImage(mContext, iv_idcard_front, autUserInfo.getFacadePath());
            }
            if (!TextUtils.isEmpty(result.getWaitingAreaPath())) {
                APPUtil.onLoadUrlImage(mContext, iv_idcard_back, result.getWaitingAreaPath());
                autUserInfo.setWaitingAreaPath(result.getWaitingAreaPath());
            } else if (!TextUtils.isEmpty(autUserInfo.getWaitingAreaPath())) {
                APPUtil.onLoadUrlImage(mContext, iv_idcard_back, autUserInfo.getWaitingAreaPath());
            }
            if (!TextUtils.isEmpty(result.getBusinessPath())) {
                APPUtil.onLoadUrlImage(mContext, ivFront, result.getBusinessPath());
                autUserInfo.setBusinessPath(result.getBusinessPath());
            } else if (!TextUtils.isEmpty(autUserInfo.getBusinessPath())) {
                APPUtil.onLoadUrlImage(mContext, ivFront, autUserInfo.getBusinessPath());
            }
            if (!TextUtils.isEmpty(result.getHoldBusinessPath())) {
                APPUtil.onLoadUrlImage(mContext, ivOpposite, result.getHoldBusinessPath());
                autUserInfo.setHoldBusinessPath(result.getHoldBusinessPath());
            } else if (!TextUtils.isEmpty(autUserInfo.getHoldBusinessPath())) {
                APPUtil.onLoadUrlImage(mContext, ivOpposite, autUserInfo.getHoldBusinessPath());
            }
        }
    }

    /**
     * The cache key is the current user id followed by "-AutUserInfo". Cached JSON takes priority,
     * and the OrgAuthBean extra is read only when the cache is empty. From that bean, only a
     * non-null payment account is copied, and the region name and address are set only in that
     * case.
     */
    private void initAuthInfo() {
        String cacheUserInfo = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "-AutUserInfo");
        if (!TextUtils.isEmpty(cacheUserInfo)) {
            autUserInfo = JSON.parseObject(cacheUserInfo, AutUserInfo.class);
        } else {
            OrgAuthBean orgAuthBean = getIntent().getParcelableExtra("OrgAuthBean");

            if (orgAuthBean != null) {
                if (orgAuthBean.getTpaymentAccount() != null) {
                    autUserInfo.setDepositBank(orgAuthBean.getTpaymentAccount().getAccountBank());
                    autUserInfo.setBankAccountNo(orgAuthBean.getTpaymentAccount().getBankAccountNo());
                    autUserInfo.setBankName(orgAuthBean.getTpaymentAccount().getBankName());
                    autUserInfo.setPhone(orgAuthBean.getTpaymentAccount().getPhone());
                    if (!TextUtils.isEmpty(orgAuthBean.getTpaymentAccount().getBankAddressCode()))
                        autUserInfo.setBankCountyId(Integer.parseInt(orgAuthBean.getTpaymentAccount().getBankAddressCode()));
                    autUserInfo.setBankAccountName(orgAuthBean.getTpaymentAccount().getBankAccountName());
                    autUserInfo.setIdFrontUrl(orgAuthBean.getTpaymentAccount().getIdFrontUrl());
                    autUserInfo.setIdBackUrl(orgAuthBean.getTpaymentAccount().getIdBackUrl());
                    autUserInfo.setBankAccountNo(orgAuthBean.getTpaymentAccount().getBankAccountNo());
                    autUserInfo.setIdNo(orgAuthBean.getTpaymentAccount().getIdNo());
                    if (!TextUtils.isEmpty(orgAuthBean.getTpaymentAccount().getIdCardValidTime())) {
                        // The valid-time field is a JSON array, read as [signDate, expiryDate]. An
                        // empty array "[]" leaves both dates unset, and a single element leaves the
                        // expiry date unset.
                        List<String> strings = JSON.parseArray(orgAuthBean.getTpaymentAccount().getIdCardValidTime(), String.class);
                        if (strings.size() > 0)
                            autUserInfo.setIdSignDate(strings.get(0));
                        if (strings.size() > 1)
                            autUserInfo.setIdExpiryDate(strings.get(1));
                    }
                    tv_area.setText(orgAuthBean.getRegionName());
                    et_address.setText(orgAuthBean.getAddress());
                }


            }
        }
        // The intent's phone is used only when neither the cache nor the payment account supplied
        // one.
        if (TextUtils.isEmpty(autUserInfo.getPhone())) {
            autUserInfo.setPhone(phone);
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: name, region text,
     * address, license photo, held-license photo, storefront photo, then interior photo. The photo
     * checks read autUserInfo paths, which a failed upload sets back to null.
     */
    private void submit() {
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入您机构的名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tv_area.getText().toString())) {
            Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = et_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getBusinessPath())) {
            Toast.makeText(this, "请上传您的医疗机构执业许可证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getHoldBusinessPath())) {
            Toast.makeText(this, "请上传您的手持医疗机构执业许可证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getFacadePath())) {
            Toast.makeText(this, "请上传您的机构的门店门口照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getWaitingAreaPath())) {
            Toast.makeText(this, "请上传您的机构的店内环境照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown before the request and closed in onEndNetwork, so it is
        // dismissed whatever the outcome.
        MaterialDialog dialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        dialog.show();
        BodyParameterPrefectInfo bodyParameterPrefectInfo = new BodyParameterPrefectInfo();
        // orgType is always 1 from this screen. The phone sent is the intent's phone field, not
        // the one held in autUserInfo.
        bodyParameterPrefectInfo.orgType = 1;
        bodyParameterPrefectInfo.id = orgId;
        bodyParameterPrefectInfo.orgName = name;
        bodyParameterPrefectInfo.provinceId = provinceId;
        bodyParameterPrefectInfo.countyId = countyId;
        bodyParameterPrefectInfo.cityId = cityId;
        bodyParameterPrefectInfo.phone = phone;
        bodyParameterPrefectInfo.orgAddress = address;
        bodyParameterPrefectInfo.businessPath = autUserInfo.getBusinessPath();
        bodyParameterPrefectInfo.holdBusinessPath = autUserInfo.getHoldBusinessPath();
        bodyParameterPrefectInfo.facadePath = autUserInfo.getFacadePath();
        bodyParameterPrefectInfo.waitingAreaPath = autUserInfo.getWaitingAreaPath();
        bodyParameterPrefectInfo.clinicOrgTypeName = clinicOrgTypeName;
        bodyParameterPrefectInfo.subject = zlTypeName;

        HttpUtils.getInstance().perfectClinicInfo(bodyParameterPrefectInfo, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success and closes the screen; any other
                // result leaves the form open for another try.
                if ("true".equals(result)) {
                    ToastUtils.showLong(BusinessPayAuthActivity.this.mContext, "认证资料已提交，请等待审核结果！");
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the confirmation screen with request code 996. When that screen returns
     * RESULT_CANCELED, onActivityResult finishes this activity as well.
     */
    private void go2AuthenticationConfirmActivity() {
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", autUserInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        startActivityForResult(intent, 996);
    }

    /**
     * Builds the object key "zl-circle/<userId>-a-<formatted time>.jpg" (".mp4" when the mime type
     * is 2). It starts the upload and returns the public URL immediately, before the upload
     * finishes. A failed upload clears that URL from autUserInfo again, so submit() then finds the
     * photo missing. Two picks formatted to the same time produce the same key.
     */
    private String upLoadImage(LocalMedia media) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("zl-circle");
        buffer.append("/");
        buffer.append(UserDataUtils.getInstance().getUserInfo().getId());
        buffer.append("-a-");
        buffer.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
        // 2 为视频类型
        if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
            buffer.append(".mp4");
        } else {
            buffer.append(".jpg");
        }

        // The returned URL joins the http scheme, the bucket host and the same object key, so a
        // caller can store it before the upload completes.
        StringBuffer buffer1 = new StringBuffer();
        buffer1.append("http://");
        buffer1.append("zl-circle");
        buffer1.append(".");
        buffer1.append("oss-cn-beijing.aliyuncs.com");
        buffer1.append("/");
        buffer1.append(buffer);


        String url = null;

        // Chooses the local file to upload: the cut path if the image was only cut, the compressed
        // path if it was compressed, otherwise the original path. A path without an http or file
        // prefix is resolved from its URI to a real file path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            url = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            url = media.getCompressPath();
        } else {
            // 原图
            url = media.getPath();
            if (!url.startsWith("http") && !url.startsWith("file")) {
                url = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
            }
        }
        Log.e("oss", "url:" + buffer1.toString());
        final String uploaded = buffer1.toString();
        AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(url, buffer.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String path) {
            }

            @Override
            public void onUploadFileFailed(String path) {
                // The failure callback may arrive off the main thread, so the autUserInfo changes
                // and the toast are posted to the UI thread, where the rest of the activity reads
                // these fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each slot is compared with this upload's URL, so only a slot still
                        // holding it is cleared. If the user has since picked a newer photo with a
                        // different key for that slot, the newer URL is kept.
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
                        Toast.makeText(mContext, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return buffer1.toString();
    }

    /**
     * Stays null until the clinic_type list arrives; a tap on the organization type before then
     * passes null to the popup.
     */
    List<TypeInfo> orgTypeList;

    private void getRateList(String clinicType) {
        NetDataManager.loadTypeInfo(clinicType, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String info) {
                // Each callback replaces the whole list with the parsed result, not appending to
                // it.
                List<TypeInfo> list = JSON.parseArray(info, TypeInfo.class);
                orgTypeList = list;
            }
        });
    }

    /**
     * Filled by the zltype load and shown when the treatment subject field is tapped.
     */
    List<TypeInfo> zlTypeList;

    private void getZlList(String category) {
        NetDataManager.loadTypeInfo(category, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String info) {
                List<TypeInfo> list = JSON.parseArray(info, TypeInfo.class);
                zlTypeList = list;
            }
        });
    }

    /**
     * Builds the region label by walking province, then city, then county, and taking the first
     * match at each level. For example, with ids 1, 2 and 3 that all match, the text becomes
     * "province city county". If the city is not found, the text is the province label followed by
     * a space.
     */
    private void setArea() {
        if (provinceId != null && areaList != null && areaList.size() > 0) {
            int length = areaList.size();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < length; i++) {
                AreaBean areaBean = areaList.get(i);
                // getValue() and the ids are Integers, so they are compared by value with equals.
                if (areaBean.getValue().equals(provinceId)) {
                    buffer.append(areaBean.getLabel());
                    buffer.append(" ");
                    List<AreaBean.ChildrenBeanX> childrenBeanList = areaBean.getChildren();
                    for (int j = 0; j < childrenBeanList.size(); j++) {
                        AreaBean.ChildrenBeanX cityBean = childrenBeanList.get(j);
                        if (cityBean.getValue().equals(cityId)) {
                            buffer.append(cityBean.getLabel());
                            buffer.append(" ");
                            List<AreaBean.ChildrenBeanX.ChildrenBean> addressBeanList = cityBean.getChildren();
                            for (int k = 0; k < addressBeanList.size(); k++) {
                                AreaBean.ChildrenBeanX.ChildrenBean childrenBean = addressBeanList.get(k);
                                if (childrenBean.getValue().equals(countyId)) {
                                    buffer.append(childrenBean.getLabel());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            // tv_area is only overwritten when provinceId is set and the area list is non-empty.
            // Otherwise any region name set in initAuthInfo stays.
            tv_area.setText(buffer);
        }
    }

    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String info) {
                // The list is cleared and refilled rather than replaced, so the areaList object
                // stays the same for the picker and for setArea.
                List<AreaBean> list = JSON.parseArray(info, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
                setArea();

                // A bank county id of 0 is treated as unset. The labeled break leaves all three
                // loops at the first county that matches. It fills the bank province id, the city
                // id and a space-separated "province city county" bank address.
                if (autUserInfo.getBankCountyId() != 0) {
                    A:
                    for (AreaBean areaBean : areaList) {
                        List<AreaBean.ChildrenBeanX> childrenBeanList = areaBean.getChildren();
                        for (AreaBean.ChildrenBeanX cityBean : childrenBeanList) {
                            List<AreaBean.ChildrenBeanX.ChildrenBean> addressBeanList = cityBean.getChildren();
                            for (AreaBean.ChildrenBeanX.ChildrenBean countyBean : addressBeanList) {
                                if (countyBean.getValue().equals(autUserInfo.getBankCountyId())) {
                                    autUserInfo.setBankProvinceId(areaBean.getValue());
                                    autUserInfo.setCityId(cityBean.getValue());
                                    autUserInfo.setBankAddress(areaBean.getLabel() + " "
                                            + cityBean.getLabel() + " " + countyBean.getLabel());
                                    break A;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @BindView(R.id.photo_front)
    ImageView ivFront;
    @BindView(R.id.photo_opposite)
    ImageView ivOpposite;
    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    @BindView(R.id.ll_jigouleibie)
    LinearLayout ll_jigouleibie;
    @BindView(R.id.tv_jigouleibie)
    TextView tv_jigouleibie;
    @BindView(R.id.ll_zhenliaokemu)
    LinearLayout ll_zhenliaokemu;
    @BindView(R.id.tv_zhenliaokemu)
    TextView tv_zhenliaokemu;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mDepartSheetDialog;
    private WheelPickerDepartLayout mDepartView;

    /**
     * photoType maps each photo to a slot: 0 is the practice license, 1 the held license, 2 the
     * storefront shown in iv_idcard_front, and 3 the interior shown in iv_idcard_back. Its value
     * only has to be set before the picker result arrives, so it does not matter whether it is set
     * before or after showDialog within a case.
     */
    @OnClick({R.id.iv_zhenliaokemu, R.id.tv_zhenliaokemu, R.id.iv_area, R.id.tv_area, R.id.photo_opposite, R.id.photo_front, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.iv_jigouleibie, R.id.tv_jigouleibie, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_front:
                showDialog();
                photoType = 0;
                break;
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie:
                // The flag is set before the popup opens so that onPopupItemClick sends the pick
                // to the organization type and not the treatment subject.
                orgTyteBool = true;
                selectTypeLocatedPopup.setDate(orgTypeList);
                selectTypeLocatedPopup.showPopupWindow(ll_jigouleibie);
                break;
            case R.id.iv_zhenliaokemu:
            case R.id.tv_zhenliaokemu:
                orgTyteBool = false;
                selectTypeLocatedPopup.setDate(zlTypeList);
                selectTypeLocatedPopup.showPopupWindow(ll_zhenliaokemu);
                break;

            case R.id.photo_opposite:
                showDialog();
                photoType = 1;
                break;
            case R.id.iv_idcard_front:
                photoType = 2;
                showDialog();
                break;
            case R.id.iv_idcard_back:
                photoType = 3;
                showDialog();
                break;
            case R.id.iv_area:
            case R.id.tv_area:
                // Taps on the region do nothing until getArea has filled the list, so the picker
                // never opens empty.
                if (areaList.size() > 0) {
                    depareBool = false;
                    showBottomDialog(areaList);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The picker view and its sheet are built on first use and reused. New data is pushed in on
     * every show, so a reloaded area list shows up the next time the sheet opens.
     */
    private void showBottomDialog(List<AreaBean> list) {
        //这里用了谷歌开源库中的 BottomSheetDialog
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(list);
        mSheetDialog.show(); //显示底部弹框

    }

    private BottomSheetDialog mDlBottom;
    /**
     * CAMERA and READ_EXTERNAL_STORAGE are request codes. They pass through PermissionsHelper and
     * come back in onPermissionsGranted to choose camera or gallery.
     */
    public static final int CAMERA = 0x0010;

    public static final String TAG = "tag";
    public static final int READ_EXTERNAL_STORAGE = 0x0001;
    public static final String TITLE = "title";
    public static final String FILE = "file";
    public static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
    public static final int UPLOAD = 0x0100;
    public static final int SUCCESSFUL = 0x1000;
    public static final int ERROR = 0x10000;
    private File mFile;
    private String mTag;
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Set by onViewClicked and read in onActivityResult to decide which image view and which
     * autUserInfo photo field receive the picked image.
     */
    public int photoType = 0;

    /**
     * The chooser sheet is inflated once. Its two options, gallery and camera, hand their request
     * code to onCheckPerms.
     */
    private void showDialog() {
        //这里用了谷歌开源库中的 BottomSheetDialog
        if (mDlBottom == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(READ_EXTERNAL_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(CAMERA);
                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(view);
        }
        mDlBottom.show(); //显示底部弹框
    }


    private void onCheckPerms(int requestCode) {
        // The sheet is dismissed before the permission request starts. mDlBottom is non-null here
        // because this method is only reached from that sheet's buttons.
        mDlBottom.dismiss();
        switch (requestCode) {
            case CAMERA: //照相权限
                PermissionsHelper.checkPermissions(this, requestCode, "请允许使用摄像头", this, CAMERA_PERMISSION);
                break;
            case READ_EXTERNAL_STORAGE: //读取本地图片权限
                PermissionsHelper.checkPermissions(this, requestCode, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both branches pick images only. The camera grant opens capture, and the storage grant
        // opens the gallery.
        switch (requestCode) {
            case CAMERA: //拍照
                commonAction(PictureMimeType.ofImage(), true);
                break;
            case READ_EXTERNAL_STORAGE: //读取本地图片
                commonAction(PictureMimeType.ofImage(), false);
                break;
            default:
                break;
        }
    }

    private List<LocalMedia> selectList = new ArrayList<>();

    private void commonAction(int chooseMode, boolean isCamera) {
        // Requests a single image, and the result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        SelectImageUtils.selectSinagleImage(this, chooseMode, isCamera, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {  // 如果返回值是RESULT_OK，则正常执行
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片选择
                    List<LocalMedia> paramList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used; any other items are only logged.
                    if (paramList.size() > 0) {
                        for (LocalMedia m : paramList) {
                            Log.i("图片-----》", m.getPath());
                        }
                        LocalMedia localMedia = paramList.get(0);
                        // The local path chosen here is used only for the on-screen preview. The
                        // value stored in autUserInfo is the remote URL returned by upLoadImage.
                        String url = null;
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            url = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            url = localMedia.getCompressPath();
                        } else {
                            // 原图
                            url = localMedia.getPath();
                            if (!url.startsWith("http") && !url.startsWith("file")) {
                                url = APPUtil.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
                            }
                        }
                        // ivFront is the default, so a photoType outside 0 to 3 previews into the
                        // license view without changing any stored path.
                        ImageView iv = ivFront;
                        if (photoType == 0) {
                            iv = ivFront;
                            selectList.set(0, localMedia);
                            autUserInfo.setBusinessPath(upLoadImage(localMedia));
                        } else if (photoType == 1) {
                            iv = ivOpposite;
                            selectList.set(1, localMedia);
                            autUserInfo.setHoldBusinessPath(upLoadImage(localMedia));
                        } else if (photoType == 2) {
                            iv = iv_idcard_front;
                            autUserInfo.setFacadePath(upLoadImage(localMedia));
                        } else if (photoType == 3) {
                            iv = iv_idcard_back;
                            autUserInfo.setWaitingAreaPath(upLoadImage(localMedia));
                        }

                        APPUtil.onLoadFileImage(mContext, iv, url);

                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) { //0
            // Only a cancel from the confirmation screen (request code 996) closes this activity;
            // a cancelled picker leaves it open.
            if (requestCode == 996) {
                finish();
            }
        }

    }


    @Override
    public void onCancel() {
        dismissDialog();
    }

    /**
     * Dismisses whichever picker sheets have been created; sheets that were never built are null
     * and are skipped.
     */
    public void dismissDialog() {
        if (mSheetDialog != null) {
            mSheetDialog.dismiss(); //弹框消失
        }
        if (mDepartSheetDialog != null) {
            mDepartSheetDialog.dismiss(); //弹框消失
        }
    }

    /**
     * The picker supplies the display text and the three ids. submit sends these ids, and it
     * checks tv_area's text to decide whether a region was chosen.
     */
    @Override
    public void onSubmit(String content, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_area.setText(content);
        dismissDialog();
    }

    Integer provinceId;
    Integer cityId;
    Integer countyId;
    Integer departId;
    List<AreaBean> areaList = new ArrayList<>();
    private Long orgId;
    private String orgName;
    private String phone;
    boolean depareBool = false;

    SelectTypeLocatedPopup selectTypeLocatedPopup;
    private String clinicOrgTypeName;
    private String zlTypeName;
    private boolean orgTyteBool;

    /**
     * For the organization type, the option name is shown while the option code is stored and
     * later sent as clinicOrgTypeName. For the treatment subject, the option name is both shown
     * and sent as subject.
     */
    @Override
    public void onPopupItemClick(TypeInfo typeInfo) {
        if (orgTyteBool) {
            tv_jigouleibie.setText(typeInfo.getOptionName());
            clinicOrgTypeName = typeInfo.getOptionCode();
        } else {
            tv_zhenliaokemu.setText(typeInfo.getOptionName());
            zlTypeName = typeInfo.getOptionName();
        }

    }

    private String frontString;

    private String oppositeString;

    /**
     * Created non-null so that initAuthInfo and initData can call setters at once. It holds the
     * four photo URLs that submit reads, and initAuthInfo may replace it with the cached object.
     */
    AutUserInfo autUserInfo = new AutUserInfo();

    /**
     * 统计页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Opens an analytics page session under the activity's name; onPause closes it with the
        // same name so the calls stay paired.
        UMengUtil.onPageStart(mContext, "BusinessPayAuthActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "BusinessPayAuthActivity");
    }


    @Override
    protected int getView() {
        // Supplies the layout whose view ids the @BindView and @OnClick annotations refer to.
        return R.layout.activity_institutional_business_pay;
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }
}

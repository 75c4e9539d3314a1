/*
 * Collects and submits a clinic's certification details: its region, street address, organisation
 * category, treatment subject and four photos. When the screen opens, three lookup lists load in
 * the background, and the form is prefilled from either an OrgResultBean or a BaseReqBody intent
 * extra. Each picked photo goes through the permission check, the image picker and
 * onActivityResult, then to upLoadImage. Its predicted storage URL is written straight into
 * tOrgResultBean, which is the shared holder that submit() later validates and sends. The region
 * wheel and the category/subject popup call back into this activity, and it stores their choices
 * in fields that submit() reads.
 */
package com.lanvilix.veldara.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanvilix.veldara.module.my.widget.ToastUIDialog;
import com.lanvilix.veldara.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.widget.SelectTypeLocatedPopup;
import com.lanvilix.veldara.user.setting.bean.OrgResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;
import com.lanvilix.veldara.utils.view.WheelPickerDepartLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the listener for three things: permission results, the region wheel (onSubmit/onCancel)
 * and the shared type popup (onPopupItemClick).
 */
public class InstitutionalUpdataActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        WheelPickerAreaLayout.PickerClickListener, SelectTypeLocatedPopup.onItemClickListener {
    //调用外部存储权限
    public static final int READ_EXTERNAL_STORAGE = 1;
    /**
     * Serves as the camera route's permission request code; READ_EXTERNAL_STORAGE (1) is the
     * gallery route's code, and onPermissionsGranted tells the two apart by this value.
     */
    public static final int CAMERA = 16;
    /**
     * Passed as the permission list for the camera route in onCheckPerms.
     */
    public static final String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};

    public static final String TAG = "tag";
    public static final String FILE = "file";
    public static final String TITLE = "title";

    //加载标记
    public static final int SUCCESSFUL = 1024 << 2;
    /**
     * SUCCESSFUL is 1024 << 2 = 4096, so ERROR is 4096 << 4 = 65536.
     */
    public static final int ERROR = SUCCESSFUL << 4;
    /**
     * Evaluates to 65536 >> 8 = 256.
     */
    public static final int UPLOAD = ERROR >> 8;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_jigouleibie)
    TextView tv_jigouleibie;
    @BindView(R.id.photo_front)
    ImageView ivFront;
    @BindView(R.id.photo_opposite)
    ImageView ivOpposite;
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;//门店门口照片
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;//店内环境照片
    @BindView(R.id.tv_zhenliaokemu)
    TextView tv_zhenliaokemu;

    /**************模块数据*****************/
    private String mTag;
    /**
     * Read from the intent in init(). orgId falls back to 0L when the "orgId" extra is missing,
     * and all three are copied into the submit body as they are.
     */
    private String orgName;
    private Long orgId;
    private String phone;

    /**
     * Created lazily in showBottomDialog and reused on later opens; dismissDialog closes it when
     * the wheel reports a choice or a cancel.
     */
    private BottomSheetDialog mSheetDialog;//底部弹窗
    private BottomSheetDialog mDepartSheetDialog;
    /**
     * Holds the gallery/camera chooser and is built once in showDialog. onCheckPerms dismisses it
     * before it starts the permission check.
     */
    private BottomSheetDialog mDlBottom;//拍摄底部弹窗
    private WheelPickerAreaLayout mView;
    private WheelPickerDepartLayout mDepartView;

    private File mFile;
    private ArrayList<String> mList = new ArrayList<>();

    private String frontString;//正面
    private String oppositeString;//反面
    /**
     * Actually takes the values 0 to 3 in the code: 0 is the business photo, 1 the hand-held
     * business photo, 2 the facade photo and 3 the waiting-area photo. onViewClicked sets it;
     * onActivityResult reads it to pick the bean field, and upLoadImage reads it to decide which
     * field a failed upload clears.
     */
    public int photoType = 0;//图片选择类型，0正面，1反面
    /**
     * Region ids come from one of three places: the OrgResultBean, the BaseReqBody, or the wheel's
     * onSubmit. submit() sends them without any further check.
     */
    Integer provinceId;
    Integer countyId;
    Integer cityId;
    /**
     * 选择机构的
     */
    List<TypeInfo> orgTypeList;
    /**
     * 选择的 诊疗科目
     */
    List<TypeInfo> zlTypeList;


    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("诊所认证");
        // Starts the asynchronous area load right away, so that areaList is filled before the user
        // taps the region field or the delayed prefill in initData runs.
        getArea();

        // Two placeholder entries let onActivityResult call set(0, …) and set(1, …); calling set
        // on an empty ArrayList would throw IndexOutOfBoundsException.
        selectList.add(new LocalMedia());
        selectList.add(new LocalMedia());
        // Has to exist before initData(), because the edit branch there appends the two existing
        // photo paths to it.
        urlfilenames = new StringBuffer();


        orgName = getIntent().getStringExtra("orgName");
        orgId = getIntent().getLongExtra("orgId", 0L);
        phone = getIntent().getStringExtra("phone");
        et_name.setText(orgName);

        // Both lists load asynchronously. Until their callbacks run, orgTypeList and zlTypeList
        // stay null, and tapping a type field hands that null to the popup.
        getRateList("clinic_type");
        getZlList("zltype");
        // A single popup serves both the category field and the subject field. orgTyteBool, which
        // is set right before each show, decides which field the picked item fills.
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeLocatedPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }

        initData();

    }

    /**
     * Holds the four photo URLs that submit() validates and sends. It is never null after
     * initData(): it is either taken from the intent or newly created.
     */
    OrgResultBean tOrgResultBean;

    /**
     * Has two prefill modes. An OrgResultBean extra means existing data is being edited; otherwise
     * an empty bean is created, and a BaseReqBody extra may supply the region ids, the address and
     * the ready-made area text.
     */
    private void initData() {
        tOrgResultBean = getIntent().getParcelableExtra("OrgResultBean");
        if (tOrgResultBean != null) {
            provinceId = tOrgResultBean.getProvinceId();
            countyId = tOrgResultBean.getCountyId();
            cityId = tOrgResultBean.getCityId();
            clinicOrgTypeName = tOrgResultBean.getClinicOrgTypeName();
            // The popup path stores the option code in clinicOrgTypeName but shows the option
            // name. This prefill shows whatever name the bean returns.
            tv_jigouleibie.setText(clinicOrgTypeName);
            et_address.setText(tOrgResultBean.getOrgAddress());

            urlfilenames.append(tOrgResultBean.getBusinessPath()).append(",").append(tOrgResultBean.getHoldBusinessPath());

            // Only the two business photos are shown. The facade and waiting-area paths stay in
            // the bean, so submit() still accepts them if the bean already had them.
            GlideUtils.onLoadImg(ivFront, tOrgResultBean.getBusinessPath());
            GlideUtils.onLoadImg(ivOpposite, tOrgResultBean.getHoldBusinessPath());

            /**
             * 初始化 area
             */
            new Handler().postDelayed(new Runnable() {
                // Runs 800 ms after initData so the asynchronous getArea load can fill areaList.
                // If the load has not finished, the list is still empty, nothing is appended, and
                // the area text is set to an empty string.
                public void run() {
                    if (areaList != null) {
                        StringBuffer address = new StringBuffer();
                        for (int i = 0; i < areaList.size(); i++) {
                            AreaBean beanX = areaList.get(i);
                            // Walks province, then city, then county, and appends each matching
                            // label followed by a space. For example, matching all three ids gives
                            // "province city county"; if the city does not match, only "province "
                            // remains.
                            if (provinceId == beanX.getValue()) {
                                address.append(beanX.getLabel());
                                address.append(" ");
                                List<AreaBean.ChildrenBeanX> children = beanX.getChildren();

                                for (int j = 0; j < children.size(); j++) {
                                    AreaBean.ChildrenBeanX beanXX = children.get(j);
                                    if (cityId == beanXX.getValue()) {
                                        address.append(beanXX.getLabel());
                                        address.append(" ");
                                        List<AreaBean.ChildrenBeanX.ChildrenBean> children1 = beanXX.getChildren();
                                        for (int k = 0; k < children1.size(); k++) {
                                            AreaBean.ChildrenBeanX.ChildrenBean beanXXX = children1.get(k);
                                            if (countyId == beanXXX.getValue()) {
                                                address.append(beanXXX.getLabel());
                                                break;
                                            }
                                        }
                                        // Stops the city loop at the first match, whether or not a
                                        // county matched under it.
                                        break;
                                    }
                                }

                                break;
                            }
                        }
                        // submit() refuses the form when this text is empty, so a failed lookup
                        // makes the user pick the region again.
                        tv_area.setText(address);
                    }
                }
            }, 800L);


        } else {
            // A fresh bean gives the photo setters in onActivityResult a target. Its empty paths
            // make submit() ask for each photo until one is picked.
            tOrgResultBean = new OrgResultBean();

            BaseReqBody baseReqBody = getIntent().getParcelableExtra("BaseReqBody");
            if (baseReqBody != null) {
                provinceId = baseReqBody.provinceId;
                countyId = baseReqBody.countyId;
                cityId = baseReqBody.cityId;
                et_address.setText(baseReqBody.orgAddress);

                // The display text comes ready-made from the intent instead of being rebuilt from
                // areaList.
                String address = getIntent().getStringExtra("address");
                tv_area.setText(address);
            }
        }
    }

    /**
     * Checks fields in a fixed order: area, address, subject, category, then the four photo paths.
     * The first one that fails shows a toast and returns before any dialog or request. A photo
     * path that upLoadImage cleared after a failed upload fails its check here.
     */
    private void submit() {


        if (TextUtils.isEmpty(tv_area.getText().toString())) {
            Toast.makeText(this, "请选择您所在的区域", Toast.LENGTH_SHORT).show();
            return;
        }

        String temp = et_address.getText().toString();
        if (TextUtils.isEmpty(temp)) {
            Toast.makeText(this, "请输入医疗机构详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tv_zhenliaokemu.getText().toString())) {
            Toast.makeText(this, "请选择诊疗科目", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(tv_jigouleibie.getText().toString())) {
            Toast.makeText(this, "请选择机构类别", Toast.LENGTH_SHORT).show();
            return;
        }

        // These four checks read tOrgResultBean rather than the image views, so a preview that is
        // showing does not count if its upload failed and cleared the path.
        if (TextUtils.isEmpty(tOrgResultBean.getBusinessPath())) {
            Toast.makeText(this, "请上传医疗机构执业许可证", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tOrgResultBean.getHoldBusinessPath())) {
            Toast.makeText(this, "请上传手持医疗机构执业许可证！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tOrgResultBean.getFacadePath())) {
            Toast.makeText(this, "请上传您的机构的门店门口照片！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tOrgResultBean.getWaitingAreaPath())) {
            Toast.makeText(this, "请上传您的机构的店内环境照片！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after every check passes. onEndNetwork dismisses it.
        final MaterialDialog dialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        dialog.show();
        BodyParameterPrefectInfo bodyParameter = new BodyParameterPrefectInfo();

        // Fixed values sent with every submission from this screen.
        bodyParameter.orgType = 1;
        bodyParameter.approvalStatus = 0;
        // Name, id and phone are the intent values from init(); the displayed name field is not
        // read back.
        bodyParameter.id = orgId;
        bodyParameter.orgName = orgName;

        bodyParameter.phone = phone;
        bodyParameter.provinceId = provinceId;
        bodyParameter.countyId = countyId;
        bodyParameter.cityId = cityId;
        bodyParameter.orgAddress = temp;
        bodyParameter.businessPath = tOrgResultBean.getBusinessPath();
        bodyParameter.holdBusinessPath = tOrgResultBean.getHoldBusinessPath();
        bodyParameter.facadePath = tOrgResultBean.getFacadePath();
        bodyParameter.waitingAreaPath = tOrgResultBean.getWaitingAreaPath();
        // Holds the option code picked in the category popup, or the prefilled name from
        // OrgResultBean.
        bodyParameter.clinicOrgTypeName = clinicOrgTypeName;
        //zlTypeName
        bodyParameter.subject = zlTypeName;

        // BaseObserver receives the server reply as a String.
        HttpUtils.getInstance().perfectClinicInfo(bodyParameter, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success; any other result closes the
                // loading dialog and leaves the user on the form.
                if ("true".equals(result)){
                    ToastUIDialog toastUIDialog = new ToastUIDialog(mContext);
                    toastUIDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // RESULT_OK tells the caller the submission succeeded, and it is sent
                            // only once the success dialog has been dismissed.
                            setResult(Activity.RESULT_OK);
                            ((Activity) mContext).finish();
                        }
                    });
                    toastUIDialog.show();
                }
            }

            @Override
            protected void onEndNetwork() {
                // Runs when BaseObserver signals the end of the call, closing the loading dialog
                // started above.
                dialog.dismiss();
            }


        });


    }

    /**
     * Builds the object key, starts the background upload and returns the public URL at once. The
     * key is "zl-circle/phone-<push id>-a-<formatted date>" with ".mp4" when the mime group is 2
     * and ".jpg" otherwise. The URL is an http address made from the bucket name, the region host
     * and that key.
     */
    private String upLoadImage(LocalMedia media) {

        StringBuffer fileOSSPath = new StringBuffer();
        fileOSSPath.append("zl-circle");
        fileOSSPath.append("/");
        String thisPhone = "phone-" + APPUtil.getPushid(mContext);
        fileOSSPath.append(thisPhone);
        fileOSSPath.append("-a-");

        // The date format comes from the upload config, so the key's timestamp follows whatever
        // pattern it defines.
        SimpleDateFormat formatter = AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat();
        String date = formatter.format(new Date(System.currentTimeMillis()));
        fileOSSPath.append(date);

        if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
            fileOSSPath.append(".mp4");
        } else {
            fileOSSPath.append(".jpg");
        }

        StringBuffer ossUrl = new StringBuffer();
        ossUrl.append("http://");
        ossUrl.append("zl-circle");
        ossUrl.append(".");
        ossUrl.append("oss-cn-beijing.aliyuncs.com");
        ossUrl.append("/");
        ossUrl.append(fileOSSPath);

        String realPath;
        // Picks the file to upload the same way onActivityResult picks the preview file. If the
        // media was cut but not compressed, the cut path is used. If it was compressed, with or
        // without cutting, the compressed path is used. Otherwise the original path is used.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            realPath = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            //取压缩路径为准,因为是先裁剪后压缩的
            realPath = media.getCompressPath();
        } else {
            // 原图
            String path = media.getPath();
            // Paths beginning with "http" or "file" are used as they are. Any other path is parsed
            // as a Uri and resolved through APPUtil.getRealPathFromUri.
            boolean http = path.startsWith("http");
            boolean https = path.startsWith("file");
            if (!http && !https) {
                realPath = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));

            } else {
                realPath = path;
            }
        }
        Log.e("oss", "url:" + ossUrl.toString());
        final String url = ossUrl.toString();
        // Captured now because photoType can change before the upload fails, when the user taps
        // another photo slot.
        final int type = photoType;
        // The upload runs in the background. The method returns the predicted public URL at once;
        // if the upload later fails, that URL is cleared from the bean again on the main thread.
        AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(realPath, fileOSSPath.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String url) {

            }

            @Override
            public void onUploadFileFailed(String errMsg) {
                // The failure callback may arrive off the main thread. Posting to the main looper
                // keeps the bean change and the toast on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL check clears a field only if it still holds this upload's URL.
                        // For example, if slot 0 was picked again and has a newer URL, a late
                        // failure of the older upload leaves the newer path untouched.
                        if (type == 0 && url.equals(tOrgResultBean.getBusinessPath())) {
                            tOrgResultBean.setBusinessPath(null);
                        } else if (type == 1 && url.equals(tOrgResultBean.getHoldBusinessPath())) {
                            tOrgResultBean.setHoldBusinessPath(null);
                        } else if (type == 2 && url.equals(tOrgResultBean.getFacadePath())) {
                            tOrgResultBean.setFacadePath(null);
                        } else if (type == 3 && url.equals(tOrgResultBean.getWaitingAreaPath())) {
                            tOrgResultBean.setWaitingAreaPath(null);
                        }
                        // The toast appears on every failure, even when no field matched and
                        // nothing was cleared.
                        Toast.makeText(mContext, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Returned before the upload finishes. The caller stores it as the photo's path straight
        // away.
        return ossUrl.toString();

    }

    StringBuffer urlfilenames;

    /**
     * Loads the organisation category options for the category popup. The result replaces
     * orgTypeList whenever the callback runs.
     */
    private void getRateList(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> list = JSON.parseArray(json, TypeInfo.class);
                orgTypeList = list;
            }
        });
    }

    /**
     * Loads the treatment subject options that the subject popup shows.
     */
    private void getZlList(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> list = JSON.parseArray(json, TypeInfo.class);
                zlTypeList = list;
            }
        });
    }


    // 省
    List<AreaBean> areaList = new ArrayList<AreaBean>();

    /**
     * Replaces the contents of areaList instead of the reference, so the list object that the
     * delayed prefill in initData checks is the one that gets filled.
     */
    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<AreaBean> list = JSON.parseArray(json, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
            }
        });

    }

    boolean depareBool = false;

    @OnClick({R.id.iv_area, R.id.tv_area, R.id.iv_jigouleibie, R.id.tv_jigouleibie, R.id.tv_submit, R.id.photo_front, R.id.photo_opposite, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.iv_zhenliaokemu, R.id.tv_zhenliaokemu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交
                submit();
                break;
            case R.id.tv_area://区域选择
            case R.id.iv_area:
                // Until the asynchronous area load has delivered data, tapping the region field
                // does nothing.
                if (areaList.size() > 0) {
                    depareBool = false;
                    showBottomDialog(areaList);
                }
                break;
            // photoType is set after showDialog() here but before it for slots 2 and 3. Either
            // order works, because the dialog only shows, and the value is read later when the
            // picked image returns.
            case R.id.photo_front:
                showDialog();
                photoType = 0;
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
            case R.id.iv_jigouleibie:
            case R.id.tv_jigouleibie://机构类别

                // Must be set before the popup is shown, because onPopupItemClick reads it to
                // decide which field gets the item the user picks.
                orgTyteBool = true;
                selectTypeLocatedPopup.setDate(orgTypeList);
                selectTypeLocatedPopup.showPopupWindow(tv_jigouleibie);


                break;

            case R.id.iv_zhenliaokemu:
            case R.id.tv_zhenliaokemu://诊疗科目

                orgTyteBool = false;
                selectTypeLocatedPopup.setDate(zlTypeList);
                selectTypeLocatedPopup.showPopupWindow(tv_zhenliaokemu);

                break;

        }
    }

    private boolean orgTyteBool;//true  机构选择   false 科目选择

    SelectTypeLocatedPopup selectTypeLocatedPopup;

    /**
     * The wheel layout and its sheet are built once. setData runs on every open, so the wheel
     * always reflects the current areaList.
     */
    private void showBottomDialog(List areaList) {
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(areaList);

        mSheetDialog.show();

    }


    /**
     * The chooser view is inflated once. Its two entries both go through onCheckPerms, which
     * closes the sheet and requests the matching permission.
     */
    private void showDialog() {
        if (mDlBottom == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstitutionalUpdataActivity.this.onCheckPerms(InstitutionalUpdataActivity.READ_EXTERNAL_STORAGE);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstitutionalUpdataActivity.this.onCheckPerms(InstitutionalUpdataActivity.CAMERA);
                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(view);
        }

        mDlBottom.show();
    }

    /**
     * 判断是否有该权限
     * <p>
     * 此处权限与AndroidMainfest对应即可
     */
    private void onCheckPerms(int mode) {

        mDlBottom.dismiss();
        // Any mode other than CAMERA takes the gallery route and asks for external storage read
        // access.
        if (mode != CAMERA) { //调用相册权限
            PermissionsHelper.checkPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片",
                    this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionsHelper.checkPermissions(this, CAMERA, "请允许使用摄像头",
                    this, CAMERA_PERMISSION);
        }
    }

    /**
     * The request code sent in onCheckPerms picks the route. For CAMERA the flag passed to
     * commonAction is true; for READ_EXTERNAL_STORAGE it is false. Any other code does nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == CAMERA) {
            //权限请求成功
            commonAction(PictureMimeType.ofImage(), true);
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            //权限请求成功
            commonAction(PictureMimeType.ofImage(), false);
        }
    }

    /**
     * Opens single-image selection with PictureConfig.CHOOSE_REQUEST. onActivityResult matches on
     * that same code to handle the picked image.
     */
    private void commonAction(int mimeType, boolean b) {
        SelectImageUtils.selectSinagleImage(this, mimeType, b, null, PictureConfig.CHOOSE_REQUEST);

    }

    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and request codes other than CHOOSE_REQUEST are ignored, so photoType and
        // the bean stay as they were.
        if (resultCode == RESULT_OK) {
            data.getExtras();

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> tempList = PictureSelector.obtainMultipleResult(data);
                    if (tempList.size() > 0) {
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                        for (LocalMedia media : tempList) {
                            Log.i("图片-----》", media.getPath());
                        }

                        // Only the first selected item is used, even if the picker returned more.
                        LocalMedia media = tempList.get(0);

                        String picturePath = "";
                        if (photoType == 0){
                            selectList.set(0, media);
                        }else {
                            selectList.set(1, media);
                        }
                        // This path only drives the local preview; the upload works out its own
                        // file path in upLoadImage.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            picturePath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            //取压缩路径为准,因为是先裁剪后压缩的
                            picturePath = media.getCompressPath();
                        } else {
                            // 原图
                            String path = media.getPath();
                            boolean http = path.startsWith("http");
                            boolean https = path.startsWith("file");
                            if (!http && !https) {
                                picturePath = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));

                            } else {
                                picturePath = path;
                            }
                        }

                        // Maps the slot to a preview view and a bean field. For example, photoType
                        // 2 previews in iv_idcard_front and stores the returned URL as the facade
                        // path.
                        ImageView iv_photo = ivFront;
                        if (photoType == 0) {
                            selectList.set(0, media);
                            iv_photo = ivFront;
                            // The path is stored before the upload finishes: upLoadImage returns
                            // the URL built from the object key right away, and a failed upload
                            // clears it again, so submit() then finds the photo missing.
                            tOrgResultBean.setBusinessPath(upLoadImage(media));
                        } else if (photoType == 1) {
                            selectList.set(1, media);
                            iv_photo = ivOpposite;
                            tOrgResultBean.setHoldBusinessPath(upLoadImage(media));

                        } else if (photoType == 2) {
                            iv_photo = iv_idcard_front;
                            tOrgResultBean.setFacadePath(upLoadImage(media));

                        } else if (photoType == 3) {
                            iv_photo = iv_idcard_back;
                            tOrgResultBean.setWaitingAreaPath(upLoadImage(media));

                        }

                        // The preview is loaded from the local file, so it still shows even when
                        // the upload later fails.
                        APPUtil.onLoadFileImage(mContext,iv_photo,picturePath);

                    }
                    break;

            }
        }
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }


    /**
     * The null checks cover sheets that were never opened.
     */
    public void dismissDialog() {
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
        if (mDepartSheetDialog != null) {
            mDepartSheetDialog.dismiss();
        }
    }


    /**
     * Called by the area wheel with the combined label and the three ids. It overwrites the ids
     * that submit() sends, along with the displayed text.
     */
    @Override
    public void onSubmit(String text, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_area.setText(text);
        dismissDialog();
    }

    /**
     * 诊疗科目
     */
    private String zlTypeName = "";
    private String clinicOrgTypeName;//类型

    /**
     * For a category it keeps the option code for submission but displays the option name. For a
     * subject it stores and displays the option name.
     */
    @Override
    public void onPopupItemClick(TypeInfo typeName) {
        if (orgTyteBool) {
            tv_jigouleibie.setText(typeName.getOptionName());
            clinicOrgTypeName = typeName.getOptionCode();
        } else {
            tv_zhenliaokemu.setText(typeName.getOptionName());
            zlTypeName = typeName.getOptionName();
        }
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }

    @Override
    protected int getView() {
        return R.layout.activity_institutional_updata;
    }


    /**
     * Starts page tracking on resume and ends it on pause, under the page name
     * "RegisterInfoUpdata".
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "RegisterInfoUpdata");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "RegisterInfoUpdata");
    }


}

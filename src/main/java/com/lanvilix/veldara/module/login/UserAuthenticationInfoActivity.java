/*
 * Edits a doctor's certification form. It starts from an AutUserInfo taken from the launching
 * intent, and lets the user set ID type, department and job title from lists fetched at start-up
 * and a region from a wheel picker. Certificate photos come from the camera or the gallery. A
 * photo tap records a slot in seletPicIndex and shows a tips dialog, then a permission check, the
 * image picker, onActivityResult, upAvatarFile (which builds the storage key and public URL and
 * starts the upload) and initAvatar (which stores that URL in the slot). Back returns the edited
 * object as the result, tv_save caches it as JSON, and save validates it and posts it to the
 * server.
 */
package com.lanvilix.veldara.module.login;

import android.content.Intent;
import android.net.Uri;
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

import com.afollestad.materialdialogs.DialogAction;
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
import com.lanvilix.veldara.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.veldara.module.my.bean.BodyParameterAuthUser;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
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
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.listener.DialogListener;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the listener for both the type popup (onPopupItemClick) and the area wheel picker
 * (onCancel/onSubmit), so both popups report their choices back into this activity.
 */
public class UserAuthenticationInfoActivity extends BaseActivity implements SelectTypeBottomPopup.onItemClickListener, WheelPickerAreaLayout.PickerClickListener {
    /**
     * Working copy of the form. It is set in initView, replaced by a 996 result and changed by
     * onSubmit, saveInfo, addUser, initAvatar and failed uploads; those methods dereference it
     * without a null check, so initView must have filled it first.
     */
    AutUserInfo autUserInfo;
    @BindView(R.id.tv_id_type)
    TextView tv_id_type;
    @BindView(R.id.et_org_name)
    EditText et_org_name;
    @BindView(R.id.tv_address)
    TextView tv_address;


    @BindView(R.id.tv_keshi)
    TextView tv_keshi;
    @BindView(R.id.tv_job_title)
    TextView tv_job_title;
    @BindView(R.id.et_pre_introduction)
    EditText et_pre_introduction;
    @BindView(R.id.iv_id)
    ImageView iv_id;
    @BindView(R.id.iv_idcard)
    ImageView iv_idcard;
    @BindView(R.id.iv_idcard_more)
    ImageView iv_idcard_more;

    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Region ids last chosen in the wheel picker; onSubmit also copies them into autUserInfo,
     * which is where addUser reads them from.
     */
    Integer provinceId, cityId, countyId, departId;
    /**
     * Created once in showBottomDialog together with mSheetDialog and reused for every later
     * region pick.
     */
    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;
    /**
     * Built lazily by showDialog; onCheckPerms dismisses it whenever it exists before asking for a
     * permission.
     */
    private BottomSheetDialog mDlBottom;
    /**
     * Replaced by each picker result in onActivityResult; upAvatarFile walks this list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Created once with the argument 3 and reused for all three option lists; only its data, title
     * and selected item change between shows.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * Filled asynchronously by getArea; a tap on tv_address does nothing until the list is
     * non-empty.
     */
    List<AreaBean> areaList = new ArrayList<>();

    /**
     * Public URL of the latest upload; initAvatar writes it into the autUserInfo slot chosen by
     * seletPicIndex.
     */
    private String avatarUrl = "";
    /**
     * Photo slot for the next picked image: 0 iv_id/UrlIDType, 1 iv_idcard/UrlIDcard, 2
     * iv_idcard_more/UrlJobTitle, 3 iv_idcard_front/UrlIDcardFront, 4
     * iv_idcard_back/UrlIDcardBack. At -1 initAvatar only shows the image in iv_id and stores no
     * URL.
     */
    private int seletPicIndex = -1;
    /**
     * Must be set before the popup is shown, because onPopupItemClick reads it to pick the
     * TextView to fill; while it is -1 a click changes nothing.
     */
    private int seletTypeIndex = -1;//0科室，1职称，2证件类型

    @Override
    protected int getView() {
        return R.layout.activity_user_aut_info;
    }
    /**
     * The three option lists are filled by the loaders started in init; a tap before a response
     * arrives shows no popup, since showSelectTypeBottomPopup needs a non-empty list.
     */
    List<TypeInfo> keshiList = new ArrayList<>();
    List<TypeInfo> professionalTitlesList = new ArrayList<>();
    List<TypeInfo> documentTypeList = new ArrayList<>();

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        tv_agreement.setVisibility(View.INVISIBLE);
        // initView fills the fields first, so the getDocumentType callback can see an ID type that
        // was already saved and leave it alone.
        initView();
        // These four requests run asynchronously and may finish in any order; each one fills only
        // its own list.
        getDocumentType("document_type");
        getListKeshi("department");//科室
        getProfessional("professional_titles");//职称
        getArea();
    }

    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleMy");
    }

    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleMy");
    }


    /**
     * Copies the passed text values into the views. An image is loaded only when its URL is
     * non-empty, so blank slots keep the layout's placeholder. UrlJobTitle goes to iv_idcard_more,
     * the same pairing that slot 2 uses in initAvatar.
     */
    public void initView() {
        autUserInfo = getIntent().getParcelableExtra("AutUserInfo");
        tv_id_type.setText(autUserInfo.getIdtype());
        et_org_name.setText(autUserInfo.getOrgName());
        tv_address.setText(autUserInfo.getAddress());
        tv_keshi.setText(autUserInfo.getDepartments());
        tv_job_title.setText(autUserInfo.getJobTitle());
        et_pre_introduction.setText(autUserInfo.getDescs());
        if (!TextUtils.isEmpty(autUserInfo.getUrlIDType())) {
            GlideUtils.onLoadImg(iv_id, autUserInfo.getUrlIDType());
        }
        if (!TextUtils.isEmpty(autUserInfo.getUrlIDcard())) {
            GlideUtils.onLoadImg(iv_idcard, autUserInfo.getUrlIDcard());
        }
        if (!TextUtils.isEmpty(autUserInfo.getUrlIDcardFront())) {
            GlideUtils.onLoadImg(iv_idcard_front, autUserInfo.getUrlIDcardFront());
        }
        if (!TextUtils.isEmpty(autUserInfo.getUrlIDcardBack())) {
            GlideUtils.onLoadImg(iv_idcard_back, autUserInfo.getUrlIDcardBack());
        }
        if (!TextUtils.isEmpty(autUserInfo.getUrlJobTitle())) {
            GlideUtils.onLoadImg(iv_idcard_more, autUserInfo.getUrlJobTitle());
        }

    }

    /**
     * Clears the list before adding, so a repeated load replaces the regions and does not
     * duplicate them.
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

    /**
     * The picker and its sheet are built on the first call only; setData runs on every call, so
     * the picker always shows the list passed in.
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

    /**
     * Reached only from the picker, which exists only as the content of mSheetDialog, so the
     * dialog is already created here.
     */
    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String areaName, Integer provinceId1, Integer cityId1, Integer countyId1) {
        tv_address.setText(areaName);
        provinceId = provinceId1;
        cityId = cityId1;
        countyId = countyId1;
        autUserInfo.setProvinceId(provinceId);
        autUserInfo.setCityId(cityId);
        autUserInfo.setCountyId(countyId);
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }

    }

    /**
     * Uses the JSON-string callback and parses it itself, unlike the two loaders below, which
     * receive typed lists from HttpUtils.
     */
    private void getListKeshi(String code) {
        NetDataManager.loadTypeInfo(code, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> list = JSON.parseArray(json, TypeInfo.class);
                keshiList.clear();
                keshiList.addAll(list);
            }
        });
    }

    /**
     * Fills the ID-type options. When the server returns exactly one option and the field is still
     * blank, that option is filled in; for example, a list of one with an empty field shows that
     * option's name, while two options or a saved value leave the field unchanged.
     */
    private void getDocumentType(String code) {
        HttpUtils.getInstance().getTypeCode(code, new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> list) {
                if (list != null) {
                    documentTypeList.clear();
                    documentTypeList.addAll(list);
                    if (list.size() == 1&&tv_id_type.getText().toString().isEmpty()) {
                        tv_id_type.setText(list.get(0).getOptionName());
                    }
                }
            }
        });
    }

    private void getProfessional(String code) {
        HttpUtils.getInstance().getTypeCode(code, new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> list) {
                professionalTitlesList.clear();
                professionalTitlesList.addAll(list);
            }
        });
    }


    /**
     * Hides the keyboard first so it does not cover the popup. The field's current text is passed
     * to setSelectItem. With an empty or null list the popup is still created and the keyboard
     * hidden, but nothing is shown.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list, String edId) {
        APPUtil.hideSystemKeyBoard(mActivity);
        APPUtil.hideSoftInputFromWindow(mActivity);
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext, 3);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        if (list != null && list.size() > 0) {
            selectTypeLocatedPopup.setDate(list);
            selectTypeLocatedPopup.setTitle(title);
            selectTypeLocatedPopup.setSelectItem(edId);
            selectTypeLocatedPopup.showPopupWindow();
        }
    }

    @Override
    public void onPopupItemClick(int position, TypeInfo data) {
        if (seletTypeIndex == 0) {
            tv_keshi.setText(data.getOptionName());
        } else if (seletTypeIndex == 1) {
            tv_job_title.setText(data.getOptionName());
        } else if (seletTypeIndex == 2) {
            tv_id_type.setText(data.getOptionName());
        }

    }

    /**
     * Stores avatarUrl, not the url argument, into the slot picked by seletPicIndex, then loads
     * url into that slot's ImageView. upAvatarFile passes the local file path, so the preview
     * appears while the upload runs. For example, with index 3 the front ID URL is set and
     * iv_idcard_front shows the file.
     */
    private void initAvatar(String url) {
        ImageView imageView = iv_id;
        if (seletPicIndex == 0) {
            autUserInfo.setUrlIDType(avatarUrl);
            imageView = iv_id;
        } else if (seletPicIndex == 1) {
            autUserInfo.setUrlIDcard(avatarUrl);
            imageView = iv_idcard;

        } else if (seletPicIndex == 2) {
            autUserInfo.setUrlJobTitle(avatarUrl);
            imageView = iv_idcard_more;

        } else if (seletPicIndex == 3) {
            autUserInfo.setUrlIDcardFront(avatarUrl);
            imageView = iv_idcard_front;

        } else if (seletPicIndex == 4) {
            autUserInfo.setUrlIDcardBack(avatarUrl);
            imageView = iv_idcard_back;

        }
        GlideUtils.onLoadImg(imageView, url);
    }

    @OnClick({R.id.back, R.id.iv_id, R.id.iv_idcard, R.id.iv_idcard_back, R.id.iv_idcard_more, R.id.tv_address, R.id.tv_keshi,
            R.id.tv_save, R.id.save, R.id.tv_job_title, R.id.tv_agreement, R.id.tv_id_type, R.id.iv_idcard_front})
    public void onViewClick(View view) {
        // Each photo case sets seletPicIndex before the tips dialog, because the index is read
        // only later, after the dialog, permission and picker callbacks have run.
        switch (view.getId()) {
            case R.id.iv_id:
                //照片1
                seletPicIndex = 0;
                showDialogTips();
                break;
            case R.id.iv_idcard:
                //手持身份证
                seletPicIndex = 1;
                showDialogTips();
                break;
            // Slot 2 holds the job-title certificate photo; initAvatar stores it in UrlJobTitle.
            case R.id.iv_idcard_more:

                seletPicIndex = 2;
                showDialogTips();
                break;
            case R.id.iv_idcard_front:
                //身份证正面照
                seletPicIndex = 3;
                showDialogTips();
                break;
            case R.id.iv_idcard_back:
                //身份证反面照
                seletPicIndex = 4;
                showDialogTips();
                break;
            case R.id.tv_address://选择所在地区
                // Before getArea has returned, this tap does nothing.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.tv_keshi:
                seletTypeIndex = 0;
                // The Chinese strings are the popup headings for department, job title and ID
                // type.
                showSelectTypeBottomPopup("科室", keshiList, tv_keshi.getText().toString());
                break;
            case R.id.tv_job_title:
                seletTypeIndex = 1;
                showSelectTypeBottomPopup("职称", professionalTitlesList, tv_job_title.getText().toString());
                break;
            case R.id.tv_id_type:
                seletTypeIndex = 2;
                showSelectTypeBottomPopup("证件类型", documentTypeList, tv_id_type.getText().toString());
                break;
            case R.id.tv_agreement://查看协议
                go2UserAutAgreementAcitivity();
                break;
            // Back returns the edited form to the caller as RESULT_OK after copying the fields
            // into it.
            case R.id.back:
                go2AuthenticationActivity();
                break;
            case R.id.save://提交审核
                addUser();
                break;
            // saveInfo must come before the serialization so the cached JSON has the current text.
            // It is stored under the key userId plus "-AutUserInfo". finishAuth then closes with
            // RESULT_CANCELED, so the caller gets no data through the result.
            case R.id.tv_save://保存信息
                saveInfo();
                DiskCache.getInstance(mContext).
                        put(UserDataUtils.getInstance().getUserInfo().getId() + "-AutUserInfo", JSON.toJSONString(autUserInfo));
                finishAuth();
                break;

        }
    }

    /**
     * Chooses the tips layout for the current slot; any index outside 0 to 4 keeps the default,
     * which is the slot 0 layout. The positive button leads to the camera (code 16), the negative
     * button to the gallery (code 1), and the neutral button only closes the dialog.
     */
    private void showDialogTips() {
        int dialogRes = R.layout.dialog_aut_tips_id;
        if (seletPicIndex == 0) {
            //照片1
            dialogRes = R.layout.dialog_aut_tips_id;
        } else if (seletPicIndex == 1) {
            //手持身份证
            dialogRes = R.layout.dialog_aut_tips_idcard;
        } else if (seletPicIndex == 2) {
            dialogRes = R.layout.dialog_aut_tips_idcard2;

        } else if (seletPicIndex == 3) {
            //身份证正面照
            dialogRes = R.layout.dialog_aut_tips_idcard_front;
        } else if (seletPicIndex == 4) {
            //身份证反面照
            dialogRes = R.layout.dialog_aut_tips_idcard_back;
        }
        new MaterialDialog.Builder(mContext)
                .title("证件拍摄要求")
                .customView(dialogRes, false)
                .positiveText("去拍摄").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // 16 is the camera request code; onCheckPerms and onPermissionsGranted check for
                // the same value.
                onCheckPerms(16);
            }
        })
                .neutralText("取消").onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        })
                .negativeText("去相册选择").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                onCheckPerms(1);
            }
        }).build().show();
    }

    private void go2UserAutAgreementAcitivity() {
        AgreementAcitivity.open(this, "工作室协议", 0);
    }

    /**
     * saveInfo runs first so the returned object holds the visible text, not the values it arrived
     * with.
     */
    private void go2AuthenticationActivity() {
        saveInfo();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("AutUserInfo", autUserInfo);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Copies the trimmed text fields into autUserInfo without checking them; image URLs are left
     * as initAvatar or a failed upload set them.
     */
    private void saveInfo() {
        String idType = tv_id_type.getText().toString().trim();
        String orgName = et_org_name.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String departments = tv_keshi.getText().toString().trim();
        String jobTitle = tv_job_title.getText().toString().trim();
        String descs = et_pre_introduction.getText().toString().trim();
        autUserInfo.setIdtype(idType);
        autUserInfo.setOrgName(orgName);
        autUserInfo.setAddress(address);
        autUserInfo.setDepartments(departments);
        autUserInfo.setJobTitle(jobTitle);
        autUserInfo.setDescs(descs);
    }

    /**
     * 个人认证添加
     */
    private void addUser() {
        // Checks in this order: ID type, region, qualification certificate photo (UrlIDType), ID
        // front and ID back. The first one missing shows a toast and stops. Organisation name,
        // department, job title, description, job-title certificate and hand-held ID photo may be
        // blank.
        String idType = tv_id_type.getText().toString().trim();
        if (TextUtils.isEmpty(idType)) {
            Toast.makeText(this, "请填写证件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String orgName = et_org_name.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return;
        }
        String departments = tv_keshi.getText().toString().trim();
        String jobTitle = tv_job_title.getText().toString().trim();
        String descs = et_pre_introduction.getText().toString().trim();

        if (TextUtils.isEmpty(autUserInfo.getUrlIDType())) {
            Toast.makeText(this, "请上传您的执业/助理医师资格证书照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getUrlIDcardFront())) {
            Toast.makeText(this, "请上传您的身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(autUserInfo.getUrlIDcardBack())) {
            Toast.makeText(this, "请上传您的身份证反面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        autUserInfo.setIdtype(idType);
        autUserInfo.setOrgName(orgName);
        autUserInfo.setAddress(address);
        autUserInfo.setDepartments(departments);
        autUserInfo.setJobTitle(jobTitle);
        autUserInfo.setDescs(descs);
        // The request body carries the address, the region ids, the organisation name as
        // regionName, the description and eight items in a fixed order. Text items use the
        // three-argument constructor; photo items use the five-argument one with the URL fourth.
        BodyParameterAuthUser authUser = new BodyParameterAuthUser();
        authUser.address = (autUserInfo.getAddress());
        authUser.provinceId = (autUserInfo.getProvinceId());
        authUser.cityId = (autUserInfo.getCityId());
        authUser.countyId = (autUserInfo.getCountyId());
        authUser.regionName = (autUserInfo.getOrgName());
        authUser.descs = (autUserInfo.getDescs());
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("证件类型", "巡诊医生认证-证件类型", autUserInfo.getIdtype()));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("职业/助理医师资格证书照", "巡诊医生认证-职业/助理医师资格证书照", null, autUserInfo.getUrlIDType(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("科室", "巡诊医生认证-科室", autUserInfo.getDepartments()));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("职称", "巡诊医生认证-职称", autUserInfo.getJobTitle()));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("职称证书照", "巡诊医生认证-职称证书照", null, autUserInfo.getUrlJobTitle(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("身份证正面照", "巡诊医生认证-身份证正面照", null, autUserInfo.getUrlIDcardFront(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("身份证反面照", "巡诊医生认证-身份证反面照", null, autUserInfo.getUrlIDcardBack(), null));
        authUser.tidentityAuthItemList.add(new BodyParameterAuthUser.TidentityAuthItemListBean("手持身份证", "巡诊医生认证-手持身份证", null, autUserInfo.getUrlIDcard(), null));

        // The loading dialog is closed in onEndNetwork below, not in the success branch.
        MaterialDialog progressDialog = APPUtil.getLoadingDialog(mContext, "加载中", "资料上传中...");
        progressDialog.show();
        // The server replies with a string; only "true" counts as accepted, and any other reply
        // shows a failure toast and leaves the page open for another try.
        HttpUtils.getInstance().authIdentitySave(authUser, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                //弹窗提示
                if ("true".equals(s)) {
                    APPUtil.getConfirmDialog(mActivity, "提交认证成功", "提交医师资格认证成功，预计1-2个工作日会有结果出来，如有疑问请联系客服！", "知道了", "关闭此页面", new DialogListener() {
                        @Override
                        public void onPositive(MaterialDialog confirmDialog) {
                            confirmDialog.dismiss();
                            APPUtil.post(new EventCenter(C.CODE.DOCTOR_AUTH_SUBMIT_SUCCESSFULLY));
                            finishAuth();
                        }

                        @Override
                        public void onNegative(MaterialDialog confirmDialog) {
                            confirmDialog.dismiss();
                            APPUtil.post(new EventCenter(C.CODE.DOCTOR_AUTH_SUBMIT_SUCCESSFULLY));
                            finishAuth();
                        }
                    }).show();
                } else {
                    ToastUtils.showLong(mContext, "认证失败，请重新提交！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Opens the confirm page with request code 996; onActivityResult takes the returned
     * AutUserInfo, or closes this page if the user cancels there.
     */
    private void go2AuthenticationConfirmActivity() {
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", autUserInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        startActivityForResult(intent, 996);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 底部对话框
     */
    private void showDialog() {
        if (mDlBottom == null) {
            View viewBottom = LayoutInflater.from(mContext).inflate(R.layout.bottom_popwindow, null);
            viewBottom.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(1);
                }
            });
            viewBottom.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(16);
                }
            });
            mDlBottom = new BottomSheetDialog(mContext);
            mDlBottom.setContentView(viewBottom);
        }
        mDlBottom.show();
    }

    /**
     * Closes the bottom sheet if it was built. Code 16 asks for the camera permission; any other
     * value asks with code 1 for reading external storage. Once granted, the result arrives in
     * onPermissionsGranted.
     */
    private void onCheckPerms(int action) {
        if (mDlBottom != null) {
            mDlBottom.dismiss();
        }
        if (action == 16) {
            PermissionsHelper.checkPermissions(mActivity, action, "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSION);
        } else {
            PermissionsHelper.checkPermissions(mActivity, 1, "请允许读取本地图片", this, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code picks camera (16) or gallery (1); other codes start no picker.
        if (requestCode == 16) {
            commonAction(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {
            commonAction(PictureMimeType.ofImage(), false);
        }
    }

    /**
     * Asks for a single image with CHOOSE_REQUEST, so the choice comes back through
     * onActivityResult.
     */
    private void commonAction(int model, boolean isCemar) {
        SelectImageUtils.selectSinagleImage(UserAuthenticationInfoActivity.this,
                model, isCemar, null, PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A CHOOSE_REQUEST result starts the upload, and a 996 result replaces the whole form
        // object. A cancel from the 996 page also closes this one.
        if (resultCode == RESULT_OK) {
            data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    upAvatarFile();
                    break;

                case 996:
                    autUserInfo = data.getParcelableExtra("AutUserInfo");
                    break;
            }
        } else {
            if (resultCode == RESULT_CANCELED) {
                if (requestCode == 996) {
                    finishAuth();
                }
            }
        }
    }

    /**
     * Closes with RESULT_CANCELED and no extras; it is used after tv_save, after a successful
     * submit and when the 996 page is cancelled.
     */
    private void finishAuth() {
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * For each picked item it builds the storage key "zl-circle/" + user id + "-a-" + formatted
     * current time + extension, then the public URL from the bucket host and that key. It adds the
     * URL and a comma to urls and starts the upload. For example, user 42 at time T gives the key
     * "zl-circle/42-a-T.jpg".
     */
    private void upAvatarFile() {
        StringBuffer urls = new StringBuffer();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            String path = media.getPath();
            StringBuffer objectKey = new StringBuffer();
            objectKey.append("zl-circle");
            objectKey.append("/");
            objectKey.append(UserDataUtils.getInstance().getUserInfo().getId());
            objectKey.append("-a-");
            objectKey.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            // A mime-type value of 2 gives an .mp4 key; every other value gives .jpg.
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                objectKey.append(".mp4");
            } else {
                //默认图片
                objectKey.append(".jpg");
            }
            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("zl-circle");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(objectKey);
            urls.append(url);
            urls.append(",");
            // Picks the file to upload: the crop path if the image was only cropped, the compress
            // path if it was compressed, otherwise the original path, resolved from a content URI
            // to a real path when it does not start with "http" or "file".
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                if (!path.startsWith("http") && !path.startsWith("file")) {
                    path = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            APPUtil.i("oss", "url:" + url.toString());
            // Copied into final locals so the anonymous upload callback can use the path and the
            // URL.
            String finalPath = path;
            final String uploaded = url.toString();
            // The success callback does nothing, so the URL already stored by initAvatar stays. On
            // failure the work is posted to the UI thread, and each slot whose URL equals this
            // upload's URL is cleared, which makes addUser ask for that photo again.
            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(finalPath, objectKey.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileSuccess(String url) {

                }

                @Override
                public void onUploadFileFailed(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploaded.equals(autUserInfo.getUrlIDType())) {
                                autUserInfo.setUrlIDType(null);
                            }
                            if (uploaded.equals(autUserInfo.getUrlIDcard())) {
                                autUserInfo.setUrlIDcard(null);
                            }
                            if (uploaded.equals(autUserInfo.getUrlJobTitle())) {
                                autUserInfo.setUrlJobTitle(null);
                            }
                            if (uploaded.equals(autUserInfo.getUrlIDcardFront())) {
                                autUserInfo.setUrlIDcardFront(null);
                            }
                            if (uploaded.equals(autUserInfo.getUrlIDcardBack())) {
                                autUserInfo.setUrlIDcardBack(null);
                            }
                            Toast.makeText(mContext, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // Only the first URL is kept. The key is built, the upload is started and avatarUrl is
            // set inside the same pass, so the field is set before the upload callback reports
            // anything. A failed upload clears that URL from autUserInfo again.
            avatarUrl = urls.toString().split(",")[0];
            // Passes the local path, not the URL, so the preview does not wait for the upload.
            initAvatar(path);

        }
    }
}

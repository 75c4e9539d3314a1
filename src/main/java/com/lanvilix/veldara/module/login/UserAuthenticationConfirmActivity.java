/*
 * Collects and submits a user's bank-account and ID-card details, starting from an AutUserInfo
 * that the caller must pass under the intent extra "AutUserInfo". The deposit bank is picked from
 * a type-code popup, the branch is searched by name into an inline list, the region is chosen in a
 * wheel-picker bottom sheet, and ID photos come from a camera screen and are uploaded before their
 * URLs are recorded. verifyUIInfo is the one place that copies the form back into autUserInfo;
 * with checking on it gates the code request and the submission, and with checking off it feeds
 * the disk-cache draft. A photo capture passes seletPicIndex through the click, the permission
 * grant, the camera result, the upload and the preview, so that index must stay set until
 * initAvatar has run.
 */
package com.lanvilix.veldara.module.login;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.login.bean.BankResultBean;
import com.lanvilix.veldara.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.veldara.module.my.bean.BodyParameterAuthGetCode;
import com.lanvilix.veldara.module.my.bean.BodyParameterUpdateAutUserInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.RxRegTool;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.utils.Logx;

/**
 * 认证信息确认
 */
public class UserAuthenticationConfirmActivity extends BaseActivity implements SelectTypeBottomPopup.onItemClickListener, WheelPickerAreaLayout.PickerClickListener {
    /**
     * tv_bank_name holds the deposit bank chosen in the popup; verifyUIInfo reads it back, and it
     * is also passed to the popup as the current selection.
     */
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    /**
     * Despite its id this field is filled with the bank account number, and verifyUIInfo checks it
     * with RxRegTool.isBankCard.
     */
    @BindView(R.id.et_idcard_no)
    EditText et_idcard_no;
    /**
     * This field holds the branch name; each edit can start a branch search through the
     * TextWatcher set up in initLister.
     */
    @BindView(R.id.et_idcard_branch)
    EditText et_idcard_branch;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_bank_address)
    TextView tv_bank_address;
    /**
     * Hidden at start, and shown once either photo URL is non-empty or a camera capture returns.
     */
    @BindView(R.id.ll_idcard)
    LinearLayout ll_idcard;
    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_no)
    EditText et_id_no;
    @BindView(R.id.et_id_sign_date)
    EditText et_id_sign_date;
    @BindView(R.id.et_id_expiry_date)
    EditText et_id_expiry_date;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The working record for the whole screen: init fills the form from it, verifyUIInfo and the
     * picker callbacks write into it, and the request bodies and the disk cache read from it.
     */
    AutUserInfo autUserInfo = null;
    /**
     * One request code serves both ID sides; onActivityResult tells them apart by seletPicIndex,
     * not by the code.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 103;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 104;
    /**
     * 0 means the front photo and 1 the back photo; -1 until the first image tap. A tap sets it
     * before the permission check, and later steps read it after the camera returns.
     */
    private int seletPicIndex = -1;
    /**
     * URL built for the most recent upload, taken as element 0 of the comma-joined string in
     * upAvatarFile and copied into autUserInfo by initAvatar.
     */
    private String avatarUrl = "";
    /**
     * Camera output path, set by fontID or backID just before the camera starts and read in
     * onActivityResult; upAvatarFile declares its own local of the same name.
     */
    String filePath = "";
    /**
     * Holds one slot per ID side; onActivityResult and upAvatarFile index it by seletPicIndex.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Region tree loaded by getArea; a tap on the address field does nothing while it is empty.
     */
    List<AreaBean> areaList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter by reference, so search results are swapped in place and
     * then followed by notifyDataSetChanged.
     */
    List<BankResultBean.BankBean> bankBeanList = new ArrayList<>();
    Integer provinceId;
    Integer cityId;
    Integer countyId;
    BaseAdapter mAdapter;
    String keyWord = "";
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * Branch name last picked or read from the form. afterTextChanged compares against it so that
     * text put in by a pick closes the list instead of searching again.
     */
    String showBankName = "";
    @Override
    protected void onResume() {
        // onPageStart here and onPageEnd in onPause are paired, so each visible period of this
        // screen is reported under one page name.
        UMengUtil.onPageStart(mContext,"UserAuthenticationConfirmActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext,"UserAuthenticationConfirmActivity");
        super.onPause();
    }
    @Override
    protected void init() {
        // Two placeholder slots, index 0 for the front and 1 for the back, so the later
        // selectList.set(seletPicIndex, ...) calls have an element to replace instead of throwing
        // IndexOutOfBoundsException.
        selectList.add(new LocalMedia());
        selectList.add(new LocalMedia());

        ll_idcard.setVisibility(View.GONE);
        // Every line below dereferences autUserInfo, so the caller must supply a Parcelable
        // AutUserInfo under this exact key.
        autUserInfo = getIntent().getParcelableExtra("AutUserInfo");
        tv_bank_name.setText(autUserInfo.getDepositBank());
        et_idcard_no.setText(autUserInfo.getBankAccountNo());
        showBankName = autUserInfo.getIssuingBank();
        et_idcard_branch.setText(showBankName);
        et_phone.setText(autUserInfo.getPhone());
        tv_bank_address.setText(autUserInfo.getBankAddress());
        // The photo row becomes visible if either URL is present, and each image loads on its own,
        // so a record with only a back photo shows the row with just that image loaded.
        if (!TextUtils.isEmpty(autUserInfo.getIdFrontUrl())) {
            ll_idcard.setVisibility(View.VISIBLE);
            APPUtil.onLoadUrlImage(mContext, iv_idcard_front, autUserInfo.getIdFrontUrl());
        }
        if (!TextUtils.isEmpty(autUserInfo.getIdBackUrl())) {
            ll_idcard.setVisibility(View.VISIBLE);
            APPUtil.onLoadUrlImage(mContext, iv_idcard_back, autUserInfo.getIdBackUrl());
        }
        et_name.setText(autUserInfo.getBankAccountName());
        et_id_no.setText(autUserInfo.getIdNo());
        et_id_sign_date.setText(autUserInfo.getIdSignDate());
        et_id_expiry_date.setText(autUserInfo.getIdExpiryDate());

        initRV();
        // The branch text was set above, before this adds the TextWatcher, so the prefilled name
        // does not start a search when the screen opens.
        initLister();
        // Both loads are asynchronous: the deposit-bank popup stays closed and the address tap
        // does nothing until their results arrive.
        getBank("opening_bank");
        getArea();
    }
    private void initRV(){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        (mAdapter = new BaseAdapter<BankResultBean.BankBean, BaseViewHolder>(R.layout.item_textview, bankBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BankResultBean.BankBean item) {
                helper.setText(R.id.tv_num, item.getBankName());
                // Only the row root is registered, so the child-click listener below reacts to it
                // and to nothing else in the row.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // showBankName is updated before setText, so the TextWatcher that fires on
                    // setText finds the text equal to it and hides the list instead of starting
                    // another search.
                    showBankName=bankBeanList.get(position).getBankName();
                    et_idcard_branch.setText(showBankName);
                    showBank(false);
                    // bankNo and bankId are only set when a branch is picked from this list. Text
                    // typed by hand without picking drops them when the form is read.
                    autUserInfo.setBankNo(bankBeanList.get(position).getBankNo());
                    autUserInfo.setBankId(bankBeanList.get(position).getBankId());
                    autUserInfo.setIssuingBank(showBankName);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    private void initLister() {
        et_idcard_branch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Every change to the branch field ends in afterTextChanged, where the search is decided;
        // the other two callbacks only log.
        et_idcard_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前的监听
                APPUtil.i("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入时的监听
                APPUtil.i("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
            }
            @Override
            public void afterTextChanged(Editable s) {
                //输入后的监听
                APPUtil.i("lll输入后", "输入结束: " + s);
                // Three cases: empty text hides the list; text equal to the last picked or read
                // name hides it; any other text, for example one more character typed after a
                // pick, sends a new search by name.
                keyWord=""+et_idcard_branch.getText().toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    if(!keyWord.equals(showBankName)){
                        getPaymentBankByName();
                    }else {
                        showBank(false);
                    }
                } else {
                    showBank(false);
                }
            }
        });
    }
    /**
     * Searches with keyWord as it stands when the call is made. An empty or null result leaves
     * both the earlier list and its visibility as they were.
     */
    private void getPaymentBankByName() {
        HttpUtils.getInstance().getPaymentBankByName(keyWord, new BaseObserver<BankResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BankResultBean mData) {
                List<BankResultBean.BankBean> mList = mData.getData();
                if (mList != null && mList.size() > 0) {
                    // The list is replaced rather than appended, so each search shows only its own
                    // matches.
                    bankBeanList.clear();
                    bankBeanList.addAll(mList);
                    showBank(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * true shows the branch list and false hides it; the other branch-list code opens and closes
     * it only through this method.
     */
    private void showBank(boolean b) {
        if (b) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Parses the JSON string from NetDataManager into AreaBean objects and replaces areaList with
     * them.
     */
    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<AreaBean> mList = JSON.parseArray(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(mList);
            }
        });
    }
    List<TypeInfo> typeInfoList = new ArrayList<>();
    /**
     * parentId selects which type-code group is fetched; init asks for "opening_bank", and the
     * result replaces typeInfoList that feeds the deposit-bank popup.
     */
    private void getBank(String parentId) {
        HttpUtils.getInstance().getTypeCode(parentId, new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> list) {
                typeInfoList.clear();
                typeInfoList.addAll(list);
            }
        });
    }
    /**
     * Hides the keyboard first so it does not cover the popup. The popup is built once and reused
     * with this activity as its listener, and it opens only when the list has entries; name marks
     * the current choice.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list,String name) {
        APPUtil.hideSystemKeyBoard(mActivity);
        APPUtil.hideSoftInputFromWindow(mActivity);
        if (null == selectTypeLocatedPopup) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext, 3);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        if (null != list && list.size() > 0) {
            selectTypeLocatedPopup.setDate(list);
            selectTypeLocatedPopup.setTitle(title);
            selectTypeLocatedPopup.setSelectItem(name);
            selectTypeLocatedPopup.showPopupWindow();
        }
    }

    @Override
    public void onPopupItemClick(int position, TypeInfo typeInfo) {
        // Only the label changes here; autUserInfo receives the new deposit bank when verifyUIInfo
        // next reads the form.
        tv_bank_name.setText(typeInfo.getOptionName());
    }
    @OnClick({R.id.back, R.id.tv_save, R.id.save, R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.et_idcard_branch, R.id.ll_idcard_branch,
            R.id.tv_get_code, R.id.tv_bank_name, R.id.tv_bank_address, R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:

                // Closes the screen straight away, without the saveAutUserInfo call that
                // onBackEvent makes.
                go2AuthenticationInfoActivity();
                break;
            case R.id.tv_save:
                // Saves the draft to the cache and closes without RESULT_OK, so the caller sees
                // the record as unconfirmed.
                finishAuth(false);
                break;
            case R.id.save:
                // Checks every field, then submits; the screen closes only when the server call
                // succeeds.
                upAutUserInfo();
                break;
            case R.id.iv_idcard_front:
                // The side index is set before the permission request because onPermissionsGranted
                // and the camera result read it to pick the side.
                seletPicIndex = 0;
                onCheckPerms(16);
                break;
            case R.id.iv_idcard_back:
                seletPicIndex = 1;
                onCheckPerms(16);
                break;
            case R.id.et_idcard_branch:
            case R.id.ll_idcard_branch:
                // A tap on the branch field or its row toggles the result list.
                showBank(recyclerView.getVisibility() == View.VISIBLE ? false : true);
                break;
            case R.id.tv_get_code:
                getMessageCode();
                break;
            case R.id.tv_bank_name:
                showSelectTypeBottomPopup("开户银行", typeInfoList, tv_bank_name.getText().toString());
                break;
            case R.id.tv_bank_address:
                // The region picker opens only after getArea has filled areaList.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.ll_content:
                showBank(false);
                break;
        }
    }
    /**
     * The wheel view and the sheet are built once and reused; setData runs on every call, so the
     * picker always shows the list passed in.
     */
    private void showBottomDialog(List mList) {
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(mList);
        mSheetDialog.show();
    }
    /**
     * 获取验证码
     */
    private void getMessageCode() {
        // With checking on, verifyUIInfo also copies the form into autUserInfo, so the body below
        // is built from the values on screen.
        if (!verifyUIInfo(true)) {
            return;
        }
        // This second check reads the phone text untrimmed, while verifyUIInfo checked the trimmed
        // text.
        String strPhone = et_phone.getText().toString();
        if (!APPUtil.isMobile(strPhone)) {
            Toast.makeText(this, R.string.string9, Toast.LENGTH_SHORT).show();
            return;
        }
        BodyParameterAuthGetCode getCode = new BodyParameterAuthGetCode();
        getCode.bankAccountName = autUserInfo.getBankAccountName();
        getCode.bankAccountNo = autUserInfo.getBankAccountNo();
        // bankId and bankNo are whatever the last branch pick set; verifyUIInfo clears them if the
        // branch text changed since then.
        getCode.bankId = autUserInfo.getBankId();
        getCode.bankName = autUserInfo.getDepositBank();
        getCode.bankNo = autUserInfo.getBankNo();
        getCode.phone = strPhone;

        HttpUtils.getInstance().getValidateCode(getCode, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String result) {
                // The server reports success as the string "true"; any other string shows the
                // retry toast.
                if (result.equals("true")) {
                    ToastUtils.showLong(mContext, "发送验证码成功，请注意查收！ ");
                } else {
                    ToastUtils.showLong(mContext, "服务器异常,请稍候重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                // The default error handling runs first, then a generic retry toast is added.
                super.onHandleError(errorBean);
                ToastUtils.showLong(mContext, "未知异常,请稍候重试");
            }
        });
    }
    /**
     * 认证信息提交
     */
    private void upAutUserInfo() {
        // A submit only goes out if every check passes, and each failed check shows its own toast.
        if (!verifyUIInfo(true)) {
            return;
        }
        BodyParameterUpdateAutUserInfo updateAutUserInfo = new BodyParameterUpdateAutUserInfo();
        updateAutUserInfo.accountBank = autUserInfo.getDepositBank();
        // String concatenation turns the county id into text, for example 1234 into "1234"; if no
        // region was ever chosen it becomes "null".
        updateAutUserInfo.bankAddressCode = "" + autUserInfo.getBankCountyId();
        updateAutUserInfo.bankAccountName = autUserInfo.getBankAccountName();
        // realName and bankAccountName both take the account holder name, since the form has no
        // separate real-name field.
        updateAutUserInfo.realName = autUserInfo.getBankAccountName();
        updateAutUserInfo.bankAccountNo = autUserInfo.getBankAccountNo();
        updateAutUserInfo.bankId = autUserInfo.getBankId();
        updateAutUserInfo.bankNo = autUserInfo.getBankNo();
        // The two names are joined with no separator, so a deposit bank "A" and a branch "B" give
        // "AB".
        updateAutUserInfo.bankName = autUserInfo.getDepositBank() + autUserInfo.getIssuingBank();
        updateAutUserInfo.idNo = autUserInfo.getIdNo();
        List mList = new ArrayList();
        mList.add(autUserInfo.getIdSignDate());
        mList.add(autUserInfo.getIdExpiryDate());
        // Sent as a two-element JSON array, issue date first and expiry second; the expiry may be
        // a date or one of the two long-term words that verifyUIInfo accepts.
        updateAutUserInfo.idCardValidTime = JSON.toJSONString(mList);
        updateAutUserInfo.phone = autUserInfo.getPhone();
        updateAutUserInfo.orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // Photo URLs are sent only for the type 2 role. Doctor roles send type 1 without photos,
        // and any other role leaves type at its default.
        if (UserDataUtils.getInstance().isBoss()) {
            updateAutUserInfo.type = 2;
            updateAutUserInfo.idFrontUrl = autUserInfo.getIdFrontUrl();
            updateAutUserInfo.idBackUrl = autUserInfo.getIdBackUrl();
        } else if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            updateAutUserInfo.type = 1;

        }
        // Only the success path is handled here, closing the screen with RESULT_OK; failures fall
        // to BaseObserver's default handling and the screen stays open.
        HttpUtils.getInstance().authIdentityUpdata(updateAutUserInfo, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                finishAuth(true);
            }
        });
    }

    /**
     * 认证结束
     *
     * @param isRstSucesse 认证是否成功
     */
    private void finishAuth(boolean isRstSucesse) {
        // The draft is cached before closing on both paths, so a later visit can load the latest
        // edits.
        saveAutUserInfo();
        if (isRstSucesse) {
            Intent intent = new Intent();
            // The result intent carries no extras; RESULT_OK alone tells the caller the submission
            // went through.
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 返回个人信息认证页面
     */
    private void go2AuthenticationInfoActivity() {
        finish();
    }

    /**
     * 保存用户信息到本地
     */
    private void saveAutUserInfo() {
        // With checking off, every check is skipped and the form is copied into autUserInfo, so
        // the cached JSON matches the screen even when it is incomplete.
        verifyUIInfo(false);
        // The key is the user id followed by "-AutUserInfo", so each signed-in user keeps a
        // separate cached draft.
        DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "-AutUserInfo", JSON.toJSONString(autUserInfo));
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its toast, so the user fixes
     * one field at a time. The photo checks read the URLs in autUserInfo, not the image views.
     */
    private boolean verifyUIInfo(boolean verify) {
        if (verify && TextUtils.isEmpty(autUserInfo.getIdFrontUrl())) {
            Toast.makeText(this, "请上传身份证正面照片！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (verify && TextUtils.isEmpty(autUserInfo.getIdBackUrl())) {
            Toast.makeText(this, "请上传身份证反面照片！", Toast.LENGTH_SHORT).show();
            return false;
        }
        String deposiitBank = tv_bank_name.getText().toString().trim();
        if (verify && TextUtils.isEmpty(deposiitBank)) {
            Toast.makeText(this, "请选择开户银行", Toast.LENGTH_SHORT).show();
            return false;
        }
        // showBankName is overwritten here even when a later check fails, so the next TextWatcher
        // comparison uses the trimmed text from this read.
        showBankName = et_idcard_branch.getText().toString().trim();
        if (verify && TextUtils.isEmpty(showBankName)) {
            Toast.makeText(this, "请选择支行", Toast.LENGTH_SHORT).show();
            return false;
        }
        String openRicInfo = tv_bank_address.getText().toString().trim();
        if (verify && TextUtils.isEmpty(openRicInfo)) {
            Toast.makeText(this, "请填写银行卡开户支行地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        String strBankNo = et_idcard_no.getText().toString().trim();
        if (verify && TextUtils.isEmpty(strBankNo)) {
            Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (verify && !RxRegTool.isBankCard(strBankNo)) {
            Toast.makeText(this, "请填写正确的银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        String strName = et_name.getText().toString().trim();
        if (verify && TextUtils.isEmpty(strName)) {
            Toast.makeText(this, "请填写开卡人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        String strIdnum = et_id_no.getText().toString().trim();
        if (verify && TextUtils.isEmpty(strIdnum)) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (verify && !RxRegTool.isIDCard(strIdnum)) {
            Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String openIncDate = et_id_sign_date.getText().toString().trim();
        if (verify && TextUtils.isEmpty(openIncDate)) {
            Toast.makeText(this, "请填写身份证发证日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (verify && !DateUtil.isDate(openIncDate)) {
            Toast.makeText(this, "请按例子格式填写身份证发证日期", Toast.LENGTH_SHORT).show();
            return false;
        }

        String openIndDate = et_id_expiry_date.getText().toString().trim();
        if (verify && TextUtils.isEmpty(openIndDate)) {
            Toast.makeText(this, "请填写身份证有效期", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Unlike the issue date, the expiry may also be one of two literal long-term words in
        // place of a date.
        if (verify && !DateUtil.isDate(openIndDate) && !"长期".equals(openIndDate) && !"长期有效".equals(openIndDate)) {
            Toast.makeText(this, "请按例子格式填写身份证发证日期", Toast.LENGTH_SHORT).show();
            return false;
        }

        String strPhone = et_phone.getText().toString().trim();
        if (verify && TextUtils.isEmpty(strPhone)) {
            Toast.makeText(this, "请填写银行预留手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (verify && !APPUtil.isMobile(strPhone)) {
            Toast.makeText(this, "请填写正确银行预留手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        // These fields are written only after every enabled check has passed, or always when
        // verify is false. Photo URLs and the address are not touched here. bankNo and bankId
        // belong to the branch name they came with, so a different name typed since drops them.
        if (!showBankName.equals(autUserInfo.getIssuingBank())) {
            autUserInfo.setBankNo(null);
            autUserInfo.setBankId(null);
        }
        autUserInfo.setDepositBank(deposiitBank);
        autUserInfo.setIssuingBank(showBankName);

        autUserInfo.setBankAccountNo(strBankNo);
        autUserInfo.setBankAccountName(strName);
        autUserInfo.setIdNo(strIdnum);
        autUserInfo.setIdSignDate(openIncDate);
        autUserInfo.setIdExpiryDate(openIndDate);
        autUserInfo.setPhone(strPhone);
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_user_aut_confirm;
    }

    /**
     * The back event saves the draft before the base class handles it; the on-screen back view
     * skips this save.
     */
    @Override
    protected boolean onBackEvent() {
        saveAutUserInfo();
        return super.onBackEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 动态权限检查
     */
    private void onCheckPerms(int requestCode) {
        switch (requestCode) {
            case 16:
                PermissionsHelper.checkPermissions(mActivity, 16, "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSION);
                break;

            case 1:

            default:
                PermissionsHelper.checkPermissions(mActivity, 1, "请允许读取本地图片", this, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 16:
                // 0 opens the front capture, and any other index opens the back capture.
                if (seletPicIndex == 0) {
                    fontID();
                } else {
                    backID();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created lazily by showBottomDialog and kept for reuse; dismissDialog does nothing while the
     * sheet is null.
     */
    private BottomSheetDialog mSheetDialog;
    private WheelPickerAreaLayout mView;

    /* 打开相机拍摄身份证正面 */
    private void fontID() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        // A new timestamped file in the app files directory is used for each capture, so an
        // earlier photo is never overwritten.
        filePath = getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, filePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        // The capture screen writes to filePath and returns the content type; only the request
        // code comes back through onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /* 打开相机拍摄身份证背面 */
    private void backID() {
        Intent intent = new Intent(UserAuthenticationConfirmActivity.this, CameraActivity.class);
        filePath = getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, filePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回，上传身份证照片
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null) {
            ll_idcard.setVisibility(View.VISIBLE);
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            // The side's slot is replaced with a new LocalMedia holding only the capture path,
            // then uploaded.
            if (seletPicIndex == 0) {
                LocalMedia media = new LocalMedia();
                media.setPath(filePath);
                selectList.set(seletPicIndex, media);
                upAvatarFile();
            } else if (seletPicIndex == 1) {
                LocalMedia media = new LocalMedia();
                media.setPath(filePath);
                selectList.set(seletPicIndex, media);
                upAvatarFile();
            }

            if (!TextUtils.isEmpty(contentType)) {

            }
        }
    }

    /**
     * 上传身份证照片
     */
    private void upAvatarFile() {
        // The object key is a bucket folder, then the user id, "-a-", a timestamp formatted by the
        // upload config, and an extension chosen from the mime type; the public URL is the bucket
        // host followed by that key.
        StringBuffer sb = new StringBuffer();
        LocalMedia media = selectList.get(seletPicIndex);
        StringBuffer objectKey = new StringBuffer();
        objectKey.append("zl-circle");
        objectKey.append("/");
        objectKey.append(UserDataUtils.getInstance().getUserInfo().getId());
        objectKey.append("-a-");
        objectKey.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
        if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {//视频
            objectKey.append(".mp4");
        } else {
            objectKey.append(".jpg");
        }
        StringBuffer pathSB = new StringBuffer();
        pathSB.append("http://");
        pathSB.append("zl-circle");
        pathSB.append(".");
        pathSB.append("oss-cn-beijing.aliyuncs.com");
        pathSB.append("/");
        pathSB.append(objectKey);
        String url = pathSB.toString();
        // The trailing comma makes the split below return the URL as element 0; for example "u,"
        // splits to ["u"].
        sb.append(url).append(",");

        String filePath = "";
        // Picks the file to upload: the crop path if cropped only, the compress path if
        // compressed, otherwise the raw path. A raw path starting with neither "http" nor "file",
        // such as an absolute camera path, is passed through getRealPathFromUri.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            filePath = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            filePath = media.getCompressPath();
        } else {
            filePath = media.getPath();
            if (!filePath.startsWith("http") && !filePath.startsWith("file")) {
                filePath = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
            }
        }

        APPUtil.i("oss", "url:" + pathSB.toString());
        // The upload runs asynchronously. The URL and the preview below are assigned right away
        // and do not wait for either callback; a failed upload clears the URL again.
        AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(filePath, objectKey.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String url) {

            }

            @Override
            public void onUploadFileFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback compares both fields with this upload's own URL, so a newer
                        // URL recorded after a retake is left untouched.
                        if (url.equals(autUserInfo.getIdFrontUrl())) {
                            autUserInfo.setIdFrontUrl(null);
                        }
                        if (url.equals(autUserInfo.getIdBackUrl())) {
                            autUserInfo.setIdBackUrl(null);
                        }
                        Toast.makeText(mContext, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        String[] dates = sb.toString().split(",");
        avatarUrl = dates[0];
        // The preview loads from the local file, so it appears without waiting for the upload.
        initAvatar(filePath);
    }

    /**
     * Records avatarUrl on the side named by seletPicIndex and shows the local file there; any
     * index other than 0 and 1 only updates the front preview.
     */
    private void initAvatar(String filePath) {
        ImageView imageView = iv_idcard_front;
        if (seletPicIndex == 0) {
            autUserInfo.setIdFrontUrl(avatarUrl);
        } else if (seletPicIndex == 1) {
            imageView = iv_idcard_back;
            autUserInfo.setIdBackUrl(avatarUrl);
        }
        APPUtil.onLoadFileImage(mContext, imageView, filePath);
    }

    /**
     * Sends the image file to the OCR service for the given side, with direction detection on, and
     * fills name, ID number, issue date and expiry from whichever fields come back; empty values
     * leave the form unchanged.
     */
    private void recIDCard(String idCardSide, String filePath) {

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        param.setImageQuality(40);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    String name = "";
                    if (result.getName() != null) {
                        name = result.getName().toString();
                        if (!TextUtils.isEmpty(name)) {
                            et_name.setText(name);
                        }
                    }

                    String gender = "";
                    if (result.getGender() != null) {
                        gender = result.getGender().toString();
                    }
                    String ethnic = "";
                    if (result.getEthnic() != null) {
                        ethnic = result.getEthnic().toString();
                    }
                    String idNumber = "";
                    if (result.getIdNumber() != null) {
                        idNumber = result.getIdNumber().toString();
                        if (!TextUtils.isEmpty(idNumber)) {
                            et_id_no.setText(idNumber);
                        }
                    }
                    String address = "";
                    if (result.getAddress() != null) {
                        address = result.getAddress().toString();
                    }

                    String signDate = "";
                    if (result.getSignDate() != null) {
                        signDate = result.getSignDate().toString();
                        if (!TextUtils.isEmpty(signDate)) {
                            // OCR dates arrive as eight digits in yyyyMMdd and are shown as
                            // yyyy-MM-dd, the form that DateUtil.isDate is applied to in
                            // verifyUIInfo.
                            Date date = DateUtil.string2Date(signDate, "yyyyMMdd");
                            signDate = DateUtil.date2String(date, "yyyy-MM-dd");
                            et_id_sign_date.setText(signDate);
                        }
                    }
                    String expiryDate = "";
                    if (result.getExpiryDate() != null) {
                        expiryDate = result.getExpiryDate().toString();
                        if (!TextUtils.isEmpty(expiryDate)) {
                            // The expiry is reformatted only when isDate accepts it; anything
                            // else, such as a long-term word, is shown as returned.
                            if (DateUtil.isDate(expiryDate)) {
                                Date date = DateUtil.string2Date(expiryDate, "yyyyMMdd");
                                expiryDate = DateUtil.date2String(date, "yyyy-MM-dd");
                            }
                            et_id_expiry_date.setText(expiryDate);
                        }
                    }
                    Logx.i("姓名: " + name + "\n" +
                            "性别: " + gender + "\n" +
                            "民族: " + ethnic + "\n" +
                            "身份证号码: " + idNumber + "\n" +
                            "签发期: " + signDate + "\n" +
                            "有效期: " + expiryDate + "\n" +
                            "住址: " + address + "\n");

                }
            }

            @Override
            public void onError(OCRError error) {
                // A recognition error is only logged, and the fields keep what the user entered.
                Log.d("MainActivity", "onError: " + error.getMessage());
            }
        });
    }

    /**
     * File names are "pic_" plus the side label and the current milliseconds plus ".jpg"; any
     * index other than 0 gets the back label.
     */
    public File getSaveFile() {
        return new File(mContext.getFilesDir(), "pic_" + ((seletPicIndex == 0) ? "idcard_font" : "idcard_back") + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    @Override
    public void onSubmit(String address, Integer bankProvinceId, Integer bankCityId, Integer bankCountyId) {
        provinceId = bankProvinceId;
        cityId = bankCityId;
        countyId = bankCountyId;
        tv_bank_address.setText(address);
        autUserInfo.setBankAddress(address);
        autUserInfo.setBankProvinceId(provinceId);
        autUserInfo.setBankCityId(cityId);
        autUserInfo.setBankCountyId(countyId);
        dismissDialog();
    }
}

/*
 * Shows and edits a store's enterprise qualification: name, enterprise type, region and street
 * address. On start it seeds reqBody from the intent extra, then replaces it with the server copy
 * and fills the views. The region list loads separately for the bottom-sheet wheel picker. Picker
 * and type-popup callbacks write into the shared reqBody and enterpriseTypeId. Confirm validates
 * the inputs, saves reqBody, and on success opens the authorization screen with it. The screen
 * closes itself when an auth-success event arrives.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.medstore.widget.BusinessTypeBottomPopup;
import com.lanvilix.veldara.module.my.widget.ServicePhonePopup;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 企业名称
 */
public class MedStoreMyQualificationActivity extends XActivity implements View.OnClickListener, WheelPickerAreaLayout.PickerClickListener {
    private TextView tv_title;
    private EditText mTv_name;
    private TextView tv_type;
    private TextView mTv_address;
    private EditText mEt_address;

    /**
     * Shared form state. The intent extra and then the server reply replace it wholesale, the
     * pickers and confirm mutate it, and saveStoreAptitude sends it as it stands.
     */
    ReqBodyStoreAptitudetails reqBody = new ReqBodyStoreAptitudetails();
    /**
     * Filled asynchronously by getArea; while it is empty, tapping the region row does nothing.
     */
    List<AreaBean> areaList = new ArrayList<>();
    /**
     * mView and mSheetDialog are created on the first region tap and reused for later openings.
     */
    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;

    /**
     * initData adds two fixed entries. initView reads index 0 and 1 directly, and the type popup
     * maps its selected position back to an entry here.
     */
    List<TypeInfo> typeList = new ArrayList<>();

    /**
     * Pending type choice. It is copied into reqBody.aptitudeType only by saveStoreAptitude, which
     * lets changeAddressInfo compare the old type with the new one.
     */
    int enterpriseTypeId;//企业类型 1医疗机构、2药房

    /**
     * Starts this screen. It uses the same "ReqBodyStoreAptitudetails" extra key that
     * getStoreAptitudeDetails and startMyQualifiAuthActivity use.
     */
    public static void opan(Context context, int function, ReqBodyStoreAptitudetails reqBody) {
        Intent in = new Intent(context, MedStoreMyQualificationActivity.class);
        in.putExtra("function", function);
        in.putExtra("ReqBodyStoreAptitudetails", reqBody);
        context.startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MedStoreMyQualificationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreMyQualificationActivity");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered because useEventBus returns true. An auth-success event finishes this screen;
     * other event codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.MEDSTORE_AUTH_SUCCESS:
                    mActivity.finish();
                    break;
            }
        }
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true) //导航栏图标是深色，不写默认为亮色
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .init();
        return false;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_title = findViewById(R.id.tv_title);
        mTv_name = findViewById(R.id.tv_name);
        tv_type = findViewById(R.id.tv_type);
        mTv_address = findViewById(R.id.tv_address);
        mEt_address = findViewById(R.id.et_address);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_type).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView later reads typeList at index 0 and 1, so both entries added below must exist
        // before the details reply is handled.
        getStoreAptitudeDetails();
        typeList.add(new TypeInfo("医疗机构",1));
        typeList.add(new TypeInfo("药房",2));
        getArea();
        fillListData();
    }

    /**
     * Replaces the contents of areaList with the parsed AreaBean list. Clear-then-add keeps the
     * same list object that showBottomDialog hands to the picker.
     */
    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String s) {
                List<AreaBean> areaBeans = JSON.parseArray(s, AreaBean.class);
                areaList.clear();
                areaList.addAll(areaBeans);
            }
        });
    }

    /**
     * Replaces typeList with the server options only when the reply is non-empty; otherwise the
     * two defaults remain.
     */
    private void getTypeCodeDictOption() {
        HttpUtils.getInstance().getTypeCode("enterprise_type", new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> typeInfoList) {
                if (null != typeInfoList && !typeInfoList.isEmpty()) {
                    typeList.clear();
                    typeList.addAll(typeInfoList);
                }
            }
        });
    }

    /**
     * The intent extra serves only until the server reply arrives, because onHandleSuccess
     * overwrites reqBody entirely. A null reply becomes an empty body, and a null shopStatus is
     * stored as 0 in the user data.
     */
    private void getStoreAptitudeDetails() {
        reqBody = getIntent().getParcelableExtra("ReqBodyStoreAptitudetails");
        if (reqBody == null) {
            reqBody = new ReqBodyStoreAptitudetails();
        }
        HttpUtils.getInstance().getStoreAptitudeDetails(new BaseObserver<ReqBodyStoreAptitudetails>(mActivity) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails reqBodyStoreAptitudetails) {
                reqBody = reqBodyStoreAptitudetails;
                if (reqBody == null) {
                    reqBody = new ReqBodyStoreAptitudetails();
                }
                UserDataUtils.getInstance().setMedStoreAuth(reqBody.shopStatus == null ? 0 : reqBody.shopStatus);
                initView();
            }
        });
    }

    /**
     * An aptitudeType of 1 shows the first type name; any other value, including 0 from an empty
     * body, shows the second. Region names are concatenated with no separator, so "A" + "B" + "C"
     * shows "ABC", and only when provinceName is set.
     */
    private void initView() {
        if (reqBody != null) {
            mTv_name.setText(reqBody.enterpriseName);
            if (reqBody.aptitudeType == 1) {
                tv_type.setText(typeList.get(0).getOptionName());
            } else {
                tv_type.setText(typeList.get(1).getOptionName());
            }
            enterpriseTypeId = reqBody.aptitudeType;

            if (null != reqBody.provinceName) {
                mTv_address.setText(reqBody.provinceName + reqBody.cityName + reqBody.countyName);
            }

            mEt_address.setText(reqBody.address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address:
                // The region picker opens only after getArea has delivered data.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.tv_title_left:
                new ServicePhonePopup(mContext).showPopupWindow();
                break;
            case R.id.tv_confirm:
                changeAddressInfo();
                break;
            case R.id.tv_type:
                showBottomPopup(tv_type.getText().toString());
                break;
        }
    }

    /**
     * The popup, its listener and its option list are set up only on first use. Each later open
     * just updates the preselected text s.
     */
    private void showBottomPopup(String s) {
        if (mBusinessTypeBottomPopup == null) {
            mBusinessTypeBottomPopup = new BusinessTypeBottomPopup(mContext);
            mBusinessTypeBottomPopup.setStateSelectListener(new BusinessTypeBottomPopup.StateSelectListener() {
                @Override
                public void SelectClick(int position, String enterpriseTypeName) {
                    // position indexes typeList, so the popup's order must match that list. The
                    // choice updates enterpriseTypeId and the type name, not reqBody.aptitudeType.
                    tv_type.setText(enterpriseTypeName);
                    reqBody.enterpriseTypeName = enterpriseTypeName;
                    enterpriseTypeId = typeList.get(position).getId();
                }
            });
            mBusinessTypeBottomPopup.setArrayList(typeList);
        }
        mBusinessTypeBottomPopup.setSelectStr(s);
        mBusinessTypeBottomPopup.showPopupWindow();

    }

    /**
     * Checks name, type, region and street address in that order, stopping at the first blank one
     * with a toast.
     */
    private void changeAddressInfo() {
        String name = mTv_name.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = tv_type.getText().toString().trim();
        if ("".equals(type)) {
            Toast.makeText(this, "请选择类型！", Toast.LENGTH_SHORT).show();
            return;
        }

        String address = mTv_address.getText().toString().trim();
        if ("".equals(address)) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        String detailAddress = mEt_address.getText().toString().trim();
        if ("".equals(detailAddress)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        reqBody.enterpriseName = name;
        // The region text is split on single spaces. Two parts set province and city, three also
        // set county, and any other count leaves the names in reqBody unchanged. For example, "P C
        // D" gives province P, city C, county D. Region ids come from onSubmit, not from this
        // text.
        String[] add = address.split(" ");
        if (add.length == 2) {
            reqBody.provinceName = add[0];
            reqBody.cityName = add[1];
        } else if (add.length == 3) {
            reqBody.provinceName = add[0];
            reqBody.cityName = add[1];
            reqBody.countyName = add[2];
        }
        reqBody.address = detailAddress;

        // A non-null orgId with a changed type needs confirmation; on positive, itemList and
        // businessScopes are cleared before saving. The return keeps the direct save below from
        // running before the user answers. An unchanged type, or a null orgId, saves directly.
        if (reqBody.orgId != null) {
            if (reqBody.aptitudeType != enterpriseTypeId) {
                APPUtil.getConfirmDialog(mActivity, "温馨提示", "修改企业类型后，会删除相关资质图片，是否继续修改？",
                        (dialog, which) -> {
                            if (which.equals(DialogAction.POSITIVE)) {
                                reqBody.itemList.clear();
                                reqBody.businessScopes.clear();
                                saveStoreAptitude();
                            }
                        }).show();
                return;
            }
        }
        saveStoreAptitude();
    }

    BusinessTypeBottomPopup mBusinessTypeBottomPopup;

    /**
     * Passes the just-saved reqBody forward under the same extra key that opan uses.
     */
    private void startMyQualifiAuthActivity() {
        Intent intent = new Intent();
        intent.putExtra("ReqBodyStoreAptitudetails", reqBody);
        startActivity(MedStoreMyQualifiAuthActivity.class, intent);
    }


    /**
     * enterpriseTypeId is written into aptitudeType only here, right before sending. Only the
     * literal reply "true" opens the next screen; any other reply leaves the user on this form.
     * onEndNetwork hides the loading dialog once the request ends.
     */
    private void saveStoreAptitude() {
        reqBody.aptitudeType = enterpriseTypeId;
        showLoadingDialog();
        HttpUtils.getInstance().saveStoreAptitude(reqBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String entity) {
                if ("true".equals(entity)) {
                    startMyQualifiAuthActivity();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The picker view and sheet are built on first use and reused. setData runs on every open with
     * the current list.
     */
    private void showBottomDialog(List<AreaBean> areaList) {
        if (null == mView) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (null == mSheetDialog) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(areaList);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }


    @Override
    public void onSubmit(String address, Integer provinceId, Integer cityId, Integer areaId) {
        reqBody.provinceId = provinceId;
        reqBody.cityId = cityId;
        reqBody.countyId = areaId;
        mTv_address.setText(address);

        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    public void fillListData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore_my_qualification;
    }

    @Override
    public Object newP() {
        return null;
    }
}

/*
 * Screen for creating or editing one receiving address of the user's organisation. opan starts it
 * with a bean for edit mode or null for add mode. init fills the form, wires the clicks and loads
 * the area list. The region ids are shared state: provinceId, cityId and countyId can be set by
 * the edited bean, by the SmartAddressUtil parser attached to the pasted-text box, or by the
 * bottom-sheet picker, and the last writer wins. save checks the form, copies it into the bean and
 * posts it, and the screen closes only when the server answers "true".
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.SmartAddressUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 添加收货地址
 */

public class OrderInfoAddressAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned by OrderInfoAddressAddActivity_ViewBinding and are null after it
     * unbinds.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.tv_org_name)
    TextView tv_org_name;
    @BindView(R.id.et_user_phone)
    EditText et_user_phone;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.et_user_address_detail)
    EditText et_user_address_detail;
    @BindView(R.id.et_address_original)
    EditText et_address_original;
    @BindView(R.id.s_address)
    Switch s_address;

    /**
     * Null means add mode; otherwise it is the bean being edited, and save mutates this same
     * object in place.
     */
    OrgReceiveAddressBean mOrgReceiveAddressBean;
    /**
     * These stay null in add mode until the parser or the picker fills them, and save copies them
     * to the bean without checking.
     */
    Integer provinceId, cityId, countyId;
    /**
     * Empty until the area request returns, so tapping the region field does nothing before then.
     */
    List<AreaBean> areaList = new ArrayList<>();

    /**
     * A null bean opens the screen in add mode; the bean travels as a Parcelable extra read back
     * in init.
     */
    public static void opan(Context context, OrgReceiveAddressBean mOrgReceiveAddressBean) {
        Intent intent = new Intent(context, OrderInfoAddressAddActivity.class);
        intent.putExtra("OrgReceiveAddressBean", mOrgReceiveAddressBean);
        context.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mOrgReceiveAddressBean = this.getIntent().getParcelableExtra("OrgReceiveAddressBean");
        tv_org_name.setText(UserDataUtils.getInstance().getUserInfo().getOrgName());
        if (mOrgReceiveAddressBean == null) {
            mTvTitle.setText("新增收货地址");
        } else {
            mTvTitle.setText("编辑收货地址");
            et_user_name.setText(mOrgReceiveAddressBean.getReceiveName());
            et_user_phone.setText(mOrgReceiveAddressBean.getMobile());
            // The region parts are joined with single spaces because save splits this text on " "
            // to recover province, city and area.
            tv_user_address.setText(mOrgReceiveAddressBean.getProvince() + " " +
                    mOrgReceiveAddressBean.getCity() + " " + mOrgReceiveAddressBean.getArea());
            et_user_address_detail.setText(mOrgReceiveAddressBean.getAddr());
            provinceId = mOrgReceiveAddressBean.getProvinceId();
            cityId = mOrgReceiveAddressBean.getCityId();
            countyId = mOrgReceiveAddressBean.getAreaId();
            // Only a flag of 1 turns the switch on; any other value leaves it as the layout
            // defines it.
            if (mOrgReceiveAddressBean.getDefaultFlag() == 1) {
                s_address.setChecked(true);
            }
        }
        findViewById(R.id.tv_user_address).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        findViewById(R.id.tv_discern).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_user_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This shows a toast after each change once the text passes 48 characters; the
                // typed text itself is left as it is.
                if (s.toString().length() > 48) {
                    ToastUtils.showShort(mContext, "最多输入50个字！");
                }
            }
        });
        // Started last, so the parser built in the callback attaches to views that are already
        // filled.
        getArea();
    }

    /**
     * Replaces areaList with the server's full area list and only then builds SmartAddressUtil, so
     * its parsing has region data. A parse result overwrites name, phone, region text and all
     * three ids.
     */
    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<AreaBean> list = JSON.parseArray(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
                new SmartAddressUtil(mContext, et_address_original, areaList) {
                    @Override
                    public void onAddressResult(SmartAddressUtil.AddressBean bean) {
                        et_user_name.setText(bean.getName());
                        et_user_phone.setText(bean.getMobile());
                        tv_user_address.setText(bean.getP() + " " + bean.getC() + " " + bean.getA());
                        // The detail text is posted to the handler, so it is set after the current
                        // callback has finished rather than inside it.
                        mHandler.post(() -> et_user_address_detail.setText(bean.getAddress()));
                        provinceId = bean.getpId();
                        cityId = bean.getcId();
                        countyId = bean.getaId();
                    }
                };
            }
        });
    }

    /**
     * Both the picker view and its dialog are created on first use and then reused for the life of
     * the activity.
     */
    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;

    private void showBottomDialog(List<AreaBean> arraysList) {
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(new WheelPickerAreaLayout.PickerClickListener() {
                @Override
                public void onSubmit(String address, Integer pid, Integer cid, Integer aid) {
                    // Picker ids replace any ids that came from the edited bean or from the
                    // parser.
                    provinceId = pid;
                    cityId = cid;
                    countyId = aid;
                    tv_user_address.setText(address);
                    dismissDialog();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        // Data is pushed again on each opening, so the picker always shows the current areaList.
        mView.setData(arraysList);
        mSheetDialog.show();
    }

    /**
     * 隐藏省市区组件
     */
    public void dismissDialog() {
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_address:
                // The picker opens only once areas have loaded.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.tv_discern:

                break;
            case R.id.tv_save: {
                save();
            }
            break;
            case R.id.tv_clean:
                // Only the pasted source text is cleared; fields already filled from it stay.
                et_address_original.setText("");
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and returns without any request.
     * Example: a valid name with the phone left empty stops at the phone check.
     */
    protected void save() {
        String receiverName = et_user_name.getText().toString();
        if (TextUtils.isEmpty(receiverName)) {
            ToastUtils.showShort(mContext, "请输入您的姓名!");
            return;
        }
        String mobile = et_user_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(mContext, "请输入您的电话!");
            return;
        }
        if (!APPUtil.isMobile(mobile)) {
            Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is trimmed, so a region text made only of spaces counts as empty.
        String str = tv_user_address.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort(mContext, "请选择省市区!");
            return;
        }
        String address = et_user_address_detail.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(mContext, "请输入您的详细地址!");
            return;
        }
        // The switch maps to the bean's flag: 1 when checked, 0 otherwise.
        int isDefult = 0;
        if (s_address.isChecked()) {
            isDefult = 1;
        }
        // In edit mode the existing bean keeps its other properties, and only the fields set below
        // change.
        if (mOrgReceiveAddressBean == null) {
            mOrgReceiveAddressBean = new OrgReceiveAddressBean();
        }
        mOrgReceiveAddressBean.setReceiveName(receiverName);
        mOrgReceiveAddressBean.setMobile(mobile);
        mOrgReceiveAddressBean.setAddr(address);
        mOrgReceiveAddressBean.setDefaultFlag(isDefult);
        //添加商户
        mOrgReceiveAddressBean.setOrgId(UserDataUtils.getInstance().getOrgInfo().getId());
        mOrgReceiveAddressBean.setCustomerName(UserDataUtils.getInstance().getOrgInfo().getOrgName());
        // Example: "A B C" gives province A, city B and area C; "A B" leaves the area name and
        // areaId on the bean unchanged.
        String[] split = str.split(" ");
        mOrgReceiveAddressBean.setProvince(split[0]);
        mOrgReceiveAddressBean.setProvinceId(provinceId);
        if (split.length > 1) {
            mOrgReceiveAddressBean.setCity(split[1]);
            mOrgReceiveAddressBean.setCityId(cityId);
        }
        if (split.length > 2) {
            mOrgReceiveAddressBean.setArea(split[2]);
            mOrgReceiveAddressBean.setAreaId(countyId);
        }
        // The loading dialog shown here is dismissed in onEndNetwork once the request ends.
        showLoadingDialog();
        HttpUtils.getInstance().saveOrgReceiveAddress(mOrgReceiveAddressBean, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact string "true" closes the screen; any other answer keeps it open
                // with the entries intact.
                if ("true".equals(result)) {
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

    @Override
    protected int getView() {
        // The layout must contain every id bound here and the four clickable ids used in init.
        return R.layout.activity_order_address_add;
    }
}

/*
 * Edits or creates a pharmacy order's receiving address and saves it to the server. The caller
 * passes an AptitudeBean through open, and fillListData shows its fields or starts from an empty
 * bean when none is passed; the screen then reads and writes that one bean. The
 * province/city/county choice comes from a bottom-sheet wheel picker fed by an area list that
 * getArea loads asynchronously, and onSubmit stores the picked ids in the bean and the picked text
 * in the address field. On confirm, changeAddressInfo validates the inputs and copies them into
 * the bean, and saveDefaultReceiveAddress sends them with HttpUtils.saveStoreAptitude, returning
 * the bean to the caller only when the server answers "true".
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.MedStoreOrderResultBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class MedStoreAddressChangeActivity extends XActivity implements View.OnClickListener, WheelPickerAreaLayout.PickerClickListener {
    private EditText mTv_name;
    private EditText mTv_phone;
    private EditText tv_enterprise_name;
    private TextView mTv_address;
    private EditText mEt_address;
    private TextView tv_title;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerAreaLayout mView;
    /**
     * Filled by the getArea callback; until it has entries, tapping the address row does nothing,
     * so the picker never opens with an empty list.
     */
    List<AreaBean> areaList = new ArrayList<>();
    /**
     * Last ids reported by the picker in onSubmit; the request body takes its ids from
     * mAptitudeBean, not from these fields.
     */
    Integer provinceId;
    Integer cityId;
    Integer countyId;
    Integer departId;
    MedStoreOrderResultBean.AptitudeBean mAptitudeBean;

    /**
     * Starts this screen for a result with request code 9950, passing the bean under the same
     * extra key that saveDefaultReceiveAddress uses to hand the edited bean back with RESULT_OK.
     * Passing null opens the screen for a new address.
     */
    public static void open(Activity activity, MedStoreOrderResultBean.AptitudeBean aptitudeBean){
        Intent intent=new Intent(activity,MedStoreAddressChangeActivity.class);
        intent.putExtra("MedStoreOrderResultBean.AptitudeBean",aptitudeBean);
        activity.startActivityForResult(intent,9950);
    }

    @Override
    protected boolean onImmersionBar() {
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
    protected void onResume() {
        super.onResume();
        // 友盟统计添加
        UMengUtil.onPageStart(mContext, "MedStoreAddressChange");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计添加
        UMengUtil.onPageEnd(mContext, "MedStoreAddressChange");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mTv_name = findViewById(R.id.tv_name);
        mTv_phone = findViewById(R.id.tv_phone);
        tv_enterprise_name = (EditText) findViewById(R.id.tv_enterprise_name);
        mTv_address = findViewById(R.id.tv_address);
        mEt_address = findViewById(R.id.et_address);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The area load is only started here and finishes later, while fillListData fills the form
        // at once from the intent.
        getArea();
        fillListData();
    }

    public void fillListData() {
        // Nearly every later step uses this bean without a null check, so a screen opened without
        // the extra (a new entry) starts from an empty bean.
        mAptitudeBean = getIntent().getParcelableExtra("MedStoreOrderResultBean.AptitudeBean");
        if (mAptitudeBean == null) {
            mAptitudeBean = new MedStoreOrderResultBean.AptitudeBean();
        } else {
            // Reached only when editing an existing address, so the title is switched and the form
            // is prefilled.
            tv_title.setText("修改收货地址");
            mTv_name.setText(mAptitudeBean.getReceiver());
            mTv_phone.setText(mAptitudeBean.getReceiverPhone());
            // The three names are joined with no separator, e.g. "A"+"B"+"C" gives "ABC". If the
            // user confirms without picking again, changeAddressInfo splits this text into one
            // part and so keeps the bean's loaded names.
            mTv_address.setText(mAptitudeBean.getProvinceName() + mAptitudeBean.getCityName() + mAptitudeBean.getCountyName());
            mEt_address.setText(mAptitudeBean.getAddress());
            tv_enterprise_name.setText(mAptitudeBean.getEnterpriseName());
            // The store name can be typed only for a new address; when editing, it is shown but
            // locked.
            tv_enterprise_name.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore_addrss_change;
    }

    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String data) {
                List<AreaBean> areas = JSON.parseArray(data, AreaBean.class);
                // Clearing before adding replaces the list, so a repeated callback does not
                // duplicate areas.
                areaList.clear();
                areaList.addAll(areas);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address:
                // Areas may still be loading, so the tap is ignored rather than opening an empty
                // picker.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.tv_confirm:
                changeAddressInfo();
                break;
        }
    }

    /**
     * 修改收货地址
     */
    private void changeAddressInfo() {
        // Fields are checked in screen order. The first empty or invalid one shows a toast and
        // stops, so nothing is written to the bean until all five pass.
        String receiver = mTv_name.getText().toString().trim();
        if ("".equals(receiver)) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverPhone = mTv_phone.getText().toString().trim();
        // The phone must be non-empty and must also pass APPUtil.isMobile.
        if ("".equals(receiverPhone) || !APPUtil.isMobile(receiverPhone)) {
            Toast.makeText(this, "请输入正确手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        String enterpriseName =tv_enterprise_name.getText().toString().trim();
        if ("".equals(enterpriseName)) {
            Toast.makeText(this, "请输入药店名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverAddress = mTv_address.getText().toString().trim();
        if ("".equals(receiverAddress)) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String fullAddress = mEt_address.getText().toString().trim();
        if ("".equals(fullAddress)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        mAptitudeBean.setReceiver(receiver);
        mAptitudeBean.setReceiverPhone(receiverPhone);
        // The picked text is split on single spaces to get the names. For "P C D" the three parts
        // become province, city and county, and for "P C" the county is set empty. Any other
        // count, such as the single part from unchanged prefilled text, leaves the bean's names as
        // they were.
        String[] receiverProvinceCityAreaIds = receiverAddress.split(" ");

        if (receiverProvinceCityAreaIds.length==2){
            mAptitudeBean.setProvinceName(receiverProvinceCityAreaIds[0]);
            mAptitudeBean.setCityName(receiverProvinceCityAreaIds[1]);
            mAptitudeBean.setCountyName("");
        }else if (receiverProvinceCityAreaIds.length==3){
            mAptitudeBean.setProvinceName(receiverProvinceCityAreaIds[0]);
            mAptitudeBean.setCityName(receiverProvinceCityAreaIds[1]);
            mAptitudeBean.setCountyName(receiverProvinceCityAreaIds[2]);
        }

        mAptitudeBean.setAddress(fullAddress);
        mAptitudeBean.setEnterpriseName(enterpriseName);
        // The full address is built from the stored names rather than the text on screen. With a
        // two-part selection, the county name is empty.
        mAptitudeBean.setReceiverFullAddress(mAptitudeBean.getProvinceName()+mAptitudeBean.getCityName()+mAptitudeBean.getCountyName()+mAptitudeBean.getAddress());

        // The bean already holds the new values here, even though the save may still fail.
        saveDefaultReceiveAddress();


    }

    private void saveDefaultReceiveAddress(){
        // Builds the request only from mAptitudeBean, so the ids are those set by onSubmit or
        // loaded with the bean.
        ReqBodyStoreAptitudetails requestBody=new ReqBodyStoreAptitudetails();
        requestBody.provinceName=mAptitudeBean.getProvinceName();
        requestBody.provinceId=mAptitudeBean.getProvinceId();
        requestBody.cityName=mAptitudeBean.getCityName();
        requestBody.cityId=mAptitudeBean.getCityId();
        requestBody.countyName=mAptitudeBean.getCountyName();
        requestBody.countyId=mAptitudeBean.getCountyId();
        // allArea always holds three entries in province, city, county order. A city or county the
        // picker left null arrives as 0, because onSubmit stores 0 for null.
        List<Integer> mAllArea=new ArrayList<>();
        mAllArea.add(requestBody.provinceId);
        mAllArea.add(requestBody.cityId);
        mAllArea.add(requestBody.countyId);

        requestBody.allArea=mAllArea;
        requestBody.address=mAptitudeBean.getAddress();
        requestBody.receiverFullAddress=mAptitudeBean.getReceiverFullAddress();
        requestBody.receiverPhone=mAptitudeBean.getReceiverPhone();
        requestBody.receiver=mAptitudeBean.getReceiver();
        requestBody.enterpriseName=mAptitudeBean.getEnterpriseName();
        // Only address fields are sent; the item and business-scope lists are left null in this
        // request.
        requestBody.itemList=null;
        requestBody.businessScopes=null;
        HttpUtils.getInstance().saveStoreAptitude(requestBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String isSuccess) {
                // Only the exact string "true" counts as saved. Any other answer leaves the screen
                // open with no message, and failures go to the base observer's error handling.
                if ("true".equals(isSuccess)) {
                    Toast.makeText(MedStoreAddressChangeActivity.this.mContext, "保存成功！", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    // Returns the edited bean to the caller under the same key open used, so the
                    // caller can read it in onActivityResult.
                    intent.putExtra("MedStoreOrderResultBean.AptitudeBean",mAptitudeBean);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
            }
        });
    }

    /**
     * 显示三级联动选择下面弹窗
     *
     * @param addressList
     */
    private void showBottomDialog(List addressList) {
        // The picker view and the sheet are created on first use and then reused; only the data is
        // reset each time the sheet opens.
        if (mView == null) {
            //获取地址三级联动view
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        //展示地址选择
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(addressList);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // The picker listener is set only in showBottomDialog, just before the sheet is created,
        // so the sheet exists whenever this is called.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String address, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        mTv_address.setText(address);
        mAptitudeBean.setProvinceId(this.provinceId);
        mAptitudeBean.setCityId(this.cityId == null ? 0 : this.cityId);
        mAptitudeBean.setCountyId(this.countyId == null ? 0 : this.countyId);
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}

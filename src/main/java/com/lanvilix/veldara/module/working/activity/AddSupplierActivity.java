/*
 * Shows a form for adding a supplier and sends it to the server. `init` binds the views and starts
 * loading the area tree into `areaList`. Tapping `tv_dizhi` opens a bottom-sheet wheel picker on
 * that list, and its `onSubmit` callback stores the chosen province, city and county ids and
 * writes the label into `tv_dizhi`. Saving reads the text fields and stops at the first empty or
 * invalid one. It then posts a `ReqBodyAddSupplierBean` with the stored ids and closes the screen
 * when the request succeeds.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyAddSupplierBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

public class AddSupplierActivity extends BaseActivity implements WheelPickerAreaLayout.PickerClickListener {

    private LinearLayout mBack;
    private TextView mConfirm;
    private EditText et_gys_name, et_lxr_name, et_lxr_phone, et_xiangxidizhi, et_beizhu;
    private TextView tv_dizhi;

    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;
    /**
     * Starts empty and is filled asynchronously by `getArea`, so the picker cannot open until that
     * load has returned at least one entry.
     */
    List<AreaBean> areaList = new ArrayList<>();
    /**
     * Set only by `onSubmit`. They stay null until the user picks an area, and they are copied
     * into the request body as they are.
     */
    Integer provinceId, cityId, countyId, departId;

    private void bindViews() {
        mBack = (LinearLayout) findViewById(R.id.back);
        mConfirm = (TextView) findViewById(R.id.confirm);
        et_gys_name = (EditText) findViewById(R.id.et_gys_name);
        et_lxr_name = (EditText) findViewById(R.id.et_lxr_name);
        et_lxr_phone = (EditText) findViewById(R.id.et_lxr_phone);
        tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
        et_xiangxidizhi = (EditText) findViewById(R.id.et_xiangxidizhi);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
    }

    @Override
    protected int getView() {
        return R.layout.activity_add_supplier;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext,"SupplierAdd");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"SupplierAdd");
    }

    @Override
    protected void init() {
        bindViews();
        getArea();
        // Sends `buriedPoint` once per `init`, after the area request has been started.
        APPUtil.buriedPoint("201202500",mActivity);
    }

    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<AreaBean> list = JSON.parseArray(json, AreaBean.class);
                // Clearing before adding keeps the list from doubling if the load ever runs again.
                areaList.clear();
                areaList.addAll(list);
            }
        });
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_dizhi, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_dizhi:
                // A tap that comes before the area list has loaded, or after it loaded empty, is
                // silently ignored.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.save:
                addSupplier();
                break;
        }
    }

    private void addSupplier() {
        String orgName = et_gys_name.getText().toString().trim();
        // The checks run in a fixed order, and only the first failing field shows a toast before
        // returning. For example, with an empty supplier name and an empty phone, only the name
        // message appears.
        if ("".equals(orgName)) {
            Toast.makeText(this, "请输入供应商名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = et_lxr_name.getText().toString().trim();
        if ("".equals(userName)) {
            Toast.makeText(this, "请输入联系人名称!", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = et_lxr_phone.getText().toString().trim();
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入联系人手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty phone still has to pass `APPUtil.isMobile` before the address checks run.
        if (!APPUtil.isMobile(phone)) {
            Toast.makeText(this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
            return;
        }
        String adress = tv_dizhi.getText().toString().trim();
        // In this class `tv_dizhi` is written only by `onSubmit`. That is the same call that sets
        // `provinceId`, `cityId` and `countyId`, so this check stands in for checking that the ids
        // were chosen.
        if ("".equals(adress)) {
            Toast.makeText(this, "请选择地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        String orgAddress = et_xiangxidizhi.getText().toString().trim();
        if ("".equals(orgAddress)) {
            Toast.makeText(this, "请输入详细地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The remark is optional and is sent even when empty.
        String remark = et_beizhu.getText().toString().trim();

        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();
        ReqBodyAddSupplierBean body = new ReqBodyAddSupplierBean();
        body.orgName = orgName;
        body.userName = userName;
        body.phone = phone;
        body.cityId = cityId;
        body.countyId = countyId;
        body.provinceId = provinceId;
        body.orgAddress = orgAddress;
        body.remark = remark;
        // The success callback only closes the screen. The loading dialog is closed in
        // `onEndNetwork`, which runs after the request ends, so it is dismissed whether the
        // request succeeds or fails.
        HttpUtils.getInstance().addClinicSupplier(body, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                finish();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Creates the picker and its sheet only on the first call and reuses them afterwards. Each
     * call re-feeds the current list through `setData` before showing the sheet.
     */
    private void showBottomDialog(List area) {
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(area);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // The picker only exists inside the sheet created in `showBottomDialog`, so the sheet is
        // already non-null when this callback fires.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String sleProv, Integer Pcode, Integer CityCode, Integer Acode) {
        provinceId = Pcode;
        cityId = CityCode;
        countyId = Acode;
        tv_dizhi.setText(sleProv);
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }
}

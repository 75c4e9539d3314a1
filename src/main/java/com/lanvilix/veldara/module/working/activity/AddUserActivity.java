/*
 * Shows a form for creating a staff user, or editing one when the launching intent carries a
 * `DoctorInfo` parcelable. In edit mode the fields are prefilled, the stored ids are copied in,
 * and the delete button is shown. `init` loads the area and department lists once. Roles are
 * reloaded on every `onResume`, so a role added in `AddPermissionsActivity` appears when the user
 * comes back. Two bottom-sheet pickers fill in the area ids and `departId` through the overloaded
 * `onSubmit` callbacks and share `dismissDialog`. Saving validates the fields, collects role and
 * department ids, and posts a `ReqBodyAddUserBean`; the same request carries the user id in edit
 * mode.
 */
package com.lanvilix.veldara.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;
import com.lanvilix.veldara.module.working.adapter.RoleSelectAdapter;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.bean.DepartmentalBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;
import com.lanvilix.veldara.utils.view.WheelPickerDepartLayout;

import java.util.ArrayList;
import java.util.List;

public class AddUserActivity extends BaseActivity implements WheelPickerAreaLayout.PickerClickListener, WheelPickerDepartLayout.PickerClickListener {

    private LinearLayout mBack;
    private TextView mConfirm;
    private TextView tv_title;
    private EditText mEt_code;
    private EditText mEt_name;
    private RadioGroup mSexgroup;
    private RecyclerView mRecyclerView1;
    private TextView mEt_bumen;
    private EditText mEt_psd;
    private TextView mEt_psd_confirm;
    private EditText mEt_youxiang;
    private EditText mEt_idcard;
    private TextView mTv_shengshiqu;
    private EditText mTv_xiangxidizhi;
    private TextView mSave, tv_delete;

    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerDepartLayout mDepartView;
    private BottomSheetDialog mDepartSheetDialog;

    /**
     * Filled asynchronously by `loadAllDepartmental`. The department picker cannot open until this
     * holds at least one entry.
     */
    List<DepartmentalBean> departmentalList = new ArrayList<>();
    List<AreaBean> areaList = new ArrayList<>();
    /**
     * Holds the server's roles followed by one locally appended "add role" entry, so the last
     * position is never a real role.
     */
    List<UserRoleBean> roleList = new ArrayList<>();

    /**
     * In edit mode these start from `doctorInfo`. Otherwise they stay null until a picker submits,
     * and they are sent as they are.
     */
    Integer provinceId, cityId, countyId, departId;
    /**
     * Non-null means edit mode. It decides the title, the delete button, how the role is
     * preselected, and whether the request carries an id.
     */
    DoctorInfo doctorInfo;
    boolean depareBool = false;
    RoleSelectAdapter selectAdapter;

    private void bindViews() {
        mBack = (LinearLayout) findViewById(R.id.back);
        mConfirm = (TextView) findViewById(R.id.confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mSexgroup = (RadioGroup) findViewById(R.id.sexgroup);
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        mEt_bumen = (TextView) findViewById(R.id.et_bumen);
        mEt_psd = (EditText) findViewById(R.id.et_psd);
        mEt_psd_confirm = (TextView) findViewById(R.id.et_psd_confirm);
        mEt_youxiang = (EditText) findViewById(R.id.et_youxiang);
        mEt_idcard = (EditText) findViewById(R.id.et_idcard);
        mTv_shengshiqu = (TextView) findViewById(R.id.tv_shengshiqu);
        mTv_xiangxidizhi = (EditText) findViewById(R.id.tv_xiangxidizhi);
        mSave = (TextView) findViewById(R.id.save);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
    }

    @Override
    protected int getView() {
        return R.layout.activity_add_user;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext,"UserAdd");
        getRole();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"UserAdd");
    }

    @Override
    protected void init() {
        bindViews();
        // `initRV1` must run before `initView`, because `initView` calls `selectAdapter.setIndex`,
        // which would throw a NullPointerException on a null adapter.
        initRV1();
        initView();
        getArea();
        loadAllDepartmental();
    }

    private void initView() {
        doctorInfo = getIntent().getParcelableExtra("DoctorInfo");
        if (doctorInfo != null) {
            tv_title.setText("编辑员工");
            mEt_code.setText(doctorInfo.getPhone());//登录账号
            mEt_name.setText(doctorInfo.getUserName());
            // Any value other than that exact string, including null, checks `radioButton3`.
            if ("男".equals(doctorInfo.getSex())) {
                mSexgroup.check(R.id.radioButton4);
            } else {
                mSexgroup.check(R.id.radioButton3);
            }
            mEt_bumen.setText(doctorInfo.getDptName());
            departId = doctorInfo.getDptId();//部门ID
            mEt_psd.setText(doctorInfo.getUserPassword());
            mEt_psd_confirm.setText(doctorInfo.getUserPassword());
            mEt_youxiang.setText(doctorInfo.getEmail());
            mEt_idcard.setText(doctorInfo.getIdentityId());
            mTv_shengshiqu.setText(doctorInfo.getRegionName());
            cityId = doctorInfo.getCityId();
            countyId = doctorInfo.getCountyId();
            provinceId = doctorInfo.getProvinceId();
            mTv_xiangxidizhi.setText(doctorInfo.getAddress());
            // Preselects the role by name rather than by position, because the role list may not
            // have loaded yet at this point.
            selectAdapter.setIndex(doctorInfo.getRoleName());
            // The delete button is visible only in edit mode, so `deleteUser` is only reachable
            // with a non-null `doctorInfo`.
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }

    }

    private void initRV1() {
        selectAdapter = new RoleSelectAdapter(R.layout.item_textview_select, roleList);
        selectAdapter.setAddFunction(true);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Every position except the last selects a role. With two server roles the
                        // size is 3: position 1 selects the second role, and position 2 opens
                        // `AddPermissionsActivity` instead.
                        if (position < roleList.size() - 1) {
                            selectAdapter.setIndex(position);
                            // Selecting by position also replaces the name given by `initView`
                            // with an empty string.
                            selectAdapter.setIndex("");
                        } else {
                            AddPermissionsActivity.opan(mActivity, true, null);
                        }
                        break;
                }
            }
        });
        // Lays the role chips out three per row, top to bottom.
        LinearLayoutManager manager1 = new GridLayoutManager(mContext, 3);
        manager1.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView1.setLayoutManager(manager1);
        mRecyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_shengshiqu, R.id.et_bumen, R.id.save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_shengshiqu:
                if (areaList.size() > 0) {
                    depareBool = false;
                    showBottomDialog(areaList);
                }
                break;
            case R.id.et_bumen:
                if (departmentalList.size() > 0) {
                    depareBool = true;
                    showBottomDepartDialog(departmentalList);
                }
                break;
            case R.id.save:
                addUserInfo();
                break;
            case R.id.tv_delete:
                deleteUser(doctorInfo);
                break;
        }
    }

    private void getRole() {
        // This runs from `onResume`, so the clear step matters: without it each return to the
        // screen would append the roles and the extra entry again.
        HttpUtils.getInstance().loadByUser(new BaseObserver<List<UserRoleBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<UserRoleBean> list) {
                roleList.clear();
                roleList.addAll(list);
                UserRoleBean addRole = new UserRoleBean();
                addRole.setRoleName("新增角色");
                roleList.add(addRole);
                // Only a new user defaults to the first entry. In edit mode the name-based
                // preselection from `initView` is left in place.
                if (doctorInfo == null) {
                    selectAdapter.setIndex(0);
                }
                selectAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();

            }
        });
    }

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

    private void loadAllDepartmental() {
        HttpUtils.getInstance().loadAllDepartmental(new BaseObserver<List<DepartmentalBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<DepartmentalBean> list) {
                departmentalList.clear();
                departmentalList.addAll(list);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();

            }
        });
    }

    private void deleteUser(DoctorInfo doctorInfo) {
        BaseReqBody baseReqBody = new BaseReqBody();
        // The same id is written to both `userId` and `userid` before the body goes to
        // `deleteRole`.
        baseReqBody.userId = doctorInfo.getId();
        baseReqBody.userid = doctorInfo.getId();
        baseReqBody.userName = null;
        HttpUtils.getInstance().deleteRole(baseReqBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // The screen closes only when the server returns the exact string "true". Any
                // other reply leaves the user on the form with no message.
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "删除用户成功");
                    finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();

            }
        });
    }

    private void addUserInfo() {
        String lgName = mEt_code.getText().toString().trim();//登录账号
        // The checks run in order, and only the first failing field shows a toast. The login
        // account must be non-empty and pass `isMobile`, and the password and its confirmation
        // must match exactly after trimming.
        if ("".equals(lgName)) {
            ToastUtils.showShort(mContext, "请输入登录账号");
            return;
        }
        if (!APPUtil.isMobile(lgName)) {
            ToastUtils.showShort(mContext, "请输入合法手机号");
            return;
        }
        String uName = mEt_name.getText().toString().trim();//用户名称
        if ("".equals(uName)) {
            ToastUtils.showShort(mContext, "请输入用户名称");
            return;
        }

        String dpName = mEt_bumen.getText().toString().trim();//所属部门
        if (TextUtils.isEmpty(dpName)) {
            ToastUtils.showShort(mContext, "请选择所属部门");
            return;
        }
        String uPsd = mEt_psd.getText().toString().trim();//登录密码
        if (TextUtils.isEmpty(uPsd)) {
            ToastUtils.showShort(mContext, "请输入登录密码");
            return;
        }
        String upsdConfirm = mEt_psd_confirm.getText().toString().trim();//重复登录密码
        if (TextUtils.isEmpty(upsdConfirm)) {
            ToastUtils.showShort(mContext, "请确认登录密码");
            return;
        }
        if (!upsdConfirm.equals(uPsd)) {
            ToastUtils.showShort(mContext, "两次密码不一致请重新输入");
            return;
        }

        String area = mTv_shengshiqu.getText().toString().trim();//省市区
        if (TextUtils.isEmpty(area)) {
            ToastUtils.showShort(mContext, "请选择所属省市区");
            return;
        }
        String address = mTv_xiangxidizhi.getText().toString().trim();//详细地址
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(mContext, "请输入详细地址");
            return;
        }

        // The sex defaults to the male string and is then overwritten from the checked button.
        // `getCheckedRadioButtonId` returns -1 when nothing is checked, and that case stops the
        // save with a toast.
        String sex = getResources().getString(R.string.uran_male);
        int radioButtonId = mSexgroup.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.radioButton4:
                sex = getResources().getString(R.string.uran_male);
                break;
            case R.id.radioButton3:
                sex = getResources().getString(R.string.uran_female);
                break;
            case R.id.imageView6:
            case R.id.imageView7:
            case -1:
                Toast.makeText(AddUserActivity.this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
                return;
        }
        String email = mEt_youxiang.getText().toString().trim();//邮箱
        String idCard = mEt_idcard.getText().toString().trim();//身份证
        ArrayList<Integer> roleKeys = new ArrayList<>();
        // A negative index means no role was picked by position. In edit mode the first role whose
        // name equals `doctorInfo`'s role name supplies the id. For a new user, or when no name
        // matches, `roleKeys` stays empty.
        if (selectAdapter.getIndex() < 0) {
            if (doctorInfo != null) {
                for (UserRoleBean roleBean : selectAdapter.getData()) {
                    if (roleBean.getRoleName().equals(doctorInfo.getRoleName())) {
                        roleKeys.add(roleBean.getId());
                        break;
                    }
                }
            }
        } else {
            UserRoleBean roleBean = selectAdapter.getItem(selectAdapter.getIndex());
            // `getItem` can return null for an index outside the data, in which case no role id is
            // sent.
            if (roleBean != null) {
                roleKeys.add(roleBean.getId());
            }
        }
        ArrayList<Integer> deptKeys = new ArrayList<>();
        deptKeys.add(departId);

        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();
        ReqBodyAddUserBean body = new ReqBodyAddUserBean();
        ReqBodyAddUserBean.UserBean user = new ReqBodyAddUserBean.UserBean();

        user.loginName = lgName;
        user.userName = uName;
        user.sex = sex;

        body.user = user;
        body.roles = roleKeys;
        user.userPassword = uPsd;
        user.email = email;
        user.identityId = idCard;
        user.address = address;
        user.provinceId = provinceId;
        user.cityId = cityId;
        user.countyId = countyId;

        // Without a chosen department this sends `dpts` as null rather than a one-element list
        // holding null. For example, `departId` 7 gives `[7]`, while null gives null.
        if (departId == null) {
            deptKeys = null;
        }

        body.dpts = deptKeys;

        // Edit mode reuses the add endpoint, telling it apart only by the user id and `status` set
        // to 1.
        if (doctorInfo != null) {
            user.status = 1;
            user.id = doctorInfo.getId();
        }
        HttpUtils.getInstance().addUserInfo(body, new BaseObserver<DoctorInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorInfo s) {
                // The screen closes only when the server returns a non-null user. The loading
                // dialog is closed in `onEndNetwork` in every case.
                if (s != null) {
                    finish();
                }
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
     * Creates the area picker and its sheet only on the first call and reuses them afterwards.
     * Each call re-feeds the current area list through `setData`.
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

    /**
     * Works like `showBottomDialog` but for departments. The title is set only when the view is
     * first created.
     */
    private void showBottomDepartDialog(List list) {
        if (mDepartView == null) {
            mDepartView = new WheelPickerDepartLayout(this);
            mDepartView.setWheelPickerClickListener(this);
            mDepartView.setTitle("请选择部门");
        }
        if (mDepartSheetDialog == null) {
            mDepartSheetDialog = new BottomSheetDialog(this);
            mDepartSheetDialog.setContentView(mDepartView);
        }
        mDepartView.setData(list);
        mDepartSheetDialog.show();
    }


    /**
     * Both picker interfaces declare this same method, so it serves cancel from either sheet.
     */
    @Override
    public void onCancel() {
        dismissDialog();
    }

    /**
     * Dismisses whichever sheets exist. Callers don't need to know which picker fired, and calling
     * dismiss on a sheet that is not showing is harmless.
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
     * Called by the area picker. It stores the three ids together with the label that the save
     * check tests.
     */
    @Override
    public void onSubmit(String sleProv, Integer Pcode, Integer CityCode, Integer Acode) {
        provinceId = Pcode;
        cityId = CityCode;
        countyId = Acode;
        mTv_shengshiqu.setText(sleProv);
        dismissDialog();
    }

    /**
     * Called by the department picker. It sets `departId`, which `addUserInfo` turns into `dpts`,
     * and the label that the department check tests.
     */
    @Override
    public void onSubmit(String name, Integer id) {
        departId = id;
        mEt_bumen.setText(name);
        dismissDialog();
    }
}

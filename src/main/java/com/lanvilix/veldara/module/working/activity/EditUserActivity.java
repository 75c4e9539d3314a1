/*
 * Edits a user passed in as a DoctorInfo intent extra: name, account, sex, data-privacy flag,
 * area, address, one role and one department, and sends them through HttpUtils.addUserInfo. init
 * binds the views, sets up two three-column grids, prefills the form from the extra, then starts
 * three loads (areas, roles, departments) whose callbacks refill the field lists and set each
 * adapter's selection. The area picker runs in a bottom sheet and writes the chosen province, city
 * and county ids back through the PickerClickListener callbacks. confirm validates the form,
 * builds the request from the form and the extra, and closes the screen on a non-null reply. The
 * role grid ends with an extra entry that opens AddPermissionsActivity, and a RESULT_OK return
 * from there reloads the roles.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.lanvilix.veldara.module.working.adapter.DeptSelectAdapter;
import com.lanvilix.veldara.module.working.adapter.RoleSelectAdapter;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.bean.DepartmentalBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AddressUtils;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户编辑页
 */
public class EditUserActivity extends BaseActivity implements WheelPickerAreaLayout.PickerClickListener {

    private LinearLayout mBack;
    private TextView mTv_title;
    private TextView mConfirm;
    private LinearLayout mRegister;
    private EditText mEt_name;
    private RadioGroup mSexgroup;
    private RadioButton mRb_nan;
    private RadioButton mRb_nv;
    private EditText mEt_phone;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private TextView mTv_permiss_check;
    private RadioGroup mRg_secret;


    /**
     * User being edited, read from the "DoctorInfo" extra in initView; when null, the role and
     * department loaders fall back to selecting index 0 instead of matching by name.
     */
    DoctorInfo doctorInfo;
    private RadioButton mRb_yes;
    private RadioButton mRb_no;
    private TextView tv_confirm;
    private TextView tv_shengshiqu;
    private EditText tv_xiangxidizhi;
    DeptSelectAdapter deptSelectAdapter;


    /**
     * Province id of the user, taken from doctorInfo, replaced by the org's value when it is 0,
     * overwritten by onSubmit, and sent as-is in confirm.
     */
    Integer provinceId;
    //市
    Integer cityId;
    //区
    Integer countyId;
    /**
     * 科室列表
     */
    List<DepartmentalBean.ChildrenBeanX.ChildrenBean> departmentalList = new ArrayList<>();
    /**
     * 角色列表
     */
    List<UserRoleBean> roleList = new ArrayList<>();
    //适配器
    RoleSelectAdapter selectAdapter;
    /**
     * Area tree parsed in getArea; stays empty until that load returns, and the tv_shengshiqu
     * click handler will not open the picker while it is empty.
     */
    List<AreaBean> areaList = new ArrayList<>();

    /**
     * Looks up every view this screen uses; init calls it first because initRV1, initRV2 and
     * initView all touch these fields.
     */
    private void bindViews() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mBack = (LinearLayout) findViewById(R.id.back);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mRegister = (LinearLayout) findViewById(R.id.register);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mSexgroup = (RadioGroup) findViewById(R.id.sexgroup);
        mRb_nan = (RadioButton) findViewById(R.id.rb_nan);
        mRb_nv = (RadioButton) findViewById(R.id.rb_nv);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        mTv_permiss_check = (TextView) findViewById(R.id.tv_permiss_check);
        mRg_secret = (RadioGroup) findViewById(R.id.rg_secret);
        mRb_yes = (RadioButton) findViewById(R.id.rb_yes);
        mRb_no = (RadioButton) findViewById(R.id.rb_no);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_shengshiqu = (TextView) findViewById(R.id.tv_shengshiqu);
        tv_xiangxidizhi = (EditText) findViewById(R.id.tv_xiangxidizhi);
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "EditUserActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "EditUserActivity");
    }

    /**
     * Order matters: views are bound and both adapters exist before any network callback can call
     * setIndex or notifyDataSetChanged on them, and initView sets the area ids before getArea
     * renders them as text.
     */
    @Override
    protected void init() {
        bindViews();
        initRV1();
        initRV2();
        initView();
        getArea();
        getRole();
        loadAllDepartmental();
    }

    private void initView() {
        Intent intent = getIntent();
        // Everything below is skipped when the extra is absent, so the form then starts empty and
        // the area ids stay null.
        doctorInfo = (DoctorInfo) intent.getSerializableExtra("DoctorInfo");
        if (doctorInfo != null) {
            mEt_name.setText(doctorInfo.getUserName());
            mEt_phone.setText(doctorInfo.getLoginName());
            // Any sex value other than the exact string "男", including null, checks rb_nv.
            if ("男".equals(doctorInfo.getSex())) {
                mSexgroup.check(R.id.rb_nan);
            } else {
                mSexgroup.check(R.id.rb_nv);
            }
            // Only the value 1 checks rb_yes; 0 or any other value checks rb_no.
            if (doctorInfo.getAllDataPrivacy() == 1) {
                mRg_secret.check(R.id.rb_yes);
            } else {
                mRg_secret.check(R.id.rb_no);
            }
            // An id of 0 counts as unset and is replaced by the org's id; for example provinceId 0
            // with an org province of 12 leaves provinceId at 12. Each of the three ids falls back
            // on its own.
            provinceId = doctorInfo.getProvinceId();
            if (provinceId == 0) {
                provinceId = UserDataUtils.getInstance().getOrgInfo().getProvinceId();

            }

            countyId = doctorInfo.getCountyId();
            if (countyId == 0) {
                countyId = UserDataUtils.getInstance().getOrgInfo().getCountyId();
            }
            cityId = doctorInfo.getCityId();

            if (cityId == 0) {
                cityId = UserDataUtils.getInstance().getOrgInfo().getCityId();
            }
            tv_xiangxidizhi.setText(doctorInfo.getAddress());
        }

    }

    private void initRV1() {
        // The adapter is built over departmentalList, which loadAllDepartmental later clears and
        // refills before calling notifyDataSetChanged.
        deptSelectAdapter = new DeptSelectAdapter(R.layout.item_textview_select, departmentalList);
        deptSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only clicks on the item root change the department selection; confirm later
                    // reads it back through getIndex.
                    case R.id.ll_item_root:
                        deptSelectAdapter.setIndex(position);
                        deptSelectAdapter.setIndex("");
                        break;
                }
            }
        });
        // Three columns, laid out top to bottom, so item n sits in row n / 3 and column n % 3.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager);
        mRecyclerView1.setAdapter(deptSelectAdapter);
        deptSelectAdapter.notifyDataSetChanged();
    }

    private void initRV2() {
        // Built over roleList, whose last entry is the add-role item that getRole appends.
        selectAdapter = new RoleSelectAdapter(R.layout.item_textview_select, roleList);
        selectAdapter.setAddFunction(true);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // With the add-role item last, a server list of 3 roles gives 4 items:
                        // positions 0 to 2 select a role and position 3 opens
                        // AddPermissionsActivity.
                        if (position < roleList.size() - 1) {
                            // The role with this exact name cannot be assigned here; a toast is
                            // shown and the current selection is left unchanged.
                            if ("诊所老板".equals(roleList.get(position).getRoleName())){
                                ToastUtils.showShort(mActivity, "您才是诊所老板！");
                            }else {
                                selectAdapter.setIndex(position);
                                selectAdapter.setIndex("");
                            }
                        } else {
                            // Opens the permissions screen with true and no role; onActivityResult
                            // reloads the roles when it returns RESULT_OK.
                            AddPermissionsActivity.opan(mActivity,true,null);
                        }
                        break;
                }
            }
        });

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager);
        mRecyclerView2.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_permiss_check, R.id.tv_shengshiqu, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_shengshiqu:
                // Ignores the tap until getArea has filled areaList, since the picker needs data.
                if (areaList.size() > 0) {
                    showBottomDialog(areaList);
                }
                break;
            case R.id.tv_permiss_check:
                permissCheck();
                break;
        }
    }

    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;

    /**
     * The picker view and the sheet are created on first use and reused after that; only the data
     * is set again on each open.
     */
    private void showBottomDialog(List list) {
        if (mView == null) {
            mView = new WheelPickerAreaLayout(this);
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(list);
        mSheetDialog.show();
    }

    @Override
    public void onSubmit(String address, Integer provinceId, Integer cityId, Integer countyId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;

        tv_shengshiqu.setText(address);
        dismissDialog();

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

    /**
     * Turns the current ids into display text by looking them up in areaList, so it is only useful
     * once the area load has filled that list.
     */
    private String getAreaString() {
        return AddressUtils.getAreaString(areaList, provinceId, cityId, countyId);
    }

    /**
     * Checks run in order: name, account, role selection, department selection; the first empty or
     * unselected one shows a toast and stops before any request is built.
     */
    private void confirm() {
        String name = mEt_name.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = mEt_phone.getText().toString().trim();
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectAdapter.getIndex() < 0) {
            Toast.makeText(this, "请选择角色", Toast.LENGTH_SHORT).show();
            return;
        }
        if (deptSelectAdapter.getIndex() < 0) {
            Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Integer> dpts = new ArrayList<>();
        // Only the single selected department is sent, so dpts always holds exactly one id.
        dpts.add(departmentalList.get(deptSelectAdapter.getIndex()).getId());

        final MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();

        // Male is the default and is replaced only when rb_nv is the checked button.
        String sex = getResources().getString(R.string.uran_male);
        int checkedRadioButtonId = mSexgroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == -1 || checkedRadioButtonId == R.id.imageView6 || checkedRadioButtonId == R.id.imageView7) {
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            return;
        } else if (checkedRadioButtonId == R.id.rb_nv) {
            sex = getResources().getString(R.string.uran_female);
        } else if (checkedRadioButtonId == R.id.rb_nan) {
            sex = getResources().getString(R.string.uran_male);
        }
        int radioButtonId = mRg_secret.getCheckedRadioButtonId();
        // Defaults to 1, so the flag is sent as 1 unless rb_no is checked.
        int openSecret = 1;
        if (radioButtonId == R.id.rb_yes) {
            openSecret = 1;
        } else if (radioButtonId == R.id.rb_no) {
            openSecret = 0;
        }

        // Uses the selected grid item when there is one; otherwise it takes the first role whose
        // name equals the user's current role name.
        ArrayList<Integer> roles = new ArrayList<>();
        if (selectAdapter.getIndex() < 0) {
            if (doctorInfo != null) {
                List<UserRoleBean> data = selectAdapter.getData();
                for (UserRoleBean roleBean : data) {
                    if (roleBean.getRoleName().equals(doctorInfo.getRoleName())) {
                        roles.add(roleBean.getId());
                        break;
                    }
                }
            }
        } else {
            UserRoleBean item = selectAdapter.getItem(selectAdapter.getIndex());
            if (item != null) {
                roles.add(item.getId());
            }

        }
        // Fields the form does not show (password, email, identity id) are copied from doctorInfo
        // so they are sent back unchanged, and user.id ties the request to the edited user.
        ReqBodyAddUserBean reqBodyAddUserBean = new ReqBodyAddUserBean();
        reqBodyAddUserBean.user = new ReqBodyAddUserBean.UserBean();

        reqBodyAddUserBean.user.loginName = phone;
        reqBodyAddUserBean.user.userName = name;
        reqBodyAddUserBean.user.sex = sex;

        reqBodyAddUserBean.roles = roles;

        reqBodyAddUserBean.user.userPassword = doctorInfo.getUserPassword();
        reqBodyAddUserBean.user.email = doctorInfo.getEmail();
        reqBodyAddUserBean.user.identityId = doctorInfo.getIdentityId();

        reqBodyAddUserBean.user.provinceId = provinceId;
        reqBodyAddUserBean.user.countyId = countyId;
        reqBodyAddUserBean.user.cityId = cityId;
        reqBodyAddUserBean.user.address = tv_xiangxidizhi.getText().toString().trim();
        reqBodyAddUserBean.dpts = dpts;
        // Status is always sent as 1, whatever the user's earlier status was.
        reqBodyAddUserBean.user.status = 1;
        reqBodyAddUserBean.user.id = doctorInfo.getId();
        reqBodyAddUserBean.allDataPrivacy = openSecret;
        // A non-null DoctorInfo reply closes the screen; the loading dialog is closed only in
        // onEndNetwork, not in onHandleSuccess.
        HttpUtils.getInstance().addUserInfo(reqBodyAddUserBean, new BaseObserver<DoctorInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorInfo doctorInfo) {
                if (doctorInfo != null) {
                    EditUserActivity.this.finish();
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

    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                // Replaces the whole area list, then re-renders the text from the ids initView
                // set, so the current area shows as soon as the tree arrives.
                List<AreaBean> areaBeen = JSON.parseArray(json, AreaBean.class);
                areaList.clear();
                areaList.addAll(areaBeen);
                String areastr = getAreaString();
                tv_shengshiqu.setText(areastr);
            }
        });
    }

    private void getRole() {
        HttpUtils.getInstance().loadByUser(new BaseObserver<List<UserRoleBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<UserRoleBean> userRoleBeans) {
                // The list is rebuilt from scratch on every load, including after returning from
                // the permissions screen, so the add-role entry never appears twice.
                roleList.clear();
                roleList.addAll(userRoleBeans);
                // The extra entry only gets a name set and goes last; the click handler tells it
                // apart by position, not by content.
                UserRoleBean userRoleBean = new UserRoleBean();
                userRoleBean.setRoleName("新增角色");
                roleList.add(userRoleBean);
                // With no edited user the first role is preselected; otherwise the selection is
                // matched by the user's role name.
                if (doctorInfo == null) {
                    selectAdapter.setIndex(0);
                } else {
                    selectAdapter.setIndex(doctorInfo.getRoleName());
                }
                selectAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void loadAllDepartmental() {
        HttpUtils.getInstance().loadAllDepartmental(new BaseObserver<List<DepartmentalBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<DepartmentalBean> list) {
                // A null or empty reply leaves the previous departmentalList as it was, but the
                // selection below is still applied.
                if (list != null && list.size() > 0) {
                    departmentalList.clear();
                    // Flattens up to three levels into one list in depth-first order: one top
                    // department with two children, each with one child, gives top, child1,
                    // grandchild1, child2, grandchild2.
                    for (DepartmentalBean departmentalBean : list) {
                        // Top-level and second-level entries are copied field by field into
                        // ChildrenBean objects so all levels share one item type; third-level
                        // entries are already ChildrenBean and are added directly.
                        DepartmentalBean.ChildrenBeanX.ChildrenBean childrenBean = new DepartmentalBean.ChildrenBeanX.ChildrenBean();
                        childrenBean.setId(departmentalBean.getId());
                        childrenBean.setOrgId(departmentalBean.getOrgId());
                        childrenBean.setDptPositionsName(departmentalBean.getDptPositionsName());
                        childrenBean.setDptPositionsNameExt(departmentalBean.getDptPositionsNameExt());
                        childrenBean.setParentId(departmentalBean.getParentId());
                        departmentalList.add(childrenBean);

                        if (departmentalBean.getChildren() != null) {
                            for (DepartmentalBean.ChildrenBeanX childrenBeanTwo : departmentalBean.getChildren()) {
                                DepartmentalBean.ChildrenBeanX.ChildrenBean childrenBean2 = new DepartmentalBean.ChildrenBeanX.ChildrenBean();
                                childrenBean2.setId(childrenBeanTwo.getId());
                                childrenBean2.setOrgId(childrenBeanTwo.getOrgId());
                                childrenBean2.setDptPositionsName(childrenBeanTwo.getDptPositionsName());
                                childrenBean2.setDptPositionsNameExt(childrenBeanTwo.getDptPositionsNameExt());
                                childrenBean2.setParentId(childrenBeanTwo.getParentId());
                                childrenBean2.setRemark(childrenBeanTwo.getRemark());
                                departmentalList.add(childrenBean2);
                                if (childrenBeanTwo.getChildren() != null) {
                                    for (DepartmentalBean.ChildrenBeanX.ChildrenBean childrenBeanThree : childrenBeanTwo.getChildren()) {
                                        departmentalList.add(childrenBeanThree);
                                    }
                                }

                            }
                        }
                    }
                }
                // Mirrors the role rule: first department with no edited user, otherwise matched
                // by the user's department name.
                if (doctorInfo == null) {
                    deptSelectAdapter.setIndex(0);
                } else {
                    deptSelectAdapter.setIndex(doctorInfo.getDptName());
                }
                deptSelectAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void permissCheck() {
        // Does nothing when no role is selected; otherwise opens the permissions screen with false
        // and the selected role.
        if (selectAdapter.getIndex() >= 0) {
            UserRoleBean userRoleBean = roleList.get(selectAdapter.getIndex());
            AddPermissionsActivity.opan(mActivity,false, userRoleBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9595 with RESULT_OK triggers a reload, which rebuilds the role list
        // and selection.
        if (requestCode == 9595 && resultCode == RESULT_OK) {
            getRole();
        }
    }
}

/*
 * Shows the permission modules for a role, lets the user tick them and sends the selection to the
 * server. init reads the extras that opan writes, builds the header holding the role name, sets up
 * the adapter and then loads every module. When the modules arrive, the ones whose tag appears in
 * the role's existing list text are marked as checked. The list field is the adapter's data and
 * also the source that confirm walks to build the request. The confirm button switches the adapter
 * between view and edit mode, and tv_confirm submits the selection, returning RESULT_OK to the
 * caller on success.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;
import com.lanvilix.veldara.module.working.adapter.PermissionsListAdapter;
import com.lanvilix.veldara.module.working.bean.PermissionsResultBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPermissionsBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyUpdataRolePermiss;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPermissionsActivity extends BaseActivity {

    private TextView mTv_title;
    private LinearLayout mBack;
    private TextView mConfirm;
    private LinearLayout mRegister;
    private RecyclerView rv_permissions;
    private TextView mTv_confirm;

    private EditText mEt_name;

    PermissionsListAdapter mListAdapter;
    /**
     * The adapter holds this same instance, so getRole refills it in place and never replaces it.
     */
    List<PermissionsResultBean> list=new ArrayList<>();

    private View headView;
    UserRoleBean mUserRoleBean;
    /**
     * When true, the list starts editable and the edit toggle stays hidden. When false, the screen
     * opens in view mode.
     */
    boolean addPermissRole=false;
    /**
     * Holds the role's permissions as text for the substring checks in getRole. It stays empty
     * when no UserRoleBean was passed, so every module then starts unchecked.
     */
    private String permissionsList="";
    @Override
    protected int getView() {
        return R.layout.activity_add_permissions_add;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    private void bindViews() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mBack = (LinearLayout) findViewById(R.id.back);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mRegister = (LinearLayout) findViewById(R.id.register);
        rv_permissions = (RecyclerView) findViewById(R.id.rv_permissions);
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);

    }
    /**
     * Starts this screen for a result with request code 9595. The extra keys here must match the
     * ones read in init, and the bean travels as a Serializable extra.
     */
    public static void opan(Activity activity,boolean addPermissRole,UserRoleBean mUserRoleBean) {
        Intent intent = new Intent(activity, AddPermissionsActivity.class);
        intent.putExtra("AddPermissRole",addPermissRole);
        intent.putExtra("UserRoleBean",mUserRoleBean);
        activity.startActivityForResult(intent,9595);
    }
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext,"AddPermissionsActivity");

    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"AddPermissionsActivity");
    }
    @Override
    protected void init() {
         addPermissRole=getIntent().getBooleanExtra("AddPermissRole",false);
         mUserRoleBean=(UserRoleBean) getIntent().getSerializableExtra("UserRoleBean");


        // The order matters. bindViews fills the fields that initView changes, initView inflates
        // the header that initRV1 attaches, and getRole runs last because its callback notifies
        // the adapter.
        bindViews();

        initView();
        initRV1();
        getRole();
    }

    private void initView() {
        // The header is inflated without a parent and attached in initRV1. et_name lives inside
        // it, so it is looked up on headView and not on the activity.
        headView= LayoutInflater.from(mContext).inflate(R.layout.view_add_permissions_head,null);
        mEt_name=headView.findViewById(R.id.et_name);
        if(mUserRoleBean!=null) {
            mEt_name.setText(mUserRoleBean.getRoleName());
            // Concatenating with "" turns the role list into a String for the substring matching
            // in getRole.
            permissionsList = mUserRoleBean.getRoleList() + "";
        }

        if(addPermissRole){
            mConfirm.setVisibility(View.GONE);
        }else {
            // Opening an existing role locks its name, sets the view title, hides the submit
            // button and shows the edit toggle.
            mEt_name.setEnabled(false);
            mTv_title.setText("查看角色权限");
            mConfirm.setVisibility(View.VISIBLE);
            mTv_confirm.setVisibility(View.GONE);
            // A role whose org id is 1 also loses the toggle, so it can only be viewed.
            if(mUserRoleBean!=null&&mUserRoleBean.getOrgId()==1){
                mConfirm.setVisibility(View.GONE);
            }
        }

    }

    private void initRV1() {
        // The adapter gets the starting mode here. Later switches go through setAddPermissRole in
        // onViewClicked.
        mListAdapter = new PermissionsListAdapter(R.layout.item_permissions_list,list,addPermissRole);
        mListAdapter.addHeaderView(headView);
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_permissions.setLayoutManager(manager);
        rv_permissions.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mActivity, R.color.gray_white2)));
        rv_permissions.setNestedScrollingEnabled(false);
        rv_permissions.setAdapter(mListAdapter);

    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Each switch keeps the title and the two buttons in step with the adapter mode.
                // In edit mode the submit button shows; in view mode the toggle shows.
                if(mListAdapter.isAddPermissRole()){
                    mListAdapter.setAddPermissRole(false);
                    mTv_title.setText("查看角色权限");
                    mConfirm.setVisibility(View.VISIBLE);
                    mTv_confirm.setVisibility(View.GONE);

                }else{
                    mListAdapter.setAddPermissRole(true);
                    mTv_title.setText("修改角色权限");
                    mConfirm.setVisibility(View.GONE);
                    mTv_confirm.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void getRole() {
        HttpUtils.getInstance().loadAllModel(new BaseObserver<List<PermissionsResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PermissionsResultBean> beans) {
                // A null or empty response leaves the current list and adapter untouched.
                if (beans != null && beans.size() > 0) {
                    // mark the modules already granted to this role as checked
                    if(permissionsList.length()>0) {
                        for (int i = 0; i < beans.size(); i++) {
                            PermissionsResultBean ii = beans.get(i);
                            // A module counts as granted when its tag appears right after the
                            // characters ":" and is followed by a closing quote in the role list
                            // text. For example, the text {"a":"X1"} marks tag X1 as checked.
                            if (permissionsList.contains("\":\"" + ii.getModelTag() + "\"")) {
                                ii.setIsChecked(1);
                            }
                            // Children are matched against the same text one by one, whether or
                            // not their parent was matched.
                            if (ii.getChildlist() != null && ii.getChildlist().size() > 0) {

                                List<PermissionsResultBean.ChildlistBean> ChildList = ii.getChildlist();
                                for (int j = 0; j < ChildList.size(); j++) {
                                    PermissionsResultBean.ChildlistBean jj = ChildList.get(j);
                                    if (permissionsList.contains("\":\"" + jj.getModelTag() + "\"")) {
                                        jj.setIsChecked(1);
                                    }
                                }
                            }
                        }
                    }
                    // Clearing and then adding keeps the list the adapter already holds, so
                    // notifyDataSetChanged is enough to redraw it.
                    list.clear();
                    list.addAll(beans);
                    mListAdapter.notifyDataSetChanged();



                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void confirm() {
        // The name is trimmed first. A blank name shows a toast and stops before any request is
        // built.
        String name=mEt_name.getText().toString().trim();
        if("".equals(name)){
            Toast.makeText(this,"请输入角色名称",Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is nested: each checked parent becomes one entry, and its checked children
        // go into that entry's child list. For example, parent A checked with child B checked and
        // child C unchecked gives a single entry A whose child list holds only B.
        List<ReqBodyPermissionsBean> req=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                PermissionsResultBean i1 = list.get(i);
                ReqBodyPermissionsBean ii = null;
                //保存父级
                if(i1.getIsChecked()==1){
                    ii= new ReqBodyPermissionsBean();
                    ii.setModelTag(i1.getModelTag());
                    ii.setModelUrl(i1.getModelUrl());
                    ii.setChild(new ArrayList<ReqBodyPermissionsBean.ChildBean>());
                    req.add(ii);
                }
                //保存父级下的子级
                if (i1.getChildlist() != null && i1.getChildlist().size() > 0) {
                    List<PermissionsResultBean.ChildlistBean> ChildList = i1.getChildlist();
                    for (int j = 0; j < ChildList.size(); j++) {
                        PermissionsResultBean.ChildlistBean jj = ChildList.get(j);
                        if(jj.getIsChecked()==1) {
                            ReqBodyPermissionsBean.ChildBean cc = new ReqBodyPermissionsBean.ChildBean();
                            cc.setModelTag(jj.getModelTag());
                            cc.setModelUrl(jj.getModelUrl());
                            ii.getChild().add(cc);
                        }
                    }
                }
            }
        }

        // If nothing is checked, a toast appears and no request is sent.
        if(req.size()<=0){
            Toast.makeText(this,"请选择权限",Toast.LENGTH_SHORT).show();
            return;
        }

        // The selection is sent as JSON text inside the body. The body also carries the logged-in
        // user's org id and the entered name.
        String json= JSON.toJSONString(req);
        ReqBodyUpdataRolePermiss body=new ReqBodyUpdataRolePermiss(json,UserDataUtils.getInstance().getUserInfo().getOrgId(),name,name);
        // When a role was passed in, its id and roleId are set on the body. A new role leaves both
        // unset.
        if(mUserRoleBean!=null){
            body.id=mUserRoleBean.getId();
            body.roleId=mUserRoleBean.getRoleId();
        }
        HttpUtils.getInstance().updateRolePermisss(body, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String beans) {
                // Only a successful response sets RESULT_OK and closes the screen, so the activity
                // that called opan can react to it.
                setResult(Activity.RESULT_OK);
                finish();

            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}

/*
 * Centered popup that lets the user pick a role and returns its id. Construction immediately
 * requests the user's roles and appends them to mUserRoleList as options. Tapping the role text
 * opens a bottom picker over that same list, and a pick updates both the shown name and roleId.
 * The complete button closes the popup and passes roleId to the callback; that value comes from
 * setRole or a pick, or is 0 if neither happened.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.UserRoleBean;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class UserRoleSelectPopup extends BasePopupWindow implements View.OnClickListener {

    //完成回调
    UserRoleSelectPopup.compeleteCallBack compeleteCallBack;
    int selectType = 0;
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;
    /**
     * 用户角色
     */
    private TextView tv_role;
    private Button mCompeleteButton;
    /**
     * Filled asynchronously after construction, so the picker shows an empty list if it is opened
     * before the response arrives.
     */
    List<TypeInfo> mUserRoleList = new ArrayList<>();
    /**
     * Holds the id of the shown role; setRole and a picker choice both write it.
     */
    int roleId;

    public UserRoleSelectPopup(Context context) {
        super(context);
        //居中显示
        setPopupGravity(Gravity.CENTER);
        // The button is looked up before bindEvent, which attaches this class as its click
        // listener.
        mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
        bindEvent();
    }

    /**
     * Relies on tv_role, which bindEvent assigns during construction.
     */
    public void setRole(String name, int id) {
        roleId = id;
        tv_role.setText(name);
    }

    public void setCompeleteCallBack(compeleteCallBack instance) {
        compeleteCallBack = instance;
    }

    private void bindEvent() {
        mCompeleteButton.setOnClickListener(this);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_role.setOnClickListener(this);

        getUserRole();
    }

    private void getUserRole() {
        // The context is cast to Activity for the observer, so the popup must be built with an
        // Activity.
        HttpUtils.getInstance().loadByUser(new BaseObserver<List<UserRoleBean>>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(List<UserRoleBean> list) {
                // A null or empty result leaves the list empty and only shows a toast.
                if (list != null && list.size() > 0) {
                    for (UserRoleBean bean : list) {
                        TypeInfo info = new TypeInfo();
                        info.setOptionName(bean.getRoleName());
                        info.setId(bean.getId());
                        mUserRoleList.add(info);
                    }
                } else {
                    ToastUtils.showLong(UserRoleSelectPopup.this.getContext(), "没有查询到相关信息！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_Compelete) {
            // Dismisses first, then notifies the callback if one is set.
            dismiss();
            if (compeleteCallBack != null) {
                compeleteCallBack.CallBack(roleId);
            }
        } else if (id == R.id.tv_role) {
            showSelectTypeIosBottomPopup("用户角色", mUserRoleList, tv_role.getText().toString());
        }
    }

    /**
     * 从底部弹出自定义类型
     */
    private void showSelectTypeIosBottomPopup(String title, List<TypeInfo> list, String currentOption) {
        // Created once and reused; the title, data, selection and listener are reset on every
        // open.
        if (mSelectTypeIosBottomPopup == null) {
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(getContext());
        }

        mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String optionName, int position) {
                tv_role.setText(optionName);
                // Picker positions map onto mUserRoleList because that same list is passed in as
                // the picker's data.
                roleId = mUserRoleList.get(position).getId();
            }
        });
        mSelectTypeIosBottomPopup.setTitle(title);
        mSelectTypeIosBottomPopup.setData(list);
        mSelectTypeIosBottomPopup.setSelectItem(currentOption);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }

    public interface compeleteCallBack {
        void CallBack(int id);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_user_role);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

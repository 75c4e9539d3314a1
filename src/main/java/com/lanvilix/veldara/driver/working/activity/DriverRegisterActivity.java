/*
 * Shows the home screen for someone who has or has not applied to become a driver. A three-step
 * indicator shows the application stage, and a drawer holds links to settings, profile, wallet,
 * invites and trips. Each onResume fetches the audit info again. initRegisterState stores the
 * status in the user token bean and repaints the steps. The register button reads that stored
 * status to decide whether to open the driver info form.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.bean.AuditInfo;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.user.setting.activity.InviteActivity;
import com.lanvilix.veldara.user.setting.activity.SettingActivity;
import com.lanvilix.veldara.driver.info.DriverInfoActivity;
import com.lanvilix.veldara.user.setting.activity.StartActivity;
import com.lanvilix.veldara.user.setting.activity.UserInfoActivity;
import com.lanvilix.veldara.user.setting.activity.UserTravelActivity;
import com.lanvilix.veldara.user.wallet.WalletActivity;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.WebActivity;
import com.lanvilix.veldara.utils.view.AutoDrawerLayout;

public class DriverRegisterActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_set)
    Button mBtnSet;
    @BindView(R.id.personal_layout)
    RelativeLayout mPersonalLayout;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.view_submit)
    View mViewSubmit;
    @BindView(R.id.iv_start)
    RoundedImageView mIvStart;
    @BindView(R.id.iv_content)
    RoundedImageView mIvContent;
    @BindView(R.id.view_result)
    View mViewResult;
    @BindView(R.id.iv_end)
    RoundedImageView mIvEnd;
    @BindView(R.id.tv_audit)
    TextView mTvAudit;
    @BindView(R.id.tv_why)
    TextView mTvWhy;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_invite)
    TextView mTvInvite;
    @BindView(R.id.tv_travel)
    TextView mTvTravel;
    @BindView(R.id.dl_root)
    AutoDrawerLayout mDlRoot;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mToolBar.setNavigationIcon(R.drawable.bg_shape_white);
        // The navigation icon opens the start drawer; a tap while it is already open does nothing.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mDlRoot.isDrawerOpen(Gravity.START)) {
                    mDlRoot.openDrawer(Gravity.START);
                }
            }
        });
        mTvTitle.setText(R.string.main);
    }

    /**
     * 更新注册状态
     */
    private void onUpdateRegisterState() {
        // Runs from onResume, so the indicator refreshes after returning from DriverInfoActivity
        // or any other screen.
        HttpUtils.getInstance().getUserDriverRemarks(new BaseObserver<AuditInfo>(this) {

            @Override
            protected void onHandleSuccess(AuditInfo data) {
                // 初始化注册状态
                initRegisterState(data.getDriverRegistStatus(), data.getRemarks());
            }
        });
    }

    /**
     * 初始化注册状态
     *
     * @param state  状态
     * @param remark 失败原因 如果不为空 则是表示 是审核失败
     */
    private void initRegisterState(int state, String remark) {
        // Stored first, so onViewClicked() sees the latest status once this callback has run.
        UserDataUtils.getInstance().getUserTokenBean().setDriverRegistStatus(state);
        // Status 0 paints every step in the normal color and offers the register text.
        if (state == 0) {// 没有申请过成为司机
            mBtnRegister.setText(R.string.yao_driver_register);
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mIvStart.setImageResource(R.color.driver_register_normal);
            mIvContent.setImageResource(R.color.driver_register_normal);
            mIvEnd.setImageResource(R.color.driver_register_normal);

            mTvAudit.setText(R.string.audit_success);
        } else if (1 == state) {// 审核中
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_normal));
            mIvStart.setImageResource(R.color.driver_register_pressed);

            mTvAudit.setText(R.string.audit_success);
            mIvContent.setImageResource(R.drawable.bg_shape_white);
            mBtnRegister.setText(R.string.yao_driver_register_audit);
            mTvWhy.setVisibility(View.GONE);
        } else {
            // 审核失败
            mTvAudit.setText(R.string.audit_error);
            // The reason line is filled and shown only when the server sent a non-empty remark;
            // otherwise the text view keeps its current content and visibility.
            if (!TextUtils.isEmpty(remark)) {
                mTvWhy.setText(String.format(getString(R.string.audit_error_info), remark));
                mTvWhy.setVisibility(View.VISIBLE);
            }
            mIvContent.setImageResource(R.color.driver_register_pressed);
            mIvStart.setImageResource(R.color.driver_register_pressed);
            mIvEnd.setImageResource(R.drawable.bg_shape_white);
            mViewSubmit.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mViewResult.setBackgroundColor(getResources().getColor(R.color.driver_register_pressed));
            mBtnRegister.setText(R.string.yao_driver_register);
        }
    }

    @Override
    public void onExitEvent(ExitEvent event) {
        // When the event's isResume is set, StartActivity is started before the base class handles
        // the exit.
        if (event.isResume()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(event);
    }

    @OnClick({R.id.btn_set, R.id.iv_head, R.id.btn_register, R.id.tv_user, R.id.tv_wallet, R.id.tv_invite,
            R.id.tv_travel, R.id.tv_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qr:
                // Opens WebActivity with page code 12 and a query carrying the stored user id,
                // such as "?uid=" followed by that id.
                startActivity(WebActivity.getIntent(this, 12, "?uid="
                        + UserDataUtils.getInstance().getUserTokenBean().getUserId()));
                break;
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_user:
                // Switching to the user identity is delegated to AdminUserutilKt with the current
                // activity.
                AdminUserutilKt.onChangeIdentity(mActivity);
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onUpdateRegisterState();
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        // under review: nothing to fill in again
        if (UserDataUtils.getInstance().getUserTokenBean().getDriverRegistStatus() != 1) {
            startActivity(DriverInfoActivity.class);
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_driver_register;
    }
}

/*
 * Runs the driver's screen for an order in progress: it shows the current stage in the title and
 * keeps exactly one stage view (a holder) in the bottom frame. The order comes from the intent,
 * or, when absent, is fetched again by the saved order id and mapped to a stage by the saved
 * status code. Holders talk back through event-bus events. Those events send status changes to the
 * server (10 for arrived at the start, 3 for passenger on board) and swap in the next holder. Each
 * server reply replaces the shared mInfo, and finishing or cancelling clears the saved order id
 * before leaving.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.driver.business.OrderInfoActivity;
import com.lanvilix.veldara.driver.working.bean.NoticeEvent;
import com.lanvilix.veldara.driver.working.event.ArrivedEvent;
import com.lanvilix.veldara.driver.working.event.CloseEvent;
import com.lanvilix.veldara.driver.working.holder.ArrivedHolder;
import com.lanvilix.veldara.driver.working.holder.ArrivedHolderPlan;
import com.lanvilix.veldara.driver.working.holder.CloseHolder;
import com.lanvilix.veldara.user.setting.activity.InviteActivity;
import com.lanvilix.veldara.user.setting.activity.SettingActivity;
import com.lanvilix.veldara.user.setting.activity.UserInfoActivity;
import com.lanvilix.veldara.user.setting.activity.UserTravelActivity;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.taxi.activity.SearchActivity;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.taxi.event.CancelEvent;
import com.lanvilix.veldara.user.wallet.WalletActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.localtion.UpdateLocationUtils;
import com.lanvilix.veldara.utils.view.AutoDrawerLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 显示正在进行中的订单界面
 */
public class WorkingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_invite)
    TextView mTvInvite;
    @BindView(R.id.btn_set)
    Button mBtnSet;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_travel)
    TextView mTvTravel;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.tv_navigate)
    TextView mTvNavigate;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.dl_root)
    AutoDrawerLayout mDlRoot;

    public static final String ORDER = "order";
    /**
     * Starts as ROB_ING and becomes ROB_SUCCESS in showOrderInfo and addArriveHolder; onBackEvent
     * reads it to choose how the back key behaves.
     */
    public int mWorkStatus = ROB_ING; //1表示抢单,2表示抢单成功
    public static final int ROB_ING = 1; //表示正在抢单
    public static final int ROB_SUCCESS = 2;
    /**
     * Passenger phone, set only by getUserInfo. Appointment orders never call getUserInfo, so it
     * stays null there and a call request shows the warning instead of dialing.
     */
    private String mPhone;
    /**
     * Current order, replaced by each successful status or detail response; the menu listener,
     * back handling and order-detail screen all read it.
     */
    private OrderInfo mInfo;
    private Disposable mDisposable;
    private boolean mForecastTime;
    /**
     * Drives the visibility of menu_change in onPrepareOptionsMenu: true while heading to the
     * start, false once the passenger is on board.
     */
    private boolean isChangeOrder = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the holder still in the bottom frame run its clear() when the activity is
        // destroyed.
        cleanHolder();
    }

    @Override
    protected int getView() {
        return R.layout.activity_working;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        // Initial title; addArriveHolder and addCloseHolder replace it as the order moves between
        // stages. The navigation permissions are requested right after.
        mTvTitle.setText(APPUtil.getString(this, R.string.rob_order));
        // 检查导航所需的权限
        PermissionsHelper.checkPermissions(this, 0, "", this, Config.NAVIGATION);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Filled by getIntent under the ORDER key; null when the activity is started without that
        // extra.
        mInfo = getIntent().getParcelableExtra(ORDER);
        if (mInfo == null) {
            //没有传入订单时,根据保存的订单号恢复状态
            UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
            // Read before the request and kept final, so the callback acts on the status saved at
            // launch, even if the stored bean changes meanwhile.
            final int orderStatus = userTokenBean.getOrderStatus();
            //重新获取一下订单信息
            HttpUtils.getInstance().getCarOrderDetail(userTokenBean.getOrderId(), new BaseObserver<OrderInfo>(this) {
                @Override
                protected void onHandleSuccess(OrderInfo info) {
                    // Runs only after the detail request succeeds; until then the bottom frame is
                    // empty and mWorkStatus is still ROB_ING.
                    restoreStatus(orderStatus, info);
                }
            });
        } else {
            addArriveHolder(mInfo, false);
            showOrderInfo(mInfo);
        }
    }

    /**
     * 状态的恢复
     *
     * @param orderStatus
     */
    private void restoreStatus(int orderStatus, OrderInfo orderInfo) {
        // Called before the switch so mInfo and ROB_SUCCESS are set in every case, including the
        // finishing and cancelling ones.
        showOrderInfo(orderInfo);
        // Codes are 9 ended, 6 cancelled, 2 heading to pickup, 10 arrived at the start, 3 on the
        // trip. Any other code leaves the bottom frame empty. Codes 10 and 3 are the same values
        // this activity sends in modifyOrderStatus.
        switch (orderStatus) {
            case 9://已结束
                // finish() does not stop the method, so the saved id is still cleared and the
                // order-detail screen still opens.
                finish();
                UserDataUtils.getInstance().getUserTokenBean().setOrderId("");
                startActivity(OrderInfoActivity.getIntent(this, orderInfo));
                break;
            case 6://取消订单
                onCancelNotice(orderInfo.getOrderId());
                break;
            case 2: //已出发去接乘客
                addArriveHolder(orderInfo, false);
                break;
            case 10://已到达起点
                // Same holder as status 2, but with isRestore true so the holder knows the driver
                // has already arrived.
                addArriveHolder(orderInfo, true);
                break;
            case 3: //用户上车,在路上开始
                addCloseHolder(orderInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 1.抢单成功进入该界面时
     * 2.恢复订单状态时
     */
    public void showOrderInfo(OrderInfo orderInfo) {
        mInfo = orderInfo;
        // The listener reads mInfo when tapped rather than the argument, so it always opens
        // ChangeOrderActivity with the latest order.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(ChangeOrderActivity.getIntent(WorkingActivity.this, mInfo.getOrderId()));
                return true;
            }
        });
        mWorkStatus = ROB_SUCCESS;
    }

    @OnClick({R.id.iv_head, R.id.tv_travel, R.id.tv_wallet, R.id.tv_invite, R.id.tv_user, R.id.tv_qr, R.id.btn_set, R.id.tv_status,
            R.id.tv_navigate, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_user:
                AdminUserutilKt.onChangeIdentity(mActivity);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_change:
                // The picked address comes back in onActivityResult under request code CHANGE_END.
                startActivityForResult(SearchActivity.getStartIntent(this, "请输入终点"), CHANGE_END);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.working_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // isChangeOrder is re-read each time the menu is invalidated, as cleanHolder does.
        menu.findItem(R.id.menu_change).setVisible(isChangeOrder);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 清理底部的Holder
     */
    private void cleanHolder() {
        // Only the first child is handled. Each add path calls cleanHolder first, so the frame
        // holds at most one holder view.
        View view = mFlBottom.getChildAt(0);
        if (view != null) {
            // Every view added to mFlBottom must carry its BaseHolder as its tag, or clear()
            // cannot be reached.
            BaseHolder holder = (BaseHolder) view.getTag();
            holder.clear();
            mFlBottom.removeView(view);
            // Re-runs onPrepareOptionsMenu so the change-order item follows the isChangeOrder
            // value set before this call.
            invalidateOptionsMenu();//刷新菜单
        }
    }

    /**
     * 添加前往起点的holder
     */
    private void addArriveHolder(OrderInfo order, boolean isRestore) {
        this.mInfo = order;
        mWorkStatus = ROB_SUCCESS; //表示抢单成功
        // Set before cleanHolder so the menu refresh inside it already shows the change-order
        // item.
        isChangeOrder = true;
        cleanHolder();
        BaseHolder holder;
        // isAppoint 0 marks an immediate order and gets ArrivedHolder with the "to arrived" title.
        // Any other value gets the plan holder and the waiting title.
        if (mInfo.getIsAppoint() == 0) { //即时订单
            mTvTitle.setText(APPUtil.getString(this, R.string.to_arrived));
            holder = new ArrivedHolder(mInfo, isRestore);
        } else {
            mTvTitle.setText(APPUtil.getString(this, R.string.wait_arrive1));
            holder = new ArrivedHolderPlan(mInfo, isRestore);
        }
        // init receives the frame as parent before the holder's view is added to it.
        holder.init(this, mFlBottom);
        mFlBottom.addView(holder.getView());
        //只有即时的订单才获取用户信息
        if (mInfo.getIsAppoint() == 0) {
            // Only immediate orders load the passenger, so only they get mPhone and the
            // ArrivedEvent carrying the passenger bean.
            getUserInfo(order.getUid());
        }
    }

    /**
     * 获取用户的信息
     */
    public void getUserInfo(final String uid) {
        HttpUtils.getInstance().getUserInfo(uid, new BaseObserver<UserTokenBean>(this) {
            @Override
            protected void onHandleSuccess(UserTokenBean bean) {
                mPhone = bean.getPhone();
                // Hands the passenger bean to event-bus subscribers after mPhone is stored, so a
                // call made after this event finds a number.
                APPUtil.post(new ArrivedEvent(true, bean));
            }
        });
    }

    /**
     * 取消司机路线的订阅
     */
    private void stopDriverRoute() {
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
    }

    /**
     * 添加一个结束的Holder
     */
    private void addCloseHolder(OrderInfo info) {
        // Saves the order id for restoring the trip stage later; the finishing paths reset it to
        // an empty string.
        UserDataUtils.getInstance().getUserTokenBean().setOrderId(info.getOrderId());
        mTvNavigate.setVisibility(View.VISIBLE);
        mTvChange.setVisibility(View.GONE);
        // Cleared before cleanHolder so its menu refresh hides the change-order item for the rest
        // of the trip.
        isChangeOrder = false;
        cleanHolder();
        mTvTitle.setText(APPUtil.getString(this, R.string.traveling));
        BaseHolder holder = new CloseHolder();
        holder.init(this, mFlBottom);
        mFlBottom.addView(holder.getView());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(ArrivedEvent event) {
        // The flags are checked in order (call, navigation, arrived, on bus), and only the first
        // true one is handled.
        if (event.isCall()) {
            // mPhone is the passenger's, loaded by getUserInfo; until it arrives the warning is
            // shown instead of dialing.
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(this, R.string.warn_phone_null);
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in; the driver still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //打开拨号界面
            startActivity(intent);
        } else if (event.isNavigation()) {
        } else if (event.isArrived()) {
            //提交已到达起点的状态
            final MaterialDialog dialog = APPUtil.getLoadingDialog(this,
                    R.string.arrived_start, R.string.submit_ing);
            dialog.show();
            // Status 10 is the "arrived at start" code that restoreStatus maps back to the arrive
            // holder with isRestore true.
            HttpUtils.getInstance().modifyOrderStatus(mInfo.getOrderId(), 10,
                    new BaseObserver<OrderInfo>(this) {
                        @Override
                        protected void onHandleSuccess(OrderInfo info) {
                            // The reply replaces mInfo before the event is posted, so later steps
                            // use the server's copy.
                            mInfo = info;
                            APPUtil.post(new ArrivedEvent(true));
                        }

                        @Override
                        protected void onEndNetwork() {
                            // Closes the loading dialog when the request ends, alongside
                            // onHandleSuccess.
                            dialog.dismiss();
                        }
                    });
        } else if (event.isOnBus()) {
            // Asks for confirmation first; only the positive button goes on to onCheckUserArrived.
            APPUtil.getConfirmDialog(this, R.string.user_on_bus,
                    R.string.user_no_bus_hint, new BaseDialogListener() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            onCheckUserArrived();
                        }
                    }).show();
        }
    }

    /**
     * 更新乘客已上车
     */
    public void onCheckUserArrived() {
        final MaterialDialog dialog = APPUtil.getLoadingDialog(this,
                R.string.confirm_on_bus, R.string.update_on_bus_ing_wait);
        dialog.show();
        // Status 3 marks the passenger on board. On success the trip moves to the close holder,
        // the same stage restoreStatus uses for code 3.
        HttpUtils.getInstance().modifyOrderStatus(mInfo.getOrderId(), 3,
                new BaseObserver<OrderInfo>(this) {
                    @Override
                    protected void onHandleSuccess(OrderInfo info) {
                        mInfo = info;
                        addCloseHolder(info);
                    }

                    @Override
                    protected void onEndNetwork() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 关闭订单事件,弹出了对话框,选择确认后,进入订单详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        //位置没有在更新时不能结束订单
        if (!UpdateLocationUtils.getInstance().isUpdate()) {
            // Ending is refused while UpdateLocationUtils reports no location updates; only the
            // toast is shown.
            ToastUtils.showShort(this, R.string.not_location_address_update);
            return;
        }
        APPUtil.getConfirmDialog(this, R.string.arrived_end_address, R.string.confirm_money_hint_user, new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                // The same order as restoreStatus code 9: finish, clear the saved id, then open
                // order details with the current mInfo.
                finish();
                UserDataUtils.getInstance().getUserTokenBean().setOrderId("");
                startActivity(OrderInfoActivity.getIntent(WorkingActivity.this, mInfo));
            }
        }).show();
    }

    /**
     * 取消订单后可以做的事
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent event) {
        //先清空保存的订单号
        UserDataUtils.getInstance().getUserTokenBean().setOrderId("");
        //延时关闭当前页面
        AdminUserutilKt.onTimeFinsh(500L, mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // bizCode 6 takes the same cancel path as restored status 6. Codes 20 and 21 show the
        // notice's message in a dialog, and any other code is ignored.
        if (event.getBizCode() == 6) {//取消
            onCancelNotice(event.getOrderId());
        } else if (event.getBizCode() == 20 || event.getBizCode() == 21) {
            APPUtil.getConfirmDialog(this, "", event.getMessage()).show();
        }
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void onCancelNotice(String orderId) {
        // The confirmation request runs alongside the dialog, and its success and error results
        // are ignored. The dialog is shown whether or not it succeeds.
        HttpUtils.getInstance().confirmCancel(orderId, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
            }
            @Override
            public void onError(Throwable e) {
            }
        });
        APPUtil.getConfirmDialog(
                this, R.string.cancel_order_notice, R.string.order_cancel_hint,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Clears the saved order id first so a later launch will not restore this
                        // cancelled order, then closes the screen after 500 ms.
                        UserDataUtils.getInstance().getUserTokenBean().setOrderId("");
                        //延时关闭当前页面
                        AdminUserutilKt.onTimeFinsh(500L, mActivity);
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the CHANGE_END request is handled, and only with RESULT_OK. A cancelled search
            // returns no data and sends nothing.
            if (requestCode == CHANGE_END) {
                UserAddrInfo info = (UserAddrInfo) data.getSerializableExtra("addrInfo");
                // Sends the picked address with its longitude and latitude. The success result is
                // not used.
                HttpUtils.getInstance().modifyDestination(info.getAddress(), info.getLongitude(),
                        info.getLatitude(), new BaseObserver<String>(this) {
                            @Override
                            protected void onHandleSuccess(String result) {
                            }
                        });
            }
        }
    }

    @Override
    protected boolean onBackEvent() {
        // Once an order is confirmed, back needs two presses within 2000 ms to exit. Example: a
        // press at t shows the hint; a press at t+1500 exits, while a press at t+2500 shows the
        // hint again and restarts the window.
        if (mWorkStatus == ROB_SUCCESS) { //抢单成功后
            // Only isAppoint 1 falls back to the default behaviour. Value 0, like any other value,
            // goes through the double-press exit.
            if (mInfo.getIsAppoint() == 1) { //预约的订单按默认处理
                return false;
            }
            if (System.currentTimeMillis() - mLastBackTime < 2000L) {
                onExitApp();
                return false;
            }
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showShort(this, R.string.exit_app_hint);
            return true;
        }
        // Before an order is confirmed (ROB_ING), the default back behaviour applies.
        return false;
    }

    /**
     * Request code used for the destination search started from tv_change.
     */
    public static final int CHANGE_END = 1;

    /**
     * Builds the launch intent with the order under ORDER, which init(Bundle) reads back. A null
     * order leads to the restore path.
     */
    public static Intent getIntent(Context context, OrderInfo info) {
        Intent intent = new Intent(context, WorkingActivity.class);
        intent.putExtra(ORDER, info);
        return intent;
    }
}

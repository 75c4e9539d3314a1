/*
 * Driver standby screen: it shows the driver's score, order count and income, and switches between
 * waiting (WAIT) and taking orders (RUN). Switching to RUN starts a spinning indicator and
 * location updates from a bound LocationService, and starts a 3-second interval that loads nearby
 * orders once a location fix exists. Notices with business code 1 add single orders to the top of
 * the list while running. Tapping an order grabs it and opens WorkingActivity. The list is cleared
 * when the driver switches back to WAIT. Orders are announced through TTSController, and the
 * server is told of each switch through carOperation.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.driver.working.adapter.RobOrderAdapter;
import com.lanvilix.veldara.driver.working.bean.MainInfo;
import com.lanvilix.veldara.driver.working.bean.NoticeEvent;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.driver.working.event.UpdateLocationEvent;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.user.setting.activity.InviteActivity;
import com.lanvilix.veldara.user.setting.activity.SettingActivity;
import com.lanvilix.veldara.user.setting.activity.StartActivity;
import com.lanvilix.veldara.user.setting.activity.UserInfoActivity;
import com.lanvilix.veldara.user.setting.activity.UserTravelActivity;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.wallet.CostDetailActivity;
import com.lanvilix.veldara.user.wallet.WalletActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.TTSController;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.localtion.UpdateLocationUtils;
import com.lanvilix.veldara.utils.server.LocationService;
import com.lanvilix.veldara.utils.view.AutoDrawerLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述：
 * 待机界面
 */
public class WaitOrderActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Values of mDriverState. Only changeWorkState flips between them, and the screen starts in
     * WAIT.
     */
    public static final int WAIT = 1;
    public static final int RUN = 2;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btnRight)
    ImageView btnRight;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R.id.tv_day_income)
    TextView mTvDayIncome;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.btn_set)
    Button mBtnSet;
    @BindView(R.id.btn_order)
    Button mBtnOrder;
    @BindView(R.id.personal_layout)
    RelativeLayout mPersonalLayout;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_travel)
    TextView mTvTravel;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_invite)
    TextView mTvInvite;
    @BindView(R.id.dl_root)
    AutoDrawerLayout mDlRoot;
    @BindView(R.id.recycle_list)
    RecyclerView mRecycleList;

    /**
     * Read by the click handler, onResume, onStop and onNoticeEvent, so each of them acts on the
     * state the UI currently shows.
     */
    private int mDriverState = WAIT;
    /**
     * Created lazily on the first changeWorkState. RUN is only reached after that call, so it is
     * non-null whenever mDriverState is RUN.
     */
    private ObjectAnimator mRotationAnimator;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<OrderInfo> mList = new ArrayList<>();
    private RobOrderAdapter mAdapter;
    /**
     * Handle of the interval started when switching to RUN. It is disposed on the switch to WAIT
     * and in onDestroy.
     */
    private Disposable mSubscribe;
    private TTSController mTTSController;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Sets up speech, the toolbar and the order list, then asks for location permission. If the
     * cached token shows an ongoing order, it resumes that order and switches straight to RUN.
     */
    @Override
    protected void init() {
        mTTSController = TTSController.getInstance();
        mTTSController.init(this);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2ZXingCheckPermission();
            }
        });
        mToolBar.setNavigationIcon(R.drawable.bg_shape_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon only opens the drawer; tapping it while the drawer is open
                // does nothing.
                if (!mDlRoot.isDrawerOpen(GravityCompat.START)) {
                    mDlRoot.openDrawer(GravityCompat.START);
                }
            }
        });
        mTvTitle.setText(R.string.main);
        mAdapter = new RobOrderAdapter(R.layout.driver_roborder_recycle_item, mList);
        APPUtil.onBindEmptyView(this, mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleList.setLayoutManager(linearLayoutManager);
        mRecycleList.addItemDecoration(new DeflateItemDecoration(8, 2, getResources().getColor(R.color.default_line_color)));
        mRecycleList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The position indexes mList directly, which is valid because the adapter displays
                // that same list.
                onRobOrder(mList.get(position).getOrderId(), position);
            }
        });
        // The order button is enabled later, in onPermissionsGranted, once this check succeeds.
        PermissionsHelper.checkPermissions(this, 1, getString(R.string.location_permission_hint), this, Config.USER_MAIN);
        // When the cached order status is in DRIVER_STATUS, WorkingActivity is opened and the
        // state flips WAIT to RUN. Because that status matches, changeWorkState starts no polling
        // interval. The button is enabled here without waiting for the permission callback.
        if (Config.DRIVER_STATUS.contains(UserDataUtils.getInstance().getUserTokenBean().getOrderStatus())) {
            startActivity(WorkingActivity.getIntent(this, null));
            mBtnOrder.setEnabled(true);
            changeWorkState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 is passed to the scan handler, together
        // with the current user id.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            APPUtil.go2ZXing(data, this, UserDataUtils.getInstance().getUserTokenBean().getUserId());
        }
    }

    /**
     * Runs on every onResume, so the header figures are refreshed each time the screen comes back.
     */
    private void initInfo() {
        HttpUtils.getInstance().getDriverInfo(new BaseObserver<MainInfo>(this) {
            @Override
            protected void onHandleSuccess(MainInfo mainInfo) {
                initText(mainInfo);
            }
        });
    }

    /**
     * Fetches orders around the current position and replaces the whole list with the result.
     */
    private void initOderInfo() {
        double nowLongitude = UpdateLocationUtils.getInstance().getNowLongitude();
        double nowLatitude = UpdateLocationUtils.getInstance().getNowLatitude();
        // A latitude of 0 is treated as having no fix yet, so no request is sent.
        if (UpdateLocationUtils.getInstance().getNowLatitude() == 0) return;
        if (mSubscribe != null && !mSubscribe.isDisposed()) mSubscribe.dispose();
        HttpUtils.getInstance().getCarOrderList(nowLongitude, nowLatitude, new BaseObserver<List<OrderInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<OrderInfo> orderInfos) {
                onAddOrderList(orderInfos);
            }
        });
    }

    /**
     * Builds three two-line labels. In each, the number comes first, then a unit character, then a
     * caption after a newline. getScore, getOrderNum and getAccount must be non-null, because
     * their lengths are read.
     */
    private void initText(MainInfo mainInfo) {
        String scoreStr = mainInfo.getScore();
        SpannableString scoreSpan = new SpannableString(scoreStr + "分" + "\n服务分数");
        int scoreLength = scoreStr.length();
        // Example: score "4.9" gives "4.9分\n服务分数" with scoreLength 3. Characters 0 to 3 are blue
        // at 36dp, character 3 (分) is title-colored at 16dp, and index 4 to the end is
        // content-colored at 12dp.
        scoreSpan.setSpan(new ForegroundColorSpan(APPUtil.getColor(this, R.color.default_submit_blue_color)), 0,
                scoreLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new AbsoluteSizeSpan(36, true), 0, scoreLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new ForegroundColorSpan(APPUtil.getColor(this, R.color.default_title_color)),
                scoreLength, scoreLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new AbsoluteSizeSpan(16, true), scoreLength, scoreLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new ForegroundColorSpan(APPUtil.getColor(this, R.color.default_content_color)),
                scoreLength + 1, scoreSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new AbsoluteSizeSpan(12, true), scoreLength + 1, scoreSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvScore.setText(scoreSpan);
        String orderStr = mainInfo.getOrderNum();
        int orderLength = orderStr.length();
        // One color covers the whole string, and only the size differs. For "12" the text is
        // "12单\n今日接单": indices 0 to 2 are 20dp and the rest is 16dp.
        SpannableString orderSpan = new SpannableString(orderStr + "单" + "\n今日接单");
        orderSpan.setSpan(new ForegroundColorSpan(APPUtil.getColor(this, R.color.default_content_color)), 0,
                orderSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, orderLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderSpan.setSpan(new AbsoluteSizeSpan(16, true), orderLength, orderSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderCount.setText(orderSpan);
        String incomeStr = mainInfo.getAccount();
        int incomeLength = incomeStr.length();
        // Same layout as the order count, with 元 as the unit.
        SpannableString incomeSpan = new SpannableString(incomeStr + "元" + "\n今日收入");
        incomeSpan.setSpan(new ForegroundColorSpan(APPUtil.getColor(this, R.color.default_content_color)), 0,
                incomeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, incomeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeSpan.setSpan(new AbsoluteSizeSpan(16, true), incomeLength, incomeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvDayIncome.setText(incomeSpan);
    }

    @OnClick({R.id.tv_wallet, R.id.tv_travel, R.id.tv_user, R.id.btn_set, R.id.iv_head, R.id.tv_day_income,
            R.id.tv_invite, R.id.btn_order, R.id.tv_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_day_income: // 收入明细
                startActivity(CostDetailActivity.class, CostDetailActivity.getIntent(this, 2));
                break;
            case R.id.iv_head: // 个人中心
                startActivity(UserInfoActivity.class);
                break;
            case R.id.btn_order:
                // The toggle runs first, so the screen switches at once. The ternary then reads
                // the new state and passes the other constant: going from WAIT to RUN sends WAIT
                // (1), and going back sends RUN (2).
                changeWorkState();
                carOperation(mDriverState != WAIT ? WAIT : RUN);
                break;
            case R.id.tv_user:
                AdminUserutilKt.onChangeIdentity(mActivity);
                break;
        }
    }

    /**
     * 切换状态
     */
    private void changeWorkState() {
        // One rotation of 0 to 360 degrees every 1500 ms, repeating forever at constant speed. It
        // is built once and reused across toggles.
        if (mRotationAnimator == null) {
            mRotationAnimator = ObjectAnimator.ofFloat(mIvCircle, "rotation", 0f, 360f);
            mRotationAnimator.setDuration(1500);
            mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mRotationAnimator.setInterpolator(new LinearInterpolator());
        }
        // WAIT to RUN: the UI is set to active, location updates start, and the order interval
        // starts.
        if (mDriverState == WAIT) {
            mTvState.setEnabled(true);
            mTvState.setText(R.string.wait_order_ing);
            mIvCircle.setImageResource(R.drawable.run_circle);
            mBtnOrder.setText(R.string.exit_business);
            mRotationAnimator.start();
            mDriverState = RUN;
            startUpdateLocation();
            // With an ongoing order (status in DRIVER_STATUS) no interval is created, so no nearby
            // orders are loaded. The interval first fires after 3 seconds, then every 3 seconds,
            // and skips ticks until a latitude is known.
            if (!Config.DRIVER_STATUS.contains(UserDataUtils.getInstance().getUserTokenBean().getOrderStatus()))
                mSubscribe = Observable.interval(3, 3, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (UpdateLocationUtils.getInstance().getNowLatitude() == 0) return;
                                initOderInfo();
                            }
                        });
        } else {
            // RUN to WAIT: pending orders are dropped and speech is stopped, so nothing stale is
            // shown or read out. Then the animation, the interval and the location updates stop,
            // and the stored location is reset.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mTTSController.cleanStopSpeak();
            mTvState.setEnabled(false);
            mTvState.setText(R.string.wait_order);
            mIvCircle.setImageResource(R.drawable.bg_shape_white);
            mBtnOrder.setText(R.string.run_business);
            mRotationAnimator.cancel();
            mDriverState = WAIT;
            if (mSubscribe != null && !mSubscribe.isDisposed()) mSubscribe.dispose();
            stopUpdateLocation();
            UpdateLocationUtils.getInstance().resetLocation();
        }
    }

    /**
     * Reports the state to the server. On error it calls changeWorkState again, which reverts the
     * optimistic toggle and returns the screen to its previous state. Success needs no action
     * because the UI has already switched.
     */
    private void carOperation(final int sate) {
        HttpUtils.getInstance().carOperation(sate, new BaseObserver<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                changeWorkState();
            }

            @Override
            protected void onHandleSuccess(String res) {
            }
        });
    }

    /**
     * 抢单
     */
    private void onRobOrder(String orderId, final int position) {
        final MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.rob_order_ing,
                R.string.wait_rob_order_ing);
        dialog.show();
        HttpUtils.getInstance().grabCarOrder(orderId, new BaseObserver<OrderInfo>(this) {
            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }

            @Override
            protected void onHandleSuccess(OrderInfo orderInfo) {
                UserTokenBean userToken = UserDataUtils.getInstance().getUserTokenBean();
                userToken.setOrderId(orderInfo.getOrderId());
                userToken.setOrderStatus(orderInfo.getStatus());
                startActivity(WorkingActivity.getIntent(WaitOrderActivity.this, orderInfo));
            }
        });
    }

    /**
     * Binding is asynchronous and mService is only set in onServiceConnected. Until then, a
     * repeated call will bind again using the same connection object. While still bound, the
     * interval updates that stopUpdateLocation stopped are requested again through onBind.
     */
    public void startUpdateLocation() {
        if (mService == null) {
            bindService();
        } else {
            mService.onBind(null);
        }
    }

    /**
     * While the service is bound, only the interval updates stop and the binding stays, so
     * startUpdateLocation can resume them through onBind. Unbinding is attempted only when
     * mService is null.
     */
    public void stopUpdateLocation() {
        if (mService != null) {
            mService.stopIntervalLocaltion();
        } else {
            unBind();
        }
    }

    /**
     * Navigation events pause location updates and any other event resumes them. This does not
     * look at mDriverState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(UpdateLocationEvent event) {
        if (event.isNavigation()) {
            stopUpdateLocation();
        } else {
            startUpdateLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // Only notices with business code 1 are handled, and only while running. Detail errors are
        // swallowed by the empty onHandleErrorHint, so a failed lookup shows nothing.
        if (event.getBizCode() == 1 && mDriverState == RUN)
            HttpUtils.getInstance().getCarOrderDetail(event.getOrderId(), new BaseObserver<OrderInfo>(this) {
                @Override
                protected void onHandleErrorHint(String msg) {
                }

                @Override
                protected void onHandleSuccess(OrderInfo orderInfo) {
                    onAddOrderInfo(orderInfo);
                }
            });
    }

    /**
     * The distance is computed before announcing, so the speech and the list item both have it.
     * The new order goes to index 0 and the list scrolls there so it is visible.
     */
    private void onAddOrderInfo(OrderInfo orderInfo) {
        orderInfo.setDistance(APPUtil.getOrderDistance(orderInfo));
        mTTSController.addOrder(orderInfo);
        mList.add(0, orderInfo);
        mAdapter.notifyDataSetChanged();
        mRecycleList.scrollToPosition(0);
    }

    /**
     * Distances are set on every order first, and then the list is replaced as a whole rather than
     * merged. The full batch is then passed to speech.
     */
    private void onAddOrderList(List<OrderInfo> orderInfo) {
        for (OrderInfo order : orderInfo) {
            order.setDistance(APPUtil.getOrderDistance(order));
        }
        mList.clear();
        mList.addAll(orderInfo);
        mAdapter.notifyDataSetChanged();
        mTTSController.addOrderList(orderInfo);
    }

    /**
     * Set only in onServiceConnected and cleared in unBind. Start and stop choose between binding
     * and calling the service directly based on whether it is null.
     */
    private LocationService mService;
    /**
     * Created once and reused, so unbindService receives the same connection object that was
     * bound.
     */
    private ServiceConnection mConnection;
    private boolean isConnected;

    /**
     * BIND_AUTO_CREATE creates LocationService if it is not already running. The result arrives
     * asynchronously in onServiceConnected.
     */
    private void bindService() {
        Intent intent = new Intent(this, LocationService.class);
        if (mConnection == null) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    isConnected = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LocationService.LocalBinder binder = (LocationService.LocalBinder) service;
                    mService = binder.getLocationService();
                    isConnected = true;
                }
            };
        }
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }


    /**
     * Unbinds only when a connection was reported, and drops the service reference so the next
     * start binds again.
     */
    private void unBind() {
        if (isConnected) {
            unbindService(mConnection);
            mService = null;
        }
    }

    @Override
    public void onExitEvent(ExitEvent event) {
        // When the event asks to resume, StartActivity is launched before the base class handles
        // the exit.
        if (event.isResume()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header figures reload on every resume. In RUN the order list is refetched and the
        // animation and speech restart, since onStop may have stopped speech.
        initInfo();
        if (mDriverState == RUN) {
            initOderInfo();
            mRotationAnimator.start();
            if (mTTSController != null) mTTSController.resumeSpeak();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The animation is cancelled here only in WAIT. Speech is stopped in every state.
        if (mDriverState == WAIT && mRotationAnimator != null) {
            mRotationAnimator.cancel();
        }
        if (mTTSController != null) {
            mTTSController.stopSpeak();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down what RUN started: the interval, location updates and the speech engine.
        if (mSubscribe != null && !mSubscribe.isDisposed()) mSubscribe.dispose();
        stopUpdateLocation();
        mTTSController.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted

        mBtnOrder.setEnabled(true);
    }

    @Override
    protected boolean onBackEvent() {
        // A second back press within 2000 ms exits the app. For example, presses at t and t+1500
        // exit, while t+2500 shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - mLastBackTime) < 2000) {
            onExitApp();
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showShort(this, R.string.exit_app_hint);
        return true;
    }

    @Override
    protected int getView() {
        return R.layout.activity_wait_order;
    }
}

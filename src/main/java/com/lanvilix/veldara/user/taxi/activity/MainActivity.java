/*
 * Passenger home screen for the taxi flow. It keeps exactly one holder view in the bottom frame
 * (location picker, call confirmation, waiting for a reply, waiting for the driver, or travelling)
 * and swaps it as the order moves on. The swaps are driven by the order status stored in the user
 * token at startup, by EventBus events (LocalEvent, ConfirmCallEvent, CancelEvent, NoticeEvent,
 * PayEvent) and by HttpUtils callbacks. The methods share the start and end addresses,
 * mOrderStatus, the driver-position poll, and the current order id kept in the UserDataUtils token
 * bean. Both addresses must be set before the confirmation holder is added. onStartPay must run
 * before a PayEvent is acted on.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.PayObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.driver.working.bean.NoticeEvent;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.user.setting.activity.InviteActivity;
import com.lanvilix.veldara.user.setting.activity.SettingActivity;
import com.lanvilix.veldara.user.setting.activity.StartActivity;
import com.lanvilix.veldara.user.setting.activity.UserInfoActivity;
import com.lanvilix.veldara.user.setting.activity.UserTravelActivity;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.veldara.user.taxi.bean.CostInfo;
import com.lanvilix.veldara.user.taxi.bean.LocationInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.taxi.bean.OrderPayInfo;
import com.lanvilix.veldara.user.taxi.bean.UserPositionInfo;
import com.lanvilix.veldara.user.taxi.event.CancelEvent;
import com.lanvilix.veldara.user.taxi.event.ConfirmCallEvent;
import com.lanvilix.veldara.user.taxi.event.LocalEvent;
import com.lanvilix.veldara.user.taxi.event.WaitArriveEvent;
import com.lanvilix.veldara.user.taxi.holder.ConfirmCallHolder;
import com.lanvilix.veldara.user.taxi.holder.CancelPayHolder;
import com.lanvilix.veldara.user.taxi.holder.LocalHolder;
import com.lanvilix.veldara.user.taxi.holder.OrderPayHolder;
import com.lanvilix.veldara.user.taxi.holder.TravelHolder;
import com.lanvilix.veldara.user.taxi.holder.WaitArriveHolder;
import com.lanvilix.veldara.user.taxi.holder.WaitReplyHolder;
import com.lanvilix.veldara.user.wallet.RechargeMoneyActivity;
import com.lanvilix.veldara.user.wallet.WalletActivity;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.AutoDrawerLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//打车 首页
public class MainActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.btnRight)
    ImageView btnRight;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_hotel)
    TextView tvHotel;
    @BindView(R.id.type_line)
    View typeLine;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.iv_local)
    ImageView ivLocal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.dl_root)
    AutoDrawerLayout dlRoot;

    /**
     * LOCATION and ORDER_CALL share the value 1. mOrderStatus takes only the ORDER_* values, and
     * onBackEvent tests it against ORDER_CALL.
     */
    public static final int LOCATION = 1, ORDER_ADDRESS = 0, ORDER_CALL = 1, ORDER_RUN = 2;
    /**
     * mDisposable holds the 15-second driver-position poll. mMarkerWindow is only disposed here,
     * when a driver takes the order or the user cancels.
     */
    private Disposable mMarkerWindow, mDisposable;
    /**
     * mSelectText is the chosen car or pre-charge text shown by WaitReplyHolder and sent to
     * createCarOrder. mUserId is the driver whose position is polled. mCityCode starts empty and
     * goes to both preCharge and createCarOrder.
     */
    private String mSelectText, mUserId, mCityCode = "", mCity = "";
    /**
     * Filled from SearchActivity results in onActivityResult, or rebuilt from the server order in
     * restoreStatus. onDriveRoute and createCarOrder read their coordinates.
     */
    private UserAddrInfo mStart, mEnd;
    /**
     * Lazily built, non-cancellable payment sheets: the bill (mDialog) and the cancellation fee
     * (mPayDialog).
     */
    private BottomSheetDialog mDialog, mPayDialog;
    private int mOrderStatus = 0;
    /**
     * mTime stays -1 until a LocalEvent brings another value, and is passed as is to
     * createCarOrder. mLastBackTime is the time of the last back press that showed the exit hint.
     */
    private long mLastBackTime, mTime = -1;
    /**
     * mIsPay is raised by onStartPay and lowered by the first PayEvent that follows, so PayEvents
     * with no payment started here are ignored.
     */
    private boolean mIsService, mIsPay, showServicePhone;
    /**
     * The driver's profile from getUserInfo, handed to TravelHolder when the trip view is built.
     */
    private UserTokenBean userTokenBean;
    /**
     * Passed through unchanged in every LocalEvent this activity posts.
     */
    private AdvertisementInfo ADInfo;

    @Override
    protected int getView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the position poll and runs the current holder's clear() before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopIntervalLocation();
        cleanHolder();
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        ivLocal.setVisibility(View.VISIBLE);
        // The right toolbar button starts the QR scanner via the camera-permission check.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2ZXingCheckPermission();//判断相机拍摄权限是否开启

            }
        });

        toolBar.setNavigationIcon(R.drawable.bg_shape_white);
        // The navigation icon only opens the drawer; pressing it while the drawer is open does
        // nothing.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dlRoot.isDrawerOpen(GravityCompat.START)) {
                    dlRoot.openDrawer(GravityCompat.START);
                }

            }
        });
    }

    /**
     * Restores the screen from the order status saved in the token. Statuses in Config.USER_STATUS
     * mark a running order, so mOrderStatus becomes ORDER_RUN and the back key will not drop to
     * the location picker. Status 4 goes straight to the bill, 999 to the cancellation-fee sheet
     * and 5 to the cancel notice. Any other running status loads the order detail and hands it to
     * restoreStatus. Statuses outside the set show the location picker.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
      UserTokenBean tokenBean =UserDataUtils.getInstance().getUserTokenBean();
        final int status = tokenBean.getOrderStatus();
        if (Config.USER_STATUS.contains(status)) {
            mOrderStatus = ORDER_RUN;
            if (status == 4) {
                onPayOrder(tokenBean.getOrderId());
            } else if (status == 999) {
                HttpUtils.getInstance().getCarOrderDetail(tokenBean.getOrderId(), new BaseObserver<OrderInfo>(this) {
                    @Override
                    protected void onHandleSuccess(OrderInfo orderInfo) {
                        onPayCancelFree(orderInfo);
                    }
                });
            } else if (status == 5) {
                addLocationHolder();
                onCancelNotice(tokenBean.getOrderId());
            } else {
                HttpUtils.getInstance().getCarOrderDetail(tokenBean.getOrderId(), new BaseObserver<OrderInfo>(this) {
                    @Override
                    protected void onHandleSuccess(OrderInfo orderInfo) {
                        restoreStatus(status, orderInfo);
                    }
                });
            }
        } else {
            addLocationHolder();
        }
    }

    /**
     * 根据不同的状态恢复主界面状态
     */
    private void restoreStatus(int status, OrderInfo orderInfo) {
        mStart = new UserAddrInfo();
        mStart.setAddress(orderInfo.getPlaceStart());
        mStart.setLatitude(orderInfo.getLatStart());
        mStart.setLongitude(orderInfo.getLongStart());
        mEnd = new UserAddrInfo();
        mEnd.setAddress(orderInfo.getPlaceEnd());
        mEnd.setLatitude(orderInfo.getLatEnd());
        mEnd.setLongitude(orderInfo.getLongEnd());
        switch (status) {
            case 1:
               UserDataUtils.getInstance().getUserTokenBean().setOrderId(orderInfo.getOrderId());
                mSelectText = orderInfo.getPreCharge();
                onChangeMapMarker();
                addWaitReplyHolder(orderInfo.getType(), mSelectText);//补全等待回复详情界面
                getNearbyCarList(mStart.getLongitude(), mStart.getLatitude());
                break;
            case 2:
                onChangeMapMarker();
                onDriverRob(orderInfo.getUidDriver());
                break;
            case 3:
            case 9:
                getUserInfo(orderInfo.getUidDriver());
                onDriverArrived();
                break;
        }
    }

    /**
     * 点击
     */
    @OnClick({R.id.iv_head, R.id.tv_name, R.id.tv_travel, R.id.tv_wallet, R.id.tv_recharge, R.id.tv_invite, R.id.tv_driver, R.id.tv_qr,
            R.id.btn_set, R.id.tv_hotel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set: //系统设置
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head: //点击用户头像
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_driver://成为顺行
                AdminUserutilKt.onChangeIdentity(mActivity);
                break;
            case R.id.tv_invite://邀请
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_recharge: //充值余额
                startActivity(RechargeMoneyActivity.class);
                break;
            case R.id.tv_wallet://我的钱包
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_travel: //我的行程
                startActivity(UserTravelActivity.class);
                break;
        }
    }

    /**
     * 首页 bottom. 清除holder
     */
    private void cleanHolder() {
        View view = flBottom.getChildAt(0);
        if (view != null) {
            BaseHolder holder = (BaseHolder) view.getTag();
            holder.clear();
            flBottom.removeView(view);
        }
    }


    /**
     * In local mode this shows the location icon, the type tabs and their line, and sets a fixed
     * city title. Otherwise it hides them and leaves the title to the caller. That is why the wait
     * and travel holders may set the title before or after this call.
     */
    public void onChangeTitle(boolean isLocal) {
        ivLocal.setVisibility(isLocal ? View.VISIBLE : View.GONE);
        llType.setVisibility(isLocal ? View.VISIBLE : View.GONE);
        typeLine.setVisibility(isLocal ? View.VISIBLE : View.GONE);
        if (isLocal) {
            tvTitle.setText("长沙市");
        }
    }

    public void onChangeMapMarker() {

    }

    private void addLocationHolder() {
        cleanHolder();
        onChangeTitle(true);
        LocalHolder holder = new LocalHolder();
        flBottom.addView(holder.init(this, flBottom).getView());
    }

    /**
     * ORDER_CALL makes the back key return to the location picker. onDriveRoute dereferences
     * mStart and mEnd, so both must be non-null here, as onActivityResult checks.
     */
    public void addConfirmCallHolder() {
        mOrderStatus = ORDER_CALL;
        cleanHolder();
        onChangeTitle(false);
        ConfirmCallHolder holder = new ConfirmCallHolder();
        flBottom.addView(holder.init(this, flBottom).getView());    onDriveRoute();
    }

    /**
     * ORDER_RUN stops the back key from dropping the order view. orderType and text are passed to
     * the holder for display.
     */
    public void addWaitReplyHolder(int orderType, String text) {
        mOrderStatus = ORDER_RUN;
        cleanHolder();
        tvTitle.setText(getResources().getString(R.string.wait_reply));
        onChangeTitle(false);
        WaitReplyHolder holder = new WaitReplyHolder(orderType, text);
        holder.init(this, flBottom);
        flBottom.addView(holder.getView());
    }

    public void addWaitArriveHolder() {
        tvTitle.setText(getResources().getString(R.string.wait_arrive));
        cleanHolder();
        onChangeTitle(false);
        WaitArriveHolder holder = new WaitArriveHolder();
        holder.init(this, flBottom);
        flBottom.addView(holder.getView());
    }

    /**
     * TravelHolder gets whatever userTokenBean holds at this moment, the last driver profile
     * loaded by getUserInfo.
     */
    public void addTravelHolder() {
        tvTitle.setText(getResources().getString(R.string.traveling));
        cleanHolder();
        onChangeTitle(false);
        TravelHolder holder = new TravelHolder(userTokenBean);
        holder.init(this, flBottom);
        flBottom.addView(holder.getView());
        showServicePhone = false;
    }

    //获取数据 是否开通城市
    private void onCheckCityInfo(String city) {
        HttpUtils.getInstance().getCityStatus(city, new BaseObserver<Integer>(this) {
            @Override
            protected void onHandleSuccess(Integer param) {
                mIsService = param.intValue() == 1;
                onCityNoService(mIsService);
            }
        });
    }

    /**
     * 根据坐标获取周边车辆
     */
    public void getNearbyCarList(double longStart, double latStart) {
        HttpUtils.getInstance().getNearbyCarList(longStart, latStart, new BaseObserver<List<UserPositionInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<UserPositionInfo> userPositionInfos) {
            }
        });
    }

    /**
     * 更新司机位置
     */
    private void startIntervalLocation() {
        // interval(0, 15) fires at once and then every 15 seconds on RxJava's computation
        // scheduler. Each tick asks the server for the position of mUserId, so mUserId must be set
        // before this starts.
        mDisposable = Observable.interval(0, 15, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        HttpUtils.getInstance().getUserPosition(mUserId, new BaseObserver<LocationInfo>(MainActivity.this) {
                            @Override
                            protected void onHandleSuccess(LocationInfo locationInfo) {
                                updateDriverLocation(locationInfo);

                            }
                        });
                    }
                });
    }

    private void updateDriverLocation(LocationInfo info) {
    }

    /**
     * The null check covers an activity that never started polling, for example one destroyed from
     * the location picker.
     */
    private void stopIntervalLocation() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * No map SDK plans the route here: the straight line between start and end at 30 km/h gives the
     * distance and time the fare of each car type is estimated from.
     */
    private void onDriveRoute() {
        // distanceBetween writes the straight-line distance in metres into meters[0]. Casting to
        // int drops the fraction.
        float[] meters = new float[1];
        Location.distanceBetween(mStart.getLatitude(), mStart.getLongitude(), mEnd.getLatitude(), mEnd.getLongitude(), meters);
        final int distance = (int) meters[0];
        final String[] price = new String[2];
        // One preCharge request per car type, 1 and 2. The time argument is distance*60/500, so
        // 2000 m gives 2000*60/500 = 240 (seconds at 500 m per minute).
        for (final int carType : new int[]{1, 2}) {
            HttpUtils.getInstance().preCharge(distance, distance * 60 / 500, carType, mCityCode, new BaseObserver<List<CostInfo>>(this) {
                @Override
                protected void onHandleSuccess(List<CostInfo> costs) {
                    // Each reply fills the slot carType - 1 with the total of the first cost
                    // entry.
                    price[carType - 1] = costs.get(0).getTotalPrice();
                    // The replies can arrive in any order. The ConfirmCallEvent with both prices
                    // is posted only after the second one lands.
                    if (price[0] != null && price[1] != null) {
                        APPUtil.post(new ConfirmCallEvent(price[0], price[1]));
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent event) {
        // -1 means the event carries no booking time, so an earlier time is kept.
        if (event.getTime() != -1) {
            mTime = event.getTime();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(ConfirmCallEvent event) {
        // Events with carType -1 do not create an order here; only an event naming a car type
        // starts createCarOrder.
        final int carType = event.getCarType();
        if (carType != -1) {
            mSelectText = event.getSelectCar();
            final MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.create_order, R.string.create_order_ing_wait);
            dialog.show();
            HttpUtils.getInstance().createCarOrder(carType, mCityCode, mStart.getAddress(), mEnd.getAddress(),
                    mSelectText, mStart.getLongitude(), mStart.getLatitude(),
                    mEnd.getLongitude(), mEnd.getLatitude(),
                    mTime, new BaseObserver<String>(this) {
                        // The loading dialog is closed in onEndNetwork, which runs for both
                        // success and failure.
                        @Override
                        protected void onEndNetwork() {
                            dialog.dismiss();
                        }

                        @Override
                        protected void onHandleSuccess(String bean) {
                            // The returned string is the new order id. It is stored in the token
                            // so later cancel and pay calls use it.
                            UserDataUtils.getInstance().getUserTokenBean().setOrderId(bean);
                            onChangeMapMarker();
                            addWaitReplyHolder(carType, mSelectText);
                            getNearbyCarList(mStart.getLongitude(), mStart.getLatitude());
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent event) {
       UserTokenBean tokenBean= UserDataUtils.getInstance().getUserTokenBean();
        // A user cancel drops the order id and returns to the location picker. Otherwise
        // CancelOrderActivity opens for the current order, which is kept.
        if (event.isCancel()) {//主动撤销
            if (mMarkerWindow != null && !mMarkerWindow.isDisposed()) {
                mMarkerWindow.dispose();
            }
            tokenBean.setOrderId("");
            reLocationHolder();
        } else {
            startActivity(CancelOrderActivity.getIntent(this,tokenBean.getOrderId()));
        }
        showServicePhone = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // Server push codes: 2 a driver took the order, 3 the driver reached the pickup point, 4
        // the bill is ready and 5 the order was cancelled. Code 4 reads the stored order id, while
        // code 5 uses the id carried by the event.
        int code = event.getBizCode();
        switch (code) {
            case 2://抢单
                final String id = event.getUidDriver();
                onDriverRob(id);
                break;
            case 3://到达乘车地点
                onDriverArrived();
                break;
            case 4://开始支付
                String orderId = UserDataUtils.getInstance().getUserTokenBean().getOrderId();
                onPayOrder(orderId);
                break;
            case 5:
                onCancelNotice(event.getOrderId());
                reLocationHolder();
                break;
        }
    }


    /**
     * Acknowledges the cancellation on the server with empty callbacks, so a failed request leaves
     * the screen unchanged. The notice dialog and the cleared order id do not wait for the
     * response.
     */
    private void onCancelNotice(String orderId) {
        HttpUtils.getInstance().confirmCancel(orderId, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String bean) {

            }

            @Override
            public void onError(Throwable exception) {

            }
        });
        APPUtil.getConfirmDialog(this, R.string.cancel_order_notice, R.string.order_cancel_again).show();
        UserDataUtils.getInstance().getUserTokenBean().setOrderId("");
    }


    /**
     * Replaces the bottom view with "waiting for the driver" and loads the driver's profile.
     * mUserId is set before startIntervalLocation because the first poll tick fires with no delay
     * and reads it.
     */
    private void onDriverRob(String driverId) {

        if (mMarkerWindow != null && !mMarkerWindow.isDisposed()) {
            mMarkerWindow.dispose();
        }
        addWaitArriveHolder();
        getUserInfo(driverId);
        mUserId = driverId;
        startIntervalLocation();
    }

    /**
     * Keeps the profile for TravelHolder and broadcasts it in a WaitArriveEvent to the holder
     * currently showing.
     */
    public void getUserInfo(String driverId) {
        HttpUtils.getInstance().getUserInfo(driverId, new BaseObserver<UserTokenBean>(this) {
            @Override
            protected void onHandleSuccess(UserTokenBean bean) {
                userTokenBean = bean;
                APPUtil.post(new WaitArriveEvent(bean));
            }
        });
    }

    /**
     * Position polling ends once the driver has arrived, before the trip view replaces the waiting
     * view.
     */
    public void onDriverArrived() {
        stopIntervalLocation();
        addTravelHolder();
    }

    /**
     * Fetches the bill and shows it in the payment sheet. An error only shows a toast, so the
     * sheet does not appear.
     */
    public void onPayOrder(String orderId) {
        HttpUtils.getInstance().billForUser(orderId, new BaseObserver<OrderPayInfo>(this) {

            @Override
            protected void onHandleSuccess(OrderPayInfo result) {
                showConstDialog(result);
            }

            @Override
            protected void onHandleErrorHint(String msg) {
                ToastUtils.showLong(MainActivity.this, R.string.network_error_exit);
            }
        });

    }

    /**
     * Builds the sheet once per bill; it is dropped after a successful payment, so the next bill
     * gets a new OrderPayHolder with its own result. It cannot be cancelled, so the user must pay to close
     * it. The view is measured with 0, 0, meaning unspecified, and the sheet's peek height is set
     * to that height so the whole view shows without dragging.
     */
    private void showConstDialog(OrderPayInfo result) {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(this);
            final OrderPayHolder holder = new OrderPayHolder(result, new OrderPayHolder.OnPayListener() {
                @Override
                public void onSelectPay(int payMode) {
                    onStartPay(payMode);
                }
            });
            holder.init(this, null);
            final View view = holder.getView();
            mDialog.setContentView(view);
            mDialog.setCancelable(false);
            BottomSheetBehavior mDialogBeh = BottomSheetBehavior.from((View) view.getParent());
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so
            // getMeasuredHeight is the view's full natural height.
            view.measure(0, 0);
            mDialogBeh.setPeekHeight(view.getMeasuredHeight());
        }
        mDialog.show();
    }

    /**
     * Built only once and, like showConstDialog, cannot be cancelled. No peek height is set
     * here.
     */
    private void onPayCancelFree(OrderInfo orderInfo) {
        if (mPayDialog == null) {
            mPayDialog = new BottomSheetDialog(this);
            final CancelPayHolder holder = new CancelPayHolder(orderInfo, new CancelPayHolder.OnPayListener() {
                @Override
                public void onSelectPay(int payMode) {
                    onStartPay(payMode);
                }
            });
            holder.init(this, null);
            final View view = holder.getView();
            mPayDialog.setContentView(view);
            mPayDialog.setCancelable(false);
        }
        mPayDialog.show();
    }

    private void onStartPay(int payMode) {
        // Raised before the request so that the PayEvent this payment produces is accepted by
        // onPayEvent.
        mIsPay = true;
        final String mOrderId = UserDataUtils.getInstance().getUserTokenBean().getOrderId();
        final MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        HttpUtils.getInstance().getPaySign(payMode, mOrderId, -1, -1, 1, new PayObserver(this) {
            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }

            // A balance payment settles at once, and its status is turned into a PayEvent here.
            @Override
            protected void onBalance(PayInfo payInfo) {
                if (payInfo != null) {
                    APPUtil.post(new PayEvent(payInfo.getYaobaPayStatus()));
                }
            }

            @Override
            protected void onWeiXinPay(PayInfo payInfo) {
                APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                });
            }

            @Override
            protected void onAliPay(PayInfo payInfo) {
                // The Alipay result map is wrapped in a PayEvent, which decides success.
                APPUtil.onStartAliPay(MainActivity.this, payInfo, new AbstractNextObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> map) {
                        APPUtil.post(new PayEvent(map));
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // The flag is lowered before the outcome is handled, so a second PayEvent for the same
        // payment is ignored.
        if (mIsPay) {
            mIsPay = false;
            if (payEvent.isSuccess()) {
                ToastUtils.showShort(this, R.string.pay_success);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = null;
                if (mPayDialog != null && mPayDialog.isShowing()) {
                    mPayDialog.dismiss();
                }
               // The order id is read for EvaluationActivity before it is cleared. Swapping these
               // two lines would send an empty id to the evaluation screen.
               UserTokenBean tokenBean = UserDataUtils.getInstance().getUserTokenBean();
                reLocationHolder();
                startActivity(EvaluationActivity.getIntent(this,tokenBean.getOrderId()));
                tokenBean.setOrderId("");
            } else {
                ToastUtils.showShort(this, R.string.pay_failed);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initMap() {

    }

    @Override
    protected boolean onBackEvent() {
        // During call confirmation, back returns to the location picker and is consumed.
        if (mOrderStatus == ORDER_CALL) {
            reLocationHolder();
            return true;
        }
        // Two presses within 2000 ms exit. A press at t shows the hint, and a press at t+1500
        // exits. A press at t+2500 instead shows the hint again and restarts the window.
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            onExitApp();
            return false;
        } else {
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showShort(this, R.string.exit_app_hint);
        }
        return true;
    }

    /**
     * Resets the order state and the bottom view, then tells listeners through a LocalEvent
     * carrying an empty address.
     */
    private void reLocationHolder() {
        mOrderStatus = ORDER_ADDRESS;
        addLocationHolder();
        initMap();
        APPUtil.post(new LocalEvent(true, true, 2, new UserAddrInfo(), ADInfo));
    }

    @Override
    public void onExitEvent(ExitEvent exitEvent) {
        // When the exit event asks to resume, StartActivity is launched before the base class
        // handles the exit.
        if (exitEvent.isResume()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(exitEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocalHolder asks SearchActivity for the start (1) and the end (2) address.
        if (resultCode == RESULT_OK && data != null && (requestCode == 1 || requestCode == 2)) {
            // The chosen address arrives as a Serializable under "addrInfo".
            UserAddrInfo addrInfo = (UserAddrInfo) data.getSerializableExtra("addrInfo");
            if (requestCode == 1) {
                mStart = addrInfo;
            } else {
                mEnd = addrInfo;
            }
            // The holders are told which address changed through the request code. Once both
            // addresses exist, every later pick rebuilds the confirmation view with a fresh route
            // estimate.
            APPUtil.post(new LocalEvent(false, true, requestCode, addrInfo, ADInfo));
            if (mStart != null && mEnd != null) {
                addConfirmCallHolder();
            }
        }
    }
   
    
}

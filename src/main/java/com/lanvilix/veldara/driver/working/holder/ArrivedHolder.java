/*
 * Drives the driver's way to the pickup point for a non-appointed order. It shows the start
 * address and a latest arrival time, and polls the device position to post progress ArrivedEvents.
 * It also listens for those events to update the distance hint and enable the arrive button. The
 * arrive button works in two steps: first it reports arrival at the start, then that the passenger
 * is aboard, and mOnBus records which step comes next. Taps on the button, call and navigate post
 * ArrivedEvents with one action flag; polling and registration start in init and end in clear.
 */
package com.lanvilix.veldara.driver.working.holder;

import android.app.Activity;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.driver.working.event.ArrivedEvent;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.localtion.UpdateLocationUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArrivedHolder extends BaseHolder {

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.btn_arrived)
    Button mBtnArrived;
    @BindView(R.id.tv_navigate)
    TextView mTvNavigate;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    private OrderInfo mInfo;
    private Disposable mSubscribe;
    private boolean mOnBus;
    private String phone;

    /**
     * When onBus is true the holder starts at the second step, with the button already enabled for
     * the aboard report.
     */
    public ArrivedHolder(OrderInfo info, boolean onBus) {
        mInfo = info;
        mOnBus = onBus;
    }

    @Override
    protected View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.working_holder_arrived, parent, false);
    }

    @Override
    protected void init() {
        // Appointed orders only fill the start and end address views found in the hosting
        // activity, so mContext must be an Activity here; no polling or event listening is set up
        // for them.
        if (mInfo.getIsAppoint()!=0){
            TextView order_start_addr =  ((Activity) mContext).findViewById(R.id.order_start_addr);
            order_start_addr.setText(mInfo.getPlaceStart());
            TextView order_end_addr =  ((Activity) mContext).findViewById(R.id.order_end_addr);
            order_end_addr.setText(mInfo.getPlaceEnd());
            return;
        }

        EventBus.getDefault().register(this);
        String des = "去" + mInfo.getPlaceStart();
        mTvAddress.setText(des);
        // 十分钟后
        String format = APPUtil.getFormatTime("HH:mm", mInfo.getModifyTime() + 600 * 1000L);
        des = String.format(APPUtil.getString(mContext, R.string.please_time_arrived), format);
        mTvHint.setText(des);
        // 是否到达起点
        if (mOnBus) {
            mBtnArrived.setText(R.string.user_on_bus);
            mBtnArrived.setEnabled(true);
        } else {
            mBtnArrived.setText(R.string.arrived_start_site);
            mBtnArrived.setEnabled(false);
            // No navigation SDK reports the way to the start here: every 3 s the distance from the
            // device's position to the start (at 30 km/h) is posted as the progress event.
            mSubscribe = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // A latitude of exactly 0 is taken as no position yet, so that tick
                            // posts nothing.
                            if (UpdateLocationUtils.getInstance().getNowLatitude() == 0) return;
                            float[] meters = new float[1];
                            Location.distanceBetween(UpdateLocationUtils.getInstance().getNowLatitude(),
                                    UpdateLocationUtils.getInstance().getNowLongitude(), mInfo.getLatStart(), mInfo.getLongStart(), meters);
                            // Clamping to at least 1 m keeps the event from being read as a status
                            // event, which needs distance and time both 0. The time is
                            // distance*60/500; for example, 1000 m gives 120, which is two minutes
                            // at 500 m a minute.
                            int distance = Math.max(1, (int) meters[0]);
                            APPUtil.post(new ArrivedEvent(distance * 60 / 500, distance));
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(ArrivedEvent event) {
        // Events built with the flag constructors carry zero distance and time, so they land here.
        // Only a status change alters the UI; action events such as those this holder posts leave
        // it as it is.
        if (event.getDistance() == 0 && event.getTime() == 0) {
            // 是否更改状态
            if (event.isChangStatus()) {
                mBtnArrived.setText(R.string.user_on_bus);
                mBtnArrived.setEnabled(true);
                mOnBus = true;
            }
        } else {
            // 提示距离和预估时间
            String hint;
            // Nothing in this branch disables the button again; only the arrive click does.
            if (event.getDistance() < 50) {
                // 小于 50 米：已到上车点，可以按"已到达"
                hint = APPUtil.getString(mContext, R.string.arrived_wait);
                mBtnArrived.setEnabled(true);
            } else {
                hint = String.format(APPUtil.getString(mContext, R.string.distance_time), event.getFormatDistance(), event.getFormatTime());
            }
            mTvTime.setText(hint);
        }
        // 显示用户信息
        if (event.isShowUser()) {

        }
    }

    @OnClick({R.id.btn_arrived, R.id.tv_navigate, R.id.tv_call, R.id.tv_call_plane})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_arrived:
                // On the first press, arrival at the start is reported, the button is disabled and
                // polling stops, until a status-change event re-enables it for the aboard step. A
                // later press reports the passenger aboard.
                if (!mOnBus) {
                    mOnBus = true;
                    // 到达起点
                    APPUtil.post(new ArrivedEvent(false, false, false, true));
                    view.setEnabled(false);
                    if (mSubscribe != null) {
                        mSubscribe.dispose();
                    }
                } else {
                    // 上车
                    APPUtil.post(new ArrivedEvent(false, false, true, false));
                }
                break;
            case R.id.tv_call_plane:
            case R.id.tv_call:
                // 打电话
                APPUtil.post(new ArrivedEvent(true, false, false, false));
                break;
            case R.id.tv_navigate:
                // 导航
                APPUtil.post(new ArrivedEvent(false, true, false, false));
                break;
        }
    }

    /**
     * Stops polling if it is still running, so no progress events are posted after the holder is
     * cleared.
     */
    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

}

/*
 * Shows an appointed order's start and end addresses in its own layout, with a call panel whose
 * tap posts an ArrivedEvent that sets only the call flag. init reads the views that
 * ArrivedHolderPlan_ViewBinding assigns, so binding has to run first. init registers with the
 * default EventBus and clear unregisters, so clear is meant to follow init.
 */
package com.lanvilix.veldara.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.driver.working.event.ArrivedEvent;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArrivedHolderPlan extends BaseHolder {

    @BindView(R.id.order_start_addr)
    TextView order_start_addr;
    @BindView(R.id.order_end_addr)
    TextView order_end_addr;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_call_plane)
    LinearLayout tv_call_plane;

    private OrderInfo mInfo;
    private Disposable mSubscribe;
    private boolean mOnBus;
    private String phone;

    public ArrivedHolderPlan(OrderInfo info, boolean onBus) {
        mInfo = info;
        mOnBus = onBus;
    }

    @Override
    protected View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.working_holder_arrived_plan, parent, false);
    }

    @Override
    protected void init() {
        order_start_addr.setText(mInfo.getPlaceStart());
        order_end_addr.setText(mInfo.getPlaceEnd());
        // Registration makes onArrivedEvent receive ArrivedEvents on the main thread, as its
        // Subscribe annotation asks; clear has to undo it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(ArrivedEvent event) {
        if (event.getDistance() != 0 || event.getTime() != 0) {
            if (event.getDistance() < 50) {
                // 小于 50 米
                APPUtil.getString(mContext, R.string.arrived_wait);
            } else {
                String.format(APPUtil.getString(mContext, R.string.distance_time), event.getFormatDistance(), event.getFormatTime());
            }
        }
        if (event.isShowUser()) {

        }
    }

    /**
     * tv_call_plane is the only view routed here, so the switch has a single case.
     */
    @OnClick({R.id.tv_call_plane})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_plane:
                // 打电话
                APPUtil.post(new ArrivedEvent(true, false, false, false));
                break;
        }
    }

    /**
     * Runs the base clear first, then drops the EventBus registration so this holder stops
     * receiving events.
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

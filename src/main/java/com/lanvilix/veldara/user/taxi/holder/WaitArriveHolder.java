/*
 * Shows the driver who is on the way and lets the passenger cancel the order or dial the driver.
 * Driver details and phone arrive only through WaitArriveEvent on the default EventBus, received
 * from init until clear. The cancel button posts a CancelEvent(false) for whatever listens to it.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.taxi.event.CancelEvent;
import com.lanvilix.veldara.user.taxi.event.WaitArriveEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitArriveHolder extends BaseHolder {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    /**
     * The driver's phone from the last WaitArriveEvent; until one arrives the call button only
     * shows the empty-phone warning.
     */
    private String phone;
    @BindView(R.id.tv_order_score)
    TextView tvOrderSum;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onFindView(ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_wait_arrive, viewGroup, false);
    }


    /**
     * Both buttons share one handler and are told apart by view id; any other id falls to the
     * default branch and does nothing.
     */
    @OnClick({R.id.tv_cancel_order, R.id.tv_call_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_order:
                APPUtil.post(new CancelEvent(false));
                break;
            case R.id.tv_call_phone:
                // isEmpty covers both null, before any event has arrived, and an empty string, so
                // no dial intent is built without a number.
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(mContext,R.string.warn_phone_null);
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in and the user still
                // presses call; FLAG_ACTIVITY_NEW_TASK lets startActivity work even if mContext is
                // not an Activity context.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(WaitArriveEvent event) {
        UserTokenBean userTokenBean = event.getUserTokenBean();
        // A null bean is ignored, keeping the previous phone and labels.
        if (userTokenBean != null) {
            phone = userTokenBean.getPhone();
            tvName.setText(userTokenBean.getCarInfo().getDriverName());
            tvCarNumber.setText(userTokenBean.getCarInfo().getPlateNumber());
            tvCarType.setText(userTokenBean.getCarInfo().getCarType());
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Pairs with the register in init; without it the bus keeps a reference to this holder and
        // keeps calling it.
        EventBus.getDefault().unregister(this);
    }
}

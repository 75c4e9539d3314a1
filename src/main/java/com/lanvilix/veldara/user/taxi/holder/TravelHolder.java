/*
 * Shows the assigned driver's name, plate number and car type, first from the UserTokenBean given
 * at construction and then from each WaitArriveEvent posted on the default EventBus. The holder
 * listens from init until clear, so clear must run to stop updates once the view is gone.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.taxi.event.WaitArriveEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelHolder extends BaseHolder {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    /**
     * Set only by the constructor and may be null, in which case init leaves the three labels as
     * laid out until an event arrives.
     */
    private UserTokenBean userTokenBean;

    public TravelHolder(UserTokenBean userTokenBean) {
        this.userTokenBean = userTokenBean;
    }

    @Override
    protected void init() {
        // Pairs with the unregister in clear; the subscriber is not sticky, so events posted
        // before this call never reach the holder.
        EventBus.getDefault().register(this);
        if(userTokenBean!=null){
            tvName.setText(  userTokenBean.getCarInfo().getDriverName());
            tvCarNumber.setText(userTokenBean.getCarInfo().getPlateNumber());
            tvCarType.setText(userTokenBean.getCarInfo().getCarType());
        }

    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the TextView updates are allowed even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(WaitArriveEvent event) {
           UserTokenBean userTokenBean = event.getUserTokenBean();
            tvName.setText(userTokenBean.getCarInfo().getDriverName());
            tvCarNumber.setText(userTokenBean.getCarInfo().getPlateNumber());
            tvCarType.setText(userTokenBean.getCarInfo().getCarType());
    }

    @Override
    public View onFindView(ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_trave, viewGroup, false);
    }

    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lets the user choose between two car types, shows a price for each, and posts a ConfirmCallEvent
 * with the chosen type and its price text when the call button is pressed. It registers with the
 * default EventBus in init and unregisters in clear, so those two calls must be paired. While
 * registered, it waits for a ConfirmCallEvent with car type -1, which fills in both prices and
 * unlocks the call button. A selection flows from the row tags set in init, through onViewClicked,
 * to onChangeSelectCar, which recolors the chosen row's text.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.taxi.event.ConfirmCallEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择车型
 */

public class ConfirmCallHolder extends BaseHolder {

    /**
     * Kept only in source, so it adds no runtime check on the ints it marks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CarType {
    }

    @BindView(R.id.iv_fast)
    ImageView ivFast;
    @BindView(R.id.rl_fast)
    RelativeLayout rlFast;
    @BindView(R.id.iv_private)
    ImageView ivPrivate;
    @BindView(R.id.rl_private)
    RelativeLayout rlPrivate;

    @BindView(R.id.btn_call)
    Button btnCall;
    @BindView(R.id.tv_fast)
    TextView tvFast;
    @BindView(R.id.tv_fast_money)
    TextView tvFastMoney;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_private_money)
    TextView tvPrivateMoney;

    /**
     * Stays false until the price event arrives; while it is false, the call button only shows a
     * wait message.
     */
    private boolean mIsClick;
    // car type: 1 = fast, 2 = private
    @CarType
    private int mCarType = 1;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        rlPrivate.setTag(2);
        rlFast.setTag(1);
        setOnTouchListener(rlPrivate);
        setOnTouchListener(rlFast);
    }

    @Override
    public View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_confirm_car, parent, false);
    }

    @OnClick({R.id.rl_fast, R.id.btn_call, R.id.rl_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_fast:
            case R.id.rl_private:
                // The tag is 1 for the fast row and 2 for the private row, as set in init.
                mCarType = (int) view.getTag();
                onChangeSelectCar(mCarType);
                break;
            case R.id.btn_call:
                if (!mIsClick) {
                    ToastUtils.showShort(mContext, R.string.wait_compute_money);
                    return;
                }
                // Reads the price shown for the chosen type; for example, type 2 takes the text of
                // tvPrivateMoney.
                TextView view1 = mCarType == 1 ? tvFastMoney : tvPrivateMoney;
                String num = view1.getText().toString().trim();
                APPUtil.post(new ConfirmCallEvent(mCarType, num));
                break;
        }
    }

    public void onChangeSelectCar(@CarType int carType) {
        // For carType 2, the private name and price turn the submit blue and the fast pair takes
        // the content color; for 1 it is the reverse. Both icons get the same white shape either
        // way.
        tvPrivate.setTextColor(mContext.getResources().getColor(carType == 2 ? R.color.default_submit_blue_color : R.color.default_content_color));
        tvPrivateMoney.setTextColor(mContext.getResources().getColor(carType == 2 ? R.color.default_submit_blue_color : R.color.default_content_color));
        ivPrivate.setImageResource(R.drawable.bg_shape_white);
        tvFast.setTextColor(mContext.getResources().getColor(carType == 1 ? R.color.default_submit_blue_color : R.color.default_content_color));
        tvFastMoney.setTextColor(mContext.getResources().getColor(carType == 1 ? R.color.default_submit_blue_color : R.color.default_content_color));
        ivFast.setImageResource(R.drawable.bg_shape_white);
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it may set text directly; only events
     * with car type -1 are acted on, and those with 1 or 2, like the one built for the call
     * button, fall through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(ConfirmCallEvent event) {
        // car type -1 carries the computed prices
        if (event.getCarType() == -1) {
            mIsClick = true;
            tvFastMoney.setText(event.getCarFast());
            tvPrivateMoney.setText(event.getCarPrivate());
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Balances the register call in init; without it the bus keeps a reference to the holder
        // and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    protected void setOnTouchListener(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Turns a finger lift into a click; returning false leaves the event to the view's
                // own touch handling as well.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return false;
            }
        });
    }
}

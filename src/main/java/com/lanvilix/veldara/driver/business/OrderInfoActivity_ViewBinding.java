/*
 * Connects OrderInfoActivity to its layout. The constructor looks up each required view by id
 * under the source view and stores it in the matching activity field. It also routes three
 * clickable views to the activity's onViewClicked and loads one string resource into mYuan. unbind
 * reverses this by clearing the fields and removing the listeners, so it must follow construction
 * and may run only once per binding.
 */
package com.lanvilix.veldara.driver.business;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private OrderInfoActivity target;

    /**
     * The clickable views are kept here rather than on the activity only so that unbind can remove
     * their listeners afterwards.
     */
    private View btnIncomeView;
    private View feeAddView;
    private View feeSubtractView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window.
     */
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type. A layout missing any of these views therefore fails at bind time,
        // not on first use.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
        target.mTvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'mTvStartMoney'", TextView.class);
        target.mTvMileageMoney = Utils.findRequiredViewAsType(source, R.id.tv_mileage_money, "field 'mTvMileageMoney'", TextView.class);
        target.mLlMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'mLlMileage'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'mTvLowMoney'", TextView.class);
        target.mLlLow = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'mLlLow'", LinearLayout.class);
        target.mTvLongMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_money, "field 'mTvLongMoney'", TextView.class);
        target.mLlLong = Utils.findRequiredViewAsType(source, R.id.ll_long, "field 'mLlLong'", LinearLayout.class);
        target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'mTvServiceMoney'", TextView.class);
        target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
        target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
        target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
        // mEtFee is bound as a TextView, so the type check accepts any TextView subclass found at
        // et_fee.
        target.mEtFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'mEtFee'", TextView.class);
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        btnIncomeView = Utils.findRequiredView(source, R.id.btn_income, "method 'onViewClicked'");
        // All three click views share one handler, and the activity tells them apart by the view
        // passed in. The debouncing listener drops a repeat click that arrives before the previous
        // click has finished dispatching.
        btnIncomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        feeAddView = Utils.findRequiredView(source, R.id.fee_add, "method 'onViewClicked'");
        feeAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        feeSubtractView = Utils.findRequiredView(source, R.id.fee_subtract, "method 'onViewClicked'");
        feeSubtractView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The format string is resolved once, through the source view's context, and kept on the
        // activity for later use.
        Context context = source.getContext();
        target.mYuan = context.getResources().getString(R.string.format_yuan);
    }

    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // After the first call target is null, so a second unbind throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mTvSum = null;
        target.mTvStartMoney = null;
        target.mTvMileageMoney = null;
        target.mLlMileage = null;
        target.mTvTime = null;
        target.mTvLowMoney = null;
        target.mLlLow = null;
        target.mTvLongMoney = null;
        target.mLlLong = null;
        target.mTvServiceMoney = null;
        target.mLlService = null;
        target.mLlHeight = null;
        target.mTvCoupons = null;
        target.mEtFee = null;
        target.mLlCoupon = null;

        // Clearing the listeners drops each anonymous listener's captured reference to the
        // activity, together with the view reference.
        btnIncomeView.setOnClickListener(null);
        btnIncomeView = null;
        feeAddView.setOnClickListener(null);
        feeAddView = null;
        feeSubtractView.setOnClickListener(null);
        feeSubtractView = null;
    }
}

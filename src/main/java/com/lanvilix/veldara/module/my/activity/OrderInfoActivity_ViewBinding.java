/*
 * Connects the order-info layout's views to OrderInfoActivity's fields and later clears them. The
 * one-argument constructor searches the activity's window decor view, and the two-argument
 * constructor searches any given root. Each field is filled by id and expected type through
 * ButterKnife's Utils.findRequiredViewAsType, which throws if a view is missing or has another
 * type. unbind releases every reference, and it may run only once per instance.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled; unbind sets it to null, which marks the bindings
     * as cleared.
     */
    private OrderInfoActivity target;

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        // Looking under the decor view means the activity's content view must already be set, or
        // every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the exception raised when the id is absent or
        // the view has another class.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_receive_name = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tv_receive_name'", TextView.class);
        target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.tv_moren = Utils.findRequiredViewAsType(source, R.id.tv_moren, "field 'tv_moren'", TextView.class);
        target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
        // The field name and the id differ in spelling, so keep both as they are when editing
        // either the layout or the activity.
        target.rbCachPay = Utils.findRequiredViewAsType(source, R.id.rb_cash_pay, "field 'rbCachPay'", RadioButton.class);
        target.rbPayWx = Utils.findRequiredViewAsType(source, R.id.rb_pay_wx, "field 'rbPayWx'", RadioButton.class);
        target.rbPayBalance = Utils.findRequiredViewAsType(source, R.id.rb_pay_balance, "field 'rbPayBalance'", RadioButton.class);
        target.flPayBalance = Utils.findRequiredViewAsType(source, R.id.fl_pay_balance, "field 'flPayBalance'", FrameLayout.class);
        target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
        target.tvTiptext = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'tvTiptext'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
        target.tvCardUse = Utils.findRequiredViewAsType(source, R.id.tv_card_use, "field 'tvCardUse'", TextView.class);
        // Only the RecyclerView is bound here; its adapter and layout manager must be set by the
        // activity.
        target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
        target.llCoupon =  Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        target.tvCouponMoney =  Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        target.tvCouponText =  Utils.findRequiredViewAsType(source, R.id.tv_coupon_text, "field 'tvCouponText'", TextView.class);
        target.rlPostAge =  Utils.findRequiredViewAsType(source, R.id.rl_post_age, "field 'rlPostAge'", LinearLayout.class);
        target.tvPostMoney =  Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
        target.tvPostAge =  Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostAge'", TextView.class);
        target.ll_pay_img = Utils.findRequiredViewAsType(source, R.id.ll_pay_img, "field 'll_pay_img'", LinearLayout.class);
        // After this line every listed field is non-null, so the activity can use them without
        // checks until unbind.
        target.rv_pay_img = Utils.findRequiredViewAsType(source, R.id.rv_pay_img, "field 'rv_pay_img'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // A second call fails loudly instead of returning, which makes a double unbind easy to
        // spot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The instance field is cleared before the views, so the local copy is what the
        // assignments below write through.
        this.target = null;

        // Nulling each view lets the activity stop holding the view tree once bindings are
        // released; any field added to the constructor needs a matching line here.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_receive_name = null;
        target.tv_receive_address = null;
        target.et_remark = null;
        target.tv_moren = null;
        target.rgPay = null;
        target.rbCachPay = null;
        target.rbPayWx = null;
        target.rbPayBalance = null;
        target.flPayBalance = null;
        target.tv_available_balance = null;
        target.tvTiptext = null;
        target.tvTotalMoney = null;
        target.tvRealPayMoney = null;
        target.tvCardUse = null;
        target.rvCoupons = null;
        target.llCoupon = null;
        target.tvCouponMoney = null;
        target.tvCouponText = null;
        target.rlPostAge = null;
        target.tvPostMoney = null;
        target.tvPostAge = null;
        target.ll_pay_img = null;
        target.rv_pay_img = null;
    }
}

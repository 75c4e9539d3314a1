/*
 * Binds the payment screen's layout views to the target activity's fields and sends taps on five
 * views to its onViewClicked(View). The constructor resolves every id from the source tree once,
 * and any missing or mistyped view throws there. unbind() clears the activity's fields and
 * detaches the five listeners. It works only once: a second call throws because target is already
 * null.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class QC2PayAcitivity_ViewBinding implements Unbinder{
    /**
     * This stays non-null between construction and unbind(), and null afterwards. unbind() relies
     * on that to refuse a repeated call.
     */
    private QC2PayAcitivity target;
    /**
     * Only views with a click listener are kept here, so unbind() can detach each one. Three of
     * them, tv_save, tv_pay_save and tv_cash_pay_change, have no field on the activity.
     */
    private View tvCashCouponView;
    private View tvModeView;
    private View tvSaveView;
    private View tvPaySaveView;
    private View tvCashPayChangeView;

    /**
     * The lookups search the window's decor view, so the activity's content layout has to be set
     * before this constructor runs.
     */
    public QC2PayAcitivity_ViewBinding(QC2PayAcitivity target){
        this(target, target.getWindow().getDecorView());
    }

    public QC2PayAcitivity_ViewBinding(final QC2PayAcitivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_price1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price1'", TextView.class);
        target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
        target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
        // Unlike the other binding classes, this one stores the found view straight into its own
        // field and then casts it for the activity. Both references point to the same object.
        tvCashCouponView = Utils.findRequiredView(source, R.id.tv_cash_coupon, "field 'tv_cash_coupon' and method 'onViewClicked'");
        target.tv_cash_coupon = Utils.castView(tvCashCouponView, R.id.tv_cash_coupon, "field 'tv_cash_coupon'", TextView.class);
        // Each listener forwards to the one target.onViewClicked, which has to branch on p0's id.
        // The debouncing base class drops rapid repeat taps.
        tvCashCouponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.iv_qc_code = Utils.findRequiredViewAsType(source, R.id.iv_qc_code, "field 'iv_qc_code'", ImageView.class);
        target.ll_qc_pay = Utils.findRequiredViewAsType(source, R.id.ll_qc_pay, "field 'll_qc_pay'", LinearLayout.class);
        target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
        target.ll_pay_img = Utils.findRequiredViewAsType(source, R.id.ll_pay_img, "field 'll_pay_img'", LinearLayout.class);
        target.rv_pay_img = Utils.findRequiredViewAsType(source, R.id.rv_pay_img, "field 'rv_pay_img'", RecyclerView.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        tvModeView = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'onViewClicked'");
        target.tv_mode = Utils.castView(tvModeView, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        tvModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio group and its three buttons are bound as separate fields. Finding any of them
        // fails if the layout drops or retypes it.
        target.rg_pay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rg_pay'", RadioGroup.class);
        target.rb_pay_wx = Utils.findRequiredViewAsType(source, R.id.rb_pay_wx, "field 'rb_pay_wx'", RadioButton.class);
        target.rb_cash_pay = Utils.findRequiredViewAsType(source, R.id.rb_cash_pay, "field 'rb_cash_pay'", RadioButton.class);
        target.rb_pay_balance = Utils.findRequiredViewAsType(source, R.id.rb_pay_balance, "field 'rb_pay_balance'", RadioButton.class);
        // Despite its fl_ prefix, this field is bound as a LinearLayout. The view at
        // fl_pay_balance must be a LinearLayout or a subclass, or the cast inside the lookup
        // throws.
        target.fl_pay_balance = Utils.findRequiredViewAsType(source, R.id.fl_pay_balance, "field 'fl_pay_balance'", LinearLayout.class);
        target.ll_cash_pay = Utils.findRequiredViewAsType(source, R.id.ll_cash_pay, "field 'll_cash_pay'", LinearLayout.class);
        target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
        target.tv_cash_pay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field 'tv_cash_pay'", TextView.class);
        // These last three views are bound for clicks only. Their saved references here are the
        // only way unbind() can remove their listeners.
        tvSaveView =  Utils.findRequiredView(source, R.id.tv_save,"method 'onViewClicked'");
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvPaySaveView =  Utils.findRequiredView(source, R.id.tv_pay_save,"method 'onViewClicked'");
        tvPaySaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvCashPayChangeView =  Utils.findRequiredView(source, R.id.tv_cash_pay_change,"method 'onViewClicked'");
        tvCashPayChangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before the fields are cleared. A repeated call
        // then fails at the null check rather than clearing twice.
        QC2PayAcitivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on, every activity field set in the constructor becomes null. Activity code
        // that runs after unbind() must not touch them.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_price = null;
        target.tv_price1 = null;
        target.tv_order_amount = null;
        target.tv_postage = null;
        target.tv_cash_coupon = null;
        target.iv_qc_code = null;
        target.ll_qc_pay = null;
        target.ll_pay = null;
        target.ll_pay_img = null;
        target.rv_pay_img = null;
        target.ll_mode = null;
        target.tv_mode = null;
        target.rg_pay = null;
        target.rb_pay_wx = null;
        target.rb_cash_pay = null;
        target.rb_pay_balance = null;
        target.fl_pay_balance = null;
        target.ll_cash_pay = null;
        target.tv_available_balance = null;
        target.tv_cash_pay = null;

        // The anonymous listeners capture target, so they are removed from the views before the
        // references are dropped. Otherwise the views would keep the activity reachable.
        tvCashCouponView.setOnClickListener(null);
        tvCashCouponView = null;
        tvModeView.setOnClickListener(null);
        tvModeView=null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvPaySaveView.setOnClickListener(null);
        tvPaySaveView=null;
        tvCashPayChangeView.setOnClickListener(null);
        tvCashPayChangeView=null;
    }
}

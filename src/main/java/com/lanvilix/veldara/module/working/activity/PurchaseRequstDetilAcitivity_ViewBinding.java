/*
 * Binds the purchase-request detail screen's layout views to fields of the target activity and
 * sends taps on nine views to the activity's single onViewClicked(View). The constructor looks up
 * every id in the source view tree once and fails at once if any view is missing or has the wrong
 * type. unbind() undoes all of that: it nulls the activity's fields and removes the click
 * listeners. Each binding object may be unbound only once, and only after its constructor has
 * finished.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

/**
 * Holds the nine click-target views apart from the activity's fields, because four of them have no
 * field on the activity. unbind() can only reach those four through this object.
 */
public class PurchaseRequstDetilAcitivity_ViewBinding implements Unbinder {
    /**
     * This reference stays set from construction until unbind(). A null value here marks the
     * bindings as already cleared.
     */
    private PurchaseRequstDetilAcitivity target;

    /**
     * Each of these views gets a listener in the constructor. Each is kept here only so unbind()
     * can remove that listener and drop the reference.
     */
    private View tvBeizhuView;
    private View tvDeleteView;
    private View tvTuikuanView;
    private View tvDeliveryRecordView;
    private View ivPayWxView;
    private View tvPayWxTipsView;
    private View tvUpdataView;
    private View tvDeliveryDetailsView;
    private View tvCheckLogisticsView;

    /**
     * All lookups search the window's decor view. The activity must therefore have set its content
     * layout before this constructor runs, or the first required lookup fails.
     */
    public PurchaseRequstDetilAcitivity_ViewBinding(PurchaseRequstDetilAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils lookup throws IllegalStateException if the id is absent from source. Each cast
     * throws if the view is not of the named class. The quoted description is used only to build
     * that error message, so a wrong layout stops the screen here rather than later with a null
     * field.
     */
    public PurchaseRequstDetilAcitivity_ViewBinding(final PurchaseRequstDetilAcitivity target, View source) {
        this.target = target;

        // This reused temporary holds each view that needs both a field and a click listener,
        // between its lookup, its cast and its listener setup.
        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        // The layout id here is caigouren, without the tv_ prefix the field uses. Renaming either
        // side in the layout must keep them in step.
        target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
        target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
        target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
        target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
        target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
        target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
        // Lookup and cast are split here because the same View object must also receive a listener
        // and be kept for unbind().
        view = Utils.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu' and method 'onViewClicked'");
        target.tv_beizhu = Utils.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
        tvBeizhuView = view;
        // Every listener in this class calls the same target.onViewClicked. The activity must tell
        // the source apart by p0's id. Being a DebouncingOnClickListener, it drops rapid repeat
        // taps instead of delivering each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
        target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
        tvTuikuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here to the next clickable view are display-only. They get no listener,
        // and unbind() only nulls their fields.
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.iv_order_state = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'iv_order_state'", ImageView.class);
        target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
        // The field name does not follow the id. mRecyclerView is bound to rv_express, a list
        // separate from rv_medicine on the line above.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        target.tvDerateMoney = Utils.findRequiredViewAsType(source, R.id.tv_derate_money, "field 'tvDerateMoney'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
        target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
        target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
        target.tv_delivery_times = Utils.findRequiredViewAsType(source, R.id.tv_delivery_times, "field 'tv_delivery_times'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delivery_record, "field 'tv_delivery_record' and method 'onViewClicked'");
        target.tv_delivery_record = Utils.castView(view, R.id.tv_delivery_record, "field 'tv_delivery_record'", TextView.class);
        tvDeliveryRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_logistics_detail = Utils.findRequiredViewAsType(source, R.id.tv_logistics_detail, "field 'tv_logistics_detail'", TextView.class);
        target.tv_logistics_time = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tv_logistics_time'", TextView.class);
        target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
        target.ll_wx_ali = Utils.findRequiredViewAsType(source, R.id.ll_wx_ali, "field 'll_wx_ali'", LinearLayout.class);
        target.tv_receipt_name = Utils.findRequiredViewAsType(source, R.id.tv_receipt_name, "field 'tv_receipt_name'", TextView.class);
        // This is the only clickable view in this class bound as an ImageView. If the layout used
        // another view class at iv_pay_wx, the cast would throw.
        view = Utils.findRequiredView(source, R.id.iv_pay_wx, "field 'iv_pay_wx' and method 'onViewClicked'");
        target.iv_pay_wx = Utils.castView(view, R.id.iv_pay_wx, "field 'iv_pay_wx'", ImageView.class);
        ivPayWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
        target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
        target.tv_account_bank = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'tv_account_bank'", TextView.class);
        target.tv_account_num = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tv_account_num'", TextView.class);
        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
        target.ll_pic_tips = Utils.findRequiredViewAsType(source, R.id.ll_pic_tips, "field 'll_pic_tips'", LinearLayout.class);
        target.ll_pic_commit = Utils.findRequiredViewAsType(source, R.id.ll_pic_commit, "field 'll_pic_commit'", LinearLayout.class);
        // From here on, four views are bound only for clicks, so the activity has no field for
        // them. The saved View references are the only handle unbind() has to detach their
        // listeners.
        tvPayWxTipsView =  Utils.findRequiredView(source,R.id.tv_pay_wx_tips, "method 'onViewClicked'");
        tvPayWxTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvUpdataView =  Utils.findRequiredView(source,R.id.tv_updata, "method 'onViewClicked'");
        tvUpdataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvDeliveryDetailsView =  Utils.findRequiredView(source,R.id.tv_delivery_details, "method 'onViewClicked'");
        tvDeliveryDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvCheckLogisticsView =  Utils.findRequiredView(source,R.id.tv_check_logistics, "method 'onViewClicked'");
        tvCheckLogisticsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before any other work. A second unbind() call
        // then hits the null check and throws, instead of clearing views twice.
        PurchaseRequstDetilAcitivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this block every bound field on the activity is null. Any activity code that
        // touches one of them after unbind() gets a NullPointerException.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_func = null;
        target.tv_caigouren = null;
        target.tv_shouhuodizhi = null;
        target.tv_yifu = null;
        target.tv_caozuoren = null;
        target.tv_yingfujine = null;
        target.tv_order_type = null;
        target.tv_beizhu = null;
        target.tv_delete = null;
        target.tv_tuikuan = null;
        target.tv_state = null;
        target.iv_order_state = null;
        target.rv_medicine = null;
        target.mRecyclerView = null;
        target.tvTotalMoney = null;
        target.tvCouponMoney = null;
        target.tvDerateMoney = null;
        target.tvRealPayMoney = null;
        target.tvPostMoney = null;
        target.tvRefundMoney = null;
        target.tv_delivery_times = null;
        target.tv_delivery_record = null;
        target.tv_logistics_detail = null;
        target.tv_logistics_time = null;
        target.tv_pay_way = null;
        target.tv_pay_type = null;
        target.ll_pay_type = null;
        target.ll_wx_ali = null;
        target.tv_receipt_name = null;
        target.iv_pay_wx = null;
        target.ll_account = null;
        target.tv_account_name = null;
        target.tv_account_bank = null;
        target.tv_account_num = null;
        target.rv_pic = null;
        target.ll_pic_tips = null;
        target.ll_pic_commit = null;

        // Each listener is an anonymous class that captures target. Removing it keeps the views
        // from holding the activity alive; the local fields are nulled afterwards so this binding
        // drops the views too.
        tvBeizhuView.setOnClickListener(null);
        tvBeizhuView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvTuikuanView.setOnClickListener(null);
        tvTuikuanView = null;
        tvDeliveryRecordView.setOnClickListener(null);
        tvDeliveryRecordView = null;
        ivPayWxView.setOnClickListener(null);
        ivPayWxView = null;
        tvPayWxTipsView.setOnClickListener(null);
        tvPayWxTipsView=null;
        tvUpdataView.setOnClickListener(null);
        tvUpdataView=null;
        tvDeliveryDetailsView.setOnClickListener(null);
        tvDeliveryDetailsView=null;
        tvCheckLogisticsView.setOnClickListener(null);
        tvCheckLogisticsView=null;
    }
}

/*
 * Connects a MainActivity to the views of its layout and sends their clicks back to it. The
 * constructor looks up each required view by ID in the given root and stores it in the activity's
 * fields. It also attaches a debouncing click listener to ten views and keeps those views in its
 * own fields. unbind reverses all of this once: it clears the activity's fields, detaches the
 * listeners and drops its own references. A second call to unbind throws.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.AutoDrawerLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * Views that hold click listeners, kept so unbind can remove the listeners. Eight of them
     * (head, travel, wallet, recharge, invite, driver, QR and settings) are not stored in any
     * activity field, so these fields are the only references to them here.
     */
    private View viewTvHotel;
    private View viewTvName;
    private View viewIvHead;
    private View viewTvTravel;
    private View viewTvWallet;
    private View viewTvRecharge;
    private View viewTvInvite;
    private View viewTvDriver;
    private View viewTvQr;
    private View viewBtnSet;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, lookups start at the decor view of the activity's window, so every
        // ID in the content can be reached.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The quoted text names the field being filled and only describes a failed lookup or cast;
        // a missing or wrongly typed view stops binding with an exception.
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
        View view;
        // tv_hotel is both stored in a field and clickable, so it is looked up once as a plain
        // View and cast for the field, and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_hotel, "field 'tvHotel' and method 'onViewClicked'");
        target.tvHotel = Utils.castView(view, R.id.tv_hotel, "field 'tvHotel'", TextView.class);
        viewTvHotel = view;
        // The debouncing listener filters out quick repeat taps before it calls doClick. The
        // anonymous class captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.dlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dlRoot'", AutoDrawerLayout.class);
        target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // typeLine needs no particular widget type, so it is kept as a plain View without a cast.
        target.typeLine = Utils.findRequiredView(source, R.id.type_line, "field 'typeLine'");
        target.ivLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'ivLocal'", ImageView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewTvName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageView.class);
        // From here on the views are only click sources: each description names just the method,
        // and no activity field is set.
        view = Utils.findRequiredView(source, R.id.iv_head, "method 'onViewClicked'");
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_travel, "method 'onViewClicked'");
        viewTvTravel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
        viewTvWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
        viewTvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
        viewTvInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_driver, "method 'onViewClicked'");
        viewTvDriver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
        viewTvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set, "method 'onViewClicked'");
        viewBtnSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The activity reference doubles as the bound flag: null means the bindings were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before anything else, so the instance counts as unbound even if a later
        // step fails.
        this.target = null;

        // Nulling the activity's fields lets the activity drop the views when the layout goes
        // away.
        target.tvCar = null;
        target.tvHotel = null;
        target.llType = null;
        target.dlRoot = null;
        target.flBottom = null;
        target.tvTitle = null;
        target.typeLine = null;
        target.ivLocal = null;
        target.toolBar = null;
        target.tvName = null;
        target.btnRight = null;

        // Each listener is removed before its reference is dropped, because every listener holds
        // the activity.
        viewTvHotel.setOnClickListener(null);
        viewTvHotel = null;
        viewTvName.setOnClickListener(null);
        viewTvName = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewTvTravel.setOnClickListener(null);
        viewTvTravel = null;
        viewTvWallet.setOnClickListener(null);
        viewTvWallet = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
        viewTvInvite.setOnClickListener(null);
        viewTvInvite = null;
        viewTvDriver.setOnClickListener(null);
        viewTvDriver = null;
        viewTvQr.setOnClickListener(null);
        viewTvQr = null;
        viewBtnSet.setOnClickListener(null);
        viewBtnSet = null;
    }
}

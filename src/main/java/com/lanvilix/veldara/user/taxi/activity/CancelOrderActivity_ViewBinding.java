/*
 * Connects a CancelOrderActivity to its layout. It finds every required view by id, casts it into
 * the activity's fields, and installs click listeners that forward to onViewClicked,
 * onCancelClicked, onConfirmClicked and onCancelRules. The single-argument constructor uses the
 * window's decor view as the root. Clickable views are also kept in this object's own fields, so
 * unbind can remove their listeners after clearing the activity's fields. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    /**
     * Clickable views held here, apart from the activity's fields, so unbind can still reach them
     * after nulling the activity's references.
     */
    private View viewTvOne;
    private View viewTvTwo;
    private View viewTvThree;
    private View viewTvFour;
    private View viewTvFive;
    private View viewBtnCancel;
    private View viewBtnConfirm;
    private View viewTvCancelRules;

    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // The decor view is the search root, so the content view must already be set when this
        // runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the field, remembered
        // here, and given a listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        // The description names both the field and the method, and ButterKnife puts it in the
        // exception if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
        target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
        viewTvOne = view;
        // DebouncingOnClickListener drops rapid repeat clicks and then calls doClick. The tapped
        // view is passed on, so onViewClicked can read its text and tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The indicator images only receive field values and get no listener; taps are handled on
        // the texts.
        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
        target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
        viewTvTwo = view;
        // Same wiring as the first reason; all five reason texts share the one onViewClicked
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
        target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
        viewTvThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
        target.tvFour = Utils.castView(view, R.id.tv_four, "field 'tvFour'", TextView.class);
        viewTvFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
        target.tvFive = Utils.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
        viewTvFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
        // Cancel, confirm and rules handlers take no argument, so the clicked view is not
        // forwarded to them.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_rules, "field 'tvCancelRules' and method 'onCancelRules'");
        target.tvCancelRules = Utils.castView(view, R.id.tv_cancel_rules, "field 'tvCancelRules'", TextView.class);
        viewTvCancelRules = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelRules();
            }
        });
        // The five images are looked up again for the list, in iv_one to iv_five order.
        // listFilteringNull leaves out null entries, but each lookup here already throws on a
        // missing id.
        target.views = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'views'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'views'", ImageView.class));
    }

    @Override
    public void unbind() {
        // The target is copied to a local so this.target can be cleared first. A second call then
        // finds null and throws.
        CancelOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity keeps no references to views from this layout.
        target.tvTitle = null;
        target.toolBar = null;
        target.tvOne = null;
        target.ivOne = null;
        target.tvTwo = null;
        target.ivTwo = null;
        target.tvThree = null;
        target.ivThree = null;
        target.tvFour = null;
        target.ivFour = null;
        target.tvFive = null;
        target.ivFive = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.tvCancelRules = null;
        target.views = null;

        // Listeners are removed through the views kept in this object, because the activity's
        // fields are already null at this point.
        viewTvOne.setOnClickListener(null);
        viewTvOne = null;
        viewTvTwo.setOnClickListener(null);
        viewTvTwo = null;
        viewTvThree.setOnClickListener(null);
        viewTvThree = null;
        viewTvFour.setOnClickListener(null);
        viewTvFour = null;
        viewTvFive.setOnClickListener(null);
        viewTvFive = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewTvCancelRules.setOnClickListener(null);
        // After this, both the activity's fields and this object's view fields are null.
        viewTvCancelRules = null;
    }
}

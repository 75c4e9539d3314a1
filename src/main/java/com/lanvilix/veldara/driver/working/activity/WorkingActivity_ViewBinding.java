/*
 * Looks up the activity's views in a root view, stores them in the activity's fields and sends
 * clicks on ten of them to the activity's single onViewClicked(View) handler. The constructor does
 * every lookup at once, so the layout must already be in the source view; a missing id or a wrong
 * widget type stops binding with an exception naming the field. The clicked views are kept in this
 * object so unbind() can detach their listeners later. unbind() undoes the binding once, and a
 * second call throws.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.AutoDrawerLayout;

/**
 * target is non-null from construction until unbind(); the null value is how a repeated unbind()
 * is detected.
 */
public class WorkingActivity_ViewBinding implements Unbinder {
    private WorkingActivity target;

    /**
     * One reference per view that gets a listener, including tv_qr, which has no activity field;
     * unbind() needs these because it nulls the activity's fields first.
     */
    private View statusView;
    private View navigateView;
    private View changeView;
    private View headView;
    private View travelView;
    private View walletView;
    private View inviteView;
    private View userView;
    private View setView;
    private View qrView;

    /**
     * Searches from the window's decor view, so it must run after the activity has set its content
     * view, or every required lookup fails.
     */
    public WorkingActivity_ViewBinding(WorkingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is absent, the library throws an IllegalStateException
     * whose message contains the quoted description, e.g. "field 'mTvStatus' and method
     * 'onViewClicked'".
     */
    public WorkingActivity_ViewBinding(final WorkingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onViewClicked'");
        // The view is found once as a plain View so that one instance serves both the typed field
        // and the listener; castView throws if tv_status is not a TextView.
        target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        statusView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once; the clicked view is passed on
        // so the activity can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_navigate, "field 'mTvNavigate' and method 'onViewClicked'");
        target.mTvNavigate = Utils.castView(view, R.id.tv_navigate, "field 'mTvNavigate'", TextView.class);
        navigateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onViewClicked'");
        target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_travel, "field 'mTvTravel' and method 'onViewClicked'");
        target.mTvTravel = Utils.castView(view, R.id.tv_travel, "field 'mTvTravel'", TextView.class);
        travelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'onViewClicked'");
        target.mTvWallet = Utils.castView(view, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onViewClicked'");
        target.mTvInvite = Utils.castView(view, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onViewClicked'");
        target.mTvUser = Utils.castView(view, R.id.tv_user, "field 'mTvUser'", TextView.class);
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set, "field 'mBtnSet' and method 'onViewClicked'");
        target.mBtnSet = Utils.castView(view, R.id.btn_set, "field 'mBtnSet'", Button.class);
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'mDlRoot'", AutoDrawerLayout.class);
        // tv_qr is bound only for its click, so qrView is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
        qrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second unbind() fail fast instead of
        // repeating the work.
        WorkingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Any activity code that touches these views after unbind() will hit a
        // NullPointerException.
        target.mTvStatus = null;
        target.mTvNavigate = null;
        target.mTvChange = null;
        target.mTvTitle = null;
        target.mToolBar = null;
        target.mFlBottom = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvTravel = null;
        target.mTvWallet = null;
        target.mTvInvite = null;
        target.mTvUser = null;
        target.mBtnSet = null;
        target.mDlRoot = null;

        // Removing the listeners drops the anonymous classes that capture the activity; every
        // stored view is non-null here because the constructor sets all of them.
        statusView.setOnClickListener(null);
        statusView = null;
        navigateView.setOnClickListener(null);
        navigateView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        headView.setOnClickListener(null);
        headView = null;
        travelView.setOnClickListener(null);
        travelView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        userView.setOnClickListener(null);
        userView = null;
        setView.setOnClickListener(null);
        setView = null;
        qrView.setOnClickListener(null);
        qrView = null;
    }
}

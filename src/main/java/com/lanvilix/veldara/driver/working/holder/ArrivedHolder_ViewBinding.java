/*
 * Binds the address, time and hint text views of a holder's root view into the holder and sends
 * clicks on the call, navigate, arrived and tv_call_plane views to its onViewClicked(View). The
 * source passed in must contain every listed id, or the constructor throws; unbind() then undoes
 * the binding once.
 */
package com.lanvilix.veldara.driver.working.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

/**
 * target is null only after unbind(), and the guard in unbind() relies on this.
 */
public class ArrivedHolder_ViewBinding implements Unbinder {
    private ArrivedHolder target;

    private View callView;
    private View navigateView;
    private View arrivedView;
    private View callPlaneView;

    /**
     * Unlike the activity binding, there is no single-argument form; the caller must supply the
     * root view to search.
     */
    public ArrivedHolder_ViewBinding(final ArrivedHolder target, View source) {
        this.target = target;

        View view;
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // One lookup serves both the TextView field and the listener; a missing id throws with the
        // quoted description in its message.
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
        target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
        callView = view;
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
        view = Utils.findRequiredView(source, R.id.btn_arrived, "field 'mBtnArrived' and method 'onViewClicked'");
        target.mBtnArrived = Utils.castView(view, R.id.btn_arrived, "field 'mBtnArrived'", Button.class);
        arrivedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        // tv_call_plane is wired only for clicks; the holder has no field for it, so callPlaneView
        // is the only reference kept.
        view = Utils.findRequiredView(source, R.id.tv_call_plane, "method 'onViewClicked'");
        callPlaneView = view;
        // All four listeners pass the clicked view, so the holder must tell them apart by id; a
        // click arriving while another is still pending is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    @Override
    public void unbind() {
        ArrivedHolder target = this.target;
        // A second unbind() throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvCall = null;
        target.mTvNavigate = null;
        target.mBtnArrived = null;
        target.mTvHint = null;

        // Listeners are removed through the stored views because the holder's fields were just
        // nulled and tv_call_plane never had one.
        callView.setOnClickListener(null);
        callView = null;
        navigateView.setOnClickListener(null);
        navigateView = null;
        arrivedView.setOnClickListener(null);
        arrivedView = null;
        callPlaneView.setOnClickListener(null);
        callPlaneView = null;
    }
}

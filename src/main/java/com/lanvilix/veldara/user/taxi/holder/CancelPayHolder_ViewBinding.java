/*
 * Connects the annotated fields and click handlers of CancelPayHolder to a view tree. The
 * constructor looks up each required view by id, assigns it to the holder and installs debounced
 * click listeners that call the holder's two onViewClicked overloads. It keeps its own references
 * to the three clickable views so that unbind can detach their listeners. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class CancelPayHolder_ViewBinding implements Unbinder {
    private CancelPayHolder target;

    private View viewBtnPay;
    private View viewLlAli;
    private View viewLlWeix;

    public CancelPayHolder_ViewBinding(final CancelPayHolder target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field or method in the error raised when an id is missing or
        // has the wrong view type, so a layout without one of these views fails here rather than
        // later.
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali, "field 'mLlAli' and method 'onViewClicked'");
        target.mLlAli = Utils.castView(view, R.id.ll_ali, "field 'mLlAli'", LinearLayout.class);
        viewLlAli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, and the holder tells the two rows apart by
                // comparing it with the same objects just stored in mLlAli and mLlWeix.
                target.onViewClicked(v);
            }
        });
        target.mIvWeix = Utils.findRequiredViewAsType(source, R.id.iv_weix, "field 'mIvWeix'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_weix, "field 'mLlWeix' and method 'onViewClicked'");
        target.mLlWeix = Utils.castView(view, R.id.ll_weix, "field 'mLlWeix'", LinearLayout.class);
        viewLlWeix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFreeName = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'mTvFreeName'", TextView.class);
        target.mTvFreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_free_number, "field 'mTvFreeNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The pay button calls the no-argument overload, which only reports the current
                // choice.
                target.onViewClicked();
            }
        });

        Context context = source.getContext();
        // Resolves the string resource once, at bind time, through the context of the source view.
        target.mYuan = context.getResources().getString(R.string.RMB);
    }

    @Override
    public void unbind() {
        CancelPayHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the check above.
        this.target = null;

        target.mIvAli = null;
        target.mLlAli = null;
        target.mIvWeix = null;
        target.mLlWeix = null;
        target.mTvFreeName = null;
        target.mTvFreeNumber = null;

        viewLlAli.setOnClickListener(null);
        viewLlAli = null;
        viewLlWeix.setOnClickListener(null);
        viewLlWeix = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}

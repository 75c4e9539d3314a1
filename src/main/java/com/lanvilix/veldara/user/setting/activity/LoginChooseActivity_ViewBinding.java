/*
 * Connects LoginChooseActivity's fields and its click handler to the views in its layout, and
 * undoes that on unbind. The constructor looks up each required view and stores it in the
 * activity's fields. It then sets debounced click listeners on both choice layouts that forward to
 * onViewClicked. unbind clears the fields and the listeners, and may run only once.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class LoginChooseActivity_ViewBinding implements Unbinder {
    private LoginChooseActivity target;

    private View chooseDriverLayoutView;
    private View chooseUserLayoutView;

    public LoginChooseActivity_ViewBinding(LoginChooseActivity target) {
        // Binding from the activity searches for the views from its window's decor view as the
        // root.
        this(target, target.getWindow().getDecorView());
    }

    public LoginChooseActivity_ViewBinding(final LoginChooseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // text names the field in that error.
        target.chooseDriverImg = Utils.findRequiredViewAsType(source, R.id.choose_driver_img, "field 'chooseDriverImg'", ImageView.class);
        target.chooseDriverText = Utils.findRequiredViewAsType(source, R.id.choose_driver_text, "field 'chooseDriverText'", TextView.class);
        target.chooseUserImg = Utils.findRequiredViewAsType(source, R.id.choose_user_img, "field 'chooseUserImg'", ImageView.class);
        target.chooseUserText = Utils.findRequiredViewAsType(source, R.id.choose_user_text, "field 'chooseUserText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.choose_driver_layout, "method 'onViewClicked'");
        // The layout views are kept so that unbind can detach their click listeners.
        chooseDriverLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_user_layout, "method 'onViewClicked'");
        chooseUserLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginChooseActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseDriverImg = null;
        target.chooseDriverText = null;
        target.chooseUserImg = null;
        target.chooseUserText = null;

        chooseDriverLayoutView.setOnClickListener(null);
        chooseDriverLayoutView = null;
        chooseUserLayoutView.setOnClickListener(null);
        chooseUserLayoutView = null;
    }
}

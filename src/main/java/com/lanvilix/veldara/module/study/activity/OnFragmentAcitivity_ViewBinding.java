/*
 * Binds OnFragmentAcitivity's toolbar field to the tool_bar view and clears it again on unbind.
 * The one-argument constructor searches from the activity's decor view. unbind nulls both the
 * field and target, so calling it a second time throws IllegalStateException.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class OnFragmentAcitivity_ViewBinding implements Unbinder {
    private OnFragmentAcitivity target;

    @UiThread
    public OnFragmentAcitivity_ViewBinding(OnFragmentAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnFragmentAcitivity_ViewBinding(OnFragmentAcitivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnFragmentAcitivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}

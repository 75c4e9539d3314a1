/*
 * Finds the list and refresh layout in the fragment's view and stores them in its fields, then
 * sets them back to null on unbind.
 */
package com.lanvilix.veldara.module.study.widget;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class FragmentLiveCourse_ViewBinding implements Unbinder {
    private FragmentLiveCourse target;

    @UiThread
    public FragmentLiveCourse_ViewBinding(FragmentLiveCourse target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has a different type; the text
        // names the field in that error.
        target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FragmentLiveCourse target = this.target;
        // Unbinding works only once, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_live = null;
        target.refresh = null;
    }
}

/*
 * Copies seven views from an NdfDetailActivity layout into that activity's fields and later clears
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. Each lookup throws if the id is absent or the
 * view has another type, so the layout must contain all seven views.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class NdfDetailActivity_ViewBinding implements Unbinder {
    private NdfDetailActivity target;

    public NdfDetailActivity_ViewBinding(NdfDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NdfDetailActivity_ViewBinding(NdfDetailActivity target, View source) {
        this.target = target;

        // The RecyclerView field is filled from the rv_live id, the same list id that the two list
        // screens bind.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_jgfx = Utils.findRequiredViewAsType(source, R.id.tv_jgfx, "field 'tv_jgfx'", TextView.class);
        target.tv_zjjy = Utils.findRequiredViewAsType(source, R.id.tv_zjjy, "field 'tv_zjjy'", TextView.class);
        target.tv_moshi = Utils.findRequiredViewAsType(source, R.id.tv_moshi, "field 'tv_moshi'", TextView.class);
        target.tv_dayin = Utils.findRequiredViewAsType(source, R.id.tv_dayin, "field 'tv_dayin'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.ll_jbsc = Utils.findRequiredViewAsType(source, R.id.ll_jbsc, "field 'll_jbsc'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NdfDetailActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tv_jgfx = null;
        target.tv_zjjy = null;
        target.tv_moshi = null;
        target.tv_dayin = null;
        target.back = null;
        target.ll_jbsc = null;
    }
}

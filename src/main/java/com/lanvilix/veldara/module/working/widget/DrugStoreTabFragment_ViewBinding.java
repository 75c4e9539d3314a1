/*
 * Binds two views of a DrugStoreTabFragment, a sliding tab strip and a view pager, into its fields
 * from a source view, and clears them again on unbind. The constructor must run before the
 * fragment uses those fields. unbind may be called only once.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;

public class DrugStoreTabFragment_ViewBinding implements Unbinder {
    private DrugStoreTabFragment target;

    public DrugStoreTabFragment_ViewBinding(DrugStoreTabFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is missing or the view is not of the
        // given class, so a layout change that drops either view fails here.
        target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DrugStoreTabFragment target = this.target;
        // A second unbind call finds the target already nulled and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liveSlidingTab = null;
        target.liveViewpager = null;
    }
}

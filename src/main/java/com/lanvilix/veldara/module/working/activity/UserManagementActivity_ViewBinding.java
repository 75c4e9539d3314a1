/*
 * Binds the user management screen's toolbar, title, left title button, tab layout and view pager
 * into fields of the activity, and routes clicks on the left button to onViewClicked. The left
 * button is looked up once and used both as a field and as the click source; its reference is kept
 * so unbind can remove the listener after clearing the fields. unbind may run only once per
 * binding.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.veldara.R;

public class UserManagementActivity_ViewBinding implements Unbinder {
    private UserManagementActivity target;

    /**
     * Holds the left title button so unbind can detach its click listener, since the activity
     * field pointing to it is cleared first.
     */
    private View view7f090ee1;

    public UserManagementActivity_ViewBinding(UserManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserManagementActivity_ViewBinding(UserManagementActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The view is found once and cast separately so the same instance becomes the field and
        // carries the listener; a missing view fails with a message naming both uses.
        view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
        target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
        view7f090ee1 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a
        // fast double tap opens the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UserManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_title_left = null;
        target.liveSlidingTab = null;
        target.liveViewpager = null;

        // The anonymous listener keeps a reference to the activity, so removing it lets the
        // activity be freed even though the button itself may still be referenced.
        view7f090ee1.setOnClickListener(null);
        view7f090ee1 = null;
    }
}

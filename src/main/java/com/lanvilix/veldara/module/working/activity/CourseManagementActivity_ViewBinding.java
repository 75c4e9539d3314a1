/*
 * Connects a CourseManagementActivity to its layout by finding ten views by id and writing them
 * into the activity's fields: a list, a refresh layout, a search view, two tab layouts, a pager, a
 * container and three texts. Four views get debouncing click listeners: confirm, the two
 * tv_shaixuan texts and back. All four call the activity's one onViewClicked(View), so that method
 * has to branch on the view id. unbind reverses both steps and may be called only once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class CourseManagementActivity_ViewBinding implements Unbinder {
  private CourseManagementActivity target;

  private View viewConfirm;

  private View viewTvShaixuan;

  private View viewTvShaixuan2;

  private View viewBack;

  public CourseManagementActivity_ViewBinding(CourseManagementActivity target) {
    // Looks views up under the window's decor view, so it should be called after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CourseManagementActivity_ViewBinding(final CourseManagementActivity target, View source) {
    this.target = target;

    View view;
    // The recycler field is filled from the rv_live id, not from an id matching the field name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    // A view that needs both a field and a click handler is found once as a plain View and cast
    // for the field. It is also kept as a View here so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener ignores a tap that comes too soon after an earlier one before it
    // forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.s_tab = Utils.findRequiredViewAsType(source, R.id.s_tab, "field 's_tab'", SegmentTabLayout.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    viewTvShaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan2, "field 'tv_shaixuan2' and method 'onViewClicked'");
    target.tv_shaixuan2 = Utils.castView(view, R.id.tv_shaixuan2, "field 'tv_shaixuan2'", TextView.class);
    viewTvShaixuan2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back has no field and only its listener is bound, so this View reference exists solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseManagementActivity target = this.target;
    // target is cleared first, so calling unbind twice ends at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same ten fields the constructor filled. A field added there must also be
    // cleared here.
    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.confirm = null;
    target.s_tab = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.fl_container = null;
    target.tv_shaixuan = null;
    target.tv_shaixuan2 = null;

    // Each listener is removed before its reference is dropped, because afterwards the view can no
    // longer be reached from here.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTvShaixuan.setOnClickListener(null);
    viewTvShaixuan = null;
    viewTvShaixuan2.setOnClickListener(null);
    viewTvShaixuan2 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

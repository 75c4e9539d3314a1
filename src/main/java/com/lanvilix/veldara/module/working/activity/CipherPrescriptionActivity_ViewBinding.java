/*
 * Wires the prescription screen's views into its activity, looking each one up by id under a root
 * view as ButterKnife's generated binders do. Ten views are assigned to fields. The title-left,
 * department, tab, organisation and type text views also get click listeners that forward to the
 * activity's onViewClicked, which tells them apart by view id. The title, toolbar, list, refresh
 * layout and search view are bound as fields only. unbind may run once: it nulls every field and
 * detaches the five listeners.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class CipherPrescriptionActivity_ViewBinding implements Unbinder {
  private CipherPrescriptionActivity target;

  /**
   * Each clickable view is also kept here, so that unbind can detach its listener independently of
   * the activity's fields, which it nulls first.
   */
  private View viewTvTitleLeft;

  private View viewTvKeshi;

  private View viewTvTab;

  private View viewTvSelectOrg;

  private View viewTvSelectType;

  public CipherPrescriptionActivity_ViewBinding(CipherPrescriptionActivity target) {
    // Searches the whole window from its decor view, so the lookups succeed only after the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CipherPrescriptionActivity_ViewBinding(final CipherPrescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted text names the field in that message, so a layout mismatch shows up when the screen
    // is constructed.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    viewTvTitleLeft = view;
    // The debounced listener drops rapid repeat clicks and passes the clicked view to
    // onViewClicked, which separates the five clickable views by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The field name differs from the layout id here: mRecyclerView is filled from R.id.rv_live.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    // Fetched as a plain View first, so the same instance can be cast into the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    viewTvKeshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab, "field 'tv_tab' and method 'onViewClicked'");
    target.tv_tab = Utils.castView(view, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    viewTvTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_org, "field 'tv_select_org' and method 'onViewClicked'");
    target.tv_select_org = Utils.castView(view, R.id.tv_select_org, "field 'tv_select_org'", TextView.class);
    viewTvSelectOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_type, "field 'tv_select_type' and method 'onViewClicked'");
    target.tv_select_type = Utils.castView(view, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    viewTvSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CipherPrescriptionActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call always ends in this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tv_title_left = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.tv_keshi = null;
    target.tv_tab = null;
    target.tv_select_org = null;
    target.tv_select_type = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, each of
    // which captures the activity.
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
    viewTvKeshi.setOnClickListener(null);
    viewTvKeshi = null;
    viewTvTab.setOnClickListener(null);
    viewTvTab = null;
    viewTvSelectOrg.setOnClickListener(null);
    viewTvSelectOrg = null;
    viewTvSelectType.setOnClickListener(null);
    viewTvSelectType = null;
  }
}

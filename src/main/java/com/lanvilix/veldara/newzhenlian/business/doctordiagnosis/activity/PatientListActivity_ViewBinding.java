/*
 * Connects a PatientListActivity to its layout. The constructor looks up the index bar, the list,
 * the search view, the refresh layout, the confirm text and the add row, and stores them in the
 * activity's fields. It sends clicks on confirm, add and back to the activity's onViewClicked.
 * unbind undoes all of this once: it nulls the activity's fields and removes the three click
 * listeners.
 */
package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import qdx.indexbarlayout.IndexLayout;

public class PatientListActivity_ViewBinding implements Unbinder {
  private PatientListActivity target;

  private View viewConfirm;

  private View viewAdd;

  private View viewBack;

  public PatientListActivity_ViewBinding(PatientListActivity target) {
    // For an activity, all lookups start at its window's decor view. The window's content must
    // therefore be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PatientListActivity_ViewBinding(final PatientListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has a different view type. The quoted
    // text is used only in that error message.
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled. Rapid taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onViewClicked'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Back has no field in the activity, only a click handler. Its view is still kept in viewBack
    // so unbind can remove the listener.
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
    PatientListActivity target = this.target;
    // A second call to unbind throws. Code that may call it twice must check first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilIndex = null;
    target.mRecyclerView = null;
    target.tvConfirm = null;
    target.ll_add = null;
    target.csv_search = null;
    target.refresh = null;

    // The listeners are removed because each anonymous listener holds the activity. Without this
    // the views would keep a reference to the activity after unbinding.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

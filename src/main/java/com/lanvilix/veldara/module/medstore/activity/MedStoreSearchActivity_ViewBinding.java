/*
 * Looks up each required view by id in a root view, casts it and stores it in the activity's
 * field; unbind later clears these fields. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class MedStoreSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MedStoreSearchActivity target;

  @UiThread
  public MedStoreSearchActivity_ViewBinding(MedStoreSearchActivity target) {
    // The decor view is the root, so all ten ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedStoreSearchActivity_ViewBinding(MedStoreSearchActivity target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type; the string names
    // the field in that error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_search_hot_history = Utils.findRequiredViewAsType(source, R.id.rv_search_hot_history, "field 'rv_search_hot_history'", RecyclerView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_del_search_history = Utils.findRequiredViewAsType(source, R.id.ll_del_search_history, "field 'll_del_search_history'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedStoreSearchActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binder no longer refers to the activity.
    this.target = null;

    // Every bound field is set to null, so code that runs later, such as endRefreshList, must
    // check for null.
    target.et_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.tv_reset = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.rv_search_hot_history = null;
    target.rv_search_history = null;
    target.ll_search_history = null;
    target.ll_del_search_history = null;
  }
}

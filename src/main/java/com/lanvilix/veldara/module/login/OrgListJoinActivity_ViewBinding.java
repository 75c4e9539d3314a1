/*
 * Looks up the screen's search view, refresh layout and list by id, stores them in the activity's
 * fields, and sets those fields back to null on unbind.
 */
package com.lanvilix.veldara.module.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class OrgListJoinActivity_ViewBinding implements Unbinder {
  private OrgListJoinActivity target;

  public OrgListJoinActivity_ViewBinding(OrgListJoinActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrgListJoinActivity_ViewBinding(OrgListJoinActivity target, View source) {
    this.target = target;

    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_org_list = Utils.findRequiredViewAsType(source, R.id.rv_org_list, "field 'rv_org_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrgListJoinActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csv_search = null;
    target.refresh = null;
    target.rv_org_list = null;
  }
}

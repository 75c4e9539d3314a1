/*
 * Connects AddClinicActivity's view fields to views looked up by id inside a source view, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole window.
 * Every field is looked up with Utils.findRequiredViewAsType, which requires a view of the given
 * type for each id; the quoted field name identifies it if that check fails. unbind nulls all the
 * fields and may run only once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class AddClinicActivity_ViewBinding implements Unbinder {
  private AddClinicActivity target;

  public AddClinicActivity_ViewBinding(AddClinicActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddClinicActivity_ViewBinding(AddClinicActivity target, View source) {
    this.target = target;

    // Each id fills the field of the same annotation. Note that R.id.rv_live fills mRecyclerView,
    // while R.id.rv_history fills rv_history.
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ctl_title = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctl_title'", CommonTabLayout.class);
    target.ll_bind_account = Utils.findRequiredViewAsType(source, R.id.ll_bind_account, "field 'll_bind_account'", LinearLayout.class);
    target.ll_creat_account = Utils.findRequiredViewAsType(source, R.id.ll_creat_account, "field 'll_creat_account'", LinearLayout.class);
    target.ll_send_bind = Utils.findRequiredViewAsType(source, R.id.ll_send_bind, "field 'll_send_bind'", LinearLayout.class);
    target.tv_create_account = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'tv_create_account'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
  }

  @Override
  public void unbind() {
    AddClinicActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    // Once these are null, code that runs later must check the view first, as endRefreshList does
    // with refresh.
    target.rv_history = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.ll_search = null;
    target.et_search = null;
    target.et_name = null;
    target.ctl_title = null;
    target.ll_bind_account = null;
    target.ll_creat_account = null;
    target.ll_send_bind = null;
    target.tv_create_account = null;
    target.tv_history = null;
  }
}

/*
 * Butter Knife binding for SearchLiveActivity. The constructor looks up sixteen views in the
 * source view and writes them into the activity's fields: a search bar, result and teacher lists,
 * a refresh layout, a type tab strip with its pager, and the search-history panel. Any missing
 * view, or one of the wrong type, fails the lookup. unbind nulls the same sixteen fields and
 * clears target, so the activity keeps no view references after unbinding. Calling unbind a second
 * time throws. A field added to the activity must be added both here and in unbind.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseViewPager;

public class SearchLiveActivity_ViewBinding implements Unbinder {
  private SearchLiveActivity target;

  public SearchLiveActivity_ViewBinding(SearchLiveActivity target) {
    // Defaults the source to the window's decor view, which holds the views only after the
    // activity has set its content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchLiveActivity_ViewBinding(SearchLiveActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.search_type_tab = Utils.findRequiredViewAsType(source, R.id.search_type_tab, "field 'search_type_tab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
    target.cl_teacher_title = Utils.findRequiredViewAsType(source, R.id.cl_teacher_title, "field 'cl_teacher_title'", ConstraintLayout.class);
    target.rv_live2 = Utils.findRequiredViewAsType(source, R.id.rv_live2, "field 'rv_live2'", RecyclerView.class);
    // findRequiredView with no type argument, because v_line is declared as a plain View and needs
    // no cast.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_del_search_history = Utils.findRequiredViewAsType(source, R.id.ll_del_search_history, "field 'll_del_search_history'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchLiveActivity target = this.target;
    // target is null only after a previous unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a reentrant unbind hits the check above.
    this.target = null;

    target.et_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.tv_reset = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.search_type_tab = null;
    target.liveViewpager = null;
    target.cl_teacher_title = null;
    target.rv_live2 = null;
    target.v_line = null;
    target.tv_title = null;
    target.tv_all = null;
    target.rv_search_history = null;
    target.ll_search_history = null;
    target.ll_del_search_history = null;
  }
}

/*
 * Binds OnlineOrderDetail2Acitivity's fields to views found by id under a root view, failing if a
 * required view is absent or of the wrong type. Five views (tv_check, tv_tuikuan, tv_shoukuan,
 * iv_select_tips, tv_fukuan) forward clicks to target.onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The binding keeps those five views
 * so unbind can detach their listeners, and unbind then nulls every bound field. unbind may run
 * only once.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class OnlineOrderDetail2Acitivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind and serves as the guard that makes a second unbind fail.
   */
  private OnlineOrderDetail2Acitivity target;

  /**
   * The clickable views are held apart from the target's fields so unbind can still remove their
   * listeners after those fields are cleared.
   */
  private View viewTvCheck;

  private View viewTvShoukuan;

  private View viewTvTuikuan;

  private View viewTvFukuan;

  private View viewIvSelectTips;

  public OnlineOrderDetail2Acitivity_ViewBinding(OnlineOrderDetail2Acitivity target) {
    // Without an explicit root, lookup runs over the whole window's decor view, so the activity's
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineOrderDetail2Acitivity_ViewBinding(final OnlineOrderDetail2Acitivity target,
      View source) {
    this.target = target;

    View view;
    // Each field-only lookup throws IllegalStateException naming the field when the id is missing,
    // and also fails when the view is not the declared type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    // For clickable views, the view is fetched untyped first so the same instance can be cast into
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // Each click is relayed with the clicked view, so onViewClicked has to tell the sources apart
    // by that view or its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    viewTvTuikuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    viewTvShoukuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
    target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    viewIvSelectTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvYunFei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunFei'", TextView.class);
    // tv_fukuan is only wired to the click handler; no target field receives it.
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    viewTvFukuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineOrderDetail2Acitivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding counts as unbound from here on.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.shouhuodizhi = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_beizhu = null;
    target.tv_check = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.tips = null;
    target.tv_tips = null;
    target.iv_select_tips = null;
    target.iv_bg_transparent = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.tvYunFei = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured from its view.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewTvTuikuan.setOnClickListener(null);
    viewTvTuikuan = null;
    viewTvShoukuan.setOnClickListener(null);
    viewTvShoukuan = null;
    viewIvSelectTips.setOnClickListener(null);
    viewIvSelectTips = null;
    viewTvFukuan.setOnClickListener(null);
    viewTvFukuan = null;
  }
}

/*
 * Binds the views of an order-detail screen to fields of its activity and sends clicks on five of
 * them to the activity's one onViewClicked handler, then undoes all of this on unbind. The
 * constructor looks up each view by resource id under a source view, casts it and stores it on the
 * target. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. Call unbind once after construction, because a second call throws.
 */
package com.lanvilix.veldara.module.shop.activity;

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

public class ShopOrderDetailAcitivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. When it is null, the bindings have been cleared.
   */
  private ShopOrderDetailAcitivity target;

  /**
   * Each view field holds one clickable view only so that unbind can remove its listener. The
   * field names carry no meaning beyond that.
   */
  private View view7f090bb9;

  private View view7f090f08;

  private View view7f090e54;

  private View view7f0904fe;

  private View view7f090c7d;

  public ShopOrderDetailAcitivity_ViewBinding(ShopOrderDetailAcitivity target) {
    // Searches from the window's decor view, so the lookups only succeed after the activity's
    // content view has been set. A required id that is missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist under source. A missing view or a view of the wrong type fails
   * construction and leaves no partial state for unbind.
   */
  public ShopOrderDetailAcitivity_ViewBinding(final ShopOrderDetailAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    View view;
    // The view is found and cast in separate steps because the uncast view is kept for the
    // listener. The description names both the field and the method, so a failure message says
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    view7f090bb9 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same handler with the clicked view, so the activity must
        // tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    view7f090f08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    view7f090e54 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
    target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // This view gets a listener but no field on the target, so the activity only reaches it
    // through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    view7f090c7d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so the null check makes any
    // later call throw.
    ShopOrderDetailAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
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

    // Each anonymous listener captures target. Removing the listeners stops these views from
    // keeping the activity reachable after unbind.
    view7f090bb9.setOnClickListener(null);
    view7f090bb9 = null;
    view7f090f08.setOnClickListener(null);
    view7f090f08 = null;
    view7f090e54.setOnClickListener(null);
    view7f090e54 = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
    view7f090c7d.setOnClickListener(null);
    view7f090c7d = null;
  }
}

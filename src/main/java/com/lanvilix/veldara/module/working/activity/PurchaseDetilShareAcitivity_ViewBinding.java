/*
 * Connects PurchaseDetilShareAcitivity's view fields to the views in its layout, and sends clicks
 * from six of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by id and casts it into the matching field. For clickable views it also keeps the view
 * in a private field and attaches a debouncing listener. unbind reverses this: it may run only
 * once, nulls every activity field it set, and uses the kept views to detach the six listeners.
 * Every lookup is required, so binding must happen after the layout is in place.
 */
package com.lanvilix.veldara.module.working.activity;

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
import com.lanvilix.veldara.utils.view.CommonCashierPrescriptionDetailView;

public class PurchaseDetilShareAcitivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private PurchaseDetilShareAcitivity target;

  /**
   * The six View fields below hold the clickable views only so that unbind can remove their
   * listeners. tv_fukuan is kept here even though the activity has no field for it.
   */
  private View ivSelectTipsView;

  private View tvFukuanView;

  private View tvCheckView;

  private View tvTuikuanView;

  private View tvShoukuanView;

  private View ivSelectView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public PurchaseDetilShareAcitivity_ViewBinding(PurchaseDetilShareAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup here is required: a missing id or a view of the wrong type throws, naming the
   * field from the message string. For each clickable id the local view is reused: find the view,
   * cast it into the field, store it, then attach the listener.
   */
  public PurchaseDetilShareAcitivity_ViewBinding(final PurchaseDetilShareAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'",
        Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
        TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'",
        TextView.class);
    target.tv_caigouren = Utils
        .findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.shouhuodizhi = Utils
        .findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi,
        "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'",
        TextView.class);
    target.tv_fuliao = Utils.findRequiredViewAsType(source, R.id.tv_fuliao, "field 'tv_fuliao'",
        TextView.class);
    target.tv_caozuoren = Utils
        .findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils
        .findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'",
            TextView.class);
    target.tv_beizhu = Utils
        .findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    // tv_check is both a field and a click source. Its listener, like the other five, calls the
    // same onViewClicked, so that method has to tell the views apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    // The anonymous listener captures the final target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    tvTuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    tvShoukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'",
        TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'",
        ImageView.class);
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'",
        TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'onViewClicked'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
    target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    ivSelectTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'",
        ImageView.class);
    target.iv_order_state = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'iv_order_state'",
        ImageView.class);
    target.ccpdv_detail = Utils.findRequiredViewAsType(source, R.id.ccpdv_detail, "field 'ccpdv_detail'",
        CommonCashierPrescriptionDetailView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'",
        RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'",
        SmartRefreshLayout.class);
    // tv_fukuan is bound for clicks only and the activity gets no field for it. tvFukuanView is
    // therefore the only reference used later to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    tvFukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the view references this binding placed in the activity and drops the click listeners
   * that hold the activity.
   */
  @Override
  public void unbind() {
    PurchaseDetilShareAcitivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a repeat call is rejected even if a later step in
    // this method throws.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.shouhuodizhi = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_fuliao = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_beizhu = null;
    target.tv_check = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.tv_send_time = null;
    target.tv_tips = null;
    target.iv_select = null;
    target.iv_select_tips = null;
    target.iv_bg_transparent = null;
    target.iv_order_state = null;
    target.ccpdv_detail = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // Setting each listener to null drops the anonymous listener and, with it, the captured
    // activity. All six kept views are non-null here once the constructor has completed.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvTuikuanView.setOnClickListener(null);
    tvTuikuanView = null;
    tvShoukuanView.setOnClickListener(null);
    tvShoukuanView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    ivSelectTipsView.setOnClickListener(null);
    ivSelectTipsView = null;
    tvFukuanView.setOnClickListener(null);
    tvFukuanView = null;
  }
}

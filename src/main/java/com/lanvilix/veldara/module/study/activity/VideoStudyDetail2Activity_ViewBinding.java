/*
 * Connects VideoStudyDetail2Activity's layout to the activity's view fields and click handler. The
 * one-argument constructor uses the window's decor view as the lookup root and passes it to the
 * two-argument constructor. That constructor finds each id, casts the view to the field's declared
 * type and stores it on the activity. Five clickable views also get a listener that calls
 * target.onViewClicked, and each is kept in a private field. unbind reverses all of this exactly
 * once: it nulls every view field, detaches the five listeners and drops the target.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.veldara.R;

public class VideoStudyDetail2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null when unbind runs, which is how a second
   * unbind call is detected.
   */
  private VideoStudyDetail2Activity target;

  /**
   * Each view7f... field keeps one view that received a click listener, so unbind can remove that
   * listener later. This one holds tv_pay_video.
   */
  private View view7f090666;

  private View view7f090293;

  private View view7f0903bf;

  private View view7f0903dd;

  private View view7f0903dc;

  public VideoStudyDetail2Activity_ViewBinding(VideoStudyDetail2Activity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view can
    // be found from it. The content view must already be set, or every required lookup below
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  public VideoStudyDetail2Activity_ViewBinding(final VideoStudyDetail2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from source or the
    // view is not of the given class. The message uses the quoted description, so a layout change
    // that drops or retypes one of these ids fails here instead of causing a later
    // NullPointerException.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.videoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'videoState'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tryLook = Utils.findRequiredViewAsType(source, R.id.tv_try_look, "field 'tryLook'", TextView.class);
    // A view that is both a field and a click target is fetched untyped first and then cast for
    // the field. The same instance is used for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay_video, "field 'payVideo' and method 'onViewClicked'");
    target.payVideo = Utils.castView(view, R.id.tv_pay_video, "field 'payVideo'", TextView.class);
    view7f090666 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables, so a quick
    // double tap calls the handler once. The clicked view is passed through, which is how the
    // shared onViewClicked tells its five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_count_down = Utils.findRequiredViewAsType(source, R.id.fl_count_down, "field 'fl_count_down'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cpb_time, "field 'progressBar'", CircularProgressBar.class);
    target.cl_recommend_goods = Utils.findRequiredViewAsType(source, R.id.cl_recommend_goods, "field 'cl_recommend_goods'", CardView.class);
    target.iv_recommend_goods = Utils.findRequiredViewAsType(source, R.id.iv_recommend_goods, "field 'iv_recommend_goods'", ImageView.class);
    target.tv_recommend_goods = Utils.findRequiredViewAsType(source, R.id.tv_recommend_goods, "field 'tv_recommend_goods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'onViewClicked'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    view7f0903dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    // ll_catalogue, ll_comment and ll_shoucang are click targets only. No activity field holds
    // them, so these private fields are their only references here.
    view = Utils.findRequiredView(source, R.id.ll_catalogue, "method 'onViewClicked'");
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view7f0903bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onViewClicked'");
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoStudyDetail2Activity target = this.target;
    // A binding can be unbound only once. The target is cleared before anything else, so a later
    // call fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references and must not use these fields
    // again.
    target.detailPlayer = null;
    target.tv_comment = null;
    target.iv_shoucang = null;
    target.videoState = null;
    target.iv_vip = null;
    target.tryLook = null;
    target.payVideo = null;
    target.fl_count_down = null;
    target.progressBar = null;
    target.cl_recommend_goods = null;
    target.iv_recommend_goods = null;
    target.tv_recommend_goods = null;
    target.tv_detail = null;
    target.tv_title = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_time = null;
    target.refresh = null;
    target.rv_recommend = null;
    target.nsv_content = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target. The view field is nulled only after its listener is removed, because the
    // call needs the view.
    view7f090666.setOnClickListener(null);
    view7f090666 = null;
    view7f0903dd.setOnClickListener(null);
    view7f0903dd = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
  }
}

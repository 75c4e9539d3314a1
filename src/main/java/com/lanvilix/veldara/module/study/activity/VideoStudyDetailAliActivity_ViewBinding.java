/*
 * Connects VideoStudyDetailAliActivity's layout to its view fields, including an
 * AliyunVodPlayerView, and to one shared click handler. The one-argument constructor passes the
 * window's decor view as the lookup root to the two-argument constructor. That constructor stores
 * each typed view on the activity and gives five views a listener that calls onViewClicked with
 * the clicked view. unbind runs once: it nulls the view fields, removes the five listeners and
 * clears the target.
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

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class VideoStudyDetailAliActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null in unbind, so a repeated unbind call
   * throws.
   */
  private VideoStudyDetailAliActivity target;

  /**
   * Views with a click listener are kept here so unbind can remove the listener. This one holds
   * tv_pay_video.
   */
  private View view7f090666;

  private View view7f0903dd;

  private View view7f090293;

  private View view7f0903bf;

  private View view7f0903dc;

  public VideoStudyDetailAliActivity_ViewBinding(VideoStudyDetailAliActivity target) {
    // The decor view covers the whole window, so the content view must be set before binding or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VideoStudyDetailAliActivity_ViewBinding(final VideoStudyDetailAliActivity target,
      View source) {
    this.target = target;

    View view;
    // The player view comes from the video_view id and must be an AliyunVodPlayerView. Like every
    // required lookup here, a missing or wrongly typed view throws IllegalStateException naming
    // the quoted field.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.videoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'videoState'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tryLook = Utils.findRequiredViewAsType(source, R.id.tv_try_look, "field 'tryLook'", TextView.class);
    // For a view that is both field and click target, the untyped view is found first, cast for
    // the field, and then reused for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay_video, "field 'payVideo' and method 'onViewClicked'");
    target.payVideo = Utils.castView(view, R.id.tv_pay_video, "field 'payVideo'", TextView.class);
    view7f090666 = view;
    // The debouncing listener ignores repeat clicks until it re-enables, so a quick double tap
    // calls the handler once. Passing the clicked view lets the shared onViewClicked tell its
    // sources apart.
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
    // them, so these private fields are their only references.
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
    VideoStudyDetailAliActivity target = this.target;
    // Clearing the target first limits unbind to one call and makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no view references and must not read these fields.
    target.mAliyunVodPlayerView = null;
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

    // Removing the listeners breaks the reference from each view back to the anonymous listener
    // that captures target. Each listener is removed before its field is nulled, since the call
    // needs the view.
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

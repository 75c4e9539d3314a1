/*
 * Connects VideoStudyDetailActivity's layout to its view fields and to six separate click
 * handlers. The one-argument constructor looks views up from the window's decor view by way of the
 * two-argument constructor. That constructor stores each typed view on the activity and attaches
 * listeners to six views. Those listeners route to comment, buy, play, goods-detail, shoucang and
 * share methods on the activity. unbind may run once: it nulls the view fields, detaches all six
 * listeners and clears the target.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.veldara.R;

public class VideoStudyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null in unbind, so a second unbind call throws.
   */
  private VideoStudyDetailActivity target;

  /**
   * Views that got a click listener are kept here so unbind can detach them. This one holds
   * ll_all_comment.
   */
  private View view7f0903fd;

  private View view7f09036b;

  private View view7f090666;

  private View view7f0903dd;

  private View view7f0903dc;

  private View view7f0903ca;

  public VideoStudyDetailActivity_ViewBinding(VideoStudyDetailActivity target) {
    // Lookups start at the decor view, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoStudyDetailActivity_ViewBinding(final VideoStudyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another class. A layout that drops or changes any of these views
    // fails at bind time.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.course_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.course_viewpager, "field 'liveViewpager'", ViewPager.class);
    // The field tv_all_comment is bound to the ll_all_comment id and cast to LinearLayout, not
    // TextView, so code using the field sees a layout container.
    view = Utils.findRequiredView(source, R.id.ll_all_comment, "field 'tv_all_comment' and method 'showCommentBottomPopup'");
    target.tv_all_comment = Utils.castView(view, R.id.ll_all_comment, "field 'tv_all_comment'", LinearLayout.class);
    view7f0903fd = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the comment popup
    // once. The clicked view is passed on to showCommentBottomPopup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommentBottomPopup(p0);
      }
    });
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    // Tapping ll_buy calls showBuyCourseBottomPopup. Each clickable view in this class routes to
    // its own handler rather than to a shared one.
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy' and method 'showBuyCourseBottomPopup'");
    target.ll_buy = Utils.castView(view, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBuyCourseBottomPopup(p0);
      }
    });
    target.tv_buy_tip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'tv_buy_tip'", TextView.class);
    target.videoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'videoState'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tryLook = Utils.findRequiredViewAsType(source, R.id.tv_try_look, "field 'tryLook'", TextView.class);
    // tv_pay_video routes to videoPlay. The field payVideo and the listener field share this
    // single view instance.
    view = Utils.findRequiredView(source, R.id.tv_pay_video, "field 'payVideo' and method 'videoPlay'");
    target.payVideo = Utils.castView(view, R.id.tv_pay_video, "field 'payVideo'", TextView.class);
    view7f090666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoPlay(p0);
      }
    });
    target.fl_count_down = Utils.findRequiredViewAsType(source, R.id.fl_count_down, "field 'fl_count_down'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cpb_time, "field 'progressBar'", CircularProgressBar.class);
    target.cl_recommend_goods = Utils.findRequiredViewAsType(source, R.id.cl_recommend_goods, "field 'cl_recommend_goods'", CardView.class);
    target.iv_recommend_goods = Utils.findRequiredViewAsType(source, R.id.iv_recommend_goods, "field 'iv_recommend_goods'", ImageView.class);
    target.tv_recommend_goods = Utils.findRequiredViewAsType(source, R.id.tv_recommend_goods, "field 'tv_recommend_goods'", TextView.class);
    // tv_detail is both a field and the trigger for go2GoodsDetail.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'go2GoodsDetail'");
    target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    view7f0903dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2GoodsDetail(p0);
      }
    });
    // ll_shoucang and ll_fenx only get click handlers. No activity field holds them, so the
    // private fields here are their only references.
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onShouCangClicked'");
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShouCangClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenx, "method 'shareToWechat'");
    view7f0903ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWechat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoStudyDetailActivity target = this.target;
    // The target is cleared first, so unbind works once and any repeat call fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view field is nulled, so the activity must not use them after unbind.
    target.detailPlayer = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.tv_all_comment = null;
    target.tv_comment = null;
    target.tv_comment_num = null;
    target.iv_shoucang = null;
    target.ll_operate = null;
    target.ll_buy = null;
    target.tv_buy_tip = null;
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

    // Detaching the listeners removes the path from each view back to the listener, which captures
    // the activity. Each listener is removed before its field is nulled because the call needs the
    // view.
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f090666.setOnClickListener(null);
    view7f090666 = null;
    view7f0903dd.setOnClickListener(null);
    view7f0903dd = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
    view7f0903ca.setOnClickListener(null);
    view7f0903ca = null;
  }
}

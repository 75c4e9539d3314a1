/*
 * Binds BusinessPayAuthActivity's views and click handling with Butter Knife. The constructor
 * looks up each required view in source, casts it and stores it in a target field. For each
 * clickable view it also keeps the View in a private field and installs a debouncing listener that
 * forwards to target.onViewClicked. unbind reverses all of this by clearing the target's fields,
 * removing every listener and dropping the references. It works only once: a second call throws.
 * The one-argument constructor searches the window's decor view, so the activity's layout must
 * already be set when it runs, or the required lookups fail.
 */
package com.lanvilix.veldara.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class BusinessPayAuthActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind sets it to null and uses that null as
   * its already-cleared marker.
   */
  private BusinessPayAuthActivity target;

  /**
   * These View fields exist so that unbind can detach the listeners. Four of them
   * (iv_zhenliaokemu, iv_area, iv_jigouleibie, tv_submit) have no matching field on the target.
   */
  private View photoFrontView;
  private View tvAreaView;
  private View tvJigouleibieView;
  private View tvZhenliaokemuView;
  private View photoOppositeView;
  private View ivIdcardFrontView;
  private View ivIdcardBackView;
  private View ivZhenliaokemuView;
  private View ivAreaView;
  private View ivJigouleibieView;
  private View tvSubmitView;

  public BusinessPayAuthActivity_ViewBinding(BusinessPayAuthActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessPayAuthActivity_ViewBinding(final BusinessPayAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    View view;
    // Lookup and cast are done as two steps because the same View is both stored on the target and
    // kept here for its listener. The description names both uses so that a failure message points
    // at each of them.
    view = Utils.findRequiredView(source, R.id.photo_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.photo_front, "field 'ivFront'", ImageView.class);
    photoFrontView = view;
    // DebouncingOnClickListener swallows clicks that follow a handled click before the main thread
    // re-enables clicking, so a burst of taps reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view shares this single handler, so onViewClicked must tell the views
        // apart by clicked.getId().
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two input fields are bound as fields only. They get no listener and are not kept here.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_jigouleibie, "field 'tv_jigouleibie' and method 'onViewClicked'");
    target.tv_jigouleibie = Utils.castView(view, R.id.tv_jigouleibie, "field 'tv_jigouleibie'", TextView.class);
    tvJigouleibieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The layout containers are bound as fields only. The target decides what to do with them.
    target.ll_jigouleibie = Utils.findRequiredViewAsType(source, R.id.ll_jigouleibie, "field 'll_jigouleibie'", LinearLayout.class);
    target.ll_zhenliaokemu = Utils.findRequiredViewAsType(source, R.id.ll_zhenliaokemu, "field 'll_zhenliaokemu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu' and method 'onViewClicked'");
    target.tv_zhenliaokemu = Utils.castView(view, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu'", TextView.class);
    tvZhenliaokemuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_opposite, "field 'ivOpposite' and method 'onViewClicked'");
    target.ivOpposite = Utils.castView(view, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
    photoOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClicked'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    ivIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClicked'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    ivIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is bound for its click only. The activity holds no field for it, which is why the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_zhenliaokemu, "method 'onViewClicked'");
    ivZhenliaokemuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_area, "method 'onViewClicked'");
    ivAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jigouleibie, "method 'onViewClicked'");
    ivJigouleibieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessPayAuthActivity target = this.target;
    // Makes unbind single-use. Because target is nulled before any field is cleared, an exception
    // raised later in this method still leaves the bindings marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is set back to null. Any use of these fields by the
    // activity after unbind will therefore hit null.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.ivFront = null;
    target.tv_area = null;
    target.et_name = null;
    target.et_address = null;
    target.tv_jigouleibie = null;
    target.ll_jigouleibie = null;
    target.ll_zhenliaokemu = null;
    target.tv_zhenliaokemu = null;
    target.ivOpposite = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;

    // Each anonymous listener captured target. Removing the listeners stops views that outlive
    // this binding from keeping the activity reachable.
    photoFrontView.setOnClickListener(null);
    photoFrontView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvJigouleibieView.setOnClickListener(null);
    tvJigouleibieView = null;
    tvZhenliaokemuView.setOnClickListener(null);
    tvZhenliaokemuView = null;
    photoOppositeView.setOnClickListener(null);
    photoOppositeView = null;
    ivIdcardFrontView.setOnClickListener(null);
    ivIdcardFrontView = null;
    ivIdcardBackView.setOnClickListener(null);
    ivIdcardBackView = null;
    ivZhenliaokemuView.setOnClickListener(null);
    ivZhenliaokemuView = null;
    ivAreaView.setOnClickListener(null);
    ivAreaView = null;
    ivJigouleibieView.setOnClickListener(null);
    ivJigouleibieView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Wires EvaluationActivity's views and click handlers from a root view, and later undoes that
 * wiring. The constructor looks up each required view, stores it in the activity's fields and
 * attaches debounced click listeners: submit goes to the no-argument onViewClicked, and the four
 * option texts go to onViewClicked(View). It keeps its own reference to each clickable view so
 * unbind can detach the listeners after the activity's fields are cleared. unbind may run once; a
 * second call throws.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.StarLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private EvaluationActivity target;

  /**
   * Held apart from the activity's fields so unbind can still remove this listener after nulling
   * them; the other clickable views below are kept the same way.
   */
  private View viewBtSubmit;

  private View viewTvTextOne;

  private View viewTvTextThree;

  private View viewTvTextTwo;

  private View viewTvTextFour;

  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // The single-argument form binds against the window's decor view, so the activity's layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes these lookups throw, so the layout must
    // contain every id used in this constructor.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = Utils.castView(view, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    viewBtSubmit = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one fast
    // double tap does not run the submit handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mIvSelectOne = Utils.findRequiredViewAsType(source, R.id.iv_select_one, "field 'mIvSelectOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_one, "field 'mTvTextOne' and method 'onViewClicked'");
    target.mTvTextOne = Utils.castView(view, R.id.tv_text_one, "field 'mTvTextOne'", TextView.class);
    viewTvTextOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped text view itself, whose tag holds the icon that onViewClicked(View)
        // toggles.
        target.onViewClicked(v);
      }
    });
    target.mIvSelectThree = Utils.findRequiredViewAsType(source, R.id.iv_select_three, "field 'mIvSelectThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_three, "field 'mTvTextThree' and method 'onViewClicked'");
    target.mTvTextThree = Utils.castView(view, R.id.tv_text_three, "field 'mTvTextThree'", TextView.class);
    viewTvTextThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSelectTwo = Utils.findRequiredViewAsType(source, R.id.iv_select_two, "field 'mIvSelectTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_two, "field 'mTvTextTwo' and method 'onViewClicked'");
    target.mTvTextTwo = Utils.castView(view, R.id.tv_text_two, "field 'mTvTextTwo'", TextView.class);
    viewTvTextTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSelectFour = Utils.findRequiredViewAsType(source, R.id.iv_select_four, "field 'mIvSelectFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_four, "field 'mTvTextFour' and method 'onViewClicked'");
    target.mTvTextFour = Utils.castView(view, R.id.tv_text_four, "field 'mTvTextFour'", TextView.class);
    viewTvTextFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSlStar = Utils.findRequiredViewAsType(source, R.id.sl_star, "field 'mSlStar'", StarLayout.class);
    target.mEtEvaluation = Utils.findRequiredViewAsType(source, R.id.et_evaluation, "field 'mEtEvaluation'", EditText.class);
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // Guards against a second call, which would otherwise reach fields and views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mBtSubmit = null;
    target.mIvSelectOne = null;
    target.mTvTextOne = null;
    target.mIvSelectThree = null;
    target.mTvTextThree = null;
    target.mIvSelectTwo = null;
    target.mTvTextTwo = null;
    target.mIvSelectFour = null;
    target.mTvTextFour = null;
    target.mSlStar = null;
    target.mEtEvaluation = null;

    // Listeners are removed last, so these fields must still hold their views here, which the
    // single-use guard above ensures.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewTvTextOne.setOnClickListener(null);
    viewTvTextOne = null;
    viewTvTextThree.setOnClickListener(null);
    viewTvTextThree = null;
    viewTvTextTwo.setOnClickListener(null);
    viewTvTextTwo = null;
    viewTvTextFour.setOnClickListener(null);
    viewTvTextFour = null;
  }
}

/*
 * Binds the fragment's form views by resource id into the fragment's fields and hooks nine of them
 * to its single onViewClicked handler through debouncing listeners. The constructor fills the
 * fields. unbind empties them and detaches the listeners, and it may run only once: a second call
 * finds the target cleared and throws. Lookups and casts use the library's required-view helpers.
 * These throw with the quoted field description when an id is absent from the layout or the view
 * has another type, so a layout mismatch fails at bind time instead of leaving a null field.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.widget.layout.NoScrollViewPager;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.view.SelectMedicinalHerbsView;

/**
 * Implements Unbinder so the fragment can release every view reference it received here; the
 * fragment stays referenced in target until unbind.
 */
public class DiseaseNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private DiseaseNewFragment target;

  /**
   * Each of these fields keeps a clicked view only so unbind can remove the listener set on it;
   * they are separate from the fragment's own view fields.
   */
  private View zhenduanmessageClickView;
  private View timefabingClickView;
  private View tvKaiyaoClickView;
  private View tvKeshiClickView;
  private View bingshiClickView;
  private View yizhuClickView;
  private View tvSelectPatientClickView;
  private View birthdayClickView;
  private View yizhuclickClickView;

  /**
   * Plain views are looked up and cast in one call. Clickable ones are first found as View, cast
   * into the fragment field, remembered, and then given a listener. Every clickable view routes to
   * the same target.onViewClicked, so that method has to tell the clicks apart by the view passed
   * in.
   */
  public DiseaseNewFragment_ViewBinding(final DiseaseNewFragment target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.rg_with_child = Utils.findRequiredViewAsType(source, R.id.rg_with_child, "field 'rg_with_child'", RadioGroup.class);
    target.rb_with_child = Utils.findRequiredViewAsType(source, R.id.rb_with_child, "field 'rb_with_child'", RadioButton.class);
    target.rb_with_child_no = Utils.findRequiredViewAsType(source, R.id.rb_with_child_no, "field 'rb_with_child_no'", RadioButton.class);
    target.typejiuzheng = Utils.findRequiredViewAsType(source, R.id.typejiuzheng, "field 'typejiuzheng'", RadioGroup.class);
    // Reused holder for each clickable view between lookup and listener setup; each block
    // overwrites it, so its value only matters until the next findRequiredView.
    View view;
    view = Utils.findRequiredView(source, R.id.zhenduanmessage, "field 'zhenduanmessage' and method 'onViewClicked'");
    // The view is cast to EditText even though its clicks also go to onViewClicked; the cast
    // throws if the layout changes this id to another widget type.
    target.zhenduanmessage = Utils.castView(view, R.id.zhenduanmessage, "field 'zhenduanmessage'", EditText.class);
    zhenduanmessageClickView = view;
    // The debouncing listener drops a click that arrives while an earlier click from any debounced
    // view is still being handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guominshi = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'guominshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timefabing, "field 'timefabing' and method 'onViewClicked'");
    target.timefabing = Utils.castView(view, R.id.timefabing, "field 'timefabing'", TextView.class);
    timefabingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaiyao, "field 'tv_kaiyao' and method 'onViewClicked'");
    target.tv_kaiyao = Utils.castView(view, R.id.tv_kaiyao, "field 'tv_kaiyao'", TextView.class);
    tvKaiyaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    tvKeshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bingshi, "field 'bingshi' and method 'onViewClicked'");
    target.bingshi = Utils.castView(view, R.id.bingshi, "field 'bingshi'", EditText.class);
    bingshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yizhu, "field 'yizhu' and method 'onViewClicked'");
    target.yizhu = Utils.castView(view, R.id.yizhu, "field 'yizhu'", EditText.class);
    yizhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The field tabRecyclerView is bound to id recyclerView, while the field recyclerView further
    // down is bound to id recycler, so match by id, not by field name, when editing the layout.
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'tabRecyclerView'", RecyclerView.class);
    target.s_set_cyf = Utils.findRequiredViewAsType(source, R.id.s_set_cyf, "field 's_set_cyf'", Switch.class);
    target.s_set_bm = Utils.findRequiredViewAsType(source, R.id.s_set_bm, "field 's_set_bm'", Switch.class);
    target.yizu = Utils.findRequiredViewAsType(source, R.id.yizu, "field 'yizu'", RelativeLayout.class);
    target.changyongf = Utils.findRequiredViewAsType(source, R.id.changyongf, "field 'changyongf'", LinearLayout.class);
    target.chufmc = Utils.findRequiredViewAsType(source, R.id.chufmc, "field 'chufmc'", LinearLayout.class);
    target.ll_baomi = Utils.findRequiredViewAsType(source, R.id.ll_baomi, "field 'll_baomi'", LinearLayout.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.et_cf_name = Utils.findRequiredViewAsType(source, R.id.et_cf_name, "field 'et_cf_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSelectPatient, "field 'tvSelectPatient' and method 'onViewClicked'");
    target.tvSelectPatient = Utils.castView(view, R.id.tvSelectPatient, "field 'tvSelectPatient'", TextView.class);
    tvSelectPatientClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", LinearLayout.class);
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    target.layoutMedicinalHerbs = Utils.findRequiredViewAsType(source, R.id.layoutMedicinalHerbs, "field 'layoutMedicinalHerbs'", SelectMedicinalHerbsView.class);
    target.recyclerSearchName = Utils.findRequiredViewAsType(source, R.id.recyclerSearchName, "field 'recyclerSearchName'", RecyclerView.class);
    target.ll_title_drug_storage = Utils.findRequiredViewAsType(source, R.id.ll_title_drug_storage, "field 'll_title_drug_storage'", LinearLayout.class);
    // Field ctl_title_bar reads the view with id stl_title_bar.
    target.ctl_title_bar = Utils.findRequiredViewAsType(source, R.id.stl_title_bar, "field 'ctl_title_bar'", SlidingTabLayout.class);
    target.vp_line = Utils.findRequiredViewAsType(source, R.id.vp_line, "field 'vp_line'", NoScrollViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // This view gets a click listener but has no field in the fragment, so its description names
    // only the method; the reference is kept solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.yizhuclick, "method 'onViewClicked'");
    yizhuclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiseaseNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each fragment field drops its hold on the view tree, so the views can be collected
    // while the fragment instance itself lives on.
    target.et_name = null;
    target.tv_sex = null;
    target.et_phone = null;
    target.rg_with_child = null;
    target.rb_with_child = null;
    target.rb_with_child_no = null;
    target.typejiuzheng = null;
    target.zhenduanmessage = null;
    target.guominshi = null;
    target.timefabing = null;
    target.tv_kaiyao = null;
    target.tv_keshi = null;
    target.bingshi = null;
    target.yizhu = null;
    target.ll_content = null;
    target.tabRecyclerView = null;
    target.s_set_cyf = null;
    target.s_set_bm = null;
    target.yizu = null;
    target.changyongf = null;
    target.chufmc = null;
    target.ll_baomi = null;
    target.ll_pic = null;
    target.et_cf_name = null;
    target.tvSelectPatient = null;
    target.birthday = null;
    target.layoutView = null;
    target.nsv_content = null;
    target.layoutMedicinalHerbs = null;
    target.recyclerSearchName = null;
    target.ll_title_drug_storage = null;
    target.ctl_title_bar = null;
    target.vp_line = null;
    target.recyclerView = null;

    // Removing each listener cuts the link from the view to the anonymous listener that captures
    // the fragment; all nine views given listeners in the constructor are covered, and their
    // holding fields are cleared after.
    zhenduanmessageClickView.setOnClickListener(null);
    zhenduanmessageClickView = null;
    timefabingClickView.setOnClickListener(null);
    timefabingClickView = null;
    tvKaiyaoClickView.setOnClickListener(null);
    tvKaiyaoClickView = null;
    tvKeshiClickView.setOnClickListener(null);
    tvKeshiClickView = null;
    bingshiClickView.setOnClickListener(null);
    bingshiClickView = null;
    yizhuClickView.setOnClickListener(null);
    yizhuClickView = null;
    tvSelectPatientClickView.setOnClickListener(null);
    tvSelectPatientClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    yizhuclickClickView.setOnClickListener(null);
    yizhuclickClickView = null;
  }
}

/*
 * Connects an OpenPerscriptionFragment to the views of its layout. The constructor looks up each
 * view by id in source and stores it in the matching fragment field. It gives twelve of those
 * views a click listener that forwards to the fragment's single onViewClicked method, which must
 * tell them apart by the clicked view. Those twelve views are also kept in this class, because
 * unbind needs them to detach the listeners after the fragment fields are nulled. Construction and
 * unbind are a pair: each instance binds once in its constructor and can be unbound only once.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class OpenPerscriptionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected and rejected.
   */
  private OpenPerscriptionFragment target;

  /**
   * Each of these fields holds a view that received a click listener, so that unbind can remove
   * it; tv_edit_med's view is kept only here, since the fragment has no field for it.
   */
  private View dateClickView;
  private View keshiClickView;
  private View zhusuClickView;
  private View diagnosisClickView;
  private View yizhuClickView;
  private View openNameClickView;
  private View costClickView;
  private View clinicTypeClickView;
  private View forbidClickView;
  private View cancelClickView;
  private View completeClickView;
  private View editMedClickView;

  /**
   * source must be the inflated root that contains every id used below. findRequiredView and
   * findRequiredViewAsType throw when an id is absent or the view has the wrong type, and the
   * quoted text names the field or method in that error message.
   */
  public OpenPerscriptionFragment_ViewBinding(final OpenPerscriptionFragment target, View source) {
    this.target = target;

    target.et_guomingshi = Utils.findRequiredViewAsType(source, R.id.et_guomingshi, "field 'et_guomingshi'", EditText.class);
    // view is reused for every clickable lookup: each view is found once as a plain View, cast
    // into its fragment field, recorded for unbind, and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onViewClicked'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateClickView = view;
    // DebouncingOnClickListener ignores a further click that arrives before its reset has run on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    keshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The et_zhusu view goes into the field bingshi, and et_diagnosis below goes into
    // zhenduanmessage; id and field names differ here, so trace these views in the fragment by
    // field name, not id.
    view = Utils.findRequiredView(source, R.id.et_zhusu, "field 'bingshi' and method 'onViewClicked'");
    target.bingshi = Utils.castView(view, R.id.et_zhusu, "field 'bingshi'", EditText.class);
    zhusuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_diagnosis, "field 'zhenduanmessage' and method 'onViewClicked'");
    target.zhenduanmessage = Utils.castView(view, R.id.et_diagnosis, "field 'zhenduanmessage'", EditText.class);
    diagnosisClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_yizhu, "field 'yizhu' and method 'onViewClicked'");
    target.yizhu = Utils.castView(view, R.id.et_yizhu, "field 'yizhu'", EditText.class);
    yizhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following lookups bind fields with no click handling; findRequiredViewAsType does the
    // lookup and the type check in one call, the check that the clickable views get through
    // castView.
    target.s_set_bm = Utils.findRequiredViewAsType(source, R.id.s_set_bm, "field 's_set_bm'", Switch.class);
    target.s_set_changyong = Utils.findRequiredViewAsType(source, R.id.s_set_changyong, "field 's_set_changyong'", Switch.class);
    target.s_set_fuzhen = Utils.findRequiredViewAsType(source, R.id.s_set_fuzhen, "field 's_set_fuzhen'", Switch.class);
    target.et_cf_name = Utils.findRequiredViewAsType(source, R.id.et_cf_name, "field 'et_cf_name'", EditText.class);
    target.et_subvisit_time = Utils.findRequiredViewAsType(source, R.id.et_subvisit_time, "field 'et_subvisit_time'", EditText.class);
    // line_changyongfang and chufmc are bound as plain View with no cast, so their widget type in
    // the layout can change without breaking this binding.
    target.line_changyongfang = Utils.findRequiredView(source, R.id.line_changyongfang, "field 'line_changyongfang'");
    target.chufmc = Utils.findRequiredView(source, R.id.chufmc, "field 'chufmc'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_name, "field 'tv_open_name' and method 'onViewClicked'");
    target.tv_open_name = Utils.castView(view, R.id.tv_open_name, "field 'tv_open_name'", TextView.class);
    openNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cost, "field 'tv_cost' and method 'onViewClicked'");
    target.tv_cost = Utils.castView(view, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    costClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_pic0 = Utils.findRequiredViewAsType(source, R.id.rv_pic0, "field 'rv_pic0'", RecyclerView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    // Three cl_ containers each come with a _med and a _way TextView, and cl_zxcy comes with the
    // list rv_zxcy; all are required lookups, so each must exist in the layout even when the
    // fragment hides it.
    target.cl_zykldz = Utils.findRequiredViewAsType(source, R.id.cl_zykldz, "field 'cl_zykldz'", ConstraintLayout.class);
    target.tv_zykldz_med = Utils.findRequiredViewAsType(source, R.id.tv_zykldz_med, "field 'tv_zykldz_med'", TextView.class);
    target.tv_zykldz_way = Utils.findRequiredViewAsType(source, R.id.tv_zykldz_way, "field 'tv_zykldz_way'", TextView.class);
    target.cl_zyklpz = Utils.findRequiredViewAsType(source, R.id.cl_zyklpz, "field 'cl_zyklpz'", ConstraintLayout.class);
    target.tv_zyklpz_med = Utils.findRequiredViewAsType(source, R.id.tv_zyklpz_med, "field 'tv_zyklpz_med'", TextView.class);
    target.tv_zyklpz_way = Utils.findRequiredViewAsType(source, R.id.tv_zyklpz_way, "field 'tv_zyklpz_way'", TextView.class);
    target.cl_zyyp = Utils.findRequiredViewAsType(source, R.id.cl_zyyp, "field 'cl_zyyp'", ConstraintLayout.class);
    target.tv_zyyp_med = Utils.findRequiredViewAsType(source, R.id.tv_zyyp_med, "field 'tv_zyyp_med'", TextView.class);
    target.tv_zyyp_way = Utils.findRequiredViewAsType(source, R.id.tv_zyyp_way, "field 'tv_zyyp_way'", TextView.class);
    target.cl_zxcy = Utils.findRequiredViewAsType(source, R.id.cl_zxcy, "field 'cl_zxcy'", ConstraintLayout.class);
    target.rv_zxcy = Utils.findRequiredViewAsType(source, R.id.rv_zxcy, "field 'rv_zxcy'", RecyclerView.class);
    target.tv_chufangfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_chufangfeiyong, "field 'tv_chufangfeiyong'", TextView.class);
    target.tv_zongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tv_zongji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clinic_type, "field 'tv_clinic_type' and method 'onViewClicked'");
    target.tv_clinic_type = Utils.castView(view, R.id.tv_clinic_type, "field 'tv_clinic_type'", TextView.class);
    clinicTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_forbid, "field 'fl_forbid' and method 'onViewClicked'");
    target.fl_forbid = Utils.castView(view, R.id.fl_forbid, "field 'fl_forbid'", FrameLayout.class);
    forbidClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Compelete, "field 'btn_Compelete' and method 'onViewClicked'");
    target.btn_Compelete = Utils.castView(view, R.id.btn_Compelete, "field 'btn_Compelete'", Button.class);
    completeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_edit_med is looked up only for its click, so no fragment field is set and the error text
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_edit_med, "method 'onViewClicked'");
    editMedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call once, when the fragment is finished with its views; a second call throws
   * IllegalStateException because target is cleared first.
   */
  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method use the
    // fragment while the binding already reads as cleared.
    OpenPerscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields releases the old view tree from the fragment; any later use of
    // these fields inside the fragment sees null.
    target.et_guomingshi = null;
    target.tv_date = null;
    target.tv_keshi = null;
    target.bingshi = null;
    target.zhenduanmessage = null;
    target.yizhu = null;
    target.s_set_bm = null;
    target.s_set_changyong = null;
    target.s_set_fuzhen = null;
    target.et_cf_name = null;
    target.et_subvisit_time = null;
    target.line_changyongfang = null;
    target.chufmc = null;
    target.ll_content = null;
    target.tv_open_name = null;
    target.tv_cost = null;
    target.rv_pic0 = null;
    target.rv_pic = null;
    target.cl_zykldz = null;
    target.tv_zykldz_med = null;
    target.tv_zykldz_way = null;
    target.cl_zyklpz = null;
    target.tv_zyklpz_med = null;
    target.tv_zyklpz_way = null;
    target.cl_zyyp = null;
    target.tv_zyyp_med = null;
    target.tv_zyyp_way = null;
    target.cl_zxcy = null;
    target.rv_zxcy = null;
    target.tv_chufangfeiyong = null;
    target.tv_zongji = null;
    target.tv_clinic_type = null;
    target.fl_forbid = null;
    target.btn_cancel = null;
    target.btn_Compelete = null;

    // Removing each listener drops the anonymous listener object from a view that may outlive this
    // binding, because that object holds a reference to the fragment; the field is then nulled as
    // well.
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    keshiClickView.setOnClickListener(null);
    keshiClickView = null;
    zhusuClickView.setOnClickListener(null);
    zhusuClickView = null;
    diagnosisClickView.setOnClickListener(null);
    diagnosisClickView = null;
    yizhuClickView.setOnClickListener(null);
    yizhuClickView = null;
    openNameClickView.setOnClickListener(null);
    openNameClickView = null;
    costClickView.setOnClickListener(null);
    costClickView = null;
    clinicTypeClickView.setOnClickListener(null);
    clinicTypeClickView = null;
    forbidClickView.setOnClickListener(null);
    forbidClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    completeClickView.setOnClickListener(null);
    completeClickView = null;
    editMedClickView.setOnClickListener(null);
    editMedClickView = null;
  }
}

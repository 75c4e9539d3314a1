/*
 * Looks up MedicineStandLibActivity's view fields by id, sends clicks on five views to its
 * onViewClicked, and undoes both in unbind. Each click goes through DebouncingOnClickListener,
 * which filters out rapid repeat clicks before calling the activity. Required lookups throw when
 * an id is missing or a view has the wrong type, naming the field or method in the message.
 * Clickable views are kept in private fields so unbind can detach their listeners, and unbind must
 * be called at most once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

import qdx.indexbarlayout.IndexLayout;

public class MedicineStandLibActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MedicineStandLibActivity target;

  /**
   * The five fields below hold the clickable views only so unbind can remove their listeners; of
   * these, only saotiaoma is also stored on the activity.
   */
  private View viewSaotiaoma;

  private View viewManufacturer;

  private View viewImportedDrugs;

  private View viewReset;

  private View viewBack;

  @UiThread
  public MedicineStandLibActivity_ViewBinding(MedicineStandLibActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineStandLibActivity_ViewBinding(final MedicineStandLibActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view before it is kept in its own field.
    View view;
    target.et_manufacturer = Utils.findRequiredViewAsType(source, R.id.et_manufacturer, "field 'et_manufacturer'", EditText.class);
    target.iv_manufacturer_right = Utils.findRequiredViewAsType(source, R.id.iv_manufacturer_right, "field 'iv_manufacturer_right'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // Found once and then cast, so the same LinearLayout serves as both the activity's field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.saotiaoma, "field 'saotiaoma' and method 'onViewClicked'");
    target.saotiaoma = Utils.castView(view, R.id.saotiaoma, "field 'saotiaoma'", LinearLayout.class);
    viewSaotiaoma = view;
    // The clicked view is passed through, so one onViewClicked method serves all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.tv_all_select = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    target.tv_all_select_kuohao = Utils.findRequiredViewAsType(source, R.id.tv_all_select_kuohao, "field 'tv_all_select_kuohao'", TextView.class);
    target.tv_selected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tv_selected'", TextView.class);
    target.cb_all_select = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cb_all_select'", CheckBox.class);
    target.cb_selected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cb_selected'", CheckBox.class);
    // The manufacturer row, imported-drugs, reset and back views are bound only for their clicks
    // and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_manufacturer, "method 'onViewClicked'");
    viewManufacturer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_imported_drugs, "method 'onViewClicked'");
    viewImportedDrugs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineStandLibActivity target = this.target;
    // A second unbind throws, so the activity must not unbind the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the activity no longer holds these views.
    target.et_manufacturer = null;
    target.iv_manufacturer_right = null;
    target.et_search = null;
    target.saotiaoma = null;
    target.refresh = null;
    target.recyclerView = null;
    target.ilIndex = null;
    target.tv_all_select = null;
    target.tv_all_select_kuohao = null;
    target.tv_selected = null;
    target.cb_all_select = null;
    target.cb_selected = null;

    // Detaching each listener stops later clicks from reaching the unbound activity, and dropping
    // the view references frees them.
    viewSaotiaoma.setOnClickListener(null);
    viewSaotiaoma = null;
    viewManufacturer.setOnClickListener(null);
    viewManufacturer = null;
    viewImportedDrugs.setOnClickListener(null);
    viewImportedDrugs = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

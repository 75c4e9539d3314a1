/*
 * Butter Knife view binding for DiseaseFragment. The constructor looks up each required view in
 * source, casts it, and stores it in the fragment's fields. It also attaches debounced click
 * listeners to seven views, all forwarding to target.onViewClicked. Those seven views are also
 * kept in this object so unbind can detach their listeners after the fragment fields are cleared.
 * unbind nulls every bound field and listener, and a second call throws IllegalStateException.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class DiseaseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null value marks the binding as already
   * cleared.
   */
  private DiseaseFragment target;

  /**
   * Raw references to the clickable views, used only by unbind to remove their listeners after the
   * matching fragment fields are nulled.
   */
  private View zhenduanmessageView;
  private View timefabingView;
  private View tvKaiyaoView;
  private View tvKeshiView;
  private View bingshiView;
  private View yizhuView;
  private View yizhuclickView;

  public DiseaseFragment_ViewBinding(final DiseaseFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup before it is cast into the fragment field.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted description appears in that error message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rg_with_child = Utils.findRequiredViewAsType(source, R.id.rg_with_child, "field 'rg_with_child'", RadioGroup.class);
    target.typejiuzheng = Utils.findRequiredViewAsType(source, R.id.typejiuzheng, "field 'typejiuzheng'", RadioGroup.class);
    // Clickable fields use findRequiredView followed by castView, so the uncast View can be kept
    // for clearing its listener later.
    view = Utils.findRequiredView(source, R.id.zhenduanmessage, "field 'zhenduanmessage' and method 'onViewClicked'");
    target.zhenduanmessage = Utils.castView(view, R.id.zhenduanmessage, "field 'zhenduanmessage'", EditText.class);
    zhenduanmessageView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // Every handler passes v on, so onViewClicked must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.guominshi = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'guominshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timefabing, "field 'timefabing' and method 'onViewClicked'");
    target.timefabing = Utils.castView(view, R.id.timefabing, "field 'timefabing'", TextView.class);
    timefabingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaiyao, "field 'tv_kaiyao' and method 'onViewClicked'");
    target.tv_kaiyao = Utils.castView(view, R.id.tv_kaiyao, "field 'tv_kaiyao'", TextView.class);
    tvKaiyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    tvKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bingshi, "field 'bingshi' and method 'onViewClicked'");
    target.bingshi = Utils.castView(view, R.id.bingshi, "field 'bingshi'", EditText.class);
    bingshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yizhu, "field 'yizhu' and method 'onViewClicked'");
    target.yizhu = Utils.castView(view, R.id.yizhu, "field 'yizhu'", EditText.class);
    yizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Field names and ids cross here. R.id.recyclerView binds tabRecyclerView, while R.id.recycler
    // further down binds recyclerView. Swapping them would swap the two lists.
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'tabRecyclerView'", RecyclerView.class);
    target.s_set_cyf = Utils.findRequiredViewAsType(source, R.id.s_set_cyf, "field 's_set_cyf'", Switch.class);
    target.s_set_bm = Utils.findRequiredViewAsType(source, R.id.s_set_bm, "field 's_set_bm'", Switch.class);
    target.ll_keshi = Utils.findRequiredViewAsType(source, R.id.ll_keshi, "field 'll_keshi'", LinearLayout.class);
    target.keshiline = Utils.findRequiredViewAsType(source, R.id.keshiline, "field 'keshiline'", ImageView.class);
    target.yizu = Utils.findRequiredViewAsType(source, R.id.yizu, "field 'yizu'", RelativeLayout.class);
    target.yizhuline = Utils.findRequiredViewAsType(source, R.id.yizhuline, "field 'yizhuline'", ImageView.class);
    target.changyongf = Utils.findRequiredViewAsType(source, R.id.changyongf, "field 'changyongf'", LinearLayout.class);
    target.changyongfline = Utils.findRequiredViewAsType(source, R.id.changyongfline, "field 'changyongfline'", ImageView.class);
    target.chufmc = Utils.findRequiredViewAsType(source, R.id.chufmc, "field 'chufmc'", LinearLayout.class);
    target.chufmcline = Utils.findRequiredViewAsType(source, R.id.chufmcline, "field 'chufmcline'", ImageView.class);
    target.ll_baomi = Utils.findRequiredViewAsType(source, R.id.ll_baomi, "field 'll_baomi'", LinearLayout.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.et_cf_name = Utils.findRequiredViewAsType(source, R.id.et_cf_name, "field 'et_cf_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // yizhuclick has no fragment field; only its click is bound, so this binding reaches it only
    // through yizhuclickView.
    view = Utils.findRequiredView(source, R.id.yizhuclick, "method 'onViewClicked'");
    yizhuclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiseaseFragment target = this.target;
    // A second unbind stops here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding no longer refers to the fragment.
    this.target = null;

    target.et_name = null;
    target.tv_sex = null;
    target.rg_with_child = null;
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
    target.ll_keshi = null;
    target.keshiline = null;
    target.yizu = null;
    target.yizhuline = null;
    target.changyongf = null;
    target.changyongfline = null;
    target.chufmc = null;
    target.chufmcline = null;
    target.ll_baomi = null;
    target.ll_pic = null;
    target.et_cf_name = null;
    target.recyclerView = null;

    // Removing the listeners drops handlers that call into the fragment. The references are then
    // nulled, so this part relies on unbind running only once.
    zhenduanmessageView.setOnClickListener(null);
    zhenduanmessageView = null;
    timefabingView.setOnClickListener(null);
    timefabingView = null;
    tvKaiyaoView.setOnClickListener(null);
    tvKaiyaoView = null;
    tvKeshiView.setOnClickListener(null);
    tvKeshiView = null;
    bingshiView.setOnClickListener(null);
    bingshiView = null;
    yizhuView.setOnClickListener(null);
    yizhuView = null;
    yizhuclickView.setOnClickListener(null);
    yizhuclickView = null;
  }
}

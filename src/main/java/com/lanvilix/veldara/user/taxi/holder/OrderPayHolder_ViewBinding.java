/*
 * Connects OrderPayHolder's fields to the views of the payment layout with ButterKnife, attaches
 * debounced click listeners to the three payment rows and the pay button, and loads the money
 * format string from resources. Row clicks call onViewClicked(View) with the row itself, so the
 * holder can compare it by identity with its own row fields. The pay button calls the overload
 * that takes no arguments. unbind clears every field and listener and may run only once.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class OrderPayHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as already cleared.
   */
  private OrderPayHolder target;

  /**
   * These are the views that received listeners, kept so unbind can remove those listeners.
   */
  private View llAliClick;
  private View llWeixClick;
  private View llBalanceClick;
  private View btnPayClick;

  public OrderPayHolder_ViewBinding(final OrderPayHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException with the quoted field name,
    // so the layout must define every id listed here.
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
    target.mTvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'mTvStartMoney'", TextView.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    target.mTvMileageText = Utils.findRequiredViewAsType(source, R.id.tv_mileage_text, "field 'mTvMileageText'", TextView.class);
    target.mTvMileageMoney = Utils.findRequiredViewAsType(source, R.id.tv_mileage_money, "field 'mTvMileageMoney'", TextView.class);
    target.mLlMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'mLlMileage'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'mTvLowMoney'", TextView.class);
    target.mLlLow = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'mLlLow'", LinearLayout.class);
    target.mTvLongText = Utils.findRequiredViewAsType(source, R.id.tv_long_text, "field 'mTvLongText'", TextView.class);
    target.mTvLongMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_money, "field 'mTvLongMoney'", TextView.class);
    target.mLlLong = Utils.findRequiredViewAsType(source, R.id.ll_long, "field 'mLlLong'", LinearLayout.class);
    target.mTvServiceText = Utils.findRequiredViewAsType(source, R.id.tv_service_text, "field 'mTvServiceText'", TextView.class);
    target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'mTvServiceMoney'", TextView.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
    target.mTvHeightText = Utils.findRequiredViewAsType(source, R.id.tv_height_text, "field 'mTvHeightText'", TextView.class);
    target.mTvHeightMoney = Utils.findRequiredViewAsType(source, R.id.tv_height_money, "field 'mTvHeightMoney'", TextView.class);
    target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
    target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
    target.mLlCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'mLlCoupons'", LinearLayout.class);
    target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
    View view;
    // The same view object is stored in the holder field and receives the listener. This is what
    // lets the holder's identity check, such as view == mLlAli, match the clicked row.
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'mLlAli' and method 'onViewClicked'");
    target.mLlAli = Utils.castView(view, R.id.ll_ali, "field 'mLlAli'", LinearLayout.class);
    llAliClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWeix = Utils.findRequiredViewAsType(source, R.id.iv_weix, "field 'mIvWeix'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weix, "field 'mLlWeix' and method 'onViewClicked'");
    target.mLlWeix = Utils.castView(view, R.id.ll_weix, "field 'mLlWeix'", LinearLayout.class);
    llWeixClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'mIvBalance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'mLlBalance' and method 'onViewClicked'");
    target.mLlBalance = Utils.castView(view, R.id.ll_balance, "field 'mLlBalance'", LinearLayout.class);
    llBalanceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pay button has no holder field; it is looked up only to attach the listener that calls
    // onViewClicked without arguments.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    // The format string is read through the source view's context, so it follows that context's
    // resources and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mYuan = res.getString(R.string.format_yuan);
  }

  @Override
  public void unbind() {
    OrderPayHolder target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSum = null;
    target.mTvStartText = null;
    target.mTvStartMoney = null;
    target.mLlStart = null;
    target.mTvMileageText = null;
    target.mTvMileageMoney = null;
    target.mLlMileage = null;
    target.mTvTime = null;
    target.mTvLowMoney = null;
    target.mLlLow = null;
    target.mTvLongText = null;
    target.mTvLongMoney = null;
    target.mLlLong = null;
    target.mTvServiceText = null;
    target.mTvServiceMoney = null;
    target.mLlService = null;
    target.mTvHeightText = null;
    target.mTvHeightMoney = null;
    target.mLlHeight = null;
    target.mTvCoupons = null;
    target.mLlCoupons = null;
    target.mIvAli = null;
    target.mLlAli = null;
    target.mIvWeix = null;
    target.mLlWeix = null;
    target.mIvBalance = null;
    target.mLlBalance = null;

    // The saved views still hold listeners that reference the holder, so they are removed here as
    // well as nulling the fields.
    llAliClick.setOnClickListener(null);
    llAliClick = null;
    llWeixClick.setOnClickListener(null);
    llWeixClick = null;
    llBalanceClick.setOnClickListener(null);
    llBalanceClick = null;
    btnPayClick.setOnClickListener(null);
    btnPayClick = null;
  }
}

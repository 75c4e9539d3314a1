/*
 * Reuses the stock filter panel for purchase history by swapping in the nine order states and
 * relabelling the first date selector.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.widget.TextView;

import com.lanvilix.veldara.R;

import java.util.Arrays;

/**
 * Filter panel of the purchase history: the stock filter panel with the purchase order states.
 * The state is reported as its position (0 全部 … 8 退货), which the history list maps to its
 * query.
 */
public class ShaixuanPurchaseHistoryMenuPopup extends ShaixuanStockMenuPopup {

    public interface onConfimClickListener extends ShaixuanStockMenuPopup.onConfimClickListener {
    }

    public ShaixuanPurchaseHistoryMenuPopup(Context mContext) {
        super(mContext, 1);
        // The inherited list is refilled in place, so the states map to positions 0 to 8; for
        // example, position 3 is 已付款.
        typeList.clear();
        typeList.addAll(Arrays.asList("全部", "待审批", "待付款", "已付款", "已送达", "已签收", "已完成", "已拒绝", "退货"));
        // The adapter is notified so it shows the new labels instead of the parent's.
        selectAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tv_select_0)).setText("下单日期");
    }
}

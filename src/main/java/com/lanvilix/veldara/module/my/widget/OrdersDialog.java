/*
 * Builds its message once, in the constructor, from the shared purchase cart in FragmentMedicine,
 * so later cart changes do not update a dialog that already exists. The kind count is the number
 * of entries in the buy-number collection, and the piece count is the sum of its values.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.widget.TextView;

import com.lanvilix.veldara.module.my.bean.ReqBodyBuyList;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * 采购结算：shows how many medicines and pieces the purchase cart holds; confirming posts the
 * order (event 511), which FragmentMedicine completes with supplier, type and cart and submits.
 */
public class OrdersDialog extends AbsDialog {

    public OrdersDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("确认下单");
        int kinds = FragmentMedicine.buyerCar.getBuyNumList().size();
        int pieces = 0;
        for (Integer num : FragmentMedicine.buyerCar.getBuyNumList().values()) {
            // Null quantities count as zero; e.g. quantities 2, 3 and null give 3 kinds and 5
            // pieces.
            pieces += num == null ? 0 : num;
        }
        TextView content = new TextView(mContext);
        content.setPadding(40, 40, 40, 40);
        content.setText(String.format("共%s种药品，%s件，确定下单吗？", kinds, pieces));
        setSubViewToParent(content);
    }

    @Override
    protected void onClickOk() {
        // The event is posted before dismiss, so the receiver gets it even if the dialog's host
        // goes away on dismissal.
        APPUtil.post(new EventCenter<>(C.CODE.CAR_BUY, new ReqBodyBuyList()));
        dismiss();
    }
}

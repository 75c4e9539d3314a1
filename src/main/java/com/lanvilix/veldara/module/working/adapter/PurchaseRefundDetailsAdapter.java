/*
 * Read-only counterpart of the refund line list. It binds each RecordMedicineInfo to
 * item_purchase_details with name, count, unit price from getPrice, total, delivered, undelivered,
 * already-refunded and requested refund counts, all as plain text. No click or text listeners are
 * registered, and a missing manufacturer shows "未知厂商".
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class PurchaseRefundDetailsAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public PurchaseRefundDetailsAdapter(List<RecordMedicineInfo> data) {
        super(R.layout.item_purchase_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_med_name, item.getCommodityName());
        helper.setText(R.id.tv_med_num, String.valueOf(item.getCommodityCount()));
        helper.setText(R.id.tv_med_price, StringUtil.getString(item.getPrice()));
        helper.setText(R.id.tv_med_price_all, StringUtil.getString(item.getTotalMoney()));
        helper.setText(R.id.tv_med_deliver, String.valueOf(item.getTotalDeliverGoods()));
        helper.setText(R.id.tv_med_deliver_no, String.valueOf(item.getAppShowDeliverNoCount()));
        helper.setText(R.id.tv_med_returned, String.valueOf(item.getTotalRefundGoods()));
        // The requested quantity comes from getRefundCount, not from getAppRefundCount, the
        // locally edited value that the editable adapter writes.
        helper.setText(R.id.tv_med_return, String.valueOf(item.getRefundCount()));
        helper.setText(R.id.tv_manufacturer,
                TextUtils.isEmpty(item.getManufacturer()) ? "未知厂商" : item.getManufacturer());
    }
}

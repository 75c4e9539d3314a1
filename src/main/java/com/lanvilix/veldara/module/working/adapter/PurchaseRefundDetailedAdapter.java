/*
 * Shows each medicine line of a refund request with its counts and prices, and lets the user type
 * how many units to return into et_med_return. The watcher checks the typed number against the
 * units still returnable. It then writes the number back into the same RecordMedicineInfo through
 * setAppRefundCount, so the host reads the requested quantities from the data list, not from the
 * views.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.List;

public class PurchaseRefundDetailedAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public PurchaseRefundDetailedAdapter(List<RecordMedicineInfo> data) {
        super(R.layout.rv_purchase_detailed, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_med_name, item.getCommodityName());
        helper.setText(R.id.tv_med_num, String.valueOf(item.getCommodityCount()));
        helper.setText(R.id.tv_med_price, StringUtil.getString(item.getSellPrice()));
        helper.setText(R.id.tv_med_price_all, StringUtil.getString(item.getTotalMoney()));
        helper.setText(R.id.tv_med_deliver, String.valueOf(item.getTotalDeliverGoods()));
        helper.setText(R.id.tv_med_deliver_no, String.valueOf(item.getAppShowDeliverNoCount()));
        helper.setText(R.id.tv_med_returned, String.valueOf(item.getTotalRefundGoods()));
        // The box stays empty while getApplyRefundCount() is 0; otherwise it is prefilled from
        // getAppRefundCount(), the value the watcher below stores.
        helper.setText(R.id.et_med_return, item.getApplyRefundCount() == 0 ? "" : String.valueOf(item.getAppRefundCount()));

        helper.setText(R.id.tv_manufacturer,
                TextUtils.isEmpty(item.getManufacturer()) ? "未知" : item.getManufacturer());
        helper.addOnClickListener(R.id.ll_item_root);
        EditText et_med_return = helper.getView(R.id.et_med_return);
        // Only afterTextChanged does work; the other two callbacks are left empty.
        et_med_return.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, so clearing the box sets the item's refund count back to
                // 0.
                int famount = !TextUtils.isEmpty(s) ? Integer.parseInt(s.toString()) : 0;
                // The limit is the ordered count minus what was already refunded: 10 ordered and 3
                // refunded gives 7. Typing 9 shows "最多可退7", replaces the text with "7" and stores
                // 7. Setting the text fires this watcher again with 7, which passes the check.
                int max = item.getCommodityCount() - item.getTotalRefundGoods();
                if (famount > max) {
                    ToastUtils.showShort(mContext, "最多可退" + max);
                    et_med_return.setText("" + max);
                    famount = max;
                }
                //更新本地数量
                item.setAppRefundCount(famount);
            }
        });
    }
}

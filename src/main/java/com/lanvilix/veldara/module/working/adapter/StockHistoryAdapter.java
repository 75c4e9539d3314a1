/*
 * Lists stock records as zebra-striped rows with date, amount and status, plus one action button,
 * tv_cexiao, whose visibility and label depend on the stock status and operate type. Listeners on
 * the action, operation and row views let the host react by view id. func and type are only stored
 * and returned; convert does not read them.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.StockHistoryRootBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class StockHistoryAdapter extends BaseAdapter<StockHistoryRootBean.ListBean, BaseViewHolder> {

    private int func = -1;
    private int type = 0;

    public StockHistoryAdapter(int layoutResId, List<StockHistoryRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The item is removed from the backing list and every row is redrawn, which also recomputes
     * the stripes, since row colour follows position.
     */
    public void delet(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, StockHistoryRootBean.ListBean item) {
        int position = helper.getAdapterPosition();
        View view = helper.getView(R.id.ll_root);
        // Even positions are white and odd ones gray, so position 0 is white, 1 gray, 2 white.
        if (position % 2 == 0) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.color.common_bg_gray_color);
        }
        helper.setText(R.id.tv_data, item.getCreateTime());
        // The total is rounded to 2 decimals by formatDouble before StringUtil turns it into text.
        helper.setText(R.id.tv_jine, "￥" + StringUtil.getString(APPUtil.formatDouble(item.getTotalPrice(), 2)));
        String stockStatusStr = item.getStockStatusStr();
        helper.setText(R.id.tv_state, stockStatusStr);
        // The button appears only for status 1 or -1. Status text "未入库" makes it "入库"; otherwise
        // operate type 1 hides it and any other type labels it "撤销". The stock-in case is matched
        // on the status text, not on the status code.
        if (item.getStockStatus() == 1 || item.getStockStatus() == -1) {
            helper.setVisible(R.id.tv_cexiao, true);
            if ("未入库".equals(stockStatusStr)) {
                helper.setText(R.id.tv_cexiao, "入库");
            }else {
                if (item.getOperateType() == 1) {
                    helper.setVisible(R.id.tv_cexiao, false);
                } else {
                    helper.setText(R.id.tv_cexiao, ("撤销"));
                }
            }
        } else {
            helper.setVisible(R.id.tv_cexiao, false);
        }
        helper.addOnClickListener(R.id.tv_cexiao);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.ll_root);
    }

    public int getFunc() {
        return func;
    }

    public void setFunc(int func) {
        this.func = func;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

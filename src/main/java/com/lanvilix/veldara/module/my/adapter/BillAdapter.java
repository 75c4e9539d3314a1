/*
 * Medicine ledger adapter that shows each record's type, signed quantity change, resulting balance
 * and time.
 */
package com.lanvilix.veldara.module.my.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.TledgerInfoRootBean;

import java.util.List;

/**
 * 药品台账：每行一次出入库或盘存（类型、数量变化、结存、时间）
 */
public class BillAdapter extends BaseAdapter<TledgerInfoRootBean.ListBean, BaseViewHolder> {

    public BillAdapter(int layoutResId, List<TledgerInfoRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TledgerInfoRootBean.ListBean item) {
        int change = item.getAfterCount() - item.getBeforeCount();
        helper.setText(R.id.tv_type, item.getOptType());
        // The change is after minus before. Before 10 and after 7 shows "-3", before 7 and after
        // 10 shows "+3", and no change shows "0" with no sign.
        helper.setText(R.id.tv_num, (change > 0 ? "+" : "") + change);
        helper.setText(R.id.tv_sum, "结存" + item.getAfterCount());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}

/*
 * Binds one PayAccountBean per row: the first line adds the bank after the name only for account
 * type 1, and the second line shows the account number.
 */
package com.lanvilix.veldara.module.patients.widget;

import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.PayAccountBean;

import java.util.List;

/**
 * Rows of receiving accounts to pick from: the payee with the bank, then the account number; a tap
 * on the row is reported as an item-child click.
 */
public class SelectPayAccountAdapter extends BaseAdapter<PayAccountBean, BaseViewHolder> {

    public SelectPayAccountAdapter(int layoutResId, @Nullable List<PayAccountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayAccountBean item) {
        // Type 1 gives e.g. "name bank"; any other type shows the name alone, even if a bank is
        // set.
        helper.setText(R.id.tv_name, item.getAccountType() == 1 ? item.getAccountName() + " " + item.getAccountBank() : item.getAccountName());
        helper.setText(R.id.tv_num, item.getAccountNum());
        // The listener sits on the row's root view, so a tap anywhere on the row reaches the
        // host's child-click handler.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}

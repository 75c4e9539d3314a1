/*
 * Binds each BankCard to a list row, showing its bank name and a masked card number.
 */
package com.lanvilix.veldara.user.wallet.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.user.wallet.bean.BankCard;

import java.util.List;

/**
 * 钱包银行卡管理
 */
public class BankCardAdapter extends BaseAdapter<BankCard, BaseViewHolder> {
    public BankCardAdapter(int layoutResId, List<BankCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCard item) {
        helper.setText(R.id.card_name, item.getBankName());
        String bankCardId = item.getBankCardId();
        // Keeps the first five and the last four characters: "6222021234567890123" becomes "62220
        // **** **** 0123". An id shorter than five characters throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.card_number, bankCardId.substring(0, 5) + " **** **** " + bankCardId.substring(bankCardId.length() - 4, bankCardId.length()));
    }


}

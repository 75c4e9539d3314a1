/*
 * Shows a waiting screen for an order with no reply yet, showing a fixed ride-type label and the
 * given text, and posts a CancelEvent(false) when the cancel button is pressed.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.taxi.event.CancelEvent;
import com.lanvilix.veldara.utils.APPUtil;

public class WaitReplyHolder extends BaseHolder {

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * The default 2 is always replaced by the constructor's value; in init a type of 2 picks the
     * first of two fixed labels and any other value, for example 1, picks the second.
     */
    private int mType = 2;
    private String mText;

    public WaitReplyHolder(int type, String text) {
        mType = type;
        mText = text;
    }

    @Override
    protected void init() {
        tvMoney.setText(mText);
        tvType.setText((mType == 2 ? "顺风专车"  : "顺风快车"));
    }

    @Override
    public View onFindView(ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_wait_reply, viewGroup, false);
    }


    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        APPUtil.post(new CancelEvent(false));
    }

}

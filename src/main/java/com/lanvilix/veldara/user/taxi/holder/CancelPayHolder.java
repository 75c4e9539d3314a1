/*
 * Shows a payment choice for the fee of a cancelled order: it displays the cancel price, lets the
 * user pick one of two payment rows, and, when the pay button is pressed, reports the chosen
 * method to the OnPayListener given at construction. The choice lives in mType, copied from the
 * tag of the tapped row.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * 取消订单支付弹出层
 */

public class CancelPayHolder extends BaseHolder {

    @BindView(R.id.iv_ali)
    ImageView mIvAli;
    @BindView(R.id.ll_ali)
    LinearLayout mLlAli;
    @BindView(R.id.iv_weix)
    ImageView mIvWeix;
    @BindView(R.id.ll_weix)
    LinearLayout mLlWeix;

    @BindView(R.id.tv_free_name)
    TextView mTvFreeName;
    @BindView(R.id.tv_free_number)
    TextView mTvFreeNumber;
    @BindString(R.string.RMB)
    public String mYuan;

    private int mType;
    private OnPayListener mListener;
    private OrderInfo mInfo;

    public CancelPayHolder(OrderInfo info, OnPayListener listener) {
        mListener = listener;
        mInfo = info;
    }

    @Override
    protected View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.cancel_order_pay, parent, false);
    }

    @Override
    protected void init() {
        // pay type tags: 2 = Alipay, 3 = WeChat
        mLlAli.setTag(2);
        mLlWeix.setTag(3);
        setData(mInfo);
        // The tags must be set before this call because onViewClicked unboxes the tag to an int;
        // the call then preselects the first row, so mType is 2 rather than 0 before any tap.
        onViewClicked(mLlAli);
    }

    public void setData(OrderInfo info) {
        // Builds the RMB string, a space, then the raw cancelPrice, so a price of 8.00 shows as
        // that string followed by " 8.00".
        String num = APPUtil.getString(mContext, R.string.RMB) + " " + info.getCancelPrice();
        mTvFreeNumber.setText(num);
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // Reports the current mType, which is 2 or 3 once init has run.
        mListener.onSelectPay(mType);
    }

    @OnClick({R.id.ll_ali, R.id.ll_weix})
    public void onViewClicked(View view) {
        // Exactly one row icon shows as selected: the icon of the row that was tapped.
        mIvAli.setImageResource(view == mLlAli ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeix.setImageResource(view == mLlWeix ? R.drawable.select_pay : R.drawable.un_select_pay);
        mType = (int) view.getTag();
    }

    public interface OnPayListener {
        void onSelectPay(int type);
    }
}

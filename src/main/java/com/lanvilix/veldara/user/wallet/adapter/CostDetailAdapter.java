/*
 * Renders each BalanceStream as a row. The numeric type picks the label, modifyTime is formatted
 * as the date, and the amount is shown with a sign and colour. Withdrawals with status 0 or 1 get
 * a coloured status suffix. The colour set inside the switch is always overwritten afterwards by
 * the sign branch, so the final colour depends on whether the amount contains "-".
 */
package com.lanvilix.veldara.user.wallet.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.user.wallet.bean.BalanceStream;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * 钱包余额明细
 */
public class CostDetailAdapter extends BaseAdapter<BalanceStream, BaseViewHolder> {
    //充值
    public static final int TYPE_RECHARGE = 1;
    //-1.快车单
    public static final int TYPE_DRIVER_FAST_CAR = 2;
    /**
     * Codes 3 to 6 share the rewards label in convert.
     */
    public static final int TYPE_INVITE_DRIVER = 3;
    //拓展的用户
    public static final int TYPE_INVITE_USER = 4;
    //一级拓展的代理
    public static final int TYPE_INVITE_AGENT_FIRST = 5;
    //二级级拓展的代理
    public static final int TYPE_INVITE_AGENT_SECOND = 6;
    //约车快车费用
    public static final int TYPE_FEE_FAST_CAR = 7;
    //约车自驾费用
    public static final int TYPE_FEE_PRIVATE_CAR = 8;
    //体现金额
    public static final int TYPE_CASH_WITHDRAWLS = 9;
    //-1 自驾单
    public static final int TYPE_DRIVER_PRIVATE_CAR = 10;
    //酒店推广费用(入住结款)
    public static final int TYPE_POPULARIZE_HOTEL = 11;
    //一级代理销售分佣
    public static final int TYPE_BUY_ONE_LEVEL_AGENT = 12;
    //二级代理销售分佣
    public static final int TYPE_BUY_TWO_LEVEL_AGENT = 13;
    //值班费
    public static final int TYPE_DUTY_TO_CANCEL = 14;
    //空驾费用
    public static final int TYPE_EMPTY_DRIVING = 15;

    public CostDetailAdapter(int layoutResId, List<BalanceStream> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceStream item) {
        // Stays empty for codes the switch does not list, so those rows show a blank type.
        String type = "";
        // Non-null only for a withdrawal with status 0 or 1; it is appended after the amount text.
        SpannableString cash = null;
        switch (item.getType()) {
            case TYPE_BUY_ONE_LEVEL_AGENT:
                type = APPUtil.getString(mContext, R.string.buy_one_level_agent);
                break;
            case TYPE_BUY_TWO_LEVEL_AGENT:
                type = APPUtil.getString(mContext, R.string.buy_two_level_agent);
                break;
            case TYPE_POPULARIZE_HOTEL:
                type = APPUtil.getString(mContext, R.string.popularize_hotel);
                break;
            case TYPE_DUTY_TO_CANCEL:
                type = APPUtil.getString(mContext, R.string.duty_to_cancel);
                break;
            case TYPE_EMPTY_DRIVING:
                type = APPUtil.getString(mContext, R.string.empty_driving);
                break;
            case TYPE_RECHARGE:
                type = APPUtil.getString(mContext, R.string.recharge);
                helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_DRIVER_FAST_CAR://快车
                type = APPUtil.getString(mContext, R.string.fast_car);
                helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_FEE_FAST_CAR://约车快车费用
                type = APPUtil.getString(mContext, R.string.fast_car);
                break;
            case TYPE_DRIVER_PRIVATE_CAR://自驾出车
                type = APPUtil.getString(mContext, R.string.private_car);
                helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_FEE_PRIVATE_CAR://约车自驾费用
                type = APPUtil.getString(mContext, R.string.private_car);
                break;
            case TYPE_CASH_WITHDRAWLS://提现
                type = APPUtil.getString(mContext, R.string.money_cash);
                // Status 0 selects the failed text and status 1 selects the in-progress text. Any
                // other status adds no suffix.
                if (item.getStatus() == 0 || item.getStatus() == 1) {
                    helper.setVisible(R.id.detail_money, true);
                    helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_submit_blue_color));
                    String str = item.getStatus() == 0 ? APPUtil.getString(mContext, R.string.failed) : APPUtil.getString(mContext, R.string.doing_cash_withdrawls);
                    cash = new SpannableString(str);
                    //设置文本的一部分字体颜色
                    int color = APPUtil.getColor(mContext, R.color.default_submit_blue_color);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
                    // The span covers the whole suffix string, so every character of it is
                    // coloured.
                    cash.setSpan(redSpan, 0, cash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                break;
            case TYPE_INVITE_AGENT_FIRST:
            case TYPE_INVITE_AGENT_SECOND:
            case TYPE_INVITE_DRIVER:
            case TYPE_INVITE_USER:
                type = APPUtil.getString(mContext, R.string.rewards);
                helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_submit_blue_color));
                break;
            default:

        }
        helper.setText(R.id.detail_type, type);
        // modifyTime is parsed with Long.valueOf, so a non-numeric value throws. It is formatted
        // as month, day and time.
        helper.setText(R.id.detail_date, APPUtil.getFormatTime("MM月dd HH:mm", Long.valueOf(item.getModifyTime())));
        // Any "-" in the string counts as negative. "-12.5" is shown unchanged in the content
        // colour, while "12.5" gets a "+" and the blue colour. Both end with the yuan string and a
        // space.
        if (item.getAmountMoney().contains("-")) {
            helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_content_color));
            helper.setText(R.id.detail_money, item.getAmountMoney() + APPUtil.getString(mContext, R.string.yuan) + " ");
        } else {
            helper.setText(R.id.detail_money, "+" + item.getAmountMoney() + APPUtil.getString(mContext, R.string.yuan) + " ");
            helper.setTextColor(R.id.detail_money, APPUtil.getColor(mContext, R.color.default_submit_blue_color));
        }
        // append runs after setText, so a withdrawal row reads as the amount first and then the
        // status.
        if (cash != null) {
            TextView textView = helper.getView(R.id.detail_money);
            textView.append(cash);
        }

    }
}

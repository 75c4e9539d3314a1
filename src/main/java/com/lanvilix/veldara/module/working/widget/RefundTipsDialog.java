/*
 * Shows a refund confirmation dialog on top of AbsDialog, with the refund amount and a coupon tip
 * shown only when a coupon affects the refund. Confirming runs the registered listener and then
 * dismisses the dialog.
 */
package com.lanvilix.veldara.module.working.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.module.working.bean.RefundValidCouponBean;
import com.lanvilix.veldara.utils.APPUtil;

public class RefundTipsDialog extends AbsDialog {

    private TextView tv_refund_money, tv_tips;

    /**
     * The content is inflated in the constructor, so setRefundMoney may be called right after
     * construction; the text fields exist from then on.
     */
    public RefundTipsDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("温馨提示");
        // Inflated with no parent; setSubViewToParent places it into the dialog body.
        View wantView = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_refund_tips, null);
        tv_refund_money = (TextView) wantView.findViewById(R.id.tv_refund_money);
        tv_tips = (TextView) wantView.findViewById(R.id.tv_tips);
        setSubViewToParent(wantView);
    }


    @Override
    protected void onClickOk() {
        // A repeat click within 1000 ms is dropped, so the listener cannot fire twice for one
        // confirmation.
        if (APPUtil.isDoubleClick(1000)) return;
        if (mOnListener != null) {
            mOnListener.OnClick();
        }
        dismiss();

    }


    /**
     *   "refundMoney": "0.55",  退款金额
     *         "userCouponId": "1"   对退款金额造成影响的优惠券Id，没有为null
     */
    @SuppressLint("SetTextI18n")
    public void setRefundMoney(RefundValidCouponBean refundMoney) {
        // The amount string is shown unformatted after the currency sign, e.g. "0.55" shows
        // "￥0.55".
        tv_refund_money.setText("￥"+refundMoney.getRefundMoney());
        // A null or empty coupon id hides the tip; any non-empty id shows it.
        if (TextUtils.isEmpty(refundMoney.getUserCouponId())) {
            tv_tips.setVisibility(View.GONE);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Optional; when it is unset, confirming only dismisses the dialog.
     */
    onListener mOnListener;

    public interface onListener {
        void OnClick();
    }

    public void setOnListener(onListener mOnListener) {
        this.mOnListener = mOnListener;
    }


}

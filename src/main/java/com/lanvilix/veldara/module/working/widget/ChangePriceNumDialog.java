/*
 * Lets the user edit a retail price in a dialog: the constructor builds the input layout, and
 * confirming parses the typed number, may warn about the purchase price, then posts an EventCenter
 * with code C.CODE.CHANGE_LOCATION_NUMBER, the number and 1, and dismisses. The tips flag keeps
 * state between confirm taps, so a price at or below a nonzero purchase price takes two taps.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

public class ChangePriceNumDialog extends AbsDialog {
    private EditText et_num;
    private TextView tv_price;
    private double num;
    /**
     * True while a low price should only warn; cleared by the warning and set again by any confirm
     * that passes the check.
     */
    private boolean tips = true;
    private double purchasePrice = 0.00;//采购价，商品页面用于提示修改的价格是否低于该价格

    public ChangePriceNumDialog(Context context) {
        super(context);

        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("修改零售价");

        View content = LayoutInflater.from(mContext).inflate(R.layout.view_change_price_num, null);
        et_num = content.findViewById(R.id.et_num);
        tv_price = content.findViewById(R.id.tv_price);
        setSubViewToParent(content);
    }

    /**
     * Parses the input into num; when parsing fails num keeps its previous value, a toast is
     * shown and false is returned, so confirm does not go on with that old value.
     */
    private boolean getEditTextString() {
        // An empty field passes this test and fails in the parse below, so it gets the number
        // toast.
        if (et_num.getText() == null || et_num.getText().toString() == null) {
            ToastUtils.showLong(mContext, "请输入价格！");
            return false;
        }
        try {
            num = Double.valueOf(et_num.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入要修改的数字！");
            return false;
        }
        return true;
    }

    @Override
    protected void onClickOk() {
        if (APPUtil.isDoubleClick(1000L)) return;
        if (!getEditTextString()) return;
        // With purchasePrice 10 and input 8, the first tap toasts and clears tips; the second
        // takes the else branch, restores tips and posts 8. An input of exactly 10 also warns
        // because the test is <=, and a purchasePrice of 0 skips the check.
        if (tips && purchasePrice != 0 && num <= purchasePrice) {
            ToastUtils.showLong(mContext, "零售价" + num + "低于或等于采购价" + purchasePrice + ", 再次确认可修改成功！");
            tips = false;
            return;
        } else {
            tips = true;
        }
        APPUtil.post(new EventCenter<>(C.CODE.CHANGE_LOCATION_NUMBER, num, 1));
        dismiss();
    }

    public void setPrice(double num) {
        if (et_num != null)
            this.et_num.setText(num + "");
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setPriceTitle(int priceUnitMode) {
        // Negative modes keep the current label; 1 names the big unit and any other non-negative
        // value the small unit.
        if (priceUnitMode >= 0)
            tv_price.setText(String.format("零售价(%s): ", priceUnitMode == 1 ? "大单位" : "小单位"));
    }


}

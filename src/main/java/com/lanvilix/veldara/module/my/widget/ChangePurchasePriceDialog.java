/*
 * Dialog that edits the purchase and retail prices of a medicine in the cart. setMedicine must run
 * before OK; it stores the MedicineInfo and fills both fields with its current prices. onClickOk
 * ignores taps within a second of the previous one and rejects empty or non-numeric input with a
 * toast. It then rounds both prices to four decimals and asks for a second confirmation when
 * retail is not above a nonzero purchase price. Once accepted, both prices go into the
 * MedicineInfo and into the cart entry with the same medicine id in FragmentMedicine.buyerCar,
 * then CHANGE_PURCHASE_PRICE is posted and the dialog closes.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

public class ChangePurchasePriceDialog extends AbsDialog {

    private EditText tv_num;
    private EditText tv_retail_price;
    /**
     * Holds the purchase price parsed from tv_num.
     */
    private double index = 0;
    /**
     * True while the low-retail warning is still due. It turns false after one warning and back to
     * true once a save goes through.
     */
    private boolean tips = true;

    MedicineInfo mMedicineInfo;

    public ChangePurchasePriceDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("修改价格");
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_change_purchase_price, null);

        tv_num = contentView.findViewById(R.id.tv_num);
        tv_retail_price = contentView.findViewById(R.id.tv_retail_price);
        setSubViewToParent(contentView);
    }

    @Override
    protected void onClickOk() {
        if (APPUtil.isDoubleClick(1000))
            return;
        String pp = tv_num.getText().toString().trim();
        if ("".equals(pp)) {
            ToastUtils.showLong(mContext, "请输入采购价！");
            return;
        }
        try {
            // If parsing fails, a message is shown and nothing is saved.
            index = Double.valueOf(pp);
        } catch (NumberFormatException nfe) {
            ToastUtils.showLong(mContext, "请输入要修改的数字！");
            return;
        }
        double replyMoney= 0;
        String replyRetailMoney = tv_retail_price.getText().toString().trim();
        if ("".equals(replyRetailMoney)) {
            ToastUtils.showLong(mContext, "请输入零售价！");
            return;
        }
        try {
            replyMoney = APPUtil.formatDouble(Double.valueOf(replyRetailMoney),4);
        } catch (NumberFormatException nfe) {
            ToastUtils.showLong(mContext, "请输入要修改的数字！");
            return;
        }
        // Both prices are rounded to four decimals before they are compared and stored.
        double purchasePrice = APPUtil.formatDouble(index, 4);
        // First confirmation warns when retail price is not above purchase price; a second confirmation goes through
        if (tips && purchasePrice != 0 && replyMoney <= purchasePrice) {
            ToastUtils.showLong(mContext, "零售价" + replyMoney + "低于或等于采购价" + purchasePrice + ", 再次确认可设置成功！");
            tips = false;
            return;
        } else {
            // Example: with purchase 8 and retail 7.5, the first OK only warns and the second
            // saves. Because tips stays false after a warning, values edited between the two
            // presses also save without a new warning.
            tips = true;
        }
        mMedicineInfo.setAppShowRetailPrice(replyMoney);
        mMedicineInfo.setAppShowPurchasePrice(purchasePrice);
        // The cart entry is looked up by medicine id, so that id must be present in the buy list
        // when OK is pressed.
        FragmentMedicine.buyerCar.getBuyMedicineList().get(mMedicineInfo.getMedicineId()).setAppShowRetailPrice(replyMoney);
        FragmentMedicine.buyerCar.getBuyMedicineList().get(mMedicineInfo.getMedicineId()).setAppShowPurchasePrice(purchasePrice);
        APPUtil.post(new EventCenter(C.CODE.CHANGE_PURCHASE_PRICE));
        dismiss();
    }


    private void getEditTextString() {
        if (tv_num.getText() != null && tv_num.getText().toString() != null) {
            try {
                index = Double.valueOf(tv_num.getText().toString());
            } catch (NumberFormatException nfe) {
                ToastUtils.showLong(mContext, "请输入要修改的数字！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入要修改的数字！");
        }
    }

    public void setMedicine(MedicineInfo item) {
        mMedicineInfo = item;
        // Prefilling from the item's current prices means OK with no edits saves the same values
        // again.
        tv_num.setText(APPUtil.formatDouble4Lenth(item.getAppShowPurchasePrice()));
        tv_retail_price.setText(APPUtil.formatDouble4Lenth(item.getAppShowRetailPrice()));
    }
}

/*
 * Shows a popup that edits the stock, purchase price, retail price and manufacturer of one
 * MedicineInfo. setMedicineInfo stores the object and fillView copies its values into the fields.
 * On completion the values are written back into the same object and ConfirmClickListener is
 * notified. The medicine has to be set before the popup is used, because both fillView and the
 * complete button read it. The manufacturer row is visible only for one medicine type.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import razerdp.basepopup.BasePopupWindow;

public class AddMedicineStockImputPopup extends BasePopupWindow implements View.OnClickListener {
    //定义成员变量
    private TextView mTv_title;
    private ImageView mIv_close;
    private EditText mEt_stock;
    private EditText mEt_price_purchase;
    private EditText mEt_price_retail;
    private LinearLayout mLl_manufacturer;
    private EditText mEt_manufacturer;
    private View mV_line;
    private Button mBtn_Compelete;
    /**
     * Holds the medicine being edited; it is changed in place, so the caller sees the new values
     * in its own reference.
     */
    MedicineInfo mMedicineInfo = null;

    //    绑定控件
    private void bindViews() {
        mTv_title = findViewById(R.id.tv_title);
        mIv_close = findViewById(R.id.iv_close);
        mEt_stock = findViewById(R.id.et_stock);
        mEt_price_purchase = findViewById(R.id.et_price_purchase);
        mEt_price_retail = findViewById(R.id.et_price_retail);
        mLl_manufacturer = findViewById(R.id.ll_manufacturer);
        mEt_manufacturer = findViewById(R.id.et_manufacturer);
        mV_line = findViewById(R.id.v_line);
        mBtn_Compelete = findViewById(R.id.btn_Compelete);
    }

    /**
     * bindViews has to run before bindEvent, because bindEvent attaches listeners to the views it
     * finds.
     */
    public AddMedicineStockImputPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindViews();
        // Input-method adjustment is on here so the popup can respond when the keyboard opens over
        // its fields.
        setAdjustInputMethod(true);
        bindEvent();
    }

    private void bindEvent() {
        mIv_close.setOnClickListener(this);
        mBtn_Compelete.setOnClickListener(this);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock_imput);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_Compelete:
                // The text is read untrimmed, so a value like " 5" with a leading space goes to
                // the parser as typed.
                String stock = mEt_stock.getText().toString();
                String purPrice = mEt_price_purchase.getText().toString();
                String setretailPrice = mEt_price_retail.getText().toString();
                String mmanufacturer = mEt_manufacturer.getText().toString();
                //判断是否为空，为空则为0
                try {
                    if (!"".equals(setretailPrice)) {
                        Double.parseDouble(setretailPrice);
                    }
                    if (!"".equals(purPrice)) {
                        Double.parseDouble(purPrice);
                    }
                    if (!"".equals(stock)) {
                        Integer.parseInt(stock);
                    }
                } catch (NumberFormatException e) {
                    break;
                }
                // The manufacturer is written even when its row is hidden, so it carries whatever
                // fillView put there.
                mMedicineInfo.setManufacturer(mmanufacturer);
                // Only an exact empty string becomes 0; other text goes to the parse calls, and
                // nothing is saved if any field is not a number.
                if (!"".equals(setretailPrice)) {
                    mMedicineInfo.setRetailPrice(Double.parseDouble(setretailPrice));
                } else {
                    mMedicineInfo.setRetailPrice((double) 0);
                }
                if (!"".equals(purPrice)) {
                    mMedicineInfo.setPurchasePrice(Double.parseDouble(purPrice));
                } else {
                    mMedicineInfo.setPurchasePrice((double) 0);
                }
                if (!"".equals(stock)) {
                    mMedicineInfo.setStock(Integer.parseInt(stock));
                } else {
                    mMedicineInfo.setStock(0);
                }

                // The listener is called after all fields are updated; this popup does not dismiss
                // itself on completion.
                mConfirmClickListener.ConfirmClick();
                break;
        }
    }

    //需要外部实现的确定点击事件
    public interface ConfirmClickListener {
        void ConfirmClick();
    }

    ConfirmClickListener mConfirmClickListener;

    //设置事件监听
    public void setmConfirmClickListener(ConfirmClickListener clickListener) {
        mConfirmClickListener = clickListener;
    }

    public void fillView() {
        // The title joins the full name and the display spec with two spaces.
        mTv_title.setText(mMedicineInfo.getFullName() + "  " + mMedicineInfo.getAppShowSpec());
        mEt_stock.setText(StringUtil.getString(mMedicineInfo.getStock()));
        mEt_price_purchase.setText(StringUtil.getString(mMedicineInfo.getPurchasePrice()));
        mEt_price_retail.setText(StringUtil.getString(mMedicineInfo.getRetailPrice()));
        mEt_manufacturer.setText(mMedicineInfo.getManufacturer());
        // The manufacturer row and its divider are shown only when the type name equals this exact
        // literal, and hidden for every other type.
        if ("中药饮片".equals(mMedicineInfo.getTypeName())){
            mLl_manufacturer.setVisibility(View.VISIBLE);
            mV_line.setVisibility(View.VISIBLE);
        }else{
            mLl_manufacturer.setVisibility(View.GONE);
            mV_line.setVisibility(View.GONE);
        }
    }

    public void setMedicineInfo(MedicineInfo medicineInfo) {
        mMedicineInfo = medicineInfo;
        fillView();
    }

    public MedicineInfo getMedicineInfo() {
        // Returns the same instance passed to setMedicineInfo, including any edits saved by the
        // complete button.
        return mMedicineInfo;
    }
}

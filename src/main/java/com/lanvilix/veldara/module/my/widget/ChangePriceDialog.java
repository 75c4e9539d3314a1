/*
 * Dialog with a single numeric field. On OK, a trimmed entry that is not empty is posted as an
 * event and the dialog closes. An empty entry only shows a toast and leaves the dialog open.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

/**
 * 批量调价: the price scale typed here goes out as event 513 (its text as the data), which the
 * medicine list applies to every checked row.
 */
public class ChangePriceDialog extends AbsDialog {

    private EditText et_price;

    public ChangePriceDialog(Context context) {
        super(context);
        // The layout is built in this constructor after super(context), so et_price already exists
        // when setLayout is called.
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("批量调价");
        et_price = new EditText(mContext);
        et_price.setHint("请输入调价比例");
        // Accepts digits and a decimal point (for example 1.2) but no minus sign, because the
        // signed flag is not set. The text is posted unparsed, so this dialog never checks the
        // value's range.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setSubViewToParent(et_price);
    }

    @Override
    protected void onClickOk() {
        String price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入调价比例");
            return;
        }
        APPUtil.post(new EventCenter<>(C.CODE.PRICE_CHANGE_ALL, price));
        dismiss();
    }
}

/*
 * Dialog that reads one whole number and broadcasts it on the event bus as a stock change instead
 * of returning it to a caller. Parsing happens on OK, and the dialog stays open until the text
 * parses as an integer.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

/**
 * Batch stock dialog of the medicine catalogue: the typed whole number is posted as event 530,
 * which writes it to every checked row.
 */
public class ChangeStockDialog extends AbsDialog {
    private EditText et_num;

    public ChangeStockDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("修改库存");
        View content = LayoutInflater.from(mContext).inflate(R.layout.view_change_stock, null);
        et_num = content.findViewById(R.id.et_num);
        setSubViewToParent(content);
    }

    @Override
    protected void onClickOk() {
        if (APPUtil.isDoubleClick(1000L)) return;
        int stock;
        try {
            // Empty text, decimals and values outside the int range fail here and show the toast;
            // 0 or a value with a leading minus sign still parses and is posted.
            stock = Integer.parseInt(et_num.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入库存数量！");
            return;
        }
        APPUtil.post(new EventCenter<>(C.CODE.STOCK_CHANGE_ALL, stock));
        dismiss();
    }
}

/*
 * Dialog with one text field for a location number: the caller prefills it with setLocationNumber
 * and registers a listener, and OK passes back the trimmed entry and closes. The constructor
 * builds the layout before setLayout, so et_num exists as soon as the object is made.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * Dialog to edit a medicine's location number (shelf place); OK hands the trimmed text to the
 * listener.
 */
public class ChangeLocationNumberDialog extends AbsDialog {
    private EditText et_num;
    private DialogComfirmListener dialogComfirmListener;

    public interface DialogComfirmListener {
        void okClick(String number);
    }

    public ChangeLocationNumberDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("修改货位号");
        View content = LayoutInflater.from(mContext).inflate(R.layout.view_change_location_number, null);
        et_num = content.findViewById(R.id.et_num);
        setSubViewToParent(content);
    }

    public void setDialogComfirmListener(DialogComfirmListener dialogComfirmListener) {
        this.dialogComfirmListener = dialogComfirmListener;
    }

    public void setLocationNumber(String number) {
        // Maps a null number to an empty field.
        et_num.setText(number == null ? "" : number);
    }

    @Override
    protected void onClickOk() {
        // When APPUtil.isDoubleClick(1000L) reports a repeat tap nothing happens; otherwise the
        // listener gets the text, even an empty one, and the dialog closes whether or not a
        // listener is set.
        if (APPUtil.isDoubleClick(1000L)) return;
        if (dialogComfirmListener != null) {
            dialogComfirmListener.okClick(et_num.getText().toString().trim());
        }
        dismiss();
    }
}

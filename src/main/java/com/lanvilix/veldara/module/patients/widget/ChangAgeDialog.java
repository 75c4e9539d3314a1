/*
 * A dialog collects a patient's age as a count plus a unit picked on a wheel, and reports it as
 * one "count-unit" string. The constructor inflates the layout, wires the plus and minus buttons
 * and the unit wheel, and setData fills that wheel from TypeInfo option names while hiding the
 * first wheel and its separator. The shared num field mirrors the text field: each button re-reads
 * the text into num, changes it, then writes it back. onClickOk re-reads the text once more,
 * passes the combined string to the listener, hides the keyboard and dismisses.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.widget.AbsDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择患者年龄
 */

public class ChangAgeDialog extends AbsDialog {
    private WheelPicker wp_one;
    private WheelPicker wp_two;
    private EditText et_num;
    private TextView tv_line;
    /**
     * Current count. The minus button keeps it at 1 or more, and the plus button caps it at 12
     * while the unit is "月". Typed text is parsed without these limits.
     */
    private int num;
    /**
     * Selected unit label. It stays null until setData receives a non-empty list or the wheel
     * selection changes.
     */
    private String unitStr;

    ConfirmClickListener ConfirmClickListener;

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        ConfirmClickListener = confirmClickListener;
    }

    public ChangAgeDialog(Context context) {
        super(context);
        this.initDialogLayout();
        setLayout();
    }


    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        setTitleText("请选择患者年纪");
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_change_dosage, null);
        et_num = view.findViewById(R.id.et_num);
        tv_line = view.findViewById(R.id.tv_line);
        wp_one = view.findViewById(R.id.wp_one);
        wp_two = view.findViewById(R.id.wp_two);
        wp_two.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Changing the unit resets the count to 1, so a number entered under one unit is
                // not carried over to another.
                unitStr = (String) picker.getData().get(position);
                num = 1;
                et_num.setText("" + num);
            }
        });
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is read first so edits are the starting point. Text "5" gives 6.
                // Under "月", text "12" becomes 13 and is clamped back to 12.
                getEditTextString();
                num++;
                if ("月".equals(unitStr) && num > 12) {
                    num = 12;
                }
                et_num.setText("" + num);
                // After the text is replaced, the cursor moves to the end.
                et_num.setSelection(et_num.getText().length());
            }
        });
        view.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text "1" drops to 0 and is clamped back to 1. This path has no upper check, so a
                // typed 20 under "月" becomes 19.
                getEditTextString();
                num--;
                if (num < 1) {
                    num = 1;
                }
                et_num.setText(num + "");
                et_num.setSelection(et_num.getText().length());
            }
        });
        setSubViewToParent(view);
    }

    /**
     * typePos has the same "count-unit" shape that onClickOk emits, but only the count is used:
     * "7-x" seeds 7. The wheel still resets to its first option. A non-numeric count part throws
     * NumberFormatException, which is not caught here.
     */
    public void setData(List<TypeInfo> wps, String typePos) {
        setTitleText("患者年龄");
        tv_line.setVisibility(View.GONE);
        wp_one.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(typePos)) {
            String[] p = typePos.split("-");
            num = Integer.parseInt(p[0]);
            et_num.setText("" + num);
        } else {
            et_num.setText("");
        }
        List<String> wpsy = new ArrayList<>();
        if (null != wps) {
            for (int i = 0; i < wps.size(); i++) {
                wpsy.add(wps.get(i).getOptionName());
            }
        }
        wp_two.setData(wpsy);
        // unitStr is assigned explicitly from the first option so it matches position 0.
        wp_two.setSelectedItemPosition(0);
        if (wpsy.size() > 0) {
            unitStr = wpsy.get(0);
        }
    }

    /**
     * Same as the other overload, except the count field always starts empty.
     */
    public void setData(List<TypeInfo> wps) {
        setTitleText("患者年龄");
        tv_line.setVisibility(View.GONE);
        wp_one.setVisibility(View.GONE);
        et_num.setText("");
        List<String> wpsy = new ArrayList<>();
        if (null != wps) {
            for (int i = 0; i < wps.size(); i++) {
                wpsy.add(wps.get(i).getOptionName());
            }
        }
        wp_two.setData(wpsy);
        wp_two.setSelectedItemPosition(0);
        if (wpsy.size() > 0) {
            unitStr = wpsy.get(0);
        }
    }

    /**
     * Parses the field into num. Empty or non-numeric text such as "" or "abc" falls back to 1.
     */
    private void getEditTextString() {
        if (et_num.getText() != null && et_num.getText().toString() != null) {
            try {
                num = Integer.parseInt(et_num.getText().toString().toString());
            } catch (NumberFormatException ex) {
                num = 1;
            }
        } else {
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }

    @Override
    protected void onClickOk() {
        // The reported count comes from the text field, so a typed value skips the button clamps.
        // For example, "5" with unit U reports "5-U".
        getEditTextString();
        if (ConfirmClickListener != null) {
            tv_line.getVisibility();
            ConfirmClickListener.ConfirmClick(num + "-" + unitStr);
        }
        // mContext is cast to Activity, so the dialog must be created with an Activity context.
        APPUtil.hideSystemKeyBoard((Activity) mContext);
        dismiss();
    }

    /**
     * Receives the "count-unit" string built in onClickOk.
     */
    public interface ConfirmClickListener {
        void ConfirmClick(String s);
    }
}

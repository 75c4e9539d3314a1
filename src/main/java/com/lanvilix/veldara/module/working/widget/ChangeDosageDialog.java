/*
 * Dialog for picking a count and one or two units, which it returns as one formatted string. The
 * constructor inflates the layout and wires two wheels that store their current item in unitStr
 * and packUnitStr. It also wires plus and minus buttons that change num. setData picks the mode,
 * fills the wheels, resets the count to 1 and preselects the first items. onClickOk parses the
 * count again, formats the result for ConfirmClickListener, hides the keyboard and dismisses.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 描述：多样单位修改Dialog
 */

public class ChangeDosageDialog extends AbsDialog {

    /**
     * Receives text such as "2 A/B" when both wheels are shown, or "2/A" otherwise.
     */
    public interface ConfirmClickListener {
        void ConfirmClick(String num);
    }

    ConfirmClickListener ConfirmClickListener;

    public void setConfirmClickListener(ChangeDosageDialog.ConfirmClickListener confirmClickListener) {
        ConfirmClickListener = confirmClickListener;
    }

    private EditText et_num;
    private WheelPicker wp_one;
    private WheelPicker wp_two;
    private LinearLayout ll_num;
    private TextView tv_line;
    private String unitStr;
    private String packUnitStr;

    public ChangeDosageDialog(Context context) {
        super(context);
        this.initDialogLayout();
        this.setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        this.setTitleText("单次剂量");
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_change_dosage, null);
        this.tv_line = v.findViewById(R.id.tv_line);
        this.ll_num = v.findViewById(R.id.ll_num);
        this.et_num = v.findViewById(R.id.et_num);
        this.wp_one = v.findViewById(R.id.wp_one);
        // Stores the string at the chosen position, so unitStr follows the last item the wheel
        // settled on.
        this.wp_one.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                unitStr = (String) picker.getData().get(position);
            }
        });
        this.wp_two = v.findViewById(R.id.wp_two);
        this.wp_two.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                packUnitStr = (String) picker.getData().get(position);
            }
        });

        // Parses the field first so that a typed value is the base: typing "5" then pressing plus
        // shows 6. Non-numeric text keeps the previous num.
        v.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                et_num.setText("" + (++num));
            }
        });
        // Never goes below 1: "1" becomes 0 and is set back to 1.
        v.findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                num--;
                if (num < 1) {
                    num = 1;
                }
                et_num.setText("" + num);
            }
        });
        this.setSubViewToParent(v);
    }

    /**
     * Uses the same list for both wheels.
     */
    public void setData(int type, List<TypeInfo> packUnitList) {
        setData(type, packUnitList, packUnitList);
    }

    /**
     * Type 0 shows the count and both wheels, type 1 the count and one wheel, type 2 only one
     * wheel. Any other value keeps the current visibility but still refills the data.
     */
    public void setData(int type, List<TypeInfo> packUnitList, List<TypeInfo> packUnitList2) {
        if (type == 0) {
            setTitleText("包装规格");
            ll_num.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.VISIBLE);
            wp_two.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            ll_num.setVisibility(View.VISIBLE);
            setTitleText("单次剂量");
            tv_line.setVisibility(View.GONE);
            wp_two.setVisibility(View.GONE);
        } else if (type == 2) {
            setTitleText("零售单位");
            ll_num.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            wp_two.setVisibility(View.GONE);
        }
        // num itself is updated on the next parse, which happens at plus, minus or OK.
        et_num.setText("1");
        List<String> dateList1 = new ArrayList<>();
        if (null != packUnitList) {
            for (int i = 0; i < packUnitList.size(); i++) {
                dateList1.add(packUnitList.get(i).getOptionName());
            }
        }
        List<String> dateList2 = new ArrayList<>();
        if (null != packUnitList2) {
            for (int i = 0; i < packUnitList2.size(); i++) {
                dateList2.add(packUnitList2.get(i).getOptionName());
            }
        }
        wp_one.setData(dateList1);
        wp_one.setSelectedItemPosition(0);
        wp_two.setData(dateList2);
        wp_two.setSelectedItemPosition(0);
        // These match the preselected first items. An empty list keeps the previous unit string.
        if (dateList1.size() > 0) {
            unitStr = dateList1.get(0);
        }
        if (dateList2.size() > 0) {
            packUnitStr = dateList2.get(0);
        }
    }

    /**
     * num holds the last successfully parsed count, and numValid tells whether the latest parse
     * succeeded.
     */
    private int num;
    private boolean numValid;
    /**
     * Empty text makes Integer.parseInt throw NumberFormatException, so it takes the toast branch.
     */
    private void getEditTextString() {
        // A non-numeric entry shows a toast but keeps the previous num, and confirming is refused
        // until the field holds a number.
        numValid = false;
        if (et_num.getText() != null && et_num.getText().toString() != null) {
            try {
                num = Integer.parseInt(et_num.getText().toString().toString());
                numValid = true;
            } catch (NumberFormatException e) {
                ToastUtils.showLong(mContext, "请输入数字！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }

    @Override
    protected void onClickOk() {
        getEditTextString();
        if (!numValid) {
            return;
        }
        // With no listener set, the dialog still hides the keyboard and dismisses.
        if (null != ConfirmClickListener) {
            String str = "";
            // Only type 0 shows wp_two. With num 2, unitStr "A" and packUnitStr "B" this gives "2
            // A/B". In type 2 the count row is hidden but still printed, so the result is "1/A"
            // from the reset field.
            if (wp_two.getVisibility() == View.VISIBLE) {
                str = num + " " + unitStr + "/" + packUnitStr;
            }else {
                str = num + "/" + unitStr;
            }
            ConfirmClickListener.ConfirmClick(str);
        }
        // The cast requires the dialog to have been built with an Activity context.
        APPUtil.hideSystemKeyBoard((Activity) mContext);
        this.dismiss();
    }
}

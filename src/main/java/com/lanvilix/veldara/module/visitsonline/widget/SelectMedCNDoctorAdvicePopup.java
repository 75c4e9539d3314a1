/*
 * Shows a centered popup for choosing how many units of one medicine to prescribe, either by
 * typing a number or by tapping one of six preset doses in a three-column grid. The constructor
 * binds the views and builds the grid adapter. setMed must come after it, because it fills the
 * name and unit and then rebuilds the presets from the medicine's type name and the unit text.
 * Tapping a preset writes its number into the count field and confirms after a short delay, the
 * same path the complete button takes. confirm() dismisses, parses the count and hands the
 * medicine and count to the registered callback, while cancel dismisses and reports onCancel.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class SelectMedCNDoctorAdvicePopup extends BasePopupWindow implements View.OnClickListener {

    TextView tv_confirm, tv_name, tv_unit;
    MedicineInfo item;
    /**
     * Receives the result; when it is null, both confirm and cancel only dismiss the popup.
     */
    compeleteCallBack compeleteCallBack;
    EditText et_num;
    RecyclerView rv_jiliang;

    /**
     * Resets the count to 1 on every call, so a reused popup never keeps the previous medicine's
     * count. tv_unit is set before initRvData because the preset labels read their unit back from
     * that view.
     */
    public void setMed(MedicineInfo item) {
        this.item = item;
        index = 1;
        typeMedicine = item.getTypeName();
        tv_name.setText(item.getFullName());
        et_num.setText("" + index);
        tv_unit.setText(item.getUnit());
        initRvData();
    }

    private int index = 1;
    private String typeMedicine = "";

    public SelectMedCNDoctorAdvicePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Lets the popup react to the soft keyboard, which et_num opens for typed input.
        setAdjustInputMethod(true, 240);
        bindEvent();
        // Must run after bindEvent, which looks up rv_jiliang. setMed relies on the adapter
        // created here.
        initRvJiliang();
    }

    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    private void bindEvent() {
        tv_name = findViewById(R.id.et_search);

        tv_unit = findViewById(R.id.tv_unit);

        tv_confirm = findViewById(R.id.tv_confirm);
        et_num = findViewById(R.id.et_num);
        rv_jiliang = findViewById(R.id.rv_jiliang);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_Compelete).setOnClickListener(this);

        // The confirm text stays hidden, but the watcher below still toggles its enabled state.
        tv_confirm.setVisibility(View.GONE);

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                showSearchConfireBtn(editable.toString());
            }
        });
    }

    private void showSearchConfireBtn(String data) {
        // The count is rejected when no medicine is set, the text is empty, or it is exactly "0".
        // Other forms such as "00" still enable it.
        if (item == null || TextUtils.isEmpty(data) || data.equals("0")) {
            tv_confirm.setEnabled(false);
            tv_confirm.setClickable(false);
        } else {
            tv_confirm.setEnabled(true);
            tv_confirm.setClickable(true);
        }
    }

    /**
     * Backing list shared with the adapter. initRvData refills it in place, so the adapter keeps
     * the same list reference.
     */
    ArrayList<TypeInfo> jList = new ArrayList<>();
    BaseAdapter jiliangAdapter = null;

    private void initRvData() {
        //中药饮片和中药颗粒瓶装的剂量选项为3~18，其余为1~10，单位取自tv_unit
        jList.clear();
        String unit = tv_unit.getText().toString().trim();
        // Example: with unit "g" and one of these two types, the labels run " 3g" to "18g" with
        // ids 3 to 18. Single digits are padded with a leading space.
        if ("中药饮片".equals(typeMedicine) || "中药颗粒瓶装".equals(typeMedicine)) {
            jList.add(new TypeInfo(" 3" + unit, 3));
            jList.add(new TypeInfo(" 6" + unit, 6));
            jList.add(new TypeInfo(" 9" + unit, 9));
            jList.add(new TypeInfo("12" + unit, 12));
            jList.add(new TypeInfo("15" + unit, 15));
            jList.add(new TypeInfo("18" + unit, 18));

        } else {
            jList.add(new TypeInfo(" 1" + unit, 1));
            jList.add(new TypeInfo(" 2" + unit, 2));
            jList.add(new TypeInfo(" 4" + unit, 4));
            jList.add(new TypeInfo(" 6" + unit, 6));
            jList.add(new TypeInfo(" 8" + unit, 8));
            jList.add(new TypeInfo("10" + unit, 10));
        }

        // Needs the adapter from initRvJiliang, which the constructor always creates before setMed
        // can run.
        jiliangAdapter.notifyDataSetChanged();
    }

    /**
     * 设置计量
     */
    private void initRvJiliang() {
        rv_jiliang.setLayoutManager(new GridLayoutManager(getContext(), 3));
        jiliangAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_jishu, jList) {
            @Override
            protected void convert(BaseViewHolder helper, TypeInfo item) {
                RadioButton rb_name = helper.getView(R.id.radio);
                // Reset before the new listener is attached, so a recycled row's old listener sees
                // only an uncheck and returns at once.
                rb_name.setChecked(false);
                rb_name.setText(item.getOptionName());

                rb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (!isChecked) return;
                        // Here item is the TypeInfo row, not the popup's medicine. After 300 ms
                        // its id becomes the count: tapping "12g" writes 12 and then confirms,
                        // which closes the popup.
                        tv_name.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_num.setText(String.valueOf(item.getId()));
                                // Unchecking here fires this listener again, which returns at
                                // once because isChecked is false.
                                rb_name.setChecked(false);
                                jiliangAdapter.notifyDataSetChanged();
                                confirm();
                            }
                        }, 300l);
                    }
                });
                helper.addOnClickListener(R.id.ll_root);
            }
        };
        rv_jiliang.setAdapter(jiliangAdapter);
        jiliangAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_cancel:
                // Dismisses before notifying, the same order confirm uses.
                dismiss();
                if (compeleteCallBack != null) {
                    compeleteCallBack.onCancel();
                }
                break;
            case R.id.btn_Compelete:
                confirm();
                break;
        }
    }

    private void confirm() {
        // The popup closes before validation, so an empty or unparsable count shows a toast
        // without calling back and without reopening.
        dismiss();
        if (compeleteCallBack != null) {
            String et_num_data = et_num.getText().toString();
            if (TextUtils.isEmpty(et_num_data)) {
                ToastUtils.showShort(getContext(), "请输入数量");
                return;
            }
            int cnt;
            try {
                // Values outside the int range, such as "99999999999", throw here and take the
                // same toast path. "0" parses and is passed on.
                cnt = Integer.parseInt(et_num_data);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getContext(), "请输入数量");
                return;
            }
            compeleteCallBack.CallBack(item, cnt);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_med_cn_doctor_advice);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Implemented by the caller: CallBack receives the medicine and the parsed count, and onCancel
     * follows the cancel button.
     */
    public interface compeleteCallBack {
        public void CallBack(MedicineInfo info, int cnt);

        void onCancel();
    }


}

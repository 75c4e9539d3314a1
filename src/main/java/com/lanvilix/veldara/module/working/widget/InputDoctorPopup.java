/*
 * Slide-up payment popup. setItem loads the receivable amount, which is the item's total less its
 * existing derate. The user then enters a discount, either by typing or with the ±0.5 buttons, and
 * the popup keeps the net amount label in step with it. The user also supplies an 18-character
 * code, typed in, scanned through the callback, or pushed in with setQcCode. Completion checks
 * these inputs and asks for confirmation. Only after that does it write the new derate and payment
 * method onto the item and pass the item and code to the callback. num and totalMoney are shared
 * by the text watcher, the buttons and completion, and setItem must be called before Complete is
 * pressed.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.adapter.PayWayDoctorAdapter;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class InputDoctorPopup extends BasePopupWindow implements View.OnClickListener {
    private Button mCancelButton;
    private Button mCompeleteButton;
    private RecyclerView rv_live;
    /**
     * The scan icon calls this without a null check, so it must be set before that icon can be
     * tapped. The confirm path does check it for null.
     */
    compeleteCallBack compeleteCallBack;
    /**
     * Set by setItem; the confirm handler mutates this same object before handing it to the
     * callback.
     */
    ReceptionRootBean.ListBean item;
    PayWayDoctorAdapter mAdapter;
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * nameArr and imgSrcArr are parallel arrays of equal length; index i pairs a label with its
     * icon when the list is built.
     */
    String[] nameArr = new String[]{"微信"};
    int[] imgSrcArr = new int[]{R.drawable.ic_wechat_pay};
    private TextView tv_yingshoujine;
    private TextView tv_shishoujine;
    private EditText et_pay_qc_code;
    private EditText mInputEdittext;
    /*
    支付方式 0:微信
    */
    String payWay = "0";
    /**
     * Rounded to two decimals in setItem; it is the upper bound for the discount.
     */
    double totalMoney = 0;//应收金额
    /**
     * Current discount; the watcher, both buttons and completion all re-read or overwrite it from
     * the input field.
     */
    double num = 0;

    public InputDoctorPopup(Context context) {
        super(context);
        mCancelButton = (Button) findViewById(R.id.btn_cancel);
        mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
        rv_live = (RecyclerView) findViewById(R.id.rv_live);
        tv_yingshoujine = (TextView) findViewById(R.id.tv_yingshoujine);
        tv_shishoujine = (TextView) findViewById(R.id.tv_shishoujine);
        et_pay_qc_code = (EditText) findViewById(R.id.et_pay_qc_code);
        mInputEdittext = (EditText) findViewById(R.id.et_age);
        mInputEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unparseable text, such as an empty field, yields a discount of 0.
                APPUtil.i("lll输入后", "输入结束" + editable.toString());
                if (mInputEdittext.getText() != null && mInputEdittext.getText().toString() != null) {
                    try {
                        num = Double.parseDouble(mInputEdittext.getText().toString()
                                .toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                } else {
                    num = 0;
                }
                // If the discount is too large it is clamped and written back. That setText runs
                // this watcher again with num equal to totalMoney, and the else branch then shows
                // a net of zero. Example: receivable 30, typed 35, gives a toast, then the field
                // shows 30.0 and the net is zero.
                if (num > totalMoney) {
                    ToastUtils.showLong(context, "优惠金额大于应收金额！");
                    num = totalMoney;
                    mInputEdittext.setText(num + "");
                } else {
                    tv_shishoujine.setText("￥" + APPUtil.formatDouble(totalMoney - num, 2));
                }
            }

        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEditTextString();
                // The step is taken only if the result stays below the receivable. Example: total
                // 10, discount 9.6, gives 10.1 ≥ 10, so the value is just rewritten unchanged.
                if (num + 0.5 >= totalMoney) {
                    mInputEdittext.setText(num + "");
                } else {
                    num = num + 0.5;
                    mInputEdittext.setText(num + "");
                    tv_shishoujine.setText("￥" + APPUtil.formatDouble(totalMoney - num, 2));
                }

            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEditTextString();
                // The discount never steps below zero. Example: 0.3 − 0.5 < 0, so it stays 0.3.
                if ((num - 0.5) < 0) {
                    mInputEdittext.setText(num + "");
                } else {
                    num = num - 0.5;
                    mInputEdittext.setText(num + "");
                    tv_shishoujine.setText("￥" + APPUtil.formatDouble(totalMoney - num, 2));
                }

            }
        });
        for (int i = 0; i < nameArr.length; i++) {
            functionList.add(new FunctionBean(nameArr[i], imgSrcArr[i]));
        }
        mAdapter = new PayWayDoctorAdapter(R.layout.item_select_common, functionList);

        // A tap both marks the row selected in the adapter and updates payWay; completion re-reads
        // the adapter's index anyway.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setSelectIndex(position);
                setPayWay(position);
            }
        });
        APPUtil.onBindEmptyView(getContext(), mAdapter);
        rv_live.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, 1, false));
        rv_live.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(context, R.color.gray_white2)));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();

    }

    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    /**
     * Only position 0 is mapped; any other position leaves payWay as it was.
     */
    private void setPayWay(int position) {
        switch (position) {
            case 0:
                payWay = "0";
                break;
        }
    }

    public EditText getInputEdittext() {
        return mInputEdittext;
    }

    public void setQcCode(String code) {
        et_pay_qc_code.setText(code);
    }


    /**
     * initText runs first so the old discount is dropped. Example: total 100 and derate 15.5 give
     * a receivable of 84.5. Writing the input text triggers the watcher, and the label is then set
     * explicitly to the receivable.
     */
    public void setItem(ReceptionRootBean.ListBean item) {
        initText();
        this.item = item;
        num = 0;
        totalMoney = APPUtil.formatDouble(item.getTotalMoney() - item.getDerateMoney(), 2);
        tv_yingshoujine.setText("￥" + totalMoney + "");
        mInputEdittext.setText(num + "");
        tv_shishoujine.setText("￥" + totalMoney + "");
    }

    /**
     * Each setText here fires the text watcher, which recomputes the net label from the current
     * totalMoney.
     */
    public void initText() {
        num = 0;
        tv_yingshoujine.setText("0");
        tv_shishoujine.setText("0");
        mInputEdittext.setText("0");


    }

    /**
     * Refreshes num from the field. The toast fires only when the editable itself is null, not for
     * empty or unparseable text, which silently becomes 0.
     */
    private void getEditTextString() {
        if (mInputEdittext.getText() != null && mInputEdittext.getText().toString() != null) {
            try {
                num = Double.parseDouble(mInputEdittext.getText().toString()
                        .toString());
            } catch (NumberFormatException e) {
                num = 0;
            }
        } else {
            num = 0;
            ToastUtils.showLong(getContext(), "请输入优惠金额！");

        }
    }


    private void bindEvent() {
        mCancelButton.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);

    }

    @Override

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_doctor);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Enters by sliding vertically over 500 ms; dismissal runs the reverse slide.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // Checks run in this order: a nonzero net, a code present and exactly 18 characters
            // long, and a chosen payment method. Only then is confirmation shown.
            case R.id.btn_Compelete:
                getEditTextString();
                // An exact comparison, so a discount equal to the receivable (for example 30 of
                // 30) blocks completion.
                if (totalMoney - num == 0) {
                    ToastUtils.showLong(getContext(), "实收金额不能为零！");
                    return;
                }
                if (et_pay_qc_code.getText() == null || et_pay_qc_code.getText().toString() == null) {
                    ToastUtils.showLong(getContext(), "请扫描顾客的二维码！");
                    return;
                }
                String barCode = et_pay_qc_code.getText().toString();
                if (barCode.length() != 18) {
                    ToastUtils.showLong(getContext(), "请输入正确的二维码！");
                    return;
                }
                // A negative index means no payment row has been selected yet.
                if (mAdapter.getSelectIndex() < 0) {
                    ToastUtils.showShort(getContext(), "请选择支付方式");
                    return;
                }
                setPayWay(mAdapter.getSelectIndex());
                CommonTipsPopup mTips;
                mTips = new CommonTipsPopup(getContext());
                mTips.setTips("您确定收款吗？");
                mTips.setRightText("确定");
                mTips.setLeftText("取消");
                mTips.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Example: total 100 and old derate 15.5 give a receivable of 84.5. A
                        // discount of 4.5 then gives a derate of 100 − 84.5 + 4.5 = 20.
                        if (compeleteCallBack != null) {
                            // The discount is written onto the item only after the user confirms,
                            // added to the derate it had when set (its total less the receivable),
                            // so confirming again after a failed payment does not add it twice.
                            item.setDerateMoney(APPUtil.formatDouble(item.getTotalMoney() - totalMoney + num, 2));
                            item.setPayment(payWay);
                            // barCode is the value captured when Complete was pressed, not re-read
                            // at confirmation time.
                            compeleteCallBack.PayBeanCallBack(item, barCode);

                        }
                    }

                    @Override
                    public void onCancle() {

                    }

                });
                mTips.showPopupWindow();

                break;

            case R.id.iv_scan_qc_code://点击扫描
                // The scanned result is expected to come back through setQcCode, which fills the
                // code field.
                compeleteCallBack.ScanQCCode();
                break;

        }
    }

    /**
     * PayBeanCallBack receives the item already carrying the new derate and payment method.
     */
    public interface compeleteCallBack {
        void PayBeanCallBack(ReceptionRootBean.ListBean bean, String sn);

        /**
         * 点击二维码
         */
        void ScanQCCode();
    }

}

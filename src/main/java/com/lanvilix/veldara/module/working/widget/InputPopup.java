/*
 * Collects a payment for one reception order in a bottom popup. setItem loads the order, works out
 * the amount still owed, and prepares the pay-method list and, for orders with a shared org id,
 * the receiver fields. Three linked inputs (receivable amount, cash adjustment and discount rate)
 * all write the shared fields num and discount and redraw each other through showMoney and
 * showDiscountMoney. Each text watcher acts only while its own box has focus, so these
 * cross-updates do not loop. The confirm button validates the inputs, asks for confirmation, then
 * writes the results into the item and passes it to compeleteCallBack.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.adapter.PayWayAdapter;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.module.working.bean.PayWayBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AddressUtils;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//收款
public class InputPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.PickerClickListener {
    /**
     * Receives the finished item on confirm and the scan request; it has to be set before the scan
     * icon is tapped, because that click calls it directly.
     */
    compeleteCallBack compeleteCallBack;
    private Button mCancelButton;
    private Button mCompeleteButton;
    private TextView btn_moling;
    private RecyclerView rv_live;
    /**
     * Receivable amount box; typing here sets num to the typed value minus totalMoney.
     */
    private EditText tv_yingshoujine;
    private TextView tv_dingdanjine;
    private TextView tv_pay_tip;
    private LinearLayout ll_shouhuoxinxi;
    private LinearLayout ll_qc_code;
    private EditText et_pay_qc_code;
    /**
     * Actual received amount, always rewritten from totalMoney and num or the rate; it is disabled
     * for identification-0 orders.
     */
    private EditText tv_shishoujine;
    private EditText et_receive_name;
    private EditText et_receive_phone;
    private TextView tv_address;
    private EditText et_address;
    /**
     * Cash adjustment box backing num; negative values are discounts.
     */
    private EditText mInputEdittext;
    /**
     * Discount rate box backing discount, in tenths of the amount owed.
     */
    private EditText et_age_dis;


    ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Labels of the fixed pay methods; index i pairs with imgSrcArr[i], and the label text is also
     * the key matched against server pay-way names in setPayWay.
     */
    String[] nameArr = new String[]{"现金", "微信", "支付宝", "银行卡", "医保", "其它"};
    int[] imgSrcArr = new int[]{R.drawable.ic_xianjin_pay, R.drawable.ic_wechat_pay, R.drawable.ic_ali_pay, R.drawable.ic_iccard_pay, R.drawable.ic_yibao_pay, R.drawable.ic_other_pay};
    /**
     * Tag of the chosen pay method; it defaults to the tag that nameArr[0] gets and is re-read
     * from the adapter selection on confirm.
     */
    String payWay = "4";
    PayWayAdapter mAdapter;


    /**
     * Host contract: CallBack receives the item after its payment fields are written (this popup
     * passes an empty isPrint), and ScanQCCode asks the host to scan a code, which comes back
     * through setQcCode.
     */
    public interface compeleteCallBack {
        void CallBack(ReceptionRootBean.ListBean item, String isPrint);

        void ScanQCCode();
    }

    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack1) {
        compeleteCallBack = compeleteCallBack1;
    }


    public InputPopup(Context context) {
        super(context);
        // Turns off the popup library's adjustment for the soft keyboard on this popup.
        setAdjustInputMethod(false);


        mCancelButton = findViewById(R.id.btn_cancel);
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        btn_moling = findViewById(R.id.btn_moling);
        rv_live = findViewById(R.id.rv_live);
        tv_yingshoujine = findViewById(R.id.tv_yingshoujine);
        tv_dingdanjine = findViewById(R.id.tv_dingdanjine);
        tv_pay_tip = findViewById(R.id.tv_pay_tip);
        ll_shouhuoxinxi = findViewById(R.id.ll_shouhuoxinxi);
        ll_qc_code = findViewById(R.id.ll_qc_code);
        et_pay_qc_code = findViewById(R.id.et_pay_qc_code);
        tv_shishoujine = findViewById(R.id.tv_shishoujine);
        et_receive_name = findViewById(R.id.et_receive_name);
        et_receive_phone = findViewById(R.id.et_receive_phone);
        tv_address = findViewById(R.id.tv_address);
        et_address = findViewById(R.id.et_address);

        tv_yingshoujine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText calls from showInputMoney or setItem usually arrive while this box lacks
                // focus, so only user typing is handled and the three amount boxes do not keep
                // re-triggering each other.
                if (!tv_yingshoujine.hasFocus()) {
                    return;
                }
                String inputInt = editable.toString();
                Log.e("lll输入后", "输入结束" + inputInt);

                // A lone minus sign is the start of a negative number, not a value, so it counts
                // as no adjustment until more is typed.
                if ("-".equals(inputInt)) {
                    num = 0.00d;
                    showMoney();
                    return;
                }

                // Unparsable text leaves inputMoney at 0, so num becomes -totalMoney and the
                // received amount drops to 0.
                double inputMoney = 0.00d;
                if (!TextUtils.isEmpty(inputInt)) {
                    try {
                        inputMoney = Double.parseDouble(inputInt);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(getContext(), "请输入数字！");

                    }
                }

                // Example: with totalMoney 100 and 90 typed, num is -10, so showMoney shows 90.0
                // received and a rate of 9.0.
                num = inputMoney - totalMoney;

                showInputMoney();
                showMoney();
            }
        });

        // The keyboard is hidden first so it does not cover the bottom sheet; the picker opens
        // only once initAreaList has filled areaList.
        findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                APPUtil.hideSystemKeyBoard((Activity) getContext());
                showBottomDialog(areaList);
            }
        });
        findViewById(R.id.tv_receive_name_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created in initDataList later in this constructor; the listener
                // reads the field at click time, so that order works.
                selectTypeLocatedPopup.showPopupWindow();
            }
        });


        mInputEdittext = findViewById(R.id.et_age);

        mInputEdittext.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same focus guard as above. tv_add and tv_sub request focus first, so their
                // setText does pass through here and gets re-parsed and clamped.
                if (!mInputEdittext.hasFocus()) {
                    return;
                }
                Log.e("lll输入后", "输入结束" + editable.toString());

                if ("-".equals(editable.toString())) {
                    num = 0.00d;
                    showMoney();
                    return;
                }
                getEditTextString();
                // A discount larger than the amount owed is clamped. Example: with totalMoney 100
                // and -150 typed, num becomes -100, the box shows -100.0 and received becomes 0;
                // that setText re-enters this watcher with a value that now passes the check.
                if (num < 0 && (-num) > totalMoney) {
                    ToastUtils.showLong(context, "优惠金额大于应收金额！");
                    num = -totalMoney;
                    mInputEdittext.setText(num + "");
                }

                showMoney();
            }


        });

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputEdittext.requestFocus();
                // Raises the adjustment by 0.5, rounded to two decimals; focus comes first so the
                // watcher re-reads the new text. When num lands on 0, showInputMoney empties the
                // box and the watcher reads that as 0.
                num = APPUtil.formatDouble(num + 0.5, 2);

                showInputMoney();
                showMoney();
                mInputEdittext.setSelection(mInputEdittext.getText().length());
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputEdittext.requestFocus();
                // There is no lower bound here; the watcher applies the -totalMoney clamp when it
                // re-reads the text.
                num = APPUtil.formatDouble(num - 0.5, 2);

                showInputMoney();
                showMoney();
                mInputEdittext.setSelection(mInputEdittext.getText().length());
            }
        });

        et_age_dis = findViewById(R.id.et_age_dis);
        et_age_dis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rate is in tenths of the amount owed: 10 means no change, 8.5 means 85 percent,
                // and -1 means no rate.
                if (!et_age_dis.hasFocus()) {
                    return;
                }
                String rate = et_age_dis.getText().toString().trim();
                // Empty text clears the rate, so showDiscountMoney falls back to the full amount
                // and num resets to 0.
                if (TextUtils.isEmpty(rate)) {
                    ToastUtils.showLong(getContext(), "请输入折扣比率！");
                    discount = -1;
                    showDiscountMoney();
                } else {
                    try {
                        discount = Double.parseDouble(rate);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(getContext(), "请输入数字！");
                        discount = -1;
                        // Clearing the box re-enters this watcher through its empty branch;
                        // showDiscountMoney then runs again after the if.
                        showDiscountRate();
                        showDiscountMoney();
                    }
                }

                // Recomputes the received amount and the matching cash adjustment from the parsed
                // rate.
                showDiscountMoney();
            }
        });
        findViewById(R.id.tv_add_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_age_dis.requestFocus();
                // A cleared rate (-1) starts from 0, so the first tap gives 0.5.
                if (discount < 0) {
                    discount = 0;
                }
                // Four decimals match the precision showMoney uses when it back-computes the rate.
                discount = APPUtil.formatDouble(discount + 0.5, 4);

                showDiscountRate();
                showDiscountMoney();
                et_age_dis.setSelection(et_age_dis.getText().length());
            }
        });
        findViewById(R.id.tv_sub_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_age_dis.requestFocus();
                // Stepping down stops at 0, which waives the whole amount.
                discount = APPUtil.formatDouble(discount - 0.5, 4);
                if (discount < 0) {
                    discount = 0;
                }
                showDiscountRate();
                showDiscountMoney();
                et_age_dis.setSelection(et_age_dis.getText().length());
            }
        });


        mAdapter = new PayWayAdapter(functionList);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter keeps the selection that the confirm handler re-reads; payWay set
                // here is only provisional.
                mAdapter.setSelectIndex(position);
                payWay = functionList.get(position).getModelTag();
            }
        });
        APPUtil.onBindEmptyView(getContext(), mAdapter);
        // A single-span vertical grid, so each pay method takes a full row.
        rv_live.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));

        rv_live.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(context, R.color.gray_bg_t)));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // These run only after every view and the adapter exist. initAreaList loads
        // asynchronously, so the area picker stays unavailable until it returns.
        bindEvent();
        initDataList();
        initAreaList();
    }

    private void initDataList() {
        // Entry order fixes the positions used below: 0 is the patient default, 1 the clinic
        // default; setItem later rewrites entry 0's label with the patient name.
        dataList.add(new TypeInfo("患者默认地址："));
        dataList.add(new TypeInfo("诊所默认地址：" + UserDataUtils.getInstance().getOrgInfo().getOrgName()));

        selectTypeLocatedPopup = new SelectTypeBottomPopup(getContext(), 1);
        selectTypeLocatedPopup.setTitle("请选择收货方");
        selectTypeLocatedPopup.setDate(dataList);
        selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {

            @Override
            public void onPopupItemClick(int position, TypeInfo item) {
                if (position == 0) {
                    getPatientInfo();
                } else if (position == 1) {
                    setOrgAddress();
                }
            }
        });
    }

    /**
     * Fills the receiver fields and region ids from the logged-in org's info, then renders the
     * region text from those ids.
     */
    private void setOrgAddress() {
        et_receive_name.setText(UserDataUtils.getInstance().getOrgInfo().getUserName());
        et_receive_phone.setText(UserDataUtils.getInstance().getOrgInfo().getPhone());
        et_address.setText(UserDataUtils.getInstance().getOrgInfo().getOrgAddress());
        provinceId = UserDataUtils.getInstance().getOrgInfo().getProvinceId();
        countyId = UserDataUtils.getInstance().getOrgInfo().getCountyId();
        cityId = UserDataUtils.getInstance().getOrgInfo().getCityId();
        tv_address.setText(getAreaString());
    }

    private void getPatientInfo() {
        // A user id of 0 means there is no patient record to load, so the clinic address is used
        // instead.
        if (item.getUserId() == 0) {
            setOrgAddress();
            return;
        }
        BaseObserver<PatientsInfo> observer = new BaseObserver<PatientsInfo>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(PatientsInfo info) {
                et_receive_name.setText(info.getUserName());
                et_receive_phone.setText(info.getPhone());
                et_address.setText(info.getAddress());
                provinceId = info.getProvinceId();
                // Each region id missing on the patient (0) falls back to the org's id separately,
                // so the result can mix patient and org regions.
                if (provinceId == 0) {
                    provinceId = UserDataUtils.getInstance().getOrgInfo().getProvinceId();
                }

                countyId = info.getCountyId();
                if (countyId == 0) {
                    countyId = UserDataUtils.getInstance().getOrgInfo().getCountyId();
                }

                cityId = info.getCityId();
                if (cityId == 0) {
                    cityId = UserDataUtils.getInstance().getOrgInfo().getCityId();
                }

                tv_address.setText(getAreaString());
            }

        };
        // Asynchronous; the fields change only when onHandleSuccess runs, and nothing is changed
        // on error.
        HttpUtils.getInstance().getPatientInfo(item.getUserId(), observer);
    }

    /**
     * Cache of the org's pay-way settings; once filled, later setItem calls reuse it without
     * another request.
     */
    List<PayWayBean> payWayList = new ArrayList<>();

    private void getOrgGatheringAll() {
        // Only an empty cache triggers a request, so after a failed or empty response it stays
        // empty and the next setItem asks again.
        if (payWayList.isEmpty()) {
            BaseObserver<List<PayWayBean>> observer = new BaseObserver<List<PayWayBean>>((Activity) getContext()) {
                @Override
                protected void onHandleSuccess(List<PayWayBean> payWayBeans) {
                    // A null or empty response, like an error, falls back to all six fixed
                    // methods.
                    if (payWayBeans != null && !payWayBeans.isEmpty()) {
                        payWayList.clear();
                        payWayList.addAll(payWayBeans);
                        setPayWay();
                    } else {
                        initPayWay();
                    }
                }

                @Override
                protected void onHandleErrorHint(String message) {
                    initPayWay();
                }
            };
            HttpUtils.getInstance().getOrgGatheringAll(observer);
        } else {
            setPayWay();
        }

    }

    /**
     * Keeps server entries whose isShow is 1 and whose name equals a nameArr label exactly, in the
     * server's order; names with no match are dropped.
     */
    private void setPayWay() {
        functionList.clear();
        for (PayWayBean payWayBean : payWayList) {
            if (payWayBean.getIsShow() == 1) {
                for (int i = 0; i < nameArr.length; i++) {
                    if (nameArr[i].equals(payWayBean.getName())) {
                        FunctionBean functionBean = new FunctionBean(nameArr[i], imgSrcArr[i]);
                        // Tag mapping by nameArr index: 0 gives 4, 1 gives 0, 2 gives 1, 3 gives
                        // 2, 4 gives 5, 5 gives 6, the same as in initPayWay.
                        if (nameArr[0].equals(functionBean.getName())) {
                            functionBean.setModelTag("4");
                        } else if (nameArr[1].equals(functionBean.getName())) {
                            functionBean.setModelTag("0");
                        } else if (nameArr[2].equals(functionBean.getName())) {
                            functionBean.setModelTag("1");
                        } else if (nameArr[3].equals(functionBean.getName())) {
                            functionBean.setModelTag("2");
                        } else if (nameArr[4].equals(functionBean.getName())) {
                            functionBean.setModelTag("5");
                        } else if (nameArr[5].equals(functionBean.getName())) {
                            functionBean.setModelTag("6");
                        }
                        functionList.add(functionBean);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fallback list: every fixed method in nameArr order with the same tag mapping.
     */
    private void initPayWay() {
        functionList.clear();
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            if (nameArr[0].equals(functionBean.getName())) {
                functionBean.setModelTag("4");
            } else if (nameArr[1].equals(functionBean.getName())) {
                functionBean.setModelTag("0");
            } else if (nameArr[2].equals(functionBean.getName())) {
                functionBean.setModelTag("1");
            } else if (nameArr[3].equals(functionBean.getName())) {
                functionBean.setModelTag("2");
            } else if (nameArr[4].equals(functionBean.getName())) {
                functionBean.setModelTag("5");
            } else if (nameArr[5].equals(functionBean.getName())) {
                functionBean.setModelTag("6");
            }
            functionList.add(functionBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The ids are Integer fields and stay null until an address source sets them.
     */
    private String getAreaString() {
        return AddressUtils.getAreaString(areaList, provinceId, cityId, countyId);
    }

    Integer provinceId;
    Integer cityId;
    Integer countyId;
    List<AreaBean> areaList = new ArrayList<>();

    /**
     * Fetches the full region list asynchronously and replaces areaList with it; until then
     * showBottomDialog does nothing.
     */
    private void initAreaList() {
        NetDataManager.loadAllArea((Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<AreaBean> list = JSON.parseArray(result, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
            }
        });
    }

    private BottomSheetDialog mSheetDialog;
    private WheelPickerAreaLayout mView;

    private void showBottomDialog(List<AreaBean> areas) {
        // Regions not loaded yet, so there is nothing to pick from.
        if (areas.size() <= 0) return;

        // The picker and the sheet are built once and reused; each opening reloads the data into
        // the picker.
        if (mView == null) {
            mView = new WheelPickerAreaLayout(getContext());
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(getContext());
            mSheetDialog.setContentView(mView);
        }
        mView.setData(areas);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // Reached only from the picker, which exists only after showBottomDialog has created the
        // sheet.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String select, Integer proviceId, Integer cityId, Integer areaId) {
        provinceId = proviceId;
        this.cityId = cityId;
        countyId = areaId;
        tv_address.setText(select);
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    public EditText getInputEdittext() {
        return mInputEdittext;
    }

    /**
     * Receives the scanned code from the host after ScanQCCode.
     */
    public void setQcCode(String qcCode) {
        et_pay_qc_code.setText(qcCode);
    }

    public ReceptionRootBean.ListBean getItem() {
        return item;
    }

    /**
     * Call before each showing. It resets the inputs, then derives totalMoney as order total minus
     * derate, paid and refunded amounts, rounded to two decimals. Example: 200 - 20 - 50 - 0 gives
     * 130, shown as due, original and received.
     */
    public void setItem(ReceptionRootBean.ListBean item) {
        initText();
        this.item = item;
        num = 0;
        discount = -1;
        totalMoney = item.getTotalMoney() - item.getDerateMoney() - item.getPayMoney() - item.getRefundMoney();
        totalMoney = APPUtil.formatDouble(totalMoney, 2);
        tv_yingshoujine.setText(totalMoney + "");
        tv_dingdanjine.setText("原金额 ￥" + totalMoney);
        mInputEdittext.setText("" + num);//默认现金优惠0.00
        et_age_dis.setText("");//默认无优惠
        tv_shishoujine.setText(totalMoney + "");

        // A non-zero shared org id marks an order that needs receiver details. The prefill comes
        // from the item, and the receiver-choice popup gets its first label renamed with the
        // patient's name and its selection cleared.
        if (item.getSharedOrgId() != 0) {
            ll_shouhuoxinxi.setVisibility(View.VISIBLE);
            et_receive_name.setText(item.getReceiver());
            et_receive_phone.setText(item.getReceiverPhone());
            et_address.setText(item.getReceiverAddress());
            provinceId = item.getReceiverProvince();
            countyId = item.getReceiverCounty();
            cityId = item.getReceiverCity();
            tv_address.setText(getAreaString());
            dataList.get(0).setOptionName("患者默认地址：" + item.getUserName());
            selectTypeLocatedPopup.setSelectItem("");
            selectTypeLocatedPopup.notifyDataSetChanged();
        } else {
            ll_shouhuoxinxi.setVisibility(View.GONE);
        }


        // Identification 0 limits payment to the WeChat entry with tag 0 and locks the received
        // amount; otherwise the box stays editable and the org's pay methods load.
        if (item.getIdentification() == 0) {
            ll_qc_code.setVisibility(View.GONE);
            et_pay_qc_code.setText("");
            tv_shishoujine.setEnabled(false);
            tv_pay_tip.setText("付款方式：( 目前仅支持微信扫码支付 )");
            functionList.clear();
            FunctionBean functionBean = new FunctionBean(nameArr[1], imgSrcArr[1]);
            functionBean.setModelTag("0");
            functionList.add(functionBean);
            mAdapter.notifyDataSetChanged();
        } else {
            ll_qc_code.setVisibility(View.GONE);
            tv_shishoujine.setEnabled(true);
            tv_pay_tip.setText("付款方式：");
            getOrgGatheringAll();
        }
        // With no receiver on the item, the clinic address is prefilled, even when the receiver
        // section is hidden.
        if (TextUtils.isEmpty(item.getReceiver())) {
            setOrgAddress();
        }

    }


    /**
     * Zeroes the adjustment and writes 0 into the amount boxes before a new item is loaded.
     */
    public void initText() {
        num = 0;
        tv_yingshoujine.setText("0");
        tv_shishoujine.setText("0");
        mInputEdittext.setText("0");
    }

    /**
     * Amount still owed for the current item, set in setItem; every derived amount starts from it.
     */
    double totalMoney = 0;

    /**
     * Received equals totalMoney + num, so negative values lower it and positive values raise it.
     */
    double num = 0;//现金优惠金额

    //读取输入的优惠金额
    private void getEditTextString() {
        // Parses the adjustment box into num; empty or non-numeric text resets num to 0 and
        // redraws.
        String inputInt = mInputEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(inputInt)) {
            ToastUtils.showLong(getContext(), "请输入优惠金额！");
            num = 0.00;
            showMoney();
            return;
        }

        try {
            double inputMoney = Double.parseDouble(inputInt);
            num = inputMoney;
        } catch (NumberFormatException e) {
            ToastUtils.showLong(getContext(), "请输入数字！");
            num = 0.00;
            showInputMoney();
            showMoney();
            return;
        }

    }

    private void showInputMoney() {
        // Zero shows as an empty box rather than 0.0.
        mInputEdittext.setText(num == 0 ? "" : String.valueOf(num));
    }


    private void showMoney() {

        // Received is totalMoney + num, rounded to two decimals, and the rate is back-computed as
        // received / totalMoney * 10. Example: 100 owed and num -15 give 85.0 and rate 8.5.
        double shishoujine = APPUtil.formatDouble(totalMoney + num, 2);
        tv_shishoujine.setText(String.valueOf(shishoujine));
        // Skipping the rate when nothing is owed avoids dividing by zero; the rate box then keeps
        // its old text.
        if (totalMoney == 0) return;
        discount = shishoujine / totalMoney * 10;
        discount = APPUtil.formatDouble(discount, 4);
        // A rate of 0 or below shows as an empty box.
        if (discount <= 0) {
            et_age_dis.setText("");
        } else {
            et_age_dis.setText(String.valueOf(discount));
        }

    }

    /**
     * Discount rate in tenths; -1 means none entered.
     */
    double discount = -1;

    private void showDiscountRate() {
        et_age_dis.setText(discount < 0 ? "" : String.valueOf(discount));
    }

    private void showDiscountMoney() {

        // Derives received from the rate, then the matching adjustment. Example: 100 owed and rate
        // 8.5 give 85.0 and num -15.0; a rate of 12 gives 120.0 and num 20.0.
        double shishoujine = totalMoney;//默认无优惠
        if (discount >= 0) {
            shishoujine = totalMoney * discount * 0.1;
            shishoujine = APPUtil.formatDouble(shishoujine, 2);
        }
        tv_shishoujine.setText(String.valueOf(shishoujine));

        //计算现金优惠金额
        num = APPUtil.formatDouble(totalMoney - shishoujine, 2);
        // Negating only non-zero values avoids writing -0.0 into the box.
        if (num != 0) {
            num = -num;
        }
        mInputEdittext.setText(String.valueOf(num));
    }


    /**
     * Drops the fractional part of the amount owed by turning it into a negative adjustment.
     * Example: 123.45 owed gives integer part 123, num -0.45 and a received amount of 123.0.
     */
    private void moling() {
        BigDecimal bg = BigDecimal.valueOf(totalMoney);
        // ROUND_DOWN cuts toward zero, so only the decimals are removed.
        double d = bg.setScale(0, BigDecimal.ROUND_DOWN).doubleValue();
        num = APPUtil.formatDouble4Down5Up(d - totalMoney, 2);
        // When the box is not focused yet, setting the text before requesting focus keeps the
        // watcher from re-parsing it; showMoney then updates received and the rate.
        mInputEdittext.setText(String.valueOf(num));
        mInputEdittext.requestFocus();
        mInputEdittext.setSelection(mInputEdittext.getText().length());
        showMoney();
    }

    /**
     * Routes the four buttons to onClick in this class.
     */
    private void bindEvent() {
        mCancelButton.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
        btn_moling.setOnClickListener(this);

        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below over 500 ms; the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    SelectTypeBottomPopup selectTypeLocatedPopup;
    private List<TypeInfo> dataList = new ArrayList<>();
    ReceptionRootBean.ListBean item;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_moling:
                moling();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.iv_scan_qc_code:
                // Scanning is delegated to the host; the code returns through setQcCode.
                compeleteCallBack.ScanQCCode();
                break;
            case R.id.btn_Compelete:
                // The adapter index can be -1 or point past a list that setItem rebuilt shorter,
                // so both bounds are checked.
                if (mAdapter.getSelectIndex() < 0 || functionList.isEmpty() || mAdapter.getSelectIndex() >= functionList.size()) {
                    ToastUtils.showShort(getContext(), "请选择支付方式");
                    return;
                }
                // The tag is re-read from the current selection, so payWay does not depend on the
                // earlier item click.
                payWay = functionList.get(mAdapter.getSelectIndex()).getModelTag();
                if (tv_shishoujine.getText() == null || tv_shishoujine.getText().toString() == null) {
                    ToastUtils.showLong(getContext(), "请输入实收金额！");
                    return;
                }
                double finalPayMoney;
                try {
                    // The received amount is taken from its box as shown, not recomputed from num.
                    finalPayMoney = Double.parseDouble(tv_shishoujine.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(getContext(), "实收金额请输入数字！");
                    return;
                }
                // Type 1 marks a shared-org order, which requires receiver name, phone, a non-zero
                // province and a detail address.
                int type = item.getSharedOrgId() != 0 ? 1 : 0;

                final String finalReceive = et_receive_name.getText().toString().trim();
                if (type != 0 && TextUtils.isEmpty(finalReceive)) {
                    ToastUtils.showLong(getContext(), "请输入收货人！");
                    return;
                }
                final String finalReceivePhone = et_receive_phone.getText().toString().trim();
                if (type != 0 && TextUtils.isEmpty(finalReceivePhone)) {
                    ToastUtils.showLong(getContext(), "请输入收货人！");
                    return;
                }
                if (type != 0) {
                    if (provinceId == null || provinceId == 0) {
                        ToastUtils.showLong(getContext(), "请选择省市区！");
                        return;
                    }
                }
                // Region text with its spaces removed, used to build the full address below.
                String receiveSSQ = tv_address.getText().toString();
                receiveSSQ = receiveSSQ.replace(" ", "");//去掉省市区地址中的空格
                final String finalReceiveAddress = et_address.getText().toString().trim();
                if (type != 0 && TextUtils.isEmpty(finalReceiveAddress)) {
                    ToastUtils.showLong(getContext(), "请输入详细地址！");
                    return;
                }
                // Identification-0 orders pay only by scan, so the confirm text also asks the
                // customer to show their payment code.
                boolean isTip = item.getIdentification() == 0;

                CommonTipsPopup commonTipsPopup = new CommonTipsPopup(getContext());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("您确定收款吗？");
                stringBuilder.append(isTip ? "请用户出示收款码！" : "");
                commonTipsPopup.setTips(stringBuilder.toString());
                commonTipsPopup.setRightText("确定");
                commonTipsPopup.setLeftText("取消");

                final String finalReceiveSSQ = receiveSSQ;
                commonTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The results are written into the item in place; derate is -num, so num
                        // -15 is stored as a derate of 15.
                        if (compeleteCallBack != null) {
                            item.setDerateMoney(-num);
                            item.setPayMoney(finalPayMoney);
                            item.setPayment(payWay);
                            item.setReceiver(finalReceive);
                            item.setReceiverPhone(finalReceivePhone);
                            // The region prefix is added only when the detail address does not
                            // already contain it, which avoids doubling it; an empty region text
                            // always counts as contained.
                            item.setReceiverAddress(finalReceiveAddress.contains(finalReceiveSSQ) ? finalReceiveAddress : finalReceiveSSQ + finalReceiveAddress);
                            item.setReceiverProvince(provinceId);
                            item.setReceiverCounty(countyId);
                            item.setReceiverCity(cityId);
                            // This handler does not dismiss the popup itself.
                            compeleteCallBack.CallBack(item, "");
                        }
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                commonTipsPopup.showPopupWindow();

                break;

            default:
                break;
        }
    }


}

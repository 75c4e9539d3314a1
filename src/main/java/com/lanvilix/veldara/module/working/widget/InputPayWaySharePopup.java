/*
 * Collects payment for one reception order in a popup: it shows the amount due, lets the user
 * adjust it, has them pick a payment method, and for shared orders asks for receiver details. The
 * user can adjust the amount either as a signed sum (num) or as a 0–10 rate (discount), and the
 * two text watchers keep the two in step through totalMoney. setItem must run before the popup is
 * used, because it resets the amounts and fills in the order the other methods read. On
 * confirmation the collected values are written into that order and passed to compeleteCallBack.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;
import com.lanvilix.veldara.module.my.widget.ExpressPopup;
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
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Also acts as the area picker's listener: onSubmit and onCancel receive the result of the bottom
 * sheet opened from tv_address.
 */
public class InputPayWaySharePopup extends BasePopupWindow implements View.OnClickListener, WheelPickerAreaLayout.PickerClickListener {
    private Button mCancelButton;
    private Button mCompeleteButton;
    /**
     * Only the completion and scan handlers read this. The completion path checks it for null, but
     * the scan path calls it directly.
     */
    compeleteCallBack compeleteCallBack;

    public void setCompeleteCallBack(InputPayWaySharePopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    public interface compeleteCallBack {
        /**
         * payWay is sent as an empty string here; the chosen method reaches the receiver through
         * item.setPayment instead.
         */
        void CallBack(ReceptionRootBean.ListBean item, String payWay);
        void ScanQCCode();
    }


    ReceptionRootBean.ListBean item;
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    PayWayAdapter mAdapter;
    private RecyclerView rv_live;
    /**
     * Display names and icons share indexes, so imgSrcArr[i] is the icon for nameArr[i]. setPayWay
     * and initPayWay also match server names against these strings.
     */
    String[] nameArr = {"现金", "微信", "支付宝", "银行卡", "医保", "其它"};
    int[] imgSrcArr = {R.drawable.ic_xianjin_pay,
            R.drawable.ic_wechat_pay,
            R.drawable.ic_ali_pay,
            R.drawable.ic_iccard_pay,
            R.drawable.ic_yibao_pay,
            R.drawable.ic_other_pay
    };
    /**
     * Overwritten when a payment item is tapped, and again from the adapter's selected index when
     * the user completes.
     */
    String payWay = "4";//默认现金
    private TextView tv_yingshoujine;
    private TextView tv_dingdanjine;
    private TextView tv_postage;
    private TextView tv_pay_tip;
    private EditText et_pay_qc_code;
    private EditText tv_shishoujine;
    private EditText et_age_dis;
    private EditText mInputEdittext;
    private EditText et_receive_name;
    private EditText et_receive_phone;
    private TextView tv_address;
    private TextView tv_mode;

    private EditText et_remark;
    private EditText et_address;
    private LinearLayout ll_shouhuoxinxi;
    private LinearLayout ll_qc_code;
    private LinearLayout ll_mode;

    /**
     * A non-empty list shows the delivery mode row and preselects its first entry, which adds that
     * entry's postage to the displayed totals. An empty list hides the row and leaves
     * mExpressNetEntity as it was.
     */
    public void setExpressList(List<ExpressNetEntity> mExpressList) {
        this.mExpressList = mExpressList;
        if (!mExpressList.isEmpty()) {
            ll_mode.setVisibility(View.VISIBLE);
            expressPopup.setData(mExpressList);
            expressPopup.setSelectIndex(0);
            selectPostAge(mExpressList.get(0));
        } else {
            ll_mode.setVisibility(View.GONE);
        }
    }

    List<ExpressNetEntity> mExpressList;

    public ExpressNetEntity getExpressNetEntity() {
        return mExpressNetEntity;
    }

    private ExpressNetEntity mExpressNetEntity;
    private ExpressPopup expressPopup;

    /**
     * Creates the express chooser once. Picking an entry closes it and routes the entry through
     * selectPostAge.
     */
    private void initExpressPopup() {
        if (expressPopup == null) {
            expressPopup = new ExpressPopup(getContext());
            expressPopup.setOnItemClickListener(new ExpressPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, ExpressNetEntity entity) {
                    expressPopup.dismiss();
                    selectPostAge(entity);
                }
            });
        }
    }

    /**
     * Receivable = amount due + postage, rounded to two places. For example, 120 plus 8 postage
     * gives 128.0 in both the receivable label and the editable received field. tv_dingdanjine
     * keeps the amount without postage.
     */
    private void setShowPrice() {
        double dingdanjine = APPUtil.formatDouble(totalMoney + mExpressNetEntity.getPostage(), 2);
        tv_yingshoujine.setText("￥" + dingdanjine);
        tv_shishoujine.setText(dingdanjine + "");
    }

    /**
     * Stores the chosen express entry so getExpressNetEntity returns it, updates the mode and
     * postage labels, then recomputes the shown price.
     */
    private void selectPostAge(ExpressNetEntity mExpressNetEntity) {
        this.mExpressNetEntity = mExpressNetEntity;
        tv_mode.setText(mExpressNetEntity.getPastName());
        tv_postage.setText("￥" + StringUtil.getString(this.mExpressNetEntity.getPostage()));
        setShowPrice();
    }

    public InputPayWaySharePopup(Context context) {
        super(context);
        // The popup does not move or resize for the soft keyboard.
        setAdjustInputMethod(false);
        mCancelButton = (Button) findViewById(R.id.btn_cancel);
        mCompeleteButton = (Button) findViewById(R.id.btn_Compelete);
        rv_live = (RecyclerView) findViewById(R.id.rv_live);
        tv_yingshoujine = (TextView) findViewById(R.id.tv_yingshoujine);
        tv_dingdanjine = (TextView) findViewById(R.id.tv_dingdanjine);
        tv_postage = (TextView) findViewById(R.id.tv_postage);
        tv_pay_tip = (TextView) findViewById(R.id.tv_pay_tip);

        ll_shouhuoxinxi = (LinearLayout) findViewById(R.id.ll_shouhuoxinxi);
        ll_qc_code = (LinearLayout) findViewById(R.id.ll_qc_code);

        ll_mode = (LinearLayout) findViewById(R.id.ll_mode);

        et_pay_qc_code = (EditText) findViewById(R.id.et_pay_qc_code);
        tv_shishoujine = (EditText) findViewById(R.id.tv_shishoujine);
        et_receive_name = (EditText) findViewById(R.id.et_receive_name);
        et_receive_phone = (EditText) findViewById(R.id.et_receive_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        tv_mode.setOnClickListener(this);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the area sheet opens. showBottomDialog does
                // nothing until initAreaList has filled areaList.
                APPUtil.hideSystemKeyBoard((Activity) getContext());
                showBottomDialog(areaList);
            }
        });

        findViewById(R.id.tv_receive_name_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver source chooser is built in initDataList, which runs later in this
                // constructor, before any click can arrive.
                selectTypeLocatedPopup.showPopupWindow();
            }
        });
        mInputEdittext = (EditText) findViewById(R.id.et_age);
        mInputEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while this field has focus recompute. Text written here by the
                // rate watcher while the rate field has focus is ignored, so the two watchers do
                // not feed each other in a loop.
                if (!mInputEdittext.hasFocus()) {
                    return;
                }
                Log.e("lll输入后", "输入结束" + s.toString());
                // A lone minus sign is accepted as 0 while the user is still typing a negative
                // number, instead of reaching parseDouble and its error toast.
                if ("-".equals(s.toString())) {
                    num = 0;
                    showMoney();
                    return;
                }
                getEditTextString();
                // A reduction cannot exceed the amount due. With totalMoney 120, typing -150
                // resets num to -120, rewrites the field, and showMoney then shows 0.0 received
                // with the rate cleared.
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
            public void onClick(View v) {
                // Focus is taken first, so the text written by showInputMoney also passes through
                // the amount watcher above.
                mInputEdittext.requestFocus();
                // Each press moves the adjustment by 0.5. For example, -24 becomes -23.5, which
                // lowers the reduction and raises the received amount.
                num = APPUtil.formatDouble(num + 0.5, 2);
                showInputMoney();
                showMoney();
                mInputEdittext.setSelection(mInputEdittext.getText().length());
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputEdittext.requestFocus();
                num = APPUtil.formatDouble(num - 0.5, 2);
                showInputMoney();
                showMoney();
                mInputEdittext.setSelection(mInputEdittext.getText().length());
            }
        });

        et_age_dis = (EditText) findViewById(R.id.et_age_dis);
        et_age_dis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same focus guard as the amount watcher, so rate text written by showMoney while
                // the amount field has focus does not recompute.
                if (!et_age_dis.hasFocus()) {
                    return;
                }
                String ds = et_age_dis.getText().toString().trim();
                // An empty or non-numeric rate sets discount to -1, meaning no rate.
                // showDiscountMoney then restores the full amount and an adjustment of 0.
                if (TextUtils.isEmpty(ds)) {
                    ToastUtils.showLong(getContext(), "请输入折扣比率！");
                    discount=-1;
                    showDiscountMoney();
                } else {
                    try {
                        discount = Double.parseDouble(ds);
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(getContext(), "请输入数字！");
                        discount = -1;
                        showDiscountRate();
                        showDiscountMoney();
                    }
                }
                showDiscountMoney();
            }
        });
        findViewById(R.id.tv_add_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_age_dis.requestFocus();
                // From the no-rate state (-1), the first press starts at 0, so it yields 0.5
                // rather than -0.5.
                if (discount < 0) {
                    discount = 0;
                }
                discount = APPUtil.formatDouble(discount + 0.5, 4);
                showDiscountRate();
                showDiscountMoney();
                et_age_dis.setSelection(et_age_dis.getText().length());
            }
        });
        findViewById(R.id.tv_sub_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_age_dis.requestFocus();
                // Subtraction is floored at 0. Starting from -1 or 0.3, the result becomes 0,
                // which showDiscountMoney treats as a received amount of 0.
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
                mAdapter.setSelectIndex(position);
                // Records the tapped method's tag. The completion handler reads the adapter's
                // select index again, so that index is what finally counts.
                payWay = functionList.get(position).getModelTag();
            }
        });
        APPUtil.onBindEmptyView(getContext(), mAdapter);
        rv_live.setLayoutManager(new FullyGridLayoutManager(getContext(), 1, 1, false));
        rv_live.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(context, R.color.gray_bg_t)));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Order matters: bindEvent needs the buttons found above, and initDataList creates the
        // chooser that the receiver select click opens.
        bindEvent();
        initDataList();
        initAreaList();
        initExpressPopup();
    }

    /**
     * Builds the two receiver sources. Entry 0 fetches the patient's address, and entry 1 copies
     * the clinic's. setItem later appends the patient name to entry 0's label.
     */
    private void initDataList() {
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

    SelectTypeBottomPopup selectTypeLocatedPopup;
    private List<TypeInfo> dataList = new ArrayList<>();
    List<PayWayBean> payWayList = new ArrayList<>();
    List<AreaBean> areaList = new ArrayList<>();

    /**
     * Fills the receiver fields and all three area ids from the logged-in organization, then
     * renders the area text from areaList.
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

    /**
     * Uses item's user id, so it relies on setItem having run. Any province, county or city id
     * returned as 0 falls back to the organization's id.
     */
    private void getPatientInfo() {
        HttpUtils.getInstance().getPatientInfo(item.getUserId(),
                new BaseObserver<PatientsInfo>((Activity) getContext()) {
                    @Override
                    protected void onHandleSuccess(PatientsInfo patientsInfo) {
                        et_receive_name.setText(patientsInfo.getUserName());
                        et_receive_phone.setText(patientsInfo.getPhone());
                        et_address.setText(patientsInfo.getAddress());
                        provinceId = patientsInfo.getProvinceId();
                        if (provinceId == 0) {
                            provinceId = UserDataUtils.getInstance().getOrgInfo().getProvinceId();
                        }
                        countyId = patientsInfo.getCountyId();
                        if (countyId == 0) {
                            countyId = UserDataUtils.getInstance().getOrgInfo().getCountyId();
                        }
                        cityId = patientsInfo.getCityId();
                        if (cityId == 0) {
                            cityId = UserDataUtils.getInstance().getOrgInfo().getCityId();
                        }
                        tv_address.setText(getAreaString());
                    }
                });
    }

    //获取支付方式
    private void getOrgGatheringAll() {
        // The server list is fetched only while payWayList is empty. Later setItem calls rebuild
        // the options from the stored list without another request.
        if (payWayList.isEmpty()) {
            HttpUtils.getInstance().getOrgGatheringAll(
                    new BaseObserver<List<PayWayBean>>((Activity) getContext()) {
                        @Override
                        protected void onHandleSuccess(List<PayWayBean> list) {
                            // An empty result or an error shows all six built-in methods instead.
                            if (list == null || list.isEmpty()) {
                                initPayWay();
                                return;
                            }
                            payWayList.clear();
                            payWayList.addAll(list);
                            setPayWay();
                        }

                        @Override
                        protected void onHandleErrorHint(String msg) {
                            initPayWay();
                        }
                    });
        } else {
            setPayWay();
        }
    }

    /**
     * Keeps the server order and adds only entries with isShow 1 whose name equals one of nameArr.
     * Any other name is dropped. Each tag follows the same name-to-tag mapping as initPayWay; cash
     * gets "4", the same value as the default payWay.
     */
    private void setPayWay() {
        functionList.clear();
        for (PayWayBean pwb : payWayList) {
            if (pwb.getIsShow() == 1) {
                for (int i = 0; i < nameArr.length; i++) {
                    if (nameArr[i].equals(pwb.getName())) {
                        FunctionBean item = new FunctionBean(nameArr[i], imgSrcArr[i]);
                        if (nameArr[0].equals(item.getName())) {
                            item.setModelTag("4");
                        } else if (nameArr[1].equals(item.getName())) {
                            item.setModelTag("0");
                        } else if (nameArr[2].equals(item.getName())) {
                            item.setModelTag("1");
                        } else if (nameArr[3].equals(item.getName())) {
                            item.setModelTag("2");
                        } else if (nameArr[4].equals(item.getName())) {
                            item.setModelTag("5");
                        } else if (nameArr[5].equals(item.getName())) {
                            item.setModelTag("6");
                        }
                        functionList.add(item);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fallback list with all six methods in nameArr order, tagged the same way as in setPayWay.
     */
    private void initPayWay() {
        functionList.clear();
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean item = new FunctionBean(nameArr[i], imgSrcArr[i]);
            if (nameArr[0].equals(item.getName())) {
                item.setModelTag("4");
            } else if (nameArr[1].equals(item.getName())) {
                item.setModelTag("0");
            } else if (nameArr[2].equals(item.getName())) {
                item.setModelTag("1");
            } else if (nameArr[3].equals(item.getName())) {
                item.setModelTag("2");
            } else if (nameArr[4].equals(item.getName())) {
                item.setModelTag("5");
            } else if (nameArr[5].equals(item.getName())) {
                item.setModelTag("6");
            }
            functionList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Boxed ids stay null until one of the address fillers or the picker sets them. The completion
     * check treats both null and 0 as no province.
     */
    Integer provinceId;
    Integer countyId;
    Integer cityId;

    private String getAreaString() {
        return AddressUtils.getAreaString(areaList, provinceId, cityId, countyId);
    }

    /**
     * Loads the area tree once per popup. Until the callback fills areaList, showBottomDialog
     * returns without opening.
     */
    private void initAreaList() {
        NetDataManager.loadAllArea((Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String dataJson) {
                List<AreaBean> list = JSON.parseArray(dataJson, AreaBean.class);
                areaList.clear();
                areaList.addAll(list);
            }
        });
    }

    private WheelPickerAreaLayout mView;
    private BottomSheetDialog mSheetDialog;

    /**
     * The picker view and sheet are created once and reused. Only the data is reset on each show.
     */
    private void showBottomDialog(List<AreaBean> list) {
        if (list.size() <= 0)
            return;
        if (mView == null) {
            mView = new WheelPickerAreaLayout(getContext());
            mView.setWheelPickerClickListener(this);
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(getContext());
            mSheetDialog.setContentView(mView);
        }
        mView.setData(list);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(String areaResult, Integer provinceId, Integer cityId, Integer countyId) {
        // These ids replace any filled from the patient, clinic or order, and areaResult is shown
        // as the area text as given.
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        tv_address.setText(areaResult);
        if (mSheetDialog != null) {
            mSheetDialog.dismiss();
        }
    }

    public EditText getInputEdittext() {
        return mInputEdittext;
    }

    public void setQcCode(String s) {
        et_pay_qc_code.setText(s);
    }

    public ReceptionRootBean.ListBean getItem() {
        return item;
    }

    /**
     * Resets the view and state for a new order. For example, total 150, derate 10, paid 20 and
     * refunded 0 gives a due amount of 120.0, shown as both receivable and received. Clearing
     * mExpressNetEntity means setShowPrice needs setExpressList or selectPostAge to run again
     * first.
     */
    public void setItem(ReceptionRootBean.ListBean item) {
        initText();
        mExpressNetEntity=null;
        this.item = item;
        num = 0;
        discount = -1;
        totalMoney = item.getTotalMoney() - item.getDerateMoney() - item.getPayMoney() - item.getRefundMoney();
        totalMoney = APPUtil.formatDouble(totalMoney, 2);
        tv_yingshoujine.setText("￥" + totalMoney);
        tv_dingdanjine.setText("￥" + totalMoney);
        mInputEdittext.setText(num + "");
        et_age_dis.setText("");
        tv_shishoujine.setText(totalMoney + "");
        // A shared order id of 0 hides the receiver section. Otherwise the fields are filled from
        // the order's stored receiver data.
        if(item.getSharedOrgId()==0){
            //==0正常
            ll_shouhuoxinxi.setVisibility(View.GONE);
        }else {
            //!=0分享流转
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
        }
        // With identification 0, the received amount cannot be edited and only the WeChat option
        // (tag "0") is offered. Any other value loads the organization's methods.
        if (item.getIdentification() == 0) {
            ll_qc_code.setVisibility(View.GONE);
            et_pay_qc_code.setText("");
            tv_shishoujine.setEnabled(false);
            tv_pay_tip.setText("付款方式：( 目前仅支持微信扫码支付 )");
            functionList.clear();
            FunctionBean bean = new FunctionBean(nameArr[1], imgSrcArr[1]);
            bean.setModelTag("0");
            functionList.add(bean);
            mAdapter.notifyDataSetChanged();
            //微信默认
        } else {
            ll_qc_code.setVisibility(View.GONE);
            tv_shishoujine.setEnabled(true);
            tv_pay_tip.setText("付款方式：");
            getOrgGatheringAll();
        }
        // Runs last, so the receiver fields and area ids end up holding the organization's values,
        // replacing those copied from the order above.
        setOrgAddress();
    }

    /**
     * Zeroes the adjustment and the visible amount fields. The order, rate and receiver fields are
     * not touched here.
     */
    public void initText() {
        num = 0;
        tv_yingshoujine.setText("0");
        et_remark.setText("");
        tv_dingdanjine.setText("0");
        tv_postage.setText("0");
        tv_shishoujine.setText("0");
        mInputEdittext.setText("0");
    }

    ///@@优惠金额优惠比率
    double totalMoney = 0;
    /**
     * Signed adjustment added to totalMoney: negative values lower the received amount, and
     * positive values raise it.
     */
    double num = 0;//优惠金额
    /**
     * A value of -1 means no rate has been entered.
     */
    double discount = -1;//优惠比率(0-10)

    /**
     * Parses the amount field into num. Empty or unparsable text sets num to 0 with a toast, and
     * the unparsable case also clears the field.
     */
    private void getEditTextString() {
        String ns = mInputEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(ns)) {
            ToastUtils.showLong(getContext(), "请输入优惠金额！");
            num = 0;
            showMoney();
        } else {
            try {
                num = Double.parseDouble(ns);
            } catch (NumberFormatException e) {
                ToastUtils.showLong(getContext(), "请输入数字！");
                num = 0;
                showInputMoney();
                showMoney();
            }
        }
    }

    private void showInputMoney() {
        // Zero is written as an empty field, not "0.0".
        mInputEdittext.setText((num == 0 ? "" : "" + num) + "");
    }

    private void showMoney() {
        // Received amount = totalMoney + num. The rate is derived from it: 90 received of 120
        // gives 90 / 120 * 10 = 7.5.
        double money = APPUtil.formatDouble(totalMoney + num, 2);
        tv_shishoujine.setText(money + "");
        // Stops before the rate division when nothing is due. Dividing by 0.0 would give Infinity
        // or NaN.
        if (totalMoney == 0) {
            return;
        }
        discount = APPUtil.formatDouble((money / totalMoney) * 10, 4);
        // A rate of 0 or less is shown as an empty field, not a number.
        if (discount <= 0) {
            et_age_dis.setText("");
        } else {
            et_age_dis.setText(discount + "");
        }
    }

    private void showDiscountRate() {
        // A negative rate (no rate) is shown as an empty field.
        et_age_dis.setText((discount < 0 ? "" : discount) + "");
    }

    /**
     * The received amount is total * rate / 10. For example, 120 at rate 8 gives 96, and num is
     * stored as -24. When the difference is 0 the sign is not flipped.
     */
    private void showDiscountMoney() {
        double money = totalMoney;
        if (!(discount < 0)) {
            money = totalMoney * discount * 0.1;
            money = APPUtil.formatDouble(money, 2);
        }
        tv_shishoujine.setText(money + "");
        num = APPUtil.formatDouble(totalMoney - money, 2);
        // Negating 0.0 would give -0.0, which Java prints as "-0.0" in the field.
        if (num != 0) {
            num = -num;
        }
        mInputEdittext.setText(num + "");
    }

    private void moling() {
        // Drops the fractional part of the amount due. For example, 123.45 truncated to 123 gives
        // num = -0.45 after two-place rounding, and showMoney then shows 123.0 received.
        num = APPUtil.formatDouble4Down5Up(BigDecimal.valueOf(totalMoney).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() - totalMoney, 2);
        mInputEdittext.setText(num + "");
        mInputEdittext.requestFocus();
        mInputEdittext.setSelection(mInputEdittext.getText().length());
        showMoney();
    }

    /**
     * Completion, cancel and scan share the popup's onClick. The delivery mode label was bound in
     * the constructor.
     */
    private void bindEvent() {
        mCancelButton.setOnClickListener(this);
        mCompeleteButton.setOnClickListener(this);
        findViewById(R.id.iv_scan_qc_code).setOnClickListener(this);
    }


    @Override
    public View onCreateContentView() {
        // Inflates the popup's content layout, which every findViewById call in the constructor
        // depends on.
        return createPopupById(R.layout.popup_input_pay_way_share);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use opposite vertical translations of the same 500 duration.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // The adapter's select index must fall inside functionList, which setItem may have
                // just rebuilt. Otherwise the user is asked to choose a method.
                if (!(mAdapter.getSelectIndex() < 0 || functionList.isEmpty()) && mAdapter.getSelectIndex() < functionList.size()) {
                    payWay = functionList.get(mAdapter.getSelectIndex()).getModelTag();
                } else {
                    ToastUtils.showShort(getContext(), "请选择支付方式");
                    return;
                }
                double finalPayMoney;
                if (!(tv_shishoujine.getText() == null || tv_shishoujine.getText().toString() == null)) {
                    try {
                        // The received amount is read from the field as typed, so a manual edit
                        // there overrides the computed value.
                        finalPayMoney = Double.parseDouble(tv_shishoujine.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(getContext(), "实收金额请输入数字！");
                        return;
                    }
                } else {
                    ToastUtils.showLong(getContext(), "请输入实收金额！");
                    return;
                }
                final String remark = et_remark.getText().toString().trim();
                // Receiver name, phone, province and detail address are required only for shared
                // orders, and they are checked in that order.
                boolean shareRefund = !(item.getSharedOrgId() == 0);
                final String finalReceive = et_receive_name.getText().toString().trim();
                if(shareRefund){
                    if(TextUtils.isEmpty(finalReceive)){
                        ToastUtils.showLong(getContext(), "请输入收货人！");
                        return;
                    }
                }
                final String finalReceivePhone = et_receive_phone.getText().toString().trim();
                if(shareRefund){
                    if(TextUtils.isEmpty(finalReceivePhone)){
                        ToastUtils.showLong(getContext(), "请输入收货人！");
                        return;
                    }
                }
                if(shareRefund){
                    if(provinceId==null||provinceId==0){
                        ToastUtils.showLong(getContext(), "请选择省市区！");
                        return;
                    }
                }
                String areaString = tv_address.getText().toString();
                // The area text is stripped of spaces. It is prepended to the detail address
                // unless that address already contains it. For example, "A B C" plus "No. 5" is
                // stored as "ABCNo. 5".
                final String receiveSSQ=areaString.replace(" ", "");
                final String finalReceiveAddress = et_address.getText().toString().trim();
                if(shareRefund){
                    if(TextUtils.isEmpty(finalReceiveAddress)){
                        ToastUtils.showLong(getContext(), "请输入详细地址！");
                        return;
                    }
                }
                boolean isCash = item.getIdentification() == 0;
                String msg = "你确定收款吗？" + (isCash ? "请用户出示收款码！" : "");
                APPUtil.getConfirmDialog(getContext(), "提示", msg,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    if (compeleteCallBack != null) {
                                        // num is negative for a reduction, so a -24 adjustment is
                                        // stored as a derate of 24.
                                        item.setDerateMoney(-num);
                                        item.setPayMoney(finalPayMoney);
                                        item.setPayment(payWay);
                                        item.setOrderBak(remark);
                                        item.setReceiver(finalReceive);
                                        item.setReceiverPhone(finalReceivePhone);
                                        item.setReceiverAddress(finalReceiveAddress.contains(receiveSSQ)?finalReceiveAddress:receiveSSQ+finalReceiveAddress);
                                        item.setReceiverProvince(provinceId);
                                        item.setReceiverCounty(countyId);
                                        item.setReceiverCity(cityId);
                                        compeleteCallBack.CallBack(item, "");
                                    }
                                }
                            }
                        }).show();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_moling:
                moling();
                break;
            case R.id.iv_scan_qc_code:
                // Delegates scanning to the callback holder. Its result is expected back through
                // setQcCode.
                compeleteCallBack.ScanQCCode();
                break;
            case R.id.tv_mode:
                // The chooser is filled by setExpressList. Before that call it has no entries to
                // show.
                expressPopup.showPopupWindow();
                break;
        }
    }
}

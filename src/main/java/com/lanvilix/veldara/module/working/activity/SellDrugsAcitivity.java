/*
 * Drives a screen that builds a medicine order in one of three modes read from the launching
 * intent. Mode 1 sells directly or, when a reception item is passed in, edits that existing sale;
 * modes 2 and 4 only host a FragmentMedicine. In mode 1 the OpenPerscriptionBean singleton holds
 * the cart: it is reset, seeded with four prescription categories, optionally filled from the
 * order detail loaded over HTTP, and only then handed to a FragmentPrescription. When the event
 * bus reports a successful check, sellMedicine turns the cart into a ReqBodySellMedicine and
 * either submits it at once or first collects payment through InputPopup. The patient comes from
 * an event or from the NewTag result and is broadcast back on the bus.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.module.patients.activity.NewTag;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodySellMedicine;
import com.lanvilix.veldara.module.working.widget.InputPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直接售药、添加处方、添加药品及编辑售药订单
 */
public class SellDrugsAcitivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    /**
     * Patient picker row, left visible only in mode 1 by initView.
     */
    @BindView(R.id.ll_add_patient)
    LinearLayout ll_add_patient;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    /**
     * Always hidden by initView.
     */
    @BindView(R.id.tv_vip_card)
    TextView tv_vip_card;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    int functional = 1; //1直接售药，2添加处方，4添加药品
    /**
     * Created on the first paySellMedicine call and reused afterwards; its callback reads the
     * reqBodySellMedicine field when it fires, so it always fills the latest request.
     */
    InputPopup payWayPop;
    private FragmentManager mFragmentManager;
    /**
     * The fragment added to fl_container; in mode 1 the delayed runnable in showFragment casts it
     * to FragmentPrescription.
     */
    Fragment showFragment;
    /**
     * Patient picked for a new sale; while null, selling is refused when case management is on.
     */
    PatientsInfo patientsInfo;
    /**
     * Set by loadGroupOrderDetails; after a successful load it is never null, because a null
     * response is replaced by an empty list.
     */
    List<SharmacyOrderMedicineBean> bSharmacyOrderMedicineList;
    /**
     * Built by sellMedicine, completed with payment fields by the popup callback, then sent by
     * payNoSellMedicine, so these steps must run in that order.
     */
    ReqBodySellMedicine reqBodySellMedicine;
    /**
     * Reception item from the intent; when non-null the screen edits that order: the patient
     * cannot be changed, the order id is sent, and success posts MODIFY_SUCCESS instead of opening
     * the reception list.
     */
    ReceptionRootBean.ListBean mReceptionBean;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name follows the mode; edit mode also has functional 1 and so reports as
        // DirectlySaleDrugs, and any other value records nothing.
        if (functional == 1) {
            UMengUtil.onPageStart(mContext, "DirectlySaleDrugs");
        } else if (functional == 2) {
            UMengUtil.onPageStart(mContext, "AddPrescription");
        } else if (functional == 4) {
            UMengUtil.onPageStart(mContext, "AddDrugs");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same names as onResume so each page start is paired with an end.
        if (functional == 1) {
            UMengUtil.onPageEnd(mContext, "DirectlySaleDrugs");
        } else if (functional == 2) {
            UMengUtil.onPageEnd(mContext, "AddPrescription");
        } else if (functional == 4) {
            UMengUtil.onPageEnd(mContext, "AddDrugs");
        }
    }

    @Override
    protected void onDestroy() {
        // Only mode 1 resets the shared cart here, matching the reset it does in initView, so the
        // next screen does not start with this sale's medicines.
        if (functional == 1) {
            //销毁数据
            OpenPerscriptionBean.getInstance().init();
        }
        super.onDestroy();
    }

    @Override
    protected int getView() {
        return R.layout.activity_sell_drugs;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        // A missing extra defaults to direct sale (1).
        functional = getIntent().getIntExtra("functional", 1);
        mReceptionBean = getIntent().getParcelableExtra("ReceptionListBean");
        ll_add_patient.setVisibility(View.VISIBLE);
        tv_vip_card.setVisibility(View.GONE);
        // Each mode sets its own title, but a reception item then overrides it with the edit title
        // in any mode.
        String title = "直接售药";
        if (functional == 2) {
            ll_add_patient.setVisibility(View.GONE);
            title = "添加处方";

        } else if (functional == 4) {
            ll_add_patient.setVisibility(View.GONE);
            title = "添加药品";
        }

        Parcelable parcelable = null;
        if (mReceptionBean != null) {
            if (!TextUtils.isEmpty(mReceptionBean.getUserName())) {
                String userName = mReceptionBean.getUserName() + " " + mReceptionBean.getSex() + " " + APPUtil.getFormatBirthday(mReceptionBean.getBirthday());
                tv_patient_name.setText(userName);
            }
            title = "编辑售药";
        }
        mTvTitle.setText(title);

        // Only the else branch below passes parcelable on: mode 2 reads it from the nested Bundle
        // extra, and mode 4 leaves it null.
        if (functional == 1) {
            parcelable = mReceptionBean;
        } else if (functional == 2) {
            parcelable = getIntent().getBundleExtra("Bundle").getParcelable("ReaBodyAddPrescrip");
        }


        mFragmentManager = getSupportFragmentManager();

        // The reset must come before initOpenPerscriptionBean, which reads whatever the singleton
        // holds, and both must finish before getDetail fills the categories with the loaded order.
        if (functional == 1) {
            //首先销毁数据
            OpenPerscriptionBean.getInstance().init();
            initOpenPerscriptionBean();
            if (mReceptionBean == null) {
                showFragment();
            } else {
                //编辑已有订单时先加载订单详情
                getDetail();
            }
        } else {
            // typeIndex defaults to 0 when absent.
            showFragment = FragmentMedicine.newInstance(functional, parcelable, getIntent().getIntExtra("typeIndex", 0));
            mFragmentManager.beginTransaction().add(R.id.fl_container, showFragment).commit();
        }

    }

    private void getDetail() {
        // The dialog is cancelable, so the user may close it while the request runs; dismissDialog
        // then sees it not showing and does nothing.
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        loadGroupOrderDetails(loadingDialog);
    }


    /**
     * Converts each loaded order record into a MedicineInfo and stores it in the singleton under
     * its category, so the prescription fragment opens with the existing order already in its
     * cart.
     */
    private void buildData(MaterialDialog loadingDialog) {
        // loadGroupOrderDetails always passes a list; an empty one skips the loops and the
        // fragment opens with empty categories.
        if (bSharmacyOrderMedicineList == null) {
            return;
        }
        dismissDialog(loadingDialog);
        MedicineInfo state;
        RecordMedicineInfo recordMedicineInfo;
        for (SharmacyOrderMedicineBean sharmacyOrderMedicineBean : bSharmacyOrderMedicineList) {
            for (int i = 0; i < sharmacyOrderMedicineBean.getDataList().size(); i++) {
                recordMedicineInfo = sharmacyOrderMedicineBean.getDataList().get(i);
                state = new MedicineInfo();
                // Both ids take the serial number, so the count stored below under getMedicineId
                // is found again in sellMedicine, which looks it up by getMedicinalId.
                state.setMedicineId(recordMedicineInfo.getMedicinalSerialNo());
                state.setMedicinalId(recordMedicineInfo.getMedicinalSerialNo());
                state.setMedicineUsage(recordMedicineInfo.getUsage());
                state.setDdds(recordMedicineInfo.getUseDay());
                state.setWeightUnit(recordMedicineInfo.getWeightUnit());
                state.setNetWeight(recordMedicineInfo.getNetWeight());
                state.setEquivalent(recordMedicineInfo.getEquivalent());
                state.setUnit(recordMedicineInfo.getUnit());
                state.setPackUnit(recordMedicineInfo.getPackUnit());
                state.setPrice(recordMedicineInfo.getPrice());
                // The sale price starts equal to the recorded price.
                state.setSellPrice(recordMedicineInfo.getPrice());
                state.setRetailPrice(recordMedicineInfo.getRetailPrice());
                state.setPackRetailPrice(recordMedicineInfo.getPackRetailPrice());
                state.setPurchasePrice(recordMedicineInfo.getPurchasePrice());
                state.setPackPurchasePrice(recordMedicineInfo.getPackPurchasePrice());
                //药品类型
                state.setTypeName(recordMedicineInfo.getMedicineType());
                state.setUnitNo(recordMedicineInfo.getUnitNo());
                state.setManufacturer(recordMedicineInfo.getManufacturer());
                state.setFullName(recordMedicineInfo.getMedicinalName());
                state.setSpec(recordMedicineInfo.getSpec());
                state.setSplitStatus(recordMedicineInfo.getSplitStatus());
                state.setStock(recordMedicineInfo.getStock());
                state.setIsShowOpenUnit(recordMedicineInfo.getUnitType());
                state.setStatus(1);
                state.setAddtime(System.currentTimeMillis());
                // Extras are kept per category, so when several records share a type the last
                // record's sale total and use-day win. These calls expect an extras entry for the
                // record's type, which initOpenPerscriptionBean creates for each of the four
                // seeded titles.
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(state.getTypeName()).setSaleTotal(recordMedicineInfo.getMedicineTotalSale());
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(state.getTypeName()).setUseDay(recordMedicineInfo.getUseDay());
                // The count is stored per category and medicine id and later multiplied by the
                // retail price in sellMedicine.
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(state.getTypeName(), state.getMedicineId(), recordMedicineInfo.getMedicineSaleCount());
                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(state.getTypeName()).put(state.getMedicineId(), state);
            }
        }
        showFragment();
    }


    /**
     * Seeds the singleton with four prescription categories, each with a medicine map, count
     * entries and an extras entry, keeping whatever the singleton already holds under those
     * titles.
     */
    private void initOpenPerscriptionBean() {
        //完成初始化
        List<TitlePrescriptionBean> titlePrescriptionBeanList = new ArrayList<>();
        titlePrescriptionBeanList.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        titlePrescriptionBeanList.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        titlePrescriptionBeanList.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        titlePrescriptionBeanList.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));

        // Joins the four category keys with commas in list order, e.g. A, B, C and D give
        // "A,B,C,D".
        StringBuffer sbPrescription = new StringBuffer();
        sbPrescription.append(titlePrescriptionBeanList.get(0).getPrescription()).append(",")
                .append(titlePrescriptionBeanList.get(1).getPrescription()).append(",")
                .append(titlePrescriptionBeanList.get(2).getPrescription()).append(",")
                .append(titlePrescriptionBeanList.get(3).getPrescription());

        OpenPerscriptionBean.getInstance().setMedicineType(sbPrescription.toString());
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(titlePrescriptionBeanList);
        HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();
        HashMap<String, Double> openMedicineNum = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfoHashMap = new HashMap<>();

        for (TitlePrescriptionBean titlePrescriptionBean : titlePrescriptionBeanList) {
            String titlePrescription = titlePrescriptionBean.getPrescription();
            HashMap<String, MedicineInfo> hashMapMedicine = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescription);
            Set<Map.Entry<String, MedicineInfo>> entrySet = hashMapMedicine.entrySet();
            Iterator<Map.Entry<String, MedicineInfo>> entryIterator = entrySet.iterator();

            while (entryIterator.hasNext()) {
                Map.Entry<String, MedicineInfo> entry = entryIterator.next();
                // The count key is the title followed directly by the medicine id with no
                // separator, e.g. title "T" and id "7" give "T7".
                String key = titlePrescription + entry.getKey();
                MedicineInfo value = entry.getValue();
                openMedicineNum.put(key, value.getAppOpenNum());
            }
            openMedicineMap.put(titlePrescription, hashMapMedicine);
            // A missing extras entry gets a new bean for that title with 1 as its second argument;
            // sellMedicine reads sale total and use-day from these entries for every title.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(titlePrescription) == null) {
                openMedicineExtrasInfoHashMap.put(titlePrescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(titlePrescription, 1));
            } else {
                openMedicineExtrasInfoHashMap.put(titlePrescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(titlePrescription));
            }
        }

        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineExtrasInfoHashMap);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
        OpenPerscriptionBean.getInstance().setOpenType(3);
    }

    private void showFragment() {
        // Adds a new fragment each time; it is called once per screen, either directly from
        // initView or after the detail load.
        showFragment = FragmentPrescription.newInstance("1");
        mFragmentManager.beginTransaction().add(R.id.fl_container, showFragment).commit();
        // commit() only schedules the transaction, so the title list and the CAR_CHANGE event are
        // sent 300 ms later, after the fragment has had time to attach; the cast depends on
        // showFragment still being the FragmentPrescription added here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) showFragment).setMessage(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
                //传送标题过去，分别设置标题和类型
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
            }
        }, 300);
    }

    /**
     * Does nothing for a null dialog or one no longer showing; an IllegalArgumentException from
     * dismiss, which can occur when the dialog's window is no longer attached, is swallowed.
     */
    private void dismissDialog(MaterialDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }


    /**
     * The annotation sets no thread mode, so EventBus runs this on the posting thread. Add-patient
     * events only record and display the patient; check-success events lead to a sale only in mode
     * 1.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.SELL_DRUGS_ADD_PATIENT) {
                patientsInfo = (PatientsInfo) eventCenter.getData();
                initPatietName(patientsInfo);
            } else if (eventCenter.getEventCode() == C.CODE.SELL_DRUGS_CHECK_SUCCESS && functional == 1) {
                //售药
                if (mReceptionBean != null) {
                    sellMedicine();
                } else {
                    // A new sale needs a patient only when case management is on (caseManage 1);
                    // otherwise it may be sold with no patient.
                    if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
                        if (patientsInfo == null) {
                            ToastUtils.showShort(mContext, "请完善患者信息！");
                        } else {
                            sellMedicine();
                        }
                    } else {
                        sellMedicine();
                    }
                }
            }
        }
    }


    @OnClick({R.id.iv_add_patient, R.id.tv_patient_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_patient:
            case R.id.tv_patient_name:
                // Editing an existing order keeps its patient, so both clicks are ignored.
                if (mReceptionBean != null) {
                    return;
                }
                Intent intentPatient = new Intent(mContext, NewTag.class);
                // Request code 102 must match the check in onActivityResult.
                intentPatient.putExtra("function", 2);
                startActivityForResult(intentPatient, 102);
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data carrying a selection is applied; only
        // the first selected patient is used and the shared selection tags are cleared afterwards.
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                initPatietName(listSelectedPatient.get(0));
                PatientsUtils.cleanPatientsSelectTag();
            }

        }
    }


    /**
     * Builds the sale request from the singleton cart. For each category, onePriceM sums retail
     * price times count over its medicines, and that subtotal is multiplied by the category's sale
     * total; e.g. items at 2.5 × 4 and 10 × 1 give 20, and a sale total of 3 adds 60 to the order
     * total.
     */
    private void sellMedicine() {
        StringBuilder sbPrescriptionType = new StringBuilder();
        reqBodySellMedicine = new ReqBodySellMedicine();
        double allPriceM = 0;
        for (TitlePrescriptionBean titlePrescriptionBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
            double onePriceM = 0;
            String title = titlePrescriptionBean.getPrescription();
            HashMap<String, MedicineInfo> hashMapMedicine = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(title);
            int titleSaleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(title).getSaleTotal();
            String titleUseDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(title).getUseDay();
            if (hashMapMedicine != null && !hashMapMedicine.isEmpty()) {
                // Only categories that hold medicines are named in medicineType.
                sbPrescriptionType.append(title);
                sbPrescriptionType.append(",");
            }
            for (MedicineInfo medicineInfo : hashMapMedicine.values()) {
                if (medicineInfo == null) {
                    continue;
                }
                double numPrice = OpenPerscriptionBean.getInstance().getOpenMedicineNum(title, medicineInfo.getMedicinalId());
                onePriceM += (medicineInfo.getAppShowOpenRetailPrice() * numPrice);

                // The stored count is a double and is sent as an int.
                ReqBodySellMedicine.TprescriptionOrderDetailsListBean rePrescriptionMedicine =
                        new ReqBodySellMedicine.TprescriptionOrderDetailsListBean((int) numPrice, medicineInfo.getMedicineId());
                rePrescriptionMedicine.medicinalType = medicineInfo.getTypeName();
                rePrescriptionMedicine.usage = medicineInfo.getMedicineUsage();
                // Medicines whose type name is exactly "中西成药" keep their own use-day; all others
                // take their category's use-day.
                rePrescriptionMedicine.useDay = "中西成药".equals(medicineInfo.getTypeName()) ? medicineInfo.getDdds() : titleUseDay;
                rePrescriptionMedicine.eatOnce = medicineInfo.getEquivalent();
                // Prefers the dosage-form unit and falls back to the plain unit when it is empty
                // or null.
                rePrescriptionMedicine.eatUnit = TextUtils.isEmpty(medicineInfo.getDosageFormUnit()) ? medicineInfo.getUnit() : medicineInfo.getDosageFormUnit();
                rePrescriptionMedicine.commodityCount = (int) numPrice;
                rePrescriptionMedicine.saleTotal = titleSaleTotal;
                rePrescriptionMedicine.unitType = medicineInfo.getIsShowOpenUnit();
                reqBodySellMedicine.tprescriptionOrderDetailsList.add(rePrescriptionMedicine);
            }

            allPriceM += (onePriceM * titleSaleTotal);
        }

        // Drops the trailing comma, e.g. "A,B," becomes "A,B"; with no filled category the type is
        // null.
        String medicineType = sbPrescriptionType.length() > 0 ? sbPrescriptionType.substring(0, sbPrescriptionType.length() - 1) : null;
        reqBodySellMedicine.medicineType = medicineType;
        reqBodySellMedicine.totalMoney = allPriceM;
        // Paid and waived amounts start at zero; when case management is off the payment popup
        // overwrites them before submission.
        reqBodySellMedicine.payMoney = 0d;//实付
        reqBodySellMedicine.derateMoney = 0d;//减免
        // A new sale copies the selected patient if one was picked; an edit sends the order id and
        // the patient stored on the reception item.
        if (mReceptionBean == null) {
            if (patientsInfo != null) {
                reqBodySellMedicine.userId = patientsInfo.getId();
                reqBodySellMedicine.userName = patientsInfo.getUserName();
                reqBodySellMedicine.userPhone = patientsInfo.getPhone();
                reqBodySellMedicine.sex = patientsInfo.getSex();
                reqBodySellMedicine.birthday = patientsInfo.getBirthday();
            }
        } else {
            reqBodySellMedicine.id = mReceptionBean.getId();
            reqBodySellMedicine.userId = mReceptionBean.getUserId();
            reqBodySellMedicine.userName = mReceptionBean.getUserName();
            reqBodySellMedicine.userPhone = mReceptionBean.getUserPhone();
            reqBodySellMedicine.sex = mReceptionBean.getSex();
            reqBodySellMedicine.birthday = mReceptionBean.getBirthday();
        }

        //开启病例管理时直接提交，否则先选择支付方式
        if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
            payNoSellMedicine();
        } else {
            paySellMedicine();
        }

    }


    /**
     * Shows the payment popup with the order total; confirming copies payment method, paid and
     * waived amounts into the request and submits it, while ScanQCCode does nothing here.
     */
    private void paySellMedicine() {
        if (payWayPop == null) {
            payWayPop = new InputPopup(mContext);
            payWayPop.setCompeleteCallBack(new InputPopup.compeleteCallBack() {
                @Override
                public void CallBack(ReceptionRootBean.ListBean item, String qccode) {
                    // The payment method arrives as a string and is parsed to int.
                    reqBodySellMedicine.payment = Integer.parseInt(item.getPayment());
                    reqBodySellMedicine.payMoney = item.getPayMoney();
                    reqBodySellMedicine.derateMoney = item.getDerateMoney();
                    payNoSellMedicine();
                }

                @Override
                public void ScanQCCode() {

                }
            });
        }
        // A fresh item on every call, so the popup always shows the current total even though the
        // popup itself is reused.
        ReceptionRootBean.ListBean item = new ReceptionRootBean.ListBean();
        item.setTotalMoney(reqBodySellMedicine.totalMoney);
        payWayPop.setItem(item);
        payWayPop.showPopupWindow();
    }


    /**
     * Submits reqBodySellMedicine. The response counts as success when either message or msg
     * equals "success"; anything else shows a retry toast and leaves the screen and popup open so
     * the user can try again.
     */
    private void payNoSellMedicine() {
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
        loadingDialog.show();
        HttpUtils.getInstance().setSellMedicine(reqBodySellMedicine, new BaseObserver<BaseSuccessBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                if (!"success".equals(baseSuccessBean.getMessage()) && !"success".equals(baseSuccessBean.getMsg())) {
                    ToastUtils.showShort(mContext, "失败！请重试！");
                } else {
                    if (payWayPop != null) {
                        payWayPop.dismiss();
                    }
                    String message;
                    // A new sale opens the reception list; an edit instead notifies listeners with
                    // MODIFY_SUCCESS. Either way the screen finishes afterwards.
                    if (mReceptionBean == null) {
                        message = "售药成功!";
                        Intent intent = new Intent(mActivity, ReceptionAcitivity.class);
                        startActivity(intent);
                    } else {
                        message = "编辑成功!";
                        APPUtil.post(new EventCenter(C.CODE.MODIFY_SUCCESS));
                    }
                    // With case management on the payment popup was skipped, so the toast adds a
                    // prompt to collect payment.
                    if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
                        message = message + "请收款";
                    }
                    ToastUtils.showLong(mContext, message);
                    mActivity.finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                // Runs when the request ends, whatever the outcome; the dialog is hidden rather
                // than dismissed.
                super.onEndNetwork();
                loadingDialog.hide();
            }
        });

    }


    /**
     * Stores the patient, shows "name sex birthday" plus the allergy text when it is non-empty and
     * not the literal "null", and broadcasts the selection on the bus.
     */
    private void initPatietName(PatientsInfo patientsInfo) {
        this.patientsInfo = patientsInfo;
        String userName = this.patientsInfo.getUserName() + " " + this.patientsInfo.getSex() + " " + APPUtil.getFormatBirthday(this.patientsInfo.getBirthday());
        if (!TextUtils.isEmpty(this.patientsInfo.getAllergy()) && !"null".equals(this.patientsInfo.getAllergy())) {
            userName = userName + "  " + this.patientsInfo.getAllergy();
        }
        tv_patient_name.setText(userName);
        APPUtil.post(new EventCenter(C.CODE.SELL_DRUGS_SELECT_PATIENT, this.patientsInfo));
    }

    /**
     * 加载单据详情
     */

    private void loadGroupOrderDetails(MaterialDialog loadingDialog) {
        // Called only from getDetail, which runs only when mReceptionBean is non-null. On success
        // the list is handed to buildData; on error the dialog is dismissed and no fragment is
        // added.
        HttpUtils.getInstance().loadGroupOrderDetailsByEntity(new ReqBodyPrecriptionOrderDetail(mReceptionBean.getId()), new BaseObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<SharmacyOrderMedicineBean> sharmacyOrderMedicineBeans) {
                if (sharmacyOrderMedicineBeans == null) {
                    sharmacyOrderMedicineBeans = new ArrayList<SharmacyOrderMedicineBean>();
                }
                bSharmacyOrderMedicineList = sharmacyOrderMedicineBeans;
                buildData(loadingDialog);
            }

            @Override
            protected void onHandleErrorHint(String error) {
                super.onHandleErrorHint(error);
                dismissDialog(loadingDialog);
            }
        });
    }


}

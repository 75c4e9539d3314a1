/*
 * Runs the prescription-writing screen: a sliding tab bar and pager with one medicine-picking tab
 * per prescription type, and a cart bar that totals the chosen medicines and their cost. Every
 * selection lives in the shared OpenPerscriptionBean singleton, so the tabs, event-bus messages
 * and this fragment all read and write one store, and the cart is recomputed after each change.
 * Medicines can be loaded from a draft order, a cipher prescription or a past record; the last two
 * are first checked by the server, and the user chooses whether to overwrite or add to the current
 * list. Confirming sends every tab's list for a stock check and, if the check passes or the user
 * accepts the warnings, finishes the host activity with RESULT_OK. setMessage must run after the
 * views are bound, because it builds the pager and sets the current type the other methods use.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.DraftOrderMedicine;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineMedicalBoxBottomPopup;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewPrescription extends BaseFragment {
    /**
     * Tab definitions passed in through setMessage. Each entry's prescription string is the key of
     * one type's medicines in the shared store, and its title is the tab label.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    FragmentPrescriptionTabPagerAdapter mTabPagerAdapter;
    List<MedicineInfo> list = new ArrayList<>();
    int pageNum = 1;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.viewpage)
    ViewPager liveViewpager;
    int lastCheckedId = 0;
    int itemImgColor;
    String orgId = "";
    String priceSystemId = "";
    String fullName = "";
    String functional = "";
    /**
     * Id of the medicine whose amount a CAR_CHANGE_ALL event should overwrite. While it is empty,
     * that event is ignored.
     */
    String changeNumMedineID = "";
    private int changeIndex;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.layoutShoppingCart)
    LinearLayout layoutShoppingCart;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.iv_shop_car)
    ImageView iv_shop_car;
    /**
     * Prescription type of the selected tab. It is null until initViewPage runs and is then
     * updated on every page change; loads, drafts and the popup all act on this type.
     */
    private String typeMedicine;
    /**
     * Index of the selected tab, kept in step with typeMedicine and handed to the cart popup.
     */
    private int tabIndex = 0;
    private PatientsInfo patientsInfo;

    /**
     * Stores the functional flag in the arguments bundle, which initData reads back. The
     * "patientinfo" parcelable that initView reads is not put here, so callers must add it to the
     * same bundle.
     */
    public static FragmentNewPrescription newInstance(String functional) {
        FragmentNewPrescription fragment = new FragmentNewPrescription();
        Bundle args = new Bundle();
        args.putString("functional", functional);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public entry point for the host, which starts the same check-and-confirm flow as go2Comfirm.
     */
    public void GoComfireMedicinalInfo() {
        go2Comfirm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the cart on every resume, because tabs, popups or other screens may have
        // changed the shared store while this fragment was paused.
        initCarView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        // Dereferences getArguments() without a null check, unlike initData, so the fragment must
        // always be created with an arguments bundle.
        patientsInfo = getArguments().getParcelable("patientinfo");
        itemImgColor = getContext().getResources().getColor(R.color.red_deep_t);
        initListener();
        tv_check.setText("查看已选药品");
        // The cart bar is shown here, and initCarView later fills in its count and price.
        layoutShoppingCart.setVisibility(View.VISIBLE);
    }


    /**
     * Recomputes the cart bar from the shared store. For each prescription type that has
     * medicines, the cost is the sum of retail price times amount, multiplied by the number of
     * doses (sale total), plus the processing fees. The count is the number of distinct medicines
     * across all types.
     */
    private void initCarView() {
        int totalNum = 0;
        double totalMoney = 0;

        HashMap<String, HashMap<String, MedicineInfo>> allMap = OpenPerscriptionBean.getInstance().getOpenMedicineMap();
        Iterator<Map.Entry<String, HashMap<String, MedicineInfo>>> openMedicineMaps = allMap.entrySet().iterator();
        while (openMedicineMaps.hasNext()) {
            Map.Entry<String, HashMap<String, MedicineInfo>> entry = openMedicineMaps.next();
            HashMap<String, MedicineInfo> openMedicineMap = entry.getValue();
            if (openMedicineMap != null && !openMedicineMap.isEmpty()) {
                // Adds the number of map entries, so a medicine prescribed at amount 5 still
                // counts as 1.
                totalNum += openMedicineMap.size();

                // The per-type extras hold the dose count. The medicine cost of one dose is
                // multiplied by this value below.
                int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(entry.getKey()).getSaleTotal();

                double price = 0;
                Set<Map.Entry<String, MedicineInfo>> openSet = openMedicineMap.entrySet();
                Iterator<Map.Entry<String, MedicineInfo>> openItr = openSet.iterator();
                while (openItr.hasNext()) {
                    Map.Entry<String, MedicineInfo> openEntry = openItr.next();
                    if (openEntry != null && openEntry.getValue() != null) {
                        MedicineInfo stockMedicineInfo = openEntry.getValue();
                        if (stockMedicineInfo != null) {
                            price += stockMedicineInfo.getAppShowOpenRetailPrice() * stockMedicineInfo.getAppOpenNum();
                        }
                    }
                }

                double processPriceOne = 0;
                // Processing items for the same type. Each adds price times the number added once
                // per prescription, and they are not multiplied by the dose count.
                List<ProcessRecordBean> list = (List) OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(entry.getKey());
                if (list != null && !list.isEmpty()) {
                    for (ProcessRecordBean recordBean : list) {
                        processPriceOne += recordBean.getPrice() * recordBean.getAppAddNum();
                    }
                }
                // Example: medicines 2.5 × 4 = 10 and 1 × 6 = 6 give 16 per dose; with 3 doses
                // that is 48, and one processing item 5 × 2 = 10 brings the type to 58.
                price = price * saleTotal + processPriceOne;
                totalMoney += price;
            }
        }

        // With nothing selected, the badge is hidden and the empty cart icon and inactive button
        // background are used. Otherwise the active drawables are used and the badge shows.
        if(totalNum == 0){
            tv_num.setVisibility(View.GONE);
            iv_shop_car.setImageResource(R.drawable.ic_gouwu);
            tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next_no);
        }else{
            iv_shop_car.setImageResource(R.drawable.ic_gouwu_ed);
            tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next);
            tv_num.setVisibility(View.VISIBLE);
        }
        tv_num.setText(totalNum + "");
        // The total is formatted through APPUtil.formatDouble4Lenth and prefixed with the yuan
        // sign. The count text is set even when the badge is hidden, so it stays current.
        tv_price.setText("￥" + APPUtil.formatDouble4Lenth(totalMoney));
    }

    public void initListener() {
        // Tab taps move the pager, and pager swipes move the tab strip below, so both widgets stay
        // in sync whichever one the user touches.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // Switching pages changes the type that the cart popup, draft loading and
                // prescription loading act on. The cart is then recomputed.
                typeMedicine = mTilte.get(position).getPrescription();
                tabIndex = position;
                initCarView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // Falls back to an empty string when the fragment has no arguments.
        functional = getArguments() != null ? getArguments().getString("functional") : "";
    }

    public void searchData() {
        // Only hides the soft keyboard; the scanned code itself is not used here.
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Handles cart events from the event bus. The first three codes, including the bare code
        // 506, just recompute the cart; the others change the shared store first. Events with any
        // other code, and null events, are ignored.
        if (event != null) {
            if (event.getEventCode() == C.CODE.CAR_CHANGE_DEL) {
                initCarView();
            } else if (event.getEventCode() == C.CODE.CAR_CHANGE) {
                initCarView();
            } else if (event.getEventCode() == 506) {
                initCarView();
            } else if (event.getEventCode() == C.CODE.CAR_CHANGE_ALL && isVisible() && isResumed()) {
                // Only the visible, resumed fragment applies the changed amount, so that other
                // instances receiving the same event do not write to the shared state. The target
                // is the medicine in changeNumMedineID under the current tab's type, and the event
                // position carries the new amount. Only a medicine marked here is changed: the
                // medicine tabs mark and change their own rows.
                if (TextUtils.isEmpty(changeNumMedineID)) {
                    return;
                }
                OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setAppOpenNum(event.getEventPosition());
                initCarView();
            } else if (event.getEventCode() == C.CODE.SELECT_DRAFT) {
                // Loading a draft first clears the whole shared store, so the draft replaces the
                // current selection instead of adding to it.
                cleacOrder();
                OrderBean orderBean = (OrderBean) event.getData();
                String orderId = orderBean.getId();
                // Every draft line becomes a MedicineInfo with the draft price as both purchase
                // and sell price, and the current time as its added time.
                HttpUtils.getInstance().getOrderDetail(orderId, new BaseObserver<List<DraftOrderMedicine>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<DraftOrderMedicine> data) {
                        if (data != null && data.size() > 0) {
                            for (DraftOrderMedicine temp : data) {
                                MedicineInfo medicineInfo = new MedicineInfo();
                                medicineInfo.setId(temp.getCommodityId());
                                medicineInfo.setMedicinalId(temp.getMedicineSerialNo());
                                medicineInfo.setFullName(temp.getCommodityName());
                                medicineInfo.setManufacturer(temp.getManufacturer());
                                medicineInfo.setPackUnit(temp.getPackUnit());
                                medicineInfo.setUnit(temp.getUnit());
                                medicineInfo.setUnitNo(temp.getUnitNo());
                                medicineInfo.setTypeName(temp.getMedicinalType());
                                medicineInfo.setPurchasePrice(temp.getPrice());
                                medicineInfo.setEquivalent(temp.getEquivalent());
                                medicineInfo.setWeightUnit(temp.getWeightUnit());
                                medicineInfo.setSellPrice(temp.getPrice());
                                medicineInfo.setAddtime(System.currentTimeMillis());
                                // For the bottled granule type the stored count is divided by the
                                // unit number to get the amount opened, for example 20 / 10 = 2.
                                // Other types keep the count as it is.
                                if ("中药颗粒瓶装".equals(temp.getMedicinalType())) {
                                    medicineInfo.setAppOpenNum(temp.getCommodityCount() / temp.getUnitNo());
                                } else {
                                    medicineInfo.setAppOpenNum(temp.getCommodityCount());
                                }
                                // All draft lines go into the map of the currently selected type,
                                // keyed by serial number, so two lines with the same serial number
                                // leave only the later one.
                                Map<String, MedicineInfo> addMedicineMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
                                addMedicineMap.put(temp.getMedicineSerialNo(), medicineInfo);
                            }
                            // The cart is refreshed only when the draft had lines. An empty draft
                            // leaves the store cleared but the bar is not recomputed here.
                            initCarView();
                        }
                    }
                });
            } else if (event.getEventCode() == C.CODE.CAR_CLEAN) {
                // Clears every type's selection and then resets the cart bar to its empty state.
                cleacOrder();
                initCarView();
            }
        }
    }

    /**
     * Copies loaded prescription lines into the current type through
     * OpenPerscriptionBean.copyMedicineList, refreshes this cart bar, then broadcasts CAR_CHANGE
     * with position 1 so other listeners also refresh.
     */
    private void resetMedicineList(boolean hidden, List<RecordMedicineInfo> medicineInfoPrescriptions) {
        OpenPerscriptionBean.copyMedicineList(hidden, typeMedicine, medicineInfoPrescriptions);
        initCarView();

        if (medicineInfoPrescriptions == null || medicineInfoPrescriptions.isEmpty()) {

        } else {

        }
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
    }

    /**
     * Builds one validation entry per record line and stores the list in the given map under
     * prescriptionKey. The same map is returned, so calls can be chained.
     */
    public HashMap addValidMapInfo(HashMap validMap, String prescriptionKey, List<RecordMedicineInfo> medicineInfoPrescriptions) {
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> validList = new ArrayList<>();
        for (RecordMedicineInfo temp : medicineInfoPrescriptions) {
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean tempValid = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            tempValid.setMedicineId(temp.getMedicineSerialNo());
            tempValid.setFullName(temp.getMedicinalName());
            tempValid.setMedicineType(temp.getMedicinalType());
            // Unit type is inverted: a record unit type of 0 becomes 1, and any other value
            // becomes 0.
            tempValid.setUnitType(temp.getUnitType() == 0 ? 1 : 0);
            int totalUseNum = 0;
            // Sale total is the per-use amount truncated to int when it is non-zero, otherwise the
            // medicine count, with a floor of 1. For example, 2.7 gives 2, and 0 with a count of 0
            // gives 1.
            double totalNum = temp.getUseOnce();
            if(totalNum != 0){
                totalUseNum = (int) temp.getUseOnce();
            }else{
                totalUseNum = temp.getMedicineCount();
            }
            if(totalUseNum == 0){
                totalUseNum = 1;
            }
            tempValid.setSaleTotal(totalUseNum);
            validList.add(tempValid);
        }
        validMap.put(prescriptionKey, validList);
        return validMap;
    }


    /**
     * Resets the whole shared prescription store through its init method, so every type's
     * medicines are dropped, not just the current tab's.
     */
    private void cleacOrder() {
        OpenPerscriptionBean.getInstance().init();
    }

    @OnClick({R.id.tv_check, R.id.fl_num, R.id.fl_price, R.id.saotiaoma})
    public void onViewClick(View view) {
        // The count, the price and the check button all open the cart popup.
        switch (view.getId()) {
            case R.id.fl_num:
            case R.id.fl_price:
            case R.id.tv_check:
                showPopup();
                break;
            case R.id.saotiaoma:
                go2ZXingCheckPermission();
                break;
        }
    }

    /**
     * Builds the validation map, one commodity list per tab type, from the shared store. If any
     * amount is not a whole number, the user must first agree to rounding. The map and the
     * shared-pharmacy org id are then sent for the stock check.
     */
    private void go2Comfirm() {
        // Stops with a toast when no medicine has been chosen in any type.
        if (OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()) {
            ToastUtils.showShort(mContext, "请添加处方相关药品!");
            return;
        }

        HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> validMap = new HashMap<>();
        // Org id stays null unless a shared-room clinic is selected, and the server call receives
        // that null as it is.
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();

            if (OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1) {
                if (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
                }
            }
        }

        // medicines whose dosage is not a whole number
        List<MedicineInfo> floatList = new ArrayList<>();
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            String type = titlePrescriptionBean.getPrescription();
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityList = new ArrayList<>();
            Collection<MedicineInfo> medicineInfos = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type).values();
            Iterator<MedicineInfo> medicineInfoIterator = medicineInfos.iterator();
            while (medicineInfoIterator.hasNext()) {
                MedicineInfo medicineInfo = medicineInfoIterator.next();
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean bean = new PrescriptionInfo.TinstitutionPrescriptionListBean.
                        CommodityParamListBean();
                bean.setMedicineId(medicineInfo.getMedicinalId());
                bean.setFullName(medicineInfo.getFullName());
                bean.setUnitType(medicineInfo.getIsShowOpenUnit());
                bean.setMedicineType(medicineInfo.getTypeName());
                // Amounts are truncated for the first pass, so 2.7 is sent as 2 unless the
                // rounding dialog below replaces the list.
                bean.setSaleTotal((int) medicineInfo.getAppOpenNum());
                commodityList.add(bean);
                // Medicines whose amount is not an integer are collected so they can be named in
                // the rounding prompt.
                if (!APPUtil.isInt(medicineInfo.getAppOpenNum())) {
                    floatList.add(medicineInfo);
                }
            }
            validMap.put(type, commodityList);
            if (type.contains("袋装")) {
                if(OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type) == null){

                }
            }
            if (type.contains("瓶装")) {
                if(OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type) == null){

                }
            }
            if (type.contains("饮片")) {
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type);
            }
        }

        StringBuffer titleStringBuffer = new StringBuffer("");
        // Only the positive button continues. Cancelling leaves the store and selection unchanged
        // and sends nothing to the server.
        if (!floatList.isEmpty()) {
            titleStringBuffer.append("下列药品：");
            for (MedicineInfo medicine : floatList) {
                titleStringBuffer.append(medicine.getFullName());
                titleStringBuffer.append(",");
            }
            titleStringBuffer.append("用量必须为整数，请确认是否进行五舍六入！");

            Long finalOrgId = orgId;
            APPUtil.getConfirmDialog(mContext, "温馨提示", titleStringBuffer.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        dMedicineNumTransform(validMap);
                        validPrescriptionInfo(validMap, finalOrgId);
                    }
                }
            }).show();
        } else {
            // With all amounts already whole, the truncated first-pass map is sent as it is.
            validPrescriptionInfo(validMap, orgId);
        }
    }

    /**
     * Rebuilds the commodity lists after the user accepts rounding. Only the bagged granule type
     * is rounded, through APPUtil.formatDoubleRounding, and the rounded value is written both to
     * the outgoing bean and back into the stored medicine, so the cart later shows the rounded
     * amount.
     */
    private void dMedicineNumTransform(HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> validMap) {
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityList = new ArrayList<>();
            Collection<MedicineInfo> medicineInfos = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean.getPrescription()).values();
            Iterator<MedicineInfo> medicineInfoIterator = medicineInfos.iterator();
            while (medicineInfoIterator.hasNext()) {
                MedicineInfo medicineInfo = medicineInfoIterator.next();
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean bean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                bean.setMedicineId(medicineInfo.getMedicinalId());
                bean.setFullName(medicineInfo.getFullName());
                bean.setMedicineType(medicineInfo.getTypeName());
                bean.setUnitType(medicineInfo.getIsShowOpenUnit());
                if ("中药颗粒袋装".equals(medicineInfo.getTypeName())) {
                    int totalNum = APPUtil.formatDoubleRounding(medicineInfo.getAppOpenNum());
                    bean.setSaleTotal(totalNum);
                    medicineInfo.setAppOpenNum(totalNum);
                } else {
                    medicineInfo.setAppOpenNum(medicineInfo.getAppOpenNum());
                }
                commodityList.add(bean);
            }
            // Only non-empty lists replace the first-pass entries, so types with no medicines keep
            // their empty lists from go2Comfirm.
            if (!commodityList.isEmpty()) {
                validMap.put(titlePrescriptionBean.getPrescription(), commodityList);
            }
        }
    }

    /**
     * Shows a loading dialog, posts the map for a stock check, and reports the result. An empty
     * reply means every medicine passed; otherwise the per-type problem lists go to
     * validStockMedicine.
     */
    private void validPrescriptionInfo(Map validMap, Long orgId) {
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        HttpUtils.getInstance().validPrescriptionInfo(validMap, orgId, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String data) {
                // An empty or two-character reply, such as "{}" or "[]", is taken to mean no
                // problems, and the screen closes right away.
                if (TextUtils.isEmpty(data) || data.length() <= 2) {
                    validStockMedicineSuccess();
                    return;
                }
                try {
                    JSONObject o = new JSONObject(data);
                    // Each tab's prescription type is a key in the response. Types with no entry
                    // are skipped, and the problems of the remaining types are shown in one
                    // warning dialog.
                    List<ValidStateMedicineInfo> list = new ArrayList<>();
                    for (TitlePrescriptionBean t : mTilte) {
                        String type = t.getPrescription();
                        String valid = o.optString(type);
                        if (TextUtils.isEmpty(valid)) {
                            continue;
                        }

                        list.addAll(JSON.parseArray(valid, ValidStateMedicineInfo.class));
                    }
                    // Passes canOpen as true, so only the low-stock rule inside validStockMedicine
                    // can block the prescription.
                    validStockMedicine(typeMedicine, list, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEndNetwork() {
                // Runs when the request ends, so the loading dialog is dismissed on success and on
                // error.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Ends the flow: the host activity gets RESULT_OK and is finished, so the caller reads the
     * prescription from the shared store.
     */
    private void validStockMedicineSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    /**
     * Sorts the server's problem list by status, builds one warning that starts with the own or
     * shared pharmacy and names the medicines in each group, and asks whether to continue. With no
     * problems it finishes directly.
     */
    private void validStockMedicine(String type, List<ValidStateMedicineInfo> list, boolean canOpen) {
        List<ValidStateMedicineInfo> noValidMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> zeroPriceMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> lowerStockMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> expiredMedicine = new ArrayList<>();

        // status: -1 missing, 0 taken off the shelf, 2 near expiry, anything else low stock
        for (ValidStateMedicineInfo validStateMedicineInfo : list) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noValidMedicine.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                expiredMedicine.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                zeroPriceMedicine.add(validStateMedicineInfo);
            } else {
                lowerStockMedicine.add(validStateMedicineInfo);
            }
        }

        if (noValidMedicine.isEmpty() &&
                expiredMedicine.isEmpty() && (zeroPriceMedicine.isEmpty()) && lowerStockMedicine.isEmpty()) {
            validStockMedicineSuccess();
            return;
        }

        StringBuffer tempString = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            tempString = new StringBuffer("共享药房中");
        }
        if (!noValidMedicine.isEmpty()) {
            tempString.append("没有下列药品：");
            for (ValidStateMedicineInfo info : noValidMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
        }
        if (!expiredMedicine.isEmpty()) {
            for (ValidStateMedicineInfo info : expiredMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
            tempString.append("已下架，");
        }

        if (!lowerStockMedicine.isEmpty()) {
            StringBuffer repeatString = new StringBuffer("");
            // Low-stock names are de-duplicated by substring check, so a repeated medicine is
            // listed once. A name that occurs inside an already-listed name is also left out.
            for (ValidStateMedicineInfo info : lowerStockMedicine) {
                String fullName = info.getFullName();
                if (!repeatString.toString().contains(fullName)) {
                    repeatString.append(fullName);
                    repeatString.append(",");
                }
            }
            tempString.append(repeatString);
            tempString.append("库存不足，");
        }
        if (!zeroPriceMedicine.isEmpty()) {
            for (ValidStateMedicineInfo info : zeroPriceMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
            tempString.append("为临期药品，");
        }
        String buttonStr = "";

        // Low stock blocks the prescription only when the relevant stock flag is not 1: the
        // institution's flag for the own pharmacy, or the shared clinic's flag when a shared-room
        // clinic is selected. Example: own pharmacy with flag 0 and one low-stock item gives the
        // confirm-only button.
        if (!lowerStockMedicine.isEmpty() && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1 || OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)) {
            canOpen = false;
            tempString.append("不可开处方！");
            buttonStr = "确认";
        } else {
            buttonStr = "继续";
        }
        // A final copy is needed for the anonymous listener, because canOpen is reassigned above.
        boolean finalCanOpen1 = canOpen;
        APPUtil.getConfirmDialog(mContext, "温馨提示", tempString.toString(), buttonStr, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // When blocked, the positive button just closes the dialog and the user stays on
                // the screen to edit.
                if (finalCanOpen1) {
                    validStockMedicineSuccess();
                }
            }
        }).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1000 with a non-empty codedContent
        // extra triggers the search.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("codedContent"))) {
                searchData();
            }
        }
    }

    /**
     * Refuses to open when no medicine is chosen. Otherwise it hides the keyboard and opens the
     * popup for the current type and tab index.
     */
    private void showPopup() {
        if (OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()) {
            Toast.makeText(mActivity, R.string.string86, Toast.LENGTH_SHORT).show();
            return;
        }
        APPUtil.hideSystemKeyBoard(mActivity);
        // The popup is posted 100 ms later, after the keyboard-hide request has been issued.
        tv_check.postDelayed(() -> new OnlineMedicalBoxBottomPopup(mContext, typeMedicine, tabIndex).showPopupWindow(), 100);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_new_prescription2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void lazyInitData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the given titles into this fragment's own list and rebuilds the pager. The list must
     * not be empty, because initViewPage selects its first entry.
     */
    public void setMessage(List<TitlePrescriptionBean> mTilte) {
        this.mTilte.clear();
        this.mTilte.addAll(mTilte);
        initViewPage();
    }

    public String getTypeMedicine() {
        return typeMedicine;
    }


    /**
     * Loads a cipher prescription into the current tab. The server first reports problem medicines
     * for this pharmacy; if there are any, validStateMedicine asks the user, otherwise the
     * overwrite-or-add dialog follows.
     */
    public void getCipherMedinceList(CipherBean.ListBean cipherBean) {
        String prescriptionId;
        // Uses the cipher's own id when it has no prescription id.
        if (TextUtils.isEmpty(cipherBean.getPrescriptionId())) {
            prescriptionId = cipherBean.getId();
        } else {
            prescriptionId = cipherBean.getPrescriptionId();
        }
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        showLoadingDialog();
        String finalPrescriptionId = prescriptionId;
        Long finalOrgId = orgId;
        HttpUtils.getInstance().loadByPrescriptionId4org(typeMedicine, prescriptionId, orgId, new BaseObserver<List<ValidStateMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ValidStateMedicineInfo> data) {
                // The loading dialog is dismissed only on the problem path. On the empty path it
                // stays until loadCipherMedinceList dismisses it after its own request.
                if (data != null && data.size() > 0) {
                    FragmentNewPrescription.this.dismissLoadingDialog();
                    validStateMedicine(false, data, finalPrescriptionId, finalOrgId, false);
                    return;
                }
                showCoverDialog(false, finalPrescriptionId,finalOrgId);
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentNewPrescription.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the cipher prescription's lines for the current type and merges them into the store
     * through resetMedicineList. An empty result changes nothing. The count request fires
     * alongside and its result is not used.
     */
    private void loadCipherMedinceList(String prescriptionId, Long orgId) {
        showLoadingDialog();
        HttpUtils.getInstance().loadByPrescriptionId(typeMedicine, prescriptionId, orgId, new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> data) {
                FragmentNewPrescription.this.dismissLoadingDialog();
                if (data != null && data.size() > 0) {
                    FragmentNewPrescription.this.resetMedicineList(false, data);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentNewPrescription.this.dismissLoadingDialog();
            }
        });
        HttpUtils.getInstance().loadPrescriptionCount(prescriptionId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
            }
        });
    }

    /**
     * Same flow as the cipher load, but for a past record. The shared clinic's org id comes from
     * the record, and the validation reply is a JSON object keyed by prescription type.
     */
    public void getHistoryMedinceList(RecordInfo recordInfo) {
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = (long) recordInfo.getSharedOrgId();
        }

        showLoadingDialog();
        Long finalOrgId = orgId;
        HttpUtils.getInstance().validPrescriptionMedicine(recordInfo.getId(), orgId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                FragmentNewPrescription.this.dismissLoadingDialog();
                // An empty or two-character reply means no problem medicines, so it goes straight
                // to the overwrite-or-add choice with history set.
                if (TextUtils.isEmpty(data) || data.length() <= 2) {
                    showCoverDialog(true, recordInfo.getId(), finalOrgId);
                    return;
                }
                try {
                    JSONObject o = new JSONObject(data);
                    List<ValidStateMedicineInfo> list = new ArrayList<>();
                    for (TitlePrescriptionBean t : mTilte) {
                        String type = t.getPrescription();
                        String valid = o.optString(type);
                        if (TextUtils.isEmpty(valid)) {
                            continue;
                        }
                        list.addAll(JSON.parseArray(valid, ValidStateMedicineInfo.class));
                    }
                    validStateMedicine(true, list, recordInfo.getId(), finalOrgId, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentNewPrescription.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * If the current type already holds medicines, asks whether to overwrite or add. Overwrite
     * first empties the store through cleanOpenMedicine; add loads on top of what is there. With
     * an empty current type it loads directly.
     */
    private void showCoverDialog(boolean history, String id, Long orgId) {
        // Only the selected tab's list is checked, so medicines in other types do not trigger the
        // prompt.
        boolean open = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).isEmpty();
        if (!open) {
            APPUtil.getConfirmDialog(mActivity, "温馨提示", "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new BaseDialogListener() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                    getMedicineDetail(history, id, orgId);
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    getMedicineDetail(history, id, orgId);
                }
            }).show();
        } else {
            getMedicineDetail(history, id, orgId);
        }
    }

    /**
     * Routes to the loader: history records go through the institution record list, which can fill
     * several types, and ciphers go through the prescription list, which fills only the current
     * type.
     */
    private void getMedicineDetail(boolean history, String id, Long orgId) {
        if (history) {
            getRecordMedicineListInstitution(id, orgId);
        } else {
            loadCipherMedinceList(id, orgId);
        }
    }

    /**
     * Loads a past record's medicines grouped by type. Each group is copied into the store under
     * its own type, and its dose count, days, usage and take are stored as that type's extras,
     * which initCarView then uses for the cost.
     */
    private void getRecordMedicineListInstitution(String id, Long orgId) {
        showLoadingDialog();
        HttpUtils.getInstance().getRecordMedicineListInstitution(id, orgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> data) {
                FragmentNewPrescription.this.dismissLoadingDialog();
                if (data != null && data.size() > 0) {
                    HashMap<String, Object> opemMap = new HashMap<>();
                    for (RecordMedicineResultBean mis : data) {
                        String medicineType = mis.getMedicineType();
                        boolean conatain = false;
                        // A group is kept when any tab's prescription string contains its medicine
                        // type as a substring, so a type with no matching tab is skipped entirely.
                        for (TitlePrescriptionBean titlePrescriptionBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            if (titlePrescriptionBean.getPrescription().contains(medicineType)) {
                                conatain = true;
                                break;
                            }
                        }
                        if (!conatain) {
                            continue;
                        }
                        OpenPerscriptionBean.copyMedicineList(true, medicineType, mis.getDetailList());
                        Set<Map.Entry<String, MedicineInfo>> iitinstitutions = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet();
                        Iterator<Map.Entry<String, MedicineInfo>> itrinstitutions = iitinstitutions.iterator();
                        while (itrinstitutions.hasNext()) {
                            Map.Entry<String, MedicineInfo> entry = itrinstitutions.next();
                            opemMap.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
                        }

                        PrescriptionInfo.TinstitutionPrescriptionListBean tem = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                        tem.setMedicineType(medicineType);
                        tem.setSaleTotal(mis.getSaleTotal());
                        tem.setUseDay(mis.getUseDay());
                        tem.setPusage(mis.getPusage());
                        tem.setTake(mis.getTake());

                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tem);
                    }
                }
                // The cart is refreshed and CAR_CHANGE broadcast even when the record returned no
                // groups.
                initCarView();
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                FragmentNewPrescription.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * Whether the loading warning still allows loading. It is a field so the dialog listener reads
     * the value set by the last validStateMedicine call.
     */
    boolean noMedicine = false;

    /**
     * Sorts the loading-check results like validStockMedicine, but with a separate near-expiry
     * group, and decides whether loading may go on. With no problems it loads at once; otherwise
     * it shows one warning and loads only if the user continues and loading is allowed.
     */
    private void validStateMedicine(boolean history, List<ValidStateMedicineInfo> list, String id, Long orgId, boolean canOpen) {
        List<ValidStateMedicineInfo> noValidMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> zeroPriceMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> lowerStockMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> expiredMedicine = new ArrayList<>();
        List<ValidStateMedicineInfo> nearExpiredMedicine = new ArrayList<>();


        // Reset on each call, so a previous prompt's answer does not carry over.
        noMedicine = false;
        for (ValidStateMedicineInfo validStateMedicineInfo : list) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noValidMedicine.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                expiredMedicine.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                nearExpiredMedicine.add(validStateMedicineInfo);
            } else {
                lowerStockMedicine.add(validStateMedicineInfo);
            }
        }

        if (zeroPriceMedicine.isEmpty() && noValidMedicine.isEmpty() &&
                expiredMedicine.isEmpty() && lowerStockMedicine.isEmpty() && nearExpiredMedicine.isEmpty()) {
            getMedicineDetail(history, id, orgId);
            return;
        }

        StringBuffer tempString = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            tempString = new StringBuffer("共享药房中");
        }
        if (!noValidMedicine.isEmpty()) {
            tempString.append("没有下列药品：");
            for (ValidStateMedicineInfo info : noValidMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
        }
        if (!expiredMedicine.isEmpty()) {
            for (ValidStateMedicineInfo info : expiredMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
            tempString.append("已下架，");
        }

        if (!zeroPriceMedicine.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo info : zeroPriceMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
            tempString.append("售价为0，");
        }

        if (!lowerStockMedicine.isEmpty()) {
            noMedicine = true;
            StringBuffer repeatString = new StringBuffer("");
            for (ValidStateMedicineInfo info : lowerStockMedicine) {
                String fullName = info.getFullName();
                if (!repeatString.toString().contains(fullName)) {
                    repeatString.append(fullName);
                    repeatString.append(",");
                }

            }
            tempString.append(repeatString);
            tempString.append("库存不足，");
        }
        if (!nearExpiredMedicine.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo info : nearExpiredMedicine) {
                tempString.append(info.getFullName());
                tempString.append(",");
            }
            tempString.append("为临期药品，");
        }
        String buttonStr = "";
        // Loading is allowed only when one of the sale-price-zero, low-stock or near-expiry groups
        // set noMedicine. If only missing or removed medicines were found, the text says they
        // cannot be loaded and the single button just closes.
        if (noMedicine) {
            buttonStr = "继续载入";
        } else {
            tempString.append("不可载入！");
            buttonStr = "确认";
        }
        APPUtil.getConfirmDialog(mActivity, "温馨提示", tempString.toString(), buttonStr, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                if (noMedicine) {
                    getMedicineDetail(history, id, orgId);
                }
            }
        }).show();
    }

    /**
     * Creates a fresh adapter for the current titles, selects the first type, links the tab strip
     * with the titles, and refreshes the cart. It calls mTilte.get(0), so it needs at least one
     * title.
     */
    private void initViewPage() {
        mTabPagerAdapter = new FragmentPrescriptionTabPagerAdapter(getChildFragmentManager(), mTilte);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // Setting the offscreen limit to the tab count keeps every medicine tab alive, so
        // switching tabs does not destroy a tab's state.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();

        String[] arry = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            arry[i] = mTilte.get(i).getTitle();
        }
        typeMedicine = mTilte.get(0).getPrescription();
        tabIndex = 0;
        liveSlidingTab.setViewPager(liveViewpager, arry);
        initCarView();
    }

    /**
     * Returns to the first tab. The null check lets this run before the views are bound, when it
     * does nothing.
     */
    public void cleanViewPage() {
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }

    /**
     * Pager adapter with one medicine tab per title, keyed by the title's prescription type.
     */
    public class FragmentPrescriptionTabPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;
        private List<TitlePrescriptionBean> mTiltle;
        private List<Fragment> mFragment = new ArrayList<>();

        public FragmentPrescriptionTabPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> mTiltle) {
            super(fm);
            mFragmentManager = fm;
            this.mTiltle = mTiltle;

            // All tab fragments are created up front in the constructor. getItem returns these
            // instances instead of building new ones on each call.
            for (int i = 0; i < this.mTiltle.size(); i++) {
                mFragment.add(FragmentNewPrescriptionMedicine.newInstance(mTiltle.get(i).getPrescription()));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTiltle.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mTiltle.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }
    }
}

/*
 * A tabbed prescription editor. setMessage supplies the prescription types and initViewPage builds
 * one FragmentNewPrescriptionMedicine page per type; the selected page's type, kept in
 * typeMedicine, keys every cart lookup. The cart lives in the OpenPerscriptionBean singleton,
 * which the medicine pages and the box popup or dialog also use. initCarView recomputes count and
 * price from it on page change, on resume and on EventBus cart events. Confirming builds per-type
 * commodity lists, may round fractional quantities, has the server validate them and finishes the
 * activity. Loading a saved or historical prescription validates it, asks whether to overwrite or
 * add, then copies the medicines into the singleton.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.lanvilix.veldara.module.patients.widget.MedicalBoxBottomDialog;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineMedicalBoxBottomPopup2;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewPrescription2 extends BaseFragment {
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.layoutShoppingCart)
    LinearLayout layoutShoppingCart;
    @BindView(R.id.liveSlidingTab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.liveViewpager)
    ViewPager liveViewpager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Tab definitions in ViewPager order, so index equals page position. getPrescription() gives
     * the key used for every OpenPerscriptionBean lookup. setMessage replaces the contents in
     * place, and the pager adapter holds this same list object.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    List<MedicineInfo> list =new ArrayList<>();
    FragmentPrescriptionTabPagerAdapter mTabPagerAdapter;
    int pageNum = 1;
    int lastCheckedId = 0;
    String orgId = "";
    String priceSystemId = "";
    String fullName = "";
    String functional = "";
    /**
     * Read only by the CAR_CHANGE_ALL branch of onEventMainThread; while it is empty that event is
     * ignored.
     */
    String changeNumMedineID = "";
    private int changeIndex;
    private PatientsInfo patientsInfo;
    /**
     * Prescription key of the selected tab. It stays null until initViewPage runs, and initCarView
     * does nothing while it is empty.
     */
    private String typeMedicine;
    /**
     * Position of the selected tab, handed to the box popup or dialog together with typeMedicine.
     */
    private int tabIndex = 0;

    /**
     * The "functional" argument stored here is read back in initData, falling back to "" when the
     * fragment has no arguments.
     */
    public static FragmentNewPrescription2 newInstance(String functional) {

        Bundle args = new Bundle();
        args.putString("functional", functional);
        FragmentNewPrescription2 fragment = new FragmentNewPrescription2();
        fragment.setArguments(args);
        return fragment;
    }
    /**校验并确认当前处方药品**/
    public void GoComfireMedicinalInfo() {
        // Public entry point to go2Comfirm, which validates the whole cart and finishes the host
        // activity when nothing blocks it.
        go2Comfirm();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the summary matches whatever the shared cart holds now,
        // including edits made by other screens.
        initCarView();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void initView() {
        patientsInfo = getArguments().getParcelable("patientinfo");
        itemImgColor = getContext().getResources().getColor(R.color.red_deep_t);
        initListener();
        tv_check.setText("查看已选药品");
        // The shopping-cart layout starts hidden; only the bottom bar with count, price and the
        // check button is shown.
        layoutShoppingCart.setVisibility(View.GONE);

    }
    /**
     * Fills tv_num and tv_price for the selected type. price sums retail price times quantity for
     * each cart medicine and is multiplied by getSaleTotal() of the type's extras. Processed items
     * add price times count without that multiplier. Example: medicines 2.5×4 and 1.0×3 give 13; a
     * saleTotal of 5 makes 65; one process item 8×2 adds 16, so 81 is shown. The extras object for
     * the type must exist, or getSaleTotal() throws.
     */
    private void initCarView() {
        if (TextUtils.isEmpty(typeMedicine)) {
            return;
        }
        HashMap<String, MedicineInfo> mCarMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        // This counts distinct cart entries, not units; three of one medicine still counts as 1.
        int num = mCarMap.size();
        tv_num.setText(num + "");
        int useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
        double price = 0;
        for (Map.Entry<String, MedicineInfo> entry : mCarMap.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                MedicineInfo medicineInfo = entry.getValue();
                if (medicineInfo != null) {
                    price += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                }
            }
        }
        //处方内饮片
        double priceProcess = 0;
        // The processing map may hold no list for this type; null or empty leaves priceProcess at
        // 0.
        List<ProcessRecordBean> prsProcess = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        if (prsProcess != null && !prsProcess.isEmpty()) {
            for (ProcessRecordBean bean : prsProcess) {
                double mprice = bean.getPrice();
                int mamount = bean.getAppAddNum();
                priceProcess = priceProcess + mprice * mamount;
            }
        }

        // Unless price and processing sum to more than 0, the label shows "0.00" and
        // formatDouble4Lenth is skipped.
        if (price + priceProcess > 0) {
            tv_price.setText(APPUtil.formatDouble4Lenth(price * useDay + priceProcess));
        } else {
            tv_price.setText("0.00");
        }
    }

    public void initListener() {
        // Tab clicks move the pager. The pager's onPageSelected moves the tab back, so the two
        // stay in step whichever one the user touches.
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
                // position is bounded by the adapter count, which is mTilte.size() because the
                // adapter holds this same list. Changing typeMedicine here switches the cart the
                // summary and popup work on.
                typeMedicine = mTilte.get(position).getPrescription();
                tabIndex = position;
                initCarView();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // KeyboardWatcher is bound to the host activity, so the bottom bar hides whenever any
        // field there opens the keyboard.
        KeyboardWatcher.with(mActivity).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                //输入框 点击软键盘时，底部区域隐藏
                fl_bottom.setVisibility(View.GONE);

            }

            @Override
            public void onSoftKeyboardClosed() {
                //输入框关闭软键盘时，底部区域显示
                fl_bottom.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initData() {
        // newInstance always sets arguments, so the "" fallback applies only when the fragment is
        // created some other way.
        functional = getArguments() != null ? getArguments().getString("functional") : "";
    }

    /**
     * 隐藏软键盘
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);

    }

    /**
     * Called for every EventCenter posted on the bus, because isBindEventBusHere returns true.
     * Each branch matches one C.CODE value; unknown codes and null events are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_DEL) {
                //更新数量和价格
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE) {
                //载入新处方后进行的操作
                initCarView();

            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_ALL && isVisible() && isResumed()) {
                // Only a medicine marked here is changed. The medicine tabs and the box popup mark
                // and change their own rows, then refresh the totals through event 510.
                if (TextUtils.isEmpty(changeNumMedineID)) {
                    return;
                }
                // eventPosition carries the new quantity for the marked medicine in the selected
                // type's cart.
                MedicineInfo info = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
                info.setAppOpenNum(eventCenter.getEventPosition());
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.SELECT_DRAFT) {
                //订单再次购买的操作
                //清空数据
                cleacOrder();
                OrderBean mOrderBean = (OrderBean) eventCenter.getData();
                String orderId = mOrderBean.getId();
                // Rebuilds cart entries from a past order's lines. Purchase and sell price both
                // take the order price, and the add time is set to now.
                HttpUtils.getInstance().getOrderDetail(orderId, new BaseObserver<List<DraftOrderMedicine>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<DraftOrderMedicine> draftOrderMedicineInfos) {
                        if (draftOrderMedicineInfos != null && draftOrderMedicineInfos.size() > 0) {
                            for (DraftOrderMedicine medicine : draftOrderMedicineInfos) {
                                MedicineInfo info = new MedicineInfo();
                                info.setId(medicine.getCommodityId());
                                info.setMedicinalId(medicine.getMedicineSerialNo());
                                info.setFullName(medicine.getCommodityName());
                                info.setManufacturer(medicine.getManufacturer());
                                info.setPackUnit(medicine.getPackUnit());
                                info.setUnit(medicine.getUnit());
                                info.setUnitNo(medicine.getUnitNo());//中药饮片最小包装
                                info.setTypeName(medicine.getMedicinalType());
                                info.setPurchasePrice(medicine.getPrice());//采购价格
                                info.setEquivalent(medicine.getEquivalent());//公斤比
                                info.setWeightUnit(medicine.getWeightUnit());//公斤比单位
                                info.setSellPrice(medicine.getPrice());
                                info.setAddtime(System.currentTimeMillis());
                                // Bottled granules are counted in bottles, so the order count is
                                // divided by the pack size; for example 300 with unitNo 100 gives
                                // 3. Every other type keeps the raw count.
                                if ("中药颗粒瓶装".equals(medicine.getMedicinalType())) {
                                    //中药颗粒计算瓶数
                                    info.setAppOpenNum(medicine.getCommodityCount() / medicine.getUnitNo());
                                } else {
                                    //其他都是数量
                                    info.setAppOpenNum(medicine.getCommodityCount());
                                }
                                // Every line goes into the selected type's cart, keyed by serial
                                // number, so a repeated serial number keeps only the last line.
                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(medicine.getMedicineSerialNo(), info);
                            }
                            initCarView();
                        }
                    }
                });
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CLEAN) {
                cleacOrder();
                initCarView();
            }
        }
    }

    /**
     * 更新拟方药品列表
     * @param isInit
     * @param list
     */
    private void resetMedicineList(boolean isInit, List<RecordMedicineInfo> list) {
        // isInit is forwarded unchanged to copyMedicineList. The CAR_CHANGE post also reaches this
        // fragment's own subscriber, which recomputes the totals once more.
        OpenPerscriptionBean.copyMedicineList(isInit, typeMedicine, list);

        initCarView();
        if (list != null && !list.isEmpty()) {
        }
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
    }
    /**
     * Builds validation parameters for one prescription and stores them in map under Prescription,
     * replacing any list already there; the same map is returned. unitType is inverted: 0 becomes
     * 1 and anything else becomes 0. The quantity is useOnce truncated to int when non-zero, else
     * medicineCount, and never less than 1. Example: useOnce 2.7 gives 2; useOnce 0 and count 0
     * gives 1.
     */
    public HashMap addValidMapInfo(HashMap map, String Prescription, List<RecordMedicineInfo> medicineList) {
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> newParamList = new ArrayList<>();
        for (RecordMedicineInfo infoItem : medicineList) {
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean newItem = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            //登记独立用量
            newItem.setMedicineId(infoItem.getMedicineSerialNo());
            newItem.setFullName(infoItem.getMedicinalName());
            newItem.setMedicineType(infoItem.getMedicinalType());
            int unitType = (infoItem.getUnitType() == 0 ? 1 : 0);
            newItem.setUnitType(unitType);
            int useCount = 1;
            if (infoItem.getUseOnce() != 0) {
                useCount = (int) infoItem.getUseOnce();
            } else {
                useCount = infoItem.getMedicineCount();
            }
            if (useCount == 0) {
                useCount = 1;
            }
            newItem.setSaleTotal(useCount);
            newParamList.add(newItem);
        }
        map.put(Prescription, newParamList);
        return map;
    }

    private void cleacOrder() {
        // Resets the whole shared cart, for every type, which the medicine pages and the popup
        // also read.
        OpenPerscriptionBean.getInstance().init();
    }

    /**
     * The three bound views all open the selected type's cart popup.
     */
    @OnClick({R.id.tv_check, R.id.fl_num, R.id.fl_price})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
            case R.id.fl_num:
            case R.id.fl_price:
                showPopup();
                break;
            case R.id.saotiaoma:
                go2ZXingCheckPermission();
                break;
        }
    }





    /**
     * Refuses an empty cart using getOpenMedicineNumMap, then builds one commodity list per tab,
     * including empty lists. Quantities are truncated to int, so 2.6 is sent as 2. Medicines with
     * fractional quantities are gathered for a confirmation prompt. medicineOrgId is the shared
     * clinic's id only when a shared clinic is selected, otherwise null.
     */
    private void go2Comfirm() {
        if (OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()) {
            ToastUtils.showShort(mContext, "请添加处方相关药品!");
            return;
        }
        HashMap map = new HashMap();
        Long medicineOrgId = null;

        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            //当前如果选中诊所共享机构 则提交处方暂存 需要加处方共享机构id 不然传null
            medicineOrgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            if (OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1) {
                boolean ishas = false;
                if (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
                    ishas = true;
                }
                if (ishas) {
                }
            }
        }

        List<MedicineInfo> list = new ArrayList<>();
        for (TitlePrescriptionBean titleInfo : mTilte) {
            String title = titleInfo.getPrescription();
            // The keys of map are the tab prescription strings, the same keys
            // validPrescriptionInfo later reads back from the server response.
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            //组建药品列表参数与验证列表参数
            for (MedicineInfo info : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(title).values()) {

                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityItem = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityItem.setMedicineId(info.getMedicinalId());
                commodityItem.setFullName(info.getFullName());
                commodityItem.setUnitType(info.getIsShowOpenUnit());
                commodityItem.setMedicineType(info.getTypeName());
                commodityItem.setSaleTotal((int) info.getAppOpenNum());
                commodityParamList.add(commodityItem);
                //中药校验数量
                if (!APPUtil.isInt(info.getAppOpenNum())) {
                    // Each fractional item is listed once per tab it appears in; the prompt names
                    // them all.
                    list.add(info);
                }
            }

            // An entry is written for every tab even when its cart is empty.
            map.put(title, commodityParamList);
            //获取每组下的饮片数据
            if (title.contains("袋装")) {
                List<ProcessRecordBean> prsDrawer = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title);
                if (prsDrawer == null) {
                    continue;
                }
            }
            if (title.contains("瓶装")) {
                List<ProcessRecordBean> bottleList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title);
                if (bottleList == null) {
                    continue;
                }
            }
            if (title.contains("饮片")) {
                List<ProcessRecordBean> processList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title);
                if (processList == null) {
                    continue;
                }

            }
        }

        StringBuffer msgBuffer = new StringBuffer("");
        // With fractional quantities the request waits for the dialog: the positive button rounds
        // and then validates, and any other button sends nothing. Without fractional quantities
        // the truncated map is sent at once.
        if (!list.isEmpty()) {
            msgBuffer.append("下列药品：");
            for (MedicineInfo bean : list) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
            msgBuffer.append("用量必须为整数，请确认是否进行五舍六入！");
            // Copied into a final local so the anonymous dialog callback can capture it.
            Long finalOrgId = medicineOrgId;
            APPUtil.getConfirmDialog(mContext, "温馨提示", msgBuffer.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        // The rounding must come first because it overwrites the map entries that
                        // validPrescriptionInfo sends.
                        dMedicineNumTransform(map);
                        validPrescriptionInfo(map, finalOrgId);
                    }
                }
            }).show();
        } else {
            validPrescriptionInfo(map, medicineOrgId);
        }
    }

    /**
     * 中药颗粒袋装用量取整
     *
     * @param map
     */
    private void dMedicineNumTransform(HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> map) {
        // Only "中药颗粒袋装" items are rounded, and the rounded value is written back to the cart too.
        // Other types keep their truncated quantity as saleTotal in the rebuilt item. A tab
        // whose list is empty keeps its earlier map entry.
        for (TitlePrescriptionBean titleInfo : mTilte) {
            String title = titleInfo.getPrescription();
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> newMedList = new ArrayList<>();
            for (MedicineInfo info : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(title).values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityItem = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityItem.setMedicineId(info.getMedicinalId());
                commodityItem.setFullName(info.getFullName());
                commodityItem.setMedicineType(info.getTypeName());
                commodityItem.setUnitType(info.getIsShowOpenUnit());
                if ("中药颗粒袋装".equals(info.getTypeName())) {
                    // Uses whatever APPUtil.formatDoubleRounding returns for the quantity. Writing
                    // it back to the cart keeps later totals in line with what was submitted.
                    int num = APPUtil.formatDoubleRounding(info.getAppOpenNum());
                    commodityItem.setSaleTotal(num);
                    info.setAppOpenNum(num);
                } else {
                    commodityItem.setSaleTotal((int) info.getAppOpenNum());
                    info.setAppOpenNum(info.getAppOpenNum());
                }
                newMedList.add(commodityItem);
            }
            if (!newMedList.isEmpty()) {
                map.put(titleInfo.getPrescription(), newMedList);
            }
        }
    }

    /**
     * 校验处方信息
     *
     * @param map
     * @param medicineOrgId
     */
    private void validPrescriptionInfo(Map map, Long medicineOrgId) {
        // The loading dialog is dismissed in onEndNetwork, after both success and error.
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        dialog.show();
        HttpUtils.getInstance().validPrescriptionInfo(map, medicineOrgId, new BaseObserver<String>((Activity) mContext) {

            @Override
            protected void onHandleSuccess(String json) {
                // A response of two characters or fewer, for example an empty JSON object or
                // array, means no medicine has a problem, so the activity finishes at once.
                if (TextUtils.isEmpty(json) || json.length() <= 2) {
                    validStockMedicineSuccess();
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    // The problems of all tabs are gathered and shown in one dialog, so the
                    // activity finishes at most once.
                    List<ValidStateMedicineInfo> validStateMedicines = new ArrayList<>();
                    for (TitlePrescriptionBean titleInfo : mTilte) {
                        String title = titleInfo.getPrescription();
                        // optString returns "" for a tab missing from the response, and such tabs
                        // add nothing.
                        String Prescription = jsonObject.optString(title);
                        if (!TextUtils.isEmpty(Prescription)) {
                            validStateMedicines.addAll(JSON.parseArray(Prescription, ValidStateMedicineInfo.class));
                        }
                    }
                    // isValidTip true means the positive button may finish the activity unless the
                    // stock rule in validStockMedicine turns it off.
                    validStockMedicine(typeMedicine, validStateMedicines, true);
                } catch (JSONException e) {
                    // A malformed response is only logged; the dialog still closes through
                    // onEndNetwork and the user stays on the screen.
                    e.printStackTrace();
                }

            }

            @Override
            protected void onEndNetwork() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 校验处方药品通过，关闭当前界面
     */
    private void validStockMedicineSuccess() {
        // Closes the host activity; it is the only step that ends the confirm flow.
        mActivity.finish();
    }
    /**
     * 校验处方药品
     *
     * @param validStateMedicines
     */
    private void validStockMedicine(String title, List<ValidStateMedicineInfo> validStateMedicines, boolean isValidTip) {
        // Sorts problems by status: -1 missing, 0 removed, 2 near-expiry, and any other value, 1
        // included, counts as a stock shortage. With no problems the activity finishes.
        List<ValidStateMedicineInfo> listStock = new ArrayList<>();
        List<ValidStateMedicineInfo> listState = new ArrayList<>();
        List<ValidStateMedicineInfo> listEffective = new ArrayList<>();
        List<ValidStateMedicineInfo> listInstitutionStock = new ArrayList<>();

        for (ValidStateMedicineInfo medicineItem : validStateMedicines) {
            //内容错误，类型 -1：没有该药品，0：已下架，2：临期药品
            if (medicineItem.getStatus() == -1) {
                listState.add(medicineItem);
            } else if (medicineItem.getStatus() == 0) {
                listEffective.add(medicineItem);
            } else if (medicineItem.getStatus() == 2) {
                listInstitutionStock.add(medicineItem);
            } else {
                listStock.add(medicineItem);
            }
        }

        if (listState.isEmpty() && listEffective.isEmpty() && listStock.isEmpty() && listInstitutionStock.isEmpty()) {
            validStockMedicineSuccess();
            return;
        }
        // The message names the shared pharmacy when a shared clinic is selected, and the user's
        // own pharmacy otherwise.
        StringBuffer msgBuffer = new StringBuffer("我的药房中");
        //共享机构开方时显示共享药房
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            msgBuffer = new StringBuffer("共享药房中");
        }
        //类型 -1：没有该药品，0：已下架 1：库存不足
        if (!listState.isEmpty()) {
            msgBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo bean : listState) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
        }
        if (!listEffective.isEmpty()) {
            for (ValidStateMedicineInfo bean : listEffective) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
            msgBuffer.append("已下架，");
        }
        if (!listStock.isEmpty()) {
            StringBuffer result = new StringBuffer("");
            for (ValidStateMedicineInfo bean : listStock) {
                // Shortage names are de-duplicated by checking whether the text gathered so far
                // already contains the name.
                if (!result.toString().contains(bean.getFullName())) {
                    result.append(bean.getFullName());
                    result.append(",");
                }
            }
            msgBuffer.append(result);
            msgBuffer.append("库存不足，");
        }
        if (!listInstitutionStock.isEmpty()) {
            for (ValidStateMedicineInfo bean : listInstitutionStock) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
            msgBuffer.append("为临期药品，");
        }

        String tip = "";
        //存在库存不足且未开启库存不足开方时，不可开处方
        if (!listStock.isEmpty() && ((OpenPerscriptionBean.getInstance().isSelectRoomClinic() == false && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1)
                || (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1))) {
            isValidTip = false;
            msgBuffer.append("不可开处方！");
            tip = "确认";
        } else {
            tip = "继续";
        }
        // Final copy of isValidTip for the anonymous listener.
        boolean finalColorTip = isValidTip;
        APPUtil.getConfirmDialog(mContext, "温馨提示", msgBuffer.toString(), tip, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (finalColorTip) {
                    validStockMedicineSuccess();
                }
            }
        }).show();
    }
    /**
     * 二维码和条形码扫描结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1000 and a non-empty "codedContent" extra reaches
        // searchData; every other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                //二维码扫描
                if (requestCode == 1000) {
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("codedContent"))) {
                        searchData();
                    }
                    break;
                } else {
                    break;
                }
            default:
                break;
        }
    }

    int itemImgColor;

    /**
     * 显示购物车中的药品信息弹出框
     */
    private void showPopup() {
        // An empty cart for the selected type gets a toast instead of a popup.
        if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).size() < 1) {
            Toast.makeText(mActivity, R.string.string86, Toast.LENGTH_SHORT).show();
            return;
        }
        // An open type of 1 or more uses the popup window; lower values use the bottom-sheet
        // dialog, which gets the type and tab index through its arguments and is shown in this
        // fragment's child manager.
        if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
            OnlineMedicalBoxBottomPopup2 mOnlineMedicalBoxBottomPopup = new OnlineMedicalBoxBottomPopup2(mContext, typeMedicine,tabIndex);
            mOnlineMedicalBoxBottomPopup.showPopupWindow();
        } else {
            MedicalBoxBottomDialog dialog = new MedicalBoxBottomDialog();
            Bundle bundle = new Bundle();
            bundle.putString("typeMedicine", typeMedicine);
            bundle.putInt("tabIndex", tabIndex);
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * tilteList must not be empty, because initViewPage reads the first element. The pager and
     * tabs are rebuilt each time.
     */
    public void setMessage(List<TitlePrescriptionBean> tilteList) {
        mTilte.clear();
        mTilte.addAll(tilteList);
        initViewPage();
    }

    /**
     * 获取当前选中的处方类型
     *
     * @return
     */
    public String getTypeMedicine() {
        return typeMedicine;
    }
    /**
     * 加载有效处方指定机构内
     *
     * @param cipherBean
     */
    public void getCipherMedinceList(CipherBean.ListBean cipherBean) {
        // A non-empty prescriptionId takes precedence over the bean's own id.
        String id = "";
        if (TextUtils.isEmpty(cipherBean.getPrescriptionId())) {
            id = cipherBean.getId();
        } else {
            id = cipherBean.getPrescriptionId();
        }
        Long medicineOrgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            medicineOrgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        showLoadingDialog();
        String finalId = id;
        Long finalOrgId = medicineOrgId;
        // The server returns the medicines with problems. A non-empty list goes to
        // validStateMedicine. An empty list goes straight to the overwrite or add question, and
        // the loading dialog stays up until the load that follows dismisses it.
        HttpUtils.getInstance().loadByPrescriptionId4org(typeMedicine, id, medicineOrgId, new BaseObserver<List<ValidStateMedicineInfo>>(mActivity) {

            @Override
            protected void onHandleSuccess(List<ValidStateMedicineInfo> validStateMedicineInfos) {
                if (validStateMedicineInfos != null && validStateMedicineInfos.size() > 0) {
                    dismissLoadingDialog();
                    validStateMedicine(false, validStateMedicineInfos, finalId, finalOrgId, false);
                } else {
                    showCoverDialog(false, finalId, finalOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorInfo) {
                super.onHandleError(errorInfo);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * 拟方药品载入
     *
     * @param id
     */
    private void loadCipherMedinceList(String id, Long medicineOrgId) {
        // Two requests run in parallel: the medicine list, which replaces nothing unless it is
        // non-empty, and loadPrescriptionCount, whose result is not used here.
        showLoadingDialog();
        HttpUtils.getInstance().loadByPrescriptionId(typeMedicine, id, medicineOrgId, new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> recordMedicineInfos) {
                dismissLoadingDialog();
                if (recordMedicineInfos != null && recordMedicineInfos.size() > 0) {
                    // isInit false is forwarded to copyMedicineList for a saved prescription; the
                    // history path passes true instead.
                    resetMedicineList(false, recordMedicineInfos);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorInfo) {
                super.onHandleError(errorInfo);
                dismissLoadingDialog();
            }
        });


        HttpUtils.getInstance().loadPrescriptionCount(id, new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String loadPrescriptionCount) {

            }
        });
    }
    /**
     * 加载历史处方
     *
     * @param mBean
     */
    public void getHistoryMedinceList(RecordInfo mBean) {
        // When a shared clinic is selected, the org id comes from the record's shared org id,
        // which must parse as a long or Long.valueOf throws.
        Long medicineOrgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            medicineOrgId = Long.valueOf(mBean.getSharedOrgId());
        }
        showLoadingDialog();
        Long finalMedicineOrgId = medicineOrgId;
        HttpUtils.getInstance().validPrescriptionMedicine(mBean.getId(), medicineOrgId, new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String JSONString) {
                dismissLoadingDialog();
                // An empty or near-empty body means no medicine has a problem, so loading goes
                // straight to the overwrite or add question.
                if (TextUtils.isEmpty(JSONString) || JSONString.length() <= 2) {
                    //没有错误情况 进行覆盖判断
                    showCoverDialog(true, mBean.getId(), finalMedicineOrgId);
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(JSONString);

                    List<ValidStateMedicineInfo> validStateMedicines = new ArrayList<>();
                    // Problems from every tab are merged into one list, as in
                    // validPrescriptionInfo.
                    for (TitlePrescriptionBean titleInfo : mTilte) {
                        String title = titleInfo.getPrescription();
                        String Prescription = json.optString(title);
                        if (!TextUtils.isEmpty(Prescription)) {
                            validStateMedicines.addAll(JSON.parseArray(Prescription, ValidStateMedicineInfo.class));
                        }
                    }
                    validStateMedicine(true, validStateMedicines, mBean.getId(), finalMedicineOrgId, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorInfo) {
                super.onHandleError(errorInfo);
                dismissLoadingDialog();
            }
        });

    }
    /**
     * 判断弹框覆盖  覆盖 就走之前的逻辑
     *
     * @param isHistory
     * @param id
     */
    private void showCoverDialog(boolean isHistory, String id, Long medicineOrgId) {
        // Asks only when the selected type's cart already has medicines. "覆盖" runs
        // cleanOpenMedicine first and "叠加" keeps the current cart; both then load. An empty cart
        // loads without asking.
        HashMap<String, MedicineInfo> medicineMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        if (!medicineMap.isEmpty()) {
            APPUtil.getConfirmDialog(mActivity, "温馨提示", "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new BaseDialogListener() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                    getMedicineDetail(isHistory, id, medicineOrgId);
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    getMedicineDetail(isHistory, id, medicineOrgId);
                }
            }).show();
        } else {
            getMedicineDetail(isHistory, id, medicineOrgId);
        }
    }
    /**
     * isHistory picks the data source: a past record's medicine groups, or a saved prescription's
     * list.
     */
    private void getMedicineDetail(boolean isHistory, String id, Long medicineOrgId) {
        if (isHistory) {
            getRecordMedicineListInstitution(id, medicineOrgId);
        } else {
            loadCipherMedinceList(id, medicineOrgId);
        }
    }

    /**
     * 获取药品 药品详情
     * @param recordInfo
     */
    private void getRecordMedicineListInstitution(String recordInfo, Long medicineOrgId) {
        showLoadingDialog();
        // Each result group is one medicine type. A group is used only if some tab's prescription
        // string contains that type as a substring. Its details are copied with isInit true under
        // the group's type. Its saleTotal, useDay, pusage and take become that type's extras, and
        // initCarView uses that saleTotal as its multiplier.
        HttpUtils.getInstance().getRecordMedicineListInstitution(recordInfo, medicineOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {

            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> list) {
                dismissLoadingDialog();
                if (list != null && list.size() > 0) {
                    HashMap map = new HashMap<>();
                    for (RecordMedicineResultBean bean : list) {
                        String type = bean.getMedicineType();
                        boolean titHasType = false;
                        for (TitlePrescriptionBean title : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            if (title.getPrescription().contains(type)) {
                                titHasType = true;//拟方包装title含有选中情备类型
                                break;
                            }
                        }
                        if (titHasType) {
                            OpenPerscriptionBean.copyMedicineList(true, type, bean.getDetailList());
                            HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type);
                            for (Map.Entry<String, MedicineInfo> itemEntry : openMedicineListMap.entrySet()) {
                                String key = itemEntry.getKey();
                                MedicineInfo itemMevicine = itemEntry.getValue();
                                map.put(type + key, itemMevicine.getAppOpenNum());
                            }
                            PrescriptionInfo.TinstitutionPrescriptionListBean openMedicineExtrasInfo = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            openMedicineExtrasInfo.setMedicineType(type);
                            openMedicineExtrasInfo.setSaleTotal(bean.getSaleTotal());
                            openMedicineExtrasInfo.setUseDay(bean.getUseDay());
                            openMedicineExtrasInfo.setPusage(bean.getPusage());
                            openMedicineExtrasInfo.setTake(bean.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(type, openMedicineExtrasInfo);
                        }
                    }
                }
                // Runs even when the result is empty, so the summary and other subscribers refresh
                // either way.
                initCarView();
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));

            }

            @Override
            public void onHandleError(BaseErrorBean errorInfo) {
                super.onHandleError(errorInfo);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Written by validStateMedicine and read later by its dialog listener when the button is
     * pressed.
     */
    boolean noMedicine = false;
    /**
     * 校验处方药品 最终处理
     *
     * @param validStateMedicines
     * @param isHistory
     * @param id
     * @param forceLoad
     */
    private void validStateMedicine(boolean isHistory, List<ValidStateMedicineInfo> validStateMedicines, String id, Long medicineOrgId, boolean forceLoad) {
        // Uses the same status classes as validStockMedicine. With no problems the prescription
        // loads at once.
        List<ValidStateMedicineInfo> listStock = new ArrayList<>();
        List<ValidStateMedicineInfo> listState = new ArrayList<>();
        List<ValidStateMedicineInfo> listEffective = new ArrayList<>();
        List<ValidStateMedicineInfo> listPriceZore = new ArrayList<>();
        List<ValidStateMedicineInfo> listInstitutionStock = new ArrayList<>();
        // Reset on every call, so a flag left over from an earlier check cannot let a new one
        // through.
        noMedicine = false;
        for (ValidStateMedicineInfo medicineItem : validStateMedicines) {
            //内容错误，类型 -1：没有该药品，0：已下架，2：临期药品
            if (medicineItem.getStatus() == -1) {
                listState.add(medicineItem);
            } else if (medicineItem.getStatus() == 0) {
                listEffective.add(medicineItem);
            } else if (medicineItem.getStatus() == 2) {
                listInstitutionStock.add(medicineItem);
            } else {
                listStock.add(medicineItem);
            }
        }

        if (listPriceZore.isEmpty() && listState.isEmpty() && listEffective.isEmpty() && listStock.isEmpty() && listInstitutionStock.isEmpty()) {
            getMedicineDetail(isHistory, id, medicineOrgId);
            return;
        }

        StringBuffer msgBuffer = new StringBuffer("我的药房中");
        //共享机构开方时显示共享药房
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            msgBuffer = new StringBuffer("共享药房中");
        }
        //类型 -1：没有该药品，0：已下架 1：库存不足
        if (!listState.isEmpty()) {
            msgBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo bean : listState) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
        }
        if (!listEffective.isEmpty()) {
            for (ValidStateMedicineInfo bean : listEffective) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
            msgBuffer.append("已下架，");
        }
        if (!listPriceZore.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo bean : listPriceZore) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
            msgBuffer.append("售价为0，");
        }
        if (!listStock.isEmpty()) {
            // Shortages and near-expiry medicines still allow loading; only missing or removed
            // medicines on their own block it.
            noMedicine = true;
            StringBuffer result = new StringBuffer("");
            for (ValidStateMedicineInfo bean : listStock) {
                if (!result.toString().contains(bean.getFullName())) {
                    result.append(bean.getFullName());
                    result.append(",");
                }
            }
            msgBuffer.append(result);
            msgBuffer.append("库存不足，");
        }
        if (!listInstitutionStock.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo bean : listInstitutionStock) {
                msgBuffer.append(bean.getFullName());
                msgBuffer.append(",");
            }
            msgBuffer.append("为临期药品，");
        }

        String tip = "继续载入";
        //只有没有该药品或已下架的药品时不可载入
        if (!noMedicine) {
            tip = "确认";
            msgBuffer.append("不可载入！");
        }
        APPUtil.getConfirmDialog(mActivity, "温馨提示", msgBuffer.toString(), tip, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                if (noMedicine) {
                    getMedicineDetail(isHistory, id, medicineOrgId);
                }
            }
        }).show();
    }


    private void initViewPage() {
        // A new adapter is made on every call, and it creates all page fragments at once in its
        // constructor.
        mTabPagerAdapter = new FragmentPrescriptionTabPagerAdapter(getChildFragmentManager(), mTilte);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // The offscreen limit equals the tab count, so every page stays alive and keeps its state
        // while the user switches tabs.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String titles[] = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            titles[i] = mTilte.get(i).getTitle();
        }
        // Set directly here rather than through onPageSelected, so the first tab's cart drives the
        // summary as soon as the pager is built.
        typeMedicine = mTilte.get(0).getPrescription();
        tabIndex = 0;
        liveSlidingTab.setViewPager(liveViewpager, titles);
        initCarView();

    }


    /**
     * Serves fragments built once, one per tab in list order, each created from that tab's
     * prescription key. Titles come from the same list.
     */
    public class FragmentPrescriptionTabPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;
        private List<Fragment> mFragment = new ArrayList<>();
        private List<TitlePrescriptionBean> mTiltle;

        public FragmentPrescriptionTabPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> mtilte) {
            super(fm);
            this.mFragmentManager = fm;
            this.mTiltle = mtilte;
            initData();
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
            // Returns the pre-built instance instead of creating a new one, so position must be
            // less than the number of tabs given at construction.
            return mFragment.get(position);
        }

        private void initData() {
            for (int i = 0; i < mTiltle.size(); i++) {
                mFragment.add(FragmentNewPrescriptionMedicine.newInstance(mTiltle.get(i).getPrescription()));
            }
        }
    }


    /**
     * 清除PageView 存储List重置到第一页
     */
    public void cleanViewPage() {
        // The checks skip the reset when the bound views are not there yet.
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }

}

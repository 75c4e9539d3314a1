/*
 * Shows the medicines picked for a prescription as one pager tab per prescription type, with a
 * bottom bar that sums the selected tab's cart. The cart itself lives in the OpenPerscriptionBean
 * singleton, keyed by each tab's prescription string, and this fragment only reads and writes it.
 * setMessage builds the tabs and must run before anything else, since it sets typeMedicine, the
 * key most cart calls use. Loading from a doctor's template or a patient record runs in a fixed
 * order: validate the medicines remotely, warn about bad ones, ask whether to overwrite or stack
 * on top of existing picks, then fetch and copy them into the cart. EventBus events from elsewhere
 * trigger cart refreshes, draft imports and clears.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most cart reads and writes go through typeMedicine and tabIndex, which change only in
 * initViewPage and onPageSelected, so the bottom bar and popups always follow the visible tab.
 */
public class FragmentPrescription2 extends BaseFragment {
    /**
     * Tab descriptors in display order; entry i matches pager page i, and its prescription string
     * is the cart key for that tab. setMessage replaces the whole list.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();

    //药品总价格   总数量
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.live_sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;


    List<MedicineInfo> list = new ArrayList<>();

    FragmentPrescriptionTabPagerAdapter mTabPagerAdapter;
    int pageNum = 1;

    int lastCheckedId = 0;

    String orgId = "";
    String priceSystemId = "";
    String fullName = "";
    String functional = "";
    int itemImgColor;

    private PatientsInfo patientsInfo;
    /**
     * Key of the medicine whose count a CAR_CHANGE_ALL event overwrites; while it is empty that
     * event is ignored.
     */
    String changeNumMedineID = "";
    private int changeIndex;
    /**
     * Index of the selected tab, passed with typeMedicine to the cart popup or dialog.
     */
    private int tabIndex = 0;
    /**
     * Prescription key of the selected tab; null until initViewPage runs, so initCarView does
     * nothing before then.
     */
    private String typeMedicine;//药品类型

    /**
     * Only functional goes into the arguments; initView also reads patientinfo, which stays null
     * unless the caller adds it to this bundle.
     */
    public static FragmentPrescription2 newInstance(String functional) {
        FragmentPrescription2 fragmentPrescription = new FragmentPrescription2();
        Bundle bundle = new Bundle();
        bundle.putString("functional", functional);
        fragmentPrescription.setArguments(bundle);
        return fragmentPrescription;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is held in a singleton and may have changed while this fragment was paused, so
        // the bar is recomputed on every resume.
        initCarView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        // Requires non-null arguments; a bundle without patientinfo leaves patientsInfo null.
        patientsInfo = getArguments().getParcelable("patientinfo");
        itemImgColor = getContext().getResources().getColor(R.color.red_deep_t);
        initListener();
        tv_check.setText("查看已选药品");
    }

    /**
     * 初始化购物车信息
     */
    private void initCarView() {
        // Before the tabs exist there is no key to look up, so the bar keeps its layout values.
        if (TextUtils.isEmpty(typeMedicine)) return;
        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        int size = openMedicineListMap.size();
        // Shows the number of distinct medicine entries, not the sum of their quantities.
        tv_num.setText(size + "");
        double total = 0;
        // The per-type sale total from the extras info multiplies the medicine sum, but not the
        // processing charges added below.
        int saleTotal = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
        for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
            // Skips null entries and values so one bad map slot cannot break the sum.
            if (entry == null) continue;
            if (entry.getValue() == null) continue;
            MedicineInfo info = entry.getValue();
            if (info == null) continue;
            total += info.getAppShowOpenRetailPrice() * info.getAppOpenNum();
        }
        double subtotal = 0;
        // Processing records are kept per type and may be absent, hence the null check.
        List<ProcessRecordBean> processRecordList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        if (processRecordList != null && !processRecordList.isEmpty()) {
            for (ProcessRecordBean bean : processRecordList) {
                subtotal += bean.getPrice() * bean.getAppAddNum();
            }
        }
        // Example: medicines 2.5 × 4 and 1 × 3 give total 13; with saleTotal 7 and one processing
        // record 5 × 1, the bar shows 13 × 7 + 5 = 96. If both sums are zero, the fixed 0.00 is
        // shown.
        if (total + subtotal > 0) {
            tv_price.setText(APPUtil.formatDouble4Lenth(total * saleTotal + subtotal));
        } else {
            tv_price.setText("0.00");
        }
    }

    public void initListener() {
        //滑动tab布局
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager; the pager listener below then syncs the tab strip and the
                // cart key, so both paths share one state update.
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
                // Switching pages changes the cart key and index used by the popup, the loaders
                // and the draft import, then refreshes the bar for the new type.
                typeMedicine = mTilte.get(position).getPrescription();
                tabIndex = position;
                initCarView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The bottom bar is hidden while the soft keyboard is open and shown again when it closes.
        KeyboardWatcher.with(mActivity)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        fl_bottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        fl_bottom.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void initData() {
        // Falls back to an empty string when the fragment was created without arguments.
        functional = getArguments() != null ? getArguments().getString("functional") : "";
    }

    public void searchData() {
        // Only hides the keyboard; the scanned text that leads here is not used.
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event is ignored; codes not listed below fall through with no effect.
        if (eventCenter != null)
            if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_DEL) {
                //刷新购物车数据
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE) {
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_ALL) {
                // Only the visible, resumed instance applies the count change, because
                // changeNumMedineID belongs to this fragment, and only to a medicine it marked. The
                // event's position field carries the new count.
                if (!isVisible() || !isResumed() || TextUtils.isEmpty(changeNumMedineID)) return;
                //刷新购物车数量
                OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID)
                        .setAppOpenNum(eventCenter.getEventPosition());
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.SELECT_DRAFT) {
                // The whole shared cart is reset before the request, so the draft replaces
                // everything rather than merging.
                cleacOrder();
                String orderId = ((OrderBean) eventCenter.getData()).getId();
                HttpUtils.getInstance().getOrderDetail(orderId, new BaseObserver<List<DraftOrderMedicine>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<DraftOrderMedicine> datalist) {
                        if (datalist != null && datalist.size() > 0) {
                            MedicineInfo medicineInfo;
                            for (DraftOrderMedicine info : datalist) {
                                medicineInfo = new MedicineInfo();
                                medicineInfo.setId(info.getCommodityId());
                                medicineInfo.setMedicinalId(info.getMedicineSerialNo());
                                medicineInfo.setFullName(info.getCommodityName());
                                medicineInfo.setManufacturer(info.getManufacturer());
                                medicineInfo.setPackUnit(info.getPackUnit());
                                medicineInfo.setUnit(info.getUnit());
                                medicineInfo.setUnitNo(info.getUnitNo());
                                medicineInfo.setTypeName(info.getMedicinalType());
                                medicineInfo.setPurchasePrice(info.getPrice());
                                medicineInfo.setEquivalent(info.getEquivalent());
                                medicineInfo.setWeightUnit(info.getWeightUnit());
                                medicineInfo.setSellPrice(info.getPrice());
                                medicineInfo.setAddtime(System.currentTimeMillis());
                                // For the bottled-granule type the line count is divided by the
                                // units per bottle, e.g. count 30 with unitNo 10 gives 3 bottles;
                                // other types use the count as is.
                                medicineInfo.setAppOpenNum("中药颗粒瓶装".equals(info.getMedicinalType()) ? (info.getCommodityCount() / info.getUnitNo()) : info.getCommodityCount());
                                // Every draft line goes into the selected tab's map whatever its
                                // own type, keyed by serial number, so a repeated serial number
                                // keeps only the last line.
                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(info.getMedicineSerialNo(), medicineInfo);
                            }
                            initCarView();
                        }
                    }
                });
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CLEAN) {
                // Resets the shared cart and then redraws the now-empty totals.
                cleacOrder();
                initCarView();
            }
    }

    /**
     * Copies the records into the cart for the current type, replacing or merging as corversOld
     * says, refreshes the bar, then tells other subscribers with CAR_CHANGE and position 1.
     */
    private void resetMedicineList(boolean corversOld, List<RecordMedicineInfo> datalist) {
        OpenPerscriptionBean.copyMedicineList(corversOld, typeMedicine, datalist);
        initCarView();
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
    }

    /**
     * Converts each record into a commodity parameter and stores the list under key in the given
     * map, which is changed in place and returned.
     */
    public HashMap addValidMapInfo(HashMap map, String key, List<RecordMedicineInfo> datalist) {
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
        for (RecordMedicineInfo medicineInfo : datalist) {
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(medicineInfo.getMedicineSerialNo());
            commodityParamListBean.setFullName(medicineInfo.getMedicinalName());
            commodityParamListBean.setMedicineType(medicineInfo.getMedicinalType());
            // The unit type is inverted: 0 becomes 1, and any other value becomes 0.
            commodityParamListBean.setUnitType(medicineInfo.getUnitType() == 0 ? 1 : 0);
            // The sale total is useOnce narrowed to int when it is non-zero, otherwise the
            // medicine count, and never below 1: useOnce 0 with count 5 gives 5; both 0 gives 1.
            int useOnce = medicineInfo.getUseOnce() != 0 ? (int) medicineInfo.getUseOnce() : medicineInfo.getMedicineCount();
            commodityParamListBean.setSaleTotal(useOnce == 0 ? 1 : useOnce);
            commodityParamList.add(commodityParamListBean);
        }
        map.put(key, commodityParamList);
        return map;
    }

    private void cleacOrder() {
        // init() resets the singleton shared by all tabs, not just the current one.
        OpenPerscriptionBean.getInstance().init();
    }

    @OnClick({R.id.fl_price, R.id.fl_num, R.id.tv_check})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_price:
            case R.id.fl_num:
            case R.id.tv_check:
                //处方查看
                showPopup();
                break;
            case R.id.saotiaoma:
                go2ZXingCheckPermission();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request 1000 that carries a non-empty codedContent extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null && !TextUtils.isEmpty(data.getStringExtra("codedContent"))) {
            searchData();
        }
    }

    private void showPopup() {
        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        // With no medicines in the current tab, a toast is shown instead of an empty view.
        if (openMedicineListMap.size() < 1) {
            Toast.makeText(mActivity, R.string.string86, Toast.LENGTH_SHORT).show();
            return;
        }
        // An open type of 1 or more uses the online popup; lower values use the bottom dialog
        // fragment, which gets the tab key and index as arguments.
        if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
            new OnlineMedicalBoxBottomPopup2(mContext, typeMedicine, tabIndex).showPopupWindow();
        } else {
            MedicalBoxBottomDialog medicalBoxBottomDialog = new MedicalBoxBottomDialog();
            Bundle bundle = new Bundle();
            bundle.putString("typeMedicine", typeMedicine);
            bundle.putInt("tabIndex", tabIndex);
            medicalBoxBottomDialog.setArguments(bundle);
            // The child fragment manager ties the dialog's lifecycle to this fragment.
            medicalBoxBottomDialog.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
        }
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_prescription2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * The list must hold at least one entry, because initViewPage reads the first one to pick the
     * starting cart key.
     */
    public void setMessage(List<TitlePrescriptionBean> prescriptionList) {
        mTilte.clear();
        mTilte.addAll(prescriptionList);
        initViewPage();
    }

    public String getTypeMedicine() {
        return typeMedicine;
    }

    /**
     * 医生开方
     */
    public void getCipherMedinceList(CipherBean.ListBean mDataBean) {
        // Uses the item's own id when it has no prescription id.
        String prescriptionId = TextUtils.isEmpty(mDataBean.getPrescriptionId()) ? mDataBean.getId() : mDataBean.getPrescriptionId();
        Long roomClinicOrgId = null;
        // A clinic org id is sent only when a shared room clinic is selected; otherwise null is
        // passed and the request goes to the doctor's own pharmacy.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            roomClinicOrgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        showLoadingDialog();
        String finalPrescriptionId = prescriptionId;
        Long finalRoomClinicOrgId = roomClinicOrgId;
        // The first request only checks the state of each medicine; an empty list means nothing
        // needs a warning, so it goes straight to the overwrite question.
        HttpUtils.getInstance().loadByPrescriptionId4org(typeMedicine, prescriptionId, roomClinicOrgId, new BaseObserver<List<ValidStateMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ValidStateMedicineInfo> datalist) {
                if (datalist != null && datalist.size() > 0) {
                    dismissLoadingDialog();
                    validStateMedicine(false, datalist, finalPrescriptionId, finalRoomClinicOrgId, false);
                } else {
                    showCoverDialog(false, finalPrescriptionId, finalRoomClinicOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                dismissLoadingDialog();
            }
        });
    }

    private void loadCipherMedinceList(String finalPrescriptionId, Long roomClinicOrgId) {
        // Fetches the template's medicines for the current type and merges them into the cart, so
        // existing picks of the same type stay unless the cover dialog cleared them.
        showLoadingDialog();
        HttpUtils.getInstance().loadByPrescriptionId(typeMedicine, finalPrescriptionId, roomClinicOrgId, new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> datalist) {
                dismissLoadingDialog();
                if (datalist != null && datalist.size() > 0) {
                    resetMedicineList(false, datalist);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                dismissLoadingDialog();
            }
        });

        //处方开次数+1
        HttpUtils.getInstance().loadPrescriptionCount(finalPrescriptionId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String date) {

            }
        });
    }

    /**
     * 病人病历信息
     *
     * @param mBean
     */
    public void getHistoryMedinceList(RecordInfo mBean) {
        Long roomClinicOrgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // In the history path the clinic id comes from the record's own shared org id rather
            // than the singleton's selection.
            roomClinicOrgId = (long) mBean.getSharedOrgId();
        }
        showLoadingDialog();
        Long finalRoomClinicOrgId = roomClinicOrgId;
        HttpUtils.getInstance().validPrescriptionMedicine(mBean.getId(), roomClinicOrgId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String json) {
                // A body of two characters or fewer, such as "{}" or "[]", counts as empty and
                // goes to the cover dialog. Any longer body is split per tab. The lists of all
                // tabs whose prescription key has non-empty JSON are gathered and validated
                // once. This branch dismisses the loading dialog before validating.
                if (!TextUtils.isEmpty(json) && json.length() > 2) {
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        List<ValidStateMedicineInfo> list = new ArrayList<>();
                        for (TitlePrescriptionBean tab2 : mTilte) {
                            String tab2Json = jsonObject.optString(tab2.getPrescription());
                            if (!TextUtils.isEmpty(tab2Json)) {
                                // Each tab's list is added to the combined list, which is
                                // validated once with isHistory set to true.
                                list.addAll(JSON.parseArray(tab2Json, ValidStateMedicineInfo.class));
                            }
                        }
                        // History ids go on to the record loader through getMedicineDetail.
                        validStateMedicine(true, list, mBean.getId(), finalRoomClinicOrgId, false);
                    } catch (JSONException e) {
                        // A malformed body is only logged; the loading dialog is already gone and
                        // nothing is loaded.
                        e.printStackTrace();
                    }
                } else {
                    showCoverDialog(true, mBean.getId(), finalRoomClinicOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                dismissLoadingDialog();
            }
        });
    }

    private void showCoverDialog(boolean isHistory, String finalPrescriptionId, Long finalRoomClinicOrgId) {
        List<TitlePrescriptionBean> titleList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        // Checks the tab list held in the singleton, not mTilte; the question is asked only if
        // some tab already has medicines, otherwise loading starts at once.
        boolean flag = false;
        for (int i = 0; i < titleList.size(); i++) {
            String tab2 = titleList.get(i).getPrescription();
            if (!OpenPerscriptionBean.getInstance().getOpenMedicineListMap(tab2).isEmpty()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            getMedicineDetail(isHistory, finalPrescriptionId, finalRoomClinicOrgId);
            return;
        }
        // The positive button clears all picked medicines and then loads (overwrite); the negative
        // button loads on top of what is there (stack).
        APPUtil.getConfirmDialog(mActivity, "温馨提示", "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                //初始化处方中的药品
                OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                getMedicineDetail(isHistory, finalPrescriptionId, finalRoomClinicOrgId);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                getMedicineDetail(isHistory, finalPrescriptionId, finalRoomClinicOrgId);
            }
        }).show();
    }

    private void getMedicineDetail(boolean isHistroy, String finalPrescriptionId, Long finalRoomClinicOrgId) {
        // Record ids go to the per-type record loader; template ids go to the template loader.
        if (isHistroy) {
            getRecordMedicineListInstitution(finalPrescriptionId, finalRoomClinicOrgId);
        } else {
            loadCipherMedinceList(finalPrescriptionId, finalRoomClinicOrgId);
        }
    }

    private void getRecordMedicineListInstitution(String prescriptionIds, Long finalRoomClinicOrgId) {
        showLoadingDialog();
        // Returns groups of medicines, one per medicine type, each with its own dosage extras.
        HttpUtils.getInstance().getRecordMedicineListInstitution(prescriptionIds, finalRoomClinicOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> datalist) {
                dismissLoadingDialog();
                if (datalist != null && datalist.size() > 0) {
                    HashMap<String, Object> oldCountHashMap = new HashMap<>();
                    for (RecordMedicineResultBean medicineResultBean : datalist) {
                        // This local type hides the field, so groups are filed under their own
                        // type while the bar below still shows the selected tab.
                        String typeMedicine = medicineResultBean.getMedicineType();
                        boolean is = false;
                        List<TitlePrescriptionBean> titleList = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
                        for (TitlePrescriptionBean tab2 : titleList) {
                            // A group is kept when its type is a substring of any tab's
                            // prescription key; groups matching no tab are dropped.
                            if (tab2.getPrescription().contains(typeMedicine)) {
                                is = true;
                                break;
                            }
                        }
                        if (is) {
                            // Copies with overwrite, so each matching group replaces that type's
                            // current picks.
                            OpenPerscriptionBean.copyMedicineList(true, typeMedicine, medicineResultBean.getDetailList());
                            Map<String, MedicineInfo> medicineInfoMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
                            for (Map.Entry<String, MedicineInfo> entry : medicineInfoMap.entrySet()) {
                                oldCountHashMap.put(typeMedicine + entry.getKey(), entry.getValue().getAppOpenNum());
                            }
                            // Stores the group's sale total, days, usage and dosing per type;
                            // initCarView later multiplies by this sale total.
                            PrescriptionInfo.TinstitutionPrescriptionListBean extrasInfo = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            extrasInfo.setMedicineType(typeMedicine);
                            extrasInfo.setSaleTotal(medicineResultBean.getSaleTotal());
                            extrasInfo.setUseDay(medicineResultBean.getUseDay());
                            extrasInfo.setPusage(medicineResultBean.getPusage());
                            extrasInfo.setTake(medicineResultBean.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(typeMedicine, extrasInfo);
                        }
                    }
                }
                // Runs even for an empty or null result, so the bar and other listeners are
                // refreshed either way.
                initCarView();
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Set by validStateMedicine and read in its dialog callback; true means the flagged medicines
     * still allow loading to continue.
     */
    boolean noMedicine = false;

    /**
     * Sorts the checked medicines by status, builds one warning message, and either lets the user
     * continue loading or only confirm; an empty input skips the warning and loads directly.
     */
    private void validStateMedicine(boolean isHistory, List<ValidStateMedicineInfo> jsonArray, String
            prescriptionId, Long roomClinicOrgId, boolean isOld) {

        // 0价格为零，1停用，2临期，3缺货
        List<ValidStateMedicineInfo> list_0 = new ArrayList<>();
        List<ValidStateMedicineInfo> list_1 = new ArrayList<>();
        List<ValidStateMedicineInfo> list_1_1 = new ArrayList<>();
        List<ValidStateMedicineInfo> list_3 = new ArrayList<>();
        List<ValidStateMedicineInfo> list_2 = new ArrayList<>();
        noMedicine = false;//是否可继续载入
        for (ValidStateMedicineInfo medicine :
                jsonArray) {
            // Status -1 means not in the pharmacy, 0 means taken off sale, 2 means near expiry,
            // and every other value is reported as short of stock.
            if (medicine.getStatus() == -1) {
                list_1_1.add(medicine);
            } else if (medicine.getStatus() == 0) {
                list_1.add(medicine);
            } else if (medicine.getStatus() == 2) {
                list_2.add(medicine);
            } else {
                list_3.add(medicine);
            }
        }
        // Only happens when the input list is empty, e.g. a history reply with no key matching any
        // tab.
        if (list_0.isEmpty() && list_1_1.isEmpty() && list_1.isEmpty() && list_3.isEmpty() && list_2.isEmpty()) {
            getMedicineDetail(isHistory, prescriptionId, roomClinicOrgId);
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        // The message names the shared pharmacy when a room clinic is selected, otherwise the
        // doctor's own pharmacy.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            stringBuffer = new StringBuffer("共享药房中");
        }
        if (!list_1_1.isEmpty()) {
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo medicineInfo :
                    list_1_1) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
        }
        if (!list_1.isEmpty()) {
            for (ValidStateMedicineInfo medicineInfo :
                    list_1) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("已下架，");
        }
        // Short stock and near expiry set noMedicine, so the user may still load; missing or
        // off-sale medicines alone do not.
        if (!list_0.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo medicineInfo :
                    list_0) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("售价为0，");
        }
        if (!list_3.isEmpty()) {
            noMedicine = true;
            StringBuffer stringBuffer1 = new StringBuffer("");
            for (ValidStateMedicineInfo medicineInfo :
                    list_3) {
                // Skips a name already in the buffer, so a medicine listed more than once appears
                // once; the check is by substring, so a name inside a longer name already added is
                // also skipped.
                if (!stringBuffer1.toString().contains(medicineInfo.getFullName())) {
                    stringBuffer1.append(medicineInfo.getFullName());
                    stringBuffer1.append(",");
                }
            }
            stringBuffer.append(stringBuffer1);
            stringBuffer.append("库存不足，");
        }
        if (!list_2.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo medicineInfo :
                    list_2) {
                stringBuffer.append(medicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }
        String btndesc = "";
        // When loading may continue, the button reads continue loading; otherwise the message ends
        // with cannot load and the button only closes the dialog.
        if (noMedicine) {
            btndesc = "继续载入";
        } else {
            btndesc = "确认";
            stringBuffer.append("不可载入！");
        }
        APPUtil.getConfirmDialog(mActivity, "温馨提示", stringBuffer.toString(), btndesc, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (noMedicine) {
                    getMedicineDetail(isHistory, prescriptionId, roomClinicOrgId);
                }
            }
        }).show();

    }

    //ViewPager&TabLayout
    private void initViewPage() {
        // Builds a new adapter, and with it new page fragments, on every call, then resets the
        // selection to the first tab.
        mTabPagerAdapter = new FragmentPrescriptionTabPagerAdapter(getChildFragmentManager(), mTilte);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // recreate the page fragments.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] mTilteString = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTilteString[i] = mTilte.get(i).getTitle();
        }
        // The first tab's key is set by hand because setting the adapter does not fire
        // onPageSelected for page 0.
        typeMedicine = mTilte.get(0).getPrescription();
        tabIndex = 0;
        liveSlidingTab.setViewPager(liveViewpager, mTilteString);
        initCarView();
    }


    public void cleanViewPage() {
        // May be called before the views are bound, hence the null checks; it selects the first
        // tab in both the pager and the strip.
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }

    /**
     * Holds one prebuilt medicine page per tab; it keeps the caller's list, so page titles and
     * count follow that list.
     */
    public class FragmentPrescriptionTabPagerAdapter extends FragmentStatePagerAdapter {
        private List<TitlePrescriptionBean> mTiltle;
        private List<Fragment> mFragment = new ArrayList<>();
        private FragmentManager mFragmentManager;

        public FragmentPrescriptionTabPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> listTitle) {
            super(fm);
            mFragmentManager = fm;
            mTiltle = listTitle;
            for (int i = 0; i < mTiltle.size(); i++) {
                // Each page is created up front with its tab's prescription key, in tab order.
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
            // Returns the prebuilt fragment, so the page at a position is always the one made for
            // that tab.
            return mFragment.get(position);
        }
    }
}

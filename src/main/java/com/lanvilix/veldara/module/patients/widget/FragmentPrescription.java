/*
 * Shows the medicine categories of a prescription as non-swipeable pages, with one
 * FragmentPrescriptionMedicine per category title, plus a left category list, a search box, a
 * barcode-scan entry and a bottom cart bar. The cart count and total price are computed from the
 * state held by OpenPerscriptionBean.getInstance(), which the event handlers, popups and loaders
 * also change. setMessage must run first: it builds the pager and sets typeMedicine and tabIndex,
 * which every later search, cart refresh and load relies on. Loading an earlier or shared
 * prescription checks stock first, warns in a dialog, may ask whether to cover or add to the
 * current medicines, then copies the fetched medicines into that state.
 */
package com.lanvilix.veldara.module.patients.widget;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.adapter.TypeLeftSelectAdapter;
import com.lanvilix.veldara.module.my.bean.DraftOrderMedicine;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.OnlineMedicalBoxBottomPopup;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.BaseViewPager;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes to the event bus (isBindEventBusHere returns true), so onEventMainThread receives
 * every EventCenter posted while the fragment is registered, including the CAR_CHANGE events this
 * class posts itself.
 */
public class FragmentPrescription extends BaseFragment {
    @BindView(R.id.liveSlidingTab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.liveViewpager)
    BaseViewPager liveViewpager;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.iv_shop_car)
    ImageView iv_shop_car;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.saotiaoma)
    LinearLayout saotiaoma;
    /**
     * Category titles given to setMessage; a position in this list is the same position in the
     * pager, the tab strip and the left type list.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    /**
     * Stays null until setMessage builds the pager, so the search callbacks and searchData must
     * not run before that.
     */
    FragmentPrescriptionTabPagerAdapter mTabPagerAdapter;
    List<MedicineInfo> list = new ArrayList<>();
    int pageNum = 1;
    int lastCheckedId = 0;
    String orgId = "";
    String priceSystemId = "";
    /**
     * Last text read from the search box by searchData.
     */
    String fullName = "";
    /**
     * Read from the arguments in initData; an empty string when there are no arguments.
     */
    String functional = "";
    /**
     * Key used by the CAR_CHANGE_ALL event to find, in the current category, the medicine whose
     * quantity it sets.
     */
    String changeNumMedineID = "";
    /**
     * Index of the page now shown. onPageSelected, initViewPage and the CAR_CHANGE event keep it
     * in step with typeMedicine.
     */
    private int tabIndex = 0;
    private int changeIndex;
    int itemImgColor;
    @BindView(R.id.rv_left_type)
    RecyclerView rv_left_type;
    TypeLeftSelectAdapter mTypeLeftSelectAdapter = null;
    List<TypeInfo> typeLeftList = new ArrayList<>();
    /**
     * Set by validStateMedicine when some medicines are only low on stock or near expiry; the
     * confirm dialog's button text is chosen from it.
     */
    boolean noMedicine = false;
    /**
     * Medicines reported missing or delisted by the last validStateMedicine call;
     * resetMedicineList drops them before copying a prescription.
     */
    List<ValidStateMedicineInfo> noMedicineList = new ArrayList<>();

    /**
     * 贮存当前的药品类型
     */
    private String typeMedicine;

    /**
     * Puts functional into the arguments bundle, so initData can read it back after the fragment
     * is recreated.
     */
    public static FragmentPrescription newInstance(String functional) {
        FragmentPrescription fragment = new FragmentPrescription();
        Bundle bundle = new Bundle();
        bundle.putString("functional", functional);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the cart each time the fragment resumes, so changes made by the cart popup or
        // dialog show up.
        initCarView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_prescription;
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
        itemImgColor = getContext().getResources().getColor(R.color.red_deep_t);
        // The tab strip stays hidden. Navigation runs through the left type list, but the strip is
        // still kept in step with the pager.
        liveSlidingTab.setVisibility(View.GONE);
        initListener();
        // Hides the bottom cart bar while the soft keyboard is open, so it does not sit above the
        // keyboard during search.
        KeyboardWatcher.with(mActivity).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
                fl_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                fl_bottom.setVisibility(View.VISIBLE);
            }
        });


    }

    /***
     * 刷新底部药品数量和总价
     */
    private void initCarView() {
        // Does nothing until initViewPage has set a category, or when the current category has no
        // medicine map or no extras info.
        if (!TextUtils.isEmpty(typeMedicine)) {
            if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine) != null && OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine) != null) {
                // Open type 3 sums the cart over every category. Other open types count only the
                // category on the current page.
                if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
                    // count is the number of distinct medicines across all categories, not the sum
                    // of their quantities.
                    int count = 0;
                    double totalPrice = 0;
                    HashMap<String, HashMap<String, MedicineInfo>> map = OpenPerscriptionBean.getInstance().getOpenMedicineMap();
                    // For each non-empty category, extras info must exist, or getSaleTotal is
                    // called on null. Example: medicines at 2.5×4 and 1.0×6 give 16; with
                    // saleTotal 3 that is 48; one processing line of 5×1 makes 53.
                    for (String types : map.keySet()) {
                        HashMap<String, MedicineInfo> mapMedicine = map.get(types);
                        if (mapMedicine != null && !mapMedicine.isEmpty()) {
                            //1 数量计算
                            count += mapMedicine.size();
                            //2 单味药
                            double singlePrice = 0;
                            //倍数
                            int singleNum = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(types).getSaleTotal();
                            Set<Map.Entry<String, MedicineInfo>> entrySet = mapMedicine.entrySet();
                            for (Map.Entry<String, MedicineInfo> entry : entrySet) {
                                if (entry != null) {
                                    if (entry.getValue() != null) {
                                        MedicineInfo medicineInfo = entry.getValue();
                                        if (medicineInfo != null) {
                                            singlePrice += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                                        }
                                    }
                                }
                            }
                            //3 加工数量
                            double addPrice = 0;
                            // Processing charges are added once per category and are not
                            // multiplied by saleTotal.
                            List<ProcessRecordBean> processmMdicineList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(types);
                            if (processmMdicineList != null && !processmMdicineList.isEmpty()) {
                                for (ProcessRecordBean processRecordBean : processmMdicineList) {
                                    addPrice += processRecordBean.getPrice() * processRecordBean.getAppAddNum();
                                }
                            }
                            //总价=单味药单价*数量*倍数+加工
                            totalPrice += singlePrice * singleNum + addPrice;
                        }
                    }
                    // An empty cart shows the plain cart icon and the disabled checkout
                    // background, and hides the count badge.
                    if (count == 0) {
                        tv_num.setVisibility(View.GONE);
                        iv_shop_car.setImageResource(R.drawable.ic_gouwu);
                        tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next_no);
                    } else {
                        iv_shop_car.setImageResource(R.drawable.ic_gouwu_ed);
                        tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next);
                        tv_num.setVisibility(View.VISIBLE);
                    }
                    // The count text is set even when the badge is hidden.
                    tv_num.setText(count + "");
                    tv_price.setText("￥" + APPUtil.formatDouble4Lenth(totalPrice));
                } else {
                    // Single-category path: the badge counts the entries in the current category
                    // map only.
                    HashMap<String, MedicineInfo> map = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
                    //药品数量
                    int isAll = map.size();
                    if (isAll == 0) {
                        tv_num.setVisibility(View.GONE);
                        iv_shop_car.setImageResource(R.drawable.ic_gouwu);
                        tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next_no);
                    } else {
                        iv_shop_car.setImageResource(R.drawable.ic_gouwu_ed);
                        tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next);
                        tv_num.setVisibility(View.VISIBLE);
                    }
                    tv_num.setText(isAll + "");
                    //倍数
                    int total = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
                    // price is the sum of shown retail price × open quantity over the current
                    // category's medicines.
                    double price = 0;
                    Set<Map.Entry<String, MedicineInfo>> entrySet = map.entrySet();
                    for (Map.Entry<String, MedicineInfo> entry : entrySet) {
                        if (entry != null) {
                            if (entry.getValue() != null) {
                                MedicineInfo medicineInfo = entry.getValue();
                                if (medicineInfo != null) {
                                    price += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                                }
                            }
                        }
                    }
                    //加工数量
                    double addPrice = 0;
                    // Processing lines for this category, each charged price × added count.
                    List<ProcessRecordBean> addMap = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (addMap != null && !addMap.isEmpty()) {
                        for (ProcessRecordBean processRecordBean : addMap) {
                            addPrice += processRecordBean.getPrice() * processRecordBean.getAppAddNum();
                        }
                    }
                    // Total is price × saleTotal + processing. Example: price 10, saleTotal 2 and
                    // processing 3 show ￥23. A zero sum shows the fixed "￥0.00".
                    if ((price + addPrice) > 0.0) {
                        tv_price.setText("￥" + APPUtil.formatDouble4Lenth(price * total + addPrice));
                    } else {
                        tv_price.setText("￥0.00");
                    }
                }
            }
        }
    }

    /**
     * Search and reset go to the page fragment at tabIndex. getItem returns the instance the
     * adapter created for that position, so the call reaches the same fragment each time.
     */
    public void initListener() {
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String name) {
                ((FragmentPrescriptionMedicine) mTabPagerAdapter.getItem(tabIndex)).searchMed(name);
            }

            @Override
            public void onReset() {
                ((FragmentPrescriptionMedicine) mTabPagerAdapter.getItem(tabIndex)).setReSet();
            }
        });

        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swiping is turned off; pages change only through setCurrentItem calls from the left
        // list, tab selects, events and cleanViewPage.
        liveViewpager.setCanScroll(false);
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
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
        Bundle bundle = getArguments();
        // Falls back to an empty string when no arguments were set.
        functional = bundle != null ? bundle.getString("functional") : "";
    }


    /**
     * Used after a barcode scan: hides the keyboard and runs the box's text as a search on the
     * current page.
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        fullName = csv_search.getText();
        FragmentPrescriptionMedicine fragmentPrescriptionMedicine = (FragmentPrescriptionMedicine) mTabPagerAdapter.getItem(tabIndex);
        fragmentPrescriptionMedicine.searchMed(fullName);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            // Removing items only needs a cart refresh.
            if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_DEL) {
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE) {
                // Position 1 asks to move to a category that has medicines. If the current tab's
                // category is non-empty it stays and returns, which also skips the refresh below.
                // Otherwise it jumps to the first non-empty category, or to tab 0 if all are
                // empty.
                if (eventCenter.getEventPosition() == 1) {
                    List<TitlePrescriptionBean> list = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
                    int index = 0;
                    boolean setTab = true;
                    // Example: with categories A, B, C, where B and C have medicines and tabIndex
                    // is 0, index becomes 1 and the pager moves to B. With tabIndex 2 the loop
                    // returns at i = 2.
                    for (int i = 0; i < list.size(); i++) {
//                        类型
                        String titlePrescriptionBean = list.get(i).getPrescription();
                        // A map must exist for every title's category, because isEmpty is called
                        // on it without a null check.
                        HashMap<String, MedicineInfo> map = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean);
//                        数据
                        if (!map.isEmpty()) {
//                            数据只取第一个
                            if (setTab) {
                                setTab = false;
                                index = i;
                            }
//                            如果还是同一个类型不切换
                            if (tabIndex == i) {
                                return;
                            }
                        }
                    }
                    tabIndex = index;
                    liveSlidingTab.setCurrentTab(index);
                    liveViewpager.setCurrentItem(tabIndex);
                }
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_ALL) {
                // Only the fragment that is visible and resumed applies this. The event's position
                // carries the new quantity, set on the medicine changeNumMedineID in the current
                // category.
                if (isVisible() && isResumed()) {
                    OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID)
                            .setAppOpenNum(eventCenter.getEventPosition());
                    initCarView();
                }
            } else if (eventCenter.getEventCode() == C.CODE.SELECT_DRAFT) {
                // The whole prescription state is reset before the draft's lines are fetched, so
                // the draft replaces rather than adds to it.
                cleacOrder();
                String orderId = ((OrderBean) eventCenter.getData()).getId();
                // Each draft line becomes a MedicineInfo in the current category, keyed by
                // medicine serial number; a repeated serial number overwrites the earlier line.
                HttpUtils.getInstance().getOrderDetail(orderId, new BaseObserver<List<DraftOrderMedicine>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<DraftOrderMedicine> draftOrderMedicines) {
                        if (draftOrderMedicines != null && draftOrderMedicines.size() > 0) {
                            MedicineInfo medicineInfo;
                            for (DraftOrderMedicine draftOrderMedicine : draftOrderMedicines) {
                                medicineInfo = new MedicineInfo();
                                medicineInfo.setId(draftOrderMedicine.getCommodityId());
                                medicineInfo.setMedicinalId(draftOrderMedicine.getMedicineSerialNo());
                                medicineInfo.setFullName(draftOrderMedicine.getCommodityName());
                                medicineInfo.setManufacturer(draftOrderMedicine.getManufacturer());
                                medicineInfo.setPackUnit(draftOrderMedicine.getPackUnit());
                                medicineInfo.setUnit(draftOrderMedicine.getUnit());
                                medicineInfo.setUnitNo(draftOrderMedicine.getUnitNo());
                                medicineInfo.setTypeName(draftOrderMedicine.getMedicinalType());
                                medicineInfo.setPurchasePrice(draftOrderMedicine.getPrice());
                                medicineInfo.setEquivalent(draftOrderMedicine.getEquivalent());
                                medicineInfo.setWeightUnit(draftOrderMedicine.getWeightUnit());
                                medicineInfo.setSellPrice(draftOrderMedicine.getPrice());
                                medicineInfo.setAddtime(System.currentTimeMillis());
                                // For the "中药颗粒瓶装" type the quantity is the draft count divided by
                                // unitNo; for example a count of 30 with unitNo 10 gives 3. Every
                                // other type keeps the count as it is.
                                boolean isSmallUnit = !"中药颗粒瓶装".equals(draftOrderMedicine.getMedicinalType());
                                // 中药颗粒要/单位数量
                                medicineInfo.setAppOpenNum(isSmallUnit ? draftOrderMedicine.getCommodityCount() :
                                        draftOrderMedicine.getCommodityCount() / draftOrderMedicine.getUnitNo());
                                // The draft's purchase and sell price both come from its one price
                                // field.
                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine)
                                        .put(draftOrderMedicine.getMedicineSerialNo(), medicineInfo);

                            }
                            initCarView();
                        }
                    }
                });
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CLEAN) {
                cleacOrder();
                initCarView();
            } else if (eventCenter.getEventCode() == 723) {
                // Code 723 only triggers a cart refresh.
                initCarView();
            } else if (eventCenter.getEventCode() == C.CODE.CLEAN_SEARCH_KEY_WORLD) {
                csv_search.getEditText().setText("");
            }
        }
    }

    /**
     * Keeps only the records whose serial number matches no entry in noMedicineList, then copies
     * them into the current category. isCover is passed through to copyMedicineList.
     */
    private void resetMedicineList(boolean isCover, List<RecordMedicineInfo> recordMedicineInfoList) {
        List<RecordMedicineInfo> list = new ArrayList<>();
        for (RecordMedicineInfo info : recordMedicineInfoList) {
            boolean isNostatus = true;
            // Linear scan per record, so the cost is records × unavailable medicines.
            for (ValidStateMedicineInfo infoTwo : noMedicineList) {
                if (info.getMedicineSerialNo() == infoTwo.getMedicineId()) {
                    isNostatus = false;
                    break;
                }
            }
            if (isNostatus) {
                list.add(info);
            }
        }
        // The cart is refreshed before CAR_CHANGE is posted. That event reaches this fragment too
        // and may move the pager to the first category with medicines.
        OpenPerscriptionBean.copyMedicineList(isCover, typeMedicine, list);
        initCarView();
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
    }

    /**
     * Turns each record into a commodity parameter bean and puts the list under key, changing and
     * returning the map that was passed in.
     */
    public HashMap addValidMapInfo(HashMap map, String key, List<RecordMedicineInfo> medicineList) {
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> list = new ArrayList<>();
        for (RecordMedicineInfo info : medicineList) {
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean bean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            bean.setMedicineId(info.getMedicineSerialNo());
            bean.setFullName(info.getMedicinalName());
            bean.setMedicineType(info.getMedicinalType());
            // unitType is flipped: 0 becomes 1, and any other value becomes 0.
            bean.setUnitType(info.getUnitType() == 0 ? 1 : 0);
            // Uses the single dose when it is non-zero, otherwise the medicine count, cut to an
            // int. Example: a count of 2.7 gives 2, and a dose of 0.5 gives 0, which is then
            // raised to 1.
            int useCount = (int) (info.getUseOnce() != 0.0 ? info.getUseOnce() : info.getMedicineCount());
            if (useCount == 0) {
                useCount = 1;
            }
            bean.setSaleTotal(useCount);
            list.add(bean);
        }
        // An existing list under the same key is replaced.
        map.put(key, list);
        return map;
    }

    //    删除草稿订单的资源
    private void cleacOrder() {
        // Resets the entire prescription state held by OpenPerscriptionBean, not just the current
        // category.
        OpenPerscriptionBean.getInstance().init();
    }

    @OnClick({R.id.fl_num, R.id.fl_price, R.id.tv_check, R.id.saotiaoma})
    public void onViewClick(View view) {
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


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        if (i1 == Activity.RESULT_OK) {
            switch (i) {
                case 1000:
                    if (intent != null) {
                        String result = intent.getStringExtra("codedContent");
                        if (!TextUtils.isEmpty(result)) {
                            csv_search.getEditText().setText(result);
                            searchData();
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Opens the cart view, or shows a hint toast when the cart is empty.
     */
    private void showPopup() {
        boolean isEmpty;
        // Open type 3 checks the cross-category quantity map. Other types check only the current
        // category's map, which must not be null.
        if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
            isEmpty = OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty();
        } else {
            HashMap<String, MedicineInfo> result = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
            isEmpty = result.size() < 1;
        }
        if (isEmpty) {
            Toast.makeText(mActivity, R.string.string86, Toast.LENGTH_SHORT).show();
        } else {
            // Any open type of 1 or more, 3 included, uses the online cart popup. 0 or below uses
            // the bottom dialog, which gets the category and tab index in its arguments.
            if (OpenPerscriptionBean.getInstance().getOpenType() >= 1) {
                //购物车
                OnlineMedicalBoxBottomPopup shopPopup = new OnlineMedicalBoxBottomPopup(mContext, typeMedicine, tabIndex);
                shopPopup.showPopupWindow();
            } else {
                MedicalBoxBottomDialog medicalBoxBottomDialog = new MedicalBoxBottomDialog();
                Bundle bundle = new Bundle();
                bundle.putString("typeMedicine", typeMedicine);
                bundle.putInt("tabIndex", tabIndex);
                medicalBoxBottomDialog.setArguments(bundle);
                medicalBoxBottomDialog.show(getChildFragmentManager(), "MedicalBoxBottomDialog");
            }
        }
    }

    /**
     * Creates all page fragments at once in the constructor, one per title, each made with its
     * category string. getItem hands back those stored instances instead of building new ones.
     */
    public class FragmentPrescriptionTabPagerAdapter extends FragmentStatePagerAdapter {

        private List<TitlePrescriptionBean> mTiltle;
        private FragmentManager mFragmentManager;
        private List<Fragment> mFragment = new ArrayList<>();

        public FragmentPrescriptionTabPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> tilttle) {
            super(fm);
            this.mFragmentManager = fm;
            this.mTiltle = tilttle;
            // The title list is the one passed in, not a copy. Count and titles read it, while the
            // fragments are made only here.
            for (int i = 0; i < mTiltle.size(); i++) {
                mFragment.add(FragmentPrescriptionMedicine.newInstance(mTiltle.get(i).getPrescription()));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An empty list closes the host activity and returns before any pager is built.
     */
    public void setMessage(List<TitlePrescriptionBean> message) {
        mTilte.clear();
        mTilte.addAll(message);
        if (mTilte.isEmpty()) {
            mActivity.finish();
            return;
        }
        // initViewPage must come first: it sets typeMedicine and tabIndex. initRvType then fills
        // typeLeftList, which showSaoTiaoMa reads.
        initViewPage();
        initRvType();
    }

    /**
     * Rebuilds the left category list from each title's name and category, selects the first
     * entry, and links clicks to the pager.
     */
    public void initRvType() {
        typeLeftList.clear();
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            typeLeftList.add(new TypeInfo(titlePrescriptionBean.getName(), titlePrescriptionBean.getPrescription()));
        }
        mTypeLeftSelectAdapter = new TypeLeftSelectAdapter(typeLeftList);
        // Selects position 0 to match the pager, which initViewPage leaves on its first page.
        mTypeLeftSelectAdapter.setIndex(0);
        showSaoTiaoMa(0);
        rv_left_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_left_type.setAdapter(mTypeLeftSelectAdapter);
        // Clicking a category clears the search text, updates the scan button and highlight, then
        // moves the pager. The pager move fires onPageSelected, which updates typeMedicine and the
        // cart.
        mTypeLeftSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        csv_search.getEditText().setText("");
                        showSaoTiaoMa(position);
                        mTypeLeftSelectAdapter.setIndex(position);
                        liveViewpager.setCurrentItem(position);
                        break;
                }
            }
        });
        mTypeLeftSelectAdapter.notifyDataSetChanged();
    }

    /**
     * The scan button shows only when the option code at this position equals "中西成药". position
     * must be inside typeLeftList.
     */
    private void showSaoTiaoMa(int position) {
        String name = typeLeftList.get(position).getOptionCode();
        if ("中西成药".equals(name)) {
            saotiaoma.setVisibility(View.VISIBLE);
        } else {
            saotiaoma.setVisibility(View.GONE);
        }
    }

    /**
     * Null until initViewPage has run.
     */
    public String getTypeMedicine() {
        return typeMedicine;
    }

    public void getCipherMedinceList(CipherBean.ListBean data) {
        // Uses the prescription id when it is set, otherwise the item's own id.
        String id = TextUtils.isEmpty(data.getPrescriptionId()) ? data.getId() : data.getPrescriptionId();
        Long orgId = null;
        // An org id is sent only when a shared-pharmacy clinic is selected; otherwise the request
        // goes with null.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }
        showLoadingDialog();
        // Final copy of orgId, which is reassigned above and so cannot be read inside the
        // anonymous observer.
        Long finalOrgId = orgId;
        HttpUtils.getInstance().loadByPrescriptionId4org(typeMedicine, id, orgId, new BaseObserver<List<ValidStateMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ValidStateMedicineInfo> validMedicines) {
                // A non-empty validation list leads to the warning dialog. An empty one goes to
                // the cover-or-add question, with isDetail false.
                if (validMedicines != null && validMedicines.size() > 0) {
                    dismissLoadingDialog();
                    validStateMedicine(false, validMedicines, id, finalOrgId, false);
                } else {
                    showCoverDialog(false, id, finalOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Fetches the medicines of the given prescription for the current category and copies them
     * without covering, filtered through noMedicineList. An empty result changes nothing.
     */
    private void loadCipherMedinceList(String id, Long orgId) {
        showLoadingDialog();
        HttpUtils.getInstance().loadByPrescriptionId(typeMedicine, id, orgId, new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> medicineList) {
                dismissLoadingDialog();
                if (medicineList != null && medicineList.size() > 0) {
                    resetMedicineList(false, medicineList);
                }
            }

            @Override
            protected void onHandleErrorHint(String errorHint) {
                super.onHandleErrorHint(errorHint);
                dismissLoadingDialog();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dismissLoadingDialog();
            }
        });
        // A separate request for the same id, sent alongside the medicine load and not waiting for
        // it.
        HttpUtils.getInstance().loadPrescriptionCount(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
            }
        });
    }

    /**
     * Validates a past record's medicines, then loads them through the record (isDetail true)
     * path.
     */
    public void getHistoryMedinceList(RecordInfo mBean) {
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // In shared-pharmacy mode the org id comes from the record's shared org id.
            orgId = (long) mBean.getSharedOrgId();
        }
        showLoadingDialog();
        Long finalOrgId = orgId;
        HttpUtils.getInstance().validPrescriptionMedicine(mBean.getId(), orgId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String json) {
                // A body of two characters or fewer, such as "{}", counts as nothing to report, so
                // it goes straight to the cover-or-add question.
                if (!TextUtils.isEmpty(json) && json.length() > 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The body is a JSON object keyed by category string. validStateMedicine
                        // runs once for each title category that has a non-empty value.
                        for (TitlePrescriptionBean bean : mTilte) {
                            String key = bean.getPrescription();
                            String value = jsonObject.optString(key);
                            if (!TextUtils.isEmpty(value)) {
                                List<ValidStateMedicineInfo> validMedicines = JSON.parseArray(value, ValidStateMedicineInfo.class);
                                validStateMedicine(true, validMedicines, mBean.getId(), finalOrgId, false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The loading dialog is dismissed inside showCoverDialog.
                    showCoverDialog(true, mBean.getId(), finalOrgId);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * If any title category already holds medicines, asks whether to cover or add to them before
     * loading; otherwise loads at once.
     */
    private void showCoverDialog(boolean isDetail, String id, Long finalOrgId) {
        dismissLoadingDialog();
        //有处方弹框提醒
        List<TitlePrescriptionBean> list = OpenPerscriptionBean.getInstance().getTitlePrescriptionList();
        boolean isOpen = false;
        // A map must exist for each title's category, because isEmpty is called on it without a
        // null check.
        for (int i = 0; i < list.size(); i++) {
//                        类型
            String titlePrescriptionBean = list.get(i).getPrescription();
            HashMap<String, MedicineInfo> map = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean);
//                        数据
            if (!map.isEmpty()) {
                isOpen = true;
                break;
            }
        }
        if (isOpen) {
            MaterialDialog mCommonDialog = APPUtil.getConfirmDialog(mActivity, "温馨提示",
                    "是否覆盖已有药品, 是否继续？", "覆盖", "叠加", new BaseDialogListener() {
                        // Covering clears the open medicines before loading. Adding loads without
                        // clearing, so new medicines merge into the existing ones.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // 清空上次数据
                            OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                            // 获取数据
                            getMedicineDetail(isDetail, id, finalOrgId);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            // 获取数据
                            getMedicineDetail(isDetail, id, finalOrgId);
                        }
                    });
            mCommonDialog.show();
        } else {
            // 获取数据
            getMedicineDetail(isDetail, id, finalOrgId);
        }
    }

    /**
     * isDetail chooses the record endpoint, which returns medicines grouped by category, or the
     * prescription endpoint, which fills only the current category.
     */
    private void getMedicineDetail(boolean isDetail, String id, Long orgId) {
        if (isDetail) {
            // 上次开方
            getRecordMedicineListInstitution(id, orgId);
        } else {
            // 其他开方
            loadCipherMedinceList(id, orgId);
        }
    }

    /**
     * Loads a past record's medicines for every category this screen offers, then refreshes the
     * cart and posts CAR_CHANGE so the pager moves to a category with medicines.
     */
    private void getRecordMedicineListInstitution(String id, Long orgId) {
        showLoadingDialog();
        HttpUtils.getInstance().getRecordMedicineListInstitution(id, orgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                dismissLoadingDialog();
                if (recordMedicineResultBeans != null && recordMedicineResultBeans.size() > 0) {
                    HashMap<String, Object> allNum = new HashMap<>();
                    // Each result group is accepted only if some title's category string contains
                    // the group's type as a substring; other groups are skipped.
                    for (RecordMedicineResultBean result : recordMedicineResultBeans) {
                        boolean canSelect = false;
                        String pType = result.getMedicineType();
                        for (TitlePrescriptionBean bean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            //判断类型
                            if (bean.getPrescription().contains(pType)) {
                                canSelect = true;
                                break;
                            }
                        }
                        // Accepted groups replace that category's medicines (isCover true), and
                        // the group's sale total, days, usage and take are stored as that
                        // category's extras info.
                        if (canSelect) {
                            //可用加入
                            OpenPerscriptionBean.copyMedicineList(true, pType, result.getDetailList());
                            HashMap<String, MedicineInfo> medicineInfoHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(pType);
                            for (Map.Entry<String, MedicineInfo> entry : medicineInfoHashMap.entrySet()) {
                                // The key joins the category and the medicine key, so equal
                                // medicine keys in two categories stay separate.
                                allNum.put(pType + entry.getKey(), entry.getValue().getAppOpenNum());
                            }
                            PrescriptionInfo.TinstitutionPrescriptionListBean prescriptionInfo = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            prescriptionInfo.setMedicineType(pType);
                            prescriptionInfo.setSaleTotal(result.getSaleTotal());
                            prescriptionInfo.setUseDay(result.getUseDay());
                            prescriptionInfo.setPusage(result.getPusage());
                            prescriptionInfo.setTake(result.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(pType, prescriptionInfo);
                        }
                    }
                }
                // Runs even when nothing came back, so the cart and tab check always reflect the
                // current state.
                initCarView();
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sorts the validation results by status, builds one warning message, and shows a dialog whose
     * confirm button loads the details. Cancel loads nothing.
     */
    private void validStateMedicine(boolean isDetail, List<ValidStateMedicineInfo> validMedicines, String id,
                                    Long finalOrgId, boolean isCorrectCipher) {

        dismissLoadingDialog();

        List<ValidStateMedicineInfo> listZero = new ArrayList<>();
        List<ValidStateMedicineInfo> listNo = new ArrayList<>();
        List<ValidStateMedicineInfo> listDown = new ArrayList<>();
        List<ValidStateMedicineInfo> status = new ArrayList<>();
        List<ValidStateMedicineInfo> statusTemporarily = new ArrayList<>();

        // Both are reset on each call, so they describe only the latest validation.
        noMedicine = false;
        noMedicineList.clear();
        // Status -1 means missing and 0 means delisted, per the code's own comment; 2 is near
        // expiry. Any other value, 1 included, is treated as low stock.
        for (ValidStateMedicineInfo validMedicine : validMedicines) {
            if (validMedicine.getStatus() == -1) {
                listNo.add(validMedicine);
            } else if (validMedicine.getStatus() == 0) {
                // 下架
                listDown.add(validMedicine);
            } else if (validMedicine.getStatus() == 2) {
                // 临期
                statusTemporarily.add(validMedicine);
            } else {
                status.add(validMedicine);
            }
        }
        // With no results at all, no dialog is shown and the details load at once.
        if (listZero.isEmpty() && listNo.isEmpty() && listDown.isEmpty() && status.isEmpty() && statusTemporarily.isEmpty()) {
            // 获取数据
            getMedicineDetail(isDetail, id, finalOrgId);
            return;
        }
        // The message opens with the shared-pharmacy wording when a shared clinic is selected,
        // otherwise with the own-pharmacy wording.
        StringBuffer str = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            str = new StringBuffer("共享药房中");
        }
        // Missing and delisted medicines go into noMedicineList, so resetMedicineList leaves them
        // out later.
        if (!listNo.isEmpty()) {
            str.append("没有下列药品：");
            for (ValidStateMedicineInfo validMedicine : listNo) {
                str.append(validMedicine.getFullName());
                str.append(",");
                noMedicineList.add(validMedicine);
            }
        }
        if (!listDown.isEmpty()) {
            for (ValidStateMedicineInfo validMedicine : listDown) {
                str.append(validMedicine.getFullName());
                str.append(",");
                noMedicineList.add(validMedicine);
            }
            str.append("已下架，");
        }
        if (!listZero.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo validMedicine : listZero) {
                str.append(validMedicine.getFullName());
                str.append(",");
            }
            str.append("售价为0，");
        }
        // Low-stock names are deduplicated with a substring check on the text built so far, so a
        // name found inside an earlier name is also left out. Example: statuses 1 "Y", 1 "Y" list
        // Y once.
        if (!status.isEmpty()) {
            noMedicine = true;
            StringBuffer stockBuffer = new StringBuffer("");
            for (ValidStateMedicineInfo validMedicine : status) {
                if (!stockBuffer.toString().contains(validMedicine.getFullName())) {
                    stockBuffer.append(validMedicine.getFullName());
                    stockBuffer.append(",");
                }
            }
            str.append(stockBuffer);
            str.append("库存不足，");
        }
        if (!statusTemporarily.isEmpty()) {
            noMedicine = true;
            for (ValidStateMedicineInfo validMedicine : statusTemporarily) {
                str.append(validMedicine.getFullName());
                str.append(",");
            }
            str.append("为临期药品，");
        }
        String leftText;
        // If only missing or delisted medicines were found, the message ends with the cannot-load
        // wording and the button reads confirm. If any low-stock or near-expiry ones exist, the
        // button reads continue loading.
        if (noMedicine) {
            leftText = "继续载入";
        } else {
            str.append("不可载入！");
            leftText = "确认";
        }
        MaterialDialog mCommonDialog = APPUtil.getConfirmDialog(mActivity, "温馨提示", str.toString(),
                leftText, "取消", new BaseDialogListener() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Both values of noMedicine lead to the same detail load.
                        if (noMedicine) {
                            // 获取数据
                            getMedicineDetail(isDetail, id, finalOrgId);
                        } else {
                            // 获取数据
                            getMedicineDetail(isDetail, id, finalOrgId);
                        }
                    }
                });
        mCommonDialog.show();
    }



    /**
     * Builds the pager from the titles, links the tab strip, selects the first category and
     * refreshes the cart.
     */
    private void initViewPage() {
        mTabPagerAdapter = new FragmentPrescriptionTabPagerAdapter(getChildFragmentManager(), mTilte);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // The offscreen limit equals the page count, so the pager keeps every page alive instead
        // of destroying pages that move out of range.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] title = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            title[i] = mTilte.get(i).getTitle();
        }
        // Set here because the pager does not call onPageSelected for the page shown when the
        // adapter is first set.
        typeMedicine = mTilte.get(0).getPrescription();
        tabIndex = 0;
        // setMessage has already stopped on an empty list, so index 0 and this title array are
        // never empty here.
        liveSlidingTab.setViewPager(liveViewpager, title);
        initCarView();
    }

    /**
     * The null checks cover calls made before the views are bound. Moving to page 0 fires
     * onPageSelected when the page changes, which updates typeMedicine and the cart.
     */
    public void cleanViewPage() {
        if (liveSlidingTab != null && liveViewpager != null) {
            liveViewpager.setCurrentItem(0);
            liveSlidingTab.setCurrentTab(0);
        }
    }
}

/*
 * Bottom sheet for reviewing and editing the medicines of a prescription, one prescription type
 * per tab, all read from and written back to the OpenPerscriptionBean singleton, keyed by the
 * current type string. Each edit (item count, equivalent, frequency, usage, dose count, processing
 * extras) updates the singleton and then initCarView recounts the items and the price and posts
 * CAR_CHANGE on the event bus. Frequency and usage options come from six dictionary lists that
 * load asynchronously during construction. The done button checks every tab's type, may ask for
 * processing options, sends the lists to the server for a stock check, and finishes the host
 * activity when it passes. The sheet registers with EventBus when shown and unregisters when
 * dismissed, so CAR_CHANGE_ALL and CHANGE_PROCESS events only reach it while it is visible.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.EmptyPageAdapter;
import com.lanvilix.veldara.module.working.adapter.ProcessAdapter;
import com.lanvilix.veldara.module.working.widget.SelectIngredientsBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectIngredientsProcessBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Also acts as the listener for its own SelectTypeBottomPopup; selectTypeFunc tells
 * onPopupItemClick which field the chosen option belongs to.
 */
public class OnlineMedicalBoxBottomPopup2  extends BasePopupWindow implements View.OnClickListener, SelectTypeBottomPopup.onItemClickListener{
    Context mContext;

    Activity mActivity;
    /**
     * Id of the medicine row last tapped in the list. onPopupItemClick (frequency and usage) and
     * the CAR_CHANGE_ALL handler use it to find their target, and it is emptied 500 ms after a
     * ChangeNumDialog closes and once CAR_CHANGE_ALL has been handled.
     */
    String changeNumMedineID;
    /**
     * Adapter position of the row tapped with changeNumMedineID; a negative value makes the edit
     * paths reload the whole list instead of refreshing one row.
     */
    int changeItemPosition;

    BaseAdapter mAdapter;
    RecyclerView recyclerView;
    ProcessAdapter mProcessAdapter;

    /**
     * Created on first use and then reused, so its listener (this class) is set only once.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;

    MaterialDialog loadingDialog;
    //处置
    List<ProcessRecordBean> mProcesslist = new ArrayList<>();

    private View popupView;
    private FrameLayout fl_num;
    private FrameLayout fl_price;
    private LinearLayout ll_process;
    private LinearLayout ll_total_process;
    private CheckBox recordcode;
    private TextView tv_med_type_num;
    private TextView tv_price;
    private TextView tv_all_price_ingredients;
    private TextView tv_check;
    private TextView tv_change_num;

    /**
     * Tab order: index i here matches tab i of liveSlidingTab, and getPrescription() of the entry
     * is the type key used for every lookup in the singleton.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    SlidingTabLayout liveSlidingTab;
    BaseViewPager vp_empty;
    /**
     * Index of the selected tab; set from the constructor and kept in step with typeMedicine on
     * each tab switch.
     */
    private int tabPositon = 0;

    /**
     * The six usage and frequency lists start empty and are replaced whole by the dictionary
     * callbacks; until a callback arrives, showSelectTypeBottomPopup finds an empty list and shows
     * nothing.
     */
    List<TypeInfo> mUsageZyypList = new ArrayList<>();    // 中药饮片用法
    List<TypeInfo> mUsageZyklList = new ArrayList<>();    // 免煎颗粒用法
    List<TypeInfo> mUsageCyList = new ArrayList<>();    // 成药用法
    List<TypeInfo> mFrequencyZyypList = new ArrayList<>();    // 中药饮片频次
    List<TypeInfo> mFrequencyZyklList = new ArrayList<>();    // 免煎颗粒频次
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();    // 成药频次
    // 计量
    LinearLayout ll_jishu;
    private TextView tv_pingci_nun;
    private EditText tv_num;

    private ImageView iv_jianshao;
    private ImageView iv_add;

    private RadioGroup rg_process;
    RecyclerView rv_process;
    SelectIngredientsProcessBottomPopup selectIngredientsProcessBottomPopup;
    SelectIngredientsBottomPopup selectIngredientsBottomPopup;
    /**
     * Current prescription type; the key into the medicine maps, extras, processing map and the
     * per-type dictionary choice.
     */
    private String typeMedicine;

    /**
     * The cast means the context must be an Activity or construction fails with
     * ClassCastException; the activity is later finished on a successful check. initView runs
     * after super(), which has already inflated the layout from onCreateContentView, so
     * findViewById works.
     */
    public OnlineMedicalBoxBottomPopup2(Context context, String typeMedicine, int tabPositon) {
        super(context);
        this.typeMedicine = typeMedicine;
        this.tabPositon = tabPositon;
        mContext = context;
        mActivity = (Activity) context;
        initView();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_medical_box2);
    }

    /**
     * Order matters: bindEvent finds the views that the later steps use, initRvProcess needs
     * rv_process, initListener needs liveSlidingTab, and initData needs both the tab views and,
     * through initRV and initJiliang, the adapter and counter views before initListData and
     * initJishu run.
     */
    public void initView(){
        bindEvent();
        initRvProcess();
        initListener();
        initData();
    }


    /**
     * Registration here is undone in onDismiss; a second show without a dismiss in between would
     * register the same subscriber twice, which EventBus rejects.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        unregister();
    }
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a tab change typeMedicine is switched first, because initListData, initJishu and
     * initCarView all read the singleton through it.
     */
    public void initListener(){
        // 处方类型切换
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveSlidingTab.setCurrentTab(position);
                typeMedicine = mTilte.get(position).getPrescription();
                tabPositon = position;
                initListData();
                initJishu();
                initCarView();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Note the two similar ids: R.id.tv_num goes to tv_med_type_num (item count), while tv_num is
     * the dose-count EditText found later from R.id.tv_all_num in initJiliang. Tapping the root,
     * price or count area dismisses the sheet.
     */
    private void bindEvent() {
        tv_check =findViewById(R.id.tv_check);
        tv_change_num = findViewById(R.id.tv_change_num);
        recordcode = findViewById(R.id.recordcode);
        tv_med_type_num = findViewById(R.id.tv_num);
        tv_price =  findViewById(R.id.tv_price);
        tv_all_price_ingredients =  findViewById(R.id.tv_all_price_ingredients);
        tv_check.setText("完成");

        tv_change_num.setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_all_select).setVisibility(View.GONE);
        findViewById(R.id.fl_title).setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("药品信息");
        tv_check.setOnClickListener(this);

        fl_num =  findViewById(R.id.fl_num);
        fl_price =  findViewById(R.id.fl_price);
        ll_process =  findViewById(R.id.ll_process);
        ll_total_process =  findViewById(R.id.ll_total_process);
        rg_process =  findViewById(R.id.rg_process);
        rv_process =  findViewById(R.id.rv_process);
        rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);

        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);

        liveSlidingTab = findViewById(R.id.liveSlidingTab);
        vp_empty =  findViewById(R.id.vp_empty);

        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Dose-level frequency: selectTypeFunc 1 makes onPopupItemClick write the choice into this
        // label and the type's extras as the use-day value. 中药饮片 uses its own list, 中西成药 the
        // ready-made list, and every other type falls back to the granule list.
        tv_pingci_nun = findViewById(R.id.tv_pingci_nun);
        tv_pingci_nun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTypeFunc = 1;
                List<TypeInfo> mFrequencyInfos;
                if ("中药饮片".equals(typeMedicine)) {
                    mFrequencyInfos = mFrequencyZyypList;
                } else if ("中西成药".equals(typeMedicine)) {
                    mFrequencyInfos = mFrequencyCyList;
                } else {
                    mFrequencyInfos = mFrequencyZyklList;
                }

                showSelectTypeBottomPopup("用药频次", mFrequencyInfos, tv_pingci_nun.getText().toString());
            }
        });
    }


    /**
     * Any change reported by a processing row reopens the extras selector; the boolean passed to
     * onChange is not read.
     */
    private void initRvProcess() {
        mProcessAdapter = new ProcessAdapter(mProcesslist);
        mProcessAdapter.setChangeListener(new ProcessAdapter.changeListener() {
            @Override
            public void onChange(boolean is) {
                showSelectIngredientsBottomPopup();
            }
        });

        // Nested scrolling is turned off so the list scrolls with its parent sheet instead of on
        // its own.
        rv_process.setNestedScrollingEnabled(false);
        rv_process.setLayoutManager(new LinearLayoutManager(mContext));
        rv_process.addItemDecoration(
                new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_process.setAdapter(mProcessAdapter);
    }


    /**
     * The ViewPager holds empty pages and cannot be swiped; it only gives SlidingTabLayout one
     * page per title so the tabs drive the type. Totals, list, counter and processing are built
     * for the starting tab, then the dictionary requests are started last; their results arrive
     * later.
     */
    private void initData() {
        mTilte.clear();
        mTilte.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
        String[] mTitles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitles[i] = mTilte.get(i).getTitle();
        }
        vp_empty.setCanScroll(false);

        vp_empty.setAdapter(new EmptyPageAdapter(Arrays.asList(mTitles)));
        liveSlidingTab.setViewPager(vp_empty, mTitles);
        liveSlidingTab.setCurrentTab(tabPositon, false);
        initCarView();
        initRV();
        initJiliang();//初始化计量
        initJishu();
        initListData();

        getUsageList();
        getFrequencyList();
    }

    /**
     * 获取字典内的 用法
     */
    private void getUsageList() {
        // Each callback swaps in a new list rather than filling the existing one, so a popup
        // already handed the old list keeps showing the old contents until it is opened again.
        NetDataManager.loadTypeInfo("zyyp_usage",mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> mList = JSON.parseArray(json, TypeInfo.class);
                mUsageZyypList = mList;
            }
        });
        NetDataManager.loadTypeInfo("kl_usage",mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> mList = JSON.parseArray(json, TypeInfo.class);
                mUsageZyklList = mList;
            }
        });
        NetDataManager.loadTypeInfo("cy_usage",mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> mList = JSON.parseArray(json, TypeInfo.class);
                mUsageCyList = mList;
            }
        });
    }

    /**
     * 获取字典内的 用药频次
     */
    private void getFrequencyList() {
        // Same pattern as getUsageList: three dictionary keys, one per list, each assigned when
        // its response arrives.
        NetDataManager.loadTypeInfo("zyyp_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> mList = JSON.parseArray(json, TypeInfo.class);
                mFrequencyZyypList = mList;
            }
        });
        NetDataManager.loadTypeInfo("kl_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> mList = JSON.parseArray(json, TypeInfo.class);
                mFrequencyZyklList = mList;
            }
        });
        NetDataManager.loadTypeInfo("cy_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> mList = JSON.parseArray(json, TypeInfo.class);
                mFrequencyCyList = mList;
            }
        });
    }



    /**
     * Empties only the displayed processing rows and resets their price label (an empty loop gives
     * 0); the list stored in the singleton's processing map is left as it is.
     */
    private void cleanIngredientsView() {
        mProcesslist.clear();
        mProcessAdapter.notifyDataSetChanged();
        mProcessAdapterNotifyDataSetChanged();
    }
    /**
     * Shows the given processing records, then refreshes the prescription total and the
     * processing-only total.
     */
    private void setIngredientsView(List<ProcessRecordBean> mList) {
        mProcesslist.clear();
        mProcesslist.addAll(mList);
        mProcessAdapter.notifyDataSetChanged();

        initCarView();
        mProcessAdapterNotifyDataSetChanged();
    }

    /**
     * Processing-only total: sums price × appAddNum over rows with processType above 0. Example:
     * rows 3.0 × 1 and 2.5 × 2 give 3.0 + 5.0 = 8.0, rounded to two places by APPUtil.formatDouble
     * and shown after the ￥ sign.
     */
    private void mProcessAdapterNotifyDataSetChanged(){
        double totalPrice = 0;
        for (ProcessRecordBean recordBean : mProcesslist) {
            if (recordBean.getProcessType() > 0) {
                double total = recordBean.getPrice() * recordBean.getAppAddNum();
                totalPrice += total;
            }
        }
        tv_all_price_ingredients.setText( String.format("￥%s",StringUtil.getString(APPUtil.formatDouble(totalPrice, 2))));
    }



    /**
     * Opens the extras selector for the processing option checked in rg_process. The selector is
     * built once; its callback keeps the offered beans whose names were ticked, tags each with the
     * current type and a count of 1, stores them in the processing map under that type, and shows
     * them.
     */
    private void showSelectIngredientsBottomPopup() {
        if (null == selectIngredientsBottomPopup) {
            selectIngredientsBottomPopup = new SelectIngredientsBottomPopup(mContext);
            selectIngredientsBottomPopup.setOnItemClickListener(new SelectIngredientsBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(Set<String> set) {
                    List<ProcessRecordBean> mList = new ArrayList<>();

                    for (ProcessRecordBean bean : selectIngredientsBottomPopup.getList()) {
                        if (set.contains(bean.getMedicineName())) {
                            bean.setTypeName(typeMedicine);
                            bean.setAppAddNum(1);
                            mList.add(bean);
                        }
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, mList);
                    }

                    setIngredientsView(mList);
                }
            });

        }
        // Preselected names: filled only when the list stored for this type was made for the same
        // option, judged by its first item (processType 1 for rb_process_g, 2 for rb_process_w);
        // otherwise the selector opens with nothing ticked.
        Set<String> mSet = new TreeSet<>();

        List<ProcessRecordBean> mList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        // The offered items come from the singleton's g list or w list to match the checked radio
        // button; with neither checked, setDate is not called here.
        if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getgProcessList());
            if (null != mList && !mList.isEmpty()) {
                if (mList.get(0).getProcessType() == 1) {
                    for (ProcessRecordBean bean : mList) {
                        mSet.add(bean.getMedicineName());
                    }
                }
            }
        } else if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_w) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getwProcessList());
            if (null != mList && !mList.isEmpty()) {
                if (mList.get(0).getProcessType() == 2) {
                    for (ProcessRecordBean bean : mList) {
                        mSet.add(bean.getMedicineName());
                    }
                }
            }
        }
        // A TreeSet keeps the preselected names sorted and without duplicates.
        selectIngredientsBottomPopup.setSelectSet(mSet);

        selectIngredientsBottomPopup.showPopupWindow();

    }

    /**
     * Built fresh on every call with the three flags from go2Comfirm. Both outcomes rebuild the
     * processing section with showProcess, but only a confirmed choice goes on to
     * validPrescriptionInfo with the lists and org id captured at the time of the call.
     */
    private void showSelectIngredientsProcessBottomPopup(boolean hasBag, boolean hasBottle, boolean hasDecoction, HashMap maps, Long orgId) {
        selectIngredientsProcessBottomPopup = new SelectIngredientsProcessBottomPopup(mContext, hasBag, hasBottle, hasDecoction);
        selectIngredientsProcessBottomPopup.setOnItemClickListener(new SelectIngredientsProcessBottomPopup.onItemSelectListener() {
            @Override
            public void onProcessgSelect() {
                showProcess();
                validPrescriptionInfo(maps, orgId);
            }

            @Override
            public void onProcessgCancel() {
                showProcess();
            }
        });
        selectIngredientsProcessBottomPopup.showPopupWindow();
    }
    /**
     * Rebuilds the processing section for the current type. It starts hidden and is shown only
     * when a shared clinic is selected, processing is enabled for the org or its room clinic, and
     * at least one of the g and w lists has entries.
     */
    private void showProcess() {
        ll_process.setVisibility(View.GONE);
        ll_total_process.setVisibility(View.GONE);
        // showProcesss, 1开启，0不开启
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // && binds tighter than ||, so this reads as: the org has processing enabled, or the
            // room clinic exists and has it enabled.
            if (UserDataUtils.getInstance().getOrgInfo().getIsMedicinalProcess() == 1
                    || UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null &&
                    UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                if (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()
                        || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
                    ll_process.setVisibility(View.VISIBLE);
                    ll_total_process.setVisibility(View.VISIBLE);
                    rv_process.setVisibility(View.GONE);
                    // The listener is detached while clearing so that clearCheck cannot run the
                    // rb_process_no branch and overwrite the stored list; it is reattached before
                    // the restoring check() below so that check does run the branch that loads the
                    // stored rows.
                    rg_process.setOnCheckedChangeListener(null);
                    rg_process.clearCheck();
                    rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);
                    cleanIngredientsView();
                    // Restores the radio from what was stored for this type: no entry leaves
                    // nothing checked, an empty list checks "no", and a first item of processType
                    // 1 or 2 checks g or w.
                    List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (null != list) {
                        if (list.isEmpty()) {
                            rg_process.check(R.id.rb_process_no);
                        } else {
                            ProcessRecordBean bean = list.get(0);
                            if (bean.getProcessType() == 1) {
                                rg_process.check(R.id.rb_process_g);
                            } else if (bean.getProcessType() == 2) {
                                rg_process.check(R.id.rb_process_w);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Handles a processing choice made by the user or restored by showProcess.
     */
    RadioGroup.OnCheckedChangeListener mRadioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_process_no:
                    rv_process.setVisibility(View.GONE);
                    // Choosing "no" stores an empty list rather than removing the key, so
                    // showProcess restores "no" next time and go2Comfirm does not treat the type
                    // as still needing a choice.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, new ArrayList<>());
                    initCarView();
                    cleanIngredientsView();
                    break;
                // Reuses the stored rows only if they belong to this option (first item
                // processType 1 for g, 2 for w); otherwise the selector opens so the user can pick
                // extras. The w branch below follows the same rule.
                case R.id.rb_process_g:
                    rv_process.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    List<ProcessRecordBean> list2 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (null != list2 && !list2.isEmpty() && list2.get(0).getProcessType() == 1) {
                        setIngredientsView(list2);
                    } else {
                        showSelectIngredientsBottomPopup();
                    }
                    initCarView();
                    break;
                case R.id.rb_process_w:
                    rv_process.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    List<ProcessRecordBean> list3 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (null != list3 && !list3.isEmpty() && list3.get(0).getProcessType() == 2) {
                        setIngredientsView(list3);
                    } else {
                        showSelectIngredientsBottomPopup();
                    }
                    initCarView();
                    break;
            }
        }
    };


    /**
     * Backs mAdapter and is refilled in place from the singleton for the current type, so adapter
     * and list stay the same object.
     */
    List<MedicineInfo> list = new ArrayList<>(); // 药品列表
    /**
     * Reloads the rows for typeMedicine and redraws the whole list; used after a tab switch or
     * when no row position is known.
     */
    private void initListData() {
        list.clear();
        list.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置计数
     */
    private void initJishu() {
        // For 中西成药, 输液 and 疗程 the dose counter and processing section are hidden; every other type
        // shows the counter, rebuilds processing, and loads its stored dose count and use-day
        // text.
        if ("中西成药".equals(typeMedicine) || "输液".equals(typeMedicine) || "疗程".equals(typeMedicine)) {
            ll_jishu.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);
            ll_total_process.setVisibility(View.GONE);
            rv_process.setVisibility(View.GONE);
        } else {
            rv_process.setVisibility(View.GONE);
            ll_jishu.setVisibility(View.VISIBLE);
            showProcess();
            initSaleTotal();
        }
    }

    private void initSaleTotal() {
        // Setting tv_num fires its TextWatcher, which parses the text back into index, stores it
        // in the extras again and recomputes the totals.
        index = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
        tv_num.setText(index+"");
        tv_pingci_nun.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getUseDay());
    }


    /**
     * Wires the dose counter. All three paths end by storing index as the type's sale total and
     * recomputing totals, since initCarView multiplies the medicine sum by that value.
     */
    private void initJiliang() {
        ll_jishu = findViewById(R.id.ll_jishu);
        tv_num = findViewById(R.id.tv_all_num);
        iv_add = findViewById(R.id.iv_add);

        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the text is empty or not an integer, a toast is shown and index keeps its
                // previous value, which is then stored again unchanged.
                getEditTextString();
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text first so a typed value is the base: typing 4 then tapping plus
                // gives 5. setText also fires the watcher, so the totals are computed twice.
                getEditTextString();
                index++;
                tv_num.setText(index + "");
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });
        iv_jianshao = findViewById(R.id.iv_jianshao);
        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a result of exactly 0 is lifted back to 1, so at 1 the minus button leaves
                // the count at 1.
                getEditTextString();
                index--;
                if (index == 0) {
                    index = 1;
                }
                tv_num.setText(index + "");
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });
    }

    /**
     * Dose count mirrored from tv_num; starts at 1 and is written to the type's extras as the sale
     * total.
     */
    private int index = 1;

    /**
     * Parses tv_num into index; on failure it returns after a toast without touching index, so
     * callers go on with the last good value.
     */
    private void getEditTextString() {
        String newindex = tv_num.getText().toString().trim();
        if ("".equals(newindex)) {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
            return;
        }

        try {
            index = Integer.parseInt(newindex);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入合法的数量！");
            return;
        }

    }


    /**
     * 计算处方的总费用
     */
    private void initCarView() {
        // Recomputes the header for the current type: item count is the number of map entries, and
        // the medicine sum adds appShowOpenRetailPrice × appOpenNum per entry, skipping null
        // entries.
        HashMap<String, MedicineInfo> typeMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        int total = typeMap.size();
        tv_med_type_num.setText(total + "");

        double price = 0.00;
        for (Map.Entry<String, MedicineInfo> entry : typeMap.entrySet()) {
            if (null == entry || null == entry.getValue()) {
                continue;
            }
            MedicineInfo mmIbean = entry.getValue();
            if (null != mmIbean) {
                double realPrice = mmIbean.getAppShowOpenRetailPrice() * mmIbean.getAppOpenNum();
                price += realPrice;
            }
        }

        double totalPrice = 0;
        double processPrice = 0;

        // Unlike mProcessAdapterNotifyDataSetChanged, this sums every stored processing row for
        // the type without checking processType.
        List<ProcessRecordBean> mList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        if (null != mList && !mList.isEmpty()) {
            for (ProcessRecordBean recordBean : mList) {
                double total2 = recordBean.getPrice() * recordBean.getAppAddNum();
                processPrice += total2;
            }
        }
        totalPrice = price + processPrice;
        // The test uses the sum before the dose multiplier; a zero or negative sum shows "0.00".
        if (totalPrice > 0) {
            // The medicine sum is for a single dose, so it is multiplied by the dose count stored
            // for the current type, while processing is added only once. Example: medicines 12.5,
            // 3 doses, processing 4 gives 12.5 × 3 + 4 = 41.5.
            tv_price.setText(APPUtil.formatDouble4Lenth(price * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal() + processPrice));
        } else {
            tv_price.setText("0.00");
        }

        // The CAR_CHANGE posted here is ignored by this sheet's own handler, so recomputing does
        // not loop back into itself.
        APPUtil.post(new EventCenter<>(C.CODE.CAR_CHANGE));
    }


    /**
     * Runs only while registered, that is between showPopupWindow and onDismiss.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE) {

            } else if (eventCenter.getEventCode() == C.CODE.CHANGE_PROCESS) {
              initCarView();
            }else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_ALL) {
                // A count change is applied only while a row tap has set changeNumMedineID; once
                // it is emptied (after handling, or 500 ms after the dialog closes) later
                // CAR_CHANGE_ALL events are dropped.
                if (TextUtils.isEmpty(changeNumMedineID)) return;
                // 修改数量
                String typeMed = (String) eventCenter.getData();
                // The new count travels in the event position field. When the data string is empty
                // it is written to the tapped medicine of the current type; otherwise nothing is
                // set, but the list and totals are still refreshed.
                int changeNum = eventCenter.getEventPosition();
                if (TextUtils.isEmpty(typeMed)) {
                    OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setAppOpenNum(changeNum);
                }

                initListData();
                initCarView();
                changeNumMedineID = "";
            } else if (eventCenter.getEventCode() == C.CODE.CHANGE_PROCESS) {

                mProcessAdapterNotifyDataSetChanged();


            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Taps on the backdrop and on the price or count area all close the sheet.
            case R.id.rl_root:
            case R.id.fl_price:
            case R.id.fl_num:
                dismiss();
                break;

            case R.id.tv_change_num:
                if (isCleck()) {
                    ChangeNumDialog changeNumDialog = new ChangeNumDialog(mContext);
                    changeNumDialog.setTypeMed(typeMedicine);
                    changeNumDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            tv_price.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    changeNumMedineID = "";
                                }
                            }, 500);
                        }
                    });
                    changeNumDialog.show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }
                break;
            // The done button runs the full check in go2Comfirm.
            case R.id.tv_check:
                go2Comfirm();
                break;
        }
    }

    /**
     * Collects every tab's medicines into a map from type to commodity list and decides the next
     * step. Nothing is sent if any type has no medicines or any count is not a whole number.
     */
    private void go2Comfirm() {
        HashMap<String,List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> maps = new HashMap<>();
        // orgId stays null and processing is never offered unless a shared clinic is selected;
        // processing also needs the switch on and at least one of the g and w lists non-empty.
        Long orgId = null;
        int isMenzhenMoni = 0;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            if (OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1) {
                if (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()
                        || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
                    isMenzhenMoni = 1;
                }
            }
        }
        List<MedicineInfo> tempList = new ArrayList<>();
        boolean hasBag = false,hasBottle = false,hasDecoction = false;
        // Any tab type without medicines stops the whole check with a toast naming that tab's
        // title.
        for (TitlePrescriptionBean titleBean : mTilte) {
            String type = titleBean.getPrescription();
            HashMap<String, MedicineInfo> currentMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(type);
            if (currentMap.size() < 1){
                ToastUtils.showShort(mContext,"请添加"+titleBean.getTitle()+"处方相关药品");
                return;
            }
            dismiss();
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> itemList = new ArrayList<>();
            for (MedicineInfo bean : currentMap.values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean hBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                hBean.setMedicineId(bean.getMedicinalId());
                hBean.setFullName(bean.getFullName());
                hBean.setUnitType(bean.getIsShowOpenUnit());
                hBean.setMedicineType(bean.getTypeName());
                // The count is cast to int, so 2.5 would be sent as 2; such counts are also
                // collected below and block sending.
                hBean.setSaleTotal((int) bean.getAppOpenNum());
                itemList.add(hBean);

                // Non-whole counts are gathered so one dialog can name all of them.
                if (!APPUtil.isInt(bean.getAppOpenNum())){
                    tempList.add(bean);

                }
            }
            maps.put(type,itemList);

            // A flag is raised for a type whose name contains 袋装, 瓶装 or 饮片 and that has no
            // processing entry at all; an empty list stored by the "no" option counts as answered.
            if (type.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type) == null) {
                hasBag = true;
            }
            if (type.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type) == null) {
                hasBottle = true;
            }
            if (type.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type) == null) {
                hasDecoction = true;
            }

        }

        StringBuffer sb = new StringBuffer("");

        // With non-whole counts only the warning dialog appears; its positive button just closes
        // it and nothing is sent.
        if (!tempList.isEmpty()){

            sb.append("下列药品：");

            for (MedicineInfo medicineInfo : tempList) {

                sb.append(medicineInfo.getFullName());
                sb.append(",");

            }
            sb.append("用量必须为整数，请修改用量为整数！");
            APPUtil.getConfirmDialog(mContext, "温馨提示", sb.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        dialog.dismiss();
                    }
                }
            }).show();
        }else {
            // Processing is asked for only when it is available and some matching type is still
            // unanswered; otherwise the lists go straight to validation.
            if (isMenzhenMoni != 0 && (hasBag || hasBottle || hasDecoction)) {
                showSelectIngredientsProcessBottomPopup(hasBag, hasBottle, hasDecoction, maps, orgId);
            } else {
                validPrescriptionInfo(maps,orgId);
            }
        }
    }
    /**
     * Sends the type-to-items map and org id for a server check while a loading dialog shows;
     * onEndNetwork closes the dialog.
     */
    private void validPrescriptionInfo(Map map, Long orgId) {
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等","正在校验...");
        loadingDialog.show();

        HttpUtils.getInstance().validPrescriptionInfo(map, orgId, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String bean) {
                // A body of 2 characters or fewer, such as "{}" or "[]", or an empty body, means
                // no problems and leads straight to success.
                if (!TextUtils.isEmpty(bean) && bean.length() > 2) {
                    try {
                        JSONObject object = new JSONObject(bean);
                        List<ValidStateMedicineInfo> allList = new ArrayList<>();
                        for (TitlePrescriptionBean titleBean : mTilte) {

                            String type = titleBean.getPrescription();
                            // The response is a JSON object keyed by prescription type; each
                            // non-empty value is an array of status records. Records for all tab
                            // types are merged into one list.
                            String medarray = object.optString(type);

                            if(!TextUtils.isEmpty(medarray)){
                                List<ValidStateMedicineInfo> list = JSON.parseArray(medarray,ValidStateMedicineInfo.class);
                                allList.addAll(list);
                            }
                        }
                        // The type passed here is the current tab's, but the list holds records
                        // from every tab; isValidState true means the user may go on unless stock
                        // rules forbid it.
                        validStockMedicine(typeMedicine, allList, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    validStockMedicineSuccess();
                }
            }

            @Override
            protected void onEndNetwork() {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Closes the sheet and finishes the host activity, ending the prescription flow.
     */
    private void validStockMedicineSuccess() {
        dismiss();
        mActivity.finish();
    }

    /**
     * Sorts status records by status: -1 not in the pharmacy, 0 removed from sale, 2 near expiry,
     * and any other value counts as low stock. With all four groups empty it succeeds with no
     * dialog; otherwise one message lists each group's names.
     */
    private void validStockMedicine(String prescription, List<ValidStateMedicineInfo> tempList, boolean isValidState) {
        List<ValidStateMedicineInfo> noList = new ArrayList<>();
        List<ValidStateMedicineInfo> unList = new ArrayList<>();
        List<ValidStateMedicineInfo> insufficientList = new ArrayList<>();
        List<ValidStateMedicineInfo> aboutToExpireList = new ArrayList<>();

        for (ValidStateMedicineInfo info : tempList) {
            // 判断库存
            if (info.getStatus() == -1) {
                noList.add(info);
            } else if (info.getStatus() == 0) {
                unList.add(info);
            } else if (info.getStatus() == 2) {
                aboutToExpireList.add(info);
            } else {
                insufficientList.add(info);
            }
        }
        // 展示弹窗
        if (noList.isEmpty() && unList.isEmpty() && insufficientList.isEmpty() && aboutToExpireList.isEmpty()) {
            validStockMedicineSuccess();
            return;
        }
        // The message starts with "shared pharmacy" when a shared clinic is selected and "my
        // pharmacy" otherwise.
        StringBuffer sb = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            sb = new StringBuffer("共享药房中");
        }

        if (!noList.isEmpty()) {
            sb.append("没有下列药品：");
            for (ValidStateMedicineInfo info : noList) {
                sb.append(info.getFullName());
                sb.append(",");
            }
        }
        if(!unList.isEmpty()){
            for (ValidStateMedicineInfo info : unList) {
                sb.append(info.getFullName());
                sb.append(",");
            }
            sb.append("已下架，");
        }
        if (!insufficientList.isEmpty()) {
            StringBuffer sb2 = new StringBuffer("");
            for (ValidStateMedicineInfo info : insufficientList) {
                // Low-stock names are skipped if the name already appears in the text built so
                // far, so a medicine reported more than once is listed once.
                if (!sb2.toString().contains(info.getFullName())) {
                    sb2.append(info.getFullName());
                    sb2.append(",");
                }
            }
            sb.append(sb2);
            sb.append("库存不足，");
        }
        if (!aboutToExpireList.isEmpty()){
            for (ValidStateMedicineInfo info : aboutToExpireList) {
                sb.append(info.getFullName());
                sb.append(",");
            }
            sb.append("为临期药品，");
        }
        // Low stock allows going on only if stock opening is enabled (openStock 1) for the
        // pharmacy in use: the org's own when no shared clinic is selected, the room clinic's
        // otherwise. When it is not enabled the button becomes 确认, a "cannot prescribe" note is
        // added, and confirming only closes the dialog.
        String button = "继续";
        boolean canPrescribe = isValidState;
        if (!insufficientList.isEmpty()) {
            if ((!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() == 1) || (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() == 1)) {
                button = "继续";
            } else {
                button = "确认";
                canPrescribe = false;
                sb.append("不可开处方！");
            }
        }

        boolean finalCanPrescribe = canPrescribe;
        APPUtil.getConfirmDialog(mContext, "温馨提示", sb.toString(), button, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Succeeds only when prescribing is still allowed; missing, removed and
                // near-expiry items alone do not block it.
                if(finalCanPrescribe){
                    validStockMedicineSuccess();
                }
            }
        }).show();

    }


    /**
     * Builds the medicine list adapter over list and routes row button taps to the edit methods.
     */
    public void initRV() {

        recyclerView = findViewById(R.id.rv_medicine);
        mAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med_2, list) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                // Whole counts drop the decimal part: 3.0 shows "3", while 2.5 shows "2.5".
                double appOpenNum = item.getAppOpenNum();
                helper.setText(R.id.tv_nun, APPUtil.isInt(appOpenNum) ? (int)appOpenNum + "" : appOpenNum + "");
                View llPinci = helper.getView(R.id.ll_pinci);
                llPinci.setVisibility(View.GONE);
                View llUsageOne = helper.getView(R.id.ll_usage_one);
                llUsageOne.setVisibility(View.GONE);
                helper.getView(R.id.ll_company).setVisibility(View.GONE);
                helper.getView(R.id.tv_usage).setVisibility(View.VISIBLE);
                String name = item.getFullName();
                // Default row: spec as " [equivalent weightUnit/unit]", retail price, unit
                // defaulting to 袋 and usage defaulting to 未知; the branches below override these
                // per type.
                String tvTypeText = " [" + StringUtil.getString(item.getEquivalent()) + "" + item.getWeightUnit() + "/" + item.getUnit() + "]";
                double price = item.getRetailPrice();
                String priceUnit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usage = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();
                // A course row shows the course name and its own price with no spec or unit.
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    // 疗程
                    name = item.getCourseName();
                    price = item.getPrice();
                    tvTypeText = "";
                    priceUnit = "";
                } else if (APPUtil.getString(mContext,R.string.string77).equals(item.getTypeName()) ||"输液".equals(item.getTypeName())) {
                    // 成药/输液
                    tvTypeText = "";
                    // For this branch (string77 type or 输液) the open price and unit are used, the
                    // per-dose row shows equivalent and unit, and the frequency row replaces the
                    // plain usage label.
                    price = item.getAppShowOpenRetailPrice();
                    priceUnit = item.getAppShowOpenUnit();
                    helper.getView(R.id.tv_usage).setVisibility(View.GONE);
                    llPinci.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pinci, !TextUtils.isEmpty(item.getDdds()) ? item.getDdds() : "未知");

                    helper.setText(R.id.tv_nun_one, StringUtil.getString(item.getEquivalent()));
                    //设置频次用量的 单位
                    helper.setText(R.id.tv_unit_one, item.getUnit() + "");
                    helper.setText(R.id.tv_usage_one,usage);
                    llUsageOne.setVisibility(View.VISIBLE);
                } else if(APPUtil.getString(mContext,R.string.m_tepy_pingzuang).equals(item.getTypeName())){
                    // 规格显示净重
                    tvTypeText = " [" + String.valueOf(item.getEquivalent()) + "" + item.getWeightUnit() + "/" + String.valueOf(item.getNetWeight()) + item.getWeightUnit() + "]";
                    // For the type named by m_tepy_pingzuang the spec shows equivalent over net
                    // weight, both in weightUnit, and the unit defaults to g.
                    price = item.getRetailPrice();
                    priceUnit = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
                }
                // The type named by string92 shows no spec, whatever the branch above set.
                if(APPUtil.getString(mContext,R.string.string92).equals(item.getTypeName()))
                    tvTypeText = "";
                helper.setText(R.id.tv_name, name);
                //设置规格
                if(tvTypeText.equals("")){
                    helper.getView(R.id.tv_type).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_type, tvTypeText);
                }
                //厂家名称
                helper.setText(R.id.tv_medcina_company, item.getOrgName());
                //单价
                helper.setText(R.id.tv_price, "¥" + APPUtil.formatDouble4Lenth(price) );
                //单价的单位
                helper.setText(R.id.tv_unit, priceUnit);
                //频次用量的 用法
                helper.setText(R.id.tv_usage, usage);
                helper.setText(R.id.tv_remain, "余" + item.getStock());



                // Every tappable child is registered so onItemChildClick receives it; rows of all
                // types register the same set.
                helper.addOnClickListener(R.id.minus_one);
                helper.addOnClickListener(R.id.add_one);
                helper.addOnClickListener(R.id.tv_pinci);

                helper.addOnClickListener(R.id.tv_usage);
                helper.addOnClickListener(R.id.tv_usage_one);

                helper.addOnClickListener(R.id.minus);
                helper.addOnClickListener(R.id.add);
                helper.addOnClickListener(R.id.iv_del);
                helper.addOnClickListener(R.id.ll_time);
                helper.addOnClickListener(R.id.tv_scph);
                helper.addOnClickListener(R.id.tv_nun);
                helper.addOnClickListener(R.id.ll_item_root);

            }
        };

        // Taps within 400 ms of the previous one are ignored. The tapped row's id and position are
        // recorded before dispatch, because the frequency, usage and count popups act on them
        // later.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick(400)) return;
                MedicineInfo info = (MedicineInfo) mAdapter.getItem(position);
                String medicinalId = info.getMedicinalId();
                changeNumMedineID = medicinalId;
                changeItemPosition = position;
                switch (view.getId()) {
                    case R.id.minus_one:
                        changeEquivalent(false, medicinalId, position);
                        break;
                    case R.id.add_one:
                        changeEquivalent(true, medicinalId, position);
                        break;
                    // Per-medicine frequency: selectTypeFunc 2 sends the choice to the medicine's
                    // ddds. The usage case below uses 3 and the usage lists, chosen by type the
                    // same way.
                    case R.id.tv_pinci:
                        // 用药频次
                        selectTypeFunc = 2;
                        List<TypeInfo> mFrequencyInfos;
                        if ("中药饮片".equals(typeMedicine)) {
                            mFrequencyInfos = mFrequencyZyypList;
                        } else if ("中西成药".equals(typeMedicine)) {
                            mFrequencyInfos = mFrequencyCyList;
                        } else {
                            mFrequencyInfos = mFrequencyZyklList;
                        }
                        showSelectTypeBottomPopup("用药频次", mFrequencyInfos, info.getDdds());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        // 用法
                        selectTypeFunc = 3;
                        List<TypeInfo> mUsageInfos;
                        if ("中药饮片".equals(typeMedicine)) {
                            // 中药饮片
                            mUsageInfos = mUsageZyypList;
                        } else if ("中西成药".equals(typeMedicine)) {
                            mUsageInfos = mUsageCyList;
                        } else {
                            mUsageInfos = mUsageZyklList;
                        }
                        showSelectTypeBottomPopup("用法", mUsageInfos, info.getMedicineUsage());
                        break;
                    // Count changes go through changeCarView, which may delete the row, and then
                    // the totals are recomputed.
                    case R.id.minus:
                        changeCarView(false, medicinalId, position);
                        initCarView();
                        break;
                    case R.id.add:
                        changeCarView(true, medicinalId, position);
                        initCarView();
                        break;
                    // Deleting also removes the medicine from the singleton and posts
                    // CAR_CHANGE_DEL before the totals are recomputed.
                    case R.id.iv_del:
                        deletItem(position, medicinalId);
                        initCarView();
                        break;
                    // The dialog starts from the whole-number part of the count; the new value
                    // comes back through CAR_CHANGE_ALL while changeNumMedineID is still set.
                    case R.id.tv_nun:
                        ChangeNumDialog changeNumDialog = new ChangeNumDialog(mContext);
                        changeNumDialog.setNum((int) info.getAppOpenNum());
                        changeNumDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_price.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeNumMedineID = "";
                                    }
                                }, 500);

                            }
                        });
                        changeNumDialog.show();
                        break;

                }
                // Every tap ends with a redraw of the tapped position.
                mAdapter.notifyItemChanged(position);
            }
        });

        // Attaches the app's empty-state view so an empty type shows a placeholder instead of a
        // blank list.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(
                new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * Removes the row from the adapter (which shares list), the medicine from the type's map and
     * its count record, then posts CAR_CHANGE_DEL with the id so other listeners can drop it too.
     */
    private void deletItem(int pos, String medicinalId) {
        mAdapter.remove(pos);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(medicinalId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, medicinalId);
        APPUtil.post(new EventCenter<>(C.CODE.CAR_CHANGE_DEL, medicinalId));
    }

    /**
     * Steps the per-dose equivalent by 1 with a floor of 1, rounded to two places. Plus: 0.5 jumps
     * to 1, 2.5 becomes 3.5. Minus: 3.5 becomes 2.5, and 1.5 gives 0.5, lifted to 1.
     */
    private void changeEquivalent(boolean isAdd, String medicinalId, int pos) {
        MedicineInfo m = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicinalId);
        double oldValue = m.getEquivalent();
        if (isAdd) {
            double l = oldValue < 1 ? 1 : oldValue + 1;
            m.setEquivalent(APPUtil.formatDouble(l, 2));
        } else {
            double l = oldValue - 1;
            l = l < 1 ? 1 : l;
            m.setEquivalent(APPUtil.formatDouble(l, 2));
        }
        // A negative position means the row is unknown, so the whole list is reloaded instead.
        if (pos < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Steps the item count by 1 after cutting it to a whole number, so 2.5 becomes 3 on plus and 1
     * on minus.
     */
    private void changeCarView(boolean isAdd, String medicinalId, int pos) {
        MedicineInfo m = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicinalId);
        int oldValue = (int) m.getAppOpenNum();

        if (isAdd) {
            int l = oldValue + 1;
            l = l < 1 ? 1 : l;
            m.setAppOpenNum(l);
        } else {
            // Going below 1 removes the medicine entirely and returns, as the row no longer exists
            // to refresh.
            int l = oldValue - 1;
            m.setAppOpenNum(l);
            if (l < 1) {
                deletItem(pos, medicinalId);
                return;
            }
        }

        if (pos < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * Which field onPopupItemClick fills: 1 the dose-level use-day label, 2 the tapped medicine's
     * frequency, 3 the tapped medicine's usage.
     */
    private int selectTypeFunc = 1;


    /**
     * Shows the shared option popup with a title and the current value marked.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> mList, String selectItem) {
        if (null == selectTypeLocatedPopup) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        // A null or empty list, for instance before the dictionary request has answered, leaves
        // the popup closed.
        if (mList != null && mList.size() > 0) {
            selectTypeLocatedPopup.setDate(mList);
            selectTypeLocatedPopup.setTitle(title);
            selectTypeLocatedPopup.setSelectItem(selectItem);
            selectTypeLocatedPopup.showPopupWindow();
        }
    }

    @Override
    public void onPopupItemClick(int position, TypeInfo info) {
        // Value 1 updates the label and the type's extras; 2 and 3 write the option name to the
        // tapped medicine in the singleton and to the adapter's item, then redraw that row.
        if (selectTypeFunc == 1) {
            tv_pingci_nun.setText(info.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setUseDay(info.getOptionName());
        } else if (selectTypeFunc == 2) {
            // 把选中的频次赋值给药品
            OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setDdds(info.getOptionName());
            // A negative position reloads the list from the singleton instead of editing an
            // adapter item.
            int pos = changeItemPosition;
            if (pos < 0) {
                initListData();
            } else {
                MedicineInfo m = (MedicineInfo) mAdapter.getItem(pos);
                m.setDdds(info.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        } else if (selectTypeFunc == 3) {
            // 把选中的用法赋值给药品
            OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setMedicineUsage(info.getOptionName());
            int pos = changeItemPosition;
            if (pos < 0) {
                initListData();
            } else {
                MedicineInfo m = (MedicineInfo) mAdapter.getItem(pos);
                m.setMedicineUsage(info.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        }
    }

    //从下到上弹出布局的动画
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    //从上到下消失的动画
    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    private boolean isCleck(){
        return false;
    }
}

/*
 * An Android screen that reviews and submits a prescription held in the shared
 * OpenPerscriptionBean singleton, with one tab per prescription type. Switching tabs first saves
 * the dose count of the old type, then reloads the medicine rows, dose count and processing
 * section of the new one. Submitting runs a fixed chain: local checks in validStockMedicine, a
 * server stock check in validPrescriptionInfo, building the request in createchufang, a
 * herbal-taboo check in validMedice19v for herbal types, and finally kaichufang. After a
 * successful order the screen either closes or locks into a pay-pending state, where the complete
 * button fetches the order for payment. Quantity edits and payment completion come back as
 * EventBus events.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.AdditionalCostInfo;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseAdditionCost;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.Valid19VResultBean;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.patients.widget.EmptyFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.ProcessAdapter;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.widget.ReceptionFragment;
import com.lanvilix.veldara.module.working.widget.SelectAddCostBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectDoctorBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectIngredientsBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectIngredientsProcessBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.newzhenlian.business.LauncherActivity;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener of the type, additional-cost and doctor popups, so their picks
 * arrive in onPopupItemClick and the two onPopupItemSelect overloads below.
 */
public class ComfirmPerscriptionInfoAcitivity extends BaseActivity implements SelectTypeBottomPopup.onItemClickListener, SelectAddCostBottomPopup.onItemSelectListener, SelectDoctorBottomPopup.onItemSelectListener {

    /**
     * Backing list of mAdapter. It only ever holds the medicines of the current typeMedicine,
     * because initListData refills it on each tab change.
     */
    List<MedicineInfo> list = new ArrayList<>();
    /**
     * Rows shown in rv_process, shared by reference with mProcessAdapter; the processing total
     * label is summed from this list.
     */
    List<ProcessRecordBean> mProcesslist = new ArrayList<>();
    /**
     * One entry per tab. A tab position, pager page and index here all refer to the same
     * prescription type.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    /**
     * Reassigned in validPrescriptionInfo with a validation message, so later show and hide calls
     * act on whichever instance was created last.
     */
    private MaterialDialog loadingDialog;

    /**
     * 当前处方类型
     */
    private String typeMedicine;
    /**
     * 当前剂量
     */
    private int index = 1;
    /**
     * Position of the tab the user picked most recently.
     */
    private int tabPositon = 0;

    /**
     * Looked up in finView rather than bound, so it is null until init has run.
     */
    SlidingTabLayout liveSlidingTab;
    BaseViewPager liveViewpager;
    /**
     * Raw-typed adapter over list; rows are cast back to MedicineInfo wherever they are read.
     */
    BaseAdapter mAdapter;
    NullPagerAdapter mTabPagerAdapter;
    @BindView(R.id.rv_medicine)
    RecyclerView rv_medicine;
    @BindView(R.id.tv_zhenduan)
    TextView tv_zhenduan;
    @BindView(R.id.tv_zhusu)
    TextView tv_zhusu;
    @BindView(R.id.tv_pingci_nun)
    TextView tv_pingci_nun;
    @BindView(R.id.tv_kaifangren)
    TextView tv_kaifangren;
    @BindView(R.id.caigouren)
    TextView tv_caigouren;
    @BindView(R.id.fl_forbid)
    FrameLayout fl_forbid;
    @BindView(R.id.ll_pingci)
    LinearLayout ll_pingci;
    @BindView(R.id.ll_jishu)
    LinearLayout ll_jishu;
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    @BindView(R.id.ll_process)
    LinearLayout ll_process;
    @BindView(R.id.tv_all_price_ingredients)
    TextView tv_all_price_ingredients;
    @BindView(R.id.rb_process_g)
    RadioButton rb_process_g;
    @BindView(R.id.rb_process_w)
    RadioButton rb_process_w;
    @BindView(R.id.rb_process_no)
    RadioButton rb_process_no;
    @BindView(R.id.rg_process)
    RadioGroup rg_process;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_Compelete)
    Button btn_Compelete;
    @BindView(R.id.tv_fujiafeiyong)
    TextView tv_fujiafeiyong;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.tv_take)
    TextView tv_take;

    /**
     * Shared by the frequency, take-requirement and usage pickers; selectTypeFunc records which of
     * them opened it, so the single callback knows where to write the result.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * Values used in this class are 1 (prescription-level frequency), 10 (take requirement), 2
     * (per-medicine frequency) and 3 (per-medicine usage).
     */
    private int selectTypeFunc = 1;//1用药频次，10服用要求
    SelectDoctorBottomPopup selectDoctorBottomPopup;
    SelectAddCostBottomPopup selectAddCostBottomPopup;
    SelectIngredientsBottomPopup selectIngredientsBottomPopup;
    SelectIngredientsProcessBottomPopup selectIngredientsProcessBottomPopup;

    /**
     * Dose-count input and its plus and minus buttons, found in initJiliang; tv_num is also parsed
     * again when the order is built.
     */
    private EditText tv_num;
    private ImageView iv_jianshao;
    private ImageView iv_add;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Handles three event codes. Payment success closes the screen. CAR_CHANGE_ALL uses the event
     * position as the new open quantity of the medicine last tapped. CHANGE_PROCESS only
     * recomputes the processing total.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.PAY_OPEN_PERSCRIPTION_ORDER_SUCCESS) {
                finish();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_ALL) {
                // Relies on changeNumMedineID having been set by the last row click; the singleton
                // copy is updated first so later submission uses the new amount.
                OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setAppOpenNum(eventCenter.getEventPosition());
                // A negative changeItemPosition means no single row is known, so the whole list is
                // reloaded from the singleton instead of refreshing one row.
                if (changeItemPosition < 0) {//全提交
                    initListData();
                } else {//提交指定条目
                    // The adapter row gets the same value so the visible row matches without a
                    // full reload.
                    MedicineInfo changeItem = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                    changeItem.setAppOpenNum(eventCenter.getEventPosition());
                    mAdapter.notifyItemChanged(changeItemPosition);
                }
            } else if (eventCenter.getEventCode() == C.CODE.CHANGE_PROCESS) {
                //加工原料用量 改变 价格改变
                mProcessAdapterNotifyDataSetChanged();
            }
        }

    }

    /**
     * btn_Compelete parses tv_num into index and stores it as the current type's dose count before
     * anything else. For example " 3 " becomes 3, while "abc" or an empty field shows a toast and
     * stops without submitting. It then starts the validation chain when no order exists yet, or
     * goes straight to payment when one does.
     */
    @OnClick({R.id.tv_pingci_nun, R.id.btn_cancel, R.id.btn_Compelete, R.id.fl_forbid, R.id.tv_fujiafeiyong,
            R.id.tv_kaifangren, R.id.tv_take
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Compelete://重新提交处方信息
                String trim = tv_num.getText().toString().trim();
                if (!"".equals(trim)) {
                    try {
                        index = Integer.parseInt(trim);

                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);

                    } catch (NumberFormatException e) {
                        ToastUtils.showLong(mContext, "请输入合法的数量！");
                        break;
                    }
                } else {
                    ToastUtils.showLong(mContext, "请输入要修改的数量！");
                    break;
                }
                // openPerscriptionResultBean is only set by kaichufang after an order was created
                // on this screen, so null means nothing has been submitted yet.
                if (openPerscriptionResultBean == null) {
                    validStockMedicine();
                    break;
                } else {
                    getDetail2Pay();
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            // fl_forbid becomes visible only after an order is created; tapping it just repeats
            // the locked message.
            case R.id.fl_forbid://处方已开不可修改
                Toast.makeText(mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_pingci_nun:
                selectTypeFunc = 1;
                // The frequency list follows the current type: "中药饮片" uses the zyyp list, "中西成药"
                // uses the cy list, and any other type uses the kl list.
                showSelectTypeBottomPopup("用药频次",
                        "中药饮片".equals(typeMedicine) ? mFrequencyZyypList :
                                "中西成药".equals(typeMedicine) ? mFrequencyCyList : mFrequencyZyklList
                        , tv_pingci_nun.getText().toString());
                break;
            case R.id.tv_fujiafeiyong://选择附加费用
                showSelectAddCostBottomPopup();
                break;
            case R.id.tv_kaifangren://选择开方人
                showSelectDoctorBottomPopup();
                break;
            case R.id.tv_take://选择服用要求
                // Routes the picked option to the take requirement in onPopupItemClick.
                selectTypeFunc = 10;
                showSelectTypeBottomPopup("服用要求", mTakeList, tv_take.getText().toString());
                break;
        }

    }

    /**
     * Saves the typed count for the current type before leaving. If the field holds invalid text,
     * index keeps its last good value and that value is saved instead.
     */
    @Override
    protected boolean onBackEvent() {
        //返回保持剂量
        getEditTextString();
        PrescriptionInfo.TinstitutionPrescriptionListBean openMedicineExtrasInfo = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine);
        if (openMedicineExtrasInfo != null) {
            openMedicineExtrasInfo.setSaleTotal(index);
        }
        return super.onBackEvent();
    }

    /**
     * The singleton is reset only after an order was created here; a plain cancel leaves the draft
     * in it untouched.
     */
    @Override
    public void finish() {
        if (openPerscriptionResultBean != null) {//开完处方初始化
            OpenPerscriptionBean.getInstance().init();
        }
        super.finish();
    }

    /**
     * The order of these calls matters. initData reads liveViewpager (finView), mAdapter (initRv),
     * tv_num (initJiliang) and mProcessAdapter (initRvProcess through showProcess), so all of
     * those must exist first. The picker lists are fetched afterwards and stay empty until their
     * responses arrive.
     */
    @Override
    protected void init() {
        // Adds ReceptionFragment.getInstance(-1) into fl_container.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, ReceptionFragment.getInstance(-1)).commit();
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
        finView();
        initView();
        initListener();
        initJiliang();
        initRv();
        initRvProcess();

        initData();
        getUsageList();
        getFrequencyList();
        getTakeList();
        getAdditionalCost();
        getListDoctor();
    }

    /**
     * 自定义剂量的初始化
     */
    private void initJiliang() {
        tv_num = (EditText) findViewById(R.id.tv_num);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        // Plus first reads the typed value so a manual edit is not lost, then increments it;
        // typing 5 and pressing plus gives 6, which is saved at once for the current type.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                //剂量++
                tv_num.setText("" + (++index));
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
            }
        });
        iv_jianshao = (ImageView) findViewById(R.id.iv_jianshao);
        // Minus mirrors plus; a step that lands on 0 is put back to 1, so pressing minus at 1
        // leaves 1.
        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                //剂量--
                index -= 1;
                if (index == 0) {
                    index = 1;
                }
                tv_num.setText("" + index);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
            }
        });
    }

    /**
     * 校验输入文本，赋值给特定参数
     */
    private void getEditTextString() {
        String trim = tv_num.getText().toString().trim();
        if (!"".equals(trim)) {
            try {
                index = Integer.parseInt(trim);

            } catch (NumberFormatException e) {
                ToastUtils.showLong(mContext, "请输入合法的数量！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
        }
    }

    private void finView() {
        liveSlidingTab = findViewById(R.id.liveSlidingTab);
        liveViewpager = findViewById(R.id.liveViewpager);
    }

    /**
     * Shows the patient name, complaint and diagnosis from the singleton's patient record; these
     * labels are never changed again on this screen.
     */
    private void initView() {
        mTvTitle.setText("处方信息");
        tv_caigouren.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserName());
        tv_zhusu.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessReason());
        tv_zhenduan.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessResult());
    }

    /**
     * Wires tab selection, pager paging and the processing radio group. The tab callback must save
     * the count before typeMedicine changes; otherwise the count of the old tab would be written
     * to the new type.
     */
    public void initListener() {

        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换处方时计数保存
                getEditTextString();
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                tabPositon = position;
                liveViewpager.setCurrentItem(position);
                // From here on every read and write keyed by typeMedicine goes to the newly
                // selected type.
                typeMedicine = mTilte.get(position).getPrescription();
                initListData();

                // For herbal types this also reloads the count field through initSaleTotal and
                // restores the processing choice of the new type.
                initJishu();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //Viewpager监听
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //加工原料选择
        rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);

    }

    /**
     * Option g maps to process type 1 and w to type 2. A saved selection of the same type is shown
     * again; otherwise the ingredient picker opens. Option "no" stores an empty list, which
     * differs from a missing entry: null means the type is still undecided (checked in
     * validStockMedicine), while empty means no processing was chosen.
     */
    RadioGroup.OnCheckedChangeListener mRadioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_process_g:
                    rv_process.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    // Only the first saved row is checked, so the saved list is treated as a
                    // single process type.
                    if (list != null && !list.isEmpty() && list.get(0).getProcessType() == 1) {
                        setIngredientsView(list);
                    } else {
                        showSelectIngredientsBottomPopup();
                    }
                    break;
                case R.id.rb_process_w:
                    rv_process.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    List<ProcessRecordBean> list2 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (list2 != null && !list2.isEmpty() && list2.get(0).getProcessType() == 2) {
                        setIngredientsView(list2);
                    } else {
                        showSelectIngredientsBottomPopup();
                    }
                    break;
                case R.id.rb_process_no:
                    rv_process.setVisibility(View.GONE);
                    cleanIngredientsView();
                    // Writing an empty list marks this type as decided, so submission will not ask
                    // for processing again.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, new ArrayList<>());
                    break;
            }
        }
    };

    /**
     * Empties the processing rows and resets the total label; both radio branches call it before
     * loading the rows of the new choice.
     */
    private void cleanIngredientsView() {
        mProcesslist.clear();
        mProcessAdapter.notifyDataSetChanged();
        mProcessAdapterNotifyDataSetChanged();
    }

    /**
     * Copies the rows into the adapter's list rather than sharing the caller's list, then
     * refreshes the rows and the total.
     */
    private void setIngredientsView(List<ProcessRecordBean> list) {
        mProcesslist.clear();
        mProcesslist.addAll(list);
        mProcessAdapter.notifyDataSetChanged();
        mProcessAdapterNotifyDataSetChanged();
    }

    ProcessAdapter mProcessAdapter;

    /**
     * Recomputes only the total label. It sums price times appAddNum over rows whose process type
     * is above 0, so rows of type 0 or below cost nothing. For example, rows of 2.5 × 3 and 1 × 2
     * give 9.5, rounded to two places by APPUtil.formatDouble.
     */
    private void mProcessAdapterNotifyDataSetChanged() {
        double allPrice = 0;
        for (ProcessRecordBean processRecordBean : mProcesslist) {
            if (processRecordBean.getProcessType() > 0)
                allPrice += processRecordBean.getPrice() * processRecordBean.getAppAddNum();
        }
        tv_all_price_ingredients.setText(String.format("￥%s", StringUtil.getString(APPUtil.formatDouble(allPrice, 2))));
    }

    /**
     * 库存校验
     */
    private void validStockMedicine() {
        // Maps each prescription type string to the list of commodity entries sent to the server
        // for the stock check.
        HashMap validMap = new HashMap();
        boolean isProcess = false;
        Long orgId = null;
        // orgId stays null, and processing stays off, unless the shared pharmacy is selected.
        // Processing is on only when that clinic's processing flag is 1 and at least one of the g
        // or w ingredient lists has entries.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = Long.valueOf(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
            if (UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1 &&
                    (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                isProcess = true;
            }
        }

        boolean isConfirmProcessBag = false;
        boolean isConfirmProcessBottle = false;
        boolean isConfirmProcessDrink = false;
        // Any tab with no medicines stops the whole submission with a toast naming that tab.
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            //校验处方标题是否有关联处方
            String prescription = titlePrescriptionBean.getPrescription();
            if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).size() < 1) {
                ToastUtils.showShort(mContext, "请添加" + titlePrescriptionBean.getTitle() + "处方相关药品");
                return;
            }

            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> medicineListSet = new ArrayList<>();
            Collection<MedicineInfo> values = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).values();
            for (MedicineInfo value : values) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(value.getMedicinalId());
                commodityParamListBean.setFullName(value.getFullName());
                commodityParamListBean.setUnitType(value.getIsShowOpenUnit());
                commodityParamListBean.setMedicineType(value.getTypeName());
                // Amount checked = per-dose count (cast to int) × number of doses. An open count
                // of 2.5 with 7 doses becomes 2 × 7 = 14.
                commodityParamListBean.setSaleTotal((int) value.getAppOpenNum() * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription).getSaleTotal());
                medicineListSet.add(commodityParamListBean);
            }
            validMap.put(prescription, medicineListSet);

            //尚未选择加工原料的处方
            if (prescription.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription) == null) {
                isConfirmProcessBag = true;
            }
            if (prescription.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription) == null) {
                isConfirmProcessBottle = true;
            }
            if (prescription.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription) == null) {
                isConfirmProcessDrink = true;
            }

        }
        // Asks for processing only when it is supported and some type is undecided. The popup's
        // confirm callback re-runs validPrescriptionInfo with the same map, so that server check
        // happens either here or after the popup.
        if (isProcess && (isConfirmProcessBag || isConfirmProcessBottle || isConfirmProcessDrink)) {
            showSelectIngredientsProcessBottomPopup(isConfirmProcessBag, isConfirmProcessBottle, isConfirmProcessDrink, validMap, orgId);
        } else {
            validPrescriptionInfo(validMap, orgId);//校验处方药品
        }

    }


    /**
     * Shows a validation dialog and sends the map to the server. A reply that is empty or at most
     * two characters long, such as "{}", means no problems were found and goes straight to
     * createchufang. Otherwise the reply is read as a JSON object keyed by prescription type.
     */
    private void validPrescriptionInfo(Map validMap, Long orgID) {
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        HttpUtils.getInstance().validPrescriptionInfo(validMap, orgID, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if (!TextUtils.isEmpty(data) && data.length() > 2) {
                    try {
                        JSONObject jsonobject = new JSONObject(data);
                        List<ValidStateMedicineInfo> allValidStateMedicineInfos = new ArrayList<>();
                        String firstIssueType = null;
                        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
                            String prescription = titlePrescriptionBean.getPrescription();
                            // optString gives "" for a missing key, so types without issues are
                            // skipped.
                            String s = jsonobject.optString(prescription);
                            if (!TextUtils.isEmpty(s)) {
                                List<ValidStateMedicineInfo> validStateMedicineInfos = JSON.parseArray(s, ValidStateMedicineInfo.class);
                                // The issues of every type are gathered, so a single dialog
                                // decides once whether the prescription can be created.
                                allValidStateMedicineInfos.addAll(validStateMedicineInfos);
                                if (firstIssueType == null) {
                                    firstIssueType = prescription;
                                }
                            }
                        }
                        // Only the first type with issues is passed, as a label; the merged list
                        // carries the issues of all types.
                        if (firstIssueType != null) {
                            validStockMedicine(firstIssueType, allValidStateMedicineInfos, true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    createchufang();//直接落单
                }
            }
        });
    }

    /**
     * 库存校验
     *
     * @param typemedicine
     * @param validStateMedicineInfos
     * @param isClearCar
     */
    private void validStockMedicine(String typemedicine, List<ValidStateMedicineInfo> validStateMedicineInfos, boolean isClearCar) {
        List<ValidStateMedicineInfo> stockOut = new ArrayList<>();//缺货
        List<ValidStateMedicineInfo> hasStock = new ArrayList<>();//库存不足
        List<ValidStateMedicineInfo> offLine = new ArrayList<>();//已下架
        List<ValidStateMedicineInfo> fewStock = new ArrayList<>();//临期
        for (ValidStateMedicineInfo validStateMedicineInfo : validStateMedicineInfos) {
            if (validStateMedicineInfo.getStatus() == -1)
                stockOut.add(validStateMedicineInfo);
            else if (validStateMedicineInfo.getStatus() == 0)
                offLine.add(validStateMedicineInfo);
            else if (validStateMedicineInfo.getStatus() == 2)
                fewStock.add(validStateMedicineInfo);
            else
                hasStock.add(validStateMedicineInfo);
        }

        // Reached with no entries only when the merged list is empty; creation then goes ahead
        // without any dialog.
        if (stockOut.isEmpty() && offLine.isEmpty() && hasStock.isEmpty() && fewStock.isEmpty()) {
            createchufang();//直接落单
            return;
        }

        boolean isoverlap = false;
        // The message prefix names either the own pharmacy or the shared one, matching where the
        // stock was checked.
        StringBuffer stringBuffer = new StringBuffer("我的药房中");
        //共享药房逻辑
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            stringBuffer = new StringBuffer("共享药房中");
        }
        if (!stockOut.isEmpty()) {
            stringBuffer.append("没有下列药品：");
            for (ValidStateMedicineInfo validStateMedicineInfo : stockOut) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
        }

        if (!offLine.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : offLine) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("已下架，");
        }

        if (!hasStock.isEmpty()) {
            // Skips a name already contained in the text, so a medicine reported under several
            // types is listed once.
            StringBuffer sb = new StringBuffer("");
            for (ValidStateMedicineInfo validStateMedicineInfo : hasStock) {
                if (!sb.toString().contains(validStateMedicineInfo.getFullName())) {
                    sb.append(validStateMedicineInfo.getFullName());
                    sb.append(",");
                }
            }
            stringBuffer.append(sb);
            stringBuffer.append("库存不足，");
        }
        if (!fewStock.isEmpty()) {
            for (ValidStateMedicineInfo validStateMedicineInfo : fewStock) {
                stringBuffer.append(validStateMedicineInfo.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("为临期药品，");
        }
        String btnString;
        //存在库存不足的药品且未开启库存不足开方时，不可开处方
        if (!hasStock.isEmpty() && (OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                ? UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1
                : UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1)) {
            stringBuffer.append("不可开处方！");
            btnString = "确认";
        } else {
            // Every other case, including out-of-stock, delisted and near-expiry items, lets the
            // user continue with "继续开方".
            isoverlap = true;
            btnString = "继续开方";
        }
        // Effectively final copy so the anonymous dialog listener can read it.
        boolean finalIsoverlap = isoverlap;
        APPUtil.getConfirmDialog(mActivity, "温馨提示", stringBuffer.toString(), btnString, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Hides the loading dialog in both branches; creation happens only when the check
                // allowed it.
                loadingDialog.hide();
                if (finalIsoverlap) {
                    createchufang();
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                loadingDialog.hide();
            }
        }).show();
    }


    /**
     * 处方19v前校验
     */
    private void validMedice19v(List<PrescriptionInfo.TinstitutionPrescriptionListBean> beanlist) {
        loadingDialog.show();
        HttpUtils.getInstance().checkMedicineTaboo(beanlist, new BaseObserver<Valid19VResultBean>(mActivity) {
            // Set once a response body is handled, so onEndNetwork dismisses the loading dialog
            // only on paths that never reached onHandleSuccess.
            private boolean handled;

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (!handled && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onHandleSuccess(Valid19VResultBean valid19VResultBean) {
                handled = true;
                if (valid19VResultBean != null) {
                    // Null and empty lists are both treated as no findings.
                    if ((valid19VResultBean.getMedicineTabooList() == null || valid19VResultBean.getMedicineTabooList().isEmpty()) && (valid19VResultBean.getToxicMedicineList() == null || valid19VResultBean.getToxicMedicineList().isEmpty())) {
                        kaichufang();
                        return;
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    StringBuffer sb = new StringBuffer();

                    if (valid19VResultBean.getMedicineTabooList() != null && !valid19VResultBean.getMedicineTabooList().isEmpty()) {//配伍禁忌
                        sb.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）");
                        sb.append("\n");
                        for (Valid19VResultBean.MedicineTabooListBean medicineTabooListBean : valid19VResultBean.getMedicineTabooList()) {
                            sb.append("【");
                            sb.append(medicineTabooListBean.getMedicineName());
                            sb.append("】");
                            sb.append("与");
                            sb.append("【");
                            sb.append(medicineTabooListBean.getTabooMedicineName());
                            sb.append("】");
                            // Type 1 is labelled as an opposing pair and type 2 as a feared pair;
                            // any other type value adds no label.
                            if (medicineTabooListBean.getTabooType() == 1) {//反药
                                sb.append("是反药");
                            } else if (medicineTabooListBean.getTabooType() == 2) {
                                sb.append("是畏药");
                            }
                            sb.append("\n");
                            sb.append("\n");
                        }
                    }

                    if (valid19VResultBean.getToxicMedicineList() != null && !valid19VResultBean.getToxicMedicineList().isEmpty()) {//含毒药品
                        sb.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                        for (String s : valid19VResultBean.getToxicMedicineList()) {
                            sb.append("【");
                            sb.append(s);
                            sb.append("】");
                            sb.append("、");
                        }
                    }

                    // Continuing submits the order; cancel does nothing more, and the loading
                    // dialog was already dismissed above, so the flow simply ends.
                    APPUtil.getConfirmDialog(ComfirmPerscriptionInfoAcitivity.this.mActivity, "用药审查", sb.toString(), "继续开方", "取消", new BaseDialogListener() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            kaichufang();//直接落单
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {

                        }
                    }).show();
                } else {
                    kaichufang();
                }
            }
        });
    }

    /**
     * 创建处方
     */
    private void createchufang() {
        okc.setPayMoney(0);
        okc.setPatientId(OpenPerscriptionBean.getInstance().getPatientId());
        okc.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId() + "");
        okc.setIllnessReason(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessReason());
        okc.setIllnessResult(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessResult());
        okc.setKeshi(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getKeshi());
        okc.setIllnessTreatment(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getIllnessTreatment());

        okc.setLoginUserId(UserDataUtils.getInstance().getUserInfo().getId());
        okc.setLoginOrgId(UserDataUtils.getInstance().getUserInfo().getOrgId());
        //共享开处方
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            okc.setSharedOrgId(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
            okc.setSharedOrgName(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName());
            okc.setSharedOrgPhone(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone());
        }

        // Additional costs are copied into new entries tagged with the patient id, and their costs
        // are summed as the starting value of the total.
        double additionalCost = 0;    //附加费用
        List<PrescriptionInfo.TadditionalCostListBean> additionalList = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList();
        List<PrescriptionInfo.TadditionalCostListBean> additionalCostListBeanList = new ArrayList<>(1);
        for (int i = 0; i < additionalList.size(); i++) {
            PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean = new PrescriptionInfo.TadditionalCostListBean();
            tadditionalCostListBean.setName(additionalList.get(i).getName());
            tadditionalCostListBean.setPatientId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getPatientUserId() + "");
            tadditionalCostListBean.setCost(additionalList.get(i).getCost());
            additionalCostListBeanList.add(tadditionalCostListBean);
            additionalCost += tadditionalCostListBean.getCost();
        }
        okc.setTadditionalCostList(additionalCostListBeanList);
        // Parses tv_num again here, so the request carries the count currently shown, not only the
        // stored index.
        okc.setSaleTotal(Integer.parseInt(tv_num.getText().toString().trim()));
        // Total = additional costs + the sum of price × count × doses for every medicine of every
        // tab, rounded to 4 places at each step and finally ceiled to 2 places. For example, a
        // price of 0.333 with count 1, 1 dose and no extras gives 0.333, which is ceiled to 0.34.
        double moneyAll = additionalCost;
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            String prescription = titlePrescriptionBean.getPrescription();
            List<MedicineInfo> openMedicineList = OpenPerscriptionBean.getInstance().getOpenMedicineList(prescription);
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamListBeanList = new ArrayList<>();
            for (MedicineInfo medicineInfo : openMedicineList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(medicineInfo.getMedicineId());//通用参数
                // The count comes from the singleton's per-medicine number, cast to int, not from
                // the row object.
                commodityParamListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(prescription, medicineInfo.getMedicinalId()));//通用参数
                commodityParamListBean.setUsage(medicineInfo.getMedicineUsage());//通用参数
                commodityParamListBean.setUseDay(medicineInfo.getDdds());//通用参数
                commodityParamListBean.setFullName(medicineInfo.getFullName());//通用参数
                commodityParamListBean.setUnitType(medicineInfo.getIsShowOpenUnit());//通用参数
                //中西成药 设置吃一次
                if ("中西成药".equals(medicineInfo.getTypeName())) {
                    commodityParamListBean.setEatOnce(medicineInfo.getEquivalent());
                    commodityParamListBean.setEatUnit(medicineInfo.getUnit());
                }
                commodityParamListBeanList.add(commodityParamListBean);
                moneyAll = APPUtil.formatDouble(moneyAll + medicineInfo.getAppShowOpenRetailPrice() * commodityParamListBean.getSaleTotal() * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription).getSaleTotal(), 4);
            }
            // Stores this type's built list on its extras entry; the filter below keeps only
            // prescription entries whose commodity list is non-empty.
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription).setCommodityParamList(commodityParamListBeanList);
        }
        okc.setTotalPrice(APPUtil.formatDoubleCeil(moneyAll, 2));

        List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        //开方数据多余处理
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> InstitutionPrescriptionList = new ArrayList<>();
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> InstitutionPrescriptionListProcess = new ArrayList<>();
        // Herbal entries ("中药颗粒袋装", "中药颗粒瓶装", "中药饮片") get their chosen processing rows attached.
        // Those with medicines also go into the taboo-check list, and every entry with medicines
        // goes into the order.
        for (PrescriptionInfo.TinstitutionPrescriptionListBean institutionPrescriptionListBean : tinstitutionPrescriptionList) {
            //颗粒 瓶 饮进行参数设置
            if ("中药颗粒袋装".equals(institutionPrescriptionListBean.getMedicineType()) || "中药颗粒瓶装".equals(institutionPrescriptionListBean.getMedicineType())
                    || "中药饮片".equals(institutionPrescriptionListBean.getMedicineType())) {
                List<ProcessRecordBean> processRecordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(institutionPrescriptionListBean.getMedicineType());
                if (processRecordBeans != null && !processRecordBeans.isEmpty()) {
                    List<PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean> processMedicineParamBeans = new ArrayList<>();
                    for (ProcessRecordBean processRecordBean : processRecordBeans) {
                        PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean bean = new PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean();
                        bean.setMedicineName(processRecordBean.getMedicineName());
                        bean.setMedicineCount(processRecordBean.getAppAddNum());
                        bean.setMedicinePrice(processRecordBean.getPrice());
                        bean.setMedicineType(processRecordBean.getProcessType());
                        bean.setPrescriptionType(institutionPrescriptionListBean.getMedicineType());
                        processMedicineParamBeans.add(bean);
                    }
                    institutionPrescriptionListBean.setTinstitutionProcessMedicineList(processMedicineParamBeans);

                }
                if (institutionPrescriptionListBean.getCommodityParamList() != null && !institutionPrescriptionListBean.getCommodityParamList().isEmpty()) {//有待校验处方
                    InstitutionPrescriptionListProcess.add(institutionPrescriptionListBean);
                }
            }
            if (institutionPrescriptionListBean.getCommodityParamList() != null && !institutionPrescriptionListBean.getCommodityParamList().isEmpty()) {//有处方
                InstitutionPrescriptionList.add(institutionPrescriptionListBean);
            }
        }

        okc.setTinstitutionPrescriptionList(InstitutionPrescriptionList);

        // Without herbal prescriptions there is nothing to check for taboos, so the order is
        // submitted at once.
        if (InstitutionPrescriptionListProcess.isEmpty()) {//无有待校验处方
            kaichufang();//保存处方，落单
        } else {
            validMedice19v(InstitutionPrescriptionListProcess);//十八禁十九畏校验
        }

    }


    /**
     * A single request object for the life of the screen; createchufang overwrites its fields on
     * every run.
     */
    private ObjectKaiChufang okc = new ObjectKaiChufang();

    //开处方
    private void kaichufang() {
        if (APPUtil.isDoubleClick(1000)) {
            return;
        }
        //按钮禁用
        btn_Compelete.setEnabled(false);
        loadingDialog.show();
        HttpUtils.getInstance().kaiChuFang(okc, new BaseObserver<OpenPerscriptionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OpenPerscriptionResultBean openPerscriptionResultBean) {
                if (openPerscriptionResultBean != null) {
                    if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
                        prescriptionSuccess();
                    } else {
                        // Keeping the result makes later btn_Compelete taps call getDetail2Pay
                        // instead of validating again, and makes finish reset the singleton.
                        ComfirmPerscriptionInfoAcitivity.this.openPerscriptionResultBean = openPerscriptionResultBean;
                        getDetail2Pay();
                        Toast.makeText(ComfirmPerscriptionInfoAcitivity.this.mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                        mTvTitle.setText("处方已开、不可修改");
                        btn_cancel.setText("完成开方");
                        btn_Compelete.setText("收款");
                        fl_forbid.setVisibility(View.VISIBLE);
                        ((Activity) ComfirmPerscriptionInfoAcitivity.this.mContext).setResult(Activity.RESULT_OK);
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
                //按钮复原
                btn_Compelete.setEnabled(true);
            }
        });
    }

    /**
     * 获取已开处方详情及收款信息
     */
    private void getDetail2Pay() {
        //按钮禁用
        btn_Compelete.setEnabled(false);
        //加载框显示
        loadingDialog.show();
        HttpUtils.getInstance().loadOrderStateById(openPerscriptionResultBean.getOrderId(), new BaseObserver<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if (listBean != null) {
                    APPUtil.post(new EventCenter(C.CODE.PAY_OPEN_PERSCRIPTION_ORDER, listBean, -1));
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
                btn_Compelete.setEnabled(true);//按钮复原
            }
        });
    }

    /**
     * Null until kaichufang succeeds without case management.
     */
    private OpenPerscriptionResultBean openPerscriptionResultBean;

    /**
     * 开方成功回调
     */
    private void prescriptionSuccess() {
        if (OpenPerscriptionBean.getInstance().getOpenType() == -1) {//修改处方
            Toast.makeText(mContext, "处方修改成功！", Toast.LENGTH_SHORT).show();
            APPUtil.post(new EventCenter(C.CODE.MODIFY_SUCCESS));
        } else {
            Toast.makeText(mContext, "处方已开！", Toast.LENGTH_SHORT).show();
        }
        OpenPerscriptionBean.getInstance().init();
        ((Activity) mContext).setResult(Activity.RESULT_OK);
        ((Activity) mContext).finish();
    }


    /**
     * Restores the count, frequency and take requirement of the current type. The frequency row is
     * hidden and the take row shown only for "中药饮片".
     */
    private void initSaleTotal() {
        index = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
        tv_num.setText("" + index);
        ll_pingci.setVisibility("中药饮片".equals(typeMedicine) ? View.GONE : View.VISIBLE);
        tv_pingci_nun.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getUseDay());
        ll_take.setVisibility("中药饮片".equals(typeMedicine) ? View.VISIBLE : View.GONE);
        tv_take.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getTake());
    }

    /**
     * 附加费用
     */
    private void initCost() {
        String addCost = "";
        List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList();
        for (PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean : tadditionalCostList) {
            addCost += tadditionalCostListBean.getName() + StringUtil.getString(tadditionalCostListBean.getCost()) + "元  ";
        }
        tv_fujiafeiyong.setText(addCost);
    }

    /**
     * 开方人
     */
    private void initKaifangren() {
        tv_kaifangren.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserName());
    }

    /**
     * Row index of the last tapped medicine; -1 until a row is tapped. The popup and event
     * handlers use it to refresh just that row.
     */
    int changeItemPosition = -1;

    /**
     * Each row is drawn by one of four branches. A row with a course name shows that name and its
     * price with no unit. Rows of the string77 type or "输液" show the open price and unit plus
     * frequency and per-use rows. The m_tepy_pingzuang type shows amount per net weight. Every
     * other row gets the default amount-per-unit text.
     */
    private void initRv() {
        mAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med, list) {
            @Override
            protected void convert(BaseViewHolder holder, MedicineInfo item) {
                double equivalent = item.getAppOpenNum();
                // Whole numbers drop the decimal part: 3.0 shows as "3", while 2.5 stays "2.5".
                holder.setText(R.id.tv_nun, APPUtil.isInt(equivalent) ? "" + (int) equivalent : "" + equivalent);

                View ll_pini = holder.getView(R.id.ll_pinci);
                ll_pini.setVisibility(View.GONE);
                View ll_usage_one_ = holder.getView(R.id.ll_usage_one);
                ll_usage_one_.setVisibility(View.GONE);
                holder.getView(R.id.ll_company).setVisibility(View.GONE);
                holder.getView(R.id.tv_usage).setVisibility(View.VISIBLE);

                String name = item.getFullName();
                String defaultTypeInfo = " [" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit() + "]";
                String typeInfo = "";
                double retailPrice = item.getRetailPrice();
                // Without a unit, the default row shows "袋" and the bottled branch below shows
                // "g".
                String unit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usageName = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    name = item.getCourseName();
                    retailPrice = item.getPrice();
                    unit = "";
                } else if (APPUtil.getString(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                    retailPrice = item.getAppShowOpenRetailPrice();
                    unit = item.getAppShowOpenUnit();
                    holder.getView(R.id.tv_usage).setVisibility(View.GONE);
                    ll_pini.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_pinci, TextUtils.isEmpty(item.getDdds()) ? "未知" : item.getDdds());
                    holder.setText(R.id.tv_nun_one, StringUtil.getString(item.getEquivalent()));
                    holder.setText(R.id.tv_unit_one, item.getUnit() + "");
                    holder.setText(R.id.tv_usage_one, usageName);
                    ll_usage_one_.setVisibility(View.VISIBLE);
                } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    typeInfo = " [" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit() + "]";
                    retailPrice = item.getRetailPrice();
                    unit = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
                } else {
                    typeInfo = defaultTypeInfo;
                }
                holder.setText(R.id.tv_name, name);
                holder.setText(R.id.tv_type, typeInfo);
                holder.setText(R.id.tv_price, "¥" + APPUtil.formatDouble4Lenth(retailPrice));
                holder.setText(R.id.tv_unit, unit);
                holder.setText(R.id.tv_usage, usageName);

                holder.addOnClickListener(R.id.minus_one);
                holder.addOnClickListener(R.id.add_one);
                holder.addOnClickListener(R.id.tv_pinci);
                holder.addOnClickListener(R.id.tv_usage);
                holder.addOnClickListener(R.id.tv_usage_one);

                holder.addOnClickListener(R.id.minus);
                holder.addOnClickListener(R.id.add);
                holder.addOnClickListener(R.id.iv_del);

                holder.addOnClickListener(R.id.ll_time);
                holder.addOnClickListener(R.id.tv_scph);
                holder.addOnClickListener(R.id.tv_nun);
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        // Taps within 400 ms are ignored. The id and position are recorded before dispatch,
        // because the frequency, usage and count pickers complete later and need to know which row
        // to update.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick(400)) {
                    return;
                }
                MedicineInfo medicineInfo = (MedicineInfo) mAdapter.getItem(position);
                String id = medicineInfo.getMedicinalId();
                changeNumMedineID = id;
                changeItemPosition = position;
                switch (view.getId()) {
                    case R.id.minus:
                        changeCarView(false, id, position);
                        break;
                    case R.id.minus_one:
                        changeEquivalent(false, id, position);
                        break;
                    case R.id.add:
                        changeCarView(true, id, position);
                        break;
                    case R.id.add_one:
                        changeEquivalent(true, id, position);
                        break;
                    case R.id.iv_del:
                        deletItem(position, id);
                        break;

                    case R.id.tv_pinci:
                        selectTypeFunc = 2;
                        List<TypeInfo> mFrequencyList = "中药饮片".equals(typeMedicine) ? mFrequencyZyypList :
                                "中西成药".equals(typeMedicine) ? mFrequencyCyList : mFrequencyZyklList;
                        showSelectTypeBottomPopup("用药频次", mFrequencyList, medicineInfo.getDdds());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        selectTypeFunc = 3;
                        List<TypeInfo> mUsageList = "中药饮片".equals(typeMedicine) ? mUsageZyypList :
                                "中西成药".equals(typeMedicine) ? mUsageCyList : mUsageZyklList;
                        showSelectTypeBottomPopup("用法", mUsageList, medicineInfo.getMedicineUsage());
                        break;
                    case R.id.tv_nun:
                        ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                        // The dialog is seeded with the open count truncated to an int.
                        dialog.setNum((int) medicineInfo.getAppOpenNum());
                        dialog.show();
                        break;
                }
                mAdapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(manager);
        // Nested scrolling is off so the list scrolls with the outer page instead of on its own.
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(mAdapter);
    }

    /**
     * Shares mProcesslist with the adapter. Its change callback reopens the ingredient picker
     * whatever flag it passes.
     */
    private void initRvProcess() {
        mProcessAdapter = new ProcessAdapter(mProcesslist);
        mProcessAdapter.setChangeListener(new ProcessAdapter.changeListener() {
            @Override
            public void onChange(boolean useG) {
                showSelectIngredientsBottomPopup();
            }
        });
        rv_process.setNestedScrollingEnabled(false);
        rv_process.setLayoutManager(new LinearLayoutManager(mContext));
        rv_process.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_process.setAdapter(mProcessAdapter);
    }

    /**
     * 删除当前处方中指定药品
     *
     * @param position
     * @param id
     */
    private void deletItem(int position, String id) {
        mAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(id);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, id);
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE_DEL, id));
    }

    /**
     * 饮片、中成药等 份数计量
     *
     * @param isAdd
     * @param id
     * @param position
     */
    private void changeEquivalent(boolean isAdd, String id, int position) {
        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, id);
        double num = medicineInfo.getEquivalent();
        if (isAdd) {
            medicineInfo.setEquivalent(APPUtil.formatDouble((num < 1 ? 1 : num + 1), 2));
        } else
            medicineInfo.setEquivalent(APPUtil.formatDouble(((num - 1) < 1 ? 1 : num - 1), 2));
        if (position < 0) {//全提交
            initListData();
        } else {//提交指定条目
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 改变购物车中传入ID药品的份数
     *
     * @param isAdd    true:添加
     * @param id
     * @param position
     */
    private void changeCarView(boolean isAdd, String id, int position) {//中药：份数   西药非输液：数量
        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, id);
        int num = (int) medicineInfo.getAppOpenNum();
        if (isAdd) {
            medicineInfo.setAppOpenNum(num < 1 ? 1 : num + 1);
        } else {
            num = num - 1;
            medicineInfo.setAppOpenNum(num);
            if (num < 1) {
                deletItem(position, id);
                return;
            }
        }
        if (position < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Builds the tabs from the singleton's title list. With no titles it restarts at
     * LauncherActivity and closes, because there is nothing to confirm. Otherwise it selects the
     * first tab without animation and loads that type's list, count, costs, prescriber, herbal
     * section and processing options.
     */
    private void initData() {
        mTilte.clear();
        mTilte.addAll(OpenPerscriptionBean.getInstance().getComfirmTitlePrescriptionList());
        mTabPagerAdapter = new NullPagerAdapter(getSupportFragmentManager(), mTilte);
        liveViewpager.setCanScroll(false);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // All pages are kept alive; each is only an empty placeholder.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] mTitles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitles[i] = mTilte.get(i).getTitle();
        }
        // The function returns before setViewPager, so the tab strip is never bound to an empty
        // pager.
        if (mTitles.length == 0) {//处方处方信息为起始页重走流程
            startActivity(LauncherActivity.class);
            finish();
            return;
        }
        liveSlidingTab.setViewPager(liveViewpager, mTitles);
        typeMedicine = mTilte.get(0).getPrescription();
        liveSlidingTab.setCurrentTab(0, false);
        initListData();
        initSaleTotal();
        initCost();
        initKaifangren();

        initJishu();

        //初始化处方个数显示隐藏
        showProcessRb();
    }

    /**
     * Replaces the rows with the singleton's medicines for typeMedicine; a type without medicines
     * shows an empty list.
     */
    private void initListData() {
        list.clear();
        list.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化加工显示库存
     */
    private void showProcessRb() {
        //初始化处方个数显示隐藏
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            rb_process_g.setVisibility(View.GONE);
        } else
            rb_process_g.setVisibility(View.VISIBLE);
        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            rb_process_w.setVisibility(View.GONE);
        } else
            rb_process_w.setVisibility(View.VISIBLE);
    }

    /**
     * 显示 中药加工 是否显示中药处理
     */
    private void showProcess() {
        ll_process.setVisibility(View.GONE);
        //共享药房支持加工，且有待加工数据
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1
                && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
            ll_process.setVisibility(View.VISIBLE);
            rv_process.setVisibility(View.GONE);
            rg_process.setOnCheckedChangeListener(null);//取消监听
            rg_process.clearCheck();//初始化中药处理选择
            rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);//监听恢复
            cleanIngredientsView();//初始化加工列表

            List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
            // A null entry leaves nothing checked, meaning processing is still undecided; an empty
            // entry checks "no"; and a first row of type 1 or 2 checks g or w. Any other type
            // checks nothing.
            if (list != null) {//有加工数据
                if (list.isEmpty()) {
                    rg_process.check(R.id.rb_process_no);
                } else {
                    ProcessRecordBean processRecordBean = list.get(0);
                    if (processRecordBean.getProcessType() == 1) {
                        rg_process.check(R.id.rb_process_g);
                    } else if (processRecordBean.getProcessType() == 2) {
                        rg_process.check(R.id.rb_process_w);
                    }
                }
            }
        }
    }


    /**
     * 适用于换种类型 及 初始化时 处理中西成药、输液、疗程
     */
    private void initJishu() {
        if ("中西成药".equals(typeMedicine)
                || "输液".equals(typeMedicine)
                || "疗程".equals(typeMedicine)) {
            ll_jishu.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);
        } else {//中药
            ll_jishu.setVisibility(View.VISIBLE);
            //显示加工信息
            showProcess();
            initSaleTotal();

        }

    }

    /**
     * Replaced by the response of getListDoctor; the picker stays closed while it is empty.
     */
    List<DoctorInfo> doctorInfoList = new ArrayList();

    private void getListDoctor() {
        // Requests a single page of up to 999999 entries for the user's organisation.
        HttpUtils.getInstance().getDoctorsInfo(1, 999999, UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<ParseDoctorsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseDoctorsList bean) {
                doctorInfoList = bean.getList();
            }
        });
    }

    List<AdditionalCostInfo> addCostList = new ArrayList();

    /**
     * Creates the popup on first use. Nothing opens until the doctor list has loaded.
     */
    private void showSelectDoctorBottomPopup() {
        if (selectDoctorBottomPopup == null) {
            selectDoctorBottomPopup = new SelectDoctorBottomPopup(mContext);
            selectDoctorBottomPopup.setOnItemClickListener(this);
        }
        if (doctorInfoList != null && !doctorInfoList.isEmpty()) {
            selectDoctorBottomPopup.setDate(doctorInfoList);

            selectDoctorBottomPopup.showPopupWindow();
        }
    }

    /**
     * The selection callback keeps only the ingredient rows whose names are in the chosen set. It
     * resets their added count to 1, tags them with the current type and stores that list under
     * the type, so the choice survives tab switches and is read by createchufang.
     */
    private void showSelectIngredientsBottomPopup() {
        if (selectIngredientsBottomPopup == null) {
            selectIngredientsBottomPopup = new SelectIngredientsBottomPopup(mContext);
            selectIngredientsBottomPopup.setOnItemClickListener(new SelectIngredientsBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(Set<String> set) {
                    List<ProcessRecordBean> processRecordBeans = new ArrayList<>();
                    List<ProcessRecordBean> beans = selectIngredientsBottomPopup.getList();
                    for (ProcessRecordBean pb : beans) {
                        if (set.contains(pb.getMedicineName())) {
                            pb.setTypeName(typeMedicine);
                            pb.setAppAddNum(1);
                            processRecordBeans.add(pb);
                        }
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, processRecordBeans);
                    }
                    setIngredientsView(processRecordBeans);
                }
            });
        }
        // Names of the saved rows are pre-selected only when the saved list is of the same process
        // type as the checked option.
        Set<String> selectset = new TreeSet<>();
        List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getgProcessList());
            if (list != null && !list.isEmpty() && list.get(0).getProcessType() == 1) {
                for (ProcessRecordBean pb : list) {
                    selectset.add(pb.getMedicineName());
                }
            }
        } else if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_w) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getwProcessList());
            if (list != null && !list.isEmpty() && list.get(0).getProcessType() == 2) {
                for (ProcessRecordBean pb : list) {
                    selectset.add(pb.getMedicineName());
                }
            }
        }
        selectIngredientsBottomPopup.setSelectSet(selectset);
        selectIngredientsBottomPopup.showPopupWindow();

    }

    /**
     * 选择加工
     *
     * @param isConfirmProcessBag
     * @param isConfirmProcessBottle
     * @param isConfirmProcessDrink
     */
    private void showSelectIngredientsProcessBottomPopup(boolean isConfirmProcessBag, boolean isConfirmProcessBottle, boolean isConfirmProcessDrink, HashMap validMap, Long orgId) {
        //中药颗粒袋装、中药颗粒瓶装、中药饮片
        selectIngredientsProcessBottomPopup = new SelectIngredientsProcessBottomPopup(mContext, isConfirmProcessBag, isConfirmProcessBottle, isConfirmProcessDrink);
        selectIngredientsProcessBottomPopup.setOnItemClickListener(new SelectIngredientsProcessBottomPopup.onItemSelectListener() {
            @Override
            public void onProcessgSelect() {
                showProcess();
                validPrescriptionInfo(validMap, orgId);
            }

            @Override
            public void onProcessgCancel() {
                showProcess();
            }
        });
        selectIngredientsProcessBottomPopup.showPopupWindow();
    }

    /**
     * Loads the selectable additional costs; the cost picker opens only after this list has
     * entries.
     */
    private void getAdditionalCost() {
        HttpUtils.getInstance().getAdditionalCost(1, new BaseObserver<ParseAdditionCost>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseAdditionCost bean) {
                addCostList = bean.getList();
            }
        });
    }

    /**
     * Creates the popup on first use and shows it only when the cost list is not empty.
     */
    private void showSelectAddCostBottomPopup() {
        if (selectAddCostBottomPopup == null) {
            selectAddCostBottomPopup = new SelectAddCostBottomPopup(mContext);
            selectAddCostBottomPopup.setOnItemClickListener(this);
        }
        if (addCostList.size() > 0) {
            selectAddCostBottomPopup.setDate(addCostList);

            selectAddCostBottomPopup.showPopupWindow();
        }
    }

    /**
     * Usage options for decoction pieces, granules and ready-made medicines; each stays empty
     * until its request returns.
     */
    List<TypeInfo> mUsageZyypList = new ArrayList<>();
    List<TypeInfo> mUsageZyklList = new ArrayList<>();
    List<TypeInfo> mUsageCyList = new ArrayList<>();

    /**
     * Three independent requests; each callback replaces its whole list with the parsed options.
     */
    private void getUsageList() {
        NetDataManager.loadTypeInfo("zyyp_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mUsageZyypList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("kl_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mUsageZyklList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("cy_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mUsageCyList = typeInfos;
            }
        });
    }

    /**
     * Frequency options per type group, filled by getFrequencyList in the same way as the usage
     * lists.
     */
    List<TypeInfo> mFrequencyZyypList = new ArrayList<>();
    List<TypeInfo> mFrequencyZyklList = new ArrayList<>();
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();

    private void getFrequencyList() {
        NetDataManager.loadTypeInfo("zyyp_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mFrequencyZyypList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("kl_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mFrequencyZyklList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("cy_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mFrequencyCyList = typeInfos;
            }
        });
    }

    /**
     * Options of the take-requirement picker, shown only for "中药饮片".
     */
    List<TypeInfo> mTakeList = new ArrayList<>();

    private void getTakeList() {
        NetDataManager.loadTypeInfo("take", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String json) {
                List<TypeInfo> typeInfos = JSON.parseArray(json, TypeInfo.class);
                mTakeList = typeInfos;
            }
        });
    }

    /**
     * 显示服用要求、用药频次、用法
     *
     * @param title
     * @param mTypeInfoList
     * @param selectTypeId
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> mTypeInfoList, String selectTypeId) {
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext, 2);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        if (mTypeInfoList != null && mTypeInfoList.size() > 0) {
            selectTypeLocatedPopup.setDate(mTypeInfoList);
            selectTypeLocatedPopup.setTitle(title);
            selectTypeLocatedPopup.setSelectItem(selectTypeId);
            selectTypeLocatedPopup.showPopupWindow();
        }
    }

    /**
     * Medicine id of the last tapped row, read when a per-medicine picker or count event
     * completes.
     */
    String changeNumMedineID;

    /**
     * Sends the picked option where selectTypeFunc says. Modes 1 and 10 write prescription-level
     * fields of the current type and update their labels. Modes 2 and 3 write the frequency or
     * usage of the remembered medicine, then refresh its row or the whole list.
     */
    @Override
    public void onPopupItemClick(int position, TypeInfo item) {
        if (selectTypeFunc == 1) {
            tv_pingci_nun.setText(item.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setUseDay(item.getOptionName());
        } else if (selectTypeFunc == 10) {
            tv_take.setText(item.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setTake(item.getOptionName());
        } else if (selectTypeFunc == 2) { //频次
            OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setDdds(item.getOptionName());
            if (changeItemPosition < 0) {//全提交
                initListData();
            } else {//提交指定条目
                MedicineInfo changeItem = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                changeItem.setDdds(item.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        } else if (selectTypeFunc == 3) { //用法
            OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setMedicineUsage(item.getOptionName());
            if (changeItemPosition < 0) {//全提交
                initListData();
            } else {//提交指定条目
                MedicineInfo changeItem = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                changeItem.setMedicineUsage(item.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        }
    }

    /**
     * Last confirmed additional costs as picked in the popup.
     */
    List<AdditionalCostInfo> selectAddCostList = new ArrayList<>();

    /**
     * Replaces the singleton's cost list wholesale with the picked items and rebuilds the label in
     * the same format as initCost; an empty pick clears all costs.
     */
    @Override
    public void onPopupItemSelect(List<AdditionalCostInfo> list) {
        selectAddCostList.clear();
        selectAddCostList.addAll(list);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
        String addCost = "";
        for (AdditionalCostInfo additionalCostInfo : list) {
            addCost += additionalCostInfo.getAdditionalName() + StringUtil.getString(additionalCostInfo.getPrice()) + "元  ";
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().add(new PrescriptionInfo.TadditionalCostListBean(additionalCostInfo.getPrice(), additionalCostInfo.getAdditionalName()));
        }
        tv_fujiafeiyong.setText(addCost);

    }

    /**
     * The chosen doctor's id becomes the create-user id that createchufang sends with the order.
     */
    @Override
    public void onPopupItemSelect(DoctorInfo info) {
        tv_kaifangren.setText(info.getUserName());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserName(info.getUserName());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserId(info.getId());
    }


    @Override
    protected int getView() {
        return R.layout.activity_comfirm_perscription_info;
    }

    /**
     * Pager of empty placeholder fragments, one per title, so the tab strip has pages to bind to;
     * the medicines themselves are shown in rv_medicine outside the pager.
     */
    public static class NullPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragment = new ArrayList<>();
        private FragmentManager mFragmentManager;
        private List<?> mTiltle;

        public NullPagerAdapter(FragmentManager fm, List<?> mTiltle) {
            super(fm);
            this.mFragmentManager = fm;
            this.mTiltle = mTiltle;
            // Fragments are created up front, one for each title present at construction.
            for (int i = 0; i < this.mTiltle.size(); i++) {
                mFragment.add(new EmptyFragment());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Object title = mTiltle.get(position);
            // Titles may be TitlePrescriptionBean objects or plain text; anything else is cast to
            // CharSequence.
            return title instanceof TitlePrescriptionBean ? ((TitlePrescriptionBean) title).getTitle() : (CharSequence) title;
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

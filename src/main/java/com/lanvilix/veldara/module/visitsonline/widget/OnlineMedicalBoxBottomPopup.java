/*
 * Shows the prescription cart kept in the OpenPerscriptionBean singleton as a bottom popup, with
 * one tab for each prescription kind in that singleton's title list. Choosing a tab sets
 * typeMedicine, and the list, the dose-count row, the processing options and the cart totals all
 * read the singleton under that key. Row buttons, the shared select popup and the EventBus handler
 * edit the stored MedicineInfo entries and then redraw and recompute the totals with initCarView.
 * The finish button runs go2Comfirm. That path does local checks and may show warnings or the
 * processing prompt before validPrescriptionInfo calls the server; validStockMedicine and
 * validStockMedicineSuccess then decide the next screen from the open type. The popup is
 * registered on EventBus only between showPopupWindow and onDismiss.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.patients.widget.StrongMedPriceZeroPopup;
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
import java.util.Iterator;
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
 * Acts as the click listener for the footer views. It also receives picks from the one shared
 * SelectTypeBottomPopup in onPopupItemClick, which routes each pick by selectTypeFunc.
 */
public class OnlineMedicalBoxBottomPopup extends BasePopupWindow implements View.OnClickListener, SelectTypeBottomPopup.onItemClickListener {
    /**
     * The names do not follow the layout ids: tv_med_type_num is bound to the layout's tv_num view
     * and shows how many medicines are in the cart. tv_num is bound to tv_all_num in initJiliang
     * and shows the dose count, so check both when editing the layout.
     */
    private TextView tv_all_price_ingredients, tv_check, tv_num, tv_pingci_nun, tv_price, tv_change_num, tv_med_type_num;
    private CheckBox recordcode;
    /**
     * Bound in initJiliang rather than bindEvent, so initJiliang must run before initJishu toggles
     * this row's visibility.
     */
    LinearLayout ll_jishu;
    private ImageView iv_add, iv_jianshao, iv_shop_car;
    private View popupView;
    private FrameLayout fl_num,fl_price;

    private LinearLayout ll_process,ll_total_process;
    private ConstraintLayout cl_process;
    private RadioGroup rg_process;
    RecyclerView rv_process;
    /**
     * Backing list of mProcessAdapter; it is cleared and refilled in place and never replaced, so
     * the adapter keeps pointing at the same list object.
     */
    List<ProcessRecordBean> mProcesslist = new ArrayList<>();
    ProcessAdapter mProcessAdapter;

    BaseAdapter mAdapter;
    /**
     * Backing list of mAdapter for the current kind only; initListData reloads it from the
     * singleton whenever the tab or a stored entry changes.
     */
    List<MedicineInfo> list = new ArrayList<>();

    RecyclerView recyclerView;

    Context mContext;
    Activity mActivity;
    /**
     * changeItemPosition and changeNumMedineID hold the row last tapped in the list. Later popup
     * picks and the CAR_CHANGE_ALL event apply to that medicine, and changeNumMedineID is reset to
     * an empty string once a count change has been applied or the count dialog has closed.
     */
    int changeItemPosition;
    String changeNumMedineID;
    SlidingTabLayout liveSlidingTab;
    BaseViewPager vp_empty;
    /**
     * Copied from the singleton in initData; the index of each entry equals its tab position, and
     * go2Comfirm and the validation reply loop walk this list in that order.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    private int tabPositon = 0;

    /**
     * Field initializers, including mRadioGroupOnCheckedChangeListener, have run by the time the
     * body starts, so bindEvent can attach that listener inside initView.
     */
    public OnlineMedicalBoxBottomPopup(Context context, String typeMedicine, int tabPositon1) {
        super(context);
        this.typeMedicine = typeMedicine;
        this.tabPositon = tabPositon1;
        mContext = context;
        // The cast requires the popup to be built from an Activity context; any other Context
        // throws ClassCastException here.
        mActivity = (Activity) context;
        // initView must come after typeMedicine and tabPositon are set, because initData selects
        // that tab and loads that kind's list, dose count and totals.
        initView();
    }

    private String typeMedicine;


    @Override
    public View onCreateContentView() {
        // Inflates the popup layout; all findViewById calls in bindEvent, initJiliang and initRV
        // look up views in this layout.
        return createPopupById(R.layout.popup_bottom_medical_box);
    }

    public void initView() {
        // Order matters: bindEvent binds the views, initRvProcess needs rv_process, initListener
        // needs liveSlidingTab, and initData uses all of them.
        bindEvent();
        initRvProcess();
        initListener();
        initData();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registration is paired with the unregister in onDismiss; showing again without a dismiss
        // in between would register twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Unregistering here stops the singleton bus from delivering cart events to a popup that
        // is no longer on screen and from holding a reference to it.
        unregister();
    }

        /**
         * Public so a host can also unregister directly; calling it while not registered only
         * makes EventBus log a warning.
         */
        public void unregister(){
        EventBus.getDefault().unregister(this);
    }


    /**
     * 监听事件
     */
    public void initListener() {
        // Tab taps are the only place typeMedicine changes after construction; the placeholder
        // pager cannot be swiped.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveSlidingTab.setCurrentTab(position);
                // The prescription string of the chosen title becomes the key for every singleton
                // lookup, such as getOpenMedicineList, getOpenMedicineExtrasInfo and the process
                // map.
                typeMedicine = mTilte.get(position).getPrescription();
                tabPositon = position;
                // typeMedicine must already hold the new kind here, because all three refresh
                // calls read it to pick the list, the dose row and the totals.
                initListData();
                initJishu();
                initCarView();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    private void bindEvent() {
        tv_check = findViewById(R.id.tv_check);
        iv_shop_car = findViewById(R.id.iv_shop_car);
        tv_change_num = findViewById(R.id.tv_change_num);
        recordcode = findViewById(R.id.recordcode);
        tv_med_type_num = findViewById(R.id.tv_num);
        tv_price = findViewById(R.id.tv_price);
        tv_all_price_ingredients=findViewById(R.id.tv_all_price_ingredients);
        // The footer button reads 完成; its click goes through onClick to go2Comfirm.
        tv_check.setText("完成");
        tv_change_num.setOnClickListener(this);
        // Tapping the root area closes the popup through onClick, after the double-click guard
        // there.
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_all_select).setVisibility(View.GONE);
        tv_check.setOnClickListener(this);
        fl_num=findViewById(R.id.fl_num);
        fl_price=findViewById(R.id.fl_price);
        ll_process=findViewById(R.id.ll_process);
        rg_process=findViewById(R.id.rg_process);
        rv_process=findViewById(R.id.rv_process);
        cl_process=findViewById(R.id.cl_process);
        ll_total_process=findViewById(R.id.ll_total_process);
        // Both processing panels start hidden; showProcess and the radio listener reveal them only
        // for kinds and organisations where processing is offered.
        cl_process.setVisibility(View.GONE);
        ll_total_process.setVisibility(View.GONE);
        // showProcess detaches this listener briefly while clearing the radio group and then
        // attaches it again, so keep the same instance in the field.
        rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);
        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);
        liveSlidingTab = findViewById(R.id.liveSlidingTab);
        vp_empty = findViewById(R.id.vp_empty);

        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });



        tv_pingci_nun = findViewById(R.id.tv_pingci_nun);
        tv_pingci_nun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 makes onPopupItemClick write the pick to this label and to the kind's
                // useDay in the extras info, not to a single medicine.
                selectTypeFunc = 1;
                List<TypeInfo> date;
                // 中药饮片 uses the zyyp list, 中西成药 the cy list, and any other kind the kl list; the
                // same mapping is used for the row-level frequency button.
                if ("中药饮片".equals(typeMedicine)) {
                    date = mFrequencyZyypList;
                } else if ("中西成药".equals(typeMedicine)) {
                    date = mFrequencyCyList;
                } else {
                    date = mFrequencyZyklList;
                }
                // The lists are filled by async requests started in initData; until a reply
                // arrives the list is empty and showSelectTypeBottomPopup opens nothing.
                showSelectTypeBottomPopup("用药频次", date, tv_pingci_nun.getText().toString());
            }
        });
    }
    /**
     * Writes the processing choice of the current kind into the singleton's process map;
     * go2Comfirm and initCarView read that map per kind.
     */
    RadioGroup.OnCheckedChangeListener mRadioGroupOnCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_process_no://无加工
                    cl_process.setVisibility(View.GONE);
                    ll_total_process.setVisibility(View.GONE);
                    // Stores an empty list instead of removing the key. showProcess maps an empty
                    // list back to rb_process_no, and go2Comfirm's null checks count it as
                    // decided, so that kind is not offered the processing prompt again.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, new ArrayList<>());
                    cleanIngredientsView();
                    initCarView();
                    break;
                case R.id.rb_process_g:
                    cl_process.setVisibility(View.VISIBLE);
                    ll_total_process.setVisibility(View.VISIBLE);
                    // Rows are cleared first so the panel never mixes rows from the other
                    // processing type with the ones loaded below.
                    cleanIngredientsView();
                    List<ProcessRecordBean> processRecordBeanList=OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    // A stored list is restored only when its first entry has processType 1, which
                    // matches rb_process_g; otherwise the picker opens so the user chooses
                    // ingredients for this type.
                    if(processRecordBeanList!=null&&!processRecordBeanList.isEmpty()&&processRecordBeanList.get(0).getProcessType()==1){
                        setIngredientsView(processRecordBeanList);
                    }else {
                        showSelectIngredientsBottomPopup();
                    }
                    // Totals are recomputed here so the fee of the restored or cleared processing
                    // rows shows at once.
                    initCarView();
                    break;
                case R.id.rb_process_w:
                    cl_process.setVisibility(View.VISIBLE);
                    ll_total_process.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    List<ProcessRecordBean> processRecordBeanList1=OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    // Same as the branch above, with processType 2 matching rb_process_w.
                    if(processRecordBeanList1!=null&&!processRecordBeanList1.isEmpty()&&processRecordBeanList1.get(0).getProcessType()==2){
                        setIngredientsView(processRecordBeanList1);
                    }else {
                        showSelectIngredientsBottomPopup();
                    }
                    initCarView();
                    break;
            }

        }
    };

    /**
     * The change listener on the process adapter reopens the ingredient picker, preselected from
     * the stored list, whenever a row reports a change.
     */
    private void initRvProcess(){
        mProcessAdapter=new ProcessAdapter(mProcesslist);
        mProcessAdapter.setChangeListener(new ProcessAdapter.changeListener() {
            @Override
            public void onChange(boolean ischange) {
                showSelectIngredientsBottomPopup();
            }
        });
        rv_process.setNestedScrollingEnabled(false);
        rv_process.setLayoutManager(new LinearLayoutManager(mContext));
        rv_process.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_process.setAdapter(mProcessAdapter);
    }


    /**
     * Each list is replaced, not filled, when its request returns, so callers read the field at
     * the time of use and see an empty list until then.
     */
    List<TypeInfo> mDosageList = new ArrayList<>();
    List<TypeInfo> mUsageZyypList = new ArrayList<>();
    List<TypeInfo> mUsageZyklList = new ArrayList<>();
    List<TypeInfo> mUsageCyList = new ArrayList<>();
    List<TypeInfo> mFrequencyZyypList = new ArrayList<>();
    List<TypeInfo> mFrequencyZyklList = new ArrayList<>();
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();

    private void initData() {
        // Copies the titles into an array because the tab strip and the placeholder pager adapter
        // take titles, not beans.
        mTilte.clear();
        mTilte.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
        String[] mTitles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitles[i] = mTilte.get(i).getTitle();
        }

        // Paging is turned off; the pager only backs the tab strip, and content changes come from
        // the tab listener set in initListener.
        vp_empty.setCanScroll(false);
        vp_empty.setAdapter(new EmptyPageAdapter(Arrays.asList(mTitles)));
        liveSlidingTab.setViewPager(vp_empty, mTitles);
        // Selects the starting tab without animation; typeMedicine was already set in the
        // constructor, so the refresh calls below match this tab.
        liveSlidingTab.setCurrentTab(tabPositon, false);
        // initJiliang must precede initJishu because it binds ll_jishu and tv_num; initRV must
        // precede initListData because that method notifies mAdapter.
        initCarView();
        initRV();
        initJiliang();
        initJishu();
        initListData();

        //用法
        getUsageList();
        //频次
        getFrequencyList();
        // The dosage-unit list feeds the single-dose unit picker that opens from a list row's
        // tv_unit_one.
        getDosageList();
    }

    private void getDosageList() {
        // Same Activity as mActivity, reached through getContext; the reply replaces mDosageList
        // in full.
        NetDataManager.loadTypeInfo("dosage_form_unit",((Activity) getContext()), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mDosageList = single;
            }
        });
    }

    private void getUsageList() {
        // Three separate requests fill the usage lists for the 饮片, 颗粒 and 成药 groups; the replies
        // may arrive in any order.
        NetDataManager.loadTypeInfo("zyyp_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mUsageZyypList = single;
            }
        });
        NetDataManager.loadTypeInfo("kl_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mUsageZyklList = single;
            }
        });
        NetDataManager.loadTypeInfo("cy_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mUsageCyList = single;
            }
        });

    }

    private void getFrequencyList() {

        // Frequency lists for the same three groups; the tv_pingci_nun handler and the row
        // tv_pinci handler choose among them by typeMedicine.
        NetDataManager.loadTypeInfo("zyyp_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mFrequencyZyypList = single;
            }
        });
        NetDataManager.loadTypeInfo("kl_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mFrequencyZyklList = single;
            }
        });
        NetDataManager.loadTypeInfo("cy_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> single;
                single = JSON.parseArray(result, TypeInfo.class);
                mFrequencyCyList = single;

            }
        });
    }


    /**
     * Clears only the visible rows and recomputes the fee label over the empty list; the
     * singleton's process map is left as it is.
     */
    private void cleanIngredientsView(){
        mProcesslist.clear();
        mProcessAdapter.notifyDataSetChanged();
        mProcessAdapterNotifyDataSetChanged();
    }
    /**
     * The rows shown are the same bean objects as in the stored list, so edits made through the
     * process adapter reach the stored entries.
     */
    private void setIngredientsView(List<ProcessRecordBean> beanList){
        mProcesslist.clear();
        mProcesslist.addAll(beanList);
        mProcessAdapter.notifyDataSetChanged();
        // initCarView runs before the fee label update; the two use separate sums over the process
        // rows.
        initCarView();
        mProcessAdapterNotifyDataSetChanged();
    }

    /**
     * Sums price times appAddNum over rows with processType above zero. For example, rows priced
     * 5.0 with count 1 and 2.5 with count 2 give 10.0, shown after ￥ with two decimals.
     */
    private void mProcessAdapterNotifyDataSetChanged(){
        double price=0;
        for(ProcessRecordBean bean:mProcesslist){
            if(bean.getProcessType()>0){
                price+=bean.getPrice()*bean.getAppAddNum();
            }
        }
        tv_all_price_ingredients.setText(String.format("￥%s", StringUtil.getString(APPUtil.formatDouble(price, 2))));
    }
/**
 * Created once on first use and reused; its callback reads typeMedicine when it fires, so a pick
 * always goes to the kind shown at that moment.
 */
SelectIngredientsBottomPopup selectIngredientsBottomPopup;
SelectIngredientsProcessBottomPopup selectIngredientsProcessBottomPopup;
    private void showSelectIngredientsBottomPopup() {
        if (selectIngredientsBottomPopup == null) {
            selectIngredientsBottomPopup = new SelectIngredientsBottomPopup(mContext);
            selectIngredientsBottomPopup.setOnItemClickListener(new SelectIngredientsBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(Set<String> itemStrings) {
                    // Builds a fresh list from the picker's rows whose medicine name is in the
                    // selected set, so rows are matched by name and rows sharing a name are all
                    // taken.
                    List<ProcessRecordBean> beanList1=new ArrayList<>();
                    for(ProcessRecordBean bean: selectIngredientsBottomPopup.getList()){
                        if(itemStrings.contains(bean.getMedicineName())){
                            // Each chosen bean is stamped with the current kind and a count of 1
                            // before it is stored under that kind in the process map.
                            bean.setTypeName(typeMedicine);
                            bean.setAppAddNum(1);
                            beanList1.add(bean);
                        }
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, beanList1);
                    }
                    setIngredientsView(beanList1);
                }
            });}
        // A sorted set of names to preselect; it stays empty when nothing is stored or the stored
        // list belongs to the other processing type.
        Set<String> itemSet=new TreeSet<>();
        List<ProcessRecordBean> processRecordBeanList=OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        // The option list follows the checked radio button: rb_process_g uses the g list and
        // rb_process_w uses the w list.
        if(rg_process.getCheckedRadioButtonId()==R.id.rb_process_g){
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getgProcessList());
            if(processRecordBeanList!=null&&!processRecordBeanList.isEmpty()&&processRecordBeanList.get(0).getProcessType()==1){
                for(ProcessRecordBean bean:processRecordBeanList){
                    itemSet.add(bean.getMedicineName());
                }
            }
        }else if(rg_process.getCheckedRadioButtonId()==R.id.rb_process_w){
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getwProcessList());
            if(processRecordBeanList!=null&&!processRecordBeanList.isEmpty()&&processRecordBeanList.get(0).getProcessType()==2){
                for(ProcessRecordBean bean:processRecordBeanList){
                    itemSet.add(bean.getMedicineName());
                }
            }
        }
        // The selection is reset on every call because the picker instance is shared between both
        // processing types and every kind.
        selectIngredientsBottomPopup.setSelectSet(itemSet);
        selectIngredientsBottomPopup.showPopupWindow();
    }

    private void showSelectIngredientsProcessBottomPopup(boolean showProcessd,boolean showProcessp,boolean showProcessy,HashMap hashMap,Long orgId) {
      // A new prompt is built on each call with three flags that go2Comfirm sets for bagged,
      // bottled and decoction-piece kinds with no processing decision yet.
      selectIngredientsProcessBottomPopup =new SelectIngredientsProcessBottomPopup(mContext,showProcessd,showProcessp,showProcessy);
        selectIngredientsProcessBottomPopup.setOnItemClickListener(new SelectIngredientsProcessBottomPopup.onItemSelectListener() {
            @Override
            public void onProcessgSelect() {
                // On confirm, the cart's processing panel is rebuilt from the map and then the
                // prescription goes to the server check.
                showProcess();
                validPrescriptionInfo(hashMap, orgId);
            }

            @Override
            public void onProcessgCancel() {
                // On cancel only the panel is rebuilt; no validation runs, so the user stays on
                // the cart.
                showProcess();
            }

        });
        selectIngredientsProcessBottomPopup.showPopupWindow();
    }

    private void showProcess(){
        // Everything starts hidden; the radio row comes back only if every condition below holds.
        ll_process.setVisibility(View.GONE);
        cl_process.setVisibility(View.GONE);
        ll_total_process.setVisibility(View.GONE);
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            // Processing is offered when a room clinic is selected, either the organisation or its
            // center room clinic has isMedicinalProcess 1, and at least one of the g and w option
            // lists is not empty.
            if ((UserDataUtils.getInstance().getOrgInfo().getIsMedicinalProcess() == 1||
                    (UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic()!=null&&
                            UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess()==1))
                    && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() ||
                    !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                ll_process.setVisibility(View.VISIBLE);
                cl_process.setVisibility(View.GONE);
                ll_total_process.setVisibility(View.GONE);
                // clearCheck would fire the listener, so it is detached first; it is attached
                // again before check so that the check below does run the listener.
                rg_process.setOnCheckedChangeListener(null);
                rg_process.clearCheck();
                rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);
                // Rows are cleared here; the check call below makes the listener reload the stored
                // rows and recompute the totals.
                cleanIngredientsView();
                List<ProcessRecordBean> processRecordBeanList=OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                // A null entry means no decision yet and leaves all buttons unchecked; an empty
                // list maps to no processing; a first entry of type 1 or 2 maps to the g or w
                // button.
                if(processRecordBeanList!=null){
                    if(processRecordBeanList.isEmpty()){
                        rg_process.check(R.id.rb_process_no);
                    }else {
                        ProcessRecordBean processRecordBean= processRecordBeanList.get(0);
                        if(processRecordBean.getProcessType()==1){
                            rg_process.check(R.id.rb_process_g);
                        }else if (processRecordBean.getProcessType()==2){
                            rg_process.check(R.id.rb_process_w);
                        }
                    }
                }
            }

        }
    }
    private void initListData() {
        // Reloads the rows of the current kind from the singleton, so any edit made there shows
        // after this call.
        list.clear();
        list.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine));
        mAdapter.notifyDataSetChanged();
    }

    private void initJishu() {
        //中西成药不显示
        if ("中西成药".equals(typeMedicine) || "输液".equals(typeMedicine) || "疗程".equals(typeMedicine)) {
            // The three kinds named above have no dose-count row and no processing section; every
            // other kind shows both and loads its stored dose count and frequency.
            ll_jishu.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);
            cl_process.setVisibility(View.GONE);
            ll_total_process.setVisibility(View.GONE);
        } else {
            cl_process.setVisibility(View.GONE);
            ll_total_process.setVisibility(View.GONE);
            ll_jishu.setVisibility(View.VISIBLE);
            showProcess();
            initSaleTotal();
        }

    }
    /**
     * Dose count of the current kind, written back to the extras info saleTotal on each step;
     * initSaleTotal reloads it when the tab changes.
     */
    private int index = 1;

    private void initSaleTotal() {
        index = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
        // The count is shown as plain text; getEditTextString later parses the displayed text back
        // into index.
        tv_num.setText(index + "");
        tv_pingci_nun.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getUseDay());
    }

    private void initJiliang() {
        ll_jishu = findViewById(R.id.ll_jishu);
        tv_num = findViewById(R.id.tv_all_num);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is parsed back first; if it is blank or not a number a toast
                // appears and the step is applied to the previous index.
                getEditTextString();
                index += 1;
                tv_num.setText(index + "");
                // Written to the singleton before initCarView, because the totals read saleTotal
                // from the extras info, not from this field.
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });
        iv_jianshao = findViewById(R.id.iv_jianshao);
        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                index -= 1;
                // Only the step down from 1 is caught: 1 becomes 0 and is set back to 1, so a kind
                // never drops below one dose through this button.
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
     * 获取数量输入框的值
     */
    private void getEditTextString() {
        // Trimmed, so text of only spaces counts as empty and leaves index unchanged.
        String editstr = tv_num.getText().toString().trim();
        if ("".equals(editstr)) {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
            return;
        }
        try {
            index = Integer.parseInt(editstr);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入合法的数量！");
        }
    }


    /**
     * 底部购物车栏位数据
     *
     */
    private void initCarView(){
        // Open types 1, 3 and 4 total the whole cart across kinds; every other open type totals
        // only the kind on screen.
        if (OpenPerscriptionBean.getInstance().getOpenType() == 1
                || OpenPerscriptionBean.getInstance().getOpenType() == 3
                || OpenPerscriptionBean.getInstance().getOpenType() == 4) {
            HashMap<String, HashMap<String, MedicineInfo>> medicineInfoHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineMap();
            List<ProcessRecordBean> processRecordBeanList;
            double all_price = 0;
            int all_nun = 0;
            // Example: one kind with 2.0×3 and 1.5×2 gives 9.0; with saleTotal 5 that is 45.0,
            // plus 10.0 of processing fees gives 55.0, and the count shows 2.
            for (String key1 : medicineInfoHashMap.keySet()) {
                HashMap<String, MedicineInfo> map = medicineInfoHashMap.get(key1);
                if (map != null && !map.isEmpty()) {
                    // The badge counts distinct medicines summed over kinds, not their quantities.
                    all_nun += map.size();
                    // A local index that hides the dose-count field; it holds the stored saleTotal
                    // of the kind being summed.
                    int index=OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(key1).getSaleTotal();
                    double price1 = 0;
                    Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        HashMap.Entry<String, MedicineInfo> entry =
                                (HashMap.Entry<String, MedicineInfo>) iterator.next();
                        if (entry != null) {
                            MedicineInfo value = entry.getValue();
                            // Entries with a null value are skipped, so they add nothing to the
                            // price but still count in all_nun.
                            if (value == null) {
                                continue;
                            }
                            price1+=value.getAppShowOpenRetailPrice()*value.getAppOpenNum();
                        }
                    }
                    //加工费
                    processRecordBeanList=OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(key1);
                    double processPrice=0;
                    if(processRecordBeanList!=null&&!processRecordBeanList.isEmpty()){
                        for(ProcessRecordBean bean:processRecordBeanList){
                            processPrice+=bean.getPrice()*bean.getAppAddNum();
                        }
                    }
                    // Medicine prices are multiplied by the kind's dose count, while the
                    // processing fee is added once per kind.
                    all_price+=price1*index+processPrice;
                }
            }

            // An empty cart gets the plain icon and the other button background; the finish button
            // stays clickable and go2Comfirm rejects the empty cart.
            if(all_nun==0){
                tv_med_type_num.setVisibility(View.GONE);
                iv_shop_car.setImageResource(R.drawable.ic_gouwu);
                tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next_no);
            }else {
                iv_shop_car.setImageResource(R.drawable.ic_gouwu_ed);
                tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next);
                tv_med_type_num.setVisibility(View.VISIBLE);
            }

            tv_med_type_num.setText(all_nun + "");
            tv_price.setText(APPUtil.formatDouble4Lenth(all_price));
            // Posted after every recompute; this popup's own handler skips CAR_CHANGE, so the post
            // does not call initCarView again.
            APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE));

        } else {
            // Per-kind mode: the badge shows the number of entries stored for the current kind.
            HashMap<String, MedicineInfo> map = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
            int nun = map.size();
            if(nun==0){
                tv_med_type_num.setVisibility(View.GONE);
                iv_shop_car.setImageResource(R.drawable.ic_gouwu);
                tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next_no);
            }else {
                iv_shop_car.setImageResource(R.drawable.ic_gouwu_ed);
                tv_check.setBackgroundResource(R.drawable.bg_shape_shop_next);
                tv_med_type_num.setVisibility(View.VISIBLE);
            }

            tv_med_type_num.setText(nun + "");
            double price = 0;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                HashMap.Entry<String, MedicineInfo> entry =
                        (HashMap.Entry<String, MedicineInfo>) iterator.next();
                if (entry != null) {
                    MedicineInfo value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    price+=value.getAppShowOpenRetailPrice()*value.getAppOpenNum();
                }
            }
            // Example: medicines summing to 9.0 with saleTotal 3 and fees of 4.0 give 31.0.
            List<ProcessRecordBean> processRecordBeanList=OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                double processPrice=0;
            if(processRecordBeanList!=null&&!processRecordBeanList.isEmpty()){
                for(ProcessRecordBean bean:processRecordBeanList){
                    processPrice+=bean.getPrice()*bean.getAppAddNum();
                }
            }
            if(price+processPrice>0){
                // This branch uses the dose count stored for the current tab, read from the store.
                price = (price*OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal())  + processPrice;
                tv_price.setText(APPUtil.formatDouble4Lenth(price) );
            }else {
                // A zero or negative sum is shown as the literal 0.00, without going through the
                // formatter.
                tv_price.setText("0.00");
            }

            APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE));
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // A plain @Subscribe uses EventBus's default posting-thread delivery; the method name does
        // not choose the thread.
        if (eventCenter != null) {
            int eventcode = eventCenter.getEventCode();
            // CAR_CHANGE is skipped because initCarView posts it itself, which would otherwise
            // loop.
            if (eventcode != C.CODE.CAR_CHANGE) {
                if (eventcode == C.CODE.CHANGE_PROCESS) {
                    initCarView();
                } else if (eventcode == C.CODE.CAR_CHANGE_ALL) {
                    // A quantity event is applied only while a row has been tapped and
                    // changeNumMedineID is still set; otherwise it is ignored.
                    if (TextUtils.isEmpty(changeNumMedineID)) {
                        return;
                    }
                    // The event's data must be a String or null, and its position field carries
                    // the requested count.
                    String typeMed = (String) eventCenter.getData();
                    int weekNum = eventCenter.getEventPosition();
                    // The quantity in the event is applied only when no typeMed comes with it.
                    if (TextUtils.isEmpty(typeMed)) {
                        MedicineInfo m = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
                        // When checkMedicineNoStock reports the entry, the requested count is
                        // replaced by getAppCheckStockNum and a toast is shown; for example a
                        // request of 10 with a checked stock of 4 stores 4.
                        if (OpenPerscriptionBean.checkMedicineNoStock(m)) {
                            weekNum = m.getAppCheckStockNum();
                            ToastUtils.showShort(mContext, "该药品没有库存，请选择其他药品");
                        }
                        OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID).setAppOpenNum(weekNum);
                    }
                    initListData();
                    initCarView();
                    // Cleared so a later quantity event does not hit the same medicine again.
                    changeNumMedineID = "";

                } else if (eventcode == C.CODE.CHANGE_PROCESS) {
                    mProcessAdapterNotifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps within the utility's double-click window are dropped, which keeps
        // go2Comfirm from starting twice.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_root:
                dismiss();
                break;
            // Tapping the count or the total closes the popup in the same way as the root area.
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
            case R.id.tv_check:
                go2Comfirm();
                break;
            case R.id.tv_change_num:
                if (isCleck()) {
                    ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                    dialog.setTypeMed(typeMedicine);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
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
                    dialog.show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }
                break;
        }

    }

    private void go2Comfirm() {
        // Maps each prescription kind to the commodity list sent to the server; kinds with no
        // medicines get no key.
        HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> hashMap
                = new HashMap<>();
        Long showProcessOrgId = null;
        boolean showProcess = false;
        // Processing is offered only with a room clinic whose isMedicinalProcess is 1 and with at
        // least one of the g and w option lists filled; the clinic org id is then sent with the
        // check.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            showProcessOrgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            showProcess = OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1 && (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() || !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty());
        }

        List<MedicineInfo> listMaxHundred = new ArrayList<>(); // 颗粒袋装用量非整数
        List<MedicineInfo> priceZero = new ArrayList<>(); // 售价为0
        boolean showProcessd = false,showProcessp = false,showProcessy = false;
        // For open types other than 1, 3 and 4, every kind needs at least one medicine; the first
        // empty kind stops the whole submit with a toast naming it.
        for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
            String prescription = titlePrescriptionBean.getPrescription();
            if (OpenPerscriptionBean.getInstance().getOpenType() == 1
                    || OpenPerscriptionBean.getInstance().getOpenType() == 3
                    || OpenPerscriptionBean.getInstance().getOpenType() == 4
            ) {

            } else {
                //每个分类至少包含一个要开方的药品
                if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription).size() < 1) {
                    ToastUtils.showShort(mContext, "请添加"+titlePrescriptionBean.getTitle()+"处方相关药品");
                    return;
                }
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> list
                    = new ArrayList<>();
            // Open types 3 and 4 keep the popup on screen during the checks; any other type
            // dismisses it here, and the checks and dialogs below still run.
            if (OpenPerscriptionBean.getInstance().getOpenType() != 3
                    && OpenPerscriptionBean.getInstance().getOpenType() != 4) {
                dismiss();
            }
            HashMap<String, MedicineInfo> map = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
            for (MedicineInfo m : map.values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean itemInfo = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                itemInfo.setMedicineId(m.getMedicinalId());
                itemInfo.setFullName(m.getFullName());
                itemInfo.setUnitType(m.getIsShowOpenUnit());
                itemInfo.setMedicineType(m.getTypeName());
                // The count is cast to int, so 2.5 is sent as 2; the check below stops bagged
                // granules that have such fractions.
                itemInfo.setSaleTotal((int) m.getAppOpenNum());
                list.add(itemInfo);
                // Bagged-granule amounts must be whole numbers; any fraction is collected and
                // blocks the submit.
                if ("中药颗粒袋装".equals(prescription) && !APPUtil.isInt(m.getAppOpenNum())) {
                    listMaxHundred.add(m);
                }
                // Zero or negative prices are collected for a warning that the user can accept and
                // continue from.
                if (m.getAppShowOpenRetailPrice() <= 0) {
                    priceZero.add(m);
                }
            }
            if (!list.isEmpty()) {
                hashMap.put(prescription, list);
            }
            // A kind counts as undecided only when its process-map entry is null; the empty list
            // stored for no processing counts as decided.
            if(prescription.contains("袋装")&&OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription)==null){
                showProcessd=true;
            }
            if(prescription.contains("瓶装")&&OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription)==null){
                showProcessp=true;
            }
            if(prescription.contains("饮片")&&OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(prescription)==null){
                showProcessy=true;
            }
        }

        // For open types 1, 3 and 4 empty kinds were allowed above, but at least one kind must
        // hold a medicine.
        if ((OpenPerscriptionBean.getInstance().getOpenType() == 1
                || OpenPerscriptionBean.getInstance().getOpenType() == 3
                || OpenPerscriptionBean.getInstance().getOpenType() == 4) && hashMap.isEmpty()) {
            ToastUtils.showShort(mContext, "请添加至少一种处方相关药品！");
            return;
        }

        StringBuffer listHundredStr = new StringBuffer("");
        StringBuffer priceZeroStr = new StringBuffer("");
        // The granule check runs before the price check; the dialog lists the names and the submit
        // stops, so the user must correct amounts and tap finish again.
        if (!listMaxHundred.isEmpty()) {
            listHundredStr.append("中药颗粒袋装：");
            for (MedicineInfo medicineInfo : listMaxHundred) {
                listHundredStr.append(medicineInfo.getFullName());
                listHundredStr.append(",");
            }
            listHundredStr.append("用量必须为整数，请确认是否进行五舍六入！");

            MaterialDialog dialog = APPUtil.getConfirmDialog(mContext, "温馨提示", listHundredStr.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    which.equals(DialogAction.POSITIVE);
                }
            });
            dialog.show();
            return;
        } else if (!priceZero.isEmpty()) {
            for (MedicineInfo medicineInfo : priceZero) {
                // Groups names under their type name, which is added only if the text does not yet
                // contain it. For example A:x,y,B:z, loses its final comma when set as content.
                if (!priceZeroStr.toString().contains(medicineInfo.getTypeName())) {
                    priceZeroStr.append(medicineInfo.getTypeName());
                    priceZeroStr.append(":");
                }
                priceZeroStr.append(medicineInfo.getFullName());
                priceZeroStr.append(",");
            }

            StrongMedPriceZeroPopup strongMedPopup = new StrongMedPriceZeroPopup(mContext);
            strongMedPopup.setContent(priceZeroStr.substring(0, priceZeroStr.length() - 1));
            // Effectively final copies so the anonymous callback and runnable below can use them.
            boolean finalShowProcess = showProcess;
            boolean finalShowProcessp = showProcessp;
            boolean finalShowProcessy = showProcessy;
            Long finalShowProcessOrgId = showProcessOrgId;
            boolean finalShowProcessd = showProcessd;
            strongMedPopup.setCompeleteCallBack(new StrongMedPriceZeroPopup.compeleteCallBack() {
                @Override
                public void CallBack() {
                    // After the price warning is confirmed, the same next step as below runs after
                    // a delay of 360 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(finalShowProcess&&(finalShowProcessd||finalShowProcessp||finalShowProcessy)){
                                showSelectIngredientsProcessBottomPopup(finalShowProcessd,finalShowProcessp,finalShowProcessy,hashMap, finalShowProcessOrgId);
                            }else{
                                validPrescriptionInfo(hashMap, finalShowProcessOrgId);
                            }
                        }
                    }, 360);
                }
            });
            strongMedPopup.show();
            return;
        }
        // The processing prompt appears only when processing is offered and some bagged, bottled
        // or decoction-piece kind has no decision; otherwise the server check runs at once.
        if(showProcess&&(showProcessd||showProcessp||showProcessy)){
            showSelectIngredientsProcessBottomPopup(showProcessd,showProcessp,showProcessy,hashMap, showProcessOrgId);
        }else{
            validPrescriptionInfo(hashMap, showProcessOrgId);
        }
    }

    MaterialDialog loadingDialog;

    /**
     * 校验处方信息
     *
     * @param hashMap
     */
    private void validPrescriptionInfo(Map hashMap, Long showProcessOrgId) {
        // The loading dialog is kept in a field so onEndNetwork can close it.
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        HttpUtils.getInstance().validPrescriptionInfo(hashMap, showProcessOrgId,
                new BaseObserver<String>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(String key) {
                        // An empty reply or one of at most two characters, such as an empty object
                        // or array, means nothing was flagged and the flow goes straight to
                        // success.
                        if (TextUtils.isEmpty(key) || key.length() <= 2) {
                            validStockMedicineSuccess();
                        } else {
                            try {
                                JSONObject obj = new JSONObject(key);
                                List<ValidStateMedicineInfo> list = new ArrayList<>();

                                // The reply is a JSON object keyed by prescription kind, and each
                                // value is an array of flagged medicines with a status.
                                for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
                                    String prescription = titlePrescriptionBean.getPrescription();
                                    // Only prescription types that appear in the response are
                                    // checked; their problems are gathered into one dialog.
                                    String mp = obj.optString(prescription);
                                    if (!TextUtils.isEmpty(mp)) {
                                        list.addAll(JSON.parseArray(mp, ValidStateMedicineInfo.class));
                                    }
                                }
                                // All flagged medicines are passed together with colorTip true, so
                                // confirming the dialog continues unless the stock rule below
                                // blocks it.
                                validStockMedicine(typeMedicine, list, true);

                            } catch (JSONException e) {
                                // A reply that is not a JSON object is only logged; the loading
                                // dialog still closes in onEndNetwork and the user stays where
                                // they are.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onEndNetwork() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 校验通过
     */
    private void validStockMedicineSuccess() {

        // Open type 3 hands off with event 728 and keeps the activity open. Open type 4 (看病开方)
        // holds this cart in its own screen: the kinds with medicines go on to the confirm screen,
        // which issues them (16444: the host closes once issued). Other types close the popup and
        // finish the activity (the cart's own screen, back to its opener).
        if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
            // Posts the bare code through APPUtil.post, while other posts here wrap the code in an
            // EventCenter.
            APPUtil.post(C.CODE.SELL_DRUGS_CHECK_SUCCESS);
        } else if (OpenPerscriptionBean.getInstance().getOpenType() == 4) {
            dismiss();
            List<TitlePrescriptionBean> kinds = new ArrayList<>();
            for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
                if (!OpenPerscriptionBean.getInstance().getOpenMedicineListMap(titlePrescriptionBean.getPrescription()).isEmpty()) {
                    kinds.add(titlePrescriptionBean);
                }
            }
            // Only kinds holding medicines are stored for the confirm screen, in tab order.
            OpenPerscriptionBean.getInstance().setComfirmTitlePrescriptionList(kinds);
            mActivity.startActivityForResult(new Intent(mActivity, ComfirmPerscriptionInfoAcitivity.class), 16444);
        } else {
            dismiss();
            mActivity.finish();
        }
    }

    /**
     * 校验处方药品
     * 状态：-1 无此药品，0 下架，2 临期，其他 库存不足
     *
     * @param medicines
     */
    private void validStockMedicine(String key, List<ValidStateMedicineInfo> medicines, boolean colorTip) {
        // Status -1 means no such medicine, 0 off shelf, 2 near expiry, and any other value low
        // stock; each group gets its own section of one message.
        List<ValidStateMedicineInfo> stockNo = new ArrayList<>(); // 库存不足
        List<ValidStateMedicineInfo> deleteMedicines = new ArrayList<>();//无此药品
        List<ValidStateMedicineInfo> statusNoShelves = new ArrayList<>(); // 下架
        List<ValidStateMedicineInfo> regularMedicines = new ArrayList<>(); // 临期
        for (ValidStateMedicineInfo validStateMedicineInfo : medicines) {
            if (validStateMedicineInfo.getStatus() == -1) {
                deleteMedicines.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                statusNoShelves.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                regularMedicines.add(validStateMedicineInfo);
            } else {
                stockNo.add(validStateMedicineInfo);
            }
        }
        if (!deleteMedicines.isEmpty() || !statusNoShelves.isEmpty() || !stockNo.isEmpty() || !regularMedicines.isEmpty()) {
            // The message prefix names the shared pharmacy when a room clinic is selected and the
            // user's own pharmacy otherwise.
            StringBuffer stockNoStr = new StringBuffer("我的药房中");
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                stockNoStr = new StringBuffer("共享药房中");
            }
            if (!deleteMedicines.isEmpty()) {
                stockNoStr.append("没有下列药品：");
                for (ValidStateMedicineInfo m : deleteMedicines) {
                    stockNoStr.append(m.getFullName());
                    stockNoStr.append(",");
                }
            }
            if (!statusNoShelves.isEmpty()) {
                for (ValidStateMedicineInfo m : statusNoShelves) {
                    stockNoStr.append(m.getFullName());
                    stockNoStr.append(",");
                }
                stockNoStr.append("已下架，");
            }
            if (!stockNo.isEmpty()) {

                StringBuffer buffer = new StringBuffer("");
                for (ValidStateMedicineInfo m : stockNo) {
                    // Low-stock names are added only if the text does not contain them yet, so a
                    // medicine flagged in two kinds is listed once; the test is on substrings.
                    if (!buffer.toString().contains(m.getFullName())) {
                        buffer.append(m.getFullName());
                        buffer.append(",");
                    }
                }
                stockNoStr.append(buffer);
                stockNoStr.append("库存不足，");
            }
            if (!regularMedicines.isEmpty()) {
                for (ValidStateMedicineInfo m : regularMedicines) {
                    stockNoStr.append(m.getFullName());
                    stockNoStr.append(",");
                }
                stockNoStr.append("为临期药品，");
            }
            String config = "继续";
            // Low stock blocks the prescription when the relevant org, the center room clinic or
            // the user's own org, has openStock other than 1. The message then ends with 不可开处方,
            // the button reads 确认, and confirming does nothing.
            if ((!stockNo.isEmpty() && OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                    && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)
                    || (!stockNo.isEmpty() && !OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                    && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1)) {
                colorTip = false;
                stockNoStr.append("不可开处方！");
                config = "确认";
            }
            // Copied into an effectively final variable for the listener; when it is true, the
            // positive button continues to validStockMedicineSuccess.
            boolean cl = colorTip;
            BaseDialogListener listener = new BaseDialogListener() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    if (cl) {
                        validStockMedicineSuccess();
                    }
                }
            };
            MaterialDialog dialog = APPUtil.getConfirmDialog(mContext, "温馨提示", stockNoStr.toString(), config, "取消", listener);
            dialog.show();
        } else {
            // Nothing flagged in any group also counts as success.
            validStockMedicineSuccess();
        }
    }


    public void initRV() {
        recyclerView = findViewById(R.id.rv_medicine);
        // Each row is drawn from the MedicineInfo in list; the row layout has views for several
        // medicine types, hidden or shown per item below.
        mAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med_3, list) {
            @Override
            protected void convert(BaseViewHolder holper, MedicineInfo medicineInfo) {
                double nunD = medicineInfo.getAppOpenNum();
                // Whole counts show without decimals: 3.0 shows as 3 and 2.5 as 2.5.
                boolean inter = APPUtil.isInt(nunD);
                String nunS;
                if (inter) {
                    nunS = (int) nunD + "";
                } else {
                    nunS = nunD + "";
                }

                holper.setText(R.id.tv_nun, nunS);
                ImageView iv = holper.getView(R.id.iv_thumb);
                // The thumbnail is hidden by default and shown only in the string77 and 输液 branch;
                // the banner list must be non-null for the empty test.
                iv.setVisibility(View.GONE);
                if (medicineInfo.getPlatBanner().isEmpty()) {
                    iv.setImageResource(R.drawable.ic_no_med);
                } else {
                    APPUtil.onLoadUrlImage(iv, medicineInfo.getPlatBanner().get(0));
                }
                View ll_ddd = holper.getView(R.id.ll_ddds);
                // These optional rows are hidden first because holders are recycled and a previous
                // item may have shown them.
                ll_ddd.setVisibility(View.GONE);
                View ll_one = holper.getView(R.id.ll_eat_one);
                ll_one.setVisibility(View.GONE);
                View ll_eat = holper.getView(R.id.ll_usage_cy);
                ll_eat.setVisibility(View.GONE);
                holper.getView(R.id.tv_usage).setVisibility(View.VISIBLE);
                holper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                holper.getView(R.id.tv_type2).setVisibility(View.GONE);

                String medName, type, unit;
                double price;
                String singleEatDrug;
                medName = medicineInfo.getFullName();
                // Default type label: equivalent, weight unit, then unit, so equivalent 10, weight
                // unit g and unit 袋 give [10g/袋].
                type = "[" + StringUtil.getString(medicineInfo.getEquivalent())
                        + medicineInfo.getWeightUnit() + "/" + medicineInfo.getUnit() + "]";
                price = medicineInfo.getRetailPrice();
                unit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit();
                singleEatDrug = TextUtils.isEmpty(medicineInfo.getMedicineUsage()) ? "未知" : medicineInfo.getMedicineUsage();
                String stock = "库存" + medicineInfo.getAppShowStock();

                // A course name takes over the row: course price, with no type label and no unit.
                if (!TextUtils.isEmpty(medicineInfo.getCourseName())) {
                    medName = medicineInfo.getCourseName();
                    price = medicineInfo.getPrice();
                    type = "";
                    unit = "";
                } else {
                    // For string77 or 输液 items, spec, open price, open unit, frequency, single
                    // dose and usage are shown, and the usage text moves into the dose row.
                    if (APPUtil.getString(mContext, R.string.string77).equals(medicineInfo.getTypeName())
                            || "输液".equals(medicineInfo.getTypeName())) {
                        type = "[" + (TextUtils.isEmpty(medicineInfo.getSpec()) ? "规格未知" : medicineInfo.getSpec()) + "]";
                        price = medicineInfo.getAppShowOpenRetailPrice();
                        unit = medicineInfo.getAppShowOpenUnit();
                        holper.getView(R.id.tv_usage).setVisibility(View.GONE);

                        holper.setText(R.id.tv_pinci, TextUtils.isEmpty(medicineInfo.getDdds()) ? "未知" : medicineInfo.getDdds());
                        holper.setText(R.id.tv_nun_one, StringUtil.getString(medicineInfo.getEquivalent()));
                        holper.setText(R.id.tv_unit_one, TextUtils.isEmpty(medicineInfo.getDosageFormUnit()) ? medicineInfo.getUnit() : medicineInfo.getDosageFormUnit());
                        holper.setText(R.id.tv_usage_one, singleEatDrug);
                        ll_ddd.setVisibility(View.VISIBLE);
                        ll_one.setVisibility(View.VISIBLE);
                        ll_eat.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.VISIBLE);
                        holper.getView(R.id.tv_type).setVisibility(View.GONE);
                        holper.getView(R.id.tv_type2).setVisibility(View.VISIBLE);
                    } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(medicineInfo.getTypeName())) {
                        //瓶装
                        type = "[" + medicineInfo.getEquivalent() + medicineInfo.getWeightUnit() + "/" + medicineInfo.getNetWeight() + medicineInfo.getWeightUnit() + "]";
                        // For bottled items the unit defaults to g, and 克 is shown as g.
                        price = medicineInfo.getRetailPrice();
                        unit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit();
                        if ("克".equals(unit)) {
                            unit = "g";
                        }
                    }
                }

                // Items of the string92 type show no type label in any branch.
                if (APPUtil.getString(mContext, R.string.string92).equals(medicineInfo.getTypeName())) {
                    type = "";
                }
                holper.setText(R.id.tv_name, medName);
                holper.setText(R.id.tv_type, type);
                holper.setText(R.id.tv_type2, type);
                holper.setText(R.id.tv_price, "¥" + APPUtil.formatDouble4Lenth(price) + "/" + unit);
                holper.setText(R.id.tv_unit, unit);
                holper.setText(R.id.tv_usage, singleEatDrug);
                holper.setText(R.id.tv_stock, stock);
                holper.setText(R.id.tv_company, medicineInfo.getManufacturer());

                TextView tvUnit = holper.getView(R.id.tv_unit);
                // Reset first because recycled holders may still carry the split marker from
                // another row.
                tvUnit.setBackgroundResource(R.color.white);
                tvUnit.setCompoundDrawables(null, null, null, null);
                // 支持拆零
                if (mContext.getString(R.string.string32).equals(medicineInfo.getTypeName()) && medicineInfo.getSplitStatus() == 1) {
                    // The arrow marker appears only for string32 items with splitStatus 1,
                    // matching the rule the tv_unit click enforces.
                    Drawable dw2 = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_jiant);
                    StringUtils.modifyTextViewDrawable(tvUnit, dw2, 2);
                }
                //下架、无库存或库存不足时标色
                if (medicineInfo.getStatus() <= 0 || medicineInfo.getStock() <= 0 || medicineInfo.getAppCheckStockNum() < medicineInfo.getAppOpenNum()) {
                    // The name turns yellow when the status is 0 or below, the stock is 0 or
                    // below, or the checked stock is below the opened count, such as 3 against 5.
                    holper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.yellow_deep_t));
                } else {
                    holper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_333));
                }

                // Registers child clicks so the item-child listener below receives them with the
                // row position.
                holper.addOnClickListener(R.id.minus_one);
                holper.addOnClickListener(R.id.add_one);
                holper.addOnClickListener(R.id.tv_pinci);
                holper.addOnClickListener(R.id.tv_usage);
                holper.addOnClickListener(R.id.tv_usage_one);

                holper.addOnClickListener(R.id.minus);
                holper.addOnClickListener(R.id.add);
                holper.addOnClickListener(R.id.iv_del);
                holper.addOnClickListener(R.id.tv_nun);
                holper.addOnClickListener(R.id.tv_unit);
                holper.addOnClickListener(R.id.tv_unit_one);
            }

        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 400 ms of the last one are dropped, so a fast double tap on plus or
                // minus counts once.
                if (APPUtil.isDoubleClick(400)) {
                    return;
                }
                MedicineInfo medicineInfo1 = (MedicineInfo) mAdapter.getItem(position);
                String idname = medicineInfo1.getMedicinalId();
                // The row is recorded before the switch so that popups opened below, and their
                // later callbacks, apply to this medicine.
                changeNumMedineID = idname;
                changeItemPosition = position;
                switch (view.getId()) {
                    case R.id.minus://减
                        // Plus and minus edit the stored entry, and the cart totals are recomputed
                        // right after.
                        changeCarView(false, idname, position);
                        initCarView();
                        break;
                    case R.id.add://加
                        changeCarView(true, idname, position);
                        initCarView();
                        break;
                    case R.id.iv_del://删除
                        deletItem(position, idname);
                        initCarView();
                        break;
                    case R.id.minus_one://单次剂量 减
                        changeEquivalent(false, idname, position);
                        break;
                    case R.id.add_one://单次剂量 加
                        changeEquivalent(true, idname, position);
                        break;
                    case R.id.tv_pinci://频次
                        // Mode 2 writes the frequency to this medicine's ddds, not to the kind's
                        // useDay.
                        selectTypeFunc = 2;
                        List<TypeInfo> date;
                        if ("中药饮片".equals(typeMedicine)) {
                            date = mFrequencyZyypList;
                        } else if ("中西成药".equals(typeMedicine)) {
                            date = mFrequencyCyList;
                        } else {
                            date = mFrequencyZyklList;
                        }
                        showSelectTypeBottomPopup("用药频次", date, medicineInfo1.getDdds());
                        break;
                    case R.id.tv_usage://用法
                    case R.id.tv_usage_one://用法
                        // Both usage views share mode 3 and pick the usage list by kind in the
                        // same way as the frequency lists.
                        selectTypeFunc = 3;
                        List<TypeInfo> date1;
                        if ("中药饮片".equals(typeMedicine)) {
                            date1 = mUsageZyypList;
                        } else if ("中西成药".equals(typeMedicine)) {
                            date1 = mUsageCyList;
                        } else {
                            date1 = mUsageZyklList;
                        }
                        showSelectTypeBottomPopup("用法", date1, medicineInfo1.getMedicineUsage());
                        break;


                    case R.id.tv_nun://修改数量
                        ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                        // The dialog starts from the truncated whole count, so 2.5 shows as 2.
                        dialog.setNum((int) medicineInfo1.getAppOpenNum());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The CAR_CHANGE_ALL branch of onEventMainThread applies a count
                                // to the medicine named by changeNumMedineID; clearing the id only
                                // 500 ms after the dialog closes leaves time for such an event to
                                // be handled first.
                                tv_price.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeNumMedineID = "";
                                    }
                                }, 500);
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_unit:
                        // Unit switching applies only to string32 items; for any other item the
                        // return also skips the row redraw at the end.
                        if (!mContext.getString(R.string.string32).equals(medicineInfo1.getTypeName())) {
                            return;
                        }
                        if (medicineInfo1.getSplitStatus() == 0) {
                            ToastUtils.showShort(mContext, "不拆零成药不可切换小单位开药");
                            return;
                        }
                        mUnitList.clear();
                        // Offers the pack unit with id 1 and the base unit with id 0; the picked
                        // id is stored with setIsShowOpenUnit.
                        mUnitList.add(new TypeInfo(medicineInfo1.getPackUnit(), 1));
                        mUnitList.add(new TypeInfo(medicineInfo1.getUnit(), 0));
                        showSelectTypeBottomDialog(medicineInfo1.getAppShowOpenUnit());
                        break;
                    case R.id.tv_unit_one:
                        // Mode 4 stores the picked dosage-form unit on this medicine.
                        selectTypeFunc = 4;
                        showSelectTypeBottomPopup("单次剂量", mDosageList, medicineInfo1.getDosageFormUnit());
                        break;
                    default:
                        break;
                }
                // Every case that does not return early redraws the tapped row so edits to the
                // stored entry show.
                mAdapter.notifyItemChanged(position);
            }
        });
        // Attaches the shared empty view so a kind with no medicines shows it instead of a blank
        // list.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    private List<TypeInfo> mUnitList = new ArrayList<>();

    public void showSelectTypeBottomDialog(String defaultName) {
        // A new picker is built on each call, and its result goes to the lambda below, not to
        // onPopupItemClick.
        SelectTypeBottomPopup selectTypeBottomDialog = new SelectTypeBottomPopup(mContext, 2);
        selectTypeBottomDialog.setDate(mUnitList);
        selectTypeBottomDialog.setSelectItem(defaultName);
        selectTypeBottomDialog.setTitle("请选择开药单位");
        selectTypeBottomDialog.setOnItemClickListener((position, info) -> {
            // The medicine is looked up by changeNumMedineID in the current kind; if none is found
            // the list and totals are still refreshed.
            MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).get(changeNumMedineID);
            if (openMedicine != null) {
                openMedicine.setIsShowOpenUnit(info.getId());
            }
            initListData();
            initCarView();
        });
        selectTypeBottomDialog.showPopupWindow();
    }

    /**
     * 移除购物车
     *
     * @param position
     * @param idname
     */
    private void deletItem(int position, String idname) {
        // Removes the row from the adapter's list first, then the singleton entry and its stored
        // count, so both stay in step.
        mAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(idname);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, idname);
        // Posts CAR_CHANGE_DEL with the medicine id.
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE_DEL, idname));
    }

    /**
     * 修改单次剂量
     *
     * @param add          true 加
     * @param idname
     * @param clickNunPosi
     */
    private void changeEquivalent(boolean add, String idname, int clickNunPosi) {
        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, idname);
        // Steps of 1 with a floor of 1, rounded to two decimals. Plus turns 0.5 into 1 and 2.5
        // into 3.5; minus turns 1.5 into 0.5, which is raised to 1.
        double nun = medicineInfo.getEquivalent();
        if (add) {
            medicineInfo.setEquivalent(APPUtil.formatDouble(nun < 1 ? 1 : nun + 1, 2));
        } else {
            nun -= 1;
            medicineInfo.setEquivalent(APPUtil.formatDouble(nun < 1 ? 1 : nun, 2));
        }
        // A negative position means no row is known, so the whole list is reloaded from the
        // singleton.
        if (clickNunPosi < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(clickNunPosi);
        }
    }

    /**
     * 修改选药数据
     *
     * @param add          true 加
     * @param idname
     * @param clickNunPosi
     */
    private void changeCarView(boolean add, String idname, int clickNunPosi) {
        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, idname);
        // Works on the whole part of the count, so 2.5 steps as 2.
        int nun = (int) medicineInfo.getAppOpenNum();

        if (add) {
            if (nun < 1) {
                nun = 1;
            } else {
                nun += 1;
                // The stock check runs on the entry before the new count is written; when it
                // reports no stock the step is undone and a toast is shown.
                if (OpenPerscriptionBean.checkMedicineNoStock(medicineInfo)) {
                    nun -= 1;
                    ToastUtils.showShort(mContext, "该药品没有库存，请选择其他药品");
                }
            }
            medicineInfo.setAppOpenNum(nun);
        } else {
            nun -= 1;
            medicineInfo.setAppOpenNum(nun);
            // Going from 1 to 0 deletes the medicine. The return skips the redraw here, while the
            // caller still recomputes the totals.
            if (nun < 1) {//小于1 就删除
                deletItem(clickNunPosi, idname);
                return;
            }
        }

        if (clickNunPosi < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(clickNunPosi);
        }
    }
    /**
     * One picker is created on first use and reused for every mode; each call sets its list, title
     * and selection again.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * 选择弹窗用途：1 用药频次，2 频次，3 用法，4 单次剂量
     */
    private int selectTypeFunc = 1;

    private void showSelectTypeBottomPopup(String title, List<TypeInfo> date, String select) {

        // The popup itself is the listener, so every pick lands in onPopupItemClick and is routed
        // by selectTypeFunc.
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        // With a null or empty list nothing opens, for example when the frequency reply has not
        // yet arrived.
        if (date != null && date.size() > 0) {
            selectTypeLocatedPopup.setDate(date);
            selectTypeLocatedPopup.setTitle(title);
            selectTypeLocatedPopup.setSelectItem(select);
            selectTypeLocatedPopup.showPopupWindow();
        }
    }



    @Override
    public void onPopupItemClick(int position, TypeInfo typeInfo) {
        // Mode 1 writes to the label and to the kind's extras info. Modes 2 to 4 write to the
        // singleton entry named by changeNumMedineID, and then either reload the list or update
        // and redraw the row object at changeItemPosition.
        if (selectTypeFunc == 1) {//用药频次
            tv_pingci_nun.setText(typeInfo.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setUseDay(typeInfo.getOptionName());
        } else if (selectTypeFunc == 2) {//药品频次
            MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
            medicineInfo.setDdds(typeInfo.getOptionName());
            if (changeItemPosition < 0) {
                initListData();
            } else {
                MedicineInfo m = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                m.setDdds(typeInfo.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        } else if (selectTypeFunc == 3) {//用法
            MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
            medicineInfo.setMedicineUsage(typeInfo.getOptionName());
            if (changeItemPosition < 0) {
                initListData();
            } else {
                MedicineInfo m = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                m.setMedicineUsage(typeInfo.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        } else if (selectTypeFunc == 4) {//单次剂量
            MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
            medicineInfo.setDosageFormUnit(typeInfo.getOptionName());
            if (changeItemPosition < 0) {
                initListData();
            } else {
                MedicineInfo m = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                m.setDosageFormUnit(typeInfo.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        }

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup slides up over 500 ms when shown and slides down over the same time when
        // dismissed.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }


    private boolean isCleck() {
        return false;
    }
}

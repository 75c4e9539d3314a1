/*
 * Lets a user build prescriptions, with one tab for each prescription type, a two-column grid of
 * the medicines already chosen for the current type, a footer row for searching and adding, and a
 * summary line showing the count and total price. Chosen medicines live in the
 * OpenPerscriptionBean singleton, keyed by type and then by medicine id. mList is only the current
 * tab's copy, rebuilt by initListData, so every edit goes to the singleton first and the grid is
 * redrawn from it. A tab change, or an EventBus change event received while the view is attached,
 * re-reads the singleton and redraws the summary and the grid. The finish card gathers every tab's
 * medicines into one request map, runs local checks that may show dialogs, then asks the server to
 * validate stock, and on acceptance either posts a success event or finishes the activity.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.widget.layout.SimpleLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionSearchMedView extends SimpleLayout implements View.OnClickListener {
    private Context mContext;
    SlidingTabLayout liveSlidingTab;
    BaseViewPager liveViewpager;
    /**
     * Tab definitions from setTitlePrescriptionList; entry i matches pager page i, and its
     * getPrescription() is the type key used with the singleton.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    private TextView tv_num_prce;
    private TextView tv_clean_all;
    private CardView cv_finish;
    FragmentPrescriptionTabPagerAdapter mTabPagerAdapter;
    BaseAdapter mAdapter;
    BaseAdapter mSearchAdapter;
    /**
     * Rows of the grid: a copy of the current type's medicines, replaced whole by initListData and
     * shrunk in place by mAdapter.remove.
     */
    private List<MedicineInfo> mList = new ArrayList<>();
    /**
     * Results of the last name search, shown in the horizontal list; emptied when a result is
     * picked or the search text is cleared.
     */
    private List<MedicineInfo> mSearchList = new ArrayList<>();
    /**
     * Type key of the selected tab; it stays null until initViewPage, and initCarView draws
     * nothing while it is empty.
     */
    private String typeMedicine;
    private RecyclerView rv_medicine;
    private RecyclerView rv_diagnose_h;
    /**
     * Search result picked in the footer that is waiting for a quantity; while it is non-null,
     * search() ignores typing in the name field.
     */
    MedicineInfo searchItem;
    private EditText et_med, et_num;
    private ImageView iv_del;
    private TextView tv_unit;
    private int tabIndex = 0;
    /**
     * Read by each grid row while binding to decide whether its delete icon is visible.
     */
    boolean showItemDel = true;
    /**
     * Page requested by the next load-more call; refreshData pre-increments it for load-more and
     * resets it to 1 after a refresh succeeds.
     */
    int pageNum = 1;
    /**
     * Rebuilt on every refreshData call: the selected clinic's id as text for the shared pharmacy,
     * or null for the user's own pharmacy.
     */
    String orgId = "";
    String priceSystemId = "";
    /**
     * Search term sent by refreshData, set by search() just before each refresh.
     */
    String fullName = "";
    MaterialDialog loadingDialog;
    /**
     * Last quantity passed to addMedicienSearch.
     */
    int mAppOpenNum;

    public PrescriptionSearchMedView(Context context) {
        super(context);
        init(context, null);
    }

    public PrescriptionSearchMedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PrescriptionSearchMedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PrescriptionSearchMedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Subscribing on attach and unsubscribing on detach means change events only reach the view
     * while it is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both change codes are handled the same way: the current type is re-read from the singleton
     * and the summary and grid are redrawn. Other codes are ignored. deletItem posts
     * CAR_CHANGE_DEL itself, so a delete here also comes back through this method.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            if (event.getEventCode() == C.CODE.CAR_CHANGE_DEL) {
                initCarView();
                initListData();
            } else if (event.getEventCode() == C.CODE.CAR_CHANGE) {
                initCarView();
                initListData();
            }
        }
    }

    public interface onClickSearchListener {
        void onSearch(String medName);
    }

    /**
     * Inflates the layout into this view, wires the widgets and both adapters, and registers the
     * keyboard and page listeners. The context is cast to Activity, so the view must be created
     * with an Activity context.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_prescription_search_med, this, true);
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);
        tv_num_prce = findViewById(R.id.tv_num_prce);
        tv_clean_all = findViewById(R.id.tv_clean_all);
        rv_medicine = findViewById(R.id.rv_medicine);
        rv_diagnose_h = findViewById(R.id.rv_diagnose_h);
        cv_finish = findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(this);
        tv_clean_all.setOnClickListener(this);
        initRvSearch();
        initRvMed();
        // The finish card is shown only while the soft keyboard is closed.
        KeyboardWatcher.with((Activity) mContext)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        cv_finish.setVisibility(GONE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        cv_finish.setVisibility(VISIBLE);
                    }
                });
        // Swiping between pages is turned off, so pages change only through the tab strip.
        liveViewpager.setCanScroll(false);
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            // typeMedicine must be switched before initCarView and initListData run, because both
            // of them read it to choose which type's medicines to show.
            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                typeMedicine = mTilte.get(position).getPrescription();
                tabIndex = position;
                initCarView();//刷新购物车视图
                initListData();//刷新当前选择列表
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds the horizontal result list; each row shows the name and spec, and the whole row is
     * registered as the clickable child.
     */
    private void initRvSearch() {
        mSearchAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.view_prescription_search_med_result_item, mSearchList) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_med, item.getFullName());
                helper.setText(R.id.tv_unit, item.getAppShowSpec());
                helper.addOnClickListener(R.id.ll_root);
            }
        };
        // Decides whether a tapped result may be picked. Status zero or below sets the off-shelf
        // message; otherwise a failed stock check sets the no-stock message. Being already in the
        // current type's map then overrides either message. The result is refused only when its
        // course name is empty and a message was set, so a result with a course name is always
        // accepted. For example, a result with status 0 and a course name still gets picked.
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo item = mSearchList.get(position);
                boolean showMess = false;
                String toastString = "";
                //1.校验药品状态，是否已下架
                if(item.getStatus() <=0 ){
                    toastString  = "药品已下架，请选择其他药品！";
                    showMess = true;
                } else {
                    //2.校验药品是否有库存
                    boolean invalid =  OpenPerscriptionBean.checkMedicineNoStock(item);
                    if(invalid){
                        toastString  = "该药品没有库存，请选择其他药品";
                        showMess = true;
                    }
                }
                if(OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).containsKey(item.getMedicinalId())){
                    //3.已经添加
                    toastString  = "已经添加";
                    showMess = true;
                }
                if (TextUtils.isEmpty(item.getCourseName()) && showMess) {
                    ToastUtils.showShort(mContext, toastString);
                    return;
                }
                // searchItem is set before the name text is written, so the name watcher's call to
                // search() returns early instead of starting a query for the picked name. The
                // quantity field starts empty with the unit beside it.
                searchItem = item;
                et_med.setText(searchItem.getFullName());
                et_num.setVisibility(VISIBLE);
                et_num.setText("");
                tv_unit.setText(searchItem.getAppShowOpenUnit());
                iv_del.setVisibility(VISIBLE);
                initSearchListData();
                // After 200 ms the quantity field takes focus and the grid scrolls to the footer,
                // which sits at position getItemCount().
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_num.findFocus();
                        et_num.setFocusable(true);
                        et_num.setFocusableInTouchMode(true);
                        et_num.requestFocus();
                        rv_medicine.scrollToPosition(mAdapter.getItemCount());
                    }
                }, 200);
            }
        });
        rv_diagnose_h.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_diagnose_h.setAdapter(mSearchAdapter);
    }

    /**
     * Builds the two-column grid of chosen medicines, with the search footer placed after the last
     * row as one more cell.
     */
    private void initRvMed() {
        mAdapter = new BaseAdapter<MedicineInfo, EditTextViewHolder>(R.layout.view_prescription_search_med_item, mList) {

            @Override
            protected void convert(EditTextViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_med, item.getFullName());
                EditText et = helper.getView(R.id.tv_num);
                // The cast drops any fraction from the stored quantity, so the field shows only
                // the whole part.
                et.setText((int) item.getAppOpenNum() + "");
                et.clearFocus();
                // The row's watcher is rebuilt for this position. It is attached only while the
                // field has focus, so the setText during binding, which happens unfocused, does
                // not reach the listener below.
                helper.getTxtWatcher().buildWatcher(helper.getLayoutPosition(), et);
                // An edited quantity is parsed as an int and written onto the row's item, an event
                // with code 506 is posted, and the summary is redrawn.
                helper.setListener((pos, text) -> {
                    item.setAppOpenNum(Integer.parseInt(text));
                    APPUtil.post(new EventCenter(506));
                    initCarView();
                });
                et.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            et.addTextChangedListener(helper.getTxtWatcher());
                        } else {
                            et.removeTextChangedListener(helper.getTxtWatcher());
                        }
                    }
                });
                helper.setText(R.id.tv_unit, item.getAppShowOpenUnit());
                helper.setVisible(R.id.iv_del, showItemDel);
                helper.addOnClickListener(R.id.iv_del);
                helper.addOnClickListener(R.id.tv_num);
            }
        };
        // A tap on the quantity field is ignored; the only other child registered is the delete
        // icon, so the default branch deletes the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_num:
                        break;
                    default:
                        MedicineInfo item = mList.get(position);
                        deletItem(position, item.getMedicineId());
                        break;
                }
            }
        });
        // The footer is sized as one grid cell: half of the screen width minus 16 dp. On a 1080 px
        // screen at density 3, that is (1080 - 48) / 2 = 516 px.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.view_prescription_search_med_add, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(
                (APPUtil.getScreenWidth(mContext) - APPUtil.dip2px(mContext, 16)) / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initFootView(footView);
        mAdapter.setFooterView(footView);
        // As a flow footer it is laid out like a normal grid item after the last medicine instead
        // of taking a full row.
        mAdapter.setFooterViewAsFlow(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv_medicine.setLayoutManager(gridLayoutManager);
        rv_medicine.setAdapter(mAdapter);
    }

    /**
     * Wires the footer: typing in the name field searches, done in the quantity field adds the
     * picked result, and the delete icon drops the pick.
     */
    private void initFootView(View footView) {
        et_med = footView.findViewById(R.id.et_med);
        et_num = footView.findViewById(R.id.et_num);
        tv_unit = footView.findViewById(R.id.tv_unit);
        iv_del = footView.findViewById(R.id.iv_del);
        et_med.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        et_med.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_med.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = et_med.getText().toString().trim();
                if (!et_med.hasFocus()) return;
                search(content);
            }


        });
        et_med.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_med.getText().toString().trim();
                    search(content);
                    return true;
                }
                return false;
            }
        });
        // These calls replace the action label and type set above; the last setting is the one the
        // keyboard uses.
        et_med.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
        et_med.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_med.setSingleLine();


        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On done, an empty quantity shows a prompt and keeps the keyboard action consumed;
        // otherwise the text is parsed and the picked result is added with that quantity.
        et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String num = et_num.getText().toString().trim();
                    if ("".equals(num)) {
                        ToastUtils.showShort(mContext, "请输入药品数量！");
                        return true;
                    }
                    int appNum = Integer.parseInt(num);
                    addMedicienSearch(appNum,true);
                    return true;
                }
                return false;
            }
        });

        // Drops the pending pick and resets the footer so a new search can start.
        iv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchItem = null;
                cleanFootView();
            }
        });
    }

    /**
     * Stamps the pick with the current time and its quantity, then stores it in the current type's
     * singleton map under its medicinal id, replacing any entry with the same id. The pick is also
     * appended to mList. The footer is then reset, the summary redrawn and code 508 posted.
     */
    private void addMedicienSearch(int appNum, boolean showToast) {
        mAppOpenNum = appNum;
        if (searchItem != null) {
            searchItem.setAddtime(System.currentTimeMillis());
            searchItem.setAppOpenNum(appNum);
            OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(searchItem.getMedicinalId(), searchItem);
        }
        mList.add(searchItem);
        mAdapter.notifyDataSetChanged();
        searchItem = null;
        cleanFootView();
        initCarView();
        sendInitCarViewEvent();
    }

    /**
     * Clears and hides the quantity controls, then after 200 ms returns focus to the name field
     * and scrolls to the footer.
     */
    private void cleanFootView() {
        et_med.setText("");
        et_num.setText("");
        et_num.setVisibility(GONE);
        tv_unit.setText("");
        iv_del.setVisibility(GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                et_med.findFocus();
                et_med.setFocusable(true);
                et_med.setFocusableInTouchMode(true);
                et_med.requestFocus();
                rv_medicine.scrollToPosition(mAdapter.getItemCount());
            }
        }, 200);
    }

    /**
     * Draws the summary. It does nothing unless the current type is set and both its medicine map
     * and its extras exist.
     */
    private void initCarView() {
        if (!TextUtils.isEmpty(typeMedicine) && OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine) != null &&
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine) != null) {
            // With open type 3 the summary covers every type in the singleton. For each non-empty
            // type, retail price times quantity is summed, multiplied by that type's saleTotal,
            // and the type's processing fees (price times added count) are added. For example,
            // 1.5×10 + 2×5 = 25, then 25×7 = 175, then 175 + 3×2 = 181. The count is the number of
            // medicines across all types.
            if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
                int count = 0;
                double totalPrice = 0;
                HashMap<String, HashMap<String, MedicineInfo>> listHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineMap();
                for (String type : listHashMap.keySet()) {
                    if (listHashMap.get(type) != null && !listHashMap.get(type).isEmpty()) {
                        HashMap<String, MedicineInfo> medicineInfoHashMap = listHashMap.get(type);
                        count += medicineInfoHashMap.size();
                        int courseDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(type).getSaleTotal();
                        double listR = 0;
                        for (Map.Entry<String, MedicineInfo> entry : medicineInfoHashMap.entrySet()) {
                            if (entry != null && entry.getValue() != null) {
                                MedicineInfo medicineInfo = entry.getValue();
                                if (medicineInfo != null) {
                                    listR += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                                }
                            }
                        }
                        //天数处理
                        //加工费处理
                        List<ProcessRecordBean> medicineProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(type);
                        double listMPrice = 0;
                        if (medicineProcessList != null && !medicineProcessList.isEmpty()) {
                            for (ProcessRecordBean processRecordBean : medicineProcessList) {
                                listMPrice += processRecordBean.getPrice() * processRecordBean.getAppAddNum();
                            }
                        }
                        totalPrice += listR * courseDay + listMPrice;
                    }
                }
                // Builds the text piece by piece, with the count in red. The price part is added
                // only when the count is non-zero, so an empty prescription shows just the count.
                SpannableStringBuilder orderString = new SpannableStringBuilder("共");
                orderString.append(APPUtil.getSpannableString(mContext, R.color.red, String.valueOf(count), String.valueOf(count)));
                orderString.append("味药材");
                if (count != 0) {
                    orderString.append(",");
                    String totalStr = APPUtil.formatDouble4Lenth(totalPrice);
                    orderString.append(APPUtil.getSpannableString(mContext, R.color.red, String.valueOf(totalStr), String.valueOf(totalStr)));
                    orderString.append("元");
                }
                tv_num_prce.setText(orderString);
            } else {
                // For other open types only the current tab's type is counted and priced.
                HashMap<String, MedicineInfo> medicineInfoHashMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
                int count = medicineInfoHashMap.size();
                int courseDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal();
                double listR = 0;
                for (Map.Entry<String, MedicineInfo> entry : medicineInfoHashMap.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        MedicineInfo medicineInfo = entry.getValue();
                        if (medicineInfo != null) {
                            listR += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
                        }
                    }
                }
                List<ProcessRecordBean> medicineProcessList = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                double listMPrice = 0;
                if (medicineProcessList != null && !medicineProcessList.isEmpty()) {
                    for (ProcessRecordBean processRecordBean : medicineProcessList) {
                        listMPrice += processRecordBean.getPrice() * processRecordBean.getAppAddNum();
                    }
                }
                double totalPrice = 0;
                //此处只合计药品价格
                totalPrice = listR;
                SpannableStringBuilder orderString = new SpannableStringBuilder("共");
                orderString.append(APPUtil.getSpannableString(mContext, R.color.red, String.valueOf(count), String.valueOf(count)));
                orderString.append("味药材");
                if (count != 0) {
                    orderString.append(",");
                    String totalStr = APPUtil.formatDouble4Lenth(totalPrice);
                    orderString.append(APPUtil.getSpannableString(mContext, R.color.red, String.valueOf(totalStr), String.valueOf(totalStr)));
                    orderString.append("元");
                }
                tv_num_prce.setText(orderString);
            }

        }
    }

    /**
     * Posts an EventCenter with code 508 to the other subscribers.
     */
    private void sendInitCarViewEvent() {
        APPUtil.post(new EventCenter(508));
    }


    /**
     * Copies the tab list and builds the pager. An empty list finishes the hosting activity
     * instead, so the context must be a BaseActivity.
     */
    public void setTitlePrescriptionList(List<TitlePrescriptionBean> titleList) {
        mTilte.clear();
        mTilte.addAll(titleList);
        if(mTilte.isEmpty()){
            ((BaseActivity)mContext).finish();
            return;
        }
        initViewPage();
    }

    /**
     * Creates one placeholder page for each tab and keeps all of them alive through the offscreen
     * limit. onPageSelected does not fire for the first page, so the type and the redraw for tab 0
     * are set here.
     */
    private void initViewPage() {
        mTabPagerAdapter = new FragmentPrescriptionTabPagerAdapter(((BaseActivity) mContext).getSupportFragmentManager(), mTilte);
        liveViewpager.setAdapter(mTabPagerAdapter);
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] mTitle = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitle[i] = mTilte.get(i).getTitle();
        }
        typeMedicine = mTilte.get(0).getPrescription();
        tabIndex = 0;
        liveSlidingTab.setViewPager(liveViewpager, mTitle);
        initCarView();
        initListData();
    }

    /**
     * Refills the grid with the current type's medicines from the singleton, in its unsorted
     * order.
     */
    private void initListData() {
        mList.clear();
        mList.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineListNotSort(typeMedicine));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * mAdapter.remove drops the row from mList, since the adapter was built on that list. The
     * medicine is then removed from the singleton's map and counts, and the CAR_CHANGE_DEL event
     * makes this view and others redraw.
     */
    private void deletItem(int position, String mId) {
        mAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(mId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, mId);
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE_DEL, mId));
    }

    /**
     * Empties the search results and the horizontal list.
     */
    private void initSearchListData() {
        mSearchList.clear();
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * A second tap within the double-click window is ignored. Clear-all removes only the current
     * type's medicines and leaves the other tabs untouched.
     */
    @Override
    public void onClick(View v) {
        if (APPUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_clean_all:
                OpenPerscriptionBean.getInstance().removeOpenMedicineListMap(typeMedicine);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                sendInitCarViewEvent();
                break;
            case R.id.cv_finish:
                finishSelectMed();
                break;
        }
    }

    private void finishSelectMed() {
        go2Comfirm();
    }

    /**
     * Builds the request and runs the local checks before server validation. orgId is the selected
     * clinic's id for the shared pharmacy and stays null for the user's own pharmacy.
     */
    private void go2Comfirm() {
        Long orgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            if (OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1) {
                //中药外购饮片处理
                if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() && OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
                }
            }
        }
        Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> prescriptionMap = new HashMap<>();
        List<MedicineInfo> unshortList = new ArrayList<>();
        List<MedicineInfo> unshortList2 = new ArrayList<>();
        // Open types other than 1, 3 and 4 need at least one medicine in every tab, and the first
        // empty tab stops the whole submission with a prompt. Each medicine becomes a commodity
        // entry whose quantity is cast to int.
        for (TitlePrescriptionBean bean : mTilte) {
            String typeMedicine = bean.getPrescription();
            if ((OpenPerscriptionBean.getInstance().getOpenType() != 1) &&
                    (OpenPerscriptionBean.getInstance().getOpenType() != 3) &&
                    (OpenPerscriptionBean.getInstance().getOpenType() != 4) &&
                    OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).size() < 1) {
                ToastUtils.showShort(mContext, "请添加" + bean.getTitle() + "处方相关药品");
                return;
            }
            if ((OpenPerscriptionBean.getInstance().getOpenType() == 1) ||
                    (OpenPerscriptionBean.getInstance().getOpenType() == 3) ||
                    (OpenPerscriptionBean.getInstance().getOpenType() == 4)) {
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo item : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).values()) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParam = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParam.setMedicineId(item.getMedicinalId());
                commodityParam.setFullName(item.getFullName());
                commodityParam.setUnitType(item.getIsShowOpenUnit());
                commodityParam.setMedicineType(item.getTypeName());
                commodityParam.setSaleTotal((int) item.getAppOpenNum());
                commodityParamList.add(commodityParam);
                // Two lists are collected here: for the granule bag type, quantities that are not
                // whole numbers; and, for every type, medicines priced at zero or below.
                if("中药颗粒袋装".equals(typeMedicine)&&!APPUtil.isInt(item.getAppOpenNum())){
                    unshortList.add(item);
                }
                //校验0元处方
                if(item.getAppShowOpenRetailPrice()<=0){
                    unshortList2.add(item);
                }
            }
            // Only tabs with medicines are put into the request map, keyed by type.
            if (!commodityParamList.isEmpty()) {
                prescriptionMap.put(typeMedicine, commodityParamList);
            }
            if (typeMedicine.contains("袋装")) {
                List<ProcessRecordBean> tmp1 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
            }
            if (typeMedicine.contains("瓶装")) {
                List<ProcessRecordBean> tmp2 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
            }
            if (typeMedicine.contains("饮片")) {
                List<ProcessRecordBean> tmp3 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
            }
        }

        // Open types 1, 3 and 4 need medicines in at least one tab in total.
        if ((OpenPerscriptionBean.getInstance().getOpenType() == 1) ||
                (OpenPerscriptionBean.getInstance().getOpenType() == 3) ||
                (OpenPerscriptionBean.getInstance().getOpenType() == 4)) {
            if (prescriptionMap.isEmpty()) {
                ToastUtils.showShort(mContext, "请添加至少一种处方相关药品！");
                return;
            }
        }
        StringBuffer stringBuffer = new StringBuffer("");
        // The non-whole quantity check comes first: it shows a confirm dialog listing the
        // medicines and ends the submission, so the zero-price check runs only when every granule
        // bag quantity is whole.
        if(!unshortList.isEmpty()){
            stringBuffer.append("中药颗粒袋装：");
            for (MedicineInfo item : unshortList) {
                stringBuffer.append(item.getFullName());
                stringBuffer.append(",");
            }
            stringBuffer.append("用量必须为整数，请确认是否进行五舍六入！");
            APPUtil.getConfirmDialog(mContext, "温馨提示", stringBuffer.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                    }
                }
            }).show();
            return;
        }else if(!unshortList2.isEmpty()){
            // Groups zero-price medicines under their type names. A type name is written only if
            // the text built so far does not already contain it, and the last comma is cut off.
            // For example, A and B of type T give "T:A,B," and then "T:A,B".
            StringBuffer stringBuffer2 = new StringBuffer("");
            for (MedicineInfo item : unshortList2) {
                if(!stringBuffer2.toString().contains(item.getTypeName())){
                    stringBuffer2.append(item.getTypeName());
                    stringBuffer2.append(":");
                }
                stringBuffer2.append(item.getFullName());
                stringBuffer2.append(",");
            }
            StrongMedPriceZeroPopup strongPop = new StrongMedPriceZeroPopup(mContext);
            strongPop.setContent(stringBuffer2.substring(0,stringBuffer2.length()-1));
            Long finalOrgId = orgId;
            strongPop.setCompeleteCallBack(new StrongMedPriceZeroPopup.compeleteCallBack() {
                @Override
                public void CallBack() {
                    // Once the popup reports completion, server validation starts 360 ms later on
                    // the thread that ran the callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //判断库存
                            validPrescriptionInfo(prescriptionMap, finalOrgId);
                        }
                    },360);
                }
            });
            strongPop.show();
            return;
        }

        Long finalOrgId = orgId;
        //判断库存
        validPrescriptionInfo(prescriptionMap, finalOrgId);

    }

    /**
     * Shows a loading dialog and sends the request map for validation; the dialog is dismissed
     * when the network call ends, whatever the outcome.
     */
    private void validPrescriptionInfo(Map prescriptionMap, Long orgId) {
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        HttpUtils.getInstance().validPrescriptionInfo(prescriptionMap, orgId, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String data) {
                // A reply of two characters or fewer, such as "{}", counts as no problems and goes
                // straight to success.
                if (!TextUtils.isEmpty(data) && data.length() > 2) {
                    try {
                        JSONObject object = new JSONObject(data);
                        List<ValidStateMedicineInfo> problems = new ArrayList<>();
                        for (TitlePrescriptionBean bean : mTilte) {
                            String typeMedicine = bean.getPrescription();
                            // Each tab's prescription type is a key in the response. The problems
                            // of every type are gathered, so a single dialog (or, with none,
                            // success) decides once.
                            String jsonPrescriptionC = object.optString(typeMedicine);
                            if (!TextUtils.isEmpty(jsonPrescriptionC)) {
                                List<ValidStateMedicineInfo> list = JSON.parseArray(jsonPrescriptionC, ValidStateMedicineInfo.class);
                                if (list != null) {
                                    problems.addAll(list);
                                }
                            }
                        }
                        // Passing true lets the dialog's positive button continue, unless the
                        // stock rule in validStockMedicine turns it off.
                        validStockMedicine(typeMedicine, problems, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    validStockMedicineSuccess();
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
     * Sorts the reported medicines by status: -1 not found, 0 off shelf, 2 near expiry, and any
     * other value, 1 included, short stock. An empty list goes straight to success; otherwise one
     * message is built, prefixed for either the user's own pharmacy or the shared one.
     */
    private void validStockMedicine(String typeMedicine, List<ValidStateMedicineInfo> list, boolean invalid) {
        List<ValidStateMedicineInfo> shortList = new ArrayList<>();
        List<ValidStateMedicineInfo> unshortList1 = new ArrayList<>();
        List<ValidStateMedicineInfo> unshortList2 = new ArrayList<>();
        List<ValidStateMedicineInfo> unshortList3 = new ArrayList<>();

        for (ValidStateMedicineInfo item : list) {
            if (item.getStatus() == -1) {
                //没有找到药品
                unshortList1.add(item);
            } else if (item.getStatus() == 0) {
                //有药品下架
                unshortList2.add(item);
            } else if (item.getStatus() == 2) {
                //临期药品
                unshortList3.add(item);
            } else {
                shortList.add(item);
            }
        }
        if (unshortList1.isEmpty() && unshortList2.isEmpty() && shortList.isEmpty() && unshortList3.isEmpty()) {
            //全部存在
            validStockMedicineSuccess();
        } else {
            StringBuffer stringBuffer = new StringBuffer("我的药房中");
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                stringBuffer = new StringBuffer("共享药房中");
            }

            if (!unshortList1.isEmpty()) {
                stringBuffer.append("没有下列药品：");
                for (ValidStateMedicineInfo item : unshortList1) {
                    stringBuffer.append(item.getFullName());
                    stringBuffer.append(",");
                }
            }
            if (!unshortList2.isEmpty()) {
                for (ValidStateMedicineInfo item : unshortList2) {
                    stringBuffer.append(item.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("已下架，");
            }
            // Short-stock names are added once each, by checking the text built so far, because
            // the same medicine can be reported more than once.
            if (!shortList.isEmpty()) {
                StringBuffer stringBuffer2 = new StringBuffer("");
                for (ValidStateMedicineInfo item : shortList) {
                    if(!stringBuffer2.toString().contains(item.getFullName())){
                        stringBuffer2.append(item.getFullName());
                        stringBuffer2.append(",");
                    }
                }
                stringBuffer.append(stringBuffer2);
                stringBuffer.append("库存不足，");
            }

            if (!unshortList3.isEmpty()) {
                for (ValidStateMedicineInfo item : unshortList3) {
                    stringBuffer.append(item.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("为临期药品，");
            }
            String btnS = "继续";
            // Short stock blocks the prescription when the pharmacy in use, own or shared, does
            // not have openStock equal to 1. In that case the button reads confirm and only closes
            // the dialog. Otherwise the button continues, so a list that only has near-expiry
            // items can still go on.
            if (!shortList.isEmpty()) {
                if (((!OpenPerscriptionBean.getInstance().isSelectRoomClinic()) && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1) ||
                        (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1)) {
                    invalid = false;
                    stringBuffer.append("不可开处方！");
                    btnS = "确认";
                }
            }
            boolean finalInvalid = invalid;
            APPUtil.getConfirmDialog(mContext, "温馨提示", stringBuffer.toString(), btnS, "取消", new BaseDialogListener() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    if (finalInvalid) {
                        validStockMedicineSuccess();
                    }
                }
            }).show();
        }
    }

    /**
     * Open type 3 stays on screen and posts a check-success event; every other type closes the
     * loading dialog and finishes the activity.
     */
    private void validStockMedicineSuccess() {
        if (OpenPerscriptionBean.getInstance().getOpenType() == 3) {
            APPUtil.post(C.CODE.SELL_DRUGS_CHECK_SUCCESS);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ((Activity) mContext).finish();
        }
    }

    /**
     * An empty term clears the results, and a pending pick blocks new queries; otherwise the term
     * is stored and page 1 is requested.
     */
    private void search(String stringExtra) {
        if (TextUtils.isEmpty(stringExtra)) {
            initSearchListData();
            return;
        }
        if (searchItem != null) {
            return;
        }
        fullName = stringExtra;
        refreshData(true);
    }

    /**
     * Queries medicines of the current type matching fullName, sorted by stock in descending
     * order. A refresh always asks for page 1; load-more asks for the next page.
     */
    protected void refreshData(boolean refresh) {
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId() + "";
        } else {
            orgId = null;
        }
        BodyParameterMedicineList body = new BodyParameterMedicineList(orgId, typeMedicine, fullName);
        body.sortColumn = "stock";
        body.sortTag = "desc";
        body.status = 1;//1-正常  0-下架
        body.delTag = 0;//0 为正常
        HttpUtils.getInstance().getMedicineList20(refresh ? 1 : ++pageNum, body, new BaseObserver<ParseMedicineList>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(ParseMedicineList medicineList) {
                // An empty or missing page clears the whole result list, even on load-more.
                if (medicineList == null || medicineList.getList() == null || medicineList.getList().size() <= 0) {
                    initSearchListData();
                    return;
                }
                List<MedicineInfo> listData = medicineList.getList();
                // A refresh replaces the results. Load-more appends only while fewer results are
                // held than the server total; for example, with a total of 25, holding 20 plus a
                // page of 5 gives 25, and the next call ends loading.
                if (refresh) {
                    pageNum = 1;
                    mSearchList.clear();
                    mSearchList.addAll(listData);
                    mSearchAdapter.notifyDataSetChanged();
                } else {
                    if (mSearchList.size() >= medicineList.getTotal()) {
                        mSearchAdapter.loadMoreEnd();
                    } else {
                        mSearchList.addAll(listData);
                    }
                }
                mSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Supplies one empty placeholder fragment for each tab, created once in the constructor. The
     * pager only drives tab selection, and the content lives outside it. It holds the caller's
     * title list itself, not a copy, so titles and count follow that list.
     */
    public class FragmentPrescriptionTabPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;
        private List<Fragment> mFragment = new ArrayList<>();
        private List<TitlePrescriptionBean> mTiltle;

        public FragmentPrescriptionTabPagerAdapter(FragmentManager fm, List<TitlePrescriptionBean> tiltle) {
            super(fm);
            mFragmentManager = fm;
            mTiltle = tiltle;
            for (int i = 0; i < mTiltle.size(); i++) {
                mFragment.add(new EmptyFragment());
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

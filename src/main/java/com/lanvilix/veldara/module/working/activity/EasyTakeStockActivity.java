/*
 * Runs a stock count screen for one medicine at a time: the user finds a medicine by keyword
 * search, a camera scan result or a tapped list row, opens its detail panel, edits the counted
 * quantity and posts it to the server as a stock gain or loss. A single shared list backs the
 * paged RecyclerView. refreshData fills it from either the clinic medicine list or today's
 * gain/loss history, depending on whether the search view is visible. Which of the list container
 * and the detail panel is visible acts as the screen mode: showMedList switches it, the back key
 * reads it, and a successful save returns to the list. The selection lives in selectItem,
 * selectItemStock and selectStorkType, and initDetailView must run after selectItem is set because
 * the detail editors, the stock-type popup and changeStockNum all read those fields.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.veldara.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.veldara.module.my.widget.LastInputEditText;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.StockMedicineList;
import com.lanvilix.veldara.module.working.widget.CaptureEdittextFragment;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:简单盘点界面
 */
public class EasyTakeStockActivity extends BaseActivity {
    private LinearLayout mBack;
    private TextView mConfirm;
    private LinearLayout ll_tab;

    /**
     * Its visibility marks list mode versus detail mode; finshThis reads it to decide between
     * returning to the list and closing the screen.
     */
    private FrameLayout mI_view_med_list;
    private LinearLayout mLl_med_detail;

    private TextView mTv_name;
    private TextView mTv_type;
    private TextView mTv_manufacturer;
    private TextView mTv_stock;
    private ImageView mIv_jianshao;
    private LastInputEditText mTv_num;
    private ImageView mIv_add;
    private RadioGroup mRg_ck;
    private RadioButton mRb_true;
    private RadioButton mRb_false;
    private TextView mTv_cancel;
    private TextView mTv_save;

    private TextView tv_pancun;
    private View v_pancun;
    private TextView tv_pancun_lishi;
    private View v_pancun_lishi;

    /**
     * Created in init on the main thread, so runnables posted to it run later on that thread,
     * after the current event has been handled.
     */
    Handler mHandler;

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Points at whichever adapter is currently attached to the RecyclerView; refreshData calls
     * loadMoreEnd and notifyDataSetChanged on this reference, not on the concrete adapters.
     */
    BaseAdapter mListAdapter;
    BaseAdapter mMedListAdapter;
    BaseAdapter mHisListAdapter;
    private CommonSearchView csv_search;
    private FrameLayout fl_container;
    private TextView tv_stock_unit;//单位
    private EditText et_stock_small;//小单位
    private TextView tv_stock_unit_small;//小单位

    private TextView tv_stock_type_select;//库存类型
    private LinearLayout ll_stock_type_select;//库存类型

    /**
     * Last page loaded. A refresh resets it to 1, and it advances only after a load-more response
     * succeeds, so a failed load-more asks for the same page again.
     */
    int pageNum = 1;
    /**
     * Search filter sent with the medicine list request; null means no filter, which is how
     * setReSet clears the search.
     */
    String keyWord = null;//关键字
    /**
     * Together with sortTag, asks the server to order the medicine list by stock, ascending.
     */
    String sortColumn = "stock";
    String sortTag = "asc";

    /**
     * Shared by both adapters as their data source, so it is cleared and refilled in place rather
     * than replaced, keeping the adapters bound to the same instance.
     */
    List<MedicineInfo> list = new ArrayList<>();
    /**
     * Starts as an empty object instead of null, so reads made before any row has been tapped do
     * not dereference null.
     */
    MedicineInfo selectItem = new MedicineInfo();//选中的数据
    /**
     * Working quantity being edited. For types split into pack and small units it holds whole
     * packs until changeStockNum converts it to small units just before sending.
     */
    int selectItemStock = 0;//选中的数据库存数量

    /**
     * Stays null unless the selected item is the bottled granule type, in which case it is 1 or 2
     * from the type popup and goes into the inventory request.
     */
    Integer selectStorkType = null;//盘存类型
    /**
     * Built lazily on first use and then reused, so its item listener is registered only once.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * Must run before initView, because initRvView and showTab use the views looked up here.
     */
    private void bindViews() {
        mBack = findViewById(R.id.back);
        mConfirm = findViewById(R.id.confirm);
        ll_tab = findViewById(R.id.ll_tab);
        // The tab row and the stock-type selector start hidden; showMedList and showTab keep the
        // tab row hidden, and only initDetailView can reveal the selector.
        ll_tab.setVisibility(View.GONE);

        mI_view_med_list = findViewById(R.id.i_view_med_list);
        mLl_med_detail = findViewById(R.id.ll_med_detail);
        mTv_name = findViewById(R.id.tv_name);
        mTv_type = findViewById(R.id.tv_type);
        mTv_manufacturer = findViewById(R.id.tv_manufacturer);
        mTv_stock = findViewById(R.id.tv_stock);
        mIv_jianshao = findViewById(R.id.iv_jianshao);
        mTv_num = findViewById(R.id.tv_num);
        mIv_add = findViewById(R.id.iv_add);
        mRg_ck = findViewById(R.id.rg_ck);
        mRb_true = findViewById(R.id.rb_true);
        mRb_false = findViewById(R.id.rb_false);
        mTv_cancel = findViewById(R.id.tv_cancel);
        mTv_save = findViewById(R.id.tv_save);
        tv_pancun = findViewById(R.id.tv_pancun);
        v_pancun = findViewById(R.id.v_pancun);
        tv_pancun_lishi = findViewById(R.id.tv_pancun_lishi);
        v_pancun_lishi = findViewById(R.id.v_pancun_lishi);
        csv_search = findViewById(R.id.csv_search);
        fl_container = findViewById(R.id.fl_container);
        tv_stock_unit = findViewById(R.id.tv_stock_unit);
        et_stock_small = findViewById(R.id.et_stock_small);
        tv_stock_unit_small = findViewById(R.id.tv_stock_unit_small);

        tv_stock_type_select = findViewById(R.id.tv_stock_type_select);
        ll_stock_type_select = findViewById(R.id.ll_stock_type_select);

        ll_stock_type_select.setVisibility(View.GONE);
    }


    /**
     * Single handler for every bound button. A rapid second tap is dropped by the double-click
     * guard before any branch runs, so a save cannot be sent twice from one double tap.
     */
    @OnClick({R.id.back, R.id.confirm, R.id.saotiaoma, R.id.tv_pancun, R.id.tv_pancun_lishi, R.id.tv_cancel, R.id.iv_jianshao, R.id.iv_add, R.id.tv_save,
            R.id.tv_stock_type_select})
    public void onViewClicked(View view) {
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finshThis();
                break;
            case R.id.confirm://确认
                startActivity(EasyTakeStockRecordActivity.class);
                break;
            case R.id.saotiaoma:
                go2ZXingCheckPermission();
                break;
            case R.id.tv_pancun://tab-盘存
                showTab(true);
                break;
            case R.id.tv_pancun_lishi://tab-盘存记录
                showTab(false);
                break;
            case R.id.tv_save://保存
                changeStockNum();
                break;
            case R.id.tv_cancel://手动选择
                showMedList(true);
                break;
            case R.id.iv_jianshao://统一修改-减少
                // Reads what the user typed first, so the minus and plus buttons step from the
                // typed value and not from a stale one; if parsing fails the previous value is
                // stepped instead.
                getEditTextString();
                selectItemStock--;
                // Clamped so the count cannot go below zero, e.g. 0 minus 1 shows 0. The plus
                // branch has no upper limit.
                if (selectItemStock < 0) {
                    selectItemStock = 0;
                }

                mTv_num.setText(selectItemStock + "");
                break;
            case R.id.iv_add://统一修改-增加
                getEditTextString();
                selectItemStock++;
                mTv_num.setText(selectItemStock + "");
                break;
            case R.id.tv_stock_type_select://库存类型
                showSelectType();
                break;
        }
    }

    /**
     * Offers two stock types, id 1 for equivalent and id 2 for net weight, and on a pick
     * recomputes the displayed stock and the editable count from selectItem.
     */
    private void showSelectType() {
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext, 2);
            List<TypeInfo> list = new ArrayList<>();
            list.add(new TypeInfo("当量", 1));
            list.add(new TypeInfo("净重", 2));
            selectTypeLocatedPopup.setTitle("请选择库存类型");
            selectTypeLocatedPopup.setDate(list);
            selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int pos, TypeInfo typeInfo) {
                    tv_stock_type_select.setText(typeInfo.getOptionName());
                    selectStorkType = typeInfo.getId();
                    // Equivalent type shows the raw stock unchanged.
                    if (typeInfo.getId() == 1) {//当量
                        selectItemStock = selectItem.getStock();
                    } else {//净重= 库存*净重系数/当量系数
                        // With a zero equivalent or net-weight factor, the raw stock is used,
                        // which also keeps the division below from running with a zero divisor.
                        if (selectItem.getEquivalent() == 0 || selectItem.getNetWeight() == 0) {
                            selectItemStock = selectItem.getStock();
                        } else {
                            // Converts stock to net weight by multiplying by the net-weight factor
                            // and dividing by the equivalent factor. For example, stock 10, net
                            // weight 3 and equivalent 2 give 15.
                            double netWeigh = selectItem.getStock() * selectItem.getNetWeight() / selectItem.getEquivalent();
                            // A result strictly between 0 and 1, for example 0.25, is shown as 0
                            // rather than being rounded.
                            if (netWeigh > 0 && netWeigh < 1) {
                                selectItemStock = 0;
                            } else {
                                // Other results are rounded to zero decimal places by the APPUtil
                                // helper and then cast to int.
                                selectItemStock = (int) APPUtil.formatDouble4Down5Up(netWeigh, 0);
                            }
                        }
                    }
                    mTv_stock.setText(selectItemStock + " " + selectItem.getUnit());
                    mTv_num.setText(selectItemStock + "");
                }
            });
        }
        // Passes the label currently shown, so the popup can mark the option already chosen.
        selectTypeLocatedPopup.setSelectItem(tv_stock_type_select.getText().toString());
        selectTypeLocatedPopup.showPopupWindow();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so finshThis alone decides whether the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshThis();
            //表示不在繼續傳遞事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back action through the same mode-aware logic as the back key and the
        // back button.
        finshThis();
    }

    /**
     * 改变页面状态
     */
    private void finshThis() {
        // A hidden list container means the detail panel is open, so back returns to the list
        // instead of finishing the activity.
        if (mI_view_med_list.getVisibility() == View.GONE) {
            showMedList(true);
        } else {
            finish();
        }
    }

    /**
     * 更改tab状态
     *
     * @param b true:盘存
     */
    private void showTab(boolean b) {
        // The tab row stays hidden whichever tab is chosen; only the content switches.
        ll_tab.setVisibility(View.GONE);
        if (b) {
            tv_pancun.setSelected(true);
            v_pancun.setBackgroundResource(R.color.main_color);
            tv_pancun_lishi.setSelected(false);
            v_pancun_lishi.setBackgroundResource(R.color.white);
            //隐藏详情和记录，显示列表
            csv_search.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Clears the shared list before switching adapters so history rows are never drawn
            // with the medicine layout, then reloads page 1 through refreshData, which takes the
            // medicine branch because the search view was just made visible.
            list.clear();
            mListAdapter = mMedListAdapter;
            mRecyclerView.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();
            // Runs after csv_search is made visible above; refreshData chooses its request from
            // that visibility, so this order selects the medicine list.
            refreshData(true);
        } else {
            tv_pancun_lishi.setSelected(true);
            v_pancun_lishi.setBackgroundResource(R.color.main_color);
            tv_pancun.setSelected(false);
            v_pancun.setBackgroundResource(R.color.white);
            //隐藏详情和列表，显示记录
            showMedList(true);
            csv_search.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // The container is shown through a posted runnable, so it becomes visible only after
            // the rest of this click has been handled.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fl_container.setVisibility(View.VISIBLE);
                }
            });
            APPUtil.buriedPoint("201102300", mActivity);
        }
    }


    /**
     * 保存修改
     */
    private void changeStockNum() {
        // Accepts only a whole number. An empty field or a lone minus sign is rejected before
        // parsing, and any other text that fails to parse gets the same prompt.
        String numStr = mTv_num.getText().toString().trim();
        if ("".equals(numStr) || "-".equals(numStr)) {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
            return;
        }
        try {
            selectItemStock = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
            return;
        }


        // A gain or loss option must be checked; -1 means neither radio button is selected.
        if (mRg_ck.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any checked button other than rb_true is sent as status 0.
        int status = 0;//0盘亏 1盘盈
        if (mRg_ck.getCheckedRadioButtonId() == R.id.rb_true) {
            status = 1;
        }

        List<ReqBodyTakeInventory> li = new ArrayList<>();
        // These two types are counted in packs plus loose small units. The total in small units is
        // packs times units per pack plus the small remainder. For example, 2 packs of 10 plus 5
        // gives 25. An empty small field counts as 0.
        if ("中西成药".equals(selectItem.getTypeName()) || "输液".equals(selectItem.getTypeName())) {//小数量
            String small = et_stock_small.getText().toString().trim();
            int smallNum = 0;
            if (!TextUtils.isEmpty(small)) {
                // Unlike the main count, this parse has no NumberFormatException handler.
                smallNum = Integer.parseInt(small);
            }

            selectItemStock = selectItemStock * selectItem.getUnitNo() + smallNum;
        }
        // Sends one entry holding the item id and the final count; selectStorkType is sent
        // alongside it and is null for all but the bottled granule type.
        li.add(new ReqBodyTakeInventory(selectItem.getId(), selectItemStock));
        //盘点
        HttpUtils.getInstance().takeInventory(0, status, selectStorkType, li, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bool) {
                // Only the exact string "true" counts as success; any other reply leaves the
                // detail panel open with no message.
                if ("true".equals(bool)) {
                    ToastUtils.showLong(mContext, "盘存成功！");
                    showMedList(true);
                    // Clearing the search text after a save returns the user to an empty search
                    // box for the next item.
                    csv_search.getEditText().setText("");//重置
                    APPUtil.hideSystemKeyBoard(mActivity);
                }
            }
        });
    }

    /**
     * 公共的操作
     */
    private void getEditTextString() {
        // Copies the typed text into selectItemStock. If the text is not a number, a toast is
        // shown and selectItemStock keeps its previous value.
        if (mTv_num.getText() != null && mTv_num.getText().toString() != null) {
            try {
                selectItemStock = Integer.parseInt(mTv_num.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showLong(mContext, "请输入要统一修改的数量！");
            }
        } else {
            ToastUtils.showLong(mContext, "请输入要统一修改的数量！");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the scanner launched by go2ZXing; the decoded text comes back
        // in the "codedContent" extra.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            keyWord = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(keyWord)) {//扫描成功
                csv_search.getEditText().setText(keyWord);
                // The list must be visible before refreshData, because the search view's
                // visibility decides which request is sent.
                showMedList(true);
                refreshData(true);
            }
        }
    }

    @Override
    protected void init() {
        // The handler must exist before bindViews and initView, because initView reaches showTab,
        // which posts to it in the history branch.
        mHandler = new Handler();
        bindViews();
        initView();
        // Asks for camera permission with request code 16; onPermissionsGranted embeds the
        // scanning fragment only after that grant.
        onCheckPerms();
        APPUtil.buriedPoint("201102200", mActivity);
    }


    private void onCheckPerms() {
        PermissionsHelper.checkPermissions(mActivity, 16, "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSION);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Adds the scanning fragment only when fl_container has none yet, so a repeated grant does
        // not stack a second fragment.
        if (requestCode == 16 && getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            //调扫码
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, CaptureEdittextFragment.newInstance(0, 13))
                    .commit();
        } else if (requestCode == 10086) {//扫码
            // Request code 10086 opens the full-screen scanner activity instead.
            go2ZXing();
        }
    }

    /**
     * Starts the scanner activity for request code 1000 with sound, vibration, album, flashlight,
     * barcode decoding and full-screen scanning turned on; its result returns in onActivityResult.
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册 是否播放提示音  震动 设置扫描框颜色等 也可以不传这个参数
         * */
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);

        config.setPlayBeep(true);//是否播放扫描声音 默认为true
        config.setShake(true);//是否震动  默认为true
        config.setDecodeBarCode(true);//是否扫描条形码 默认为true
        config.setFullScreenScan(true);//是否全屏扫描  默认为true  设为false则只会在扫描框中扫描

        // The config travels in the intent under the "zxingConfig" key.
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Ignores null events and events that arrive once mActivity is null.
        if (eventCenter == null || mActivity == null) {
            return;
        }
        // A successful code scan puts the decoded text into both the filter and the search box,
        // then showTab(true) clears the list and reloads page 1 with that filter.
        if (eventCenter.getEventCode() == C.CODE.QR_CODE_SUCCESS) {
            keyWord = (String) eventCenter.getData();
            csv_search.getEditText().setText(keyWord);
            showTab(true);
        }
    }

    /**
     * 搜索
     */
    public void searchData() {
        // Uses whatever is in the search box as the new filter; an empty box sends an empty string
        // rather than null.
        keyWord = csv_search.getText().toString();
        showMedList(true);
        refreshData(true);
    }

    /**
     * 重置
     */
    private void setReSet() {
        // A null keyword drops the filter, so the reload that follows returns the unfiltered list
        // from page 1.
        keyWord = null;
        list.clear();
        mListAdapter.notifyDataSetChanged();
        showMedList(true);
        refreshData(true);
    }


    /**
     * 控制药品列表
     *
     * @param b 显示列表(否则详情)
     */
    private void showMedList(boolean b) {
        // The list container and the search view share one state, and the detail panel takes the
        // opposite one.
        mI_view_med_list.setVisibility(b ? View.VISIBLE : View.GONE);
        csv_search.setVisibility(b ? View.VISIBLE : View.GONE);
        // The tab row is hidden in both modes.
        ll_tab.setVisibility(View.GONE);
        mLl_med_detail.setVisibility(b ? View.GONE : View.VISIBLE);
    }


    /**
     * 手动刷新数据
     */
    protected void refreshData(boolean refreshBool) {
        // The search view is visible only in medicine-list mode, so its visibility picks the
        // request.
        if (csv_search.getVisibility() == View.VISIBLE) {
            //获取门诊内的药品库存清单列表
            ReqBodyGetClinicMedicineList obj = new ReqBodyGetClinicMedicineList(keyWord, sortColumn, sortTag);
            // Every medicine list request sends status "1" along with the keyword and sort
            // settings.
            obj.status = "1";
            // A refresh restarts at page 1. A load-more request asks for the next page and moves
            // pageNum there once it has arrived.
            if (refreshBool) {
                pageNum = 1;
            }
            HttpUtils.getInstance().getClinicMedicineList(refreshBool ? 1 : pageNum + 1, obj, new BaseObserver<ParseMedicineList>(mActivity) {
                @Override
                protected void onHandleSuccess(ParseMedicineList bean) {
                    // On refresh the list is cleared only once the response arrives, so old rows
                    // stay on screen while the request is running.
                    if (refreshBool) {
                        list.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageNum++;
                    }
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        list.addAll(bean.getList());
                    } else {
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    }
                    // Stops further paging once the loaded rows reach the server total, when the
                    // list is empty, or when the response is null. For example, a total of 25
                    // after pages of 20 and 5 rows gives 25, so the footer shows no more data.
                    if (list.size() == 0 || bean == null || list.size() >= bean.getTotal()) {
                        mListAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Runs once the network call has finished, so both the pull-to-refresh and
                    // load-more indicators are closed whatever the result was.
                    endRefreshList();
                }
            });
        } else {
            //获取盘存历史
            if (refreshBool) {
                pageNum = 1;
            }
            // History is limited to today's date in yyyy-MM-dd form and the current organisation's
            // id.
            ReqBodyGetClinicMedicineHisList obj = new ReqBodyGetClinicMedicineHisList(DateUtil.getCurrDate("yyyy-MM-dd"), UserDataUtils.getInstance().getOrgInfo().getId());
            // Only gain and loss records are requested, which are the two statuses changeStockNum
            // can post.
            obj.optTypeList = new ArrayList<>();
            obj.optTypeList.add("盘盈");
            obj.optTypeList.add("盘亏");
            HttpUtils.getInstance().getPancunMedicineHisList(refreshBool ? 1 : pageNum + 1, obj, new BaseObserver<StockMedicineList>(mActivity) {
                @Override
                protected void onHandleSuccess(StockMedicineList bean) {
                    if (refreshBool) {
                        list.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageNum++;
                    }
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        list.addAll(bean.getList());
                    } else {
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    }
                    // Uses the same end-of-data rule as the medicine branch, applied to the
                    // history total.
                    if (list.size() == 0 || bean == null || list.size() >= bean.getTotal()) {
                        mListAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    mListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        }
    }

    /**
     * 关闭上下拉刷新
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Both indicators are closed after a 1 ms delay whichever action started the load, since
        // closing one that is not running does no harm.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    protected void initView() {
        // Shows list mode before the adapters are built; initRvView then starts the first load
        // through showTab(true).
        showMedList(true);
        initRvView();

    }

    /**
     * 设置详情信息
     */
    protected void initDetailView() {
        // Fills the detail panel from selectItem and resets the stock-type state, so a type picked
        // for an earlier item does not carry over.
        mTv_name.setText(selectItem.getFullName());
        mTv_manufacturer.setText(selectItem.getManufacturer());
        mTv_type.setText(selectItem.getTypeName());

        ll_stock_type_select.setVisibility(View.GONE);
        // Clears any stock type from an earlier selection; only the bottled granule branch below
        // sets it again.
        selectStorkType = null;
        if ("中西成药".equals(selectItem.getTypeName()) || "输液".equals(selectItem.getTypeName())) {
            tv_stock_unit.setVisibility(View.VISIBLE);
            et_stock_small.setVisibility(View.VISIBLE);
            tv_stock_unit_small.setVisibility(View.VISIBLE);

            tv_stock_unit.setText(selectItem.getPackUnit());
            tv_stock_unit_small.setText(selectItem.getUnit());

            // Splits the stored small-unit stock into whole packs and a remainder. For example,
            // stock 25 with 10 per pack shows 2 packs and 5 small units, and changeStockNum later
            // joins them back to 25.
            selectItemStock = selectItem.getStock() / selectItem.getUnitNo();
            int otherStock = selectItem.getStock() % selectItem.getUnitNo();
            // The label joins packs and small units with their unit names and no spaces in
            // between.
            mTv_stock.setText(selectItemStock + selectItem.getPackUnit() + otherStock + selectItem.getUnit());
            mTv_num.setText(String.valueOf(selectItemStock));
            et_stock_small.setText(String.valueOf(otherStock));
        } else {//其他为单个
            tv_stock_unit.setVisibility(View.VISIBLE);
            et_stock_small.setVisibility(View.GONE);
            tv_stock_unit_small.setVisibility(View.GONE);

            selectItemStock = selectItem.getStock();
            mTv_stock.setText(selectItemStock + " " + selectItem.getUnit());
            tv_stock_unit.setText(selectItem.getUnit());
            mTv_num.setText(selectItemStock + "");

            //选中的是中药颗粒瓶装
            if ("中药颗粒瓶装".equals(selectItem.getTypeName())) {
                // Only this type shows the stock-type selector; it starts on equivalent (id 1),
                // matching the raw stock shown above.
                ll_stock_type_select.setVisibility(View.VISIBLE);
                tv_stock_type_select.setText("当量");
                selectStorkType = 1;
            }
        }

    }


    /**
     * 设置RecyclerView的布局样式，设置适配器
     */
    protected void initRvView() {

        (mMedListAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_select, list) {
            @Override
            protected void convert(BaseViewHolder holder, MedicineInfo item) {
                // The list row shows the purchase spec after a leading space, and the spec is left
                // out for the decoction-piece type.
                String unit = " " + item.getAppShowPurchaseSpec();
                //中药饮片不显示规格
                if ("中药饮片".equals(item.getTypeName())) {
                    unit = "";
                }
                holder.setText(R.id.tv_name, item.getFullName())
                        .setText(R.id.tv_unit, unit)
                        .setText(R.id.tv_type, item.getTypeName())
                        .setText(R.id.tv_company, item.getManufacturer())
                        .setText(R.id.tv_stock, "库存：" + item.getAppShowStock())
                        .addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's root view open the detail panel.
                if (view.getId() == R.id.ll_item_root) {
                    showMedList(false);
                    // The row is read from the shared list by adapter position, which lines up
                    // because this adapter renders that same list.
                    selectItem = list.get(position);
                    initDetailView();
                }
            }
        });
        // Renders history rows from the same shared list, showing the name, the type and the
        // before and after counts.
        mHisListAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_his, list) {
            @Override
            protected void convert(BaseViewHolder holder, MedicineInfo item) {
                holder.setText(R.id.tv_name, item.getCommodityName())
                        .setText(R.id.tv_type, item.getTypeName())
                        .setText(R.id.tv_med_num, String.valueOf(item.getBeforeCount()))
                        .setText(R.id.tv_med_num_now, String.valueOf(item.getAfterCount()))
                        .addOnClickListener(R.id.ll_item_root);
            }
        };
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(lm);

        //添加分割线
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(
                RecyclerView.VERTICAL, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));

        // The medicine adapter is attached first; showTab(true) below attaches it again and starts
        // the first page load.
        mListAdapter = mMedListAdapter;
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.notifyDataSetChanged();
        //默认显示全部的--无筛选
        showTab(true);

        // Search runs searchData with the typed text, and reset runs setReSet, which drops the
        // filter and reloads.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String text) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });

        // A pull-down reloads page 1 and a pull-up asks for the next page; refreshData picks the
        // medicine or history request either way.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Load-more also starts on its own when the list is scrolled to its end.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so each visible period
        // is reported as a pair.
        UMengUtil.onPageStart(mContext, "EasyTakeStockActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "EasyTakeStockActivity");
    }

    @Override
    protected Toolbar getToolbar() {
        // Returns no toolbar; the layout supplies its own back and confirm views, which are
        // handled in onViewClicked.
        return null;
    }

    @Override
    protected int getView() {
        // Layout inflated for this screen; every id looked up in bindViews and bound by annotation
        // must be present in it.
        return R.layout.activity_easy_take_stock;
    }

}

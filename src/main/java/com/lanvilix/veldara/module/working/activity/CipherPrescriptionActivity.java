/*
 * Shows a paged list of agreed prescriptions and lets the user filter, search, collect, share,
 * edit and delete them. The tab chosen from typeList sets `type`, and `type` selects one of four
 * request shapes in refreshData. Every filter change ends in refresh.autoRefresh(), whose listener
 * calls refreshData(true); load-more calls refreshData(false). Each response goes through
 * refashData into `list`, the same list the adapter displays. `itemPosition` records the last row
 * a child view was tapped on, and later callbacks (share, edit result, collect event) rely on it.
 */
package com.lanvilix.veldara.module.working.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.widget.TypeLocatedPopup;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.CipherPrescriAdapter;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.veldara.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.veldara.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.veldara.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.veldara.module.working.widget.SelectStringBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeLocatedPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 处方列表
 */
public class CipherPrescriptionActivity extends BaseActivity {


    /**
     * Displays the rows of `list` through mAdapter, with a vertical layout and the divider
     * decoration added in initData.
     */
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Created in initData over the same `list` instance that refashData clears and fills, so list
     * changes appear after the notify calls. Its func and type decide how each row renders.
     */
    CipherPrescriAdapter mAdapter;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * Last page number received. refreshData asks for pageNum + 1 on load-more, and refashData
     * resets it to 1 on refresh or increments it on load-more, only after a successful response.
     */
    int pageNum = 1;
    /**
     * Backing list shared with mAdapter. Its indexes are the adapter positions stored in
     * itemPosition, so any reordering here would make itemPosition point at a different row.
     */
    List<CipherBean.ListBean> list = new ArrayList<>();
    /**
     * Search text read from csv_search in searchData. null means no keyword filter; setReSet puts
     * it back to null.
     */
    String keyWord = null;
    /**
     * Department name set by the SELECT_TYPEINFO_KESHI event. refreshData turns the "全科" entry
     * into null before building a request, so that entry sends no department filter.
     */
    String keshiStr = null;
    /**
     * Tab label copied in setTabStr only when the tab id is 100, then sent as the group filter by
     * the group request. Event 504 clears it before setTabStr runs, so a non-group tab never keeps
     * an old group.
     */
    String groups = null;
    String tabStr = "";
    /**
     * Index into typeList of the current tab. initData starts it at 1 when function is 1 and at 3
     * otherwise; event 504 replaces it with the event position.
     */
    int tabPositon = 0;
    SelectTypeLocatedPopup selectTypeLocatedPopup;
    TypeLocatedPopup tabLocatedPopup;
    /**
     * One popup serves both manufacturers and suppliers. onViewClicked loads it with the list that
     * matches `type` before showing it.
     */
    TypeLocatedPopup selectOrgLocatedPopup;
    TypeLocatedPopup selectSupplierTypeLocatedPopup;
    /**
     * Index of the chosen entry in whichever org list the current tab uses. showTypePopup reads
     * the supplier's type list at this index.
     */
    int selectSupplierOrgPosition;
    @BindView(R.id.tv_select_type)
    TextView tv_select_type;
    @BindView(R.id.tv_select_org)
    TextView tv_select_org;
    @BindView(R.id.tv_tab)
    TextView tv_tab;
    @BindView(R.id.tv_keshi)
    TextView tv_keshi;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    /**
     * Bottom popup offering the two share targets. It is built by initDataList at the end of
     * initData, and only the share button opens it.
     */
    SelectStringBottomPopup mSelectTypeBottomPopup;


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_cipher_prescri;
    }


    /**
     * Read from the "function" intent extra, -1 when absent. A value of 1 limits the tabs to two
     * manufacturer-shared lists and forces type 2. Through the adapter's func, any non-negative
     * value makes the detail button return the row as a result.
     */
    int function = -1;
    /**
     * 0 means no shared organisation. A nonzero value hides the add button and replaces orgId in
     * group and general requests, except for type 4.
     */
    long shareOrgId = 0;
    /**
     * Optional filter from the intent. refreshData sends it as medicineType or typeName depending
     * on the type, or not at all.
     */
    String medicineType = "";
    /**
     * Tab entries, each holding a label and an id; setTabStr copies the id into `type`. The
     * supplier tab (1000) and the group tabs (100) are appended later by the async fetches in
     * initData.
     */
    List<TypeInfo> typeList = new ArrayList<>();//tab 列表
    /**
     * Request kind of the current tab: 5 collected, 100 group, 1000 supplier, and any other id
     * goes to the general list as a string. initData overwrites the default through setTabStr
     * before the adapter reads it.
     */
    int type = 5;
    /**
     * Adapter position of the row whose child view was last tapped, -1 before any tap. share,
     * onActivityResult and the collect event all write to the row at this index.
     */
    int itemPosition = -1;
    /**
     * Set from the "manufacturer" extra; "全部" is stored as null so that no manufacturer name is
     * sent.
     */
    private String manufacturer = null;//厂商
    /**
     * Filled by getManufacturerList through addAll, so entries are appended to the existing
     * contents.
     */
    List<PlatformManufacturerInfo> mPlatformManufacturerList = new ArrayList<>();
    /**
     * Replaced as a whole by getClinicSupplierOrg, but only when the server returns a non-empty
     * list.
     */
    List<PlatformManufacturerInfo> mClinicSupplierOrgList = new ArrayList<>();//供应商
    /**
     * Manufacturer filter for the general request. It is set by the org popup or by the
     * preselection in setTabStr, and cleared by cleanOrgName.
     */
    private Long manufacturerOrgId;
    /**
     * Supplier filter for type 1000 requests. It is cleared together with manufacturerOrgId, so
     * the two are never both left over from an earlier tab.
     */
    private Long supplierOrgId;
    /**
     * Supplier type filter set by showTypePopup. showKeShiPopup and cleanTypeName put it back to
     * null.
     */
    private Integer typeId;
    private String typeName;

    /**
     * Resets only the page counter. The other filters stay as they are.
     */
    private void cleanShaiXuan() {
        pageNum = 1;
    }

    private void cleanSearch() {
        keyWord = null;
    }

    /**
     * Clears the department filter and its label. Setting -1 removes any selection highlighted in
     * the department popup.
     */
    private void cleanKeShi() {
        keshiStr = null;
        tv_keshi.setText("选择科室");
        if (selectTypeLocatedPopup != null) {
            selectTypeLocatedPopup.setSelectItem(-1);
        }
    }


    /**
     * Each popup is anchored to the parent of the tapped view. An empty source list shows a toast
     * instead of an empty popup.
     */
    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    @OnClick({R.id.tv_tab, R.id.tv_select_type, R.id.tv_select_org, R.id.tv_title_left, R.id.tv_keshi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keshi:
                selectTypeLocatedPopup.showPopupWindow((View) tv_keshi.getParent());
                break;
            case R.id.tv_select_type:
                showKeShiPopup();
                break;
            case R.id.tv_select_org:
                // The supplier tab (type 1000) lists suppliers; every other tab lists
                // manufacturers.
                if (type == 1000) {
                    if (mClinicSupplierOrgList.isEmpty()) {
                        ToastUtils.showLong(mActivity, "没有更多数据");
                    } else {
                        selectOrgLocatedPopup.setDate(mClinicSupplierOrgList);
                        selectOrgLocatedPopup.showPopupWindow((View) tv_select_org.getParent());
                    }
                } else {
                    if (mPlatformManufacturerList.isEmpty()) {
                        ToastUtils.showLong(mActivity, "没有更多数据");
                    } else {
                        selectOrgLocatedPopup.setDate(mPlatformManufacturerList);
                        selectOrgLocatedPopup.showPopupWindow((View) tv_select_org.getParent());
                    }
                }
                break;
            case R.id.tv_tab:
                tabLocatedPopup.setSelectStr(tv_tab.getText().toString());
                tabLocatedPopup.showPopupWindow((View) tv_tab.getParent());
                break;
            case R.id.tv_title_left:
                go2AddPrescripAcitivity();
                break;
            default:
                break;
        }
    }

    /**
     * Lists the type entries of the supplier at selectSupplierOrgPosition. Picking one stores its
     * id as typeId, shows it, and reloads from page 1 through autoRefresh.
     */
    private void showTypePopup() {
        if (mClinicSupplierOrgList.isEmpty()) {
            ToastUtils.showLong(mActivity, "没有更多数据");
            return;
        }
        List<PlatformManufacturerInfo.TypeListBean> list = mClinicSupplierOrgList.get(selectSupplierOrgPosition).getTypeList();
        if (list.isEmpty()) {
            ToastUtils.showLong(mActivity, "没有更多数据");
        } else {
            // The popup and its item listener are created only once; later calls only reload its
            // data and show it again.
            if (selectSupplierTypeLocatedPopup == null) {
                selectSupplierTypeLocatedPopup = new TypeLocatedPopup(mContext);
                selectSupplierTypeLocatedPopup.setPopUpItemListener(new TypeLocatedPopup.popUpItemListener() {
                    @Override
                    public void popUpItemClick(int position1) {
                        PlatformManufacturerInfo.TypeListBean bean = (PlatformManufacturerInfo.TypeListBean) selectSupplierTypeLocatedPopup.getList().get(position1);
                        String name = bean.toString();

                        typeId = bean.getId();
                        tv_select_type.setText(name);
                        refresh.autoRefresh();
                    }
                });
            }
            selectSupplierTypeLocatedPopup.setDate(list);
            selectSupplierTypeLocatedPopup.showPopupWindow((View) tv_select_org.getParent());
        }
    }

    /**
     * Offers the department list from keshiList in the type slot. Picking an entry sets typeName,
     * clears typeId, and reloads.
     */
    private void showKeShiPopup() {

        if (keshiList.isEmpty()) {
            ToastUtils.showLong(mActivity, "没有更多数据");
        } else {
            if (selectSupplierTypeLocatedPopup == null) {
                selectSupplierTypeLocatedPopup = new TypeLocatedPopup(mContext);
                selectSupplierTypeLocatedPopup.setPopUpItemListener(new TypeLocatedPopup.popUpItemListener() {
                    @Override
                    public void popUpItemClick(int position1) {
                        String name = ((TypeInfo) selectSupplierTypeLocatedPopup.getList().get(position1)).toString();
                        // "全科" becomes null, which means no department. Any other name is sent as
                        // bean.keshi in supplier requests.
                        typeName = ("全科".equals(name)) ? null : name;
                        typeId = null;
                        tv_select_type.setText(name);
                        refresh.autoRefresh();
                    }
                });
            }
            selectSupplierTypeLocatedPopup.setDate(keshiList);
            selectSupplierTypeLocatedPopup.showPopupWindow((View) tv_select_org.getParent());
        }
    }

    /**
     * Handles the search view's reset. It drops the keyword, department, org and type filters and
     * the page counter, then reloads.
     */
    private void setReSet() {
        cleanSearch();
        cleanKeShi();
        cleanOrgName();
        cleanTypeName();
        cleanShaiXuan();
        refresh.autoRefresh();
    }


    //event
    @SuppressLint("SetTextI18n")
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.SELECT_TYPEINFO_KESHI) {
                keshiStr = ((TypeInfo) eventCenter.getData()).getOptionName();
                tv_keshi.setText(keshiStr);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 504) {
                cleanShaiXuan();
                tabPositon = eventCenter.getEventPosition();
                groups = null;
                setTabStr();
                mAdapter.setType(type);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == C.CODE.CLICK_COLLECT_CIPHER_PRESCRIPTION && mAdapter != null && itemPosition >= 0) {
                CipherBean.ListBean bean = (CipherBean.ListBean) eventCenter.getData();
                list.get(itemPosition).setCpresId(bean.getCpresId());
                mAdapter.notifyItemChanged(itemPosition);
            }
        }
    }

    /**
     * Resets the filters tied to the previous tab, then reads the new tab's label and id. Example:
     * tabPositon 3 with addType's entries gives "厂商共享方", id 2, so the manufacturer picker is
     * shown. With function 1, type becomes 2 whichever tab was chosen, and the filter views are
     * left untouched.
     */
    @SuppressLint("SetTextI18n")
    private void setTabStr() {
        cleanKeShi();
        cleanOrgName();
        cleanTypeName();
        tabStr = typeList.get(tabPositon).getOptionName();
        tv_tab.setText(tabStr);
        if (function == 1) {
            type = 2;
        } else {
            tv_select_org.setVisibility(View.INVISIBLE);
            type = typeList.get(tabPositon).getId();
            tv_keshi.setVisibility(View.VISIBLE);
            tv_select_type.setVisibility(View.GONE);
            // Id 100 marks a group tab added by getRecipeGroup, and its label is the group name.
            if (type == 100) {
                groups = tabStr;
            } else if (type == 2) {
                // During the first call from initData, getManufacturerList has not run yet and the
                // list is empty. No manufacturer is preselected until the user picks one.
                if (function < 0 && !mPlatformManufacturerList.isEmpty()) {
                    selectSupplierOrgPosition = 0;
                    tv_select_org.setText(mPlatformManufacturerList.get(0).toString());
                    manufacturerOrgId = mPlatformManufacturerList.get(selectSupplierOrgPosition).getManufacturerOrgId();
                }
                tv_select_org.setHint("请选择厂商");
                tv_select_org.setVisibility(View.VISIBLE);
            } else if (type == 1000) {
                tv_keshi.setVisibility(View.GONE);
                tv_select_org.setVisibility(View.VISIBLE);
                tv_select_org.setHint("请选择供应商");
                // The supplier list is also empty during the first call from initData, so the type
                // slot stays hidden until a later tab change.
                if (!mClinicSupplierOrgList.isEmpty()) {
                    tv_select_type.setVisibility(View.VISIBLE);
                    selectSupplierOrgPosition = 0;
                    tv_select_org.setText(mClinicSupplierOrgList.get(0).toString());
                    supplierOrgId = Long.valueOf(mClinicSupplierOrgList.get(selectSupplierOrgPosition).getId());
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * initView must run before initData, because initData fills tabLocatedPopup and reads
     * selectTypeLocatedPopup.
     */
    @Override
    protected void init() {
        initView();
        initData();
        initListener();
        APPUtil.buriedPoint("200600800", mActivity);
    }

    /**
     * Builds the three popups once and enables automatic load-more when the list is scrolled to
     * the end.
     */
    protected void initView() {
        mTvTitle.setText("协定处方");
        tv_select_org.setVisibility(View.INVISIBLE);
        if (tabLocatedPopup == null) {
            tabLocatedPopup = new TypeLocatedPopup(mContext);
        }
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeLocatedPopup(mContext);
        }
        if (selectOrgLocatedPopup == null) {
            selectOrgLocatedPopup = new TypeLocatedPopup(mContext);
            // Org pick. It stores the position and clears the type filter, because types belong to
            // one supplier. It then sets supplierOrgId or manufacturerOrgId according to `type`
            // and reloads.
            selectOrgLocatedPopup.setPopUpItemListener(new TypeLocatedPopup.popUpItemListener() {
                @Override
                public void popUpItemClick(int position) {
                    selectSupplierOrgPosition = position;
                    cleanTypeName();
                    String name;
                    if (type == 1000) {
                        name = mClinicSupplierOrgList.get(position).toString();
                        supplierOrgId = Long.valueOf(mClinicSupplierOrgList.get(position).getId());
                    } else {
                        name = mPlatformManufacturerList.get(position).toString();
                        manufacturerOrgId = mPlatformManufacturerList.get(position).getManufacturerOrgId();
                    }
                    tv_select_org.setText(name);
                    refresh.autoRefresh();
                }
            });
        }
        refresh.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
    }

    /**
     * Clears both org ids, so neither a manufacturer filter nor a supplier filter is sent until a
     * new pick.
     */
    private void cleanOrgName() {
        tv_select_org.setText("");
        manufacturerOrgId = null;
        supplierOrgId = null;
        if (selectOrgLocatedPopup != null) {
            selectOrgLocatedPopup.setSelectStr("");
        }
    }

    private void cleanTypeName() {
        tv_select_type.setText("");
        typeId = null;
        typeName = null;
        if (selectSupplierTypeLocatedPopup != null) {
            selectSupplierTypeLocatedPopup.setSelectStr("");
        }
    }

    /**
     * Connects the search, reset, pull-to-refresh, load-more and toolbar add actions. Refresh asks
     * refreshData for page 1; load-more asks for the next page.
     */
    protected void initListener() {
        //设置 CommonSearchView 的搜索按钮响应
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String keyword) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            /**
             *  下拉刷新
             * @param refreshLayout
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            /**
             *  上拉加载更多
             * @param refreshLayout
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });

        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_add_prescrip) {
                    go2AddPrescripAcitivity();
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
    }

    /**
     * Opens the add screen with the department options currently loaded in selectTypeLocatedPopup.
     * It is started without a request code, so no row update follows.
     */
    private void go2AddPrescripAcitivity() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("keshiList", (ArrayList<? extends Parcelable>) selectTypeLocatedPopup.getList());
        intent.setClass(mActivity, AddPrescripAcitivity.class);
        startActivity(intent);
    }

    /**
     * Reads the intent extras, builds the tabs, and selects the starting tab before the adapter is
     * created, so that mAdapter.setType gets the tab's type. It then starts the first load and the
     * lookup fetches.
     */
    protected void initData() {
        medicineType = getIntent().getStringExtra("medicineType");
        function = getIntent().getIntExtra("function", -1);
        shareOrgId = getIntent().getLongExtra("shareOrgId", 0);

        String str = getIntent().getStringExtra("manufacturer");
        manufacturer = "全部".equals(str) ? null : str;
        // Picker mode: two manufacturer-shared tabs, starting on index 1. The add button is hidden
        // and no lookup lists are fetched.
        if (function == 1) {
            tv_title_left.setVisibility(View.GONE);
            typeList.add(new TypeInfo("收藏的厂商共享处方", 0));
            typeList.add(new TypeInfo("厂商共享处方", 1));
            tabLocatedPopup.setDate(typeList);
            tabPositon = 1;
            setTabStr();
        } else {
            tv_title_left.setText("添加处方");
            if (shareOrgId != 0) {
                tv_title_left.setVisibility(View.GONE);
            }
            addType();
            tabLocatedPopup.setDate(typeList);
            // Index 3 of addType's list is the manufacturer-shared tab, id 2.
            tabPositon = 3;
            setTabStr();
            // The three fetches are asynchronous. Suppliers and groups append tabs and reload the
            // tab popup when they arrive; manufacturers only fill the list.
            getManufacturerList();
            getClinicSupplierOrg();
            getRecipeGroup();
        }

        mAdapter = new CipherPrescriAdapter(R.layout.item_history_cipher, list);
        mAdapter.setFunc(function);
        mAdapter.setType(type);
        APPUtil.onBindEmptyView(mContext, mAdapter);//缺省图
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1
                , 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Every child tap records the row position and prepares an intent carrying the row and the
        // current type, used by the detail, result and edit branches.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CipherBean.ListBean listBean = mAdapter.getItem(position);
                itemPosition = position;
                Intent intent = new Intent();
                intent.putExtra("CipherListBean", listBean);
                intent.putExtra("type", type);
                String cpresId = "";
                switch (view.getId()) {
                    // Deletion goes through a confirm popup. Cancelling does nothing.
                    case R.id.ll_del:
                        CommonTipsPopup commonTipsPopup = new CommonTipsPopup(mContext);
                        commonTipsPopup.setTips("确认删除这条协定处方吗？");
                        commonTipsPopup.setLeftText("取消");
                        commonTipsPopup.setRightText("确认");
                        // 监听
                        commonTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deletePrescr(position);
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        commonTipsPopup.showPopupWindow();
                        break;

                    case R.id.tv_detil:
                        // A non-negative func returns the row to the caller with RESULT_OK and
                        // closes the screen, except rows whose futie is 1, which are refused with
                        // a toast.
                        if (mAdapter.getFunc() >= 0) {
                            if (listBean.getFutie() == 1) {
                                ToastUtils.showShort(mContext, "暂不支持载入敷贴处方");
                            } else {
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            intent.setClass(mActivity, PrescripDetilAcitivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_item_root:
                        intent.setClass(mActivity, PrescripDetilAcitivity.class);
                        startActivity(intent);
                        break;
                    // Edit uses request code 9597, which onActivityResult handles.
                    case R.id.tv_function:
                        intent.putParcelableArrayListExtra("keshiList", (ArrayList<? extends Parcelable>) selectTypeLocatedPopup.getList());
                        intent.setClass(mActivity, AddPrescripAcitivity.class);
                        startActivityForResult(intent, 9597);
                        break;

                    case R.id.tv_share:
                        // An already shared row is unshared, and the row is marked 0 right after
                        // the request is sent. Otherwise the bottom popup picks a target, and
                        // share acts on itemPosition.
                        if (listBean.getPshare() == 1) {
                            unShareCipherPrescription(listBean.getId());
                            listBean.setPshare(0);
                            mAdapter.getData().set(position, listBean);
                            mAdapter.notifyItemChanged(position);
                            ToastUtils.showShort(mContext, "取消共享成功！");
                        } else {
                            mSelectTypeBottomPopup.showPopupWindow();
                        }
                        break;
                    case R.id.ll_shoucang:
                    case R.id.ll_shoucang_my:
                        // An empty cpresId means the row is not collected, so this tap collects
                        // it. Otherwise it cancels by that id and clears cpresId on the row at
                        // once.
                        cpresId = listBean.getCpresId();
                        if (TextUtils.isEmpty(cpresId)) {
                            setCipherCollected(position, listBean.getId());
                        } else {
                            //取消收藏
                            cancelCipherCollected(cpresId);
                            listBean.setCpresId("");
                            mAdapter.getData().set(position, listBean);
                            mAdapter.notifyItemChanged(position);
                            ToastUtils.showShort(mContext, "取消收藏成功！");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The first load goes through the refresh listener. Departments and the share popup are
        // set up alongside it.
        refresh.autoRefresh();
        getListKeshi("department");

        initDataList();
    }


    /**
     * Rebuilds the fixed tabs; each id becomes `type` when the tab is picked.
     */
    private void addType() {
        typeList.clear();
        typeList.add(new TypeInfo("我的创建", 4));
        typeList.add(new TypeInfo("我的收藏", 5));
        typeList.add(new TypeInfo("平台共享方", 1));
        typeList.add(new TypeInfo("厂商共享方", 2));
        typeList.add(new TypeInfo("诊所共享方", 3));
    }

    private void getManufacturerList() {
        HttpUtils.getInstance().getManufacturerList(new BaseObserver<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PlatformManufacturerInfo> list) {
                if (list != null && !list.isEmpty()) {
                    mPlatformManufacturerList.addAll(list);
                }
            }
        });
    }

    /**
     * A supplier tab with id 1000 is added only when at least one supplier comes back.
     */
    private void getClinicSupplierOrg() {
        HttpUtils.getInstance().getClinicSupplierOrg(new BaseObserver<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PlatformManufacturerInfo> list) {
                if (list != null && !list.isEmpty()) {
                    mClinicSupplierOrgList = list;
                    typeList.add(new TypeInfo("供应商处方", 1000));
                    tabLocatedPopup.setDate(typeList);
                }
            }
        });
    }

    /**
     * Each group with isShow equal to 1 becomes a tab with id 100, named after the group; others
     * are skipped.
     */
    private void getRecipeGroup() {
        HttpUtils.getInstance().getRecipeGroup(new BaseObserver<List<TypeInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<TypeInfo> list) {
                if (list != null && !list.isEmpty()) {
                    for (TypeInfo bean :
                            list) {
                        if (bean.getIsShow() == 1) {
                            typeList.add(new TypeInfo(bean.getOptionName(), 100));
                        }
                    }
                    tabLocatedPopup.setDate(typeList);
                }
            }
        });
    }

    private List<String> dataList = new ArrayList<>();

    /**
     * Position 0 shares to the platform; any other position shares to this clinic.
     */
    private void initDataList() {
        dataList.add("共享到平台");
        dataList.add("共享到本诊所");
        mSelectTypeBottomPopup = new SelectStringBottomPopup(mContext);
        mSelectTypeBottomPopup.setArrayList(dataList);
        mSelectTypeBottomPopup.setStateSelectListener(new SelectStringBottomPopup.StateSelectListener() {
            @Override
            public void SelectClick(int position, String value) {
                if (position == 0) {
                    share(0);
                } else {
                    share(1);
                }
            }
        });
    }

    /**
     * Acts on the row at itemPosition. The row is flagged as shared and the toast is shown right
     * after the request is issued, not in a response callback.
     */
    private void share(int isClinic) {
        CipherBean.ListBean bean = mAdapter.getItem(itemPosition);
        if (isClinic == 0) {
            shareCipherPrescription(bean.getId());
        } else {
            shareClinicCipherPrescription(bean.getId());
        }
        bean.setPshare(1);
        mAdapter.getData().set(itemPosition, bean);
        mAdapter.notifyItemChanged(itemPosition);
        ToastUtils.showShort(mContext, "共享成功！");
    }


    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "CipherPrescription");
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "CipherPrescription");
    }


    /**
     * Handles edits started with 9597. Returned data is copied field by field into the row at
     * itemPosition; a RESULT_OK with no data reloads the whole list instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9597 && data != null) {
                ReaBodyAddPrescrip oldBean = data.getParcelableExtra("ReaBodyAddPrescrip");
                CipherBean.ListBean bean = list.get(itemPosition);
                bean.setKeshi(oldBean.tmedicinalRecipe.keshi);
                bean.setPname(oldBean.tmedicinalRecipe.pname);
                bean.setPshare(oldBean.tmedicinalRecipe.pshare);
                bean.setTreatment(oldBean.tmedicinalRecipe.treatment);
                bean.setEffect(oldBean.tmedicinalRecipe.effect);
                bean.setMemo(oldBean.tmedicinalRecipe.memo);
                bean.setUseDay(oldBean.tmedicinalRecipe.useDay);
                mAdapter.getData().set(itemPosition, bean);
                mAdapter.notifyItemChanged(itemPosition);
            } else if (requestCode == 9597 && data == null) {
                refresh.autoRefresh();
            }
        }
    }

    /**
     * 搜索框列表刷新
     */

    public void searchData() {
        // 隐藏软键盘
        APPUtil.hideSoftInputFromWindow(mActivity);
        // The keyword is read at search time and the page counter is reset, so the reload starts
        // at page 1 with the new keyword.
        keyWord = csv_search.getText();
        cleanShaiXuan();
        refresh.autoRefresh();
    }

    /**
     * List表刷新公共方法
     *
     * @param refreshBool true为下拉刷新，false为上拉加载
     */
    protected void refreshData(boolean refreshBool) {
        if ("全科".equals(keshiStr)) {
            keshiStr = null;
        }
        // Collected list. Each row's id is copied into cpresId, so the collect toggle sees every
        // row as collected and cancels by that id.
        if (type == 5) {
            ReqBodyCipherPrescription bean = new ReqBodyCipherPrescription(keshiStr, keyWord, UserDataUtils.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) {
                bean.medicineType = medicineType;
            }
            // A refresh always asks for page 1. A load-more asks for the page after pageNum.
            // refashData sets pageNum back to 1 on refresh and advances it on load-more, so the
            // counter tracks the last page received.
            HttpUtils.getInstance().getCipherCollectList(refreshBool ? 1 : pageNum + 1, //加载哪一页
                    bean, new BaseObserver<CipherBean>(mActivity) {
                        @Override
                        protected void onHandleSuccess(CipherBean cipherBean) {
                            for (int i = 0; cipherBean != null && cipherBean.getList() != null && i < cipherBean.getList().size(); i++) {
                                CipherBean.ListBean bean1 = cipherBean.getList().get(i);
                                bean1.setCpresId(bean1.getId());
                            }
                            refashData(cipherBean, refreshBool);
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            endRefreshList();
                        }
                    });
        } else if (type == 100) {
            ReqBodyCipherPrescription bean = new ReqBodyCipherPrescription(keshiStr, keyWord, UserDataUtils.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) {
                bean.medicineType = medicineType;
            }
            if (!TextUtils.isEmpty(groups)) {
                bean.groups = groups;
            }
            if (shareOrgId != 0) {
                bean.orgId = shareOrgId;

            }
            bean.sortColumn = null;//暂不支持排序查询
            bean.sortModel = null;//暂不支持排序查询

            HttpUtils.getInstance().getCipherPrescriptionListByGroup(refreshBool ? 1 : pageNum + 1, //加载哪一页
                    type, bean.orgId, bean, new BaseObserver<CipherBean>(mActivity) {
                        @Override
                        protected void onHandleSuccess(CipherBean cipherBean) {
                            refashData(cipherBean, refreshBool);
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            endRefreshList();
                        }
                    });
        } else if (type == 1000) {
            ReqBodyCipherPrescriptionSupplier bean = new ReqBodyCipherPrescriptionSupplier(keyWord);
            bean.orgId = supplierOrgId;
            bean.typeId = typeId;
            bean.keshi = typeName;
            bean.medicineType = medicineType;
            HttpUtils.getInstance().getMedicinalRecipeList(refreshBool ? 1 : pageNum + 1, //加载哪一页
                    bean, new BaseObserver<CipherBean>(mActivity) {
                        @Override
                        protected void onHandleSuccess(CipherBean cipherBean) {
                            refashData(cipherBean, refreshBool);
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            endRefreshList();
                        }
                    });
        } else {
            // General list for all other types. The type is sent both as an argument and as a
            // string field.
            ReqBodyCipherPrescription bean = new ReqBodyCipherPrescription(keshiStr, keyWord, UserDataUtils.getInstance().getUserInfo().getOrgId());
            // shareOrgId replaces the org unless the type is 4. Example: type 4 with shareOrgId 7
            // ends with orgId null.
            if (shareOrgId != 0) {
                bean.orgId = shareOrgId;
                if (type == 4) {
                    bean.orgId = null;
                }
            }
            // Example: type 3 or 4 sends medicineType as medicineType, type 1 or 2 sends it as
            // typeName, and other types do not send it.
            if (!TextUtils.isEmpty(medicineType)) {
                if (type == 3 || type == 4) {
                    bean.medicineType = medicineType;
                } else if (type == 1 || type == 2) {
                    bean.typeName = medicineType;
                }
            }
            // The collected-manufacturer tab in picker mode is requested as the general list with
            // colPlatShare set to 1.
            if (function == 1 && "收藏的厂商共享处方".equals(tabStr)) {
                bean.colPlatShare = 1;//收藏的厂商处方
            }
            bean.manufacturerOrgId = manufacturerOrgId;
            bean.manufacturer = manufacturer;
            bean.type = String.valueOf(type);
            HttpUtils.getInstance().getCipherPrescriptionList(refreshBool ? 1 : pageNum + 1, //加载哪一页
                    type, bean.orgId, bean, new BaseObserver<CipherBean>(mActivity) {
                        @Override
                        protected void onHandleSuccess(CipherBean cipherBean) {
                            refashData(cipherBean, refreshBool);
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
     * Merges one page of results into the shared list. On a pull-to-refresh it first resets the
     * page counter, empties the list and re-enables load-more; on load-more it advances the
     * counter. "No more data" is set when the list is empty or holds at least the server total.
     * For example, with a total of 25, 20 loaded items keep load-more on and 25 turn it off.
     */
    private void refashData(CipherBean cipherBean, boolean refreshBool) {
        if (refreshBool) {
            pageNum = 1;
            list.clear();
            refresh.setNoMoreData(false);//恢复上拉状态
        } else {
            pageNum++;
        }

        if (cipherBean != null && cipherBean.getList() != null && cipherBean.getList().size() > 0) {
            list.addAll(cipherBean.getList());//add新数据
        }
        // A null cipherBean also ends load-more.
        if (list.size() == 0 || cipherBean == null || (list.size() >= cipherBean.getTotal())) {
            mAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        // A full notify is used because a refresh may replace every row.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 完成刷新
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    /**
     * Department options used by showKeShiPopup. getListKeshi fills it with "全科" at index 0.
     */
    List<TypeInfo> keshiList = new ArrayList<>();

    /**
     * Parses the JSON department list and prepends "全科". It copies the result into keshiList and
     * hands the parsed list to the department popup.
     */
    private void getListKeshi(String str) {
        NetDataManager.loadTypeInfo(str, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String typeStr) {
                List<TypeInfo> list = JSON.parseArray(typeStr, TypeInfo.class);
                list.add(0, new TypeInfo("全科"));
                keshiList.clear();
                keshiList.addAll(list);
                selectTypeLocatedPopup.setDate(list);
            }
        });
    }


    /**
     * The server's reply string becomes the row's cpresId, and a later tap cancels with it. An
     * empty reply leaves the row unchanged and shows no toast.
     */
    private void setCipherCollected(int itemPositon, String id) {
        HttpUtils.getInstance().setCipherCollected(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    CipherBean.ListBean bean = mAdapter.getData().get(itemPositon);
                    bean.setCpresId(s);
                    mAdapter.getData().set(itemPositon, bean);
                    mAdapter.notifyItemChanged(itemPositon);
                    ToastUtils.showShort(mContext, "收藏成功！");
                }
            }
        });
    }

    /**
     * The reply is ignored; the caller has already cleared cpresId on the row.
     */
    private void cancelCipherCollected(String id) {
        HttpUtils.getInstance().cancelCipherCollected(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * The reply is ignored. share has already flagged the row.
     */
    private void shareCipherPrescription(String id) {
        HttpUtils.getInstance().shareCipherPrescription(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }

    private void shareClinicCipherPrescription(String id) {
        HttpUtils.getInstance().shareClinicCipherPrescription(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * The reply is ignored; the click handler updates the row itself.
     */
    private void unShareCipherPrescription(String id) {
        HttpUtils.getInstance().unShareCipherPrescription(id, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * The row is removed from the adapter only when the server replies with the exact string
     * "true"; any other reply leaves the list unchanged.
     */
    private void deletePrescr(int position) {
        HttpUtils.getInstance().delCipherPrescription(mAdapter.getItem(position).getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    mAdapter.delet(position);
                    ToastUtils.showLong(mContext, "删除成功！");
                }
            }
        });

    }


}

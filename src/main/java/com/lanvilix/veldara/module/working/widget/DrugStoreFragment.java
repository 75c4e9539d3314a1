/*
 * Shows a clinic's medicine inventory as a paged, pull-to-refresh list and lets the user filter,
 * sort, search, shelve, take offline and batch-edit the rows. The fragment arguments pick the home
 * tab, and lazyInitData uses it to fill the left type column and filter options, build the row
 * adapter through initLazyView, load page 1 and fetch suppliers. Filter and sort choices live in
 * fields (typeName, category, status, keyWord, sortColumn, sortTag) that refreshData copies into
 * every request, so handlers change a field and then call refresh.autoRefresh. Batch price and
 * stock edits arrive as EventBus events and act on the adapter's map of checked rows. Single-row
 * edits park the row position in changeLocationNumberIndex until the server confirms.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.adapter.BaseMultiSelectAdapter;
import com.lanvilix.veldara.module.my.adapter.InventoryListAdapter;
import com.lanvilix.veldara.module.my.adapter.InventoryWesternListAdapter;
import com.lanvilix.veldara.module.my.adapter.TypeLeftSelectAdapter;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.veldara.module.my.bean.ReqBodySupplier;
import com.lanvilix.veldara.module.my.bean.ReqBodyUpdatePrice;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.my.widget.ChangeCunDialog;
import com.lanvilix.veldara.module.my.widget.ChangePriceDialog;
import com.lanvilix.veldara.module.my.widget.SupplierSelectPopup;
import com.lanvilix.veldara.module.my.widget.TypeLocatedPopup;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.AddMedicineActivity;
import com.lanvilix.veldara.module.working.activity.AddMedicineChineseActivity;
import com.lanvilix.veldara.module.working.bean.ReqBodyUpdateStock;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 库存 界面
 */
public class DrugStoreFragment extends BaseFragment implements TypeLocatedPopup.popUpItemListener,
        SupplierSelectPopup.supplierSelectListener {

    @BindView(R.id.recordcode)
    CheckBox recordcode;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_stock_sort)
    TextView tv_stock_sort;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.rv_left_type)
    RecyclerView rv_left_type;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Number of the last page appended to list. Load-more asks for pageNum + 1, and refreshData
     * advances or resets it only after a successful response.
     */
    int pageNum = 1;
    /**
     * Backing list handed to the adapter in initLazyView. refreshData clears and refills it in
     * place, and changeLocationNum edits single entries, so the adapter must be notified after
     * each change.
     */
    List<MedicineInfo> list = new ArrayList<>();
    String keyWord = null;
    /**
     * Sort column and direction sent with every list request. cleanSort restores these same
     * defaults, name initials ascending.
     */
    String sortColumn = "full_Initials";
    String sortTag = "asc";
    TextView tv_confirm;
    /**
     * Built once in initLazyView. Its concrete class depends on typeName at that moment and does
     * not change afterwards.
     */
    BaseMultiSelectAdapter inventoryListAdapter;
    ChangePriceDialog mChangePriceDialog = null;
    ChangeStockDialog mChangeStockDialog = null;
    ChangeCunDialog mChangeCunDialog = null;
    ChangeLocationNumberDialog mChangeLocationNumberDialog = null;
    ChangePriceNumDialog mChangePriceNumDialog = null;
    /**
     * Position of the row whose price or location number is being edited, or -1 when none is
     * pending. It is cleared when the page is hidden and after a successful update.
     */
    int changeLocationNumberIndex = -1;
    TypeLocatedPopup tabLocatedPopup;
    SupplierSelectPopup mSupplierSelectPopup;
    /**
     * Request filters. A null value is passed through to the request as it is.
     */
    String typeName = null;
    String manufacturer = null;
    String status = null;
    String category = null;
    /**
     * Read from the arguments in lazyInitData. With 0 the filters come from chinese_med_arr, and
     * with 1 they come from western_med_arr and typeName is fixed.
     */
    int homeTabIndex = 0;
    /**
     * Records which label opened the shared TypeLocatedPopup, so that popUpItemClick knows how to
     * read the chosen position: 0 for the type filter, 1 for the shelf status.
     */
    int popupSelectFun = 0;
    /**
     * Current state of the stock sort toggle. It flips on each tap and picks the arrow icon.
     */
    boolean sortStockAsc = false;
    TypeLeftSelectAdapter mTypeLeftSelectAdapter = null;
    List<TypeInfo> typeLeftList = new ArrayList<>();
    List<String> shaixuanList = new ArrayList<>();
    List<String> typeList = new ArrayList<>();
    List<String> stockList = new ArrayList<>();
    List<SupplierBean> supplierList = new ArrayList<>();

    /**
     * Stores the three values in the fragment arguments. Of these, lazyInitData reads
     * homeTabIndex.
     */
    public static DrugStoreFragment newInstance(String typeName, int homeTabIndex, int tabIndex) {
        DrugStoreFragment fragment = new DrugStoreFragment();
        Bundle args = new Bundle();
        args.putString("typeName", typeName);
        args.putInt("homeTabIndex", homeTabIndex);
        args.putInt("tabIndex", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_put_away, R.id.tv_sold_out, R.id.tv_stock_sort, R.id.tv_change_num, R.id.tv_change_stock, R.id.tv_type, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        // Drops a tap that follows the previous one too closely, so a quick double tap cannot send
        // the same request twice.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (supplierList == null) {
                    initSupplier();
                } else {
                    mSupplierSelectPopup.showPopupWindow(tv_confirm);
                }
                break;
            case R.id.tv_put_away:
                // Each batch action first asks the adapter through checkCB. When that returns
                // false, a toast is shown instead of running the action. Putting rows on the shelf
                // sends status 1.
                if (inventoryListAdapter.checkCB()) {
                    soldOut(1);
                } else {
                    ToastUtils.showShort(mContext, "请选择需要上架的商品！");
                }
                break;
            case R.id.tv_sold_out:
                if (inventoryListAdapter.checkCB()) {
                    // Taking rows offline sends status 0, and it happens only after the user
                    // confirms in a popup.
                    CommonTipsPopup popup = new CommonTipsPopup(mContext);
                    popup.setTips("下架后，所选药品将不能开处方，不能零售，确定下架？");
                    popup.setRightText("确定");
                    popup.setLeftText("取消");
                    popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            soldOut(0);
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    popup.showPopupWindow();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要下架的商品！");
                }
                break;
            case R.id.tv_change_stock:
                if (inventoryListAdapter.checkCB()) {
                    showChangeStockDialog();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的商品！");
                }
                break;
            case R.id.tv_change_num:
                if (inventoryListAdapter.checkCB()) {
                    showChangePriceDialog();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_type:
                popupSelectFun = 1;
                showTypeLocatedPopup(typeList, tv_type);
                break;
            case R.id.tv_shaixuan:
                popupSelectFun = 0;
                showTypeLocatedPopup(shaixuanList, tv_shaixuan);
                break;
            case R.id.tv_stock_sort://库存排序
                // The direction is chosen from the state before the toggle flips. Starting from
                // false, the first tap calls sortInventory(false), which sorts by stock ascending;
                // the flag then becomes true and shows the down icon. The next tap sorts
                // descending. autoRefresh then reloads page 1 through the refresh listener.
                if (sortStockAsc) {
                    sortInventory(true);
                } else {
                    sortInventory(false);
                }
                sortStockAsc = !sortStockAsc;
                Drawable drawable = ContextCompat.getDrawable(mContext, sortStockAsc ? R.drawable.ic_med_sort_down : R.drawable.ic_med_sort_up);
                StringUtils.modifyTextViewDrawable(tv_stock_sort, drawable, 2);
                refresh.autoRefresh();
                break;
        }
    }

    /**
     * Builds the id list from the adapter's checked map, whose keys are row positions and whose
     * values are Boolean flags. Null or false entries are skipped. When nothing is checked, no
     * request is sent. i is the status to send.
     */
    private void soldOut(int i) {
        List<String> idList = new ArrayList<>();
        for (Map.Entry entry : inventoryListAdapter.getmCBFlag().entrySet()) {
            if (entry != null && entry.getValue() != null && (boolean) entry.getValue()) {
                idList.add(inventoryListAdapter.getItem((int) entry.getKey()).getId());
            }
        }
        if (idList.size() < 1) {
            return;
        }
        changMedStatus(i, idList);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears any pending single-row edit when this page is hidden, so that a later location or
        // price event is not applied to a row on a page the user cannot see.
        if (!isVisibleToUser) {
            changeLocationNumberIndex = -1;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Code 513 carries a price string in the event data; it applies to every checked row
            // of the page on screen, and a missing selection ends the handler without a request.
            if (event.getEventCode() == C.CODE.PRICE_CHANGE_ALL) {
                // Every subscribed instance receives the broadcast, so an instance that is not
                // visible returns here and only the page on screen applies the change.
                if (!getUserVisibleHint()) {
                    return;
                }
                List<String> idList = new ArrayList<>();
                // Collects the ids of the checked rows in the same way as soldOut does.
                for (Map.Entry entry : inventoryListAdapter.getmCBFlag().entrySet()) {
                    if (entry != null && entry.getValue() != null && (boolean) entry.getValue()) {
                        idList.add(inventoryListAdapter.getItem((int) entry.getKey()).getId());
                    }
                }
                if (idList.size() < 1) {
                    return;
                }
                String data = (String) event.getData();
                // The select-all listener is detached before the request so that unchecking the
                // header box in the success callback does not call allSelected and disturb the
                // rows. It is attached again when the request ends, whether it succeeds or fails.
                setCheckedListener(false);
                HttpUtils.getInstance().updatePriceClinicMedicine(data, new ReqBodyUpdatePrice(idList), new BaseObserver<String>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        // On success the list reloads, all row checks are cleared and the header
                        // box is unchecked. The listener is detached at this point, so allSelected
                        // is not called.
                        refresh.autoRefresh();
                        cleanListSelected();
                        recordcode.setChecked(false);
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        setCheckedListener(true);
                    }
                });

            } else if (event.getEventCode() == C.CODE.STOCK_CHANGE_ALL) {
                if (!getUserVisibleHint()) {
                    return;
                }
                // Code 530 carries an int stock value that is written to every checked row of the
                // page on screen. Each row also sends its current stock as beforeStock, so the
                // server receives both the old and the new value.
                int stock = (int) event.getData();
                List<ReqBodyUpdateStock.ReqBodyMedicineBean> list = new ArrayList<>();
                for (Map.Entry entry : inventoryListAdapter.getmCBFlag().entrySet()) {
                    if (entry != null && entry.getValue() != null && (boolean) entry.getValue()) {
                        // One bean is built for each checked row. It carries the id, medicineId
                        // and name together with the old and new stock.
                        ReqBodyUpdateStock.ReqBodyMedicineBean bean = new
                                ReqBodyUpdateStock.ReqBodyMedicineBean();
                        MedicineInfo info = inventoryListAdapter.getItem((int) entry.getKey());
                        bean.id = info.getId();
                        bean.medicineId = info.getMedicineId();
                        bean.beforeStock = info.getStock();
                        bean.fullName = info.getFullName();

                        bean.stock = stock;
                        list.add(bean);
                    }
                }
                if (list.size() < 1) {
                    return;
                }
                ReqBodyUpdateStock stockbody = new ReqBodyUpdateStock(list);
                // This is the updatePriceClinicMedicine overload that takes a ReqBodyUpdateStock
                // body. On success only the list reloads, and the checks stay as they were.
                HttpUtils.getInstance().updatePriceClinicMedicine(stockbody, new BaseObserver<String>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        refresh.autoRefresh();
                    }
                });
            } else if (event.getEventCode() == C.CODE.CHANGE_LOCATION_NUMBER) {
                // A location or price event is applied only while a row is pending and the page is
                // visible.
                if (changeLocationNumberIndex < 0 || !getUserVisibleHint()) {
                    return;
                }
                changeLocationNum(event);
            } else if (event.getEventCode() == 514) {
                refresh.autoRefresh();
            } else if (event.getEventCode() == C.CODE.GET_SUPPLIER_LIST) {
                // Code 529 replaces the supplier list with the list broadcast by initSupplier,
                // which may be null and then leaves it empty. This fragment also receives its own
                // broadcast.
                supplierList.clear();
                if (event.getData() != null) {
                    supplierList.addAll((List<SupplierBean>) event.getData());
                }
                mSupplierSelectPopup.setDate(supplierList);
            }
        }
    }

    /**
     * Sends a one-row update for the row at changeLocationNumberIndex. An event position above 0
     * means the data is a double retail price. Otherwise the data is a location number string, and
     * showChangeLocationNumberDialog always sends position 0. Only the field that was chosen is
     * set on the request body.
     */
    private void changeLocationNum(EventCenter event) {
        List<ReqBodyUpdateStock.ReqBodyMedicineBean> list = new ArrayList<>();
        ReqBodyUpdateStock.ReqBodyMedicineBean
                reqBody = new
                ReqBodyUpdateStock.ReqBodyMedicineBean();
        reqBody.id = inventoryListAdapter.getItem(changeLocationNumberIndex).getId();
        double price = 0;
        String locationNumber = "";

        if (event.getEventPosition() > 0) {
            price = (double) event.getData();
            reqBody.retailPrice = price;
        } else {
            locationNumber = (String) event.getData();
            reqBody.locationNumber = locationNumber;
        }

        list.add(reqBody);
        ReqBodyUpdateStock req = new ReqBodyUpdateStock(list);
        // price and locationNumber are assigned more than once, so they are copied into final
        // locals that the anonymous observer can capture.
        String finalLocationNumber = locationNumber;
        double finalPrice = price;
        HttpUtils.getInstance().updatePriceClinicMedicine(req,
                new BaseObserver<String>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        // The index is checked again because a reload may have shrunk the list
                        // while the request was in flight. An empty location number marks the
                        // price path, so the local row changes without a reload, and the pending
                        // index is then cleared.
                        if (changeLocationNumberIndex >= 0 && changeLocationNumberIndex < DrugStoreFragment.this.list.size()) {
                            if (TextUtils.isEmpty(finalLocationNumber)) {
                                DrugStoreFragment.this.list.get(changeLocationNumberIndex).setRetailPrice(finalPrice);
                            } else {
                                DrugStoreFragment.this.list.get(changeLocationNumberIndex).setLocationNumber(finalLocationNumber);
                            }
                            inventoryListAdapter.notifyItemChanged(changeLocationNumberIndex);
                            changeLocationNumberIndex = -1;
                        }
                    }
                });
    }

    /**
     * 清除选中列表
     */
    private void cleanListSelected() {
        // Clears the adapter's map of checked rows.
        inventoryListAdapter.cleanCBFlag();
    }

    /**
     * Resets the selection and the sort to their defaults without reloading. Each caller reloads
     * afterwards.
     */
    private void cleanSort() {
        cleanListSelected();
        sortColumn = "full_Initials";
        sortTag = "asc";
    }

    /**
     * Sorts by name initials in the given direction and reloads at once.
     */
    private void sortFull(boolean asc) {
        sortColumn = "full_Initials";
        sortTag = asc ? "asc" : "desc";
        refresh.autoRefresh();
    }

    /**
     * true sorts by stock descending and false ascending. Only the fields change, so the caller
     * must reload.
     */
    private void sortInventory(boolean b) {
        sortColumn = "stock";
        sortTag = b ? "desc" : "asc";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides any soft keyboard, such as one left open by the search box, when the page comes
        // back.
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Override
    public void initView() {
        // Sets up the status label, the stock sort and the supplier popup before lazy loading
        // begins.
        initSupplierLocatedPopup();
    }


    /**
     * Builds the left type column from typeLeftList with the first entry selected. A tap selects
     * the entry and sets typeName to its option code. On tab 0 that code becomes the filter, and
     * DRUG_TYPE_SWITCH is posted with the position. On tab 1 the code becomes the category, except
     * at position 0, which clears it, and typeName is forced back to the fixed type. For example,
     * tapping position 2 on tab 1 sends category 非处方药 and typeName 中西成药.
     */
    public void initRvType() {
        mTypeLeftSelectAdapter = new TypeLeftSelectAdapter(typeLeftList);
        mTypeLeftSelectAdapter.setIndex(0);
        rv_left_type.setLayoutManager(new LinearLayoutManager(mContext));
        rv_left_type.setAdapter(mTypeLeftSelectAdapter);
        mTypeLeftSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_item_root) {
                mTypeLeftSelectAdapter.setIndex(position);
                typeName = typeLeftList.get(position).getOptionCode();
                tv_shaixuan.setText(typeName);
                if (homeTabIndex == 0) {
                    showStanLibBtn();
                    APPUtil.post(new EventCenter(C.CODE.DRUG_TYPE_SWITCH, null, position));
                } else if (homeTabIndex == 1) {
                    category = position == 0 ? null : typeName;
                    typeName = "中西成药";
                }
                refresh.autoRefresh();
            }
        });
        mTypeLeftSelectAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    public void initData() {

    }

    /**
     * Needs typeName to be set first, because it picks the adapter class and row layout. It then
     * wires the row taps, the search box, the header box and the refresh listeners.
     */
    public void initLazyView() {
        if ("中西成药".equals(typeName)) {
            inventoryListAdapter = new InventoryWesternListAdapter(R.layout.item_inventory_list_western, list);
        } else {
            inventoryListAdapter = new InventoryListAdapter(R.layout.item_inventory_list, list);
        }

        // Gives the adapter a view to show while the list is empty.
        APPUtil.onBindEmptyView(mContext, inventoryListAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(inventoryListAdapter);
        inventoryListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MedicineInfo medicineInfo = inventoryListAdapter.getItem(position);
            switch (view.getId()) {
                // The editor screen is chosen from the fragment's typeName, not from the row's.
                case R.id.tv_edit:
                    if ("中西成药".equals(typeName)) {
                        AddMedicineActivity.opan(mActivity, medicineInfo);
                    } else {
                        AddMedicineChineseActivity.opan(mActivity, medicineInfo);
                    }
                    break;
                case R.id.ll_number:
                    // The row position is remembered so that the update and its success callback
                    // know which row to change.
                    changeLocationNumberIndex = position;
                    showChangeLocationNumberDialog(medicineInfo.getLocationNumber());
                    break;
                case R.id.ll_price:
                    changeLocationNumberIndex = position;
                    double price = medicineInfo.getRetailPrice();
                    double purchasePrice = medicineInfo.getPurchasePrice();
                    // priceTitle is -1 for rows of other types. For western rows it is 0 when the
                    // row is split, with unit prices shown. It is 1 when splitStatus is 0, and
                    // then the pack retail and pack purchase prices are shown instead.
                    int priceTitle = -1;
                    if ("中西成药".equals(medicineInfo.getTypeName())) {
                        if (medicineInfo.getSplitStatus() == 0) {

                            price = medicineInfo.getPackRetailPrice();
                            purchasePrice = medicineInfo.getPackPurchasePrice();
                            priceTitle = 1;
                        } else {
                            priceTitle = 0;
                        }
                    }
                    showChangePriceNumDialog(priceTitle, price, purchasePrice);
                    break;
                case R.id.tv_pancun:
                    showChangeCunDialog(medicineInfo);
                    break;
                case R.id.tv_sold_out:
                    soldout(medicineInfo);
                    break;
            }
        });
        // a row opens the medicine's ledger (台账)
        inventoryListAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new android.content.Intent(mContext,
                com.lanvilix.veldara.module.my.activity.StandingBookActivity.class).putExtra("MedicineId", ((MedicineInfo) adapter.getItem(position)).getId())));
        inventoryListAdapter.notifyDataSetChanged();
        // Searching reloads page 1 with the typed keyword. Reset clears the keyword and the status
        // filter.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String editTextValue) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });

        // The header box starts attached, so checking it selects or clears every row.
        setCheckedListener(true);
        // Pull-down reloads page 1, and pull-up appends the page after pageNum.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // Passes a tab-specific code to APPUtil.buriedPoint each time the list is set up.
        if (homeTabIndex == 0) {
            APPUtil.buriedPoint("200801400", mActivity);
        } else if (homeTabIndex == 1) {
            APPUtil.buriedPoint("200801500", mActivity);
        }
    }

    /**
     * With true, the header box forwards its new state to allSelected. With false, the listener is
     * removed, so a setChecked call from code does not touch the row checks.
     */
    private void setCheckedListener(boolean isAdd) {
        if (isAdd) {
            recordcode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    inventoryListAdapter.allSelected(isChecked);
                } else {
                    inventoryListAdapter.allSelected(isChecked);
                }
            });
        } else {
            recordcode.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Toggles one row. A row with status 0 goes back on the shelf at once with status 1. Any other
     * row is taken offline with status 0, but only after the user confirms.
     */
    private void soldout(MedicineInfo medicineInfo) {
        if (medicineInfo.getStatus() == 0) {
            List<String> idList = new ArrayList<>();
            idList.add(medicineInfo.getId());
            changMedStatus(1, idList);
        } else {
            CommonTipsPopup popup = new CommonTipsPopup(mContext);
            popup.setTips("下架后，该药品将不能开处方， 不能零售，确定下架？");
            popup.setRightText("确定");
            popup.setLeftText("取消");
            popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    List<String> idList = new ArrayList<>();
                    idList.add(medicineInfo.getId());
                    changMedStatus(0, idList);
                }

                @Override
                public void onCancle() {

                }
            });
            popup.showPopupWindow();
        }
    }

    /**
     * Sends the new status for the given ids. On success the list reloads and the checks are
     * cleared, because row positions may change.
     */
    private void changMedStatus(int i, List<String> idList) {
        HttpUtils.getInstance().updateClinicMedicineStatus(i, idList, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String s) {
                refresh.autoRefresh();
                cleanListSelected();
            }
        });
    }

    /**
     * 切换状态
     *
     * @param list
     */
    public void showTypeLocatedPopup(List<String> list, TextView textView) {
        // The popup is created once. Its width comes from the refresh layout at that first call,
        // and this fragment is its item listener.
        if (tabLocatedPopup == null) {
            tabLocatedPopup = new TypeLocatedPopup(mContext);
            tabLocatedPopup.setPopUpItemListener(this);

            tabLocatedPopup.setWidth(refresh.getWidth());
            tabLocatedPopup.setBackgroundColor(APPUtil.getColor(mContext, R.color.view_transparent_white_100));
        }
        // Each show marks the label's current text as the selection and swaps in the given
        // options. The popup is anchored to the label's parent.
        tabLocatedPopup.setSelectStr(textView.getText().toString());
        tabLocatedPopup.setDate(list);
        tabLocatedPopup.showPopupWindow((View) textView.getParent());
    }


    /**
     * Uses status option index 1 as the default label, together with status "1", which matches the
     * mapping in popUpItemClick. It also makes stock descending the starting sort and creates the
     * supplier popup once.
     */
    public void initSupplierLocatedPopup() {
        typeList = Arrays.asList(mContext.getResources().getStringArray(R.array.med_state_arr));
        tv_type.setText(typeList.get(1));
        status = "1";
        stockList = Arrays.asList(mContext.getResources().getStringArray(R.array.med_state_stock_arr));
        tv_stock_sort.setText(stockList.get(0));
        sortInventory(true);
        if (mSupplierSelectPopup == null) {
            mSupplierSelectPopup = new SupplierSelectPopup(mContext);
            mSupplierSelectPopup.setSupplierSelectListener(this);
        }
    }

    /**
     * 获取供应商列表
     */
    private void initSupplier() {
        // Asks for the suppliers of the logged-in user's organisation with orgType 2. On success
        // the local list is refilled, skipping a null or empty result, and the raw result is
        // broadcast with GET_SUPPLIER_LIST.
        ReqBodySupplier reqBodySupplier = new ReqBodySupplier(UserDataUtils.getInstance().getUserInfo().getOrgId());
        reqBodySupplier.orgType = 2;
        HttpUtils.getInstance().getSupplierList(reqBodySupplier, new BaseObserver<List<SupplierBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<SupplierBean> list) {
                supplierList.clear();
                if (list != null && list.size() > 0) {
                    supplierList.addAll(list);
                }
                APPUtil.post(new EventCenter(C.CODE.GET_SUPPLIER_LIST, list));
                showStanLibBtn();
            }
        });
    }

    @Override
    protected void lazyInitData() {
        // The order matters here. The filters and typeName are set first, because initLazyView
        // picks the adapter from typeName. The adapter's homeTabIndex is set before the first
        // load, and the supplier fetch runs last.
        homeTabIndex = getArguments().getInt("homeTabIndex");
        if (homeTabIndex == 0) {
            // Tab 0 starts on the first entry of chinese_med_arr as both the label and the
            // typeName, and its left column lists three fixed types.
            shaixuanList = Arrays.asList(mContext.getResources().getStringArray(R.array.chinese_med_arr));
            tv_shaixuan.setText(shaixuanList.get(0));
            typeName = shaixuanList.get(0);
            showStanLibBtn();
            typeLeftList.clear();
            typeLeftList.add(new TypeInfo("中药颗粒袋装", "中药颗粒袋装"));
            typeLeftList.add(new TypeInfo("中药颗粒瓶装", "中药颗粒瓶装"));
            typeLeftList.add(new TypeInfo("中药饮片", "中药饮片"));
        } else if (homeTabIndex == 1) {
            // Tab 1 keeps typeName fixed and filters by category instead, where null stands for
            // the first option, 全部.
            shaixuanList = Arrays.asList(mContext.getResources().getStringArray(R.array.western_med_arr));
            tv_shaixuan.setText(shaixuanList.get(0));
            typeLeftList.add(new TypeInfo("全部", "全部"));
            typeLeftList.add(new TypeInfo("处方药", "处方药"));
            typeLeftList.add(new TypeInfo("非处方药", "非处方药"));
            typeName = "中西成药";
            category = null;
        }
        initRvType();
        initLazyView();
        inventoryListAdapter.homeTabIndex = homeTabIndex;
        refreshData(true);
        initSupplier();
    }

    protected void showChangePriceDialog() {
        // Each dialog is created on first use and reused after that.
        if (mChangePriceDialog == null) {
            mChangePriceDialog = new ChangePriceDialog(mContext);
        }
        mChangePriceDialog.show();
    }

    protected void showChangeStockDialog() {
        if (mChangeStockDialog == null) {
            mChangeStockDialog = new ChangeStockDialog(mContext);
        }
        mChangeStockDialog.show();
    }

    protected void showChangeLocationNumberDialog(String number) {
        if (mChangeLocationNumberDialog == null) {
            mChangeLocationNumberDialog = new ChangeLocationNumberDialog(mContext);
            // The confirm listener is added only when the dialog is created. It forwards the
            // number with event position 0, so changeLocationNum treats it as a location number.
            mChangeLocationNumberDialog.setDialogComfirmListener(new ChangeLocationNumberDialog.DialogComfirmListener() {
                @Override
                public void okClick(String number) {
                    changeLocationNum(new EventCenter<String>(C.CODE.CHANGE_LOCATION_NUMBER, number, 0));
                }
            });
        }
        // The current row's number is loaded into the dialog on every show, because the dialog is
        // reused.
        mChangeLocationNumberDialog.setLocationNumber(number);
        mChangeLocationNumberDialog.show();
    }


    protected void showChangePriceNumDialog(int i, double price, double purchasePrice) {
        if (mChangePriceNumDialog == null) {
            mChangePriceNumDialog = new ChangePriceNumDialog(mContext);
        }
        // The price, the price title code and the purchase price are reloaded on every show,
        // because the dialog is reused.
        mChangePriceNumDialog.setPrice(price);
        mChangePriceNumDialog.setPriceTitle(i);
        mChangePriceNumDialog.setPurchasePrice(purchasePrice);
        mChangePriceNumDialog.show();
    }

    protected void showChangeCunDialog(MedicineInfo list) {
        if (mChangeCunDialog == null) {
            mChangeCunDialog = new ChangeCunDialog(mContext);
        }
        // Hands the dialog the row's MedicineInfo on every show.
        mChangeCunDialog.setListBean(list);
        mChangeCunDialog.show();
    }


    /**
     * Goes back to the default view: no keyword, the default status label with status "1", the
     * default sort, no checks and the header box unchecked, which calls allSelected(false). Then
     * it reloads.
     */
    private void setReSet() {
        keyWord = null;
        tv_type.setText(typeList.get(1));
        status = "1";
        cleanSort();
        recordcode.setChecked(false);
        refresh.autoRefresh();
    }

    public void searchData() {
        // Reads the keyword from the search box and resets the sort, then calls refreshData for
        // page 1 directly rather than through autoRefresh.
        keyWord = csv_search.getText();
        cleanSort();
        refreshData(true);
    }

    /**
     * A refresh requests page 1. Load-more requests the page after pageNum and advances pageNum
     * only once that page has arrived, and only a successful refresh sets it back to 1.
     */
    protected void refreshData(boolean refreshBool) {
        // Every current filter and sort field is copied into the request, so a change made before
        // this call takes effect on the next load.
        ReqBodyGetClinicMedicineList reqBody =
                new ReqBodyGetClinicMedicineList(keyWord, sortColumn, sortTag);
        reqBody.typeName = typeName;
        reqBody.manufacturer = manufacturer;
        reqBody.status = status;
        reqBody.category = category;
        // For example, with pageNum 2, load-more requests page 3, and pageNum becomes 3 only when
        // that page arrives.
        int page = 1;
        if (!refreshBool) {
            page = pageNum + 1;
        }
        HttpUtils.getInstance().getClinicMedicineList(page,
                reqBody, new BaseObserver<ParseMedicineList>(mActivity) {
                    @Override
                    protected void onHandleSuccess(ParseMedicineList parseMedicineList) {
                        if (refresh == null) return; // the view is gone, e.g. the screen turned
                        // A refresh clears the old rows only on success, so a failed refresh
                        // leaves them on screen. It also turns load-more back on.
                        if (refreshBool) {
                            pageNum = 1;
                            list.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        if (parseMedicineList != null && parseMedicineList.getList() != null &&
                                parseMedicineList.getList().size() > 0) {
                            list.addAll(parseMedicineList.getList());
                        } else {
                            // An empty page keeps the rows already loaded and shows a toast.
                            ToastUtils.showLong(DrugStoreFragment.this.mContext, "没有查询到相关信息！");
                        }
                        // Paging stops once the loaded count reaches the server total, or when
                        // nothing was loaded or the body is null. For example, with a total of 45
                        // and 20 rows per page, the third page brings the list to 45 and ends
                        // loading.
                        if (list.size() == 0 || parseMedicineList == null || list.size() >= parseMedicineList.getTotal()) {
                            inventoryListAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        inventoryListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                    }
                });
    }

    private void endRefreshList() {
        // Returns early when the view has already been torn down.
        if (refresh == null) {
            return;
        }
        // Ends both the refresh and the load-more states after a 1 ms delay, whichever of them was
        // running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void showStanLibBtn() {

    }

    @Override
    public void popUpItemClick(int position) {
        if (popupSelectFun == 0) {
            tv_shaixuan.setText(shaixuanList.get(position));
            if (homeTabIndex == 0) {
                typeName = shaixuanList.get(position);
                showStanLibBtn();
                APPUtil.post(new EventCenter(C.CODE.DRUG_TYPE_SWITCH, null, position));
            } else if (homeTabIndex == 1) {
                typeName = "中西成药";
                category = position == 0 ? null : shaixuanList.get(position);
            }
        } else if (popupSelectFun == 1) {
            tv_type.setText(typeList.get(position));
            if (position == 0) {
                status = null;
            } else if (position == 1) {
                status = "1";
            } else if (position == 2) {
                status = "0";
            }
        } else if (popupSelectFun == 2) {
            tv_stock_sort.setText(stockList.get(position));
            if (position == 0) {
                sortInventory(true);
            } else {
                sortInventory(false);
            }
        }
        refresh.autoRefresh();
    }


    @Override
    public void supplierSelectClick(SupplierBean supplierBean) {
        init(supplierBean);
    }

    /**
     * 选择供应商导入接口
     *
     * @param supplierBean
     */
    private void init(SupplierBean supplierBean) {
        // A null supplier sends nothing. The list reloads only when the response body is the exact
        // string "true".
        if (supplierBean != null) {
            HttpUtils.getInstance().clinicImport(supplierBean.getSupplierOrgId(), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if ("true".equals(s)) {
                        refresh.autoRefresh();
                    }
                }
            });
        }
    }

}

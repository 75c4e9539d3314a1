/*
 * Lets the user browse and search a medicine catalogue for one medicine type and add items, with
 * counts and usage instructions, to the prescription held by the shared OpenPerscriptionBean
 * singleton. Pages come from the server: the course endpoint for "疗程" and the medicine endpoint
 * for every other type. Results go into showList, and pages fetched with an empty keyword are kept
 * in commentBeanList for resets. Tapping add either raises the count of a medicine already in the
 * map or opens one of two usage popups, whose callbacks write the item into the map keyed by
 * medicinal id. Count changes call initCarView, and EventBus events for quantity edits, draft
 * reopening and clearing update the map and redraw the list.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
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
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.DraftOrderMedicine;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.PrescriptionNewMedicineAdapter2;
import com.lanvilix.veldara.module.visitsonline.widget.SelectMedCNDoctorAdvicePopup;
import com.lanvilix.veldara.module.visitsonline.widget.SelectMedDoctorAdvicePopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.MedicineUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import qdx.stickyheaderdecoration.NormalDecoration;

public class FragmentNewPrescriptionMedicine extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.ll_qr_code)
    LinearLayout ll_qr_code;
    @BindView(R.id.cv_list)
    CardView cv_list;
    @BindView(R.id.cv_search_history)
    CardView cv_search_history;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Rows the main adapter renders; a refresh replaces its contents and a load-more appends to
     * it.
     */
    List<MedicineInfo> showList = new ArrayList<>();
    /**
     * Replaced by each non-empty page returned while the keyword is empty, so after a load-more it
     * holds only that page; setReSet and the local filter read it.
     */
    List<MedicineInfo> commentBeanList = new ArrayList<>();
    /**
     * Backs the rv_search_history card; the focus listener shows that card only when this list has
     * entries, and cleanETSearch empties it.
     */
    List<MedicineInfo> searchList = new ArrayList<>();
    PrescriptionNewMedicineAdapter2 adapter;
    private int changeIndex;
    BaseAdapter searchAdapter;
    /**
     * Last page the server answered for; a load-more requests pageNum + 1, and the value changes
     * only when a response succeeds.
     */
    int pageNum = 1;
    /**
     * Clinic filter sent with medicine queries; set to null when no clinic room is selected.
     */
    String orgId = "";
    private String typeMedicine;//药品类型
    String priceSystemId = "";//售价体系ID
    String fullName = "";//名称
    /**
     * Id of the medicine whose count dialog was opened; the CAR_CHANGE_ALL handler applies a new
     * count only while this is non-empty, then clears it.
     */
    String changeNumMedineID = "";//修改数量的id
    private PatientsInfo patientsInfo;
    List<MedicineInfo> list = new ArrayList<>();
    LinearLayoutManager layoutManager = null;
    /**
     * Item picked from a keyword result; while it is non-null, typing does not search, and both
     * popup callbacks finish through addMedicienSearch instead of adding directly.
     */
    MedicineInfo searchItem;

    public FragmentNewPrescriptionMedicine() {
    }
    /**
     * Stores only "functional" and "typeMedicine"; initView also reads a "patientinfo" parcelable,
     * which this factory does not put.
     */
    public static FragmentNewPrescriptionMedicine newInstance(String typeMedicine) {
        FragmentNewPrescriptionMedicine fragment = new FragmentNewPrescriptionMedicine();
        Bundle args = new Bundle();
        args.putString("functional", "");
        args.putString("typeMedicine", typeMedicine);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws on return so that counts changed elsewhere in the shared prescription map show up in
     * the rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_new_prescription_medicine;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initView() {
        // Reads arguments before initRV, which needs typeMedicine to decide whether rows show
        // images; the QR-scan entry stays visible only for "中西成药".
        patientsInfo = getArguments().getParcelable("patientinfo");
        typeMedicine = getArguments() != null ? getArguments().getString("typeMedicine") : "";
        ll_qr_code.setVisibility(View.GONE);
        if (typeMedicine.equals("中西成药")) {
            ll_qr_code.setVisibility(View.VISIBLE);
        } else if (typeMedicine.equals("中药颗粒袋装")) {
        }
        initRV();
        initRvSearch();
        initListener();
    }

    /**
     * Decides what tapping add does. An off-shelf (status <= 0) or out-of-stock item is refused
     * with a toast only when it has no course name. A search pick fills the box and hides both
     * cards. An item not yet in the map opens a usage popup. Otherwise its count rises by one, for
     * example 2 becomes 3, the list returns to the unfiltered rows and the input is cleared.
     */
    private void addMedicien(MedicineInfo searchItem, int postion, boolean isSearch) {
        boolean noStock = false;
        String noStockMsg = "";
        if (searchItem.getStatus() <= 0) {
            noStock = true;
            noStockMsg = "药品已下架，请选择其他药品！";
        } else if (OpenPerscriptionBean.checkMedicineNoStock(searchItem)) {
            noStock = true;
            noStockMsg = "该药品没有库存，请选择其他药品";
        }
        if (TextUtils.isEmpty(searchItem.getCourseName()) && noStock) {
            ToastUtils.showShort(mContext, noStockMsg);
        } else if (isSearch) {
            this.searchItem = searchItem;
            et_search.setText(searchItem.getFullName());
            et_search.clearFocus();
            cv_list.setVisibility(View.GONE);
            cv_search_history.setVisibility(View.GONE);
        } else if (!OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).containsKey(searchItem.getMedicinalId())) {
            // The western usage popup is used only for "中西成药" when the open type is at least 1;
            // all other cases use the CN popup.
            if (OpenPerscriptionBean.getInstance().getOpenType() >= 1 && typeMedicine.equals("中西成药")) {
                showSelectMedDoctorAdvicePopup(searchItem);
            } else {
                showmSelectMedCNDoctorAdvicePopup(searchItem);
            }
        } else {
            changeCarView(true, searchItem.getMedicinalId(), postion);
            setReSet();
            currentListIsSearch = false;
            clearInputValue();
        }
    }

    /**
     * Stamps the add time and puts the item in the map, then changeCarView raises its count, so a
     * fresh item with count 0 ends at 1.
     */
    private void addMedAddTime(MedicineInfo data, int postion) {
        data.setAddtime(System.currentTimeMillis());
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(data.getMedicinalId(), data);
        changeCarView(true, data.getMedicinalId(), postion);
    }

    /**
     * Unlike addMedAddTime, this sets the exact count chosen in the popup instead of incrementing,
     * then redraws all rows and posts the change.
     */
    private void addMedNumAddTime(MedicineInfo medicinalId, int openNum) {
        medicinalId.setAddtime(System.currentTimeMillis());
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(medicinalId.getMedicinalId(), medicinalId);
        OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine,medicinalId.getMedicinalId()).setAppOpenNum(openNum);
        adapter.notifyDataSetChanged();
        initCarView();
    }

    /**
     * Expects the medicine to already be in the map, because the looked-up entry is dereferenced
     * at once. Adding turns any count below 1 into 1 and otherwise adds one. Removing subtracts
     * one, for example 3 becomes 2, and at 0 drops the entry and its stored count. A negative
     * position redraws every row; otherwise only that row is refreshed.
     */
    private void changeCarView(boolean isAdd, String medicinalId, int postion) {
        MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicinalId);
        int openNum = (int) openMedicine.getAppOpenNum();
        if (isAdd) {
            openMedicine.setAppOpenNum(openNum < 1 ? 1 : openNum + 1);
        } else {
            openMedicine.setAppOpenNum(--openNum);
            if (openNum < 1) {
                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(medicinalId);
                OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine,medicinalId);
            }
        }
        if (postion < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(postion);
        }
        initCarView();
    }


    /**
     * Count carried from addMedicienSearch or the CN popup into the later popup callback.
     */
    int mAppOpenNum;


    /**
     * Runs in two passes for a picked search item. With isPopUp false, it puts the item in the map
     * with the given count and returns after opening the popup for its type. The popup callback
     * calls it again with true, which skips the popup and finishes by redrawing, clearing the
     * search card and posting the change. If the popup is cancelled, its onCancel removes the
     * provisional entry. With no search item, only the finishing steps run.
     */
    private void addMedicienSearch(int openNum, boolean isPopUp) {
        mAppOpenNum = openNum;
        if (searchItem != null) {
            searchItem.setAddtime(System.currentTimeMillis());
            searchItem.setAppOpenNum(openNum);
            OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(searchItem.getMedicinalId(), searchItem);
            if (!isPopUp && typeMedicine.equals("中西成药")) {
                showSelectMedDoctorAdvicePopup(searchItem);
                return;
            }
            if (!isPopUp) {
                showmSelectMedCNDoctorAdvicePopup(searchItem);
                return;
            }
        }
        et_search.requestFocus();
        adapter.notifyDataSetChanged();
        cleanETSearch();
        initCarView();
    }

    /**
     * Broadcasts CAR_CHANGE; this fragment's own handler redraws its rows on that code.
     */
    private void initCarView() {
        APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE));
    }


    /**
     * 选择服药说明popupWindow
     */
    SelectMedDoctorAdvicePopup mSelectMedDoctorAdvicePopup;

    /**
     * The popup is built once and reused; setMed swaps in the medicine for each showing, and
     * touching outside cannot dismiss it.
     */
    private void showSelectMedDoctorAdvicePopup(MedicineInfo item) {
        APPUtil.hideSystemKeyBoard(mActivity);//  隐藏键盘
        if (mSelectMedDoctorAdvicePopup == null) {
            mSelectMedDoctorAdvicePopup = new SelectMedDoctorAdvicePopup(mContext);
            mSelectMedDoctorAdvicePopup.setAllowDismissWhenTouchOutside(false);
            mSelectMedDoctorAdvicePopup.setCompeleteCallBack(new SelectMedDoctorAdvicePopup.compeleteCallBack() {
                @Override
                public void CallBack(MedicineInfo info) {
                    // For a pending search item, copies the chosen equivalent, ddds and usage onto
                    // it and finishes the two-pass add. Otherwise it adds the returned info with a
                    // full redraw and resets the search state.
                    if (searchItem != null) {
                        searchItem.setEquivalent(info.getEquivalent());
                        searchItem.setDdds(info.getDdds());
                        searchItem.setMedicineUsage(info.getMedicineUsage());
                        addMedicienSearch(mAppOpenNum, true);//用药说明结束后添加处方
                    } else {
                        addMedAddTime(info, -1);
                        cleanETSearch();
                        clearInputValue();
                        currentListIsSearch = false;
                    }
                }

                @Override
                public void onCancel() {
                    // Removes the provisional map entry only while a search item is pending; in
                    // the direct-add path nothing was put in the map before the popup, so nothing
                    // is undone.
                    if (searchItem != null && OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).containsKey(item.getMedicinalId())) {
                        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(item.getMedicinalId());
                        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine,item.getMedicinalId());
                        searchItem = null;
                    }
                }
            });
        }
        mSelectMedDoctorAdvicePopup.setMed(item);
        mSelectMedDoctorAdvicePopup.showPopupWindow();
    }

    /**
     * 中药 选择服药说明popupWindow
     */
    SelectMedCNDoctorAdvicePopup mSelectMedCNDoctorAdvicePopup;

    private void showmSelectMedCNDoctorAdvicePopup(MedicineInfo item) {
        APPUtil.hideSystemKeyBoard(mActivity);//  隐藏键盘
        if (mSelectMedCNDoctorAdvicePopup == null) {
            mSelectMedCNDoctorAdvicePopup = new SelectMedCNDoctorAdvicePopup(mContext);
            mSelectMedCNDoctorAdvicePopup.setAllowDismissWhenTouchOutside(false);
            mSelectMedCNDoctorAdvicePopup.setCompeleteCallBack(new SelectMedCNDoctorAdvicePopup.compeleteCallBack() {
                @Override
                public void CallBack(MedicineInfo item, int openNum) {
                    // This popup returns an explicit count, which is kept in mAppOpenNum and then
                    // applied as the exact count, not as an increment.
                    mAppOpenNum = openNum;
                    if (searchItem != null) {
                        addMedicienSearch(mAppOpenNum, true);//用药说明结束后添加处方
                    } else {
                        addMedNumAddTime(item, mAppOpenNum);
                        cleanETSearch();
                        clearInputValue();
                        currentListIsSearch = false;
                    }
                }

                @Override
                public void onCancel() {
                    if (searchItem != null && OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).containsKey(item.getMedicinalId())) {
                        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(item.getMedicinalId());
                        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine,item.getMedicinalId());
                        searchItem = null;
                    }
                }
            });
        }
        mSelectMedCNDoctorAdvicePopup.setMed(item);
        mSelectMedCNDoctorAdvicePopup.showPopupWindow();
    }

    public void initListener() {
        // The QR entry is hidden while the keyboard is open and shown again on close only for
        // "中西成药".
        KeyboardWatcher.with(mActivity).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                ll_qr_code.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                ll_qr_code.setVisibility(View.GONE);
                if (typeMedicine.equals("中西成药")) {
                    ll_qr_code.setVisibility(View.VISIBLE);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores text changes while the box lacks focus, so programmatic setText calls
                // made without focus do not start a search.
                if (!et_search.hasFocus()) {
                    return;
                }

                // Every keystroke without a picked item runs a page-1 query. clearInputValue nulls
                // searchItem before emptying the box, so clearing while focused reloads the
                // unfiltered list.
                if (searchItem == null) {
                    searchData(false);
                }
            }

        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the search card is shown when searchList has entries and the main list
                // is shown otherwise.
                if (hasFocus) {
                    if (searchList.isEmpty()) {
                        cv_list.setVisibility(View.VISIBLE);
                        cv_search_history.setVisibility(View.GONE);
                    } else {
                        cv_search_history.setVisibility(View.VISIBLE);
                        cv_list.setVisibility(View.GONE);
                    }
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            // A pull-to-refresh reloads page 1, and a load-more fetches the next page with the
            // same keyword.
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
    }

    public void cleanETSearch() {
        // Only switches the cards back to the main list; the text in the box is left as it is.
        searchList.clear();
        cv_search_history.setVisibility(View.GONE);
        cv_list.setVisibility(View.VISIBLE);
    }


    /**
     * 清空输入框
     */
    private void clearInputValue() {
        // Nulling searchItem first means the setText below counts as user typing, not as a picked
        // item.
        searchItem = null;
        fullName = "";
        et_search.setText("");
    }

    public void initRV() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A single adapter over showList; row images are shown only for "中西成药".
        adapter = new PrescriptionNewMedicineAdapter2(R.layout.item_medicine_new_zhongyao2, showList);
        adapter.setIsShowImage(typeMedicine.equals("中西成药"));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapterT, View view, int position) {
                MedicineInfo item = (MedicineInfo) adapterT.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_num:
                        // The new value is applied later by the CAR_CHANGE_ALL handler to the id
                        // recorded here. The id is cleared 500 ms after the dialog closes, so a
                        // count that arrives within that window still finds it.
                        changeNumMedineID = item.getMedicinalId();
                        ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                        dialog.setNum((int) item.getAppOpenNum());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                refresh.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeNumMedineID = "";
                                    }
                                }, 500);
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.minus:
                        // Lowers the count by one, and at zero the medicine leaves the
                        // prescription.
                        changeCarView(false, item.getMedicinalId(), position);
                        break;
                    case R.id.add:
                        // Hides the search card first, then follows the normal add rules with
                        // isSearch false.
                        cleanETSearch();
                        addMedicien(item, position, false);
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, adapter);
        recyclerView.setAdapter(adapter);

        NormalDecoration mDecoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                // Returns an empty header for an empty list or a negative position; otherwise the
                // header is the row's getFirstL value.
                if (showList.isEmpty() || pos < 0 || pos > showList.size()) {
                    return "";
                }
                return showList.get(pos).getFirstL();
            }
        };

        mDecoration.setHeaderContentColor(APPUtil.getColor(mContext, R.color.gray_bg_t));
        mDecoration.setHeaderHeight(APPUtil.dip2px(mContext, 38));
        mDecoration.setTextSize(APPUtil.dip2px(mContext, 16));
        mDecoration.setTextColor(mContext.getResources().getColor(R.color.text_color_666));

        adapter.notifyDataSetChanged();
    }

    public void initRvSearch() {
        rv_search_history.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows show the add button only when the medicine's count is 0 or less.
        searchAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_medicine_zhongyao_search, searchList) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                if (item.getAppOpenNum() <= 0) {
                    helper.setVisible(R.id.tv_add, true);
                } else {
                    helper.setVisible(R.id.tv_add, false);
                }
                String name = item.getFullName();
                String amount = "【" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + '/' + item.getUnit() + "】";
                helper.getView(R.id.address).setVisibility(View.VISIBLE);
                // For a course item, the name and unit text are replaced and the stock line is
                // hidden. For example, a type name "X" with totalCount 10 gives "【X】每疗程10次".
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    name = item.getCourseName();
                    amount = "【" + item.getTypeName() + "】每疗程" + item.getTotalCount() + "次";
                    helper.getView(R.id.address).setVisibility(View.GONE);
                } else if (APPUtil.getString(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                    amount = "【" + (TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec()) + "】";
                } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    amount = "【" + StringUtil.getString(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit() + "】";
                }
                // The manufacturer, when present, is appended after two spaces to whichever unit
                // text was chosen.
                if (!TextUtils.isEmpty(item.getManufacturer())) {
                    amount = amount + "  " + item.getManufacturer();
                }

                helper.setText(R.id.nameMedicine, name);
                helper.setText(R.id.amount, amount);
                helper.setText(R.id.address, "余" + item.getStock());
                helper.addOnClickListener(R.id.tv_add);
            }
        };
        // Search rows use the same add rules as the main list, with isSearch false.
        searchAdapter.setOnItemChildClickListener((adapter1, view, position) -> addMedicien((MedicineInfo) adapter1.getItem(position), position, false));
        rv_search_history.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // Starts the first pull-to-refresh, which queries page 1 with an empty keyword and so also
        // fills commentBeanList.
        refresh.autoRefresh();
    }

    public void searchData(boolean isSearchClick) {
        if (isSearchClick) {
            APPUtil.hideSystemKeyBoard(mActivity);//  隐藏键盘
        }
        // Always restarts paging from page 1 with the current box text; the keyboard is hidden
        // only for an explicit search.
        fullName = et_search.getText().toString();//获取搜索关键字
        refreshData(true);
    }

    /**
     * Filters the cached unfiltered rows locally with MedicineUtils instead of querying the
     * server; an empty keyword only shows a toast and leaves the list unchanged.
     */
    protected void refreshData() {
        if (TextUtils.isEmpty(fullName)) {
            ToastUtils.showLong(mContext, "请输入要搜索的药品名称字母！");
            return;
        }
        List<MedicineInfo> searchList = MedicineUtils.searchMedicine(fullName, commentBeanList);
        showList.clear();
        showList.addAll(searchList);
        adapter.notifyDataSetChanged();
    }

    private boolean currentListIsSearch = false;

    protected void refreshData(boolean isRefresh) {
        // The "疗程" type queries courses without clinic, status or delete filters; every other type
        // queries medicines with them. Both sort by stock, descending.
        if (typeMedicine.equals("疗程")) {
            BodyParameterMedicineList bodyParameterMedicineList = new BodyParameterMedicineList(1);
            bodyParameterMedicineList.fullName = fullName;
            bodyParameterMedicineList.sortColumn = "stock";
            bodyParameterMedicineList.sortTag = "desc";
            // Example: with pageNum at 2, a load-more asks for page 3, and pageNum becomes 3 only
            // if that response succeeds.
            final int page = isRefresh ? 1 : pageNum + 1;
            HttpUtils.getInstance().getCourseList(page, bodyParameterMedicineList, new BaseObserver<ParseMedicineList>(mActivity) {
                @Override
                protected void onHandleSuccess(ParseMedicineList parseMedicineList) {
                    pageNum = page;
                    if (parseMedicineList != null && parseMedicineList.getList() != null && parseMedicineList.getList().size() > 0) {
                        List<MedicineInfo> list = parseMedicineList.getList();
                        if (TextUtils.isEmpty(fullName)) {
                            commentBeanList = list;
                        }
                        // A refresh resets paging to page 1 and marks the list as having no more
                        // data only once it holds the server total.
                        if (isRefresh) {
                            pageNum = 1;
                            showList.clear();
                            showList.addAll(list);
                            refresh.setNoMoreData(showList.size() >= parseMedicineList.getTotal());
                            if (showList.size() >= parseMedicineList.getTotal()) {
                                refresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // The total is checked before appending, so after the last page is
                            // appended, no-more is set by the next load-more or by its empty
                            // reply.
                            if (showList.size() >= parseMedicineList.getTotal()) {
                                adapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                showList.addAll(list);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if (isRefresh) {
                        showList.clear();
                        adapter.notifyDataSetChanged();
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    } else {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                protected void onEndNetwork() {
                    // Stops both refresh and load-more indicators when the request ends.
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        } else {
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                // The selected clinic's org id is turned into a string by concatenation.
                orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId() + "";
            } else {
                orgId = null;
            }
            BodyParameterMedicineList bodyParameterMedicineList = new BodyParameterMedicineList(orgId, typeMedicine, fullName);
            bodyParameterMedicineList.sortColumn = "stock";
            bodyParameterMedicineList.sortTag = "desc";
            // Only records with status 1 and delTag 0 are requested.
            bodyParameterMedicineList.status = 1;
            bodyParameterMedicineList.delTag = 0;
            final int page = isRefresh ? 1 : pageNum + 1;
            HttpUtils.getInstance().getMedicineList(page, bodyParameterMedicineList, new BaseObserver<ParseMedicineList>(mActivity) {
                @Override
                protected void onHandleSuccess(ParseMedicineList parseMedicineList) {
                    pageNum = page;
                    // Guards against the bound refresh view being null when the response arrives.
                    if (refresh == null) return;
                    if (parseMedicineList != null && parseMedicineList.getList() != null && parseMedicineList.getList().size() > 0) {
                        List<MedicineInfo> list = parseMedicineList.getList();
                        // Marks keyword results as a search list; an unfiltered page clears the
                        // flag and replaces commentBeanList.
                        currentListIsSearch = true;
                        if (TextUtils.isEmpty(fullName)) {
                            commentBeanList = list;
                            currentListIsSearch = false;
                        }
                        if (isRefresh) {
                            pageNum = 1;
                            showList.clear();
                            showList.addAll(list);
                            refresh.setNoMoreData(showList.size() >= parseMedicineList.getTotal());
                            if (showList.size() >= parseMedicineList.getTotal()) {
                                refresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (showList.size() >= parseMedicineList.getTotal()) {
                                adapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                showList.addAll(list);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if (isRefresh) {
                        showList.clear();
                        adapter.notifyDataSetChanged();
                        ToastUtils.showLong(mContext, "没有查询到相关信息！");
                    } else {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                }


                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        }

    }

    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout treats the argument as a delay in milliseconds, so both indicators
        // close after 1 ms; the null check covers a missing view.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // CAR_CHANGE_DEL, CAR_CHANGE and code 506 only redraw the rows.
            if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_DEL) {
                adapter.notifyDataSetChanged();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE) {//购物车变化
                adapter.notifyDataSetChanged();
            } else if (eventCenter.getEventCode() == 506) {
                adapter.notifyDataSetChanged();
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CHANGE_ALL && this.isVisible() && this.isResumed()) {//修改药品数量
                // Applies only in the visible, resumed fragment and only while a count dialog id
                // is recorded. The count comes from the event position and is capped at stock, for
                // example 12 with stock 8 becomes 8. A CAR_CHANGE is posted only when the event
                // carries data.
                if (TextUtils.isEmpty(changeNumMedineID)) {
                    return;
                }
                MedicineInfo openMedicine = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine,changeNumMedineID);
                int num = eventCenter.getEventPosition();
                openMedicine.setAppOpenNum(num);
                if (num > openMedicine.getStock()) {
                    openMedicine.setAppOpenNum(openMedicine.getStock());
                }
                if (eventCenter.getData() != null) {
                    initCarView();
                }
                adapter.notifyDataSetChanged();
                changeNumMedineID = "";
            } else if (eventCenter.getEventCode() == C.CODE.SELECT_DRAFT) {//订单重开
                // Resets the prescription through the singleton, then fetches the order lines and
                // rebuilds the map for this fragment's type, keyed by serial number. Purchase and
                // sell price both take the order price. For "中药颗粒瓶装", the count is the commodity
                // count divided by unitNo, for example 30 / 10 = 3; other types keep the raw
                // count.
                cleacOrder();
                String id = ((OrderBean) eventCenter.getData()).getId();
                HttpUtils.getInstance().getOrderDetail(id, new BaseObserver<List<DraftOrderMedicine>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<DraftOrderMedicine> parseMedicineList) {
                        if (parseMedicineList != null && parseMedicineList.size() > 0) {
                            for (DraftOrderMedicine medicine : parseMedicineList) {
                                MedicineInfo medicineInfo = new MedicineInfo();
                                medicineInfo.setId(medicine.getCommodityId());
                                medicineInfo.setMedicinalId(medicine.getMedicineSerialNo());
                                medicineInfo.setFullName(medicine.getCommodityName());
                                medicineInfo.setManufacturer(medicine.getManufacturer());
                                medicineInfo.setPackUnit(medicine.getPackUnit());
                                medicineInfo.setUnit(medicine.getUnit());
                                medicineInfo.setUnitNo(medicine.getUnitNo());
                                medicineInfo.setTypeName(medicine.getMedicinalType());
                                medicineInfo.setPurchasePrice(medicine.getPrice());
                                medicineInfo.setEquivalent(medicine.getEquivalent());
                                medicineInfo.setWeightUnit(medicine.getWeightUnit());
                                medicineInfo.setSellPrice(medicine.getPrice());
                                medicineInfo.setAddtime(System.currentTimeMillis());//记录添加时间
                                medicineInfo.setAppOpenNum("中药颗粒瓶装".equals(medicine.getMedicinalType()) ? medicine.getCommodityCount() / medicine.getUnitNo() : medicine.getCommodityCount());

                                OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).put(
                                        medicine.getMedicineSerialNo(), medicineInfo);
                            }
                            initCarView();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else if (eventCenter.getEventCode() == C.CODE.CAR_CLEAN) {//清空已开药品
                // Resets the prescription, then posts the change and redraws so that every row
                // loses its count.
                cleacOrder();
                initCarView();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void cleacOrder() {
        // Both the draft-reopen and clear events call this before rebuilding or redrawing.
        OpenPerscriptionBean.getInstance().init();
    }

    @OnClick({R.id.ll_qr_code, R.id.tv_reset})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qr_code:
                // The QR entry delegates to go2ZXingCheckPermission; the result comes back in
                // onActivityResult.
                go2ZXingCheckPermission();
                break;
            case R.id.tv_reset://重置
                // Restores the unfiltered rows, then clears the input; if the box has focus, the
                // emptied text triggers an unfiltered reload.
                setReSet();
                clearInputValue();
                break;
        }
    }

    private void setReSet() {
        cleanETSearch();
        showList.clear();
        showList.addAll(commentBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*处理二维码扫描结果*/
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1000 carries the scanned text in the "codedContent" extra; non-empty
            // text is put in the box and searched from page 1.
            switch (requestCode) {
                case 1000://扫描二维码/条形码回传
                    if (data != null) {
                        String content = data.getStringExtra("codedContent");
                        if (!TextUtils.isEmpty(content)) {
                            et_search.setText(content);
                            searchData(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String getTypeMedicine() {
        // Medicine type this fragment was created for, as read from its arguments in initView.
        return typeMedicine;
    }
}

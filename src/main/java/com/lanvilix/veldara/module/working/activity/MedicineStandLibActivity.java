/*
 * Pages the platform medicine library for one type name, filtered by the search and manufacturer
 * text read at each load. The user ticks rows into a selection that survives paging and refreshes.
 * The selection is keyed by medicine id, so one medicine ticked twice counts once, and
 * showSelected redraws list and checkboxes from it. Importing sends the selection with the type
 * name and clears it on success. A scanned code returns through onActivityResult as the search
 * text.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qdx.indexbarlayout.IndexLayout;

/**
 * 标准药品库: the platform's medicines of one type (中药饮片 or 中西成药), searched by name or
 * barcode and manufacturer. Medicines are ticked (or all of the loaded page) and imported into
 * the clinic's catalogue.
 */
public class MedicineStandLibActivity extends BaseActivity {
    EditText et_manufacturer;
    ImageView iv_manufacturer_right;
    EditText et_search;
    LinearLayout saotiaoma;
    SmartRefreshLayout refresh;
    RecyclerView recyclerView;
    IndexLayout ilIndex;
    TextView tv_all_select;
    TextView tv_all_select_kuohao;
    TextView tv_selected;
    CheckBox cb_all_select;
    CheckBox cb_selected;

    /**
     * Read from the opan extra and sent with every list request and import; null if opened without
     * it.
     */
    private String typeName;
    private int pageNum = 1;
    private final List<MedicineInfo> list = new ArrayList<>();
    /** Ticked medicines by id, in the order they were ticked. */
    private final Map<String, MedicineInfo> selected = new LinkedHashMap<>();
    private BaseAdapter<MedicineInfo, BaseViewHolder> mAdapter;

    public static void opan(Activity activity, String typeName) {
        Intent intent = new Intent(activity, MedicineStandLibActivity.class);
        intent.putExtra("typeName", typeName);
        activity.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_medicine_stand_lib;
    }

    @Override
    protected void init() {
        typeName = getIntent().getStringExtra("typeName");
        mAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_medicine_stand_lib, list) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                // The row's checkbox is set from the selection map rather than kept by the view,
                // so recycled rows show the right tick.
                helper.setText(R.id.tv_name, item.getFullName());
                helper.setText(R.id.tv_guige, item.getSpec());
                helper.setText(R.id.tv_manufacturer, item.getManufacturer());
                ((CheckBox) helper.getView(R.id.cb_select)).setChecked(selected.containsKey(item.getId()));
                // Clicks anywhere on the row root reach the child click listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo info = list.get(position);
                // Toggles in one step: remove returns the old value when the id was ticked,
                // otherwise null, and only then is the medicine added.
                if (selected.remove(info.getId()) == null) {
                    selected.put(info.getId(), info);
                }
                showSelected();
            }
        });
        APPUtil.onBindEmptyView(this, mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(this, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        cb_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on rows loaded so far; ticks left over from other searches stay in the
                // selection.
                for (MedicineInfo info : list) {
                    // The checkbox has already flipped when onClick runs, so isChecked gives the
                    // new state.
                    if (cb_all_select.isChecked()) {
                        selected.put(info.getId(), info);
                    } else {
                        selected.remove(info.getId());
                    }
                }
                showSelected();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        showSelected();
        refresh.autoRefresh();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.saotiaoma:
                go2ZXingCheckPermission();
                break;
            case R.id.ll_manufacturer:
                // Tapping the manufacturer row only reloads, so the manufacturer text typed so far
                // becomes the filter.
                refresh.autoRefresh();
                break;
            case R.id.tv_reset:
                // Clearing both fields and refreshing reloads the unfiltered list from page 1; the
                // selection is kept.
                et_search.setText("");
                et_manufacturer.setText("");
                refresh.autoRefresh();
                break;
            case R.id.tv_imported_drugs:
                importDrugs();
                break;
            default:
                break;
        }
    }

    private void showSelected() {
        // cb_selected only shows whether anything is ticked, and the count goes in brackets, such
        // as (3) for three ticked ids.
        cb_selected.setChecked(!selected.isEmpty());
        tv_all_select_kuohao.setText("(" + selected.size() + ")");
        // Redraws every row so the row checkboxes follow the map.
        mAdapter.notifyDataSetChanged();
    }

    private void loadData(final boolean isRefresh) {
        Map<String, Object> body = new HashMap<>();
        body.put("typeName", typeName);
        // Both filters are read at request time, so text typed but not submitted also applies to a
        // later load-more.
        body.put("keyWord", et_search.getText().toString().trim());
        body.put("manufacturer", et_manufacturer.getText().toString().trim());
        HttpUtils.getInstance().getPlatformMedicineLibList(isRefresh ? 1 : pageNum + 1, body, new BaseObserver<ParseMedicineList>(this) {
            @Override
            protected void onHandleSuccess(ParseMedicineList bean) {
                // Rows are replaced only when the refreshed page arrives; a failed refresh keeps
                // the old list.
                if (isRefresh) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                // Paging ends once the rows held reach the total, such as 30 of 30; a null
                // response also ends it.
                if (bean == null || list.size() >= bean.getTotal()) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
                // Unticked after every page, so a later tap on it selects the whole loaded list
                // again.
                cb_all_select.setChecked(false);
                showSelected();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        });
    }

    private void importDrugs() {
        // Nothing is sent while the selection is empty; a toast asks the user to pick medicines.
        if (selected.isEmpty()) {
            ToastUtils.showShort(this, "请选择要导入的药品");
            return;
        }
        // Sends a copy of the map's values in tick order, so later ticks cannot change the list
        // being sent.
        HttpUtils.getInstance().addPlatformMedicine(typeName, new ArrayList<>(selected.values()), new BaseObserver<List<MedicineInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<MedicineInfo> medicineInfos) {
                ToastUtils.showShort(MedicineStandLibActivity.this, "导入成功");
                // Cleared only on success, so a failed import keeps the ticks for another try.
                selected.clear();
                showSelected();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK and data is handled; the codedContent extra
        // replaces the search text and the list reloads.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            et_search.setText(data.getStringExtra("codedContent"));
            refresh.autoRefresh();
        }
    }
}

/*
 * Shows a dialog listing the goods in one delivery, fetched by the gid passed in. The constructor
 * stores its arguments and stops outside taps from closing the dialog. It then builds the list in
 * initView and requests the rows in initData, so gid has to be assigned before initData runs. The
 * adapter is backed by the list field, so the reply is copied into that same list and the adapter
 * is told to redraw.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：采购配送清单
 */
public class PurchaseMedDispensingDialog extends BaseDialog {
    RecyclerView rv_list;
    BaseAdapter mListAdapter;
    List<RecordMedicineInfo> list = new ArrayList<>();
    Activity mContext;
    Integer userSignInDay;
    String gid;
    String expressNumber;
    String expressName;

    public PurchaseMedDispensingDialog(Activity context, String gid, String expressNumber, String expressName) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_med_dispensing);
        mContext = context;
        this.gid = gid;
        this.expressNumber = expressNumber;
        this.expressName = expressName;
        setCanceledOnTouchOutside(false);
        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rv_list = findViewById(R.id.rv_list);
        // The adapter holds the list field itself, so later changes to that list are what it
        // draws.
        mListAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_purchase_med_dispensing, list) {

            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo info) {
                holder.setText(R.id.tv_pur_num, "" + info.getCommodityCount());
                holder.setText(R.id.tv_dis_num,  StringUtil.getString(info.getSaleTotal()));
                holder.setText(R.id.tv_name, info.getCommodityName() + "");
                // String concatenation runs left to right, so the position and 1 are added first:
                // the row at position 0 shows "1", and the row at position 4 shows "5".
                holder.setText(R.id.tv_num, holder.getLayoutPosition()+1 + "");


            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(mListAdapter);
    }

    private void initData() {

        HttpUtils.getInstance().getDeliverGoodsDetailList(gid,new BaseObserver<List<RecordMedicineInfo>>(mContext) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> recordMedicineInfos) {
                // A null or empty reply leaves the list as it was and attaches the empty-state
                // view to the adapter.
                if (recordMedicineInfos != null && recordMedicineInfos.size() > 0) {
                    list.clear();
                    list.addAll(recordMedicineInfos);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    APPUtil.onBindEmptyView(getContext(), mListAdapter);
                }
            }
        });
    }

}

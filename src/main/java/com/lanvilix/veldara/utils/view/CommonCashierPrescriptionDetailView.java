/*
 * Fills a LinearLayout with medicine-order sections built from server data. Each of the two
 * loaders sends a request through HttpUtils. On success it walks the returned groups, skips empty
 * ones, and appends a type title, a RecyclerView of item rows, an optional process section and a
 * price footer for each; the first item of a group decides which parts it gets. The two flags, set
 * through their setters, are read while sections are appended or rows are bound, so they should be
 * set before loading. The context must be an Activity, since it is cast for BaseObserver, and
 * sections are added after the existing children, never replacing them.
 */
package com.lanvilix.veldara.utils.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonCashierPrescriptionDetailView extends LinearLayout {
    private Context mContext;
    /**
     * Read in the plaster adapter at bind time: true shows the price title and hides the per-row
     * quantity and unit price, false does the reverse; it is also passed down to each nested
     * plaster list.
     */
    private boolean showFuTieMedPrice = false;//是否显示敷贴药品价格
    /**
     * Read when a section is appended; false leaves out the footer with the group total for
     * non-plaster sections.
     */
    private boolean showAllMedPrice = true;//是否显示合计金额

    public CommonCashierPrescriptionDetailView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonCashierPrescriptionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonCashierPrescriptionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CommonCashierPrescriptionDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by all four constructors; only the context is kept.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        findViews();
        initData();
    }


    private void findViews() {

    }

    private void initData() {

    }

    /**
     * Affects only rows bound after the call, so set it before loading for it to reach every row.
     */
    public void setShowFuTieMedPrice(boolean showFuTieMedPrice) {
        this.showFuTieMedPrice = showFuTieMedPrice;
    }

    /**
     * Only sections appended after this call follow the new value.
     */
    public void setShowAllMedPrice(boolean showAllMedPrice) {
        this.showAllMedPrice = showAllMedPrice;
    }

    /**
     * Requests the groups for serialId and appends their sections; here plaster groups are
     * recognised by their type name and keep their server order among the other groups.
     */
    public void loadGroupOrderDetailsByEntity(String serialId) {
        HttpUtils.getInstance().loadGroupOrderDetailsByEntity(new ReqBodyPrecriptionOrderDetail(serialId), new BaseObserver<List<SharmacyOrderMedicineBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<SharmacyOrderMedicineBean> tDatas) {
                for (SharmacyOrderMedicineBean tInfo : tDatas) {
                    // An empty group adds nothing, not even a title, and the get(0) calls below
                    // depend on this check.
                    if (!tInfo.getDataList().isEmpty()) {
                        //UI
                        View title = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                        // The first item's type labels the whole group and picks the branch below.
                        String medicinalType = tInfo.getDataList().get(0).getMedicinalType();
                        ((TextView) title.findViewById(R.id.medicinetype)).setText(medicinalType);
                        View foot = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_foot, null);
                        // Sums every item's total, then rounds to two places; for example totals
                        // 12.345 and 3.1 give 15.445, which formatDouble4Down5Up reduces to scale
                        // 2.
                        double todayTotalPrice = 0D;
                        for (RecordMedicineInfo medicineInfo : tInfo.getDataList()) {
                            todayTotalPrice += medicineInfo.getTotalMoney();
                        }
                        todayTotalPrice = APPUtil.formatDouble4Down5Up(todayTotalPrice, 2);
                        ((TextView) foot.findViewById(R.id.tv_all_goods_price)).setText("￥" + todayTotalPrice);
                        // Groups of type string77, "疗程" or "输液" get a title, a list and an
                        // optional footer, but no process section.
                        if (mContext.getResources().getString(R.string.string77).equals(medicinalType) || "疗程".equals(medicinalType) || "输液".equals(medicinalType)) {//是否是项目
                            BaseAdapter projectAdapter = createRecyclerAdapter(tInfo.getDataList());
                            RecyclerView recyclerView1 = createRecyclerView();
                            recyclerView1.setAdapter(projectAdapter);
                            projectAdapter.notifyDataSetChanged();
                            addView(title);
                            addView(recyclerView1);
                            if (showAllMedPrice) addView(foot);
                        } else if ("敷贴".equals(medicinalType)) {//是否是敷贴
                            List<RecordMedicineInfo> dataList = tInfo.getDataList();
                            BaseAdapter adapter = createFuTieRecyclerAdapter(dataList);
                            RecyclerView recyclerView = createRecyclerView();
                            addView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            BaseAdapter adapter = createRecyclerAdapter(tInfo.getDataList());
                            addView(title);
                            RecyclerView recyclerView = createRecyclerView();
                            addView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Only this branch has a process section; its label comes from the
                            // first process record, while the flow-laid list shows all of them.
                            if (!tInfo.getProcessDetail().isEmpty()) {
                                View process = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_process, null);
                                ProcessRecordBean processRecordBean = tInfo.getProcessDetail().get(0);
                                ((TextView) process.findViewById(R.id.tv_content)).setText(processRecordBean.getAppShowProcessType());
                                RecyclerView rv_process_detail = process.findViewById(R.id.rv_process_detail);
                                ProcessDetailAdapter processAdapter = new ProcessDetailAdapter(tInfo.getProcessDetail());
                                rv_process_detail.setLayoutManager(new FlowLayoutManager());
                                rv_process_detail.setAdapter(processAdapter);
                                addView(process);
                            }
                            // The footer goes after the process section, so the total ends the
                            // group.
                            if (showAllMedPrice) addView(foot);

                        }

                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Builds the same layout as loadGroupOrderDetailsByEntity, but plaster groups are found by the
     * futie flag, gathered, and shown together after every other group.
     */
    public void getSharedPharmacyOrderDetail2(String orderId) {
        HttpUtils.getInstance().getSharedPharmacyOrderDetail2(orderId, new BaseObserver<List<SharmacyOrderMedicineBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<SharmacyOrderMedicineBean> tDatas) {
                // A null or empty response adds nothing.
                if (tDatas != null && !tDatas.isEmpty()) {
                    // Running sum of the rounded plaster group totals across the whole response,
                    // used for the plaster total.
                    double futie_totalMoney = 0;
                    List<RecordMedicineInfo> futie_days = new ArrayList<>();
                    for (SharmacyOrderMedicineBean tInfo : tDatas) {
                        if (tInfo.getDataList().isEmpty()) continue;
                        //UI
                        View title = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                        // The futie check comes first, so a plaster group whose type also matches
                        // the project types still takes the plaster path.
                        int futie = tInfo.getDataList().get(0).getFutie();//是否是敷贴 1是0否:
                        String medicinalType = tInfo.getDataList().get(0).getMedicinalType();
                        ((TextView) title.findViewById(R.id.medicinetype)).setText(medicinalType);
                        View foot = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_foot, null);
                        double groupTotalPrice = 0D;
                        for (RecordMedicineInfo medicineInfo : tInfo.getDataList()) {
                            groupTotalPrice += medicineInfo.getTotalMoney();
                        }
                        ((TextView) foot.findViewById(R.id.tv_all_goods_price)).setText("￥" + APPUtil.formatDouble4Down5Up(groupTotalPrice, 2));

                        if (futie == 1) {//是否是敷贴
                            // Each plaster group collapses into one synthetic row typed "敷贴". Its
                            // total is the rounded group sum and its detail list holds the group's
                            // items; for example items 6.004 and 4.001 give 10.005, which is
                            // rounded to two places before being added to futie_totalMoney.
                            RecordMedicineInfo cumulativeDay = new RecordMedicineInfo();
                            cumulativeDay.setMedicinalType("敷贴");
                            double totalMoney = 0;
                            for (RecordMedicineInfo info : tInfo.getDataList()) {
                                totalMoney += info.getTotalMoney();
                            }
                            totalMoney = APPUtil.formatDouble4Down5Up(totalMoney, 2);
                            futie_totalMoney += totalMoney;
                            cumulativeDay.setTotalMoney(totalMoney);
                            cumulativeDay.getDetailList().addAll(tInfo.getDataList());
                            futie_days.add(cumulativeDay);
                        } else if (mContext.getResources().getString(R.string.string77).equals(medicinalType) || "疗程".equals(medicinalType) || "输液".equals(medicinalType)) {//是项目
                            BaseAdapter projectAdapter = createRecyclerAdapter(tInfo.getDataList());
                            RecyclerView recyclerView1 = createRecyclerView();
                            recyclerView1.setAdapter(projectAdapter);
                            projectAdapter.notifyDataSetChanged();
                            addView(title);
                            addView(recyclerView1);
                            if (showAllMedPrice) addView(foot);
                        } else {
                            BaseAdapter adapter = createRecyclerAdapter(tInfo.getDataList());
                            addView(title);
                            RecyclerView recyclerView = createRecyclerView();
                            addView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (!tInfo.getProcessDetail().isEmpty()) {
                                View process = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_process, null);
                                ProcessRecordBean processRecordBean = tInfo.getProcessDetail().get(0);
                                ((TextView) process.findViewById(R.id.tv_content)).setText(processRecordBean.getAppShowProcessType());
                                RecyclerView rv_process_detail = process.findViewById(R.id.rv_process_detail);
                                ProcessDetailAdapter processAdapter = new ProcessDetailAdapter(tInfo.getProcessDetail());
                                rv_process_detail.setLayoutManager(new FlowLayoutManager());
                                rv_process_detail.setAdapter(processAdapter);
                                addView(process);
                            }
                            if (showAllMedPrice) addView(foot);
                        }
                    }
                    // Appended once after the loop, so all plaster rows follow every other
                    // section; rows are numbered by position, as 敷贴1, 敷贴2 and so on.
                    if (!futie_days.isEmpty()) {
                        //敷贴最后显示
                        View title = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                        String medicinalType = futie_days.get(0).getMedicinalType();
                        ((TextView) title.findViewById(R.id.medicinetype)).setText(medicinalType);
                        View foot = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_foot, null);
                        ((TextView) foot.findViewById(R.id.tv_all_goods_price)).setText("￥" + APPUtil.formatDouble4Down5Up(futie_totalMoney, 2));
                        BaseAdapter adapter = createFuTieRecyclerAdapter(futie_days);
                        RecyclerView recyclerView = createRecyclerView();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        addView(recyclerView);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Builds rows from item_share_history_med; course rows ("疗程") show the course name and a count
     * line instead of spec and manufacturer.
     */
    private BaseAdapter createRecyclerAdapter(List<RecordMedicineInfo> dataList) {
        BaseAdapter projectAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, RecordMedicineInfo tInfo) {

                String _medName = "疗程".equals(tInfo.getMedicinalType()) ? tInfo.getCourseName() : tInfo.getAppShowMedName();
                helper.setText(R.id.tv_data, _medName);
                helper.setText(R.id.tv_spec, tInfo.getAppShowSpec()); //规格
                helper.setText(R.id.tv_company, tInfo.getManufacturer());
                helper.setText(R.id.tv_danjia, "￥" + APPUtil.formatDouble4Lenth(tInfo.getPrice()));
                double medicineTotalSale = tInfo.getMedicineTotalSale();
                String appShowMedicineUnit = tInfo.getAppShowMedicineUnit();//单位

                // The row amount is unit price times quantity; price 2.5 with quantity 4 passes
                // 10.0 to formatDouble4Lenth.
                helper.setText(R.id.tv_caozuo, "￥" + APPUtil.formatDouble4Lenth(tInfo.getPrice() * medicineTotalSale));

                if ("疗程".equals(tInfo.getMedicinalType())) {//疗程
                    helper.setText(R.id.tv_jine, StringUtil.getString(medicineTotalSale) + appShowMedicineUnit);//数量

                    helper.getView(R.id.tv_spec).setVisibility(View.GONE);//规格
                    helper.getView(R.id.tv_company).setVisibility(View.GONE);//生产公司
                    // Replaces the quantity text set just above, so course rows show the sale
                    // count and the course count as "N个=M次".
                    helper.setText(R.id.tv_jine, tInfo.getMedicineTotalSale() + "个=" + tInfo.getCourseCount() + "次");  //获取疗程总数
                } else {
                    helper.setText(R.id.tv_jine, StringUtil.getString(medicineTotalSale) + appShowMedicineUnit);//数量
                }
            }

        };
        return projectAdapter;
    }

    /**
     * Builds one row per plaster entry from item_share_history_med_ft, each with a nested list of
     * its items handled through FuTieOrderMedViewHolder.
     */
    private BaseAdapter createFuTieRecyclerAdapter(List<RecordMedicineInfo> days) {
        BaseAdapter adapter = new BaseAdapter<RecordMedicineInfo, FuTieOrderMedViewHolder>(R.layout.item_share_history_med_ft, days) {
            @Override
            protected void convert(FuTieOrderMedViewHolder helper, RecordMedicineInfo tInfo) {
                // Numbering comes from the adapter position, so the first row reads 敷贴1.
                helper.setText(R.id.tv_ft_num, "敷贴" + (helper.getLayoutPosition() + 1));
                helper.setText(R.id.tv_ft_name, tInfo.getMedicinalName());
                helper.setText(R.id.tv_all_goods_price, "￥" + StringUtil.getString(tInfo.getTotalMoney()));
                helper.setText(R.id.tv_goods_num, "数量：" + StringUtil.getString(tInfo.getSaleTotal()) + "贴");
                helper.setText(R.id.tv_goods_price, "数量：￥" + StringUtil.getString(tInfo.getPrice()) + "/贴");

                helper.getView(R.id.tv_title_price).setVisibility(showFuTieMedPrice ? VISIBLE : GONE);
                helper.getView(R.id.tv_goods_num).setVisibility(showFuTieMedPrice ? GONE : VISIBLE);
                helper.getView(R.id.tv_goods_price).setVisibility(showFuTieMedPrice ? GONE : VISIBLE);

                RecyclerView rv_ft_med = helper.getView(R.id.rv_ft_med);
                // With no detail items the nested list is hidden and gets no adapter or data in
                // this bind.
                if (!tInfo.getDetailList().isEmpty()) {
                    rv_ft_med.setVisibility(VISIBLE);
                    rv_ft_med.setAdapter(helper.getTAdapter());
                    // A new layout manager is made on each bind; its default params make nested
                    // rows span the full width and wrap their height.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT
                            );
                        }
                    };
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_ft_med.setLayoutManager(layoutManager);
                    // Hands the items and the price flag to the holder whose adapter was attached
                    // above.
                    helper.setMedData(tInfo.getDetailList());
                    helper.setShowFuTieMedPrice(showFuTieMedPrice);
                } else {
                    rv_ft_med.setVisibility(GONE);
                }
            }
        };
        return adapter;
    }

    /**
     * Each section gets its own list, sized to match the parent in both directions, with a
     * vertical LinearLayoutManager, a white background and a DeflateItemDecoration in the
     * gray_bg_t colour.
     */
    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        // Turned off so the list does not scroll by itself inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DeflateItemDecoration(
                1,
                1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        return recyclerView;
    }
}

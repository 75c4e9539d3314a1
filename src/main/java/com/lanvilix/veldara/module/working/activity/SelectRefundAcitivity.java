/*
 * Lets the user pick how many units of each item in an order to refund, with the items grouped
 * into one tab per medicine type. The order comes from the intent. initData derives a refund
 * coefficient and the outstanding arrears from it, then refreshData fetches the order's items as a
 * JSON string (medicineMap) keyed by type. addCostList and addTitle turn that JSON into tabs, and
 * additional costs, when the order has a patient, are merged in as one more tab. Chosen counts
 * live in openMedicineNum, and the chosen items live in openMedicineMap; both are keyed by tab
 * type plus item id plus trimmed warehousing number. initCarView totals them, and refund() sends
 * them after the confirm dialog.
 */
package com.lanvilix.veldara.module.working.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.widget.ChangeNumDialog;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.bean.AddCostBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodyRefundDetail;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Selection state spans all tabs: switching tabs only swaps the list shown, while openMedicineNum
 * and openMedicineMap keep counts for every type, so the total and the refund request include
 * items from tabs not currently visible.
 */
public class SelectRefundAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * These two views are looked up in finView rather than bound, so finView must run before
     * initListener attaches listeners to them.
     */
    SlidingTabLayout liveSlidingTab;
    BaseViewPager liveViewpager;

    /**
     * Backing list of mAdapter; initListData replaces its contents with the current tab's items
     * rather than assigning a new list, so the adapter keeps the same reference.
     */
    List<RecordMedicineInfo> list = new ArrayList<>();
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.rv_medicine)
    RecyclerView rv_medicine;


    BaseAdapter mAdapter;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Set in initData from the intent extra "ReceptionListBean"; refreshData, the confirm dialog
     * text and refund() all read it afterwards.
     */
    ReceptionRootBean.ListBean mBean;

    /**
     * Holds the last non-empty additional-cost response; addCost2MedMap converts these entries
     * into list items.
     */
    List<AddCostBean> addCostList = new ArrayList<>();

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Tabs actually shown, in the order they were appended; an index here equals the pager page
     * and the tab position.
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();

    /**
     * Fixed candidate order for tabs; addTitle copies the entries whose type text appears in
     * medicineMap, so tab order follows this list, not the server JSON.
     */
    private List<TitlePrescriptionBean> mTilteCanShow = new ArrayList<>();

    ComfirmPerscriptionInfoAcitivity.NullPagerAdapter mTabPagerAdapter;
    private int tabPositon = 0;
    /**
     * Row last touched in the list; onEventMainThread uses it to find the item when the quantity
     * dialog reports back.
     */
    int changeItemPosition = -1;

    private String typeMedicine;//选择所开药品的种类
    /**
     * id plus trimmed warehousing number of the last touched row; combined with typeMedicine it
     * forms the count key.
     */
    String changeNumMedineID;

    @Override
    protected int getView() {
        return R.layout.activity_select_refund;
    }


    private int selectTypeFunc = 1;
    private int index = 1;

    /**
     * Order matters: views must be found before listeners attach, and initRv must create mAdapter
     * before initData starts requests whose callbacks call initListData and notify the adapter.
     */
    @Override
    protected void init() {
        finView();
        initView();
        initListener();
        initRv();
        initData();
    }

    private void finView() {
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);
    }

    private void initView() {
        mTvTitle.setText("选择退款");
        // addCostStr is set here, before initData, because it later serves as the tab type, the
        // medicineMap key and the costType test for additional costs.
        addCostStr = getResources().getString(R.string.string84);

    }

    public void initListener() {
        // Selecting a tab moves the pager, switches typeMedicine to that tab's type and reloads
        // the list; counts already chosen on other tabs stay in the maps because their keys
        // include the type.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
                typeMedicine = mTilte.get(position).getPrescription();
                tabPositon = position;
                initListData();

                initJishu();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The pager is made non-scrollable in initViewPager, so this mainly keeps the tab strip in
        // step when the page changes programmatically.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initRv() {
        (mAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_med_refund, list) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                View view = holder.getView(R.id.ll_youxiaoqi);
                // The batch and expiry row shows only when the organisation's batch management
                // flag is 1 and the type is none of the four listed; a missing batch number shows
                // "未知", and an expiry string longer than 10 characters keeps its first 10, e.g. a
                // 19-character timestamp is cut to its date part.
                if (!"疗程".equals(item.getMedicinalType()) && !"附加费用".equals(item.getMedicinalType())
                        && !"中药敷贴".equals(item.getMedicinalType())
                        && !"敷贴".equals(item.getMedicinalType())) {
                    if (UserDataUtils.getInstance().getOrgInfo().getBatchManage() == 1) {
                        view.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(item.getWarehousingNo()) ? "未知" : item.getWarehousingNo());
                        String date = item.getEffectiveTime();
                        holder.setText(R.id.tv_youxiaoqi, !TextUtils.isEmpty(date) && date.length() > 10 ? date.substring(0, 10) : "未知");
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }

                // A non-empty course name replaces the commodity name; in every branch the
                // displayed price is the item's own price.
                String showName = item.getCommodityName();
                double showPrice = item.getPrice();
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    showName = item.getCourseName();
                    showPrice = item.getPrice();
                } else {
                    if (APPUtil.getString(mContext, R.string.string77).equals(item.getMedicinalType()) || "输液".equals(item.getMedicinalType())) {
                        showPrice = item.getPrice();
                    } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getMedicinalType())) {
                        showPrice = item.getPrice();
                    }
                }

                holder.setText(R.id.tv_name, showName);
                holder.setText(R.id.tv_price, "¥" + APPUtil.formatDouble(showPrice, 2));
                holder.setText(R.id.tv_num, "" + item.getMedicineTotalSale());

                // Same key the click handler builds, so the shown refund count matches what
                // changeCarView and the dialog write.
                int selectNum = getOpenMedicineNum(typeMedicine, item.getId() + item.getWarehousingNo().trim());
                holder.setText(R.id.tv_num_refund, String.valueOf(selectNum));

                // Refundable cap: units sold minus units already refunded, or refundable count
                // minus refunded for 疗程. E.g. sold 5, refunded 2 gives 3; once the selected count
                // reaches 3 the add icon switches to the disabled drawable. The icon is only
                // visual; changeCarView applies the cap itself.
                int num_total = item.getMedicineTotalSale() - item.getRefundCount();
                if ("疗程".equals(item.getMedicinalType())) {
                    num_total = item.getRefundableCount() - item.getRefundCount();
                }

                ImageView ivAdd = holder.getView(R.id.add);

                if (selectNum >= num_total) {
                    ivAdd.setImageResource(R.drawable.chufang_tianjia_no);
                } else {
                    ivAdd.setImageResource(R.drawable.chufang_tianjia);
                }

                // The three child views report to the item child click listener below.
                holder.addOnClickListener(R.id.minus);
                holder.addOnClickListener(R.id.add);
                holder.addOnClickListener(R.id.tv_num_refund);

            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click that APPUtil.isDoubleClick(400) flags is dropped before any state
                // changes.
                if (APPUtil.isDoubleClick(400)) {
                    return;
                }
                RecordMedicineInfo info = (RecordMedicineInfo) mAdapter.getItem(position);
                // Key and position are saved in fields so the quantity dialog's later event can be
                // applied to this row.
                changeNumMedineID = info.getId() + info.getWarehousingNo().trim();
                changeItemPosition = position;
                switch (view.getId()) {
                    case R.id.minus:
                        changeCarView(false, changeNumMedineID, position);
                        break;
                    case R.id.add:
                        changeCarView(true, changeNumMedineID, position);
                        break;
                    // The dialog only starts with the current count; its result arrives later
                    // through onEventMainThread, so at this point the count is unchanged.
                    case R.id.tv_num_refund:
                        ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                        dialog.setNum(getOpenMedicineNum(typeMedicine, changeNumMedineID));
                        dialog.show();
                        break;
                }
                // Redraws the touched row after each click so the count and the add icon reflect
                // the new state.
                mAdapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(manager);
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(mAdapter);
    }

    /***
     * 购物车效果   增加数量减少数量
     */
    private void changeCarView(boolean isAdd, String id, int position) {
        // Adds or removes one unit for the keyed item and keeps the count between 0 and the
        // refundable cap. E.g. cap 3: 0 to 1 stores the item in openMedicineMap with the current
        // time, 2 to 3 is accepted, and 3 to 4 shows a toast and stays at 3.
        int openNum;
        RecordMedicineInfo openMedicineInfo = (RecordMedicineInfo) mAdapter.getItem(position);
        openNum = getOpenMedicineNum(typeMedicine, id);
        if (isAdd) {// 增加
            int num = 1;
            // First unit: the cap is checked before the item enters openMedicineMap; if nothing is
            // refundable the item is never added and the count is set from the cap.
            if (openNum < num) {
                num = openMedicineInfo.getMedicineTotalSale() - openMedicineInfo.getRefundCount();
                if ("疗程".equals(openMedicineInfo.getMedicinalType())) {
                    num = openMedicineInfo.getRefundableCount() - openMedicineInfo.getRefundCount();
                }
                if (num < 1) {
                    ToastUtils.showShort(mContext, "退货数量不能大于购买数量和已退数量之和");
                    openNum = num;
                } else {
                    openMedicineInfo.setAddtime(System.currentTimeMillis());
                    openMedicineMap.put(typeMedicine + id, openMedicineInfo);
                    openNum = 1;
                }
            } else {
                // For this step the cap is sales minus refunded, or refundable count minus
                // refunded for 疗程.
                openNum++;
                num = openMedicineInfo.getMedicineTotalSale() - openMedicineInfo.getRefundCount();
                if ("疗程".equals(openMedicineInfo.getMedicinalType())) {
                    num = openMedicineInfo.getRefundableCount() - openMedicineInfo.getRefundCount();
                }
                if (openNum > num) {
                    ToastUtils.showShort(mContext, "退货数量不能大于购买数量和已退数量之和");
                    openNum = num;
                }
            }

            // The cap can be negative, e.g. refundable 2 with 3 already refunded gives -1, so the
            // count is floored at 0 here.
            if (openNum < 0) {
                ToastUtils.showShort(mContext, "退货数量不能大于购买数量和已退数量之和");
                openNum = 0;
            }

            setOpenMedicineNum(typeMedicine, id, openNum);
        } else {
            // 减少
            openNum--;
            // Decrementing from 0 gives -1; the block below resets it to 0 and drops the item from
            // openMedicineMap so it leaves both the total and the refund request.
            setOpenMedicineNum(typeMedicine, id, openNum);
            // 已添加数量为0，从购物车清除
            if (openNum < 1) {
                setOpenMedicineNum(typeMedicine, id, 0);
                openMedicineMap.remove(typeMedicine + id);
            }

        }
        // 刷新
        if (position < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(position);
        }
        // Total is recomputed after every change so the price line and the confirm dialog stay in
        // step.
        initCarView();
    }

    /**
     * Last computed refund total; shown in tv_price and quoted in the confirm dialog.
     */
    double allprice = 0;

    /***
     * 计算购物车价格
     */
    private void initCarView() {
        // Nothing is computed until a tab has set typeMedicine, i.e. until initViewPager has run.
        if (TextUtils.isEmpty(typeMedicine)) {
            return;
        }
        allprice = 0;
        int count = 0;
        // tv_num shows the number of distinct selected entries, not the sum of their quantities.
        count = openMedicineMap.size();
        tv_num.setText("" + count);
        if (count > 0) {// 有商品
            Iterator<Map.Entry<String, RecordMedicineInfo>> it = openMedicineMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, RecordMedicineInfo> entry = it.next();
                if (entry == null || entry.getValue() == null) {
                    continue;
                }
                RecordMedicineInfo value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // Counts are looked up by the cart key (tab type plus id and trimmed warehousing number).
                allprice += value.getPrice() * getOpenMedicineNum(entry.getKey(), "") * percentage;
            }
            // Sum of price × count × percentage over all selected entries, minus arrears, rounded
            // to 2 places. E.g. price 10, count 2, percentage 0.9 gives 18; arrears 5 leaves 13.
            // Arrears are subtracted only when something is selected.
            allprice = APPUtil.formatDouble(allprice - arrears, 2);
            tv_price.setText(" ￥ " + allprice);
        } else {//  无商品
            // With no selection allprice was just reset, so the line shows 0.
            tv_price.setText(" ￥ " + allprice);
        }
    }

    @OnClick({R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // Title is the user name, or "直接售药" when it is empty; only the positive button
                // leads to refund(), and the amount shown is the last computed allprice.
                APPUtil.getConfirmDialog(mActivity, "退款", (TextUtils.isEmpty(mBean.getUserName())?"直接售药" : mBean.getUserName()) + " 退款：" + allprice + "元", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            refund();
                        }
                    }
                }).show();

                break;
        }
    }

    double percentage = 0;// 退款系数
    double arrears = 0;// 欠款（如果有欠款，那么退款金额要减去欠款。

    private void initData() {
        double reDerate = 0d;
        mBean = getIntent().getParcelableExtra("ReceptionListBean");
        // A positive reservation derate is used as the denominator offset; otherwise reDerate
        // stays 0.
        if (mBean.getResDeratePrice() > 0) {
            reDerate = mBean.getResDeratePrice();
        }
        // Coefficient = (total − derate) / (total − reDerate), with divisor 1 when they are equal.
        // E.g. total 100, derate 10, reDerate 0 gives 0.9, rounded to 6 places.
        if (mBean.getTotalMoney() - reDerate == 0) {
            percentage = (mBean.getTotalMoney() - mBean.getDerateMoney()) / 1;
        } else {
            percentage = (mBean.getTotalMoney() - mBean.getDerateMoney()) / (mBean.getTotalMoney() - reDerate);
        }
        percentage = APPUtil.formatDouble(percentage, 6);

        // Arrears = total − derate − paid. E.g. 100 − 10 − 80 = 10; with 4 already refunded it
        // becomes 6, and with 10 or more refunded it becomes 0.
        arrears = APPUtil.formatDouble(mBean.getTotalMoney() - mBean.getDerateMoney() - mBean.getPayMoney(), 2);

        // 欠款小于退款 ，取消计算订单欠款
        if (arrears <= mBean.getRefundMoney()) {
            arrears = 0;
        } else {
            arrears = APPUtil.formatDouble(arrears - mBean.getRefundMoney(), 2);
        }

        // Candidate tabs must exist before refreshData, whose callback filters them in addTitle.
        initTilteCanShow();

        refreshData(true);
    }

    /**
     * Can run more than once, after the medicine list and again after additional costs arrive;
     * each run rebuilds the adapter from mTilte and returns to the first tab.
     */
    private void initViewPager() {

        mTabPagerAdapter = new ComfirmPerscriptionInfoAcitivity.NullPagerAdapter(getSupportFragmentManager(), mTilte);

        liveViewpager.setCanScroll(false);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // One offscreen page per tab keeps every page alive.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();

        String[] mTitles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitles[i] = mTilte.get(i).getTitle();
        }

        // No matching tab means nothing can be refunded, so the screen reports an error and
        // closes.
        if (mTitles.length == 0) {
            ToastUtils.showShort(mContext, "数据异常！");
            finish();
            return;
        }
        liveSlidingTab.setViewPager(liveViewpager, mTitles);

        // The first tab's type becomes the active key prefix before the list is loaded.
        typeMedicine = mTilte.get(0).getPrescription();
        liveSlidingTab.setCurrentTab(0, false);

        initListData();
        initJishu();
    }


    /***
     * 完整的排序
     */
    private void initTilteCanShow() {
        // Insertion order here is the display order of tabs.
        mTilteCanShow.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        mTilteCanShow.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        mTilteCanShow.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        mTilteCanShow.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        mTilteCanShow.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        mTilteCanShow.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        mTilteCanShow.add(new TitlePrescriptionBean("敷贴", "敷贴", "敷贴"));
    }

    /***
     * 根据药方中是药品的种类添加
     */
    private void addType(String type) {
        // Maps a type string to a new tab; any other value adds nothing. Here it is called only
        // with addCostStr.
        if (getResources().getString(R.string.string76).equals(type)) {
            TitlePrescriptionBean mMedicineBean1 = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
            mTilte.add(mMedicineBean1);
        } else if (getResources().getString(R.string.string93).equals(type)) {
            TitlePrescriptionBean mMedicineBean1 = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
            mTilte.add(mMedicineBean1);
        } else if (getResources().getString(R.string.string92).equals(type)) {
            TitlePrescriptionBean mMedicineBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
            mTilte.add(mMedicineBean);
        } else if (getResources().getString(R.string.string77).equals(type)) {
            TitlePrescriptionBean mMedicineBean3 = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
            mTilte.add(mMedicineBean3);
        } else if ("输液".equals(type)) {
            TitlePrescriptionBean mMedicineBean4 = new TitlePrescriptionBean("输液", "输液", "输液");
            mTilte.add(mMedicineBean4);
        } else if ("疗程".equals(type)) {
            TitlePrescriptionBean mMedicineBean4 = new TitlePrescriptionBean("疗程", "疗程", "疗程");
            mTilte.add(mMedicineBean4);
        }else if ("敷贴".equals(type)) {
            TitlePrescriptionBean mMedicineBean4 = new TitlePrescriptionBean("敷贴", "敷贴", "敷贴");
            mTilte.add(mMedicineBean4);
        } else if (addCostStr.equals(type)) {
            TitlePrescriptionBean mMedicineBean4 = new TitlePrescriptionBean(addCostStr, addCostStr, addCostStr);
            mTilte.add(mMedicineBean4);
        }
    }

    /**
     * Reloads the list for the current typeMedicine; selected counts are kept because they live in
     * the maps, not in the items.
     */
    private void initListData() {
        list.clear();
        list.addAll(getOpenMedicineList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * medicineMap is a JSON object whose value for each type is a JSON array of items, read with
     * optString. The contains check is a plain substring test on the raw text, and any parse error
     * is logged and returns whatever was added so far, usually an empty list.
     */
    public List<RecordMedicineInfo> getOpenMedicineList() {
        List<RecordMedicineInfo> list = new ArrayList();
        try {
            if (medicineMap.contains(typeMedicine)) {
                JSONObject object = new JSONObject(medicineMap);
                list.addAll(JSON.parseArray(object.optString(typeMedicine), RecordMedicineInfo.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one refund line per openMedicineMap entry, with the count read by the same full key.
     * The commodity id falls back to the item id, the warehousing number is omitted for 疗程, and
     * costType is 2 for additional costs and 1 otherwise.
     */
    protected void refund() {
        List<ReqBodyRefundDetail.RefundDetailListBean> refundDetailList = new ArrayList<>();
        Iterator<Map.Entry<String, RecordMedicineInfo>> iterator = openMedicineMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RecordMedicineInfo> entry = iterator.next();
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            RecordMedicineInfo value = entry.getValue();
            if (value == null) {
                continue;
            }
            ReqBodyRefundDetail.RefundDetailListBean refundDetail = new ReqBodyRefundDetail.RefundDetailListBean();
            refundDetail.commodityCount = getOpenMedicineNum(entry.getKey(), "");

            refundDetail.commodityId = value.getMedicineSerialNo();
            refundDetail.medicineType = value.getMedicineType();
            refundDetail.effectiveTime = value.getEffectiveTime();
            refundDetail.generationTime = value.getGenerationTime();
            refundDetail.porderDetailId = value.getId();

            if (TextUtils.isEmpty(refundDetail.commodityId)) {
                refundDetail.commodityId = value.getId();
            }
            if(!"疗程".equals(refundDetail.medicineType)) {
                refundDetail.warehousingNo = value.getWarehousingNo();
            }
            refundDetail.batchNo = value.getBatchNo();
            if (addCostStr.equals(refundDetail.medicineType)) {
                refundDetail.costType = 2;
            } else {
                refundDetail.costType = 1;
            }
            refundDetailList.add(refundDetail);
        }
        // No selection means no request; the user is asked to choose items.
        if (refundDetailList.isEmpty()) {
            ToastUtils.showLong(mContext, "请选择退款药品！");
            return;
        }
        ReqBodyRefundDetail refundDetail = new ReqBodyRefundDetail();
        refundDetail.porderId = mBean.getId();
        refundDetail.refundDetailList = refundDetailList;

        HttpUtils.getInstance().refund(refundDetail, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {
                // Only a body of exactly "true" counts as success; then RESULT_OK is set and the
                // screen closes. Any other body leaves the screen open without a message.
                if ("true".equals(bean)) {
                    ToastUtils.showLong(mContext, "退款成功！");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * The organisation's batch management flag picks the endpoint; both responses go to
     * addCostList.
     */
    protected void refreshData(boolean isRefresh) {
        if (UserDataUtils.getInstance().getOrgInfo().getBatchManage() == 1) {
            HttpUtils.getInstance().getRefundMedicineListByOpenBatch(mBean.getId(), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String bean) {
                    addCostList(bean);
                }
            });
        } else {
            HttpUtils.getInstance().getRefundMedicineList(mBean.getId(), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String bean) {
                    addCostList(bean);
                }
            });
        }
    }

    /**
     * Stores the medicine JSON and builds the tabs when the response is non-empty. Additional
     * costs are requested whenever the order has a patient id, even if this response was empty.
     */
    private void addCostList(String bean) {
        if (bean != null && bean.length() > 0) {
            medicineMap = bean;
            addTitle();
            initListData();
        }

        if (!TextUtils.isEmpty(mBean.getPatientId())) {
            getRefundAdditionalCostList(true);
        }
    }

    String medicineMap = "";
    String addCostStr = "";

    /**
     * 初始化标题页数据
     */
    private void addTitle() {
        // A tab is kept when its type text occurs anywhere in the raw JSON, a substring match.
        for (TitlePrescriptionBean bean : mTilteCanShow) {
            if (medicineMap.contains(bean.getPrescription())) {
                mTilte.add(bean);
            }
        }
        initViewPager();
    }

    /**
     * A non-empty response adds the additional-cost tab, rebuilds the pager, then merges the costs
     * into medicineMap. The merge happens after the first tab is loaded, so the new entries are
     * read only when their tab is selected.
     */
    protected void getRefundAdditionalCostList(boolean isRefresh) {
        ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(mBean.getId());
        reqBodyPrecriptionOrderDetail.patientId = mBean.getPatientId();

        HttpUtils.getInstance().getRefundAdditionalCostList(
                reqBodyPrecriptionOrderDetail.orderId,
                reqBodyPrecriptionOrderDetail.patientId, reqBodyPrecriptionOrderDetail, new BaseObserver<List<AddCostBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<AddCostBean> bean) {
                        if (bean != null && bean.size() > 0) {
                            addType(addCostStr);
                            initViewPager();
                            addCostList.clear();
                            addCostList.addAll(bean);
                            addCost2MedMap();
                        }
                    }
                });
    }

    /**
     * Returns early without medicine data or without costs.
     */
    private void addCost2MedMap() {
        if (TextUtils.isEmpty(medicineMap) || addCostList.size() <= 0) {
            return;
        }
        try {
            // Merges only when the additional-cost type text is not already present, so a repeated
            // response does not overwrite an existing entry.
            if (!medicineMap.contains(addCostStr)) {
                JSONObject object = new JSONObject(medicineMap);
                List<RecordMedicineInfo> plist = new ArrayList<>();
                for (AddCostBean bean : addCostList) {
                    RecordMedicineInfo mRecordMedicineInfo = new RecordMedicineInfo();
                    mRecordMedicineInfo.setId(bean.getCommodityId() + "");
                    mRecordMedicineInfo.setMedicinalType(addCostStr);
                    mRecordMedicineInfo.setMedicinalName(bean.getCommodityName());
                    mRecordMedicineInfo.setPrice(bean.getPrice());
                    mRecordMedicineInfo.setCommodityName(bean.getCommodityName());
                    mRecordMedicineInfo.setCommodityId(bean.getCommodityId() + "");
                    mRecordMedicineInfo.setCommodityCount(bean.getCommodityCount());
                    // Sold quantity is set to the charged count so the cap arithmetic in the
                    // adapter and changeCarView works for cost rows as for medicines.
                    mRecordMedicineInfo.setMedicineTotalSale(bean.getCommodityCount());
                    mRecordMedicineInfo.setRefundCount(bean.getRefundCount());
                    mRecordMedicineInfo.setSaleTotal(1);
                    plist.add(mRecordMedicineInfo);
                }
                // Stored as a JSON string value, the same shape getOpenMedicineList reads with
                // optString.
                object.put(addCostStr, JSON.toJSONString(plist));

                medicineMap = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 目前各类型均无额外处理
    private void initJishu() {
        if ("中西成药".equals(typeMedicine) || "输液".equals(typeMedicine)) {
        } else {
            if ("疗程".equals(typeMedicine)) {
            }
        }

    }

    // 已经数量记录
    private HashMap<String, RecordMedicineInfo> openMedicineMap = new HashMap<>();
    /**
     * Count per key; a missing key reads as 0, and the count can be written as 0 without removing
     * the key.
     */
    private HashMap<String, Integer> openMedicineNum = new HashMap<>();

    /**
     * Called either as (type, id) or as (full key, ""); both concatenate to the same map key.
     */
    public int getOpenMedicineNum(String type, String id) {
        Integer integer = openMedicineNum.get(type + id);
        if (integer != null) {
            return integer;
        } else {
            return 0;
        }
    }

    public void setOpenMedicineNum(String type, String id, int num) {
        openMedicineNum.put(type + id, num);
    }

    /**
     * Returns every selected item across all tabs, newest first by addtime; the type argument is
     * not consulted.
     */
    public List<RecordMedicineInfo> getOpenMedicineList(String type) {
        List<RecordMedicineInfo> list = new ArrayList<>();
        if (openMedicineMap != null) {
            //得到该HashMap对象所有的值
            list = new ArrayList<>(openMedicineMap.values());
        }

        Collections.sort(list, new Comparator<RecordMedicineInfo>() {

            @Override
            public int compare(RecordMedicineInfo o1, RecordMedicineInfo o2) {
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        return list;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Event 509 carries the dialog's quantity in its position field; it is clamped to the cap
        // (e.g. cap 3, entered 5 becomes 3) and applied to the row saved in changeItemPosition.
        if (eventCenter != null && eventCenter.getEventCode() == 509) {
            int position = eventCenter.getEventPosition();
            RecordMedicineInfo openMedicineInfo = (RecordMedicineInfo) mAdapter.getItem(changeItemPosition);
            int num = openMedicineInfo.getMedicineTotalSale() - openMedicineInfo.getRefundCount();
            if("疗程".equals(openMedicineInfo.getMedicinalType())) {
                num = openMedicineInfo.getRefundableCount() - openMedicineInfo.getRefundCount();
            }
            if (position >= num) {
                position = num;
            }

            setOpenMedicineNum(typeMedicine, changeNumMedineID, position);
            // The item enters openMedicineMap whatever quantity was entered, so the total is
            // recomputed from the new count.
            openMedicineMap.put(typeMedicine + changeNumMedineID, openMedicineInfo);
            mAdapter.notifyItemChanged(changeItemPosition);
            initCarView();
        }
    }
}

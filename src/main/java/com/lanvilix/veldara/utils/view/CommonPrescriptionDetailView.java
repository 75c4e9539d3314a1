/*
 * Displays one order's prescription contents as up to seven sections, each with a container, a
 * summary line, a price and a RecyclerView of items, plus process-record grids for three of them.
 * Construction inflates view_common_prescription_detail, looks up the views, binds a fixed adapter
 * to each section's list and builds the TitlePrescriptionBean values used as type keys. A caller
 * then loads data with getMedDetail or getSharedPharmacyOrderDetail. Their BaseObserver callbacks
 * match each result's type against those keys, copy its items into that section's backing list,
 * reveal the section and set its price text. Both loaders cast the context to Activity, so the
 * view must be created with an Activity context or the cast throws.
 */
package com.lanvilix.veldara.utils.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.layout.SimpleLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections start hidden and are revealed only by the loaders, so a type with no data in the order
 * leaves its section hidden.
 */
public class CommonPrescriptionDetailView extends SimpleLayout {

    /**
     * Container and text views per section. Each cl_ container is set GONE in findViews and made
     * VISIBLE only when a result of its type arrives. The _way views take the line built by
     * setWayTextView and the _price views take the formatted totals.
     */
    ConstraintLayout cl_zykldz;
    TextView tv_zykldz_way;
    TextView tv_zykldz_med;
    TextView tv_zykldz_price;
    ConstraintLayout cl_zyklpz;
    TextView tv_zyklpz_way;
    TextView tv_zyklpz_med;
    TextView tv_zyklpz_price;
    ConstraintLayout cl_zyyp;
    TextView tv_zyyp_way;
    TextView tv_zyyp_med;
    TextView tv_zyyp_price;
    ConstraintLayout cl_zxcy;
    TextView tv_zxcy_price;
    TextView tv_sy_price;
    TextView tv_ll_price;
    TextView tv_ft_price;
    ConstraintLayout cl_ll;
    ConstraintLayout cl_sy;
    TextView tv_sy_way;
    TextView tv_sy_med;

    /**
     * One list per section; setAdapter gives each a vertical LinearLayoutManager and its adapter
     * during init.
     */
    RecyclerView rv_zykldz;
    RecyclerView rv_zyklpz;
    RecyclerView rv_zyyp;
    RecyclerView rv_zxcy;
    RecyclerView rv_sy;
    RecyclerView rv_ll;
    RecyclerView rv_ft;
    //加工
    LinearLayout ll_zykldz_process;
    /**
     * Header, label and grid for the process records of the three sections that have them; the
     * label shows the first record's getAppShowProcessType.
     */
    TextView tv_zykldz_process;
    RecyclerView rv_zykldz_process;
    LinearLayout ll_zyklpz_process;
    TextView tv_zyklpz_process;
    RecyclerView rv_zyklpz_process;
    LinearLayout ll_zyyp_process;
    TextView tv_zyyp_process;
    RecyclerView rv_zyyp_process;

    /**
     * 总价
     */
    LinearLayout ll_ft_price;
    /**
     * Order-wide total row, changed only from outside through hideAllPrice and setAllPrice.
     */
    LinearLayout ll_all_goods_price;
    TextView tv_all_goods_price;

    /**
     * Adapters are created once in init on the lists below and keep references to those lists, so
     * data must be changed by mutating the lists in place.
     */
    BaseAdapter mDzMedAdapter;
    BaseAdapter mPzMedAdapter;
    BaseAdapter mYpMedAdapter;
    BaseAdapter mCMedAdapter;
    BaseAdapter mSyMedAdapter;
    BaseAdapter mLAdapter;
    BaseAdapter mFtAdapter;
    /**
     * Process records per section, appended by both sharedOrderLoadAllProcess and
     * getSharedPharmacyOrderDetail and never cleared in this class.
     */
    List<ProcessRecordBean> dProcessList = new ArrayList<>();
    List<ProcessRecordBean> pProcessList = new ArrayList<>();
    List<ProcessRecordBean> yProcessList = new ArrayList<>();

    BaseAdapter dProcessAdapter;
    BaseAdapter pProcessAdapter;
    BaseAdapter yProcessAdapter;

    /**
     * Backing lists handed to the adapters at construction; setAdapterData replaces their contents
     * on each load.
     */
    List<RecordMedicineInfo> dMedList = new ArrayList<>();
    List<RecordMedicineInfo> pMedList = new ArrayList<>();
    List<RecordMedicineInfo> yMedList = new ArrayList<>();
    List<RecordMedicineInfo> cMedList = new ArrayList<>();
    List<RecordMedicineInfo> syMedList = new ArrayList<>();
    List<RecordMedicineInfo> lList = new ArrayList<>();
    List<RecordMedicineInfo> ftList = new ArrayList<>();

    /**
     * Type keys built in initData. The loaders compare each result's type with their
     * getPrescription value, so these must exist before any callback runs, which init ensures.
     */
    TitlePrescriptionBean dPrescriptionBean;
    TitlePrescriptionBean pPrescriptionBean;
    TitlePrescriptionBean yPrescriptionBean;
    TitlePrescriptionBean cPrescriptionBean;
    TitlePrescriptionBean sPrescriptionBean;
    TitlePrescriptionBean lPrescriptionBean;
    TitlePrescriptionBean fPrescriptionBean;

    /**
     * Every constructor delegates to init, so the layout and adapters are ready however the view
     * is created.
     */
    public CommonPrescriptionDetailView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonPrescriptionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonPrescriptionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CommonPrescriptionDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Used for layout managers, colours and the Activity cast in the loaders.
     */
    private Context mContext;

    /**
     * Order matters: findViews must run before the init*Med and initProcessAdapter calls, which
     * read the RecyclerView fields. initData creates the keys the later loaders match on.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;

        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_common_prescription_detail, this, true);
        findViews();

        initDzMed();
        initPzMed();
        initYpMed();
        initCyMed();
        initSyMed();
        initLlMed();
        initFtMed();
        initProcessAdapter();
        initData();
    }

    /**
     * Caches every child view. The six section containers are hidden here so that only types
     * present in the loaded data become visible.
     */
    private void findViews() {
        cl_zykldz = findViewById(R.id.cl_zykldz);
        cl_zykldz.setVisibility(View.GONE);
        tv_zykldz_way = findViewById(R.id.tv_zykldz_way);
        tv_zykldz_med = findViewById(R.id.tv_zykldz_med);
        tv_zykldz_price = findViewById(R.id.tv_zykldz_price);
        cl_zyklpz = findViewById(R.id.cl_zyklpz);
        cl_zyklpz.setVisibility(View.GONE);
        tv_zyklpz_way = findViewById(R.id.tv_zyklpz_way);
        tv_zyklpz_med = findViewById(R.id.tv_zyklpz_med);
        tv_zyklpz_price = findViewById(R.id.tv_zyklpz_price);
        cl_zyyp = findViewById(R.id.cl_zyyp);
        cl_zyyp.setVisibility(View.GONE);
        tv_zyyp_way = findViewById(R.id.tv_zyyp_way);
        tv_zyyp_med = findViewById(R.id.tv_zyyp_med);
        tv_zyyp_price = findViewById(R.id.tv_zyyp_price);
        cl_zxcy = findViewById(R.id.cl_zxcy);
        cl_zxcy.setVisibility(View.GONE);
        tv_zxcy_price = findViewById(R.id.tv_zxcy_price);
        tv_sy_price = findViewById(R.id.tv_sy_price);
        tv_ll_price = findViewById(R.id.tv_ll_price);
        tv_ft_price = findViewById(R.id.tv_ft_price);
        cl_ll = findViewById(R.id.cl_ll);
        cl_ll.setVisibility(View.GONE);
        cl_sy = findViewById(R.id.cl_sy);
        cl_sy.setVisibility(View.GONE);
        tv_sy_way = findViewById(R.id.tv_sy_way);
        tv_sy_med = findViewById(R.id.tv_sy_med);

        rv_zykldz = findViewById(R.id.rv_zykldz);
        rv_zyklpz = findViewById(R.id.rv_zyklpz);
        rv_zyyp = findViewById(R.id.rv_zyyp);
        rv_zxcy = findViewById(R.id.rv_zxcy);
        rv_sy = findViewById(R.id.rv_sy);
        rv_ll = findViewById(R.id.rv_ll);
        rv_ft = findViewById(R.id.rv_ft);

        ll_zykldz_process = findViewById(R.id.ll_zykldz_process);
        tv_zykldz_process = findViewById(R.id.tv_zykldz_process);
        rv_zykldz_process = findViewById(R.id.rv_zykldz_process);
        ll_zyklpz_process = findViewById(R.id.ll_zyklpz_process);
        tv_zyklpz_process = findViewById(R.id.tv_zyklpz_process);
        rv_zyklpz_process = findViewById(R.id.rv_zyklpz_process);
        ll_zyyp_process = findViewById(R.id.ll_zyyp_process);
        tv_zyyp_process = findViewById(R.id.tv_zyyp_process);
        rv_zyyp_process = findViewById(R.id.rv_zyyp_process);

        ll_ft_price = findViewById(R.id.ll_ft_price);

        ll_all_goods_price = findViewById(R.id.ll_all_goods_price);
        tv_all_goods_price = findViewById(R.id.tv_all_goods_price);
    }

    /**
     * Each of the seven beans gets three strings. The first four take their third value from
     * string resources, and the rest repeat the literal.
     */
    private void initData() {
        dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        cPrescriptionBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        sPrescriptionBean = new TitlePrescriptionBean("输液", "输液", "输液");
        lPrescriptionBean = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        fPrescriptionBean = new TitlePrescriptionBean("敷贴", "敷贴", "敷贴");
    }

    /**
     * Binds the cl_zykldz section rows from dMedList using item_prescription_detail_zy.
     */
    private void initDzMed() {
        mDzMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_zy, dMedList) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_name, item.getAppShowMedName());
                holder.setText(R.id.tv_spac, item.getAppShowSpec());
                //厂家
                if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() == 0) {
                    holder.setText(R.id.tv_company, "");
                    holder.setGone(R.id.tv_company, false);
                } else{
                    holder.setGone(R.id.tv_company, true);
                    holder.setText(R.id.tv_company, item.getManufacturer());
                }
                // Total sale and sale unit are concatenated with no separator.
                holder.setText(R.id.tv_open_member, item.getMedicineTotalSale() + item.getSaleUnit());
                // An empty usage falls back to "未知".
                holder.setText(R.id.tv_usage, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                // A zero dose leaves the field empty. Otherwise the text is "一次", then the dose
                // formatted by StringUtil.getString, then the eat unit, or "g" when the unit is
                // empty. For example, a dose of 10 with no unit shows 一次, the formatted 10, then
                // g.
                if (item.getEatOnce() == 0) {
                    holder.setText(R.id.tv_usage_one, "");
                } else {
                    holder.setText(R.id.tv_usage_one, "一次" + StringUtil.getString(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "g" : item.getEatUnit()));
                }


            }
        };
        setAdapter(rv_zykldz, mDzMedAdapter);
    }

    /**
     * Same binding as initDzMed, for pMedList in rv_zyklpz; a change to the row content must be
     * made in each copy.
     */
    private void initPzMed() {
        mPzMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_zy, pMedList) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_name, item.getAppShowMedName());
                holder.setText(R.id.tv_spac, item.getAppShowSpec());
                //厂家
                if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() == 0) {
                    holder.setText(R.id.tv_company, "");
                    holder.setGone(R.id.tv_company, false);
                } else{
                    holder.setGone(R.id.tv_company, true);
                    holder.setText(R.id.tv_company, item.getManufacturer());
                }
                holder.setText(R.id.tv_open_member, item.getMedicineTotalSale() + item.getSaleUnit());
                holder.setText(R.id.tv_usage, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                if (item.getEatOnce() == 0) {
                    holder.setText(R.id.tv_usage_one, "");
                } else {
                    holder.setText(R.id.tv_usage_one, "一次" + StringUtil.getString(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "g" : item.getEatUnit()));
                }
            }
        };
        setAdapter(rv_zyklpz, mPzMedAdapter);
    }

    /**
     * Same row layout as the other two granule-style lists, for yMedList in rv_zyyp.
     */
    private void initYpMed() {
        mYpMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_zy, yMedList) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_name, item.getAppShowMedName());
                // The spec column is hidden on every row of this list rather than filled, so
                // recycled rows stay consistent.
                holder.getView(R.id.tv_spac).setVisibility(View.GONE);

                //厂家
                if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() == 0) {
                    holder.setText(R.id.tv_company, "");
                    holder.setGone(R.id.tv_company, false);
                } else{
                    holder.setGone(R.id.tv_company, true);
                    holder.setText(R.id.tv_company, item.getManufacturer());
                }

                holder.setText(R.id.tv_open_member, item.getMedicineTotalSale() + item.getSaleUnit());
                holder.setText(R.id.tv_usage, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                if (item.getEatOnce() == 0) {
                    holder.setText(R.id.tv_usage_one, "");
                } else {
                    holder.setText(R.id.tv_usage_one, "一次" + StringUtil.getString(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "g" : item.getEatUnit()));
                }

            }
        };
        setAdapter(rv_zyyp, mYpMedAdapter);
    }

    /**
     * Binds cMedList with item_prescription_detail_cy, which adds tv_ddds showing getUseDay.
     */
    private void initCyMed() {
        mCMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_cy, cMedList) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_name, item.getAppShowMedName());
                holder.setText(R.id.tv_spac, item.getAppShowSpec());

                //厂家
                if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() == 0) {
                    holder.setText(R.id.tv_company, "");
                    holder.setGone(R.id.tv_company, false);
                } else{
                    holder.setGone(R.id.tv_company, true);
                    holder.setText(R.id.tv_company, item.getManufacturer());
                }
                if (item.getEatOnce() == 0) {
                    holder.setText(R.id.tv_usage_one, "");
                } else {
                    holder.setText(R.id.tv_usage_one, "一次" + StringUtil.getString(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "g" : item.getEatUnit()));
                }
                holder.setText(R.id.tv_open_member, item.getMedicineTotalSale() + item.getSaleUnit());
                holder.setText(R.id.tv_usage, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                holder.setText(R.id.tv_ddds, item.getUseDay());

            }
        };
        setAdapter(rv_zxcy, mCMedAdapter);
    }

    /**
     * Binds syMedList with item_prescription_detail_sy, adding a skin-test column.
     */
    private void initSyMed() {
        mSyMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_sy, syMedList) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_name, item.getAppShowMedName());
                holder.setText(R.id.tv_spac, item.getAppShowSpec());
                // The amount falls back to the unit "支" when getSaleUnit is empty.
                holder.setText(R.id.tv_open_member, StringUtil.getString(item.getMedicineTotalSale()) + (TextUtils.isEmpty(item.getSaleUnit()) ? "支" : item.getSaleUnit()));
                // Unlike the other lists, the dose is shown even when it is zero, and the unit has
                // no fallback.
                holder.setText(R.id.tv_usage_one, StringUtil.getString(item.getEatOnce()) + item.getEatUnit());
                // Comparing against the literal "true" first maps null or any other getSkinTest
                // value to "否".
                holder.setText(R.id.tv_skin_test, "true".equals(item.getSkinTest()) ? "是" : "否");
                //厂家
                if (UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() == 0) {
                    holder.setText(R.id.tv_company, "");
                    holder.setGone(R.id.tv_company, false);
                } else{
                    holder.setGone(R.id.tv_company, true);
                    holder.setText(R.id.tv_company, item.getManufacturer());
                }

            }
        };
        setAdapter(rv_sy, mSyMedAdapter);
    }

    /**
     * Rows for lList use the course fields of RecordMedicineInfo instead of the medicine fields.
     */
    private void initLlMed() {
        mLAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_prescription_detail_lc, lList) {
            @Override
            protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
                holder.setText(R.id.tv_name, item.getCourseName());
                holder.setText(R.id.tv_usage_one, item.getMedicineCount() + "");
                // The division is guarded. With a medicine count of 3 and a course count of 12,
                // the text is the quotient 4, then "x", then 3. With a count of 0, the raw course
                // count is shown instead, which avoids dividing by zero.
                if (item.getMedicineCount() != 0){
                    holder.setText(R.id.tv_open_member, (item.getCourseCount()/ item.getMedicineCount()) + "x" + item.getMedicineCount());
                } else {
                    holder.setText(R.id.tv_open_member, item.getCourseCount() + "x" + item.getMedicineCount());
                }
                // A nursing cycle of 0 leaves usage blank; otherwise the text is the formatted
                // cycle followed by "天一次".
                holder.setText(R.id.tv_usage, item.getNursingCycle() == 0 ? "" : StringUtil.getString(item.getNursingCycle())  + "天一次");
                String startTime = item.getStartTime();
                String timeStr = "未知";
                // The start time must be longer than 10 characters. A value shaped YYYY-MM-DD
                // hh:mm becomes YYYY, a line break, then MM-DD, skipping the separator at index 4.
                // Shorter or empty values show "未知".
                if(!TextUtils.isEmpty(startTime) && startTime.length() > 10){
                    timeStr = startTime.substring(0,4) + "\n" + startTime.substring(5,10);
                }
                holder.setText(R.id.tv_ddds, timeStr);
            }
        };
        setAdapter(rv_ll, mLAdapter);
    }

    /**
     * Uses FuTieViewHolder so each row can carry its own nested adapter for its detail list.
     */
    private void initFtMed() {
        mFtAdapter = new BaseAdapter<RecordMedicineInfo, FuTieViewHolder>(R.layout.item_prescription_detail_ft, ftList) {
            @Override
            protected void convert(FuTieViewHolder holder, RecordMedicineInfo info) {
                // The label number is the layout position plus one, so the first row reads 敷贴1.
                holder.setText(R.id.tv_ft_num, "敷贴" + (holder.getLayoutPosition() + 1));
                holder.setText(R.id.tv_ft_name, info.getMedicinalName());
                holder.setText(R.id.tv_ft_way, "部位：" + info.getAcupoint());
                holder.setText(R.id.tv_ft_usage, "用法：" + info.getUsage());
                holder.setText(R.id.tv_ft_cookery, "调法：" + info.getRecuperate());
                holder.setText(R.id.tv_ft_cookery, "调法：" + info.getRecuperate());
                holder.setText(R.id.tv_goods_num,StringUtil.getString(info.getSaleTotal()) + "贴");
                holder.setText(R.id.tv_goods_price,"￥" + StringUtil.getString(info.getPrice()) + "/贴");

                // A row with details gets a nested vertical list that uses the holder's
                // getTAdapter and receives the details through setMedData. A row without details
                // hides the nested list, so a recycled row shows no stale entries.
                final RecyclerView rvMed = holder.getView(R.id.rv_ft_med);
                if (!info.getDetailList().isEmpty()){
                    rvMed.setVisibility(View.VISIBLE);
                    rvMed.setAdapter(holder.getTAdapter());
                    // Overriding generateDefaultLayoutParams makes nested items that lack their
                    // own params fill the width and wrap their height.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvMed.setLayoutManager(linearLayoutManager);
                    holder.setMedData(info.getDetailList());
                } else {
                    rvMed.setVisibility(View.GONE);
                }

            }
        };
        setAdapter(rv_ft, mFtAdapter);
    }

    /**
     * The three process grids use two columns each, bound to their own lists, which the loaders
     * fill before notifying.
     */
    private void initProcessAdapter() {
        dProcessAdapter =new ProcessDetailAdapter(dProcessList);
        rv_zykldz_process.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_zykldz_process.setAdapter(dProcessAdapter);

        pProcessAdapter =new ProcessDetailAdapter(pProcessList);
        rv_zyklpz_process.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_zyklpz_process.setAdapter(pProcessAdapter);

        yProcessAdapter =new ProcessDetailAdapter(yProcessList);
        rv_zyyp_process.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_zyyp_process.setAdapter(yProcessAdapter);
    }

    /**
     * Hides the order-wide total row; only setAllPrice shows it again.
     */
    public void hideAllPrice(){
        ll_all_goods_price.setVisibility(GONE);
    }

    /**
     * The caller supplies the sum, which is shown with a "￥" prefix after StringUtil.getString
     * formatting.
     */
    public void setAllPrice(double sum){
        ll_all_goods_price.setVisibility(VISIBLE);
        tv_all_goods_price.setText("￥" + StringUtil.getString(sum));
    }

    /**
     * Loads a shared-pharmacy order through getSharedPharmacyOrderDetail2. Each returned bean is
     * one group whose type is taken from its first data item.
     */
    public void getSharedPharmacyOrderDetail(String orderId){
        HttpUtils.getInstance().getSharedPharmacyOrderDetail2(orderId, new BaseObserver<List<SharmacyOrderMedicineBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<SharmacyOrderMedicineBean> sharmacyOrderMedicineBeans) {
                // Groups are handled in response order. A later group of the same type replaces
                // that section's items but appends further process records.
                for (SharmacyOrderMedicineBean sharmacyOrderMedicineBean : sharmacyOrderMedicineBeans) {
                    String prescription;
                    // An empty data list yields an empty type, and the second check below then
                    // skips the group, so no section is shown for it.
                    if (!sharmacyOrderMedicineBean.getDataList().isEmpty()){
                        RecordMedicineInfo info = sharmacyOrderMedicineBean.getDataList().get(0);
                        prescription = info.getMedicinalType();
                    }else {
                        prescription="";
                    }

                    if (!sharmacyOrderMedicineBean.getDataList().isEmpty()){
                        List<RecordMedicineInfo> mList = sharmacyOrderMedicineBean.getDataList();

                        // The first matching key chooses the section; a type equal to none of the
                        // seven is ignored.
                        if (dPrescriptionBean.getPrescription().equals(prescription)){
                            cl_zykldz.setVisibility(View.VISIBLE);
                            RecordMedicineInfo info = mList.get(0);
                            // The summary line is built from the first item's sale total and use
                            // day.
                            setWayTextView(info.getSaleTotal(), info.getUseDay(), tv_zykldz_way);
                            setMedTextView(mList, tv_zykldz_med);
                            setAdapterData(dMedList, mList, mDzMedAdapter);

                            // Process records join the section's grid. The header label uses the
                            // first record in the list, which may come from an earlier load.
                            if (!sharmacyOrderMedicineBean.getProcessDetail().isEmpty()){
                                dProcessList.addAll(sharmacyOrderMedicineBean.getProcessDetail());
                                ll_zykldz_process.setVisibility(View.VISIBLE);
                                tv_zykldz_process.setText(dProcessList.get(0).getAppShowProcessType());
                                dProcessAdapter.notifyDataSetChanged();
                            }
                            // The price here is recomputed from item totals plus process prices
                            // rather than taken from a server total.
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_zykldz_price);
                        }else if (pPrescriptionBean.getPrescription().equals(prescription)){
                            cl_zyklpz.setVisibility(View.VISIBLE);
                            RecordMedicineInfo info = mList.get(0);
                            setWayTextView(info.getSaleTotal(), info.getUseDay(), tv_zyklpz_way);
                            setMedTextView(mList, tv_zyklpz_med);
                            setAdapterData(pMedList, mList, mPzMedAdapter);
                            if (!sharmacyOrderMedicineBean.getProcessDetail().isEmpty()){
                                pProcessList.addAll(sharmacyOrderMedicineBean.getProcessDetail());
                                ll_zyklpz_process.setVisibility(View.VISIBLE);
                                tv_zyklpz_process.setText(pProcessList.get(0).getAppShowProcessType());
                                pProcessAdapter.notifyDataSetChanged();
                            }
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_zyklpz_price);
                        }else if (yPrescriptionBean.getPrescription().equals(prescription)){
                            cl_zyyp.setVisibility(View.VISIBLE);
                            RecordMedicineInfo info = mList.get(0);
                            setWayTextView(info.getSaleTotal(), info.getUseDay(), tv_zyyp_way);
                            setMedTextView(mList, tv_zyyp_med);
                            setAdapterData(yMedList, mList, mYpMedAdapter);
                            if (!sharmacyOrderMedicineBean.getProcessDetail().isEmpty()){
                                yProcessList.addAll(sharmacyOrderMedicineBean.getProcessDetail());
                                ll_zyyp_process.setVisibility(View.VISIBLE);
                                tv_zyyp_process.setText(yProcessList.get(0).getAppShowProcessType());
                                yProcessAdapter.notifyDataSetChanged();
                            }
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_zyyp_price);
                        }else if (cPrescriptionBean.getPrescription().equals(prescription)){
                            // The remaining types have no summary line or process grid; only the
                            // list and the price are set.
                            cl_zxcy.setVisibility(View.VISIBLE);
                            setAdapterData(cMedList, mList, mCMedAdapter);
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_zxcy_price);
                        }else if (sPrescriptionBean.getPrescription().equals(prescription)){
                            cl_sy.setVisibility(View.VISIBLE);
                            setAdapterData(syMedList, mList, mSyMedAdapter);
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_sy_price);
                        }else if (lPrescriptionBean.getPrescription().equals(prescription)){
                            cl_ll.setVisibility(View.VISIBLE);
                            setAdapterData(lList, mList, mLAdapter);
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_ll_price);
                        }else if (fPrescriptionBean.getPrescription().equals(prescription)){
                            // This type has no cl_ container; its list and price row are shown
                            // directly.
                            rv_ft.setVisibility(View.VISIBLE);
                            ll_ft_price.setVisibility(View.VISIBLE);
                            setAdapterData(ftList, mList, mFtAdapter);
                            setMedPriceTextView(mList, sharmacyOrderMedicineBean.getProcessDetail(), tv_ft_price);
                        }
                    }
                }

            }
        });
    }


    /**
     * 机构号为0时传null，默认当前机构
     */
    public void getMedDetail(String orderId,int instId) {
        // Process records and medicine records are requested separately. They fill different
        // lists, so either response may arrive first.
        sharedOrderLoadAllProcess(orderId);
        Long cInstId = null;
        if (instId != 0){
            cInstId = Long.valueOf(instId);
        }

        HttpUtils.getInstance().getRecordMedicineInstitution(orderId, cInstId,  new BaseObserver<List<RecordMedicineResultBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                // A null result is ignored, leaving all sections as they were.
                if (recordMedicineResultBeans != null){
                    initMedData2(recordMedicineResultBeans);
                }
            }
        });
    }

    /**
     * Fetches every process record for the order and sorts them by getTypeName into the three
     * process lists. Names matching none of the three literals are dropped.
     */
    private void sharedOrderLoadAllProcess(String orderId) {

        HttpUtils.getInstance().OrderLoadAllProcess(orderId, new BaseObserver<List<ProcessRecordBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeans) {
                if (processRecordBeans != null && !processRecordBeans.isEmpty()){
                    for (ProcessRecordBean processRecordBean : processRecordBeans) {
                        if ("中药颗粒袋装".equals(processRecordBean.getTypeName())) {
                            dProcessList.add(processRecordBean);
                        } else if("中药颗粒瓶装".equals(processRecordBean.getTypeName())){
                            pProcessList.add(processRecordBean);
                        }else if("中药饮片".equals(processRecordBean.getTypeName())){
                            yProcessList.add(processRecordBean);
                        }
                    }
                    // Only grids that received records are shown, each labelled with its first
                    // record's getAppShowProcessType.
                    if (!dProcessList.isEmpty()){
                        ll_zykldz_process.setVisibility(View.VISIBLE);
                        tv_zykldz_process.setText(dProcessList.get(0).getAppShowProcessType());
                        dProcessAdapter.notifyDataSetChanged();
                    }
                    if (!pProcessList.isEmpty()){
                        ll_zyklpz_process.setVisibility(View.VISIBLE);
                        tv_zyklpz_process.setText(pProcessList.get(0).getAppShowProcessType());
                        pProcessAdapter.notifyDataSetChanged();
                    }
                    if (!yProcessList.isEmpty()){
                        ll_zyyp_process.setVisibility(View.VISIBLE);
                        tv_zyyp_process.setText(yProcessList.get(0).getAppShowProcessType());
                        yProcessAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Uses the same type matching as getSharedPharmacyOrderDetail, with three differences: the
     * type comes from getMedicineType, the summary from the result's own sale total and use day,
     * and the price from getTotalPrice rather than a sum.
     */
    private void initMedData2(List<RecordMedicineResultBean> mList) {
        for (RecordMedicineResultBean recordMedicineResultBean : mList) {
            if (dPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                cl_zykldz.setVisibility(View.VISIBLE);
                setWayTextView(recordMedicineResultBean.getSaleTotal(), recordMedicineResultBean.getUseDay(), tv_zykldz_way);
                setMedTextView(recordMedicineResultBean.getDetailList(), tv_zykldz_med);
                setAdapterData(dMedList, recordMedicineResultBean.getDetailList(), mDzMedAdapter);

                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_zykldz_price);
            } else if (pPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                cl_zyklpz.setVisibility(View.VISIBLE);
                setWayTextView(recordMedicineResultBean.getSaleTotal(), recordMedicineResultBean.getUseDay(), tv_zyklpz_way);
                setMedTextView(recordMedicineResultBean.getDetailList(), tv_zyklpz_med);
                setAdapterData(pMedList, recordMedicineResultBean.getDetailList(), mPzMedAdapter);

                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_zyklpz_price);
            } else if (yPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                cl_zyyp.setVisibility(View.VISIBLE);
                setWayTextView(recordMedicineResultBean.getSaleTotal(), recordMedicineResultBean.getUseDay(), tv_zyyp_way);
                setMedTextView(recordMedicineResultBean.getDetailList(), tv_zyyp_med);
                setAdapterData(yMedList, recordMedicineResultBean.getDetailList(), mYpMedAdapter);

                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_zyyp_price);
            } else if (cPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                cl_zxcy.setVisibility(View.VISIBLE);
                setAdapterData(cMedList, recordMedicineResultBean.getDetailList(), mCMedAdapter);
                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_zxcy_price);
            }  else if (sPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                cl_sy.setVisibility(View.VISIBLE);
                setAdapterData(syMedList, recordMedicineResultBean.getDetailList(), mSyMedAdapter);
                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_sy_price);
            } else if (lPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                cl_ll.setVisibility(View.VISIBLE);
                setAdapterData(lList, recordMedicineResultBean.getDetailList(), mLAdapter);
                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_ll_price);
            } else if (fPrescriptionBean.getPrescription().equals(recordMedicineResultBean.getMedicineType())) {
                rv_ft.setVisibility(View.VISIBLE);
                ll_ft_price.setVisibility(View.VISIBLE);
                setAdapterData(ftList, recordMedicineResultBean.getDetailList(), mFtAdapter);
                setMedPriceTextView(recordMedicineResultBean.getTotalPrice(),tv_ft_price);
            }
        }
    }

    /**
     * Builds the summary line: the formatted dose count, "剂", two spaces, then useDay, or
     * "用药频率：暂无" when useDay is empty. For example, 7 with an empty useDay gives the formatted 7,
     * 剂, then that fallback.
     */
    private void setWayTextView(double allDay, String useDay, TextView tv) {
        tv.setText(StringUtil.getString(allDay) + "剂  " + (TextUtils.isEmpty(useDay) ? "用药频率：暂无" : useDay));
    }

    private void setMedTextView(List<RecordMedicineInfo> mList, TextView tv) {
    }
    /**
     * Sums getTotalMoney over the items and getTotalPrice over the process records, then applies
     * formatDoubleCeil with 2 and a "￥" prefix. For example, items of 10.5 and 3.2 plus a process
     * of 5 give 18.7 before formatting; empty lists give 0.
     */
    private void setMedPriceTextView(List<RecordMedicineInfo> mList, List<ProcessRecordBean> processDetail, TextView tv) {
        double allPrice = 0f;
        for (RecordMedicineInfo info : mList) {
            allPrice += info.getTotalMoney();
            APPUtil.i("lll","allPrice = " + allPrice);
        }
        for (ProcessRecordBean processRecordBean : processDetail) {
            allPrice += processRecordBean.getTotalPrice();
        }

        tv.setText("￥" + StringUtil.getString(APPUtil.formatDoubleCeil(allPrice, 2)));
    }

    /**
     * Used when the result already carries its total; the formatting matches the summing overload.
     */
    private void setMedPriceTextView( double totalPrice, TextView tv) {
        tv.setText("￥" + StringUtil.getString(APPUtil.formatDoubleCeil(totalPrice, 2)));
    }

    /**
     * Nested scrolling is disabled so the list moves with its scrolling parent. Each call adds
     * another DeflateItemDecoration, so it should run once per list, as init does.
     */
    private void setAdapter(RecyclerView rv, BaseAdapter mAdapter) {
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv.setAdapter(mAdapter);
    }

    /**
     * Mutates the list the adapter already holds rather than swapping it, because the adapter was
     * built on that reference. Clearing before addAll makes a repeat load replace the items rather
     * than append to them.
     */
    private void setAdapterData(List<RecordMedicineInfo> tarMedList, List<RecordMedicineInfo> mList, BaseAdapter mAdapter) {
        tarMedList.clear();
        tarMedList.addAll(mList);
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows the detail of one stock-count record. The header fields come from a parcelable record
 * passed in the intent, and the per-medicine rows are fetched from the server each time the screen
 * resumes. init reads the record, fills the summary views once, then builds the list adapter over
 * the shared `list` field. refreshData's callback later refills that same list in place and
 * notifies the adapter. Summary colours and labels follow the sign of the record's medicine count,
 * while each row's follow the sign of after-stock minus before-stock.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.veldara.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyGetInventoryRecordList;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class EasyTakeStockRecordDetailActivity extends BaseActivity {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    /**
     * Built in initLazyView over `list`; refreshData's callback calls notifyDataSetChanged on it,
     * so it must exist before any response arrives.
     */
    BaseAdapter mListAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_way)
    TextView tv_way;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_pal_count)
    TextView tv_pal_count;
    @BindView(R.id.tv_pal_count_state)
    TextView tv_pal_count_state;
    @BindView(R.id.tv_pal_cost)
    TextView tv_pal_cost;
    @BindView(R.id.tv_pal_cost_state)
    TextView tv_pal_cost_state;
    @BindView(R.id.tv_pal_price)
    TextView tv_pal_price;
    @BindView(R.id.tv_pal_price_state)
    TextView tv_pal_price_state;
    /**
     * Record read from the intent in init; initView and refreshData both dereference it, so the
     * screen depends on the extra being present.
     */
    InventoryRecordResultBean.ListBean item;
    //分页数
    int pageNum = 1;
    /**
     * Backing list shared with the adapter; refreshData mutates it with clear/addAll instead of
     * reassigning it, so the adapter keeps seeing the current rows.
     */
    List<InventoryRecordMedicineBean> list =new ArrayList<>();

    @Override
    protected int getView() {
        return R.layout.activity_easy_take_stock_record_detail;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        // getToolbar supplies no toolbar, so the layout's own back view is wired here to close the
        // screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The key must match the one the launching screen used when putting the record into the
        // intent.
        item = getIntent().getParcelableExtra("InventoryRecordResultBean.ListBean");
        initView();
        initLazyView();
    }


    private void initView() {
        String s="";
        // Inventory types 1, 2 and 3 each map to a label; any other value leaves tv_way empty.
        if (item.getInventoryType()==1){
            s="APP盘存";
        }else if (item.getInventoryType()==2){
            s="pc导入";
        }else if (item.getInventoryType()==3){
            s="pc盘存";
        }
        tv_way.setText(s);
        tv_code.setText(item.getInventoryNo());
        tv_time.setText(item.getCreateTime());
        tv_user.setText(item.getOperateName());
        // E.g. a type count of 12 is shown as "共12种药品".
        tv_count.setText(String.format("共%s种药品", item.getTypeCount()));
        tv_pal_price.setText(APPUtil.formatDouble4Lenth(item.getMedicinePrice()));
        tv_pal_cost.setText(APPUtil.formatDouble4Lenth(item.getMedicineCost()));
        tv_pal_count.setText(String.valueOf(item.getMedicineCount()));
        // The sign of the medicine count alone decides colour and label for all three summary
        // figures; e.g. a count of -3 paints price and cost red with "亏" without testing those
        // values themselves.
        if (item.getMedicineCount()>0){
            tv_pal_price.setTextColor(APPUtil.getColor(mContext, R.color.yellow_deep_t));
            tv_pal_price_state.setTextColor(APPUtil.getColor(mContext,R.color.yellow_deep_t));
            tv_pal_price_state.setText("盈");
            tv_pal_cost.setTextColor(APPUtil.getColor(mContext, R.color.yellow_deep_t));
            tv_pal_cost_state.setTextColor(APPUtil.getColor(mContext,R.color.yellow_deep_t));
            tv_pal_cost_state.setText("盈");
            tv_pal_count.setTextColor(APPUtil.getColor(mContext, R.color.yellow_deep_t));
            tv_pal_count_state.setTextColor(APPUtil.getColor(mContext,R.color.yellow_deep_t));
            tv_pal_count_state.setText("盈");
        }else if (item.getMedicineCount()<0){
            tv_pal_price.setTextColor(APPUtil.getColor(mContext, R.color.red_deep_t));
            tv_pal_price_state.setTextColor(APPUtil.getColor(mContext,R.color.red_deep_t));
            tv_pal_price_state.setText("亏");
            tv_pal_cost.setTextColor(APPUtil.getColor(mContext, R.color.red_deep_t));
            tv_pal_cost_state.setTextColor(APPUtil.getColor(mContext,R.color.red_deep_t));
            tv_pal_cost_state.setText("亏");
            tv_pal_count.setTextColor(APPUtil.getColor(mContext, R.color.red_deep_t));
            tv_pal_count_state.setTextColor(APPUtil.getColor(mContext,R.color.red_deep_t));
            tv_pal_count_state.setText("亏");
        }else if (item.getMedicineCount()==0){
            tv_pal_price.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tv_pal_price_state.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
            tv_pal_price_state.setText("平衡");
            tv_pal_cost.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tv_pal_cost_state.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
            tv_pal_cost_state.setText("平衡");
            tv_pal_count.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
            tv_pal_count_state.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
            tv_pal_count_state.setText("平衡");
        }
    }


    /**
     * 控件初始化
     */
    public void initLazyView() {
        //下拉刷新图标
        refresh.setEnableRefresh(false);
        //上拉加载
        refresh.setEnableLoadMore(false);
        //数据列表
        mListAdapter = new BaseAdapter<InventoryRecordMedicineBean, BaseViewHolder>(R.layout.item_take_stock_record_detail, list) {
            // Binds one medicine row: name, price, spec, before/after stock, the profit/loss
            // amount, and a colour and label from the stock difference.
            @Override
            protected void convert(BaseViewHolder holder, InventoryRecordMedicineBean bean) {
                holder.setText(R.id.tv_name, bean.getMedicineName());
                holder.setText(R.id.tv_price, APPUtil.formatDouble4Lenth(bean.getUnitPrice()));
                // For these two type names the stock is split into whole packs and loose units by
                // unitNo; all other types print the raw stock followed by the unit.
                if("中西成药".equals(bean.getTypeName())||"输液".equals(bean.getTypeName())){
                    //盘存后数量
                    int afterZSNo = bean.getAfterStock() / bean.getUnitNo();
                    // E.g. afterStock 25 with unitNo 10 gives 2 packs and 5 loose units, shown as
                    // "2" + packUnit + "5" + unit; a zero part is left out.
                    String afterPal="";
                    if (afterZSNo!=0){
                        afterPal=afterZSNo +bean.getPackUnit();
                    }
                    int afterLSNo = bean.getAfterStock() % bean.getUnitNo();
                    String afterPrescription=afterPal;
                    // If both parts are zero, the text falls back to "0" plus the pack unit rather
                    // than an empty string.
                    if (afterLSNo!=0){
                        afterPrescription+=afterLSNo +bean.getUnit();
                    }
                    //盘存后数量
                    holder.setText(R.id.tv_actual_quotation,afterLSNo==0 && afterZSNo==0?afterZSNo +bean.getPackUnit()+ "":afterPrescription);

                    //盘存前数量
                    int beforeZSNo = bean.getBeforeStock() / bean.getUnitNo();
                    // Same pack/loose split as above, applied to the stock before the count.
                    String beforePal="";
                    if (beforeZSNo!=0){
                        beforePal=beforeZSNo +bean.getPackUnit();
                    }
                    int beforeLSNo = bean.getBeforeStock() % bean.getUnitNo();
                    String beforePrescription=beforePal;
                    if (beforeLSNo!=0){
                        beforePrescription+=beforeLSNo +bean.getUnit();
                    }
                    //盘存前数量
                    holder.setText(R.id.tv_stock,beforeLSNo==0 && beforeZSNo==0?beforeZSNo +bean.getPackUnit()+ "":beforePrescription);
                }else {
                    // E.g. afterStock 7 with unit "bottle" shows "7bottle".
                    holder.setText(R.id.tv_actual_quotation, bean.getAfterStock() + bean.getUnit());
                    holder.setText(R.id.tv_stock, bean.getBeforeStock() + bean.getUnit());
                }

                holder.setText(R.id.tv_spec, String.valueOf(bean.getAPPShowSpec()));
                holder.setText(R.id.tv_profit_and_loss_price, APPUtil.formatDouble4Lenth(bean.getCountTotalRetailPrice()));
                // The difference is in raw stock units. A negative value keeps its sign in the
                // label, e.g. -3 shows "亏-3", while +5 shows "盈5".
                int i = bean.getAfterStock() - bean.getBeforeStock();
                if (i>0){
                    holder.setTextColor(R.id.tv_actual_quotation, APPUtil.getColor(mContext, R.color.yellow_deep_t));
                    holder.setTextColor(R.id.tv_profit_and_loss, APPUtil.getColor(mContext, R.color.yellow_deep_t));
                    holder.setTextColor(R.id.tv_profit_and_loss_price, APPUtil.getColor(mContext, R.color.yellow_deep_t));
                    holder.setText(R.id.tv_profit_and_loss,"盈"+i);
                }else if (i<0){
                    holder.setTextColor(R.id.tv_actual_quotation, APPUtil.getColor(mContext, R.color.red_deep_t));
                    holder.setTextColor(R.id.tv_profit_and_loss, APPUtil.getColor(mContext, R.color.red_deep_t));
                    holder.setTextColor(R.id.tv_profit_and_loss_price, APPUtil.getColor(mContext, R.color.red_deep_t));
                    holder.setText(R.id.tv_profit_and_loss,"亏"+i);
                }else if (i==0){
                    holder.setTextColor(R.id.tv_actual_quotation, APPUtil.getColor(mContext, R.color.main_color));
                    holder.setTextColor(R.id.tv_profit_and_loss, APPUtil.getColor(mContext, R.color.main_color));
                    holder.setTextColor(R.id.tv_profit_and_loss_price, APPUtil.getColor(mContext, R.color.main_color));
                    holder.setText(R.id.tv_profit_and_loss,"平衡");
                }
                // Clicks on the row's content view are registered with the adapter as child
                // clicks.
                holder.addOnClickListener(R.id.cl_content);
            }
        };
        // The empty view is attached before data arrives, so it shows until a non-empty response
        // fills the list.
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws separators between rows in the gray background colour.
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "EasyTakeStockRecordDetailActivity");
        // Runs on every resume, so returning from another screen reloads the rows.
        refreshData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened in onResume.
        UMengUtil.onPageEnd(mContext, "EasyTakeStockRecordDetailActivity");
    }

    /**
     * 刷新数据
     */
    protected void refreshData(boolean isMove) {
        // The request carries only the record's id; the response is the full row list, with no
        // paging.
        ReqBodyGetInventoryRecordList reqBodyGetInventoryRecordList =new ReqBodyGetInventoryRecordList();
        reqBodyGetInventoryRecordList.recordId=item.getId();
        HttpUtils.getInstance().getPancunRecordList(reqBodyGetInventoryRecordList,new BaseObserver<List<InventoryRecordMedicineBean>>(mActivity){
            @Override
            protected void onHandleSuccess(List<InventoryRecordMedicineBean> list) {
                // A null or empty response clears the rows left from an earlier load before
                // showing the toast.
                if (list==null||list.isEmpty()){
                    // The qualified name is needed because the callback parameter `list` shadows
                    // the field.
                    EasyTakeStockRecordDetailActivity.this.list.clear();
                    mListAdapter.notifyDataSetChanged();
                    ToastUtils.showLong(mContext,"没有查询到相关信息！");
                }else {
                    pageNum=1;
                    EasyTakeStockRecordDetailActivity.this.list.clear();
                    EasyTakeStockRecordDetailActivity.this.list.addAll(list);
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}

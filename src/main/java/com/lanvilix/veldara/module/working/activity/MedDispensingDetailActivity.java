/*
 * Shows one prescription order for dispensing: the patient header, the order number, the payment
 * and dispensing status, and the prescribed items grouped by category. It also lets the user mark
 * the order as dispensed. A caller starts it through open with a parcelled list entry. init fills
 * the header from that entry and, when the role or order flags allow, calls getRecordMedicineList;
 * that method splits the server reply by category key into one titled RecyclerView per category
 * and appends each to ll_root. The item field read in init is shared with the detail request and
 * with fayao, so init must run before either, and a successful confirmation returns RESULT_OK to
 * the caller.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterRecordCourse2;
import com.lanvilix.veldara.module.patients.widget.AdapterRecordFluid;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.FuTieViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发药的详情
 */

public class MedDispensingDetailActivity extends BaseActivity {

    /**
     * Avatar whose background is chosen from the patient's sex in init.
     */
    @BindView(R.id.headicon)
    ImageView headicon;

    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_order_number)
    TextView tv_order_number;

    /**
     * Combined payment and dispensing text; its colour also marks whether the order has been
     * dispensed.
     */
    @BindView(R.id.tv_order_states)
    TextView tv_order_states;

    /**
     * Container that receives every category section built from the detail response; it is only
     * appended to and never cleared, so each section appears once only because the request runs
     * once from init.
     */
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Acts as the confirm-dispensing button: it is shown only while the order is undispensed, and
     * a tap goes to the confirm dialog in onViewClicked.
     */
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Order entry parcelled in by open and read in init; its id is later used by both the detail
     * request and fayao.
     */
    ReceptionRootBean.ListBean item;

    /**
     * Medicine types of the order, split at commas and filled in init.
     */
    String[] typeArr;

    /**
     * Starts this screen for a result with request code 9599 and passes the entry under the same
     * extra key that init reads back. The caller gets RESULT_OK only after a successful dispense;
     * every other exit leaves the default cancelled result.
     */
    public static void open(Activity context, ReceptionRootBean.ListBean l) {
        Intent intent = new Intent(context, MedDispensingDetailActivity.class);
        intent.putExtra("ReceptionRootListBean", l);
        context.startActivityForResult(intent, 9599);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; both calls must use the same page name so the
        // analytics page session opens and closes together.
        UMengUtil.onPageStart(mContext, "MedDispensingDetailActivity");//需要手动添加页面页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedDispensingDetailActivity");
    }

    @Override
    protected void init() {
        //从上一个页面接受的病人信息
        item = getIntent().getParcelableExtra("ReceptionRootListBean");
        // equals is called on the resource string, so any other sex value, including null, gets
        // the female avatar.
        if (getString(R.string.uran_male).equals(item.getSex())) {
            headicon.setBackgroundResource(R.drawable.headmale);
        } else {
            headicon.setBackgroundResource(R.drawable.headfemale);
        }
        // A null or empty name shows a placeholder name instead of a blank field.
        username.setText(TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
        age.setText(APPUtil.getFormatBirthday(item.getBirthday()));
        phone.setText(item.getUserPhone());
        address.setText(item.getReceiverAddress());
        // Keeps only the first ten characters of the creation time, which is the date part. A
        // non-empty value shorter than ten characters would throw; a null or empty value leaves
        // just the label.
        tv_time.setText("处方日期：" + (TextUtils.isEmpty(item.getCreateTime())?"":item.getCreateTime().substring(0,10)));
        tv_order_number.setText(item.getId());
        //订单信息
        StringBuffer buffer = new StringBuffer();
        if (1 == item.getIsPay()) {
            buffer.append("已支付");
        } else {
            buffer.append("未支付");
        }
        if (1 == item.getDispensStatus()) {
            buffer.append("（已发药）");
            tv_order_states.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_main));
        } else {
            buffer.append("（未发药）");
            tv_order_states.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        }
        tv_order_states.setText(buffer);
        // Tests dispensStatus for exactly 0, while the label above tests for exactly 1. A value
        // such as 2 therefore shows not dispensed but still hides the confirm button.
        if (item.getDispensStatus() == 0) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }

        // Splits the whole type string at commas, so "a,b" gives two entries; subSequence over the
        // full length leaves the string unchanged.
        typeArr = item.getMedicineType().subSequence(0, item.getMedicineType().length()).toString().split(",");
        // Details load for outpatient users, for online-doctor users, and for any order with a
        // non-zero identification or a non-zero dispensing status. Only an order that matches none
        // of these shows the header without any medicine sections.
        if (UserDataUtils.getInstance().isDoctorVisits()//如果是门诊
                || UserDataUtils.getInstance().isDoctorOnline() //或者是医生端
                || item.getIdentification() != 0
                ||item.getDispensStatus() != 0
        ) {
            getRecordMedicineList(item.getId());
        }

    }

    /**
     * 加载处方药品明细，按药品类别分组显示
     * @param preNum
     */
    private void getRecordMedicineList(String preNum) {
        Long sharedOrgId=null;
       if (item.getSharedOrgId()>0){
           sharedOrgId = Long.valueOf(item.getSharedOrgId());
       }
        // Requests the order's details by its id. The reply is read as a JSON object whose keys
        // are category names and whose values are arrays of items.
        HttpUtils.getInstance().loadAllOrderDetailsByEntity(
                new ReqBodyPrecriptionOrderDetail(preNum),
                new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        // A null or empty reply adds no sections.
                        if (s != null && s.length() > 0) {
                            try {
                                JSONObject info = new JSONObject(s);

                                // Each category is detected by the literal text of its quoted key
                                // followed at once by an opening bracket. A key written with
                                // whitespace before the bracket, or one holding null, is skipped.
                                // Sections are appended in this block's fixed order: bagged
                                // granules, bottled granules, decoction pieces, patent medicines,
                                // infusion, course and plaster, whatever order the keys have in
                                // the reply.
                                if (s.contains("\"中药颗粒袋装\":[")) {// 中药颗粒袋装

                                    // getString returns the array as JSON text, and parseArray
                                    // turns that text into RecordMedicineInfo rows.
                                    List<RecordMedicineInfo> zylsList = JSON.parseArray(info.getString("中药颗粒袋装"), RecordMedicineInfo.class);

                                    //分类布局显示标题
                                    View listTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                                    TextView titleText = listTitleView.findViewById(R.id.medicinetype);
                                    titleText.setText("中药颗粒袋装");
                                    // The three herbal adapters bind rows in the same way: grey
                                    // text and two quantity columns that each append the sale unit
                                    // when one is present. For example, a count of 10 with unit
                                    // "g" shows "10g", and with no unit it shows "10".
                                    BaseAdapter<RecordMedicineInfo, BaseViewHolder> zylsAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, zylsList) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                            //药物名称
                                            helper.setTextColor(R.id.medicinename, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setText(R.id.medicinename, item.getMedicinalName());
                                            helper.setText(R.id.tv_spac, item.getAppShowSpec());
                                            helper.setText(R.id.tv_manufacturer, item.getManufacturer());
                                            helper.setText(R.id.tv_num,
                                                    item.getCommodityCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));

                                            helper.setVisible(R.id.tv_times, true);
                                            // The per-dose column shows the line's count for one
                                            // dose, the total column its count for all the doses.
                                            helper.setText(R.id.tv_times,
                                                    item.getMedicineTotalSale()+ (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                        }
                                    };

                                    // The title is added before its list, so each category reads
                                    // as a title followed by its table.
                                    ll_root.addView(listTitleView);

                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);
                                    // The header row is inflated from the column-title layout and
                                    // tinted. Added as an adapter header, it scrolls with the list
                                    // as its first row.
                                    View header = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine_title, null);
                                    header.setBackgroundResource(R.color.main_color_transparent_10);

                                    ((TextView) header.findViewById(R.id.tv_num)).setText("每剂数量");
                                    ((TextView) header.findViewById(R.id.tv_times)).setText("总数量");
                                    // Makes the header's total column visible to match the rows,
                                    // which also show tv_times.
                                    header.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                                    zylsAdapter.addHeaderView(header);
                                    listView.setAdapter(zylsAdapter);
                                    zylsAdapter.notifyDataSetChanged();
                                }

                                // Bottled granules use the same steps as the bagged granules
                                // above, with their own key, title and list.
                                if (s.contains("\"中药颗粒瓶装\":[")) {// 中药颗粒瓶装

                                    List<RecordMedicineInfo> zycsbzList
                                            = JSON.parseArray(info.getString("中药颗粒瓶装"), RecordMedicineInfo.class);

                                    //分类布局显示标题
                                    View listTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                                    TextView titleText = listTitleView.findViewById(R.id.medicinetype);
                                    titleText.setText("中药颗粒瓶装");
                                    BaseAdapter<RecordMedicineInfo, BaseViewHolder> zycsbzAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, zycsbzList) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                            //药物名称
                                            helper.setTextColor(R.id.medicinename, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setText(R.id.medicinename, item.getMedicinalName());
                                            helper.setText(R.id.tv_spac, item.getAppShowSpec());
                                            helper.setText(R.id.tv_manufacturer, item.getManufacturer());
                                            helper.setText(R.id.tv_num,
                                                    item.getCommodityCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));

                                            helper.setVisible(R.id.tv_times, true);
                                            helper.setText(R.id.tv_times,
                                                    item.getMedicineTotalSale()+ (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                        }
                                    };
                                    ll_root.addView(listTitleView);

                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);
                                    View header = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine_title, null);
                                    header.setBackgroundResource(R.color.main_color_transparent_10);

                                    ((TextView) header.findViewById(R.id.tv_num)).setText("每剂数量");
                                    ((TextView) header.findViewById(R.id.tv_times)).setText("总数量");
                                    header.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                                    zycsbzAdapter.addHeaderView(header);
                                    listView.setAdapter(zycsbzAdapter);
                                    zycsbzAdapter.notifyDataSetChanged();
                                }

                                // Decoction pieces are built the same way as the two granule
                                // sections.
                                if (s.contains("\"中药饮片\":[")) {// 中药饮片

                                    List<RecordMedicineInfo> zyypList = JSON.parseArray(info.getString("中药饮片"), RecordMedicineInfo.class);

                                    //分类布局显示标题
                                    View listTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                                    TextView titleText = listTitleView.findViewById(R.id.medicinetype);
                                    titleText.setText("中药饮片");
                                    BaseAdapter<RecordMedicineInfo, BaseViewHolder> zyypAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, zyypList) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                            //药物名称
                                            helper.setTextColor(R.id.medicinename, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                                            helper.setText(R.id.medicinename, item.getMedicinalName());
                                            helper.setText(R.id.tv_spac, item.getAppShowSpec());
                                            helper.setText(R.id.tv_manufacturer, item.getManufacturer());
                                            helper.setText(R.id.tv_num,
                                                    item.getCommodityCount() + (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));

                                            helper.setVisible(R.id.tv_times, true);
                                            helper.setText(R.id.tv_times,
                                                    item.getMedicineTotalSale()+ (TextUtils.isEmpty(item.getSaleUnit()) ? "" : item.getSaleUnit()));
                                        }
                                    };
                                    ll_root.addView(listTitleView);

                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);
                                    View header = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine_title, null);
                                    header.setBackgroundResource(R.color.main_color_transparent_10);

                                    ((TextView) header.findViewById(R.id.tv_num)).setText("每剂数量");
                                    ((TextView) header.findViewById(R.id.tv_times)).setText("总数量");

                                    header.findViewById(R.id.tv_times).setVisibility(View.VISIBLE);
                                    zyypAdapter.addHeaderView(header);
                                    listView.setAdapter(zyypAdapter);
                                    zyypAdapter.notifyDataSetChanged();
                                }

                                // Patent medicines show a single quantity column instead of a
                                // per-dose column and a total column.
                                if (s.contains("\"中西成药\":[")) {// 中西成药

                                    List<RecordMedicineInfo> zxcyList = JSON.parseArray(info.getString("中西成药"), RecordMedicineInfo.class);

                                    //分类布局显示标题
                                    View listTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                                    TextView titleText = listTitleView.findViewById(R.id.medicinetype);
                                    titleText.setText("中西成药");
                                    BaseAdapter<RecordMedicineInfo, BaseViewHolder> zxcyAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_medicine, zxcyList) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                                            //药物名称
                                            helper.setText(R.id.medicinename, item.getMedicinalName());
                                            helper.setText(R.id.tv_spac, item.getAppShowSpec());
                                            helper.setText(R.id.tv_manufacturer, item.getManufacturer());
                                            // Shows the total sale rather than a per-dose count.
                                            // The sale unit is used, or the pack unit when the
                                            // sale unit is empty, so 2 with pack unit "box" shows
                                            // "2box".
                                            helper.setText(R.id.tv_num,
                                                    item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? item.getPackUnit() : item.getSaleUnit()));
                                        }
                                    };

                                    ll_root.addView(listTitleView);
                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);
                                    // The header keeps the layout's default column titles, because
                                    // this category has no per-dose split.
                                    View header = LayoutInflater.from(mContext).inflate(R.layout.item_record_medicine_title, null);
                                    header.setBackgroundResource(R.color.main_color_transparent_10);
                                    zxcyAdapter.addHeaderView(header);
                                    listView.setAdapter(zxcyAdapter);
                                    zxcyAdapter.notifyDataSetChanged();
                                }

                                if (s.contains("\"输液\":[")) {// 输液

                                    List<RecordMedicineInfo> syList = JSON.parseArray(info.getString("输液"), RecordMedicineInfo.class);

                                    //分类布局显示标题
                                    View listTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                                    TextView titleText = listTitleView.findViewById(R.id.medicinetype);
                                    titleText.setText("输液");
                                    // Infusion rows are bound by AdapterRecordFluid, which is
                                    // typed on the library BaseViewHolder rather than the app's
                                    // own holder.
                                    BaseAdapter<RecordMedicineInfo, com.chad.library.adapter.base.BaseViewHolder> syAdapter
                                            = new AdapterRecordFluid(R.layout.item_record_detail_fluid, syList);

                                    ll_root.addView(listTitleView);
                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);
                                    // The header is inflated from the same layout as the rows and
                                    // tinted, so it shows that layout's own default texts as
                                    // column titles.
                                    View header = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_fluid, null);
                                    header.setBackgroundResource(R.color.main_color_transparent_10);

                                    syAdapter.addHeaderView(header);
                                    listView.setAdapter(syAdapter);
                                    syAdapter.notifyDataSetChanged();
                                }
                                if (s.contains("\"疗程\":[")) {// 疗程

                                    // Course items use AdapterRecordCourse2 and a header built
                                    // from their own row layout, in the same way as infusions.
                                    List<RecordMedicineInfo> lcList = JSON.parseArray(info.getString("疗程"), RecordMedicineInfo.class);
                                    //分类布局显示标题
                                    View listTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                                    TextView titleText = listTitleView.findViewById(R.id.medicinetype);
                                    titleText.setText("疗程");

                                    BaseAdapter<RecordMedicineInfo, com.chad.library.adapter.base.BaseViewHolder> lcAdapter
                                            = new AdapterRecordCourse2(R.layout.item_record_detail_course, lcList);

                                    ll_root.addView(listTitleView);
                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);
                                    View header = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_course, null);
                                    header.setBackgroundResource(R.color.main_color_transparent_10);
                                    lcAdapter.addHeaderView(header);
                                    listView.setAdapter(lcAdapter);
                                    lcAdapter.notifyDataSetChanged();
                                }
                                // Plasters get neither a category title nor a header row, only the
                                // list itself.
                                if (s.contains("\"敷贴\":[")) {// 敷贴

                                    List<RecordMedicineInfo> ftList = JSON.parseArray(info.getString("敷贴"), RecordMedicineInfo.class);
                                    BaseAdapter<RecordMedicineInfo, FuTieViewHolder> ftAdapter = new BaseAdapter<RecordMedicineInfo, FuTieViewHolder>(R.layout.item_record_detail_futie, ftList) {
                                        @Override
                                        protected void convert(FuTieViewHolder holder, RecordMedicineInfo rf) {
                                            holder.setShowNumber(false);
                                            // Numbers each plaster from its layout position plus
                                            // one. With no header row, the first item is at
                                            // position 0 and reads plaster 1. Adding a header
                                            // would shift every number by one.
                                            holder.setText(R.id.tv_ft_num, "敷贴" + (holder.getLayoutPosition() + 1))
                                                    .setText(R.id.tv_ft_name, rf.getMedicinalName())
                                                    .setText(R.id.tv_ft_way, "部位：" + rf.getAcupoint())
                                                    .setText(R.id.tv_ft_usage, "用法：" + rf.getUsage())
                                                    .setText(R.id.tv_ft_cookery, "调法：" + rf.getRecuperate())
                                                    .setText(R.id.tv_ft_cookery, "调法：" + rf.getRecuperate())
                                                    .setText(R.id.tv_goods_num, StringUtil.getString(rf.getSaleTotal()) + "贴");

                                            // Each plaster's ingredients go in a nested
                                            // RecyclerView fed through the holder's own adapter.
                                            // The list is shown only when the detail list has
                                            // entries and is hidden otherwise, so a recycled
                                            // holder does not keep showing an earlier plaster's
                                            // ingredients.
                                            RecyclerView rv_ft_med = (RecyclerView) holder.getView(R.id.rv_ft_med);
                                            if (!rf.getDetailList().isEmpty()) {
                                                rv_ft_med.setVisibility(View.VISIBLE);
                                                rv_ft_med.setAdapter(holder.getTAdapter());
                                                // The overridden default params make each ingredient
                                                // row fill the nested list's width and wrap its
                                                // height.
                                                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                                                    @Override
                                                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                                                        return new RecyclerView.LayoutParams(
                                                                RecyclerView.LayoutParams.MATCH_PARENT,
                                                                RecyclerView.LayoutParams.WRAP_CONTENT);
                                                    }
                                                };
                                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                rv_ft_med.setLayoutManager(layoutManager);
                                                holder.setMedData(rf.getDetailList());
                                            } else {
                                                rv_ft_med.setVisibility(View.GONE);
                                            }
                                        }
                                    };

                                    RecyclerView listView = createRecyclerView();
                                    ll_root.addView(listView);

                                    listView.setAdapter(ftAdapter);
                                    ftAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Builds one category list with full-size params (-1 is MATCH_PARENT), a vertical linear
     * layout, a grey divider decoration and a white background.
     */
    private RecyclerView createRecyclerView() {
        RecyclerView listView = new RecyclerView(mContext);
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        listView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));//由于recyclerview 无法想listView那样可以设置分割线~呵呵呵呵 就得这样了
        listView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        // With nested scrolling off, the list does not run nested scrolls with a scrolling parent,
        // so it moves with the page content rather than scrolling on its own.
        listView.setNestedScrollingEnabled(false);
        return listView;
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    protected Toolbar getToolbar() {
        // There is no toolbar. The layout's own back view, handled in onViewClicked, closes the
        // screen.
        return null;
    }

    @Override
    protected int getView() {
        // Layout that supplies every view bound by the fields above, including ll_root for the
        // category sections.
        return R.layout.activity_med_dis_detail;
    }


    @OnClick({R.id.back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back finishes without setting a result, so the caller receives the default
                // cancelled result.
                finish();
                break;
            case R.id.tv_delete:
                // The dispense request is sent only when the user picks the positive button; any
                // other button sends nothing.
                APPUtil.getConfirmDialog(mActivity, "提示", "是否确认发药？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            fayao();
                        }
                    }
                }).show();
                break;
        }
    }

    private void fayao() {
        // Marks the order as dispensed on the server, using the id of the entry read in init.
        HttpUtils.getInstance().confirmDispensing(item.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String o) {
                // Only the exact reply "true" counts as success. RESULT_OK then tells the caller
                // that used open that the order changed, and the screen closes. Any other reply
                // shows a failure toast and keeps the screen open, so the user can confirm again.
                if ("true".equals(o)) {
                    ToastUtils.showLong(mContext,"发药成功！");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.showLong(mContext,"发药失败！");
                }
            }
        });
    }
}

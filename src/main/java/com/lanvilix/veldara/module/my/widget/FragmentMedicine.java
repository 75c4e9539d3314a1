/*
 * initView reads the mode and its optional payloads from the arguments, then builds the type list
 * and the row adapter; initData next loads either the suppliers (mode 0) or the clinic list. Row
 * plus and minus buttons go through changeNum into the static buyerCar, and updateCar recomputes
 * the footer after every cart change. Events from other screens change the supplier or
 * manufacturer, submit an order, confirm a stock-in or a prescription, or refill the cart from a
 * record or a draft. Every successful submit empties the cart.
 */
package com.lanvilix.veldara.module.my.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.activity.OrderInfoActivity;
import com.lanvilix.veldara.module.my.adapter.TypeLeftSelectAdapter;
import com.lanvilix.veldara.module.my.adapter.MedicineXdCyAdapter;
import com.lanvilix.veldara.module.my.adapter.MedicineXdZyAdapter;
import com.lanvilix.veldara.module.my.bean.BuyerCar;
import com.lanvilix.veldara.module.my.bean.DraftOrderMedicine;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyBuyList;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseMedicineList;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.PurchaseHomeBean;
import com.lanvilix.veldara.module.working.bean.PutInStockInfo;
import com.lanvilix.veldara.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.veldara.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.veldara.module.working.widget.AddMedicineBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import qdx.indexbarlayout.IndexLayout;

/**
 * 选药页（入库、采购、售药共用）：buyerCar 是本次选中的药品和数量，页底显示件数与合计。
 * functional 0 为采购：供应商点分类筛选条件选（503），药品类型在左侧选（入库亦然）；结算打开 OrderInfoActivity（供应商、合计、厂家、药品类型），选中的草稿（512）载入购物车；
 * functional 3 为入库：结算列出所选药品，确认（527）后入库，入库记录重新入库（551）时先载入其药品；
 * functional 2 为添加协定处方：只列该处方类型的药品，确认（527）后连同处方内容保存。
 */
public class FragmentMedicine extends BaseFragment {
    /**
     * Static, so a single cart is shared by every instance. It maps each medicine id to a count in
     * buyNumList and to its MedicineInfo in buyMedicineList. It is replaced with a new BuyerCar in
     * initView and after each successful submit or load.
     */
    public static BuyerCar buyerCar = new BuyerCar();

    TextView tv_check;
    ImageView iv_shop_car;
    TextView tv_num;
    TextView heji;
    TextView tv_price;
    LinearLayout ll_type_select;
    CommonSearchView csv_search;
    RadioGroup radio_group_button;
    SmartRefreshLayout refresh;
    RecyclerView recyclerView;
    RecyclerView rv_left_type;
    IndexLayout ilIndex;
    LinearLayout saotiaoma;
    FrameLayout fl_bottom;
    View v_bottom;
    ImageView iv_shop_h5;

    /**
     * The mode read from the arguments. Apart from 0, 2 and 3, any value lists clinic medicines,
     * and its checkout opens nothing.
     */
    private int functional;
    /**
     * Mode-specific payload. In mode 2 saveRecipe casts it to ReaBodyAddPrescrip and fills it in,
     * so it must be of that type.
     */
    private Parcelable parcelable;
    private int typeIndex;

    /** 当前供应商（机构 id，空为未选）、其价格体系、药品类型与厂商：列表按这四项查询 */
    private String orgId = "";
    /**
     * Null until a supplier is chosen; it is sent as-is in every list request and is assigned only
     * in setSupplier.
     */
    private String priceSystemId;
    /**
     * The default type stays in use until a left-hand type, the prescription (mode 2) or a restock
     * record replaces it. setAdapter also reads it to choose the row layout.
     */
    private String typeMedicine = "中药颗粒袋装";
    private String manufacturer = "";
    private String keyWord = "";
    /**
     * The last page loaded successfully. It advances only in onHandleSuccess, so a failed
     * load-more asks for the same page again.
     */
    private int pageNum = 1;
    private final List<MedicineInfo> mList = new ArrayList<>();
    private BaseQuickAdapter<MedicineInfo, ?> mAdapter;
    /**
     * Created on the first checkout in mode 2 or 3 and reused afterwards; stockIn and saveRecipe
     * dismiss it after success.
     */
    private AddMedicineBottomPopup mCarPopup;
    /** 重新入库的记录（供应商），直接入库时为空 */
    private PutInStockInfo putInStockInfo;
    /** 采购：本机构的供应商（分类筛选条件点开选择）；左侧药品类型 */
    private List<SupplierBean> suppliers = new ArrayList<>();
    private SupplierSelectPopup supplierPopup;
    private TypeLeftSelectAdapter typeAdapter;

    /**
     * A null typeIndex is stored as 0, so initView's getInt always finds a value.
     */
    public static FragmentMedicine newInstance(int functional, Parcelable parcelable, Integer typeIndex) {
        FragmentMedicine fragment = new FragmentMedicine();
        Bundle bundle = new Bundle();
        bundle.putInt("functional", functional);
        bundle.putParcelable("parcelable", parcelable);
        bundle.putInt("typeIndex", typeIndex == null ? 0 : typeIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the caller's bundle rather than reusing it, then overwrites functional, so extra keys
     * such as purchaseHome reach initView.
     */
    public static FragmentMedicine newInstance(int functional, Bundle args) {
        FragmentMedicine fragment = new FragmentMedicine();
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putInt("functional", functional);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medicine;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        // Without arguments, functional stays 0, so the fragment behaves as the purchase picker.
        if (args != null) {
            functional = args.getInt("functional");
            parcelable = args.getParcelable("parcelable");
            typeIndex = args.getInt("typeIndex");
        }
        // The instanceof check keeps a missing or different payload from throwing here; the
        // default type then stays.
        if (functional == 2 && parcelable instanceof ReaBodyAddPrescrip) {
            typeMedicine = ((ReaBodyAddPrescrip) parcelable).tmedicinalRecipe.medicineType;
        }
        // newInstance(int, Parcelable, Integer) never puts purchaseHome, so home is null for
        // fragments created that way.
        PurchaseHomeBean home = args == null ? null : args.getParcelable("purchaseHome");
        if (home != null) { // 采购首页选的厂商：其供应商
            // This only preselects the supplier; loadSupplier later matches this orgId against the
            // fetched list.
            orgId = String.valueOf(home.getSupplierOrgId());
            manufacturer = home.getManufacturer();
        }
        ll_type_select.setVisibility(functional == 0 ? View.VISIBLE : View.GONE);
        ll_type_select.setOnClickListener(this::onViewClick);
        // Mode 2 gets no type list because the prescription fixes its type. typeAdapter then stays
        // null, which setAdapter checks.
        if (functional != 2) { // 药品类型，同直接售药：成药、袋装、瓶装、饮片
            List<TypeInfo> kinds = new ArrayList<>();
            for (int id : new int[]{R.string.string77, R.string.string76, R.string.string93, R.string.string92}) kinds.add(new TypeInfo(getString(id)));
            typeAdapter = new TypeLeftSelectAdapter(kinds);
            // Tapping a type reloads the list under that type but keeps the cart, so the cart can
            // hold medicines of several types.
            typeAdapter.setOnItemChildClickListener((adapter, view, position) -> setType(kinds.get(position).getOptionName()));
            rv_left_type.setLayoutManager(new LinearLayoutManager(mContext));
            rv_left_type.setAdapter(typeAdapter);
            rv_left_type.setVisibility(View.VISIBLE);
        }
        // Every new view starts with an empty cart and drops whatever an earlier picker left in
        // the static field.
        buyerCar = new BuyerCar();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setAdapter();
        refresh.setOnRefreshListener(refreshLayout -> loadMedicineList(true));
        refresh.setOnLoadMoreListener(refreshLayout -> loadMedicineList(false));
        // A search reloads page 1 with the new keyword. Reset sets the keyword back to an empty
        // string, never to null.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String target) {
                keyWord = target;
                loadMedicineList(true);
            }

            @Override
            public void onReset() {
                keyWord = "";
                loadMedicineList(true);
            }
        });
    }

    @Override
    public void initData() {
        // updateCar runs first, so the footer shows 0 and checkout starts disabled.
        updateCar();
        // Purchase mode waits for the supplier list, because its medicine query needs the chosen
        // supplier's orgId and priceSystemId.
        if (functional == 0) {
            loadSupplier();
        } else {
            loadMedicineList(true);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /** 成药一种行样式，其余（中药饮片、颗粒）另一种；左侧标出当前类型 */
    private void setAdapter() {
        if (typeAdapter != null) typeAdapter.setIndex(typeMedicine);
        if ("中西成药".equals(typeMedicine)) {
            mAdapter = new MedicineXdCyAdapter(R.layout.item_medicine_xd, mList, functional);
        } else {
            mAdapter = new MedicineXdZyAdapter(R.layout.item_medicine_xd, mList, functional);
        }
        // A single listener serves both row layouts. It reads the current count from the cart,
        // taking 0 when the id is absent, adds or removes one, and ignores other child views. For
        // example, minus on a count of 1 gives 0, which changeNum turns into removing the
        // medicine.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MedicineInfo info = mList.get(position);
            Integer num = buyerCar.getBuyNumList().get(info.getMedicineId());
            int count = num == null ? 0 : num;
            if (view.getId() == R.id.add) {
                count++;
            } else if (view.getId() == R.id.minus) {
                count--;
            } else {
                return;
            }
            changeNum(info, count);
            // Only the tapped row is redrawn; changeNum has already redone the footer through
            // updateCar.
            adapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(mAdapter);
    }

    /** 购物车中改数量：少于 1 件即移出 */
    void changeNum(MedicineInfo info, int count) {
        // Both maps change together, so every counted id also has its MedicineInfo. updateCar and
        // submitOrder skip an id whose info is missing.
        if (count < 1) {
            buyerCar.buyNumList.remove(info.getMedicineId());
            buyerCar.buyMedicineList.remove(info.getMedicineId());
        } else {
            buyerCar.buyNumList.put(info.getMedicineId(), count);
            buyerCar.buyMedicineList.put(info.getMedicineId(), info);
        }
        updateCar();
    }

    /** 本机构的供应商：采购首页选的那个，否则第一个 */
    private void loadSupplier() {
        Map<String, Object> body = new HashMap<>();
        body.put("clinicOrgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        HttpUtils.getInstance().getSupplierList(body, new BaseObserver<List<SupplierBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<SupplierBean> list) {
                // A null response is treated as an empty list, so suppliers is never null when it
                // reaches the popup.
                suppliers = list == null ? new ArrayList<>() : list;
                SupplierBean chosen = suppliers.isEmpty() ? null : suppliers.get(0);
                // The loop covers the whole list, so a match on the preselected orgId wins over
                // the first entry. For example, orgId "12" picks the supplier with id 12; with
                // orgId empty, nothing matches and index 0 is used.
                for (SupplierBean bean : suppliers) {
                    if (orgId.equals(String.valueOf(bean.getSupplierOrgId()))) chosen = bean;
                }
                if (chosen != null) {
                    setSupplier(chosen);
                } else {
                    // With no suppliers at all, the list still loads, using the empty orgId.
                    loadMedicineList(true);
                }
            }
        });
    }

    /** 换了供应商：购物车里是原供应商的药品，清空 */
    private void setSupplier(SupplierBean bean) {
        // The comparison happens before orgId is overwritten. Choosing the supplier already in
        // use, including one preselected from purchaseHome, keeps the cart.
        if (!orgId.equals(String.valueOf(bean.getSupplierOrgId()))) {
            buyerCar = new BuyerCar();
            updateCar();
        }
        orgId = String.valueOf(bean.getSupplierOrgId());
        priceSystemId = bean.getPriceSystemId();
        ((TextView) ll_type_select.findViewById(R.id.tv_supplier)).setText("供应商：" + bean.getSupplierOrgName());
        loadMedicineList(true);
    }

    /** 采购（0）取当前供应商的药品，其余取本诊所药品；按类型、厂商与搜索词分页 */
    public void loadMedicineList(final boolean isRefresh) {
        Map<String, Object> body = new HashMap<>();
        // The same body goes to both endpoints. Outside purchase mode, supplierOrgId is usually
        // empty and priceSystemId is null.
        body.put("supplierOrgId", orgId);
        body.put("priceSystemId", priceSystemId);
        body.put("typeName", typeMedicine);
        body.put("manufacturer", manufacturer);
        body.put("keyWord", keyWord);
        BaseObserver<ParseMedicineList> observer = new BaseObserver<ParseMedicineList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseMedicineList bean) {
                // Paging is reset and the rows cleared only once the response succeeds, so a
                // failed refresh keeps the old list. A refresh also re-enables load-more.
                if (isRefresh) {
                    pageNum = 1;
                    mList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null) {
                    // Each row is serialised to JSON and parsed back, so whatever element type
                    // getList returns becomes a MedicineInfo with its matching fields.
                    mList.addAll(JSON.parseArray(JSON.toJSONString(bean.getList()), MedicineInfo.class));
                }
                mAdapter.notifyDataSetChanged();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // mList holds every page loaded so far. For example, with total 25, load-more
                // stays on while it holds 20 rows and turns off at 25. A null response also turns
                // load-more off.
                if (bean == null || mList.size() >= bean.getTotal()) {
                    refresh.setNoMoreData(true);
                }
            }
        };
        if (functional == 0) {
            // pageNum is the last page loaded, so a load-more requests pageNum + 1, while a
            // refresh always asks for page 1.
            HttpUtils.getInstance().getSupplierMedicineList(isRefresh ? 1 : pageNum + 1, body, observer);
        } else {
            HttpUtils.getInstance().getClinicMedicineList(isRefresh ? 1 : pageNum + 1, body, observer);
        }
    }

    /** 处方载入：处方里的药品与数量放入购物车 */
    public void resetMedicineList(List<RecordMedicineInfo> list) {
        buyerCar = new BuyerCar();
        for (RecordMedicineInfo record : list) {
            // A JSON round trip carries the fields with matching names over to MedicineInfo. A
            // count below 1 is raised to 1, so every loaded medicine stays in the cart.
            MedicineInfo info = JSON.parseObject(JSON.toJSONString(record), MedicineInfo.class);
            buyerCar.buyNumList.put(info.getMedicineId(), Math.max(record.getMedicineCount(), 1));
            buyerCar.buyMedicineList.put(info.getMedicineId(), info);
        }
        // The whole list is redrawn because any visible row may now show a new count.
        mAdapter.notifyDataSetChanged();
        updateCar();
    }

    /** 草稿载入（512）：草稿单的药品与数量放入购物车，供应商为当前供应商 */
    private void loadDraft(String orderId) {
        HttpUtils.getInstance().getOrderDetail(orderId, new BaseObserver<List<DraftOrderMedicine>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<DraftOrderMedicine> lines) {
                // The draft replaces the cart. Checkout later reads the supplier, manufacturer and
                // type from the first cart item, so each line is rebuilt by hand, with the current
                // supplier attached when one is set.
                buyerCar = new BuyerCar();
                for (DraftOrderMedicine line : lines) {
                    MedicineInfo info = new MedicineInfo();
                    info.setMedicineId(line.getCommodityId());
                    info.setFullName(line.getCommodityName());
                    info.setManufacturer(line.getManufacturer());
                    info.setTypeName(line.getMedicinalType());
                    // The line price becomes the sell price, which lets updateCar total the draft.
                    info.setSellPrice(line.getPrice());
                    if (!orgId.isEmpty()) info.setOrgId(Integer.parseInt(orgId));
                    buyerCar.buyNumList.put(info.getMedicineId(), line.getCommodityCount());
                    buyerCar.buyMedicineList.put(info.getMedicineId(), info);
                }
                mAdapter.notifyDataSetChanged();
                updateCar();
            }
        });
    }

    /** 结算页确定购买（511）：补上供应商、类型和购物车药品后下单 */
    void submitOrder(ReqBodyBuyList body) {
        // The fixed orderSource and the supplier, type and buyer organisation all come from the
        // current fragment state, so the caller fills in only the checkout fields.
        body.orderSource = "2";
        body.suppilerOrgId = orgId;
        body.medicineType = typeMedicine;
        body.purchaseOrgId = String.valueOf(UserDataUtils.getInstance().getUserInfo().getOrgId());
        body.commodityParams = new ArrayList<>();
        // Each cart id becomes one CommodityParams with its count as a string; ids without info
        // are skipped.
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo info = buyerCar.getBuyMedicineList().get(entry.getKey());
            if (info != null) {
                body.commodityParams.add(new ReqBodyBuyList.CommodityParams(info.getFullName(), entry.getKey(),
                        String.valueOf(entry.getValue()), info.getIsMutual()));
            }
        }
        HttpUtils.getInstance().purchaseOrderList(body, new BaseObserver<BaseSuccessBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean bean) {
                ToastUtils.showShort(mActivity, "下单成功");
                buyerCar = new BuyerCar();
                mAdapter.notifyDataSetChanged();
                updateCar();
            }
        });
    }

    /**
     * Received because isBindEventBusHere returns true; any code not listed in the switch is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        switch (event.getEventCode()) {
            case C.CODE.SUPPLIER_SELECTED://供应商
                setSupplier((SupplierBean) event.getData());
                break;
            case C.CODE.MANUFACTURER_SELECTED://厂商
                manufacturer = (String) event.getData();
                loadMedicineList(true);
                break;
            case C.CODE.CAR_BUY:
                submitOrder((ReqBodyBuyList) event.getData());
                break;
            // The same confirmation code means stock-in in mode 3 and saving the prescription in
            // mode 2; every other mode ignores it.
            case 527://入库确认
                if (functional == 3) stockIn();
                else if (functional == 2) saveRecipe();
                break;
            case C.CODE.PUT_IN_STORAGE://入库记录重新入库
                // Only mode 3 reacts here. The record's type is set first so setAdapter picks the
                // matching row layout, then the list reloads and the record's medicines fill the
                // cart. The record is kept so that stockIn can send its supplier.
                if (functional == 3 && event.getData() instanceof PutInStockInfo) {
                    putInStockInfo = (PutInStockInfo) event.getData();
                    typeMedicine = putInStockInfo.typeName;
                    setAdapter();
                    loadMedicineList(true);
                    resetMedicineList(putInStockInfo.tList);
                }
                break;
            case C.CODE.SELECT_DRAFT://采购草稿载入
                if (functional == 0) loadDraft(((OrderBean) event.getData()).getId());
                break;
            // A price or cart change made elsewhere needs only a redraw and a new footer total.
            case C.CODE.CAR_CHANGE_ALL:
            case C.CODE.CHANGE_PURCHASE_PRICE:
                mAdapter.notifyDataSetChanged();
                updateCar();
                break;
        }
    }

    /** 所选药品按数量、采购价与零售价入库 */
    private void stockIn() {
        ReqBodyRuKuBean body = new ReqBodyRuKuBean();
        // The supplier is sent only for a restock from a record; a direct stock-in leaves
        // supplierOrgId unset.
        if (putInStockInfo != null && putInStockInfo.supplierOrgId != null) {
            body.supplierOrgId = putInStockInfo.supplierOrgId.longValue();
        }
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo info = buyerCar.getBuyMedicineList().get(entry.getKey());
            ReqBodyRuKuBean.CommodityParamListBean line = new ReqBodyRuKuBean.CommodityParamListBean();
            line.medicineId = entry.getKey();
            line.fullName = info.getFullName();
            line.count = entry.getValue();
            line.purchasePrice = info.getPurchasePrice();
            line.retailPrice = info.getRetailPrice();
            body.commodityParamList.add(line);
        }
        HttpUtils.getInstance().sendYaoPingRuKu(body, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String id) {
                ToastUtils.showShort(mActivity, "入库成功");
                mCarPopup.dismiss();
                buyerCar = new BuyerCar();
                putInStockInfo = null;
                updateCar();
                loadMedicineList(true);
                APPUtil.post(new EventCenter(533));
            }
        });
    }

    /** 添加处方（2）：所选药品与数量作处方明细，随处方内容一起保存，保存后回到处方页 */
    private void saveRecipe() {
        ReaBodyAddPrescrip body = (ReaBodyAddPrescrip) parcelable;
        // Each cart count becomes useOnce for its medicine. recordMedicineList is set to null, so
        // recipeDetailList alone carries the medicines.
        body.recipeDetailList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            ReaBodyAddPrescrip.RecipeDetailListBean line = new ReaBodyAddPrescrip.RecipeDetailListBean();
            line.medicineId = entry.getKey();
            line.useOnce = entry.getValue();
            body.recipeDetailList.add(line);
        }
        body.recordMedicineList = null;
        HttpUtils.getInstance().saveMedicinalRecipe(body, new BaseObserver<BaseSuccessBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean bean) {
                ToastUtils.showShort(mActivity, "成功！");
                mCarPopup.dismiss();
                buyerCar = new BuyerCar();
                // The host activity returns RESULT_OK and then closes.
                mActivity.setResult(android.app.Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /** 左侧选的药品类型 */
    private void setType(String type) {
        typeMedicine = type;
        setAdapter();
        loadMedicineList(true);
    }

    public String getTypeMedicine() {
        return typeMedicine;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    /**
     * 页底的件数与合计（售价 × 数量）
     */
    public void updateCar() {
        // The count and total are rebuilt from zero on every call, so repeated calls never
        // double-count.
        int count = 0;
        double price = 0;
        for (Map.Entry<String, Integer> entry : buyerCar.getBuyNumList().entrySet()) {
            MedicineInfo info = buyerCar.getBuyMedicineList().get(entry.getKey());
            // Entries without a count or an info are skipped. For example, 2 × 3.5 and 1 × 10 give
            // a count of 3 and a total of 17.0.
            if (entry.getValue() != null && info != null) {
                count += entry.getValue();
                price += info.getSellPrice() * entry.getValue();
            }
        }
        tv_num.setText(String.valueOf(count));
        tv_price.setText(StringUtil.getString(price));
        tv_check.setEnabled(count > 0);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check://结算
                // This checks the info map rather than the counts; changeNum keeps the two in
                // step.
                if (buyerCar.getBuyMedicineList().isEmpty()) {
                    ToastUtils.showShort(mActivity, "请选择药品");
                    return;
                }
                // Modes 2 and 3 confirm in the bottom popup, which is built once, titled by mode
                // and refreshed by setPopupView on every open. Purchase mode instead opens the
                // order page with the footer total and the first cart item's supplier,
                // manufacturer and type.
                if (functional == 2 || functional == 3) {
                    if (mCarPopup == null) {
                        mCarPopup = new AddMedicineBottomPopup(mActivity);
                        mCarPopup.setTitle(functional);
                    }
                    mCarPopup.setPopupView();
                    mCarPopup.showPopupWindow();
                } else if (functional == 0) {
                    MedicineInfo first = buyerCar.getMedicineList().get(0);
                    OrderInfoActivity.opan(mActivity, String.valueOf(first.getOrgId()),
                            tv_price.getText().toString(), first.getManufacturer(), first.getTypeName());
                }
                break;
            case R.id.ll_type_select://供应商
                // The popup is reused, and setDate hands it the latest supplier list on every
                // open.
                if (supplierPopup == null) supplierPopup = new SupplierSelectPopup(mActivity);
                supplierPopup.setDate(suppliers);
                supplierPopup.showPopupWindow(ll_type_select);
                break;
            case R.id.saotiaoma://扫码
                go2ZXingCheckPermission();
                break;
            default:
                updateCar();
                break;
        }
    }
}

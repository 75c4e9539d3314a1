/*
 * Holds one medicine line as used in prescriptions, orders, stock-in and refunds, and turns its
 * raw unit, spec and count fields into display text. The getAppShow* helpers branch on category
 * strings held in typeName and in the medicinalType/medicineType pair. They then read unit,
 * packUnit, unitNo, spec, equivalent and weightUnit to build labels and counts. Two field pairs,
 * the serial-number pair and the type pair, are kept in step by their setters and read with a
 * fallback, so either name returns the same value. Instances are parceled by a constructor,
 * writeToParcel and readFromParcel that must visit the same fields in the same order, and nested
 * items in detailList go through the same CREATOR.
 */
package com.lanvilix.veldara.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilix.veldara.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both Parcelable and Serializable, so an instance can be passed either way. Parceling
 * covers exactly the fields writeToParcel lists. Java serialization takes every non-transient
 * field, and detailList is serialised element by element.
 */
public class RecordMedicineInfo implements Parcelable, Serializable {
    /**
     * Record identifier, the first value written to and read from a parcel.
     */
    private String id;

    /**
     * Creation time as a long. It is declared near the top, but it is the very last value in the
     * parcel layout, so new parcel fields must be placed relative to it in all three parcel
     * methods alike.
     */
    private long addtime;

    /**
     * 处方单id
     */
    private String prescriptionId;
    /**
     *药品编码
     */
    private String medicinalSerialNo;
    /**
     * Preferred display name; getAppShowMedName falls back to fullName when this is null or empty.
     */
    private String medicinalName;
    /**
     * 药品形态
     */
    private String medicineType;
    /**
     * 用法，内服/外用
     */
    private String usage = "";
    /**
     * 用药天数
     */
    private String useDay = "";
    /**
     * 售卖单位
     */
    private String unit = "";
    private String saleUnit = "";
    private double saleTotal;
    /**
     * 规格[15ml/支]
     */
    private String spec = "";
    /**
     * 单位进制:1盒=6支
     */
    private int unitNo;
    /**
     * 包装单位:盒/箱
     */
    private String packUnit = "";
    /**
     * 西药用药单位
     */
    private String medicinalUnit;

    /**
     * Unit and line prices are plain doubles; no rounding or currency handling is applied to them
     * anywhere in this class.
     */
    private double price;
    private double totalPrice;
    /**
     * 用药次数单位
     */
    private String eatUnit;
    /**
     * 一次多少片
     */
    private double eatOnce;
    /**
     * 库存
     */
    private int stock;
    /**
     * Starts as a fixed placeholder text for objects built with the no-arg constructor. The parcel
     * constructor replaces it with whatever was written, null included.
     */
    private String manufacturer = "未知厂商";
    /**
     * 中药颗粒（克/包 等价数量）
     */
    private double equivalent ;
    /**
     * ，中西药计量单位 ：半包 ，1片，2粒
     */
    private String weightUnit;
    /**
     * 几包/一次 支/一次 一次3片
     */
    private double useOnce;
    /**
     * 西药每单位剂量（50mg/片中的50）
     */
    private double netWeight;
    /**
     * 用药天数数量
     */
    private int medicineCount;
    public int getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(int medicineCount) {
        this.medicineCount = medicineCount;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    private int sort;
    private String locationNumber;
    private String orderId;//订单id
    private String commodityId; //商品id
    private String commodityName;//商品名称
    /**
     * Starts at 1, so a freshly built line counts as one item. getAppShowOrderNum returns it, and
     * getAppShowDeliverNoCount subtracts delivered and refunded goods from it.
     */
    private int commodityCount = 1;//默认数量
    private double totalMoney;
    /**
     * Twin of medicinalSerialNo. Both setters write both fields, and both getters prefer
     * medicinalSerialNo, falling back to this one only when that is null or empty.
     */
    private String medicineSerialNo;//药品编号

    private String stockId;
    /**
     * Category text that getAppShowRKSpec and getAppShowRKBuyNum branch on by exact string match.
     * getAppShowSpec checks it only for the "输液" category.
     */
    private String typeName;
    /**
     * Fallback display name used by getAppShowMedName when medicinalName has no text.
     */
    private String fullName;
    /**
     * 商品数量
     */
    private int stockCount;
    private int medicineSaleCount;
    private int medicineTotalSale;
    /**
     * Delivered quantity. Together with totalRefundGoods it is taken away from commodityCount to
     * get the count still to deliver.
     */
    private int totalDeliverGoods;



    private int totalRefundGoods  ;//总退货数
    private int applyRefundCount;
    private int appRefundCount;

    private String orderDetailId;//明细id
    private String gid;//机构商品id
    /**
     * 商品批号
     */
    private String batchNo;
    /**
     * 生产日期
     */
    private String generationTime;
    /**
     * 有效期至
     */
    private String effectiveTime;
    /**
     * 入库单号
     */
    private String warehousingNo ="";
    /**
     * 商品id
     */
    private String medicineId;
    /**
     * 商品批次
     */
    private int batchMedicineId;
    /**
     * 有效期
     */
    private int periodValidityMonth;
    /**
     * 商品类型:
     */
    private String medicinalType;
    /**
     * 剂型单位
     */
    private String dosageFormUnit;
    /**
     * 输液字段
     */
    /**
     * 执行周期数量
     */
    private double nursingCycle;
    /**
     * 输液费用
     */
    private double cost;
    /**
     * 执行时间
     */
    private String startTime;
    private int courseId;
    /**
     * 疗程总数
     */
    private int courseCount;
    /**
     * 已执行数
     */
    private int completeCount;
    /**
     * Treatment-course fields (courseId, courseCount, completeCount, courseName). A non-empty
     * courseName makes getAppShowMedicineUnit return empty text instead of a unit word.
     */
    private String courseName;
    private String medicinalId;
    private String priceSystemId;
    /**
     * 通用名简称
     */
    private String shortName;
    /**
     * 通用名全拼首字母
     */
    private String fullInitials;
    /**
     * 通用名拼音缩写
     */
    private String fullPinyin;
    /**
     * 由通用名转化来的简称首字母
     */
    private String shortInitials;
    /**
     * 由通用名转化来的简称拼音
     */
    private String shortPinyin;
    /**
     * 药品类型id
     */
    private String typeId;
    /**
     * 批准文号
     */
    private String approvalNo;
    /**
     * 销售价格
     */
    private double sellPrice;
    /**
     * 采购价格
     */
    private double purchasePrice;
    /**
     * 零售价格，售卖价
     */
    private double retailPrice;
    private String createTime;
    private int orgId;
    private String orgName;
    /**
     * 商品售卖类型:1、中心直售，2、诊所商品
     */
    private int saleType;
    /**
     * 诊所库存
     */
    private int clinicStock;
    /**
     * 是否允许拆分0不  1是
     */
    private int splitStatus;
    /**
     * 剂型单位类型：1:西     0:中
     */
    private int unitType;
    /**
     * 皮试类型
     */
    private String skinTest;
    /**
     * 滴速
     */
    private int  droppingSpeed;
    /**
     * 滴速单位
     */
    private String speedUnit;
    /**
     * 持续用药(-1为长期用药，1-99天为天数)
     */
    private int consecutiveDays;
    /**
     * 是否为套餐1是0否
     */
    private int medicineGroup;
    /**
     * 附贴数  0无附贴
     */
    private int futie;
    /**
     * 穴位
     */
    private String acupoint = "";
    /**
     * 食疗
     */
    private String recuperate = "";
    /**
     * 套餐详情
     */
    private List<RecordMedicineInfo> detailList = new ArrayList<>();
    private String detailId;//详情id

    /**
     * 商品ID
     */
    private String platformMedicineId;
    /**
     * 剂型
     */
    private String dosageForm;
    /**
     * 该套餐的真实总数
     */
    private int totalCount;
    /**
     * 该套餐的真实总价
     */
    private double totalCost;
    /**
     * 退货是有用的订单id
     */
    private String prescriptionOrderId;
    /**
     * 退货数
     */
    private int refundCount;
    /**
     * 可退货数
     */
    private int refundableCount;
    /**
     * 采购端添加中心采购价
     */
    private double centerPurchasePrice;
    private String institutionId;
    private int status;

    private int delTag;
    /**
     * Boxed so it can hold null. writeValue/readValue keep null distinct from 0 across a parcel,
     * which writeInt/readInt could not.
     */
    private Integer isMutual;
    /**
     * Boxed Long for the same reason as isMutual, so callers unboxing it must expect null.
     */
    private Long medicineOrgId;
    /**
     * 是否是通过扫码添加的根据批次查询
     */
    private int stockStatus;
    /**
     * 记录当前位置查询条形码返回的结果
     */
    private String result;
    /**
     * 零售价格，售卖价 箱
     */
    private double packRetailPrice;
    /**
     * 生成该记录APP的ID
     */
    private int oemAppid;
    /**
     * historyPrice and the two pack price fields below it are plain doubles, parceled in this
     * order near the end of the layout.
     */
    private double historyPrice;
    private double packHistoryPrice;
    private double packPurchasePrice;
    /**
     * 扫描入库的商品是否显示包装单位
     * 1:显示，0:不显示
     */
    private int isShowPackUnit=-1;
    /**
     * 库存单位，实际剂型单位（针对显示，非0使用表冗余字段，为0使用表计算字段）
     */
    private String stockUnit = "";
    /**
     * 入库时间
     */
    private String warehousingTime;
    public String getStockUnit() {
        return stockUnit;
    }
    public void setStockUnit(String stockUnit) {
        this.stockUnit = stockUnit;
    }
    /**
     * No-arg constructor for callers that fill fields through setters. Field initializers supply
     * the defaults: empty text for several string fields, commodityCount 1, isShowPackUnit -1 and
     * an empty detailList.
     */
    public RecordMedicineInfo() {
    }

    /**
     * Rebuilds an object from a parcel written by writeToParcel. Each read must match the write at
     * the same position in type and order, because a Parcel carries no field names and one
     * mismatch shifts every later value. Initializer defaults are overwritten, so a null written
     * for usage or unit comes back as null, not empty text.
     */
    protected RecordMedicineInfo(Parcel in) {
        id = in.readString();
        prescriptionId = in.readString();
        medicinalSerialNo = in.readString();
        medicinalName = in.readString();
        medicineType = in.readString();
        usage = in.readString();
        useDay = in.readString();
        unit = in.readString();
        saleUnit = in.readString();
        saleTotal = in.readDouble();
        spec = in.readString();
        unitNo = in.readInt();
        packUnit = in.readString();
        medicinalUnit = in.readString();
        price = in.readDouble();
        totalPrice = in.readDouble();
        eatUnit = in.readString();
        eatOnce = in.readDouble();
        stock = in.readInt();
        manufacturer = in.readString();
        equivalent = in.readDouble();
        weightUnit = in.readString();
        useOnce = in.readDouble();
        netWeight = in.readDouble();
        medicineCount = in.readInt();
        sort = in.readInt();
        locationNumber = in.readString();
        orderId = in.readString();
        commodityId = in.readString();
        commodityName = in.readString();
        totalMoney = in.readDouble();
        // medicineSerialNo and then commodityCount come after totalMoney here, not beside their
        // declarations. The order follows writeToParcel, not the field list.
        medicineSerialNo = in.readString();
        commodityCount = in.readInt();
        medicineSaleCount = in.readInt();
        medicineTotalSale = in.readInt();
        totalDeliverGoods = in.readInt();
        totalRefundGoods = in.readInt();
        applyRefundCount = in.readInt();
        appRefundCount = in.readInt();
        stockId = in.readString();
        typeName = in.readString();
        fullName = in.readString();
        stockCount = in.readInt();
        orderDetailId = in.readString();
        gid = in.readString();
        batchNo = in.readString();
        generationTime = in.readString();
        effectiveTime = in.readString();
        warehousingNo = in.readString();
        medicineId = in.readString();
        batchMedicineId = in.readInt();
        periodValidityMonth = in.readInt();
        medicinalType = in.readString();
        dosageFormUnit = in.readString();
        nursingCycle = in.readDouble();
        cost = in.readDouble();
        startTime = in.readString();
        courseId = in.readInt();
        courseCount = in.readInt();
        completeCount = in.readInt();
        courseName = in.readString();
        medicinalId = in.readString();
        priceSystemId = in.readString();
        shortName = in.readString();
        fullInitials = in.readString();
        fullPinyin = in.readString();
        shortInitials = in.readString();
        shortPinyin = in.readString();
        typeId = in.readString();
        approvalNo = in.readString();
        sellPrice = in.readDouble();
        purchasePrice = in.readDouble();
        retailPrice = in.readDouble();
        createTime = in.readString();
        orgId = in.readInt();
        orgName = in.readString();
        saleType = in.readInt();
        clinicStock = in.readInt();
        splitStatus = in.readInt();
        unitType = in.readInt();
        skinTest = in.readString();
        droppingSpeed = in.readInt();
        speedUnit = in.readString();
        consecutiveDays = in.readInt();
        medicineGroup = in.readInt();
        futie = in.readInt();
        acupoint = in.readString();
        recuperate = in.readString();
        // Nested items are rebuilt through this same CREATOR, recursing once per level. If a null
        // list was written, createTypedArrayList returns null, which replaces the empty list from
        // the initializer.
        detailList = in.createTypedArrayList(CREATOR);
        detailId = in.readString();
        platformMedicineId = in.readString();
        dosageForm = in.readString();
        // totalCost is read before prescriptionOrderId and refundCount, and totalCount only after
        // refundCount, mirroring writeToParcel rather than declaration order.
        totalCost = in.readDouble();
        prescriptionOrderId = in.readString();
        refundCount = in.readInt();
        totalCount = in.readInt();
        refundableCount = in.readInt();
        centerPurchasePrice = in.readDouble();
        institutionId = in.readString();
        status = in.readInt();
        delTag = in.readInt();
        // readValue returns the boxed value or null, matching the writeValue call on the writing
        // side.
        isMutual = (Integer) in.readValue(Integer.class.getClassLoader());
        medicineOrgId = (Long) in.readValue(Long.class.getClassLoader());
        stockStatus = in.readInt();
        result = in.readString();
        packRetailPrice = in.readDouble();
        oemAppid = in.readInt();
        historyPrice = in.readDouble();
        packHistoryPrice = in.readDouble();
        packPurchasePrice = in.readDouble();
        isShowPackUnit = in.readInt();
        stockUnit = in.readString();
        warehousingTime = in.readString();
        // addtime is the final long of the layout; reading it at any other point would shift the
        // values around it.
        addtime = in.readLong();
    }

    /**
     * Factory the platform uses to rebuild instances and arrays. It also rebuilds each detailList
     * entry, so the nested list round-trips with the same layout.
     */
    public static final Creator<RecordMedicineInfo> CREATOR = new Creator<RecordMedicineInfo>() {
        @Override
        public RecordMedicineInfo createFromParcel(Parcel in) {
            return new RecordMedicineInfo(in);
        }

        @Override
        public RecordMedicineInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new RecordMedicineInfo[size];
        }
    };

    /**
     * Name shown in lists: medicinalName when it has text, otherwise fullName, which may itself be
     * null. TextUtils.isEmpty treats null and empty text alike.
     */
    public String getAppShowMedName(){
        String nameInfo = medicinalName;
        if (TextUtils.isEmpty(nameInfo))
            nameInfo = fullName;
        return nameInfo;
    }
    /**
     * Builds a bracketed spec label. For the "中西成药" medicinal type (read through getMedicinalType)
     * or the "输液" typeName, it shows spec per unit or the "未知" placeholder when spec is empty,
     * e.g. spec 15ml and unit 支 give [15ml/支]. Every other type shows the pack ratio, e.g. unitNo
     * 6, unit 支 and packUnit 盒 give [6支/盒].
     */
    public String getAppShowSpec() {

        StringBuilder spec = new StringBuilder();
        if ("中西成药".equals(getMedicinalType()) || "输液".equals(getTypeName())) {
            if (!TextUtils.isEmpty(this.spec)) {
                spec.append("[");
                // StringBuilder.append writes a null unit as the text null, so a missing unit
                // shows as, for example, [15ml/null].
                spec.append(this.spec).append("/").append(unit);
                spec.append("]");
            }else {
                spec.append("未知");
            }
        }else{
            spec.append("[");
            // In this branch spec itself is not read, and a zero unitNo still prints, as in
            // [0支/盒].
            spec.append(unitNo).append(unit).append("/").append(packUnit);
            spec.append("]");
        }
        return spec.toString();
    }


    /**
     * Unit the buyer orders in. It is unit for the "中药颗粒袋装" medicinal type and packUnit for any
     * other type, including a null one.
     */
    public String getAppShowBuySpec() {
        String spec = getUnit();
        if ( "中药颗粒袋装".equals(getMedicinalType())){
            spec = getUnit();
        }else {
            spec = getPackUnit();
        }
        return spec;
    }

    /**
     * Ordered quantity is commodityCount, 1 unless it has been set otherwise.
     */
    public int getAppShowOrderNum() {
        return getCommodityCount();
    }

    /**
     * Spec label for stock-in screens, chosen by typeName alone. Patent and infusion types show
     * the bare spec in brackets, or the placeholder when it is empty. "中药饮片" shows unitNo and unit
     * per packUnit, and bottled granules show equivalent per pack. Every other type, null typeName
     * included, shows equivalent with weightUnit times unitNo units per pack.
     */
    public String getAppShowRKSpec() {
//        288mg * 6片/盒
        StringBuilder spec = new StringBuilder();
        if ("中西成药".equals(getTypeName()) || "输液".equals(getTypeName())) {
            if (!TextUtils.isEmpty(this.spec)) {
                spec.append("[").append(this.spec);
                spec.append("]");
            }else {
                spec.append("未知");
            }
        }else if ("中药饮片".equals(getTypeName()) ){
            spec.append("[");
            spec.append(unitNo).append(unit).append("/").append(packUnit);
            spec.append("]");
        }  else {
            if("中药颗粒瓶装".equals(getTypeName())){
                spec.append("[");
                // StringUtil.getString turns the equivalent double into text, which is followed
                // here by the unit and the pack unit.
                spec.append(StringUtil.getString(equivalent)).append(unit).append("/").append(packUnit);
                spec.append("]");
            }else {
                spec.append("[");
                // unitNo + unit is string concatenation because unit is a String, so 6 and 片
                // become 6片, or 6null when unit is null. With weightUnit mg and packUnit 盒 the
                // label has the shape [<equivalent>mg*6片/盒].
                spec.append(StringUtil.getString(equivalent)).append(weightUnit).append("*").append(unitNo + unit).append("/").append(packUnit);
                spec.append("]");
            }

        }
        return spec.toString();
    }

    /**
     * Converts stockCount into whole packs for bottled granules, decoction pieces, and infusion or
     * patent types whose splitStatus is 1. Integer division drops the remainder, so 13 units with
     * unitNo 6 give 2. Other types, or a unitNo of 0 or less, return stockCount unchanged, which
     * also avoids dividing by zero.
     */
    public int getAppShowRKBuyNum() {
        int num = getStockCount();

        if ("中药颗粒瓶装".equals(getTypeName()) || "中药饮片".equals(getTypeName())
                || ("输液".equals(getTypeName()) && getSplitStatus() == 1)
                || ("中西成药".equals(getTypeName()) && getSplitStatus() == 1)) {
            if (getUnitNo()>0){
                return getStockCount()/getUnitNo();
            }

        }
        return num;
    }
    /**
     * Picks the unit word shown beside a quantity, starting from unit, or 袋 when unit is empty. A
     * non-empty courseName overrides everything and gives empty text. For patent or infusion
     * types, unitType 1 uses packUnit, or 盒 if that is empty, and any other unitType keeps the
     * starting value. Bottled granules default to g, and every other type keeps the starting
     * value.
     */
    public String getAppShowMedicineUnit(){

        String str = TextUtils.isEmpty(unit) ? "袋" : unit;
        if (!TextUtils.isEmpty(getCourseName())) {
           str = "";
        }else if ("中西成药".equals(getMedicinalType()) || "输液".equals(getMedicinalType())) {
            if (unitType ==1){
                if (TextUtils.isEmpty(packUnit)){
                    str = "盒";
                }else {
                    str = packUnit;
                }
            } else {
                str = TextUtils.isEmpty(unit) ? "袋" : unit;
            }
        }else if ("中药颗粒瓶装".equals(getMedicinalType())) {
            str = TextUtils.isEmpty(unit) ? "g" : unit;
            // Only the exact text 克 is normalised to g; other weight words pass through unchanged.
            if ("克".equals(str)){
                str = "g";
            }
        }
        return str;
    }
    /**
     * Quantity still to deliver: commodityCount minus delivered and refunded goods, floored at 0.
     * For example, 10 ordered, 7 delivered and 5 refunded give 0 rather than -2.
     */
    public int getAppShowDeliverNoCount(){
        int surplus = commodityCount - totalDeliverGoods-totalRefundGoods;
        if (surplus<0)surplus=0;
        return surplus;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    /**
     * Gives the same result as getMedicineSerialNo: medicinalSerialNo unless it is null or empty,
     * then medicineSerialNo.
     */
    public String getMedicinalSerialNo() {
        return TextUtils.isEmpty(medicinalSerialNo)?medicineSerialNo:medicinalSerialNo;
    }

    /**
     * Writes both serial-number fields, so either getter and either parcel slot sees the same
     * value.
     */
    public void setMedicinalSerialNo(String medicinalSerialNo) {
        this.medicinalSerialNo = medicinalSerialNo;
        this.medicineSerialNo = medicinalSerialNo;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    /**
     * Prefers medicineType and falls back to medicinalType, the mirror of getMedicinalType. After
     * either setter has run, both fields match and both getters agree.
     */
    public String getMedicineType() {
        return TextUtils.isEmpty(medicineType)?medicinalType:medicineType;
    }

    /**
     * Keeps the type pair in step; the display helpers read it through getMedicinalType.
     */
    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
        this.medicinalType = medicineType;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    /**
     * Base unit read by every display helper. It starts as empty text, not null, on objects made
     * with the no-arg constructor.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public double getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(double saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Units per pack. getAppShowRKBuyNum divides stockCount by it only when it is above 0.
     */
    public int getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    /**
     * Pack unit used by getAppShowBuySpec and the spec labels. getAppShowMedicineUnit replaces it
     * with 盒 when it is empty.
     */
    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getMedicinalUnit() {
        return medicinalUnit;
    }

    public void setMedicinalUnit(String medicinalUnit) {
        this.medicinalUnit = medicinalUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public void setEatUnit(String eatUnit) {
        this.eatUnit = eatUnit;
    }

    public double getEatOnce() {
        return eatOnce;
    }

    public void setEatOnce(double eatOnce) {
        this.eatOnce = eatOnce;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Printed through StringUtil.getString in both granule branches of getAppShowRKSpec.
     */
    public double getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(double equivalent) {
        this.equivalent = equivalent;
    }

    /**
     * Printed only by the last branch of getAppShowRKSpec, where a null value appears as the text
     * null.
     */
    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public double getUseOnce() {
        return useOnce;
    }

    public void setUseOnce(double useOnce) {
        this.useOnce = useOnce;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Reads medicinalSerialNo first, just as getMedicinalSerialNo does, so the two getters always
     * return the same value.
     */
    public String getMedicineSerialNo() {
        return TextUtils.isEmpty(medicinalSerialNo)?medicineSerialNo:medicinalSerialNo;
    }

    /**
     * Writes both fields, the same as setMedicinalSerialNo.
     */
    public void setMedicineSerialNo(String medicineSerialNo) {
        this.medicineSerialNo = medicineSerialNo;
        this.medicinalSerialNo = medicineSerialNo;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Raw unit count; for some types getAppShowRKBuyNum divides it into whole packs.
     */
    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getTotalDeliverGoods() {
        return totalDeliverGoods;
    }

    public void setTotalDeliverGoods(int totalDeliverGoods) {
        this.totalDeliverGoods = totalDeliverGoods;
    }

    public int getTotalRefundGoods() {
        return totalRefundGoods;
    }

    public void setTotalRefundGoods(int totalRefundGoods) {
        this.totalRefundGoods = totalRefundGoods;
    }

    public int getAppRefundCount() {
        return appRefundCount;
    }

    public void setAppRefundCount(int appRefundCount) {
        this.appRefundCount = appRefundCount;
    }

    public int getApplyRefundCount() {
        return applyRefundCount;
    }

    public void setApplyRefundCount(int applyRefundCount) {
        this.applyRefundCount = applyRefundCount;
    }

    /**
     * Read by getAppShowSpec, getAppShowBuySpec and getAppShowMedicineUnit. It returns
     * medicinalType unless that is null or empty, and otherwise medicineType, which may itself be
     * empty or null.
     */
    public String getMedicinalType() {
        return TextUtils.isEmpty(medicinalType) ? medicineType:medicinalType;
    }

    /**
     * Writes both type fields so the pair never diverges through this setter.
     */
    public void setMedicinalType(String medicinalType) {
        this.medicinalType = medicinalType;
        this.medicineType = medicinalType;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    public void setGenerationTime(String generationTime) {
        this.generationTime = generationTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getWarehousingNo() {
        return warehousingNo;
    }

    public void setWarehousingNo(String warehousingNo) {
        this.warehousingNo = warehousingNo;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public int getBatchMedicineId() {
        return batchMedicineId;
    }

    public void setBatchMedicineId(int batchMedicineId) {
        this.batchMedicineId = batchMedicineId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    /**
     * Non-empty text here makes getAppShowMedicineUnit return empty text.
     */
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getMedicinalId() {
        return medicinalId;
    }

    public void setMedicinalId(String medicinalId) {
        this.medicinalId = medicinalId;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullInitials() {
        return fullInitials;
    }

    public void setFullInitials(String fullInitials) {
        this.fullInitials = fullInitials;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getShortInitials() {
        return shortInitials;
    }

    public void setShortInitials(String shortInitials) {
        this.shortInitials = shortInitials;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getClinicStock() {
        return clinicStock;
    }

    public void setClinicStock(int clinicStock) {
        this.clinicStock = clinicStock;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
    }

    /**
     * A value of 1 lets infusion and patent types be counted in packs by getAppShowRKBuyNum; any
     * other value leaves stockCount as it is.
     */
    public int getSplitStatus() {
        return splitStatus;
    }

    public void setSplitStatus(int splitStatus) {
        this.splitStatus = splitStatus;
    }

    public String getSkinTest() {
        return skinTest;
    }

    public void setSkinTest(String skinTest) {
        this.skinTest = skinTest;
    }

    public int getDroppingSpeed() {
        return droppingSpeed;
    }

    public void setDroppingSpeed(int droppingSpeed) {
        this.droppingSpeed = droppingSpeed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public void setSpeedUnit(String speedUnit) {
        this.speedUnit = speedUnit;
    }

    public int getConsecutiveDays() {
        return consecutiveDays;
    }

    public void setConsecutiveDays(int consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
    }

    public int getMedicineGroup() {
        return medicineGroup;
    }

    public void setMedicineGroup(int medicineGroup) {
        this.medicineGroup = medicineGroup;
    }


    public String getPrescriptionOrderId() {
        return prescriptionOrderId;
    }

    public void setPrescriptionOrderId(String prescriptionOrderId) {
        this.prescriptionOrderId = prescriptionOrderId;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPeriodValidityMonth() {
        return periodValidityMonth;
    }

    public void setPeriodValidityMonth(int periodValidityMonth) {
        this.periodValidityMonth = periodValidityMonth;
    }

    public double getNursingCycle() {
        return nursingCycle;
    }

    public void setNursingCycle(double nursingCycle) {
        this.nursingCycle = nursingCycle;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public void setCenterPurchasePrice(double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    /**
     * May return null, and unboxing it into an int without a check throws a NullPointerException.
     */
    public Integer getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(Integer isMutual) {
        this.isMutual = isMutual;
    }

    /**
     * May return null, like getIsMutual, so check it before unboxing.
     */
    public Long getMedicineOrgId() {
        return medicineOrgId;
    }

    public void setMedicineOrgId(Long medicineOrgId) {
        this.medicineOrgId = medicineOrgId;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public double getPackRetailPrice() {
        return packRetailPrice;
    }

    public void setPackRetailPrice(double packRetailPrice) {
        this.packRetailPrice = packRetailPrice;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public double getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(double historyPrice) {
        this.historyPrice = historyPrice;
    }

    public double getPackHistoryPrice() {
        return packHistoryPrice;
    }

    public void setPackHistoryPrice(double packHistoryPrice) {
        this.packHistoryPrice = packHistoryPrice;
    }

    public double getPackPurchasePrice() {
        return packPurchasePrice;
    }

    public void setPackPurchasePrice(double packPurchasePrice) {
        this.packPurchasePrice = packPurchasePrice;
    }

    /**
     * Starts at -1 on new objects, a value that differs from both documented states 1 and 0. The
     * parcel carries it as a plain int, so -1 survives a round trip.
     */
    public int getIsShowPackUnit() {
        return isShowPackUnit;
    }

    public void setIsShowPackUnit(int isShowPackUnit) {
        this.isShowPackUnit = isShowPackUnit;
    }

    /**
     * Only the value 1 switches getAppShowMedicineUnit to the pack unit; 0 or any other value
     * keeps the base unit.
     */
    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getMedicineSaleCount() {
        return medicineSaleCount;
    }

    public void setMedicineSaleCount(int medicineSaleCount) {
        this.medicineSaleCount = medicineSaleCount;
    }


    public int getMedicineTotalSale() {
        return medicineTotalSale;
    }

    public void setMedicineTotalSale(int medicineTotalSale) {
        this.medicineTotalSale = medicineTotalSale;
    }



    public String getWarehousingTime() {
        return warehousingTime;
    }

    public void setWarehousingTime(String warehousingTime) {
        this.warehousingTime = warehousingTime;
    }

    public String getAcupoint() {
        return acupoint;
    }

    public void setAcupoint(String acupoint) {
        this.acupoint = acupoint;
    }

    public String getRecuperate() {
        return recuperate;
    }

    public void setRecuperate(String recuperate) {
        this.recuperate = recuperate;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object. It can be
     * null after a null set or a parcel read of a null list.
     */
    public List<RecordMedicineInfo> getDetailList() {
        return detailList;
    }

    /**
     * Stores the given reference as it is. A null list is accepted and is then parceled as a null
     * typed list.
     */
    public void setDetailList(List<RecordMedicineInfo> detailList) {
        this.detailList = detailList;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getPlatformMedicineId() {
        return platformMedicineId;
    }

    public void setPlatformMedicineId(String platformMedicineId) {
        this.platformMedicineId = platformMedicineId;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }




    public int getFutie() {
        return futie;
    }

    public void setFutie(int futie) {
        this.futie = futie;
    }

    public int getRefundableCount() {
        return refundableCount;
    }

    public void setRefundableCount(int refundableCount) {
        this.refundableCount = refundableCount;
    }


    /**
     * 0 declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes fields in a fixed order that the parcel constructor and readFromParcel read back
     * position by position; flags are not consulted. To add a field, put the same typed write and
     * read at the same position in all three methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(prescriptionId);
        dest.writeString(medicinalSerialNo);
        dest.writeString(medicinalName);
        // medicineType and medicinalType are written separately, so a parcel carries both even
        // when they differ.
        dest.writeString(medicineType);
        dest.writeString(usage);
        dest.writeString(useDay);
        dest.writeString(unit);
        dest.writeString(saleUnit);
        dest.writeDouble(saleTotal);
        dest.writeString(spec);
        dest.writeInt(unitNo);
        dest.writeString(packUnit);
        dest.writeString(medicinalUnit);
        dest.writeDouble(price);
        dest.writeDouble(totalPrice);
        dest.writeString(eatUnit);
        dest.writeDouble(eatOnce);
        dest.writeInt(stock);
        dest.writeString(manufacturer);
        dest.writeDouble(equivalent);
        dest.writeString(weightUnit);
        dest.writeDouble(useOnce);
        dest.writeDouble(netWeight);
        dest.writeInt(medicineCount);
        dest.writeInt(sort);
        dest.writeString(locationNumber);
        dest.writeString(orderId);
        dest.writeString(commodityId);
        dest.writeString(commodityName);
        dest.writeDouble(totalMoney);
        // medicineSerialNo is written here, away from medicinalSerialNo above, and each is written
        // as it stands.
        dest.writeString(medicineSerialNo);
        dest.writeInt(commodityCount);
        dest.writeInt(medicineSaleCount);
        dest.writeInt(medicineTotalSale);
        dest.writeInt(totalDeliverGoods);
        dest.writeInt(totalRefundGoods);
        dest.writeInt(applyRefundCount);
        dest.writeInt(appRefundCount);
        dest.writeString(stockId);
        dest.writeString(typeName);
        dest.writeString(fullName);
        dest.writeInt(stockCount);
        dest.writeString(orderDetailId);
        dest.writeString(gid);
        dest.writeString(batchNo);
        dest.writeString(generationTime);
        dest.writeString(effectiveTime);
        dest.writeString(warehousingNo);
        dest.writeString(medicineId);
        dest.writeInt(batchMedicineId);
        dest.writeInt(periodValidityMonth);
        dest.writeString(medicinalType);
        dest.writeString(dosageFormUnit);
        dest.writeDouble(nursingCycle);
        dest.writeDouble(cost);
        dest.writeString(startTime);
        dest.writeInt(courseId);
        dest.writeInt(courseCount);
        dest.writeInt(completeCount);
        dest.writeString(courseName);
        dest.writeString(medicinalId);
        dest.writeString(priceSystemId);
        dest.writeString(shortName);
        dest.writeString(fullInitials);
        dest.writeString(fullPinyin);
        dest.writeString(shortInitials);
        dest.writeString(shortPinyin);
        dest.writeString(typeId);
        dest.writeString(approvalNo);
        dest.writeDouble(sellPrice);
        dest.writeDouble(purchasePrice);
        dest.writeDouble(retailPrice);
        dest.writeString(createTime);
        dest.writeInt(orgId);
        dest.writeString(orgName);
        dest.writeInt(saleType);
        dest.writeInt(clinicStock);
        dest.writeInt(splitStatus);
        dest.writeInt(unitType);
        dest.writeString(skinTest);
        dest.writeInt(droppingSpeed);
        dest.writeString(speedUnit);
        dest.writeInt(consecutiveDays);
        dest.writeInt(medicineGroup);
        dest.writeInt(futie);
        dest.writeString(acupoint);
        dest.writeString(recuperate);
        // writeTypedList calls writeToParcel on each nested item, so a nested detailList tree is
        // written recursively. A null list is written as a marker that reads back as null.
        dest.writeTypedList(detailList);
        dest.writeString(detailId);
        dest.writeString(platformMedicineId);
        dest.writeString(dosageForm);
        dest.writeDouble(totalCost);
        dest.writeString(prescriptionOrderId);
        dest.writeInt(refundCount);
        dest.writeInt(totalCount);
        dest.writeInt(refundableCount);
        dest.writeDouble(centerPurchasePrice);
        dest.writeString(institutionId);
        dest.writeInt(status);
        dest.writeInt(delTag);
        // writeValue tags each value with its type, so a null Integer or Long reads back as null.
        // The readers must use readValue for these two fields, not readInt or readLong.
        dest.writeValue(isMutual);
        dest.writeValue(medicineOrgId);
        dest.writeInt(stockStatus);
        dest.writeString(result);
        dest.writeDouble(packRetailPrice);
        dest.writeInt(oemAppid);
        dest.writeDouble(historyPrice);
        dest.writeDouble(packHistoryPrice);
        dest.writeDouble(packPurchasePrice);
        dest.writeInt(isShowPackUnit);
        dest.writeString(stockUnit);
        dest.writeString(warehousingTime);
        // Last value of the layout; anything appended after it must also be read after addtime on
        // both reading paths.
        dest.writeLong(addtime);
    }

    /**
     * Refills this existing object from a parcel, in the same order as the parcel constructor. It
     * is not part of the Parcelable contract, and the parcel must be positioned at the start of
     * this object's data. Fields are overwritten, not merged.
     */
    public void readFromParcel(Parcel dest) {
         id = dest.readString();
         prescriptionId = dest.readString();
         medicinalSerialNo = dest.readString();
         medicinalName = dest.readString();
         medicineType = dest.readString();
         usage = dest.readString();
         useDay = dest.readString();
         unit = dest.readString();
         saleUnit = dest.readString();
         saleTotal = dest.readDouble();
         spec = dest.readString();
         unitNo = dest.readInt();
         packUnit = dest.readString();
         medicinalUnit = dest.readString();
         price = dest.readDouble();
         totalPrice = dest.readDouble();
         eatUnit = dest.readString();
         eatOnce = dest.readDouble();
         stock = dest.readInt();
         manufacturer = dest.readString();
         equivalent = dest.readDouble();
         weightUnit = dest.readString();
         useOnce = dest.readDouble();
         netWeight = dest.readDouble();
         medicineCount = dest.readInt();
         sort = dest.readInt();
         locationNumber = dest.readString();
         orderId = dest.readString();
         commodityId = dest.readString();
         commodityName = dest.readString();
         totalMoney = dest.readDouble();
         medicineSerialNo = dest.readString();
         commodityCount = dest.readInt();
         medicineSaleCount = dest.readInt();
         medicineTotalSale = dest.readInt();
         totalDeliverGoods = dest.readInt();
         totalRefundGoods = dest.readInt();
         applyRefundCount = dest.readInt();
         appRefundCount = dest.readInt();
         stockId = dest.readString();
         typeName = dest.readString();
         fullName = dest.readString();
         stockCount = dest.readInt();
         orderDetailId = dest.readString();
         gid = dest.readString();
         batchNo = dest.readString();
         generationTime = dest.readString();
         effectiveTime = dest.readString();
         warehousingNo = dest.readString();
         medicineId = dest.readString();
         batchMedicineId = dest.readInt();
         periodValidityMonth = dest.readInt();
         medicinalType = dest.readString();
         dosageFormUnit = dest.readString();
         nursingCycle = dest.readDouble();
         cost = dest.readDouble();
         startTime = dest.readString();
         courseId = dest.readInt();
         courseCount = dest.readInt();
         completeCount = dest.readInt();
         courseName = dest.readString();
         medicinalId = dest.readString();
         priceSystemId = dest.readString();
         shortName = dest.readString();
         fullInitials = dest.readString();
         fullPinyin = dest.readString();
         shortInitials = dest.readString();
         shortPinyin = dest.readString();
         typeId = dest.readString();
         approvalNo = dest.readString();
         sellPrice = dest.readDouble();
         purchasePrice = dest.readDouble();
         retailPrice = dest.readDouble();
         createTime = dest.readString();
         orgId = dest.readInt();
         orgName = dest.readString();
         saleType = dest.readInt();
         clinicStock = dest.readInt();
         splitStatus = dest.readInt();
         unitType = dest.readInt();
         skinTest = dest.readString();
         droppingSpeed = dest.readInt();
         speedUnit = dest.readString();
         consecutiveDays = dest.readInt();
         medicineGroup = dest.readInt();
         futie = dest.readInt();
         acupoint = dest.readString();
         recuperate = dest.readString();
        // Replaces detailList with a new list, or with null, rather than adding to the existing
        // one.
        detailList = dest.createTypedArrayList(CREATOR);
        detailId = dest.readString();
        platformMedicineId = dest.readString();
         dosageForm = dest.readString();
         totalCost = dest.readDouble();
         prescriptionOrderId = dest.readString();
         refundCount = dest.readInt();
         totalCount = dest.readInt();
         refundableCount = dest.readInt();
         centerPurchasePrice = dest.readDouble();
         institutionId = dest.readString();
         status = dest.readInt();
         delTag = dest.readInt();
         // Same boxed reads as in the constructor, so a null written for these fields comes back
         // as null.
         isMutual = (Integer) dest.readValue(Integer.class.getClassLoader());
         medicineOrgId = (Long) dest.readValue(Long.class.getClassLoader());
         stockStatus = dest.readInt();
         result = dest.readString();
         packRetailPrice = dest.readDouble();
         oemAppid = dest.readInt();
         historyPrice = dest.readDouble();
         packHistoryPrice = dest.readDouble();
         packPurchasePrice = dest.readDouble();
         isShowPackUnit = dest.readInt();
         stockUnit = dest.readString();
         warehousingTime = dest.readString();
        // Reads the trailing long, leaving the parcel positioned just past this object's data.
        addtime = dest.readLong();

    }
}

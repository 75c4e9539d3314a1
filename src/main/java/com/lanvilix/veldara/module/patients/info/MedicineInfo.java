/*
 * Holds one medicine or store-commodity record as a serializable object and derives the units,
 * stock text, spec strings and prices the app shows for it. The display helpers branch on typeName
 * and pick between the pack unit and the dose unit. They build their text from packUnit, unit,
 * unitNo, equivalent and weightUnit. The open-quantity accessors keep only a cached copy of the
 * quantity: they read and write the shared OpenPerscriptionBean instance, keyed by the type name
 * (or "疗程") and the medicinalId field. Three id fields are written together by the id setters and
 * read back through a fallback chain.
 */
package com.lanvilix.veldara.module.patients.info;

import android.text.TextUtils;

import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Most members are plain accessors. The ones with logic are the app display getters near the top
 * and the id getters and setters, whose results depend on typeName, courseName, splitStatus and
 * the -1 and 0 placeholder values.
 */
public class MedicineInfo implements Serializable {
    private String id;//药品id(手机客户端)
    private String serialNo;//药品id(PC端服务器)
    private String medicinalId;//药品id(平台)
    private String medicineId;//药品id(服务端)

    private String commodityId;//商品Id（门店商品Id）
    private String commodityName;//商品名称（针对门店自定义商品名）
    private String fullName = "";//中文名称
    private String shortName;//简称
    private String fullInitials;//名称拼音首字母（优先）
    private String fullPinyin;//名称拼音
    private String shortInitials;//简称拼音首字母
    private String shortPinyin;//简称拼音
    private String typeId;//分类Id
    private String typeName;//分类名称
    private String category;//分类标识
    private String packUnit = "";//包装单位
    private String unit = "";//剂量单位
    /**
     * getAppShowStock and getAppCheckStockNum divide stock by this value and skip the pack/dose
     * split when it is 0. It is also printed in the spec strings.
     */
    private int unitNo = 1;//最小使用剂量/包装
    private String dosageFormUnit;//剂型剂量单位
    private String medicineUsage = "";//用量
    private int status;//状态
    private double netWeight;//净含量
    private double equivalent;//等量
    private String weightUnit = "";//等量单位
    private double sellPrice;//销售价格
    private double purchasePrice;//进货价格(剂量单位)
    private double retailPrice;//零售价格（剂量单位）
    private double packPurchasePrice;//进货价格（包装单位）
    private double packRetailPrice;//零售价格（包装单位）
    private String manufacturer = "";//生产商
    private String approvalNo;//批准文号
    private int stock;//库存
    private String createTime;//创建时间
    private int orgId;//所属机构id
    private String orgName;//所属机构名称
    private int sourceTag;//数据来源标识
    private String barCode;//商品条码
    private String effect;//医疗器械注册证效期
    private String dosageForm;//剂型
    private String efficacy;//功能主治
    private String ddds = "";//DDDs
    private int appPurchase = 0;//app采购标示
    private String productId;//产品Id（用于图片显示）
    private String retailUnit;//零售单位(门店自定义服药单位，如：克)
    private String createUserId;//创建者ID
    private int commonlyUsed;//是否常用(0/1)
    private int medicineTag;//药品标签（1基础 2常用 3急救 4医保）
    private int saleType;//销售类型 1散装 2整盒 3便民包 4定制
    private String spec = "";//规格
    private int periodValidityDays;//有效期天
    private int periodValidityMonth;//有效期月
    private String locationNumber;//货位号
    private String batchNo;//批次号
    private String generationTime;//生产日期
    private String effectiveTime;//失效日期
    private int earlyWarning;//库存预警
    private int appPurchaseNum;//进货数量（仅app端显示用）
    private String courseName;//医嘱名称
    private double price;//单价（仅app端显示用）
    private int totalCount;
    private String createUserName;//创建者名称
    private int splitStatus;//拆零状态（0关、1开）
    private int delTag;//删除标签(0正常，1删除)
    private String bitCode;//编码
    private String platformMedicineId;//平台药品ID
    private CommodityPriceInfo tcommodityPrice;//商品价格信息(查询药品价格信息用)
    //APP显示用参数
    private String appShowOpenUnit;//开药显示单位
    /**
     * -1 means not set: getIsShowOpenUnit then derives the flag from typeName and splitStatus
     * instead of returning this field.
     */
    private int isShowOpenUnit = -1;//开药是否显示包装单位(0:否,1:是)
    /**
     * -1 means not set: getIsShowPackUnit then derives the flag from typeName alone.
     */
    private int isShowPackUnit = -1;//是否显示包装单位(0:否,1:是)
    private String appShowStockUnit;//库存显示单位
    /**
     * 0 means not set: getAppShowPurchasePrice and getAppShowRetailPrice then fall back to the
     * pack or dose price, so a stored 0 is never shown as an override.
     */
    private double appShowPurchasePrice;//进货显示价格
    private double appShowRetailPrice;//零售显示价格
    /**
     * Cache of the last quantity read from or written to OpenPerscriptionBean. getAppOpenNum
     * refreshes it on every call.
     */
    private double appOpenNum;//开药数量
    private String operatType;
    private int beforeCount;
    private int afterCount;
    private int count;
    private String operator;
    private int operatorId;
    private int optOrgId;
    private String optOrgName;

    private String warehousingNo;// 订单单号
    private long recordTimestamp;// 时间戳
    private int isMutual;//是否互斥药品
    private double eachDose;//每次剂量
    private String priceSystemId;//价格体系ID
    private int isMaintain;// 是否可维护价格，1维护2不维护
    private List<String> platBanner = new ArrayList<>(); //平台品项banner
    private int isBusinessData;// 是否业务数据，仅用于品项维护

    public CommodityPriceInfo getTcommodityPrice() {
        return tcommodityPrice;
    }

    public void setTcommodityPrice(CommodityPriceInfo tcommodityPrice) {
        this.tcommodityPrice = tcommodityPrice;
    }

    /**
     * Returns the stored flag when it is 0 or more. Otherwise "中西成药" gives 0 when splitStatus is 1
     * and 1 for any other splitStatus, and every other type name, null included, gives 0. Example:
     * typeName "中西成药", splitStatus 0 and flag -1 give 1, so the pack unit and pack retail price
     * are used.
     */
    public int getIsShowOpenUnit() {
        if(isShowOpenUnit<0){
            String defaultTypeName="中西成药";
            return defaultTypeName.equals(typeName)?(splitStatus==1?0:1):0;
        }
        return isShowOpenUnit;
    }

    /**
     * A value of 0 or more overrides the derived rule. Any negative value brings the derived rule
     * back.
     */
    public void setIsShowOpenUnit(int isShowOpenUnit) {
        this.isShowOpenUnit = isShowOpenUnit;
    }
    /**
     * Recomputes and stores appShowOpenUnit on every call. With the open flag at 1 it uses
     * packUnit, or "盒" when packUnit is the empty string; otherwise it uses unit.
     * getAppShowMedicineUnit writes the same field, so the field holds whichever of the two ran
     * last.
     */
    public String getAppShowOpenUnit() {
        appShowOpenUnit=getIsShowOpenUnit()==1?("".equals(packUnit)?"盒":packUnit):unit;
        return appShowOpenUnit;
    }
    /**
     * Starts from unit, or "袋" when unit is null or empty, then overrides that by case. "中西成药" and
     * "输液" follow the open flag: the pack unit (or "盒") for 1, the dose unit (or "袋") otherwise.
     * The two herb types give "g" for an empty unit or "克", and the unit itself for anything else.
     * Any other type keeps the starting value.
     */
    public String getAppShowMedicineUnit() {
        appShowOpenUnit = TextUtils.isEmpty(unit)?"袋":unit;

        // The course-name check runs first, so an entry with a non-empty courseName shows no unit
        // whatever its type name.
        if (!TextUtils.isEmpty(getCourseName())) {
            appShowOpenUnit = "";
        }  else if("中西成药".equals(typeName)||"输液".equals(typeName)){
            appShowOpenUnit = getIsShowOpenUnit()==1?(TextUtils.isEmpty(packUnit)?"盒":packUnit):(!TextUtils.isEmpty(unit)?unit:"袋");
        }else if("中药颗粒瓶装".equals(typeName)||"中药饮片".equals(typeName)){
            //无单位或单位为“克”时显示g
            if (TextUtils.isEmpty(unit)) {
                appShowOpenUnit = "g";
            } else {
                appShowOpenUnit = unit;
                if ("克".equals(appShowOpenUnit)) {
                    appShowOpenUnit = "g";
                }
            }
        }
        return appShowOpenUnit;
    }

    /**
     * Uses the same flag as getAppShowOpenUnit, so the price matches the unit beside it: the pack
     * retail price when the flag is 1, the dose retail price otherwise.
     */
    public double getAppShowOpenRetailPrice(){
        return getIsShowOpenUnit()==1?packRetailPrice:retailPrice;
    }

    /**
     * Asks the shared OpenPerscriptionBean instance for the quantity stored under the type name,
     * or under "疗程" when courseName is set. The key uses the raw medicinalId field, not the
     * fallback from getMedicinalId. The result is also cached in appOpenNum.
     */
    public double getAppOpenNum() {
        if(TextUtils.isEmpty(courseName)) {
            appOpenNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum(typeName, medicinalId);
        }else{
            appOpenNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum("疗程", medicinalId);
        }
        return appOpenNum;
    }

    /**
     * Uses the same key rule as getAppOpenNum so a later read finds this value. Changing typeName,
     * courseName or medicinalId afterwards makes later reads use a different key.
     */
    public void setAppOpenNum(double appOpenNum) {
        this.appOpenNum = appOpenNum;
        if(TextUtils.isEmpty(courseName)) {
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(typeName, medicinalId, appOpenNum);
        }else{
            OpenPerscriptionBean.getInstance().setOpenMedicineNum("疗程", medicinalId, appOpenNum);
        }
    }
    /**
     * Returns the stored flag when it is 0 or more. Otherwise it gives 0 for "中药颗粒袋装" and 1 for
     * every other type name, null included. This flag drives the stock unit and both display
     * prices.
     */
    public int getIsShowPackUnit() {
        if(isShowPackUnit<0){
            String defaultTypeName="中药颗粒袋装";
            return defaultTypeName.equals(typeName)?0:1;
        }
        return isShowPackUnit;
    }

    /**
     * A negative value brings the type-name rule back.
     */
    public void setIsShowPackUnit(int isShowPackUnit) {
        this.isShowPackUnit = isShowPackUnit;
    }
    /**
     * Recomputes and stores the unit on every call, so a value passed to setAppShowStockUnit is
     * replaced the next time this getter runs.
     */
    public String getAppShowStockUnit() {
        appShowStockUnit=getIsShowPackUnit()==1?packUnit:unit;
        return appShowStockUnit ;
    }

    public void setAppShowStockUnit(String appShowStockUnit) {
        this.appShowStockUnit = appShowStockUnit;
    }

    /**
     * A stored 0 counts as unset and falls back by the pack flag. Example: flag 1,
     * packPurchasePrice 30, purchasePrice 3 and no override give 30. A nonzero override wins
     * whatever the flag is.
     */
    public double getAppShowPurchasePrice() {
        if(appShowPurchasePrice==0){
            return getIsShowPackUnit()==1?packPurchasePrice:purchasePrice;
        }
        return appShowPurchasePrice;
    }

    public void setAppShowPurchasePrice(double appShowPurchasePrice) {
        this.appShowPurchasePrice = appShowPurchasePrice;
    }

    /**
     * Same rule as the purchase price, applied to packRetailPrice and retailPrice.
     */
    public double getAppShowRetailPrice() {
        if(appShowRetailPrice==0){
            return getIsShowPackUnit()==1?packRetailPrice:retailPrice;
        }
        return appShowRetailPrice;
    }

    public void setAppShowRetailPrice(double appShowRetailPrice) {
        this.appShowRetailPrice = appShowRetailPrice;
    }

    /**
     * The default text is the raw stock count followed by getAppShowMedicineUnit(). Every type
     * other than "中西成药" and "输液" gets this text.
     */
    public String getAppShowStock() {
        String stockInfo = "" + stock+getAppShowMedicineUnit();
        //中西成药、输液按“包装数+剂量数”显示库存
        if ("中西成药".equals(typeName)||"输液".equals(typeName)) {
            // Guards the division below. With unitNo at 0 the default text is kept.
            if (unitNo != 0) {
                // Integer division and remainder split stock into whole packs and loose dose
                // units. With unitNo 10, packUnit "盒" and unit "片": stock 25 gives "2盒5片", 20
                // gives "2盒", 5 gives "5片" and 0 gives "0盒".
                int szpack = stock / unitNo;
                int szpcs = stock % unitNo;
                if (szpack != 0) {
                    stockInfo = szpack + packUnit;
                } else {
                    stockInfo="";
                }
                if (szpcs != 0) {
                    stockInfo = stockInfo + szpcs + unit;
                }
                // With both parts at zero the text would be empty, so zero stock is shown as "0"
                // followed by the pack unit.
                if (szpcs == 0 && szpack == 0) {
                    stockInfo= szpack + packUnit;
                }
            }
        }
        return stockInfo;
    }
    /**
     * Returns the count in the unit used for opening. For "中西成药" and "输液" with a nonzero unitNo
     * and the open flag at 1, it returns whole packs only and drops the remainder (stock 25 and
     * unitNo 10 give 2). Otherwise it returns the raw stock.
     */
    public int getAppCheckStockNum() {
        int count = stock;
        if ("中西成药".equals(typeName)||"输液".equals(typeName)) {
            if (unitNo != 0) {
                int szpack = stock / unitNo;
                int szpcs = stock % unitNo;
                count=getIsShowOpenUnit()==1?szpack:stock;

            }
        }
        return count;
    }

    /**
     * Index letter for alphabetic lists: the first character of fullInitials, upper-cased, so
     * "abc" gives "A". The result is "#" when fullInitials is null or empty, or when
     * APPUtil.isNumeric returns true for that character.
     */
    public String getFirstL(){
        String firstL="#";
        if(!TextUtils.isEmpty(fullInitials)) {
            String l = fullInitials.substring(0, 1).toUpperCase();
            if (!APPUtil.isNumeric(l)) {
                firstL = l;
            }
        }
        return firstL;
    }


    /**
     * For "中西成药" this is the free-text spec in square brackets, or an empty string when spec is
     * empty. Every other type gets a computed form: equivalent formatted by StringUtil.getString,
     * then weightUnit, "*", unitNo, unit, "/" and packUnit. Example: equivalent formatted as "2",
     * weightUnit "g", unitNo 10, unit "袋" and packUnit "盒" give "[2g*10袋/盒]".
     */
    public String getAppShowSpec(){
        StringBuilder spec=new StringBuilder();
        if ("中西成药".equals(typeName)) {
           if( !TextUtils.isEmpty(this.spec)){
               spec.append("[");
               spec.append(this.spec);
               spec.append("]");
           }
        }else{
            spec.append("[");
            spec.append(StringUtil.getString(equivalent));
            spec.append(weightUnit);
            spec.append("*");
            spec.append(unitNo);
            spec.append(unit);
            spec.append("/");
            spec.append(packUnit);
            spec.append("]");
        }
        return spec.toString();
    }

    /**
     * Same layout as getAppShowSpec, but with the corner brackets 「」 in place of square brackets.
     */
    public String getWzAppShowSpec(){
        StringBuilder spec=new StringBuilder();
        if ("中西成药".equals(typeName)) {
            if (!TextUtils.isEmpty(this.spec)) {
                spec.append("「");
                spec.append(this.spec);
                spec.append("」");
            }
        }else{
            spec.append("「");
            spec.append(StringUtil.getString(equivalent));
            spec.append(weightUnit);
            spec.append("*");
            spec.append(unitNo);
            spec.append(unit);
            spec.append("/");
            spec.append(packUnit);
            spec.append("」");
        }
        return spec.toString();
    }

    /**
     * Has no type branch and no pack part: it shows equivalent and weightUnit per dose unit, for
     * example 「2g/袋」 when equivalent formats as "2".
     */
    public String getPackgeDarugAppShowSpec() {
        StringBuilder spec=new StringBuilder();
        spec.append("「");
        spec.append(StringUtil.getString(equivalent));
        spec.append(weightUnit);
        spec.append("/");
        spec.append(unit);
        spec.append("」");
        return spec.toString();
    }

    /**
     * Has three cases and never returns an empty string. "中西成药" shows the bracketed spec, or "未知"
     * when spec is empty. "中药颗粒袋装" uses the full computed form of getAppShowSpec. Any other type
     * shows only unitNo, unit and packUnit, for example "[10袋/盒]".
     */
    public String getAppShowPurchaseSpec(){
        StringBuilder spec=new StringBuilder();
        if ("中西成药".equals(typeName)) {
            if( !TextUtils.isEmpty(this.spec)) {
                spec.append("[");
                spec.append(this.spec);
                spec.append("]");
            }else{
                spec.append("未知");
            }
        }else if ("中药颗粒袋装".equals(typeName)) {
            spec.append("[");
            spec.append(StringUtil.getString(equivalent));
            spec.append(weightUnit);
            spec.append("*");
            spec.append(unitNo);
            spec.append(unit);
            spec.append("/");
            spec.append(packUnit);
            spec.append("]");
        }else {
            spec.append("[");
            spec.append(unitNo);
            spec.append(unit);
            spec.append("/");
            spec.append(packUnit);
            spec.append("]");
        }
        return spec.toString();
    }

    private long addtime;


    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
    /**
     * Prefers medicinalId, then medicineId when medicinalId is null or empty, then serialNo when
     * both are empty. Example: medicinalId "", medicineId "" and serialNo "S1" give "S1".
     */
    public String getMedicinalId() {
        //回显
        return TextUtils.isEmpty(TextUtils.isEmpty(medicinalId)?medicineId:medicinalId)?serialNo:(TextUtils.isEmpty(medicinalId)?medicineId:medicinalId);
    }

    /**
     * Writes the same value to all three id fields, so getMedicinalId and getMedicineId agree
     * afterwards. The open-quantity key in getAppOpenNum and setAppOpenNum reads the medicinalId
     * field set here.
     */
    public void setMedicinalId(String medicinalId) {
        this.medicineId = medicinalId;
        this.medicinalId = medicinalId;
        this.serialNo = medicinalId;
    }
    /**
     * Mirrors getMedicinalId with the first two fields swapped: it tries medicineId first, then
     * medicinalId, then serialNo.
     */
    public String getMedicineId() {
        //回显
        return TextUtils.isEmpty(TextUtils.isEmpty(medicineId)?medicinalId:medicineId)?serialNo:(TextUtils.isEmpty(medicineId)?medicinalId:medicineId);
    }

    /**
     * Behaves the same as setMedicinalId despite the parameter name: all three id fields receive
     * the value.
     */
    public void setMedicineId(String medicinalId) {
        this.medicinalId = medicinalId;
        this.medicineId = medicinalId;
        this.serialNo = medicinalId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getTypeName() {
        return typeName;
    }

    /**
     * typeName selects every display branch above and is part of the open-quantity key. Changing
     * it alters the units, stock text, specs, default flags and the stored quantity getAppOpenNum
     * reads.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getUnitNo() {
        return unitNo;
    }

    /**
     * A value of 0 turns off the pack/dose split in getAppShowStock and getAppCheckStockNum. Those
     * methods then show or return the raw stock.
     */
    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    public String getMedicineUsage() {
        return medicineUsage;
    }

    public void setMedicineUsage(String medicineUsage) {
        this.medicineUsage = medicineUsage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(double equivalent) {
        this.equivalent = equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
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

    public double getPackPurchasePrice() {
        return packPurchasePrice;
    }

    public void setPackPurchasePrice(double packPurchasePrice) {
        this.packPurchasePrice = packPurchasePrice;
    }

    public double getPackRetailPrice() {
        return packRetailPrice;
    }

    public void setPackRetailPrice(double packRetailPrice) {
        this.packRetailPrice = packRetailPrice;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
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

    public int getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getEfficacy() {
        return efficacy;
    }

    public void setEfficacy(String efficacy) {
        this.efficacy = efficacy;
    }

    public String getDdds() {
        return ddds;
    }

    public void setDdds(String ddds) {
        this.ddds = ddds;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRetailUnit() {
        return retailUnit;
    }

    public void setRetailUnit(String retailUnit) {
        this.retailUnit = retailUnit;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Writes only serialNo. The two id getters reach this field only when both medicinalId and
     * medicineId are null or empty.
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getCommonlyUsed() {
        return commonlyUsed;
    }

    public void setCommonlyUsed(int commonlyUsed) {
        this.commonlyUsed = commonlyUsed;
    }

    public int getMedicineTag() {
        return medicineTag;
    }

    public void setMedicineTag(int medicineTag) {
        this.medicineTag = medicineTag;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getPeriodValidityDays() {
        return periodValidityDays;
    }

    public void setPeriodValidityDays(int periodValidityDays) {
        this.periodValidityDays = periodValidityDays;
    }

    public int getPeriodValidityMonth() {
        return periodValidityMonth;
    }

    public void setPeriodValidityMonth(int periodValidityMonth) {
        this.periodValidityMonth = periodValidityMonth;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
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

    public int getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(int earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    public int getAppPurchaseNum() {
        return appPurchaseNum;
    }

    public void setAppPurchaseNum(int appPurchaseNum) {
        this.appPurchaseNum = appPurchaseNum;
    }

    public int getAppPurchase() {
        return appPurchase;
    }

    public void setAppPurchase(int appPurchase) {
        this.appPurchase = appPurchase;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * A non-empty course name blanks the unit from getAppShowMedicineUnit and moves the
     * open-quantity key from the type name to "疗程".
     */
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getSplitStatus() {
        return splitStatus;
    }

    /**
     * Matters for display only while the open-unit flag is unset (-1) and typeName is "中西成药". Then
     * 1 selects dose units and any other value selects pack units.
     */
    public void setSplitStatus(int splitStatus) {
        this.splitStatus = splitStatus;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public String getBitCode() {
        return bitCode;
    }

    public void setBitCode(String bitCode) {
        this.bitCode = bitCode;
    }

    public String getPlatformMedicineId() {
        return platformMedicineId;
    }

    public void setPlatformMedicineId(String platformMedicineId) {
        this.platformMedicineId = platformMedicineId;
    }

    public String getOperatType() {
        return operatType;
    }

    public void setOperatType(String operatType) {
        this.operatType = operatType;
    }

    public int getBeforeCount() {
        return beforeCount;
    }

    public void setBeforeCount(int beforeCount) {
        this.beforeCount = beforeCount;
    }

    public int getAfterCount() {
        return afterCount;
    }

    public void setAfterCount(int afterCount) {
        this.afterCount = afterCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getOptOrgId() {
        return optOrgId;
    }

    public void setOptOrgId(int optOrgId) {
        this.optOrgId = optOrgId;
    }

    public String getOptOrgName() {
        return optOrgName;
    }

    public void setOptOrgName(String optOrgName) {
        this.optOrgName = optOrgName;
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

    public String getWarehousingNo() {
        return warehousingNo;
    }

    public void setWarehousingNo(String warehousingNo) {
        this.warehousingNo = warehousingNo;
    }

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public void setRecordTimestamp(long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public int getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(int isMutual) {
        this.isMutual = isMutual;
    }

    public double getEachDose() {
        return eachDose;
    }

    public void setEachDose(double eachDose) {
        this.eachDose = eachDose;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public int getIsMaintain() {
        return isMaintain;
    }

    public void setIsMaintain(int isMaintain) {
        this.isMaintain = isMaintain;
    }

    /**
     * Returns the list held by the field, not a copy, so a caller's changes to it are visible
     * through this object. The field starts as an empty list.
     */
    public List<String> getPlatBanner() {
        return platBanner;
    }

    public void setPlatBanner(List<String> platBanner) {
        this.platBanner = platBanner;
    }

    public int getIsBusinessData() {
        return isBusinessData;
    }

    public void setIsBusinessData(int isBusinessData) {
        this.isBusinessData = isBusinessData;
    }
}

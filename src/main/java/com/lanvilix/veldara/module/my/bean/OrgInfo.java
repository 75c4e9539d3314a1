/*
 * Holds one organization's record (settings flags, contact and region data, licence and version
 * dates, a clinic record and a price list) as plain mutable fields that callers fill through
 * setters and read through getters. Android components pass it between each other through a
 * Parcel. writeToParcel emits the fields in one fixed sequence, and both the Parcel constructor
 * and readFromParcel read them back in that same sequence, so the three must always be edited
 * together. The two nested Parcelable types travel inside the outer parcel through writeParcelable
 * and writeTypedList, and are rebuilt through a class loader or their own CREATOR. isTryVersion is
 * the one method here that derives a value rather than returning a stored one.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The setters check nothing and store any value given, including null and codes outside the ranges
 * listed in the field comments. Most on/off settings are ints holding 0 or 1, not booleans, so
 * callers compare them to 1 rather than testing truth. No method combines fields except
 * isTryVersion and toString.
 */
public class OrgInfo implements Parcelable {

    /**
     * id
     * version : 试用版/专业版/标准版/高级版
     * versionStartTime      当前version起始时间
     * versionEndTime     当前version结束时间
     * tryStartTime
     * tryEndTime
     * orgName 机构名称
     * userName  联系人
     * phone 联系电话
     * provinceId / cityId / countyId  省市区id
     * openStock  设置当前机构是否开启库存/必须要有库存 : 0 不开启  1 开启
     * batchManage    是否开启批次管理 : 0 不开启  1 开启
     * caseManage    是否开启病例管理(院内系统使用) : 0 不开启  1 开启
     * dispensManage    是否开启自助发药系统(院内使用) : 0 不开启  1 开启
     * effectiveMustFill     是否开启效期商品必填（院内使用） : 0 不开启  1 开启
     * mcShowStatus      是否为医馆版展示网点 : 0 否  1 是
     * verificationType   是否在线审方 online代表在线审方 offline代表人工审方
     * pharmacy 医务室类型 1诊连店 2诊连馆
     * needActivate 是否需要激活 0不需要激活 1需要激活
     * isChildClinic 1 是子康, 0 非子康
     * medicalLicenseBeginTime  医疗执业许可证开始时间
     * medicalLicenseEndTime  医疗执业许可证结束时间
     * isMedicalLicense  是否有药品经营许可证  1 是 2 没有
     * alias 诊所别名
     * isMedicinalProcess 是否开启赋码模式
     * isFirst 是否启用首环平台
     * regSource cn.lanvilix.jk 或者  com.lanvilix.veldara
     * medicineCenterRoomClinic 机构信息
     */

    private long id;
    private int version;
    /**
     * Starts as an empty string rather than null. Both parcel readers overwrite it with whatever
     * string was written, so after a parcel round trip it is null if null was set before writing.
     */
    private String regionName = "";//省市区内容
    private String orgAddress = "";//详细地址
    private int openStock = 0;//设置当前机构是否开启库存/必须要有库存 : 0 不开启  1 开启
    private boolean isAudit = false;//机构认证审核状态
    private int pharmacy;//医务室类型 1诊连店 2诊连馆
    /**
     * Starts at -10, which is outside the 0 to 3 codes listed beside it, and keeps that value
     * until a setter call or a parcel read replaces it.
     */
    private int approvalStatus = -10;//认证通过状态 0-审核中 1-审核通过 2-审核失败 3审核失败可继续认证
    private int caseManage;//病历管理
    private boolean reviewPrescriptionOnline = false;//是否开启在线处方模式
    private int printManufacturer = 0;//打印机厂家 1-芯烨打印机
    /**
     * All the time fields in this class are Strings. No method here parses or compares them as
     * dates. Their only use in logic is the null checks in isTryVersion.
     */
    private String createTime;
    /**
     * isTryVersion reads this field. A null here, together with a non-null tryStartTime, is what
     * makes that method return true.
     */
    private String versionStartTime;
    private String versionEndTime;
    /**
     * Together with versionStartTime, this is one of the two fields isTryVersion tests. tryEndTime
     * is not consulted there.
     */
    private String tryStartTime;
    private String tryEndTime;
    private String orgName;
    private String userName;
    private String phone;
    private int provinceId;
    private int cityId;
    private int countyId;
    private int batchManage;
    private int dispensManage;
    private int effectiveMustFill;
    private int mcShowStatus;
    private int shopShowStatus;
    private String verificationType;
    private String orgImags;
    private String facadePath;
    private String waitingAreaPath;
    private int needActivate;
    private int isChildClinic;
    private String auditResult;
    private String businessPath;
    private String medicalLicenseBeginTime;
    private String medicalLicenseEndTime;
    private int isMedicalLicense;
    private String alias;
    private int isMedicinalProcess;
    private int isFirst;
    private String regSource;
    /**
     * May be null. writeParcelable then writes a null marker, and readParcelable turns that marker
     * back into null, so a missing clinic record survives the round trip as null.
     */
    private MedicineCenterRoomClinicBean medicineCenterRoomClinic;
    /**
     * May be null. writeTypedList writes a negative count for null and createTypedArrayList
     * returns null for it. Otherwise the reader builds a new ArrayList, one element per entry,
     * through the nested CREATOR.
     */
    private List<MedicineCenterRoomPriceBean> medicineCenterRoomPrice;
    /**
     * Both version records share one type and travel as nested parcelables, one after the other.
     * originalVersionInfo comes first in the stream, and the readers must take them in that order.
     */
    private OrgVersionResultBean originalVersionInfo;
    private OrgVersionResultBean versionInfo;

    /**
     * Decides trial status from nulls alone. With tryStartTime set and versionStartTime null, the
     * result is true. With both set, or with tryStartTime null, it is false. The end times and the
     * version code are never checked, so an expired trial still reports true as long as
     * versionStartTime stays null.
     */
    public boolean isTryVersion() {
        if (tryStartTime != null && versionStartTime == null) {
            return true;
        }
        return false;
    }

    /**
     * Leaves every field at its declared default: regionName and orgAddress empty, openStock 0,
     * approvalStatus -10, isAudit and reviewPrescriptionOnline false, other numbers 0, other
     * references null.
     */
    public OrgInfo() {
    }

    public boolean isReviewPrescriptionOnline() {
        return reviewPrescriptionOnline;
    }

    public void setReviewPrescriptionOnline(boolean reviewPrescriptionOnline) {
        this.reviewPrescriptionOnline = reviewPrescriptionOnline;
    }

    public int getPrintManufacturer() {
        return printManufacturer;
    }

    public void setPrintManufacturer(int printManufacturer) {
        this.printManufacturer = printManufacturer;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNeedActivate() {
        return needActivate;
    }

    public void setNeedActivate(int needActivate) {
        this.needActivate = needActivate;
    }

    public int getMcShowStatus() {
        return mcShowStatus;
    }

    public void setMcShowStatus(int mcShowStatus) {
        this.mcShowStatus = mcShowStatus;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAudit() {
        return isAudit;
    }

    /**
     * JavaBean naming: the boolean field isAudit is read through isAudit() and written through
     * setAudit, not setIsAudit.
     */
    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public String getMedicalLicenseBeginTime() {
        return medicalLicenseBeginTime;
    }

    public void setMedicalLicenseBeginTime(String medicalLicenseBeginTime) {
        this.medicalLicenseBeginTime = medicalLicenseBeginTime;
    }

    public String getMedicalLicenseEndTime() {
        return medicalLicenseEndTime;
    }

    public void setMedicalLicenseEndTime(String medicalLicenseEndTime) {
        this.medicalLicenseEndTime = medicalLicenseEndTime;
    }

    public int getIsMedicalLicense() {
        return isMedicalLicense;
    }

    public void setIsMedicalLicense(int isMedicalLicense) {
        this.isMedicalLicense = isMedicalLicense;
    }

    public String getVersionEndTime() {
        return versionEndTime;
    }

    public String getVersionStartTime() {
        return versionStartTime;
    }

    public void setVersionStartTime(String versionStartTime) {
        this.versionStartTime = versionStartTime;
    }

    public void setVersionEndTime(String versionEndTime) {
        this.versionEndTime = versionEndTime;
    }

    public int getBatchManage() {
        return batchManage;
    }

    public void setBatchManage(int batchManage) {
        this.batchManage = batchManage;
    }

    public int getCaseManage() {
        return caseManage;
    }

    public void setCaseManage(int caseManage) {
        this.caseManage = caseManage;
    }

    public int getDispensManage() {
        return dispensManage;
    }

    public void setDispensManage(int dispensManage) {
        this.dispensManage = dispensManage;
    }

    public int getEffectiveMustFill() {
        return effectiveMustFill;
    }

    public void setEffectiveMustFill(int effectiveMustFill) {
        this.effectiveMustFill = effectiveMustFill;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }



    public MedicineCenterRoomClinicBean getMedicineCenterRoomClinic() {
        return medicineCenterRoomClinic;
    }

    public void setMedicineCenterRoomClinic(MedicineCenterRoomClinicBean medicineCenterRoomClinic) {
        this.medicineCenterRoomClinic = medicineCenterRoomClinic;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's list.
     */
    public List<MedicineCenterRoomPriceBean> getMedicineCenterRoomPrice() {
        return medicineCenterRoomPrice;
    }

    /**
     * Stores the list reference given, which may be null. The caller and this object then share
     * the same list.
     */
    public void setMedicineCenterRoomPrice(List<MedicineCenterRoomPriceBean> medicineCenterRoomPrice) {
        this.medicineCenterRoomPrice = medicineCenterRoomPrice;
    }

    public String getTryStartTime() {
        return tryStartTime;
    }

    public void setTryStartTime(String tryStartTime) {
        this.tryStartTime = tryStartTime;
    }

    public String getTryEndTime() {
        return tryEndTime;
    }

    public void setTryEndTime(String tryEndTime) {
        this.tryEndTime = tryEndTime;
    }

    public OrgVersionResultBean getOriginalVersionInfo() {
        return originalVersionInfo;
    }

    public void setOriginalVersionInfo(OrgVersionResultBean originalVersionInfo) {
        this.originalVersionInfo = originalVersionInfo;
    }

    public int getIsChildClinic() {
        return isChildClinic;
    }

    public void setIsChildClinic(int isChildClinic) {
        this.isChildClinic = isChildClinic;
    }

    public OrgVersionResultBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(OrgVersionResultBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(int pharmacy) {
        this.pharmacy = pharmacy;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getIsMedicinalProcess() {
        return isMedicinalProcess;
    }

    public void setIsMedicinalProcess(int isMedicinalProcess) {
        this.isMedicinalProcess = isMedicinalProcess;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public String getOrgImags() {
        return orgImags;
    }

    public void setOrgImags(String orgImags) {
        this.orgImags = orgImags;
    }

    public int getShopShowStatus() {
        return shopShowStatus;
    }

    public void setShopShowStatus(int shopShowStatus) {
        this.shopShowStatus = shopShowStatus;
    }

    /**
     * Builds a single line in the form name=value, wrapping string values in single quotes and
     * printing null references as the text null. The clinic record is rendered through its own
     * toString when present. Only the fields named in this method appear.
     */
    @Override
    public String toString() {
        return "OrgInfo{" +
                "id=" + id +
                ", version=" + version +
                ", versionStartTime='" + versionStartTime + '\'' +
                ", versionEndTime='" + versionEndTime + '\'' +
                ", tryStartTime='" + tryStartTime + '\'' +
                ", tryEndTime='" + tryEndTime + '\'' +
                ", orgName='" + orgName + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", regionName='" + regionName + '\'' +
                ", orgAddress='" + orgAddress + '\'' +
                ", openStock=" + openStock +
                ", batchManage=" + batchManage +
                ", caseManage=" + caseManage +
                ", dispensManage=" + dispensManage +
                ", effectiveMustFill=" + effectiveMustFill +
                ", mcShowStatus=" + mcShowStatus +
                ", verificationType='" + verificationType + '\'' +
                ", isAudit=" + isAudit +
                ", pharmacy=" + pharmacy +
                ", needActivate=" + needActivate +
                ", isChildClinic=" + isChildClinic +
                ", approvalStatus=" + approvalStatus +
                ", auditResult='" + auditResult + '\'' +
                ", medicalLicenseBeginTime='" + medicalLicenseBeginTime + '\'' +
                ", medicalLicenseEndTime='" + medicalLicenseEndTime + '\'' +
                ", isMedicalLicense=" + isMedicalLicense +
                ", alias='" + alias + '\'' +
                ", isMedicinalProcess=" + isMedicinalProcess +
                ", isFirst=" + isFirst +
                ", regSource='" + regSource + '\'' +
                ", medicineCenterRoomClinic=" + (medicineCenterRoomClinic == null ? null : medicineCenterRoomClinic.toString()) +
                ", printManufacturer=" + printManufacturer +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * Refills an existing instance from a Parcel positioned at the start of data written by
     * writeToParcel. It reads in exactly the write order. One field added, removed or moved on
     * either side shifts every later read onto the wrong bytes, so strings, ints and nested
     * objects come back mixed up or the read fails.
     */
    public void readFromParcel(Parcel source) {
        id = source.readLong();
        version = source.readInt();
        versionStartTime = source.readString();
        versionEndTime = source.readString();
        tryStartTime = source.readString();
        tryEndTime = source.readString();
        orgName = source.readString();
        userName = source.readString();
        phone = source.readString();
        regionName = source.readString();
        orgAddress = source.readString();
        // The three region ids are ints, read as a group between orgAddress and openStock, the
        // same place writeToParcel puts them.
        provinceId = source.readInt();
        cityId = source.readInt();
        countyId = source.readInt();
        openStock = source.readInt();
        batchManage = source.readInt();
        caseManage = source.readInt();
        dispensManage = source.readInt();
        effectiveMustFill = source.readInt();
        mcShowStatus = source.readInt();
        // shopShowStatus sits between mcShowStatus and verificationType in the writer and in both
        // readers. Its slot must match in all three.
        shopShowStatus=source.readInt();
        verificationType = source.readString();
        orgImags = source.readString();
        facadePath = source.readString();
        waitingAreaPath = source.readString();
        // writeToParcel writes one byte, 1 or 0. Any non-zero byte reads back as true.
        isAudit = source.readByte() != 0;
        pharmacy = source.readInt();
        needActivate = source.readInt();
        isChildClinic = source.readInt();
        approvalStatus = source.readInt();
        auditResult = source.readString();
        businessPath = source.readString();
        medicalLicenseBeginTime = source.readString();
        medicalLicenseEndTime = source.readString();
        isMedicalLicense = source.readInt();
        alias = source.readString();
        isMedicinalProcess = source.readInt();
        isFirst = source.readInt();
        regSource = source.readString();
        // readParcelable first reads the class name that writeParcelable stored, and needs this
        // class loader to find that class. A null written on the other side comes back as null.
        medicineCenterRoomClinic = source.readParcelable(MedicineCenterRoomClinicBean.class.getClassLoader());
        // Takes the nested CREATOR directly, because writeTypedList stores the elements without
        // class names, so the reader must already know their type.
        medicineCenterRoomPrice=source.createTypedArrayList(MedicineCenterRoomPriceBean.CREATOR);
        // The loader is the same for both version records because they share one class. The two
        // reads must stay in this order, original first.
        originalVersionInfo = source.readParcelable(OrgVersionResultBean.class.getClassLoader());
        versionInfo = source.readParcelable(OrgVersionResultBean.class.getClassLoader());
        // The last two fields come after all nested objects. Reading them earlier would take bytes
        // from the nested data instead.
        printManufacturer = source.readInt();
        createTime = source.readString();
    }

    /**
     * CREATOR.createFromParcel calls this constructor to build a fresh instance. The field
     * initializers run first, then every parcelled field is overwritten in the write order. It
     * repeats readFromParcel line for line, so an edit to either reader must be copied into the
     * other and into writeToParcel.
     */
    protected OrgInfo(Parcel source) {
        this.id = source.readLong();
        this.version = source.readInt();
        this.versionStartTime = source.readString();
        this.versionEndTime = source.readString();
        this.tryStartTime = source.readString();
        this.tryEndTime = source.readString();
        this.orgName = source.readString();
        this.userName = source.readString();
        this.phone = source.readString();
        this.regionName = source.readString();
        this.orgAddress = source.readString();
        this.provinceId = source.readInt();
        this.cityId = source.readInt();
        this.countyId = source.readInt();
        this.openStock = source.readInt();
        this.batchManage = source.readInt();
        this.caseManage = source.readInt();
        this.dispensManage = source.readInt();
        this.effectiveMustFill = source.readInt();
        this.mcShowStatus = source.readInt();
        this.shopShowStatus=source.readInt();
        this.verificationType = source.readString();
        this.orgImags = source.readString();
        this.facadePath = source.readString();
        this.waitingAreaPath = source.readString();
        this.isAudit = source.readByte() != 0;
        this.pharmacy = source.readInt();
        this.needActivate = source.readInt();
        this.isChildClinic = source.readInt();
        this.approvalStatus = source.readInt();
        this.auditResult = source.readString();
        this.businessPath = source.readString();
        this.medicalLicenseBeginTime = source.readString();
        this.medicalLicenseEndTime = source.readString();
        this.isMedicalLicense = source.readInt();
        this.alias = source.readString();
        this.isMedicinalProcess = source.readInt();
        this.isFirst = source.readInt();
        this.regSource = source.readString();
        this.medicineCenterRoomClinic = source.readParcelable(MedicineCenterRoomClinicBean.class.getClassLoader());
        this.medicineCenterRoomPrice=source.createTypedArrayList(MedicineCenterRoomPriceBean.CREATOR);
        this.originalVersionInfo = source.readParcelable(OrgVersionResultBean.class.getClassLoader());
        this.versionInfo = source.readParcelable(OrgVersionResultBean.class.getClassLoader());
        this.printManufacturer = source.readInt();
        this.createTime = source.readString();
    }

    /**
     * Returns zero because there are no special contents to report, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written as a long, eight bytes, while the nested beans write their ids as ints.
        // Each reader must use the matching call.
        dest.writeLong(this.id);
        dest.writeInt(this.version);
        dest.writeString(this.versionStartTime);
        dest.writeString(this.versionEndTime);
        dest.writeString(this.tryStartTime);
        dest.writeString(this.tryEndTime);
        dest.writeString(this.orgName);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.regionName);
        dest.writeString(this.orgAddress);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeInt(this.openStock);
        dest.writeInt(this.batchManage);
        dest.writeInt(this.caseManage);
        dest.writeInt(this.dispensManage);
        dest.writeInt(this.effectiveMustFill);
        dest.writeInt(this.mcShowStatus);
        dest.writeInt(this.shopShowStatus);
        dest.writeString(this.verificationType);
        dest.writeString(this.orgImags);
        dest.writeString(this.facadePath);
        dest.writeString(this.waitingAreaPath);
        // The boolean is written as one byte, 1 for true and 0 for false, and read back with a
        // non-zero test.
        dest.writeByte(this.isAudit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pharmacy);
        dest.writeInt(this.needActivate);
        dest.writeInt(this.isChildClinic);
        dest.writeInt(this.approvalStatus);
        dest.writeString(this.auditResult);
        dest.writeString(this.businessPath);
        dest.writeString(this.medicalLicenseBeginTime);
        dest.writeString(this.medicalLicenseEndTime);
        dest.writeInt(this.isMedicalLicense);
        dest.writeString(this.alias);
        dest.writeInt(this.isMedicinalProcess);
        dest.writeInt(this.isFirst);
        dest.writeString(this.regSource);
        // Writes the class name and then the clinic's own writeToParcel output, or only a null
        // marker when the field is null.
        dest.writeParcelable(this.medicineCenterRoomClinic, flags);
        // Writes the element count, then each element's writeToParcel output without a class name.
        // createTypedArrayList in the readers expects exactly this layout.
        dest.writeTypedList(this.medicineCenterRoomPrice);
        dest.writeParcelable(this.originalVersionInfo, flags);
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeInt(this.printManufacturer);
        dest.writeString(this.createTime);
    }

    /**
     * Android looks up this static field by name when it rebuilds an OrgInfo from a Parcel.
     * createFromParcel builds through the Parcel constructor. newArray only allocates an array of
     * nulls of the given size for array reads.
     */
    public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
        @Override
        public OrgInfo createFromParcel(Parcel source) {
            return new OrgInfo(source);
        }

        @Override
        public OrgInfo[] newArray(int size) {
            return new OrgInfo[size];
        }
    };

    /**
     * Small parcelable clinic record nested inside OrgInfo. It writes five fields: id as an int
     * (the outer id is a long), then orgName, phone, openStock and isMedicinalProcess, in that
     * order. Its constructor and readFromParcel read them back in the same order.
     */
    public static class MedicineCenterRoomClinicBean implements Parcelable {
        private int id;
        private String orgName;
        private String phone;
        private int openStock = 0;
        private int isMedicinalProcess;//是否开启赋码模式
        /**
         * Leaves openStock at 0, as in the field initializer, and the other fields at zero or
         * null.
         */
        public MedicineCenterRoomClinicBean() {
        }

        /**
         * Called by the CREATOR below. It reads id, orgName, phone, openStock and
         * isMedicinalProcess in the order writeToParcel uses; changing either side alone misaligns
         * the read.
         */
        protected MedicineCenterRoomClinicBean(Parcel in) {
            this.id = in.readInt();
            this.orgName = in.readString();
            this.phone = in.readString();
            this.openStock = in.readInt();
            this.isMedicinalProcess = in.readInt();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getOpenStock() {
            return openStock;
        }

        public void setOpenStock(int openStock) {
            this.openStock = openStock;
        }

        public int getIsMedicinalProcess() {
            return isMedicinalProcess;
        }

        public void setIsMedicinalProcess(int isMedicinalProcess) {
            this.isMedicinalProcess = isMedicinalProcess;
        }

        /**
         * One-line text of all five fields. OrgInfo.toString embeds this text when a clinic record
         * is present.
         */
        @Override
        public String toString() {
            return "MedicineCenterRoomClinicBean{" +
                    "id=" + id +
                    ", orgName='" + orgName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", openStock=" + openStock +
                    ", isMedicinalProcess=" + isMedicinalProcess +
                    '}';
        }

        /**
         * Refills an existing instance. It keeps the same order as the constructor above and
         * writeToParcel below, and must be edited alongside both.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.orgName = source.readString();
            this.phone = source.readString();
            this.openStock = source.readInt();
            this.isMedicinalProcess = source.readInt();
        }

        /**
         * Returns zero because there are no special contents to report.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.orgName);
            dest.writeString(this.phone);
            dest.writeInt(this.openStock);
            dest.writeInt(this.isMedicinalProcess);
        }

        /**
         * readParcelable in OrgInfo finds this static field through the class loader it is given,
         * and calls createFromParcel to rebuild the nested record.
         */
        public static final Creator<MedicineCenterRoomClinicBean> CREATOR = new Creator<MedicineCenterRoomClinicBean>() {
            @Override
            public MedicineCenterRoomClinicBean createFromParcel(Parcel source) {
                return new MedicineCenterRoomClinicBean(source);
            }

            @Override
            public MedicineCenterRoomClinicBean[] newArray(int size) {
                return new MedicineCenterRoomClinicBean[size];
            }
        };
    }


    //分站佣金
    public static class MedicineCenterRoomPriceBean implements Parcelable{
        /**
         * One entry of the price list that OrgInfo carries in medicineCenterRoomPrice. Each entry
         * is written without a class name, as an element of a typed list.
         */
        private int id;
        private int orgId;
        private String typeId;
        private String typeShortName;
        private String typeName;
        /**
         * Written and read with writeDouble and readDouble, so the full double value is carried
         * unchanged across the parcel.
         */
        private double proportion;
        private String addtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeShortName() {
            return typeShortName;
        }

        public void setTypeShortName(String typeShortName) {
            this.typeShortName = typeShortName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Fields start at zero or null. The setters fill them in one at a time, with no checks.
         */
        public MedicineCenterRoomPriceBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Defines the entry's layout inside the typed list: id, orgId, typeId, typeShortName,
         * typeName, proportion, addtime. Both readers below consume the fields in exactly this
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.orgId);
            dest.writeString(this.typeId);
            dest.writeString(this.typeShortName);
            dest.writeString(this.typeName);
            dest.writeDouble(this.proportion);
            dest.writeString(this.addtime);
        }

        /**
         * Refills an existing entry in the write order. It repeats the Parcel constructor below,
         * and the two must stay identical.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.orgId = source.readInt();
            this.typeId = source.readString();
            this.typeShortName = source.readString();
            this.typeName = source.readString();
            this.proportion = source.readDouble();
            this.addtime = source.readString();
        }

        /**
         * Called by the CREATOR below for each list element. It reads the seven fields in the
         * order writeToParcel wrote them, including the double, so the following entry starts at
         * the right place.
         */
        protected MedicineCenterRoomPriceBean(Parcel in) {
            this.id = in.readInt();
            this.orgId = in.readInt();
            this.typeId = in.readString();
            this.typeShortName = in.readString();
            this.typeName = in.readString();
            this.proportion = in.readDouble();
            this.addtime = in.readString();
        }

        /**
         * OrgInfo passes this CREATOR straight to createTypedArrayList, which calls
         * createFromParcel once per stored element. newArray only allocates an array of nulls.
         */
        public static final Creator<MedicineCenterRoomPriceBean> CREATOR = new Creator<MedicineCenterRoomPriceBean>() {
            @Override
            public MedicineCenterRoomPriceBean createFromParcel(Parcel source) {
                return new MedicineCenterRoomPriceBean(source);
            }

            @Override
            public MedicineCenterRoomPriceBean[] newArray(int size) {
                return new MedicineCenterRoomPriceBean[size];
            }
        };
    }
}

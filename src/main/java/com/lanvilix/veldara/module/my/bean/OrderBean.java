/*
 * Holds one order record as plain mutable fields (status codes, money amounts, buyer, supplier,
 * receiver, audit and delivery details) and lets Android pass it between components as a
 * Parcelable. Two getters turn codes into display text. One reads the ordering-mode code. The
 * other folds the approval code, the order stage code and the refund-review flag into a single
 * status label. writeToParcel writes every field in a fixed sequence, and both the Parcel
 * constructor (reached through CREATOR) and readFromParcel read them back in that same sequence
 * and with the same types, so these three lists must always be edited together.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters do no validation and store any int or string as given; only getAppShowPlaceOrderType and
 * getOrderStatusStr interpret the codes, and both read the current field values on every call
 * rather than caching a label.
 */
public class OrderBean implements Parcelable {

    private String id;
    /**
     * Order stage code. getOrderStatusStr maps 0 to 5 to stage labels, and 6 relabels the order as
     * returned whatever approveStatus holds.
     */
    private int orderStatus;
    /**
     * Approval code kept as text and matched with equals against "0" to "4"; null or any other
     * text, such as " 1" or "01", produces the unknown label.
     */
    private String approveStatus;
    /**
     * Starts as an empty string, so a bean built with the no-arg constructor returns "" rather
     * than null until it is set; both Parcel read paths overwrite it with whatever was written.
     */
    private String payment = "";
    /**
     * Same empty-string start as payment, replaced by the parceled value when the bean is rebuilt
     * from a Parcel.
     */
    private String isPay= "";
    /**
     * Starts at 1 only for beans built with the no-arg constructor; unparceled beans take the
     * written value instead, and every other int field starts at 0.
     */
    private int hasRefund =1;
    private int refund;
    private int refundAll;
    /**
     * A value of exactly 1 makes getOrderStatusStr return the refund-under-review label,
     * overriding every other status; any other value has no effect on the label.
     */
    private int refundReviewStatus;
    /**
     * The money amounts from here to orderMoney are doubles. They travel through the Parcel with
     * writeDouble and readDouble, which carry the full bit pattern, so a round trip returns the
     * same values.
     */
    private double refundAmount;
    private double refundReviewAmount;
    private double payMoney;//实付金额
    private double totalMoney;//总金额
    private double derateMoney;
    private double couponMoney;
    private double postage;
    private double originRefundAmount;
    private double orderMoney;//订单总额
    private String purchasePayType;
    private int placeOrderType;//下单方式  0自主下单  1代客下单
    private int orderSource;
    private int accountType;
    private String accountName;
    private String accountBank;
    private String accountNum;
    private String accountImg;
    private String paymentImg;
    /**
     * Timestamps are kept as strings and never parsed in this class, so their format is whatever
     * the setter or the Parcel supplied.
     */
    private String createTime;
    private String updateTime;
    private int isRem;
    private int purchaseOrgId;
    private String purchaseOrgName;
    private String purchaseOrgAddress;
    private int provinceId;
    private int cityId;
    private int countyId;
    private int purchaseUserId;
    private String purchaseUserName;
    private String purchaseUserPhone;
    private int supplierOrgId;
    private String supplierOrgName;
    private String supplierOrgAddress;
    private int saleUserId;
    private String saleUserName;
    private String salePhone;
    private int openStock;
    private String medicineType;
    private String orderBak;
    private String receiver;
    private String receiverAddress;
    private String receiverPhone;
    private int dptId;
    private String dptName;
    private int commodityCount;
    private String deliveTime;
    private int deliveUserId;
    private String deliveName;
    private int auditorId;
    private String auditorTime;
    private String auditorName;
    private String payTime;
    private int pOrgId;
    private int identifi;
    private int createUserId;
    private String createUserName;
    private int orderType;
    private int readUserId;
    private int oemAppid;
    private int onlinePay;
    private int del;

    /**
     * Only placeOrderType 1 gives the on-behalf-of-customer label. 0 and every other value, for
     * example 2 or -1, fall to the self-placed label.
     */
    public String getAppShowPlaceOrderType() {
        return placeOrderType == 1 ? "代客下单": "自主下单";
    }


    /**
     * Builds the label in three passes, with later passes winning. First comes a label from
     * approveStatus, or from orderStatus when approveStatus is "1". Then orderStatus 6 replaces it
     * with the returned label, and then refundReviewStatus 1 replaces that with the
     * refund-under-review label. Example: approveStatus "2", orderStatus 6, refundReviewStatus 1
     * gives refund under review; with refundReviewStatus 0 the same order gives returned.
     */
    public String getOrderStatusStr() {
        String approveStatusStr = "";
        // The literal sits on the left of equals, so a null approveStatus simply fails each test
        // and ends at the unknown label instead of throwing.
        if ("1".equals(approveStatus)) {
            // orderStatus only picks a stage label when approveStatus is "1". For any other
            // approveStatus this value is ignored, except for the 6 check below.
            if (orderStatus == 0) {
                approveStatusStr = "待付款";
            } else if (orderStatus == 1) {
                approveStatusStr = "已支付";
            } else if (orderStatus == 2) {
                approveStatusStr = "待发货";
            } else if (orderStatus == 3) {
                approveStatusStr = "部分发货";
            } else if (orderStatus == 4) {
                approveStatusStr = "已发货";
            } else if (orderStatus == 5) {
                approveStatusStr = "已确认收货";
            } else {
                // Also reached for orderStatus 6 with approval code "1", but that unknown label is
                // replaced by the returned label after the chain.
                approveStatusStr = "未知";
            }
        } else if ("0".equals(approveStatus)) {
            approveStatusStr = "待审核";
        } else if ("2".equals(approveStatus)) {
            approveStatusStr = "审核未通过";
        } else if ("3".equals(approveStatus)) {
            approveStatusStr = "等待总店审核";
        }else if ("4".equals(approveStatus)) {
            approveStatusStr = "总店审核失败";
        } else {
            // Reached for null approveStatus as well as any code outside "0" to "4".
            approveStatusStr = "未知";
        }
        // Checked after the approval chain so that a returned order shows as returned even when
        // its approval is pending, rejected or unknown.
        if(orderStatus == 6){
            approveStatusStr = "已退货";
        }
        // Runs last, so it wins over both the approval label and the returned label.
        if (refundReviewStatus == 1) {
            approveStatusStr = "退款审核中";
        }
        return approveStatusStr;
    }


    public String getPurchasePayType() {
        return purchasePayType;
    }

    public void setPurchasePayType(String purchasePayType) {
        this.purchasePayType = purchasePayType;
    }

    /**
     * Returns 1 for a freshly constructed bean unless setHasRefund or unparceling has changed it.
     */
    public int getHasRefund() {
        return hasRefund;
    }

    public void setHasRefund(int hasRefund) {
        this.hasRefund = hasRefund;
    }

    public int getIdentifi() {
        return identifi;
    }

    public void setIdentifi(int identifi) {
        this.identifi = identifi;
    }

    public int getPlaceOrderType() {
        return placeOrderType;
    }

    /**
     * Stored as given; only the value 1 changes the text from getAppShowPlaceOrderType.
     */
    public void setPlaceOrderType(int placeOrderType) {
        this.placeOrderType = placeOrderType;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getReadUserId() {
        return readUserId;
    }

    public void setReadUserId(int readUserId) {
        this.readUserId = readUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayment() {
        return payment;
    }

    /**
     * Passing null here replaces the empty-string default, after which getPayment returns null.
     */
    public void setPayment(String payment) {
        this.payment = payment;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * No range check. With approveStatus "1", values outside 0 to 6 give the unknown label; with
     * any other approval code only 6 changes the label.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsPay() {
        return isPay;
    }

    /**
     * Passing null replaces the empty-string default, so getIsPay can then return null.
     */
    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsRem() {
        return isRem;
    }

    public void setIsRem(int isRem) {
        this.isRem = isRem;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    /**
     * getOrderStatusStr compares this text exactly, so "1" and "1.0" or padded text produce
     * different labels.
     */
    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getPurchaseOrgId() {
        return purchaseOrgId;
    }

    public void setPurchaseOrgId(int purchaseOrgId) {
        this.purchaseOrgId = purchaseOrgId;
    }

    public String getPurchaseOrgName() {
        return purchaseOrgName;
    }

    public void setPurchaseOrgName(String purchaseOrgName) {
        this.purchaseOrgName = purchaseOrgName;
    }

    public String getPurchaseOrgAddress() {
        return purchaseOrgAddress;
    }

    public void setPurchaseOrgAddress(String purchaseOrgAddress) {
        this.purchaseOrgAddress = purchaseOrgAddress;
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

    public int getPurchaseUserId() {
        return purchaseUserId;
    }

    public void setPurchaseUserId(int purchaseUserId) {
        this.purchaseUserId = purchaseUserId;
    }

    public String getPurchaseUserName() {
        return purchaseUserName;
    }

    public void setPurchaseUserName(String purchaseUserName) {
        this.purchaseUserName = purchaseUserName;
    }

    public String getPurchaseUserPhone() {
        return purchaseUserPhone;
    }

    public void setPurchaseUserPhone(String purchaseUserPhone) {
        this.purchaseUserPhone = purchaseUserPhone;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }

    public String getSupplierOrgAddress() {
        return supplierOrgAddress;
    }

    public void setSupplierOrgAddress(String supplierOrgAddress) {
        this.supplierOrgAddress = supplierOrgAddress;
    }

    public int getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(int saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getOrderBak() {
        return orderBak;
    }

    public void setOrderBak(String orderBak) {
        this.orderBak = orderBak;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public int getDptId() {
        return dptId;
    }

    public void setDptId(int dptId) {
        this.dptId = dptId;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getDeliveTime() {
        return deliveTime;
    }

    public void setDeliveTime(String deliveTime) {
        this.deliveTime = deliveTime;
    }

    public int getDeliveUserId() {
        return deliveUserId;
    }

    public void setDeliveUserId(int deliveUserId) {
        this.deliveUserId = deliveUserId;
    }

    public String getDeliveName() {
        return deliveName;
    }

    public void setDeliveName(String deliveName) {
        this.deliveName = deliveName;
    }

    public int getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(int auditorId) {
        this.auditorId = auditorId;
    }

    public String getAuditorTime() {
        return auditorTime;
    }

    public void setAuditorTime(String auditorTime) {
        this.auditorTime = auditorTime;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getpOrgId() {
        return pOrgId;
    }

    public void setpOrgId(int pOrgId) {
        this.pOrgId = pOrgId;
    }

    public int getRefundReviewStatus() {
        return refundReviewStatus;
    }

    /**
     * Setting 1 forces the refund-under-review label regardless of approveStatus and orderStatus.
     */
    public void setRefundReviewStatus(int refundReviewStatus) {
        this.refundReviewStatus = refundReviewStatus;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public double getRefundReviewAmount() {
        return refundReviewAmount;
    }

    public void setRefundReviewAmount(double refundReviewAmount) {
        this.refundReviewAmount = refundReviewAmount;
    }

    public int getRefundAll() {
        return refundAll;
    }

    public void setRefundAll(int refundAll) {
        this.refundAll = refundAll;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getOriginRefundAmount() {
        return originRefundAmount;
    }

    public void setOriginRefundAmount(double originRefundAmount) {
        this.originRefundAmount = originRefundAmount;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getAccountImg() {
        return accountImg;
    }

    public void setAccountImg(String accountImg) {
        this.accountImg = accountImg;
    }

    public String getPaymentImg() {
        return paymentImg;
    }

    public void setPaymentImg(String paymentImg) {
        this.paymentImg = paymentImg;
    }

    /**
     * Leaves the defaults in place: payment and isPay empty, hasRefund 1, every other number 0 and
     * every other string null.
     */
    public OrderBean() {
    }

    /**
     * Reads each field in exactly the order and type that writeToParcel writes it. A single
     * mismatch, such as readInt where a string was written, shifts every later read, so the
     * remaining fields receive wrong data.
     */
    protected OrderBean(Parcel in) {
        // Sequence starts with id as a string, then orderStatus as an int and approveStatus as a
        // string, matching the first three writes.
        id = in.readString();
        orderStatus = in.readInt();
        approveStatus = in.readString();
        payment = in.readString();
        isPay = in.readString();
        hasRefund = in.readInt();
        refund = in.readInt();
        refundAll = in.readInt();
        refundReviewStatus = in.readInt();
        // Nine doubles in a row, matching the writeDouble calls from refundAmount through
        // orderMoney.
        refundAmount = in.readDouble();
        refundReviewAmount = in.readDouble();
        payMoney = in.readDouble();
        totalMoney = in.readDouble();
        derateMoney = in.readDouble();
        couponMoney = in.readDouble();
        postage = in.readDouble();
        originRefundAmount = in.readDouble();
        orderMoney = in.readDouble();
        purchasePayType = in.readString();
        placeOrderType = in.readInt();
        orderSource = in.readInt();
        accountType = in.readInt();
        accountName = in.readString();
        accountBank = in.readString();
        accountNum = in.readString();
        accountImg = in.readString();
        paymentImg = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        isRem = in.readInt();
        purchaseOrgId = in.readInt();
        purchaseOrgName = in.readString();
        purchaseOrgAddress = in.readString();
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        purchaseUserId = in.readInt();
        purchaseUserName = in.readString();
        purchaseUserPhone = in.readString();
        supplierOrgId = in.readInt();
        supplierOrgName = in.readString();
        supplierOrgAddress = in.readString();
        saleUserId = in.readInt();
        saleUserName = in.readString();
        salePhone = in.readString();
        openStock = in.readInt();
        medicineType = in.readString();
        orderBak = in.readString();
        receiver = in.readString();
        receiverAddress = in.readString();
        receiverPhone = in.readString();
        dptId = in.readInt();
        dptName = in.readString();
        commodityCount = in.readInt();
        deliveTime = in.readString();
        deliveUserId = in.readInt();
        deliveName = in.readString();
        auditorId = in.readInt();
        auditorTime = in.readString();
        auditorName = in.readString();
        payTime = in.readString();
        pOrgId = in.readInt();
        identifi = in.readInt();
        createUserId = in.readInt();
        createUserName = in.readString();
        orderType = in.readInt();
        readUserId = in.readInt();
        oemAppid = in.readInt();
        onlinePay = in.readInt();
        // del is the last value written, so reading it leaves the Parcel where writeToParcel
        // stopped.
        del = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when rebuilding the
     * object from a Parcel; createFromParcel hands the Parcel to the protected constructor, which
     * does all the reading.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null.
            return new OrderBean[size];
        }
    };

    /**
     * Repeats the constructor's read sequence on an existing instance, overwriting every field
     * including the payment, isPay and hasRefund defaults. The Parcel must be positioned where
     * writeToParcel began writing, and any change to field order has to be made here, in the
     * constructor and in writeToParcel alike.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        orderStatus = in.readInt();
        approveStatus = in.readString();
        payment = in.readString();
        isPay = in.readString();
        hasRefund = in.readInt();
        refund = in.readInt();
        refundAll = in.readInt();
        refundReviewStatus = in.readInt();
        refundAmount = in.readDouble();
        refundReviewAmount = in.readDouble();
        payMoney = in.readDouble();
        totalMoney = in.readDouble();
        derateMoney = in.readDouble();
        couponMoney = in.readDouble();
        postage = in.readDouble();
        originRefundAmount = in.readDouble();
        orderMoney = in.readDouble();
        purchasePayType = in.readString();
        placeOrderType = in.readInt();
        orderSource = in.readInt();
        accountType = in.readInt();
        accountName = in.readString();
        accountBank = in.readString();
        accountNum = in.readString();
        accountImg = in.readString();
        paymentImg = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        isRem = in.readInt();
        purchaseOrgId = in.readInt();
        purchaseOrgName = in.readString();
        purchaseOrgAddress = in.readString();
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        purchaseUserId = in.readInt();
        purchaseUserName = in.readString();
        purchaseUserPhone = in.readString();
        supplierOrgId = in.readInt();
        supplierOrgName = in.readString();
        supplierOrgAddress = in.readString();
        saleUserId = in.readInt();
        saleUserName = in.readString();
        salePhone = in.readString();
        openStock = in.readInt();
        medicineType = in.readString();
        orderBak = in.readString();
        receiver = in.readString();
        receiverAddress = in.readString();
        receiverPhone = in.readString();
        dptId = in.readInt();
        dptName = in.readString();
        commodityCount = in.readInt();
        deliveTime = in.readString();
        deliveUserId = in.readInt();
        deliveName = in.readString();
        auditorId = in.readInt();
        auditorTime = in.readString();
        auditorName = in.readString();
        payTime = in.readString();
        pOrgId = in.readInt();
        identifi = in.readInt();
        createUserId = in.readInt();
        createUserName = in.readString();
        orderType = in.readInt();
        readUserId = in.readInt();
        oemAppid = in.readInt();
        onlinePay = in.readInt();
        del = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no special objects such as file descriptors;
        // every field written below is a string or a primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted, so the same bytes are written for every call. This sequence
        // defines the order that both readers must follow, starting with id.
        dest.writeString(id);
        dest.writeInt(orderStatus);
        dest.writeString(approveStatus);
        dest.writeString(payment);
        dest.writeString(isPay);
        dest.writeInt(hasRefund);
        dest.writeInt(refund);
        dest.writeInt(refundAll);
        dest.writeInt(refundReviewStatus);
        // Nine doubles from refundAmount through orderMoney, read back by the matching readDouble
        // calls in both readers.
        dest.writeDouble(refundAmount);
        dest.writeDouble(refundReviewAmount);
        dest.writeDouble(payMoney);
        dest.writeDouble(totalMoney);
        dest.writeDouble(derateMoney);
        dest.writeDouble(couponMoney);
        dest.writeDouble(postage);
        dest.writeDouble(originRefundAmount);
        dest.writeDouble(orderMoney);
        // From here the writes return to strings and ints, so the readers must switch from
        // readDouble to readString at this same field.
        dest.writeString(purchasePayType);
        dest.writeInt(placeOrderType);
        dest.writeInt(orderSource);
        dest.writeInt(accountType);
        dest.writeString(accountName);
        dest.writeString(accountBank);
        dest.writeString(accountNum);
        dest.writeString(accountImg);
        dest.writeString(paymentImg);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(isRem);
        dest.writeInt(purchaseOrgId);
        dest.writeString(purchaseOrgName);
        dest.writeString(purchaseOrgAddress);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeInt(purchaseUserId);
        dest.writeString(purchaseUserName);
        dest.writeString(purchaseUserPhone);
        dest.writeInt(supplierOrgId);
        dest.writeString(supplierOrgName);
        dest.writeString(supplierOrgAddress);
        dest.writeInt(saleUserId);
        dest.writeString(saleUserName);
        dest.writeString(salePhone);
        dest.writeInt(openStock);
        dest.writeString(medicineType);
        dest.writeString(orderBak);
        dest.writeString(receiver);
        dest.writeString(receiverAddress);
        dest.writeString(receiverPhone);
        dest.writeInt(dptId);
        dest.writeString(dptName);
        dest.writeInt(commodityCount);
        dest.writeString(deliveTime);
        dest.writeInt(deliveUserId);
        dest.writeString(deliveName);
        dest.writeInt(auditorId);
        dest.writeString(auditorTime);
        dest.writeString(auditorName);
        dest.writeString(payTime);
        dest.writeInt(pOrgId);
        dest.writeInt(identifi);
        dest.writeInt(createUserId);
        dest.writeString(createUserName);
        dest.writeInt(orderType);
        dest.writeInt(readUserId);
        dest.writeInt(oemAppid);
        dest.writeInt(onlinePay);
        // del is written last, and both readers end on the matching readInt.
        dest.writeInt(del);
    }
}

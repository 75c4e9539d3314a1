/*
 * Models one shop order with its line items as a plain data holder that Android can pass between
 * components through a Parcel. The outer bean carries totals, status codes, receiver details and
 * refund figures, plus a list of nested line-item beans. Each line item carries its sku, counts,
 * prices and points. writeToParcel emits every field in a fixed sequence and then the item list,
 * and the protected Parcel constructors, reached through each CREATOR, read that same sequence
 * back. Apart from the Parcel code, the members are plain getters and setters with no checks.
 */
package com.lanvilix.veldara.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopCarBean implements Parcelable {

    /**
     * Boxed Integer fields such as this one can hold null, and the Parcel code writes them with
     * writeValue so that null survives a round trip. For example, a bean whose id is null is read
     * back with id null, whereas a primitive int field such as refundType would come back as 0.
     */
    private Integer id;
    private String orderNo;
    private double totalMoney;
    private double payMoney;
    private double derateMoney;
    /**
     * Starts at -1 only for beans made with the no-argument constructor. The Parcel constructor
     * overwrites it with whatever was written, which may be null, and setOrderStatus accepts null
     * too.
     */
    private Integer orderStatus=-1;
    private double postage;
    private String createTime;
    private String updateTime;
    private Integer commodityCount;
    private Integer orgId;
    private String orgName;
    private Integer userId;
    private String userName;
    private Integer goodType;
    private Integer isRem;
    private Integer isDel;
    private String receiver;
    private String receiverAddress;
    private String receiverPhone;
    private String orderBak;
    private String descs;
    private Integer userCouponId;
    private double couponPrice;
    private String postageType;//0：平邮   1：顺丰
    /**
     * Defaults to 0 for a new bean; unlike the boxed fields it can never be null, and the Parcel
     * constructor overwrites it with the written int.
     */
    private int expressType=0;//发货方式 0：快递配送   1：上门自取   2：商超自提
    private int couponStatus;//优惠券
    private double refundMoney;//累计退款金额
    private double refundActualMoney;//累计实际退款金额(退款金额扣减分发的积分所退现金)
    private int refundType;//订单退款类型 0 单一退款 1：积分退款
    private int refundStatus;//订单退款状态 0：无退货 1：部分退款 2：全部退款
    private int isIntegralPay;//是否是积分支付的商品订单 0：现金支付 1：积分支付
    private int totalPayIntegral;//商品需支付的总积分
    /**
     * Initialized to an empty list so that a bean built with the no-argument constructor can be
     * appended to straight away. The Parcel constructor and setTorderDetails both replace this
     * instance, so references taken to the old list no longer reflect the bean.
     */
    private List<TorderDetailsBean> torderDetails=new ArrayList<>();

    public int getIsIntegralPay() {
        return isIntegralPay;
    }

    public void setIsIntegralPay(int isIntegralPay) {
        this.isIntegralPay = isIntegralPay;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public double getRefundActualMoney() {
        return refundActualMoney;
    }

    public void setRefundActualMoney(double refundActualMoney) {
        this.refundActualMoney = refundActualMoney;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getTotalPayIntegral() {
        return totalPayIntegral;
    }

    public void setTotalPayIntegral(int totalPayIntegral) {
        this.totalPayIntegral = totalPayIntegral;
    }

    public String getPostageType() {
        return postageType;
    }

    public void setPostageType(String postageType) {
        this.postageType = postageType;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    /**
     * Returns the boxed status, so a caller that unboxes it must allow for null after a setter
     * call or a Parcel round trip.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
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

    public Integer getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(Integer commodityCount) {
        this.commodityCount = commodityCount;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getGoodType() {
        return goodType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public Integer getIsRem() {
        return isRem;
    }

    public void setIsRem(Integer isRem) {
        this.isRem = isRem;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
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

    public String getOrderBak() {
        return orderBak;
    }

    public void setOrderBak(String orderBak) {
        this.orderBak = orderBak;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Integer userCouponId) {
        this.userCouponId = userCouponId;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Returns the live list rather than a copy, so adding or editing items through it changes this
     * bean directly; ShopingCar.addShopCar relies on that to merge items into its cart bean.
     */
    public List<TorderDetailsBean> getTorderDetails() {
        return torderDetails;
    }

    /**
     * Stores the given reference as is, with no null check, so passing null here makes later
     * getTorderDetails callers receive null.
     */
    public void setTorderDetails(List<TorderDetailsBean> torderDetails) {
        this.torderDetails = torderDetails;
    }

    /**
     * One line item of an order. The outer bean parcels a list of these with writeTypedList, which
     * calls this class's writeToParcel for each element, and rebuilds them through CREATOR.
     */
    public static class TorderDetailsBean implements Parcelable{
        private String deafultPic;
        private String orderNo;
        private double skuPrice;
        private int refundCount;
        /**
         * Boxed, so it may be null; ShopingCar's count helpers unbox it to add or subtract one,
         * which needs a value to be present.
         */
        private Integer skuNum;
        private String skuName;
        private Integer productId;
        private Integer id;
        private Integer skuId;
        private double skuTotalMoney;
        private int isIntegralPay;
        private int totalPayIntegral;
        private int oldPayCount;
        private int payIntegral;
        private String productName;
        private int quotaCount;
        /**
         * Held as a single string; ShopingCar copies it straight from the product's list bean when
         * building an item.
         */
        private String picList;
        private int skuStock;
        private int refundStatus;
        private double refundAmount;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public int getPayIntegral() {
            return payIntegral;
        }

        public void setPayIntegral(int payIntegral) {
            this.payIntegral = payIntegral;
        }

        public int getIsIntegralPay() {
            return isIntegralPay;
        }

        public void setIsIntegralPay(int isIntegralPay) {
            this.isIntegralPay = isIntegralPay;
        }

        public int getTotalPayIntegral() {
            return totalPayIntegral;
        }

        public void setTotalPayIntegral(int totalPayIntegral) {
            this.totalPayIntegral = totalPayIntegral;
        }

        public int getQuotaCount() {
            return quotaCount;
        }

        public void setQuotaCount(int quotaCount) {
            this.quotaCount = quotaCount;
        }

        public int getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(int skuStock) {
            this.skuStock = skuStock;
        }

        public int getOldPayCount() {
            return oldPayCount;
        }

        public void setOldPayCount(int oldPayCount) {
            this.oldPayCount = oldPayCount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(double skuPrice) {
            this.skuPrice = skuPrice;
        }

        public Integer getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(Integer skuNum) {
            this.skuNum = skuNum;
        }

        public double getSkuTotalMoney() {
            return skuTotalMoney;
        }

        public void setSkuTotalMoney(double skuTotalMoney) {
            this.skuTotalMoney = skuTotalMoney;
        }

        public String getPicList() {
            return picList;
        }

        public void setPicList(String picList) {
            this.picList = picList;
        }

        public String getDeafultPic() {
            return deafultPic;
        }

        public void setDeafultPic(String deafultPic) {
            this.deafultPic = deafultPic;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        /**
         * Leaves every field at its Java default: Integer fields and strings null, numbers 0.
         * ShopingCar fills in only the fields it needs through setters.
         */
        public TorderDetailsBean() {
        }

        /**
         * Returns 0 because no field is a file descriptor, so no special content flag is reported
         * to the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all twenty fields in a fixed sequence that the Parcel constructor below reads
         * back one slot at a time. That sequence, not the field declaration order, is the
         * contract. Adding a field means adding a write and a read at the same position; otherwise
         * every later read lands on the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id, productId, skuId and skuNum are boxed and go through writeValue so null is
            // preserved; the remaining numbers are primitives written directly.
            dest.writeValue(this.id);
            dest.writeString(this.orderNo);
            dest.writeValue(this.productId);
            dest.writeString(this.productName);
            dest.writeValue(this.skuId);
            dest.writeString(this.skuName);
            dest.writeDouble(this.skuPrice);
            dest.writeValue(this.skuNum);
            dest.writeDouble(this.skuTotalMoney);
            dest.writeString(this.picList);
            dest.writeString(this.deafultPic);
            dest.writeInt(this.refundCount);
            dest.writeDouble(this.refundAmount);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.payIntegral);
            dest.writeInt(this.isIntegralPay);
            dest.writeInt(this.totalPayIntegral);
            dest.writeInt(this.quotaCount);
            dest.writeInt(this.skuStock);
            dest.writeInt(this.oldPayCount);
        }

        /**
         * Reads the fields in exactly the sequence writeToParcel wrote them. readValue with the
         * Integer class loader restores the boxed fields, returning null where null was written.
         */
        protected TorderDetailsBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderNo = in.readString();
            this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.productName = in.readString();
            this.skuId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuName = in.readString();
            this.skuPrice = in.readDouble();
            this.skuNum = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuTotalMoney = in.readDouble();
            this.picList = in.readString();
            this.deafultPic = in.readString();
            this.refundCount = in.readInt();
            this.refundAmount = in.readDouble();
            this.refundStatus = in.readInt();
            this.payIntegral = in.readInt();
            this.isIntegralPay = in.readInt();
            this.totalPayIntegral = in.readInt();
            this.quotaCount = in.readInt();
            this.skuStock = in.readInt();
            this.oldPayCount = in.readInt();
        }

        /**
         * Factory through which Android and the outer Parcel constructor rebuild line items;
         * newArray only allocates an empty array of the requested size.
         */
        public static final Creator<TorderDetailsBean> CREATOR = new Creator<TorderDetailsBean>() {
            @Override
            public TorderDetailsBean createFromParcel(Parcel source) {
                return new TorderDetailsBean(source);
            }

            @Override
            public TorderDetailsBean[] newArray(int size) {
                return new TorderDetailsBean[size];
            }
        };
    }

    /**
     * Leaves orderStatus at -1, expressType at 0 and torderDetails as an empty list, with every
     * other field at its Java default.
     */
    public ShopCarBean() {
    }

    /**
     * Returns 0 since nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the order fields in a fixed sequence and the item list last, and the Parcel
     * constructor must read in the same sequence. For example, moving the postage write ahead of
     * derateMoney here without changing the reader would load each value into the other field,
     * since both are doubles and the reads would not fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.orderNo);
        dest.writeDouble(this.totalMoney);
        dest.writeDouble(this.payMoney);
        dest.writeDouble(this.derateMoney);
        // writeValue is used rather than writeInt because orderStatus is a boxed Integer that may
        // be null.
        dest.writeValue(this.orderStatus);
        dest.writeDouble(this.postage);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeValue(this.commodityCount);
        dest.writeValue(this.orgId);
        dest.writeString(this.orgName);
        dest.writeValue(this.userId);
        dest.writeString(this.userName);
        dest.writeValue(this.goodType);
        dest.writeValue(this.isRem);
        dest.writeValue(this.isDel);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.orderBak);
        dest.writeString(this.descs);
        dest.writeValue(this.userCouponId);
        dest.writeDouble(this.couponPrice);
        dest.writeString(this.postageType);
        dest.writeInt(this.expressType);
        dest.writeInt(this.couponStatus);
        dest.writeDouble(this.refundMoney);
        dest.writeDouble(this.refundActualMoney);
        dest.writeInt(this.refundType);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.isIntegralPay);
        dest.writeInt(this.totalPayIntegral);
        // writeTypedList writes the element count followed by each item through its own
        // writeToParcel, so the constructor reads the list at this same final position. A null
        // list is written as a marker and read back as null rather than as an empty list.
        dest.writeTypedList(this.torderDetails);
    }

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel. Field initializers run first, so
     * orderStatus, expressType and torderDetails get their defaults and are then overwritten by
     * the reads below.
     */
    protected ShopCarBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderNo = in.readString();
        this.totalMoney = in.readDouble();
        this.payMoney = in.readDouble();
        this.derateMoney = in.readDouble();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.postage = in.readDouble();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.commodityCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgName = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        this.goodType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRem = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiver = in.readString();
        this.receiverAddress = in.readString();
        this.receiverPhone = in.readString();
        this.orderBak = in.readString();
        this.descs = in.readString();
        this.userCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.couponPrice = in.readDouble();
        this.postageType = in.readString();
        this.expressType = in.readInt();
        this.couponStatus = in.readInt();
        this.refundMoney = in.readDouble();
        this.refundActualMoney = in.readDouble();
        this.refundType = in.readInt();
        this.refundStatus = in.readInt();
        this.isIntegralPay = in.readInt();
        this.totalPayIntegral = in.readInt();
        // createTypedArrayList reads the count written by writeTypedList and builds each item with
        // TorderDetailsBean.CREATOR, giving a fresh list that replaces the empty one from the
        // field initializer.
        this.torderDetails = in.createTypedArrayList(TorderDetailsBean.CREATOR);
    }

    /**
     * Factory through which Android rebuilds order beans; createFromParcel hands the Parcel to the
     * protected constructor above.
     */
    public static final Creator<ShopCarBean> CREATOR = new Creator<ShopCarBean>() {
        @Override
        public ShopCarBean createFromParcel(Parcel source) {
            return new ShopCarBean(source);
        }

        @Override
        public ShopCarBean[] newArray(int size) {
            return new ShopCarBean[size];
        }
    };
}

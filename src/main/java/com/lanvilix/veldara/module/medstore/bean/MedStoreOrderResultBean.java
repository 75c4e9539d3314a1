/*
 * Order preview returned when an order is confirmed. orders holds one OrdersBean per shop, with
 * its amounts, shop coupons, shop activities and DetailOrdersBean lines, and each line carries its
 * own activities and GiftDetailOrdersBean gifts. platfromCoupons holds the platform-wide coupons
 * and aptitude holds the receiving address. Most values are read-only; the setters let the shop
 * message, the amounts and deductions, a line's activityId and its gift list be changed after the
 * bean is received. AptitudeBean is Parcelable so it can travel in an Intent or Bundle, and the
 * same type is reused as ReqBodyOrderBean.aptitude when the order is submitted.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单（生成订单预览）：按店铺分的订单及其商品、赠品、可用券与活动，平台券，收货资质地址
 */
public class MedStoreOrderResultBean implements Serializable {
    /**
     * Starts as an empty list rather than null. getOrders hands out this same list object, so
     * changes made through it change the bean.
     */
    private List<OrdersBean> orders = new ArrayList<>();
    private AptitudeBean aptitude;
    /**
     * Platform-level coupons, kept apart from each shop's own shopCoupons in OrdersBean.
     */
    private CouponsMaxBean platfromCoupons;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public AptitudeBean getAptitude() {
        return aptitude;
    }

    public CouponsMaxBean getPlatfromCoupons() {
        return platfromCoupons;
    }

    /**
     * 收货地址（企业资质地址），可在地址修改页改后回传
     */
    public static class AptitudeBean implements Parcelable {
        private String enterpriseName;
        private String receiver;
        private String receiverPhone;
        /**
         * Region ids are boxed Integer so a missing id stays null. writeValue and readValue below
         * carry that null through a Parcel, which writeInt could not do.
         */
        private Integer provinceId;
        private String provinceName;
        private Integer cityId;
        private String cityName;
        private Integer countyId;
        private String countyName;
        private String address;
        /**
         * Stored on its own: nothing here builds it from the province, city, county and address
         * fields, so changing those parts through their setters leaves this value as it was.
         */
        private String receiverFullAddress;

        public AptitudeBean() {
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getCountyId() {
            return countyId;
        }

        public void setCountyId(Integer countyId) {
            this.countyId = countyId;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public void setReceiverFullAddress(String receiverFullAddress) {
            this.receiverFullAddress = receiverFullAddress;
        }

        /**
         * Returns 0 because no field here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.enterpriseName);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeValue(this.provinceId);
            dest.writeString(this.provinceName);
            dest.writeValue(this.cityId);
            dest.writeString(this.cityName);
            dest.writeValue(this.countyId);
            dest.writeString(this.countyName);
            dest.writeString(this.address);
            dest.writeString(this.receiverFullAddress);
        }

        /**
         * Rebuilds the bean for CREATOR in exactly the write order. readValue returns null where
         * writeValue wrote null, and the Integer cast matches the boxed type that was written.
         */
        protected AptitudeBean(Parcel in) {
            this.enterpriseName = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.provinceName = in.readString();
            this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cityName = in.readString();
            this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.countyName = in.readString();
            this.address = in.readString();
            this.receiverFullAddress = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild an AptitudeBean from a Parcel and
         * to allocate typed arrays of it.
         */
        public static final Creator<AptitudeBean> CREATOR = new Creator<AptitudeBean>() {
            @Override
            public AptitudeBean createFromParcel(Parcel source) {
                return new AptitudeBean(source);
            }

            @Override
            public AptitudeBean[] newArray(int size) {
                return new AptitudeBean[size];
            }
        };
    }

    /**
     * One shop's part of the preview. The amounts are doubles kept exactly as received or last
     * set; nothing in the class derives one from another, so payableAmount does not follow when a
     * deduction setter is called.
     */
    public static class OrdersBean implements Serializable {
        /**
         * Primitive int, so it reads 0 when no value was ever assigned.
         */
        private int shopOrgId;
        private ShopBean shop;
        private String message;
        private double orderAmount;
        private double payableAmount;
        private double freightAmount;
        private double couponDeduction;
        private double platformCouponDeduction;
        private double activityDeduction;
        private CouponsMaxBean shopCoupons;
        /**
         * Both lists start empty, and their getters return these same objects.
         */
        private List<MedGoodsActivityInfo> appShowShopActivityList = new ArrayList<>();
        private List<DetailOrdersBean> detailOrders = new ArrayList<>();

        public OrdersBean() {
        }

        public int getShopOrgId() {
            return shopOrgId;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public double getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(double payableAmount) {
            this.payableAmount = payableAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public double getCouponDeduction() {
            return couponDeduction;
        }

        public void setCouponDeduction(double couponDeduction) {
            this.couponDeduction = couponDeduction;
        }

        public double getPlatformCouponDeduction() {
            return platformCouponDeduction;
        }

        public void setPlatformCouponDeduction(double platformCouponDeduction) {
            this.platformCouponDeduction = platformCouponDeduction;
        }

        public double getActivityDeduction() {
            return activityDeduction;
        }

        public void setActivityDeduction(double activityDeduction) {
            this.activityDeduction = activityDeduction;
        }

        public CouponsMaxBean getShopCoupons() {
            return shopCoupons;
        }

        public List<MedGoodsActivityInfo> getAppShowShopActivityList() {
            return appShowShopActivityList;
        }

        public List<DetailOrdersBean> getDetailOrders() {
            return detailOrders;
        }


        /**
         * Holds only the shop's display name.
         */
        public static class ShopBean implements Serializable {
            private String shopName;

            public ShopBean() {
            }

            public String getShopName() {
                return shopName;
            }

        }

        /**
         * One goods line in a shop order: SKU, price, quantity, per-line deductions, the
         * activities available to it with the chosen activityId, and any gift lines.
         */
        public static class DetailOrdersBean implements Serializable {
            /**
             * id is a boxed Long and may be null, while goodsId and skuId are primitives that
             * default to 0.
             */
            private Long id;
            private long goodsId;
            private int skuId;
            private String goodsName;
            private String goodsCover;
            private double purchasePrice;
            private int num;
            private double activityDeduction;
            private double couponDeduction;
            /**
             * Boxed so it can be null. It has the same Long type as
             * ReqBodyOrdersDetailBean.activityId, so the value can be copied across without
             * unboxing.
             */
            private Long activityId;
            private List<MedGoodsActivityInfo> activityList = new ArrayList<>();
            private List<GiftDetailOrdersBean> giftDetailOrders = new ArrayList<>();

            public DetailOrdersBean() {
            }

            public Long getId() {
                return id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public int getSkuId() {
                return skuId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsCover() {
                return goodsCover;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public int getNum() {
                return num;
            }

            public double getActivityDeduction() {
                return activityDeduction;
            }

            public void setActivityDeduction(double activityDeduction) {
                this.activityDeduction = activityDeduction;
            }

            public double getCouponDeduction() {
                return couponDeduction;
            }

            public void setCouponDeduction(double couponDeduction) {
                this.couponDeduction = couponDeduction;
            }

            public Long getActivityId() {
                return activityId;
            }

            public void setActivityId(Long activityId) {
                this.activityId = activityId;
            }

            public List<MedGoodsActivityInfo> getActivityList() {
                return activityList;
            }

            public List<GiftDetailOrdersBean> getGiftDetailOrders() {
                return giftDetailOrders;
            }

            /**
             * Replaces the list object itself, so a list fetched earlier through
             * getGiftDetailOrders no longer reflects the bean. Null is accepted and will then be
             * returned by the getter.
             */
            public void setGiftDetailOrders(List<GiftDetailOrdersBean> giftDetailOrders) {
                this.giftDetailOrders = giftDetailOrders;
            }


            /**
             * A gift line with name, cover and count only, all read-only.
             */
            public static class GiftDetailOrdersBean implements Serializable {
                private String goodsName;
                private String goodsCover;
                private int num;

                public GiftDetailOrdersBean() {
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsCover() {
                    return goodsCover;
                }

                public int getNum() {
                    return num;
                }

            }
        }
    }
}

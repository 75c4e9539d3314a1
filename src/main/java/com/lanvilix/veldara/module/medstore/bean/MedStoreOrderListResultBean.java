/*
 * One page of store orders: list and total at the top, each ListBean one order with its state,
 * times, receiver, courier and amounts, and each DetailOrdersBean one goods line in it. The nested
 * beans are Parcelable, so a single order can travel in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle fields in exactly the same order; a new field goes at the same
 * position in both, or every later value is read from the wrong offset.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 药优选订单分页结果。compositiveState：UN_PAY 待付款，UN_SEND 待发货，SEND 待收货，UN_COMMENT 待评价；
 * appOrderStatus 0 待付款，1 待发货，2/3 已发货
 */
public class MedStoreOrderListResultBean implements Serializable {
    /**
     * No default, so null until deserialized.
     */
    private List<ListBean> list;
    /**
     * An int held apart from list, so it can exceed the number of orders on this page.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Parcelable {
        private String orderNo;
        /**
         * compositiveState is a code string and appShowState a separate display string; neither is
         * derived from the other.
         */
        private String compositiveState;
        private String appShowState;
        /**
         * The numeric status is carried alongside the string state, and the two are not reconciled
         * here.
         */
        private int appOrderStatus;
        private String createTime;
        private String payTime;
        private String deliveTime;
        private String closeTime;
        private String message;
        private String receiver;
        private String receiverPhone;
        private String receiverFullAddress;
        private String expresCompany;
        private String expresCode;
        private String expresNo;
        /**
         * The amounts are kept as sent: totalAmount is not computed from the others, so 100 minus
         * a 10 coupon plus 8 freight is never checked against it.
         */
        private double orderAmount;
        private double couponDeduction;
        private double platformCouponDeduction;
        private double activityDeduction;
        private double freightAmount;
        private double totalAmount;
        /**
         * Defaults to an empty list, but the Parcel constructor replaces it with what
         * createTypedArrayList returns, so a null written list comes back as null.
         */
        private List<DetailOrdersBean> detailOrders = new ArrayList<>();

        /**
         * Needed in addition to the Parcel constructor, because declaring any constructor removes
         * the implicit no-argument one.
         */
        public ListBean() {
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCompositiveState() {
            return compositiveState;
        }

        public String getAppShowState() {
            return appShowState;
        }

        public int getAppOrderStatus() {
            return appOrderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getDeliveTime() {
            return deliveTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getMessage() {
            return message;
        }

        /**
         * message is the only ListBean field with a setter.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public String getExpresCompany() {
            return expresCompany;
        }

        public String getExpresCode() {
            return expresCode;
        }

        public String getExpresNo() {
            return expresNo;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public double getCouponDeduction() {
            return couponDeduction;
        }

        public double getPlatformCouponDeduction() {
            return platformCouponDeduction;
        }

        public double getActivityDeduction() {
            return activityDeduction;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public List<DetailOrdersBean> getDetailOrders() {
            return detailOrders;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order defines the layout: fifteen strings with one int after the third,
            // then six doubles, then the detail list.
            dest.writeString(this.orderNo);
            dest.writeString(this.compositiveState);
            dest.writeString(this.appShowState);
            dest.writeInt(this.appOrderStatus);
            dest.writeString(this.createTime);
            dest.writeString(this.payTime);
            dest.writeString(this.deliveTime);
            dest.writeString(this.closeTime);
            dest.writeString(this.message);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiverFullAddress);
            dest.writeString(this.expresCompany);
            dest.writeString(this.expresCode);
            dest.writeString(this.expresNo);
            dest.writeDouble(this.orderAmount);
            dest.writeDouble(this.couponDeduction);
            dest.writeDouble(this.platformCouponDeduction);
            dest.writeDouble(this.activityDeduction);
            dest.writeDouble(this.freightAmount);
            dest.writeDouble(this.totalAmount);
            // writeTypedList writes a count and then each item through its own writeToParcel; a
            // null list is written as the count -1.
            dest.writeTypedList(this.detailOrders);
        }

        /**
         * Reads back in the order writeToParcel wrote. Swapping two reads of the same type, e.g.
         * payTime and deliveTime, would silently exchange their values rather than fail.
         */
        protected ListBean(Parcel in) {
            this.orderNo = in.readString();
            this.compositiveState = in.readString();
            this.appShowState = in.readString();
            this.appOrderStatus = in.readInt();
            this.createTime = in.readString();
            this.payTime = in.readString();
            this.deliveTime = in.readString();
            this.closeTime = in.readString();
            this.message = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.receiverFullAddress = in.readString();
            this.expresCompany = in.readString();
            this.expresCode = in.readString();
            this.expresNo = in.readString();
            this.orderAmount = in.readDouble();
            this.couponDeduction = in.readDouble();
            this.platformCouponDeduction = in.readDouble();
            this.activityDeduction = in.readDouble();
            this.freightAmount = in.readDouble();
            this.totalAmount = in.readDouble();
            // Rebuilds each detail line through the nested CREATOR.
            this.detailOrders = in.createTypedArrayList(DetailOrdersBean.CREATOR);
        }

        /**
         * The framework finds this field by the name CREATOR, so it must stay public, static and
         * named exactly this.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * One goods line of an order; its boxed ids and its boolean need the special parcel
         * handling below.
         */
        public static class DetailOrdersBean implements Parcelable {
            private Long id;
            private Long goodsId;
            private String goodsName;
            private String goodsCover;
            private double purchasePrice;
            private int num;
            private boolean comment;

            public DetailOrdersBean() {
            }

            public Long getId() {
                return id;
            }

            public Long getGoodsId() {
                return goodsId;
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

            public boolean isComment() {
                return comment;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeValue writes a type tag before the value, so a null boxed id survives the
                // round trip instead of failing on unboxing.
                dest.writeValue(this.id);
                dest.writeValue(this.goodsId);
                dest.writeString(this.goodsName);
                dest.writeString(this.goodsCover);
                dest.writeDouble(this.purchasePrice);
                dest.writeInt(this.num);
                // Writes the boolean as a byte, true as 1 and false as 0; reading treats any
                // nonzero byte as true.
                dest.writeByte(this.comment ? (byte) 1 : (byte) 0);
            }

            protected DetailOrdersBean(Parcel in) {
                // The cast matches the boxed Long written by writeValue, and a written null reads
                // back as null.
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.goodsId = (Long) in.readValue(Long.class.getClassLoader());
                this.goodsName = in.readString();
                this.goodsCover = in.readString();
                this.purchasePrice = in.readDouble();
                this.num = in.readInt();
                this.comment = in.readByte() != 0;
            }

            /**
             * Same CREATOR contract as the outer bean; ListBean's Parcel constructor uses it
             * through createTypedArrayList.
             */
            public static final Creator<DetailOrdersBean> CREATOR = new Creator<DetailOrdersBean>() {
                @Override
                public DetailOrdersBean createFromParcel(Parcel source) {
                    return new DetailOrdersBean(source);
                }

                @Override
                public DetailOrdersBean[] newArray(int size) {
                    return new DetailOrdersBean[size];
                }
            };
        }
    }
}

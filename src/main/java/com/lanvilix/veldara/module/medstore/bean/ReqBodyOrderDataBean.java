/*
 * Carries the data for placing an order as a Parcelable: order type, coupon, per-shop order
 * details, cart ids, invoice and qualification. writeToParcel and the Parcel constructor walk the
 * fields in the same order.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrderDataBean implements Parcelable {
    /**
     * orderType : ORDINARY
     * platformCouponId : 0
     * orders : []
     * carId : []
     * invoiceId : 0
     */


    public String orderType = "ORDINARY";
    /**
     * platformCouponId and invoiceId are boxed, so a null survives through writeValue and
     * readValue; orderType starts as ORDINARY.
     */
    public Integer platformCouponId;
    public List<ReqBodyOrdersDetailBean> orders = new ArrayList<>();
    public List<Integer> carId;
    public Integer invoiceId;
    public MedStoreOrderResultBean.AptitudeBean aptitude;

    public ReqBodyOrderDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderType);
        dest.writeValue(this.platformCouponId);
        // writeTypedList stores the elements without class names, so reading must use
        // ReqBodyOrdersDetailBean.CREATOR.
        dest.writeTypedList(this.orders);
        dest.writeList(this.carId);
        dest.writeValue(this.invoiceId);
        dest.writeParcelable(this.aptitude, flags);
    }

    protected ReqBodyOrderDataBean(Parcel in) {
        this.orderType = in.readString();
        this.platformCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orders = in.createTypedArrayList(ReqBodyOrdersDetailBean.CREATOR);
        // Reading always yields a non-null carId list, while a freshly built bean has carId null.
        this.carId = new ArrayList<Integer>();
        in.readList(this.carId, Integer.class.getClassLoader());
        this.invoiceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aptitude = in.readParcelable(MedStoreOrderResultBean.AptitudeBean.class.getClassLoader());
    }

    public static final Creator<ReqBodyOrderDataBean> CREATOR = new Creator<ReqBodyOrderDataBean>() {
        @Override
        public ReqBodyOrderDataBean createFromParcel(Parcel source) {
            return new ReqBodyOrderDataBean(source);
        }

        @Override
        public ReqBodyOrderDataBean[] newArray(int size) {
            return new ReqBodyOrderDataBean[size];
        }
    };
}

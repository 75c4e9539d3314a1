/*
 * Carries the filters and sort order of a medicine list query and lets the query pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because the parcel holds values only by position; a new field needs
 * the same spot in both. Nullable boxed fields go through writeValue and readValue so that an
 * unset filter stays null, while the int flags are written as plain ints. OrderColumnVo is the
 * nested sort entry, parcelled inside the list.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyMedList implements Parcelable {

    /**
     * keyword : 消炎药
     * orgId : 0
     * classifyOneId : 0
     * classifyOneName : string
     * classifyTwoId : 0
     * classifyTwoName : string
     * classifyThreeId : 0
     * classifyThreeName : string
     * brandName : string
     * manufacturer : string
     * approvalNo : string
     * barCode : string
     * bitCode : string
     * goodsName : string
     * ordinary : true
     * supplier : string
     * recommend : true
     * newProduct : true
     * hot : true
     * controlSale : true
     * seckill : true
     * minActualSales : 0
     * maxActualSales : 0
     * minPrice : 0
     * maxPrice : 0
     * adminKeyword : string
     * useStatus : 0
     * onsale : 1
     * del : 0
     * checkStatus : 1
     * orderColumnList : [{"columnName":"online_time","sortMode":"desc"}]
     */

    public String keyword;
    /**
     * Boxed types let a filter be left null, and writeValue keeps that null through a parcel round
     * trip, unlike the int fields below, which always carry a value.
     */
    public Integer orgId;
    public Long classifyOneId;
    public String classifyOneName;
    public Long classifyTwoId;
    public String classifyTwoName;
    public Long classifyThreeId;
    public String classifyThreeName;
    public String brandName;
    public String manufacturer;
    public String approvalNo;
    public String barCode;
    public String bitCode;
    public String goodsName;
    public Boolean ordinary;
    public String supplier;
    public Boolean recommend;
    public Boolean newProduct;
    public Boolean hot;
    public Boolean controlSale;
    public Boolean seckill;
    public Integer minActualSales;
    public Integer maxActualSales;
    /**
     * readValue returns Object, and the reading constructor casts it to Double, so changing this
     * type means changing the cast as well.
     */
    public Double minPrice;
    public Double maxPrice;
    public String adminKeyword;
    public Integer useStatus;
    /**
     * The three ints start at onsale 1, del 0 and checkStatus 1, so a fresh request sends these
     * values unless a caller changes them.
     */
    public int onsale=1;
    public int del = 0;
    public int checkStatus = 1;
    /**
     * This field is written to and read from the parcel, so it keeps its value across a parcel
     * round trip.
     */
    public int excludZeroActivity = 1;
    /**
     * Starts empty rather than null, so callers can add sort columns right away.
     */
    public List<OrderColumnVo> orderColumnList = new ArrayList<>();

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    public ReqBodyMedList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the reading constructor below.
        dest.writeString(this.keyword);
        dest.writeValue(this.orgId);
        dest.writeValue(this.classifyOneId);
        dest.writeString(this.classifyOneName);
        dest.writeValue(this.classifyTwoId);
        dest.writeString(this.classifyTwoName);
        dest.writeValue(this.classifyThreeId);
        dest.writeString(this.classifyThreeName);
        dest.writeString(this.brandName);
        dest.writeString(this.manufacturer);
        dest.writeString(this.approvalNo);
        dest.writeString(this.barCode);
        dest.writeString(this.bitCode);
        dest.writeString(this.goodsName);
        dest.writeValue(this.ordinary);
        dest.writeString(this.supplier);
        dest.writeValue(this.recommend);
        dest.writeValue(this.newProduct);
        dest.writeValue(this.hot);
        dest.writeValue(this.controlSale);
        dest.writeValue(this.seckill);
        dest.writeValue(this.minActualSales);
        dest.writeValue(this.maxActualSales);
        dest.writeValue(this.minPrice);
        dest.writeValue(this.maxPrice);
        dest.writeString(this.adminKeyword);
        dest.writeValue(this.useStatus);
        dest.writeInt(this.onsale);
        dest.writeInt(this.del);
        dest.writeInt(this.checkStatus);
        dest.writeInt(this.excludZeroActivity);
        // writeList writes each OrderColumnVo with its class name and its own writeToParcel, which
        // is why reading passes OrderColumnVo's class loader.
        dest.writeList(this.orderColumnList);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; a mismatch would shift
     * every later value.
     */
    protected ReqBodyMedList(Parcel in) {
        this.keyword = in.readString();
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classifyOneId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyOneName = in.readString();
        this.classifyTwoId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyTwoName = in.readString();
        this.classifyThreeId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyThreeName = in.readString();
        this.brandName = in.readString();
        this.manufacturer = in.readString();
        this.approvalNo = in.readString();
        this.barCode = in.readString();
        this.bitCode = in.readString();
        this.goodsName = in.readString();
        this.ordinary = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.supplier = in.readString();
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.newProduct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hot = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.controlSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.seckill = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.minActualSales = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxActualSales = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.maxPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.adminKeyword = in.readString();
        this.useStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.onsale = in.readInt();
        this.del = in.readInt();
        this.checkStatus = in.readInt();
        this.excludZeroActivity = in.readInt();
        // A new list is created here because readList fills the list it is given rather than
        // returning one.
        this.orderColumnList = new ArrayList<OrderColumnVo>();
        in.readList(this.orderColumnList, OrderColumnVo.class.getClassLoader());
    }

    /**
     * Android calls this creator to rebuild the object, and arrays of it, when unparcelling.
     */
    public static final Creator<ReqBodyMedList> CREATOR = new Creator<ReqBodyMedList>() {
        @Override
        public ReqBodyMedList createFromParcel(Parcel source) {
            return new ReqBodyMedList(source);
        }

        @Override
        public ReqBodyMedList[] newArray(int size) {
            return new ReqBodyMedList[size];
        }
    };

    /**
     * One sort entry, a column name and a direction, for example online_time with desc.
     */
    public static class OrderColumnVo implements Parcelable {
        /**
         * columnName : online_time
         * sortMode : desc
         */

        public String columnName;
        public String sortMode;

        public OrderColumnVo() {
        }

        public OrderColumnVo(String columnName, String sortMode) {
            this.columnName = columnName;
            this.sortMode = sortMode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both strings are written and read in the same order, and either may be null.
            dest.writeString(this.columnName);
            dest.writeString(this.sortMode);
        }

        protected OrderColumnVo(Parcel in) {
            this.columnName = in.readString();
            this.sortMode = in.readString();
        }

        public static final Creator<OrderColumnVo> CREATOR = new Creator<OrderColumnVo>() {
            @Override
            public OrderColumnVo createFromParcel(Parcel source) {
                return new OrderColumnVo(source);
            }

            @Override
            public OrderColumnVo[] newArray(int size) {
                return new OrderColumnVo[size];
            }
        };
    }
}

/*
 * Holds a store's qualification details as a Parcelable: enterprise and shop data, region ids and
 * names, receiver contact, uploaded qualification items and business scopes. writeToParcel and the
 * Parcel constructor list the fields in one order: the scalar fields, then the itemList and
 * businessScopes typed lists, then the receiver fields and allArea. The four private strings
 * createTime, approveDesc, approveTime and aptitudeUrlZip are not part of the parcel, so they come
 * back null after a round trip. ItemListBean and BusinessScopesBean are nested Parcelables rebuilt
 * through their own CREATORs.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyStoreAptitudetails implements Parcelable {

    public Integer orgId;
    public String enterpriseName;
    public Integer enterpriseTypeId;
    /**
     * Starts at 1, but as an Integer written with writeValue it can be set to null and stays null
     * through a parcel.
     */
    public Integer aptitudeType = 1;
    public String enterpriseTypeName;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String address;
    public Integer shopType;
    public String shopName;
    public Integer status;
    public Integer shopStatus;
    private String createTime;
    private String approveDesc;
    private String approveTime;
    private String aptitudeUrlZip;
    public String receiverFullAddress;
    public String receiver;
    public String receiverPhone;
    /**
     * Starts null, but the reading constructor always builds a new list, so an unparcelled object
     * has a non-null, possibly empty, allArea.
     */
    public List<Integer> allArea;
    /**
     * Both lists start empty rather than null; createTypedArrayList gives back null only if null
     * was written.
     */
    public List<ItemListBean> itemList = new ArrayList<>();
    public List<BusinessScopesBean> businessScopes = new ArrayList<>();

    public ReqBodyStoreAptitudetails() {
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.orgId);
        dest.writeString(this.enterpriseName);
        dest.writeValue(this.enterpriseTypeId);
        dest.writeValue(this.aptitudeType);
        dest.writeString(this.enterpriseTypeName);
        dest.writeValue(this.provinceId);
        dest.writeValue(this.cityId);
        dest.writeValue(this.countyId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.countyName);
        dest.writeString(this.address);
        dest.writeValue(this.shopType);
        dest.writeString(this.shopName);
        dest.writeValue(this.status);
        dest.writeValue(this.shopStatus);
        // Typed lists store no class names, so the reader must use ItemListBean.CREATOR and then
        // BusinessScopesBean.CREATOR, in this same order.
        dest.writeTypedList(this.itemList);
        dest.writeTypedList(this.businessScopes);
        // The receiver fields come after the typed lists in both methods; moving them on one side
        // only would misread every later value.
        dest.writeString(this.receiverFullAddress);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverPhone);
        dest.writeList(this.allArea);
    }

    /**
     * Mirrors writeToParcel field by field.
     */
    protected ReqBodyStoreAptitudetails(Parcel in) {
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enterpriseName = in.readString();
        this.enterpriseTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aptitudeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enterpriseTypeName = in.readString();
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.countyName = in.readString();
        this.address = in.readString();
        this.shopType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemList = in.createTypedArrayList(ItemListBean.CREATOR);
        this.businessScopes = in.createTypedArrayList(BusinessScopesBean.CREATOR);
        this.receiverFullAddress = in.readString();
        this.receiver = in.readString();
        this.receiverPhone = in.readString();
        this.allArea = new ArrayList<Integer>();
        in.readList(this.allArea, Integer.class.getClassLoader());
    }

    public static final Creator<ReqBodyStoreAptitudetails> CREATOR = new Creator<ReqBodyStoreAptitudetails>() {
        @Override
        public ReqBodyStoreAptitudetails createFromParcel(Parcel source) {
            return new ReqBodyStoreAptitudetails(source);
        }

        @Override
        public ReqBodyStoreAptitudetails[] newArray(int size) {
            return new ReqBodyStoreAptitudetails[size];
        }
    };

    /**
     * One business scope entry with a row id, a scope id and a name.
     */
    public static class BusinessScopesBean implements Parcelable {
        /**
         * id : 0
         * businessScopeId : 0
         * businessScopeName : 生物
         */

        private Integer id;
        private Integer businessScopeId;
        private String businessScopeName;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public BusinessScopesBean(String businessScopeName) {
            this.businessScopeName = businessScopeName;
        }

        /**
         * The id argument goes into businessScopeId, not id, so id stays null with this
         * constructor.
         */
        public BusinessScopesBean(Integer id, String businessScopeName) {
            this.businessScopeId = id;
            this.businessScopeName = businessScopeName;
        }

        public Integer getBusinessScopeId() {
            return businessScopeId;
        }

        public void setBusinessScopeId(Integer businessScopeId) {
            this.businessScopeId = businessScopeId;
        }

        public String getBusinessScopeName() {
            return businessScopeName;
        }

        public void setBusinessScopeName(String businessScopeName) {
            this.businessScopeName = businessScopeName;
        }

        public BusinessScopesBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is id, name, then scope id, not declaration order, and the reading
            // constructor keeps that same order.
            dest.writeValue(this.id);
            dest.writeString(this.businessScopeName);
            dest.writeValue(this.businessScopeId);
        }

        protected BusinessScopesBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.businessScopeName = in.readString();
            this.businessScopeId = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<BusinessScopesBean> CREATOR = new Creator<BusinessScopesBean>() {
            @Override
            public BusinessScopesBean createFromParcel(Parcel source) {
                return new BusinessScopesBean(source);
            }

            @Override
            public BusinessScopesBean[] newArray(int size) {
                return new BusinessScopesBean[size];
            }
        };
    }

    /**
     * One qualification item with an id, an item id, a name, a value, an image and an auth type.
     */
    public static class ItemListBean implements Parcelable {

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        /**
         * Defaults to 1 and is written as a plain int, so it always has a value after
         * unparcelling.
         */
        private int authType = 1;

        private Integer id;
        /**
         * Starts at -1 rather than null; because it is an Integer written with writeValue, a null
         * set later also survives a round trip.
         */
        private Integer itemId = -1;
        private String itemName;
        private String itemValue;
        private String itemImg1;
        /**
         * addtime, authId, sortNum and status are not written to the parcel, so after unparcelling
         * they are null or 0.
         */
        private String addtime;
        private int authId;
        private int sortNum;
        private int status;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemImg1() {
            return itemImg1;
        }

        public void setItemImg1(String itemImg1) {
            this.itemImg1 = itemImg1;
        }

        public Integer getItemId() {
            return itemId;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public ItemListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes six fields in the order they are read back below: id, itemId, name, value,
            // image, then authType.
            dest.writeValue(this.id);
            dest.writeValue(this.itemId);
            dest.writeString(this.itemName);
            dest.writeString(this.itemValue);
            dest.writeString(this.itemImg1);
            dest.writeInt(this.authType);
        }

        protected ItemListBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.itemId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.itemName = in.readString();
            this.itemValue = in.readString();
            this.itemImg1 = in.readString();
            this.authType = in.readInt();
        }

        /**
         * createTypedArrayList in the outer class uses this to rebuild itemList.
         */
        public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
            @Override
            public ItemListBean createFromParcel(Parcel source) {
                return new ItemListBean(source);
            }

            @Override
            public ItemListBean[] newArray(int size) {
                return new ItemListBean[size];
            }
        };
    }
}

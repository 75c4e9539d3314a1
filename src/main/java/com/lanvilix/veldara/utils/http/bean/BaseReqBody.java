/*
 * Request body carrying optional fields for many different calls, with every numeric field boxed
 * so it can be left null. The no-argument constructor fills the current user and organisation
 * identity from the UserDataUtils singleton, and the boolean constructor can skip that step.
 * writeToParcel and the Parcel constructor move every field across a Parcel in one fixed order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.lanvilix.veldara.utils.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.veldara.utils.data.UserDataUtils;

@SuppressWarnings("all")
public class BaseReqBody implements Parcelable {
    /**
     * userid and userId both receive the same value in the constructor.
     */
    public Integer userid;
    public Integer userId;
    /**
     * orgId is the only Long field; it is written with writeValue and cast back to Long on
     * reading.
     */
    public Long orgId;
    public String orgName;
    public String orgAddress;
    public String vcode;
    public String phone;
    public String sex;
    public String name;
    public String userName;
    public String birthday;
    public String address;
    public String avatar;
    public String password;
    public String orderId;
    public String orderNo;
    public Integer orderStatus;
    public Integer type;
    public Integer createUserId;
    public String startTime;
    public String endTime;
    public String keyWord;
    public String searchKeyWord;
    public Integer status;
    public Integer isDel;
    public String title;
    public String content;
    public String medicineId;
    public Integer version;
    public String isPay;
    public Integer showEntrance;
    public Integer sharedOrgId;
    public String sharedOrgName;
    public String sharedOrgPhone;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    /**
     * Coordinates are Double objects, so an unset location stays null rather than 0.0.
     */
    public Double longitude;
    public Double latitude;
    public Integer prescriptionStatus;
    public Integer institutionId;

    /**
     * Same as passing false, so the identity fields are filled.
     */
    public BaseReqBody() {
        this(false);
    }

    public BaseReqBody(boolean isOrg) {
        // With isOrg true every field stays null. Otherwise both user id fields, the user name,
        // and the organisation id and name are copied from the stored user and organisation info.
        // The results of getUserInfo and getOrgInfo are dereferenced directly, so both must
        // already be present.
        if (!isOrg) {
            userid = UserDataUtils.getInstance().getUserInfo().getId();
            userId = UserDataUtils.getInstance().getUserInfo().getId();
            userName = UserDataUtils.getInstance().getUserInfo().getUserName();
            orgId = UserDataUtils.getInstance().getOrgInfo().getId();
            orgName = UserDataUtils.getInstance().getOrgInfo().getOrgName();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed numbers so that null survives the trip, and writeString
        // also accepts null. This order must match the reads in BaseReqBody(Parcel) field for
        // field, because a Parcel holds no names and one mismatch shifts every later field.
        dest.writeValue(this.userid);
        dest.writeValue(this.userId);
        dest.writeValue(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.orgAddress);
        dest.writeString(this.vcode);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.name);
        dest.writeString(this.userName);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.avatar);
        dest.writeString(this.password);
        dest.writeString(this.orderId);
        dest.writeString(this.orderNo);
        dest.writeValue(this.orderStatus);
        dest.writeValue(this.type);
        dest.writeValue(this.createUserId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.keyWord);
        dest.writeString(this.searchKeyWord);
        dest.writeValue(this.status);
        dest.writeValue(this.isDel);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.medicineId);
        dest.writeValue(this.version);
        dest.writeString(this.isPay);
        dest.writeValue(this.showEntrance);
        dest.writeValue(this.sharedOrgId);
        dest.writeString(this.sharedOrgName);
        dest.writeString(this.sharedOrgPhone);
        dest.writeValue(this.provinceId);
        dest.writeValue(this.cityId);
        dest.writeValue(this.countyId);
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeValue(this.prescriptionStatus);
        dest.writeValue(this.institutionId);
    }

    /**
     * This constructor does not go through this(boolean), so nothing is read from UserDataUtils;
     * every field comes from the parcel in write order. Each readValue result is cast to the
     * field's boxed type; for example, latitude is written from a Double and read back as a
     * Double.
     */
    protected BaseReqBody(Parcel in) {
        this.userid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = (Long) in.readValue(Long.class.getClassLoader());
        this.orgName = in.readString();
        this.orgAddress = in.readString();
        this.vcode = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.name = in.readString();
        this.userName = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.avatar = in.readString();
        this.password = in.readString();
        this.orderId = in.readString();
        this.orderNo = in.readString();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.keyWord = in.readString();
        this.searchKeyWord = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.medicineId = in.readString();
        this.version = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPay = in.readString();
        this.showEntrance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sharedOrgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sharedOrgName = in.readString();
        this.sharedOrgPhone = in.readString();
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.prescriptionStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.institutionId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcelable requires this object to rebuild instances from a Parcel; newArray supplies sized
     * arrays for typed array reads.
     */
    public static final Parcelable.Creator<BaseReqBody> CREATOR = new Parcelable.Creator<BaseReqBody>() {
        @Override
        public BaseReqBody createFromParcel(Parcel source) {
            return new BaseReqBody(source);
        }

        @Override
        public BaseReqBody[] newArray(int size) {
            return new BaseReqBody[size];
        }
    };
}

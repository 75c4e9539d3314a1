/*
 * Holds the login token, the account flags and the session data of the signed-in user, including
 * the current order, the car, the balance and the WeChat info. The object can be carried across
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order and with the same types, because a Parcel is read back
 * positionally. The only setter with a side effect is setOrderId, which clears orderStatus when
 * the id is empty.
 */
package com.lanvilix.veldara.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilix.veldara.driver.bean.CarInfo;
import com.lanvilix.veldara.user.wallet.bean.UserBalance;

/**
 * 用户token 信息
 */
public class UserTokenBean implements Parcelable {

    /**
     * Token fields are kept as plain strings; expires_in is also a String, so any arithmetic on it
     * needs parsing first.
     */
    private String access_token;
    private String expires_in;
    private String refresh_token;
    private String scope;
    private String token_type;
    /**
     * The int code and the String message are stored and parceled as received, with no checking
     * here.
     */
    private int code;
    private String message;
    /**
     * Written and read as a plain int, placed between orderId and userId in the parcel order.
     */
    private int driverRegistStatus;
    private CarInfo carInfo;
    /**
     * Backs two getter/setter pairs: getUserBalance/setUserBalance and
     * getmUserBalance/setmUserBalance read and write this same field.
     */
    private UserBalance mUserBalance;

    private String phone;
    private String loginName;
    /* 用户Id */
    private String userId;
    /**
     * The orderId and orderStatus pair is linked through setOrderId, which resets the status when
     * the id is cleared.
     */
    private String orderId;
    private int orderStatus;
    private int is_bind_need_activate;// 是否需要重新激活绑卡  0否 1是

    private int is_need_activate;//是否需要重新激活  0否 1是
    private int is_online_perfect;//是否在线医生完善信息     0否 1是
    private int is_patrol_doctor;//是否巡诊医生     0否 1是
    private int is_online_doctor;//是否在线医生 0否 1是
    private int is_clinic_owner;//是否诊所管理员     0否 1是
    private int is_pharmacy_owner;//是否药店管理员     0否 1是
    private int is_sign;//  是否签约
    private int is_perfect;//是否完善信息
    private String qr_url;//二维码地址
    private String qr_online_url;

    /**
     * Parceled with writeParcelable, so a null value round-trips as null.
     */
    private WeixinInfoBean weixin_info;//微信信息

    private PerfectObj perfect_obj;


    public PerfectObj getPerfect_obj() {
        return perfect_obj;
    }

    public void setPerfect_obj(PerfectObj perfect_obj) {
        this.perfect_obj = perfect_obj;
    }

    public String getQr_online_url() {
        return qr_online_url;
    }

    public void setQr_online_url(String qr_online_url) {
        this.qr_online_url = qr_online_url;
    }

    /**
     * 是否验证过医生身份
     */
    private boolean isCheckDoctor;



    public boolean isCheckDoctor() {
        return isCheckDoctor;
    }

    public void setCheckDoctor(boolean checkDoctor) {
        isCheckDoctor = checkDoctor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setDriverRegistStatus(int driverRegistStatus) {
        this.driverRegistStatus = driverRegistStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getIs_bind_need_activate() {
        return is_bind_need_activate;
    }

    public void setIs_bind_need_activate(int is_bind_need_activate) {
        this.is_bind_need_activate = is_bind_need_activate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * Same field as setUserBalance; either setter replaces the balance seen by both getters.
     */
    public void setmUserBalance(UserBalance mUserBalance) {
        this.mUserBalance = mUserBalance;
    }

    public String getScope() {
        return scope;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Returns the same object as getmUserBalance.
     */
    public UserBalance getUserBalance() {
        return mUserBalance;
    }

    public void setUserBalance(UserBalance mUserBalance) {
        this.mUserBalance = mUserBalance;
    }

    /**
     * Clearing the order also clears its status. A null or empty id sets orderStatus to 0, while a
     * non-empty id leaves the current status alone. Because of this, a status set before an empty
     * id is overwritten, so set the id first and the status after it.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        if (TextUtils.isEmpty(orderId)) {
            setOrderStatus(0);
        }
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDriverRegistStatus() {
        return driverRegistStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getIs_patrol_doctor() {
        return is_patrol_doctor;
    }

    public void setIs_patrol_doctor(int is_patrol_doctor) {
        this.is_patrol_doctor = is_patrol_doctor;
    }

    public UserBalance getmUserBalance() {
        return mUserBalance;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_pharmacy_owner() {
        return is_pharmacy_owner;
    }

    public void setIs_pharmacy_owner(int is_pharmacy_owner) {
        this.is_pharmacy_owner = is_pharmacy_owner;
    }

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public void setIs_clinic_owner(int is_clinic_owner) {
        this.is_clinic_owner = is_clinic_owner;
    }

    public WeixinInfoBean getWeixin_info() {
        return weixin_info;
    }

    public void setWeixin_info(WeixinInfoBean weixin_info) {
        this.weixin_info = weixin_info;
    }

    public int getIs_need_activate() {
        return is_need_activate;
    }

    public void setIs_need_activate(int is_need_activate) {
        this.is_need_activate = is_need_activate;
    }

    public int getIs_online_doctor() {
        return is_online_doctor;
    }

    public void setIs_online_doctor(int is_online_doctor) {
        this.is_online_doctor = is_online_doctor;
    }

    public int getIs_online_perfect() {
        return is_online_perfect;
    }

    public void setIs_online_perfect(int is_online_perfect) {
        this.is_online_perfect = is_online_perfect;
    }

    /**
     * The no-argument constructor leaves every int at 0, isCheckDoctor false and every reference
     * null, until setters or the Parcel constructor fill them.
     */
    public UserTokenBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in UserTokenBean(Parcel). A field added, removed or
     * moved must change in both places at the same position, or every later field is read from the
     * wrong offset. Only fields written here come back in a copy made through CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeString(this.scope);
        dest.writeString(this.token_type);
        dest.writeString(this.expires_in);
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeInt(this.is_online_doctor);
        dest.writeInt(this.is_online_perfect);
        dest.writeInt(this.is_patrol_doctor);
        dest.writeString(this.qr_url);
        dest.writeInt(this.is_perfect);
        dest.writeInt(this.is_sign);
        dest.writeInt(this.is_pharmacy_owner);
        dest.writeInt(this.is_clinic_owner);
        dest.writeInt(this.is_need_activate);
        // The nested Parcelable is written with the same flags, and its own class loader is used
        // on the read side.
        dest.writeParcelable(this.weixin_info, flags);
        dest.writeString(this.phone);
        dest.writeString(this.loginName);
        dest.writeString(this.orderId);
        dest.writeInt(this.driverRegistStatus);
        dest.writeString(this.userId);
        dest.writeInt(this.is_bind_need_activate);
        dest.writeParcelable(this.mUserBalance, flags);
        dest.writeInt(this.orderStatus);
        // CarInfo goes through Java serialization rather than Parcelable, so it must stay
        // Serializable; the read side casts the result back.
        dest.writeSerializable(this.carInfo);
        // A Parcel has no boolean writer used here, so the flag is stored as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.isCheckDoctor ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step by step; changing any read's order or type shifts all the fields
     * read after it.
     */
    protected UserTokenBean(Parcel in) {
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.scope = in.readString();
        this.token_type = in.readString();
        this.expires_in = in.readString();
        this.code = in.readInt();
        this.message = in.readString();
        this.is_online_doctor = in.readInt();
        this.is_online_perfect = in.readInt();
        this.is_patrol_doctor = in.readInt();
        this.qr_url = in.readString();
        this.is_perfect = in.readInt();
        this.is_sign = in.readInt();
        this.is_pharmacy_owner = in.readInt();
        this.is_clinic_owner = in.readInt();
        this.is_need_activate = in.readInt();
        // Class loaders are passed so the nested beans can be recreated when the default loader
        // cannot see these classes.
        this.weixin_info = in.readParcelable(WeixinInfoBean.class.getClassLoader());
        this.phone = in.readString();
        this.loginName = in.readString();
        this.orderId = in.readString();
        this.driverRegistStatus = in.readInt();
        this.userId = in.readString();
        this.is_bind_need_activate = in.readInt();
        this.mUserBalance = in.readParcelable(UserBalance.class.getClassLoader());
        this.orderStatus = in.readInt();
        this.carInfo = (CarInfo) in.readSerializable();
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.isCheckDoctor = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel hands the
     * Parcel to the protected constructor, which reads fields in the written order.
     */
    public static final Creator<UserTokenBean> CREATOR = new Creator<UserTokenBean>() {
        @Override
        public UserTokenBean createFromParcel(Parcel source) {
            return new UserTokenBean(source);
        }

        @Override
        public UserTokenBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new UserTokenBean[size];
        }
    };
}

/*
 * Describes a coupon held by a user, with receipt, status and user data, and wraps a TcouponBean
 * that carries the coupon's own terms: face amount, minimum spend, limits, validity and usage
 * scene. Both classes are Parcelable so they can be passed between screens, and each keeps its
 * write and read sequences in one fixed order. Only server fields travel through a Parcel.
 * appSelected, beginTime, finishTime and TcouponBean's selection flag are app-side state and come
 * back at their defaults after a round trip. getAppShowUseType turns the nested usage scene code
 * into a display label.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class CouponBean implements Parcelable {
    private int id;
    private int userId;
    private String userName;
    private int couponId;
    private int receiveType;//领取方式 1自领 2派发
    private int status;//状态 0:正常 1:已使用 2:过期
    private String descs;
    private String receiveTime;
    private String addtime;
    /**
     * Nested coupon terms, written and read as a Parcelable in the last slot of this object's
     * sequence.
     */
    private TcouponBean tcoupon;
    //非server字段
    private boolean appSelected = false;
    /**
     * Begin and finish times start as empty strings rather than null. Like appSelected, they are
     * not parceled, so a rebuilt copy has them empty again.
     */
    private String beginTime = "";
    private String finishTime = "";

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The app-side fields are not
     * read, so their initializers leave them false and empty.
     */
    protected CouponBean(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        userName = in.readString();
        couponId = in.readInt();
        receiveType = in.readInt();
        status = in.readInt();
        descs = in.readString();
        receiveTime = in.readString();
        addtime = in.readString();
        // TcouponBean's class loader lets the Parcel resolve the nested class name that
        // writeParcelable stored, before calling that class's CREATOR.
        tcoupon = in.readParcelable(TcouponBean.class.getClassLoader());
    }

    /**
     * Leaves ints at 0, strings and tcoupon null, and the app-side fields at their initial
     * defaults.
     */
    public CouponBean() {
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public TcouponBean getTcoupon() {
        return tcoupon;
    }

    public void setTcoupon(TcouponBean tcoupon) {
        this.tcoupon = tcoupon;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten server fields in the order the Parcel constructor reads them. Adding a field
     * means putting it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeInt(couponId);
        dest.writeInt(receiveType);
        dest.writeInt(status);
        dest.writeString(descs);
        dest.writeString(receiveTime);
        dest.writeString(addtime);
        // Passes the caller's flags on to the nested coupon's own writeToParcel.
        dest.writeParcelable(tcoupon, flags);
    }

    /**
     * The framework looks up this static CREATOR by name to rebuild CouponBean objects and arrays.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    /**
     * The coupon definition: face amount, minimum spend, receipt limits, validity window,
     * assigning organization and usage scene. It also holds a UI selection flag that is kept out
     * of the Parcel.
     */
    public static class TcouponBean implements Parcelable {
        private int id;
        private String name;
        private int validType;//有效期类型 1固定日期 2领取后日期
        private double amount;//优惠券面值
        private double lowestConsumption;//最低消费
        private int amountLimit;//每人限额
        private int receiveAmount;//领取总限额，0不限
        private int overAmount;//已自领完数量，如果自领没完则自领不了，不在范围内的可以（包括未开始、已过期、已领完）
        private int useSection;//使用场景 1视频 2商城 3共享药房
        private String descs;
        private String validStartTime;
        private String validEndTime;
        private int assignOrgId;
        /**
         * Starts as an empty string, unlike the other string fields here, which start null.
         */
        private String assignOrgName = "";
        private int receiveMethod;//领取方式 1自领 2派发
        private String addtime;
        private String updtime;
        private String userIds;//指定可领取用户
        private int apieceAmountLimit;
        private int delTag;
        private int automaticType;//自动派发 0无 1注册 2认证成功
        private double automaticAmount;
        private int isReceiveOver;
        private int isHasReceive;
        private int isPlatform;//是否平台优惠券，0否，1是


        /**
         * 是否被选中
         */
        private boolean isSelect;

        /**
         * Checks useSection in turn against 0 to 5 and 7 and returns the matching label. A code of
         * 6, or any other code, gives an empty string. A freshly built instance has useSection 0
         * and so shows the label for 0.
         */
        public String getAppShowUseType() {
            String type = "";
            if (useSection == 0) {
                type = "全站通用";
            } else if (useSection == 1) {
                type = "视频专用";
            } else if (useSection == 2) {
                type = "商城专用";
            } else if (useSection == 3) {
                type = "共享药房专用";
            } else if (useSection == 4) {
                type = "采购专用";
            } else if (useSection == 5) {
                type = "会员专用";
            } else if (useSection == 7) {
                type = "药优选专用";
            }
            return type;
        }


        /**
         * Selection flag for the UI. It is not parceled, so a TcouponBean rebuilt from a Parcel
         * starts unselected.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Leaves numeric fields at 0, strings null except assignOrgName, and the selection flag
         * false.
         */
        public TcouponBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValidType() {
            return validType;
        }

        public void setValidType(int validType) {
            this.validType = validType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getLowestConsumption() {
            return lowestConsumption;
        }

        public void setLowestConsumption(double lowestConsumption) {
            this.lowestConsumption = lowestConsumption;
        }

        public int getAmountLimit() {
            return amountLimit;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(int receiveAmount) {
            this.receiveAmount = receiveAmount;
        }

        public int getOverAmount() {
            return overAmount;
        }

        public void setOverAmount(int overAmount) {
            this.overAmount = overAmount;
        }

        public int getUseSection() {
            return useSection;
        }

        public void setUseSection(int useSection) {
            this.useSection = useSection;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public int getAssignOrgId() {
            return assignOrgId;
        }

        public void setAssignOrgId(int assignOrgId) {
            this.assignOrgId = assignOrgId;
        }

        public String getAssignOrgName() {
            return assignOrgName;
        }

        public void setAssignOrgName(String assignOrgName) {
            this.assignOrgName = assignOrgName;
        }

        public int getReceiveMethod() {
            return receiveMethod;
        }

        public void setReceiveMethod(int receiveMethod) {
            this.receiveMethod = receiveMethod;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getUpdtime() {
            return updtime;
        }

        public void setUpdtime(String updtime) {
            this.updtime = updtime;
        }

        public String getUserIds() {
            return userIds;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public int getApieceAmountLimit() {
            return apieceAmountLimit;
        }

        public void setApieceAmountLimit(int apieceAmountLimit) {
            this.apieceAmountLimit = apieceAmountLimit;
        }

        public int getDelTag() {
            return delTag;
        }

        public void setDelTag(int delTag) {
            this.delTag = delTag;
        }

        public int getAutomaticType() {
            return automaticType;
        }

        public void setAutomaticType(int automaticType) {
            this.automaticType = automaticType;
        }

        public double getAutomaticAmount() {
            return automaticAmount;
        }

        public void setAutomaticAmount(double automaticAmount) {
            this.automaticAmount = automaticAmount;
        }

        public int getIsReceiveOver() {
            return isReceiveOver;
        }

        public void setIsReceiveOver(int isReceiveOver) {
            this.isReceiveOver = isReceiveOver;
        }

        public int getIsHasReceive() {
            return isHasReceive;
        }

        public void setIsHasReceive(int isHasReceive) {
            this.isHasReceive = isHasReceive;
        }

        public int getIsPlatform() {
            return isPlatform;
        }

        public void setIsPlatform(int isPlatform) {
            this.isPlatform = isPlatform;
        }

        /**
         * Reads in the same order writeToParcel writes. useSection comes last here even though it
         * is declared earlier, so both methods must keep it last together. The selection flag is
         * not read.
         */
        protected TcouponBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            validType = in.readInt();
            amount = in.readDouble();
            lowestConsumption = in.readDouble();
            amountLimit = in.readInt();
            receiveAmount = in.readInt();
            overAmount = in.readInt();
            descs = in.readString();
            validStartTime = in.readString();
            validEndTime = in.readString();
            assignOrgId = in.readInt();
            assignOrgName = in.readString();
            receiveMethod = in.readInt();
            addtime = in.readString();
            updtime = in.readString();
            userIds = in.readString();
            apieceAmountLimit = in.readInt();
            delTag = in.readInt();
            automaticType = in.readInt();
            automaticAmount = in.readDouble();
            isReceiveOver = in.readInt();
            isHasReceive = in.readInt();
            isPlatform = in.readInt();
            useSection = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twenty-five fields in a fixed order. A new field must go at the same position
         * here and in the Parcel constructor, or every later value is read into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(validType);
            // amount and lowestConsumption go as doubles, so the reader must use readDouble for
            // both, or the slots after them shift.
            dest.writeDouble(amount);
            dest.writeDouble(lowestConsumption);
            dest.writeInt(amountLimit);
            dest.writeInt(receiveAmount);
            dest.writeInt(overAmount);
            dest.writeString(descs);
            dest.writeString(validStartTime);
            dest.writeString(validEndTime);
            dest.writeInt(assignOrgId);
            dest.writeString(assignOrgName);
            dest.writeInt(receiveMethod);
            dest.writeString(addtime);
            dest.writeString(updtime);
            dest.writeString(userIds);
            dest.writeInt(apieceAmountLimit);
            dest.writeInt(delTag);
            dest.writeInt(automaticType);
            dest.writeDouble(automaticAmount);
            dest.writeInt(isReceiveOver);
            dest.writeInt(isHasReceive);
            dest.writeInt(isPlatform);
            dest.writeInt(useSection);
        }

        /**
         * The framework looks up this static CREATOR, including when CouponBean reads its nested
         * tcoupon through readParcelable.
         */
        public static final Creator<TcouponBean> CREATOR = new Creator<TcouponBean>() {
            @Override
            public TcouponBean createFromParcel(Parcel in) {
                return new TcouponBean(in);
            }

            @Override
            public TcouponBean[] newArray(int size) {
                return new TcouponBean[size];
            }
        };
    }
}

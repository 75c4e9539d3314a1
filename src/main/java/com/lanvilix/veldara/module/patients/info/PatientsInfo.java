/*
 * A patient record that carries profile, contact, region, medical-history and visit-count data
 * between Android components as a Parcelable. writeToParcel writes every field in a fixed
 * sequence. The protected Parcel constructor, reached through CREATOR, and readFromParcel read
 * them back in that same sequence, so any added, removed or reordered field must change in all
 * three places at once. getFirstL derives a one-character index key from shortName, and getAllergy
 * swaps an empty allergy for a fixed placeholder. Every other accessor stores or returns its field
 * unchanged.
 */
package com.lanvilix.veldara.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilix.veldara.utils.APPUtil;

@SuppressWarnings("ALL")
public class PatientsInfo implements Parcelable {
    private String userName;
    /**
     * The empty-string defaults on this and the other string fields apply only to objects built
     * with the no-argument constructor. Reading from a Parcel replaces them with whatever was
     * written, which may be null.
     */
    private String phone = "";
    private String registerTime;
    private String birthday;
    private String sex = "";
    private String shortName;
    private String regionName;
    /**
     * Because this starts as an empty string, a freshly constructed object reports the placeholder
     * from getAllergy rather than an empty value.
     */
    private String allergy = "";
    private String pastHistory = "";
    private String tags = "";
    private String idCard = "";
    private String memo;
    private String address;
    private String selfHistory;
    private String presentHistory;
    private String familyHistory;
    private int id;
    private int showDelete;
    private int isSelected;
    private int provinceId;
    private int cityId;
    private int countyId;
    private int visitCount;
    private double visitMoney;
    private String avatar;
    private int institutionCount;
    /**
     * Has no String or object counterpart in the Parcel. It travels as a single byte, 1 for true
     * and 0 for false.
     */
    private boolean isComplete;
    private int imUserId;
    private int onlinePatientId;

    /**
     * Leaves every field at its declared default: empty strings where given, null for the other
     * strings, and zero or false for the primitives.
     */
    public PatientsInfo() {
    }

    /**
     * Produces a grouping key for sorting or indexing by name. A null or empty shortName gives
     * "#". Otherwise the first character is upper-cased, for example "zhang" gives "Z", and a
     * character that APPUtil.isNumeric accepts also collapses to "#".
     */
    public String getFirstL() {
        if (TextUtils.isEmpty(shortName)) {
            return "#";
        } else {
            // substring(0, 1) takes one UTF-16 unit, and toUpperCase() follows the device's
            // default locale.
            String substring = shortName.substring(0, 1).toUpperCase();
            if (APPUtil.isNumeric(substring)) {
                return "#";
            } else {
                return substring;
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOnlinePatientId() {
        return onlinePatientId;
    }

    public void setOnlinePatientId(int onlinePatientId) {
        this.onlinePatientId = onlinePatientId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAllergy() {
        // Comparing from the literal side keeps this null-safe. A null allergy is not equal to "",
        // so it is returned as null, and only an exact empty string is replaced by the
        // placeholder.
        if ("".equals(allergy)) {
            return "无";
        } else {
            return allergy;
        }

    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(int showDelete) {
        this.showDelete = showDelete;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public double getVisitMoney() {
        return visitMoney;
    }

    public void setVisitMoney(double visitMoney) {
        this.visitMoney = visitMoney;
    }

    public String getSelfHistory() {
        return selfHistory;
    }

    public void setSelfHistory(String selfHistory) {
        this.selfHistory = selfHistory;
    }

    public String getPresentHistory() {
        return presentHistory;
    }

    public void setPresentHistory(String presentHistory) {
        this.presentHistory = presentHistory;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }


    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getInstitutionCount() {
        return institutionCount;
    }

    public void setInstitutionCount(int institutionCount) {
        this.institutionCount = institutionCount;
    }

    public int getImUserId() {
        return imUserId;
    }

    public void setImUserId(int imUserId) {
        this.imUserId = imUserId;
    }

    /**
     * Parcelable requires this static field to rebuild instances. createFromParcel delegates all
     * field reading to the protected constructor below.
     */
    public static final Creator<PatientsInfo> CREATOR = new Creator<PatientsInfo>() {
        @Override
        public PatientsInfo createFromParcel(Parcel in) {
            return new PatientsInfo(in);
        }

        @Override
        public PatientsInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The platform fills it
            // element by element.
            return new PatientsInfo[size];
        }
    };

    /**
     * Must consume values in exactly the order writeToParcel produces them. Reading one type out
     * of place shifts every later value into the wrong field or misreads the stream.
     */
    protected PatientsInfo(Parcel in) {
        id = in.readInt();
        userName = in.readString();
        registerTime = in.readString();
        phone = in.readString();
        birthday = in.readString();
        sex = in.readString();
        shortName = in.readString();
        regionName = in.readString();
        // A null written by writeString comes back as null here, not as the empty-string default,
        // so getAllergy then returns null.
        allergy = in.readString();
        pastHistory = in.readString();
        memo = in.readString();
        tags = in.readString();
        showDelete = in.readInt();
        isSelected = in.readInt();
        address = in.readString();
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        idCard = in.readString();
        visitCount = in.readInt();
        visitMoney = in.readDouble();
        selfHistory = in.readString();
        presentHistory = in.readString();
        familyHistory = in.readString();
        avatar = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
        isComplete = in.readByte() != 0;
        institutionCount = in.readInt();
        imUserId = in.readInt();
        onlinePatientId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects, which holds
        // because only primitives and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire layout. The constructor and readFromParcel mirror it line for
        // line, so changes here must be copied to both.
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(registerTime);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(shortName);
        dest.writeString(regionName);
        dest.writeString(allergy);
        dest.writeString(pastHistory);
        dest.writeString(memo);
        dest.writeString(tags);
        dest.writeInt(showDelete);
        dest.writeInt(isSelected);
        dest.writeString(address);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeString(idCard);
        dest.writeInt(visitCount);
        dest.writeDouble(visitMoney);
        dest.writeString(selfHistory);
        dest.writeString(presentHistory);
        dest.writeString(familyHistory);
        dest.writeString(avatar);
        // A boolean is stored as one byte here, and the readers decode it with a non-zero test.
        dest.writeByte((byte) (isComplete ? 1 : 0));
        dest.writeInt(institutionCount);
        dest.writeInt(imUserId);
        dest.writeInt(onlinePatientId);
    }

    /**
     * Overwrites every field of an existing instance in the same order writeToParcel uses. The
     * Parcel's read position must already sit at the start of this record's data, or each field
     * receives a neighbour's value.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        userName = source.readString();
        registerTime = source.readString();
        phone = source.readString();
        birthday = source.readString();
        sex = source.readString();
        shortName = source.readString();
        regionName = source.readString();
        allergy = source.readString();
        pastHistory = source.readString();
        memo = source.readString();
        tags = source.readString();
        showDelete = source.readInt();
        isSelected = source.readInt();
        address = source.readString();
        provinceId = source.readInt();
        cityId = source.readInt();
        countyId = source.readInt();
        idCard = source.readString();
        visitCount = source.readInt();
        visitMoney = source.readDouble();
        selfHistory = source.readString();
        presentHistory = source.readString();
        familyHistory = source.readString();
        avatar = source.readString();
        // Uses the same non-zero-is-true decoding as the constructor, so both read paths restore
        // the same boolean.
        isComplete = source.readByte() != 0;
        institutionCount = source.readInt();
        imUserId = source.readInt();
        // Read last, because writeToParcel writes it last. Any field appended to the layout must
        // follow it in all three methods.
        onlinePatientId = source.readInt();
    }
}

/*
 * Holds one dictionary option, such as a department or category choice, together with a
 * client-side selected flag used by list adapters. It travels as a Parcel through the protected
 * constructor and writeToParcel, whose read and write orders must match. The convenience
 * constructors set only the name plus one other field and leave everything else at its default of
 * 0, null or false.
 */
package com.lanvilix.veldara.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

//字典选项数据
public class TypeInfo implements Parcelable {

    private int id;
    private int dictTypeId;
    private String optionCode;
    private String optionName;
    private int status;
    private int sort;
    private int isShow;
    private int optionId;
    private int prescritionCount;
    /**
     * This flag is not part of the dictionary data. It is written to the Parcel as a single byte,
     * 1 for true and 0 for false, and is read back as any nonzero byte.
     */
    private boolean selected = false;

    public TypeInfo() {
    }

    /**
     * The read order must mirror writeToParcel. optionName comes after isShow here, not in
     * declaration order.
     */
    protected TypeInfo(Parcel in) {
        id = in.readInt();
        dictTypeId = in.readInt();
        optionCode = in.readString();
        status = in.readInt();
        sort = in.readInt();
        isShow = in.readInt();
        optionName = in.readString();
        optionId = in.readInt();
        prescritionCount = in.readInt();
        // Reads the byte written by writeToParcel, so 1 becomes true and 0 becomes false.
        selected = in.readByte() != 0;
    }

    public TypeInfo(String optionName) {
        this.optionName = optionName;
    }

    public TypeInfo(String optionName, int id) {
        this.optionName = optionName;
        this.id=id;
    }

    public TypeInfo(String optionName,String optionCode) {
        this.optionCode = optionCode;
        this.optionName = optionName;
    }

    public TypeInfo(String optionName, boolean selected) {
        this.optionName = optionName;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return optionName;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDictTypeId() {
        return dictTypeId;
    }

    public void setDictTypeId(int dictTypeId) {
        this.dictTypeId = dictTypeId;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getPrescritionCount() {
        return prescritionCount;
    }

    public void setPrescritionCount(int prescritionCount) {
        this.prescritionCount = prescritionCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(dictTypeId);
        dest.writeString(optionCode);
        dest.writeInt(status);
        dest.writeInt(sort);
        dest.writeInt(isShow);
        dest.writeString(optionName);
        dest.writeInt(optionId);
        dest.writeInt(prescritionCount);
        dest.writeByte((byte) (selected?1:0));
    }

    public static final Creator<TypeInfo> CREATOR = new Creator<TypeInfo>() {
        @Override
        public TypeInfo createFromParcel(Parcel in) {
            return new TypeInfo(in);
        }

        @Override
        public TypeInfo[] newArray(int size) {
            return new TypeInfo[size];
        }
    };
}

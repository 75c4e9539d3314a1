/*
 * Groups FunctionBean entries into one row of a multi-type list. The item type selects the row
 * kind, TOP or CLASSIFY, and a type name and a list of beans fill the row. It is Parcelable,
 * writing the type, the name and the bean list, and the beans are parcelled through
 * FunctionBean.CREATOR.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FunctionMultipleItem implements MultiItemEntity, Serializable, Parcelable {
    /**
     * These are the values getItemType returns; a multi-type adapter uses them to choose the
     * layout for each row.
     */
    public static final int TOP = 1;
    public static final int CLASSIFY = 2;

    private int itemType;
    private String typeName;
    private ArrayList<FunctionBean> functionList = new ArrayList<>();

    /**
     * The list stays the empty ArrayList from its initializer, and typeName stays null.
     */
    public FunctionMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * also show here.
     */
    public FunctionMultipleItem(int itemType, String typeName, ArrayList<FunctionBean> functionList) {
        this.itemType = itemType;
        this.typeName = typeName;
        this.functionList = functionList;
    }

    public FunctionMultipleItem(int itemType, ArrayList<FunctionBean> functionList) {
        this.itemType = itemType;
        this.functionList = functionList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<FunctionBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(ArrayList<FunctionBean> functionList) {
        this.functionList = functionList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    protected FunctionMultipleItem(Parcel in) {
        this.itemType = in.readInt();
        this.typeName = in.readString();
        // Pairs with writeTypedList in writeToParcel. A null list written there comes back as null
        // here, not as an empty list.
        this.functionList = in.createTypedArrayList(FunctionBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.itemType);
        parcel.writeString(this.typeName);
        parcel.writeTypedList(this.functionList);
    }

    /**
     * Uses the same read sequence as the parcel constructor, replacing this object's fields in
     * place.
     */
    public void readFromParcel(Parcel parcel) {
        this.itemType = parcel.readInt();
        this.typeName = parcel.readString();
        this.functionList = parcel.createTypedArrayList(FunctionBean.CREATOR);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FunctionMultipleItem> CREATOR = new Creator<FunctionMultipleItem>() {
        @Override
        public FunctionMultipleItem createFromParcel(Parcel source) {
            return new FunctionMultipleItem(source);
        }

        @Override
        public FunctionMultipleItem[] newArray(int size) {
            return new FunctionMultipleItem[size];
        }
    };
}

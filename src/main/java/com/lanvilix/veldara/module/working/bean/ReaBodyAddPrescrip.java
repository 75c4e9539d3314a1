/*
 * Request body for adding a prescription: one recipe header, a list of recipe detail lines and a
 * list of RecordMedicineInfo entries, all parcelable. The outer writeToParcel writes the header
 * with writeParcelable and the two lists with writeTypedList. The Parcel constructor reads them
 * back in the same order, using readParcelable and createTypedArrayList with each element type's
 * CREATOR. Each nested bean writes its own fields in declaration order and reads them back in that
 * order.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;

import java.util.List;

public class ReaBodyAddPrescrip implements Parcelable {
    /**
     * These public fields have no defaults; a null list is written as a -1 length by
     * writeTypedList and comes back as null from createTypedArrayList.
     */
    public TmedicinalRecipeBean tmedicinalRecipe;
    public List<RecipeDetailListBean> recipeDetailList;
    public List<RecordMedicineInfo> recordMedicineList;


    /**
     * Recipe header; its single int, pshare, sits between strings in the parcel order, so its
     * position must match in both the writer and the reader.
     */
    public static class TmedicinalRecipeBean implements Parcelable{
        public String effect;
        public String id;
        public String keshi;
        public String medicineType;
        public String memo;
        public String pname;
        public int pshare;
        public String treatment;
        public String useDay;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.effect);
            dest.writeString(this.id);
            dest.writeString(this.keshi);
            dest.writeString(this.medicineType);
            dest.writeString(this.memo);
            dest.writeString(this.pname);
            dest.writeInt(this.pshare);
            dest.writeString(this.treatment);
            dest.writeString(this.useDay);
        }

        public TmedicinalRecipeBean() {
        }

        /**
         * Must mirror writeToParcel field by field: six strings, one int, then two strings.
         */
        protected TmedicinalRecipeBean(Parcel in) {
            this.effect = in.readString();
            this.id = in.readString();
            this.keshi = in.readString();
            this.medicineType = in.readString();
            this.memo = in.readString();
            this.pname = in.readString();
            this.pshare = in.readInt();
            this.treatment = in.readString();
            this.useDay = in.readString();
        }

        public static final Parcelable.Creator<TmedicinalRecipeBean> CREATOR = new Parcelable.Creator<TmedicinalRecipeBean>() {
            @Override
            public TmedicinalRecipeBean createFromParcel(Parcel source) {
                return new TmedicinalRecipeBean(source);
            }

            @Override
            public TmedicinalRecipeBean[] newArray(int size) {
                return new TmedicinalRecipeBean[size];
            }
        };
    }

    /**
     * One prescribed medicine line mixing strings, doubles and an int, so the read and write types
     * must match at every position.
     */
    public static class RecipeDetailListBean implements Parcelable{
        public String medicineId;
        public double useOnce;
        public String usage;
        public String useDay;
        public String eatUnit;
        public int unitType;
        public double eatOnce;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Repeats the constructor's reads to refill an existing object in place; it must stay in
         * step with writeToParcel as well.
         */
        public void readFromParcel(Parcel reader) {
            medicineId = reader.readString();
            useOnce = reader.readDouble();
            usage = reader.readString();
            useDay = reader.readString();
            eatUnit = reader.readString();
            unitType = reader.readInt();
            eatOnce = reader.readDouble();
        }

        public RecipeDetailListBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.medicineId);
            dest.writeDouble(this.useOnce);
            dest.writeString(this.usage);
            dest.writeString(this.useDay);
            dest.writeString(this.eatUnit);
            dest.writeInt(this.unitType);
            dest.writeDouble(this.eatOnce);
        }

        /**
         * Reads in the same order as writeToParcel: a string, a double, three strings, an int,
         * then a double.
         */
        protected RecipeDetailListBean(Parcel in) {
            this.medicineId = in.readString();
            this.useOnce = in.readDouble();
            this.usage = in.readString();
            this.useDay = in.readString();
            this.eatUnit = in.readString();
            this.unitType = in.readInt();
            this.eatOnce = in.readDouble();
        }

        public static final Parcelable.Creator<RecipeDetailListBean> CREATOR = new Parcelable.Creator<RecipeDetailListBean>() {
            @Override
            public RecipeDetailListBean createFromParcel(Parcel source) {
                return new RecipeDetailListBean(source);
            }

            @Override
            public RecipeDetailListBean[] newArray(int size) {
                return new RecipeDetailListBean[size];
            }
        };
    }

    /**
     * 0 because none of the parts carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the header's class name before its fields, and a null header is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.tmedicinalRecipe, flags);
        dest.writeTypedList(this.recipeDetailList);
        dest.writeTypedList(this.recordMedicineList);
    }

    public ReaBodyAddPrescrip() {
    }

    protected ReaBodyAddPrescrip(Parcel in) {
        // The class loader of TmedicinalRecipeBean is used to resolve the class name stored by
        // writeParcelable.
        this.tmedicinalRecipe = in.readParcelable(TmedicinalRecipeBean.class.getClassLoader());
        // The two lists must be read in the order they were written: detail lines first, then
        // record medicines.
        this.recipeDetailList = in.createTypedArrayList(RecipeDetailListBean.CREATOR);
        this.recordMedicineList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
    }

    public static final Parcelable.Creator<ReaBodyAddPrescrip> CREATOR = new Parcelable.Creator<ReaBodyAddPrescrip>() {
        @Override
        public ReaBodyAddPrescrip createFromParcel(Parcel source) {
            return new ReaBodyAddPrescrip(source);
        }

        @Override
        public ReaBodyAddPrescrip[] newArray(int size) {
            return new ReaBodyAddPrescrip[size];
        }
    };
}

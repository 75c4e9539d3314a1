/*
 * Request body carrying a course detail id together with either an activation code or a phone
 * number and code, and it can pass between components as a Parcelable. Each constructor that takes
 * arguments passes true to the base class, while the no-argument one passes false. The parcel
 * round trip writes and reads the five declared fields in one fixed order.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

public class BodyParameterCourseChecked extends BaseReqBody implements Parcelable {
    public BodyParameterCourseChecked() {
        super(false);
    }
    public BodyParameterCourseChecked(String detailId, String activeCode) {
        super(true);
        this.detailId = detailId;
        this.activeCode = activeCode;
    }

    public BodyParameterCourseChecked(String detailId, String phone, String code) {
        super(true);
        this.detailId = detailId;
        this.phone = phone;
        this.code = code;
    }

    public String detailId;
    public String activeCode;
    public String phone;
    public String code;
    public String type;
    /**
     * Resets the four fields that the constructors set; type is left as it is, so a reused body
     * keeps it.
     */
    public void clean(){
        this.detailId = null;
        this.activeCode = null;
        this.phone = null;
        this.code = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel constructor must read in exactly this order, because Parcel values are
        // positional. Only the fields declared here are written, not any state held by
        // BaseReqBody.
        parcel.writeString(this.detailId);
        parcel.writeString(this.activeCode);
        parcel.writeString(this.phone);
        parcel.writeString(this.code);
        parcel.writeString(this.type);
    }

    /**
     * Passes no flag to the base class, so base-class state is whatever its no-argument
     * constructor sets.
     */
    protected BodyParameterCourseChecked(Parcel in) {
        this.detailId = in.readString();
        this.activeCode = in.readString();
        this.phone = in.readString();
        this.code = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<BodyParameterCourseChecked> CREATOR = new Parcelable.Creator<BodyParameterCourseChecked>() {
        @Override
        public BodyParameterCourseChecked createFromParcel(Parcel source) {
            return new BodyParameterCourseChecked(source);
        }

        @Override
        public BodyParameterCourseChecked[] newArray(int size) {
            return new BodyParameterCourseChecked[size];
        }
    };
}

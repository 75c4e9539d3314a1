/*
 * Models a system message with an id, title, description, org id and removeBindReason, and
 * flattens it into an Android Parcel: writeToParcel writes the five fields in order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A system message. One without an id is a branch's request to unbind from the head store
 * (orgId, removeBindReason).
 */
public class SystemMessageBean implements Parcelable {

    /**
     * Has no setter, so only the Parcel constructor or reflection sets it; a bean built with the
     * no-arg constructor has a null id.
     */
    private String id;
    private String title;
    private String description;
    /**
     * Boxed, so it may be null; it travels through writeValue and readValue, which keep the null.
     */
    private Long orgId;
    private String removeBindReason;

    public SystemMessageBean() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getRemoveBindReason() {
        return removeBindReason;
    }

    public void setRemoveBindReason(String removeBindReason) {
        this.removeBindReason = removeBindReason;
    }

    /**
     * Reads id, title, description, orgId and removeBindReason in the order writeToParcel wrote
     * them; reading them in another order would swap or misalign the values.
     */
    protected SystemMessageBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        orgId = (Long) in.readValue(Long.class.getClassLoader());
        removeBindReason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(orgId);
        dest.writeString(removeBindReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray supplies arrays of the requested size.
     */
    public static final Creator<SystemMessageBean> CREATOR = new Creator<SystemMessageBean>() {
        @Override
        public SystemMessageBean createFromParcel(Parcel in) {
            return new SystemMessageBean(in);
        }

        @Override
        public SystemMessageBean[] newArray(int size) {
            return new SystemMessageBean[size];
        }
    };
}

/*
 * Mutable teacher profile holding a picture, name, title, course count, one featured
 * VideoCourseInfo, showEntrance, presentation and id. It implements Parcelable so it can be placed
 * in an Android Intent or Bundle. The Parcel constructor and writeToParcel must handle the fields
 * in the same order, and CREATOR is what Android uses to rebuild instances.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamousTeacherInfo implements Parcelable {
    private String pic;
    private String name;
    private String title;
    private int courseCount;
    private VideoCourseInfo hotTcourse;
    private String showEntrance;
    private String presentation;
    private String id;

    public FamousTeacherInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read onto the wrong data.
     */
    protected FamousTeacherInfo(Parcel in) {
        pic = in.readString();
        name = in.readString();
        title = in.readString();
        courseCount = in.readInt();
        // Passes VideoCourseInfo's class loader so the nested Parcelable class can be resolved; a
        // null written by writeParcelable reads back as null.
        hotTcourse = in.readParcelable(VideoCourseInfo.class.getClassLoader());
        showEntrance = in.readString();
        presentation = in.readString();
        id = in.readString();
    }

    /**
     * Android looks this public static field up by the exact name CREATOR when unparceling, so it
     * must not be renamed.
     */
    public static final Creator<FamousTeacherInfo> CREATOR = new Creator<FamousTeacherInfo>() {
        @Override
        public FamousTeacherInfo createFromParcel(Parcel in) {
            return new FamousTeacherInfo(in);
        }

        @Override
        public FamousTeacherInfo[] newArray(int size) {
            return new FamousTeacherInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(courseCount);
        // Forwards flags so the nested course is written under the same flags as its parent.
        dest.writeParcelable(hotTcourse, flags);
        dest.writeString(showEntrance);
        dest.writeString(presentation);
        dest.writeString(id);
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public VideoCourseInfo getHotTcourse() {
        return hotTcourse;
    }

    public void setHotTcourse(VideoCourseInfo hotTcourse) {
        this.hotTcourse = hotTcourse;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

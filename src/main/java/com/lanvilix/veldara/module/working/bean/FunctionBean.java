/*
 * Describes one function entry: a title, a navigation tag, content text, an int image value, a
 * count, ids, a status, two flags and an optional callback. It is both Parcelable and
 * Serializable, and the parcel form carries every data field but never the callback. The
 * constructors differ in which fields they fill, and two of them make the image value and the
 * count mirror each other.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FunctionBean implements Serializable, Parcelable {
    private String name;// 标题
    private String modelTag;//判断item跳转的唯一标示
    private String content;
    private int imgSrc;//Drawable
    private boolean show;//是否点击
    private double num;//数量
    private int id;
    private int classifyId;
    /**
     * Beans built by the public constructors start at -10; the parcel constructor replaces this
     * with the written value.
     */
    private int status = -10;//状态
    private boolean top;
    /**
     * Not parcelled, so a copy restored from a Parcel has no listener.
     */
    private opanListenerr mOpanListenerr;

    /**
     * Reads in exactly the order writeToParcel writes. The two booleans come back from single
     * bytes, and any non-zero byte means true.
     */
    protected FunctionBean(Parcel in) {
        this.name = in.readString();
        this.modelTag = in.readString();
        this.content = in.readString();
        this.imgSrc = in.readInt();
        this.num = in.readDouble();
        this.id = in.readInt();
        this.classifyId = in.readInt();
        this.status = in.readInt();
        this.show = in.readByte() != 0;
        this.top = in.readByte() != 0;
    }

    /**
     * Copies num into imgSrc by truncating toward zero. For example, num 3.7 gives imgSrc 3 while
     * num stays 3.7.
     */
    public FunctionBean(String name, double num) {
        this.name = name;
        this.num = num;
        this.imgSrc = (int) num;
    }

    /**
     * Sets num to imgSrc widened to a double. For example, imgSrc 5 gives num 5.0.
     */
    public FunctionBean(String name, int imgSrc) {
        this.name = name;
        this.imgSrc = imgSrc;
        this.num = imgSrc;
    }

    /**
     * Leaves num at 0 and modelTag as null.
     */
    public FunctionBean(String name, int imgSrc, String content) {
        this.name = name;
        this.content = content;
        this.imgSrc = imgSrc;
    }

    public FunctionBean(String name, int imgSrc, String content, opanListenerr listenerr) {
        this.name = name;
        this.content = content;
        this.imgSrc = imgSrc;
        this.mOpanListenerr = listenerr;
    }

    public FunctionBean(String name, String modelTag) {
        this.name = name;
        this.modelTag = modelTag;
    }

    public FunctionBean(String name, String content, opanListenerr listenerr) {
        this.name = name;
        this.content = content;
        this.mOpanListenerr = listenerr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public opanListenerr getmOpanListenerr() {
        return mOpanListenerr;
    }

    public void setmOpanListenerr(opanListenerr mOpanListenerr) {
        this.mOpanListenerr = mOpanListenerr;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.modelTag);
        parcel.writeString(this.content);
        parcel.writeInt(this.imgSrc);
        parcel.writeDouble(this.num);
        parcel.writeInt(this.id);
        parcel.writeInt(this.classifyId);
        parcel.writeInt(this.status);
        // Each boolean is stored as one byte: 1 for true and 0 for false.
        parcel.writeByte(this.show ? (byte) 1 : 0);
        parcel.writeByte(this.top ? (byte) 1 : 0);

    }

    /**
     * Overwrites this object's fields from a parcel, in the same order as the parcel constructor,
     * and leaves the listener untouched. The parcel must be positioned at the start of a written
     * FunctionBean.
     */
    public void readFromParcel(Parcel parcel) {
        this.name = parcel.readString();
        this.modelTag = parcel.readString();
        this.content = parcel.readString();
        this.imgSrc = parcel.readInt();
        this.num = parcel.readDouble();
        this.id = parcel.readInt();
        this.classifyId = parcel.readInt();
        this.status = parcel.readInt();
        this.show = parcel.readByte() != 0;
        this.top = parcel.readByte() != 0;
    }

    public static final Creator<FunctionBean> CREATOR = new Creator<FunctionBean>() {
        @Override
        public FunctionBean createFromParcel(Parcel source) {
            return new FunctionBean(source);
        }

        @Override
        public FunctionBean[] newArray(int size) {
            return new FunctionBean[size];
        }
    };

    /**
     * Single-method callback that a bean can carry, set through two constructors or the setter.
     * Nothing in this class invokes it.
     */
    public interface opanListenerr {
        void opan();
    }
}

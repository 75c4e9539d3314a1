/*
 * Holds one picture-upload entry: its display name, whether it must be filled, a default image
 * value, and the local path and server-side item values set as the user uploads.
 */
package com.lanvilix.veldara.module.medstore.bean;

public class PicUpTypeBean {
    public PicUpTypeBean(){

    }
    /**
     * Sets only the name and required flag, leaving itemImgDef at 0 and path null.
     */
    public PicUpTypeBean(String typeName,int mustFill){
        this.mustFill = mustFill;
        this.itemName = typeName;
    }

    public PicUpTypeBean(String typeName,int mustFill,int itemImgDef){
        this.mustFill = mustFill;
        this.itemName = typeName;
        this.itemImgDef = itemImgDef;
    }
    /**
     * The no-arg constructor keeps this default of 1.
     */
    private int mustFill = 1; //必填
    private int itemImgDef = 0;
    /**
     * Kept apart from itemImg1; nothing here copies one into the other.
     */
    private String path;
    public int getMustFill() {
        return mustFill;
    }

    public void setMustFill(int mustFill) {
        this.mustFill = mustFill;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String itemName;
    private String itemValue;
    private String itemImg1;
    /**
     * itemId and id are boxed Integers, so both stay null until set.
     */
    private Integer itemId;
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemImg1() {
        return itemImg1;
    }

    public void setItemImg1(String itemImg1) {
        this.itemImg1 = itemImg1;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public int getItemImgDef() {
        return itemImgDef;
    }

    public void setItemImgDef(int itemImgDef) {
        this.itemImgDef = itemImgDef;
    }
}

/*
 * Collects a driver's registration form as plain mutable state: four document photo files,
 * personal and vehicle text, two dates stored as longs, and the chosen city. Unlike the
 * neighbouring beans it is not Serializable, so it cannot be put into an intent as a Serializable
 * extra. Nothing here validates any value, so a photo not yet picked is simply null and an unset
 * date is 0.
 */
package com.lanvilix.veldara.driver.bean;

import java.io.File;

/**
 * 司机注册资料（证件照片与表单）
 */
public class DriverRegisterInfo {
    /**
     * Each photo is a local file and stays null until its side is picked. The front and back of
     * both documents are tracked separately, and all four are needed for a complete form.
     */
    private File picOfDriverLicence;//驾驶证正面
    private File picOfDriverLicenceBack;//驾驶证反面
    private File picOfDriverPermit;//行驶证正面
    private File picOfDriverPermitBack;//行驶证反面
    private String name;//姓名
    private String idCard;//身份证号
    /**
     * Both dates are raw longs with no unit fixed in this class. 0 means not set, because that is
     * the default of a long field.
     */
    private long firstDraw;//初次领证日期
    private long carRegistDate;//车辆注册日期
    private String plateNumber;//车牌号
    private String carStyle;//车型
    private String carOwner;//车辆所有人
    /**
     * The city code and the city name have separate setters, so keeping the two matched is the
     * caller's job.
     */
    private String cityCode;//城市编码
    private String city;//城市

    public File getPicOfDriverLicence() {
        return picOfDriverLicence;
    }

    public void setPicOfDriverLicence(File picOfDriverLicence) {
        this.picOfDriverLicence = picOfDriverLicence;
    }

    public File getPicOfDriverLicenceBack() {
        return picOfDriverLicenceBack;
    }

    public void setPicOfDriverLicenceBack(File picOfDriverLicenceBack) {
        this.picOfDriverLicenceBack = picOfDriverLicenceBack;
    }

    public File getPicOfDriverPermit() {
        return picOfDriverPermit;
    }

    public void setPicOfDriverPermit(File picOfDriverPermit) {
        this.picOfDriverPermit = picOfDriverPermit;
    }

    public File getPicOfDriverPermitBack() {
        return picOfDriverPermitBack;
    }

    public void setPicOfDriverPermitBack(File picOfDriverPermitBack) {
        this.picOfDriverPermitBack = picOfDriverPermitBack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public long getFirstDraw() {
        return firstDraw;
    }

    public void setFirstDraw(long firstDraw) {
        this.firstDraw = firstDraw;
    }

    public long getCarRegistDate() {
        return carRegistDate;
    }

    public void setCarRegistDate(long carRegistDate) {
        this.carRegistDate = carRegistDate;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

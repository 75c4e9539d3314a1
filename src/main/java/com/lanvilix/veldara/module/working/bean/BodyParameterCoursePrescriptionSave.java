/*
 * Body for saving a course prescription. It holds patient and price fields plus the list of chosen
 * course packages, and takes its organisation fields from UserDataUtils when the object is built.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterCoursePrescriptionSave {
    public int createUserId;
    public String createUserName;
    public String illnessTreatment;
    public String patientBirthday;
    public String patientPhone;
    public String patientSex;
    public String patientUserName;
    public Integer patientUserId;
    public double totalPrice;
    /**
     * Field initializers run at construction, so these keep the organisation that was current at
     * that moment.
     */
    public Long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
    public String orgName = UserDataUtils.getInstance().getOrgInfo().getOrgName();
    public List<CoursePackageDetailBean> tcoursePriceList = new ArrayList<>();
    public String medicineType = "疗程";
    public int orderSource = 1;
    public int isConsultation;
    public Integer consultationUserId;
    public double deratePrice;
    public double payPrice;
    public int inquiryId;
    public int payMent;
    public String id;

    /**
     * Resets patient and price data but keeps orgId, orgName, medicineType, orderSource,
     * isConsultation, payMent and id.
     */
    public void clean() {
        createUserId = 0;
        createUserName = null;
        illnessTreatment = null;
        patientBirthday = null;
        patientPhone = null;
        patientSex = null;
        patientUserName = null;
        patientUserId = null;
        totalPrice = 0;
        payPrice = 0;
        inquiryId = 0;
        consultationUserId = null;
        deratePrice = 0;
        // Clearing in place keeps the same list instance, so any other reference to it also sees
        // the empty list.
        tcoursePriceList.clear();
    }
}

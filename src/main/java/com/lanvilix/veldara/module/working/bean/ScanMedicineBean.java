/*
 * Holds read-only medicine data: name, manufacturer, approval number, spec, dosage form, and the
 * bitCode and barCode strings.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

/**
 * No member assigns these fields, so they stay null unless set by reflection.
 */
public class ScanMedicineBean implements Serializable {
    private String fullName;
    private String manufacturer;
    private String approvalNo;
    private String spec;
    private String dosageForm;
    private String bitCode;
    private String barCode;

    public String getFullName() {
        return fullName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public String getSpec() {
        return spec;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getBitCode() {
        return bitCode;
    }

    public String getBarCode() {
        return barCode;
    }
}

/*
 * Only the title can change after construction, so a tab can be renamed while its name and
 * prescription key stay the same. DiseaseFragment tells kinds apart and tracks which are ticked by
 * that key, never by the title.
 */
package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;

/**
 * One prescription type (or field) as shown on a tab: its name, the title the tab shows, and the
 * prescription type key the medicine lists are filed under.
 */
public class TitlePrescriptionBean implements Serializable {
    private String name;
    private String title;
    private String prescription;

    public TitlePrescriptionBean(String name, String title, String prescription) {
        this.name = name;
        this.title = title;
        this.prescription = prescription;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrescription() {
        return prescription;
    }
}

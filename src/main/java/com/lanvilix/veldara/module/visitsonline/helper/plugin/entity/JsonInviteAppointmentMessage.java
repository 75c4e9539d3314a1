/*
 * Read-only holder of four strings: with no setters or constructor, the fields stay null unless
 * set reflectively, as field-based JSON deserializers do.
 */
package com.lanvilix.veldara.module.visitsonline.helper.plugin.entity;

/**
 * Content of a "cloudtalk:appointment_invite" message: the doctor inviting and where.
 */
public class JsonInviteAppointmentMessage {
    private String name;
    private String jobTitle;
    private String department;
    private String address;

    public String getName() {
        return name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getDepartment() {
        return department;
    }

    public String getAddress() {
        return address;
    }
}

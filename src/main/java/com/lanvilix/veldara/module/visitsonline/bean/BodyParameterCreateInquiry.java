/*
 * Public boxed fields let each id be null; userId alone is a string.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

/**
 * Body of getOnlineInquiryByUserCreate: creates the inquiry of a patient who has no IM id yet.
 */
public class BodyParameterCreateInquiry {
    public Integer onlinePatientId;
    public Integer patientId;
    public String userId;
}

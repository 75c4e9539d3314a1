package com.lanvilix.veldara.module.visitsonline.bean;

/**
 * Body of loadIssuePatient: a patient's answers to one questionnaire.
 */
public class ReqBodyInquiryIssueDetail {
    public Long onlinePatientId;
    public Integer issueId;

    public ReqBodyInquiryIssueDetail(Long onlinePatientId, int issueId) {
        this.onlinePatientId = onlinePatientId;
        this.issueId = issueId;
    }
}

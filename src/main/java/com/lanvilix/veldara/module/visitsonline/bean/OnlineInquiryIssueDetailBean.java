package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class OnlineInquiryIssueDetailBean implements Serializable {
    private String tonlineIssueUserDetails;

    public String getTonlineIssueUserDetails() {
        return tonlineIssueUserDetails;
    }

    public static class TonlineIssueUserDetailsBean implements Serializable {
    }
}

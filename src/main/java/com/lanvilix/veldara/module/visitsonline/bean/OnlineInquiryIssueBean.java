package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class OnlineInquiryIssueBean implements Serializable {
    private String issueName;
    private String tonlineQuestions;

    public String getIssueName() {
        return issueName;
    }

    public String getTonlineQuestions() {
        return tonlineQuestions;
    }
}

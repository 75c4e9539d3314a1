package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineInquiryIssueBean implements Serializable {
    private Integer issueId;
    private String issueName;
    private List<OnlineInquiryQuestionsBean> tonlineQuestions;

    public Integer getIssueId() {
        return issueId;
    }

    public String getIssueName() {
        return issueName;
    }

    public List<OnlineInquiryQuestionsBean> getTonlineQuestions() {
        return tonlineQuestions;
    }
}

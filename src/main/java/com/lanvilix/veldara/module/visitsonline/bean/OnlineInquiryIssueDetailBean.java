package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineInquiryIssueDetailBean implements Serializable {
    private List<TonlineIssueUserDetailsBean> tonlineIssueUserDetails;

    public List<TonlineIssueUserDetailsBean> getTonlineIssueUserDetails() {
        return tonlineIssueUserDetails;
    }

    public static class TonlineIssueUserDetailsBean implements Serializable {
        private String questionName;
        private String content;

        public String getQuestionName() {
            return questionName;
        }

        public String getContent() {
            return content;
        }
    }
}

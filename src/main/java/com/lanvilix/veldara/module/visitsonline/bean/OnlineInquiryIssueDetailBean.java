package com.lanvilix.veldara.module.visitsonline.bean;

public class OnlineInquiryIssueDetailBean {
}

/*
 * Only captcha is set at construction; the other fields are assigned later, and meetingId is boxed
 * so it can stay null.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 会议报名请求参数
 */
public class ReqBodyMeetingSign {
    public String captcha;
    public String fullName;
    public String phone;
    public int sex;//1 男 0 女
    public int peopleNumber;
    public Integer meetingId;

    public ReqBodyMeetingSign(String captcha) {
        this.captcha = captcha;
    }
}

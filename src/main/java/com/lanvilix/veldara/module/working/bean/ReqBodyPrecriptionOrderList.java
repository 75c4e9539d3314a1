/*
 * Public-field filter whose fields all start null; only the constructor fills one of them.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Filter of the prescription order list. The cashier tab (function 0 unpaid, 1 paid, 2 paid in
 * part, 3 refund) sets the pay state; null leaves it open.
 */
public class ReqBodyPrecriptionOrderList {

    public String keyWord;
    public String payment;
    public String orderType;
    public Integer isConsultation;
    public String startTime;
    public String endTime;
    public String medicineType;
    public String createUserId;
    public String isPay;
    public Integer isRefund;
    public String payStatus;
    public String dispensStatus;
    public Integer orderStatus;
    public Integer consultationUserId;
    public Integer onlinePatientId;
    public Integer patientId;
    public String userId;

    public ReqBodyPrecriptionOrderList(Integer function) {
        // Copies function as text when it is below 3: 1 gives isPay "1", while 3 or null leaves
        // isPay null; a negative value is copied as well.
        if (function != null && function < 3) {
            isPay = String.valueOf(function);
        }
    }
}

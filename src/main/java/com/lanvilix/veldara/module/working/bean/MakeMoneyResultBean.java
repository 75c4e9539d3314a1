/*
 * Holds one earnings summary: three money totals, a list of per-task reward entries and a list of
 * withdrawal records. TaskMoneyBean carries one task's type code, counts, amounts and flags. Its
 * getTaskTypeStr turns known type codes into fixed display labels and falls back to taskName for
 * any other code. WithdrawalLogBean pairs an organisation name and a user name with an amount.
 * Beyond that label mapping, every member only stores or returns a field.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyResultBean {

    /**
     * The totals are doubles, so sums of many amounts can pick up binary rounding error and should
     * be rounded or formatted before display.
     */
    private double cashTotalMoney;
    private double incomeMoney;
    private double money;
    /**
     * Starts as an empty list, so a caller can iterate or add straight after construction without
     * a null check, until a setter replaces it.
     */
    private List<TaskMoneyBean> taskMoney=new ArrayList<>();
    /**
     * Also starts empty for the same reason; the setter below stores whatever reference it is
     * given, including null.
     */
    private List<WithdrawalLogBean> withdrawalLog = new ArrayList<>();

    public double getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(double incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public double getCashTotalMoney() {
        return cashTotalMoney;
    }

    public void setCashTotalMoney(double cashTotalMoney) {
        this.cashTotalMoney = cashTotalMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<TaskMoneyBean> getTaskMoney() {
        return taskMoney;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up here too.
     */
    public void setTaskMoney(List<TaskMoneyBean> taskMoney) {
        this.taskMoney = taskMoney;
    }

    public List<WithdrawalLogBean> getWithdrawalLog() {
        return withdrawalLog;
    }

    public void setWithdrawalLog(List<WithdrawalLogBean> withdrawalLog) {
        this.withdrawalLog = withdrawalLog;
    }

    /**
     * Nested holder for one task row; all of its members are plain accessors except
     * getTaskTypeStr, which reads taskType, westernMedicineCount and taskName.
     */
    public static class TaskMoneyBean {

        /**
         * taskType : WATCH_VIDEO_AND_ARTICLE
         * makeType : 1
         * limitCount : -1
         * status : 1
         * cashAmount:1.23,
         * couponAmount:1.23,
         * id:1
         * isWindow	是否有窗口期操作该任务
         * isQuota	是否名额选择任务
         * extendValue1	新增字段
         * extendValue2	自定义字段2
         * extendValue3	自定义字段3
         * result 当天任务是否完成
         * display 任务是否要显示
         */
        private int isQuota;
        /**
         * taskName starts as an empty string, so the fallback in getTaskTypeStr returns "" rather
         * than null when no name was set; taskType has no default and stays null until assigned.
         */
        private String taskType,taskName="";
        private int makeType;
        private int limitCount=-1;
        /**
         * status and completedCount both start at 0 when not set.
         */
        private int status,completedCount;
        private double cashAmount,couponAmount;
        private double couponLowest;
        private double entertainmentExpenses;//招待费
        private int id;
        /**
         * These integer fields start at 0 before any setter runs.
         */
        private int isWindow=0;
        private int extendValue1=0;
        private int extendValue4=0;
        private String extendValue2="";
        /**
         * Unlike extendValue2, which starts empty, extendValue3 starts as the text "0", so a
         * caller that parses it as a number gets 0 before any value is set.
         */
        private String extendValue3="0";
        private int result=0;
        private int cycleLimitNum = 0;
        private int westernMedicineCount;
        /**
         * Starts true, so an entry counts as shown unless something sets it to false.
         */
        private boolean display=true;

        /**
         * 几支西药
         */
        public int getWesternMedicineCount() {
            // This count is substituted into the WESTERN_MEDICINE label built by getTaskTypeStr.
            return westernMedicineCount;
        }

        public void setWesternMedicineCount(int westernMedicineCount) {
            this.westernMedicineCount = westernMedicineCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getResult() {
            return result;
        }

        public int getIsQuota() {
            return isQuota;
        }

        public void setIsQuota(int isQuota) {
            this.isQuota = isQuota;
        }

        public void setResult(int result) {
            this.result = result;
        }


        public int getIsWindow() {
            return isWindow;
        }

        public void setIsWindow(int isWindow) {
            this.isWindow = isWindow;
        }

        public int getExtendValue1() {
            return extendValue1;
        }

        public void setExtendValue1(int extendValue1) {
            this.extendValue1 = extendValue1;
        }

        public String getExtendValue2() {
            return extendValue2;
        }

        public void setExtendValue2(String extendValue2) {
            this.extendValue2 = extendValue2;
        }

        public String getExtendValue3() {
            return extendValue3;
        }

        public void setExtendValue3(String extendValue3) {
            this.extendValue3 = extendValue3;
        }


        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public int getMakeType() {
            return makeType;
        }

        public void setMakeType(int makeType) {
            this.makeType = makeType;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        /**
         * 使用门槛
         */
        public double getCouponLowest() {
            return couponLowest;
        }

        public void setCouponLowest(double couponLowest) {
            this.couponLowest = couponLowest;
        }

        /**
         * 奖励金额
         */
        public double getEntertainmentExpenses() {
            return entertainmentExpenses;
        }

        public void setEntertainmentExpenses(double entertainmentExpenses) {
            this.entertainmentExpenses = entertainmentExpenses;
        }

        public int getExtendValue4() {
            return extendValue4;
        }

        public void setExtendValue4(int extendValue4) {
            this.extendValue4 = extendValue4;
        }

        /**
         * Compares taskType against each constant in turn, and the first match sets the label.
         * Each test calls equals on the constant, so a null taskType matches none of them and
         * reaches the fallback without throwing. For example, "WESTERN_MEDICINE" with
         * westernMedicineCount 3 inserts "3" into the formatted label, while an unknown code such
         * as "OTHER" returns taskName unchanged.
         */
        public String getTaskTypeStr(){
            // This initial empty value is always overwritten, because every branch, including the
            // final else, assigns typeText.
            String typeText="";
            if ("REGISTER_AUTH".equals(getTaskType())){
                typeText="注册认证";
            }else if ("MC_STORE_OPEN".equals(getTaskType())){
                typeText="开通药优选";
            }else if ("WESTERN_MEDICINE".equals(getTaskType())){
                // %s turns the int count into its decimal text, so 12 becomes "12" in the label.
                typeText=String.format("录入%s件西药信息",getWesternMedicineCount());
            }else if ("SIGN_PRESCRIBING".equals(getTaskType())){
                typeText="连续7天签到并开处方";
            }else if ("MC_STORE_PLACE_ORDER".equals(getTaskType())){
                typeText="使用任务奖励优惠券";
            }else if ("INVITE_CLINIC_REGISTER".equals(getTaskType())){
                typeText="邀请诊所注册";
            }else if ("INVITE_SALESMAN".equals(getTaskType())){
                typeText="邀请供应商";
            }else if ("WATCH_VIDEO_AND_ARTICLE".equals(getTaskType())){
                typeText="看文章或视频赚钱";
            }else {
                // Any type code not listed above shows the server-supplied name, which is "" if
                // none was set.
                typeText=taskName;
            }
            return typeText;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getCycleLimitNum() {
            return cycleLimitNum;
        }

        public void setCycleLimitNum(int cycleLimitNum) {
            this.cycleLimitNum = cycleLimitNum;
        }
    }

    /**
     * Nested record for one withdrawal; userName starts empty while orgName stays null until set.
     */
    public static class WithdrawalLogBean {

        private String orgName;
        private double money;
        private String userName="";

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}

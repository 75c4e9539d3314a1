/*
 * A Serializable result holding an int status, a region name, an address and a nested payment
 * account. Every field is read-only through getters and is filled by whatever creates the object.
 */
package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class OrgAuthBean implements Serializable {
    private int status;
    /**
     * This may be null, and getTpaymentAccount then returns null.
     */
    private TpaymentAccount tpaymentAccount;
    private String regionName;
    private String address;

    /**
     * status is a plain int, so a missing value reads as 0.
     */
    public int getStatus() {
        return status;
    }

    public TpaymentAccount getTpaymentAccount() {
        return tpaymentAccount;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getAddress() {
        return address;
    }

    /** 收款账户（认证时填写）：idCardValidTime 为 JSON 数组，[0] 签发日期，[1] 到期日期 */
    public static class TpaymentAccount implements Serializable {
        /**
         * The nested class is itself Serializable, which Java serialization of the outer bean
         * needs for this field.
         */
        private String accountBank;
        private String bankAccountNo;
        private String bankName;
        private String phone;
        private String bankAddressCode;
        private String bankAccountName;
        private String idFrontUrl;
        private String idBackUrl;
        private String idNo;
        /**
         * Kept as raw text; this class does not parse it.
         */
        private String idCardValidTime;

        public String getAccountBank() {
            return accountBank;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getPhone() {
            return phone;
        }

        public String getBankAddressCode() {
            return bankAddressCode;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public String getIdFrontUrl() {
            return idFrontUrl;
        }

        public String getIdBackUrl() {
            return idBackUrl;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getIdCardValidTime() {
            return idCardValidTime;
        }
    }
}

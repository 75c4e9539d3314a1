/*
 * Models the payment setup as two lists. One holds the pay types with their enabled and default
 * flags; the other holds the offline payee entries with bank, account and QR code data. Both lists
 * have only getters and stay null unless filled by reflection.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class ShareOrgPayConfigBean implements Serializable {
    private List<TsharedPayConfigListBean> tsharedPayConfigList;
    private List<TsharedPayOfflineConfigListBean> tsharedPayOfflineConfigList;

    public List<TsharedPayConfigListBean> getTsharedPayConfigList() {
        return tsharedPayConfigList;
    }

    public List<TsharedPayOfflineConfigListBean> getTsharedPayOfflineConfigList() {
        return tsharedPayOfflineConfigList;
    }

    public static class TsharedPayConfigListBean implements Serializable {
        /** 1 WeChat, 2 balance, 3 offline. */
        private int payType;
        /**
         * isEnable and isDefault are ints that read 0 when unset.
         */
        private int isEnable;
        private int isDefault;

        public int getPayType() {
            return payType;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }

    public static class TsharedPayOfflineConfigListBean implements Serializable {
        /** 1 bank, 2 WeChat, 3 Alipay. */
        private int type;
        private String payee;
        private String bankName;
        private String account;
        private String qrCode;

        public int getType() {
            return type;
        }

        public String getPayee() {
            return payee;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccount() {
            return account;
        }

        public String getQrCode() {
            return qrCode;
        }

        /**
         * The only field with a setter, so callers can change it after loading while every other
         * field stays read-only.
         */
        private String appShowType;

        public String getAppShowType() {
            return appShowType;
        }

        public void setAppShowType(String appShowType) {
            this.appShowType = appShowType;
        }
    }
}

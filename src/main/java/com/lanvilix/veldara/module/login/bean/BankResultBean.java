/*
 * Wraps a bank list reply. data holds the entries, each with a bank name, number and id as
 * strings. It has getters only, so values come from field access and a missing list stays null.
 */
package com.lanvilix.veldara.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class BankResultBean implements Serializable {
    private List<BankBean> data;

    public List<BankBean> getData() {
        return data;
    }

    public static class BankBean implements Serializable {
        private String bankName;
        private String bankNo;
        private String bankId;

        public String getBankName() {
            return bankName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankId() {
            return bankId;
        }
    }
}

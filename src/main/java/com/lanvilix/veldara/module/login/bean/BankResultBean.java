package com.lanvilix.veldara.module.login.bean;

import java.io.Serializable;

public class BankResultBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class BankBean implements Serializable {
    }
}

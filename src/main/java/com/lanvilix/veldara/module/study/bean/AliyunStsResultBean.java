package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class AliyunStsResultBean implements Serializable {
    private String credentials;

    public String getCredentials() {
        return credentials;
    }

    public static class CredentialsBean implements Serializable {
    }
}

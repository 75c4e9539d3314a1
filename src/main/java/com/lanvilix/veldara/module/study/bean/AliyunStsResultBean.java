/*
 * Read-only holder whose key id, secret and token are nested one level down under a credentials
 * object and are read as a set.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class AliyunStsResultBean implements Serializable {
    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    /**
     * A static nested class, so it can be created and serialized without an outer instance.
     */
    public static class CredentialsBean implements Serializable {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}

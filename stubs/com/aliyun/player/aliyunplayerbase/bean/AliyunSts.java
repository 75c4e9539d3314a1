// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the STS credentials answer of the demo server.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunSts {
    public static class StsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;
    
        public String getAccessKeyId() {
            return accessKeyId;
        }
    
        public String getAccessKeySecret() {
            return accessKeySecret;
        }
    
        public String getSecurityToken() {
            return securityToken;
        }
    
        public String getExpiration() {
            return expiration;
        }
    }
}

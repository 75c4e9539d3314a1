// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the play-auth answer of the demo server.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunPlayAuth {
    public static class PlayAuthBean {
        private String playAuth;
    
        public String getPlayAuth() {
            return playAuth;
        }
    }
}

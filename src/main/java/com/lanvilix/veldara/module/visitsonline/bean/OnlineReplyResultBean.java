package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class OnlineReplyResultBean implements Serializable {

    /**
     * A quick reply of the org's consultations.
     */
    public static class ListBean implements Serializable {
        private Integer id;
        private String autoReply;

        public Integer getId() {
            return id;
        }

        public String getAutoReply() {
            return autoReply;
        }
    }
}

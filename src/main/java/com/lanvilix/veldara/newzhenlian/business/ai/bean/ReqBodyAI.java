/*
 * Request body for the AI endpoint, serialized from its public fields.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Question sent to the AI endpoint: the chat messages, each a role ("user") and its text.
 */
public class ReqBodyAI {
    /**
     * Starts empty; the caller adds the entries.
     */
    public List<MessagesBean> messages = new ArrayList<>();

    public static class MessagesBean {
        public String role;
        public String content;

        public MessagesBean(String role, String content) {
            this.role = role;
            this.content = content;
        }
    }
}

/*
 * Gson model of one AI answer, with nested classes mirroring the JSON objects.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the AI endpoint (read with Gson): the text in choices[0].delta.content and the
 * documents and passages it drew on in resp_info.knowledges_info.
 */
public class AIAnswerBean {
    /**
     * Lists and nested beans start non-null. When the JSON leaves them out they stay empty rather
     * than null, since Gson keeps field initialisers when it uses the no-arg constructor.
     * knowledges_info alone starts null.
     */
    public List<ChoicesBean> choices = new ArrayList<>();
    public RespInfoBean resp_info = new RespInfoBean();

    public static class ChoicesBean {
        public DeltaBean delta = new DeltaBean();
    }

    public static class DeltaBean {
        public String role;
        public String content;
    }

    public static class RespInfoBean {
        public KnowledgesInfoBean knowledges_info;
    }

    public static class KnowledgesInfoBean {
        public List<String> knowledge_names = new ArrayList<>();
        public List<String> knowledges = new ArrayList<>();
    }
}

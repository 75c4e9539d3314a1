package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class OnlineReplyResultBean implements Serializable {

    public static class ListBean implements Serializable {
    }
}

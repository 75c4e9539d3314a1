package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class LuckyResultBean implements Serializable {

    public static class LuckyBean implements Serializable {
    }
}

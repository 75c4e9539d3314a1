package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedStoreOrderListResultBean implements Serializable {

    public static class ListBean implements Serializable {
    }
}

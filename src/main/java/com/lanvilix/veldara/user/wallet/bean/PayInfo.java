package com.lanvilix.veldara.user.wallet.bean;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private int yaobaPayStatus;

    public int getYaobaPayStatus() {
        return yaobaPayStatus;
    }
}

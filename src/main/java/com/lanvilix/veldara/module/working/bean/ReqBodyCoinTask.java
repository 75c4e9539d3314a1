/*
 * Request body carrying one int type that is set by the constructor.
 */
package com.lanvilix.veldara.module.working.bean;

public class ReqBodyCoinTask {

    /**
     * type : 1
     */

    public int type;

    public ReqBodyCoinTask(int type) {
        this.type = type;
    }
}

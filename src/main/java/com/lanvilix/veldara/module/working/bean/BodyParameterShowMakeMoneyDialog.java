/*
 * Request body pairing a task id with an isShow flag, both primitive ints set only through the
 * constructor.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Marks the share-to-earn popup of one task as shown.
 */
public class BodyParameterShowMakeMoneyDialog {

    public int taskId;
    public int isShow;

    public BodyParameterShowMakeMoneyDialog(int taskId, int isShow) {
        this.taskId = taskId;
        this.isShow = isShow;
    }
}

/*
 * A Serializable holder of a member's rank, phone and two agent counts; it has only getters, so
 * values that were never filled read as 0 or null.
 */
package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    private int rank;
    private String phone;
    private int level1AgentCount;
    private int level2AgentCount;

    public int getRank() {
        return rank;
    }

    public String getPhone() {
        return phone;
    }

    public int getLevel1AgentCount() {
        return level1AgentCount;
    }

    public int getLevel2AgentCount() {
        return level2AgentCount;
    }
}

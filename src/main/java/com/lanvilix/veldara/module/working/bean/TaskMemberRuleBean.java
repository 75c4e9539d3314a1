/*
 * Read-only holder for one member task rule: its category code and display name, the integral it
 * awards, two cycle settings, a completion flag and an icon.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class TaskMemberRuleBean implements Serializable {
    private String category;
    private int integral;
    private String categoryName;
    /**
     * cycleType and cycleLimitNum are carried as received; nothing in this class interprets them.
     */
    private int cycleType;
    private int cycleLimitNum;
    private boolean complete;
    private String icon;

    public String getCategory() {
        return category;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCycleType() {
        return cycleType;
    }

    public int getCycleLimitNum() {
        return cycleLimitNum;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getIcon() {
        return icon;
    }
}

/*
 * Wraps LuckyBean, a mutable pair of ints; the outer class itself declares no fields.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class LuckyResultBean implements Serializable {

    /**
     * Both ints start at 0, and each has its own getter and setter with no check on range or sign.
     */
    public static class LuckyBean implements Serializable {
        private int activityCondition;
        private int activityWinnerCount;

        public int getActivityCondition() {
            return activityCondition;
        }

        public void setActivityCondition(int activityCondition) {
            this.activityCondition = activityCondition;
        }

        public int getActivityWinnerCount() {
            return activityWinnerCount;
        }

        public void setActivityWinnerCount(int activityWinnerCount) {
            this.activityWinnerCount = activityWinnerCount;
        }
    }
}

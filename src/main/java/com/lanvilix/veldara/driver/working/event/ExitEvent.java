/*
 * Carries a logout notice with one resume flag, which stays false when the no-argument constructor
 * is used.
 */
package com.lanvilix.veldara.driver.working.event;

/**
 * 退出登录
 */

public class ExitEvent {

    private boolean mResume;

    public ExitEvent() {
    }

    public ExitEvent(boolean resume) {
        mResume = resume;
    }

    public boolean isResume() {
        return mResume;
    }

    public void setResume(boolean resume) {
        mResume = resume;
    }
}

/*
 * Carries a replaced-login notice with one resume flag, which stays false when the no-argument
 * constructor is used.
 */
package com.lanvilix.veldara.driver.working.event;

/**
 * 顶替登录
 */

public class SilenceLoginEvent {

    private boolean mResume;

    public SilenceLoginEvent() {
    }

    public SilenceLoginEvent(boolean resume) {
        mResume = resume;
    }

    public boolean isResume() {
        return mResume;
    }

    public void setResume(boolean resume) {
        mResume = resume;
    }
}

/*
 * An eagerly created singleton that holds one int. Static state is rebuilt with each process, so
 * the value reads -1 again after any process restart until something sets it.
 */
package com.lanvilix.veldara.utils;

/**
 * Whether the app went through a launcher entry in this process: -1 until LauncherActivity (or the
 * ride-hailing entry StartActivity) sets it,
 * so a screen restored after the process was killed sends the user back through the launcher.
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    /**
     * volatile, so a value set on one thread is seen at once by readers on other threads.
     */
    private volatile int appStatus = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}

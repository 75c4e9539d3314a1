/*
 * Tracks whether the app is in the foreground by counting started activities through Application
 * lifecycle callbacks, and tells registered listeners on each switch. register attaches the
 * monitor to the current Application on first use, seeds the state from the process importance and
 * gives the new listener the current state. onActivityStarted and onActivityStopped then flip the
 * flag when the started set goes from empty to non-empty and back.
 */
package com.veldevia.proxy.deviceid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.core.AppContextProvider;

/**
 * Tells its listeners when the app comes to the front or goes to the back:
 * onResult(foreground, first, leftTime). Each listener first gets (foreground now, true, 0); a move
 * to the back passes the time it happened.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();
    private final List<StatusCallback> listeners = new CopyOnWriteArrayList<StatusCallback>();
    private Application application;
    /**
     * Activities started since the monitor attached; the app counts as in the background once this
     * set empties.
     */
    private final Set<Activity> started = new HashSet<Activity>();
    private boolean foreground;

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public void register(StatusCallback listener) {
        boolean inFront;
        synchronized (this) {
            Application app = (Application) AppContextProvider.getContext().getApplicationContext();
            // Re-attaches only when the application object changed, so repeated register calls add
            // listeners without registering the callbacks twice.
            if (app != application) {
                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
                application = app;
                started.clear();
                // an activity started before this is never counted: the process tells whether the app is in front
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(info);
                // Both foreground and visible importance count as in front; anything lower counts
                // as background.
                foreground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                app.registerActivityLifecycleCallbacks(this);
            }
            listeners.add(listener);
            inFront = foreground;
        }
        // Called outside the lock, so listener code runs without holding the monitor's lock.
        listener.onResult(inFront, true, 0);
    }

    private void notifyListeners(boolean foreground, long leftTime) {
        for (StatusCallback listener : listeners) {
            // Here first is always false, unlike the call made in register.
            listener.onResult(foreground, false, leftTime);
        }
    }

    public void onActivityStarted(Activity activity) {
        started.add(activity);
        // Only the switch from background notifies; starting a second activity while already in
        // front sends nothing.
        if (!foreground) {
            foreground = true;
            notifyListeners(true, 0);
        }
    }

    public void onActivityStopped(Activity activity) {
        started.remove(activity);
        // When moving between activities, Android starts the new one before stopping the old one,
        // so the set does not empty and no background event is sent.
        if (foreground && started.isEmpty()) {
            foreground = false;
            // leftTime is the wall-clock time in milliseconds at which the app went to the back.
            notifyListeners(false, System.currentTimeMillis());
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}

package com.veldevia.proxy.deviceid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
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
    private int started;

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public void register(StatusCallback listener) {
        boolean foreground;
        synchronized (this) {
            Application app = (Application) AppContextProvider.getContext().getApplicationContext();
            if (app != application) {
                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
                application = app;
                started = 0;
                app.registerActivityLifecycleCallbacks(this);
            }
            listeners.add(listener);
            foreground = started > 0;
        }
        listener.onResult(foreground, true, 0);
    }

    private void notifyListeners(boolean foreground, long leftTime) {
        for (StatusCallback listener : listeners) {
            listener.onResult(foreground, false, leftTime);
        }
    }

    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            notifyListeners(true, 0);
        }
    }

    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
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

/*
 * Schedules relogin attempts on the main looper with delays that double each time. The socket
 * manager reports drops and failed connect attempts here, and IMLoginManager reports success,
 * which clears the counter and any pending attempt. The waiting flag keeps at most one attempt
 * queued. Both entry points check IMLoginManager's flags, so a user who never logged in or was
 * kicked out is not retried.
 */
package com.valtetia.im.imcore.manager;

import android.os.Handler;
import android.os.Looper;

import com.valtetia.im.imcore.event.ReconnectEvent;
import com.valtetia.im.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * After the message server drops a logged-in user (not kicked out), tries relogin a few times,
 * each later than the one before; when all fail it posts ReconnectEvent.DISABLE (sticky).
 */
public class IMReconnectManager {
    private static final Logger logger = Logger.getLogger(IMReconnectManager.class);
    private static final IMReconnectManager inst = new IMReconnectManager();
    static final int MAX_TRIES = 3;
    static final long FIRST_DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int tries = 0;
    /**
     * True while a retry is queued on the handler; the retry clears it when it runs.
     */
    private boolean waiting = false;

    public static IMReconnectManager instance() {
        return inst;
    }

    /**
     * Runs on the main thread; relogin hands the network work to the socket worker.
     */
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            waiting = false;
            tries++;
            logger.i("reconnect#try %d", tries);
            IMLoginManager.instance().relogin();
        }
    };

    synchronized void onMsgServerDisconnected() {
        IMLoginManager login = IMLoginManager.instance();
        if (!login.isEverLogined() || login.isKickout()) {
            return;
        }
        scheduleRetry();
    }

    private void scheduleRetry() {
        if (waiting) {
            return;
        }
        // After MAX_TRIES (3) attempts, the sticky DISABLE stays posted until a later login
        // succeeds.
        if (tries >= MAX_TRIES) {
            EventBus.getDefault().postSticky(ReconnectEvent.DISABLE);
            return;
        }
        waiting = true;
        // The delay doubles with each attempt: tries 0, 1 and 2 wait 2000, 4000 and 8000 ms.
        handler.postDelayed(retry, FIRST_DELAY_MS << tries);
    }

    synchronized void onLoginOk() {
        boolean wasReconnecting = tries > 0;
        tries = 0;
        waiting = false;
        handler.removeCallbacks(retry);
        // Removes the sticky DISABLE so later subscribers don't get it; SUCCESS is posted only
        // when retries had been used.
        EventBus.getDefault().removeStickyEvent(ReconnectEvent.DISABLE);
        if (wasReconnecting) {
            EventBus.getDefault().post(ReconnectEvent.SUCCESS);
        }
    }

    /**
     * A relogin attempt that failed to reach the server counts as one try.
     */
    public synchronized void onReloginFailed() {
        if (IMLoginManager.instance().isEverLogined() && !IMLoginManager.instance().isKickout()) {
            scheduleRetry();
        }
    }
}

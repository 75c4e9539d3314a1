/*
 * Starts the HTTP test servers once per test JVM and points the app at them through system
 * properties, then gives tests helpers to drive the app. While the class loads, RxJava's io
 * scheduler is replaced by a single-thread one that records each task in flight in CALLS. settle
 * waits on CALLS while advancing the Robolectric main looper. loginHome resets user state, logs in
 * on the password screen, and builds HomeActivity from the intent that login started. The IM and
 * medKnow servers start lazily on first call.
 */
package com.lanvilix.veldara;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.stub.server.ImServer;
import com.lanvilix.stub.server.OssServer;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import razerdp.basepopup.BasePopupWindow;

import static org.robolectric.Shadows.shadowOf;

/**
 * The one stand-in clinic server of the test JVM: ConfigDatas reads -Dveldara.url once, when it
 * loads (in the Application, before a test class starts), so every app test uses this server;
 * ConfigDatas.reSetUrl reads the setting again and HttpUtils rebuilds its client on it.
 */
public final class TestServers {
    /**
     * Started in the static block below, on a port the system picks.
     */
    public static final ClinicServer CLINIC = new ClinicServer();
    /** The stand-in OSS service the app's uploads go to (veldara.url.oss, read when the upload config loads). */
    public static final OssServer OSS = new OssServer();

    static {
        // one thread, as the calls of a user who taps on before an answer come back in the order they went out
        final Scheduler countedIo = new CountedIo(Schedulers.from(java.util.concurrent.Executors.newSingleThreadExecutor(run -> {
            // A daemon thread, so the executor never keeps the JVM alive after the tests end.
            Thread thread = new Thread(run, "app-io");
            thread.setDaemon(true);
            return thread;
        })));
        // Every Schedulers.io() call in the app now goes through the counting wrapper. This must
        // be in place before the app subscribes, hence its place in class loading.
        RxJavaPlugins.setIoSchedulerHandler(io -> countedIo);
        try {
            // start(0) runs before url() is read for the properties below.
            CLINIC.start(0);
            OSS.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // The properties are set only after both servers run. reSetUrl(0) then rereads them and
        // HttpUtils rebuilds its client, with the ai url going to the clinic server as well.
        System.setProperty("veldara.url.oss", OSS.url());
        System.setProperty("veldara.url", CLINIC.url());
        System.setProperty("veldara.url.ai", CLINIC.url());
        ConfigDatas.reSetUrl(0);
        HttpUtils.getInstance().reInit(RuntimeEnvironment.getApplication());
    }

    /** The home screen that the last loginHome opened, for a test that closes it. */
    public static org.robolectric.android.controller.ActivityController<HomeActivity> lastHome;

    private TestServers() {
    }

    /** Starts the server (once per test class loader) and answers it. */
    public static ClinicServer clinic() {
        return CLINIC;
    }

    /**
     * Runs the main looper for millis (twice that on its clock) while no call of the app is out, and
     * before that as long as one is: the app's callbacks come back on it, each when its server answers,
     * however slow the machine (up to a minute). The user has then waited: the next tap is no double tap,
     * however fast the machine got there.
     */
    public static void settle(int millis) {
        // Wall-clock limit; the looper's own clock moves independently.
        long end = System.currentTimeMillis() + 60_000;
        // The loop ends only when i has reached millis/50 and CALLS is empty; rounds spent while
        // calls are out do not count. For example, settle(500) needs 10 quiet rounds, each
        // sleeping 50 ms real time and moving the looper 100 ms, so 1000 ms on its clock. Under 50
        // ms, no quiet round is needed.
        for (int i = 0; i < millis / 50 || !CALLS.isEmpty(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError(CALLS.size() + " calls of the app unanswered for a minute");
            boolean out = !CALLS.isEmpty();
            try {
                Thread.sleep(out ? 10 : 50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (out) {
                // idle() runs only what is due now without moving the clock, so callbacks of
                // answered calls run while delayed timers do not fire early.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                i++;
            }
        }
        // Clears the app's click throttle so the next tap is not taken as a double tap.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
    }

    /** The tasks the app handed to RxJava's io threads (its server calls) to run now, until each ends or is dropped. */
    private static final Set<Object> CALLS = ConcurrentHashMap.newKeySet();

    /**
     * Wraps a scheduler and counts only the tasks that are to run at once.
     */
    private static final class CountedIo extends Scheduler {
        private final Scheduler io;

        CountedIo(Scheduler io) {
            this.io = io;
        }

        @Override
        public Worker createWorker() {
            final Worker worker = io.createWorker();
            final Set<Object> mine = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
                    // Delayed tasks are not counted, so settle never waits on timers or intervals.
                    if (delay > 0) return worker.schedule(run, delay, unit);
                    // A fresh object per task, so the same Runnable scheduled twice is counted
                    // twice.
                    final Object call = new Object();
                    CALLS.add(call);
                    mine.add(call);
                    final Disposable task = worker.schedule(() -> {
                        try {
                            run.run();
                        } finally {
                            CALLS.remove(call);
                        }
                    });
                    // Disposing before the task ran still removes its entry; a second removal from
                    // the set does nothing.
                    return Disposables.fromAction(() -> {
                        task.dispose();
                        CALLS.remove(call);
                    });
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    // Drops every entry this worker made, including ones already removed.
                    CALLS.removeAll(mine);
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    /**
     * The app's way in: a new user (one org) logs in on the password screen, which starts HomeActivity;
     * that start is run and the home screen answered.
     */
    public static HomeActivity loginHome(String phone) {
        return loginHome(phone, java.util.Collections.<String, Object>emptyMap());
    }

    /** The same, for a user whose record on the server has these fields too (e.g. expert = 1). */
    public static HomeActivity loginHome(String phone, Map<String, Object> userFields) {
        // The password is "pwd" plus the phone from index 5, so phone needs at least 7 characters
        // or substring throws. For example, "12345678" gives password "pwd678".
        Map<String, Object> user = CLINIC.addUser(phone, "pwd" + phone.substring(5), "诊所" + phone.substring(7));
        // putAll overwrites any field addUser set under the same key.
        user.putAll(userFields);
        dropEarlierScreens();
        AppStatusManager.getInstance().setAppStatus(1);
        UserDataUtils.getInstance().setUserInfo(null); // as on a fresh start: no one logged in yet, no org held
        // Set by reflection, since the org record is cleared apart from the user info.
        ReflectionHelpers.setField(UserDataUtils.getInstance(), "orgInfo", null);
        APPUtil.saveUserPassword(RuntimeEnvironment.getApplication(), "", ""); // nor a saved session to go home with
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        // ButterKnife's click debounce is one static flag, re-enabled by a post that an earlier test may have left pending
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // setup() takes the login screen through create, start and resume.
        org.robolectric.android.controller.ActivityController<ZLPWDLoginActivity> loginScreen = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup();
        ZLPWDLoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.edPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.edPwd)).setText(String.valueOf(user.get("password")));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
        Intent next = null;
        // Up to 200 rounds of settle(50). Each round checks whether login started a screen and, if
        // an org-choice popup is showing, confirms it so login can go on.
        for (int i = 0; i < 200 && next == null; i++) {
            settle(50);
            next = shadowOf(login).getNextStartedActivity();
            PopupWindow orgChoice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (orgChoice != null && orgChoice.isShowing()) {
                orgChoice.getContentView().findViewById(R.id.btn_Compelete).performClick();
            }
        }
        if (next == null) throw new AssertionError("login started no screen");
        // The login screen is torn down before the home screen is built.
        loginScreen.pause().stop().destroy();
        // Built from the intent login started, so its extras reach HomeActivity.
        lastHome = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // Lets the home screen's first server calls answer before the test uses it.
        settle(500);
        return lastHome.get();
    }

    /**
     * As after a restart, the screens an earlier test of this JVM left open (each of an earlier Application)
     * hear no more of the app's events: else they answer them too (e.g. each open FragmentMedicine submits an order on 511).
     */
    private static void dropEarlierScreens() {
        // Reads EventBus's subscriber map by reflection. The keys are copied first because
        // unregister changes that map during the loop.
        for (Object s : new ArrayList<>(ReflectionHelpers.<Map<Object, ?>>getField(EventBus.getDefault(), "typesBySubscriber").keySet())) {
            // Each subscriber is reduced to something that has a context: a fragment to its
            // activity, a holder to its view.
            Object o = s instanceof Fragment ? ((Fragment) s).getActivity() : s instanceof BaseHolder ? ((BaseHolder) s).getView() : s;
            Object c = o instanceof View ? ((View) o).getContext() : o instanceof BasePopupWindow ? ((BasePopupWindow) o).getContext() : o;
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Subscribers that do not lead to an Activity, and those of the current Application,
            // stay registered.
            if (c instanceof Activity && ((Activity) c).getApplication() != RuntimeEnvironment.getApplication()) EventBus.getDefault().unregister(s);
        }
    }

    private static ImServer im;

    /** The one stand-in IM server of the test JVM, started on first use; veldara.url.im points the IM client at it. */
    public static synchronized ImServer im() {
        // synchronized, so concurrent first callers start only one server.
        if (im == null) {
            try {
                im = new ImServer().start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("veldara.url.im", im.url());
            // Rereads the urls so the app's config picks up the IM server.
            ConfigDatas.reSetUrl(0);
        }
        return im;
    }

    private static com.lanvilix.stub.server.MedKnowServer medKnow;

    /** The one stand-in 医享 server of the test JVM, started on first use; veldara.url.medknow points the app's 医享 calls at it. */
    public static synchronized com.lanvilix.stub.server.MedKnowServer medKnow() {
        if (medKnow == null) {
            try {
                medKnow = new com.lanvilix.stub.server.MedKnowServer().start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Only the property is set here; no config is reread.
            System.setProperty("veldara.url.medknow", medKnow.url());
        }
        return medKnow;
    }
}

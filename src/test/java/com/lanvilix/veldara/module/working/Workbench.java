/*
 * Logs a clinic owner into the home screen with an approved clinic and then drives the workbench
 * through its views, for the workbench's tests. approvedHome clears the user and org state held
 * from earlier tests and logs in. approve points the HTTP headers at the new session, marks that
 * owner's org approved on the clinic server and reloads it; home does the same after granting
 * extra menu tags and can patch org fields afterwards. The view helpers lay views out in full so
 * list rows exist, find visible texts depth-first, tap past the app's double-click guard, and
 * start and check whatever screen a tap opened.
 */
package com.lanvilix.veldara.module.working;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The way into the workbench for its tests: an owner whose clinic the platform approved, with the owners' menu. */
public final class Workbench {
    /** The platform's owner role (id 1): the menu tags it may open. */
    public static final String OWNER_MENU = "prescription,sell_drugs,history_of_prescription,cashier,pharmacy_management,shared_medicine,the_dispensing_management";

    private Workbench() {
    }

    /** The platform's owner role (id 1) with the owners' menu, for the logins that follow. */
    public static void ownerRole() {
        // Role 1 is created only when the server holds none, so a role already there keeps its
        // permissions, including any extra tags that home put on it first.
        if (TestServers.clinic().matching("role", java.util.Collections.singletonMap("id", 1)).isEmpty()) {
            Map<String, Object> role = new HashMap<>();
            role.put("id", 1);
            role.put("roleName", "诊所老板");
            role.put("permissions", OWNER_MENU);
            TestServers.clinic().put("role", role);
        }
    }

    /**
     * Logs the phone's owner in from an empty user and org state and returns the home screen with
     * that owner's clinic approved.
     */
    public static HomeActivity approvedHome(String phone) {
        ownerRole();
        // an earlier test's user and org may still be held (a new org replaces only an empty one, as at a fresh start)
        UserDataUtils.getInstance().setUserInfo(null);
        // The org is replaced and its disk cache emptied together; with either one left behind,
        // the earlier test's org could be loaded back in.
        org.robolectric.util.ReflectionHelpers.setField(UserDataUtils.getInstance(), "orgInfo", new com.lanvilix.veldara.module.my.bean.OrgInfo());
        com.lanvilix.veldara.utils.cache.DiskCache.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).put("OrgInfo", "");
        return approve(TestServers.loginHome(phone));
    }

    /** The logged-in owner's clinic approved by the platform, the owners' menu on their role. */
    public static HomeActivity approve(HomeActivity home) {
        ownerRole();
        // the test JVM keeps HttpUtils from earlier tests: its headers take the new session's token, as after a login change
        HttpUtils.getInstance().reInit(home);
        AdminUserutilKt.getUserInfo(home);
        // The user id read on the next line comes from this answer, so the wait has to finish
        // first.
        TestServers.settle(300);
        // The owner's org is the first record of the collection "org_" plus the user id. It is
        // approved on the server before getOrgInfo below reloads it.
        TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0).put("approvalStatus", 1);
        UserDataUtils.getInstance().setStatus(0);
        AdminUserutilKt.getOrgInfo(home);
        TestServers.settle(500);
        return home;
    }

    /** The view of that id in the row holding v (however the row nests it). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inRow(View v, int id) {
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return (T) v.findViewById(id);
    }

    /** Lays a view out at phone width and unbounded height, so every row of its lists exists. */
    public static View laidOut(View v) {
        // Width is exactly 1080 px. A height of 0 with UNSPECIFIED lets lists grow to their full
        // content, so rows that would sit below a phone's screen are bound too.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** The shown texts under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // The view is laid out first, so list rows that were never measured still show up in the
        // walk.
        collect(laidOut(v), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that isn't VISIBLE is dropped together with its whole subtree, so texts on a
        // hidden page or a hidden row never appear.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so a blank field adds no entry and the list stays aligned with
        // what is shown.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first shown view under root whose text is the given one. */
    public static View withText(View root, String text) {
        View found = find(laidOut(root), text);
        // Fails the test with the missing text rather than returning null.
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match must be exact: a TextView showing "内科 " does not match "内科". Children are
        // searched in order, so the first visible match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Starts the screen the given one opened last (for a result or not) and answers it. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so the same start
        // can be opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        // The started component's class name must equal the expected type; any other screen fails
        // and names what was opened.
        if (!type.getName().equals(next.getComponent().getClassName())) throw new AssertionError("opened " + next.getComponent());
        // setup takes the screen through create, start and resume, and the wait lets its first
        // loads answer.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        TestServers.settle(300);
        return screen;
    }

    /** The way into the workbench's other tiles: the owner's role also grants the given menu tags; org fields as the platform set them. */
    public static HomeActivity home(String phone, String tags, Map<String, Object> orgFields) {
        // The extra tags follow the owner's menu, e.g. OWNER_MENU + ",room_management". Role 1 is
        // created here only when absent; ownerRole, called later by approvedHome, then leaves it
        // as it is.
        if (TestServers.clinic().matching("role", java.util.Collections.singletonMap("id", 1)).isEmpty()) {
            Map<String, Object> role = new HashMap<>();
            role.put("id", 1);
            role.put("roleName", "诊所老板");
            role.put("permissions", Workbench.OWNER_MENU + "," + tags);
            TestServers.clinic().put("role", role);
        }
        HomeActivity home = Workbench.approvedHome(phone);
        // With an empty map nothing is reloaded. Otherwise the fields are merged into the org
        // record, the org is fetched again, and each WorkingTableFragment rebuilds its tiles so
        // they reflect the new fields.
        if (!orgFields.isEmpty()) {
            TestServers.clinic().collection("org_" + UserDataUtils.getInstance().getUserInfo().getId()).get(0).putAll(orgFields);
            AdminUserutilKt.getOrgInfo(home);
            TestServers.settle(300);
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof WorkingTableFragment) ReflectionHelpers.callInstanceMethod(f, "refeashFunctionModel");
            }
        }
        return home;
    }

    /** Taps the workbench tile of that name. */
    public static void tile(HomeActivity home, String name) {
        // The tile is found by its text within the function grid only.
        tap(Workbench.withText(home.findViewById(R.id.rv_function), name));
    }

    /** A tap on the view, or on the row holding it when the row takes the click; the app drops a second tap within 500 ms (ButterKnife's until the looper runs). */
    public static void tap(View v) {
        // With lastClickTime at 0, the app's 500 ms window has always passed. Idling the main
        // looper runs ButterKnife's posted re-enable of clicks.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = v;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
    }
}

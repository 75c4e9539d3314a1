/*
 * Exercises the shared dose/unit dialog through AddMedicineActivity's pack-spec and single-dose
 * fields. Dosage-form units are seeded into the clinic store's dict_option collection before
 * login. The first test reaches the add screen the way a user does, through 药品信息 and the second
 * tab, and drives the count buttons and a unit wheel. The second test builds the add screen
 * directly. The file's own `tap` walks up to the clickable ancestor and zeroes APPUtil's
 * last-click time first. `drag` simulates a one-row wheel swipe with raw touch events.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.activity.AddMedicineActivity;
import com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dose/unit dialog other screens share, as adding a patent medicine opens it for its pack spec and single dose. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDosageDialogTest {
    static {
        // Touches the clinic store once when the class loads, before the tests seed units and log
        // in.
        TestServers.clinic();
    }

    @Test
    public void packSpecAndSingleDoseAreComposedFromCountAndWheels() {
        // The units are seeded in order 片 then 盒; the drag below moves the second wheel from the
        // first of these to the second.
        unit("片");
        unit("盒");
        HomeActivity home = approvedHome("13818010701");
        tap(withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = opened(home, DrugStoreManagementAcitivity.class);
        ((CommonTabLayout) store.findViewById(R.id.live_sliding_tab)).setCurrentTab(1);
        tap(store.findViewById(R.id.tv_title_left));
        AddMedicineActivity add = opened(store, AddMedicineActivity.class);
        TestServers.settle(500);

        // pack spec: count, small unit and pack unit
        tap(add.findViewById(R.id.tv_pack_unit));
        // The dialog's decor view is laid out first so the wheels get a real height; drag divides
        // that height into rows.
        View dialog = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("包装规格", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.tv_add).performClick();
        dialog.findViewById(R.id.tv_add).performClick();
        // Two adds and one sub must leave 2, as asserted below, so the count starts at 1: 1 → 2 →
        // 3 → 2.
        dialog.findViewById(R.id.tv_sub).performClick();
        drag(dialog.findViewById(R.id.wp_two)); // 片 → 盒
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // The dialog's result is written to three fields: the spec as "count small/pack", the
        // stock unit as the pack unit and the small stock unit as the small unit.
        assertEquals("2 片/盒", ((TextView) add.findViewById(R.id.tv_pack_unit)).getText().toString());
        assertEquals("盒", ((TextView) add.findViewById(R.id.tv_stock_unit)).getText().toString());
        assertEquals("片", ((TextView) add.findViewById(R.id.tv_stock_unit_small)).getText().toString());

        // single dose: one wheel; the count starts again at 1 and never steps below it
        TestServers.settle(100);
        tap(add.findViewById(R.id.tv_jiliang));
        Dialog dose = ShadowDialog.getLatestDialog();
        View d = laidOut(dose.getWindow().getDecorView());
        assertEquals("单次剂量", ((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The single-dose dialog hides the second wheel, so only one unit is picked.
        assertEquals(View.GONE, d.findViewById(R.id.wp_two).getVisibility());
        // A sub at 1 leaves the count at 1, the lower bound.
        d.findViewById(R.id.tv_sub).performClick();
        assertEquals("1", ((EditText) d.findViewById(R.id.et_num)).getText().toString());
        d.findViewById(R.id.tv_dialog_ok).performClick();
        // The single dose is written as "count/unit", 1/片.
        assertEquals("1/片", ((TextView) add.findViewById(R.id.tv_jiliang)).getText().toString());
    }

    /** A count cleared in the dialog is refused: the dialog stays open and no pack spec is written. */
    @Test
    public void aClearedCountIsRefused() {
        unit("片");
        unit("盒");
        approvedHome("13818010702");
        // Builds the add screen directly, without going through the drug store screen.
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        TestServers.settle(500);
        TextView spec = add.findViewById(R.id.tv_pack_unit);
        String before = spec.getText().toString();
        tap(spec);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("");
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(before, spec.getText().toString());
    }

    /** A tap on the view, or on the row holding it when the row takes the click (no double-tap guard). */
    static void tap(View v) {
        // Zeroing the static last-click time before every tap means a tap right after the previous
        // one is not dropped.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        View row = v;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
    }

    /**
     * Seeds one dosage-form unit whose option code equals its shown name.
     */
    private static void unit(String name) {
        Map<String, Object> o = new HashMap<>();
        o.put("typeCode", "dosage_form_unit");
        o.put("optionName", name);
        o.put("optionCode", name);
        TestServers.clinic().put("dict_option", o);
    }

    /** Drags a wheel up by one row. */
    private static void drag(View wheel) {
        long t = SystemClock.uptimeMillis();
        // Treats the wheel as five rows tall. With a height of 250 each row is 50, so the touch
        // goes down at y 150 and up at y 100, 50 pixels or one row higher.
        float row = wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row * 3, 0));
        // Both events share down time t; the up event comes 100 ms after the down, and no move
        // events are sent.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, row * 2, 0));
    }
}

/*
 * Drives a medicine-store cart line's quantity dialog under Robolectric and checks both the
 * dialog's field and the row TestServers.clinic() stores. The test adds one item through the
 * detail screen's add-to-cart sheet, reads the stored store_car row for the user, then opens the
 * dialog from the first cart line, which line() finds by laying out the nested lists so their view
 * holders exist. After each opening it fetches ShadowDialog's latest dialog again, so it never
 * acts on one from an earlier opening.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.activity.MedStoreBrowseTest;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.activity.MedicineStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static com.lanvilix.veldara.module.medstore.fragment.MedStoreCartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared quantity dialog, opened from a cart line's count (steps by one, stops at 1, 0 becomes 1). */
@RunWith(RobolectricTestRunner.class)
public class ChangeNumDialogTest {
    static {
        // Sets up the clinic server when the class loads, before any activity is built.
        TestServers.clinic();
    }

    @After
    public void closeDetails() {
        // The store and detail screens come from MedStoreBrowseTest's helpers, so that class's own
        // cleanup runs after each test.
        new MedStoreBrowseTest().closeDetails();
    }

    @Test
    public void cartCountEditedInTheDialog() {
        Map<String, Object> g = MedStoreBrowseTest.goods("金银花", 5, 20, 12.5);
        String phone = "13810910003";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        MedStoreMedDetailActivity detail = MedStoreBrowseTest.detail(store, g);
        // Adding from the detail screen shows a popup sheet, and its tv_check confirms the add,
        // which stores a cart row with count 1.
        tap(detail.findViewById(R.id.tv_add_car));
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.tv_check));
        // The map is the stored row itself, so later reads of skuCount show what each confirmation
        // wrote without fetching the row again.
        Map<String, Object> line = TestServers.clinic().matching("store_car", Collections.singletonMap("userId", MedStoreBrowseTest.userId(phone))).get(0);
        // Page 2 of the store holds the cart: rv_live lists the groups, and each group has its own
        // rv_car_child list of lines.
        RecyclerView groups = MedStoreBrowseTest.page(store, 2).findViewById(R.id.rv_live);

        // The dialog opens at the stored count 1, and two plus taps and one minus tap give 1 + 1 +
        // 1 - 1 = 2.
        tap(line(groups, R.id.tv_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.tv_num);
        assertEquals("1", num.getText().toString());
        tap(dialog.findViewById(R.id.iv_add));
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("3", num.getText().toString());
        tap(dialog.findViewById(R.id.iv_jianshao));
        assertEquals("2", num.getText().toString());
        // Confirming writes 2, which the stored row and the line's own count both show.
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        assertEquals(2, ((Number) line.get("skuCount")).intValue());
        assertEquals("2", ((TextView) line(groups, R.id.tv_num)).getText().toString());

        // the minus stops at 1; a typed 0 is raised to 1, unreadable text keeps the last number
        tap(line(groups, R.id.tv_num));
        dialog = ShadowDialog.getLatestDialog();
        num = dialog.findViewById(R.id.tv_num);
        // Three minus taps starting from 1 leave the field at 1.
        for (int i = 0; i < 3; i++) tap(dialog.findViewById(R.id.iv_jianshao));
        assertEquals("1", num.getText().toString());
        // When 0 is typed and confirmed, a toast gives the minimum and the stored count is 1, not
        // 0.
        num.setText("0");
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        assertEquals("最少购买数量为1！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Number) line.get("skuCount")).intValue());
        tap(line(groups, R.id.tv_num));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("x");
        // With unreadable text, plus shows the invalid-number toast and the field reads 2, one
        // above the stored count of 1.
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("请输入合法的数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("x");
        // The field is set to unreadable text again before confirming.
        tap(dialog.findViewById(R.id.tv_dialog_ok));
        assertTrue(dialog.isShowing()); // refused, not sent with the last count
        assertEquals(1, ((Number) line.get("skuCount")).intValue());
    }

    /** A view of the cart's first line. */
    private static View line(RecyclerView groups, int id) {
        // Measures and lays out the outer list at 1080×1920 so its adapter binds holders, since
        // findViewHolderForAdapterPosition has nothing to return before a layout pass.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        // The inner list sits in the first group's holder and needs the same pass before its first
        // line's holder exists; calling this again after each change reads the list as it is now,
        // not a view kept from before.
        RecyclerView lines = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_car_child);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);
        return lines.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }
}

/*
 * Checks that 协定处方's group tabs and 供应商处方 list their own prescriptions, and that the org picker
 * filters by supplier and 厂商. It also checks that a prescription's 处方详情 prices each medicine at
 * the clinic's retail price. It seeds a visible group, one supplier of the clinic, one
 * manufacturer, prescriptions with comma-separated groups or other orgs, and the clinic's prices.
 * Tabs are switched through the title popup, the same way as in the other prescription tests.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 协定处方's group tabs and 供应商处方 list their prescriptions, the supplier and 厂商 filters by name; a prescription's 处方详情 lists its medicines at the clinic's price. */
@RunWith(RobolectricTestRunner.class)
public class CipherPrescriptionGroupsTest {
    static {
        // Touches the clinic server once when the class loads, before any test of this class runs.
        TestServers.clinic();
    }

    @Test
    public void aGroupTabAndTheSuppliersTabListTheirsAndADetailItsMedicines() {
        HomeActivity home = Workbench.home("13937010401", "agreement_on_the_prescription", Collections.emptyMap());
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // isShow 1 makes 经方 appear as a tab.
        put("recipe_group", "optionName", "经方", "isShow", 1);
        // The supplier record's id becomes the org of a prescription below, which is how 供应商处方
        // finds it.
        Object supplier = put("supplier", "clinicOrgId", clinic, "orgName", "康宁医药").get("id");
        put("manufacturer", "manufacturerOrgId", 990373, "orgName", "百草药业");
        recipe("桂枝汤", "groups", "经方", "orgId", clinic);
        // groups holds several names joined by commas, so a prescription filed under 验方 and 经方 is
        // listed under 经方.
        recipe("麻黄汤", "groups", "验方,经方", "orgId", clinic);
        recipe("银翘散", "groups", "验方", "orgId", clinic);
        recipe("当归补血汤", "orgId", supplier);
        // An org that is neither the supplier's nor the manufacturer's, so this prescription must
        // not show under 供应商处方.
        recipe("八珍汤", "orgId", 990372);
        // The clinic's retail prices per gram, which the detail screen uses for both medicine
        // lines.
        put("medicine_clinic", "orgId", clinic, "medicineId", "m-1", "fullName", "当归", "retailPrice", 0.5, "unit", "g");
        put("medicine_clinic", "orgId", clinic, "medicineId", "m-2", "fullName", "黄芪", "retailPrice", 0.2, "unit", "g");
        Workbench.tile(home, "协定处方");
        CipherPrescriptionActivity list = opened(home, CipherPrescriptionActivity.class);
        View rows = list.findViewById(R.id.rv_live);

        tab(list, "经方");
        List<String> shown = texts(rows);
        // 银翘散 is only in 验方, so it must be missing from 经方.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("桂枝汤", "麻黄汤")) && !shown.contains("银翘散"));
        TextView org = list.findViewById(R.id.tv_select_org);
        tab(list, "厂商共享方");
        tap(org);
        // Picking from the org popup writes the chosen name into the picker.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "百草药业"));
        assertEquals("百草药业", org.getText().toString());
        tab(list, "供应商处方");
        // Switching to 供应商处方 sets the picker to the clinic's supplier.
        assertEquals("康宁医药", org.getText().toString());
        shown = texts(rows);
        assertTrue(shown.toString(), shown.contains("当归补血汤") && !shown.contains("八珍汤") && !shown.contains("桂枝汤"));

        // The click is taken by the row's root, found from the name's view.
        tap(Workbench.inRow(withText(rows, "当归补血汤"), R.id.ll_item_root));
        PrescripDetilAcitivity detail = opened(list, PrescripDetilAcitivity.class);
        // Each medicine shows name, unit price, amount and cost: 当归 0.5 × 10 g = 5.0 and 黄芪 0.2 ×
        // 6 g = 1.2.
        assertEquals(Arrays.asList("当归", "￥0.5", "10.0g", "￥5.0", "黄芪", "￥0.2", "6.0g", "￥1.2"), texts(detail.findViewById(R.id.rv_live)));
    }

    /**
     * Stores a prescription from the given key/value pairs, then adds its name, department 内科 and
     * two lines: 10 of m-1 and 6 of m-2.
     */
    private static void recipe(String name, Object... kv) {
        Map<String, Object> r = put("medicinal_recipe", kv);
        r.put("pname", name);
        r.put("keshi", "内科");
        r.put("recipeDetailList", Arrays.asList(line("m-1", 10), line("m-2", 6)));
    }

    private static Map<String, Object> line(String medicineId, int amount) {
        Map<String, Object> l = new HashMap<>();
        l.put("medicineId", medicineId);
        l.put("useOnce", amount);
        return l;
    }

    /**
     * Opens the title's tab popup, picks the named tab and waits for the list to load.
     */
    private static void tab(CipherPrescriptionActivity list, String name) {
        tap(list.findViewById(R.id.tv_tab));
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name));
        TestServers.settle(300);
    }
}

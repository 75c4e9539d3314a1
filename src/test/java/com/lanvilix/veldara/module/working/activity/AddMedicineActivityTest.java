/*
 * Checks that scanning a barcode on the add-medicine form fills the form from the platform
 * medicine with that code, and that an unknown code leaves it blank. It reaches the form through
 * 药品信息, the 成药房 tab and the title popup's 新增 item. scan taps 扫码, takes the scanner intent the tap
 * started and answers it the way a scanner would.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.put;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 药品信息 → 新增 → 扫码: a scanned barcode fills the form from the platform's medicine of that code; an unknown one leaves it. */
@RunWith(RobolectricTestRunner.class)
public class AddMedicineActivityTest {
    static {
        // Touches the clinic server once when the class loads, before any test of this class runs.
        TestServers.clinic();
    }

    @Test
    public void aScannedBarcodeFillsTheFormFromThePlatformsMedicine() {
        HomeActivity home = stockHome("13937010501");
        // Two platform medicines with different codes, so the form has to be filled by the
        // matching code and not just from the first record.
        put("platform_medicine", "typeName", "中西成药", "fullName", "阿莫西林胶囊", "barCode", "6901234500011", "manufacturer", "甲厂", "approvalNo", "国药准字H1", "spec", "0.25g*24粒");
        put("platform_medicine", "typeName", "中西成药", "fullName", "布洛芬片", "barCode", "6901234500028", "manufacturer", "乙厂");
        tap(withText(home.findViewById(R.id.rv_function), "药品信息"));
        DrugStoreManagementAcitivity store = opened(home, DrugStoreManagementAcitivity.class);
        tap(withText(store.findViewById(R.id.live_sliding_tab), "成药房"));
        tap(store.findViewById(R.id.tv_title_left));
        // The popup menu isn't in the view tree, so its item is clicked through the shadow's
        // listener with the 新增 item found by id.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.to_add_med));
        AddMedicineActivity add = opened(store, AddMedicineActivity.class);
        // Camera permission is granted up front, so tapping 扫码 starts the scanner instead of
        // asking for permission.
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        // A code no platform medicine carries comes first: the name field must stay empty. The
        // known code then fills name, maker and approval number.
        scan(add, "6900000000000");
        assertEquals("", ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        scan(add, "6901234500011");
        assertEquals("阿莫西林胶囊", ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        assertEquals("甲厂", ((EditText) add.findViewById(R.id.et_manufacturer)).getText().toString());
        assertEquals("国药准字H1", ((EditText) add.findViewById(R.id.et_pizhuwh)).getText().toString());
    }

    /** 扫码, and the scanner answering with the code. */
    private static void scan(AddMedicineActivity add, String code) {
        tap(add.findViewById(R.id.confirm));
        // Taking the started scanner intent here lets receiveResult match the answer to that
        // request.
        Intent scanner = shadowOf(add).getNextStartedActivity();
        // The activity reads the scanned code from the "codedContent" extra.
        shadowOf(add).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        TestServers.settle(300);
    }
}

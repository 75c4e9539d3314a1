/*
 * Seeds an inquiry and two type-3 shop orders for the doctor, opens the patient's record tabs, and
 * checks that the OpenPrescriptionFragment's list shows both rows.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.visitsonline.OnlineDoctor;
import com.lanvilix.veldara.module.visitsonline.PersonalVisitsOnlineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The patient's record tabs' 开方 page. */
@RunWith(RobolectricTestRunner.class)
public class OpenPrescriptionFragmentTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    @Test
    public void the_loaded_rows_are_listed() {
        OnlineDoctor doc = new OnlineDoctor("13812010016", 1);
        doc.inquiry(0, 86000 + doc.userId, "吴九");
        // Two orders with the doctor's userId and type 3, so two rows are expected.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> order = new HashMap<>();
            order.put("userId", doc.userId);
            order.put("type", 3);
            TestServers.clinic().put("shop_order", order);
        }
        PersonalVisitsOnlineActivity tabs = doc.recordTabs();
        TestServers.settle(800);
        RecyclerView rows = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // If several fragments match, the last one wins; if none match, rows stays null and
            // the next line throws.
            if (f instanceof OpenPrescriptionFragment) rows = f.getView().findViewById(R.id.rv_live);
        }
        assertNotNull(rows.getAdapter());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 exists and is bound, so the second loaded order was laid out too.
        assertNotNull(OnlineDoctor.row(rows, 1).findViewById(R.id.item_content));
    }
}

/*
 * Covers the pharmacy's dispensing list and detail screens. Each test logs in through
 * Workbench.home with the dispensManage permission, seeds prescription_order records with order(),
 * opens the 药房发药 tile and reads the screens by their texts. The first test dispenses a paid order
 * and follows the result back to the list's counts and tabs. The second checks a herbal order's
 * per-dose and total counts. order() stores a one-line order under the user's orgId, with isPay
 * and dispensStatus chosen by the caller.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacy dispenses the paid orders: counts per state, the order's medicines, dispensed once. */
@RunWith(RobolectricTestRunner.class)
public class MedDispensingManagementActivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void paidOrderIsDispensedFromTheWorkbenchAndTheCountsFollow() {
        HomeActivity home = Workbench.home("13815510501", "the_dispensing_management", Collections.singletonMap("dispensManage", 1));
        // The arguments are patient, isPay and dispensStatus, giving one order paid and waiting,
        // one paid and dispensed, and one unpaid.
        Map<String, Object> waiting = order("张三", 1, 0);
        order("李四", 2, 1);
        order("王五", 0, 0); // unpaid: not the pharmacy's yet
        Workbench.tile(home, "药房发药");
        MedDispensingManagementActivity list = opened(home, MedDispensingManagementActivity.class);
        // tv_weifa counts paid orders not yet dispensed and tv_yifa dispensed ones, so each reads
        // 1 and the unpaid order is in neither.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_weifa)).getText().toString());
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_yifa)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_live);
        assertTrue(texts(rows).containsAll(Arrays.asList("张三", "未发药", "去发药")));
        // The default tab is the waiting one, so the dispensed and unpaid orders are not listed.
        assertFalse(texts(rows).contains("李四") || texts(rows).contains("王五"));

        Workbench.tap(withText(rows, "去发药"));
        MedDispensingDetailActivity detail = opened(list, MedDispensingDetailActivity.class);
        assertEquals("已支付（未发药）", ((TextView) detail.findViewById(R.id.tv_order_states)).getText().toString());
        assertTrue(texts(detail.findViewById(R.id.ll_root)).containsAll(Arrays.asList("中西成药", "阿莫西林胶囊")));
        detail.findViewById(R.id.tv_delete).performClick();
        // The confirm button is found by its text 确定 in the dialog window's decor view.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestServers.settle(300);
        // The map returned by order() is the stored record, so the server's change shows here as
        // dispensStatus 1.
        assertEquals(1, waiting.get("dispensStatus"));
        assertTrue(detail.isFinishing());
        // The detail screen finishes with RESULT_OK, which the list uses as its signal to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // back on the list: the result reloads the counts; the 已发药 tab shows both dispensed orders, 全部 all paid ones
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        TestServers.settle(300);
        // After the result from receiveResult, the counts follow: waiting 1 becomes 0, and
        // dispensed 1 becomes 2.
        assertEquals("0", ((TextView) list.findViewById(R.id.tv_weifa)).getText().toString());
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_yifa)).getText().toString());
        assertFalse(texts(rows).contains("张三"));
        Workbench.tap(withText(list.findViewById(R.id.liveSlidingTab), "已发药"));
        TestServers.settle(300);
        assertTrue(texts(rows).containsAll(Arrays.asList("张三", "李四", "详情")));
        Workbench.tap(withText(list.findViewById(R.id.liveSlidingTab), "全部"));
        TestServers.settle(300);
        // 全部 lists paid orders only, so the unpaid one is still missing.
        assertFalse(texts(rows).contains("王五"));
    }

    /** A decoction of 3 doses lists each herb's count for one dose under 每剂数量 and for all the doses under 总数量. */
    @Test
    public void aDecoctionListsItsCountPerDoseAndForAllTheDoses() {
        HomeActivity home = Workbench.home("13815510502", "the_dispensing_management", Collections.singletonMap("dispensManage", 1));
        // One herb line: commodityCount 10 per dose, saleTotal 3 doses, medicineTotalSale 30 = 10
        // × 3, in unit g.
        Map<String, Object> line = new HashMap<>();
        line.put("medicineType", "中药饮片");
        line.put("medicinalName", "黄芪");
        line.put("commodityCount", 10);
        line.put("saleTotal", 3);
        line.put("medicineTotalSale", 30);
        line.put("saleUnit", "g");
        Map<String, Object> o = order("赵六", 1, 0);
        // The stored order is edited after put, so its kind and its only line are replaced before
        // the list loads.
        o.put("medicineType", "中药饮片");
        o.put("detailList", Collections.singletonList(line));
        Workbench.tile(home, "药房发药");
        MedDispensingManagementActivity list = opened(home, MedDispensingManagementActivity.class);
        Workbench.tap(withText(list.findViewById(R.id.rv_live), "去发药"));
        MedDispensingDetailActivity detail = opened(list, MedDispensingDetailActivity.class);
        java.util.List<String> shown = texts(detail.findViewById(R.id.ll_root));
        // Each count is shown with its unit attached: 10g per dose and 30g in total. The shown
        // texts are the assertion message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("黄芪", "10g", "30g")));
    }

    private static Map<String, Object> order(String patient, int isPay, int dispensStatus) {
        // The default line is two boxes of one ready-made medicine, which is what the first test
        // finds on the detail screen.
        Map<String, Object> line = new HashMap<>();
        line.put("medicineType", "中西成药");
        line.put("medicinalName", "阿莫西林胶囊");
        line.put("medicineTotalSale", 2);
        line.put("saleUnit", "盒");
        Map<String, Object> o = new HashMap<>();
        o.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        o.put("userName", patient);
        o.put("userPhone", "13815510999");
        o.put("orderType", "1");
        o.put("medicineType", "中西成药");
        o.put("identification", 1);
        o.put("isPay", isPay);
        o.put("dispensStatus", dispensStatus);
        o.put("createTime", "2026-12-14 09:00:00");
        o.put("detailList", Collections.singletonList(line));
        // Returns the map as stored, so tests can read or change the record later.
        return TestServers.clinic().put("prescription_order", o);
    }
}

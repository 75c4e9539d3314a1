/*
 * Runs the supplier side of shared-pharmacy orders. Two orders are seeded for the logged-in
 * clinic: one paid and waiting to ship, one with a refund request. The test ships the first
 * through the express popup and confirms its delivery. It then opens the second order's detail,
 * prints it to a paired printer, decodes the queued slip, and grants the refund. Checks read the
 * seeded order maps and the latest toast, reusing helpers from the other stock tests.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.toastAfter;
import static com.lanvilix.veldara.module.working.activity.PurchaseRequestManagementAcitivityTest.put;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared-pharmacy orders on the supplier side (共享药房) — shipped, delivered, a refund granted. */
@RunWith(RobolectricTestRunner.class)
public class SharePharmacyAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void theSupplierShipsDeliversAndGrantsARefund() {
        HomeActivity home = stockHome("13823010401");
        UserDataUtils.getInstance().getUserTokenBean().setIs_pharmacy_owner(1); // the pharmacy owner's login flag
        // Re-runs refeashFunctionModel on the workbench fragment, so its tiles are rebuilt with
        // the owner flag set before 共享药房 is looked up.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkingTableFragment) ReflectionHelpers.callInstanceMethod(f, "refeashFunctionModel");
        }
        // The logged-in clinic is the supplier: both orders carry its id as sharedClinicId.
        long clinic = UserDataUtils.getInstance().getOrgInfo().getId();
        // The ship popup offers its express companies from this dict entry.
        put("dict_option", "typeCode", "express", "optionName", "顺丰速运", "optionCode", "SF");
        Map<String, Object> paid = put("shared_pharmacy_order", "id", "SP-411", "sharedClinicId", clinic, "purchaseClinicName", "仁心诊所",
                "orderStatus", 1, "orderStatusStr", "待发货", "isPay", 1, "totalPrice", 30.0, "createTime", "2026-12-14 09:00:00");
        // another order whose buyer asked for a refund
        Map<String, Object> refunding = put("shared_pharmacy_order", "id", "SP-412", "sharedClinicId", clinic, "purchaseClinicName", "济世堂",
                "orderStatus", 1, "orderStatusStr", "审核中", "isRefund", 1, "isPay", 1, "totalPrice", 20.0, "createTime", "2026-12-14 09:30:00");
        // The refunding order's single line is 7 doses of 10 g, 70 g in all, and the printed slip
        // must repeat these numbers.
        Map<String, Object> line = new java.util.HashMap<>();
        line.put("fullName", "黄芪");
        line.put("medicinalType", "中药饮片");
        line.put("medicineType", "中药饮片");
        line.put("saleTotal", 7); // doses
        line.put("commodityCount", 10); // g a dose
        line.put("medicineTotalSale", 70);
        line.put("unit", "g");
        refunding.put("detailList", java.util.Collections.singletonList(line));
        tap(withText(home.findViewById(R.id.rv_function), "共享药房"));
        SharePharmacyAcitivity pharmacy = opened(home, SharePharmacyAcitivity.class);
        TestServers.settle(300);

        // 发货: an express company and its number are both needed
        tap(Workbench.inRow(withText(list(pharmacy), "SP-411"), R.id.tv_shouhuo));
        View express = popup();
        // Confirm checks the company first and the number second; each toastAfter taps once and
        // returns the toast shown.
        assertEquals("请选择快递公司", toastAfter(express.findViewById(R.id.tv_confirm)));
        tap(withText(express.findViewById(R.id.recyclerView), "顺丰速运"));
        assertEquals("请输入快递单号", toastAfter(express.findViewById(R.id.tv_confirm)));
        ((EditText) express.findViewById(R.id.et_express_no)).setText("SF1001");
        // With both set, shipping moves the order from status 1 to 4 and stores the number.
        tap(express.findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertEquals(4, paid.get("orderStatus"));
        assertEquals("SF1001", paid.get("expressNo"));
        // the list reloads: 送达 confirmed
        TextView deliver = Workbench.inRow(withText(list(pharmacy), "SP-411"), R.id.tv_shouhuo);
        assertEquals("送达", deliver.getText().toString());
        tap(deliver);
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        // Confirming delivery moves the order from 4 to 5.
        assertEquals(5, paid.get("orderStatus"));

        // the refund request, granted on its detail screen (通过)
        tap(Workbench.inRow(withText(list(pharmacy), "SP-412"), R.id.ll_root));
        PurchaseDetilShareAcitivity detail = opened(pharmacy, PurchaseDetilShareAcitivity.class);
        assertEquals("退单审核", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(com.lanvilix.veldara.module.working.Workbench.texts(detail.getWindow().getDecorView()).contains("中药饮片")); // its lines' group
        // 打印 with a paired printer: the 80 mm slip goes to the printer stand-in
        com.xmwdkk.boothprint.base.AppInfo.btAddress = "00:11:22:33:44:55";
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tap(detail.findViewById(R.id.tv_fukuan));
        TestServers.settle(500);
        // sent() holds the bytes of each slip sent; exactly one is expected.
        java.util.List<byte[]> sent = com.xmwdkk.boothprint.print.PrintQueue.getQueue(detail).sent();
        assertEquals(1, sent.size());
        // The bytes are decoded as GBK so the Chinese labels can be matched; 7剂 and 70g|10g/剂 come
        // from the line seeded above.
        String slip = new String(sent.get(0), java.nio.charset.Charset.forName("GBK"));
        assertTrue(slip, slip.contains("开方诊所：济世堂") && slip.contains("总剂数: 7剂") && slip.contains("70g|10g/剂"));
        TextView grant = detail.findViewById(R.id.tv_shoukuan);
        assertEquals("通过", grant.getText().toString());
        // 通过 asks for confirmation in a popup before granting the refund.
        tap(grant);
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        // Granting the refund sets the order to status 11 and shows the success toast.
        assertEquals(11, refunding.get("orderStatus"));
        assertEquals("退款成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The whole window is laid out first, so rv_live has its rows before withText searches it.
     */
    private static View list(SharePharmacyAcitivity pharmacy) {
        return laidOut(pharmacy.getWindow().getDecorView()).findViewById(R.id.rv_live);
    }
}

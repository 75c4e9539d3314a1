/*
 * Drives a direct sale from the workbench tile through payment. Medicines are seeded with
 * medicine() and chosen with pick(), and the cart is confirmed by posting event 728. The payment
 * popup then pays by WeChat with the fraction dropped, and the order the server stores is checked.
 * Other tests in this package reuse medicine, pick, popup, text and tap; tap clears the app's
 * click guard before every click.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A direct sale from the workbench tile — medicines picked, paid, the order lands at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class SellDrugsAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void directSaleTotalsRetailTimesCountTimesDosesAndOpensTheCashier() {
        HomeActivity home = approvedHome("13807010002");
        Map<String, Object> capsule = medicine("阿莫西林胶囊", "中西成药", 12.55);
        Map<String, Object> slices = medicine("甘草", "中药饮片", 3.0);
        tap(withText(home.findViewById(R.id.rv_function), "直接售药"));
        SellDrugsAcitivity sell = opened(home, SellDrugsAcitivity.class);
        TestServers.settle(500);

        // picked on the screen: 2 capsules (1 dose) and 4 g of slices for 3 doses, then the cart's 确定 (728); WeChat, the fraction dropped (抹零)
        pick(sell, "成药", capsule, 2, 1);
        pick(sell, "饮片", slices, 4, 3);
        APPUtil.post(728);
        TestServers.settle(300);

        View pay = popup();
        // 12.55 x 2 x 1 = 25.10, plus 3.0 x 4 x 3 = 36.00, gives 61.1 due.
        assertEquals("61.1", text(pay, R.id.tv_yingshoujine));
        TestServers.settle(500);
        RecyclerView ways = pay.findViewById(R.id.rv_live);
        // The payment-way list is laid out first, so its rows exist for withText to search.
        laidOut(ways);
        tap(withText(ways, "微信")); // a new sale carries no identification: the popup offers the customer's WeChat code only
        // 抹零 drops the 0.1, which shows up below as payMoney 61.0 and derateMoney 0.1.
        tap(pay.findViewById(R.id.btn_moling));
        tap(pay.findViewById(R.id.btn_Compelete));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(500);

        opened(sell, ReceptionAcitivity.class);
        List<Map<String, Object>> orders = TestServers.clinic().collection("prescription_order");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(61.1, ((Number) order.get("totalMoney")).doubleValue(), 0.001);
        // Both kinds sold appear in the order's medicineType, joined by a comma.
        assertEquals("中西成药,中药饮片", order.get("medicineType"));
        // WeChat is recorded as payment "0"; String.valueOf lets the check pass whether it is
        // stored as a number or a string.
        assertEquals("0", String.valueOf(order.get("payment")));
        assertEquals(61.0, ((Number) order.get("payMoney")).doubleValue(), 0.001);
        assertEquals(0.1, ((Number) order.get("derateMoney")).doubleValue(), 0.001);
        assertEquals(1, order.get("isPay"));
        // One detail line per medicine picked.
        assertEquals(2, ((List<?>) order.get("detailList")).size());
    }

    /**
     * Seeds a medicine for the logged-in org with equal retail and pack prices, stock 100 and
     * status 1. The map returned by put is the server's record, so tests read later stock changes
     * from it.
     */
    static Map<String, Object> medicine(String name, String type, double retail) {
        Map<String, Object> m = new HashMap<>();
        m.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        m.put("fullName", name);
        m.put("typeName", type);
        m.put("retailPrice", retail);
        m.put("packRetailPrice", retail);
        m.put("stock", 100);
        m.put("status", 1);
        return TestServers.clinic().put("medicine_clinic", m);
    }

    /**
     * The kind tapped on the left, the medicine's 加 on its page, its count in the popup that opens (成药: one each 加 after
     * the first); the doses are the cart's.
     */
    static void pick(SellDrugsAcitivity sell, String kind, Map<String, Object> m, int count, int doses) {
        String title = (String) m.get("typeName");
        // The kind row is tapped through its ll_item_root, the view that holds the click listener.
        tap(Workbench.inRow(withText(sell.findViewById(R.id.rv_left_type), kind), R.id.ll_item_root));
        TestServers.settle(500);
        View page = null;
        // Each kind's list is a child fragment of a top-level fragment. The page whose
        // "typeMedicine" argument equals the medicine's typeName is the one that lists it; if none
        // matches, page stays null and the next line throws.
        for (Fragment top : sell.getSupportFragmentManager().getFragments()) {
            for (Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f.getArguments() != null && title.equals(f.getArguments().getString("typeMedicine"))) page = f.getView();
            }
        }
        tap(Workbench.inRow(withText(page.findViewById(R.id.recyclerView), (String) m.get("fullName")), R.id.add));
        View chosen = popup();
        // Only kinds other than 中西成药 take a typed quantity; 成药 keeps the popup's default and adds
        // one with each further 加.
        if (!"中西成药".equals(title)) ((android.widget.EditText) chosen.findViewById(R.id.et_num)).setText(String.valueOf(count));
        tap(chosen.findViewById(R.id.btn_Compelete));
        // For 成药 with count 2 this taps 加 once more; other kinds skip the loop.
        for (int i = 1; "中西成药".equals(title) && i < count; i++) tap(Workbench.inRow(withText(page.findViewById(R.id.recyclerView), (String) m.get("fullName")), R.id.add));
        // Doses are set on the shared prescription state for this kind rather than through the UI;
        // 4 g at 3 doses is priced as 4 x 3.
        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(title).setSaleTotal(doses);
    }

    /**
     * Reads whichever popup the application showed last, so it must follow the tap that opens one.
     */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on the view, or on the row holding it when the row takes the click; the app drops a second tap within 500 ms. */
    static void tap(View v) {
        // Zeroing lastClickTime lets taps in quick succession pass the app's 500 ms guard; without
        // it the second of two quick taps would be dropped.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        View row = v;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
    }
}

/*
 * Covers stock-in and the stock take against records held by TestServers.clinic(). The first test
 * stocks 2 bags in, revokes them, then stocks a pending record of 4 through the same picker. It
 * then counts 9 as 8 and follows the loss into the take records. The second test counts a patent
 * medicine in boxes and loose tablets and rejects empty input. The stock figures are read back
 * from the seeded medicine map, and helpers find each tab's fragment by its class.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.widget.FragmentMedicineStock;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.stockHome;
import static com.lanvilix.veldara.module.working.activity.DrugStoreManagementAcitivityTest.toastAfter;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.popup;
import static com.lanvilix.veldara.module.working.activity.SellDrugsAcitivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stock-in (入库管理) — stock in, revoke, re-stock a record — and a stock take (库存盘点) with its loss recorded. */
@RunWith(RobolectricTestRunner.class)
public class StockManagementAcitivityTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void stockInRevokeRestockAndTakeStock() {
        HomeActivity home = stockHome("13815010201");
        // 5 bags in stock, at a retail price of 3.0 and a purchase price of 2.0.
        Map<String, Object> granules = granules("黄芪颗粒", 5);
        tap(withText(home.findViewById(R.id.rv_function), "入库管理"));
        StockManagementAcitivity stock = opened(home, StockManagementAcitivity.class);
        // The picker is the page inside the stock-in tab; its list and tv_check serve both
        // stock-ins below.
        View picker = picker(stock);

        // two bags picked, listed, confirmed: the stock grows and a record is written
        RecyclerView rows = laidOut(picker.findViewById(R.id.recyclerView)).findViewById(R.id.recyclerView);
        tap(rows.getChildAt(0).findViewById(R.id.add));
        // The list is laid out again before the second 加, so child 0 is read from the current
        // layout; two taps pick 2 bags.
        tap(((RecyclerView) laidOut(rows)).getChildAt(0).findViewById(R.id.add));
        tap(picker.findViewById(R.id.tv_check));
        // The picker's tv_check lists the picked lines in a popup, and the popup's own tv_check
        // confirms the stock-in.
        tap(popup().findViewById(R.id.tv_check));
        TestServers.settle(400);
        // 5 + 2 = 7; the record keeps stock as a Long, hence the 7L.
        assertEquals(7L, granules.get("stock"));
        List<Map<String, Object>> records = TestServers.clinic().collection("stock_history");
        Map<String, Object> record = records.get(records.size() - 1);
        // A completed stock-in is recorded with stockStatus 1.
        assertEquals(1, record.get("stockStatus"));

        // 药品入库详情 lists the line stocked
        tap(withText(stock.findViewById(R.id.tab_page), "药品入库详情"));
        TestServers.settle(300);
        View details = page(stock, com.lanvilix.veldara.module.working.widget.StockHistoryDetailFragment.class);
        View line2 = withText(details.findViewById(R.id.rv_live), "黄芪颗粒");
        while (!(line2.getParent() instanceof RecyclerView)) line2 = (View) line2.getParent();
        assertEquals("2", ((TextView) line2.findViewById(R.id.tv_num)).getText().toString());

        // the history lists it; its revoke takes the two off again
        tap(withText(stock.findViewById(R.id.tab_page), "入库历史"));
        TestServers.settle(300);
        View history = page(stock, com.lanvilix.veldara.module.working.widget.StockHistoryFragment.class);
        // 撤销, once confirmed, takes 7 back to 5 and marks the record 3.
        tap(withText(history.findViewById(R.id.rv_live), "撤销"));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(300);
        assertEquals(5L, granules.get("stock"));
        assertEquals(3, record.get("stockStatus"));

        // a record not stocked yet: 入库 loads its lines into the picker, whose confirmation stocks them
        Map<String, Object> pending = new HashMap<>();
        pending.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        pending.put("createTime", "2026-12-01 09:00:00");
        pending.put("stockStatus", -1);
        pending.put("stockStatusStr", "未入库");
        TestServers.clinic().put("stock_history", pending);
        Map<String, Object> line = new HashMap<>();
        // The id is read only after put, because put is where the record gets it.
        line.put("stockHistoryId", String.valueOf(pending.get("id")));
        line.put("medicineId", granules.get("medicineId"));
        line.put("fullName", "黄芪颗粒");
        line.put("typeName", "中药颗粒袋装");
        line.put("medicineCount", 4);
        TestServers.clinic().put("stock_detail", line);
        ((EditText) history.findViewById(R.id.et_input_common)).setText("");
        tap(history.findViewById(R.id.tv_reset_common));
        TestServers.settle(300);
        // 入库 on the pending record, once confirmed, loads its 4 bags into the picker; the stock
        // changes only after the picker is confirmed.
        tap(withText(history.findViewById(R.id.rv_live), "入库"));
        tap(popup().findViewById(R.id.tv_confirm));
        TestServers.settle(400);
        tap(picker.findViewById(R.id.tv_check));
        tap(popup().findViewById(R.id.tv_check));
        TestServers.settle(400);
        // 5 + 4 = 9.
        assertEquals(9L, granules.get("stock"));

        // the stock take: 9 counted as 8 is a loss of one, shown in the day's records
        tap(withText(home.findViewById(R.id.rv_function), "库存盘点"));
        EasyTakeStockActivity take = opened(home, EasyTakeStockActivity.class);
        // Choosing the medicine fills the take's count fields.
        tap(withText(take.findViewById(R.id.rv_live), "黄芪颗粒"));
        ((EditText) take.findViewById(R.id.tv_num)).setText("8");
        ((RadioGroup) take.findViewById(R.id.rg_ck)).check(R.id.rb_false);
        tap(take.findViewById(R.id.tv_save));
        TestServers.settle(300);
        assertEquals("盘存成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(8L, ((Number) granules.get("stock")).longValue());
        List<Map<String, Object>> ledger = TestServers.clinic().collection("ledger");
        Map<String, Object> loss = ledger.get(ledger.size() - 1);
        assertEquals("盘亏", loss.get("optType"));
        assertEquals(9L, loss.get("beforeCount"));
        assertEquals(8L, ((Number) loss.get("afterCount")).longValue());

        // 盘点记录: the take, a loss of one bag at 3.0, and in its detail the medicine
        tap(take.findViewById(R.id.confirm));
        EasyTakeStockRecordActivity takes = opened(take, EasyTakeStockRecordActivity.class);
        List<String> listed = com.lanvilix.veldara.module.working.Workbench.texts(takes.findViewById(R.id.rv_live));
        // The record list shows one medicine and the loss in money: one bag at retail 3.0 gives
        // 亏-3. Its detail shows the count instead, 亏-1.
        assertTrue(listed.toString(), listed.containsAll(java.util.Arrays.asList("共1种药品，", "亏-3")));
        tap(Workbench.inRow(withText(takes.findViewById(R.id.rv_live), "共1种药品，"), R.id.cl_content));
        EasyTakeStockRecordDetailActivity takeDetail = opened(takes, EasyTakeStockRecordDetailActivity.class);
        List<String> counted = com.lanvilix.veldara.module.working.Workbench.texts(takeDetail.findViewById(R.id.rv_live));
        assertTrue(counted.toString(), counted.containsAll(java.util.Arrays.asList("黄芪颗粒", "亏-1")));
    }

    @Test
    public void aStockTakeCountsPatentMedicinesInPacksAndLooseAndRejectsNoNumber() {
        // Only the login is needed here; the take screen is built directly below rather than
        // through the tile.
        stockHome("13815010202");
        // 25 tablets at 10 to a box: 2 boxes and 5 loose.
        Map<String, Object> pills = granules("阿司匹林肠溶片", 25);
        pills.put("typeName", "中西成药");
        pills.put("unitNo", 10);
        pills.put("unit", "片");
        pills.put("packUnit", "盒");
        EasyTakeStockActivity take = Robolectric.buildActivity(EasyTakeStockActivity.class).setup().get();
        TestServers.settle(300);
        tap(withText(take.findViewById(R.id.rv_live), "阿司匹林肠溶片"));
        // 25 tablets show as 2 whole boxes.
        assertEquals("2", ((TextView) take.findViewById(R.id.tv_num)).getText().toString());
        ((RadioGroup) take.findViewById(R.id.rg_ck)).check(R.id.rb_true);
        // An empty field and a lone "-" are both refused with the same toast.
        for (String bad : new String[]{"", "-"}) {
            ((EditText) take.findViewById(R.id.tv_num)).setText(bad);
            assertEquals("请输入要修改的数量！", toastAfter(take.findViewById(R.id.tv_save)));
        }
        ((EditText) take.findViewById(R.id.tv_num)).setText("3");
        ((EditText) take.findViewById(R.id.et_stock_small)).setText("4");
        tap(take.findViewById(R.id.tv_save));
        TestServers.settle(300);
        // 3 boxes of 10 plus 4 loose tablets gives 34.
        assertEquals(34L, ((Number) pills.get("stock")).longValue());
    }

    /**
     * A granule medicine built on medicine(). Its medicineId is "p" plus the record id, and its
     * stock is replaced by a Long so it equals the long literals in the checks. The purchase price
     * is 2.0.
     */
    static Map<String, Object> granules(String name, int stock) {
        Map<String, Object> m = SellDrugsAcitivityTest.medicine(name, "中药颗粒袋装", 3.0);
        m.put("medicineId", "p" + m.get("id"));
        m.put("stock", (long) stock);
        m.put("purchasePrice", 2.0);
        return m;
    }

    /** The medicine picker (FragmentMedicine, stock-in) inside the 药品入库 tab. */
    static View picker(StockManagementAcitivity stock) {
        // The first child fragment of FragmentMedicineStock holds the picker's views.
        return fragment(stock, FragmentMedicineStock.class).getChildFragmentManager().getFragments().get(0).getView();
    }

    static View page(StockManagementAcitivity stock, Class<?> type) {
        return fragment(stock, type).getView();
    }

    /**
     * Finds a tab by its fragment class in the activity's own fragment manager; a missing tab
     * fails the test with an AssertionError that names the class.
     */
    static Fragment fragment(StockManagementAcitivity stock, Class<?> type) {
        for (Fragment f : stock.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }
}

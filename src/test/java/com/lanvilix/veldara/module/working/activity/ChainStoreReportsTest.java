/*
 * Checks that 门店管理's 财务统计 and 数据统计 pages and a branch's 报表 are figured from the orders of the
 * chain's bound branches only. Three chain_child records are seeded, two bound with status 3 and
 * one with status 2, plus orders dated now on each. The test walks the tabs in turn: the financial
 * rows and total, a search that hides a branch, takings and 就诊量 rankings, and finally 报表 from the
 * shop list.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.widget.RetailShopDataStatisticsFragment;
import com.lanvilix.veldara.module.working.widget.RetailShopFinancialStatisticsFragment;
import com.lanvilix.veldara.module.working.widget.RetailShopListFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.inRow;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 门店管理's 财务统计, 数据统计 and a branch's 报表, from the orders of the chain's bound branches. */
@RunWith(RobolectricTestRunner.class)
public class ChainStoreReportsTest {
    static {
        // Touches the clinic server once when the class loads, before any test of this class runs.
        TestServers.clinic();
    }

    @Test
    public void theBranchesReportsAreFiguredFromTheirOrders() {
        HomeActivity home = Workbench.home("13837010101", "room_management", Collections.emptyMap());
        Object orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // A chain record for the owner's org with three seats.
        put("clinic_chain", "orgId", orgId, "seatCount", 3);
        put("chain_child", "parentOrgId", orgId, "orgId", 93701, "orgName", "城东分店", "status", 3);
        put("chain_child", "parentOrgId", orgId, "orgId", 93702, "orgName", "城西分店", "status", 3);
        put("chain_child", "parentOrgId", orgId, "orgId", 93703, "orgName", "城南分店", "status", 2); // not bound yet
        // Orders are stamped with the current time, so they fall in both today's and this year's
        // figures.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        put("prescription_order", "orgId", 93701, "userName", "张三", "orderType", "1", "totalMoney", 120, "payMoney", 120, "isPay", 1, "createTime", now, "payTime", now);
        put("prescription_order", "orgId", 93702, "userName", "李四", "orderType", "1", "totalMoney", 80, "payMoney", 80, "isPay", 1, "createTime", now, "payTime", now);
        // An order paid in part: 50 of 80 with isPay 2. 城西's takings are 80 + 50 = 130 and its
        // debt 80 − 50 = 30.
        put("prescription_order", "orgId", 93702, "userName", "王五", "orderType", "2", "totalMoney", 80, "payMoney", 50, "isPay", 2, "createTime", now, "payTime", now);
        // 城南 is not bound (status 2), so this 500 must appear in no figure below.
        put("prescription_order", "orgId", 93703, "userName", "赵六", "orderType", "1", "totalMoney", 500, "payMoney", 500, "isPay", 1, "createTime", now, "payTime", now);
        Workbench.tile(home, "门店管理");
        RetailShopManagementAcitivity screen = opened(home, RetailShopManagementAcitivity.class);

        // 财务统计 (日报): each bound branch's takings and debts, the total of the takings
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "财务统计"));
        TestServers.settle(300);
        View money = page(screen, RetailShopFinancialStatisticsFragment.class);
        List<String> rows = texts(money.findViewById(R.id.rv_live));
        // Each bound branch gives seven texts in order: name, then 实收, 欠款 and 退款, each label
        // followed by its amount with two decimals.
        assertEquals(Arrays.asList("城东分店", "实收", "120.00", "欠款", "0.00", "退款", "0.00", "城西分店", "实收", "130.00", "欠款", "30.00", "退款", "0.00"), rows);
        // The total is 120 + 130 = 250 and is formatted differently from the rows: ￥, a space and
        // one decimal.
        assertEquals("￥ 250.0", ((TextView) money.findViewById(R.id.tv_total_money)).getText().toString());
        CommonSearchView search = money.findViewById(R.id.csv_search);
        // A name no branch carries, so 城东分店 must drop out of the rows.
        search.getEditText().setText("城北");
        tap(search.findViewById(R.id.tv_search_common));
        TestServers.settle(300);
        assertFalse(texts(money.findViewById(R.id.rv_live)).contains("城东分店"));

        // 数据统计: the chain's takings today and this year, the branches ranked; 就诊量 counts patients
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "数据统计"));
        TestServers.settle(300);
        View data = page(screen, RetailShopDataStatisticsFragment.class);
        // Today and this year both come to 250, since every order is dated now.
        assertEquals("250.00", ((TextView) data.findViewById(R.id.tv_today)).getText().toString());
        assertEquals("250.00", ((TextView) data.findViewById(R.id.tv_year)).getText().toString());
        // Ranked by takings, highest first: 城西 130 above 城东 120.
        assertEquals(Arrays.asList("1", "城西分店", "130.00", "2", "城东分店", "120.00"), texts(data.findViewById(R.id.rv_live)));
        tap(withText(data.findViewById(R.id.rv_title), "就诊量"));
        TestServers.settle(300);
        // 就诊量 counts patients instead of money: two on 城西 and one on 城东, three in all, still shown
        // with two decimals.
        assertEquals("3.00", ((TextView) data.findViewById(R.id.tv_today)).getText().toString());
        assertEquals(Arrays.asList("1", "城西分店", "2.00", "2", "城东分店", "1.00"), texts(data.findViewById(R.id.rv_live)));

        // 门店列表 → 报表: a branch not yet bound has none; a bound one shows its patients, orders and takings today
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "门店列表"));
        // The shop list holds all three branches, bound or not.
        View shops = page(screen, RetailShopListFragment.class).findViewById(R.id.rv_live);
        // An unbound branch's 报表 only shows a toast and opens nothing.
        tap(inRow(withText(shops, "城南分店"), R.id.tv_statement));
        assertEquals("暂不可查看！", ShadowToast.getTextOfLatestToast());
        tap(inRow(withText(shops, "城西分店"), R.id.tv_statement));
        ClinicReportFormsActivity report = opened(screen, ClinicReportFormsActivity.class);
        // 城西's report: 2 patients and 2 orders; its 130 takings are shown as ￥130 with no
        // decimals.
        assertEquals(Arrays.asList("2", "2", "￥130"), Arrays.asList(text(report, R.id.tv_patient_count), text(report, R.id.tv_order_count), text(report, R.id.tv_total_money)));
    }

    /**
     * Reads the text of one TextView on the report screen by id.
     */
    private static String text(ClinicReportFormsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the root view of the first fragment of that type, or fails when none exists yet.
     */
    private static View page(RetailShopManagementAcitivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Builds a record from alternating keys and values, e.g. put("c", "orgId", 1, "seatCount", 3).
     * Keys must be Strings and the count must be even, or the cast or the index fails.
     */
    private static void put(String collection, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        TestServers.clinic().put(collection, m);
    }
}

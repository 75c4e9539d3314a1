/*
 * Checks that a clinic bound as a branch through 添加分店 appears in 门店管理 under its org's name, with
 * its owner's name and phone. A second clinic owner is added, the first owner gets the
 * room_management tile, and a chain record gives that owner's org two seats. After the bind
 * request the branch list is searched by name. Then the branch's chain_child record is set to
 * status 3, and the financial and data statistics pages must name it.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A clinic bound through 添加分店 is a branch named by its org, with its owner's name and phone, in 门店管理. */
@RunWith(RobolectricTestRunner.class)
public class ChainBranchNamesTest {
    static {
        // Touches the clinic server once when the class loads, before any test of this class runs.
        TestServers.clinic();
    }

    @Test
    public void aBoundBranchCarriesItsOrgsAndOwnersNames() {
        // The returned map is the owner's record; the name set on it below is what the branch row
        // must show as 用户名.
        Map<String, Object> owner = TestServers.clinic().addUser("13941010102", "pwd102", "城西诊所");
        owner.put("userName", "王医生");
        HomeActivity home = Workbench.home("13941010101", "room_management", Collections.emptyMap());
        // A chain record keyed by the logged-in owner's org, with two seats, so 添加分店 can bind a
        // branch.
        Map<String, Object> seats = new HashMap<>();
        seats.put("orgId", UserDataUtils.getInstance().getUserInfo().getOrgId());
        seats.put("seatCount", 2);
        TestServers.clinic().put("clinic_chain", seats);
        Workbench.tile(home, "门店管理");
        RetailShopManagementAcitivity screen = opened(home, RetailShopManagementAcitivity.class);

        // 添加分店 → the clinic of that phone found and asked to bind
        RetailShopManagementAcitivityTest.askToBind(screen, "13941010102");

        // 门店列表: the branch found by its name, with its owner
        View shops = page(screen, RetailShopListFragment.class);
        CommonSearchView search = shops.findViewById(R.id.csv_search);
        search.getEditText().setText("城西");
        tap(search.findViewById(R.id.tv_search_common));
        TestServers.settle(300);
        List<String> rows = texts(shops.findViewById(R.id.rv_live));
        // containsAll ignores order. 待绑定 is shown because the branch hasn't agreed yet.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("城西诊所", "用户名：王医生", "电话：13941010102", "待绑定")));

        // once the branch agrees (as 关联总店's 同意 leaves it): its name in 财务统计 and the ranking of 数据统计
        TestServers.clinic().matching("chain_child", Collections.singletonMap("orgId", owner.get("orgId"))).get(0).put("status", 3);
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "财务统计"));
        TestServers.settle(300);
        // A row's first text is the branch's name.
        assertEquals("城西诊所", texts(page(screen, RetailShopFinancialStatisticsFragment.class).findViewById(R.id.rv_live)).get(0));
        tap(withText(screen.findViewById(R.id.live_sliding_tab), "数据统计"));
        TestServers.settle(300);
        // The ranking row reads rank, name and takings; 0.00 because the branch has no orders.
        assertEquals(Arrays.asList("1", "城西诊所", "0.00"), texts(page(screen, RetailShopDataStatisticsFragment.class).findViewById(R.id.rv_live)));
    }

    /**
     * Returns the root view of the first fragment of that type. The fragment must already exist,
     * so its tab has to have been shown; otherwise the test fails.
     */
    private static View page(RetailShopManagementAcitivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

/*
 * Runs 任务赚钱 from the my tab against the TestServers.clinic() backend. A coin config and a finished
 * INVITE_CLINIC_REGISTER reward are seeded. Opening the task screen shows the reward's popup,
 * accepting it sets isWindow on the stored reward, and then 10 V币 are exchanged. The two earnings
 * lists, opened from the coin and money totals, must then show the sign-in and the exchange with
 * their amounts.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.TaskActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 任务赚钱: a reward's popup accepted is not shown again; the sign-in and a coin exchange are the V币 and cash earnings. */
@RunWith(RobolectricTestRunner.class)
public class TaskEarningsFragmentTest {
    @Test
    public void theSignInAndAnExchangeAreListedAsEarnings() {
        Map<String, Object> config = new HashMap<>();
        // 10 V币 per sign-in. The test expects 10 coins to exchange for 0.1 cash, which matches
        // amount 1 per intergral 100.
        config.put("signInIntegral", 10);
        config.put("amount", 1);
        config.put("intergral", 100);
        TestServers.clinic().put("coin_config", config);
        Map<String, Object> reward = new HashMap<>();
        reward.put("taskType", "INVITE_CLINIC_REGISTER");
        reward.put("taskName", "邀请诊所注册");
        reward.put("makeType", 1);
        reward.put("cashAmount", 5);
        reward.put("status", 1); // done, its popup not shown yet
        // 0 marks the popup as not shown yet, and accepting it must turn this to 1.
        reward.put("isWindow", 0);
        TestServers.clinic().put("make_money_task", reward);
        HomeActivity home = Workbench.approvedHome("13960370011");
        // The task entry is on the my tab.
        home.checkMyTab();
        TestServers.settle(300);
        tap(home.findViewById(R.id.cl_task));
        TaskActivity tasks = opened(home, TaskActivity.class);
        TestServers.settle(300);
        // The popup is read from TaskHomeFragment's private userSignInDialog field.
        UserMakeMoneyPopup shown = org.robolectric.util.ReflectionHelpers.getField(tasks.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskHomeFragment).findFirst().get(), "userSignInDialog");
        tap(shown.findViewById(R.id.tv_sign_in)); // the reward's popup (under the sign-in's) accepted
        TestServers.settle(300);
        // The value is 1L because the backend writes it back into the seeded map as a long.
        assertEquals(1L, reward.get("isWindow"));
        assertFalse(shown.isShowing());

        View centre = tasks.findViewById(R.id.fl_container);
        tap(centre.findViewById(R.id.tv_transfer_money));
        ((EditText) popup().findViewById(R.id.et_exchange_coin)).setText("10");
        tap(popup().findViewById(R.id.tv_exchange));
        TestServers.settle(300);

        tap(centre.findViewById(R.id.ll_total_coin));
        // The coin list shows the exchange's −10 before the sign-in's +10.
        assertEquals(Arrays.asList("V币兑换现金", " -10", "每日签到", "+ 10"), rows(opened(tasks, ContainerActivity.class)));
        tap(centre.findViewById(R.id.ll_total_money));
        // 10 coins at 1 per 100 give + 0.1 in cash.
        assertEquals(Arrays.asList("V币兑换现金", "+ 0.1"), rows(opened(tasks, ContainerActivity.class)));
    }

    private static View popup() {
        // Answers the content of whichever popup window was shown last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Each earning's name and amount. */
    private static List<String> rows(ContainerActivity earnings) {
        TestServers.settle(300);
        List<String> out = texts(earnings.findViewById(R.id.rv_task_earnings));
        // Drops the date lines, which start with four digits and a hyphen, leaving only names and
        // amounts.
        out.removeIf(t -> t.matches("\\d{4}-.*"));
        return out;
    }
}

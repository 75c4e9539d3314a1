/*
 * Seeds two finished rewards and a wallet, opens the task centre, and accepts the reward popups
 * one after the other, reaching the popup through TaskHomeFragment's private userSignInDialog
 * field. The same popup object shows each reward in turn, so the second amount is read from it
 * after the first is accepted. The earnings screen at the end shows the income as the wallet
 * record on the server holds it.
 */
package com.lanvilix.veldara.module.working.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.TaskActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** 任务: two reward popups accepted in turn each add their own amount to 现金累计收益; 收下 and 分享给好友 are buttons. */
@RunWith(RobolectricTestRunner.class)
public class TaskRewardPopupsTest {
    @Test
    public void eachAcceptedRewardAddsItsOwnAmount() {
        // Both rewards are seeded before login, so they exist when the task centre first loads.
        reward("邀请诊所注册", 6);
        reward("注册并认证", 3);
        HomeActivity home = Workbench.approvedHome("13960370012");
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        // money equals incomeMoney with nothing frozen.
        wallet.put("money", 10.5);
        wallet.put("freezeMoney", 0.0);
        wallet.put("incomeMoney", 10.5); // 1.5 earned before, and the two rewards
        TestServers.clinic().put("wallet", wallet);
        home.checkMyTab();
        TestServers.settle(300);
        tap(home.findViewById(R.id.cl_task));
        TaskActivity tasks = opened(home, TaskActivity.class);
        TestServers.settle(300);
        // Optional.get throws if TaskActivity holds no TaskHomeFragment, failing the test at this
        // point.
        TaskHomeFragment centre = (TaskHomeFragment) tasks.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskHomeFragment).findFirst().get();
        UserMakeMoneyPopup shown = ReflectionHelpers.getField(centre, "userSignInDialog");
        for (int id : new int[]{R.id.tv_sign_in, R.id.tv_share}) assertNotNull("收下/分享给好友 drawn as buttons", shown.findViewById(id).getBackground());
        tap(shown.findViewById(R.id.tv_sign_in)); // 6 accepted, then the next popup
        TestServers.settle(1000);
        // The second reward's cash of 3 now appears in the same popup, written with two decimals
        // as 3.00.
        assertEquals("3.00", ((TextView) shown.findViewById(R.id.tv_day)).getText().toString());
        tap(shown.findViewById(R.id.tv_sign_in)); // 3 accepted
        TestServers.settle(1000);

        tap(tasks.findViewById(R.id.ll_total_money));
        ContainerActivity earnings = opened(tasks, ContainerActivity.class);
        assertEquals("现金累计收益：10.5", ((TextView) earnings.findViewById(R.id.tv_total_income)).getText().toString());
    }

    /**
     * Adds one make_money_task record per call; both rewards share the taskType and differ only in
     * name and cash, and status 1 together with isWindow 0 is what the popups are expected to
     * follow.
     */
    private static void reward(String name, int cash) {
        Map<String, Object> reward = new HashMap<>();
        reward.put("taskType", "INVITE_CLINIC_REGISTER");
        reward.put("taskName", name);
        reward.put("makeType", 1);
        reward.put("cashAmount", cash);
        reward.put("status", 1); // done, its popup not shown yet
        reward.put("isWindow", 0);
        TestServers.clinic().put("make_money_task", reward);
    }
}

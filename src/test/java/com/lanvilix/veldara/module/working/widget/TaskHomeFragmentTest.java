/*
 * Drives the task centre end to end: a static block points the share address at the loopback
 * server, then the one test seeds coin settings and a share task on TestServers.clinic(), logs in,
 * opens TaskActivity from the My tab, and checks the sign-in, the coin exchange dialog and the
 * share link in that order. Each step relies on the one before it: the exchange needs the 10 coins
 * the sign-in grants, and the totals read afterwards reflect that exchange. popup() reads
 * whichever popup window was shown last, so it must be called right after the tap that opens the
 * wanted one.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.working.activity.TaskActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static com.lanvilix.veldara.module.working.Workbench.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task centre (in TaskActivity) — daily sign-in once, coins exchanged for cash, a share-to-earn task. */
@RunWith(RobolectricTestRunner.class)
public class TaskHomeFragmentTest {
    static {
        // A static block runs once, before the test; the property is set first and reSetUrl(0)
        // runs after it, and the share link asserted at the end must start with this server's
        // address plus share/.
        System.setProperty("veldara.url.share", TestServers.clinic().url() + "share/#/pages/index/index?from=app");
        ConfigDatas.reSetUrl(0);
    }

    @Test
    public void signInOnceExchangeCoinsWithinTheBalanceAndShareToEarn() {
        Map<String, Object> config = new HashMap<>();
        // The sign-in grants 10 coins, which is why the balance reads 10 once the centre opens and
        // why every exchange below is cut back to 10.
        config.put("signInIntegral", 10);
        config.put("amount", 1);
        config.put("intergral", 100); // 100 coins make 1 yuan
        TestServers.clinic().put("coin_config", config);
        Map<String, Object> invite = new HashMap<>();
        invite.put("taskType", "INVITE_CLINIC_REGISTER");
        invite.put("taskName", "邀请诊所注册");
        invite.put("makeType", 1);
        invite.put("cashAmount", 5);
        invite.put("status", 0);
        TestServers.clinic().put("make_money_task", invite);
        HomeActivity home = Workbench.approvedHome("13815511001");
        // checkMyTab switches to the tab that holds cl_task, and the settle comes before cl_task
        // is tapped.
        home.checkMyTab();
        TestServers.settle(300);
        tap(home.findViewById(R.id.cl_task));
        TaskActivity tasks = opened(home, TaskActivity.class);
        TestServers.settle(300);

        // opening the centre signs the day in (the coins of the sign-in); a second sign-in is refused
        View centre = tasks.findViewById(R.id.fl_container);
        assertEquals("10", ((TextView) centre.findViewById(R.id.tv_total_coin)).getText().toString());
        assertEquals("已签到", ((TextView) centre.findViewById(R.id.tv_sign_in)).getText().toString());
        tap(centre.findViewById(R.id.tv_sign_in));
        TestServers.settle(300);
        assertTrue(texts(popup()).contains("您今天已签过到!"));

        // more coins than held are cut to the balance; 10 coins make 0.1 yuan
        tap(centre.findViewById(R.id.tv_transfer_money));
        View exchange = popup();
        ((EditText) exchange.findViewById(R.id.et_exchange_coin)).setText("99999999999"); // more digits than an int holds
        assertEquals("10", ((EditText) exchange.findViewById(R.id.et_exchange_coin)).getText().toString());
        ((EditText) exchange.findViewById(R.id.et_exchange_coin)).setText("500");
        assertEquals("输入的V币数大于持有的V币数", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((EditText) exchange.findViewById(R.id.et_exchange_coin)).getText().toString());
        // At 100 coins to 1 yuan, the 10 coins left in the field give 10 / 100 × 1 = 0.1 yuan.
        assertEquals("0.1", ((TextView) exchange.findViewById(R.id.tv_exchange_money)).getText().toString());
        tap(exchange.findViewById(R.id.tv_exchange));
        TestServers.settle(300);
        // After the exchange the stored user holds no coins, and the centre's totals show the move
        // from coins to cash: 0 coins, 0.1 yuan.
        assertEquals(0, UserDataUtils.getInstance().getUserInfo().getIntegral());
        assertEquals("0", ((TextView) centre.findViewById(R.id.tv_total_coin)).getText().toString());
        assertEquals("0.1", ((TextView) centre.findViewById(R.id.tv_total_money)).getText().toString());

        // share-to-earn: the invitation page of the share site (the loopback setting), carrying who invites
        tap(Workbench.inRow(withText(centre.findViewById(R.id.rv_task_today), "邀请诊所注册"), R.id.tv_function));
        Intent web = shadowOf(tasks).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The URL doubles as the failure message so a mismatch shows it; its tail must carry the
        // user id, the org id and type=1 in that order.
        assertTrue(url, url.startsWith(TestServers.clinic().url() + "share/") && url.endsWith("&userId=" + UserDataUtils.getInstance().getUserInfo().getId()
                + "&orgId=" + UserDataUtils.getInstance().getUserInfo().getOrgId() + "&type=1"));
    }

    /**
     * Returns the content view of the most recent popup window; the exchange dialog is read once
     * and kept in a local, so later calls are not needed for it.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}

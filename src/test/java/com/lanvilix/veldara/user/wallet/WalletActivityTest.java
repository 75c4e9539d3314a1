/*
 * Drives the passenger's side screens end to end under Robolectric. Each test logs a passenger in
 * to MainActivity, seeds rows in or reroutes the clinic test server where it needs to, then clicks
 * through to the wallet, trips, settings, invite, help, recharge, real-name, bank card and VIP
 * screens and checks what they show or store. Robolectric only records the Intent of a started
 * activity, so each next screen is built by hand from that Intent and set up before use.
 * TestServers.settle runs between steps so that server answers are applied before the assertions.
 * setUp and tearDown wrap every test in TaxiDriverCalls.rememberScreens and closeScreens.
 */
package com.lanvilix.veldara.user.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.activity.AboutActivity;
import com.lanvilix.veldara.user.setting.activity.HelpActivity;
import com.lanvilix.veldara.user.setting.activity.InviteActivity;
import com.lanvilix.veldara.user.setting.activity.SettingActivity;
import com.lanvilix.veldara.user.setting.activity.UserTravelActivity;
import com.lanvilix.veldara.user.setting.activity.UserVipActivity;
import com.lanvilix.veldara.user.setting.fragment.TravelFragment;
import com.lanvilix.veldara.user.taxi.activity.MainActivity;
import com.lanvilix.veldara.user.taxi.activity.MainActivityTest;
import com.lanvilix.veldara.user.taxi.activity.TaxiDriverCalls;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    static {
        // Calling clinic() when the class loads brings the test server up before any test or setUp
        // runs; the tests then seed and reroute it through the same call.
        TestServers.clinic();
    }

    @Before
    public void setUp() {
        // Paired with closeScreens in tearDown, so each test starts and ends with the screens it
        // opened accounted for.
        TaxiDriverCalls.rememberScreens();
    }

    @After
    public void tearDown() {
        TaxiDriverCalls.closeScreens();
    }

    @Test
    public void walletTripsThenLogout() {
        // Each test logs in with its own phone number, so the rows seeded under its uid belong to
        // that passenger only.
        MainActivity main = MainActivityTest.passengerHome("13813017031");
        // Rows are keyed by this uid, so they must be put after the login that creates it.
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        Map<String, Object> balance = new HashMap<>();
        balance.put("uid", uid);
        balance.put("rechargeBalance", "10.5");
        balance.put("rewardBalance", "2");
        balance.put("consumeRewardBalance", "0");
        balance.put("driverOrderBalance", "1");
        balance.put("getMoney", "3");
        // The wallet should add 10.5 + 2 + 0 + 1 = 13.5 as the balance and show getMoney 3 on its
        // own, matching the assertions below.
        TestServers.clinic().put("car_balance", balance);
        // Two coupon rows for this uid make the wallet's coupon count read 2张.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> coupon = new HashMap<>();
            coupon.put("uid", uid);
            TestServers.clinic().put("car_coupon", coupon);
        }
        // Creates exactly one order with the passenger's token, which is the one entry the trips
        // list is expected to hold.
        TaxiDriverCalls.post(UserDataUtils.getInstance().getUserTokenBean().getAccess_token(), "api/car/createCarOrder.do",
                "type", "1", "cityCode", "", "placeStart", "A", "placeEnd", "B", "preCharge", "20", "longStart", "113.0",
                "latStart", "28.19", "longEnd", "112.94", "latEnd", "28.18", "isAppoint", "0", "beginTime", "0");

        // Wallet: the balance is the sum of the four balances, the withdrawing money apart, and the coupon count.
        main.findViewById(R.id.tv_wallet).performClick();
        // The click only records the Intent, so the activity is built from it and set up, which
        // triggers its balance request.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the balance and coupon answers arrive before the views are read.
        TestServers.settle(800);
        assertEquals("¥13.5", ((TextView) wallet.findViewById(R.id.balance_money)).getText().toString());
        assertEquals("¥3.0", ((TextView) wallet.findViewById(R.id.fraze_money)).getText().toString());
        assertEquals("2张", ((TextView) wallet.findViewById(R.id.coupon_number)).getText().toString());

        // Trips: the passenger's own orders.
        TestServers.settle(1100);
        main.findViewById(R.id.tv_travel).performClick();
        UserTravelActivity travel = Robolectric.buildActivity(UserTravelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        // TravelFragment is found by type among the activity's fragments; get() fails the test if
        // none is attached.
        TravelFragment trips = (TravelFragment) travel.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TravelFragment).findFirst().get();
        // mList is read by reflection; its size of 1 is the order created above.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(trips, "mList").size());

        // Settings: logging out ends the session and leads to the login.
        TestServers.settle(1100);
        main.findViewById(R.id.btn_set).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Logging out must clear the session and hand over to the password login screen, which the
        // next two assertions check.
        setting.findViewById(R.id.tv_exit).performClick();
        TestServers.settle(300);
        assertFalse(UserDataUtils.getInstance().isLogin());
        assertEquals(ZLPWDLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** Side menu and settings links: invite (its rules page), help, about open. */
    @Test
    public void inviteRulesHelpAbout() {
        // This test needs only a logged-in passenger; nothing is seeded.
        MainActivity main = MainActivityTest.passengerHome("13813017032");
        main.findViewById(R.id.tv_invite).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The rules link should start WebActivity instead of a screen of its own.
        invite.findViewById(R.id.tv_rule).performClick();
        Intent rules = shadowOf(invite).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        // The -1 default makes a missing WEB_TYPE extra fail the assertion.
        assertEquals(1, rules.getIntExtra(WebActivity.WEB_TYPE, -1));

        TestServers.settle(1100);
        main.findViewById(R.id.btn_set).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.btn_about).performClick();
        // peek leaves the Intent in the queue, so the next line can still take it to build
        // AboutActivity; after that the help click's Intent is the next one.
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).peekNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        TestServers.settle(1100);
        setting.findViewById(R.id.btn_help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.rl_register).performClick();
        Intent register = shadowOf(help).getNextStartedActivity();
        // The register row of the help screen opens WebActivity with WEB_TYPE 7; -1 again marks a
        // missing extra.
        assertEquals(7, register.getIntExtra(WebActivity.WEB_TYPE, -1));
    }

    /** A recharge of only a decimal point asks for the amount again. */
    @Test
    public void aRechargeOfADecimalPointAsksForTheAmount() {
        MainActivity main = MainActivityTest.passengerHome("13818011003");
        main.findViewById(R.id.tv_recharge).performClick();
        RechargeMoneyActivity recharge = Robolectric.buildActivity(RechargeMoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.et_money)).setText(".");
        // A lone "." is not an amount, so the press should show the money_hint toast and go no
        // further.
        recharge.findViewById(R.id.btn_recharge).performClick();
        assertEquals(recharge.getString(R.string.money_hint), ShadowToast.getTextOfLatestToast());
    }

    /** While the balance has not come (here the server can't give it), 现金提现 opens nothing instead of crashing. */
    @Test
    public void cashBeforeTheBalanceHasComeOpensNothing() {
        MainActivity main = MainActivityTest.passengerHome("13818010802");
        // The original route is saved, so the finally block can restore it for tests that run
        // after this one.
        String path = "api/user/getUserBalanceDetail.do";
        ClinicServer.Route balance = TestServers.clinic().routeOf(path);
        // Every balance request now fails with an ApiError, so the wallet never receives a
        // balance.
        TestServers.clinic().route(path, (v, b, u) -> {
            throw new ClinicServer.ApiError("500", "系统繁忙");
        });
        try {
            main.findViewById(R.id.tv_wallet).performClick();
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            TestServers.settle(800);
            wallet.findViewById(R.id.btn_cash).performClick();
            // With no balance loaded, the cash button must start no activity at all.
            assertNull(shadowOf(wallet).getNextStartedActivity());
        } finally {
            // Restored in finally, so the balance route comes back even when an assertion above
            // fails.
            TestServers.clinic().route(path, balance);
        }
    }

    /** Account: withdrawing asks for the real name first (an 18-character ID), a bank card added under it, members listed, VIP bought by WeChat stays unpaid. */
    @Test
    public void realNameBankCardMembersAndVip() {
        MainActivity main = MainActivityTest.passengerHome("13818010801");
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        Map<String, Object> member = new HashMap<>();
        member.put("uid", uid);
        member.put("phone", "13818010899");
        // One member row for this uid is the single entry the members list must show.
        TestServers.clinic().put("car_member", member);
        main.findViewById(R.id.tv_wallet).performClick();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServers.settle(800);

        // This passenger has no real name yet, so cash leads to the real-name screen instead of a
        // withdrawal.
        wallet.findViewById(R.id.btn_cash).performClick();
        UserAuditActivity audit = Robolectric.buildActivity(UserAuditActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) audit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) audit.findViewById(R.id.et_ir)).setText("43010219900101123");
        audit.findViewById(R.id.audit_confirm).performClick();
        TestServers.settle(300);
        // The ID number is one character short, so the screen stays open.
        assertFalse(audit.isFinishing()); // 17 characters: refused
        ((EditText) audit.findViewById(R.id.et_ir)).setText("430102199001011234");
        audit.findViewById(R.id.audit_confirm).performClick();
        TestServers.settle(800);
        // With 18 characters the audit is accepted and the screen finishes.
        assertTrue(audit.isFinishing());
        // The accepted name is stored on the passenger's car_balance row, found by filtering on
        // uid.
        Map<String, Object> balance = TestServers.clinic().matching("car_balance", java.util.Collections.singletonMap("uid", uid)).get(0);
        assertEquals("张三", balance.get("realName"));

        TestServers.settle(1100);
        wallet.findViewById(R.id.rl_bank_card).performClick();
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The add-card screen is built directly from an explicit Intent, with no click on the card
        // list first.
        CardAddActivity add = Robolectric.buildActivity(CardAddActivity.class, new Intent(cards, CardAddActivity.class)).setup().get();
        // The name field is prefilled with the real name recorded by the audit above.
        assertEquals("张三", ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        ((EditText) add.findViewById(R.id.et_card)).setText("6222020202020202");
        add.findViewById(R.id.btn_next).performClick();
        TestServers.settle(800);
        assertTrue(add.isFinishing());
        // The card number entered is saved on a car_bank_card row for this uid.
        assertEquals("6222020202020202", TestServers.clinic().matching("car_bank_card", java.util.Collections.singletonMap("uid", uid)).get(0).get("bankCardId"));

        TestServers.settle(1100);
        wallet.findViewById(R.id.rl_vip).performClick();
        UserVipActivity members = Robolectric.buildActivity(UserVipActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        // The adapter holds one item, the member seeded at the start.
        assertEquals(1, ((RecyclerView) members.findViewById(R.id.recycle)).getAdapter().getItemCount());

        TestServers.settle(1100);
        wallet.findViewById(R.id.btn_buy).performClick();
        BuyVipActivity vip = Robolectric.buildActivity(BuyVipActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // Picks the second VIP option and then the rl_weixin payment before buying.
        vip.findViewById(R.id.tv_vip_two).performClick();
        TestServers.settle(1100);
        vip.findViewById(R.id.rl_weixin).performClick();
        TestServers.settle(1100);
        vip.findViewById(R.id.btn_buy_vip).performClick();
        TestServers.settle(800);
        // No pay_success toast is shown and the screen stays open, so the purchase stays unpaid.
        assertFalse("WeChat stand-in leaves the VIP unpaid", ShadowToast.showedToast(vip.getString(R.string.pay_success)));
        assertFalse(vip.isFinishing());
    }
}

/*
 * Covers three wallet cases against the stub clinic: withdrawing from a seeded balance and then
 * reading that month's bill, binding a WeChat payee through UMShareAPI.signIn, and listing a
 * supplier's purchase balance. wallet() is the shared way in: it goes through the My tab and the
 * wallet entry, then builds MyWalletActivity from the started intent. The withdrawal test reads
 * money back from the very map it seeded, so the withdrawal must change that stored record in
 * place.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.bean.AccountMoneyBean;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab → wallet (balance, WeChat payee) → withdraw a tier up to the balance → the bill of the month. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    static {
        // Calls clinic() when the class loads, so each test's puts go to the shared server.
        TestServers.clinic();
    }

    /**
     * Clicks stamp APPUtil's last-click time on the looper's clock, which the next test starts again from 0;
     * ButterKnife's debouncing turns clicks on again only when the looper runs.
     */
    @After
    public void forgetLastClick() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawTierUpToBalanceAndSeeBill() {
        HomeActivity home = TestServers.loginHome("13810010003");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("userId", uid);
        // A balance of 4.0 is expected on screen as "4".
        wallet.put("money", 4.0);
        TestServers.clinic().put("wallet", wallet);
        Map<String, Object> bank = new HashMap<>();
        bank.put("userId", uid);
        // A type 2 row is what this test treats as the WeChat payee. Its bankName is the text that
        // tv_wechat_name must show.
        bank.put("type", 2);
        bank.put("bankCard", "wx-openid-3");
        bank.put("bankName", "微信三");
        TestServers.clinic().put("user_bank", bank);

        MyWalletActivity screen = wallet(home);
        assertEquals("4", text(screen, R.id.tv_price));
        assertEquals("微信三", text(screen, R.id.tv_wechat_name));

        // The withdraw button starts BalanceWithdrawal2Activity, which is built from that intent
        // on the next line.
        screen.findViewById(R.id.tv_withdraw).performClick();
        BalanceWithdrawal2Activity draw = Robolectric.buildActivity(BalanceWithdrawal2Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Tier position 2 asks for 5, above the 4.0 balance. Only the shortage tip shows, and the
        // stored money stays at 4.0.
        tier(draw, 2); // 5 元 is more than the balance: only the shortage tip
        assertEquals(4.0, ((Number) wallet.get("money")).doubleValue(), 0);
        // Tier position 1 asks for 3, which fits the balance: 4.0 − 3 leaves 1.0.
        tier(draw, 1); // 3 元
        // The success popup is found as the application's latest popup window. Confirming it
        // finishes the withdrawal screen with RESULT_OK.
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        done.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        // Shows that the withdrawal changed the seeded map itself: 4.0 − 3.0 = 1.0.
        assertEquals(1.0, ((Number) wallet.get("money")).doubleValue(), 0);

        screen.findViewById(R.id.tv_bill).performClick();
        Intent bills = shadowOf(screen).getNextStartedActivity();
        MyBillActivity bill = Robolectric.buildActivity(MyBillActivity.class, bills).setup().get();
        TestServers.settle(1000);
        // The user's first wallet_log row is the withdrawal. Its addtime text is compared with the
        // month shown on the bill.
        String drawn = String.valueOf(TestServers.clinic().matching("wallet_log", java.util.Collections.singletonMap("userId", uid)).get(0).get("addtime"));
        // tv_order_time holds the picked month. If addtime starts with that text, the withdrawal
        // falls in the month already shown.
        if (!drawn.startsWith(text(bill, R.id.tv_order_time))) { // a month's end passed since the withdrawal: its month picked, as a user would
            ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
            bill.findViewById(R.id.tv_order_time).performClick();
            // onSubmit receives the withdrawal's time in milliseconds. Timestamp.valueOf needs the
            // yyyy-mm-dd hh:mm:ss form and throws on any other form.
            bill.onSubmit(java.sql.Timestamp.valueOf(drawn).getTime());
            TestServers.settle(1000);
        }
        // One withdrawal of 3 gives spending of 3.00 and income of 0.00, both with two decimals.
        assertEquals("支出￥3.00 收入￥0.00", text(bill, R.id.tv_all_money));
        // Exactly one bill row is expected, the withdrawal.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) bill.findViewById(R.id.rv_live)).getAdapter()).getData().size());
    }

    /** 绑定 a WeChat payee in the wallet: the next time the wallet opens it is found again, and withdrawal opens. */
    @Test
    public void boundWechatIsFoundAgain() {
        HomeActivity home = TestServers.loginHome("13810010013");
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        wallet.put("money", 4.0);
        TestServers.clinic().put("wallet", wallet);
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-0013");
        wx.put("name", "微信十三");
        // Registers the WeChat profile, with its openid and name, that the bind click then reads.
        com.umeng.socialize.UMShareAPI.signIn(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, wx);
        try {
            wallet(home).findViewById(R.id.tv_wechat_bind).performClick();
            TestServers.settle(1000);
        } finally {
            // Signing in with null in finally clears the profile even if the bind fails, so later
            // tests start with no WeChat sign-in.
            com.umeng.socialize.UMShareAPI.signIn(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, null);
        }
        // A second wallet() call builds a fresh screen. The payee name must therefore come from
        // the stored binding, not from the first screen.
        MyWalletActivity again = wallet(home);
        assertEquals("微信十三", text(again, R.id.tv_wechat_name));
        again.findViewById(R.id.tv_withdraw).performClick();
        // Once a payee is bound, the withdraw button starts the withdrawal screen.
        assertEquals(BalanceWithdrawal2Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A clinic holding a balance with its supplier sees it under 采购账户; the wallet opens without an error. */
    @Test
    public void purchaseBalanceIsListed() {
        HomeActivity home = TestServers.loginHome("13810010023");
        // The supplier row and the account_balance row are both keyed by this org id.
        long clinic = UserDataUtils.getInstance().getUserInfo().getOrgId();
        Map<String, Object> supplier = new HashMap<>();
        supplier.put("clinicOrgId", clinic);
        supplier.put("supplierOrgId", 7023);
        supplier.put("supplierOrgName", "药供二三");
        TestServers.clinic().put("supplier", supplier);
        Map<String, Object> balance = new HashMap<>();
        // The balance's type holds the supplier's org id, 7023, which ties this balance to the
        // supplier row.
        balance.put("type", 7023);
        balance.put("orgId", clinic);
        balance.put("accountMoney", 66.5);
        TestServers.clinic().put("account_balance", balance);

        MyWalletActivity screen = wallet(home);
        // Fails if the generic error toast appeared while the wallet loaded.
        assertFalse(ShadowToast.showedToast("未知异常,请稍候重试!!!"));
        assertEquals("66.5", text(screen, R.id.tv_money_balance_purchase));
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_content_purchase)).getAdapter()).getData();
        assertEquals(1, rows.size());
        // The purchase row takes its name from the supplier row and its amount from the balance
        // row.
        assertEquals("药供二三", ((AccountMoneyBean) rows.get(0)).getOrgName());
        assertEquals(66.5, ((AccountMoneyBean) rows.get(0)).getAccountMoney(), 0);
    }

    /** My tab → 我的钱包, loaded. */
    private static MyWalletActivity wallet(HomeActivity home) {
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        // The tab click stamped the debounce time. Without this reset, the wallet click would be
        // dropped.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_my_wallet).performClick();
        TestServers.settle(1000);
        // The screen is built from the intent that the home screen started, then settled so its
        // loads finish before any test reads it.
        MyWalletActivity screen = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(1000);
        return screen;
    }

    private static void tier(BalanceWithdrawal2Activity draw, int position) {
        // The two tier clicks in the test come close together, so each one resets the debounce
        // first.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        RecyclerView rv = draw.findViewById(R.id.rv_withdrawal_money);
        // Laying out binds the tier rows, so findViewByPosition returns a view for the position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.cl_item_root).performClick();
        // The settle lets the withdrawal request and any popup arrive before the caller checks
        // them.
        TestServers.settle(800);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

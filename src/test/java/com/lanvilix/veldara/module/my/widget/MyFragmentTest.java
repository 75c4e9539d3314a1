package com.lanvilix.veldara.module.my.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Issue 10, job 1: the My tab shows the user's name, org, balance, coupons and badges from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    static {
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
    public void hubShowsAccount() {
        HomeActivity home = TestServers.loginHome("13810010001");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("userId", uid);
        wallet.put("money", 12.5);
        TestServers.clinic().put("wallet", wallet);
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("userId", uid);
        coupon.put("status", 1);
        TestServers.clinic().put("user_coupon", coupon);
        Map<String, Object> auth = new HashMap<>();
        auth.put("userId", uid);
        auth.put("authType", 1);
        auth.put("auditStatus", 1);
        TestServers.clinic().put("identity_auth", auth);

        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1500);
        assertEquals("13810010001", text(home, R.id.tv_phone));
        assertEquals("诊所0001", text(home, R.id.tv_org_name));
        assertEquals("12.5", text(home, R.id.tv_balance));
        assertEquals("1", text(home, R.id.tv_coupon_num));
        assertEquals("已认证", text(home, R.id.tv_wode_yishengr_status));
        assertEquals("绑定", text(home, R.id.tv_wechat_bind));
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}

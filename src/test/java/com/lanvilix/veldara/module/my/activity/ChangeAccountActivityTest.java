package com.lanvilix.veldara.module.my.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 10: each account that logs in is kept (once), and My tab → settings → switch account lists them. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {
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
    public void loggedInAccountsAreListed() {
        TestServers.loginHome("13810010101");
        HomeActivity home = TestServers.loginHome("13810010102");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_change_account).performClick();
        ChangeAccountActivity accounts = Robolectric.buildActivity(ChangeAccountActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        TestServers.settle(500);
        List<String> phones = new ArrayList<>();
        for (Object u : ((BaseQuickAdapter<?, ?>) ((RecyclerView) accounts.findViewById(R.id.rv_live)).getAdapter()).getData()) {
            phones.add(((UserInfo) u).getPhone());
        }
        assertEquals(1, java.util.Collections.frequency(phones, "13810010101"));
        assertEquals(1, java.util.Collections.frequency(phones, "13810010102"));
    }
}

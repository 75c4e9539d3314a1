/*
 * Reaches the server-environment list through settings, checks its five rows with the first marked
 * current, and picks the fourth row. After the MaterialDialog is confirmed, it checks that APPUtil
 * kept index 3 and that URL_WEB came from BASE_URL_WEB at that index. It also checks that URL
 * still points at the test clinic, that the access token is empty and that the screen is
 * finishing.
 */
package com.lanvilix.veldara.module.my.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab → settings → switch server environment: the chosen one is kept, its addresses taken, the login cleared. */
@RunWith(RobolectricTestRunner.class)
public class ChangeServiceAddressActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void forgetLastClick() {
        // Clears the double-click guard and idles the looper, so clicks made here cannot block the
        // next test's first click.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingEnvironmentKeepsItAndLogsOut() {
        HomeActivity home = TestServers.loginHome("13810810021");
        home.findViewById(R.id.tv_tab_my).performClick();
        TestServers.settle(1000);
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        home.findViewById(R.id.ll_wode_shez).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.ll_change_service).performClick();
        ChangeServiceAddressActivity envs = Robolectric.buildActivity(ChangeServiceAddressActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // laidOut forces a layout so the rows exist as children; getChildCount then counts rows
        // actually bound.
        RecyclerView rows = (RecyclerView) laidOut(envs.findViewById(R.id.rv_live));
        assertEquals(5, rows.getChildCount());
        assertEquals("当前环境", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());

        // Row index 3 is the same index the saved setting and BASE_URL_WEB lookup are checked
        // against below.
        rows.getChildAt(3).findViewById(R.id.ll_item_content).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        android.view.View shown = confirm.getWindow().getDecorView();
        assertTrue(texts(shown).contains("是否切换至 test环境"));
        // The dialog's positive button is found by its DialogAction.POSITIVE tag and clicked on
        // its decor view.
        shown.findViewWithTag(DialogAction.POSITIVE).performClick();
        TestServers.settle(500);
        assertEquals(3, APPUtil.getServiceAddressIndex(envs));
        assertEquals(ConfigDatas.BASE_URL_WEB[3], ConfigDatas.URL_WEB);
        // The request base address stays on the test clinic's server rather than the chosen entry,
        // so later calls still reach it.
        assertEquals(TestServers.clinic().url(), ConfigDatas.URL); // the stand-in, as the setting says
        // An empty access token means the switch also logged the user out.
        assertEquals("", APPUtil.getAccessToken(envs));
        assertTrue(envs.isFinishing());
    }
}

/*
 * Walks the workbench home of a clinic owner: the app grid and its masked daily figures, the
 * editor and sort screens that change the pinned apps, the system messages, and a start from a
 * saved login. The editor and the sorter are built by hand from the intents the previous screen
 * started, and each result is handed back with receiveResult; the screens must be driven in that
 * order for the new pin order to reach HomeActivity. clickAfterDebounce clears the app's last
 * click time and climbs to the row that holds the listener, because many taps land on views inside
 * list rows.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.working.activity.FunctionEditActivity;
import com.lanvilix.veldara.module.working.activity.FunctionSortActivity;
import com.lanvilix.veldara.module.working.activity.SystemMessageDetailActivity;
import com.lanvilix.veldara.module.working.activity.SystemMessageListActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.rvhelper.RecycleItemTouchHelper;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static com.lanvilix.veldara.module.working.Workbench.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workbench home — app grid, pinned apps and their order, daily figures, system messages. */
@RunWith(RobolectricTestRunner.class)
public class WorkingTableFragmentTest {
    static {
        // Touches the clinic server once, before any test logs in.
        TestServers.clinic();
    }

    @Test
    public void workbenchShowsPermittedAppsPinsAndSortsThemAndOpensMessages() {
        HomeActivity home = approvedHome("13807010001");
        assertEquals("消息", com.lanvilix.veldara.ScreenAudit.words(home.findViewById(R.id.fl_message))); // the picture buttons' words
        assertEquals("显示", com.lanvilix.veldara.ScreenAudit.words(home.findViewById(R.id.iv_show_data)));
        View grid = home.findViewById(R.id.rv_function);
        // the owner's menu, less 共享药房 (not a pharmacy owner) and 药房发药 (dispensing not enabled); pinned first, then the groups by classify
        assertEquals(Arrays.asList("常用应用", "管理", "看病开方", "直接售药", "门诊收费", "门诊管理", "看病开方", "直接售药", "历史处方",
                "收费发药", "门诊收费", "药房管理", "药品信息"), texts(grid));
        // daily figures stay masked until shown
        View figures = home.findViewById(R.id.rv_live);
        assertTrue(texts(figures).contains("***"));
        home.findViewById(R.id.iv_show_data).performClick();
        assertEquals("隐藏", ((android.widget.TextView) home.findViewById(R.id.tv_show_data)).getText().toString());
        List<String> shown = texts(figures);
        // A fresh account has no patients and no takings, so both figures read 0.
        assertEquals(Arrays.asList("今日患者数", "0", "位", "今日实收金额", "0", "元"), shown.subList(shown.size() - 6, shown.size()));

        // 管理 → the editor: 看病开方 out, 药品信息 in, then the pinned order changed on the sort screen
        withText(grid, "管理").performClick();
        // The editor is not started for real; the intent it would have received is taken here and
        // the activity is built from it.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        FunctionEditActivity editor = org.robolectric.Robolectric.buildActivity(FunctionEditActivity.class, edit.intent).setup().get();
        RecyclerView editRows = editor.findViewById(R.id.rv_content);
        // laidOut forces a layout so that the RecyclerView has child rows to find.
        laidOut(editor.getWindow().getDecorView());
        // The editor's first row holds the pinned apps in a nested list of their own.
        RecyclerView pinned = (RecyclerView) editRows.getChildAt(0).findViewById(R.id.rv_child);
        // Removes the first pinned app, 看病开方, which leaves 直接售药 and 门诊收费; adding 药品信息 makes three,
        // hence (3/4).
        clickAfterDebounce(pinned.getChildAt(0).findViewById(R.id.iv_delete));
        clickAfterDebounce(Workbench.inRow(withText(editRows, "药品信息"), R.id.tv_function));
        assertEquals("(3/4)", ((android.widget.TextView) laidOut(editRows).findViewById(R.id.tv_num)).getText().toString());
        editRows.getChildAt(0).findViewById(R.id.tv_sort).performClick();
        Intent sortIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        FunctionSortActivity sorter = org.robolectric.Robolectric.buildActivity(FunctionSortActivity.class, sortIntent).setup().get();
        RecyclerView sortRows = sorter.findViewById(R.id.rv_content);
        laidOut(sortRows);
        // Moves the app at position 2 onto position 0, as a drag would; afterwards the grid must
        // read 药品信息, 门诊收费, 直接售药.
        new RecycleItemTouchHelper((com.chad.library.adapter.base.BaseQuickAdapter) sortRows.getAdapter())
                .onMove(sortRows, sortRows.findViewHolderForAdapterPosition(2), sortRows.findViewHolderForAdapterPosition(0));
        // The sorter's result is passed to the editor by hand, since both activities were built
        // outside the normal start flow.
        sorter.finish();
        shadowOf(editor).receiveResult(sortIntent, Activity.RESULT_OK, shadowOf(sorter).getResultIntent());
        // Back on the editor must end it with RESULT_OK and the chosen apps, and that result is
        // then handed to the home screen in the same way.
        editor.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        TestServers.settle(300);
        assertEquals(Arrays.asList("药品信息", "门诊收费", "直接售药"), texts(grid).subList(2, 5));
        // The saved app list follows the new order as keys: 药品信息 as pharmacy_management, 门诊收费 as
        // cashier, 直接售药 as sell_drugs.
        assertEquals("pharmacy_management,cashier,sell_drugs", UserDataUtils.getInstance().getUserInfo().getAppList());

        // the bell: the user's unread notice, its detail marks it read on the server
        Map<String, Object> notice = new HashMap<>();
        notice.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        notice.put("title", "系统升级");
        // The HTML tags are dropped in the list, which shows 今晚22点升级.
        notice.put("description", "今晚<b>22点</b>升级");
        notice.put("isRead", 0);
        TestServers.clinic().put("notice", notice);
        clickAfterDebounce(home.findViewById(R.id.fl_message));
        SystemMessageListActivity list = opened(home, SystemMessageListActivity.class);
        List<String> rows = texts(list.findViewById(R.id.rv_live));
        assertEquals(Arrays.asList("系统升级", "今晚22点升级"), rows);
        clickAfterDebounce(withText(list.findViewById(R.id.rv_live), "系统升级"));
        SystemMessageDetailActivity detail = opened(list, SystemMessageDetailActivity.class);
        assertEquals("系统升级", ((android.widget.TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The test's own map is read here, so the detail screen's read mark is seen on the same
        // record the server holds.
        assertEquals(1, notice.get("isRead"));
        assertFalse(detail.findViewById(R.id.ll_function).isShown());
    }

    @Test
    public void aSavedLoginStartShowsTheClinicsNameInTheHeader() {
        approvedHome("13807010003");
        // With the user info cleared, only the saved login is left; ZLPWDLoginActivity then starts
        // HomeActivity by itself, and the home screen is built from that intent.
        UserDataUtils.getInstance().setUserInfo(null); // a new process: only the saved login remains
        com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity.class).setup().get();
        HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestServers.settle(800);
        // The expected name ends with the last four digits of the number logged in with.
        assertEquals("诊所0003", ((android.widget.TextView) home.findViewById(R.id.tv_org_name)).getText().toString());
    }

    /** Taps the row holding the view (the adapters listen on the row root); a second tap within 500 ms is dropped by the app. */
    private static void clickAfterDebounce(View v) {
        // Resets the app's static last click time, so this tap is never dropped as a repeat.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lanvilix.veldara.utils.APPUtil.class, "lastClickTime", 0L);
        View row = v;
        // Climbs from v towards its row, stopping at the first view with a click listener or at a
        // direct child of a RecyclerView; a tap on an icon inside a list row thus reaches the row
        // root, where the adapter listens.
        while (row.getParent() instanceof View && !(((View) row.getParent()) instanceof RecyclerView)) {
            if (row.hasOnClickListeners()) break;
            row = (View) row.getParent();
        }
        row.performClick();
    }
}

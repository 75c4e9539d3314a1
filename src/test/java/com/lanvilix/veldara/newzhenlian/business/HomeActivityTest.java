/*
 * Logs in and drives HomeActivity's three tabs through clicks, checkMyTab, checkStudyTab and
 * events posted with APPUtil.post. shown() finds the fragment now visible in home_content; the
 * tabs are kept as hidden fragments, so switching shows one and hides the rest, and home_content
 * keeps exactly three. Posted events and tab transactions take effect only after the main looper
 * is idled or the pending transactions run, which is why each check follows one of those calls.
 */
package com.lanvilix.veldara.newzhenlian.business;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.widget.MyFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.widget.NewsHomeFragment;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen after log in: its three tabs, checkMyTab/checkStudyTab and the events it answers. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Returns null when home_content holds no fragment or every one in it is hidden.
     */
    private static Fragment shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.home_content && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndEventsAreAnswered() {
        HomeActivity home = TestServers.loginHome("13806010601");
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(shown(fm) instanceof WorkingTableFragment);

        // checkStudyTab(1) puts the study tab's ViewPager on page 5, and the later call with -1
        // leaves it there even after switching away and back.
        home.checkStudyTab(1); // the workbench's 会议 entry, the study tab not opened yet
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = shown(fm).getView().findViewById(R.id.vp_list);
        assertEquals(5, pages.getCurrentItem());
        assertTrue(home.findViewById(R.id.tv_tab_study).isSelected());
        home.findViewById(R.id.tv_tab_working).performClick();
        home.findViewById(R.id.tv_tab_study).performClick();
        home.checkStudyTab(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, pages.getCurrentItem());

        home.checkMyTab();
        fm.executePendingTransactions();
        assertTrue(shown(fm) instanceof MyFragment);
        home.findViewById(R.id.tv_tab_working).performClick();
        fm.executePendingTransactions();
        assertTrue(shown(fm) instanceof WorkingTableFragment);
        int tabs = 0;
        for (Fragment f : fm.getFragments()) if (f.getId() == R.id.home_content) tabs++;
        assertEquals(3, tabs); // each tab made once

        APPUtil.post(new EventCenter(606)); // a doctor without certification: to 我的
        shadowOf(Looper.getMainLooper()).idle();
        fm.executePendingTransactions();
        assertTrue(shown(fm) instanceof MyFragment);

        APPUtil.post(new EventCenter<>(710, true)); // the org is not approved
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("请先通过机构认证！", ((TextView) popup.getContentView().findViewById(R.id.tv_tips)).getText().toString());
        // Dismissed once checked, before the next event is posted.
        popup.dismiss();

        // The home screen is not finishing before the account-switch event, so the last assertion
        // shows that the event alone closes it.
        assertFalse(home.isFinishing());
        APPUtil.post(new EventCenter(559)); // the account is switched
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}

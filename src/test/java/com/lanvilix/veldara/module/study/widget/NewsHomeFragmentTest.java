/*
 * Robolectric tests of the home screen's learning tab, reached through TestServers.loginHome and
 * then studyTab. They check the tab titles and their order, which screen the search button opens
 * on each page, that the bell only opens messages once the clinic is approved, that the publish
 * buttons clear the last rows, and how the badge counts. The static helpers studyTab, click,
 * scrolledDown and started are also used by the other test classes in this package to reach the
 * same pages, so changing them changes those tests too.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.study.activity.AliyunSmallVideoListPlayerActivityTest;
import com.lanvilix.veldara.module.study.activity.StudyAcitivityTest;
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.activity.SystemMessageListActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment.MedicalCaseFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.MessageManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning tab of home: its six tabs, the search entry per tab, the bell and its badge. */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeFragmentTest {
    static {
        TestServers.clinic();
    }

    /**
     * Taps the bottom study tab, waits 1000 for pending work, then returns the first
     * NewsHomeFragment among the activity's top-level fragments. It throws instead of returning
     * null, so callers can call getView() on the result straight away.
     */
    static NewsHomeFragment studyTab(HomeActivity home) {
        home.findViewById(R.id.tv_tab_study).performClick();
        TestServers.settle(1000);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsHomeFragment) return (NewsHomeFragment) f;
        }
        throw new AssertionError("the study tab shows no NewsHomeFragment");
    }

    public static void click(View v) {
        // Zeroing APPUtil's static lastClickTime before each tap keeps a check against the
        // previous tap's time from dropping taps made in quick succession within one test.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
    }

    @Test
    public void tabsSearchAndBell() {
        HomeActivity home = TestServers.loginHome("13811010201");
        NewsHomeFragment news = studyTab(home);
        SlidingTabLayout tabs = news.getView().findViewById(R.id.stl_title);
        String[] titles = new String[tabs.getTabCount()];
        // Each title is read by index, so the single list comparison checks the count, the order
        // and the text of all six tabs at once.
        for (int i = 0; i < titles.length; i++) titles[i] = tabs.getTitleView(i).getText().toString();
        assertEquals(Arrays.asList("问AI", "问专家", "课程", "短视频", "直播", "会议"), Arrays.asList(titles));
        ViewPager pager = news.getView().findViewById(R.id.vp_list);
        // Page 1 of the pager must be the MedicalCaseFragment; later steps cast getItem(1) to it
        // without checking.
        assertTrue(((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof MedicalCaseFragment);
        // ScreenAudit.problems must report nothing for either picture-only button, and words gives
        // the label each button exposes.
        for (int id : new int[]{R.id.iv_search, R.id.fl_message}) assertEquals(Collections.emptyList(), ScreenAudit.problems(news.getView().findViewById(id)));
        assertEquals("搜索", ScreenAudit.words(news.getView().findViewById(R.id.iv_search))); // the picture buttons' words
        assertEquals("消息", ScreenAudit.words(news.getView().findViewById(R.id.fl_message)));

        // The pager starts on page 0, so this tap tests the first page's search: it must open
        // YiAnQuanActivity with function 0, and the -1 default makes a missing extra fail the
        // check.
        click(news.getView().findViewById(R.id.iv_search));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(YiAnQuanActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(0, search.getIntExtra("function", -1));
        // Passing false switches pages without the smooth scroll, so the page change takes effect
        // at once.
        pager.setCurrentItem(1, false);
        MedicalCaseFragment cases = (MedicalCaseFragment) ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The publish button fl_add only appears after the case list reports a downward scroll, so
        // the scroll is faked before its label is checked.
        scrolledDown(cases.getMYiAnQuanFragment().getRecyclerView());
        assertTrue(ScreenAudit.words(cases.getView().findViewById(R.id.fl_add)).endsWith("发布"));

        // On page 2 the search goes through a container screen: the intent names
        // NewsSearchHomeFragment and carries function 2, the same as the page index.
        // String.valueOf turns a missing extra into the text "null", so a failure message stays
        // readable.
        pager.setCurrentItem(2);
        click(news.getView().findViewById(R.id.iv_search));
        search = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsSearchHomeFragment.class.getCanonicalName(), String.valueOf(search.getStringExtra("fragment")));
        assertEquals(2, search.getBundleExtra("bundle").getInt("function"));
        pager.setCurrentItem(3, false);
        // Page 3's fragment needs time to create its view before findViewById can reach the
        // publish button.
        TestServers.settle(300);
        View publish = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.fab_small_video_release);
        assertEquals(Collections.emptyList(), ScreenAudit.problems(publish));
        assertTrue(ScreenAudit.words(publish).endsWith("发布"));

        click(news.getView().findViewById(R.id.fl_message));
        // With the logged-in clinic not yet approved, the tap starts no screen, and started
        // returns null once only component-less intents are left.
        assertNull("an uncertified clinic's bell opens no messages", started(home));
        // Setting approval status 1 and status 0 directly on the in-memory user data is enough for
        // the next tap to open the system message list.
        UserDataUtils.getInstance().getOrgInfo().setApprovalStatus(1);
        UserDataUtils.getInstance().setStatus(0);
        click(news.getView().findViewById(R.id.fl_message));
        assertEquals(SystemMessageListActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /** On a phone's 1080x1920 screen every tab's title is shown whole, 短视频 too (none cut by the strip's edge). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void everyTabTitleIsShownWhole() {
        // Each title passes only if getGlobalVisibleRect reports it visible and the visible width
        // equals the full width: a 200 px title whose last 40 px run past the strip shows 160 px
        // and fails.
        SlidingTabLayout tabs = studyTab(TestServers.loginHome("13811010203")).getView().findViewById(R.id.stl_title);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Rect shown = new Rect();
            TextView title = tabs.getTitleView(i);
            assertTrue(title.getText() + " cut", title.getGlobalVisibleRect(shown) && shown.width() == title.getWidth());
        }
    }

    /** Scrolled to its end, the last row of 短视频 and of 医案圈 sits above their publish buttons. */
    @Test
    public void theLastRowsClearThePublishButtons() {
        // Eight videos and eight help requests are seeded before login, so each list holds enough
        // rows that its last row is reached by scrolling.
        for (int i = 0; i < 8; i++) {
            TestServers.clinic().put("small_video", StudyAcitivityTest.map("title", "短片" + i, "videoId", "vid-3838" + i, "appShowName", "王医生", "status", 1));
            TestServers.clinic().put("article", StudyAcitivityTest.map("articleType", "病例求助", "titleId", "t-3838" + i, "content", "病例" + i, "sex", "女", "age", 40, "source", 1));
        }
        HomeActivity home = TestServers.loginHome("13838050501");
        View videos = AliyunSmallVideoListPlayerActivityTest.videoPage(home).getView();
        assertLastRowClears(videos.findViewById(R.id.rv_small_video), videos.findViewById(R.id.fab_small_video_release));
        MedicalCaseFragment cases = YiAnQuanFragmentTest.casePage(home);
        RecyclerView list = cases.getMYiAnQuanFragment().getRecyclerView();
        // The scroll is faked first, because 医案圈's publish button only replaces the bottom bar
        // after a downward scroll.
        scrolledDown(list);
        assertLastRowClears(list, cases.getView().findViewById(R.id.fl_add));
    }

    /** The list reports a scroll down, which shows 医案圈's publish button in place of its bottom bar. */
    static void scrolledDown(RecyclerView list) {
        // Calls View.onScrollChanged directly with a new top of 20 and an old top of 0. Listeners
        // see a 20 px downward move even though the list itself never scrolled, and the settle
        // lets them react.
        ReflectionHelpers.callInstanceMethod(View.class, list, "onScrollChanged", ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(int.class, 20), ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, 0));
        TestServers.settle(100);
    }

    /**
     * Scrolls to the last position, waits for layout, then compares window coordinates: the row's
     * top plus its height must not pass the button's top. A row at 1700 that is 150 tall ends at
     * 1850 and fails against a button at 1800. The button must also be shown.
     */
    private static void assertLastRowClears(RecyclerView list, View fab) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServers.settle(300);
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        int[] row = new int[2], button = new int[2];
        last.getLocationInWindow(row);
        fab.getLocationInWindow(button);
        assertTrue("no publish button shown", fab.isShown());
        assertTrue("the last row ends at " + (row[1] + last.getHeight()) + ", under the publish button at " + button[1], row[1] + last.getHeight() <= button[1]);
    }

    /** The next screen started, past the home's permission requests. */
    static Intent started(HomeActivity home) {
        // Skips queued intents that have no component and returns the first one that names a
        // screen, or null once the queue is empty.
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(home).getNextStartedActivity();
        return next;
    }

    @Test
    public void badgeCountsNewMessagesAndEvent729PicksTheExpertTab() {
        NewsHomeFragment news = studyTab(TestServers.loginHome("13811010202"));
        // Only the list sizes matter here, so null entries are enough: 3 chain messages plus 2
        // system messages make the badge read "5" once event 532 is posted.
        MessageManager.messageChainReleaseList = new ArrayList<>(Collections.nCopies(3, null));
        MessageManager.systemMessageBeanList = new ArrayList<>(Collections.nCopies(2, null));
        EventBus.getDefault().post(new EventCenter(532));
        View badge = ReflectionHelpers.getField(news, "badge");
        assertEquals("5", ReflectionHelpers.getField(badge, "text"));
        // With both lists null, the same event clears the badge text entirely instead of showing
        // "0".
        MessageManager.messageChainReleaseList = null;
        MessageManager.systemMessageBeanList = null;
        EventBus.getDefault().post(new EventCenter(532));
        assertNull("no new message shows no badge", ReflectionHelpers.getField(badge, "text"));

        // Event 729 moves the pager to index 1, the 问专家 page.
        EventBus.getDefault().post(new EventCenter(729));
        assertEquals(1, ((ViewPager) news.getView().findViewById(R.id.vp_list)).getCurrentItem());
    }
}

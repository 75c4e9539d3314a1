/*
 * Tests of the search screen opened from the learning tab. openSearch goes through
 * NewsHomeFragmentTest's helpers to the chosen page, taps search, then builds the
 * ContainerActivity from the intent that tap started and returns its NewsSearchHomeFragment.
 * search types a word and taps the search button. One test checks course results and that the
 * history keeps each word once; the other deletes two history rows before either reply arrives.
 * openSearch is public and is also used outside this class.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.bean.SearchKeyWordBean;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;

/** Search from the learning tab's 课程 page: course results for the keyword, each word once in the history. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchHomeFragmentTest {
    static {
        TestServers.clinic();
    }

    /** The search screen opened from the learning tab's page of that index. */
    public static NewsSearchHomeFragment openSearch(HomeActivity home, int tab) {
        // setCurrentItem picks the page whose search is opened; the search extras follow that
        // index, as the learning tab's test checks for page 2.
        NewsHomeFragment news = NewsHomeFragmentTest.studyTab(home);
        ((ViewPager) news.getView().findViewById(R.id.vp_list)).setCurrentItem(tab);
        NewsHomeFragmentTest.click(news.getView().findViewById(R.id.iv_search));
        // Robolectric only records the started intent, so the screen is built here from it, and
        // started skips the permission-request intents queued ahead of it.
        ContainerActivity box = Robolectric.buildActivity(ContainerActivity.class, NewsHomeFragmentTest.started(home)).setup().get();
        TestServers.settle(800);
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsSearchHomeFragment) return (NewsSearchHomeFragment) f;
        }
        throw new AssertionError("no search screen");
    }

    static void search(NewsSearchHomeFragment f, String word) {
        // Typing must make tv_search_common visible before it is tapped. The wait of 800 lets the
        // search reply fill the results before the caller reads them.
        CommonSearchView box = f.getView().findViewById(R.id.csv_search);
        box.getEditText().setText(word);
        assertEquals("typing shows the search button", View.VISIBLE, box.findViewById(R.id.tv_search_common).getVisibility());
        box.findViewById(R.id.tv_search_common).performClick();
        TestServers.settle(800);
    }

    @Test
    public void courseTabFindsCoursesAndKeepsEachWordOnce() {
        TestServers.clinic().put("course", map("title", "艾灸疗法", "type", "0", "isCarousel", 0));
        HomeActivity home = TestServers.loginHome("13811010311");
        NewsSearchHomeFragment search = openSearch(home, 2);
        ViewPager pages = search.getView().findViewById(R.id.live_viewpager);
        // Home page 2 (课程) maps to index 1 of the search screen's own pager, so the two sets of
        // indices differ.
        assertEquals("the 课程 tab is picked", 1, pages.getCurrentItem());

        search(search, "艾灸");
        search(search, "疗法");
        search(search, "艾灸");
        // The fragment's mFragment list is read by reflection; entry 1 is the course results. One
        // seeded course, titled to match "艾灸", is the only hit for the last search.
        NewsSearchResultFragment courses = (NewsSearchResultFragment) ((List<?>) ReflectionHelpers.getField(search, "mFragment")).get(1);
        List<?> shown = ReflectionHelpers.getField(courses, "mList");
        assertEquals(1, shown.size());

        List<String> words = new ArrayList<>();
        // A fresh openSearch reloads the history, which must hold 艾灸 and 疗法 in that order even
        // though 艾灸 was searched twice.
        for (SearchKeyWordBean k : (List<SearchKeyWordBean>) ReflectionHelpers.getField(openSearch(home, 2), "mSearchKeyList")) words.add(k.getKeyword());
        assertEquals("[艾灸, 疗法]", words.toString());
    }

    @Test
    public void twoHistoryWordsDeletedBeforeTheRepliesAreBothGone() {
        HomeActivity home = TestServers.loginHome("13811010312");
        String me = String.valueOf(UserDataUtils.getInstance().getUserInfo().getId());
        // Both history words are stored under the logged-in user's id, so the search screen lists
        // them when it opens.
        TestServers.clinic().put("search_history", map("userId", me, "keyword", "推拿"));
        TestServers.clinic().put("search_history", map("userId", me, "keyword", "拔罐"));
        NewsSearchHomeFragment search = openSearch(home, 2);
        // words is the list object read before the taps, so the final check passes only if the
        // fragment removes entries from this same list rather than assigning a new one.
        List<SearchKeyWordBean> words = ReflectionHelpers.getField(search, "mSearchKeyList");
        assertEquals(2, words.size());
        RecyclerView rv = search.getView().findViewById(R.id.rv_search_history);
        // both rows' delete is tapped before either reply comes back (row 0 of the adapter is the title)
        for (int row = 1; row <= 2; row++) {
            // A fresh holder is created and bound for each row instead of using laid-out views,
            // and the click time is zeroed before each tap so both deletes are accepted.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(row));
            rv.getAdapter().bindViewHolder(h, row);
            ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
            h.itemView.findViewById(R.id.iv_delete).performClick();
        }
        TestServers.settle(800);
        assertEquals(0, words.size());
    }
}

/*
 * Tests the study hub's search screen with a course and an expert whose text shares one keyword.
 * Both are found, and in the course title the keyword is the only coloured part. Searching the
 * same word twice keeps it in the saved history once. An empty keyword is refused with a toast,
 * and the history can be cleared. openSearch returns the ActivityController rather than the
 * activity, so each test can end the screen's lifecycle itself before reading the history from
 * SPUtils.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.LiveFirstFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the study hub: courses and teachers by keyword, highlighted, history kept once. */
@RunWith(RobolectricTestRunner.class)
public class SearchLiveActivityTest {
    static {
        // Touching the stub server in a static block starts it before any test in the class runs.
        TestServers.clinic();
    }

    /**
     * Zeroes APPUtil's lastClickTime before tapping, so a quick series of taps is not measured
     * against the one before.
     */
    static void click(View v) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        v.performClick();
    }

    /**
     * Logs in, opens the hub on its course page and taps the search icon. Started Intents that
     * carry no component are skipped until an explicit one for SearchLiveActivity appears.
     */
    static ActivityController<SearchLiveActivity> openSearch(String phone) {
        LiveFirstFragment page = StudyAcitivityTest.openHub(TestServers.loginHome(phone));
        click(page.getActivity().findViewById(R.id.iv_search));
        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        while (open.getComponent() == null) open = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SearchLiveActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SearchLiveActivity.class, open).setup();
    }

    /**
     * Types the keyword, taps search and waits for the stubbed reply before returning.
     */
    static void search(SearchLiveActivity a, String keyWord) {
        ((EditText) a.findViewById(R.id.et_search)).setText(keyWord);
        a.findViewById(R.id.tv_search).performClick();
        TestServers.settle(800);
    }

    @Test
    public void keywordFindsCoursesAndTeachersHighlightedAndKeepsHistoryOnce() {
        ClinicServer s = TestServers.clinic();
        s.put("course", map("title", "推拿入门", "type", "0", "isCarousel", 0));
        s.put("expert", map("name", "推拿名师", "title", "主任医师"));
        ActivityController<SearchLiveActivity> c = openSearch("13811010301");
        SearchLiveActivity a = c.get();
        search(a, "推拿");

        RecyclerView courses = a.findViewById(R.id.rv_live);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size());
        RecyclerView.ViewHolder row = courses.getAdapter().createViewHolder(courses, courses.getAdapter().getItemViewType(0));
        courses.getAdapter().bindViewHolder(row, 0);
        Spanned title = (Spanned) ((TextView) row.itemView.findViewById(R.id.tv_title)).getText();
        assertEquals("推拿入门", title.toString());
        // Exactly one ForegroundColorSpan is expected, and it is two characters long: the length
        // of 推拿 inside 推拿入门.
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(2, title.getSpanEnd(marks[0]) - title.getSpanStart(marks[0]));
        // rv_live2 is the teacher list, and it should hold the one seeded expert.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_live2)).getAdapter()).getData().size());
        // The private tv_title field shows the keyword followed by " — 讲师".
        assertEquals("推拿 — 讲师", ((TextView) ReflectionHelpers.getField(a, "tv_title")).getText().toString());

        // The same word is searched again, and history is read only after destroy, so the
        // single-entry list shows the repeat was not stored twice.
        search(a, "推拿");
        c.pause().stop().destroy();
        assertEquals(Collections.singletonList("推拿"), SPUtils.getInstance(a).getStrArray("search_history_words"));
    }

    @Test
    public void emptyKeywordIsRefusedAndHistoryCanBeCleared() {
        ActivityController<SearchLiveActivity> c = openSearch("13811010302");
        SearchLiveActivity a = c.get();
        search(a, "");
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        // A real search happens first, so the history holds a word before it is cleared.
        search(a, "无此课程");
        a.findViewById(R.id.ll_del_search_history).performClick();
        c.pause().stop().destroy();
        // After the clear and the screen's destroy, the stored history array is empty.
        assertTrue(SPUtils.getInstance(a).getStrArray("search_history_words").isEmpty());
    }
}

/*
 * Tests the study hub's course page: the banner built from adverts and carousel courses, the
 * category popup, today's picks, recommended teachers and the per-category sections. It also tests
 * a text advert that shows at most once a day per user. map and openHub are shared with the other
 * study tests. openHub builds the hub, waits for its requests, then digs the course page out of
 * FragmentStudy's child fragments. Tests clear the advert collection of the shared stub server
 * around their own adverts so other tests see none.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.FragmentStudy;
import com.lanvilix.veldara.module.study.widget.LiveFirstFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study hub's course page (banner, categories, today's picks, teachers) and the daily text advert. */
@RunWith(RobolectricTestRunner.class)
public class StudyAcitivityTest {
    static {
        // Touching the stub server in a static block starts it before any test in the class runs.
        TestServers.clinic();
    }

    /**
     * Takes alternating keys and values, so ("a", 1, "b", 2) gives {a=1, b=2}. A later duplicate
     * key overwrites the earlier one, an odd count throws on kv[i + 1], and a non-String key
     * throws on the cast.
     */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Tab 0 selects the course page, and the long pause lets the hub's requests finish before the
     * fragments are searched.
     */
    public static LiveFirstFragment openHub(HomeActivity home) {
        StudyAcitivity study = Robolectric.buildActivity(StudyAcitivity.class,
                new Intent(home, StudyAcitivity.class).putExtra("tab", 0)).setup().get();
        TestServers.settle(1500);
        for (Fragment hub : study.getSupportFragmentManager().getFragments()) {
            if (!(hub instanceof FragmentStudy)) continue;
            for (Fragment f : hub.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveFirstFragment) return (LiveFirstFragment) f;
            }
        }
        throw new AssertionError("no course page in " + study.getSupportFragmentManager().getFragments());
    }

    @Test
    public void coursePageShowsBannerCategoriesPicksAndTeachers() {
        ClinicServer s = TestServers.clinic();
        s.collection("advert").clear();
        Object type = s.put("course_type", map("optionName", "中医")).get("id");
        // Five courses go into the category, while its section below is expected to hold four.
        for (int i = 1; i <= 5; i++) s.put("course", map("title", "针灸" + i, "type", String.valueOf(type), "isCarousel", 0));
        s.put("course", map("title", "轮播课", "type", "0", "isCarousel", 1));
        // Four experts are recommended, but the teacher row is expected to show three.
        for (int i = 1; i <= 4; i++) s.put("expert", map("name", "名师" + i, "isRecommend", "2"));
        // A type 4 advert for the course home space gives the banner one picture.
        s.put("advert", map("space", "app-课程首页", "type", 4,
                "tadverts", Collections.singletonList(map("title", "春季班", "picUrl", "a.png"))));

        LiveFirstFragment page = openHub(TestServers.loginHome("13811010101"));
        View v = page.getView();
        assertEquals("分类", com.lanvilix.veldara.ScreenAudit.words(v.findViewById(R.id.iv_title))); // the categories button's word
        ViewPager banner = (ViewPager) ((ViewGroup) v.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its ViewPager, whose two pages are the picture advert and
        // the carousel course.
        assertEquals("one advert then the carousel course", 2, banner.getAdapter().getCount());
        assertTrue((Boolean) ReflectionHelpers.getField(v.findViewById(R.id.banner), "autoPlayAble"));
        assertEquals(4, adapter(v, R.id.rv_type_one).getData().size());
        assertEquals("at most three teachers", 3, adapter(v, R.id.rv_type_two).getData().size());
        ViewGroup root = v.findViewById(R.id.ll_root);
        // The seeded category's section is expected to be the last child of ll_root.
        RecyclerView section = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        BaseQuickAdapter<?, ?> sectionAdapter = (BaseQuickAdapter<?, ?>) section.getAdapter();
        assertEquals("中医", ((TextView) ((View) ReflectionHelpers.getField(sectionAdapter, "mHeaderLayout")).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, sectionAdapter.getData().size());
        // Clearing adverts afterwards keeps this banner advert out of later tests on the shared
        // server.
        s.collection("advert").clear();
    }

    /** 分类's popup shows each category's name in its cell (not an empty view taking the cell). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void categoryPopupShowsTheNames() {
        ClinicServer s = TestServers.clinic();
        for (String name : new String[]{"经络", "本草", "针灸推拿"}) s.put("course_type", map("optionName", name));
        View v = openHub(TestServers.loginHome("13811010103")).getView();
        v.findViewById(R.id.iv_title).performClick();
        TestServers.settle(600);
        RecyclerView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView1);
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_num);
            // Each cell's tv_num must be at least as wide as its text measured with its own paint.
            assertTrue(name.getText() + " is " + name.getWidth() + " px wide", name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
            if (name.getText().toString().matches("经络|本草|针灸推拿")) shown++;
        }
        // All three seeded names must appear among the cells that were laid out.
        assertEquals(3, shown);
    }

    @Test
    public void textAdvertShowsOnceADay() {
        ClinicServer s = TestServers.clinic();
        s.collection("advert").clear();
        s.put("advert", map("space", "app-课程首页", "type", 1,
                "tadverts", Collections.singletonList(map("title", "直播预告", "introduce", "今晚八点"))));
        HomeActivity home = TestServers.loginHome("13811010102");
        // The last-shown day is stored under the user's id followed by a fixed suffix, so each
        // user has a separate record.
        String key = UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime";

        // The day is read before the hub opens, so a run that crosses midnight accepts either day.
        String day = DateUtil.currDay();
        ShadowDialog.reset();
        openHub(home);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull("the text advert is not shown", shown);
        String seen = DiskCache.getInstance(home).get(key); // the day it was shown: this one, or the next past midnight
        assertTrue(seen, seen.equals(day) || seen.equals(DateUtil.currDay()));

        ShadowDialog.reset();
        openHub(home);
        // The repeat is checked only when the stored day is still today; otherwise a new day has
        // begun and the dialog may show again.
        if (seen.equals(DateUtil.currDay())) assertNull("shown twice the same day", ShadowDialog.getLatestDialog()); // else a new day began

        // Storing a past date makes the next open look like a new day.
        DiskCache.getInstance(home).put(key, "2000-01-01");
        openHub(home);
        assertNotNull("not shown on a new day", ShadowDialog.getLatestDialog());
        // Clearing adverts afterwards keeps this text advert out of later tests on the shared
        // server.
        s.collection("advert").clear();
    }

    private static BaseQuickAdapter<?, ?> adapter(View v, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) v.findViewById(id)).getAdapter();
    }
}

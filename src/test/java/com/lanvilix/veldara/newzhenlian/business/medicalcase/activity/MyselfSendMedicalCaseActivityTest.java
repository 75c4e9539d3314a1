/*
 * Checks the 我的发布 screen of the case page. It seeds three case-help articles for the signed-in
 * user and for another user, and opens MyselfSendMedicalCaseActivity from the intent that the case
 * page's button records. It then reads the contents that the list fragment's adapter holds, and
 * expects only the user's own article with source 1. Last, it checks that a tap on the screen's
 * search container starts YiAnQuanActivity with function 0.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.activity;

import android.content.Intent;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import circledemo.adapter.CircleAdapter;
import circledemo.bean.ListCircleItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的发布 of the 问专家 page (the tab YiAnFragment / YiAnTabFragment / MedicalCaseContentFragment
 * built in the older circle screens): the user's own published cases, not others' nor drafts; its bar searches.
 */
@RunWith(RobolectricTestRunner.class)
public class MyselfSendMedicalCaseActivityTest {
    static {
        TestServers.clinic();
    }

    /**
     * Each call adds one more row to the server's "article" collection, all of them typed 病例求助.
     * The content string is what the test later reads back from the list, so each seed needs its
     * own content.
     */
    private static void article(String content, int source, long createUserId) {
        Map<String, Object> a = new HashMap<>();
        a.put("articleType", "病例求助");
        a.put("content", content);
        a.put("source", source);
        a.put("createUserId", createUserId);
        TestServers.clinic().put("article", a);
    }

    @Test
    public void myPostsListOnlyTheUsersPublishedCases() {
        HomeActivity home = TestServers.loginHome("13831701601");
        int uid = UserDataUtils.getInstance().getUserInfo().getId();
        // The three rows differ in only one field each: the second row changes source (1 against
        // 10) and the third changes the owner (the user's id plus 1000), so each excluded row
        // tests one filter.
        article("我的病例：久咳", 1, uid);
        article("我的草稿：头晕", 10, uid);
        article("他人病例：腹痛", 1, uid + 1000);

        // Under Robolectric the click only records the intent, so the screen is built from that
        // intent on the next lines.
        YiAnQuanFragmentTest.casePage(home).getView().findViewById(R.id.layoutMyselfHelp).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MyselfSendMedicalCaseActivity mine = Robolectric.buildActivity(MyselfSendMedicalCaseActivity.class, open).setup().get();
        // Lets the list request answer before the adapter is read.
        TestServers.settle(1000);
        YiAnQuanFragment list = (YiAnQuanFragment) mine.getSupportFragmentManager().findFragmentById(R.id.fl_search);
        List<String> shown = new ArrayList<>();
        // The strings are gathered in adapter order, so a duplicate row or a wrong order would
        // also fail the singleton comparison.
        for (ListCircleItem c : ((CircleAdapter) list.getRecyclerView().getAdapter()).getDatas()) shown.add(c.getContent());
        assertEquals(java.util.Collections.singletonList("我的病例：久咳"), shown);

        mine.findViewById(R.id.fl_search).performClick();
        Intent search = shadowOf(mine).getNextStartedActivity();
        assertEquals(YiAnQuanActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 makes a missing extra fail rather than pass as 0.
        assertEquals(0, search.getIntExtra("function", -1));
    }
}

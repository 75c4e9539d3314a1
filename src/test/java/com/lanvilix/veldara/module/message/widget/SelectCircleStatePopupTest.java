/*
 * Drives the case-circle filter popup on the study tab's cases page and the subject picker of a
 * new case, with clinic data seeded for the logged-in user. The filter is reached through the home
 * tabs. A state is picked by sending an item-child click straight to the popup's grid adapter, and
 * confirming it refilters or swaps MedicalCaseFragment's mYiAnQuanFragment, read back through
 * reflection. popupView re-reads the latest popup window each time, so it always gets the popup
 * opened most recently.
 */
package com.lanvilix.veldara.module.message.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import circledemo.adapter.CircleAdapter;
import circledemo.bean.ListCircleItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.veldara.module.study.widget.NewsHomeFragment;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment.MedicalCaseFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The case-circle filter popup of the 问专家 page and the subject picker of a new case. */
@RunWith(RobolectricTestRunner.class)
public class SelectCircleStatePopupTest {
    static {
        // Touches the clinic server when the class loads.
        TestServers.clinic();
    }

    private static View popupView() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    @Test
    public void the_filter_swaps_to_unanswered_cases_and_a_picked_subject_becomes_the_case_theme() {
        HomeActivity home = TestServers.loginHome("13817011006");
        Map<String, Object> subject = new HashMap<>();
        // The subject belongs to the logged-in user, which makes it the picker's single row.
        subject.put("createUserId", UserDataUtils.getInstance().getUserInfo().getId());
        subject.put("title", "失眠专题");
        TestServers.clinic().put("subject", subject);
        // Three help-request cases are seeded with results 0, 1 and 2, and their contents tell
        // them apart.
        for (int result = 0; result < 3; result++) {
            Map<String, Object> c = new HashMap<>();
            c.put("articleType", "病例求助");
            c.put("content", "失眠 " + result);
            c.put("source", 1);
            c.put("result", result);
            TestServers.clinic().put("article", c);
        }

        home.findViewById(R.id.tv_tab_study).performClick();
        // Running the pending transactions lets findFragmentByTag see the study fragment right
        // after the tab click.
        home.getSupportFragmentManager().executePendingTransactions();
        NewsHomeFragment study = (NewsHomeFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        TestServers.settle(300);
        study.setTabSelect(1);
        TestServers.settle(1000);
        MedicalCaseFragment cases = null;
        for (Fragment f : study.getChildFragmentManager().getFragments()) if (f instanceof MedicalCaseFragment) cases = (MedicalCaseFragment) f;
        // Captured before any filtering: the filter by result keeps this fragment, and the swap to
        // unanswered replaces it.
        YiAnQuanFragment replied = ReflectionHelpers.getField(cases, "mYiAnQuanFragment");

        // 已回复 kept with a state picked: the same list now holds the cases of that result only
        cases.getView().findViewById(R.id.tv_select).performClick();
        View filter = popupView();
        RecyclerView states = filter.findViewById(R.id.recyclerView1);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) states.getAdapter();
        // Index 2 of the state grid, "已康复", matches the cases seeded with result 2.
        assertEquals("已康复", grid.getData().get(2));
        View cell = new View(home);
        cell.setId(R.id.ll_item_root);
        grid.getOnItemChildClickListener().onItemChildClick(grid, cell, 2);
        filter.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(800);
        List<ListCircleItem> shown = ReflectionHelpers.<CircleAdapter>getField(replied, "circleAdapter").getDatas();
        assertTrue(shown.stream().anyMatch(c -> "失眠 2".equals(c.getContent())));
        // Every row left has result 2, and the seeded case with result 2 is among them.
        for (ListCircleItem c : shown) assertEquals(2, c.getResult());

        // 未回复 with a state picked: the list becomes the unanswered one
        cases.getView().findViewById(R.id.tv_select).performClick();
        filter = popupView();
        filter.findViewById(R.id.tvUnanswered).performClick();
        grid.getOnItemChildClickListener().onItemChildClick(grid, cell, 1);
        filter.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(500);
        // Confirming with 未回复 chosen sets what to what_10002 and puts a new fragment in
        // mYiAnQuanFragment.
        assertEquals(SelectCircleStatePopup.what_10002, (int) ReflectionHelpers.getField(cases, "what"));
        assertNotSame(replied, ReflectionHelpers.getField(cases, "mYiAnQuanFragment"));

        // the subject picker of a new case lists the user's subjects; the one picked is the theme
        cases.getView().findViewById(R.id.layoutMyselfSend).performClick();
        FaYiAnAcitivity post = Robolectric.buildActivity(FaYiAnAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        post.findViewById(R.id.tv_theme).performClick();
        TestServers.settle(800);
        RecyclerView subjects = popupView().findViewById(R.id.rv_live);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) subjects.getAdapter();
        assertEquals(1, rows.getData().size());
        rows.getOnItemChildClickListener().onItemChildClick(rows, cell, 0);
        // Picking row 0 copies the subject's title into the theme field.
        assertEquals("失眠专题", ((EditText) post.findViewById(R.id.et_zhuti)).getText().toString());
    }
}

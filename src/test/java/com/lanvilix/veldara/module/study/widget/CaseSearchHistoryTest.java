/*
 * Tests the search history of the case search screen. openSearch taps the study tab's search icon
 * and builds the activity that click started. history binds each history row by hand and returns
 * the words in adapter order. The test searches four words, one of them twice, reopens the screen
 * and expects each word once with the latest first. It then clears the history through the confirm
 * popup and checks it stays empty after another reopen.
 */
package com.lanvilix.veldara.module.study.widget;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 医案 search: the words searched are listed on the search screen, the latest first; 删除 clears them. */
@RunWith(RobolectricTestRunner.class)
public class CaseSearchHistoryTest {
    static {
        TestServers.clinic();
    }

    /**
     * Each call builds a fresh activity, so the history it shows comes from what earlier searches
     * stored, not from one screen's state.
     */
    static YiAnQuanActivity openSearch(HomeActivity home) {
        NewsHomeFragmentTest.click(NewsHomeFragmentTest.studyTab(home).getView().findViewById(R.id.iv_search));
        YiAnQuanActivity search = Robolectric.buildActivity(YiAnQuanActivity.class, NewsHomeFragmentTest.started(home)).setup().get();
        TestServers.settle(800);
        return search;
    }

    /**
     * Rows are created and bound through the adapter because the list is not laid out; the words
     * come back in adapter position order.
     */
    static List<String> history(YiAnQuanActivity search) {
        RecyclerView rows = search.findViewById(R.id.rv_search_history);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(h, i);
            words.add(((TextView) h.itemView.findViewById(R.id.tvItemContent)).getText().toString());
        }
        return words;
    }

    @Test
    public void searchesAreListedAndCleared() {
        HomeActivity home = TestServers.loginHome("13955017101");
        YiAnQuanActivity search = openSearch(home);
        CommonSearchView box = search.findViewById(R.id.csv_search);
        // 盗汗 is searched twice but must be listed once, placed by its second search: 咳嗽, 盗汗, 头痛.
        for (String word : new String[]{"盗汗", "头痛", "盗汗", "咳嗽"}) {
            box.getEditText().setText(word);
            YiAnQuanFragmentTest.click(box.findViewById(R.id.tv_search_common));
        }
        search = openSearch(home);
        assertEquals(Arrays.asList("咳嗽", "盗汗", "头痛"), history(search));

        YiAnQuanFragmentTest.click(search.findViewById(R.id.tvDelHistory));
        // The clear button opens a popup whose tv_confirm does the clearing. The list must be
        // empty at once and also after reopening.
        YiAnQuanFragmentTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        assertEquals(Collections.emptyList(), history(search));
        assertEquals(Collections.emptyList(), history(openSearch(home)));
    }
}

package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.NewsSearchHomeFragment;
import com.lanvilix.veldara.module.study.widget.NewsSearchResultFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16, job 4: an article found through the learning tab's 推荐 search: a paid one is walled, a free one is not. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    static {
        TestServers.clinic();
    }

    static ArticleDetailActivity read(HomeActivity home, String word) {
        NewsSearchHomeFragment search = com.lanvilix.veldara.module.study.widget.NewsSearchHomeFragmentTest.openSearch(home, 1);
        CommonSearchView box = search.getView().findViewById(R.id.csv_search);
        box.getEditText().setText(word);
        box.findViewById(R.id.tv_search_common).performClick();
        TestServers.settle(800);
        NewsSearchResultFragment recommend = (NewsSearchResultFragment) ((List<?>) ReflectionHelpers.getField(search, "mFragment")).get(0);
        RecyclerView rv = recommend.getView().findViewById(R.id.rv_content);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        com.lanvilix.veldara.module.study.widget.NewsHomeFragmentTest.click(row.itemView.findViewById(R.id.ll_item_img1));
        Intent open = shadowOf(search.getActivity()).getNextStartedActivity();
        while (open.getComponent() == null) open = shadowOf(search.getActivity()).getNextStartedActivity();
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        TestServers.settle(800);
        return a;
    }

    @Test
    public void paidArticleIsWalledFreeOneIsNot() {
        TestServers.clinic().put("learning", map("learningType", 1, "title", "糖尿病饮食指南", "fee", 5, "content", "<p>正文</p>"));
        TestServers.clinic().put("learning", map("learningType", 1, "title", "高血压饮食常识", "fee", 0, "content", "<p>正文</p>"));
        HomeActivity home = TestServers.loginHome("13811011401");
        ArticleDetailActivity paid = read(home, "糖尿病");
        assertEquals("付费5元可阅读全文", ((TextView) paid.findViewById(R.id.tv_article_price)).getText().toString());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.fl_forbid).getVisibility());
        ArticleDetailActivity free = read(home, "高血压");
        assertEquals("a free article is not walled", View.INVISIBLE, free.findViewById(R.id.fl_forbid).getVisibility());
    }
}

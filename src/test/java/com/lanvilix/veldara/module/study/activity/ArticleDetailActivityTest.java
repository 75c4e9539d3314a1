/*
 * Checks the article reader opened from the learning tab's search. read types a word, takes the
 * first row of the first result page and builds ArticleDetailActivity from the intent that tap
 * started. pay taps pay, audits the pay-way popup and picks WeChat. Articles are seeded into the
 * stub's learning collection with a fee, reward or goods recommendation. The tests then check the
 * paywall, the order stored on the stub, the pay events posted back and the reward popup; payment
 * replies come only from PayEvents the tests post themselves.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.module.study.widget.ArticlePaywayPopup;
import com.lanvilix.veldara.module.study.widget.NewsSearchHomeFragment;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.module.study.widget.NewsSearchResultFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article found through the learning tab's 推荐 search: a paid one is walled, a free one is not; paying, the reward. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    static {
        // Fetches the clinic stub once at class load, ahead of the tests.
        TestServers.clinic();
    }

    /**
     * The word must bring the wanted article up first, since only row 0 of the first result
     * fragment, the 推荐 list, is opened.
     */
    static ArticleDetailActivity read(HomeActivity home, String word) {
        NewsSearchHomeFragment search = com.lanvilix.veldara.module.study.widget.NewsSearchHomeFragmentTest.openSearch(home, 1);
        CommonSearchView box = search.getView().findViewById(R.id.csv_search);
        box.getEditText().setText(word);
        box.findViewById(R.id.tv_search_common).performClick();
        TestServers.settle(800);
        // The result pages are kept in the search fragment's private mFragment list; index 0 is
        // taken.
        NewsSearchResultFragment recommend = (NewsSearchResultFragment) ((List<?>) ReflectionHelpers.getField(search, "mFragment")).get(0);
        RecyclerView rv = recommend.getView().findViewById(R.id.rv_content);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        com.lanvilix.veldara.module.study.widget.NewsHomeFragmentTest.click(row.itemView.findViewById(R.id.ll_item_img1));
        // Intents without a component are skipped until one names an activity, and that one is
        // built as the article.
        Intent open = shadowOf(search.getActivity()).getNextStartedActivity();
        while (open.getComponent() == null) open = shadowOf(search.getActivity()).getNextStartedActivity();
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        TestServers.settle(800);
        return a;
    }

    @Test
    public void paidArticleIsWalledFreeOneIsNot() {
        // A fee of 5 is shown as 付费5元可阅读全文 and raises the wall. A fee of 0 leaves the wall
        // INVISIBLE, not GONE, as the assertion below requires.
        TestServers.clinic().put("learning", map("learningType", 1, "title", "糖尿病饮食指南", "fee", 5, "content", "<p>正文</p>"));
        TestServers.clinic().put("learning", map("learningType", 1, "title", "高血压饮食常识", "fee", 0, "content", "<p>正文</p>"));
        HomeActivity home = TestServers.loginHome("13811011401");
        ArticleDetailActivity paid = read(home, "糖尿病");
        assertEquals("付费5元可阅读全文", ((TextView) paid.findViewById(R.id.tv_article_price)).getText().toString());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.fl_forbid).getVisibility());
        // ScreenAudit must find nothing to report in the pay bar.
        assertEquals(Collections.emptyList(), ScreenAudit.problems(paid.findViewById(R.id.cl_pay)));
        ArticleDetailActivity free = read(home, "高血压");
        assertEquals("a free article is not walled", View.INVISIBLE, free.findViewById(R.id.fl_forbid).getVisibility());
    }

    /** Paying sends the order to WeChat (left unpaid); only WeChat's paid reply opens the article; a failed order says so. */
    @Test
    public void payOpensTheArticleOnlyOnWeChatsPaidReply() {
        ClinicServer s = TestServers.clinic();
        // The article's fee of 8 becomes the order's amount, 8.0.
        Map<String, Object> a = s.put("learning", map("learningType", 1, "title", "痛风用药须知", "fee", 8, "content", "<p>正文</p>"));
        ArticleDetailActivity art = read(TestServers.loginHome("13811810401"), "痛风");
        pay(art);
        // The order is found by the article's id as a string. Its status stays 0 while no paid
        // reply has been posted.
        Map<String, Object> order = s.matching("learning_order", map("learningId", String.valueOf(a.get("id")))).get(0);
        assertEquals(8.0, ((Number) order.get("amount")).doubleValue(), 0);
        assertEquals("unpaid until WeChat says so", 0, order.get("status"));
        // A PayEvent with code 0 is handled as a failed payment: a failure toast, and the wall
        // stays.
        APPUtil.post(new PayEvent(0)); // WeChat's reply: not paid
        TestServers.settle(100);
        assertTrue(ShadowToast.showedToast("支付失败请重试！"));
        assertEquals(View.VISIBLE, art.findViewById(R.id.fl_forbid).getVisibility());

        // A second pay followed by PAY_SUCCESS is what lifts the wall.
        pay(art);
        APPUtil.post(new PayEvent(PayEvent.PAY_SUCCESS)); // this test's WeChat answers paid
        TestServers.settle(100);
        assertTrue(ShadowToast.showedToast("支付成功！请继续阅读"));
        assertEquals(View.INVISIBLE, art.findViewById(R.id.fl_forbid).getVisibility());

        // With the article removed from the stub, paying once more yields no order and the error
        // toast.
        s.collection("learning").remove(a); // the article gone: no order
        pay(art);
        assertTrue(ShadowToast.showedToast("生成订单异常，请重试"));
    }

    /** An article recommending a 药优选 category given by a single type id: tapping its details keeps the reader on the article. */
    @Test
    public void aSingleIdCategoryRecommendationKeepsTheArticleOnDetailsTap() {
        // CATEGORY forwarding with a single typeId of "12" and shopType 1 shows the
        // recommended-goods bar.
        TestServers.clinic().put("learning", map("learningType", 1, "title", "脾胃调理要点", "fee", 0, "content", "<p>正文</p>",
                "forwardType", "CATEGORY", "shopType", 1, "typeId", "12", "urlName", "中药"));
        ArticleDetailActivity art = read(TestServers.loginHome("13811810403"), "脾胃");
        assertEquals(View.VISIBLE, art.findViewById(R.id.cl_recommend_goods).getVisibility());
        // The tap does not go through a click helper, so lastClickTime is zeroed here. The
        // activity must still be running afterwards.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        art.findViewById(R.id.tv_detail).performClick();
        TestServers.settle(300);
        assertEquals(false, art.isFinishing());
    }

    /**
     * Idling the main looper after the tap lets the pay-way popup lay out before ScreenAudit
     * inspects it. The 1200 settle then lets the WeChat choice create its order.
     */
    static void pay(ArticleDetailActivity art) {
        art.findViewById(R.id.tv_pay).performClick();
        ArticlePaywayPopup ways = ReflectionHelpers.getField(art, "mArticlePaywayPopup");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), ScreenAudit.problems(ways.getContentView()));
        ways.findViewById(R.id.ll_wechat_pay).performClick();
        TestServers.settle(1200);
    }

    /** An article with a reward: read for 30 s, the reward popup shows what the server grants. */
    @Test
    public void readingARewardedArticleGrantsItsReward() {
        // A rewardFee of 3 shows the countdown and, once it has run, the popup text 已获得3V币.
        TestServers.clinic().put("learning", map("learningType", 1, "title", "针灸取穴要点", "fee", 0, "rewardFee", 3, "content", "<p>正文</p>"));
        ArticleDetailActivity art = read(TestServers.loginHome("13811810402"), "针灸");
        assertEquals(View.VISIBLE, art.findViewById(R.id.fl_count_down).getVisibility());
        // Advancing the main looper's clock by 30 seconds runs the countdown without waiting in
        // real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestServers.settle(800);
        android.widget.PopupWindow shown = shadowOf(art.getApplication()).getLatestPopupWindow();
        assertEquals("已获得3V币", ((TextView) shown.getContentView().findViewById(R.id.tv_award)).getText().toString());
    }
}

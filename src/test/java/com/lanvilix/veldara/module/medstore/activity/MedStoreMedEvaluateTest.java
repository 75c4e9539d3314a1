/*
 * Reviews a received order's goods, starting from the store's 待评价 tab. It reuses the browse
 * helpers to open the store and seed goods, and stores a UN_COMMENT order for the user. It then
 * opens the review screen from the goods row in that order. A blank review must be refused and the
 * screen kept open. A written anonymous review has to reach the server trimmed, finish the order
 * and leave the tab empty.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderMineTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a received order's goods from the 待评价 tab: an empty review is refused, a written one kept (anonymous) and the order finished. */
@RunWith(RobolectricTestRunner.class)
public class MedStoreMedEvaluateTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void reviewFromToReviewTab() {
        String phone = "13809510301";
        MedicineStoreActivity store = MedStoreBrowseTest.openStore(phone);
        Map<String, Object> g = MedStoreBrowseTest.goods("板蓝根颗粒", 3, 20, 15);
        // One order line pointing at the seeded goods. Its goodsId is what the saved review is
        // later matched by.
        Map<String, Object> line = new HashMap<>();
        line.put("id", 95301L);
        line.put("goodsId", g.get("id"));
        line.put("goodsName", "板蓝根颗粒");
        line.put("num", 1);
        Map<String, Object> order = new HashMap<>();
        order.put("userId", MedStoreBrowseTest.userId(phone));
        order.put("orderNo", "MS95301");
        // An order in UN_COMMENT state is the kind the tab at R.id.ll_un_comment lists and offers
        // a review button for.
        order.put("compositiveState", "UN_COMMENT");
        List<Object> lines = new ArrayList<>();
        lines.add(line);
        order.put("detailOrders", lines);
        TestServers.clinic().put("store_order", order);

        RecyclerView list = MedStoreOrderMineTest.tab(store, R.id.ll_un_comment, 4);
        // Each order row holds its own goods list, so the review button is looked up in the first
        // goods row of the first order.
        RecyclerView goods = (RecyclerView) MedStoreOrderMineTest.row(list, 0, R.id.rv_goods);
        View comment = MedStoreOrderMineTest.row(goods, 0, R.id.tv_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.performClick();
        // The review screen is started from the activity that hosts the order list, so its next
        // started intent is read from that activity.
        Activity orders = (Activity) list.getContext();
        MedStoreMedEvaluateActivity review = Robolectric.buildActivity(MedStoreMedEvaluateActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();

        EditText text = review.findViewById(R.id.etLoginPassword1);
        // Whitespace only counts as empty: the toast is shown and the screen does not finish.
        text.setText("   ");
        review.findViewById(R.id.save).performClick();
        assertEquals("请输入您的好评！", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        TestServers.settle(100); // ButterKnife takes the next click once the looper has run

        // The surrounding spaces are trimmed off: the server keeps 效果不错 without them.
        text.setText(" 效果不错 ");
        ((Switch) review.findViewById(R.id.s_anonymous)).setChecked(true);
        review.findViewById(R.id.save).performClick();
        TestServers.settle(400);
        assertTrue(review.isFinishing());
        List<Map<String, Object>> kept = TestServers.clinic().matching("store_comment", Collections.singletonMap("goodsId", g.get("id")));
        assertEquals(1, kept.size());
        assertEquals("效果不错", kept.get(0).get("content"));
        // A checked anonymous switch is stored as isAnonymity 1 (a long).
        assertEquals(1L, kept.get(0).get("isAnonymity"));
        assertEquals("FINISH", order.get("compositiveState"));
        // The tab is opened again and reloaded; the finished order no longer appears in it.
        assertTrue(((BaseQuickAdapter<?, ?>) MedStoreOrderMineTest.tab(store, R.id.ll_un_comment, 4).getAdapter()).getData().isEmpty());
    }
}

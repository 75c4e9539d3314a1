/*
 * Seeds one category with four courses: a free course, an unpaid charged course with a VIP price,
 * a purchased course and a reward course. It opens the study hub, taps 全部 on that category's
 * section and builds PayVideoActivity from the Intent the tap starts. The screen is then audited
 * and each row's price label is checked. Finally a keyword search narrows the list to one row.
 * labels binds every row of the list and reads back the label text a user would see.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.LiveFirstFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A category's full course list from the hub, with its price labels and keyword search. */
@RunWith(RobolectricTestRunner.class)
public class PayVideoActivityTest {
    static {
        // Touching the stub server in a static block starts it before any test in the class runs.
        TestServers.clinic();
    }

    @Test
    public void categoryListShowsPriceLabelsAndSearches() {
        ClinicServer s = TestServers.clinic();
        // Adverts left by other tests are cleared, so the hub shows only what this test seeds.
        s.collection("advert").clear();
        // The new category's generated id, turned into a string, is the type every course below
        // carries, and that ties the courses to one hub section and one list.
        String type = String.valueOf(s.put("course_type", map("optionName", "药学")).get("id"));
        s.put("course", map("title", "药理免费课", "type", type, "isCharge", 0, "isCarousel", 0));
        // videoVipPrice 15 is half of videoPrice 30, which matches the sale label 5折起 expected
        // below.
        s.put("course", map("title", "药理付费课", "type", type, "isCharge", 2, "isPay", 2, "videoPrice", 30, "videoVipPrice", 15, "isCarousel", 0));
        s.put("course", map("title", "药理已购课", "type", type, "isCharge", 2, "isPay", 1, "videoPrice", 30, "isCarousel", 0));
        s.put("course", map("title", "药理奖励课", "type", type, "isCharge", 3, "rewardFee", 5, "isCarousel", 0));

        HomeActivity home = TestServers.loginHome("13811010401");
        LiveFirstFragment page = StudyAcitivityTest.openHub(home);
        ViewGroup root = page.getView().findViewById(R.id.ll_root);
        // Every child of ll_root is cast to a RecyclerView whose adapter header holds a section
        // title, and only the section titled 药学 has its tv_all tapped.
        for (int i = 0; i < root.getChildCount(); i++) {
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) ((RecyclerView) root.getChildAt(i)).getAdapter();
            View header = ReflectionHelpers.getField(a, "mHeaderLayout");
            if ("药学".equals(((TextView) header.findViewById(R.id.tv_title)).getText().toString())) {
                header.findViewById(R.id.tv_all).performClick();
            }
        }
        TestServers.settle(300);
        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PayVideoActivity.class.getName(), open.getComponent().getClassName());
        PayVideoActivity list = Robolectric.buildActivity(PayVideoActivity.class, open).setup().get();
        TestServers.settle(1000);
        // An empty list from ScreenAudit.problems means the audit found nothing on the whole
        // window.
        assertEquals(Collections.emptyList(), ScreenAudit.problems(list.getWindow().getDecorView()));

        Map<String, String> labels = labels(list);
        assertEquals("免费", labels.get("药理免费课"));
        // Passing the whole map as the message shows every row's label if this one differs.
        assertEquals(labels.toString(), "￥30 5折起", labels.get("药理付费课"));
        assertEquals("已购买", labels.get("药理已购课"));
        assertEquals("观看视频可获得奖励", labels.get("药理奖励课"));

        ((EditText) list.findViewById(R.id.et_search)).setText("已购");
        // Zeroing lastClickTime keeps the search tap from being measured against the earlier tap.
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        list.findViewById(R.id.tv_search).performClick();
        TestServers.settle(1000);
        // The keySet string also checks order, because a LinkedHashMap keeps the adapter's row
        // order.
        assertEquals("[药理已购课]", labels(list).keySet().toString());
    }

    /** Each row's title → its price label (and the sale label when shown). */
    private static Map<String, String> labels(PayVideoActivity list) {
        // Builds a map from each row's title to the text in tv_author, followed by a space and the
        // tv_on_sale text only while that view is visible.
        RecyclerView rv = list.findViewById(R.id.rv_live);
        RecyclerView.Adapter a = rv.getAdapter();
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Each position gets a freshly created and bound holder, so rows are read without any
            // layout pass.
            RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView title = row.findViewById(R.id.tv_title);
            // Positions whose view has no tv_title, such as header or footer types, are skipped.
            if (title == null) continue;
            TextView sale = row.findViewById(R.id.tv_on_sale);
            String fee = ((TextView) row.findViewById(R.id.tv_author)).getText().toString();
            out.put(title.getText().toString(), sale.getVisibility() == View.VISIBLE ? fee + " " + sale.getText() : fee);
        }
        return out;
    }
}

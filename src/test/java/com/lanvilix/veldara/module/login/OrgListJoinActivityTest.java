/*
 * Walks three flows in one test from a logged-in home: joining a seeded clinic from the
 * organisation list, which must write one org_apply row for the user; opening the certification
 * form from a home popup and checking that its name and area messages come in that order; and
 * opening an agreement page filled from the server. popup() always reads the application's newest
 * popup window, so each call sees whatever appeared last.
 */
package com.lanvilix.veldara.module.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining a clinic from the catalogue, the certification form's checks, an agreement. */
@RunWith(RobolectricTestRunner.class)
public class OrgListJoinActivityTest {
    static {
        TestServers.clinic();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void joinCertifyAndReadAnAgreement() {
        Map<String, Object> org = new HashMap<>();
        org.put("orgName", "仁心诊所0801");
        org.put("regionName", "中国,浙江,杭州");
        org.put("orgAddress", "西湖路1号");
        // No id is set here, yet the apply lookup below reads org.get("id"), so it relies on put
        // filling the id into this same map.
        TestServers.clinic().put("org", org);
        HomeActivity home = TestServers.loginHome("13806010801");

        // 我的 → 加入分享门店: the catalogue, join the clinic
        OrgListJoinActivity join = Robolectric.buildActivity(OrgListJoinActivity.class,
                new Intent(home, OrgListJoinActivity.class)).setup().get();
        TestServers.settle(800);
        RecyclerView list = join.findViewById(R.id.rv_org_list);
        // Measuring and laying out into 1080 by 2000 makes the list create its row views; without
        // it getChildCount is 0 and no row is found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "仁心诊所0801".equals(title.getText().toString())) row = list.getChildAt(i);
        }
        assertNotNull("the catalogue clinic is not listed", row);
        // The address drops the leading 中国 from regionName and appends the street after a space:
        // 中国,浙江,杭州 with 西湖路1号 shows as 地址：浙江,杭州 西湖路1号.
        assertEquals("地址：浙江,杭州 西湖路1号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        row.findViewById(R.id.tv_join).performClick();
        TestServers.settle(600);
        // The join result appears as text in a popup rather than a toast.
        assertEquals("加入成功，等待审核通过。", ((TextView) popup().getContentView().findViewById(R.id.tv_tips)).getText().toString());
        List<Map<String, Object>> applies = TestServers.clinic().matching("org_apply", java.util.Collections.singletonMap("orgId", org.get("id")));
        assertEquals(1, applies.size());
        assertEquals(UserDataUtils.getInstance().getUserInfo().getId(), ((Number) applies.get(0).get("userId")).intValue());

        // an unapproved org asks for certification: 去认证 opens the form, which checks in order
        APPUtil.post(new EventCenter<>(710, true));
        shadowOf(Looper.getMainLooper()).idle();
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        Intent certify = shadowOf(home).getNextStartedActivity();
        assertEquals(OrgAuthActivity.class.getName(), certify.getComponent().getClassName());
        OrgAuthActivity form = Robolectric.buildActivity(OrgAuthActivity.class, certify).setup().get();
        TestServers.settle(300);
        EditText name = form.findViewById(R.id.et_name);
        // The form opens with a name already filled, so it is cleared first to make the name check
        // fail.
        assertEquals("诊所0801", name.getText().toString());
        name.setText("");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入您机构的名称", ShadowToast.getTextOfLatestToast());
        // With the name restored but no area chosen, the next message is the area one, so name is
        // checked before area.
        name.setText("诊所0801");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择您所在的区域", ShadowToast.getTextOfLatestToast());

        // 隐私政策 from the server
        Map<String, Object> agreement = new HashMap<>();
        agreement.put("id", 11);
        agreement.put("title", "隐私政策（2026版）");
        agreement.put("content", "<p>我们保护您的隐私</p>");
        TestServers.clinic().put("agreement", agreement);
        // Id 11 matches the seeded agreement; the page is then expected to show the server's title
        // rather than the label passed here.
        AgreementAcitivity.open(home, "隐私政策", 11);
        AgreementAcitivity page = Robolectric.buildActivity(AgreementAcitivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        assertEquals("隐私政策（2026版）", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The body is expected to be shown through a fragment, so the check is only that one was
        // added.
        assertTrue(page.getSupportFragmentManager().getFragments().size() > 0);
    }
}

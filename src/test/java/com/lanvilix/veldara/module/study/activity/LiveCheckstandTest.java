/*
 * Follows a paid live from its detail page to the checkstand and confirms the WeChat payment. The
 * order must be created without the error toast, the checkstand must stay open, and the stub's
 * sign-up must keep isPay 0 because no payment reply is posted.
 */
package com.lanvilix.veldara.module.study.activity;

import android.widget.TextView;

import com.lanvilix.stub.server.ClinicServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lanvilix.veldara.module.study.activity.StudyAcitivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Paid live → 收银台 → 确认: the sign-up's payment goes to WeChat and the sign-up stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LiveCheckstandTest {
    static {
        TestServers.clinic();
    }

    @Test
    public void confirmSendsThePaymentAndLeavesItUnpaid() {
        ClinicServer s = TestServers.clinic();
        // A signCost of 20 shows on the confirm button as 20.0, with a leading space and spaces
        // around ￥. The future dates keep the live upcoming, so joining leads to the checkstand.
        Object id = s.put("live", map("title", "夏季直播课", "signCost", 20, "channel", "c9",
                "liveStartDate", LiveDetailActivityTest.future, "liveEndDate", LiveDetailActivityTest.future)).get("id");
        LiveDetailActivity detail = LiveDetailActivityTest.openLive("13955017301", "夏季直播课");
        LiveCheckstandActivity pay = Robolectric.buildActivity(LiveCheckstandActivity.class, LiveDetailActivityTest.tapJoin(detail)).setup().get();
        assertEquals(" 微信支付 ￥ 20.0", ((TextView) pay.findViewById(R.id.tv_confirm)).getText().toString());
        YiAnQuanFragmentTest.click(pay.findViewById(R.id.tv_confirm));
        assertFalse(ShadowToast.showedToast("生成订单异常，请重试"));
        assertFalse("unpaid: the checkstand stays", pay.isFinishing());
        assertEquals(0, s.matching("live_sign", map("liveId", String.valueOf(id))).get(0).get("isPay"));
    }
}

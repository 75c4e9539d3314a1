/*
 * Drives the doctor's course-package send screen from the chat, end to end, against the clinic
 * test server. Each test seeds packages and their course lines. pickAll ticks them on the picker
 * screen and hands the picker's result back, and the tests then read the merged course lines and
 * totals. The first test also saves the order and checks, through an ImPeer logged in as the
 * patient, that the chat message carries the saved order's number and counts. Each test builds its
 * own doctor and patient.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.visitsonline.OnlineNewPrescriptionActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A therapy-course package sent to the patient from the chat. */
@RunWith(RobolectricTestRunner.class)
public class CourseProPackageSendActivityTest {
    static {
        // Runs once when the class is loaded, before any test method, so the clinic server is
        // there for every test.
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        // Runs OnlineDoctor.closeAll after every test, so each test starts only from what it sets
        // up itself.
        OnlineDoctor.closeAll();
    }

    /**
     * Reads a view's text as a String; the cast fails if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void packages_merge_by_course_are_totalled_with_the_discount_and_sent_in_the_chat() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13817011002", 1);
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        // put returns the stored record, and its server-given id links the detail rows below to
        // this package.
        Object a = TestServers.clinic().put("course_package", item("orgId", orgId, "packageName", "颈椎套餐", "price", 370)).get("id");
        Object b = TestServers.clinic().put("course_package", item("orgId", orgId, "packageName", "推拿加次", "price", 160)).get("id");
        // Package a holds 推拿 at 80 (was 100) for 2 sessions, and 艾灸 at 50 with totalCount 0, which
        // the screen counts as one session; package b repeats the same 推拿 line.
        TestServers.clinic().put("course_package_detail", item("packageId", a, "courseName", "推拿", "price", 80, "originalPrice", 100, "totalCount", 2, "courseCount", 2));
        TestServers.clinic().put("course_package_detail", item("packageId", a, "courseName", "艾灸", "price", 50, "originalPrice", 50, "totalCount", 0));
        TestServers.clinic().put("course_package_detail", item("packageId", b, "courseName", "推拿", "price", 80, "originalPrice", 100, "totalCount", 2, "courseCount", 2));
        // The patient's IM id is derived from the doctor's userId, and the second test uses
        // another base, so the two tests never share a patient.
        int p = 83200 + doc.userId;
        // try-with-resources closes the patient's socket even when an assertion fails.
        try (ImPeer patient = new ImPeer(p)) {
            OnlineMessageActivity chat = OnlineNewPrescriptionActivityTest.chat(doc, p);
            // tv_course starts the send screen; its intent is taken from the chat's shadow and
            // started through OnlineDoctor.
            chat.findViewById(R.id.tv_course).performClick();
            CourseProPackageSendActivity send = OnlineDoctor.start(CourseProPackageSendActivity.class, shadowOf(chat).getNextStartedActivity());
            pickAll(send, 2); // both packages ticked, then confirmed

            // 推拿 of both packages is one line of 4; 艾灸 (no count) one of 1
            RecyclerView lines = send.findViewById(R.id.rv_live);
            assertEquals(2, lines.getAdapter().getItemCount());
            // Worked totals: 推拿 merges 2 + 2 = 4 sessions at 80 and 艾灸 counts 1 at 50, so 2 items
            // and 5 sessions. The price is 4×80 + 50 = 370 against an original 4×100 + 50 = 450,
            // saving 80, and 370/450 = 0.822 shows as 8.22折. The package prices 370 and 160 are
            // not what gets summed.
            assertEquals("2个项目，5次服务", text(send, R.id.tv_all_count));
            assertEquals("订单总价：370.0元", text(send, R.id.tv_all_money));
            assertEquals("370.0元，已优惠80.0元", text(send, R.id.tv_all_price));
            assertEquals("8.22折", text(send, R.id.tv_discounts));

            // saved for the patient; the chat sends the course message (event 705)
            send.findViewById(R.id.tv_select).performClick();
            // settle gives the save request and the chat send time to finish before the server
            // records are read.
            TestServers.settle(1000);
            List<Map<String, Object>> saved = TestServers.clinic().collection("course_prescription");
            // The newest course_prescription record is taken as the one this click saved.
            Map<String, Object> order = saved.get(saved.size() - 1);
            assertEquals(370.0, ((Number) order.get("totalPrice")).doubleValue(), 0.001);
            assertEquals(p, ((Number) order.get("patientUserId")).intValue());
            assertTrue(send.isFinishing());
            JsonObject got = patient.next("msg");
            assertEquals("cloudtalk:course_services", got.get("customType").getAsString());
            // The message content is itself a JSON string, so it is parsed a second time.
            JsonObject course = com.google.gson.JsonParser.parseString(got.get("content").getAsString()).getAsJsonObject();
            assertEquals(2, course.get("count").getAsInt());
            assertEquals(5, course.get("time").getAsInt());
            // The orderNo ties the chat message to the saved order record.
            assertEquals(order.get("orderNo"), course.get("orderNo").getAsString());
        }
    }

    /** Ticks every package the picker lists and hands them back to the send screen. */
    private static void pickAll(CourseProPackageSendActivity send, int packages) {
        // tv_right opens the picker for a result; Robolectric does not deliver results by itself,
        // so the result intent is fed back by hand below.
        send.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        CourseProPackageSelectActivity select = OnlineDoctor.start(CourseProPackageSelectActivity.class, pick);
        // Gives the picker's package list request time to answer before its rows are counted.
        TestServers.settle(800);
        RecyclerView rv = select.findViewById(R.id.rv_live);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(packages, adapter.getData().size());
        for (int i = 0; i < packages; i++) {
            // lastClickTime is zeroed before each tap, so taps made back to back are each handled
            // as a fresh click.
            ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
            // The row's child-click listener is called directly with row i's iv_select view, as a
            // tap on its tick box would.
            adapter.getOnItemChildClickListener().onItemChildClick(adapter, OnlineDoctor.row(rv, i).findViewById(R.id.iv_select), i);
        }
        select.findViewById(R.id.tv_select).performClick();
        // Hands the picker's own result intent to the send screen as RESULT_OK, then waits for the
        // send screen to load the picked packages' course lines.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TestServers.settle(1000);
    }

    @Test
    public void a_course_in_two_packages_adds_up_both_package_counts_when_the_server_sends_no_course_count() throws Exception {
        OnlineDoctor doc = new OnlineDoctor("13817011009", 1);
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        Object a = TestServers.clinic().put("course_package", item("orgId", orgId, "packageName", "推拿两次", "price", 160)).get("id");
        Object b = TestServers.clinic().put("course_package", item("orgId", orgId, "packageName", "推拿三次", "price", 240)).get("id");
        // Neither detail row has a courseCount, so the merged 推拿 line takes totalCount 2 + 3 = 5
        // sessions and costs 5×80 = 400.
        TestServers.clinic().put("course_package_detail", item("packageId", a, "courseName", "推拿", "price", 80, "originalPrice", 80, "totalCount", 2));
        TestServers.clinic().put("course_package_detail", item("packageId", b, "courseName", "推拿", "price", 80, "originalPrice", 80, "totalCount", 3));
        int p = 83300 + doc.userId;
        try (ImPeer patient = new ImPeer(p)) {
            OnlineMessageActivity chat = OnlineNewPrescriptionActivityTest.chat(doc, p);
            chat.findViewById(R.id.tv_course).performClick();
            CourseProPackageSendActivity send = OnlineDoctor.start(CourseProPackageSendActivity.class, shadowOf(chat).getNextStartedActivity());
            pickAll(send, 2);

            // one 推拿 line of 2 + 3 sessions
            assertEquals(1, ((RecyclerView) send.findViewById(R.id.rv_live)).getAdapter().getItemCount());
            assertEquals("1个项目，5次服务", text(send, R.id.tv_all_count));
            assertEquals("订单总价：400.0元", text(send, R.id.tv_all_money));
        }
    }
}

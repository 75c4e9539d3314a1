/*
 * Follows a patient from the visits screen's my-patients list into the patient detail, one
 * prescription record, the chat opened from the detail, and the tabbed patient screen that the
 * chat title opens. The clinic server holds one patient linked to an online user and an IM id,
 * plus two consultation orders, of which only one is this patient's. Row actions are fired through
 * the BaseQuickAdapter child-click listener after a forced layout. The chat button is tapped
 * twice, and the inquiries for the patient's IM id are counted to show the first tap makes one and
 * the second reuses it.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.lanvilix.veldara.module.visitsonline.OnlineNewPrescriptionActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The patient record from the online side (my patients, record, consultation, tabs). */
@RunWith(RobolectricTestRunner.class)
public class PatientsOnlineDetailActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Resets APPUtil's lastClickTime, then calls the adapter's child-click listener directly with
     * that row's child view and its position.
     */
    private static void tap(RecyclerView rv, int position, int id) {
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, OnlineDoctor.row(rv, position).findViewById(id), position);
    }

    @Test
    public void my_patient_shows_the_record_and_the_consultation_is_made_once_then_found() {
        OnlineDoctor doc = new OnlineDoctor("13817011003", 1);
        long orgId = UserDataUtils.getInstance().getOrgInfo().getId();
        // online is the patient's online user id and imUser its IM id, both offset by userId; the
        // im_data record below links the two.
        int online = 91000 + doc.userId;
        int imUser = 83300 + doc.userId;
        // put returns the stored record, whose id the server assigned.
        Object patientId = TestServers.clinic().put("patient", item("orgId", orgId, "userName", "孙八", "sex", "男", "phone", "13817011999",
                "tags", "头痛,失眠,", "onlinePatientId", online, "institutionCount", 1)).get("id");
        TestServers.clinic().put("im_data", item("onlineUserId", online, "imUserId", String.valueOf(imUser)));
        // This order has the same doctor and org, so only its patientUserId keeps it out of this
        // patient's list and count.
        TestServers.clinic().put("prescription_order", item("orgId", orgId, "consultationUserId", doc.userId, "isConsultation", 1,
                "patientUserId", -1, "userName", "另一位")); // another patient's record: not this patient's
        // 50 total, 20 consultation and 8.5 postage add up to the 78.5 asserted for the record.
        Object orderId = TestServers.clinic().put("prescription_order", item("orgId", orgId, "consultationUserId", doc.userId, "isConsultation", 1,
                "patientUserId", patientId, "userName", "孙八", "illnessResult", "偏头痛", "totalMoney", 50, "consultation", 20, "postage", 8.5)).get("id");

        VisitsOnlineActivity visits = doc.openVisits().get();
        visits.findViewById(R.id.ll_my_patients).performClick();
        ContainerActivity list = OnlineDoctor.start(ContainerActivity.class, shadowOf(visits).getNextStartedActivity());
        TestServers.settle(800);
        Fragment patients = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = patients.getView().findViewById(R.id.recyclerView);
        // The row counts one prescription and shows that the patient's information is incomplete.
        assertEquals("开方1次  未完善信息", ((TextView) OnlineDoctor.row(rows, 0).findViewById(R.id.tv_registration_time)).getText().toString());
        tap(rows, 0, R.id.item_content);
        PatientsOnlineDetailActivity detail = OnlineDoctor.start(PatientsOnlineDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestServers.settle(800);
        assertEquals("孙八", text(detail, R.id.patientname));
        // The stored tags end with a comma, which is dropped on display.
        assertEquals("头痛,失眠", text(detail, R.id.tv_tags));
        assertEquals("开方(1)次", text(detail, R.id.tv_count));

        // a record opens with its costs summed
        tap(detail.findViewById(R.id.rv_live), 0, R.id.item_content);
        Intent open = shadowOf(detail).getNextStartedActivity();
        // The record screen gets the order's id as a string extra.
        assertEquals(String.valueOf(orderId), open.getStringExtra("orderId"));
        PersonalConsiliaDetailActivity record = OnlineDoctor.start(PersonalConsiliaDetailActivity.class, open);
        TestServers.settle(800);
        assertEquals("偏头痛", text(record, R.id.tv_diagnosis));
        assertEquals("￥78.5", text(record, R.id.tv_zongji));

        // 问诊: the first asks the backend to make the inquiry (not reusing another patient's own, which has no patientId), the next finds it by the patient's IM id
        doc.inquiry(0, 83400 + doc.userId, "周九");
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        detail.findViewById(R.id.tv_chat).performClick();
        TestServers.settle(800);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The session key is "1_" followed by the IM id that im_data gives for the patient.
        assertEquals("1_" + imUser, chat.getStringExtra("chat_session_key"));
        OnlineResultBean.ListBean made = chat.getParcelableExtra("patient");
        ReflectionHelpers.setStaticField(APPUtil.class, "lastClickTime", 0L);
        detail.findViewById(R.id.tv_chat).performClick();
        TestServers.settle(800);
        OnlineResultBean.ListBean found = shadowOf(detail).getNextStartedActivity().getParcelableExtra("patient");
        assertEquals(made.getId(), found.getId());
        int made1 = 0;
        // Counts the stored inquiries for imUser; after both taps there must be exactly one.
        for (Map<String, Object> m : TestServers.clinic().collection("online_inquiry")) if (Integer.valueOf(imUser).equals(m.get("imUserId"))) made1++;
        assertEquals(1, made1);

        // the chat's title opens the tabbed record of the patient on its 交流 tab
        OnlineMessageActivity talk = OnlineDoctor.start(OnlineMessageActivity.class, chat);
        TestServers.settle(800);
        talk.findViewById(R.id.tv_title).performClick();
        PersonalVisitsOnlineActivity tabs = OnlineDoctor.start(PersonalVisitsOnlineActivity.class, shadowOf(talk).getNextStartedActivity());
        assertEquals("孙八", text(tabs, R.id.tv_title));
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The tabbed screen has three pages and opens on index 1.
        assertEquals(1, pager.getCurrentItem());
    }
}

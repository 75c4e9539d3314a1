/*
 * Drives a manual prescription review as a reviewing doctor. Two pending reviews and a signature
 * identity are seeded into the clinic stub, and the review card opens the verify screen. The fresh
 * order is grabbed from the grab tab, then opened from the waiting tab and approved with a
 * signature. The map returned by put is the stored record, so the status and signature the app
 * sends later can be read from it. Order matters: the grab moves status 1 to 2, and that is what
 * puts the order in the waiting list.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.ScreenAudit;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.visitsonline.bean.PatientEntity;
import com.lanvilix.veldara.module.visitsonline.fragment.DoctorHomeFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.ReceivingOrderFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.WaitExamineFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.visitsonline.OnlineNewPrescriptionActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manual prescription review from the reviewing doctor's home: grab, countdown, sign, submit. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPrescriptionActivityTest {
    static {
        TestServers.clinic();
    }

    @After
    public void tearDown() {
        OnlineDoctor.closeAll();
    }

    private static String ago(int minutes) {
        // Formats a time the given number of minutes before now in the pattern used for
        // createTime. 60000L makes the product a long; for example, 70 minutes is 4,200,000 ms
        // back.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    private static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the requested type, and fails the test with the
        // type's simple name if none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void grabbed_in_time_then_reviewed_signed_and_submitted() {
        // The isCheckDoctor flag on login makes the home a reviewer's workbench, which the card
        // visibility check below relies on.
        HomeActivity home = TestServers.loginHome("13817011004", Collections.<String, Object>singletonMap("isCheckDoctor", true));
        // nanoTime keeps the institution id distinct from any other record in the shared stub.
        String inst = "rx" + System.nanoTime();
        // The fresh order was created 2 minutes ago, with a 60-minute grab window and a 30-minute
        // review window. It is priced 1234.5, with one line of 3 × 1.25.
        Map<String, Object> open = TestServers.clinic().put("review_prescription", item("institutionId", inst, "prescriptionStatus", 1,
                "createTime", ago(2), "receiveOrderTimeount", 60, "examinerTimeount", 30, "patientUserName", "周九", "patientSex", "女",
                "illnessReason", "失眠", "illnessResult", "心脾两虚", "medicineType", "中药颗粒袋装", "totalPrice", 1234.5, "saleTotal", 7,
                "useDay", "饭后", "take", "", "detailList", Arrays.asList(item("medicinalName", "酸枣仁", "medicineCount", 3, "price", 1.25, "unit", "g"))));
        // The stale order was created 70 minutes ago, past its 60-minute window, so it should show
        // as expired. Its id differs only by a trailing x.
        TestServers.clinic().put("review_prescription", item("institutionId", inst + "x", "prescriptionStatus", 1, "createTime", ago(70),
                "receiveOrderTimeount", 60, "patientUserName", "吴十", "illnessReason", "", "illnessResult", "", "medicineType", "中西成药"));
        // Signature identity for the logged-in user; its image is what the approval is expected to
        // carry.
        TestServers.clinic().put("identity_auth", item("userId", UserDataUtils.getInstance().getUserInfo().getId(), "authType", 2, "signImg", "http://127.0.0.1/sign.png"));

        // the reviewing doctor's workbench shows only the review card
        View cards = page(home, DoctorHomeFragment.class).getView();
        // The consultation card is hidden for a reviewer, while the review card stays tappable.
        assertEquals(View.GONE, cards.findViewById(R.id.cv_consultation).getVisibility());
        cards.findViewById(R.id.cv_manual_verify).performClick();
        VerifyPrescriptionActivity verify = OnlineDoctor.start(VerifyPrescriptionActivity.class, shadowOf(home).getNextStartedActivity());
        TestServers.settle(1000);

        // 抢单: the fresh one counts down the hour from its creation, the old one has expired
        RecyclerView grab = ReflectionHelpers.getField(page(verify, ReceivingOrderFragment.class), "rvOrder");
        BaseQuickAdapter<?, ?> grabs = (BaseQuickAdapter<?, ?>) grab.getAdapter();
        // Row order is not assumed. The fresh order's index comes from the first space-separated
        // word of the user-info text, and the stale row is then 1 - fresh.
        int fresh = "周九".equals(text(OnlineDoctor.row(grab, 0), R.id.tv_user_info).split(" ")[0]) ? 0 : 1;
        long left = ((com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity) grabs.getData().get(fresh)).getCountdown();
        // A 60-minute window opened 2 minutes ago leaves about 58 minutes. The lower bound of 50
        // allows for the time spent settling.
        assertTrue(left > 50 * 60000 && left <= 58 * 60000);
        View expired = OnlineDoctor.row(grab, 1 - fresh);
        assertEquals("订单已失效", text(expired, R.id.tv_time_tip));
        // An expired row's handle button is disabled, so it cannot be grabbed.
        assertFalse(expired.findViewById(R.id.btn_handle).isEnabled());
        // 1234.5 is shown with a thousands separator and two decimals.
        assertEquals("1,234.50", text(OnlineDoctor.row(grab, fresh), R.id.tv_order_pack_money));
        // Calls the adapter's child-click listener directly, with the row's button and position,
        // as a tap on that button would.
        grabs.getOnItemChildClickListener().onItemChildClick(grabs, OnlineDoctor.row(grab, fresh).findViewById(R.id.btn_handle), fresh);
        TestServers.settle(800);
        assertEquals(1, grabs.getData().size());
        // After the grab only the fresh order stays in the grab list, and its stored status moves
        // from 1 to 2.
        assertEquals(2, ((Number) open.get("prescriptionStatus")).intValue());

        // 待审核 lists it; its details count down the 30 review minutes
        ((androidx.viewpager.widget.ViewPager) verify.findViewById(R.id.verify_viewpager)).setCurrentItem(1);
        TestServers.settle(800);
        RecyclerView waiting = ReflectionHelpers.getField(page(verify, WaitExamineFragment.class), "rvOrder");
        BaseQuickAdapter<?, ?> waits = (BaseQuickAdapter<?, ?>) waiting.getAdapter();
        assertEquals(1, waits.getData().size());
        waits.getOnItemChildClickListener().onItemChildClick(waits, OnlineDoctor.row(waiting, 0).findViewById(R.id.btn_handle), 0);
        // The details intent must carry the fresh order's institution id; the details activity is
        // then built from it.
        Intent details = shadowOf(verify).getNextStartedActivity();
        assertEquals(inst, details.getStringExtra("institutionId"));
        PrescriptionDetailsActivity d = OnlineDoctor.start(PrescriptionDetailsActivity.class, details);
        TestServers.settle(800);
        assertEquals("后将自动取消，请尽快审方", text(d.getWindow().getDecorView(), R.id.tv_time_tip));
        // The seeded saleTotal of 7 shows as the dosage count.
        assertEquals("7", text(d.getWindow().getDecorView(), R.id.tv_dosage_count));
        // The screen audit finds no problems anywhere in the details window.
        assertEquals(Collections.emptyList(), ScreenAudit.problems(d.getWindow().getDecorView())); // 给与建议, 通过并签字 and the drug rows show

        // 通过并签字: sent with the doctor's signature and the line totals, then the sign screen
        d.findViewById(R.id.tv_sign).performClick();
        // The sign button opens a confirm dialog, and only confirming it sends the approval.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        TestServers.settle(800);
        // Status 4 and the identity's signature image are written back to the seeded record.
        assertEquals(4, ((Number) open.get("prescriptionStatus")).intValue());
        assertEquals("http://127.0.0.1/sign.png", open.get("signImg"));
        List<?> lines = (List<?>) open.get("detailList");
        // The line total 3 × 1.25 = 3.75 is computed by the app and sent with the approval.
        assertEquals(3.75, ((Number) ((Map<?, ?>) lines.get(0)).get("totalPrice")).doubleValue(), 0.0001);
        Intent sign = shadowOf(d).getNextStartedActivity();
        PatientEntity patient = sign.getParcelableExtra("prescriptionInfo");
        assertEquals(inst, patient.getInstitutionId());
        // Exactly one activity, the sign screen, was started after the approval; the queue is
        // empty after it.
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}

/*
 * Takes a prescription through to the confirm screen at a shared pharmacy that processes herbs,
 * then drives the processing popup and its ingredients picker. The org gets a processing-capable
 * medicine room and the pharmacy flag, and three processing ingredients are seeded. One 中西成药 and
 * one 中药饮片 medicine give the confirm screen a 成药 tab and a 饮片 tab. Completing with 饮片 undecided
 * opens the processing popup, and choosing 膏方 opens the ingredients picker. The picked ingredients
 * are then priced on the confirm screen and kept in OpenPerscriptionBean, which restores them
 * after a tab switch.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.working.Workbench;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivity;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivityTest;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvilix.veldara.module.patients.activity.OpenPerscriptionAcitivityTest.item;
import static com.lanvilix.veldara.module.working.Workbench.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The herb-processing pickers (way of processing, then ingredients), as the prescription confirm screen opens them for the shared pharmacy. */
@RunWith(RobolectricTestRunner.class)
public class SelectIngredientsBottomPopupTest {
    static {
        // Runs once at class load, before any test, so the backend exists before records are
        // seeded.
        TestServers.clinic();
    }

    @Test
    public void pickedIngredientsAreShownPricedAndKept() {
        HomeActivity home = TestServers.loginHome("13818110701");
        // The org info is changed in place, so the screens opened below see the processing room
        // and the pharmacy flag.
        OrgInfo org = UserDataUtils.getInstance().getOrgInfo();
        OrgInfo.MedicineCenterRoomClinicBean room = new OrgInfo.MedicineCenterRoomClinicBean();
        room.setId(7001);
        room.setIsMedicinalProcess(1);
        org.setMedicineCenterRoomClinic(room);
        org.setPharmacy(1); // the shared pharmacy, which processes herbs
        // Two processType 1 ingredients total 12.5 + 30 = 42.5. The third, of processType 2, must
        // be left out of the 膏方 picker.
        TestServers.clinic().put("record_process", item("medicineName", "蜂蜜", "price", 12.5, "processType", 1));
        TestServers.clinic().put("record_process", item("medicineName", "阿胶", "price", 30, "processType", 1));
        TestServers.clinic().put("record_process", item("medicineName", "蜜丸", "price", 8, "processType", 2));
        PrescriptionActivity rx = PrescriptionActivityTest.diagnose(home, OpenPerscriptionAcitivityTest.addPatient(home, "孙八"));
        // One medicine of each type gives the confirm screen both a 成药 tab and a 饮片 tab.
        OpenPerscriptionAcitivityTest.medicine("中西成药", "p1", "感冒灵", 12.5, 1);
        OpenPerscriptionAcitivityTest.medicine("中药饮片", "p2", "党参", 0.5, 10);
        ComfirmPerscriptionInfoAcitivity confirm = PrescriptionActivityTest.confirm(rx, (FragmentPrescription) PrescriptionActivityTest.shown(rx));
        tab(confirm, "饮片");
        TestServers.settle(300);
        // The processing section shows only on the 饮片 tab; it is GONE on 成药 further down.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_process).getVisibility());

        confirm.findViewById(R.id.btn_Compelete).performClick(); // 饮片 undecided: the processing popup asks first
        PopupWindow process = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View asked = laidOut(process.getContentView());
        // The ingredients section stays hidden until a way of processing is picked.
        assertEquals(View.GONE, asked.findViewById(R.id.ll_med_d).getVisibility());
        asked.findViewById(R.id.btn_compelete).performClick(); // no way of processing chosen: stays open
        assertTrue(process.isShowing());
        ((RadioButton) asked.findViewById(R.id.rb_process_g_y)).setChecked(true); // 膏方: its picker opens on the g ingredients
        TestServers.settle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = laidOut(popup.getContentView());
        RecyclerView rows = content.findViewById(R.id.recyclerView);
        // Only the two processType 1 rows are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        content.findViewById(R.id.tv_confirm).performClick(); // nothing picked: stays open
        assertTrue(popup.isShowing());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            if (name.equals("蜂蜜") || name.equals("阿胶")) row.findViewById(R.id.ll_item_root).performClick();
        }
        content.findViewById(R.id.tv_confirm).performClick();
        // Laid out again because picking changed the popup's views; 12.5 + 30 gives ￥42.5.
        assertEquals("￥42.5", ((TextView) laidOut(asked).findViewById(R.id.tv_all_price_ingredients)).getText().toString());
        asked.findViewById(R.id.btn_compelete).performClick();
        TestServers.settle(600);
        // rb_process_g on the confirm screen mirrors the popup's rb_process_g_y.
        assertTrue(((RadioButton) confirm.findViewById(R.id.rb_process_g)).isChecked());
        assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.rv_process)).getAdapter().getItemCount());
        assertEquals("￥42.5", ((TextView) confirm.findViewById(R.id.tv_all_price_ingredients)).getText().toString());
        // The picks are kept in the OpenPerscriptionBean singleton under the 中药饮片 key, which lets
        // the choice survive the tab switch below.
        assertEquals(2, OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片").size());

        // away to the other tab and back: the choice is restored from what was kept
        tab(confirm, "成药");
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_process).getVisibility());
        tab(confirm, "饮片");
        TestServers.settle(300);
        assertTrue(((RadioButton) confirm.findViewById(R.id.rb_process_g)).isChecked());
        assertEquals("￥42.5", ((TextView) confirm.findViewById(R.id.tv_all_price_ingredients)).getText().toString());
    }

    /** Taps the prescription tab whose title holds that text. */
    private static void tab(ComfirmPerscriptionInfoAcitivity confirm, String title) {
        // Titles are matched by contains, so a title that only includes the given text still
        // counts, and every matching tab is clicked.
        for (String shown : Workbench.texts(confirm.findViewById(R.id.liveSlidingTab))) {
            if (shown.contains(title)) {
                View label = Workbench.withText(confirm.findViewById(R.id.liveSlidingTab), shown);
                while (!(label.getParent() instanceof android.widget.LinearLayout)) label = (View) label.getParent();
                label.performClick();
            }
        }
        // Lets the tab's content load before the caller checks it.
        TestServers.settle(300);
    }
}

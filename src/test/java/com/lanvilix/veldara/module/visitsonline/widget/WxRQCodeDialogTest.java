/*
 * Runs two login-driven UI checks. The first logs in through the password screen as a user flagged
 * as an online doctor and waits for the QR dialog. It lays the image out at 200 × 200, taps save,
 * and checks the toast, the one saved file, and that the dialog closes after 600 ms. The second
 * opens the prescription screen and drives its field-selection popup through select-all and one
 * deselection. After each step it checks the disease fragment's chosen fields and the select-all
 * box's tag.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.patients.widget.DiseaseNewFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity.PrescriptionMainActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat QR dialog of an online doctor still to be bound, and the prescription's optional fields. */
@RunWith(RobolectricTestRunner.class)
public class WxRQCodeDialogTest {
    static {
        // Touching the clinic stub in the static block makes sure it exists before any activity in
        // this class is built.
        TestServers.clinic();
    }

    @Test
    public void an_unbound_online_doctor_logging_in_gets_the_qr_and_saves_it() {
        String phone = "13817011007";
        Map<String, Object> user = TestServers.clinic().addUser(phone, "pwd" + phone.substring(5), "诊所" + phone.substring(7));
        // Seeds the user as an online doctor with these completion flags, a perfect_obj code of 3
        // and a QR URL before logging in.
        user.put("is_online_doctor", 1);
        user.put("is_online_perfect", 1);
        user.put("perfect_obj", new HashMap<>(java.util.Collections.singletonMap("code", 3)));
        user.put("qr_online_url", "http://127.0.0.1:1/qr.png");
        // Resets the app status, the stored user and the saved password, so no earlier session
        // carries into this login.
        AppStatusManager.getInstance().setAppStatus(1);
        UserDataUtils.getInstance().setUserInfo(null);
        APPUtil.saveUserPassword(RuntimeEnvironment.getApplication(), "", "");
        ZLPWDLoginActivity login = Robolectric.buildActivity(ZLPWDLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.edPwd)).setText(String.valueOf(user.get("password")));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
        Dialog qr = null;
        // Polls up to 100 times at 50 ms each, about 5 s in all, and stops as soon as the latest
        // dialog is the QR dialog.
        for (int i = 0; i < 100 && !(qr instanceof WxRQCodeDialog); i++) {
            TestServers.settle(50);
            qr = ShadowDialog.getLatestDialog();
        }
        assertTrue(qr.isShowing());
        View code = qr.findViewById(R.id.iv_rq_code);
        // Measures and lays out the code image at exactly 200 × 200 so it has a size before the
        // save tap.
        code.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        code.layout(0, 0, 200, 200);
        qr.findViewById(R.id.tv_tip_text_save).performClick();
        assertEquals("名片二维码保存成功！请打开微信扫码!", ShadowToast.getTextOfLatestToast());
        // Saved files are found by their rq_code_ prefix in the app's external pictures directory,
        // and exactly one is expected.
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("rq_code_"));
        assertEquals(1, saved.length);
        // Advancing the main looper by 600 ms runs the delayed close, after which the dialog is no
        // longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(qr.isShowing());
    }

    @Test
    public void all_fields_select_shows_only_when_every_field_was_chosen() {
        HomeActivity home = TestServers.loginHome("13817011008");
        PrescriptionMainActivity.open(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The prescription screen is built from the intent that open queued on the home, then the
        // looper is idled so its fragments attach.
        PrescriptionMainActivity rx = Robolectric.buildActivity(PrescriptionMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DiseaseNewFragment disease = null;
        for (Fragment f : rx.getSupportFragmentManager().getFragments()) if (f instanceof DiseaseNewFragment) disease = (DiseaseNewFragment) f;

        // all ten ticked through 全选, then one taken out again
        View popup = open(rx);
        popup.findViewById(R.id.boxAllSelect).performClick();
        popup.findViewById(R.id.tvComfire).performClick();
        // Select-all followed by confirm hands all ten fields to the fragment.
        assertEquals(10, disease.getDynamicFieldValue().size());
        popup = open(rx);
        // The select-all state is kept as a string tag, "true" or "false", not as a checked flag.
        assertEquals("true", popup.findViewById(R.id.boxAllSelect).getTag());
        RecyclerView fields = popup.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> cells = (BaseQuickAdapter<?, ?>) fields.getAdapter();
        // Clicking the cell at position 9, the last of ten, unticks it, and the select-all tag
        // turns false at once.
        cells.getOnItemChildClickListener().onItemChildClick(cells, popup.findViewById(R.id.recyclerView), 9);
        assertEquals("false", popup.findViewById(R.id.boxAllSelect).getTag());
        popup.findViewById(R.id.tvComfire).performClick();
        assertEquals(9, disease.getDynamicFieldValue().size());
        // nine of ten chosen: 全选 is not on
        assertEquals("false", open(rx).findViewById(R.id.boxAllSelect).getTag());
    }

    private static View open(PrescriptionMainActivity rx) {
        // Taps confirm on the prescription screen to show the popup, then takes the newest popup
        // window from the application's shadow.
        rx.findViewById(R.id.confirm).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }
}

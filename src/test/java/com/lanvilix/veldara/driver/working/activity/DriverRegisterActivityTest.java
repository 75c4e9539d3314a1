/*
 * Drives driver sign-up through real screens against the fake server from TestServers. The choose
 * screen starts the register screen, its button starts the info form, and the form's submit writes
 * a car_driver record that the test reads back by uid. A second test gives the upload screen an
 * album result whose content URI has no file path and expects the upload to be refused. Each
 * screen is built from the next intent started by the previous activity's shadow. The settle waits
 * let server answers arrive before each check.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.driver.info.DriverInfoActivity;
import com.lanvilix.veldara.driver.info.UploadActivity;
import com.lanvilix.veldara.user.setting.activity.LoginChooseActivity;
import com.lanvilix.veldara.user.taxi.activity.TaxiDriverCalls;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver not yet registered sends photos, form and city for audit, then waits in review. */
@RunWith(RobolectricTestRunner.class)
public class DriverRegisterActivityTest {
    static {
        // Creates the fake server in the class initializer, before any test of this class runs.
        TestServers.clinic();
    }

    @Before
    public void setUp() {
        // Paired with closeScreens in tearDown, so every test runs between the two calls.
        TaxiDriverCalls.rememberScreens();
    }

    @After
    public void tearDown() {
        TaxiDriverCalls.closeScreens();
    }

    @Test
    public void unregisteredDriverSendsTheFormAndWaitsForTheAudit() throws IOException {
        Map<String, Object> city = new HashMap<>();
        // This seeded city has status 1, and its cityCode is the one the sent record must carry at
        // the end.
        city.put("cityCode", "430100");
        city.put("city", "长沙市");
        city.put("status", 1);
        TestServers.clinic().put("car_city", city);
        TestServers.loginHome("13818010901");
        // Read after the login, so the submitted record can be found by this user's id.
        String uid = UserDataUtils.getInstance().getUserTokenBean().getUserId();
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        choose.findViewById(R.id.choose_driver_layout).performClick();
        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        // Waits for the server's answers before the button label is read.
        TestServers.settle(600);
        assertEquals("我要成为司机", text(register, R.id.btn_register));

        register.findViewById(R.id.btn_register).performClick();
        DriverInfoActivity form = Robolectric.buildActivity(DriverInfoActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        TestServers.settle(600);
        ((EditText) form.findViewById(R.id.et_driver_name)).setText("李师傅");
        ((EditText) form.findViewById(R.id.et_driver_idcard)).setText("430102198001011234");
        ((EditText) form.findViewById(R.id.et_car_number)).setText("湘A12345");
        ((EditText) form.findViewById(R.id.et_car_type)).setText("大众朗逸");
        ((EditText) form.findViewById(R.id.et_car_owner)).setText("李师傅");
        // photos missing: refused
        form.findViewById(R.id.submit_audit).performClick();
        assertEquals(form.getString(R.string.please_perfect_info), ShadowToast.getTextOfLatestToast());

        photos(form, R.id.driving_photo);
        // Each settle of 1100 ms spaces the next tap more than a second of fake time after the
        // last one.
        TestServers.settle(1100);
        photos(form, R.id.registration_photo);
        // Both date fields open a picker dialog, and confirming it fills the field.
        for (int id : new int[]{R.id.first_date, R.id.register_date}) {
            TestServers.settle(1100);
            form.findViewById(id).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        TestServers.settle(1100);
        form.findViewById(R.id.submit_audit).performClick();
        TestServers.settle(800);
        // A complete form finishes itself once the submit is answered.
        assertTrue(form.isFinishing());
        // Takes the first car_driver record for this uid. The plate is checked against what was
        // typed and the city code against what was seeded.
        Map<String, Object> sent = TestServers.clinic().matching("car_driver", java.util.Collections.singletonMap("uid", uid)).get(0);
        assertEquals("湘A12345", sent.get("plateNumber"));
        assertEquals("430100", sent.get("cityCode"));

        // A fresh register screen, opened with an explicit intent, now shows the in-review label
        // from the server.
        DriverRegisterActivity again = Robolectric.buildActivity(DriverRegisterActivity.class, new Intent(choose, DriverRegisterActivity.class)).setup().get();
        TestServers.settle(600);
        assertEquals("司机注册审核中", text(again, R.id.btn_register));
        while (shadowOf(again).getNextStartedActivity() != null) ;
        again.findViewById(R.id.btn_register).performClick();
        assertEquals("nothing to fill in while in review", null, shadowOf(again).getNextStartedActivity());
    }

    /** A photo picked from a provider that gives no file path (a documents or cloud provider) leaves the side empty. */
    @Test
    public void anAlbumPickWithoutAFilePathLeavesTheSideEmpty() {
        TestServers.loginHome("13818010902");
        // Builds the upload screen for the driver licence through its own getIntent.
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, UploadActivity.getIntent(RuntimeEnvironment.getApplication(),
                UploadActivity.DRIVER_LICENCE, null, DriverInfoActivity.TAG)).setup().get();
        upload.findViewById(R.id.layout_to_camera).performClick();
        // Uses a content URI from the media documents provider, which this test treats as giving
        // no file path.
        Intent picked = new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42"));
        // onActivityResult is protected, so it is called by reflection with the screen's own
        // request code and RESULT_OK.
        ReflectionHelpers.callInstanceMethod(upload, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, UploadActivity.READ_EXTERNAL_STORAGE),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, picked));
        TestServers.settle(300);
        upload.findViewById(R.id.upload_now).performClick();
        // Nothing was taken as picked: the upload asks for an image first, and the screen stays
        // open.
        assertEquals("请先选择上传的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }

    /** The two sides of a document photographed on the upload screen the button opens. */
    private static void photos(DriverInfoActivity form, int button) throws IOException {
        form.findViewById(button).performClick();
        // The upload screen was started for a result, and the result is delivered against this
        // intent.
        Intent upload = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (String side : Arrays.asList("front", "back")) {
            // Empty temp files give two real paths, front first and back second.
            File f = File.createTempFile(side, ".jpg");
            paths.add(f.getPath());
        }
        // Hands the two paths back as a string list under DriverInfoActivity.TAG.
        shadowOf(form).receiveResult(upload, Activity.RESULT_OK, new Intent().putStringArrayListExtra(DriverInfoActivity.TAG, paths));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

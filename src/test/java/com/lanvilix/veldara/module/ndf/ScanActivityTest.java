/*
 * Runs the urine-strip scan end to end in Robolectric. A local NdfServer records uploads, an image
 * drawn with OpenCV and written to a temp file is what the scan reads as its camera frame, and the
 * licence model in alvorio.sdk.CodeUtils decides whether the strip is accepted. scan() taps 检测 on
 * the patient's NDF page, replays the started intent into ScanActivity and waits until it finishes
 * or shows an alert. The first test feeds the scan's result back to the page and checks the saved
 * result and the list screen; the second loads no licence and expects a refusal with no upload.
 */
package com.lanvilix.veldara.module.ndf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import com.lanvilix.stub.server.NdfServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.my.activity.NdfListActivity;
import com.lanvilix.veldara.module.my.activity.NdfSelectActivity;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's urine-strip scan: the camera's frame of a 14-item strip analysed, uploaded, its record id back at the patient's NDF page. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Both tests share this server and records() keeps growing across them, so the refusal test
     * compares counts rather than expecting none.
     */
    static final NdfServer NDF;

    static {
        TestServers.clinic();
        try {
            // The server starts with the same key and secret that the SDK is initialised with
            // below.
            NDF = new NdfServer(CodeUtils.appKey, CodeUtils.appSercet).start();
        } catch (java.io.IOException e) {
            // A failed start aborts class loading, so neither test runs.
            throw new IllegalStateException(e);
        }
        System.setProperty("ndf.base.url", NDF.url()); // read when NetRestClient loads
        alvorio.sdk.NDFUtils.init(null, CodeUtils.appKey, CodeUtils.appSercet); // as ThirdSdkAgent.initSDK does at the app's start (it loads OpenCV's library too)
    }

    /** The licence model of a user licensed for 14-item strips (green, orange) only. */
    static final alvorio.sdk.CodeUtils.PermissionsModle FOURTEEN_ONLY = new alvorio.sdk.CodeUtils.PermissionsModle() {
        public int gettype_14() { return 1; }
        public int gettype_14_green() { return 1; }
        public int gettype_14_orange() { return 1; }
        public int gettype_14_blue() { return 0; }
        public int gettype_4_blue() { return 0; }
    };

    @After
    public void noLicence() {
        // Clears the static licence after each test so the unlicensed case does not depend on the
        // order tests run in.
        alvorio.sdk.CodeUtils.mPermissionsModle = null;
    }

    /**
     * The camera's picture of a 14-item strip: seen upright (the scan turns frames a quarter clockwise) it lies in the
     * scan box (90% wide, from 20% down, 15% tall) on a light background: 15 pads 30 px square every 45 px, the last
     * orange-pink, room for the white block after them.
     */
    static String stripImage() throws Exception {
        // A 1000×1000 four-channel image filled with light grey.
        Mat upright = new Mat(1000, 1000, CvType.CV_8UC4, new Scalar(230, 230, 230, 255));
        for (int i = 0; i < 15; i++) {
            // Pads sit at x = 100 + 45i, y = 260: the first at 100, the fifteenth at 730 ending at
            // 760, leaving 240 px to the edge, and rows 260 to 290 fall inside the box that runs
            // from 200 (20%) to 350 (35%).
            Scalar c = i == 14 ? new Scalar(230, 120, 60, 255) : new Scalar(60, 150, 230, 255);
            upright.submat(new Rect(100 + 45 * i, 260, 30, 30)).setTo(c);
        }
        Mat camera = new Mat();
        Core.transpose(upright, camera); // a quarter anticlockwise: the scan's turn undone
        // Flip code 0 mirrors top to bottom, and together with the transpose this makes the
        // anticlockwise quarter turn.
        Core.flip(camera, camera, 0);
        Mat bgr = new Mat();
        // The Scalars above are in RGBA order, so (230, 120, 60) is the orange-pink last pad, and
        // the conversion gives imwrite the BGR order it writes.
        Imgproc.cvtColor(camera, bgr, Imgproc.COLOR_RGBA2BGR);
        File f = File.createTempFile("strip14", ".png");
        Imgcodecs.imwrite(f.getPath(), bgr);
        return f.getPath();
    }

    /**
     * The patient's id is fixed at 8101, which the first test later matches in urinalysis_result.
     */
    static NdfSelectActivity patientPage(String phone) {
        PatientsInfo p = new PatientsInfo();
        p.setId(8101);
        p.setUserName("王小明");
        p.setPhone(phone);
        p.setSex("男");
        p.setBirthday("1990-01-01");
        NdfSelectActivity page = Robolectric.buildActivity(NdfSelectActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NdfSelectActivity.class).putExtra("patientinfo", p)).setup().get();
        TestServers.settle(1000);
        return page;
    }

    /** 检测 on the patient's page: the scan it starts for its result, run until it closes. */
    static ShadowActivity.IntentForResult scan(NdfSelectActivity page, ActivityController<ScanActivity>[] held) throws Exception {
        // The strip image's path goes in a system property before the tap, so the scan finds it
        // when it opens the camera.
        System.setProperty("opencv.camera.image", stripImage());
        page.findViewById(R.id.jiance).performClick();
        ShadowActivity.IntentForResult start = shadowOf(page).getNextStartedActivityForResult();
        // The scan is started for a result with action 2, the type the first test later finds on
        // the uploaded record.
        assertEquals("2", start.intent.getAction());
        held[0] = Robolectric.buildActivity(ScanActivity.class, start.intent).setup();
        // Waits for either outcome, finishing after an upload or an alert for a refused strip; the
        // controller goes back through held[0] because the method returns the start request
        // instead.
        com.lanvilix.veldara.module.visitsonline.OnlineDoctor.until(() -> held[0].get().isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        return start;
    }

    @Test
    public void aLicensedStripIsAnalysedUploadedAndItsRecordShown() throws Exception {
        TestServers.loginHome("13811810801");
        NdfSelectActivity page = patientPage("13811810880");
        alvorio.sdk.CodeUtils.mPermissionsModle = FOURTEEN_ONLY;
        ActivityController<ScanActivity>[] held = new ActivityController[1];
        ShadowActivity.IntentForResult start = scan(page, held);
        ScanActivity scan = held[0].get();
        assertTrue("closed after the upload", scan.isFinishing());
        Map<String, Object> record = NDF.records().get(0);
        assertEquals("2", record.get("type"));
        assertEquals("orange-pink strip", 2.0, ((Map<?, ?>) record.get("extend")).get("color_14i"));
        ShadowActivity s = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // The result intent carries the server's record_id, and -1 stands for a missing extra.
        assertEquals(record.get("record_id"), s.getResultIntent().getIntExtra("record_id", -1));

        // Feeding the result back makes the page save the record for patient 8101 and open
        // NdfListActivity.
        shadowOf(page).receiveResult(start.intent, s.getResultCode(), s.getResultIntent());
        TestServers.settle(1500);
        assertEquals("the record saved for the patient", 1, TestServers.clinic().matching("urinalysis_result",
                java.util.Collections.singletonMap("patientUserId", 8101)).size());
        assertEquals(NdfListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStripTheLicenceDoesNotCoverIsRefusedAndNotUploaded() throws Exception {
        TestServers.loginHome("13811810802");
        NdfSelectActivity page = patientPage("13811810881");
        // The count is taken first, since the shared server may already hold the other test's
        // upload.
        int before = NDF.records().size();
        scan(page, new ActivityController[1]); // no licence model loaded
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不支持该试纸!", shadowOf(refused).getMessage().toString());
        assertEquals(before, NDF.records().size());
    }
}

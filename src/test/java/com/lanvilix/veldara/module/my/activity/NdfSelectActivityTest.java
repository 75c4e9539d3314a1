/*
 * Runs the urine-check path end to end. A stub NdfServer, started in the static block, serves the
 * cloud at the URL stored in "ndf.base.url". The workbench is handed a chosen patient, and the
 * scan screen reads a strip image drawn with OpenCV. The result is then followed through the
 * count, list, detail and disease screens. The server's records are shared state: the disease step
 * adds a shifted copy of the first record as a second reading. The SDK init, the licence and the
 * image property must all be set before ScanActivity is built.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.stub.server.NdfServer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.TestServers;
import com.lanvilix.veldara.module.ndf.ScanActivity;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanvilix.veldara.module.working.Workbench.approvedHome;
import static com.lanvilix.veldara.module.working.Workbench.opened;
import static com.lanvilix.veldara.module.working.Workbench.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the workbench's 尿检 a patient's strip is scanned, graded by the NDF cloud, copied to the clinic, listed and shown. */
@RunWith(RobolectricTestRunner.class)
public class NdfSelectActivityTest {
    /**
     * The server is given the same app key and secret that the SDK is initialised with.
     */
    private static final NdfServer NDF = new NdfServer(CodeUtils.appKey, CodeUtils.appSercet);

    static {
        try {
            // start() runs before url(), and the property is set while the class loads, ahead of
            // any screen that reads it.
            System.setProperty("ndf.base.url", NDF.start().url());
        } catch (java.io.IOException e) {
            // A failed start stops class loading, so no test runs without the server.
            throw new IllegalStateException(e);
        }
        // clinic() is called only after the NDF URL is set.
        TestServers.clinic();
    }

    @Test
    public void scannedStripIsGradedListedAndShown() {
        HomeActivity home = approvedHome("13810810011");
        PatientsInfo patient = new PatientsInfo();
        patient.setId(8801);
        patient.setUserName("王五");
        patient.setPhone("13810810099");
        patient.setSex("男");
        patient.setBirthday("1980-01-01");
        Intent chosen = new Intent().putExtra("function", 1).putExtra("listSelectedPatient", new ArrayList<>(Arrays.asList(patient)));
        // Request code 102, with function 1 and a one-patient list, is delivered as the patient
        // picker's result. The workbench then opens NdfSelectActivity.
        workbench(home).onActivityResult(102, Activity.RESULT_OK, chosen); // the patient picked for 尿检
        NdfSelectActivity select = opened(home, NdfSelectActivity.class);
        TestServers.settle(1000);
        // Before any scan, the patient has no checks. Note the trailing space in the expected
        // text.
        assertEquals("共测 0 次 ", ((TextView) select.findViewById(R.id.tv_gongce)).getText().toString());

        select.findViewById(R.id.jiance).performClick();
        // getNextStartedActivityForResult keeps the request with its code, so the same request can
        // carry the scan's result back to this screen.
        Intent scanning = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanning.getComponent().getClassName());
        alvorio.sdk.NDFUtils.init(home, CodeUtils.appKey, CodeUtils.appSercet); // as the app's start sets the SDK up
        alvorio.sdk.CodeUtils.mPermissionsModle = licence(); // the vendor's licence for 14-item strips
        // The property holds the path of the PNG that strip() wrote, with pad index 3 changed.
        System.setProperty("opencv.camera.image", strip(3)); // the camera sees a strip whose 蛋白质 pad changed colour
        ScanActivity scan = org.robolectric.Robolectric.buildActivity(ScanActivity.class, scanning).setup().get();
        // Waits until the scan screen is finishing, which is how it ends once a reading is done.
        com.lanvilix.veldara.module.visitsonline.OnlineDoctor.until(scan::isFinishing);
        TestServers.settle(1500);
        assertTrue(scan.isFinishing());
        // Replays the scan's result code and intent into the select screen under the original
        // request.
        shadowOf(select).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestServers.settle(1500);
        // After the scan, the count reads one check.
        assertEquals("共测 1 次 ", ((TextView) select.findViewById(R.id.tv_gongce)).getText().toString());

        NdfListActivity list = opened(select, NdfListActivity.class);
        TestServers.settle(1000);
        RecyclerView rows = list.findViewById(R.id.rv_live);
        // The list's texts must contain both the flag and the abnormal item's name. The full list
        // is printed if they do not.
        assertTrue(texts(rows).toString(), texts(rows).containsAll(Arrays.asList("!", "蛋白质异常")));
        rows.getChildAt(0).findViewById(R.id.ll_item_root).performClick();
        NdfDetailActivity detail = opened(list, NdfDetailActivity.class);
        TestServers.settle(1000);
        List<String> shown = texts(detail.findViewById(R.id.rv_live));
        // 14 items, each with a value and a name, give 28 texts.
        assertEquals(28, shown.size()); // 14 items, value and name
        // Items come as value-then-name pairs, so item 3 sits at texts 6–7 and item 4 at 8–9. The
        // changed pad reads "+" and the next pad "-".
        assertEquals(Arrays.asList("+", "蛋白质", "-", "酸碱度"), shown.subList(6, 10));
        assertEquals("建议复查并就医", ((TextView) detail.findViewById(R.id.tv_zjjy)).getText().toString());

        // 疾病筛查 after a second check 7 hours apart (the same reading earlier): the kidneys' 蛋白质 read twice
        Map<String, Object> earlier = new HashMap<>(NDF.records().get(0));
        // addtime counts seconds, so subtracting 7 × 3600 dates the copy seven hours earlier.
        earlier.put("addtime", ((Number) earlier.get("addtime")).longValue() - 7 * 3600);
        // Adding the copy to NDF.records() makes the server return two readings.
        NDF.records().add(earlier);
        detail.findViewById(R.id.ll_jbsc).performClick();
        NdfJBListActivity diseases = opened(detail, NdfJBListActivity.class);
        TestServers.settle(1000);
        RecyclerView list2 = diseases.findViewById(R.id.rv_live);
        // With the protein pad read abnormal twice, kidney disease shows as having symptoms, while
        // diabetes stays normal.
        assertEquals("有症状", status(list2, "肾脏疾病"));
        assertEquals("正常", status(list2, "糖尿病"));
    }

    private static String status(RecyclerView rows, String disease) {
        // withText finds a view holding the disease name. The loop climbs to the direct child of
        // rows, which is the whole row, before iv_content is read.
        View row = com.lanvilix.veldara.module.working.Workbench.withText(rows, disease);
        while (row.getParent() != rows) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.iv_content)).getText().toString();
    }

    /**
     * A landscape camera image (the scan screen turns it a quarter clockwise): a light background, the 14 pads at
     * their blank hues but the changed one, then the strip's orange end block.
     */
    private static String strip(int changed) {
        // Loads the native OpenCV library before any Mat is created.
        nu.pattern.OpenCV.loadLocally();
        float[] blank = {83.3875f, 23.45f, 22.625f, 22.45f, 23.0f, 15.837f, 24.625f, 21.65f, 16.525f, 26.25f, 21.75f, 25.337f, 11.962f, 94.812f};
        // Creates an 800x800 three-channel frame filled with grey 230.
        org.opencv.core.Mat frame = new org.opencv.core.Mat(800, 800, org.opencv.core.CvType.CV_8UC3, new org.opencv.core.Scalar(230, 230, 230));
        // Draws 15 squares: the 14 pads at indexes 0–13, then the end block at index 14.
        for (int i = 0; i < 15; i++) {
            // A pad's hue is its blank value in degrees, or 200 for the changed pad, divided by
            // 360, at saturation 0.7 and brightness 0.9.
            java.awt.Color c = i == 14 ? new java.awt.Color(230, 120, 60) : new java.awt.Color(java.awt.Color.HSBtoRGB((i == changed ? 200 : blank[i]) / 360f, 0.7f, 0.9f));
            // Squares are 24 px, spaced 36 apart from x=100 at y=200, so the end block spans x
            // 604–628. The Scalar takes blue, green, red, the channel order of an OpenCV 8UC3 Mat.
            frame.submat(new org.opencv.core.Rect(100 + 36 * i, 200, 24, 24)).setTo(new org.opencv.core.Scalar(c.getBlue(), c.getGreen(), c.getRed()));
        }
        org.opencv.core.Core.rotate(frame, frame, org.opencv.core.Core.ROTATE_90_COUNTERCLOCKWISE);
        try {
            java.io.File f = java.io.File.createTempFile("strip", ".png");
            // The file is removed only when the JVM exits, so the path stays readable while the
            // scan runs.
            f.deleteOnExit();
            org.opencv.imgcodecs.Imgcodecs.imwrite(f.getPath(), frame);
            return f.getPath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only gettype_14 returns 1. Every other strip type returns 0.
     */
    private static alvorio.sdk.CodeUtils.PermissionsModle licence() {
        return new alvorio.sdk.CodeUtils.PermissionsModle() {
            public int gettype_14() { return 1; }
            public int gettype_14_green() { return 0; }
            public int gettype_14_orange() { return 0; }
            public int gettype_14_blue() { return 0; }
            public int gettype_4_blue() { return 0; }
        };
    }

    private static WorkingTableFragment workbench(HomeActivity home) {
        // Returns the first WorkingTableFragment among the home screen's fragments, and fails the
        // test if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof WorkingTableFragment) return (WorkingTableFragment) f;
        throw new AssertionError("no workbench");
    }
}

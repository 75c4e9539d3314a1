/*
 * Drives ControlStrategy with synthetic OpenCV frames and serves as its ImageAnalyzer: each
 * callback appends a tagged entry to calls and keeps its payload in a field for the assertions.
 * setUp installs the analyzer and the exposure limit before start receives the region, and
 * tearDown stops the strategy after each test. Every frame goes through analyse, which runs the
 * main looper so that callbacks posted there arrive before the test checks them.
 */
package com.alvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alvorio.ImageLocation.PaperType;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ControlStrategyTest implements ControlStrategy.ImageAnalyzer {
    static {
        // Loads OpenCV's native library once, when the class loads and before any Mat is made.
        nu.pattern.OpenCV.loadLocally();
    }

    /**
     * The region spans x 20..780 and y 50..250, so the blocks drawn at y 100..130 fall inside it.
     */
    private static final Rect ROI = new Rect(20, 50, 760, 200);
    private final ControlStrategy strategy = new ControlStrategy();
    private final List<String> calls = new ArrayList<String>();
    private JSONObject json;
    private float[][] ovResult;
    private List<List<float[]>> items14;
    private int paperColor;

    @Before
    public void setUp() {
        strategy.setImageAnalyzer(this);
        strategy.setMaxExposureCompensation(2);
        strategy.start(ROI);
    }

    @After
    public void tearDown() {
        strategy.stop();
    }

    /** A frame of the background colour with square blocks 30 px wide every 45 px, left to right. */
    private static Mat strip(double bg, double[]... colours) {
        // The frame is 300 rows by 800 columns, with four channels and opaque alpha.
        Mat frame = new Mat(300, 800, CvType.CV_8UC4, new Scalar(bg, bg, bg, 255));
        for (int i = 0; i < colours.length; i++) {
            // Block i starts at x = 60 + 45i, so with 12 blocks the last one covers x 555..585,
            // and with 16 it covers 735..765, near the region's right edge at 780.
            frame.submat(new Rect(60 + 45 * i, 100, 30, 30)).setTo(new Scalar(colours[i][0], colours[i][1], colours[i][2], 255));
        }
        return frame;
    }

    private static double[][] pads(int n, double[] colour) {
        // Every slot holds the same array, so a test changes one block by replacing its slot,
        // never by editing the array.
        double[][] c = new double[n][];
        for (int i = 0; i < n; i++) {
            c[i] = colour;
        }
        return c;
    }

    private void analyse(Mat frame, PaperType type) {
        strategy.analysis(frame, ROI, type, new UrineCheck());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elevenItemStripGivesItsResult() throws Exception {
        double[][] c = pads(12, new double[]{230, 150, 60});
        // The third block is the only one whose colour differs from the other eleven.
        c[2] = new double[]{200, 60, 200};
        analyse(strip(230, c), PaperType.Type_11i);

        // The first callback must be a result in mode 1.
        assertEquals("result 1", calls.get(0));
        JSONArray data = json.getJSONArray("data");
        assertEquals(11, data.length());
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            if ("2".equals(item.getString("id"))) {
                assertEquals("阳性(+)", item.getString("result"));
            } else if ("7".equals(item.getString("id"))) {
                assertTrue(item.getInt("index") >= 3);
            }
        }
    }

    @Test
    public void ovulationStripReportsAfterSevenFrames() {
        Mat frame = strip(230, new double[]{200, 80, 120}, new double[]{90, 60, 160});
        // Six frames produce no ovulation result, and the seventh brings seven rows.
        for (int i = 0; i < 6; i++) {
            analyse(frame, PaperType.Type_Ovulation_Green);
        }
        assertNull(ovResult);
        analyse(frame, PaperType.Type_Ovulation_Green);

        assertEquals(7, ovResult.length);
        assertEquals(200, ovResult[6][0], 0.01);
        assertEquals(160, ovResult[6][47], 0.01);
    }

    @Test
    public void fourteenItemStripCollectsFifteenFrames() {
        double[][] c = pads(15, new double[]{60, 150, 230});
        c[14] = new double[]{230, 120, 60};
        Mat frame = strip(230, c);
        // Sixteen identical frames go in, and the 14-item handler is expected to hold fifteen
        // entries of fourteen values each.
        for (int i = 0; i < 16; i++) {
            analyse(frame, PaperType.Type_14i);
        }
        assertEquals(15, items14.size());
        assertEquals(14, items14.get(0).size());
        assertEquals(208.2, items14.get(14).get(3)[0], 0.1);
        assertEquals(2, paperColor);
    }

    @Test
    public void frameOutsideTheRulesGivesMessagesOrExposure() {
        // Five frames go in but only four entries are expected, in exactly this order, so any
        // extra, missing or reordered callback fails the test.
        analyse(strip(100, pads(12, new double[]{230, 150, 60})), PaperType.Type_11i);
        analyse(strip(255, pads(12, new double[]{230, 150, 60})), PaperType.Type_11i);
        Mat dark = new Mat(300, 800, CvType.CV_8UC4, new Scalar(40, 40, 40, 255));
        analyse(dark, PaperType.Type_11i);
        // Sixteen blocks run up to x 765, close to the region's right edge.
        double[][] cut = pads(16, new double[]{230, 150, 60});
        analyse(strip(230, cut), PaperType.Type_Unknown);
        Mat edge = strip(230, pads(11, new double[]{230, 150, 60}));
        // An extra block is painted at x 20, right on the region's left edge.
        edge.submat(new Rect(20, 100, 30, 30)).setTo(new Scalar(230, 150, 60, 255));
        analyse(edge, PaperType.Type_11i);

        assertEquals("[exposure 1, exposure 0, message 96, message 6]", calls.toString());
    }

    @Override
    public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject result, int mode) {
        calls.add("result " + mode);
        // Because the assertion runs inside the callback, a missing bitmap fails during analyse.
        assertNotNull(bitmap);
        json = result;
    }

    @Override
    public void handlerOVAndhHCG(Bitmap bitmap, Mat mat, float[][] A, int B, int C, int D) {
        calls.add("ov " + C);
        ovResult = A;
    }

    @Override
    public void handler14items(Bitmap bitmap, Mat mat, List<List<float[]>> C, int D) {
        calls.add("14 " + D);
        items14 = C;
        paperColor = D;
    }

    @Override
    public void handlerMessage(int status, int error) {
        calls.add("message " + error);
    }

    @Override
    public void setExposureCompensationCompensation(int compensation) {
        calls.add("exposure " + compensation);
    }
}

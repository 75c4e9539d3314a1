/*
 * Reads an image of a strip with eleven test blocks and a white reference block, and turns each
 * test block's colour into a result index. Run is the entry point. It copies thirteen
 * caller-supplied centres and refines them with Adjustposition. It then white-balances the image
 * from block 12, averages colour statistics in a square around each centre, and hands per-block
 * feature vectors to the native NewCal and IsWater. Run leaves its outcome in instance state (the
 * index array, message, status code, feature list and two display bitmaps), and the getters read
 * that state, so they are meaningful only after Run. GetJSONOResult formats any index array, and
 * the remaining static helpers cover pixel thresholding, point layouts between two rotated
 * rectangles, rotation and property-file storage.
 */
package com.alravik.urinecheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;
import org.opencv.android.Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps the state of its most recent Run; each call overwrites the message, code,
 * indexes, feature list and bitmaps it reaches.
 */
public class UrineCheck {

    //<editor-fold desc="0.成员变量">
    private Bitmap mBitmap;//竖直矫正后图片用于页面显示
    /**
     * Displayed image with a circle drawn around each of the first twelve refined centres; null
     * until Run reaches that step.
     */
    private Bitmap mShowBitmap;//坐标标定后图片用于页面显示
    private Context c;
    /**
     * Eleven result indexes, one per test block 0–10, filled by NewCal in Run and then adjusted at
     * slot 7.
     */
    private int[] g_Indexs = new int[11];//保存检测结果用

    private Scalar g_HSV_Blue = new Scalar(170, 150, 100);
    private Scalar g_HSV_Green = new Scalar(104, 167.5, 113);
    private Scalar g_HSV_Red = new Scalar(0, 175, 160);
    private Scalar g_HSV_Yellow = new Scalar(38.5, 170, 170);
    /**
     * Each entry is the 22-value feature vector Run builds for one test block, in block order.
     */
    private ArrayList<double[]> mPoints = new ArrayList<>();//各测试块的颜色特征
    /**
     * Paired with errorCode; later checks in Run overwrite earlier ones, so it holds the text of
     * the last condition reached.
     */
    private String g_Message = null;//检测结果提示信息
    /**
     * Codes set by Run: 0 OK, 1 a test block centre outside the image, 2 a NewCal result of -1, 3
     * and 4 quality warnings, 5 both warnings, 6 white box past the right or bottom edge, 7 any
     * exception; stays -1 until Run is called.
     */
    private int errorCode = -1;//检测结果状态码
    /**
     * Only Run writes this field, and only to true, when IsWater reports water.
     */
    private boolean iswater = false;//保存是否是白水
    //</editor-fold>

    //<editor-fold desc="1.加载库">
    static {
        try {
            // Loads the native library that supplies the native methods declared near the end of
            // the class; this runs once when the class is initialised.
            System.loadLibrary("UrineCheck");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold desc="初始化">
    public UrineCheck() {
    }

    public UrineCheck(Context c) {
        this.c = c;
    }

    /**
     * Builds a 24×1 two-channel float Mat of twelve point pairs in consecutive rows 2k and 2k+1.
     * In the first eleven pairs the first point moves right by about 180–210 pixels per pair, and
     * each second point lies about 135–150 right of and 120–145 below its first. The final pair,
     * rows 22–23, lies left of all others.
     */
    private static Mat Getmat() {
        Mat t = new Mat(24, 1, CvType.CV_32FC2);
        t.put(0, 0, 515, 205);
        t.put(1, 0, 667, 345);

        t.put(2, 0, 725, 203);
        t.put(3, 0, 867, 349);

        t.put(4, 0, 923, 207);
        t.put(5, 0, 1065, 351);

        t.put(6, 0, 1117, 213);
        t.put(7, 0, 1257, 355);

        t.put(8, 0, 1305, 213);
        t.put(9, 0, 1451, 355);

        t.put(10, 0, 1509, 219);
        t.put(11, 0, 1645, 355);

        t.put(12, 0, 1701, 217);
        t.put(13, 0, 1837, 357);

        t.put(14, 0, 1883, 221);
        t.put(15, 0, 2023, 363);

        t.put(16, 0, 2079, 223);
        t.put(17, 0, 2215, 363);

        t.put(18, 0, 2267, 225);
        t.put(19, 0, 2409, 363);

        t.put(20, 0, 2457, 229);
        t.put(21, 0, 2597, 369);

        t.put(22, 0, 379, 213);
        t.put(23, 0, 487, 333);

        return t;
    }

    /**
     * Scores every pixel with native CalT and returns a single-channel 8-bit mask; a pixel becomes
     * 255 when its stored score reaches threshold times the largest score seen, else 0.
     */
    private static Mat PreProcess(Mat mat, int iflipFlag, double threshold) {
        Mat VP_mat = new Mat(mat.width(), mat.height(), CvType.CV_16UC1);
        Mat img_bi = new Mat(mat.width(), mat.height(), CvType.CV_8UC1);
        double[] rgb = new double[3];
        // Despite their names, max ends as the smallest score and min as the largest. max starts
        // at Double.MAX_VALUE and is replaced by any smaller t, while min starts at
        // Double.MIN_VALUE, the smallest positive double, and is replaced by any larger t.
        double max = Double.MAX_VALUE;
        double min = Double.MIN_VALUE;
        for (int i = 0; i < mat.width(); i++) {
            for (int j = 0; j < mat.height(); j++) {
                mat.get(j, i, rgb);
                double t = CalT(rgb, iflipFlag);
                // VP_mat is unsigned 16-bit, so put rounds the score and clamps it to 0–65535; the
                // comparison below reads that stored value, not the raw t.
                VP_mat.put(j, i, t);
                if (max > t) {
                    max = t;
                }
                if (min < t) {
                    min = t;
                }
            }
        }
        //二值化：不低于 threshold 倍最大值的点置为255
        double[] rgb1 = new double[3];
        for (int i = 0; i < VP_mat.width(); i++) {
            for (int j = 0; j < VP_mat.height(); j++) {
                VP_mat.get(j, i, rgb1);
                // Example: threshold 0.8 with a largest score of 1000 marks pixels whose stored
                // score is 800 or more.
                if (rgb1[0] >= threshold * min) {
                    img_bi.put(j, i, new double[]{255});
                } else {
                    img_bi.put(j, i, new double[]{0});
                }
            }
        }
        return img_bi;
    }

    /**
     * 计算两点附近区域颜色第一通道均值之差
     *
     * @param point1
     * @param point2
     * @param wsize
     * @param img_src1
     */
    private double CalDif(Point point1, Point point2, double wsize, Mat img_src1) {
        // Each box is 0.1·wsize wide and wsize/3 tall, centred on its point; with wsize 120 the
        // box is 12×40, starting 6 left of and 20 above the point.
        Rect rect1 = new Rect();
        rect1.x = (int) (point1.x - 0.05 * wsize);
        rect1.y = (int) (point1.y - wsize / 6);
        rect1.width = (int) (0.1 * wsize);
        rect1.height = (int) (wsize / 3);

        Rect rect2 = new Rect();
        rect2.x = (int) (point2.x - 0.05 * wsize);
        rect2.y = (int) (point2.y - wsize / 6);
        rect2.width = (int) (0.1 * wsize);
        rect2.height = (int) (wsize / 3);

        Mat mat1_1 = new Mat(rect1.width, rect1.height, CvType.CV_8UC3);
        // submat throws if the box leaves the image, and that exception reaches the caller.
        Mat mat1_2 = img_src1.submat(rect1);
        Mat mat1_3 = new Mat();
        // Conversion code 44 decides what channel 0 of the mean holds; both boxes use the same
        // code, so their values are comparable.
        Imgproc.cvtColor(mat1_2, mat1_3, 44);
        Scalar strdColor1 = Core.mean(mat1_3);

        Mat mat2_1 = new Mat(rect2.width, rect2.height, CvType.CV_8UC3);
        Mat mat2_2 = img_src1.submat(rect2);
        Mat mat2_3 = new Mat();
        Imgproc.cvtColor(mat2_2, mat2_3, 44);
        Scalar strdColor2 = Core.mean(mat2_3);

        // Only the first channel is compared, and the result is never negative.
        return Math.abs(strdColor1.val[0] - strdColor2.val[0]);
    }
    //</editor-fold>

    //<editor-fold desc="*.颜色校正&检测 入口函数">

    /**
     * 主函数 包含检测方法<br>
     *
     * @param img_src      竖直矫正后Mat<br>
     * @param index        检测区域中心位置List<Point><br>
     * @param g_Indexs     输出检测结果index<br>
     * @param det_colorseq 检测块大小<br>
     * @return int 0:异常退出或index中有-1<br>25:图像过曝且定位掉沟里<br>50:图像过曝或定位掉沟里<br>100:检测成功
     */
    public int Run(Mat img_src, ArrayList<Point> index, int[] g_Indexs, int det_colorseq) {
        // Every failure inside becomes a status return rather than an exception: the catch maps
        // anything thrown, such as an index list shorter than 13 or a sampling box outside the
        // image, to code 7 and result 0.
        try {
            // Work on a clone so the caller's Mat is not modified.
            Mat img_src1 = img_src.clone();

            Mat img_bk = new Mat(img_src1.width(), img_src1.height(), CvType.CV_8UC3);
            // img_bk holds the image converted with code 3, which white balance and all colour
            // sampling read; img_src1 keeps the input format and serves position refinement and
            // bounds checks.
            Imgproc.cvtColor(img_src1, img_bk, 3);
            Point[] positions = new Point[13];
            // Copy the first thirteen points into new Point objects, because Adjustposition
            // rewrites coordinates in place; the caller's list keeps its values. Index 12 is the
            // white reference, 0–10 are test blocks, and 11 is used only for drawing and the water
            // check.
            for (int i = 0; i < 13; i++) {
                double x = index.get(i).x;
                double y = index.get(i).y;
                positions[i] = new Point(x, y);
                Log.d("Tag", "positions" + Integer.toString(i) + positions[i].toString());
            }

            // det_colorseq is passed as the expected block size at full resolution; Adjustposition
            // scales it down together with the image.
            Point[] pts = Adjustposition(img_src1, positions, det_colorseq);//快的大小
            Log.d("Tag", "Adjustposition");

            Scalar[] RGBScals = new Scalar[13];
            Scalar[] LABScals = new Scalar[13];
            Scalar[] HSVScals = new Scalar[13];
            Scalar[] GrayScals = new Scalar[13];
            // Each block is sampled in a square a quarter of det_colorseq wide; det_colorseq 80
            // gives a 20-pixel square centred on the point.
            double Rectsize = det_colorseq * 0.25;

            Log.d("Tag", "Rectsize" + Double.toString(Rectsize));

            //white
            Rect whiterect = new Rect((int) (pts[12].x - 0.5 * Rectsize), (int) (pts[12].y - 0.5 * Rectsize), (int) Rectsize, (int) Rectsize);

            Log.d("Tag", "whiterect" + whiterect.toString());

            // The white box must end inside img_bk on the right and bottom before WhiteBalance
            // reads it; otherwise the run stops with code 6.
            if (whiterect.x + whiterect.width >= img_bk.width() || whiterect.y + whiterect.height >= img_bk.height()) {
                g_Message = "空白快位置溢出";
                Log.d("Tag", "空白快位置溢出");
                errorCode = 6;
                return 0;
            }

            // Gains come from the white box but apply to the whole image, so every later sample is
            // balanced against block 12.
            Mat img_wb = WhiteBalance(img_bk, whiterect);
            Log.d("Tag", "WhiteBalance");
            // img_show is an unbalanced copy converted with code 4 for display. mBitmap is
            // captured before the circles are drawn and mShowBitmap after, so getImage shows the
            // plain image and getPositionImage the marked one.
            Mat img_show = img_bk.clone();
            Imgproc.cvtColor(img_show, img_show, 4);
            //异常点检测标定块
            mBitmap = Bitmap.createBitmap(img_show.width(), img_show.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(img_show, mBitmap);
            for (int i = 0; i < 12; i++) {
                // The circle radius equals the full Rectsize, twice the half-width of the sampled
                // square.
                Imgproc.circle(img_show, pts[i], (int) Rectsize, new Scalar(255, 0, 0), 3);
                Log.d("Tag", "DrawShowImage" + Integer.toString(i));
            }
            mShowBitmap = Bitmap.createBitmap(img_show.width(), img_show.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(img_show, mShowBitmap);

            // Neg_white counts blocks whose first HSVScals channel mean is at least 245 and drives
            // code 3; Ove_exp counts blocks whose first-channel standard deviation is at least
            // 12.5 and drives code 4.
            int Neg_white = 0, Ove_exp = 0;

            for (int i = 0; i < 13; i++) {
                // A centre outside the image stops the run with code 1; the message numbers blocks
                // from 1.
                if (pts[i].x < 0
                        || pts[i].y < 0
                        || pts[i].x > img_src1.width()
                        || pts[i].y > img_src1.height()
                ) {
                    g_Message = "测试块" + Integer.toString(i + 1) + "位置溢出";
                    Log.d("Tag", "测试块" + Integer.toString(i + 1) + "位置溢出");
                    errorCode = 1;
                    return 0;
                }
                // Box corners are truncated to int: a centre at (100.7, 50.2) with Rectsize 20
                // gives a 20×20 box at (90, 40).
                Rect rect = new Rect((int) (pts[i].x - 0.5 * Rectsize), (int) (pts[i].y - 0.5 * Rectsize), (int) Rectsize, (int) Rectsize);
                Log.d("Tag", "rect" + Integer.toString(i) + rect.toString());
                Mat mat_rect = new Mat(rect.width, rect.height, CvType.CV_8UC3);
                // submat is a view into img_wb, so the sampled pixels are the white-balanced ones.
                mat_rect = img_wb.submat(rect);

                RGBScals[i] = Core.mean(mat_rect);
                MatOfDouble Means = new MatOfDouble();
                final MatOfDouble stdDevs = new MatOfDouble();
                // Per-channel mean and standard deviation of the same square; only the first
                // channel's deviation is used below.
                Core.meanStdDev(mat_rect, Means, stdDevs);//均值、标准差

                Mat mat_hsv = new Mat();
                // The arrays receive means after codes 44 (HSVScals), 50 (GrayScals) and 66
                // (LABScals). The feature vector reads them by these array names, so changing a
                // code or an assignment changes what NewCal receives.
                Imgproc.cvtColor(mat_rect, mat_hsv, 44);
                HSVScals[i] = Core.mean(mat_hsv);

                Mat mat_lab = new Mat();
                Imgproc.cvtColor(mat_rect, mat_lab, 50);
                GrayScals[i] = Core.mean(mat_lab);

                Mat mat_gray = new Mat();
                Imgproc.cvtColor(mat_rect, mat_gray, 66);
                LABScals[i] = Core.mean(mat_gray);

                //过曝计数
                if (HSVScals[i].val[0] >= 245) {
                    Neg_white = Neg_white + 1;
                }
                //标准差过大视为定位掉沟里
                if (stdDevs.toArray()[0] >= 12.5) {
                    Ove_exp = Ove_exp + 1;
                }

                // Frees the per-block native buffers each pass; mat_rect is a view, so img_wb's
                // data is freed only by the release after the loop.
                mat_rect.release();
                mat_hsv.release();
                mat_gray.release();
                mat_lab.release();
            }

            img_wb.release();

            // Rebuilt on each Run, so after success it holds exactly this run's eleven vectors.
            mPoints.clear();
            boolean error = false;
            for (int i = 0; i < 11; i++) {
                //测试块i与空白块12的颜色特征
                final double[] A = {RGBScals[i].val[0], RGBScals[i].val[1], RGBScals[i].val[2],
                        LABScals[i].val[0], LABScals[i].val[1], LABScals[i].val[2],
                        HSVScals[i].val[0], HSVScals[i].val[1], HSVScals[i].val[2],
                        GrayScals[i].val[1], GrayScals[i].val[2],
                        RGBScals[12].val[0], RGBScals[12].val[1], RGBScals[12].val[2],
                        LABScals[12].val[0], LABScals[12].val[1], LABScals[12].val[2],
                        HSVScals[12].val[0], HSVScals[12].val[1], HSVScals[12].val[2],
                        GrayScals[12].val[1], GrayScals[12].val[2]
                };
                mPoints.add(A);
                // NewCal receives the vector and the block number. A return of -1 marks the block
                // as failed, which forces result 0 and code 2 once all blocks are done.
                this.g_Indexs[i] = NewCal(A, i);
                Log.d("Tag", "g_Indexs" + Integer.toString(i) + ":" + Integer.toString(this.g_Indexs[i]));
                if (this.g_Indexs[i] == -1) {
                    error = true;
                }
            }
            //判断白水
            double[] B = new double[12];
            double[] G = new double[12];
            double[] R = new double[12];
            for (int i = 0; i < 12; i++) {
                B[i] = RGBScals[i].val[0];
                G[i] = RGBScals[i].val[1];
                R[i] = RGBScals[i].val[2];
            }
            boolean iswater = IsWater(B, G, R);
            // Slot 7 is overridden: water forces 1, otherwise values 0, 1 or 2 become 3. For
            // example, NewCal 1 and not water gives 3, while NewCal 5 stays 5. This runs after the
            // -1 check, so a -1 at slot 7 becomes 3 but error stays true.
            if (iswater) {
                this.g_Indexs[7] = 1;
                this.iswater = true;
            } else if (this.g_Indexs[7] <= 2) {
                this.g_Indexs[7] = 3;
            }

            //判断返回状态码
            int resulu = 100;
            // The caller's array needs at least eleven entries; a shorter one throws here and ends
            // in code 7.
            for (int i = 0; i < this.g_Indexs.length; i++) {
                g_Indexs[i] = this.g_Indexs[i];
            }
            g_Message = "OK";
            errorCode = 0;
            // Two or more high first-channel blocks, or any high-deviation block, give 50; both
            // together give 25; any -1 index gives 0. Messages and codes are assigned in this
            // order, so the last matching condition wins. Example: Neg_white 2, Ove_exp 1 and no
            // -1 give 25 with code 5.
            if (Neg_white >= 2 || Ove_exp >= 1) {
                resulu = 50;
            }
            if (Neg_white >= 2) {
                g_Message = "图像过曝";
                Log.d("Tag", "图像过曝");
                errorCode = 3;
            }
            if (Ove_exp >= 1) {
                g_Message = "定位掉沟里";
                Log.d("Tag", "定位掉沟里");
                errorCode = 4;
            }
            if (Neg_white >= 2 && Ove_exp >= 1) {
                resulu = 25;
                g_Message = "图像过曝且定位掉沟里";
                Log.d("Tag", "图像过曝且定位掉沟里");
                errorCode = 5;
            }
            // A -1 index overrides every other status, including the warnings above.
            if (error) {
                g_Message = "index中有-1";
                Log.d("Tag", "index中有-1");
                errorCode = 2;
                resulu = 0;
            }
            return resulu;
        } catch (Exception e) {
            g_Message = "未知错误退出";
            errorCode = 7;
            Log.d("Tag", "未知错误退出");
            return 0;
        }
    }
    //</editor-fold>

    //<editor-fold desc="获取检测结果方法">

    /**
     * 获取检测结果提示信息
     *
     * @return String
     */
    public String GetMessage() {
        // null before the first Run.
        return g_Message;
    }

    /**
     * 获取检测结果状态码
     *
     * @return int
     */
    public int getErrorCode() {
        // -1 until Run has been called.
        return errorCode;
    }

    /**
     * 读取结果转换成JSON格式
     *
     * @return JSONObject 检测结果json
     */
    public JSONObject GetJSONOResult(int[] g_Indexs) throws JSONException {

        // Builds eleven entries in a fixed order that differs from index order, mapping each slot
        // of the argument to an id: slot 0→9, 3→3, 9→8, 8→10, 6→6, 4→4, 2→2, 1→1, 10→11, 7→7, 5→5.
        // An index outside an item's cases, such as -1, leaves that entry without a result key.
        // The argument, not the field, is read and must have at least eleven entries.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        {
            JSONObject element = new JSONObject();
            element.put("id", "9");
            element.put("id", "9");
            element.put("name", "Vitamin C");
            element.put("cname", "抗坏血酸(维生素c)");
            element.put("index", g_Indexs[0]);
            switch (g_Indexs[0]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "±(0.6)");
                    break;
                case 2:
                    element.put("result", "+(1.4)");
                    break;
                case 3:
                    element.put("result", "++(2.8)");
                    break;
                case 4:
                    element.put("result", "+++(5.6)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);
        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "3");
            element.put("name", "Urobilinogen");
            element.put("cname", "尿胆原");
            element.put("index", g_Indexs[3]);
            switch (g_Indexs[3]) {
                case 0:
                    element.put("result", "正常");
                    break;
                case 1:
                    element.put("result", "+(33)");
                    break;
                case 2:
                    element.put("result", "++(66)");
                    break;
                case 3:
                    element.put("result", "+++(≥131)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);
        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "8");
            element.put("name", "Bilirubin");
            element.put("cname", "胆红素");
            element.put("index", g_Indexs[9]);
            switch (g_Indexs[9]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "+(8.6)");
                    break;
                case 2:
                    element.put("result", "++(34)");
                    break;
                case 3:
                    element.put("result", "+++(100)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "10");
            element.put("name", "Ketonebody");
            element.put("cname", "酮体");
            element.put("index", g_Indexs[8]);
            switch (g_Indexs[8]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "±(0.5)");
                    break;
                case 2:
                    element.put("result", "+(1.5)");
                    break;
                case 3:
                    element.put("result", "++(4.0)");
                    break;
                case 4:
                    element.put("result", "+++(≥8.0)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "6");
            element.put("name", "Occultblood");
            element.put("cname", "潜血");
            element.put("index", g_Indexs[6]);
            switch (g_Indexs[6]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "+(25)");
                    break;
                case 2:
                    element.put("result", "++(80)");
                    break;
                case 3:
                    element.put("result", "+++(≥200)");
                    break;
                case 4:
                    element.put("result", "+ 非溶血");
                    break;
                case 5:
                    element.put("result", "++ 非溶血");
                    break;

                default:
                    break;
            }
            jsonArray.put(element);
        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "4");
            element.put("name", "Protein");
            element.put("cname", "蛋白质");
            element.put("index", g_Indexs[4]);
            switch (g_Indexs[4]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "±(0.15)");
                    break;
                case 2:
                    element.put("result", "+(0.3)");
                    break;
                case 3:
                    element.put("result", "++(1.0)");
                    break;
                case 4:
                    element.put("result", "+++(≥3.0)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "2");
            element.put("name", "Nitrite");
            element.put("cname", "亚硝酸盐");
            element.put("index", g_Indexs[2]);
            switch (g_Indexs[2]) {
                case 0:
                    element.put("result", "阴性");
                    break;
                case 1:
                    element.put("result", "阳性(+)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "1");
            element.put("name", "Leukocyte");
            element.put("cname", "白细胞");
            element.put("index", g_Indexs[1]);
            switch (g_Indexs[1]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "±(15)");
                    break;
                case 2:
                    element.put("result", "+(70)");
                    break;
                case 3:
                    element.put("result", "++(125)");
                    break;
                case 4:
                    element.put("result", "+++(500)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "11");
            element.put("name", "Glucose");
            element.put("cname", "葡萄糖");
            element.put("index", g_Indexs[10]);
            switch (g_Indexs[10]) {
                case 0:
                    element.put("result", "-(0)");
                    break;
                case 1:
                    element.put("result", "±(2.8)");
                    break;
                case 2:
                    element.put("result", "+(5.6)");
                    break;
                case 3:
                    element.put("result", "++(14)");
                    break;
                case 4:
                    element.put("result", "+++(28)");
                    break;
                case 5:
                    element.put("result", "++++(≥55)");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "7");
            element.put("name", "Proportion");
            element.put("cname", "比重");
            element.put("index", g_Indexs[7]);
            // After Run, slot 7 is 1 only for water and otherwise 3 or more, so cases 0 and 2
            // arise only from arrays that did not pass through Run.
            switch (g_Indexs[7]) {
                case 0:
                    element.put("result", "1.000");
                    break;
                case 1:
                    element.put("result", "1.005");
                    break;
                case 2:
                    element.put("result", "1.010");
                    break;
                case 3:
                    element.put("result", "1.015");
                    break;
                case 4:
                    element.put("result", "1.020");
                    break;
                case 5:
                    element.put("result", "1.025");
                    break;
                case 6:
                    element.put("result", "1.030");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);

        }
        {
            JSONObject element = new JSONObject();
            element.put("id", "5");
            element.put("name", "PH");
            element.put("cname", "酸碱度");
            element.put("index", g_Indexs[5]);
            switch (g_Indexs[5]) {
                case 0:
                    element.put("result", "5");
                    break;
                case 1:
                    element.put("result", "6");
                    break;
                case 2:
                    element.put("result", "7");
                    break;
                case 3:
                    element.put("result", "8");
                    break;
                case 4:
                    element.put("result", "9");
                    break;
                default:
                    break;
            }
            jsonArray.put(element);
        }

        // status, message and project_id are fixed strings, independent of errorCode or the
        // indexes.
        jsonObject.put("status", "0");
        jsonObject.put("message", "OK");
        jsonObject.put("project_id", "1");
        jsonObject.put("data", jsonArray);

        return jsonObject;
    }

    /**
     * 获取检测结果index
     *
     * @return int[]
     */
    public int[] GetIndexs() {
        // Returns the field itself, so changes made by the caller alter the stored results.
        return g_Indexs;
    }

    /**
     * 坐标标定后图片
     *
     * @return Bitmap
     */
    public Bitmap getPositionImage() {
        // null until Run gets past white balance; a later failing position check still leaves the
        // new image in place.
        return mShowBitmap;
    }

    /**
     * 竖直矫正后图片
     *
     * @return Bitmap
     */
    public Bitmap getImage() {
        // Set by Run before the circles are drawn; null until Run gets that far.
        return mBitmap;
    }

    /**
     * Returns the live list, which each Run clears and refills.
     */
    private List<double[]> getPoints() {
        return mPoints;
    }
    //</editor-fold>

    //<editor-fold desc="白平衡">

    /**
     * <br> 白平衡<br>
     *
     * @param img_src
     * @param MessuringArea
     * @return 校正后的图像
     */
    private Mat WhiteBalance(Mat img_src, Rect MessuringArea) {
        //0.复制原图像到img_dst
        Mat img_dst = img_src.clone();
        //1.计算读入图像MessuringAreaRGB平均值
        Mat mat_rect = new Mat(MessuringArea.width, MessuringArea.height, CvType.CV_8UC3);
        mat_rect = img_dst.submat(MessuringArea);
        // Mean of each channel inside the measuring box of the clone.
        Scalar Scal_AVERAGE_RGB = Core.mean(mat_rect);
        //2.计算增益系数
        double[] AVERAGE_G = new double[3];
        // Each gain is the mean of the three channel means divided by that channel's mean, pulling
        // the box toward grey. Example: means (100, 120, 140) give an average of 120 and gains
        // 1.2, 1.0 and about 0.857. A zero channel mean makes that gain infinite.
        AVERAGE_G[0] = (Scal_AVERAGE_RGB.val[0] + Scal_AVERAGE_RGB.val[1] + Scal_AVERAGE_RGB.val[2]) / 3 / Scal_AVERAGE_RGB.val[0];//b
        AVERAGE_G[1] = (Scal_AVERAGE_RGB.val[0] + Scal_AVERAGE_RGB.val[1] + Scal_AVERAGE_RGB.val[2]) / 3 / Scal_AVERAGE_RGB.val[1];//g
        AVERAGE_G[2] = (Scal_AVERAGE_RGB.val[0] + Scal_AVERAGE_RGB.val[1] + Scal_AVERAGE_RGB.val[2]) / 3 / Scal_AVERAGE_RGB.val[2];//r
        //3.校正
        List<Mat> listRGB = new ArrayList<Mat>();
        Core.split(img_dst, listRGB);
        // convertScaleAbs multiplies each channel by its gain, takes the absolute value and
        // saturates to 0–255, so bright pixels in boosted channels clip at 255.
        Core.convertScaleAbs(listRGB.get(0), listRGB.get(0), AVERAGE_G[0], 0);
        Core.convertScaleAbs(listRGB.get(1), listRGB.get(1), AVERAGE_G[1], 0);
        Core.convertScaleAbs(listRGB.get(2), listRGB.get(2), AVERAGE_G[2], 0);
        // Channels are merged back into the clone; the input Mat is unchanged.
        Core.merge(listRGB, img_dst);
        return img_dst;
    }

    /**
     * Places points on the line from rect1's centre toward rect2's centre, at offset/92 of that
     * distance. With flip, twelve points start at a radius-dependent offset and step forward by 7.
     * Otherwise eleven points start higher and step back by 7, followed by one extra point at
     * offset2.
     */
    private static List<Point> GetPositions(RotatedRect rect1, RotatedRect rect2, int radius, boolean flip) {
        // Ratio of the two rectangles' longer sides; in the flip branch it bends only the x
        // spacing.
        double resize_ratio = Math.max(rect1.size.width, rect1.size.height) / Math.max(rect2.size.width, rect2.size.height);
        List<Point> res = new ArrayList<Point>();
        double offset;
        if (flip == true) {
            switch (radius) {
                case 0:
                    offset = 8.25;
                    break;
                case 1:
                    offset = 6.75;
                    break;
                case 2:
                    offset = 5.25;
                    break;
                case 3:
                    offset = 10;
                    break;
                default:
                    offset = 0;
                    break;
            }

            for (int i = 0; i < 12; i++) {
                Point p = new Point();

                // The x fraction is offset·((1−k)·offset/92 + k)/92 with k = resize_ratio; at k =
                // 1 it equals offset/92, like y. Example: k 0.9 and offset 8.25 give about 0.0815
                // for x against 0.0897 for y.
                p.x = rect1.center.x + (rect2.center.x - rect1.center.x) * offset * ((1 - resize_ratio) * offset / 92 + resize_ratio) / 92;
                p.y = rect1.center.y + (rect2.center.y - rect1.center.y) * offset / 92;

                res.add(p);
                offset += 7;
            }
            return res;
        }
        // Non-flip, radius 0: the eleven points use offsets 76, 69, …, 6 (76 − 7·10 = 6), then the
        // extra point sits at 69/92. Any radius outside 0–3 starts both offsets at 0, so the
        // points run from rect1's centre away from rect2.
        switch (radius) {
            case 0:
                offset = 76;
                break;
            case 1:
                offset = 78;
                break;
            case 2:
                offset = 80;
                break;
            case 3:
                offset = 82;
                break;
            default:
                offset = 0;
                break;
        }
        double offset2;
        switch (radius) {
            case 0:
                offset2 = 69;
                break;
            case 1:
                offset2 = 71;
                break;
            case 2:
                offset2 = 73;
                break;
            case 3:
                offset2 = 88;
                break;
            default:
                offset2 = 0;
                break;
        }

        for (int i = 0; i < 11; i++) {
            Point p = new Point();
            p.x = rect1.center.x + (rect2.center.x - rect1.center.x) * offset / 92;
            p.y = rect1.center.y + (rect2.center.y - rect1.center.y) * offset / 92;
            res.add(p);
            offset -= 7;
        }
        {
            Point p = new Point();
            p.x = rect1.center.x + (rect2.center.x - rect1.center.x) * offset2 / 92;
            p.y = rect1.center.y + (rect2.center.y - rect1.center.y) * offset2 / 92;

            res.add(p);
        }

        return res;
    }

    /**
     * Same interpolation as GetPositions, but offsets rise by 7 and the divisor offset_end depends
     * on radius − pos. Example: radius 1 and pos 1 give a difference of 0 and a divisor of 83.5;
     * the offsets run 4.75, 11.75, …, 74.75, and the twelfth point sits at 78.75/83.5 ≈ 0.943 of
     * the way to rect2's centre.
     */
    private static List<Point> GetPositions_New(RotatedRect rect1, RotatedRect rect2, int radius, int pos) {
        List<Point> res = new ArrayList<>();
        double offset;
        double offset2;
        switch (radius) {
            //开始
            case 0:
                offset = 6.25;
                offset2 = 80.25;
                break;
            case 1:
                offset = 4.75;
                offset2 = 78.75;
                break;
            case 2:
                offset = 3.25;
                offset2 = 77.25;
                break;
            default:
                // Any radius outside 0–2 sets both starting offsets to 0.
                offset2 = offset = 0;
                break;
        }
        //结束
        double offset_end;
        switch (radius - pos) {
            case -3:
                offset_end = 88;
                break;
            case -2:
                offset_end = 86.5;
                break;
            case -1:
                offset_end = 85;
                break;
            case 0:
                offset_end = 83.5;
                break;
            case 1:
                offset_end = 82;
                break;
            case 2:
                offset_end = 80.5;
                break;
            default:
                // Differences outside −3…2 fall back to 85, the same divisor as −1.
                offset_end = 85;
                break;
        }

        for (int i = 0; i < 11; i++) {
            Point p = new Point();
            p.x = rect1.center.x + (rect2.center.x - rect1.center.x) * offset / offset_end;
            p.y = rect1.center.y + (rect2.center.y - rect1.center.y) * offset / offset_end;
            res.add(p);
            offset += 7;
        }
        {
            Point p = new Point();
            p.x = rect1.center.x + (rect2.center.x - rect1.center.x) * offset2 / offset_end;
            p.y = rect1.center.y + (rect2.center.y - rect1.center.y) * offset2 / offset_end;

            res.add(p);
        }

        return res;
    }

    //</editor-fold>

    //<editor-fold desc="颜色校正">
    //计算区域颜色均值
    private Scalar GetHSVScalar1(Mat img, Rect rect) {
        // Returns the per-channel mean of the region after conversion code 67, computed as each
        // channel's sum divided by width·height.
        Mat mat = img.submat(rect);
        Mat mat1 = new Mat();
        Imgproc.cvtColor(mat, mat1, 67);
        Scalar hsv_mid = Core.sumElems(mat1);
        int total = rect.width * rect.height;
        for (int i = 0; i < hsv_mid.val.length; i++) {
            hsv_mid.val[i] /= total;
        }

        return hsv_mid;
    }
    //</editor-fold>

    //<editor-fold desc="计算变换">
    /**转换颜色*/

    //HSV->RGBA
    private Scalar converScalarHsv2Rgba(Scalar hsvColor) {
        // Wraps the colour in a 1×1 three-channel 8-bit Mat, so components are rounded and clamped
        // to 0–255 before conversion code 71 with four output channels; the returned Scalar is
        // that single pixel.
        Mat rgba = new Mat();
        Mat pointMatRgba = new Mat(1, 1, CvType.CV_8UC3, hsvColor);

        Imgproc.cvtColor(pointMatRgba, rgba, 71, 4);

        return new Scalar(rgba.get(0, 0));
    }


    /**
     * 90 transposes then flips around the y-axis (clockwise quarter turn), 270 transposes then
     * flips around the x-axis (anticlockwise quarter turn), and 180 flips both axes. Degree 0
     * returns the input Mat itself, and any other value returns an empty Mat.
     */
    private static Mat RotateImage(Mat srcImg, int degree) {
        Mat des = new Mat();
        if (degree == 270) {
            Mat t = srcImg.t();
            Core.flip(t, des, 0);
            return des;
        } else if (degree == 180) {
            Core.flip(srcImg, des, -1);
            return des;
        } else if (degree == 90) {
            Mat t = srcImg.t();
            Core.flip(t, des, 1);
            return des;
        } else if (degree == 0) {
            return srcImg;
        }
        return des;
    }
    //</editor-fold>

    //<editor-fold desc="读取写文件">
    /*
     * 读取配置文件
     * */
    private static Properties loadConfig(Context context, String file) {
        // Reads key–value pairs from the app's private file storage; any failure, including a
        // missing file, returns null rather than an empty Properties.
        Properties properties = new Properties();
        try {
            FileInputStream s = context.openFileInput(file);
            properties.load(s);
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写文件
     */
    private static boolean saveConfig(Context context, String file, Properties properties) {
        try {
            // MODE_PRIVATE replaces an existing file of the same name; any exception returns
            // false.
            FileOutputStream s = context.openFileOutput(file, Context.MODE_PRIVATE);
            properties.store(s, "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="native interface">
    private static native int Add();

    private static native int Cal(double[] matA, int radius);

    /**
     * PreProcess calls this once per pixel with the pixel's channel values and its flip flag, then
     * stores the score in a 16-bit Mat.
     */
    private static native double CalT(double[] RGB, int Flip);

    /**
     * Run treats a return of -1 as a failed block.
     */
    private static native int NewCal(double[] B, int radius);

    /**
     * Run passes twelve values per array, one for each of blocks 0–11.
     */
    private static native boolean IsWater(double[] B, double[] G, double[] R);
    //</editor-fold>

    //<editor-fold desc="定位校正">


    private static Point[] Adjustposition(Mat img_src, Point[] cp, double radius) {

        // Pyramid depth follows the width: above 1000 gives 1, above 2000 gives 2, above 4000
        // gives 3. Example: width 3000 gives two pyrDown calls, a working image about 750 wide,
        // and coordinates divided by 4.
        int res = 0;
        if (img_src.width() > 1000) {
            res = 1;
        }
        if (img_src.width() > 2000) {
            res = 2;
        }
        if (img_src.width() > 4000) {
            res = 3;
        }
        // Work on a clone so the caller's image is untouched; cp, however, is changed in place.
        Mat mSrc = img_src.clone();
        for (int i = 0; i < res; i++) {
            Imgproc.pyrDown(mSrc, mSrc);
        }
        if (res == 1) {
            for (int i = 0; i < cp.length; i++) {
                cp[i].x = cp[i].x / 2;
                cp[i].y = cp[i].y / 2;
            }
        } else if (res == 2) {
            for (int i = 0; i < cp.length; i++) {
                cp[i].x = cp[i].x / 4;
                cp[i].y = cp[i].y / 4;
            }
        } else if (res == 3) {
            for (int i = 0; i < cp.length; i++) {
                cp[i].x = cp[i].x / 8;
                cp[i].y = cp[i].y / 8;
            }
        }
        // A 5-pixel median blur suppresses noise before single-pixel colours are sampled.
        Imgproc.medianBlur(mSrc, mSrc, 5);

        Mat mask = new Mat();
        List<Integer> changed = new ArrayList<Integer>();
        List<double[]> changevalue = new ArrayList<double[]>();
        //只在第0、4、7块处按颜色寻找轮廓进行校正
        for (int i = 0; i < cp.length - 1; i++) {

            // Only blocks 0, 4 and 7 are searched; the last point in cp is excluded by the loop
            // bound, and every other point is shifted afterwards from these results.
            if (i == 0 || i == 4 || i == 7) {
                Mat m = mSrc.clone();
                // The colour of the centre pixel (coordinates truncated) defines a ±10 window per
                // channel, and the mask keeps pixels inside it.
                double[] color_src = m.get((int) cp[i].y, (int) cp[i].x);
                Scalar lowerThreshold = new Scalar(color_src[0] - 10, color_src[1] - 10, color_src[2] - 10);
                Scalar upperThreshold = new Scalar(color_src[0] + 10, color_src[1] + 10, color_src[2] + 10);
                Mat mask_src = new Mat();
                Core.inRange(m, lowerThreshold, upperThreshold, mask_src);
                Size size = new Size(3, 3);
                Mat element_d = Imgproc.getStructuringElement(1, size);
                Mat element_e = Imgproc.getStructuringElement(0, size);
                // Erode 5 times, dilate 10 times, erode 5 times: specks below the erosion size
                // vanish, gaps inside the blob close, and the blob ends near its original size.
                for (int j = 0; j < 5; j++) {
                    Imgproc.erode(mask_src, mask_src, element_e);
                }
                for (int j = 0; j < 10; j++) {
                    Imgproc.dilate(mask_src, mask_src, element_d);
                }
                for (int j = 0; j < 5; j++) {
                    Imgproc.erode(mask_src, mask_src, element_e);
                }


                List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
                Imgproc.findContours(mask_src, contours, mask, 3, 2, new Point());

                RotatedRect Ring;
                Iterator it = contours.iterator();
                // Tracks the smallest aspect ratio accepted so far; it starts high so the first
                // passing contour is always taken.
                double cood_factor = 10000;
                Point contour_center = new Point();
                boolean tag = false;
                while (it.hasNext()) {

                    MatOfPoint oneContour = (MatOfPoint) it.next();
                    MatOfPoint2f contour2f = new MatOfPoint2f(oneContour.toArray());
                    Ring = new RotatedRect();
                    Ring = Imgproc.minAreaRect(contour2f);

                    double contourarea = Imgproc.contourArea(oneContour);
                    // Fraction of the downscaled image covered by the contour.
                    double scale = contourarea / (mSrc.width() * mSrc.height());

                    double cf = 1;
                    boolean location_tag = false;
                    // The aspect ratio and position window depend on whether minAreaRect's angle
                    // is under 45 degrees. The centre must lie within half of one side along x and
                    // a quarter of the other along y, and the two sides swap between the branches.
                    if (Math.abs(Ring.angle) < 45) {
                        cf = (Ring.size.height / Ring.size.width);
                        if (Math.abs(cp[i].x - Ring.center.x) < Ring.size.width * 0.5
                                && Math.abs(cp[i].y - Ring.center.y) < Ring.size.height * 0.25
                                ) {
                            location_tag = true;
                        }
                    } else {
                        cf = (Ring.size.width / Ring.size.height);
                        if (Math.abs(cp[i].x - Ring.center.x) < Ring.size.height * 0.5
                                && Math.abs(cp[i].y - Ring.center.y) < Ring.size.width * 0.25
                                ) {
                            location_tag = true;
                        }
                    }
                    boolean size_tag = false;
                    // radius is scaled by the same 2^res factor as the image before it is compared
                    // against contour sizes measured in the downscaled image. Both sides must lie
                    // within 0.5x to 1.5x of it.
                    double r = radius / (1 << res);
                    if (Ring.size.width <= r * 1.5 && Ring.size.width >= r * 0.5 && Ring.size.height <= r * 1.5 && Ring.size.height >= r * 0.5) {
                        size_tag = true;
                    }


                    // A contour is accepted when both sides lie within 0.5–1.5 of r, the aspect
                    // ratio is between 0.85 and 1.5, the area fraction is between 0.002/0.52
                    // (≈0.0038) and 0.04/0.52 (≈0.077), and the centre is inside the window. Among
                    // accepted contours the smallest ratio wins.
                    if (size_tag == true && cf < 1.5 && cf > 0.85 && scale < 0.04 / 0.52 && scale > 0.002 / 0.52 && location_tag == true && cf < cood_factor) {

                        cood_factor = cf;
                        contour_center = Ring.center;
                        tag = true;
                    }
                }

                if (tag == true) {
                    // Replace the centre with the contour's and record the displacement for
                    // shifting the other points.
                    double[] t1 = {contour_center.x - cp[i].x, contour_center.y - cp[i].y};
                    cp[i] = contour_center;
                    changed.add(i);
                    changevalue.add(t1);
                }

            }
        }


        //其余点按与最近校正点的距离加权平移
        if (changed.size() >= 1) {
            // Each point takes the displacement of the nearest corrected block by index distance,
            // divided by that distance; ties go to the earlier entry in changed. Example: with
            // blocks 0 and 4 moved, point 2 is 2 from both and takes half of block 0's shift.
            // Corrected points have distance 0 and are skipped.
            for (int i = 0; i < cp.length; i++) {
                double res_distance = Double.MAX_VALUE;
                int res_index = 0;
                for (int j = 0; j < changed.size(); j++) {
                    int distance = Math.abs(i - changed.get(j));
                    if (distance < res_distance) {
                        res_index = j;
                        res_distance = distance;
                    }
                }
                if (res_distance != 0) {
                    double factor = 1 / res_distance;
                    cp[i].x = cp[i].x + (changevalue.get(res_index))[0] * factor;
                    cp[i].y = cp[i].y + (changevalue.get(res_index))[1] * factor;
                }

            }
        }

        // Scale back to full resolution by the same factor; cp is returned and also changed in
        // place.
        if (res == 1) {
            for (int i = 0; i < cp.length; i++) {
                cp[i].x = cp[i].x * 2;
                cp[i].y = cp[i].y * 2;
            }
            return cp;
        }
        if (res == 2) {
            for (int i = 0; i < cp.length; i++) {
                cp[i].x = cp[i].x * 4;
                cp[i].y = cp[i].y * 4;
            }
            return cp;
        }
        if (res == 3) {
            for (int i = 0; i < cp.length; i++) {
                cp[i].x = cp[i].x * 8;
                cp[i].y = cp[i].y * 8;
            }
            return cp;
        }
        return cp;
    }
    //</editor-fold>

}

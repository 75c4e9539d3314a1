// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): Core, Imgproc and android.Utils statics in one class, handed on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

import android.graphics.Bitmap;

import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public static void cvtColor(Mat src, Mat dst, int code) {
        Imgproc.cvtColor(src, dst, code);
    }

    public static void cvtColor(Mat src, Mat dst, int code, int dstCn) {
        Imgproc.cvtColor(src, dst, code, dstCn);
    }

    public static void meanStdDev(org.opencv.core.Mat src, MatOfDouble mean, MatOfDouble stddev) {
        Core.meanStdDev(src, mean, stddev);
    }

    public static void calcHist(List<Mat> images, MatOfInt channels, Mat mask, Mat hist, MatOfInt histSize, MatOfFloat ranges) {
        Imgproc.calcHist(new ArrayList<org.opencv.core.Mat>(images), channels, mask, hist, histSize, ranges);
    }

    public static MinMaxLocResult minMaxLoc(org.opencv.core.Mat src) {
        return new MinMaxLocResult(Core.minMaxLoc(src));
    }

    public static void split(Mat m, List<Mat> mv) {
        List<org.opencv.core.Mat> planes = new ArrayList<org.opencv.core.Mat>();
        Core.split(m, planes);
        mv.clear();
        for (org.opencv.core.Mat p : planes) {
            mv.add(new Mat(p));
        }
    }

    public static void merge(List<Mat> mv, Mat dst) {
        Core.merge(new ArrayList<org.opencv.core.Mat>(mv), dst);
    }

    public static Scalar mean(org.opencv.core.Mat src) {
        return new Scalar(Core.mean(src).val);
    }

    public static Scalar sumElems(org.opencv.core.Mat src) {
        return new Scalar(Core.sumElems(src).val);
    }

    public static void convertScaleAbs(Mat src, Mat dst, double alpha, double beta) {
        Core.convertScaleAbs(src, dst, alpha, beta);
    }

    public static void transpose(Mat src, Mat dst) {
        Core.transpose(src, dst);
    }

    public static void flip(Mat src, Mat dst, int flipCode) {
        Core.flip(src, dst, flipCode);
    }

    public static void inRange(Mat src, Scalar lowerb, Scalar upperb, Mat dst) {
        Core.inRange(src, lowerb, upperb, dst);
    }

    public static void circle(Mat img, Point center, int radius, Scalar color, int thickness) {
        Imgproc.circle(img, center, radius, color, thickness);
    }

    public static void pyrDown(Mat src, Mat dst) {
        Imgproc.pyrDown(src, dst);
    }

    public static void medianBlur(Mat src, Mat dst, int ksize) {
        Imgproc.medianBlur(src, dst, ksize);
    }

    public static Mat getStructuringElement(int shape, Size ksize) {
        return new Mat(Imgproc.getStructuringElement(shape, ksize));
    }

    public static void erode(Mat src, Mat dst, Mat kernel) {
        Imgproc.erode(src, dst, kernel);
    }

    public static void dilate(Mat src, Mat dst, Mat kernel) {
        Imgproc.dilate(src, dst, kernel);
    }

    public static void findContours(Mat image, List<MatOfPoint> contours, Mat hierarchy, int mode, int method, Point offset) {
        List<org.opencv.core.MatOfPoint> found = new ArrayList<org.opencv.core.MatOfPoint>();
        Imgproc.findContours(image, found, hierarchy, mode, method, offset);
        for (org.opencv.core.MatOfPoint c : found) {
            contours.add(new MatOfPoint(c));
        }
    }

    public static RotatedRect minAreaRect(MatOfPoint2f points) {
        return new RotatedRect(Imgproc.minAreaRect(points));
    }

    public static double contourArea(org.opencv.core.Mat contour) {
        return Imgproc.contourArea(contour);
    }

    /** An ARGB_8888 bitmap into an RGBA Mat (CV_8UC4), as OpenCV's Android Utils does. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            data[i * 4] = (byte) (px[i] >> 16);
            data[i * 4 + 1] = (byte) (px[i] >> 8);
            data[i * 4 + 2] = (byte) px[i];
            data[i * 4 + 3] = (byte) (px[i] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /** A gray, RGB or RGBA 8-bit Mat into an ARGB_8888 bitmap of the same size. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        Mat rgba = new Mat();
        if (mat.channels() == 1) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.channels() == 3) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        } else {
            mat.copyTo(rgba);
        }
        int w = rgba.cols(), h = rgba.rows();
        byte[] data = new byte[w * h * 4];
        rgba.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = (data[i * 4 + 3] & 0xff) << 24 | (data[i * 4] & 0xff) << 16 | (data[i * 4 + 1] & 0xff) << 8 | (data[i * 4 + 2] & 0xff);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
        rgba.release();
    }
}

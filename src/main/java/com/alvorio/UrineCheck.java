/*
 * Measures the colour of the 14 test blocks of a located strip. GetHsvLabVals averages a small
 * square around each of the first 14 block centres, converts that mean to HSV and to Lab, and
 * returns one six-value array per block in point order. points must hold at least 14 entries.
 */
package com.alvorio;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * 14项尿检: the colour of each of the 14 test blocks of a located strip.
 */
public class UrineCheck {

	private static final int ITEMS = 14;

	/**
	 * For each of the first 14 points (block centres in the RGBA mat), the mean colour of a square
	 * around it, a quarter of the block spacing wide, as {H (0-360), S, V (0-1), L (0-100), a, b}.
	 */
	public List<float[]> GetHsvLabVals(ArrayList<Point> points, Mat mat) {
		List<float[]> result = new ArrayList<float[]>();
		// A quarter of the average centre spacing, at least 1. For example, centres at x=10 and
		// x=270 give a spacing of 260 / 13 = 20, so the side is 5.
		int side = Math.max(1, (int) ((points.get(ITEMS - 1).x - points.get(0).x) / (ITEMS - 1) / 4));
		Mat hsv = new Mat();
		Mat lab = new Mat();
		for (int i = 0; i < ITEMS; i++) {
			Point p = points.get(i);
			Scalar mean = Core.mean(mat.submat(new Rect((int) p.x - side / 2, (int) p.y - side / 2, side, side)));
			// The mean RGB is scaled to 0-1 in a float pixel before conversion. Any fourth channel
			// of the mean is ignored.
			Mat pixel = new Mat(1, 1, CvType.CV_32FC3, new Scalar(mean.val[0] / 255, mean.val[1] / 255, mean.val[2] / 255));
			Imgproc.cvtColor(pixel, hsv, 41); // RGB -> HSV
			Imgproc.cvtColor(pixel, lab, 45); // RGB -> Lab
			double[] h = hsv.get(0, 0), l = lab.get(0, 0);
			result.add(new float[]{(float) h[0], (float) h[1], (float) h[2], (float) l[0], (float) l[1], (float) l[2]});
			// Only the one-pixel Mat is freed each pass; hsv and lab are reused across iterations.
			pixel.release();
		}
		return result;
	}
}

/*
 * Extracts color statistics from test-strip image blocks with OpenCV and packs them into flat
 * numeric arrays. getIndexOfOvulationClassifier drives the flow. It points mInnerRgbMat at the
 * left block and then the right block, runs refreshValue on each to fill the shared mean, standard
 * deviation, histogram-peak, max and min arrays, and copies them out with setAtts100 before the
 * next block overwrites them. caculatGrayValue then takes the same measurements on the image
 * converted into mGrayMat for the left, right and white blocks, and setGrayAtts100 stores the left
 * and right results. setAtts, setGrayAtts and setAtts50 build float arrays with the same layout
 * plus left-minus-right differences. All intermediate Mats and arrays are instance fields reused
 * across calls, so calls on one instance must not overlap.
 */
package com.alvorio.classifiers;

import android.util.Log;

import com.alvorio.ImageLocation;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Core.MinMaxLocResult;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 试纸颜色属性分类器
 */
public class UdoctorClassifiers {
	/**
	 * 提取左右两侧试纸块及白色块的颜色属性值，结果通过 getAttsValues 获取
	 * 
	 * @param matLeft
	 *            左侧试纸块Mat
	 * @param matRight
	 *            右侧试纸块Mat
	 * @param whiteMat
	 *            白色块Mat
	 * @param type
	 *            试纸类型（未使用）
	 * @return 始终返回 0
	 */
	public int getIndexOfOvulationClassifier(Mat matLeft, Mat matRight, Mat whiteMat, ImageLocation.PaperType type) {
		// Assigns the caller's Mat by reference, so the statistics below read the left block
		// directly. refreshValue must run after each assignment and setAtts100 right after it,
		// because the next refreshValue overwrites rgb, hsv, lab and the other shared arrays.
		mInnerRgbMat = matLeft;
		refreshValue();
		// Index 0 writes atts100[0..44]; index 1 below writes atts100[45..89].
		setAtts100(0);
		mInnerRgbMat = matRight;
		refreshValue();
		setAtts100(1);
		// 提取 左侧、右侧 灰度值
		caculatGrayValue(matLeft, matRight, whiteMat);
		// Fills atts100[90..99] from the left and right results; the white block's statistics
		// computed just above are not placed in atts100.
		setGrayAtts100();
		return 0;
	}

	/**
	 * 获取提取的RGB、HSV、Lab及灰度值数组
	 * 
	 * @return double类型的数组，有100个元素
	 */
	public double[] getAttsValues() {
		// Returns the internal array itself, not a copy, so a later getIndexOfOvulationClassifier
		// call overwrites values a caller still holds; before the first call all 100 entries are
		// 0.0.
		return atts100;
	}

	/**
	 * Copies the 45 statistics of the block last measured by refreshValue into atts100 starting at
	 * index * 45, in groups of nine: means, standard deviations, histogram peak bins, maxima,
	 * minima, each ordered RGB, HSV, Lab by channel. Each value is rounded to two decimals by
	 * formatting and reparsing, e.g. 123.456 becomes "123.46" and then 123.46. Locale.US keeps the
	 * decimal separator a period so Double.valueOf can parse it in any device locale. Only indexes
	 * 0 and 1 fit the 100-element array.
	 */
	private void setAtts100(int index) {
		atts100[index * 45 + 0] = Double.valueOf(String.format(Locale.US, "%.2f", rgb[0]));
		atts100[index * 45 + 1] = Double.valueOf(String.format(Locale.US, "%.2f", rgb[1]));
		atts100[index * 45 + 2] = Double.valueOf(String.format(Locale.US, "%.2f", rgb[2]));
		atts100[index * 45 + 3] = Double.valueOf(String.format(Locale.US, "%.2f", hsv[0]));
		atts100[index * 45 + 4] = Double.valueOf(String.format(Locale.US, "%.2f", hsv[1]));
		atts100[index * 45 + 5] = Double.valueOf(String.format(Locale.US, "%.2f", hsv[2]));
		atts100[index * 45 + 6] = Double.valueOf(String.format(Locale.US, "%.2f", lab[0]));
		atts100[index * 45 + 7] = Double.valueOf(String.format(Locale.US, "%.2f", lab[1]));
		atts100[index * 45 + 8] = Double.valueOf(String.format(Locale.US, "%.2f", lab[2]));
		atts100[index * 45 + 9] = Double.valueOf(String.format(Locale.US, "%.2f", rgbStddev[0]));
		atts100[index * 45 + 10] = Double.valueOf(String.format(Locale.US, "%.2f", rgbStddev[1]));
		atts100[index * 45 + 11] = Double.valueOf(String.format(Locale.US, "%.2f", rgbStddev[2]));
		atts100[index * 45 + 12] = Double.valueOf(String.format(Locale.US, "%.2f", hsvStddev[0]));
		atts100[index * 45 + 13] = Double.valueOf(String.format(Locale.US, "%.2f", hsvStddev[1]));
		atts100[index * 45 + 14] = Double.valueOf(String.format(Locale.US, "%.2f", hsvStddev[2]));
		atts100[index * 45 + 15] = Double.valueOf(String.format(Locale.US, "%.2f", labStddev[0]));
		atts100[index * 45 + 16] = Double.valueOf(String.format(Locale.US, "%.2f", labStddev[1]));
		atts100[index * 45 + 17] = Double.valueOf(String.format(Locale.US, "%.2f", labStddev[2]));
		atts100[index * 45 + 18] = Double.valueOf(String.format(Locale.US, "%.2f", rgbHist[0]));
		atts100[index * 45 + 19] = Double.valueOf(String.format(Locale.US, "%.2f", rgbHist[1]));
		atts100[index * 45 + 20] = Double.valueOf(String.format(Locale.US, "%.2f", rgbHist[2]));
		atts100[index * 45 + 21] = Double.valueOf(String.format(Locale.US, "%.2f", hsvHist[0]));
		atts100[index * 45 + 22] = Double.valueOf(String.format(Locale.US, "%.2f", hsvHist[1]));
		atts100[index * 45 + 23] = Double.valueOf(String.format(Locale.US, "%.2f", hsvHist[2]));
		atts100[index * 45 + 24] = Double.valueOf(String.format(Locale.US, "%.2f", labHist[0]));
		atts100[index * 45 + 25] = Double.valueOf(String.format(Locale.US, "%.2f", labHist[1]));
		atts100[index * 45 + 26] = Double.valueOf(String.format(Locale.US, "%.2f", labHist[2]));
		atts100[index * 45 + 27] = Double.valueOf(String.format(Locale.US, "%.2f", rgbMax[0]));
		atts100[index * 45 + 28] = Double.valueOf(String.format(Locale.US, "%.2f", rgbMax[1]));
		atts100[index * 45 + 29] = Double.valueOf(String.format(Locale.US, "%.2f", rgbMax[2]));
		atts100[index * 45 + 30] = Double.valueOf(String.format(Locale.US, "%.2f", hsvMax[0]));
		atts100[index * 45 + 31] = Double.valueOf(String.format(Locale.US, "%.2f", hsvMax[1]));
		atts100[index * 45 + 32] = Double.valueOf(String.format(Locale.US, "%.2f", hsvMax[2]));
		atts100[index * 45 + 33] = Double.valueOf(String.format(Locale.US, "%.2f", labMax[0]));
		atts100[index * 45 + 34] = Double.valueOf(String.format(Locale.US, "%.2f", labMax[1]));
		atts100[index * 45 + 35] = Double.valueOf(String.format(Locale.US, "%.2f", labMax[2]));
		atts100[index * 45 + 36] = Double.valueOf(String.format(Locale.US, "%.2f", rgbMin[0]));
		atts100[index * 45 + 37] = Double.valueOf(String.format(Locale.US, "%.2f", rgbMin[1]));
		atts100[index * 45 + 38] = Double.valueOf(String.format(Locale.US, "%.2f", rgbMin[2]));
		atts100[index * 45 + 39] = Double.valueOf(String.format(Locale.US, "%.2f", hsvMin[0]));
		atts100[index * 45 + 40] = Double.valueOf(String.format(Locale.US, "%.2f", hsvMin[1]));
		atts100[index * 45 + 41] = Double.valueOf(String.format(Locale.US, "%.2f", hsvMin[2]));
		atts100[index * 45 + 42] = Double.valueOf(String.format(Locale.US, "%.2f", labMin[0]));
		atts100[index * 45 + 43] = Double.valueOf(String.format(Locale.US, "%.2f", labMin[1]));
		atts100[index * 45 + 44] = Double.valueOf(String.format(Locale.US, "%.2f", labMin[2]));
	}

	private void setGrayAtts100() {
		// Uses the same two-decimal rounding as setAtts100. Only element 0 of each grey array is
		// read, since caculatGrayValue fills only that element.
		atts100[90] = Double.valueOf(String.format(Locale.US, "%.2f", leftGrayValue[0]));
		atts100[91] = Double.valueOf(String.format(Locale.US, "%.2f", leftGrayStddevValue[0]));
		atts100[92] = Double.valueOf(String.format(Locale.US, "%.2f", leftGrayHistValue[0]));
		atts100[93] = Double.valueOf(String.format(Locale.US, "%.2f", leftGrayMaxValue[0]));
		atts100[94] = Double.valueOf(String.format(Locale.US, "%.2f", leftGrayMinValue[0]));

		// The right block occupies 95..99 in the left block's order: mean, standard deviation,
		// histogram peak bin, max, min.
		atts100[95] = Double.valueOf(String.format(Locale.US, "%.2f", rightGrayValue[0]));
		atts100[96] = Double.valueOf(String.format(Locale.US, "%.2f", rightGrayStddevValue[0]));
		atts100[97] = Double.valueOf(String.format(Locale.US, "%.2f", rightGrayHistValue[0]));
		atts100[98] = Double.valueOf(String.format(Locale.US, "%.2f", rightGrayMaxValue[0]));
		atts100[99] = Double.valueOf(String.format(Locale.US, "%.2f", rightGrayMinValue[0]));
	}

	/**
	 * Same 45-value layout as setAtts100, but stored unrounded as float into the 150-element atts
	 * array. Index 0 fills 0..44 and index 1 fills 45..89, the two positions setAtts50 subtracts.
	 */
	private void setAtts(int index) {
		// 两侧试纸块 ，45 * 2 个属性值
		atts[index * 45 + 0] = (float) rgb[0];
		atts[index * 45 + 1] = (float) rgb[1];
		atts[index * 45 + 2] = (float) rgb[2];
		atts[index * 45 + 3] = (float) hsv[0];
		atts[index * 45 + 4] = (float) hsv[1];
		atts[index * 45 + 5] = (float) hsv[2];
		atts[index * 45 + 6] = (float) lab[0];
		atts[index * 45 + 7] = (float) lab[1];
		atts[index * 45 + 8] = (float) lab[2];
		atts[index * 45 + 9] = (float) rgbStddev[0];
		atts[index * 45 + 10] = (float) rgbStddev[1];
		atts[index * 45 + 11] = (float) rgbStddev[2];
		atts[index * 45 + 12] = (float) hsvStddev[0];
		atts[index * 45 + 13] = (float) hsvStddev[1];
		atts[index * 45 + 14] = (float) hsvStddev[2];
		atts[index * 45 + 15] = (float) labStddev[0];
		atts[index * 45 + 16] = (float) labStddev[1];
		atts[index * 45 + 17] = (float) labStddev[2];
		atts[index * 45 + 18] = (float) rgbHist[0];
		atts[index * 45 + 19] = (float) rgbHist[1];
		atts[index * 45 + 20] = (float) rgbHist[2];
		atts[index * 45 + 21] = (float) hsvHist[0];
		atts[index * 45 + 22] = (float) hsvHist[1];
		atts[index * 45 + 23] = (float) hsvHist[2];
		atts[index * 45 + 24] = (float) labHist[0];
		atts[index * 45 + 25] = (float) labHist[1];
		atts[index * 45 + 26] = (float) labHist[2];
		atts[index * 45 + 27] = (float) rgbMax[0];
		atts[index * 45 + 28] = (float) rgbMax[1];
		atts[index * 45 + 29] = (float) rgbMax[2];
		atts[index * 45 + 30] = (float) hsvMax[0];
		atts[index * 45 + 31] = (float) hsvMax[1];
		atts[index * 45 + 32] = (float) hsvMax[2];
		atts[index * 45 + 33] = (float) labMax[0];
		atts[index * 45 + 34] = (float) labMax[1];
		atts[index * 45 + 35] = (float) labMax[2];
		atts[index * 45 + 36] = (float) rgbMin[0];
		atts[index * 45 + 37] = (float) rgbMin[1];
		atts[index * 45 + 38] = (float) rgbMin[2];
		atts[index * 45 + 39] = (float) hsvMin[0];
		atts[index * 45 + 40] = (float) hsvMin[1];
		atts[index * 45 + 41] = (float) hsvMin[2];
		atts[index * 45 + 42] = (float) labMin[0];
		atts[index * 45 + 43] = (float) labMin[1];
		atts[index * 45 + 44] = (float) labMin[2];
	}

	private void setGrayAtts() {
		// Grey statistics occupy atts[135..149] in three groups of five (left, right, white), each
		// ordered mean, standard deviation, histogram peak bin, max, min.
		atts[135] = (float) leftGrayValue[0];
		atts[136] = (float) leftGrayStddevValue[0];
		atts[137] = (float) leftGrayHistValue[0];
		atts[138] = (float) leftGrayMaxValue[0];
		atts[139] = (float) leftGrayMinValue[0];

		atts[140] = (float) rightGrayValue[0];
		atts[141] = (float) rightGrayStddevValue[0];
		atts[142] = (float) rightGrayHistValue[0];
		atts[143] = (float) rightGrayMaxValue[0];
		atts[144] = (float) rightGrayMinValue[0];

		atts[145] = (float) whiteGrayValue[0];
		atts[146] = (float) whiteGrayStddevValue[0];
		atts[147] = (float) whiteGrayHistValue[0];
		atts[148] = (float) whiteGrayMaxValue[0];
		atts[149] = (float) whiteGrayMinValue[0];
	}

	private void setAtts50() {
		// Subtracts the right block's value from the left block's for each of the 45 color
		// statistics, so setAtts(0) and setAtts(1) must have run first; e.g. a left first-channel
		// mean of 180 and a right one of 150 give 30.
		for (int i = 0; i < 45; i++) {
			atts50[i] = atts[i] - atts[i + 45];
			atts54[i] = atts[i] - atts[i + 45];
		}
		atts50[45] = (float) (leftGrayValue[0] - rightGrayValue[0]);
		atts50[46] = (float) (leftGrayStddevValue[0] - rightGrayStddevValue[0]);
		atts50[47] = (float) (leftGrayHistValue[0] - rightGrayHistValue[0]);
		atts50[48] = (float) (leftGrayMaxValue[0] - rightGrayMaxValue[0]);
		atts50[49] = (float) (leftGrayMinValue[0] - rightGrayMinValue[0]);

		// atts54 repeats the 50 differences and then appends absolute left-block values: the left
		// grey standard deviation and atts[9..11], which setAtts fills with the left block's three
		// RGB standard deviations.
		atts54[45] = (float) (leftGrayValue[0] - rightGrayValue[0]);
		atts54[46] = (float) (leftGrayStddevValue[0] - rightGrayStddevValue[0]);
		atts54[47] = (float) (leftGrayHistValue[0] - rightGrayHistValue[0]);
		atts54[48] = (float) (leftGrayMaxValue[0] - rightGrayMaxValue[0]);
		atts54[49] = (float) (leftGrayMinValue[0] - rightGrayMinValue[0]);
		atts54[50] = (float) leftGrayStddevValue[0];
		atts54[51] = atts[9];
		atts54[52] = atts[10];
		atts54[53] = atts[11];

		// Builds the log line by string concatenation over all 150 entries, including any not yet
		// written, which print as 0.0.
		String attsText = "atts 150 : ";
		for (int i = 0; i < 150; i++) {
			attsText += atts[i] + " ";
		}

		Log.d("opencv", "inner :" + attsText);
	}

	/**
	 * Measures the left, right and white blocks in turn with identical steps, reusing mGrayMat,
	 * histMat and the MatOfDouble outputs, so each result is copied into its own array before the
	 * next block starts.
	 */
	private void caculatGrayValue(Mat matLeft, Mat matRight, Mat whiteMat) {
		// The minMaxLoc call below needs a single-channel input, which this conversion gives;
		// meanStdDev on it yields one mean and one deviation, copied into element 0.
		Imgproc.cvtColor(matLeft, mGrayMat, 7);
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, leftGrayValue);
		mGrayMatStddevValue.get(0, 0, leftGrayStddevValue);
		// The histogram uses channel 0, an empty mask so every pixel counts, and 255 bins over 0
		// to 255, making each bin one unit wide. histMat is a column of counts, so maxLoc.y is the
		// row of the fullest bin; e.g. pixels mostly at 200 give a peak at 200.
		Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat, histSize, histRange);
		listResult = Core.minMaxLoc(histMat);
		leftGrayHistValue[0] = listResult.maxLoc.y;
		// Max and min are the extreme pixel values of the converted block, not histogram counts.
		listResult = Core.minMaxLoc(mGrayMat);
		leftGrayMaxValue[0] = listResult.maxVal;
		leftGrayMinValue[0] = listResult.minVal;

		Imgproc.cvtColor(matRight, mGrayMat, 7);
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, rightGrayValue);
		mGrayMatStddevValue.get(0, 0, rightGrayStddevValue);
		Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat, histSize, histRange);
		listResult = Core.minMaxLoc(histMat);
		rightGrayHistValue[0] = listResult.maxLoc.y;
		listResult = Core.minMaxLoc(mGrayMat);
		rightGrayMaxValue[0] = listResult.maxVal;
		rightGrayMinValue[0] = listResult.minVal;

		// The white block follows the same steps; its results feed only setGrayAtts.
		Imgproc.cvtColor(whiteMat, mGrayMat, 7);
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, whiteGrayValue);
		mGrayMatStddevValue.get(0, 0, whiteGrayStddevValue);
		Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat, histSize, histRange);
		listResult = Core.minMaxLoc(histMat);
		whiteGrayHistValue[0] = listResult.maxLoc.y;
		listResult = Core.minMaxLoc(mGrayMat);
		whiteGrayMaxValue[0] = listResult.maxVal;
		whiteGrayMinValue[0] = listResult.minVal;
	}

	/** 试纸块的 RGB矩阵 */
	private Mat mInnerRgbMat;
	/** 试纸内侧块的 RGB转换为标准Lab空间色彩模型后的矩阵 */
	private Mat mInnerLabMat;
	/** 试纸内侧块的 RGB转换为HSV空间色彩模型后的矩阵 */
	private Mat mInnerHsvMat;
	/** 试纸块灰度图 */
	private Mat mGrayMat;
	/** 试纸块 mask图 */
	private Mat maskMat;
	/** 每个空间3通道的直方图尺寸 */
	private MatOfInt histSize;
	/** 每个空间的3个通道的彩色值范围 */
	private MatOfFloat histRange;
	/** 直方图计算所用的3个通道索引 */
	private MatOfInt[] channelMat;
	/** 灰度图的通道索引 */
	private MatOfInt[] channelGrayMat;
	/** 每个空间在不同通道上的彩色值转换后的直方图 */
	private Mat histMat;
	/** 最近一次计算的最大值、最小值及其位置 */
	private MinMaxLocResult listResult;

	/** RGB 在3个通道上提取的均值 */
	private MatOfDouble mRgbMatValue;
	/** Lab 在3个通道上提取的均值 */
	private MatOfDouble mLabMatValue;
	/** HSV 在3个通道上提取的均值 */
	private MatOfDouble mHsvMatValue;
	/** 灰度图 提取的均值 */
	private MatOfDouble mGrayMatValue;
	/** RGB 在3个通道上提取的标准方差值 */
	private MatOfDouble mRgbStddevMatValue;
	/** Lab 在3个通道上提取的标准方差值 */
	private MatOfDouble mLabStddevMatValue;
	/** HSV 在3个通道上提取的标准方差值 */
	private MatOfDouble mHsvStddevMatValue;
	/** 灰度图 提取的标准方差值 */
	private MatOfDouble mGrayMatStddevValue;
	/** RGB 在3个通道上提取的 直方图中的震荡波峰峰值Y */
	private MatOfDouble mRgbHistMatValue;
	/** Lab 在3个通道上提取的 直方图中的震荡波峰峰值Y */
	private MatOfDouble mLabHistMatValue;
	/** HSV 在3个通道上提取的 直方图中的震荡波峰峰值Y */
	private MatOfDouble mHsvHistMatValue;

	/** 经过数组转换后的 RGB 在3个通道上提取的 均值 */
	private double[] rgb = new double[3];
	/** 经过数组转换后的 HSV 在3个通道上提取的 均值 */
	private double[] hsv = new double[3];
	/** 经过数组转换后的 Lab 在3个通道上提取的 均值 */
	private double[] lab = new double[3];
	/** 经过数组转换后的 RGB 在3个通道上提取的 标准方差值 */
	private double[] rgbStddev = new double[3];
	/** 经过数组转换后的 HSV 在3个通道上提取的 标准方差值 */
	private double[] hsvStddev = new double[3];
	/** 经过数组转换后的 Lab 在3个通道上提取的 标准方差值 */
	private double[] labStddev = new double[3];
	/** 经过数组转换后的 RGB 在3个通道上提取的 直方图中的震荡波峰峰值Y */
	private double[] rgbHist = new double[3];
	/** 经过数组转换后的 HSV 在3个通道上提取的 直方图中的震荡波峰峰值Y */
	private double[] hsvHist = new double[3];
	/** 经过数组转换后的 Lab 在3个通道上提取的 直方图中的震荡波峰峰值Y */
	private double[] labHist = new double[3];
	/** 经过数组转换后的 RGB 在3个通道上提取的 最大值 */
	private double[] rgbMax = new double[3];
	/** 经过数组转换后的 HSV 在3个通道上提取的 最大值 */
	private double[] hsvMax = new double[3];
	/** 经过数组转换后的 Lab 在3个通道上提取的 最大值 */
	private double[] labMax = new double[3];
	/** 经过数组转换后的 RGB 在3个通道上提取的 最小值 */
	private double[] rgbMin = new double[3];
	/** 经过数组转换后的 HSV 在3个通道上提取的 最小值 */
	private double[] hsvMin = new double[3];
	/** 经过数组转换后的 Lab 在3个通道上提取的 最小值 */
	private double[] labMin = new double[3];

	/**
	 * Per-block grey statistics filled by caculatGrayValue; the arrays have length 3, but only
	 * element 0 is written and read here.
	 */
	private double[] leftGrayValue = new double[3];
	private double[] rightGrayValue = new double[3];
	private double[] whiteGrayValue = new double[3];
	private double[] leftGrayStddevValue = new double[3];
	private double[] rightGrayStddevValue = new double[3];
	private double[] whiteGrayStddevValue = new double[3];
	private double[] leftGrayHistValue = new double[3];
	private double[] rightGrayHistValue = new double[3];
	private double[] whiteGrayHistValue = new double[3];
	private double[] leftGrayMaxValue = new double[3];
	private double[] rightGrayMaxValue = new double[3];
	private double[] whiteGrayMaxValue = new double[3];
	private double[] leftGrayMinValue = new double[3];
	private double[] rightGrayMinValue = new double[3];
	private double[] whiteGrayMinValue = new double[3];

	// 最终提取的属性值
	private float[] atts = new float[150];
	/**
	 * Holds left-minus-right differences of the 45 color and 5 grey statistics plus four absolute
	 * left-block values, filled by setAtts50.
	 */
	private float[] atts54 = new float[54];
	/**
	 * Holds the 50 left-minus-right differences alone.
	 */
	private float[] atts50 = new float[50];
	/**
	 * Two-decimal output returned by getAttsValues: 0..44 left block, 45..89 right block, 90..99
	 * left then right grey statistics.
	 */
	private double[] atts100 = new double[100];

	/**
	 * Bin count for every histogram; with the range 0 to 255 each bin spans one unit, so a peak
	 * bin index reads directly as a value level.
	 */
	private int histSizeNum = 255;
	// opencv 颜色变量
	private Scalar mRedColor = new Scalar(255, 0, 0);
	private Scalar mGreenColor = new Scalar(0, 255, 0);
	private Scalar mBlueColor = new Scalar(0, 0, 255);
	private Mat mLeftLabMat = new Mat();
	private Mat mLeftHsvMat = new Mat();
	private Mat mRightHsvMat = new Mat();
	private Mat mRightLabMat = new Mat();
	private Mat mWhiteLabMat = new Mat();
	private Mat mWhiteHsvMat = new Mat();

	private Point mBlockPoint;
	private Rect mBlockRoi;
	private Scalar mHsvValue;
	private Scalar mLabValue;
	private Scalar mLeftHsvValue;
	private Scalar mLeftLabValue;
	private Scalar mLeftRgbValue;
	private int mResultIndex;
	private Scalar mRgbValue;
	private Rect mRightWhiteBlockRoi;
	private Scalar mWhiteBlockHsvValue;
	private Scalar mWhiteBlockLabValue;
	private Point mWhiteBlockPoint;
	private Scalar mWhiteBlockRgbValue;
	private Rect roi;

	/**
	 * Allocates the reusable OpenCV containers once; the histogram settings are shared by every
	 * calcHist call in refreshValue and caculatGrayValue.
	 */
	public UdoctorClassifiers() {

		mInnerRgbMat = new Mat();
		mInnerLabMat = new Mat();
		mInnerHsvMat = new Mat();
		mGrayMat = new Mat();
		// maskMat stays empty, which calcHist treats as no mask.
		maskMat = new Mat();
		histSize = new MatOfInt(histSizeNum);
		histRange = new MatOfFloat(0, 255);
		// channelMat[i] selects channel i for the per-channel histograms; caculatGrayValue uses
		// channelMat[0] for its single-channel image.
		channelMat = new MatOfInt[] { new MatOfInt(0), new MatOfInt(1), new MatOfInt(2) };
		channelGrayMat = new MatOfInt[] { new MatOfInt(0) };

		histMat = new Mat();

		mRgbMatValue = new MatOfDouble();
		mLabMatValue = new MatOfDouble();
		mHsvMatValue = new MatOfDouble();
		mGrayMatValue = new MatOfDouble();
		mRgbStddevMatValue = new MatOfDouble();
		mLabStddevMatValue = new MatOfDouble();
		mHsvStddevMatValue = new MatOfDouble();
		mGrayMatStddevValue = new MatOfDouble();
		mRgbHistMatValue = new MatOfDouble();
		mLabHistMatValue = new MatOfDouble();
		mHsvHistMatValue = new MatOfDouble();

	}

	/**
	 * Measures whatever Mat mInnerRgbMat currently references. It converts that Mat into
	 * mInnerHsvMat and mInnerLabMat, then computes per-channel mean, standard deviation, histogram
	 * peak bin, max and min for all three matrices into the shared arrays read by setAtts100 and
	 * setAtts.
	 */
	private void refreshValue() {
		Imgproc.cvtColor(mInnerRgbMat, mInnerHsvMat, 67);
		Imgproc.cvtColor(mInnerRgbMat, mInnerLabMat, 45);
		// For a three-channel Mat, meanStdDev gives one value per channel, and get(0, 0, array)
		// copies those three values into the matching array.
		Core.meanStdDev(mInnerRgbMat, mRgbMatValue, mRgbStddevMatValue);
		Core.meanStdDev(mInnerHsvMat, mHsvMatValue, mHsvStddevMatValue);
		Core.meanStdDev(mInnerLabMat, mLabMatValue, mLabStddevMatValue);
		mRgbMatValue.get(0, 0, rgb);
		mHsvMatValue.get(0, 0, hsv);
		mLabMatValue.get(0, 0, lab);
		mRgbStddevMatValue.get(0, 0, rgbStddev);
		mHsvStddevMatValue.get(0, 0, hsvStddev);
		mLabStddevMatValue.get(0, 0, labStddev);
		for (int i = 0; i < 3; i++) {
			// Each channel gets its own histogram, which overwrites histMat, so the peak row index
			// is taken before the next channel replaces it; all three color spaces use the same
			// 255 bins over 0 to 255.
			Imgproc.calcHist(Arrays.asList(mInnerRgbMat), channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			rgbHist[i] = listResult.maxLoc.y;
		}
		for (int i = 0; i < 3; i++) {
			Imgproc.calcHist(Arrays.asList(mInnerHsvMat), channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			hsvHist[i] = listResult.maxLoc.y;
		}
		for (int i = 0; i < 3; i++) {
			Imgproc.calcHist(Arrays.asList(mInnerLabMat), channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			labHist[i] = listResult.maxLoc.y;
		}
		ArrayList<Mat> listMat = new ArrayList<Mat>();
		// minMaxLoc works on one channel at a time, so each matrix is split into planes and each
		// plane's extremes are taken; listMat is reused for all three splits.
		Core.split(mInnerRgbMat, listMat);
		listResult = Core.minMaxLoc(listMat.get(0));
		rgbMax[0] = listResult.maxVal;
		rgbMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(listMat.get(1));
		rgbMax[1] = listResult.maxVal;
		rgbMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(listMat.get(2));
		rgbMax[2] = listResult.maxVal;
		rgbMin[2] = listResult.minVal;
		Core.split(mInnerHsvMat, listMat);
		listResult = Core.minMaxLoc(listMat.get(0));
		hsvMax[0] = listResult.maxVal;
		hsvMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(listMat.get(1));
		hsvMax[1] = listResult.maxVal;
		hsvMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(listMat.get(2));
		hsvMax[2] = listResult.maxVal;
		hsvMin[2] = listResult.minVal;
		Core.split(mInnerLabMat, listMat);
		listResult = Core.minMaxLoc(listMat.get(0));
		labMax[0] = listResult.maxVal;
		labMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(listMat.get(1));
		labMax[1] = listResult.maxVal;
		labMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(listMat.get(2));
		labMax[2] = listResult.maxVal;
		labMin[2] = listResult.minVal;
	}
}

/*
 * Samples a small square around one located point of an image, measures its color statistics, and
 * reports a value for each of fourteen items as a JSON string. getResultOf14items cuts the square
 * out of the input. refreshValue then computes per-channel mean, standard deviation, histogram
 * peak, maximum and minimum in RGB, HSV and Lab, and caculatGrayValue takes the same five measures
 * on a grayscale copy. setAtts packs all of these into the 100-float attribute array. The private
 * steps pass data only through instance fields, so both measuring methods must run after the
 * square is cut and before setAtts; callers later hand the same cellData array to getResultJson.
 */
package com.alvorio.classifiers;

import android.util.Log;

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

/**
 * Keeps reusable OpenCV buffers and scratch arrays as fields, so each call overwrites the state of
 * the previous one; calls on one instance from two threads at once would mix their values.
 */
public class UdoctorClassifier14items {
	
	private MinMaxLocResult listResult;
	private Rect mBlockRoi; 
	private Point mBlockPoint; 
	private Rect roi;
	private Scalar mWhiteBlockRgbValue, mWhiteBlockHsvValue, mWhiteBlockLabValue; 
	private Rect mRightWhiteBlockRoi;
	private Point mWhiteBlockPoint;
	private int mResultIndex;
	
	/**
	 * Each three-element array holds one value per channel, copied out of OpenCV result mats; the
	 * gray arrays use only element 0.
	 */
	private double rgb[] = new double[3];
	private double hsv[] = new double[3];
	private double lab[] = new double[3];
	private double rgbStddev[] = new double[3];
	private double hsvStddev[] = new double[3];
	private double labStddev[] = new double[3];
	private double rgbHist[] = new double[3];
	private double hsvHist[] = new double[3];
	private double labHist[] = new double[3];
	private double rgbMax[] = new double[3];
	private double hsvMax[] = new double[3];
	private double labMax[] = new double[3];
	private double rgbMin[] = new double[3];
	private double hsvMin[] = new double[3];
	private double labMin[] = new double[3];
	private double grayValue[] = new double[3];
	private double grayStddevValue[] = new double[3];
	private double grayHistValue[] = new double[3];
	private double grayMaxValue[] = new double[3];
	private double grayMinValue[] = new double[3];
	/**
	 * 255 bins over the range 0 to 255 make each bin one level wide, so a bin's index equals the
	 * intensity level it counts.
	 */
	private int histSizeNum = 255;
	/**
	 * Two feature slots: slot k takes 45 color values at 45k to 45k+44 and 5 gray values at 90+5k
	 * to 94+5k, so two slots fill exactly 100 floats.
	 */
	float[] atts14items100 = new float[100];
	
	// UI
	private Scalar mRedColor = new Scalar(255, 0, 0);
	private Scalar mGreenColor = new Scalar(0, 255, 0);
	private Scalar mBlueColor = new Scalar(0, 0, 255);
	
	// Opencv
	private MatOfDouble mRgbMatValue = new MatOfDouble();
	private MatOfDouble mLabMatValue = new MatOfDouble();
	private MatOfDouble mHsvMatValue = new MatOfDouble();
	private MatOfDouble mRgbStddevMatValue = new MatOfDouble();
	private MatOfDouble mLabStddevMatValue = new MatOfDouble();
	private MatOfDouble mHsvStddevMatValue = new MatOfDouble();
	private MatOfDouble mGrayMatValue = new MatOfDouble();
	private MatOfDouble mGrayMatStddevValue = new MatOfDouble();
	private Mat mInnerRgbMat = new Mat();
	private Mat mInnerLabMat = new Mat();
	private Mat mInnerHsvMat = new Mat();
	private Mat mGrayMat = new Mat();
	/**
	 * Left empty, so calcHist counts every pixel of the sampled square.
	 */
	private Mat maskMat = new Mat();
	private MatOfInt histSize = new MatOfInt(histSizeNum);
	private MatOfFloat histRange = new MatOfFloat(0, 255);
	/**
	 * Selects channel 0, 1 or 2 for calcHist; the gray histogram also uses the first entry because
	 * grayscale has a single channel.
	 */
	private MatOfInt[] channelMat = new MatOfInt[]{ new MatOfInt(0), new MatOfInt(1), new MatOfInt(2)}; 
	private MatOfInt[] channelGrayMat = new MatOfInt[]{ new MatOfInt(0)};
	/**
	 * Shared output of every calcHist call; each histogram is overwritten by the next, so its peak
	 * has to be read first.
	 */
	private Mat histMat = new Mat();
	private MatOfDouble mRgbHistMatValue = new MatOfDouble();
	private MatOfDouble mLabHistMatValue = new MatOfDouble();
	private MatOfDouble mHsvHistMatValue = new MatOfDouble();
	
	/**
	 * Fills cellData[0] to cellData[13] after measuring the square of side cellWidth/4 centred on
	 * result.get(15), so result needs at least 16 points and cellData at least 14 entries. An
	 * empty list, an empty image, or a square touching or leaving the border returns at once with
	 * cellData untouched.
	 */
	public void getResultOf14items(Mat inputImage, ArrayList<Point> result, int cellWidth, int cellData[]){
		// 避免返回变形卡，没有白快点
		if( result.isEmpty() )
			return ;
		
		// Worked example: cellWidth 80 and a point at (200,150) give offset 80/8 = 10 and side
		// 80/4 = 20, so the square is Rect(190,140,20,20). Integer division drops remainders, so
		// cellWidth 20 gives offset 2 and side 5.
		mWhiteBlockPoint = result.get(15);
		
		// Roi
		mRightWhiteBlockRoi = new Rect((int) (mWhiteBlockPoint.x - cellWidth / 8), (int) (mWhiteBlockPoint.y - cellWidth / 8), (int) (cellWidth / 4), (int) (cellWidth / 4));  
		
		// Excute opencv
		if( inputImage.empty() 
				|| mRightWhiteBlockRoi.x + mRightWhiteBlockRoi.width >= inputImage.width() || mRightWhiteBlockRoi.y + mRightWhiteBlockRoi.height >= inputImage.height() 
				|| mRightWhiteBlockRoi.x <= 0 || mRightWhiteBlockRoi.y <= 0)
			return;
		// Reached only when the square lies strictly inside the image: x and y above 0, right and
		// bottom edges below the image width and height.
		Log.d("opencv", "______________2____________________");
		
		// 1. Get InnerMat.
		mInnerRgbMat = inputImage.submat(mRightWhiteBlockRoi);
		// submat returns a view sharing inputImage's pixel data, replacing the view the field held
		// from the previous call.
		Log.d("opencv", "___________________3_______________");
		
		// 2. Get Value.
		refreshValue();
		// Both measures read mInnerRgbMat, so they must follow the submat step; they write
		// separate fields, so their order between each other does not matter.
		caculatGrayValue();
		
		// 有向量100个属性
		// 3. atts
		setAtts(1);
		
		// setAtts(1) filled the second feature slot, indices 45 to 89 and 95 to 99. Each of the
		// fourteen entries receives the same mResultIndex value and is logged as it is written.
		cellData[0] = mResultIndex;
		Log.d("opencv", "blcok 0 Result:" +mResultIndex);
		cellData[1] = mResultIndex;
		Log.d("opencv", "blcok 1 Result:" +mResultIndex);
		cellData[2] = mResultIndex;
		Log.d("opencv", "blcok 2 Result:" +mResultIndex);
		cellData[3] = mResultIndex;
		Log.d("opencv", "blcok 3 Result:" +mResultIndex);
		cellData[4] = mResultIndex;
		Log.d("opencv", "blcok 4 Result:" +mResultIndex);
		cellData[5] = mResultIndex;
		Log.d("opencv", "blcok 5 Result:" +mResultIndex);
		cellData[6] = mResultIndex;
		Log.d("opencv", "blcok 6 Result:" +mResultIndex);
		cellData[7] = mResultIndex;
		Log.d("opencv", "blcok 7 Result:" +mResultIndex);
		cellData[8] = mResultIndex;
		Log.d("opencv", "blcok 8 Result:" +mResultIndex);
		cellData[9] = mResultIndex;
		Log.d("opencv", "blcok 9 Result:" +mResultIndex);
		cellData[10] = mResultIndex;
		Log.d("opencv", "blcok 10 Result:" +mResultIndex);
		cellData[11] = mResultIndex;
		Log.d("opencv", "blcok 11 Result:" +mResultIndex);
		cellData[12] = mResultIndex;
		Log.d("opencv", "blcok 12 Result:" +mResultIndex);
		cellData[13] = mResultIndex;
		Log.d("opencv", "blcok 13 Result:" +mResultIndex);
		
	}
	
	/**
	 * 计算灰度值
	 */
	private void caculatGrayValue(){
		// 1&2，灰度图 mean, stddev, histo
		Imgproc.cvtColor(mInnerRgbMat, mGrayMat, 7); // RGB -> GRAY
		// Grayscale has one channel, so meanStdDev yields a single mean and standard deviation,
		// copied into element 0 of each gray array.
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, grayValue);
		mGrayMatStddevValue.get(0, 0, grayStddevValue);
		// histMat comes back as a 255-row column, so maxLoc.y is the row of the fullest bin, which
		// is the most common gray level; a square mostly at level 212 gives grayHistValue[0] =
		// 212.
		Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat, histSize, histRange);  
		listResult = Core.minMaxLoc(histMat);
		grayHistValue[0] = listResult.maxLoc.y;
		
		// 3. max,min 灰度图
		listResult = Core.minMaxLoc(mGrayMat);
		// Here minMaxLoc runs on the gray image itself rather than its histogram, giving the
		// darkest and brightest pixel values.
		grayMaxValue[0] = listResult.maxVal;
		grayMinValue[0] = listResult.minVal;
	}

	/**
	 * 计算各种属性值
	 */
	private void refreshValue(){
		// 1.Get Lab Hsv.
		Imgproc.cvtColor(mInnerRgbMat, this.mInnerHsvMat, 67); // RGB -> HSV_FULL
		// Converts the square once into HSV and Lab so the same five measures can be taken in
		// three color spaces; all results land in fields that setAtts reads later.
		Imgproc.cvtColor(mInnerRgbMat, this.mInnerLabMat, 45); // RGB -> Lab
		
		// 2. mean, stddev, histo
		Core.meanStdDev(mInnerRgbMat, mRgbMatValue, mRgbStddevMatValue);
		Core.meanStdDev(mInnerHsvMat, mHsvMatValue, mHsvStddevMatValue);
		Core.meanStdDev(mInnerLabMat, mLabMatValue, mLabStddevMatValue);
		// meanStdDev returns one value per channel in a column mat; get(0, 0, array) copies the
		// first three into each field array.
		mRgbMatValue.get(0, 0, rgb);
		mHsvMatValue.get(0, 0, hsv);
		mLabMatValue.get(0, 0, lab);
		mRgbStddevMatValue.get(0, 0, rgbStddev);
		mHsvStddevMatValue.get(0, 0, hsvStddev);
		mLabStddevMatValue.get(0, 0, labStddev);
		for (int i = 0; i < 3; i++) {
			// Each pass histograms one channel into the shared histMat and reads its peak row at
			// once, because the next pass overwrites it; the stored value is that channel's most
			// frequent level.
			Imgproc.calcHist(Arrays.asList(mInnerRgbMat), channelMat[i], this.maskMat, histMat, this.histSize, this.histRange); // 依次获取 每个通道 值  
			listResult = Core.minMaxLoc(histMat);
			rgbHist[i] = listResult.maxLoc.y;
		}
		for (int i = 0; i < 3; i++) {
			Imgproc.calcHist(Arrays.asList(mInnerHsvMat), channelMat[i], this.maskMat, histMat, this.histSize, this.histRange); // 依次获取 每个通道 值  
			listResult = Core.minMaxLoc(histMat);
			hsvHist[i] = listResult.maxLoc.y;
		}
		for (int i = 0; i < 3; i++) {
			Imgproc.calcHist(Arrays.asList(mInnerLabMat), channelMat[i], this.maskMat, histMat, this.histSize, this.histRange); // 依次获取 每个通道 值  
			listResult = Core.minMaxLoc(histMat);
			labHist[i] = listResult.maxLoc.y;
		}
		
		// 3. max,min 各通道
		ArrayList<Mat> list = new ArrayList<Mat>();
		// split breaks the square into single-channel mats, since minMaxLoc needs one channel, so
		// each channel gets its own extremes.
		Core.split(mInnerRgbMat, list);  
		listResult = Core.minMaxLoc(list.get(0));
		rgbMax[0] = listResult.maxVal;
		rgbMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(1));
		rgbMax[1] = listResult.maxVal;
		rgbMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(2));
		rgbMax[2] = listResult.maxVal;
		rgbMin[2] = listResult.minVal;
		
		// The same list is reused; entries 0 to 2 are read from the latest split before the next
		// one runs.
		Core.split(mInnerHsvMat, list);
		listResult = Core.minMaxLoc(list.get(0));
		hsvMax[0] = listResult.maxVal;
		hsvMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(1));
		hsvMax[1] = listResult.maxVal;
		hsvMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(2));
		hsvMax[2] = listResult.maxVal;
		hsvMin[2] = listResult.minVal;
		
		Core.split(mInnerLabMat, list);
		listResult = Core.minMaxLoc(list.get(0));
		labMax[0] = listResult.maxVal;
		labMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(1));
		labMax[1] = listResult.maxVal;
		labMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(2));
		labMax[2] = listResult.maxVal;
		labMin[2] = listResult.minVal;
	}
	
	/**
	 * 将检测数据插入到属性数组
	 */
	private void setAtts(int index){
		// Writes the 45 color values for slot index in blocks of nine: means, standard deviations,
		// histogram peaks, maxima, then minima, each ordered RGB, HSV, Lab. The five gray values
		// follow at 90 + 5·index. Only index 0 or 1 fits the 100-element array: index 1 writes 45
		// to 89 and 95 to 99, while index 2 would reach element 100.
		atts14items100[index * 45 + 0] = (float) rgb[0];
		atts14items100[index * 45 + 1] = (float) rgb[1];
		atts14items100[index * 45 + 2] = (float) rgb[2];
		atts14items100[index * 45 + 3] = (float) hsv[0];
		atts14items100[index * 45 + 4] = (float) hsv[1];
		atts14items100[index * 45 + 5] = (float) hsv[2];
		atts14items100[index * 45 + 6] = (float) lab[0];
		atts14items100[index * 45 + 7] = (float) lab[1];
		atts14items100[index * 45 + 8] = (float) lab[2];
		atts14items100[index * 45 + 9] = (float) rgbStddev[0];
		atts14items100[index * 45 + 10] = (float) rgbStddev[1];
		atts14items100[index * 45 + 11] = (float) rgbStddev[2];
		atts14items100[index * 45 + 12] = (float) hsvStddev[0];
		atts14items100[index * 45 + 13] = (float) hsvStddev[1];
		atts14items100[index * 45 + 14] = (float) hsvStddev[2];
		atts14items100[index * 45 + 15] = (float) labStddev[0];
		atts14items100[index * 45 + 16] = (float) labStddev[1];
		atts14items100[index * 45 + 17] = (float) labStddev[2];
		atts14items100[index * 45 + 18] = (float) rgbHist[0];
		atts14items100[index * 45 + 19] = (float) rgbHist[1];
		atts14items100[index * 45 + 20] = (float) rgbHist[2];
		atts14items100[index * 45 + 21] = (float) hsvHist[0];
		atts14items100[index * 45 + 22] = (float) hsvHist[1];
		atts14items100[index * 45 + 23] = (float) hsvHist[2];
		atts14items100[index * 45 + 24] = (float) labHist[0];
		atts14items100[index * 45 + 25] = (float) labHist[1];
		atts14items100[index * 45 + 26] = (float) labHist[2];
		atts14items100[index * 45 + 27] = (float) rgbMax[0];
		atts14items100[index * 45 + 28] = (float) rgbMax[1];
		atts14items100[index * 45 + 29] = (float) rgbMax[2];
		atts14items100[index * 45 + 30] = (float) hsvMax[0];
		atts14items100[index * 45 + 31] = (float) hsvMax[1];
		atts14items100[index * 45 + 32] = (float) hsvMax[2];
		atts14items100[index * 45 + 33] = (float) labMax[0];
		atts14items100[index * 45 + 34] = (float) labMax[1];
		atts14items100[index * 45 + 35] = (float) labMax[2];
		atts14items100[index * 45 + 36] = (float) rgbMin[0];
		atts14items100[index * 45 + 37] = (float) rgbMin[1];
		atts14items100[index * 45 + 38] = (float) rgbMin[2];
		atts14items100[index * 45 + 39] = (float) hsvMin[0];
		atts14items100[index * 45 + 40] = (float) hsvMin[1];
		atts14items100[index * 45 + 41] = (float) hsvMin[2];
		atts14items100[index * 45 + 42] = (float) labMin[0];
		atts14items100[index * 45 + 43] = (float) labMin[1];
		atts14items100[index * 45 + 44] = (float) labMin[2];
		
		// 2. gray atts
		atts14items100[index * 5 + 90] = (float) grayValue[0];
		atts14items100[index * 5 + 91] = (float) grayStddevValue[0];
		atts14items100[index * 5 + 92] = (float) grayHistValue[0];
		atts14items100[index * 5 + 93] = (float) grayMaxValue[0];
		atts14items100[index * 5 + 94] = (float) grayMinValue[0];
	}

	/**
	 * Builds the JSON by string concatenation, pairing cellData[0] to cellData[13] with fixed ids
	 * in the order 35, 36, 37, 34, 26, 39, 28, 27, 29, 38, 30, 24, 25, 23. With cellData[0] = 3
	 * the first element reads {"id" : 35,"index" :3}. cellData needs at least 14 entries, and the
	 * values are written unquoted as integers.
	 */
	public String getResultJson(int cellData[]){
		String jsonData = "{\"data\": [";
		jsonData += "{";
		jsonData += "\"id\" : 35,";
		jsonData += "\"index\" :";
		jsonData += cellData[0];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 36,";
		jsonData += "\"index\" :";
		jsonData += cellData[1];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 37,";
		jsonData += "\"index\" :";
		jsonData += cellData[2];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 34,";
		jsonData += "\"index\" :";
		jsonData += cellData[3];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 26,";
		jsonData += "\"index\" :";
		jsonData += cellData[4];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 39,";
		jsonData += "\"index\" :";
		jsonData += cellData[5];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 28,";
		jsonData += "\"index\" :";
		jsonData += cellData[6];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 27,";
		jsonData += "\"index\" :";
		jsonData += cellData[7];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 29,";
		jsonData += "\"index\" :";
		jsonData += cellData[8];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 38,";
		jsonData += "\"index\" :";
		jsonData += cellData[9];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 30,";
		jsonData += "\"index\" :";
		jsonData += cellData[10];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 24,";
		jsonData += "\"index\" :";
		jsonData += cellData[11];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 25,";
		jsonData += "\"index\" :";
		jsonData += cellData[12];
		jsonData += "}";
		
		jsonData += ",";
		jsonData += "{";
		jsonData += "\"id\" : 23,";
		jsonData += "\"index\" :";
		jsonData += cellData[13];
		jsonData += "}";
		// Closes the data array; the fields after it ignore cellData, so every call yields score
		// 80, project_id 2, message "OK" and status 0.
		jsonData += "],";
		
		jsonData += "\"score\" : 80,";
		jsonData += "\"project_id\" : 2,";
		jsonData += "\"message\" :";
		jsonData += " \"OK\",";
		jsonData += "\"status\" :";
		jsonData += 0;
		jsonData += "}";
		
		return jsonData;
	}
        
	
}

/*
 * Passes a located strip image to a reading algorithm. resultOfMat runs UrineCheck only for an
 * 11-item strip with the LiuWei11 type, then stores the confidence, error code and position image
 * it reports. The getters return those stored values. get11ItemsJsonResult converts a level array
 * to JSON through the same UrineCheck instance, so resultOfMat must have created it first.
 */
package cn.alvorio.algorithm;

import android.graphics.Bitmap;
import android.util.Log;

import com.alravik.urinecheck.UrineCheck;
import com.alvorio.ImageLocation.PaperType;
import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尿检算法入口: runs the algorithm chosen for the strip. 11 items (LiuWei11) are read by
 * com.alravik.urinecheck.UrineCheck; its confidence (100/50/25/0), error code, JSON result and
 * marked image are handed on.
 */
public class UdoctorAlgorithm {

	public enum Udoctor11AlgorithmType {
		LiuWei11
	}

	public enum Udoctor14AlgorithmType {
		MachineLearning14
	}

	private UrineCheck mUrineCheck11;
	/**
	 * These fields keep the last 11-item run's values. Other paper types leave them untouched, so
	 * the getters can return an earlier run's results or the defaults 0 and null.
	 */
	private int mConfidence;
	private int mErrorCode;
	private Bitmap mPositionBitmap;

	/**
	 * mat is the RGBA roi, points the located block centres (12 blocks, then the white block),
	 * height the block size; result receives the 11 item levels.
	 */
	public void resultOfMat(Mat mat, PaperType paperType, Udoctor11AlgorithmType type11, Udoctor14AlgorithmType type14,
			ArrayList<Point> points, int height, int[] result) {
		if (paperType == PaperType.Type_11i && type11 == Udoctor11AlgorithmType.LiuWei11) {
			// created on first use: its class loads libUrineCheck
			if (mUrineCheck11 == null) {
				mUrineCheck11 = new UrineCheck();
			}
			// Run fills result in place and returns the confidence.
			mConfidence = mUrineCheck11.Run(mat, points, result, height);
			mErrorCode = mUrineCheck11.getErrorCode();
			mPositionBitmap = mUrineCheck11.getPositionImage();
		}
	}

	public int get11ItemsConfidence() {
		return mConfidence;
	}

	public JSONObject get11ItemsJsonResult(int[] result) {
		try {
			return mUrineCheck11.GetJSONOResult(result);
		} catch (JSONException e) {
			Log.d("opencv", "json error:" + e.getMessage());
			return new JSONObject();
		}
	}

	/** The strip with the located blocks circled, from the last run. */
	public Bitmap getPositionMat() {
		return mPositionBitmap;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}

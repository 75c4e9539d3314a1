/*
 * Runs per-frame analysis of camera images of a paper strip. Each frame goes through ImageLocation
 * to find the paper. The frame's brightness steers exposure compensation, and a found paper is
 * routed by its detected type to the 11-item, 14-item or two-block path. Results and errors go
 * back through the ImageAnalyzer set with setImageAnalyzer. Errors, exposure changes and the
 * timeout are posted to a Handler, so they reach the callback on the thread that built this
 * object; result callbacks run directly on the caller's thread. start must run before analysis
 * because it creates the shared objects that ImageLocation fills and arms a one-shot 60 s timer;
 * stop releases them.
 */
package com.alvorio;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.alvorio.algorithm.UdoctorAlgorithm;

import com.alvorio.ImageLocation.PaperType;
import com.alvorio.classifiers.UdoctorClassifiers;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.android.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ControlStrategy {
	private final String TAG = "opencv";
    

	private ImageAnalyzer mAnalyzer;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    /**
     * Returned to the caller of analysis; each call replaces it with whatever LocationProc
     * returns.
     */
    private Mat resultMat;
    /**
     * Filled by LocationProc with the located region and later passed to the 11-item result
     * callback; sized from the roi given to start.
     */
    private Mat roiMat;
    

    /**
     * LocationProc writes colour values into val[0..2], which analysis averages into brightness,
     * and a status into val[3]: 0 means found, a positive value is an error code and a negative
     * value means neither.
     */
    private Scalar value;
    private ArrayList<Point> positionPoint;
    /**
     * Compensation is stepped one unit per frame within [-max, max]; a max of 0
     * (EXPOSURE_NOT_SUPPORT) disables every exposure change.
     */
    private int mMaxExposureCompensation = 0;
    private int mCurrentExposureCompensation = 0;
    private final int EXPOSURE_NOT_SUPPORT = 0;
    private final int FOUNDED = 0;
    private final int OV_NOT_FOUNDED = 100;
    private final int PIC_CLEAR = 99;
    private final int RGBMINVALUE = 120;
    private final int RGBMAXVALUE = 250;
	private double mRgbValue = 0;
    public final int TIME_OUT = 0;
    public final int TIME_NORMAL = 1;
    /**
     * Switches to TIME_OUT only when the timer message is handled, after which 11-item results
     * skip the confidence check.
     */
    private int mStatus = TIME_NORMAL;
    private final int HANDLER_MSG_CODE_TIMER = 0;
    private final int HANDLER_MSG_CODE_EXPOSURE = 1;
    private final int HANDLER_MSG_CODE_ERROR = 2;
    /**
     * 60 * 1000 ms, so the timeout fires 60 s after start.
     */
    private final int DELAYS = 60 * 1000;
    private final int MCOUNTER_NUM = 50;
    private final int NCOUNTER_NUM = 5;

    private final int FCOUNTER_NUM = 15;
    private int fCounter = 0;
    private int mCounter = 0;
    private int nCounter = 0;

    private int CONFIDENCE_HIGH = 90;
    private int CONFIDENCE_MINDDLE = 50;
    private int CONFIDENCE_LOW = 25;
    private int CONFIDENCE_ZERO = 0;
    private int mCondfidence = 0;
    
    long startTime;
    long startTime0;

    private Bitmap mShowBitmap;
    
    /**
     * One row per buffered two-block frame; analysisOVImageWeb replaces a row with a new array as
     * long as the classifier's attribute list.
     */
    private float[][] atts3_54 = new float[7][54];
    /**
     * Next slot to fill in atts3_54 and mIdexsOVArray; it cycles 0..mOV_NUM-1.
     */
    private int ovcounter;
    private int mIndexOV = 0;
    private int mIndexOVzero = 0;
	private int mIndexOVone = 0;
	private int mIndexOVtwo = 0;
	private int mIndexOVthree = 0;
	private int mIndexOVfour = 0;
	private int mIndexOVfive = 0;
	private int mIndexOVsix = 0;
	private int mIndexOVseven = 0;
	private int mIndexOVeight=0;
	private int mOV_NUM = 7;
    private int[] mIdexsOVArray = new int[mOV_NUM];
    private Mat rawMat;
    private PaperType mPaperType = PaperType.Type_Unknown;
    private UdoctorAlgorithm mUdoctorAlgorithm;
    private ImageLocation imageLocation;
    private UdoctorClassifiers mClassifiers = new UdoctorClassifiers();

    private Mat mtestMat;

	/**
	 * One entry per accepted 14-item frame; the whole list is passed to handler14items.
	 */
	private List<List<float[]>> hsvLabResultArray;

    /**
     * Allocates the Mats, point list and Scalar that analysis hands to LocationProc. A TimerTask
     * can be scheduled only once, so this arms the timeout a single time per instance.
     */
    public  void  start(Rect roi){
        resultMat = new Mat();
		positionPoint = new ArrayList<Point>();
		value = new Scalar(0, 0, 0, 0);
		roiMat = new Mat(roi.height, roi.width, CvType.CV_8UC4);
        mTimer.schedule(mTimerTask, DELAYS);

        mtestMat = new Mat();
        rawMat = new Mat();
    }

    /**
     * Releases the native memory of the Mats created in start and cancels the timer thread.
     */
    public void stop(){
        nCounter = 0;
        if (resultMat != null) {
        	resultMat.release();
		}
        if (roiMat != null) {
        	roiMat.release();
		}
        if (rawMat != null) {
        	rawMat.release();
		}
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * initTimer creates a Handler with no Looper argument, which binds to the constructing
     * thread's Looper, so construction must happen on a thread that has one.
     */
    public ControlStrategy(){
        
        initTimer();

        mUdoctorAlgorithm = new UdoctorAlgorithm();
        imageLocation = new ImageLocation();
        
        hsvLabResultArray = new ArrayList<List<float[]>>();
    }

    public void setMaxExposureCompensation(int maxExposureCompensation){
        mMaxExposureCompensation = maxExposureCompensation;
    }

    public void setImageAnalyzer(ImageAnalyzer analyzer){
        mAnalyzer = analyzer;
    }

    /**
     * Locates the paper in the roi, then either analyses it, adjusts exposure or reports an error
     * depending on the status in value.val[3]; returns LocationProc's Mat in every case.
     */
    public Mat analysis(Mat rgba, Rect roi, PaperType paperType, UrineCheck urineChecker){
    	 resultMat=imageLocation.LocationProc(rgba,roi,true,paperType, value, positionPoint,roiMat);

         if((int) value.val[3] == FOUNDED){
        	 
        	
           // Brightness is the plain mean of the three channels, e.g. (100 + 130 + 150) / 3 ≈
           // 126.7, which falls inside the accepted range.
           mRgbValue = (value.val[0] + value.val[1] + value.val[2])/3.0;
           Log.d(TAG, "rgbValue: " + mRgbValue);
        	
            if(nCounter == 1){
            	startTime0 = System.currentTimeMillis();
            }
           
            // Both bounds are exclusive here; a mean of exactly 120 matches none of the three
            // branches, so that frame changes nothing.
            if(mRgbValue < RGBMAXVALUE && mRgbValue > RGBMINVALUE){
           
            	Log.d(TAG, "enter");
            	Log.d(TAG, "positionPoint:" + positionPoint.toString());
            	
                // Routing uses the type ImageLocation detected, not the paperType argument.
                PaperType type = imageLocation.GetPaperType();
                  
                if (PaperType.Type_11i == type ||PaperType.Type_14i == type) {
                	analysisImage(rgba, roiMat, positionPoint, imageLocation.GetPaperHeight(), type, imageLocation.GetScore(), urineChecker);
                } else if (PaperType.Type_Ovulation_Green == type || PaperType.Type_Early_Pregnancy == type|| PaperType.Type_Mau == type){

                	Log.d(TAG, "enter  OV");

                	analysisOVImageWeb(imageLocation.GetLeftImg(),imageLocation.GetRightImg(),imageLocation.GetWbImg(),type,rgba,roi);
                	
                } else {
                    // Any other detected type is reported as an error carrying PIC_CLEAR.
                    Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_ERROR;
                    msg.arg2 = PIC_CLEAR;
                    mHandler.sendMessage(msg);
                }
            }else if(mRgbValue < RGBMINVALUE){
            	Log.d(TAG, "exp");
                // Too dark: raise compensation by one, never above the maximum.
                if(mMaxExposureCompensation != EXPOSURE_NOT_SUPPORT && mCurrentExposureCompensation < mMaxExposureCompensation){
                	Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_EXPOSURE;
                    msg.arg1 = ++mCurrentExposureCompensation;
                    mHandler.sendMessage(msg);
                }
            }else if(mRgbValue >= RGBMAXVALUE){
            	Log.d(TAG, "exp");
                // Too bright: lower compensation by one, never below the negative maximum.
                if(mMaxExposureCompensation != EXPOSURE_NOT_SUPPORT && mCurrentExposureCompensation > -mMaxExposureCompensation){
                	Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_EXPOSURE;
                    msg.arg1 = --mCurrentExposureCompensation;
                    mHandler.sendMessage(msg);
                }
            }
        }else if((int) value.val[3] > FOUNDED){
            // Positive status values are forwarded unchanged as error codes.
            Message msg = new Message();
            msg.what = HANDLER_MSG_CODE_ERROR;
            msg.arg2 = (int) value.val[3];
            mHandler.sendMessage(msg);
        }else if(mMaxExposureCompensation != EXPOSURE_NOT_SUPPORT){
            // Counts frames with a negative status. From the 51st on, if compensation is non-zero
            // it is reset to 0 and the count restarts.
            if(MCOUNTER_NUM < ++mCounter){
                if(mCurrentExposureCompensation != 0){
                	mCurrentExposureCompensation = 0;
                	Message msg = new Message();
                    msg.what = HANDLER_MSG_CODE_EXPOSURE;
                    msg.arg1 = mCurrentExposureCompensation;
                    mHandler.sendMessage(msg);
                    mCounter = 0;
                }
            }
        }
        
		return resultMat;
    }

	public Mat analysisTest(Bitmap bitmap, byte[] rrgbaBytes) {
	
		// mtestMat is created in start, so that call must come first.
		Utils.bitmapToMat(bitmap, mtestMat);
        
		resultMat=imageLocation.LocationProc(mtestMat,new Rect(0, 0, mtestMat.width(), mtestMat.height()),true, mPaperType, 
        		value, positionPoint,roiMat);
          // The detected type is kept and passed to LocationProc on the next call.
          mPaperType = imageLocation.GetPaperType();
        double Value = value.val[3];
        return resultMat;
	}
	
    
	/**
	 * Collects the colour attributes of the two blocks and the white window of mOV_NUM frames, then
	 * hands them, with the index most frames gave, to handlerOVAndhHCG.
	 */
	public void analysisOVImageWeb(Mat lMat , Mat rMat, Mat wbMat, PaperType mType, Mat rgbMat, Rect roiRect) {
		// Any missing crop ends the frame with OV_NOT_FOUNDED and leaves the buffer untouched.
		if (lMat == null || rMat == null || wbMat == null) {
			Message msg = new Message();
			msg.what = HANDLER_MSG_CODE_ERROR;
			msg.arg2 = OV_NOT_FOUNDED;
			mHandler.sendMessage(msg);
			return;
		}
		mIdexsOVArray[ovcounter] = mClassifiers.getIndexOfOvulationClassifier(lMat, rMat, wbMat, mType);
		double[] atts = mClassifiers.getAttsValues();
		atts3_54[ovcounter] = new float[atts.length];
		for (int i = 0; i < atts.length; i++) {
			atts3_54[ovcounter][i] = (float) atts[i];
		}
		// Nothing is delivered until mOV_NUM (7) frames are buffered.
		if (++ovcounter < mOV_NUM) {
			return;
		}
		ovcounter = 0;
		int votes = 0;
		// Majority vote with strict '>', so ties go to the value met first: for [2,2,3,3,2,1,3], 2
		// and 3 both count 3, giving mIndexOV = 2 and votes = 3.
		for (int index : mIdexsOVArray) {
			int n = 0;
			for (int other : mIdexsOVArray) {
				if (other == index) {
					n++;
				}
			}
			if (n > votes) {
				votes = n;
				mIndexOV = index;
			}
		}
		// submat shares pixel data with rgbMat; the bitmap is sized to match because matToBitmap
		// requires equal dimensions.
		Mat shown = rgbMat.submat(roiRect);
		mShowBitmap = Bitmap.createBitmap(shown.width(), shown.height(), Bitmap.Config.ARGB_8888);
		Utils.matToBitmap(shown, mShowBitmap);
		mAnalyzer.handlerOVAndhHCG(mShowBitmap, rgbMat, atts3_54, FOUNDED, mIndexOV, votes);
	}
    
    
    /**
     * Only Type_11i takes the 11-item path; every other type goes to the 14-item path.
     */
    public void analysisImage(Mat rawRgbaMat, Mat mat, ArrayList<Point> points, int height, PaperType type, int confidence, UrineCheck urineChecker) {
		if(type == PaperType.Type_11i){
			analysisImage11Items(mat,  type,  points, height, urineChecker);
	    }else{
	    	analysisImage14ItemsWeb(rawRgbaMat, mat, type, points, height, confidence, urineChecker);
	    }
    }
    
    public void analysisImage14ItemsWeb(Mat rawDataMat, Mat mat, PaperType type, ArrayList<Point> points, int height, int score, UrineCheck urineAnarly){
    	try {
        	
        	Mat dataMat = imageLocation.GetPaperImg();

            mShowBitmap = Bitmap.createBitmap(dataMat.width(), dataMat.height(), Bitmap.Config.ARGB_8888);        	
        	Utils.matToBitmap(dataMat, mShowBitmap);           
            Log.d(TAG, "add");

            // Frames below CONFIDENCE_HIGH (90) are ignored entirely.
            if(score >= CONFIDENCE_HIGH ){
            	
            	if (fCounter ==0) {
            		startTime = System.currentTimeMillis();
				}
            	// The first FCOUNTER_NUM (15) qualifying frames are collected. From the 16th on,
            	// each qualifying frame delivers the collected list instead.
            	if(fCounter++ < FCOUNTER_NUM){
            		
            		List<float[]> hsvLabArray = urineAnarly.GetHsvLabVals(points, mat);
            		Log.d(TAG, "urineAnarly: 14hsvlab" + hsvLabArray.get(0).toString());
            		
            		// For paper colour 2, the relative deviations of 14 pads from fixed references
            		// are summed. If each pad is 20% off, the total is 14 × 0.2 = 2.8, which is
            		// below 3.0 and triggers error code 80.
            		if(imageLocation.GetPaperColor() == 2){
            			// relative deviation of each pad's first channel from its reference value
            			float divration = 0;
            			divration += (float)Math.abs(hsvLabArray.get(0)[0]-83.3875)/83.3875;
            			divration += (float)Math.abs(hsvLabArray.get(1)[0]-23.45)/23.45;
            			divration += (float)Math.abs(hsvLabArray.get(2)[0]-22.625)/22.625;
            			divration += (float)Math.abs(hsvLabArray.get(3)[0]-22.45)/22.45;
            			divration = divration + Math.abs(hsvLabArray.get(4)[0]-23.0000f)/23.0000f;
            			divration += (float)Math.abs(hsvLabArray.get(5)[0]-15.837)/15.837;
            			divration += (float)Math.abs(hsvLabArray.get(6)[0]-24.625)/24.625;
            			divration += (float)Math.abs(hsvLabArray.get(7)[0]-21.65)/21.65;
            			divration += (float)Math.abs(hsvLabArray.get(8)[0]-16.525)/16.525;
            			divration += (float)Math.abs(hsvLabArray.get(9)[0]-26.25)/26.25;
            			divration += (float)Math.abs(hsvLabArray.get(10)[0]-21.75)/21.75;
            			divration += (float)Math.abs(hsvLabArray.get(11)[0]-25.337)/25.337;
            			divration += (float)Math.abs(hsvLabArray.get(12)[0]-11.962)/11.962;
            			divration += (float)Math.abs(hsvLabArray.get(13)[0]-94.812)/94.812;
            			
            			Log.d(TAG, "total : divration:" + divration);
            			
            			if(divration < 3.0f ){
            				Message msg2 = new Message();
                            msg2.what = HANDLER_MSG_CODE_ERROR;
                            msg2.arg2 = 80;
                            mHandler.sendMessage(msg2);
            			}
            		}
            		
            		// The frame is still collected after error 80 is posted.
            		hsvLabResultArray.add(hsvLabArray);
            		
            	}else{
            		long endTime= System.currentTimeMillis();
            		Log.d(TAG, "\u6d5c\u65c0\ue0bc\u7ee0\u6941\u7876\u9351\u8679\u7ca8\u93cb\u6ec6\u7e4d\u741b\u5c7e\u6902\u95c2\u8fbe\u7d30 "+(endTime-startTime)+"ms");
                    Log.d(TAG, "\u7ed7\ue0ff\u7af4\u5a06\u2033\u757e\u6d63\u5d85\u57cc\u6d5c\u65c0\ue0bc\u7ee0\u6941\u7876\u9351\u8679\u7ca8\u93cb\u6ec6\u7e4d\u741b\u5c7e\u6902\u95c2\u8fbe\u7d30 "+(endTime-startTime0)+"ms");
                    System.out.println("\u7ecb\u5b2a\u7c2d\u6769\u612f\ue511\u93c3\u5815\u68ff\u951b\ufffd "+(endTime-startTime)+"ms");
            		mAnalyzer.handler14items(mShowBitmap, mat, hsvLabResultArray, imageLocation.GetPaperColor());
            	}
            }
          
        } catch (Exception e) {
            // Any exception drops only this frame, e.g. an IndexOutOfBoundsException when fewer
            // than 14 pad values come back.
            Log.d(TAG, "postion error:" + e.getMessage());
        }
    }
    

    /**
     * Fills an 11-slot result array, reads confidence and error code from the algorithm object,
     * and delivers the JSON result according to mStatus.
     */
    private void analysisImage11Items(Mat mat, PaperType paperType, ArrayList<Point> points, int height, UrineCheck urineAnarly) {
		int[] resultArray = new int[11];
		
		mUdoctorAlgorithm.resultOfMat(mat, paperType, UdoctorAlgorithm.Udoctor11AlgorithmType.LiuWei11, 
				UdoctorAlgorithm.Udoctor14AlgorithmType.MachineLearning14, points, height, resultArray);
		mCondfidence = mUdoctorAlgorithm.get11ItemsConfidence();
		JSONObject jsonObject = mUdoctorAlgorithm.get11ItemsJsonResult(resultArray);
		
		mShowBitmap=  mUdoctorAlgorithm.getPositionMat();

		Message msg = new Message();
        msg.what = HANDLER_MSG_CODE_ERROR;
		msg.arg2 = mUdoctorAlgorithm.getErrorCode();
		// Only non-zero error codes are posted; the result can still be delivered below.
		if(msg.arg2 != 0){
			mHandler.sendMessage(msg);
    	}
		
        // Before the timeout only results with confidence of at least 90 are delivered; after it,
        // every result is delivered.
        if(TIME_NORMAL == mStatus){
            if(mCondfidence >= CONFIDENCE_HIGH){
            		mAnalyzer.resultOfBitmapAndJson(mShowBitmap, roiMat, jsonObject, mStatus);
            }
        }else if(mStatus == TIME_OUT ){
            mAnalyzer.resultOfBitmapAndJson(mShowBitmap, roiMat, jsonObject, mStatus);
        }
	}

    private void initTimer(){

        mTimer = new Timer();
        // Runs on the Timer's own thread and only posts a message, so mStatus changes on the
        // Handler's thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = HANDLER_MSG_CODE_TIMER;
                mHandler.sendMessage(msg);
            }
        };

        // Dispatches on msg.what: the timer sets TIME_OUT, errors carry their code in arg2, and
        // exposure messages carry the new compensation in arg1.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == HANDLER_MSG_CODE_TIMER) {
                    mStatus = TIME_OUT;
                } else if(HANDLER_MSG_CODE_ERROR == msg.what){
                    mAnalyzer.handlerMessage(mStatus, msg.arg2);
                } else if(HANDLER_MSG_CODE_EXPOSURE == msg.what){
                    mAnalyzer.setExposureCompensationCompensation(msg.arg1);
                }
            }
        };
    }


    /**
     * Callbacks for results, errors and exposure changes.
     */
    public interface ImageAnalyzer{
        public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject result, int mode);
        public void handlerOVAndhHCG(Bitmap bitmap, Mat mat, float[][] A, int B, int C, int D);
        public void handler14items(Bitmap bitmap, Mat mat, List<List<float[]>> C, int D);
        public void handlerMessage(int status, int error);
        public void setExposureCompensationCompensation(int compensation);
    }
}

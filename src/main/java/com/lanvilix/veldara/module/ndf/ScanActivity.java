/*
 * Runs a timed camera scan of a test strip. A countdown runs first, or the Start button is
 * pressed. Then an OpenCV preview appears, and each frame is rotated and handed with a fixed
 * region of interest to a ControlStrategy analyzer. The analyzer calls back into this activity
 * with exposure changes, hint codes and results. The paper type and timings come from the
 * launching intent's action, parsed as an integer. Strip results from handler14items are checked
 * against paper permissions and posted to a cloud endpoint, while ovulation and pregnancy results
 * open SuccedActivity. A receiver registered in onCreate and unregistered in onDestroy shows an
 * unsupported-paper dialog when the permission check fails.
 */
package com.lanvilix.veldara.module.ndf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.alvorio.ControlStrategy;
import com.alvorio.ImageLocation;
import com.alvorio.UrineCheck;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import com.orhanobut.logger.Logger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.activity.NdfSelectActivity;
import com.lanvilix.veldara.module.my.activity.NdfListActivity;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.NetRestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import alvorio.sdk.CodeUtils;
import alvorio.sdk.CountDownTimerUtil;
import alvorio.sdk.NDFUtils;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback sets: camera frames, analyzer callbacks, button clicks and the
 * orientation sensor. All of them work on the Mat buffers, timers and views set up in onCreate.
 */
public class ScanActivity extends Activity implements CameraBridgeViewBase.CvCameraViewListener2, ControlStrategy.ImageAnalyzer, View.OnClickListener, SensorEventListener {
    /**
     * Holds the numeric paper-type code as a string. It is parsed with Integer.parseInt in
     * initData and again for each result record, so a non-numeric action throws
     * NumberFormatException.
     */
    private String action;
    //检测结果
    public static String TAG = "result";

    /*
     * 屏幕尺寸
     */
    public static int mDeWidth = 0;
    public static int mDeHeight = 0;

    /**
     * Frame buffers allocated at camera size in onCameraViewStarted. rgbMat receives each incoming
     * frame, resultMat holds the analyzer output that is displayed, and mRgbaOutMat gets a copy of
     * the rotated frame.
     */
    private Mat rgbMat;
    private Mat resultMat;
    private Mat roiMat;
    private Mat mRgbaOutMat;
    /**
     * Created in onCameraViewStarted, started with roi in setScanFan and stopped in
     * onCameraViewStopped. It stays null until the camera has started.
     */
    private ControlStrategy strategy;
    private final boolean isLocked = false;
    private final int cameraIndex = 99;        //99代表后置

    private SensorManager mSensorManager;
    private boolean mRegisteredSensor;

    public static String SP_TIME = "triggerAtTime";

    /**
     * Static reference to the current instance, set in initView. It is used as the context for
     * dialogs, toasts, the result intent and runOnUiThread.
     */
    public static Activity mActivity;
    private TextView exposureTextView;
    private TextView messageTextView;
    private LinearLayout scan_layout;
    private JavaCameraView mOpencvCameraView;
    /**
     * roi is in camera-frame pixels and goes to the analyzer on every frame. scan_rect and
     * layoutMat are screen-pixel rectangles used only to position overlay views.
     */
    private Rect roi;
    Rect scan_rect;
    Rect layoutMat;
    private ImageLocation.PaperType paperType;

    //ui点击事件（开始按钮，结束扫描按钮）
    private TextView timeTextView;
    private Button _start;
    private Button _restart;
    private ImageView _back;
    private TextView scan_desctext;//描述文字;
    //自定义广播接收器
    public static WindowManager mWindow;
    /**
     * Action of the broadcast that handler14items sends when checkPaperRights returns a non-zero
     * code. updateResult listens for it.
     */
    public static String Type_Broad_SCAN_NORIGHT = "Type_Broad_Scan";
    updateResult resultCast;

    private Animation animation;
    //检测对象
    private UrineCheck urineCheck14;

    //坐标点列表
    private ArrayList<Point> positionPoint;
    //检测框的区域信息（左上角坐标，高度、宽度）
    private ArrayList<Rect> roiRect;
    //像素点的值
    private Scalar value;

    //返回退出计时
    private final Timer exitTimer = null;
    /**
     * Set by the first Home key press and cleared by a TimerTask 2000 ms later.
     */
    private boolean isExit = false;//离开button
    private TimerTask timeTask = null;
    private LinearLayout time_layout;
    /**
     * Length in milliseconds of the countdown before the camera is shown. 600*100 is 60000 ms,
     * i.e. 60 s, and initData and the restart button replace it per paper type.
     */
    private long tipsTime=600*100;//超时提示时间
    /**
     * Handles keycode 3 only while isExit is false. It sets the flag, schedules its reset after 2
     * s and returns true to consume the event. Any other key, or a second press inside the window,
     * goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否第一次按下了Home键(keycode 3)
        if (3 == keyCode && !isExit) {
            isExit = true;
            // 开启定时任务
            timeTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            exitTimer.schedule(timeTask, 2000);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏不会出现顶栏和状态栏
		setContentView(R.layout.activity_scan);

        // The order matters. initData reads views and mDeHeight set in initView, and initListener
        // needs the buttons found there.
        initView();//初始化UI
        initListener();//初始化点击事件
        initData();//初始化数据（这里包括数据的设置，和开始推荐的位置等操作）
        initBroad();//初始化广播
	}

    private void initView() {
        mActivity = this;
        //屏幕的宽高
        mWindow = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The display size is read here, before any layout pass, so the overlay positions depend
        // only on the screen and not on view measurements.
        mDeHeight = mWindow.getDefaultDisplay().getHeight();
        mDeWidth = mWindow.getDefaultDisplay().getWidth();

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

         /*曝光时间，信息，和控制layout布局*/
        exposureTextView = findViewById(R.id.exposureTextView);
        messageTextView = findViewById(R.id.MessageTextView);
        timeTextView = findViewById(R.id.timeTextView);
        scan_desctext=findViewById(R.id.scan_desctext);
        scanImg = findViewById(R.id.scan_img_left);
        scan_layout = findViewById(R.id.scan_layout);
        time_layout = findViewById(R.id.scan_tiemlayout);

        urineCheck14 = new UrineCheck();

        //集合
        positionPoint = new ArrayList<>();
        roiRect = new ArrayList<>();//检测框区域
        //初始化像素点的大小
        value = new Scalar(0, 0, 0, 0);

        _start = findViewById(R.id.scan_start);
        _restart=findViewById(R.id.scan_restart);
        _back = findViewById(R.id.scan_left);

    }

    private void initListener() {
        _start.setOnClickListener(this);
        _restart.setOnClickListener(this);
        _back.setOnClickListener(this);
    }

    /**
     * Length of the best-detection window, started when the camera appears. It is 60000 ms by
     * default and 120000 ms for ovulation and early pregnancy papers.
     */
    private long checktime=60*1000;//默认检测时间
    /**
     * Time of the last orientation reading that was acted on. It limits onSensorChanged to one UI
     * update per 1500 ms.
     */
    private long lastUpdate = 0;

    /**
     * Maps the action to a paper type and timings, builds both timers, prepares the hidden camera
     * view and starts the countdown.
     */
    private void initData() {
        time_layout.setPivotY((float) (mDeHeight*0.2));
        scanImg.setVisibility(View.INVISIBLE);
        action = getIntent().getAction();

        //拿到试纸类型
        switch (Integer.parseInt(action)) {
            case 1://11i
                checktime=60*1000;
                paperType = ImageLocation.PaperType.Type_11i;
                break;
            case 2://14i
                checktime=60*1000;
                paperType = ImageLocation.PaperType.Type_14i;
                break;
            case 3:  //排卵
                checktime=2*60*1000;
                paperType = ImageLocation.PaperType.Type_Ovulation_Green;
                scan_desctext.setText("试纸从尿液中取出10分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
                // Trace with tipsTime at its initial 60000 and the clock in epoch milliseconds.
                // The first test is false, and the difference is far above 120000, so tipsTime
                // becomes 600000 ms (10 minutes).
                if (tipsTime>System.currentTimeMillis()){
                    tipsTime=tipsTime-System.currentTimeMillis();
                }else {
                    if (System.currentTimeMillis()-tipsTime<2*60*1000){
                        tipsTime=0;
                    }else{
                        tipsTime=10*60*1000;
                    }
                }
                break;
            case 4://早孕
                checktime=2*60*1000;
                // Early pregnancy papers get a 5-minute countdown before the camera appears.
                tipsTime=5*60*1000;
                scan_desctext.setText("试纸从尿液中取出5分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
                paperType = ImageLocation.PaperType.Type_Early_Pregnancy;
                break;
            case 6://MAU
                checktime=60*1000;
                paperType = ImageLocation.PaperType.Type_Mau;
            default:
                break;
        }

        //初始化检测时间
        checkTimer = new CountDownTimerUtil(checktime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
               showMsg("本次最佳检测时间已结束，请更换试纸重新扫描；继续扫描可能会影响检测结果的准确性");
            }
        };
        //定时检测
        timer = new CountDownTimer(tipsTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTextView.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                _start.setVisibility(View.INVISIBLE);
                _restart.setVisibility(View.INVISIBLE);
                time_layout.setVisibility(View.GONE);
                //倒计时结束在后台计时
                mOpencvCameraView.setVisibility(View.VISIBLE);
                scanImg.setVisibility(View.VISIBLE);
                checkTimer.start();
            }
        };

        /*OpenCV的相机窗口*/
        mOpencvCameraView = findViewById(R.id.opencvCameraView);
        mOpencvCameraView.setVisibility(View.INVISIBLE);
        mOpencvCameraView.setCvCameraViewListener(this);
        mOpencvCameraView.setCameraIndex(cameraIndex);
        mOpencvCameraView.setKeepScreenOn(true);
        mOpencvCameraView.enableView();
        timer.start();//开启计时器
    }

    /**
     * Shows a dialog that the back key cannot dismiss. "End scan" finishes the activity and
     * "continue scan" only dismisses the dialog.
     */
    private void showMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false);//按返回键，弹窗不消失
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("结束扫描", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mActivity.finish();
            }});
        builder.setNegativeButton("继续扫描", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mOpencvCameraView.enableView();
        mOpencvCameraView.setKeepScreenOn(true);


        // Registers for the first orientation sensor the device lists, if any. The return value is
        // stored so that onPause unregisters only after a successful registration.
        List<Sensor> listSensor = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (listSensor.size() > 0) {
            Sensor sensor = listSensor.get(0);
            mRegisteredSensor = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        // The sensor is released before super.onPause, and the camera after it. The flag is
        // cleared so the next onResume can register again.
        if (mRegisteredSensor) {
            mSensorManager.unregisterListener(this);
            mRegisteredSensor = false;
        }
        super.onPause();
        if (mOpencvCameraView != null) {
            mOpencvCameraView.disableView();
            mOpencvCameraView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so their callbacks cannot touch views after destruction.
        // resultCast was registered in initBroad.
        timer.cancel();
        checkTimer.cancel();
        unregisterReceiver(resultCast);
        if (mOpencvCameraView != null) {
            mOpencvCameraView.disableView();
            mOpencvCameraView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
        // Example for a 1280x720 frame: x = (1280 - 1152) / 2 = 64, y = 144, width 1152, height
        // 108.
        roi = new Rect((int) (width - width * 0.9) / 2, (int) (height * 0.2), (int) (width * 0.9), (int) (height * 0.15));  //留出边界   底部提示UI文字
        rgbMat = new Mat(height, width, CvType.CV_8UC4);
        resultMat = new Mat(height, width, CvType.CV_8UC4);
        roiMat = new Mat(roi.height, roi.width, CvType.CV_8UC4);
        mRgbaOutMat = new Mat(height, width, CvType.CV_8UC4);

        // Created here because it needs the maximum exposure compensation, which is read from the
        // started camera view.
        strategy = new ControlStrategy();
        strategy.setImageAnalyzer(this);
        strategy.setMaxExposureCompensation(mOpencvCameraView.getMaxExposureCompensation());
        // Passes the display size, not the frame size. setScanFan also starts the strategy, so the
        // strategy must already exist at this point.
        setScanFan(mWindow.getDefaultDisplay().getWidth(),mWindow.getDefaultDisplay().getHeight());
    }
    /**
     * Example with a 1080x1920 display: scan_rect is (54, 422, 972, 288), and layoutMat has y =
     * 960 + 50 = 1010 with width 972 and height 288. iHeiht reads rgbMat, so this must run after
     * rgbMat is allocated.
     */
    private void setScanFan(int width,int height){
        int hight=iHeiht();
        //左，上，宽，高
        scan_rect=new Rect((int) (width - width * 0.9) / 2, (int)(mDeHeight*0.22), (int) (width * 0.9), (int) (mDeHeight * 0.15));
        layoutMat=new Rect(scan_rect.x, (int)(height*0.5)+50, (int) (width * 0.9), (int) (height * 0.15));
        // The same LayoutParams object is later assigned to time_layout, so both views get a
        // height of 35% of the screen height.
        ViewGroup.LayoutParams layoutParams = scanImg.getLayoutParams();
        //取控件scanImg当前的布局参数
        layoutParams.height = (int) (mDeHeight*0.35);
        //修改高度
        scanImg.setLayoutParams(layoutParams);
        scanImg.setY((float) (mDeHeight*0.1));
        scan_layout.setY(layoutMat.y);

        time_layout.setLayoutParams(layoutParams);
        time_layout.setY((float) (mDeHeight*0.1));
        //创建TranslateAnimation对象
        animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,//X轴起始位置
                Animation.ABSOLUTE, layoutMat.width,//X轴终点位置
                Animation.ABSOLUTE, 0f,//Y轴起始位置
                Animation.ABSOLUTE, 0.0f);//y轴终点位置
        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE); //无限循环
        scanImg.startAnimation(animation);
        animation.startNow();
        //开始检测
        strategy.start(roi);
    }

    @Override
    public void onCameraViewStopped() {
        strategy.stop();
    }

    /**
     * Reused for every frame rather than allocated per frame.
     */
    private final Mat rotMat = new Mat();
    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        rgbMat = inputFrame.rgba();
        // Transpose followed by flipCode 1 (mirror around the vertical axis) turns the frame 90
        // degrees clockwise before analysis.
        Core.transpose(rgbMat, rotMat);   //旋转 90
        Core.flip(rotMat, rotMat, 1);
        // If analysis throws, resultMat keeps the previous output, or the blank Mat from
        // onCameraViewStarted, and that is what the view displays.
        try {
            resultMat = strategy.analysis(rotMat, roi, paperType, urineCheck14);
        } catch (Exception e) {
            Log.d("opencv", "onCameraView error:" + e.getMessage());
        }

        /***************************************************************************************************
         * rgba 可以直接吐出来
         ***************************************************************************************************/
        rotMat.copyTo(mRgbaOutMat);
        return resultMat;
    }

    //结果处理开始
    //扫描取值完成

    public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject jsonObject, int errorcode) {

    }

    /**
     * Returns 0 when the detected type is allowed, and 99 when no permissions model is loaded.
     * Example: type 3 with gettype_4_blue() not equal to 1 gives code 3. Types 2 and 4 pass if
     * either gettype_14 or gettype_14_orange equals 1, and types outside 1 to 5 return 0.
     */
    private int checkPaperRights(int paperType) {
        int code=0;
        if (CodeUtils.mPermissionsModle==null){
            return 99;
        }
        switch (paperType) {
            case 1:
                if (CodeUtils.mPermissionsModle.gettype_14_green()!=1){
                    code=1;
                }
                break;

            case 2:
            case 4:
                if (CodeUtils.mPermissionsModle.gettype_14()!=1&&CodeUtils.mPermissionsModle.gettype_14_orange()!=1){
                    code=2;
                }
                break;

            case 3:
                if (CodeUtils.mPermissionsModle.gettype_4_blue()!=1){
                    code=3;
                }
                break;

            case 5 :
                if (CodeUtils.mPermissionsModle.gettype_14_blue()!=1){
                    code=4;
                }
                break;

        }
        return code;
    }

    private void initBroad() {

        // Registered for Type_Broad_SCAN_NORIGHT only and unregistered in onDestroy.
        resultCast=new updateResult();
        IntentFilter filter =new IntentFilter();
        filter.addAction(Type_Broad_SCAN_NORIGHT);
        registerReceiver(resultCast,filter);
    }

    /**
     * On that action, shows a dialog saying the paper is not supported. It has a single end-scan
     * button that finishes the activity.
     */
    class updateResult extends BroadcastReceiver {


        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String type=arg1.getAction();

            if (Type_Broad_SCAN_NORIGHT.equals(type)){
                AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
                builder.setCancelable(false);//按返回键，弹窗不消失
                builder.setMessage("不支持该试纸!");
                builder.setTitle("提示");
                builder.setPositiveButton("结束扫描", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ScanActivity.this.finish();

                    }});

                builder.create();
                builder.show();

            }
        }

    }


    /***************************************************************************************************
     * 四、14in1结果处理
     ***************************************************************************************************/
    public void handler14items(Bitmap bitmap, Mat mat, List<List<float[]>> result, int resultType) {
           /*结束检测*/
        checkTimer.cancel();
        // Detection stops (check timer, scan line, camera) before the permission check, so a
        // rejected paper also ends the scan.
        animation.cancel();
        mOpencvCameraView.releaseCamera();

        int code= checkPaperRights(resultType);
        if (code>0){
            Intent intent=new Intent();
            intent.setAction(Type_Broad_SCAN_NORIGHT);
            intent.putExtra("code",code);
            sendBroadcast(intent);
            return;
        }

        // An allowed result is converted to a JSON array and goes to the two-argument
        // handlerResult, which posts it.
        JSONArray dataArray = NDFUtils.toArray14(result);
        handlerResult(dataArray,resultType);
    }

    /***************************************************************************************************
     * 五、排卵和妊娠结果处理
     ***************************************************************************************************/
    public void handlerOVAndhHCG(Bitmap bitmap, Mat mat, float[][] result, int errorCode, int resultCode, int cJRef) {
        /*结束检测*/
        checkTimer.cancel();
        animation.cancel();
        mOpencvCameraView.releaseCamera();

        /*结果处理*/
        Log.e(TAG, NDFUtils.toArrayOVandPREG(result).toString());
        handlerResult(NDFUtils.toArrayOVandPREG(result));
    }

    /***************************************************************************************************
     * 六、结果整理
     ***************************************************************************************************/

    private void handlerResult(JSONArray jsonArray) {
        int isAbnormal = 0;
        JSONObject json = new JSONObject();
        // Seconds since the epoch. The same value feeds both the check value and the atime field.
        long atime = System.currentTimeMillis()/1000;
        try {
            json.put(NetRestClient.param_usertoken, NdfSelectActivity.USERTOKEN);
            json.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.USERTOKEN));
            json.put("atime", atime);
            json.put("type", Integer.parseInt(action));
            json.put("isnegative",isAbnormal);//0 正常 1异常
            json.put("appkey", CodeUtils.getAppKey());
            if (paperType == ImageLocation.PaperType.Type_Ovulation_Green) {
                json.put("papertype", 1);
            } else if (paperType == ImageLocation.PaperType.Type_Early_Pregnancy) {
                json.put("papertype", 0);
            }
            json.put("data", jsonArray);
            logLong(TAG, json.toString() );
            Intent intent =new Intent();
            intent.setClass(mActivity, SuccedActivity.class);
            intent.putExtra(TAG, json.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same base record as the one-argument overload. It adds extend.color_14i when
     * resultType is positive, then uploads it.
     */
    private void handlerResult(JSONArray jsonArray,int resultType) {
        int isAbnormal = 0;
        JSONObject json = new JSONObject();
        long atime = System.currentTimeMillis()/1000;
        try {
            json.put(NetRestClient.param_usertoken, NdfSelectActivity.USERTOKEN);
            json.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.USERTOKEN));
            json.put("atime", atime);
            json.put("type", Integer.parseInt(action));
            json.put("isnegative",isAbnormal);//0 正常 1异常
            json.put("appkey", CodeUtils.getAppKey());
            if (resultType > 0){//14in;1 绿色 2橙粉（和4in1一样）3排卵蓝色 4 紫色早孕 5 血蓝
                JSONObject json14_i =new JSONObject();
                json14_i.put("color_14i",resultType);
                json.put("extend", json14_i);
            }
            json.put("data", jsonArray);
            logLong(TAG, json.toString() );
            Logger.json(json.toString());

            // The upload is started on the UI thread. It receives a fresh JSONObject parsed from
            // the built string rather than the object itself.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PostData(new JSONObject(json.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the launching intent, with its action, retargeted to NdfListActivity, and closes this
     * screen.
     */
    private void go2NDFActivity() {
        startActivity(getIntent().setClass(ScanActivity.this, NdfListActivity.class));
        finish();
    }


    /**
     * Posts the record to the cloudcheck endpoint, and both outcomes finish the activity. On
     * success, record_id is returned through setResult only when the response has a data object;
     * otherwise the caller gets the default result. On failure, the error body, or a fallback
     * text, is toasted.
     */
    private void PostData(JSONObject jsonObject) {
        if (jsonObject == null) return;
        Log.e("TAG lll ", jsonObject.toString());
        JsonHttpResponseHandler mJsonHttpResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ToastUtils.showLong(mActivity, "记录上传成功，前去查看结果！");
                if (response != null && response.optJSONObject("data") != null) {
                    Log.e("TAG lll ", "onSuccess:" + response.toString());
                    int id = response.optJSONObject("data").optInt("record_id");

                    Intent intentBack = new Intent();
                    intentBack.putExtra("record_id", id);
                    setResult(RESULT_OK, intentBack);
                }
                ScanActivity.this.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errMsg = errorResponse != null ? errorResponse.toString() : "未知错误";
                Log.e("TAG lll ", "onFailure:" + errMsg);
                ToastUtils.showLong(mActivity, errMsg);
                ScanActivity.this.finish();
            }
        };
        NetRestClient.postJson(mActivity, NetRestClient.interface_url_cloudcheck, jsonObject.toString(), mJsonHttpResponseHandler);
    }

    /**
     * 分段打印长log（每段2000字符，最多100段）
     *
     * @param tag
     * @param msg
     */
    private void logLong(String tag, String msg) {
        int span = 2000;
        int start = 0;
        int end = span;
        for (int i = 0; i < 100; i++) {
            if (msg.length() <= end) {
                Log.e(tag, msg.substring(start, msg.length()));
                break;
            }

            Log.e((tag + i), msg.substring(start, end));
            start = end;
            end = end + span;
        }
    }

    //控制曝光 更新曝光补偿
    public void setExposureCompensationCompensation(int exp) {
        // Called by the analyzer. It applies the new compensation to the camera and replaces the
        // hint with the clarity and lighting advice.
        mOpencvCameraView.setExposureCompensation(exp);
        messageTextView.setText("请确保图像清晰，在光线适宜、浅色背景上扫描");
    }


    /**
     * Maps the analyzer's error code to a hint. Code 0 clears it, codes 2 and 3 keep the default
     * lighting/background text, and unlisted codes return without changing the view. type is only
     * logged.
     */
    public void handlerMessage(int type, int error) {
        Log.e("ScanActivity", type + " error:" + error);
        String msg = " 请在光线适宜、浅色背景上扫描";
        switch (error) {
            case 0:
                msg = "";
                break;
            case 1:
            case 4:
                msg = "请确保图像清晰";
                break;
            case 2:
            case 3:
                break;
            case 5:
                msg = "请在光线适宜、浅色背景上扫描";
                break;
            case 6:
                msg = "试纸条两端要完整扫描";
                break;
            case 96:
                msg = "请放在白色背景上扫描";
                break;
            case 99:
                msg = "请确保图像清晰";
                break;
            default:
                return;
        }

        messageTextView.setText(msg);
    }


    /*
     *返回预览界面的ROI对应屏幕的偏移量
     */
    private int iHeiht() {
        // Example: mDeHeight 1920 and a 720-pixel-high frame give (1200 / 2) + 108 = 708. When the
        // screen is not taller than the frame, the offset is just 15% of the frame height.
        int offset;
        if( mDeHeight > rgbMat.height() )
        {
            offset = ((mDeHeight - rgbMat.height()) / 2) + (int)(rgbMat.height() * 0.15);
        }
        else
        {
            offset = (int)(rgbMat.height() * 0.15);
        }
        return offset;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        if (event.values.length < 3) {
            return;
        }
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastUpdate > 1500) {
            lastUpdate = timeNow;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            boolean a = (z < 1) & (z > 0);
            boolean b = (z < 0) & (z > -0.9);
            if (a | b) {
                messageTextView.setText(" ");
            } else {
                messageTextView.setText("请将手机保持水平方向 ");
            }
        }
    }

    /**
     * scanImg is found in initView. timer is built in initData and replaced by the restart button
     * for action "3".
     */
    private ImageView scanImg;
    private CountDownTimer timer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_restart://重新检测
                tipsTime=60*1000;
                if (action.equals("3")){
                    tipsTime=10*60*1000;
                    timer.cancel();
                    timer = new CountDownTimer(tipsTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            timeTextView.setText(millisUntilFinished / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            _start.setVisibility(View.INVISIBLE);
                            _restart.setVisibility(View.INVISIBLE);
                            time_layout.setVisibility(View.GONE);
                            //倒计时结束在后台计时
                            mOpencvCameraView.setVisibility(View.VISIBLE);
                            scanImg.setVisibility(View.VISIBLE);
                            checkTimer.start();
                        }
                    };
                    timer.start();
                    mOpencvCameraView.setVisibility(View.INVISIBLE);
                }else{
                    timer.cancel();
                    timer.onTick(tipsTime);
                    timer.start();
                    mOpencvCameraView.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.scan_start://开始按钮点击事件
                timer.cancel();
                time_layout.setVisibility(View.GONE);
                mOpencvCameraView.setVisibility(View.VISIBLE);
                scanImg.setVisibility(View.VISIBLE);
                _start.setVisibility(View.INVISIBLE);
                _restart.setVisibility(View.INVISIBLE);
                checkTimer.start();
                break;
        }
    }

    /**
     * Built in initData, so onDestroy's cancel relies on initData having run.
     */
    private CountDownTimerUtil checkTimer;
}

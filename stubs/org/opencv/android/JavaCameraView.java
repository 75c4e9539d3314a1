// Stand-in for OpenCV Android's JavaCameraView (a device camera; OpenCV's Android SDK, not in the desktop org.openpnp:opencv jar), with the members the app calls: each frame is the image file named by the system property opencv.camera.image, handed to the listener on a camera thread until the view is disabled; started and stopped are told on the caller's thread, as the camera bridge does.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.core.Mat;

import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase {
    private Thread mThread;
    private volatile boolean mRunning;
    private int mExposureCompensation;

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void enableView() {
        if (mRunning) return;
        String path = System.getProperty("opencv.camera.image");
        if (path == null) return;
        final Mat frame = new Mat();
        Mat bgr = Imgcodecs.imread(path);
        if (bgr.empty()) return;
        Imgproc.cvtColor(bgr, frame, Imgproc.COLOR_BGR2RGBA);
        if (mListener == null) return;
        mRunning = true;
        // Frames start as soon as the image is read, without waiting for the view's surface.
        // OpenCV opens the camera only once the surface exists.
        mListener.onCameraViewStarted(frame.cols(), frame.rows());
        mThread = new Thread(() -> {
            while (mRunning) {
                // The Mat the listener returns is dropped and nothing is drawn. OpenCV draws the
                // returned frame on the surface.
                mListener.onCameraFrame(() -> frame);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        mThread.start();
    }

    @Override
    public synchronized void disableView() {
        if (!mRunning) return;
        mRunning = false;
        mThread.interrupt();
        mListener.onCameraViewStopped();
    }

    public void releaseCamera() {
        disableView();
    }

    public int getMaxExposureCompensation() {
        return 12;
    }

    public void setExposureCompensation(int exposureCompensation) {
        this.mExposureCompensation = exposureCompensation;
    }
}

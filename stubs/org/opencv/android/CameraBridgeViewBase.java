// Stand-in for OpenCV Android's CameraBridgeViewBase (OpenCV's Android SDK, not in the desktop org.openpnp:opencv jar), with the members the app calls: a camera view that hands frames to its listener.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {
    public interface CvCameraViewFrame {
        Mat rgba();
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    protected CvCameraViewListener2 mListener;
    protected int mCameraIndex;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.mListener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        this.mCameraIndex = cameraIndex;
    }

    /**
     * These are abstract in this stub. In OpenCV, enableView and disableView are concrete, and
     * subclasses implement connectCamera and disconnectCamera instead.
     */
    public abstract void enableView();

    public abstract void disableView();
}

// Stand-in for the NDF vendor camera (a device): each frame is the image file named by the system property alvorio.camera.image, handed to the listener on a camera thread until the view is disabled; started and stopped are told on the caller's thread, as the camera bridge does.
package alvorio.sdk;

import android.content.Context;
import android.util.AttributeSet;

import org.opencv.core.Mat;

import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class AlvorioCameraView extends AlvorioCameraBridgeViewBase {
    private Thread mThread;
    private volatile boolean mRunning;
    private int mExposureCompensation;

    public AlvorioCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void enableView() {
        if (mRunning) return;
        String path = System.getProperty("alvorio.camera.image");
        if (path == null) return;
        final Mat frame = new Mat();
        org.opencv.core.Mat bgr = Imgcodecs.imread(path);
        if (bgr.empty()) return;
        Imgproc.cvtColor(bgr, frame, Imgproc.COLOR_BGR2RGBA);
        if (mListener == null) return;
        mRunning = true;
        mListener.onCameraViewStarted(frame.cols(), frame.rows());
        mThread = new Thread(() -> {
            while (mRunning) {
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

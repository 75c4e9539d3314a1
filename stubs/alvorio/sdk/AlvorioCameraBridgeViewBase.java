// Stand-in for the NDF vendor camera SDK (alvorio.sdk, not served by any registry): a camera view that hands frames to its listener.
package alvorio.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class AlvorioCameraBridgeViewBase extends SurfaceView {
    public interface AlvorioCameraViewFrame {
        Mat rgba();
    }

    public interface AlvorioCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(AlvorioCameraViewFrame inputFrame);
    }

    protected AlvorioCameraViewListener2 mListener;
    protected int mCameraIndex;

    public AlvorioCameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlvorioCameraViewListener(AlvorioCameraViewListener2 listener) {
        this.mListener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        this.mCameraIndex = cameraIndex;
    }

    public abstract void enableView();

    public abstract void disableView();
}

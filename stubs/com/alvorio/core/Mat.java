// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

import org.opencv.core.Range;

public class Mat extends org.opencv.core.Mat {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public Mat() {
        super();
    }

    public Mat(int rows, int cols, int type) {
        super(rows, cols, type);
    }

    public Mat(int rows, int cols, int type, Scalar s) {
        super(rows, cols, type, s);
    }

    /** A header on the data of m (no copy). */
    Mat(org.opencv.core.Mat m) {
        super(m, Range.all());
    }

    @Override
    public Mat submat(org.opencv.core.Rect roi) {
        return new Mat(super.submat(roi));
    }

    @Override
    public Mat clone() {
        Mat m = new Mat();
        copyTo(m);
        return m;
    }

    @Override
    public Mat t() {
        return new Mat(super.t());
    }
}

// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class Scalar extends org.opencv.core.Scalar {
    public Scalar(double v0, double v1, double v2) {
        super(v0, v1, v2);
    }

    public Scalar(double v0, double v1, double v2, double v3) {
        super(v0, v1, v2, v3);
    }

    public Scalar(double[] vals) {
        super(vals);
    }
}

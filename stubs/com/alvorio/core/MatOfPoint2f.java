// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class MatOfPoint2f extends org.opencv.core.MatOfPoint2f {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public MatOfPoint2f(org.opencv.core.Point... a) {
        super(a);
    }
}

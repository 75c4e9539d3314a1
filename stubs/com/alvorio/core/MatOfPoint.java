// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class MatOfPoint extends org.opencv.core.MatOfPoint {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    MatOfPoint(org.opencv.core.Mat m) {
        super(m);
    }
}

// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class MatOfDouble extends org.opencv.core.MatOfDouble {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public MatOfDouble(double... a) {
        super(a);
    }
}

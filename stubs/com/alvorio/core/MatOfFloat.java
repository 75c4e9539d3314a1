// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class MatOfFloat extends org.opencv.core.MatOfFloat {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public MatOfFloat(float... a) {
        super(a);
    }
}

// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class MatOfInt extends org.opencv.core.MatOfInt {
    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public MatOfInt(int... a) {
        super(a);
    }
}

// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class Point extends org.opencv.core.Point {
    public Point() {
    }

    public Point(double x, double y) {
        super(x, y);
    }
}

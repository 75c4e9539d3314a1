// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class MinMaxLocResult {
    public double minVal;
    public double maxVal;
    public Point minLoc;
    public Point maxLoc;

    MinMaxLocResult(org.opencv.core.Core.MinMaxLocResult r) {
        minVal = r.minVal;
        maxVal = r.maxVal;
        minLoc = new Point(r.minLoc.x, r.minLoc.y);
        maxLoc = new Point(r.maxLoc.x, r.maxLoc.y);
    }
}

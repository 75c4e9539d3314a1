// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public final class CvType {
    public static final int CV_8UC1 = org.opencv.core.CvType.CV_8UC1;
    public static final int CV_8UC3 = org.opencv.core.CvType.CV_8UC3;
    public static final int CV_8UC4 = org.opencv.core.CvType.CV_8UC4;
    public static final int CV_16UC1 = org.opencv.core.CvType.CV_16UC1;
    public static final int CV_32FC2 = org.opencv.core.CvType.CV_32FC2;
    public static final int CV_32FC3 = org.opencv.core.CvType.CV_32FC3;

    private CvType() {
    }
}

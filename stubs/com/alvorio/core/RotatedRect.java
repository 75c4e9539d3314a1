// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class RotatedRect {
    public Point center = new Point();
    public Size size = new Size(0, 0);
    public double angle;

    public RotatedRect() {
    }

    RotatedRect(org.opencv.core.RotatedRect r) {
        center = new Point(r.center.x, r.center.y);
        size = new Size(r.size.width, r.size.height);
        angle = r.angle;
    }
}

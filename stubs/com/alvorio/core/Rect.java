// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class Rect extends org.opencv.core.Rect {
    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}

// Stand-in for OpenCV renamed to com.alvorio.core (not served under this name): hands on to org.opencv (org.openpnp:opencv).
package com.alvorio.core;

public class Size extends org.opencv.core.Size {
    public Size(double width, double height) {
        super(width, height);
    }
}

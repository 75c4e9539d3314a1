// Stand-in for OpenCV Android's OpenCVLoader (not in the desktop org.openpnp:opencv jar): initDebug loads OpenCV's native library, here the one org.openpnp:opencv carries (nu.pattern.OpenCV.loadLocally).
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        nu.pattern.OpenCV.loadLocally();
        return true;
    }
}

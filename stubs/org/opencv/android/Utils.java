// Stand-in for OpenCV Android's org.opencv.android.Utils (not in the desktop org.openpnp:opencv jar): bitmapToMat and matToBitmap as pure-Java pixel conversion.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {
    /** An ARGB_8888 bitmap into an RGBA Mat (CV_8UC4), as OpenCV's Android Utils does. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        // getPixels gives unpremultiplied colours, so translucent pixels differ from OpenCV's
        // default, which copies the bitmap's premultiplied bytes as they are.
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            data[i * 4] = (byte) (px[i] >> 16);
            data[i * 4 + 1] = (byte) (px[i] >> 8);
            data[i * 4 + 2] = (byte) px[i];
            data[i * 4 + 3] = (byte) (px[i] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /** A gray, RGB or RGBA 8-bit Mat into an ARGB_8888 bitmap of the same size. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        Mat rgba = new Mat();
        if (mat.channels() == 1) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.channels() == 3) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        } else {
            mat.copyTo(rgba);
        }
        int w = rgba.cols(), h = rgba.rows();
        byte[] data = new byte[w * h * 4];
        rgba.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = (data[i * 4 + 3] & 0xff) << 24 | (data[i * 4] & 0xff) << 16 | (data[i * 4 + 1] & 0xff) << 8 | (data[i * 4 + 2] & 0xff);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
        rgba.release();
    }
}

/*
 * Captures what a view, or all children of a scroll view, draw into an ARGB_8888 bitmap, and
 * writes a bitmap as a PNG file in the app's own pictures directory. When that directory is
 * unavailable, the file goes to internal storage instead. Capturing and saving are separate calls,
 * so a caller captures first and then passes the bitmap to saveBitmapToSdCard.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Views to bitmaps, and bitmaps to png files in the app's pictures folder.
 */
public class SimpleUtils {

    /** Saves bitmap as name.png; the file path, or null when it could not be written. */
    public static String saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        // getExternalFilesDir returns null when shared storage is not available, and the internal
        // files directory then takes the file.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // If the directory cannot be created, opening the stream below throws
        // FileNotFoundException, which is an IOException, and the method returns null.
        dir.mkdirs();
        // A file that already has this name is overwritten, so saving twice under one name keeps
        // only the latest image.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** What view shows now; null when it has no size yet. */
    public static Bitmap getCacheBitmapFromView(View view) {
        // Before the first layout, both sizes are 0, and createBitmap throws for a zero dimension,
        // so such a view gives null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The whole content of a scroll view, scrolled-out parts too, on white. */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // The height is the sum of the children's heights, so one child 2400 px tall gives a 2400
        // px bitmap whatever the visible height is; Math.max keeps an empty scroll view from
        // asking createBitmap for height 0, which it rejects.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so painting white first keeps areas
        // without their own background from being saved as transparent pixels.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}

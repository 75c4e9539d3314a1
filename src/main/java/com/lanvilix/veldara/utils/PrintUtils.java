/*
 * Prints by handing content to one external app, named by SEND2PRINTER_PACKAGE. The save methods
 * write a picture, bitmap, text or HTML to a temp file; the queue methods then send that file by
 * content uri, or send text or a link directly. Every path ends in send, which pins the intent to
 * that package. If that app cannot take the intent, send opens its store page instead, so calling
 * isSend2PrinterInstalled first is not required.
 */
package com.lanvilix.veldara.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Prints through the Send 2 Printer app (a Bluetooth printer app): content is put in a temp file
 * or in the intent and sent to that app, which queues it on its printer. Files go out through the
 * app's FileProvider ("<package>.fileprovider", as APPUtil shares files).
 */
public class PrintUtils {

    /** The package the content is sent to. */
    public static final String SEND2PRINTER_PACKAGE = "com.send2printer";

    public static boolean isSend2PrinterInstalled(Context context) {
        try {
            // Flag 0 asks only for basic package data; a missing package throws.
            context.getPackageManager().getPackageInfo(SEND2PRINTER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchMarketPageForSend2Printer(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SEND2PRINTER_PACKAGE));
        // The context may not be an activity, so a new task is requested.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no store handles the link, the error is logged and nothing else happens.
            e.printStackTrace();
        }
    }

    /** The picture drawn on white into a PNG temp file; null on a write error. */
    public static File saveCanvasPictureToTempFile(Picture picture) {
        // createBitmap rejects a zero width or height, so an empty picture still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, picture.getWidth()), Math.max(1, picture.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps transparent areas of the picture from staying transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        canvas.drawPicture(picture);
        try {
            // PNG keeps the drawing lossless; this is the file queuePictureStreamForPrinting sends
            // as image/png.
            return saveBitmapToTempFile(bitmap, Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File saveBitmapToTempFile(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Any format other than PNG gets the .jpg suffix.
        File file = File.createTempFile("print", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is 100; PNG ignores the value.
            bitmap.compress(format, 100, out);
        } finally {
            // Closed in finally, so a failing compress does not leave the stream open.
            out.close();
        }
        return file;
    }

    public static File saveTextToTempFile(String text) throws IOException {
        return saveToTempFile(text, ".txt");
    }

    public static File saveHtmlToTempFile(String html) throws IOException {
        return saveToTempFile(html, ".html");
    }

    public static void queuePictureStreamForPrinting(Context context, File file) {
        sendFile(context, file, "image/png");
    }

    public static void queueBitmapForPrinting(Context context, File file, Bitmap.CompressFormat format) {
        sendFile(context, file, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
    }

    public static void queueTextFileForPrinting(Context context, File file) {
        sendFile(context, file, "text/plain");
    }

    public static void queueHtmlFileForPrinting(Context context, File file) {
        sendFile(context, file, "text/html");
    }

    public static void queueTextForPrinting(Context context, String text) {
        sendText(context, text, "text/plain");
    }

    public static void queueHtmlForPrinting(Context context, String html) {
        sendText(context, html, "text/html");
    }

    public static void queueHtmlUrlForPrinting(Context context, String url) {
        // The url goes as the intent's data under ACTION_VIEW, not as a send extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        send(context, intent);
    }

    private static File saveToTempFile(String content, String suffix) throws IOException {
        File file = File.createTempFile("print", suffix);
        // Written as UTF-8 whatever the device's default charset, so non-ASCII text is kept.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
        return file;
    }

    private static void sendFile(Context context, File file, String mimeType) {
        // The authority must match a FileProvider declared with this package name plus
        // .fileprovider, and the file must lie in one of its configured paths; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content uri without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(context, intent);
    }

    private static void sendText(Context context, String text, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // The text goes inline as EXTRA_TEXT, so no temp file or provider is involved.
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        // Pinning the package means no chooser appears and only that app can receive the intent.
        intent.setPackage(SEND2PRINTER_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the app is missing or cannot handle this type, its store page opens instead and
            // the content is dropped.
            launchMarketPageForSend2Printer(context);
        }
    }
}

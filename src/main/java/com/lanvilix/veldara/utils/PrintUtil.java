/*
 * Sends an image file to the Android print framework. compressImage writes a bitmap as a
 * size-bounded JPEG, doMopriaPrint hands that file to PrintManager, and the nested adapter answers
 * the framework's calls. The framework calls onLayout before onWrite, and onWrite relies on that
 * order because it builds the PDF from the attributes onLayout saved. The output is always one
 * page holding the image scaled to fit the printable area.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints a rendered page (an image) through the system print service (Mopria and the like).
 */
public class PrintUtil {

    /**
     * The byte limit for compressImage: 512000 bytes.
     */
    private static final int MAX_SIZE = 500 * 1024;

    /** The bitmap as a JPEG temp file, its quality lowered in steps of 10 until it is at most 500 KB; null on a write error. */
    public static File compressImage(Bitmap bitmap) {
        try {
            File file = File.createTempFile("print", ".jpg");
            int quality = 100;
            // Each pass rewrites the whole file at qualities 100, 90 and so on down to 10 at most.
            // If quality 10 is still over the limit, the loop stops there and that file is
            // returned.
            do {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // Closed before file.length() is read in the loop test, so the size reflects
                // everything written.
                out.close();
                quality -= 10;
            } while (file.length() > MAX_SIZE && quality > 0);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Hands the image to the system print dialog, one page scaled to fit. */
    public static void doMopriaPrint(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // Null attributes let the print dialog choose defaults; the job is named after the file.
        printManager.print(file.getName(), new ImageDocumentAdapter(context, file), null);
    }

    private static class ImageDocumentAdapter extends PrintDocumentAdapter {
        private final Context context;
        private final File file;
        /**
         * Set by onLayout and read by onWrite to size the PDF page.
         */
        private PrintAttributes attributes;

        ImageDocumentAdapter(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            attributes = newAttributes;
            // The attributes are stored even when the layout is cancelled.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // Always one page, typed as a photo; true reports the layout as changed, so the
            // framework asks for the content again.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            // The page size and margins come from the attributes onLayout saved.
            PrintedPdfDocument pdf = new PrintedPdfDocument(context, attributes);
            try {
                // Page index 0, the only page.
                PdfDocument.Page page = pdf.startPage(0);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that does not decode still prints, as a blank page.
                if (bitmap != null) {
                    Canvas canvas = page.getCanvas();
                    Rect box = page.getInfo().getContentRect();
                    // Fits the whole image inside the content box while keeping its aspect ratio:
                    // a 500x700 box and a 1000x1000 bitmap give min(0.5, 0.7) = 0.5, so the image
                    // is 500x500 at the box's top left.
                    float scale = Math.min((float) box.width() / bitmap.getWidth(), (float) box.height() / bitmap.getHeight());
                    // Translating before scaling keeps the offset in page units rather than scaled
                    // ones.
                    canvas.translate(box.left, box.top);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }
                pdf.finishPage(page);
                pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                // Reports all pages as written, whatever ranges were asked for.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getMessage());
            } finally {
                // Closed in every case, after a successful write or a failure.
                pdf.close();
            }
        }
    }
}

// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): builds ESC/POS bytes for a receipt (GBK text).
package com.xmwdkk.boothprint.printutil;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class PrinterWriter {
    private static final Charset GBK = Charset.forName("GBK");
    private final int width;
    private ByteArrayOutputStream bos;

    /** parting: paper width in mm; width: largest image width in dots. */
    public PrinterWriter(int parting, int width) throws IOException {
        this.width = width;
        reset();
    }

    /** Characters (GBK bytes) in one line of plain text. */
    protected abstract int getLineWidth();

    /** The line drawn by printLine(). */
    protected abstract String getLineStr();

    private void reset() throws IOException {
        bos = new ByteArrayOutputStream();
        bos.write(new byte[]{0x1b, 0x40});
    }

    public byte[] getDataAndReset() throws IOException {
        byte[] data = bos.toByteArray();
        reset();
        return data;
    }

    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        return data;
    }

    public void setAlignCenter() throws IOException {
        bos.write(new byte[]{0x1b, 0x61, 1});
    }

    /** 0: normal, 1: double width and height. */
    public void setFontSize(int size) throws IOException {
        bos.write(new byte[]{0x1d, 0x21, (byte) (size == 0 ? 0 : 0x11)});
    }

    public void setEmphasizedOn() throws IOException {
        bos.write(new byte[]{0x1b, 0x45, 1});
    }

    public void setEmphasizedOff() throws IOException {
        bos.write(new byte[]{0x1b, 0x45, 0});
    }

    public void print(String text) throws IOException {
        bos.write(text.getBytes(GBK));
    }

    public void printLineFeed() throws IOException {
        bos.write(0x0a);
    }

    public void printLine() throws IOException {
        print(getLineStr());
        printLineFeed();
    }

    /** Left text at the line start and right text at its end (textSize 0: normal width). */
    public void printInOneLine(String left, String right, int textSize) throws IOException {
        int lineWidth = textSize == 0 ? getLineWidth() : getLineWidth() / 2;
        int used = left.getBytes(GBK).length + right.getBytes(GBK).length;
        StringBuilder line = new StringBuilder(left);
        for (int i = used; i < lineWidth; i++) {
            line.append(' ');
        }
        print(line.append(right).toString());
    }

    /** GS v 0 raster image: the bitmap scaled to at most the printable width, dark pixels printed. */
    public void printBitmap(Bitmap bitmap) throws IOException {
        Bitmap image = bitmap.getWidth() > width
                ? Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), false) : bitmap;
        int w = image.getWidth(), h = image.getHeight(), bytesPerRow = (w + 7) / 8;
        bos.write(new byte[]{0x1d, 0x76, 0x30, 0, (byte) bytesPerRow, (byte) (bytesPerRow >> 8), (byte) h, (byte) (h >> 8)});
        for (int y = 0; y < h; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int bits = 0;
                for (int i = 0; i < 8; i++) {
                    int x = b * 8 + i;
                    if (x < w) {
                        int c = image.getPixel(x, y);
                        int grey = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                        if (Color.alpha(c) > 127 && grey < 128) {
                            bits |= 0x80 >> i;
                        }
                    }
                }
                bos.write(bits);
            }
        }
    }

    /** Feeds the paper and cuts it, leaving a little uncut. */
    public void feedPaperCutPartial() throws IOException {
        bos.write(new byte[]{0x1d, 0x56, 0x42, 0});
    }
}

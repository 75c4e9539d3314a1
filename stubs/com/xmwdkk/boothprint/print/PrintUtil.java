// Stand-in for the boothprint Bluetooth receipt-printer library (not served by any registry): the saved default printer, image compression, and Mopria printing (not available here).
package com.xmwdkk.boothprint.print;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PrintUtil {
    private static final String PREFS = "bluetooth_printer";

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("address", "");
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("name", "");
    }

    public static void setDefaultBluetoothDevice(Context context, String address, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("address", address).putString("name", name).apply();
    }

    /** The bitmap as a JPEG file (quality 80) in the temp folder, or null when it can't be written. */
    public static File compressImage(Bitmap bitmap) {
        try {
            File file = File.createTempFile("print", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Printing through the Mopria print service: no print service here, so nothing is printed. */
    public static void doMopriaPrint(Context context, File file) {
    }
}

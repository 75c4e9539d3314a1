/*
 * Device helpers for the SDK: the location of a cache file under the app's private files folder,
 * and the display size in pixels.
 */
package device.info;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;

public class DeviceUtils {
    /** A file of the SDK's cache folder (created when missing) in the app's files. */
    public static File getCacheFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "yjyz");
        // The result of mkdirs is ignored; it is false when the folder already exists, and the
        // File is returned either way.
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Width and height of the display, in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

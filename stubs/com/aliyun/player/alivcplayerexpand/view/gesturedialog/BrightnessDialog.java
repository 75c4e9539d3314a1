// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): the brightness of the activity window.
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;
import android.view.WindowManager;

public class BrightnessDialog {
    /** The window brightness as 0..100; the system default counts as 50. */
    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE ? 50 : (int) (brightness * 100);
    }
}

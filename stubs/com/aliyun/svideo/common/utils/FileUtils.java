// Stand-in for the Aliyun short-video UI kit (not served by any registry): the app's own files folder.
package com.aliyun.svideo.common.utils;

import android.content.Context;

public class FileUtils {
    /** The external files folder (the internal one when there is none), with a trailing slash. */
    public static String getDir(Context context) {
        java.io.File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + "/";
    }
}

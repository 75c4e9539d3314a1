/*
 * The maker checks compare the name RomUtils detects with fixed names. launchAppDetail builds a
 * market details link for this app's own package and opens it, optionally limited to one store
 * package.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * App store checks and the jump to the app's store page.
 */
public class MarketUtil {

    public static boolean isHuawei() {
        // RomUtils maps honor phones to this same name too.
        return "huawei".equals(RomUtils.getRom().getRomName());
    }

    public static boolean isOppo() {
        return "oppo".equals(RomUtils.getRom().getRomName());
    }

    public static boolean isVivo() {
        return "vivo".equals(RomUtils.getRom().getRomName());
    }

    /** Whether the app with this package is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Looks the package up by name; a missing package throws NameNotFoundException, which
            // is taken as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's page in the store marketPkg (any store when marketPkg is empty). */
    public static void launchAppDetail(Context context, String marketPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            if (!TextUtils.isEmpty(marketPkg)) {
                // Limits the intent to that store; if the store is not installed, startActivity
                // throws and the catch below swallows the error.
                intent.setPackage(marketPkg);
            }
            // Needed when context is not an activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

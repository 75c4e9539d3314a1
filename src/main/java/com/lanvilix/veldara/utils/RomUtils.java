/*
 * Combines Build.MANUFACTURER and Build.BRAND into one lowercased string and maps it by substring
 * to a fixed maker name, checking the names in order. Anything unmatched keeps the lowercased
 * manufacturer.
 */
package com.lanvilix.veldara.utils;

import android.os.Build;

/**
 * Which phone maker's system the app runs on.
 */
public class RomUtils {

    public static class RomInfo {
        private final String romName;

        RomInfo(String romName) {
            this.romName = romName;
        }

        public String getRomName() {
            return romName;
        }
    }

    public static RomInfo getRom() {
        // Both fields are searched, so a match in either one selects the name.
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        String name;
        if (brand.contains("huawei") || brand.contains("honor")) {
            name = "huawei";
        } else if (brand.contains("xiaomi") || brand.contains("redmi")) {
            name = "xiaomi";
        } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            name = "oppo";
        } else if (brand.contains("vivo")) {
            name = "vivo";
        } else if (brand.contains("meizu")) {
            name = "meizu";
        } else {
            // Unmatched makers fall back to their own manufacturer string, never to one of the
            // names above.
            name = Build.MANUFACTURER == null ? "unknown" : Build.MANUFACTURER.toLowerCase();
        }
        return new RomInfo(name);
    }
}

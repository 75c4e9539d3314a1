/*
 * Extracts a file extension from a path-like name, looking only at the part after the last slash.
 */
package com.valtetia.im.utils;

/**
 * File name helpers of the IM client.
 */
public class FileUtil {
    /**
     * The extension with its leading dot ("a.GIF" gives ".GIF"), or "" when the name has none.
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        // A dot before the last slash belongs to a folder, so "dir.v2/file" gives "" and not
        // ".v2/file".
        if (dot < 0 || dot < slash) {
            return "";
        }
        return filename.substring(dot);
    }
}

/*
 * Static helpers with no shared state: a pixel conversion from the system display density, a
 * status bar height lookup, showing or hiding the soft keyboard through InputMethodManager, and
 * text cleanup for input fields and url parameters.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keyboard, status bar and text helpers.
 */
public class CommonUtils {

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int calcStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension is not found, so callers can add the result
        // without checking.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first because the input method shows only for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Needs the view to be attached to a window, since the token comes from that window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Drops line breaks and surrounding blanks from input text. */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Tabs are dropped as well, and trim then removes any outer spaces that remain.
        return str.replaceAll("[\\r\\n\\t]", "").trim();
    }

    /** Escapes the characters of a url that a url parameter may not hold as they are. */
    public static String stringTransferredMeaning(String str) {
        // % is replaced first so the % signs added by later escapes are not escaped again: a&b
        // becomes a%26b, not a%2526b.
        return str.replace("%", "%25").replace("#", "%23").replace("&", "%26").replace("?", "%3F").replace("=", "%3D").replace("/", "%2F").replace(":", "%3A");
    }
}

/*
 * Converts density-independent pixels to pixels by the display density, rounding to the nearest
 * value: 10 dp at density 1.5 gives 15.
 */
package com.valtetia.im.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

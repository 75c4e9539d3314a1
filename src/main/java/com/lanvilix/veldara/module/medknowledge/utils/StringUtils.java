/*
 * Two small display helpers: one rounds a money value to a two-decimal string, the other places
 * one compound drawable on a chosen side of a TextView.
 */
package com.lanvilix.veldara.module.medknowledge.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * A money amount with two decimals, e.g. 2 gives "2.00".
     */
    public static String getString(double money) {
        // BigDecimal.valueOf goes through the double's shortest string form, so 2.675 becomes 2.68
        // under HALF_UP, and toPlainString avoids exponent notation.
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Puts drawableId on the text view's side: 0 left, 1 top, 2 right, 3 bottom; drawableId 0
     * clears the drawables.
     */
    public static void modifyTextViewDrawable(TextView v, int drawableId, int index) {
        modifyTextViewDrawable(v, drawableId == 0 ? null : ContextCompat.getDrawable(v.getContext(), drawableId), index);
    }

    /** The same with the drawable itself; null clears the drawables. */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        if (drawable != null) {
            // setCompoundDrawables needs bounds already set, so the drawable's own minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (index == 0) {
            v.setCompoundDrawables(drawable, null, null, null);
        } else if (index == 1) {
            v.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 2) {
            v.setCompoundDrawables(null, null, drawable, null);
        } else {
            v.setCompoundDrawables(null, null, null, drawable);
        }
    }
}

/*
 * Builds text colored with two ForegroundColorSpans, one color for startP..endP and a default
 * color for other text. Both methods parse color strings with Color.parseColor. One method returns
 * the builder; the other writes it straight into a TextView.
 */
package com.lanvilix.veldara.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object SpannableStringBuilderUtil {
    /**
     * Text before startP gets no span. Example: content "abcde", startP 1, endP 3 colors "bc" with
     * settingColor and "de" with defaultColor, and leaves "a" plain.
     */
    fun setTextColorSpan(content: String, startP: Int, endP: Int,defaultColor:String,settingColor:String):SpannableStringBuilder{
        val ssb = SpannableStringBuilder(content)
        // Color.parseColor throws IllegalArgumentException for an unparseable color string.
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(settingColor))
        val foregroundColorSpanGray = ForegroundColorSpan(Color.parseColor(defaultColor))
        // The default color covers endP up to the end of the content.
        // Example: content "abcde", endP 2 colors "cde".
        ssb.setSpan(foregroundColorSpan, startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpanGray, endP, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb
    }

    fun setTextColorSpan(view:TextView,content: String, startP: Int, endP: Int,defaultColor: String,settingColor: String) {
        val ssb = SpannableStringBuilder(content)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(settingColor))
        val foregroundColorSpanDefault = ForegroundColorSpan(Color.parseColor(defaultColor))
        // The default span covers the whole content.
        ssb.setSpan(foregroundColorSpanDefault, 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Added after the default span, so over startP..endP it takes precedence. Example:
        // "abcde", 1, 3 shows "a" and "de" in the default color and "bc" in settingColor.
        ssb.setSpan(foregroundColorSpan, startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text= ssb
    }
}

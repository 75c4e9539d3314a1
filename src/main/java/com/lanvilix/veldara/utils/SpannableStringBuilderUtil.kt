package com.lanvilix.veldara.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object SpannableStringBuilderUtil {
    fun setTextColorSpan(content: String, startP: Int, endP: Int,defaultColor:String,settingColor:String):SpannableStringBuilder{
        val ssb = SpannableStringBuilder(content)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(settingColor))
        val foregroundColorSpanGray = ForegroundColorSpan(Color.parseColor(defaultColor))
        // The default color covers endP up to length - 1, so the last character gets neither
        // color. Example: content "abcde", endP 2 colors only "cd".
        ssb.setSpan(foregroundColorSpan, startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpanGray, endP, content.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb
    }

    fun setTextColorSpan(view:TextView,content: String, startP: Int, endP: Int,defaultColor: String,settingColor: String) {
        val ssb = SpannableStringBuilder(content)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(settingColor))
        val foregroundColorSpanDefault = ForegroundColorSpan(Color.parseColor(defaultColor))
        // The default span starts at index 1 and ends before the last character, so the first and
        // last characters keep the view's own color unless the start..end range covers them.
        ssb.setSpan(foregroundColorSpanDefault, 1, content.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Added after the default span, so it is drawn on top where the two ranges overlap.
        ssb.setSpan(foregroundColorSpan, startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text= ssb
    }
}

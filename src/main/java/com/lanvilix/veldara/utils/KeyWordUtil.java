/*
 * Builds a SpannableString from the text and walks every match of the keyword with a regex
 * matcher, attaching a colour span to each match.
 */
package com.lanvilix.veldara.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search results: every place the keyword stands in a title is coloured.
 */
public class KeyWordUtil {

    /** The title with each case-insensitive match of keyword in color; the plain title without a keyword. */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Pattern.quote makes characters such as . or + in the keyword match literally; for
        // keyword ab in Xabyab, the spans cover 1..3 and 4..6.
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            // A new span is created per match, because setting one span object twice would only
            // move it.
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}

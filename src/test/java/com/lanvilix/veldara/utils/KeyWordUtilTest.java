/*
 * Checks that KeyWordUtil.matcherSearchTitle colours every occurrence of a keyword in a title with
 * a ForegroundColorSpan of the given colour. Matching ignores case and takes the keyword
 * literally. A plain Application keeps the app's startup code out.
 */
package com.lanvilix.veldara.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyWordUtilTest {

    @Test
    public void everyMatchOfTheKeywordIsColoured() {
        SpannableString s = KeyWordUtil.matcherSearchTitle(0xFFFF0000, "Vitamin C 维生素c片", "c");
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        // The lowercase "c" matches both the capital C at index 8 and the c at index 13, so
        // matching ignores case.
        assertEquals(2, spans.length);
        assertEquals(8, s.getSpanStart(spans[0]));
        assertEquals(13, s.getSpanStart(spans[1]));
        // The span keeps the colour passed in, alpha included.
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
    }

    @Test
    public void noKeywordOrRegexCharactersLeaveThePlainTitle() {
        // An empty keyword adds no spans of any kind.
        assertEquals(0, KeyWordUtil.matcherSearchTitle(1, "阿莫西林", "").getSpans(0, 4, Object.class).length);
        SpannableString s = KeyWordUtil.matcherSearchTitle(1, "a.b (x)", "(x)");
        // "(x)" matches literally, starting at index 4 of "a.b (x)".
        assertEquals(4, s.getSpanStart(s.getSpans(0, s.length(), ForegroundColorSpan.class)[0]));
    }
}

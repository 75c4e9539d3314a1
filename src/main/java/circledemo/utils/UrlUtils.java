/*
 * Turns web addresses in plain text into clickable URLSpans.
 */
package circledemo.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

public class UrlUtils {

    /**
     * The text with each web address in it made a link (URLSpan); null gives an empty text.
     */
    public static SpannableStringBuilder formatUrlString(String contentStr) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (TextUtils.isEmpty(contentStr)) {
            return sp;
        }
        sp.append(contentStr);
        Matcher m = Patterns.WEB_URL.matcher(contentStr);
        while (m.find()) {
            String url = m.group();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            // The span covers the matched text as written; only the link target gets the prefix.
            sp.setSpan(new URLSpan(url), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}

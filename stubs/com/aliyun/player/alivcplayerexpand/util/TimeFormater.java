// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): time formats of the UI kit.
package com.aliyun.player.alivcplayerexpand.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormater {
    /** An expiration like "2020-01-01T00:00:00Z" (GMT) in epoch millis; 0 when it can't be read. */
    public static long getExpirationInGMTFormat(String expiration) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(expiration).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}

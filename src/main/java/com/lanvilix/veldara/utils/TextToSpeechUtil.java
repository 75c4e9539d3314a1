/*
 * Announces a takings text through speechText, which ignores a null or empty text and otherwise
 * writes it to the log; one shared instance serves all callers.
 */
package com.lanvilix.veldara.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Announces takings aloud ("…到账N元"). No speech engine is in the build: a text is logged under
 * the tag TextToSpeechUtil in place of being spoken.
 */
public class TextToSpeechUtil {

    private static final String TAG = "TextToSpeechUtil";
    private static TextToSpeechUtil instance;

    private TextToSpeechUtil() {
    }

    /** The first call sets the announcer up, so callers make it early. */
    public static synchronized TextToSpeechUtil getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new TextToSpeechUtil();
        }
        return instance;
    }

    public void speechText(String text) {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the log.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Log.i(TAG, text);
    }
}

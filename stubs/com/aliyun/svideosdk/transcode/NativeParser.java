// Stand-in for an Aliyun short-video SDK internal (not served by any registry): a media parser over android.media.MediaExtractor instead of Aliyun's native one.
package com.aliyun.svideosdk.transcode;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class NativeParser {
    /** Key of getValue: the duration of the first audio stream, in microseconds. */
    private static final int AUDIO_DURATION = 18;

    private MediaExtractor mExtractor;

    public void init(String path) {
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(path);
        } catch (Exception e) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    /** The value as text, or null when the file has none or was not opened. */
    public String getValue(int key) {
        // Only AUDIO_DURATION is answered in this stub, and any other key gives null. The SDK's
        // native parser also reports other media properties.
        if (mExtractor == null || key != AUDIO_DURATION) {
            return null;
        }
        for (int i = 0; i < mExtractor.getTrackCount(); i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/") && format.containsKey(MediaFormat.KEY_DURATION)) {
                return String.valueOf(format.getLong(MediaFormat.KEY_DURATION));
            }
        }
        return null;
    }

    public void release() {
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    public void dispose() {
        release();
    }
}

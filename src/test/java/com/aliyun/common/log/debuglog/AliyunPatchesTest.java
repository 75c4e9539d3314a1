/*
 * Checks three SDK behaviours under Robolectric without native libraries: the TrackAudioStream
 * builder fits its times to the file's length and clamps the weight, AliyunAudioSource setters
 * reject out-of-range values with -2 before any native call, and the recorder debug logger puts
 * its file under the app's cache directory.
 */
package com.aliyun.common.log.debuglog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.media.MediaMetadataRetriever;


import com.aliyun.svideosdk.common.AliyunAudioSource;
import com.aliyun.svideosdk.common.struct.effect.TrackAudioStream;
import com.aliyun.svideosdk.common.struct.project.Source;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliyunPatchesTest {

    @Test
    public void trackAudioStreamIsTrimmedToTheFileAndWeightClamped() throws Exception {
        // The shadow retriever answers duration queries for this path with 4000 ms, so the builder
        // can read the file's length without a real file.
        ShadowMediaMetadataRetriever.addMetadata("/music/a.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        TrackAudioStream stream = new TrackAudioStream.Builder().source(new Source("/music/a.mp3"))
                .streamStartTime(1, TimeUnit.SECONDS).streamDuration(5000, TimeUnit.MILLISECONDS)
                .startTime(-3, TimeUnit.SECONDS).audioWeight(150).build();
        assertEquals(4000, stream.getDuration());
        // Starting 1000 ms into a 4000 ms file leaves 3000 ms, so the requested 5000 ms is cut to
        // 3000.
        assertEquals(3000, stream.getStreamDuration());
        // A start of -3 s is raised to 0.
        assertEquals(0, stream.getStartTime());
        // Weights are held to 0..100: 150 becomes 100 here, and -5 becomes 0 on the next line.
        assertEquals(100, stream.getAudioWeight());
        assertEquals(0, new TrackAudioStream.Builder().source(new Source("/music/a.mp3")).audioWeight(-5).build().getAudioWeight());
    }

    @Test
    public void audioSourceRefusesOutOfRangeValuesBeforeNativeCode() throws Exception {
        // The constructor is not public, so reflection builds the instance.
        Constructor<AliyunAudioSource> c = AliyunAudioSource.class.getDeclaredConstructor();
        c.setAccessible(true);
        AliyunAudioSource source = c.newInstance();
        assertEquals(-2, source.setMixWeight(1.01f));
        assertEquals(-2, source.setMixWeight(-0.1f));
        assertEquals(-2, source.setDenoiseWeight(101));
        assertEquals(-2, source.setDenoiseWeight(-1));
        assertEquals(-2, source.setAudioEffect(null));
        // An in-range value passes the check and reaches the native method, which throws
        // UnsatisfiedLinkError with no native library loaded; this shows that the -2 results above
        // were returned before any native code ran.
        try {
            // the bounds themselves are in range and go on to the native call
            source.setMixWeight(1f);
            fail();
        } catch (UnsatisfiedLinkError expected) {
        }
    }

    @Test
    public void debugLoggerWritesUnderCacheSubmoduleTrace() {
        Application app = RuntimeEnvironment.getApplication();
        AlivcRecorderDebugLogger logger = new AlivcRecorderDebugLogger(app, "t42");
        assertEquals(new File(app.getCacheDir(), "recorder/t42").getPath(), logger.mFilePath);
    }
}

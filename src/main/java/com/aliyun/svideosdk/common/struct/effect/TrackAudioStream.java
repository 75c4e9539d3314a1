/*
 * Describes an audio clip placed on a timeline: where it starts on the timeline, which span of the
 * source file it plays, and its mix weight, with all times held in milliseconds. Values are set
 * through the nested Builder, which clamps negative times to zero and clamps the weight into [0,
 * 100]. Builder.build reads the file's length from the platform metadata retriever and a native
 * parser. It then rescales the stream start time, sets duration, and shortens streamDuration so
 * the played span ends within duration. Getters convert the stored milliseconds into any requested
 * TimeUnit.
 */
package com.aliyun.svideosdk.common.struct.effect;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.svideosdk.common.struct.project.Source;
import com.aliyun.svideosdk.transcode.NativeParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class TrackAudioStream extends EffectBase {

    private long startTime;
    /**
     * 音频文件中的起始时间
     */
    protected long streamStartTime;
    /**
     * 截取的音频时长
     */
    protected long streamDuration;
    protected long duration;
    /**
     * Stays at 50 unless Builder.audioWeight sets it.
     */
    private int audioWeight = 50;
    protected int streamId;

    /**
     * 获取音轨的音量权重
     */
    public int getAudioWeight() {
        return audioWeight;
    }

    /**
     * 获取该动效的绑定id
     */
    public int getStreamId() {
        return streamId;
    }

    /**
     * The argument is ignored; streamId is set only through Builder.streamId.
     */
    public void setStreamId(int id) {
        // do nothing
    }

    /**
     * 音频文件时长
     */
    public long getDuration(TimeUnit unit) {
        return unit.convert(duration, TimeUnit.MILLISECONDS);
    }

    /**
     * 音频文件时长，默认的时间单位为毫秒
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 特效在Timeline上的起始时间，相对Timeline开头的位置
     */
    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 特效在Timeline上的起始时间，默认的时间单位为毫秒
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 特效引用的音乐文件起始时间
     */
    public long getStreamStartTime(TimeUnit unit) {
        return unit.convert(streamStartTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 特效引用的音乐文件起始时间，默认的时间单位为毫秒
     */
    public long getStreamStartTime() {
        return streamStartTime;
    }

    /**
     * 特效的源文件持续时长，数值等于或小于duration
     */
    public long getStreamDuration(TimeUnit unit) {
        return unit.convert(streamDuration, TimeUnit.MILLISECONDS);
    }

    /**
     * 特效的源文件持续时长，数值等于或小于duration
     */
    public long getStreamDuration() {
        return streamDuration;
    }

    /**
     * 音乐文件中的结束时间，streamStartTime + streamDuration
     */
    public long getStreamEndTime() {
        return streamStartTime + streamDuration;
    }

    public long getStreamEndTime(TimeUnit unit) {
        // Converts the summed end time, so the result matches getStreamStartTime plus
        // getStreamDuration in the same unit.
        return unit.convert(getStreamEndTime(), TimeUnit.MILLISECONDS);
    }

    public void setStreamDuration(long time, TimeUnit unit) {
        // The input is converted to milliseconds before clamping, so -2 seconds is stored as 0.
        this.streamDuration = Math.max(unit.toMillis(time), 0);
    }

    public void setStreamStartTime(long time, TimeUnit unit) {
        this.streamStartTime = Math.max(unit.toMillis(time), 0);
    }

    public static final class Builder {
        private TrackAudioStream mEffectStream;

        public Builder() {
            mEffectStream = new TrackAudioStream();
        }

        public Builder streamId(int id) {
            mEffectStream.streamId = id;
            return this;
        }

        /**
         * 设置音频源文件
         */
        public Builder source(Source source) {
            mEffectStream.setSource(source);
            return this;
        }

        /**
         * 特效在Timeline上的起始时间，相对Timeline开头的位置，默认为0
         */
        public Builder startTime(long time, TimeUnit unit) {
            mEffectStream.startTime = Math.max(unit.toMillis(time), 0);
            return this;
        }

        /**
         * 特效引用的音乐文件起始时间，默认为0
         */
        public Builder streamStartTime(long time, TimeUnit unit) {
            mEffectStream.streamStartTime = Math.max(unit.toMillis(time), 0);
            return this;
        }

        /**
         * 特效的源文件持续时长，数值等于或小于duration
         */
        public Builder streamDuration(long time, TimeUnit unit) {
            mEffectStream.streamDuration = Math.max(unit.toMillis(time), 0);
            return this;
        }

        /**
         * 设置音轨音量权重，范围:[0, 100]，负值强制设为0，100以上强制设置100
         */
        public Builder audioWeight(int weight) {
            mEffectStream.audioWeight = Math.min(100, Math.max(weight, 0));
            return this;
        }

        /**
         * 构建TrackAudioStream对象
         *
         * @return TrackAudioStream
         */
        public TrackAudioStream build() throws IOException {
            // 读取音频文件的实际时长，用于修正duration和streamDuration
            NativeParser parser = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                // The file is probed only when the start time is non-negative; otherwise duration
                // keeps its default of 0.
                if (mEffectStream.streamStartTime >= 0) {
                    parser = new NativeParser();
                    parser.init(mEffectStream.getSource().getPath());
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(mEffectStream.getSource().getPath());
                    // The platform returns the container duration as a decimal string of
                    // milliseconds, or nothing when it is unknown.
                    String streamDurationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (!TextUtils.isEmpty(streamDurationString)) {
                        long mediaFileDuration = Long.parseLong(streamDurationString);
                        String audioDuration = parser.getValue(18);
                        if (!TextUtils.isEmpty(audioDuration)) {
                            // The parser's value is divided by 1000 before it is combined with the
                            // millisecond file duration.
                            long audioStreamDuration = Long.parseLong(audioDuration) / 1000;
                            // The start time is rescaled by the ratio of the parser length to the
                            // file length; with start 10000, parser length 9000 and file length
                            // 10000, the start becomes 9000. A file length of 0 throws here and
                            // surfaces as an IOException.
                            mEffectStream.streamStartTime = mEffectStream.streamStartTime * audioStreamDuration / mediaFileDuration;
                            // The clip length is the shorter of the two measured lengths.
                            mEffectStream.duration = Math.min(audioStreamDuration, mediaFileDuration);
                        } else {
                            // Without a parser value, the container length alone becomes the clip
                            // length.
                            mEffectStream.duration = mediaFileDuration;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a number that cannot be parsed, is rethrown as an
                // IOException that keeps the original cause.
                throw new IOException(e);
            } finally {
                // Both readers are released whether or not probing succeeded.
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
                if (parser != null) {
                    parser.release();
                    parser.dispose();
                }
            }


            // Trims the span to fit; with start 2000, streamDuration 5000 and duration 6000, the
            // end 7000 exceeds 6000, so streamDuration becomes 4000.
            if (mEffectStream.streamStartTime + mEffectStream.streamDuration > mEffectStream.duration) {
                mEffectStream.streamDuration = mEffectStream.duration - mEffectStream.streamStartTime;
                Log.e("AliYunLog", "EffectStream streamDuration exceed the stream duration, the streamDuration adjust to " + mEffectStream.streamDuration);
            }
            return mEffectStream;
        }
    }
}

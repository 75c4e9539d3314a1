// Stand-in for an Aliyun short-video SDK internal (not served by any registry): the audio fade and audio effect settings of a picture-in-picture track.
package com.aliyun.svideosdk.common;

public class AliyunPip {

    public enum AudioEffectType {
        NONE, ECHO, REVERB
    }

    public static class AliyunAudioFade {
        public int shapeType;
        /** Fade length in milliseconds. */
        public long duration;

        public AliyunAudioFade(int shapeType, long duration) {
            this.shapeType = shapeType;
            this.duration = duration;
        }
    }

    public static class AliyunAudioEffect {
        public AudioEffectType mEffectType;
        public float mEffectParam;

        public AliyunAudioEffect(AudioEffectType effectType, float effectParam) {
            mEffectType = effectType;
            mEffectParam = effectParam;
        }
    }
}

/*
 * Groups enums that map encoder choices and configuration keys to fixed integer codes, which
 * callers read through getValue.
 */
package com.aliyun.svideosdk.encode;

public class EncodeParams {


    public enum VideoCodec {
        ALIVC_CODEC_H264_HARDWARE(0),
        ALIVC_CODEC_H264_OPENH264(1),
        /**
         * The codes are not consecutive: the adaptive codec uses 3 and no constant uses 2.
         */
        ALIVC_CODEC_H264_ADAPTIVE(3);
        int value;

        VideoCodec(int _value) {
            value = _value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum AudioCodec {
        SoftAAC(0),
        HardwareAAC(1),
        PCM(2);

        int value;

        AudioCodec(int _value) {
            value = _value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum QualityLevel {
        Super(0),
        High(1),
        Meidan(2),
        Low(3),
        Poor(4),
        /**
         * The trailing comma before the semicolon is legal Java and adds no constant.
         */
        ExtraPoor(5),;
        int value;

        QualityLevel(int _value) {
            value = _value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum LayerType {
        /**
         * The output layer is marked with -1, apart from the default layer's 0.
         */
        OUTPUT_LAYER(-1),
        DEFAULT_LAYER(0);
        private int value;

        LayerType(int _value) {
            value = _value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum ConfigKey {
        /**
         * Codes 0–11 are video settings and 12–16 are audio settings; each code comes from its
         * constructor argument, not from the constant's ordinal.
         */
        VideoCodecIdKey(0),
        VideoWidthKey(1),
        VideoHeightKey(2),
        VideoFormatKey(3),
        VideoStrategyKey(4),
        VideoQualityKey(5),
        VideoGopSizeKey(6),
        VideoBpsKey(7),
        VideoFpsKey(8),
        VideoAlignKey(9),
        VideoRotateKey(10),
        VideoCrfKey(11),

        AudioCodecIdKey(12),
        AudioSampleRateKey(13),
        AudioChannelsKey(14),
        AudioFormatKey(15),
        AudioBitRateKey(16);
        int value;

        ConfigKey(int _value) {
            value = _value;
        }

        public int getValue() {
            return value;
        }
    }

}

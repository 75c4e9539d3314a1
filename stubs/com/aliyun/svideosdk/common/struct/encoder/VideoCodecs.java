// Stand-in for the Aliyun short-video SDK (not served by any registry): video encoder.
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE, H264_SOFT_OPENH264
}

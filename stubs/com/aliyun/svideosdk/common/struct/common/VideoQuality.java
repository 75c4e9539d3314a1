// Stand-in for the Aliyun short-video SDK (not served by any registry): video quality.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    SD, HD
}

// Stand-in for the Aliyun short-video SDK (not served by any registry): camera to record with.
package com.aliyun.svideosdk.common.struct.recorder;

public enum CameraType {
    BACK, FRONT
}

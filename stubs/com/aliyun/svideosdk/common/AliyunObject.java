// Stand-in for an Aliyun short-video SDK internal (not served by any registry): the holder of a native object's handle.
package com.aliyun.svideosdk.common;

public class AliyunObject {
    protected long mNativeHandle;

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void setNativeHandle(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}

// Stand-in for an Aliyun short-video SDK internal (not served by any registry): a media file that an effect or clip reads.
package com.aliyun.svideosdk.common.struct.project;

public class Source {
    private final String mPath;

    public Source(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}

// Stand-in for an Aliyun short-video SDK internal (not served by any registry): the base of timeline effects, holding the source file.
package com.aliyun.svideosdk.common.struct.effect;

import com.aliyun.svideosdk.common.struct.project.Source;

public class EffectBase {
    private Source mSource;

    public Source getSource() {
        return mSource;
    }

    public void setSource(Source source) {
        mSource = source;
    }
}

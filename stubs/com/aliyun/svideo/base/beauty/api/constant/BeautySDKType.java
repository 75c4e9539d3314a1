// Stand-in for the Aliyun short-video UI kit (not served by any registry): the beauty engine to use.
package com.aliyun.svideo.base.beauty.api.constant;

public enum BeautySDKType {
    DEFAULT, QUEEN
}

// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): player events, each a no-op until overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onQuitSmallWidget(String url, Object... objects) {
    }
}

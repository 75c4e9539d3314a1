// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): playback progress.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}

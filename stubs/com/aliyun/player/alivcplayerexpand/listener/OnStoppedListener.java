// Stand-in for the Aliyun player SDK and its UI kit (not served by any registry): playback stopped.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}

/*
 * Callback interface receiving a playback position together with the total duration.
 */
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnPositionListener {
    void onPlayPosition(long position, long duration);
}

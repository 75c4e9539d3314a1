// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): player options, applied to a player by build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    protected String url;
    protected String videoTitle = "";
    protected boolean cacheWithPlay;
    protected View thumbImageView;
    protected GSYSampleCallBack videoAllCallBack;
    protected LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
        return this;
    }

    /**
     * This and the setters below ignore their argument, unlike the library, which applies them to
     * the player.
     */
    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotate) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFull) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) {
        return this;
    }

    public GSYVideoOptionBuilder setFullHideActionBar(boolean hide) {
        return this;
    }

    public GSYVideoOptionBuilder setFullHideStatusBar(boolean hide) {
        return this;
    }

    public GSYVideoOptionBuilder setHideStatusBar(boolean hide) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean need) {
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) {
        return this;
    }

    /**
     * Applies only url, cache flag, title, thumb and callback; the lock listener is not passed on
     * here.
     */
    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, cacheWithPlay, videoTitle);
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setVideoAllCallBack(videoAllCallBack);
    }
}

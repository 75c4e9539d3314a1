// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): plays a video inside a list item: one shared player moved into the item's container.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoHelper {
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
    }

    private final StandardGSYVideoPlayer player;
    private GSYVideoHelperBuilder builder = new GSYVideoHelperBuilder();
    private int playPosition = -1;
    private String playTag = "";
    private boolean full;

    public GSYVideoHelper(Context context) {
        player = new StandardGSYVideoPlayer(context);
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.builder = builder;
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return player;
    }

    public void setPlayPositionAndTag(int position, String tag) {
        this.playPosition = position;
        this.playTag = tag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTag;
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Only flips the flag; the library also moves the player into a full-screen view.
     */
    public void doFullBtnLogic() {
        full = !full;
    }

    /** Binds an item: the item showing the playing position holds the player, the others their cover and play button. */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        container.removeAllViews();
        boolean playing = position == playPosition && tag.equals(playTag);
        if (playing) {
            removeFromParent();
            container.addView(player);
        }
        cover.setVisibility(playing ? View.GONE : View.VISIBLE);
        playBtn.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    public void startPlay() {
        builder.build(player);
        player.startPlayLogic();
    }

    public void releaseVideoPlayer() {
        removeFromParent();
        player.release();
        playPosition = -1;
        playTag = "";
        full = false;
    }

    private void removeFromParent() {
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }
}

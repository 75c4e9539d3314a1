// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): the player manager: pause/resume/release of the playing video and leaving full screen (no player runs here).
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /**
     * Empty, as are onResume and releaseAllVideos; the library pauses, resumes or releases the
     * playing video.
     */
    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
    }

    /** true when a full-screen window was left; none is ever opened here. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}

/*
 * Holds one shared GSYVideoHelper for small-window video playback inside a list, together with a
 * gate that stops playback once the play position passes 300000. The constructor pushes
 * low-latency ijk options into GSYVideoManager when getInstance is first called. init must run
 * before any method that touches smallVideoHelper, because that field is null until then. Callers
 * feed in the visible item range and the adapter through setters. The progress listener, the
 * overlay callbacks and cleanTempView share the isPay flag and the overlay view tView. The
 * quit-small-window callback then uses the range and the adapter to release a player that has
 * scrolled off-screen.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYPlayerUtils {
    /**
     * Compared with the helper's play tag in onQuitSmallWidget, so only players started under this
     * tag are released when they scroll away.
     */
    public static final String TAG = "TT22";
    Context context;
    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    BaseAdapter live2Adapter;
    /**
     * Set by the list owner through the setters. Together with firstVisibleItem, it bounds the
     * visible positions used to decide whether the playing item is off-screen.
     */
    int lastVisibleItem;
    int firstVisibleItem;
    /**
     * 0 keeps the progress gate active. cleanTempView sets it to 1, after which progress callbacks
     * no longer pause playback or add the overlay.
     */
    int isPay =0;
    /**
     * Overlay inflated by the progress gate. It is kept in a field so the back button and
     * cleanTempView can later remove the same view from the player's parent.
     */
    View tView;
    /**
     * Runs only once, through SingletonHolder. The option list goes into GSYVideoManager's shared
     * instance, so it is set by the first getInstance call rather than by init.
     */
    private GSYPlayerUtils() {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0));
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * The JVM initialises this holder class lazily and once, on the first getInstance call, which
     * gives a single instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final GSYPlayerUtils instance = new GSYPlayerUtils();
    }

    public static void initPlayer() {
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
    }

    public static GSYPlayerUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Rebuilds the helper and builder on every call, so calling it again discards the previous
     * helper along with any player state it held.
     */
    public void init(Context context) {
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        Debuger.disable();
        smallVideoHelper = new GSYVideoHelper(context);
        this.context = context;
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder
                .setHideStatusBar(false)
                .setNeedLockFull(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setStartAfterPrepared(true)
                .setCacheWithPlay(false)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // The gate fires only while isPay is 0 and the position exceeds 300000. It
                        // inflates and attaches the overlay when the player has a parent, and
                        // pauses either way.
                        if (isPay == 0 && currentPosition > 300000) {
                            ViewGroup parent = (ViewGroup) smallVideoHelper.getGsyVideoPlayer().getParent();
                            if (parent != null) {
                                tView = LayoutInflater.from(context).inflate(R.layout.item_video_theme, null);
                                // The pay button stays visible only in fullscreen. In the small
                                // window it is hidden and only the back control remains.
                                if (!smallVideoHelper.isFull()) {
                                    tView.findViewById(R.id.tv_goto_pay).setVisibility(View.GONE);
                                }
                                // An empty listener still makes the overlay clickable, so taps are
                                // consumed by it instead of reaching the paused player beneath.
                                tView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                tView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Back acts only in fullscreen. It first detaches the
                                        // overlay from the current parent and then calls
                                        // doFullBtnLogic.
                                        if (smallVideoHelper.isFull()) {
                                            ViewGroup parent = (ViewGroup) smallVideoHelper.getGsyVideoPlayer().getParent();
                                            if (parent != null) {
                                                parent.removeView(tView);
                                            }
                                            smallVideoHelper.doFullBtnLogic();
                                        }
                                    }
                                });
                                tView.findViewById(R.id.tv_goto_pay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends the helper's current play position with the event,
                                        // so a subscriber can tell which list item asked to pay.
                                        APPUtil.post(new EventCenter(C.CODE.GO_TO_PLAY, null, smallVideoHelper.getPlayPosition()));
                                    }
                                });
                                parent.addView(tView);
                            }
                            GSYVideoManager.onPause();
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        // A play position of 0 or more means an item is bound. For example, with
                        // first=3 and last=7, position 9 is off-screen, so the player is released
                        // and the list redrawn; position 5 is left alone. live2Adapter must
                        // already be set.
                        if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals(TAG)) {
                            //当前播放的位置
                            int position = smallVideoHelper.getPlayPosition();
                            //不可视的是时候
                            if ((position < firstVisibleItem || position > lastVisibleItem)) {
                                //释放掉视频
                                smallVideoHelper.releaseVideoPlayer();
                                live2Adapter.notifyDataSetChanged();

                            }
                        }
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
    }

    public void onPause() {
        GSYVideoManager.onPause();
    }

    public void onResume() {
        GSYVideoManager.onResume();
    }

    public GSYVideoHelper getSmallVideoHelper() {
        return smallVideoHelper;
    }

    public void setSmallVideoHelper(GSYVideoHelper smallVideoHelper) {
        this.smallVideoHelper = smallVideoHelper;
    }

    public GSYVideoHelper.GSYVideoHelperBuilder getGsySmallVideoHelperBuilder() {
        return gsySmallVideoHelperBuilder;
    }

    public void setGsySmallVideoHelperBuilder(GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }

    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public void setLastVisibleItem(int lastVisibleItem) {
        this.lastVisibleItem = lastVisibleItem;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public BaseAdapter getLive2Adapter() {
        return live2Adapter;
    }

    /**
     * isPay is set first, so the next progress callback cannot re-add the overlay. The overlay is
     * removed only in fullscreen; in the small window it stays attached, and playback resumes
     * either way.
     */
    public void cleanTempView(){
        setIsPay(1);
        if (smallVideoHelper.isFull()) {
            ViewGroup parent = (ViewGroup) smallVideoHelper.getGsyVideoPlayer().getParent();
            if (parent != null && tView != null) {
                parent.removeView(tView);
            }
        }
        onResume();
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    /**
     * The first call only stores the adapter, and passing the same instance again does nothing. A
     * different adapter makes the old one, which is cast to LivePlay2Adapter, clear its playing
     * position to -1 and redraw. The player is then paused if it is playing and released, so no
     * video keeps playing under the old list.
     */
    public void setLive2Adapter(BaseAdapter live2Adapter) {
        if (this.live2Adapter == null) {
            this.live2Adapter = live2Adapter;
        } else {
            if (this.live2Adapter != live2Adapter) {
                if (this.live2Adapter != null) {
                    ((LivePlay2Adapter) this.live2Adapter).setVideoPlayingPos(-1);
                    this.live2Adapter.notifyDataSetChanged();
                }
                this.live2Adapter = live2Adapter;
                if (smallVideoHelper.getGsyVideoPlayer().isInPlayingState()) {
                    onPause();
                }
                smallVideoHelper.releaseVideoPlayer();

            }

        }
    }
}

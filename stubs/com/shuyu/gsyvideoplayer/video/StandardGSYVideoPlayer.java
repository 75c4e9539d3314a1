// Stand-in for GSYVideoPlayer (com.shuyu, not served by any registry): the player view: title, back and full-screen buttons over a black frame; no video decoder here, so nothing plays.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Plays nothing and has no start, progress or lock controls, unlike the library's player.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;
    private final FrameLayout thumbContainer;
    private String url;
    private GSYSampleCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * The cache flag is ignored.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view);
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Playing starts from the start icon; the callback hears of it, though no decoder plays the url. */
    public void startPlayLogic() {
        if (videoAllCallBack != null) {
            videoAllCallBack.onClickStartIcon(url);
        }
    }

    /** Nothing ever plays here. */
    public boolean isInPlayingState() {
        return false;
    }

    /**
     * Empty, as are onVideoPause and release; the library resumes, pauses or frees playback.
     */
    public void onVideoResume(boolean seek) {
    }

    public void onVideoPause() {
    }

    public void release() {
    }

    /**
     * Returns this same player with no full-screen window, unlike the library, which returns a new
     * full-screen player.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
    }
}

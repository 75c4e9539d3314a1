// Stand-in for the Aliyun player UI kit (not served by any registry): the player view; it keeps the source, settings and listeners the screen gives it; a URL source is "played" without drawing: its duration read from the media, the position reported to the listeners each second to the end.
package com.aliyun.player.alivcplayerexpand.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.HashMap;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnPositionListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

/**
 * Unlike the real player view, which decodes and draws video through the SDK player, this stub
 * only shows a black background. It simulates playback of a URL source: it reads the duration with
 * MediaMetadataRetriever, then advances a position on a main-thread handler.
 */
public class AliyunVodPlayerView extends RelativeLayout {
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnRePlayListener {
        void onRePlay();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface OnSeekStartListener {
        void onSeekStart(int currentPosition);
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSoftKeyHideListener {
        void softKeyHide();

        void onClickPaint();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    private PlayerConfig playerConfig = new PlayerConfig();
    private final MediaInfo mediaInfo = new MediaInfo();
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private float speed = 1f;
    private float volume = 1f;
    private boolean loop;
    private int screenBrightness = 50;
    private boolean autoPlay = true;
    private String uri;
    private long duration;
    private long position;
    private long startedAt;
    private boolean playing;
    private boolean stoppedBySystem;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnCompletionListener completionListener;
    private OnPositionListener positionListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The position advances by elapsed uptime times speed and is capped at the duration.
            // For example, 1000 ms at speed 1.5 moves it 1500 ms, so each once-a-second report
            // jumps by the scaled time rather than following decoded frames.
            position = Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
            startedAt = SystemClock.uptimeMillis();
            if (positionListener != null) positionListener.onPlayPosition(position, duration);
            if (!playing) return;
            if (position >= duration) {
                playing = false;
                if (completionListener != null) completionListener.onCompletion();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public float getCurrentSpeed() {
        return speed;
    }

    public void changeSpeed(SpeedValue speedValue) {
        this.speed = speedValue.value;
    }

    /** 0 to 1. */
    public float getCurrentVolume() {
        return volume;
    }

    public void setCurrentVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    /** 0..100, applied to the window of the activity showing the player. */
    public void setScreenBrightness(int brightness) {
        screenBrightness = Math.max(0, Math.min(100, brightness));
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.screenBrightness = screenBrightness / 100f;
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    /** Back in full screen would return to the small player; it is never full screen here, so the activity handles keys. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Empty here, as are setAuthInfo, setVidMps and setLiveStsDataSource: the source is ignored
     * and nothing is prepared or played, whereas the real view prepares playback from it. Only
     * setLocalSource drives playback in this stub.
     */
    public void setVidSts(VidSts vidSts) {
    }

    public void setAuthInfo(VidAuth vidAuth) {
    }

    public void setVidMps(VidMps vidMps) {
    }

    /** Prepares the URL's media (its duration, as the platform's retriever reads it) and plays it when auto play is on. */
    public void setLocalSource(UrlSource urlSource) {
        stopPlaying();
        uri = urlSource.getUri();
        position = 0;
        duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri, new HashMap<String, String>());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) duration = Long.parseLong(d);
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (duration <= 0) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) preparedListener.onPrepared();
                if (autoPlay) startPlaying();
            }
        });
    }

    private void startPlaying() {
        if (playing || duration <= 0 || position >= duration) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void stopPlaying() {
        if (playing) position = Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void setLiveStsDataSource(LiveSts liveSts) {
    }

    public void updateAuthInfo(VidAuth vidAuth) {
    }

    public void updateStsInfo(StsInfo stsInfo) {
    }

    public void setCoverUri(String uri) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
    }

    public void setEnableHardwareDecoder(boolean enable) {
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {
    }

    public void setRenderRotate(IPlayer.RotateMode mode) {
    }

    public void setTheme(Theme theme) {
    }

    public void setTitleBarTextCanShow(boolean show) {
    }

    public void needOnlyFullScreenPlay(boolean onlyFullScreen) {
    }

    public void enableNativeLog() {
    }

    public void startNetWatch() {
    }

    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
    }

    public void showReplay() {
    }

    public void rePlay() {
        stopPlaying();
        position = 0;
        startPlaying();
    }

    public void reTry() {
        startPlaying();
    }

    public void pause() {
        stopPlaying();
    }

    public void onResume() {
        if (stoppedBySystem) startPlaying();
        stoppedBySystem = false;
    }

    public void onStop() {
        stoppedBySystem = playing;
        stopPlaying();
    }

    public void onDestroy() {
        stopPlaying();
        uri = null;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
    }

    /**
     * The error listener is dropped, so this stub never reports an error. Even a URL whose
     * duration cannot be read only leaves the player unprepared.
     */
    public void setOnErrorListener(IPlayer.OnErrorListener l) {
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener l) {
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback l) {
    }

    public void setOnPositionListener(OnPositionListener l) {
        positionListener = l;
    }

    public void setOnStoppedListener(OnStoppedListener l) {
    }

    public void setNetConnectedListener(NetConnectedListener l) {
    }

    public void setOnRePlayListener(OnRePlayListener l) {
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) {
    }

    public void setOnFinishListener(OnFinishListener l) {
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
    }

    public void setSoftKeyHideListener(OnSoftKeyHideListener l) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener l) {
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener l) {
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener l) {
    }
}

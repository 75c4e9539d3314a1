/*
 * Callbacks for a list video item: it supplies its TextureVideoView and is told when playback
 * begins, stops, is prepared with its MediaPlayer, and when the video path is ready.
 */
package circledemo.widgets.videolist.model;

import android.media.MediaPlayer;

import circledemo.widgets.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {
    TextureVideoView getVideoView();

    void videoBeginning();

    void videoStopped();

    void videoPrepared(MediaPlayer player);

    void videoResourceReady(String videoPath);
}

/*
 * Video post cell: a full-size cover image, and a click on the whole view that reports the post
 * position and the video and cover addresses to the listener. All values are read at click time,
 * so setter order does not matter.
 */
package circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

/**
 * 视频动态: the cover image; a tap hands position, video and cover address to the listener, which
 * opens the player.
 */
public class CircleVideoView extends FrameLayout {
    private final ImageView videoFrame;
    private String videoUrl;
    private String videoImgUrl;
    /**
     * Defaults to 0 until setPostion is called.
     */
    private int postion;
    private OnPlayClickListener onPlayClickListener;

    public CircleVideoView(Context context) {
        this(context, null);
    }

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoFrame = new ImageView(context);
        // The cover fills the frame and is cropped to keep its aspect ratio.
        videoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (onPlayClickListener != null) {
                    onPlayClickListener.onPlayClick(postion, videoUrl, videoImgUrl);
                }
            }
        });
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
        // Setting the address also starts loading the cover through GlideUtils.
        GlideUtils.onLoadImg(videoFrame, videoImgUrl);
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public interface OnPlayClickListener {
        void onPlayClick(int postion, String videoUrl, String imgUrl);
    }
}

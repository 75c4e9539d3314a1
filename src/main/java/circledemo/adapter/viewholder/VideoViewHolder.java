/*
 * View holder for video posts: passes TYPE_VIDEO to CircleViewHolder and inflates the video body
 * into the stub, keeping its CircleVideoView for binding.
 */
package circledemo.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import circledemo.widgets.CircleVideoView;

import com.lanvilix.veldara.R;

/**
 * 视频动态
 */
public class VideoViewHolder extends CircleViewHolder {
    public CircleVideoView videoView;

    public VideoViewHolder(View itemView) {
        super(itemView, TYPE_VIDEO);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        View subView = viewStub.inflate();
        videoView = subView.findViewById(R.id.videoView);
    }
}

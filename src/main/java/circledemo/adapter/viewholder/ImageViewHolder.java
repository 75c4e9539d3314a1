/*
 * View holder for image posts: passes TYPE_IMAGE to CircleViewHolder and fills the stub with the
 * image body.
 */
package circledemo.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import circledemo.widgets.MultiImageView;

import com.lanvilix.veldara.R;

/**
 * 图片动态
 */
public class ImageViewHolder extends CircleViewHolder {
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // The layout must be set before inflate. A ViewStub inflates only once; a second call
        // throws IllegalStateException.
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View subView = viewStub.inflate();
        multiImageView = subView.findViewById(R.id.multiImagView);
    }
}

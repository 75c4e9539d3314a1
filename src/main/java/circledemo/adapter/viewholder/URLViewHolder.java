/*
 * View holder for link posts: passes TYPE_URL to CircleViewHolder and, in initSubView, inflates
 * the link body into the stub, keeping its container, picture and text views.
 */
package circledemo.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;

/**
 * 链接动态
 */
public class URLViewHolder extends CircleViewHolder {
    public LinearLayout urlBody;
    public ImageView urlImageIv;
    public TextView urlContentTv;

    public URLViewHolder(View itemView) {
        super(itemView, TYPE_URL);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.viewstub_urlbody);
        // Ids are looked up in the inflated body, not in itemView.
        View subViw = viewStub.inflate();
        urlBody = subViw.findViewById(R.id.urlBody);
        urlImageIv = subViw.findViewById(R.id.urlImageIv);
        urlContentTv = subViw.findViewById(R.id.urlContentTv);
    }
}

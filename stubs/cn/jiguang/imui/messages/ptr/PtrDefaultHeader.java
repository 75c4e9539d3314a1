// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): the header shown while refreshing: a progress spinner.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PtrDefaultHeader extends FrameLayout implements PtrUIHandler {
    private final ProgressBar progress;

    public PtrDefaultHeader(Context context) {
        super(context);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /** The spinner takes the first colour. */
    public void setColorSchemeColors(int[] colors) {
        if (colors.length > 0) {
            progress.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(colors[0]));
        }
    }

    public void setPtrFrameLayout(PullToRefreshLayout layout) {
    }

    @Override
    public void onUIRefreshBegin(PullToRefreshLayout layout) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PullToRefreshLayout layout) {
        setVisibility(GONE);
    }
}

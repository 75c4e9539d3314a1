// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): a vertical layout that, pulled down while its content is at the top, shows its header and calls the PtrHandler.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshLayout extends LinearLayout {
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private PtrHandler ptrHandler;
    private View headerView;
    private int loadingMinTime;
    private boolean refreshing;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLoadingMinTime(int time) {
        this.loadingMinTime = time;
    }

    /** The header closes without animation here. */
    public void setDurationToCloseHeader(int duration) {
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        uiHandlers.add(handler);
    }

    /**
     * The stub ignores this setting, so the content is never pinned.
     */
    public void setPinContent(boolean pinContent) {
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    /** Hides the header once the loading has shown at least loadingMinTime ms. */
    public void refreshComplete() {
        postDelayed(() -> {
            refreshing = false;
            for (PtrUIHandler h : uiHandlers) {
                h.onUIRefreshComplete(this);
            }
        }, Math.max(loadingMinTime, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            View content = getChildAt(getChildCount() - 1);
            float pulled = ev.getY() - downY;
            if (pulled > 80 * getResources().getDisplayMetrics().density && content != null && !content.canScrollVertically(-1)) {
                refreshing = true;
                for (PtrUIHandler h : uiHandlers) {
                    h.onUIRefreshBegin(this);
                }
                if (ptrHandler != null) {
                    ptrHandler.onRefreshBegin(this);
                }
            }
        }
        // The stub never takes touches from the content, so the header does not follow the finger
        // as it does in Aurora IMUI. A pull counts only when it is released more than 80 dp below
        // where it began.
        return false;
    }
}

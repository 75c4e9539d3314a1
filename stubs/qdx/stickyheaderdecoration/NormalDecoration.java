// Stand-in for the qdx StickyHeaderDecoration library (not served by any registry): draws a header above each item whose header name differs from the one before it.
package qdx.stickyheaderdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NormalDecoration extends RecyclerView.ItemDecoration {
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int headerHeight = 120;

    public NormalDecoration() {
        backgroundPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
    }

    /** The header of the item at pos; "" for none. */
    public abstract String getHeaderName(int pos);

    public void setHeaderContentColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setHeaderHeight(int height) {
        this.headerHeight = height;
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    private boolean startsGroup(int pos) {
        String name = getHeaderName(pos);
        return !TextUtils.isEmpty(name) && (pos == 0 || !name.equals(getHeaderName(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.top = pos != RecyclerView.NO_POSITION && startsGroup(pos) ? headerHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each header is drawn only above the first item of its group and scrolls away with it.
        // Unlike the library's sticky header, none is pinned to the top of the list.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !startsGroup(pos)) {
                continue;
            }
            float bottom = child.getTop();
            c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            float baseline = bottom - headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            c.drawText(getHeaderName(pos), parent.getPaddingLeft() + headerHeight / 3f, baseline, textPaint);
        }
    }
}

// Stand-in for WheelPicker (com.aigestudio, not served by any registry): a vertical wheel of items; dragging moves the selection and tells the listener.
package com.aigestudio.wheelpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList(java.util.Collections.singletonList("WheelPicker")); // as the library's wheel, a sample item until data is set
    private int selected;
    private float downY;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float centerY = getHeight() / 2f + i * h;
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int steps = Math.round((downY - event.getY()) / itemHeight());
                int position = Math.max(0, Math.min(selected + steps, data.size() - 1));
                if (position != selected && !data.isEmpty()) {
                    selected = position;
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelected(this, data.get(selected), selected);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

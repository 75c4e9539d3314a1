/*
 * Draws a rounded bar that fills the view, with a single-line label centred on it. The bar colour
 * and the label are set by the caller, and each setter redraws the view.
 */
package com.lanvilix.veldara.module.working.widget.lprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Line with a label in its centre, used for a task's day count (for example "3天"); the caller
 * colours the line by the count.
 */
public class LineCentreProView extends View {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String text = "";

    public LineCentreProView(Context context) {
        this(context, null);
    }

    public LineCentreProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is only the default colour; setProgressColor replaces it.
        progressPaint.setColor(Color.parseColor("#FF9800"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 10 sp turned into pixels; for example, at a scaled density of 2 it is
        // 20 px.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        // A null label is stored as an empty string, so onDraw never draws null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // A corner radius of half the height gives round ends; for example, a 20 px high bar has
        // 10 px radii.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is moved so the glyphs sit in the middle; for example, with an ascent of -9
        // and a descent of 3 it falls at h/2 + 3.
        canvas.drawText(text, w / 2, h / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }
}

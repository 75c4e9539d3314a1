// Stand-in for the com.hjq widget module (not served by any registry): a bubble background with an arrow on one side.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int arrowOrientation;
    private final int arrowGravity;
    private final float arrowSize;
    private final float radius;

    private ArrowDrawable(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        arrowOrientation = builder.arrowOrientation;
        arrowGravity = builder.arrowGravity;
        arrowSize = 6 * density;
        radius = 4 * density;
        paint.setColor(builder.backgroundColor);
        if (builder.shadowSize > 0) {
            paint.setShadowLayer(builder.shadowSize, 0, 0, builder.shadowColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF body = new RectF(b);
        float cx, cy;
        Path arrow = new Path();
        if (arrowOrientation == Gravity.LEFT || arrowOrientation == Gravity.RIGHT) {
            cy = arrowGravity == Gravity.TOP ? b.top + 3 * arrowSize : arrowGravity == Gravity.BOTTOM ? b.bottom - 3 * arrowSize : b.exactCenterY();
            boolean left = arrowOrientation == Gravity.LEFT;
            float base = left ? (body.left += arrowSize) : (body.right -= arrowSize);
            arrow.moveTo(base, cy - arrowSize);
            arrow.lineTo(left ? b.left : b.right, cy);
            arrow.lineTo(base, cy + arrowSize);
        } else {
            cx = arrowGravity == Gravity.LEFT ? b.left + 3 * arrowSize : arrowGravity == Gravity.RIGHT ? b.right - 3 * arrowSize : b.exactCenterX();
            boolean top = arrowOrientation == Gravity.TOP;
            float base = top ? (body.top += arrowSize) : (body.bottom -= arrowSize);
            arrow.moveTo(cx - arrowSize, base);
            arrow.lineTo(cx, top ? b.top : b.bottom);
            arrow.lineTo(cx + arrowSize, base);
        }
        arrow.close();
        canvas.drawRoundRect(body, radius, radius, paint);
        canvas.drawPath(arrow, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final Context context;
        private int arrowOrientation = Gravity.TOP;
        private int arrowGravity = Gravity.CENTER;
        private int shadowSize;
        private int shadowColor;
        private int backgroundColor = 0xFFFFFFFF;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setArrowOrientation(int orientation) {
            this.arrowOrientation = orientation;
            return this;
        }

        public Builder setArrowGravity(int gravity) {
            this.arrowGravity = gravity;
            return this;
        }

        public Builder setShadowSize(int size) {
            this.shadowSize = size;
            return this;
        }

        public Builder setShadowColor(int color) {
            this.shadowColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public ArrowDrawable build() {
            return new ArrowDrawable(this);
        }
    }
}

// Stand-in for the BadgeView library q.rorbin.badgeview (not served by any registry): draws a red badge with a number (hidden at 0) or text over its target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextSize(DisplayUtil.dp2px(context, 10));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 0 hides the badge, a negative number shows a dot, more than 99 shows "99+". */
    @Override
    public Badge setBadgeNumber(int number) {
        text = number == 0 ? null : number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge vanishes at once, unlike the library, which
        // plays a hide animation when it is true.
        text = null;
        invalidate();
    }

    /** Puts the target and this badge together in a frame, in the target's place. */
    @Override
    public Badge bindTarget(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            return;
        }
        float textWidth = paint.measureText(text);
        float h = paint.getTextSize() * 1.6f;
        float w = Math.max(h, textWidth + h / 2);
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX : horizontal == Gravity.RIGHT ? getWidth() - w - offsetX : (getWidth() - w) / 2;
        float top = vertical == Gravity.TOP ? offsetY : vertical == Gravity.BOTTOM ? getHeight() - h - offsetY : (getHeight() - h) / 2;
        paint.setColor(Color.RED);
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, left + w / 2, top + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

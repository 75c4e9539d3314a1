/*
 * Link movement for circle texts. On press, it finds the ClickableSpan under the finger, selects
 * it and paints it with a background span; with no span under the finger, it colours the whole
 * TextView instead. On release, it clicks the span found on press, and release or cancel clears
 * the marks. isPassToTv keeps the result of the last press until the next one.
 */
package circledemo.spannable;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that marks the pressed span with a background colour and tells whether the last
 * touch missed every ClickableSpan (isPassToTv), so the TextView's own click can act.
 */
public class CircleMovementMethod extends LinkMovementMethod {
    private final int textViewBgColor;
    private final int clickableSpanBgClor;
    private ClickableSpan mClickLink;
    private BackgroundColorSpan mBgSpan;
    /**
     * True until a press lands on a link.
     */
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgClor, int textViewBgColor) {
        this.clickableSpanBgClor = clickableSpanBgClor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Turns view coordinates into text-layout coordinates: e.g. touch x 120, left padding
            // 16, scrollX 0 gives 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            // Without a layout (not yet measured) no link can be found, so the press counts as
            // missing.
            ClickableSpan[] links = new ClickableSpan[0];
            if (widget.getLayout() != null) {
                int line = widget.getLayout().getLineForVertical(y);
                int off = widget.getLayout().getOffsetForHorizontal(line, x);
                links = buffer.getSpans(off, off, ClickableSpan.class);
            }
            if (links.length > 0) {
                isPassToTv = false;
                mClickLink = links[0];
                // Highlights the span's exact character range; the same range is given to the
                // background span.
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLink), buffer.getSpanEnd(mClickLink));
                mBgSpan = new BackgroundColorSpan(clickableSpanBgClor);
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLink), buffer.getSpanEnd(mClickLink),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                // Press feedback for a touch outside links; clear later resets the background to
                // transparent.
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mClickLink != null) {
                // Clicks the span found at press time, even if the finger moved off it before
                // release.
                mClickLink.onClick(widget);
            }
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        }
        // Every event still goes to Touch.onTouchEvent for scrolling, and its result is returned.
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private void clear(TextView widget, Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
        }
        mClickLink = null;
        mBgSpan = null;
        Selection.removeSelection(buffer);
        // Transparent, not the view's earlier background.
        widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
}

/*
 * A text view whose setText(String, boolean) passes straight to the ordinary setText, so callers
 * that give an animate flag see the same immediate update.
 */
package com.lanvilix.veldara.module.working.widget.ticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the coin and money totals; a new text replaces the old one at once (the digits
 * are not animated).
 */
public class TickerView extends AppCompatTextView {

    public TickerView(Context context) {
        super(context);
    }

    /**
     * The XML constructor only forwards to AppCompatTextView, which applies the layout attributes.
     */
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text at once; animate is taken and not used, since the digits are not animated. */
    public void setText(String text, boolean animate) {
        setText(text);
    }
}

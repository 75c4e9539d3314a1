/*
 * Adds no behaviour of its own: both constructors only pass through to FrameLayout, the second one
 * allowing inflation from XML.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bubble that holds a custom chat message's content.
 */
public class CTMessageFrameLayout extends FrameLayout {
    public CTMessageFrameLayout(Context context) {
        super(context);
    }

    public CTMessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

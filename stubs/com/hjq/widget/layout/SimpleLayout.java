// Stand-in for the com.hjq widget module (not served by any registry): a simple frame-like layout that views of the app extend.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SimpleLayout extends FrameLayout {
    public SimpleLayout(Context context) {
        super(context);
    }

    public SimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

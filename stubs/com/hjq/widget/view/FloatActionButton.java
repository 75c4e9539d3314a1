// Stand-in for the com.hjq widget module (not served by any registry): a floating button that can be shown.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FloatActionButton extends AppCompatImageView {
    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}

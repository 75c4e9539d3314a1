/*
 * DrawerLayout subclass that only passes its constructors through, so it behaves exactly like
 * DrawerLayout. The two- and three-argument forms are the ones layout inflation uses.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The side-menu drawer of the ride screens, used from layouts.
 */
public class AutoDrawerLayout extends DrawerLayout {

    public AutoDrawerLayout(Context context) {
        super(context);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

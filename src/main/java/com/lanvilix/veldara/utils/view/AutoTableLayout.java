/*
 * TabLayout subclass with pass-through constructors only, adding no behaviour. Inflation from XML
 * uses the AttributeSet constructor, and the style variant forwards defStyleAttr unchanged.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip over a ViewPager on the invite and travel screens, used from layouts.
 */
public class AutoTableLayout extends TabLayout {

    public AutoTableLayout(Context context) {
        super(context);
    }

    public AutoTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

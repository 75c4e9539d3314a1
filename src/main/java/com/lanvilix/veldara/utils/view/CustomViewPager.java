/*
 * Plain ViewPager subclass with the two constructors used from code and from XML. It adds no
 * behaviour, so swiping works as in ViewPager.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the prescription-sign screen (original / suggested prescription), used from layouts.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

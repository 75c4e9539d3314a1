/*
 * Implements PagerAdapter around a list of titles. Each page is a fresh empty View that is added
 * to the container, removed on destroy and matched by identity. The count and titles come straight
 * from the list passed in, which is held as given, so if the caller changes it the pager must be
 * told through notifyDataSetChanged.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Blank pages that only carry titles, so a tab strip can be bound to a ViewPager whose content is
 * shown elsewhere.
 */
public class EmptyPageAdapter extends PagerAdapter {
    private final List<String> titles;

    public EmptyPageAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = new View(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

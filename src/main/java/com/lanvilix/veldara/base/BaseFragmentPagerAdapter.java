/*
 * Feeds a ViewPager from two parallel lists, held by reference: the fragments by position, and
 * optional titles at the same positions.
 */
package com.lanvilix.veldara.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments with their tab titles.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<? extends Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages; getItem has no such guard and expects a list.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give a null title instead of an exception. For example, three
        // fragments with two titles leave page 2 untitled.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}

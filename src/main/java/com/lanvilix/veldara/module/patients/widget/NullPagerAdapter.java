package com.lanvilix.veldara.module.patients.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One empty fragment per tab title: the pages only give a tab strip something to scroll, the
 * screen itself follows the selected tab.
 */
public class NullPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitle;

    public NullPagerAdapter(FragmentManager fm, List<String> mTitle) {
        super(fm);
        this.mTitle = mTitle;
        for (int i = 0; i < mTitle.size(); i++) {
            mFragment.add(new EmptyFragment());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }
}

/*
 * Supplies the medical-case pager's fragments, picking each one by its tab title and creating it
 * only on first request. The fragments array has one slot per title, fixed at construction, so
 * titles must not grow afterwards.
 */
package com.lanvilix.veldara.module.message.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;

import java.util.List;

/**
 * The pages of the medical-case tabs, by title: 已回复 (replied cases), 未回复 (unanswered cases),
 * 我的发布 (the user's own posts).
 */
public class YiAn2TabPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> titles;
    private final Fragment[] fragments;

    public YiAn2TabPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        // Sized once from titles; getItem fills the slots lazily.
        this.fragments = new Fragment[titles.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses a stored fragment, so asking twice for a position returns the same instance.
        if (fragments[position] == null) {
            String title = titles.get(position);
            if ("已回复".equals(title)) {
                fragments[position] = YiAnQuanFragment.newInstanceMedicalCaseFragemnt();
            } else if ("未回复".equals(title)) {
                fragments[position] = YiAnQuanFragment.newInstanceMedicalCaseUnansweredFragemnt();
            } else {
                fragments[position] = YiAnQuanFragment.newInstanceMyselfSendFragment();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

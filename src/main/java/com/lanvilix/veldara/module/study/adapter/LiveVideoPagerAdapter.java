/*
 * Supplies the three course-detail pages (introduction, course list and comments), all built up
 * front from the same VideoCourseInfo. The fragment order is fixed, and the titles array labels
 * each page by the same index.
 */
package com.lanvilix.veldara.module.study.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.widget.FragmentLiveComment;
import com.lanvilix.veldara.module.study.widget.FragmentLiveCourse;
import com.lanvilix.veldara.module.study.widget.FragmentLiveIntroduce;

/**
 * 课程详情的三页：简介、目录、评价（下标与 VideoStudyDetailActivity 取用的一致）。
 */
public class LiveVideoPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments;
    private final String[] mTitles;

    public LiveVideoPagerAdapter(FragmentManager fm, VideoCourseInfo info, String[] titles) {
        super(fm);
        this.mTitles = titles;
        // The fragments are created once, here, so getItem always returns these same instances.
        this.mFragments = new Fragment[]{FragmentLiveIntroduce.newInstance(info),
                FragmentLiveCourse.newInstance(info), FragmentLiveComment.newInstance(info)};
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The page count is the shorter of the two arrays. Fewer than three titles hides the
        // trailing pages, and extra titles are ignored: two titles show only the introduction and
        // course pages.
        return Math.min(mTitles.length, mFragments.length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

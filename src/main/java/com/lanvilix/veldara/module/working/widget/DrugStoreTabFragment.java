/*
 * Builds a tab strip and a pager for one pharmacy. The titles come from a string array picked by
 * homeTabIndex, and one DrugStoreFragment is made per title with the title, the pharmacy index and
 * the title's position. Everything is set up in initView; initData and lazyInitData do nothing, so
 * each child page loads its own data.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;

/**
 * One pharmacy (homeTabIndex 0 中药房, 1 成药房) split into its medicine types, one
 * DrugStoreFragment page per type (chinese_med_arr / western_med_arr).
 */
public class DrugStoreTabFragment extends BaseFragment {
    @BindView(R.id.live_sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;

    public static DrugStoreTabFragment newInstance(int homeTabIndex) {
        DrugStoreTabFragment fragment = new DrugStoreTabFragment();
        Bundle args = new Bundle();
        args.putInt("homeTabIndex", homeTabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_drug_store_tab;
    }

    @Override
    public void initView() {
        int homeTabIndex = getArguments().getInt("homeTabIndex", 0);
        // Any index other than 0 selects western_med_arr, and an absent argument reads as 0, which
        // gives chinese_med_arr.
        List<String> titles = Arrays.asList(getResources().getStringArray(homeTabIndex == 0 ? R.array.chinese_med_arr : R.array.western_med_arr));
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(DrugStoreFragment.newInstance(titles.get(i), homeTabIndex, i));
        }
        // Keeping every page alive means each DrugStoreFragment is created once and keeps its
        // state when the user switches tabs.
        liveViewpager.setOffscreenPageLimit(titles.size());
        // The child fragment manager ties the pages to this fragment's lifecycle.
        liveViewpager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, fragments));
        liveSlidingTab.setViewPager(liveViewpager);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {

    }
}

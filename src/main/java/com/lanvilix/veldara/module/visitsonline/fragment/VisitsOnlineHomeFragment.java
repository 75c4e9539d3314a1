package com.lanvilix.veldara.module.visitsonline.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The consultation inbox of the doctor home: the three inquiry tabs (待处理 / 处理中 / 已完成).
 */
public class VisitsOnlineHomeFragment extends BaseFragment {
    private final List<String> mTilte = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_visits_online_home;
    }

    @Override
    public void initView() {
        final CommonTabLayout tabLayout = (CommonTabLayout) getView().findViewById(R.id.live_sliding_tab);
        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.live_viewpager);
        mTilte.clear();
        mTilte.add("待处理");
        mTilte.add("处理中");
        mTilte.add("已完成");
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            fragments.add(VisitsOnlineFragment.getInstance(i));
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        viewPager.setOffscreenPageLimit(mTilte.size());
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, fragments));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void initData() {
    }
}

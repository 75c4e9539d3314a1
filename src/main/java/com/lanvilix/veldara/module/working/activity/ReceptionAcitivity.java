/*
 * Builds a tabbed screen where each tab is a ReceptionFragment created with its tab index, shown
 * in a ViewPager kept in step with a CommonTabLayout. initView() chooses the title and tab names
 * from the user's doctor state, builds the fragments and adapter, and links tab taps and page
 * swipes to each other. Once the adapter exists, activity results with request code 1000 are
 * passed on to the fragment on the current page.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.working.widget.ReceptionFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 接诊
 */
public class ReceptionAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;
    @BindView(R.id.live_sliding_tab)
    CommonTabLayout liveSlidingTab;
    /**
     * In the first branch of initView() this stays an ArrayList. In the else branch it is replaced
     * by Arrays.asList, which is fixed-size, so nothing may add to it after that branch runs.
     */
    private List<String> mTilte = new ArrayList<>();
    /**
     * This stays null until initView() runs. onActivityResult checks for that before forwarding.
     */
    BaseFragmentPagerAdapter mTabPagerAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start label here must match the page-end label in onPause, so both calls use
        // the same string.
        UMengUtil.onPageStart(mContext, "CashManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "CashManagement");
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_reception;
    }

    @Override
    protected void init() {
        initView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    private void initView() {
        // With the first branch below, this array must hold at least two entries, or indexing
        // doctorArr[1] throws.
        String[] doctorArr = getResources().getStringArray(R.array.tab_reception_string_arr);

        // If either doctor check holds, only the first two names from the array become tabs.
        // Otherwise every entry does, so the number of tabs, and of fragments, follows this test.
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg() || UserDataUtils.getInstance().isDoctorOnline()) {
            // 医生出诊但未选择机构-线上开诊
            mTvTitle.setText("订单详情");
            mTilte.add(doctorArr[0]);
            mTilte.add(doctorArr[1]);
        } else {
            mTvTitle.setText("门诊收费");
            mTilte = Arrays.asList(doctorArr);
        }
        // The limit is set to the number of tabs, so every page stays alive when it is off screen.
        // With two tabs, for example, a limit of 2 means neither fragment is destroyed when the
        // user switches between them.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets its position, 0 to size − 1. That matches the indices the tab and
        // page listeners below pass around.
        for (int i = 0; i < mTilte.size(); i++) {
            fragments.add(ReceptionFragment.getInstance(i));
        }

        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        String[] tabTitles = new String[mTilte.size()];
        String[] titles = mTilte.toArray(tabTitles);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Each tab entry uses the same title string as the adapter at the same index, which
            // keeps the tab row and the pager aligned.
            customTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(customTabEntities);
        // Tab taps move the pager. The page listener below moves the tab, so a swipe and a tap
        // leave both widgets showing the same position.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // The soft keyboard is hidden on every page change, so input opened on one tab
                // does not stay up over the next.
                APPUtil.hideSoftInputFromWindow(mActivity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab row starts on the first tab, matching the pager's initial page 0.
        liveSlidingTab.setCurrentTab(0);
    }

    /**
     * The customer's payment code is scanned by this screen (the tabs ask it through
     * go2ZXingCheckPermission); the shown tab collects with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is forwarded, and only after the adapter exists. The result goes
        // to the fragment the adapter returns for the page currently shown.
        if (requestCode == 1000 && mTabPagerAdapter != null) {
            mTabPagerAdapter.getItem(liveViewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}

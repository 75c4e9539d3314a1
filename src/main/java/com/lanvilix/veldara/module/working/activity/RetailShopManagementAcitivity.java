/*
 * Hosts a three-page screen made of a tab strip and a pager that are kept in step with each other.
 * initView builds the titles, one fragment per title in the same order, a pager adapter over both
 * lists, and one tab entity per title. Tapping a tab moves the pager, and selecting a page updates
 * the tab strip and hides the soft keyboard. onResume and onPause report page start and end to
 * UMengUtil, keyed by the class's canonical name.
 */
package com.lanvilix.veldara.module.working.activity;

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
import com.lanvilix.veldara.module.working.widget.RetailShopDataStatisticsFragment;
import com.lanvilix.veldara.module.working.widget.RetailShopFinancialStatisticsFragment;
import com.lanvilix.veldara.module.working.widget.RetailShopListFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public class RetailShopManagementAcitivity extends BaseActivity {

    @BindView(R.id.live_sliding_tab)
    CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    BaseViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Tab titles. Their order must match fragmentList, because the adapter and the tab entities
     * are both indexed by the same position.
     */
    private List<String> mTilte = new ArrayList<>();

    @Override
    protected int getView() {
        // The layout must contain the tool_bar, tv_title, live_sliding_tab and live_viewpager ids,
        // because the binding class looks each of them up as required.
        return R.layout.activity_reception;
    }

    @Override protected void onResume() {
        super.onResume();
        // Uses the same key as onPause so that the analytics start and end calls pair up for this
        // screen.
        UMengUtil.onPageStart(mContext, RetailShopManagementAcitivity.class.getCanonicalName());
    }

    @Override public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, RetailShopManagementAcitivity.class.getCanonicalName());
    }

    @Override
    protected Toolbar getToolbar() {
        return this.mToolBar;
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
        mTvTitle.setText("门店管理");
        mTilte.add("门店列表");
        mTilte.add("财务统计");
        mTilte.add("数据统计");
        // The limit equals the title count, 3. With 3 pages, every page lies within 3 of the
        // current one, so each fragment is kept once it has been created.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        // Passes false to the pager's scroll switch. The tab listener below still changes pages
        // through setCurrentItem.
        liveViewpager.setCanScroll(false);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RetailShopListFragment());
        fragmentList.add(new RetailShopFinancialStatisticsFragment());
        fragmentList.add(new RetailShopDataStatisticsFragment());

        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
                mTilte, fragmentList);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        String[] titles = new String[mTilte.size()];
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Tab i is built from title i, which is also the title of fragment i, so tab index and
            // page index are interchangeable in both listeners.
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }

        liveSlidingTab.setTabData(tabEntities);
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
                // Keeps the tab highlight on the page that is shown, and hides the keyboard so it
                // does not stay open after the user leaves a page.
                liveSlidingTab.setCurrentTab(position);
                APPUtil.hideSoftInputFromWindow(mActivity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the tab strip on index 0, which matches the pager's initial item.
        liveSlidingTab.setCurrentTab(0);
    }
}

/*
 * Hosts the stock-in management screen as three fixed pages under a tab bar, built by initView in
 * index order from FragmentMedicineStock, StockHistoryFragment and StockHistoryDetailFragment. The
 * tab bar and the pager are kept in step by two listeners: selecting a tab moves the pager, and a
 * page change moves the tab indicator and hides the soft keyboard. An EventCenter carrying
 * PUT_IN_STORAGE sends both back to the first page.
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
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.widget.FragmentMedicineStock;
import com.lanvilix.veldara.module.working.widget.StockHistoryDetailFragment;
import com.lanvilix.veldara.module.working.widget.StockHistoryFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StockManagementAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_page)
    CommonTabLayout liveSlidingTab;
    @BindView(R.id.viewpage)
    BaseViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Page titles in tab order; a title's index is also the index of its fragment and its tab
     * entity, so the three lists built from it stay the same length and order.
     */
    private List<String> mTilte = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "StockManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "StockManagement");
    }


    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
    }


    /**
     * Only PUT_IN_STORAGE is handled, and a null event or any other code is ignored; the tab and
     * the pager are both moved explicitly so they agree.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventcenter) {
        if (eventcenter == null) {
            return;
        }
        switch (eventcenter.getEventCode()) {
            case C.CODE.PUT_IN_STORAGE:
                liveSlidingTab.setCurrentTab(0);
                liveViewpager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_reception;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    private void initView() {
        mTvTitle.setText("入库管理");
        //初始化标题
        mTilte.add("药品入库");
        mTilte.add("入库历史");
        mTilte.add("药品入库详情");

        // A limit equal to the page count keeps every fragment alive while switching, so what is
        // entered on one page survives a visit to another.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List mDatas = new ArrayList<>();
        // Indexes 0 and 1 get their own fragments and every other index, here only 2, gets the
        // detail fragment; each fragment receives its own index.
        for (int i = 0; i < mTilte.size(); i++) {
            Fragment fragment = null;
            if (i == 0) {
                fragment = FragmentMedicineStock.getInstance(i);
            } else if (i == 1) {
                fragment = StockHistoryFragment.getInstance(i);
            } else {
                fragment = StockHistoryDetailFragment.getInstance(i);
            }
            mDatas.add(fragment);
        }
        // The same title list feeds this adapter and the tab entities below, so the tab labels and
        // the pages line up by index.
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, mDatas);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        String[] travel_platform_titles = new String[mTilte.size()];
        travel_platform_titles = mTilte.toArray(travel_platform_titles);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Each tab entity carries only its title, with 0 for both icon arguments.
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                liveViewpager.setCurrentItem(pos);
            }

            @Override
            public void onTabReselect(int pos) {

            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator on the shown page, including changes made through
                // setCurrentItem, and closes any soft keyboard left open by the previous page.
                liveSlidingTab.setCurrentTab(i);
                APPUtil.hideSoftInputFromWindow(mActivity);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first tab; a ViewPager starts at item 0 unless told otherwise, so tab and
        // page agree from the start.
        liveSlidingTab.setCurrentTab(0);
        liveViewpager.setCanScroll(false);
    }
}

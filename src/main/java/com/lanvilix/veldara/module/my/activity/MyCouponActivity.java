/*
 * Shows the user's coupons in three pages, unused, used and expired, each a CouponFragment inside
 * a ViewPager paired with a CommonTabLayout. bindUI looks up the views and hides the search box of
 * the layout. bindEvent then builds the titles, pages and tabs and wires tab and page listeners
 * both ways so each follows the other, so it depends on the views bindUI found. initData selects
 * the first tab, the back area finishes the activity and the left title opens the coupon center.
 */
package com.lanvilix.veldara.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCouponCenterActivity;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.widget.CouponFragment;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import lib.itkr.comm.mvp.XActivity;

public class MyCouponActivity extends XActivity implements View.OnClickListener {


    LinearLayout back;
    TextView tv_title, tv_title_left;

    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Tab titles in display order; their count sets the number of pages, tabs and the offscreen
     * limit.
     */
    private List<String> mTilte = new ArrayList<>();



    @Override
    public int getLayoutId() {
        // Layout shared with an order screen; its search box is hidden in bindUI.
        return R.layout.activity_shop_my_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MyCouponActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MyCouponActivity");
    }
    @Override
    public Object newP() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);

        liveSlidingTab = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        liveViewpager = (ViewPager) findViewById(R.id.live_viewpager);
        View csv_search = findViewById(R.id.csv_search);
        csv_search.setVisibility(View.GONE);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_title.setText("我的卡券");
        tv_title_left.setText("领券中心");

        mTilte.add("未使用");
        mTilte.add("已使用");
        mTilte.add("已过期");

        // A limit equal to the page count (3) keeps every coupon page alive, so switching tabs
        // does not rebuild them.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> pagers = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Page index i matches title position i, so 0 is unused, 1 used and 2 expired.
            pagers.add(CouponFragment.newInstance(i));
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, pagers);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);


        String[] tabArry = new String[mTilte.size()];

        String[] mTabTitles = mTilte.toArray(tabArry);

        ArrayList<CustomTabEntity> tabsEntity = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // One tab per title in the same order as the pages, so a tab position is also a page
            // index.
            tabsEntity.add(new TabEntity(mTilte.get(i), 0, 0));
        }

        liveSlidingTab.setTabData(tabsEntity);

        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; the page listener below does the reverse, keeping both
                // on the same index.
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                liveSlidingTab.setCurrentTab(arg0);
            }
        });

        back.setOnClickListener(this);
        tv_title_left.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }



    public void fillListData() {
        // Highlights the first tab, matching the pager's starting page 0.
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_left:
                // Opens the coupon center with a fixed argument of 0.
                MedStoreCouponCenterActivity.opan(mActivity,0);

                break;




        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }





}

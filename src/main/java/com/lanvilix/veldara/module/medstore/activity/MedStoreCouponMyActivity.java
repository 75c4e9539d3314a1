/*
 * Shows the user's own coupons in two tabs, each a MedStoreCouponMineFragment created with its tab
 * index. bindUI finds the views, bindEvent fills the shared mTilte list, builds one fragment per
 * title, attaches the pager adapter and links the tab strip and pager in both directions, and
 * initData then selects the first tab. A left-side title link opens MedStoreCouponCenterActivity
 * with function 1, and the back button closes this screen. Resume and pause report page start and
 * end through UMengUtil.
 */
package com.lanvilix.veldara.module.medstore.activity;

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
import com.lanvilix.veldara.module.medstore.fragment.MedStoreCouponMineFragment;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import lib.itkr.comm.mvp.XActivity;

public class MedStoreCouponMyActivity extends XActivity implements View.OnClickListener{

    LinearLayout back;
    TextView tv_title;
    TextView tv_title_left;
    /**
     * Tab titles; their positions are the indexes given to the fragments and to the tab entities,
     * so both lists line up only while they are built from this one list.
     */
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MedStoreCouponCenterActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreCouponCenterActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back=(LinearLayout) findViewById(R.id.back);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title_left=(TextView) findViewById(R.id.tv_title_left);
        liveSlidingTab = (CommonTabLayout) findViewById(R.id.sliding_tab);
        liveViewpager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_title.setText("优惠券");
        tv_title_left.setText("去领券中心");
        mTilte.add("未使用");
        mTilte.add("已失效");
        // Two titles give a limit of 2, which keeps both fragments retained while the user moves
        // between the tabs.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Only the index is passed, so each fragment tells its tab apart by 0 or 1, in the
            // order the titles were added.
            mFragments.add(MedStoreCouponMineFragment.newInstance(i));
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, mFragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        String[] mTitles = new String[mTilte.size()];
        String[] array = mTilte.toArray(mTitles);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Entities are built from the same list in the same order, so tab n and page n refer
            // to the same title.
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors a swipe onto the tab strip so the highlighted tab follows the page
                // shown.
                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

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
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.tv_title_left) {
            // Starts the coupon center with function 1, which that screen forwards to each of its
            // tab fragments; this screen is not finished and stays beneath it.
            MedStoreCouponCenterActivity.opan(mActivity, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore_tab_common;
    }
}

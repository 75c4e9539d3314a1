/*
 * Shows a coupon screen with three tabs, each backed by its own MedStoreCouponFragment built from
 * the caller's function value and the tab index. The static opan method starts it with that value
 * as an Intent extra. bindUI looks up the views, bindEvent builds the pager and tab strip from the
 * shared mTilte list and links them both ways, and initData selects the first tab. Tab taps drive
 * the ViewPager and page swipes drive the tab strip, so the two show the same index. Entering and
 * leaving the page are reported to UMengUtil under a fixed page name.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.lanvilix.veldara.module.medstore.fragment.MedStoreCouponFragment;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import lib.itkr.comm.mvp.XActivity;

/**
 *优惠券
 */
public class MedStoreCouponCenterActivity extends XActivity implements View.OnClickListener{

    LinearLayout back;
    TextView tv_title;
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;

    int function;

    /**
     * Callers pass function, which bindEvent reads back with a default of 0 and forwards unchanged
     * to every tab fragment; for example, MedStoreCouponMyActivity passes 1.
     */
    public static void opan(Activity activity, int function){
        Intent intent = new Intent(activity, MedStoreCouponCenterActivity.class);
        intent.putExtra("function",function);
        activity.startActivity(intent);
    }
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible stretch of
        // this screen is tracked as one page view.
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
        liveSlidingTab = (CommonTabLayout) findViewById(R.id.sliding_tab);
        liveViewpager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_title.setText("领券中心");
        // The order of these titles fixes the index handed to each fragment and to each tab (0, 1
        // and 2 in the order added), so reordering them changes which fragment appears under which
        // label.
        mTilte.add("全部");
        mTilte.add("商家券");
        mTilte.add("平台券");

        function=getIntent().getIntExtra("function",0);
        // With a limit equal to the page count, every tab's fragment stays alive once created, so
        // switching tabs does not rebuild it.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mFragments.add(MedStoreCouponFragment.newInstance(function,i));
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, mFragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        String[] mTitles = new String[mTilte.size()];
        String[] array = mTilte.toArray(mTitles);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the pager in step when the user taps a tab; onPageSelected below does the
                // reverse for swipes.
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
                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        back.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * Relies on bindUI having assigned liveSlidingTab and on bindEvent having given it tab data
     * before initData calls this.
     */
    public void fillListData() {
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back){
            finish();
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

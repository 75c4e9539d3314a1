/*
 * Shows the user's store orders in five status tabs: all, awaiting payment, awaiting shipment,
 * awaiting receipt and awaiting review. Each tab is a MedStoreOrderMineFragment created with its
 * tab index. Callers open the screen through opan and pass the tab to select. bindUI looks up the
 * views. bindEvent builds the titles, fragments, pager adapter and the two-way link between the
 * tab strip and the pager. fillListData then selects the requested tab, so it depends on those
 * views and that adapter already being set.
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
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreOrderMineFragment;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import lib.itkr.comm.mvp.XActivity;

/**
 * 我的订单
 */
public class MedStoreOrderMyActivity extends XActivity implements View.OnClickListener {

    LinearLayout back;
    TextView tv_title;
    TextView tv_title_left;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    /**
     * Tab titles in display order; a title's position is also the index given to its fragment and
     * the value accepted as function.
     */
    private List<String> mTilte = new ArrayList<>();

    /**
     * function is a tab index, from 0 for all orders to 4 for awaiting review, and fillListData
     * reads it back under the same "function" key.
     */
    public static void opan(Activity activity, int function) {
        Intent intent = new Intent(activity, MedStoreOrderMyActivity.class);
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and the page end in onPause both use the same page name, so the analytics
        // pair matches up for each visit.
        UMengUtil.onPageStart(mContext, "MedStoreOrderMyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreOrderMyActivity");
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back= findViewById(R.id.back);
        tv_title= findViewById(R.id.tv_title);
        tv_title_left= findViewById(R.id.tv_title_left);
        liveSlidingTab=findViewById(R.id.live_sliding_tab);
        liveViewpager=findViewById(R.id.live_viewpager);
        // The shared tab layout has a search bar that this screen hides.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tv_title.setText("我的订单");
        tv_title_left.setText("搜索");
        tv_title_left.setVisibility(View.GONE);
        mTilte.add("全部");
        mTilte.add("待付款");
        mTilte.add("待发货");
        mTilte.add("待收货");
        mTilte.add("待评价");

        // Using the tab count as the offscreen limit keeps all five fragments alive, so switching
        // tabs does not recreate them.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> mFragmentList = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Index i ties each fragment to the status named by the title at the same position,
            // for example 1 to awaiting payment.
            mFragmentList.add(MedStoreOrderMineFragment.newInstance(i));
        }
        //新建适配器
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, mFragmentList);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        String[] mTitles = new String[mTilte.size()];
        mTitles = mTilte.toArray(mTitles);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Each tab entry carries only its title; both icon values are 0.
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // Tapping a tab moves the pager to the same position; reselecting the current tab does
        // nothing.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swiping the pager moves the tab highlight back, so the strip and the pager stay in step
        // whichever one the user uses.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        back.setOnClickListener(this);
        tv_title_left.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();    }

    public void fillListData() {
        // With no extra given, the index defaults to 0 and the all-orders tab opens. Both the
        // strip and the pager are set because this call is not a user tap.
        int function = getIntent().getIntExtra("function", 0);
        liveSlidingTab.setCurrentTab(function);
        liveViewpager.setCurrentItem(function);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore_tab_common;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here, and it closes the screen; clicks on the hidden
        // left title do nothing.
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

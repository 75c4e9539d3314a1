/*
 * Shows the user's shop orders in five tabs, all, awaiting payment, awaiting shipment, awaiting
 * receipt and refund, each a ShopOrderFragment inside a BaseViewPager kept in step with a
 * CommonTabLayout. newInstance stores a function value and the starting tab in the arguments, and
 * initView reads them after building the pages and opens that tab. The fragment registers for
 * EventCenter events, and lazyInitData reports a fixed tracking id.
 */
package com.lanvilix.veldara.module.my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.shop.fragment.ShopOrderFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseFragment {


    CommonTabLayout mCommonTabLayout;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    BaseViewPager mViewPager;
    /**
     * Tab titles; position i matches the ShopOrderFragment built with index i.
     */
    private List<String> mTilte = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initView() {
        // Needs the fragment's view to exist, so this runs only after the layout is inflated.
        mCommonTabLayout = (CommonTabLayout) getView().findViewById(R.id.common_tab_layout);
        mViewPager = (BaseViewPager) getView().findViewById(R.id.base_view_pager);

        mTilte.add("全部");
        mTilte.add("待付款");
        mTilte.add("待发货");
        mTilte.add("待收货");
        mTilte.add("退款");

        // A limit of 5 keeps every order page alive when switching tabs.
        mViewPager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> pagers = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            pagers.add(ShopOrderFragment.getInstance(i));
        }
        // The child fragment manager makes the order pages owned by this fragment rather than by
        // its activity.
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, pagers);
        mTabPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mTabPagerAdapter);

        ArrayList<CustomTabEntity> tabsEntity = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tabsEntity.add(new TabEntity(mTilte.get(i), 0, 0));
        }

        mCommonTabLayout.setTabData(tabsEntity);

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                mCommonTabLayout.setCurrentTab(arg0);
            }
        });
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance; a missing key gives 0.
        function = getArguments().getInt("function",0);
        // The key must be spelled "showPositon" exactly as in newInstance, or the first tab is
        // always shown.
        int showPosition = getArguments().getInt("showPositon",0);
        // The tab and the page are set separately so the highlight and the visible page agree from
        // the start; the position is not range-checked against the five tabs.
        mCommonTabLayout.setCurrentTab(showPosition);
        mViewPager.setCurrentItem(showPosition);
    }
    int function = 0;
    /**
     * Puts function and the starting tab position into the fragment's arguments for initView to
     * read.
     */
    public static MyOrderFragment newInstance(int function,int showPosition) {
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("function",function);
        arguments.putInt("showPositon",showPosition);
        myOrderFragment.setArguments(arguments);
        return myOrderFragment;
    }
    @Override
    public void initData() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Makes the base class register this fragment for EventBus so onEventMainThread receives
        // EventCenter events.
        return true;
    }
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {

            }
        }
    }
    @Override
    protected void lazyInitData() {
        // Reports a fixed tracking id when the fragment's lazy load runs.
        APPUtil.buriedPoint("201703800",mActivity);
    }
}

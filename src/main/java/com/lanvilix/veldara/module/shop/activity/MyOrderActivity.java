/*
 * Shows the user's orders on two swipeable tabs, goods orders and video orders, with one search
 * box above them. The static launcher sends a logged-out user to the login screen, and otherwise
 * passes a function number that fillListData uses to pick the goods-tab filter and the starting
 * tab. The tab strip and the ViewPager update each other, so tapping a tab or swiping a page keeps
 * both on the same position. A search or a reset hides the keyboard and posts a
 * SHOP_ORDER_KEYWORK_SEARCH EventCenter holding the keyword and the current tab index.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.activity.MyOrderFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.MyBuyedVideoFragment;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class MyOrderActivity extends XActivity implements View.OnClickListener {

    LinearLayout back;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * The adapter is built with this same list, which bindEvent fills with the two tab titles,
     * goods first and video second.
     */
    private List<String> mTilte = new ArrayList<>();
    CommonSearchView csv_search;

    /**
     * Holds the last submitted keyword; a reset sets it back to empty.
     */
    String keyWord = "";
    int keyWordFunction = 0;

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MallMyOrderList");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MallMyOrderList");
    }

    /**
     * Only a logged-in user reaches this screen; otherwise the password login screen opens and no
     * function extra is sent.
     */
    public static void opan(Activity mView, int function) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mView);
        } else {
            Intent intent = new Intent(mView, MyOrderActivity.class);
            intent.putExtra("function", function);
            mView.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_my_order;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);
        csv_search = (CommonSearchView) findViewById(R.id.csv_search);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mTilte.add("商品订单");
        mTilte.add("视频订单");

        // With two pages, a limit of two keeps both fragments alive when switching tabs, so
        // neither is rebuilt.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            customTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(customTabEntities);

        // A tab tap moves the pager here, and the page listener below moves the tab strip on a
        // swipe, keeping the two in step.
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
                keyWordFunction = position;
                // The search box is cleared on every page change, and its hint is set for the new
                // page: order name or number on page 0, free keyword on page 1.
                csv_search.reset();

                if (position == 0) {
                    csv_search.setHint("请输入商品名称/订单号");
                } else if (position == 1) {
                    csv_search.setHint("请输入搜索内容/关键字");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String string) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });


        back.setOnClickListener(this);
    }

    public void fillListData() {
        // A missing extra gives 0, so the default is the goods tab with no filter.
        int function = getIntent().getIntExtra("function", 0);
        // tab 选项结构
        List<Fragment> mTabList = new ArrayList<>();

        // 1..4 select a sub filter of the goods order tab, 5 opens the video order tab
        if (function > 0 && function < 5) {
            // For example, function 3 opens the goods tab with sub filter 3, while 0, 5 or 7 fall
            // to the unfiltered goods fragment.
            mTabList.add(MyOrderFragment.newInstance(0, function));
        } else {
            mTabList.add(MyOrderFragment.newInstance(0, 0));
        }
        // The fragment order must match the title order, goods at index 0 and video at index 1.
        mTabList.add(MyBuyedVideoFragment.newInstance(1));
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, mTabList);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        // Only function 5 starts on the video tab; every other value, including 1 to 4, starts on
        // the goods tab.
        if (function == 5) {
            liveSlidingTab.setCurrentTab(1);
            liveViewpager.setCurrentItem(1);
        } else {
            liveSlidingTab.setCurrentTab(0);
            liveViewpager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends the typed text along with the current tab index, so the event says which tab the
     * search was made on.
     */
    public void searchData() {
        APPUtil.hideSoftInputFromWindow(mActivity);
        keyWord = csv_search.getText();
        APPUtil.post(new EventCenter(C.CODE.SHOP_ORDER_KEYWORK_SEARCH,
                keyWord, liveSlidingTab.getCurrentTab()));
    }

    /**
     * Posts the same event code with an empty keyword for the current tab.
     */
    private void setReSet() {
        APPUtil.hideSoftInputFromWindow(mActivity);
        keyWord = "";
        APPUtil.post(new EventCenter(C.CODE.SHOP_ORDER_KEYWORK_SEARCH,
                keyWord, liveSlidingTab.getCurrentTab()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

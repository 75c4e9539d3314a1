/*
 * Shows the doctor's received orders as a row of tabs bound to a ViewPager, with one
 * DeliverOrderFragment per tab. bindUI looks up the views, and bindEvent builds the title list,
 * the fragments, the adapter and the two-way tab and pager listeners; initData then opens the
 * pending-review (待审核) tab. When UserDataUtils.isDoctorOnline() is true, an extra 待录药 tab sits at
 * index 1 and shifts every later tab by one. For that reason the badge code and the start-tab code
 * pick index 2 or 1, which is the same 待审核 tab either way. EventCenter posts with code 557 refresh
 * that tab's badge.
 */
package com.lanvilix.veldara.module.visitsonline;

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
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.visitsonline.fragment.DeliverOrderFragment;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

//接诊订单
public class DeliverOrderActivity extends XActivity implements View.OnClickListener {

    LinearLayout back;
    TextView tv_title;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Titles in tab order; their count sets both the number of fragments and the number of tabs, 7
     * when the doctor is online and 6 otherwise.
     */
    private List<String> mTilte = new ArrayList<>();

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 557) {
                if (UserDataUtils.getInstance().isDoctorOnline()){
                    showMsg(2, eventCenter.getEventPosition());
                }else {
                    showMsg(1, eventCenter.getEventPosition());
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "DeliverOrderActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "DeliverOrderActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);

        tv_title.setText("接诊订单");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mTilte.add("全部");
        if (UserDataUtils.getInstance().isDoctorOnline()){
            mTilte.add("待录药");
        }
        mTilte.add("待审核");
        mTilte.add("待付款");
        mTilte.add("待发货");
        mTilte.add("待收货");
        mTilte.add("已完成");
        // Keeps every page alive off screen, so switching tabs does not recreate the fragments.
        liveViewpager.setOffscreenPageLimit(mTilte.size());

        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Each fragment receives only its tab index, so the same index belongs to a different
            // title when the 待录药 tab is present.
            mFragments.add(DeliverOrderFragment.getInstance(i));
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, mFragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);

        // A tab click moves the pager, and the page listener below moves the tab back, so both
        // stay on the same index whether the user taps or swipes.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                liveViewpager.setCurrentItem(i);

            }

            @Override
            public void onTabReselect(int i) {
            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        back.setOnClickListener(this);
        // Starts with the 待审核 badge hidden, since a count of 0 goes to hideMsg.
        if (UserDataUtils.getInstance().isDoctorOnline()){
            showMsg(2, 0);
        }else {
            showMsg(1,0);
        }

    }

    /**
     * Shows a dot on the tab at position when msgNumber is 1 or more and hides it otherwise; the
     * tab layout's showMsg is always passed 0, not msgNumber.
     */
    protected void showMsg(int position, int msgNumber) {
        if (msgNumber < 1) {
            liveSlidingTab.hideMsg(position);
        } else {
            liveSlidingTab.showMsg(position, 0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * Needs the tab data and the adapter from bindEvent, because it selects index 2 or 1 (the 待审核
     * tab in either title list) on both the tab layout and the pager.
     */
    public void fillListData() {
        if (UserDataUtils.getInstance().isDoctorOnline()){
            liveSlidingTab.setCurrentTab(2);
            liveViewpager.setCurrentItem(2);
        }else {
            liveSlidingTab.setCurrentTab(1);
            liveViewpager.setCurrentItem(1);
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

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

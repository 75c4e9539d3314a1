/*
 * Shows a nested pager whose layout depends on the position argument set by getInstance. Position
 * 0 gets two titled pages, a visible tab strip and a filter button; any other position gets one
 * page, with the tab strip and ll_tab hidden. YiAn2TabPagerAdapter builds the pages from the
 * titles, and swiping is disabled, so page changes come through the SlidingTabLayout. Tapping
 * tv_select opens a SelectCircleStatePopup, whose result goes to page 0 (cast to YiAnQuanFragment)
 * and sets tv_select's text color.
 */
package com.lanvilix.veldara.module.message.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.message.adapter.YiAn2TabPagerAdapter;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public class YiAnTabFragment extends BaseFragment {
    /**
     * Holds two titles or one, filled once in lazyInitData from the position argument.
     */
    private List<String> mTilte = new ArrayList<>();

    LinearLayout ll_tab;
    TextView tv_select;
    SlidingTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    YiAn2TabPagerAdapter yiAn2TabPagerAdapter;
    /**
     * Static and separate from YiAnFragment.titleHight. Each initView call adds to it, so with two
     * instances it holds the sum of both tab strip heights.
     */
    public static int titleHight = 0;

    /**
     * Created on the first tap and reused, so its callback is set only once.
     */
    SelectCircleStatePopup circleStatePopup;

    public void findView() {
        ll_tab = (LinearLayout) getView().findViewById(R.id.ll_tab);
        tv_select = (TextView) getView().findViewById(R.id.tv_select);
        liveSlidingTab = (SlidingTabLayout) getView().findViewById(R.id.live_sliding_tab);
        liveViewpager = (ViewPager) getView().findViewById(R.id.live_viewpager);
    }

    /**
     * The position is stored in the arguments bundle, which Android keeps when it recreates the
     * fragment, and lazyInitData reads it back.
     */
    public static YiAnTabFragment getInstance(int position) {
        YiAnTabFragment f = new YiAnTabFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This fragment is not bound to EventBus.
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian_tab;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findView();
        // Adds this instance's tab strip height, which is 0 if the strip has not been laid out
        // yet.
        titleHight += liveSlidingTab.getHeight();
        ((BaseViewPager) liveViewpager).setCanScroll(false);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v);
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the filter button. Page 1 hides it with INVISIBLE, so it still
                // keeps its space in the row.
                switch (position) {
                    case 0:
                        tv_select.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_select.setVisibility(View.INVISIBLE);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The filter always acts on adapter page 0, whichever page is showing.
     */
    public void showPop(View v) {
        if (circleStatePopup == null) {
            circleStatePopup = new SelectCircleStatePopup(mContext);
            circleStatePopup.setmOnCompeleteCallBack(new SelectCircleStatePopup.OnCompeleteCallBack() {
                @Override
                public void onSelectResult(int position, int result) {
                    ((YiAnQuanFragment) yiAn2TabPagerAdapter.getItem(0)).setResult(result);
                    // A negative result such as -1 turns the label text_color_666; a result of 0
                    // or above uses main_color.
                    if (result < 0) {
                        tv_select.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                    } else {
                        tv_select.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    }

                }
            });
        }
        circleStatePopup.showPopupWindow(v);
    }

    @Override
    protected void lazyInitData() {
        // getArguments() must be non-null, which holds for instances made by getInstance.
        if (getArguments().getInt("position") == 0) {
            mTilte.add("已回复");
            mTilte.add("未回复");
        } else {
            mTilte.add("我的发布");
            liveSlidingTab.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
        }
        // The limit equals the page count, so every page stays loaded.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        yiAn2TabPagerAdapter = new YiAn2TabPagerAdapter(getChildFragmentManager(), mTilte);
        yiAn2TabPagerAdapter.notifyDataSetChanged();

        liveViewpager.setAdapter(yiAn2TabPagerAdapter);
        String[] mtitles = new String[mTilte.size()];
        mTilte.toArray(mtitles);
        // setViewPager binds the strip to the pager with these titles, so the strip follows page
        // changes without a separate listener.
        liveSlidingTab.setViewPager(liveViewpager, mtitles);
        liveSlidingTab.setCurrentTab(0);
        // A tab click jumps straight to its page instead of scrolling smoothly.
        liveSlidingTab.setSnapOnTabClick(true);
    }


}

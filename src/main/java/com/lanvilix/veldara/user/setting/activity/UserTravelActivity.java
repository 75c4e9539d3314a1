/*
 * Two-tab travel screen. initData builds the tab titles and their fragments side by side,
 * BaseFragmentPagerAdapter takes both lists, and the AutoTableLayout is then linked to the pager.
 * The activity registers itself as a page listener but does nothing on page events.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.user.setting.fragment.HotelFragment;
import com.lanvilix.veldara.user.setting.fragment.TravelFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.AutoTableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>我的出行</p>
 */
public class UserTravelActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.travel_table)
    AutoTableLayout table;
    @BindView(R.id.travel_viewpager)
    ViewPager viewPager;

    /**
     * Tab titles; the title at position i must belong to the fragment at position i in
     * fragmentList.
     */
    private List<String> tabList=new ArrayList<>();
    /**
     * Null until initData runs.
     */
    private List<Fragment> fragmentList;
    private BaseFragmentPagerAdapter viewPagerAdapter;


    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_user_travel;
    }

    @Override
    protected void init() {
        tvTitle.setText(APPUtil.getString(this, R.string.my_travel));
        // Must run before the adapter is built, because fragmentList is still null until then.
        initData();
        viewPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Linked after setAdapter, so the pager already holds both pages when the table is tied to
        // it.
        table.setupWithViewPager(viewPager);
    }

    public void initData() {
        // Clearing first keeps the titles from doubling if initData runs again; fragmentList is
        // replaced rather than cleared.
        tabList.clear();
        tabList.add(APPUtil.getString(this, R.string.shunfeng));
        tabList.add(APPUtil.getString(this, R.string.hotel));
        // Tabs are added in tabList order, so tab 0 carries the shunfeng string and tab 1 the
        // hotel string.
        for (int i = 0; i < tabList.size(); i++) {
            table.addTab(table.newTab().setText(tabList.get(i)));
        }
        fragmentList = new ArrayList<>();
        // Order matters: TravelFragment is position 0 under the shunfeng tab, and HotelFragment is
        // position 1 under hotel.
        TravelFragment travelFragment = new TravelFragment();
        fragmentList.add(travelFragment);
        HotelFragment hotelFragment = new HotelFragment();
        fragmentList.add(hotelFragment);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

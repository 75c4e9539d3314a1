/*
 * Shows staff management as two swipeable pages, a user list and a role list, with a
 * CommonTabLayout above them and a left title button whose label and action follow the current
 * page. initView builds the pager adapter and the tab entities from one ordered title list, then
 * links tabs and pager both ways: choosing a tab moves the pager, and a page change selects the
 * tab, relabels the button and hides the keyboard. The button reads the tab's current index to
 * choose between adding a user and adding a role. Analytics page start and end are reported in
 * onResume and onPause.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.working.widget.RoleFragment;
import com.lanvilix.veldara.module.working.widget.UserFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManagementActivity extends BaseActivity{
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_title_left)
    TextView tv_title_left;

    @BindView(R.id.live_sliding_tab)
    CommonTabLayout liveSlidingTab;

    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;

    /**
     * The tab index decides the action: index 0 (the user page) opens AddUserActivity, and any
     * other index opens AddPermissionsActivity with true and a null argument.
     */
    @OnClick(R.id.tv_title_left)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_title_left) {
            if(liveSlidingTab.getCurrentTab() == 0){
                startActivity(AddUserActivity.class);
            }else {
                AddPermissionsActivity.opan(mActivity,true, null);
            }

        }
    }

    /**
     * The order of these titles sets the tab order and must match the fragment list order, so that
     * title i labels page i.
     */
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;

    @Override
    protected int getView() {
        return R.layout.activity_user_management;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
    }

    protected void initView() {
        mTvTitle.setText("员工");
        tv_title_left.setText("添加员工");
        mTilte.add("员工");
        mTilte.add("角色");
        // With two titles the limit is 2, more than the one other page, so both fragments are kept
        // alive and neither is rebuilt when the user swipes back.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> list = new ArrayList<>();
        list.add(new UserFragment());
        list.add(new RoleFragment());

        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, list);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        String[] titles = new String[mTilte.size()];
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // One entity per title, in the same order, so tab position i matches pager position i.
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }

        liveSlidingTab.setTabData(tabEntities);

        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab only moves the pager; the tab highlight and button label are
                // then updated by the page listener below.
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
                // The label follows the page: swiping to page 1 shows the add-role text, and any
                // position past the two known pages clears the label.
                if(position == 0){
                    tv_title_left.setText("添加员工");
                }else if(1 == position){
                    tv_title_left.setText("添加角色");
                }else {
                    tv_title_left.setText("");
                }
                // Hiding the keyboard here stops a soft keyboard opened on one page from staying
                // over the next one.
                APPUtil.hideSoftInputFromWindow(mActivity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starting on tab 0 matches the add-employee label set at the top of initView and the
        // pager's initial page.
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike TaskActivity, the analytics call comes after super; the name matches onPause so
        // start and end pair up.
        UMengUtil.onPageStart(mContext,"UserManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"UserManagement");
    }
}

/*
 * Hosts a four-tab store screen made of a bottom CommonTabLayout and a BaseViewPager with swiping
 * turned off, holding four fragments. A listener on each side keeps the tab bar and the pager in
 * step. bindUI finds the two views, and bindEvent then builds the tabs through initTabView and
 * ties the tab bar's visibility to the soft keyboard, so it relies on bindUI having run first.
 * Resume and pause report page start and end to UMengUtil. setCarNum lets other code update the
 * badge on the third tab.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreHomeFragment;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMineFragment;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreShopCarFragment;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreTypeMedFragment;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class MedicineStoreActivity extends XActivity implements View.OnClickListener {

    /**
     * Both views are assigned in bindUI and stay null until then, yet initTabView, the keyboard
     * listener and setCarNum all dereference them.
     */
    CommonTabLayout common_tab_layout;
    BaseViewPager viewpager;
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;

    /**
     * The icons are indexed by tab position. initTabView reads index i of both arrays for each
     * title, so each array needs at least as many entries as mTilte has titles (four).
     */
    int[] selectedIconArr = new int[]{
            R.drawable.souye, R.drawable.fenlei, R.drawable.gouwuc, R.drawable.ic_shop_wode};
    int[] unSelectedIconArr = new int[]{
            R.drawable.wsouye, R.drawable.wfenlei, R.drawable.wgouwuc, R.drawable.wwode};

    @Override
    protected boolean onImmersionBar() {
        // Sets white status and navigation bars with dark icons and fits content to the system
        // windows, and keyboardEnable lets ImmersionBar adjust the layout while the soft keyboard
        // is shown.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name, so the analytics can pair each visible period of
        // this screen.
        UMengUtil.onPageStart(mContext, "MedicineStore");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedicineStore");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        common_tab_layout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        viewpager = (BaseViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        initTabView();
        // Hides the bottom tab bar while the soft keyboard is open and shows it again on close.
        // keyboardSize is not used.
        KeyboardWatcher.with(this)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardSize) {
                        common_tab_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        common_tab_layout.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    public void fillListData() {
        // Sends one tracking event with a fixed event code for each initData call.
        APPUtil.buriedPoint("201904100", mActivity);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Titles, fragments and icons are matched by index, so adding a tab means adding to every one
     * of these lists in the same order.
     */
    private void initTabView() {
        mTilte.add("首页");
        mTilte.add("分类");
        mTilte.add("购物车");
        mTilte.add("我的");
        // With four titles the offscreen limit is 4. Each page has at most three neighbours, so
        // all four fragments stay attached instead of being recreated on tab switches.
        viewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new MedStoreHomeFragment());
        fragments.add(new MedStoreTypeMedFragment());
        fragments.add(new MedStoreShopCarFragment());
        fragments.add(new MedStoreMineFragment());
        // The adapter takes titles and fragments as parallel lists of equal length.
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        mTabPagerAdapter.notifyDataSetChanged();
        viewpager.setAdapter(mTabPagerAdapter);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), selectedIconArr[i], unSelectedIconArr[i]));
        }
        common_tab_layout.setTabData(mTabEntities);

        // Tab selection moves the pager, and the page listener below moves the tab bar, so either
        // side changing keeps both showing the same position.
        common_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                common_tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // Opens on the second tab (index 1), not the first. Tab bar and pager are both set so they
        // agree before any user input.
        common_tab_layout.setCurrentTab(1);
        viewpager.setCurrentItem(1);
        // With swiping off, pages change only through the tab bar or through code.
        viewpager.setCanScroll(false);
        // Places the third tab's badge with the same margins that setCarNum uses. showMsg followed
        // by hideMsg leaves the badge hidden until setCarNum is called with a nonzero count.
        common_tab_layout.setMsgMargin(2, -15, 5);
        common_tab_layout.showMsg(2, 1);
        common_tab_layout.hideMsg(2);
    }

    /**
     * Updates the badge on the third tab (index 2): zero hides it and any other value is shown as
     * given, e.g. setCarNum(3) shows 3. The margin is set again on every call.
     */
    public void setCarNum(int num) {
        common_tab_layout.setMsgMargin(2, -15, 5);
        if (num == 0) {
            common_tab_layout.hideMsg(2);
        } else {
            common_tab_layout.showMsg(2, num);
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

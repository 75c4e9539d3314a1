/*
 * Lets a logged-in user browse the organisation's versions as tabs, one VersionDetailFragment per
 * version, with the current version marked and preselected. initData loads the version prices.
 * fillListData builds titles, tab entries and fragments in one pass so the three lists stay
 * index-aligned. Listeners set in bindEvent keep the tab strip and the ViewPager on the same
 * index. An EventCenter with code VERSION_UPDATA_SUCCESS makes the screen return RESULT_OK to its
 * caller and close.
 */
package com.lanvilix.veldara.module.my.activity;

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
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.my.widget.VersionDetailFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

/*
 * 描述：  choose version
 */
public class SelectVersionActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    /**
     * Titles for the pager adapter, added in step with the tab entries and fragments.
     */
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Without a login this opens the login screen and finishes the caller instead of opening this screen;
     * otherwise it starts for result with code 9596.
     */
    public static void opan(Activity context, int function) {
        if (!UserDataUtils.getInstance().isLogin()) {
            Intent intent = new Intent(context, ZLPWDLoginActivity.class);
            context.startActivity(intent);
            context.finish();
        } else {
            Intent intent = new Intent(context, SelectVersionActivity.class);
            intent.putExtra("function", function);
            context.startActivityForResult(intent, 9596);
        }

    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        // Events with any other code are ignored; the null checks skip events that arrive without
        // an event or an activity.
        if (center != null && mActivity != null) {
            if (center.getEventCode() == C.CODE.VERSION_UPDATA_SUCCESS) {
                setResult(RESULT_OK);
                mActivity.finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_version;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "SelectVersionActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "SelectVersionActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Tapping a tab moves the pager and swiping the pager moves the tab strip, so both always
        // show the same index; reselecting a tab does nothing.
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
            public void onPageSelected(int arg0) {
                liveSlidingTab.setCurrentTab(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        back.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrgVersion();
    }

    private void loadOrgVersion() {
        // A null or empty reply skips fillListData, leaving no tabs and no adapter.
        HttpUtils.getInstance().loadAllVersionPrice(new BaseObserver<List<OrgVersionResultBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<OrgVersionResultBean> orgVersionResultBeans) {
                if (orgVersionResultBeans != null && !orgVersionResultBeans.isEmpty()) {
                    fillListData(orgVersionResultBeans);
                }
            }
        });
    }

    public void fillListData(List<OrgVersionResultBean> orgVersionResultBeans) {
        getIntent().getIntExtra("function", 0);
        // The organisation's current version, compared with each bean's version to choose the tab
        // to mark and select.
        int staffVersion = UserDataUtils.getInstance().getOrgInfo().getVersion();
        int select = 0;
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < orgVersionResultBeans.size(); i++) {
            OrgVersionResultBean bean = orgVersionResultBeans.get(i);
            // Entries with version 2 get no title, tab or page.
            if (bean.getVersion()!= 2) {
                mTilte.add(bean.getName());
                // i is the index in the full server list, not the shown position. For versions [1,
                // 2, 3] with staffVersion 3, the second page gets i = 2 while its tab position and
                // select are 1.
                fragments.add(VersionDetailFragment.newInstance(i, bean));
                //获取到当前版本
                if (bean.getVersion() == staffVersion) {
                    // The current version's tab uses the check icon for both selected and
                    // unselected states; other tabs get 0 for both.
                    mTabEntities.add(new TabEntity(bean.getName(), R.drawable.ic_check_version, R.drawable.ic_check_version));
                    // select is the position of this entry among the shown tabs and pages.
                    select = mTabEntities.size() - 1;
                } else {
                    mTabEntities.add(new TabEntity(bean.getName(), 0, 0));
                }
            }
        }
        // A limit equal to the page count keeps every page alive, so swiping never recreates
        // fragments.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        liveSlidingTab.setTabData(mTabEntities);

        // Built only after all three lists are complete, so titles, fragments and tabs match by
        // index.
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        // The tab strip and the pager both start at select.
        liveSlidingTab.setCurrentTab(select);
        liveViewpager.setCurrentItem(select);
    }

    @Override
    public void onClick(View v) {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

/*
 * Hosts the manual prescription review screen: a pager with three pages and a tab bar that is kept
 * in step with it in both directions. bindUI builds the tab titles, tab entities and fragments in
 * the same order, so index 0, 1 and 2 mean the same page in the titles, the fragments,
 * sendEventBus and incoming events. Each tab tap and each page change posts a refresh event for
 * the page now shown. A CHECK_PRESCRIPTION_FINISH event carrying a page index moves the pager to
 * that page, and a new intent posts the refresh for page 0.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.fragment.OrderCompletedFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.ReceivingOrderFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.WaitExamineFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description：人工审方
 */
public class VerifyPrescriptionActivity extends XActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private CommonTabLayout tablayout;
    private BaseViewPager verifyViewPager;
    /**
     * Tab titles, filled in bindUI; their order must match the fragment list, because the pager
     * adapter receives both.
     */
    private List<String> mTilte = new ArrayList<>();

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void open(Activity context) {
        Intent intent = new Intent(context, VerifyPrescriptionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true so this activity takes part in the event bus that the XActivity base manages,
     * which is how onEventMainThread receives EventCenter posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the review-finished code is handled, and its data must be an Integer page index,
        // since the cast fails on anything else. For example, data 2 jumps straight to the third
        // page without animation; the page listener then moves the tab bar and posts that page's
        // refresh.
        if (eventCenter.getEventCode() == C.CODE.CHECK_PRESCRIPTION_FINISH) {
            int pager = (int) eventCenter.getData();
            verifyViewPager.setCurrentItem(pager, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching this running activity posts the refresh for the first page's list,
        // without switching away from the page that is showing.
        sendEventBus(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_prescription;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        // The views must be bound before the listeners below use them; the back arrow only closes
        // the screen.
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tablayout = findViewById(R.id.verify_sliding_tab);
        verifyViewPager = findViewById(R.id.verify_viewpager);
        ivBack.setOnClickListener(v -> finish());
        tvTitle.setText("人工审方");
        mTilte.add("抢单列表");
        mTilte.add("待审核");
        mTilte.add("已完成");
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // One tab entity is made per title, in title order, so tab i lines up with page i.
        for (int i = 0; i < mTilte.size(); i++) {
            CustomTabEntity customTabEntity = new TabEntity(mTilte.get(i), 0, 0);
            customTabEntities.add(customTabEntity);
        }
        // The index given to each fragment matches its slot in the list and its tab.
        fragments.add(ReceivingOrderFragment.getInstance(0));
        fragments.add(WaitExamineFragment.getInstance(1));
        fragments.add(OrderCompletedFragment.getInstance(2));
        BaseFragmentPagerAdapter verifyAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        verifyAdapter.notifyDataSetChanged();
        verifyViewPager.setAdapter(verifyAdapter);
        // A limit equal to the page count keeps all three fragments alive off screen, so swiping
        // between them does not rebuild any of them.
        verifyViewPager.setOffscreenPageLimit(fragments.size());
        tablayout.setTabData(customTabEntities);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager here also fires onPageSelected below. Tapping the tab that is
                // already showing calls onTabReselect instead, which does nothing.
                verifyViewPager.setCurrentItem(position);
                sendEventBus(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        verifyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar matched to swipes and to programmatic jumps, such as the one
                // in onEventMainThread.
                tablayout.setCurrentTab(position);
                sendEventBus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps a page index to the refresh event for that page's list and sends the index as the event
     * data; an index other than 0, 1 or 2 posts nothing.
     */
    private void sendEventBus(int position) {
        if (position == 0) {
            APPUtil.post(new EventCenter(C.CODE.EVENT_REFRESH_RECEIVING_RESCRIPTION_LIST, Integer.valueOf(0)));
        } else if (position == 1) {

            APPUtil.post(new EventCenter(C.CODE.EVENT_REFRESH_WAITP_RESCRIPTION_LIST, Integer.valueOf(1)));
        } else if (position == 2) {

            APPUtil.post(new EventCenter(C.CODE.EVENT_REFRESH_COMPLETE_RESCRIPTION_LIST, Integer.valueOf(2)));
        }

    }

    /**
     * Sets the badge on one tab. A num below 1, zero or negative, hides the badge; any other value
     * shows it, but the value passed on is 0, not num.
     */
    protected void showMsg(int position, int num) {
        if (num < 1) {
            tablayout.hideMsg(position);
        } else {
            tablayout.showMsg(position, 0);
        }
    }

}

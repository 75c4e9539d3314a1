/*
 * Hosts three tabs for one patient, 医案, 交流 and 开方, as fragments in a ViewPager that is kept in
 * step with a CommonTabLayout. bindEvent reads the "chat_session_key" and "patient" extras, builds
 * the three fragments from the patient user, and links the tab bar and the pager in both
 * directions. initData then opens the 交流 tab. When a new intent arrives with a different session
 * key, the page switches back to the 交流 tab.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valtetia.im.utils.Logger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.fragment.MessageFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.OpenPrescriptionFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.PersonalConsiliaFragment;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 患者在线问诊页面（医案、交流、开方）
 */
public class PersonalVisitsOnlineActivity extends XActivity implements View.OnClickListener {

    LinearLayout back;
    TextView tv_title;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    /**
     * Tab titles. Their order must match the order of the fragments in bindEvent, and their count
     * sets both the offscreen page limit and the number of tab entries.
     */
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;
    //当前聊天对象的sessionKey
    private String currentSessionKey;
    /**
     * Holds the session key the page was last opened with; onNewIntent compares against it to
     * detect a change of chat.
     */
    private Logger logger = Logger.getLogger(PersonalVisitsOnlineActivity.class);
    OnlineResultBean.ListBean mOnlineResultBean;
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;

    @Override
    protected void onNewIntent(Intent intent) {
        logger.d("message_activity#onNewIntent:%s", this);
        super.onNewIntent(intent);
        // Replaces the stored intent so that the getIntent call below reads the new extras.
        setIntent(intent);

        if (null == intent) {
            return;
        }

        String newSessionKey = getIntent().getStringExtra("chat_session_key");
        if (null == newSessionKey) {
            return;
        }
        logger.d("chat#newSessionInfo:%s", newSessionKey);
        // The tab only changes when the key differs. The same key, or a missing one, leaves the
        // user on whichever tab is currently showing.
        if (!newSessionKey.equals(currentSessionKey)) {
            currentSessionKey = newSessionKey;
            fillListData();
        }
    }

    @Override
    protected void reSetSaveInstanceState(Bundle savedInstanceState) {
        super.reSetSaveInstanceState(savedInstanceState);
        // ADJUST_PAN makes the soft keyboard pan the window rather than resize it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "VisitsOnlineActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "VisitsOnlineActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        liveSlidingTab = (CommonTabLayout) findViewById(R.id.slidingTab);
        liveViewpager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        currentSessionKey = getIntent().getStringExtra("chat_session_key");
        mOnlineResultBean = getIntent().getParcelableExtra("patient");
        // The "patient" extra must be present; a missing extra makes this call fail on null.
        mPatientUser = mOnlineResultBean.getTpatientUser();
        tv_title.setText(mPatientUser.getUserName());
        mTilte.add("医案");
        mTilte.add("交流");
        mTilte.add("开方");
        // With three pages and a limit of three, the pager keeps every fragment alive instead of
        // recreating it when the user switches tabs.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> fragmentList = new ArrayList<>();
        // The order here must match mTilte: index 0 is 医案, 1 is 交流 and 2 is 开方.
        fragmentList.add(PersonalConsiliaFragment.newInstance(0, mPatientUser));
        fragmentList.add(MessageFragment.newInstance(currentSessionKey, mPatientUser));
        fragmentList.add(OpenPrescriptionFragment.newInstance(3, mPatientUser));
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragmentList);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; onPageSelected below moves the tab bar when the user
                // swipes, so both controls always show the same page.
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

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
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //默认选中交流页
        fillListData();
    }

    /**
     * 填充界面数据
     */
    public void fillListData() {
        // Index 1 is the 交流 page in mTilte. Both the tab bar and the pager are set directly, so
        // they agree as soon as the page opens.
        liveSlidingTab.setCurrentTab(1);
        liveViewpager.setCurrentItem(1);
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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal;
    }

    @Override
    public Object newP() {
        // No presenter is used by this page.
        return null;
    }
}

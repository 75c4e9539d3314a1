/*
 * Shows a two-page screen whose pages are YiAnTabFragment instances for positions 0 and 1. Swiping
 * is turned off, so the CommonTabLayout changes the page, and paired listeners keep the tab and
 * pager on the same index. initView binds the views and must run before lazyInitData, which uses
 * them to build the pages. Taps on the title row open the search, publish or message-list screens.
 * An EventBus event with C.CODE.CIRCLLE_MESSAGE_CHANGE sets a badge on the title to the size of
 * MessageManager.circleMessageList, and a RESULT_OK return from the publish screen is posted again
 * as SUCCESS_FAYIAN.
 */
package com.lanvilix.veldara.module.message.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import circledemo.utils.CircleDatasUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.study.activity.CircleMessageListActivity;
import com.lanvilix.veldara.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.MessageManager;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

public class YiAnFragment extends BaseFragment {
    /**
     * Page titles: their count sets the number of pages, the number of tabs and the offscreen
     * limit. lazyInitData appends to this list without clearing it.
     */
    private List<String> mTilte = new ArrayList<>();
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    LinearLayout back, ll_confirm;
    RelativeLayout rl_title;
    /**
     * Public and static, so one value is shared by every instance and can be read without a
     * reference to this fragment.
     */
    public static int titleHight = 0;
    /**
     * Created on the first showBadge call, attached to tv_title, and reused after that.
     */
    Badge badge;

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleHelp");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleHelp");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian;
    }

    /**
     * getView() is dereferenced here, so this must run after the fragment view exists. It also
     * sends taps on the confirm, back and title views to this fragment's onClick.
     */
    public void findView() {
        rl_title = (RelativeLayout) getView().findViewById(R.id.rl_title);
        back = (LinearLayout) getView().findViewById(R.id.back);
        ll_confirm = (LinearLayout) getView().findViewById(R.id.ll_confirm);
        liveSlidingTab = (CommonTabLayout) getView().findViewById(R.id.live_sliding_tab);
        liveViewpager = (ViewPager) getView().findViewById(R.id.live_viewpager);
        setOnClickListener(R.id.confirm, R.id.back, R.id.tv_title);
    }

    /**
     * A null event is skipped and every event code other than CIRCLLE_MESSAGE_CHANGE is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == C.CODE.CIRCLLE_MESSAGE_CHANGE) {
                setMessageCicle();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initView() {
        findView();
        // getHeight returns 0 for a view that has not been laid out yet, so this sum depends on
        // when initView runs.
        titleHight = rl_title.getHeight() + liveSlidingTab.getHeight();
        ((BaseViewPager) liveViewpager).setCanScroll(false);
        // The back and confirm rows are hidden while the soft keyboard is open and shown again
        // when it closes.
        KeyboardWatcher.with(mActivity)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeight) {
                        back.setVisibility(View.GONE);
                        ll_confirm.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        back.setVisibility(View.VISIBLE);
                        ll_confirm.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    protected void lazyInitData() {
        // Two titles give two pages, YiAnTabFragment position 0 and position 1, and each page
        // chooses its own content from that index.
        mTilte.add("病例互助");
        mTilte.add("我的发布");
        CircleDatasUtil.initCurUser();
        // With 2 pages and a limit of 2, both pages stay alive once created, so switching pages
        // never recreates them.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> tmpFragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tmpFragments.add(YiAnTabFragment.getInstance(i));
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, tmpFragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        String[] mtitles = new String[mTilte.size()];
        mTilte.toArray(mtitles);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tabs are built in the same order as the pages, so tab i maps to page i.
        for (int i = 0; i < mTilte.size(); i++) {
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        // Selecting a tab moves the pager without animation (false), and selecting a page moves
        // the tab back, which keeps both on the same index.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position, false);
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every lazy init opens on page 0.
        liveViewpager.setCurrentItem(0);
    }

    /**
     * The back view opens the search screen through searchYiAn, and confirm opens the publish
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                searchYiAn();
                break;
            case R.id.confirm:
                go2FaYiAnAcitivity();
                break;
            // tv_title is registered in findView.
            case R.id.tv_title:
                go2CircleMessageListActivity();
                break;
            default:
                break;
        }
    }


    /**
     * 查询医案
     */
    private void searchYiAn() {
        // Nothing happens when the user is not logged in. Otherwise YiAnQuanActivity opens with
        // the extra function=0.
        if (UserDataUtils.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, YiAnQuanActivity.class);
            intent.putExtra("function", 0);
            startActivity(intent);
        }
    }


    /**
     * For example, three waiting messages give showBadge(3), and a null or empty list gives
     * showBadge(0), which hides the badge.
     */
    private void setMessageCicle() {
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.size() > 0) {
            showBadge(MessageManager.circleMessageList.size());
        } else {
            showBadge(0);
        }
    }

    /**
     * The first call builds the badge on tv_title, at the end edge and vertically centred, offset
     * by 2dp and -1dp converted to pixels. A count of 0 sets the number and calls hide(true); any
     * other count only updates the number.
     */
    private void showBadge(int num) {
        if (badge == null) {
            TextView mTextView = getView().findViewById(R.id.tv_title);
            badge = new QBadgeView(mContext).bindTarget(mTextView).setBadgeGravity(Gravity.END | Gravity.CENTER).setBadgeNumber(num);
            badge.setGravityOffset(DisplayUtil.dp2px(mContext, 2), DisplayUtil.dp2px(mContext, -1), true);
        }
        if (num == 0) {
            badge.setBadgeNumber(num);
            badge.hide(true);
        } else {
            badge.setBadgeNumber(num);
        }
    }

    /**
     * 跳转到发义案也界面
     */
    private void go2FaYiAnAcitivity() {
        // The launch happens only when checkOrgStatus passes. The request code 9527 is matched in
        // onActivityResult.
        if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            Intent intent = new Intent(mActivity, FaYiAnAcitivity.class);
            startActivityForResult(intent, 9527);
        }
    }

    /**
     * 跳转到消息列表页面
     */
    private void go2CircleMessageListActivity() {
        // Opens the message list only when at least one message is waiting, using request code
        // 9528.
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.size() > 0) {
            Intent intent = new Intent(mActivity, CircleMessageListActivity.class);
            startActivityForResult(intent, 9528);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a return from the publish screen (request 9527) with RESULT_OK posts SUCCESS_FAYIAN
        // through APPUtil; any other result posts nothing.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            APPUtil.post(new EventCenter(C.CODE.SUCCESS_FAYIAN));
        }
    }
}

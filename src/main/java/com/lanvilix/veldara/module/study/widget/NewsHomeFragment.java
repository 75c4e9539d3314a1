/*
 * Hosts a six-tab pager of learning content with a tab strip, a search button and a message button
 * that carries an unread-count badge. The lazy load builds the titles and child fragments as two
 * lists paired by index, then wires the tab strip and the pager so each drives the other through
 * setTabSelect. Visibility and analytics timing are passed down to every child on this fragment's
 * own resume and pause. EventBus events can switch tabs or refresh the badge.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import circledemo.utils.CircleDatasUtil;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.SystemMessageListActivity;
import com.lanvilix.veldara.newzhenlian.business.ai.AIFragment;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment.ExpertsMedicalCaseFragment;
import com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment.MedicalCaseFragment;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.MessageManager;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NewsHomeFragment extends BaseFragment {

    ImageView iv_back;

    SlidingTabLayout stl_title;
    BaseViewPager mViewpager;
    LinearLayout ll_title;

    private BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * Titles and mFragment are matched by index, so an entry added to one list needs its partner
     * at the same position in the other.
     */
    private List<String> mTilte = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Last selected tab, kept current by setTabSelect; onClick uses it to pick the search target.
     */
    int mTabIndex;
    /**
     * Stays null until showBadge first runs and creates it.
     */
    Badge badge;

    public void findView() {
        iv_back = findViewById(R.id.iv_back);
        stl_title = findViewById(R.id.stl_title);
        mViewpager = findViewById(R.id.vp_list);
        ll_title = findViewById(R.id.ll_title);
        setOnClickListener(R.id.iv_search, R.id.fl_message);
    }

    @Override
    protected void onFragmentResume(boolean isFirstResume) {
        super.onFragmentResume(isFirstResume);
        APPUtil.i("lll", "资讯Fragment onFragmentResume " + isFirstResume);

        // Every child must extend BaseFragmentLazy or the cast throws. All children are marked
        // visible, but only the page on screen starts analytics timing. Before initViewTab has run
        // the list is empty and this loop does nothing.
        for (int i = 0; i < mFragment.size(); i++) {
            BaseFragmentLazy fg = (BaseFragmentLazy) mFragment.get(i);
            fg.setSuperVisibleToUser(true);
            if (i == mViewpager.getCurrentItem()) {
                fg.umengPageStart();
            }
        }
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        APPUtil.i("lll", "资讯Fragment onActivityResume");
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        APPUtil.i("lll", "资讯Fragment onActivityPause");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        APPUtil.i("lll", "资讯Fragment onFragmentPause");
        // Mirrors onFragmentResume: every child is marked hidden and only the current page ends
        // its analytics timing, so start and end calls stay paired.
        for (int i = 0; i < mFragment.size(); i++) {
            BaseFragmentLazy fg = (BaseFragmentLazy) mFragment.get(i);
            fg.setSuperVisibleToUser(false);
            if (i == mViewpager.getCurrentItem()) {
                fg.umengPageEnd();
            }
        }
    }

    @Override
    public void initView() {
        findView();
    }

    @Override
    public void initData() {
        mViewpager.setCanScroll(true);
    }

    /**
     * 需要时再加载
     */
    @Override
    protected void lazyInitData() {
        // Posting to the pager's queue delays building the tabs until the current UI pass has
        // finished.
        mViewpager.post(() -> initViewTab());
    }


    /**
     * Appends to mTilte and mFragment without clearing them, so it must run only once per fragment
     * view; a second run would double every tab.
     */
    public void initViewTab() {
        mTilte.add("问AI");
        mTilte.add("问专家");
        mTilte.add("课程");
        mTilte.add("短视频");
        mTilte.add("直播");
        mTilte.add("会议");

        mFragment.add(new AIFragment());
        // The saved expert flag chooses which case list fills tab 1 ("问专家"), defaulting to the
        // non-expert version.
        boolean isExpert = SPUtils.getInstance(SampleApplication.getIntance()).getBoolean("user_is_expert", false);
        APPUtil.i("lll", "isExpert = " + isExpert);

        if (isExpert) {
            mFragment.add(new ExpertsMedicalCaseFragment());
        } else {
            mFragment.add(new MedicalCaseFragment());
        }

        mFragment.add(LiveFirstFragment.newInstance(0));
        mFragment.add(LiveListVideoFragment.newInstance(0));
        mFragment.add(LiveThreeFragment.newInstance(0));
        mFragment.add(LiveTwoFragment.newInstance(0));

        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, mFragment);
        mViewpager.setAdapter(mTabPagerAdapter);
        // A limit equal to the tab count (six) keeps every page alive after it is first created,
        // so switching tabs does not rebuild them.
        mViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] titles = new String[mTilte.size()];
        mTilte.toArray(titles);
        stl_title.setViewPager(mViewpager, titles);
        // Selects the first tab ("问AI") so the tab strip, the pager and mTabIndex start out in
        // agreement.
        setTabSelect(0);

        //设置点击Tab事件监听
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //菜单滚动监听器
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page title picks which analytics points to record; a title with no matching
                // branch records nothing but is still selected below.
                String str = mTilte.get(position);
                if ("问专家".equals(str)) {
                    CircleDatasUtil.initCurUser();
                    APPUtil.buriedPoint("200100100", mActivity);
                    APPUtil.buriedPoint("500003003");
                } else if ("推荐".equals(str)) {
                    APPUtil.buriedPoint("500002002");
                } else if ("文章".equals(str)) {
                    APPUtil.buriedPoint("500004004");
                } else if ("课程".equals(str)) {
                    APPUtil.buriedPoint("201503200", mActivity);
                    APPUtil.buriedPoint("500005005");
                } else if ("短视频".equals(str)) {
                    APPUtil.buriedPoint("500022022");
                } else if ("会议".equals(str)) {
                    APPUtil.buriedPoint("201503300", mActivity);
                    APPUtil.buriedPoint("500006006");
                } else if ("直播".equals(str)) {
                    APPUtil.buriedPoint("201503400", mActivity);
                    APPUtil.buriedPoint("500007007");
                }
                // This does not loop with the tab listener, because ViewPager does not dispatch
                // onPageSelected again for an item that is already current.
                setTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点击TAB选择
     *
     * @param position
     */
    public void setTabSelect(int position) {
        // Keeps the tab strip, the pager and mTabIndex in step whether the change began from a tab
        // tap, a swipe or an event.
        this.mTabIndex = position;
        stl_title.setCurrentTab(position);
        mViewpager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that come too fast are ignored, so a double tap cannot open two screens.
        if (APPUtil.isDoubleClick()) return;
        int vid = v.getId();
        if (vid == R.id.iv_search) {
            // On tab 0 the search opens the YiAnQuanActivity screen. Every other tab passes its
            // index to the news search screen so it can match the current tab.
            if (mTabIndex == 0) {
                searchYiAn();
            } else {
                NewsSearchHomeFragment.openActivity(mActivity, mTabIndex);
            }
        } else if (vid == R.id.fl_message) {
            // Leaves without opening the message list when the organization check fails.
            if (!UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
                return;
            }
            openActivity(SystemMessageListActivity.class);
        }
    }


    private void searchYiAn() {
        // Does nothing when no user is logged in.
        if (UserDataUtils.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, YiAnQuanActivity.class);
            intent.putExtra("function", 0);
            startActivity(intent);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_home;
    }

    /**
     * 因为没有权限只是遮挡，并没有隐藏，所以数据请求依然进行，只是在此控制是否有权限可以看到详情
     */
    public void hidePage() {
        // Returns without adding any overlay when isDoctorVisitsNoSelectOrg reports true.
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()) {
            return;
        }
        String permissionsList = UserDataUtils.getInstance().getPermissionsList();
        // The overlay is added to the fragment's root view each time the permission is missing, so
        // calling this twice stacks two overlays.
        if (!permissionsList.contains("learning_center")) {
            View view = APPUtil.getNoPermissionsView(mContext);
            ViewGroup fragmentParentView = (ViewGroup) getView();
            fragmentParentView.addView(view);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 初始化这个配置，更快速度缓存视频，播放起来会更快
     */
    private void initGSYPlayerUtils() {
        List<VideoOptionModel> optionList = new ArrayList<>();
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100));
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240));
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1));
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0));
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1));
        //开启mediacodec硬件解码
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1));
        optionList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0));
        GSYVideoManager.instance().setOptionModelList(optionList);
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "NewsHomeFragment");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "NewsHomeFragment");
    }

    /**
     * 通过code指定
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Events are ignored while hasFetchData is false.
        if (event != null && hasFetchData) {
            if (event.getEventCode() == C.CODE.GO_TO_NEWS_RECOMMEND) {
                setTabSelect(1);
                // After switching to tab 1, the award list is reloaded only when the fragment at
                // that index is a NewsRecommendFragment.
                if (mFragment.get(1) instanceof NewsRecommendFragment) {
                    ((NewsRecommendFragment) mFragment.get(1)).getAwardList();
                }
            } else if (event.getEventCode() == C.CODE.SYSTEM_MESSAGE_CHANGE) {
                setMessageCicle();
            }
        }
    }

    /**
     * 设置消息红点
     */
    private void setMessageCicle() {
        // A null list counts as zero. For example, 2 chain messages and 3 system messages give a
        // badge of 5.
        int infoCount = MessageManager.messageChainReleaseList != null ? MessageManager.messageChainReleaseList.size() : 0;//新的消息数量
        int sysInfoCount = MessageManager.systemMessageBeanList != null ? MessageManager.systemMessageBeanList.size() : 0;//新的系统消息数量
        showBadge(infoCount + sysInfoCount);
    }

    /**
     * 显示
     *
     * @param count
     */
    private void showBadge(int count) {
        // Created lazily and bound to the message icon at the top end, shifted by 2dp; later calls
        // only update the number.
        if (badge == null) {
            int padding = DisplayUtil.dp2px(mContext, 2);
            View targetView = getView().findViewById(R.id.iv_message);
            badge = new QBadgeView(mContext)
                    .bindTarget(targetView)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(count);
            badge.setGravityOffset(padding, padding, true);
        }
        // A count of zero clears the number and hides the badge instead of showing "0".
        if (count == 0) {
            badge.setBadgeNumber(0);
            badge.hide(true);
        } else {
            badge.setBadgeNumber(count);
        }
    }

}

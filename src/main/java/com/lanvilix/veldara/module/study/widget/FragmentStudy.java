/*
 * Hosts the study screen: a tab strip tied to a pager of live and video list fragments, plus a
 * four-icon function grid whose highlighted icon follows the selected page. Creation arguments
 * choose the starting tab and whether the back button shows, and initView and initData apply them.
 * lazyInitData then builds the three fixed titles, the grid and the first pager, and afterwards
 * sets the video player options. initTitle can replace the titles with server-provided video
 * types, cache them to disk and rebuild the pager. Grid taps, tab taps and swipes all end in
 * setTabFunctionSelect, which keeps the grid icons in step with the pager.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medknowledge.activity.MedicineKnowHomeActivity;
import com.lanvilix.veldara.module.medknowledge.utils.MedKnowUserDataUtils;
import com.lanvilix.veldara.module.study.activity.SearchLiveActivity;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.working.adapter.FuncitonAdapter;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FragmentStudy extends BaseFragment {
    ImageView iv_back;
    SlidingTabLayout liveSlidingTab;
    BaseViewPager liveViewpager;
    LinearLayout ll_title, ll_title3;
    RecyclerView rv_module;
    View v_line, v_line1;

    FuncitonAdapter mMainFuncitonAdapter;
    /**
     * These three arrays run in parallel by index, and the names also drive click dispatch; grid
     * entry i+1 stands for pager tab i.
     */
    String[] nameArr = {"分享赚钱", "视频教程", "会议", "直播"};
    int[] imgSrcArr = {R.drawable.ic_medknow_study_money_unselect, R.drawable.ic_medknow_study_video_unselect, R.drawable.ic_medknow_study_meeting_unselect, R.drawable.ic_medknow_study_onlive_unselect};
    int[] imgSrcSelectArr = {R.drawable.ic_medknow_study_money, R.drawable.ic_medknow_study_video, R.drawable.ic_medknow_study_meeting, R.drawable.ic_medknow_study_onlive};

    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
    private BaseFragmentPagerAdapter mTabPagerAdapter;
    private List<String> mTilte = new ArrayList<>();
    /**
     * Starting page index: -1 when no "tab" argument was given, which initData turns into 0.
     */
    int tab;

    public void findView() {
        iv_back = getView().findViewById(R.id.iv_back);
        liveSlidingTab = getView().findViewById(R.id.live_sliding_tab);
        liveViewpager = getView().findViewById(R.id.live_viewpager);
        ll_title = getView().findViewById(R.id.ll_title);
        v_line1 = getView().findViewById(R.id.v_line1);
        v_line = getView().findViewById(R.id.v_line);
        rv_module = getView().findViewById(R.id.rv_function);
        ll_title3 = getView().findViewById(R.id.ll_title3);

        setOnClickListener(R.id.iv_search,R.id.ll_search,R.id.iv_back);
    }

    /**
     * Any value above 0 hides the back button in initView; no "tab" is set, so the screen opens on
     * page 0 with the default title style.
     */
    public static FragmentStudy newInstance(int isOther) {
        FragmentStudy fragmentStudy = new FragmentStudy();
        Bundle bundle = new Bundle();
        bundle.putInt("function", isOther);
        fragmentStudy.setArguments(bundle);
        return fragmentStudy;
    }

    /**
     * A non-negative tab turns the title bar red, hides the divider and opens on that page;
     * "function" stays at its default 0, so the back button remains visible.
     */
    public static FragmentStudy newInstanceTab(int tab) {
        FragmentStudy fragmentStudy = new FragmentStudy();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragmentStudy.setArguments(bundle);
        return fragmentStudy;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleStudy");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");

    }

    @Override
    public void initView() {
        findView();
        if (getArguments().getInt("function", 0) > 0) {
            iv_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        tab = getArguments().getInt("tab", -1);
        // The grid is still built and kept in step by setTabFunctionSelect, but it stays hidden
        // here.
        rv_module.setVisibility(View.GONE);
        liveViewpager.setCanScroll(true);
        liveSlidingTab.setVisibility(View.VISIBLE);
        // For example, newInstanceTab(2) gives tab 2, the red title and the third page; with no
        // argument, tab becomes 0 and the styling is left alone.
        if (tab >= 0) {
            ll_title.setBackgroundResource(R.color.red_medknow);
            v_line.setVisibility(View.GONE);
        } else {
            tab = 0;
        }

    }

    @Override
    protected void lazyInitData() {
        // initview sizes the pager from mTilte, so these titles must be in place before it runs;
        // they give three pages.
        mTilte.add("课程");
        mTilte.add("会议");
        mTilte.add("直播");
        initModule();
        //优先显示
        initview(new ArrayList<>());
        // The player options are posted 100 ms later on the application handler, so the pager is
        // set up first.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initGSYPlayerUtils();
            }
        }, 100);
    }

    private void initModule() {
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            mainFunctionList.add(functionBean);
        }
        // The adapter is given mainFunctionList itself, so setImgSrc on its items followed by
        // notifyDataSetChanged redraws the icons.
        mMainFuncitonAdapter = new FuncitonAdapter(R.layout.item_working_main_function, mainFunctionList);

        mMainFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Dispatch compares the item name with nameArr rather than using the position: the
                // first entry opens another screen, and each other entry selects the pager tab one
                // below its own index.
                FunctionBean functionBean = mMainFuncitonAdapter.getItem(position);
                String name = functionBean.getName();
                //分享赚钱
                if (name.equals(nameArr[0])) {
                    initMedicineKnowHomeData();
                    //视频教程
                } else if (name.equals(nameArr[1])) {
                    setTabSelect(0);
                    //会议
                } else if (name.equals(nameArr[2])) {
                    setTabSelect(1);
                    //直播
                } else if (name.equals(nameArr[3])) {
                    setTabSelect(2);
                }
            }
        });
        // Four spans match the four entries, so the grid forms a single row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mActivity, 4, 1, false);
        rv_module.setLayoutManager(fullyGridLayoutManager);
        rv_module.setAdapter(mMainFuncitonAdapter);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }

    private void initMedicineKnowHomeData() {
        //医享问诊数据传递
        MedKnowUserDataUtils.getInstance().setUserId(UserDataUtils.getInstance().getUserInfo().getId());
        MedKnowUserDataUtils.getInstance().setUserName(UserDataUtils.getInstance().getUserInfo().getUserName());
        MedKnowUserDataUtils.getInstance().setRoleName(UserDataUtils.getInstance().getUserInfo().getRoleName());
        MedKnowUserDataUtils.getInstance().setUserPhone(UserDataUtils.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }


    protected void initTitle(boolean isOne) {
        // The pager is rebuilt only when the types differ from the current titles or isOne forces
        // it. Title 0 is the fixed first tab, so type i is compared with title i+1: titles [推荐, A,
        // B] against types [A, B] give no change, while types [A, C] do.
        HttpUtils.getInstance().query_condition(new BaseObserver<LiveTypes>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveTypes data) {
                boolean change = false;
                // When there are no titles, or the response has no types, change stays false, so
                // only isOne can reach initTabName, which ignores empty data anyway.
                if (mTilte.size() > 0 && data != null && data.getVideoTypes() != null && data.getVideoTypes().size() > 0) {
                    for (int i = 0; i < data.getVideoTypes().size(); i++) {
                        // More types than there are titles beyond the first counts as a change.
                        // For example, three current titles hold only two types to compare.
                        if (i + 1 >= mTilte.size() || !data.getVideoTypes().get(i).getOptionName().equals(mTilte.get(i + 1))) {
                            change = true;
                            break;
                        }
                    }
                }
                if(change||isOne){
                    initTabName(data);
                }

            }
        });
    }

    private void initTabName(LiveTypes data) {
        if (data != null && data.getVideoTypes() != null && data.getVideoTypes().size() > 0) {
            // The response is stored as JSON under "LiveTypes" before the placeholder below is
            // inserted, so the cached copy does not hold it.
            DiskCache.getInstance(mContext).put("LiveTypes", JSON.toJSONString(data));
            mTilte.clear();
            // The first tab is always "推荐", followed by one tab per type in response order.
            mTilte.add("推荐");
            for (LiveTypes.VideoTypesBean bean : data.getVideoTypes()) {
                mTilte.add(bean.getOptionName());
            }
            // An empty bean at index 0 lines the type list up with the titles: types [A, B] become
            // [empty, A, B] against titles [推荐, A, B].
            data.getVideoTypes().add(0, new LiveTypes.VideoTypesBean());
            initview(data.getVideoTypes());
        }
    }

    /**
     * 视频条目viewpager
     */
    public void initview(List<LiveTypes.VideoTypesBean> data) {
        // Only title positions 0 to 2 get a fragment, each created with its own index; further
        // titles add none.
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            if (i == 0) {
                fragmentList.add(LiveFirstFragment.newInstance(i));
            } else if (i == 1) {
                fragmentList.add(LiveTwoFragment.newInstance(i));
            } else if (i == 2) {
                fragmentList.add(LiveThreeFragment.newInstance(i));
            }
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, fragmentList);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // An offscreen limit equal to the title count keeps every page alive instead of recreating
        // it on swipes.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] titleArray = new String[mTilte.size()];
        String[] titles = mTilte.toArray(titleArray);
        liveSlidingTab.setViewPager(liveViewpager, titles);
        // Swipes and tab taps reach the grid highlight through this listener; each call to
        // initview registers one more listener on the same pager.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setTabFunctionSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // After every rebuild, the pager returns to the starting page chosen in initData.
        setTabSelect(tab);
    }

    public void setTabSelect(int position) {
        liveSlidingTab.setCurrentTab(position);
        // Passing false switches pages without the scroll animation.
        liveViewpager.setCurrentItem(position, false);
        setTabFunctionSelect(position);
    }

    public void setTabFunctionSelect(int position) {
        // A pager position maps to the grid index one higher because grid item 0 is the share
        // entry; position 1 (会议) highlights grid item 2.
        int even = position + 1;
        // Every icon is reset to its unselected image first, so only one stays highlighted.
        for (int i = 0; i < imgSrcArr.length; i++) {
            mainFunctionList.get(i).setImgSrc(imgSrcArr[i]);
        }
        mainFunctionList.get(even).setImgSrc(imgSrcSelectArr[even]);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_search:
            case R.id.ll_search:
                openActivity(SearchLiveActivity.class);
                break;
            case R.id.iv_back:
                // Back closes the whole host activity rather than popping this fragment.
                mActivity.finish();
                break;
        }
    }


    public void hidePage() {
        // Users for whom isDoctorVisitsNoSelectOrg is true skip the permission check entirely.
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()) {
            return;
        }
        // Without "learning_center", a no-permission view is added on top of the root view; this
        // relies on the root being a ViewGroup.
        if (!UserDataUtils.getInstance().getPermissionsList().contains("learning_center")) {
            View view = APPUtil.getNoPermissionsView(mContext);
            ((ViewGroup) getView()).addView(view);
        }
    }


    /**
     * The options go to the GSYVideoManager singleton, so they apply to players set up through it
     * afterwards. Small analyzemaxduration and probesize values shorten stream probing so playback
     * starts sooner. packet-buffering 0 turns off buffering, framedrop 1 allows dropping late
     * frames, mediacodec 1 asks for Android hardware decoding, and videotoolbox 0 turns off the
     * iOS decoder.
     */
    private void initGSYPlayerUtils() {
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        videoOptionModelList.add(videoOptionModel);
        videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0);
        videoOptionModelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
    }


}

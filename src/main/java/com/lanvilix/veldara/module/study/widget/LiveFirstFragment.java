/*
 * Builds a course home screen with a banner carousel, a sliding tab strip of categories, a
 * "today's recommend" list, one course grid per category and a recommended-teacher grid. initView
 * first fills the shared lists from DiskCache so earlier data shows at once, and it creates the
 * adapters that every later callback notifies, so it must run before any request returns.
 * lazyInitData then calls refreshData, which fires four independent requests whose observers clear
 * and refill those lists, notify adapters and write the cache back. The category request chains
 * into getIndexPackage, whose per-category grids are collected in typeViewList and added to
 * ll_root only once every category has reported. The carousel is rebuilt by setBannerData from
 * lists that two separate requests fill, and each call reads all of them.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.patients.widget.EmptyRvAdapter;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.study.activity.FamousTeachDetailActivity;
import com.lanvilix.veldara.module.study.activity.PayVideoActivity;
import com.lanvilix.veldara.module.study.activity.SearchFamousTeacherActivity;
import com.lanvilix.veldara.module.study.adapter.PayVideoAdapter;
import com.lanvilix.veldara.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.veldara.module.study.adapter.VideoHomeShowAdapter;
import com.lanvilix.veldara.module.study.adapter.VideoTypeAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.IndexPackageResultBean;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.module.study.bean.VideoResultBean;
import com.lanvilix.veldara.rvhelper.GridManager;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 直播
 */
public class LiveFirstFragment extends BaseFragmentLazy {

    /**
     * View references bound by findView; they stay null until initView runs, which is why
     * endRefreshList checks refresh for null.
     */
    SmartRefreshLayout refresh;
    RecyclerView rv_type_tab, rv_type_one, rv_type_two;
    SlidingTabLayout stl_title;
    BaseViewPager bvp_line;
    BGABanner mBannerShow, mBanner_cv;
    CardView cv_banner;
    LinearLayout ll_title, ll_root;

    /**
     * Category names in the same order as videoTypes, rebuilt by initTab; the tab strip and the
     * category popup both index into it by position.
     */
    private List<String> mTilte = new ArrayList<>();
    /**
     * Created on the first showPop call and reused afterwards; it receives the title list only at
     * that moment.
     */
    CourseCategoryPopup mCourseCategoryPopup;
    /**
     * Index of the last category picked from the tabs or the popup; showPop uses it to preselect
     * that row.
     */
    int mTitlePosition = 0;

    //首页图片
    List<Object> adImageList = new ArrayList<>();
    /**
     * Filled by getAdvert with adverts of type 4. When adImageList is empty, these go ahead of
     * bannerImageList in the same carousel.
     */
    List<Object> adBannerImageList = new ArrayList<>();
    //首页视频列表
    List<Object> bannerImageList = new ArrayList<>();

    //添加adapter 与 数据
    List<LiveTypes.VideoTypesBean> videoTypes = new ArrayList<>();
    /**
     * Number of category options in the last getIndexPackage response; the second
     * addVideoTypesView compares typeViewList's size with it to tell when every category has
     * reported.
     */
    int videoTypesSize = 0;
    /**
     * Backing list that mTAdapter is built over; updates clear and refill it in place and then
     * notify the adapter, and no new list is ever assigned.
     */
    List<VideoCourseInfo> tVideoList = new ArrayList<>();
    /**
     * Backing list of mTeacherAdapter, cut to at most three entries when it is filled from the
     * index package or the cache.
     */
    List<FamousTeacherInfo> mFamousTeacherList = new ArrayList<>();
    BaseAdapter mTAdapter, mAdapterTab, mTeacherAdapter;
    StudyBannerAdapter mBannerAdapter;
    /**
     * Per-category views keyed by category title; an empty category is stored as null so it still
     * counts toward the size check. Two categories with the same title share one key, so the size
     * then stays below the category count.
     */
    Map<String, View> typeViewList = new HashMap<>();

    /**
     * Looks up every view once; iv_title is the only view routed to onClick, where it opens the
     * category popup.
     */
    public void findView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        mBanner_cv = (BGABanner) findViewById(R.id.banner);
        cv_banner = (CardView) findViewById(R.id.cv_banner);
        rv_type_tab = (RecyclerView) findViewById(R.id.rv_type_tab);
        rv_type_one = (RecyclerView) findViewById(R.id.rv_type_one);
        rv_type_two = (RecyclerView) findViewById(R.id.rv_type_two);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        stl_title = (SlidingTabLayout) findViewById(R.id.stl_title);
        bvp_line = (BaseViewPager) findViewById(R.id.bvp_line);

        findViewById(R.id.iv_title).setOnClickListener(this);
    }

    /**
     * Stores the value under "function" in the arguments; nothing in this class reads it back.
     */
    public static LiveFirstFragment newInstance(int value) {
        LiveFirstFragment contourFragment = new LiveFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", value);
        contourFragment.setArguments(bundle);
        return contourFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_first;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay is stopped whenever the fragment pauses; it restarts only through
        // umengPageStart, which checks that the fragment is resumed and visible.
        bannerStartAutoPlay(false);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_title) {
            // The popup is anchored under the title bar row.
            showPop(ll_title);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true makes the base class bind this fragment to the event bus, which
        // onEventMainThread below relies on.
        return true;
    }

    private void showPop(View anchorView) {
        // Before the first category response or cache read there are no titles, so the popup is
        // not shown at all.
        if (mTilte.isEmpty()) {
            return;
        }
        if (mCourseCategoryPopup == null) {
            mCourseCategoryPopup = new CourseCategoryPopup(mActivity);
            mCourseCategoryPopup.setData(mTilte);
            mCourseCategoryPopup.setmOnCompeleteCallBack(new CourseCategoryPopup.OnCompeleteCallBack() {
                @Override
                public void onSelectResult(int position) {
                    stl_title.setCurrentTab(position);
                    // The tab is moved first; 200 ms later setTitlePosition records the index and
                    // opens the course list for that category.
                    postDelayed(() -> setTitlePosition(position), 200);
                }
            });
        }
        // Preselect is applied on every show, so the popup reflects picks made through the tab
        // strip as well.
        mCourseCategoryPopup.setSelectItem(mTitlePosition);
        mCourseCategoryPopup.showPopupWindow(anchorView);
    }


    /**
     * The position must be a valid index into videoTypes, since it is passed straight to get().
     */
    private void setTitlePosition(int position) {
        mTitlePosition = position;
        go2PayVideoActivity(videoTypes.get(position));
    }


    /**
     * Starting is refused unless the fragment is both resumed and visible, while stopping always
     * goes through. For example, umengPageStart on a hidden fragment leaves the carousel still.
     */
    private void bannerStartAutoPlay(boolean isStart) {
        if (isStart) {
            if (!isResumed() || !isVisible()) {
                return;
            }
        }
        if (mBannerShow != null) {
            if (isStart) {
                mBannerShow.startAutoPlay();
            } else {
                mBannerShow.stopAutoPlay();
            }
        }
    }

    @Override
    public void umengPageStart() {
        // Paired with umengPageEnd: page tracking and carousel autoplay start and stop together.
        UMengUtil.onPageStart(mContext, "ModuleStudy");
        bannerStartAutoPlay(true);
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");
        bannerStartAutoPlay(false);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Events are ignored until the base class reports that data was fetched once.
        // COLLECT_SUCCESS reloads the recommended list and the carousel; code 703 reloads only the
        // adverts.
        if (event != null && hasFetchData) {
            if (event.getEventCode() == C.CODE.COLLECT_SUCCESS) {
                getRecommendVide();
                getBannerData();

            }else if(event.getEventCode() == 703){
                getAdvert();
            }
        }
    }

    @Override
    public void initView() {
        findView();
        // The grid of category icons stays hidden; the sliding tab strip is shown in its place.
        rv_type_tab.setVisibility(View.GONE);
        stl_title.setVisibility(View.VISIBLE);
        mBanner_cv.setVisibility(View.VISIBLE);
        // mBannerShow is the field every banner method uses, so it must point at the bound banner
        // before initData or any callback runs.
        mBannerShow = mBanner_cv;
        mBannerAdapter = new StudyBannerAdapter();
        mBannerShow.setAdapter(mBannerAdapter);
        // Banner clicks go to the delegate that StudyBannerAdapter supplies.
        mBannerShow.setDelegate(mBannerAdapter.getItemClickDelegate());
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        // These three calls create mAdapterTab, mTAdapter and mTeacherAdapter. Later callbacks
        // call notifyDataSetChanged on these without a null check, so the order matters.
        initRecyclerView();
        addViewPayVideo();
        addViewRecommentVideo();
    }

    public void initRecyclerView() {

        // Reads the category list that initTypeTitleData cached, so the tab adapter has data
        // before the network answers.
        String courseTypesStr = DiskCache.getInstance(mContext).get("LiveTypes");
        if (!TextUtils.isEmpty(courseTypesStr)) {
            LiveTypes courseTypes = com.lanvilix.veldara.utils.JSON.parseObject(courseTypesStr, LiveTypes.class);
            videoTypes.clear();
            videoTypes.addAll(courseTypes.getCourseTypes());
        }
        mAdapterTab = new VideoTypeAdapter(videoTypes);
        rv_type_tab.setNestedScrollingEnabled(false);
        rv_type_tab.setLayoutManager(new GridManager(mContext, 4));
        rv_type_tab.setAdapter(mAdapterTab);
        mAdapterTab.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Only the carousel videos are restored here. Adverts are not cached, so they appear only
        // after getAdvert returns.
        String jsonString = DiskCache.getInstance(mContext).get("VideoBannerList");
        if (!StringUtil.isEmpty(jsonString)) {
            VideoResultBean bean = com.lanvilix.veldara.utils.JSON.parseObject(jsonString, VideoResultBean.class);
            mBannerShow.setData(bean.getPageInfo().getList(), null);
        }

    }

    @Override
    protected void lazyInitData() {
        // The first full refresh is delayed by 360 ms after lazy initialisation.
        postDelayed(() -> refreshData(true), 360);
    }

    public void refreshData(boolean isShow) {
        // The four requests run in parallel with no ordering among them; each observer updates its
        // own part of the screen.
        initTypeTitle();
        getRecommendVide();
        getAdvert();
        getBannerData();
    }

    /**
     * Handles the carousel video response; it replaces bannerImageList, syncs the cache and then
     * redraws the banner.
     */
    private class BannerVideoObserver extends BaseObserver<VideoResultBean> {

        BannerVideoObserver(Activity activity) {
            super(activity);
        }

        @Override
        protected void onHandleSuccess(@NonNull VideoResultBean data) {
            // The list is cleared before the check, so an empty response removes old videos and
            // also drops the cache entry.
            bannerImageList.clear();
            // When pageInfo is present, its list is assumed to be non-null.
            if (data != null && data.getPageInfo() != null && !data.getPageInfo().getList().isEmpty()) {
                DiskCache.getInstance(mContext).put("VideoBannerList", com.lanvilix.veldara.utils.JSON.toJSONString(data));
                bannerImageList.addAll(data.getPageInfo().getList());
            } else {
                DiskCache.getInstance(mContext).remove("VideoBannerList");
            }
            setBannerData();
        }

        @Override
        protected void onEndNetwork() {
            super.onEndNetwork();
            // Both this observer and the advert observer end the pull-to-refresh, whichever
            // finishes first.
            endRefreshList();
        }
    }

    /**
     * 首页广告图
     */
    private void getAdvert() {
        // Only the first advert group in the response is used. Type 2 fills adImageList, type 4
        // fills adBannerImageList and type 1 shows a text dialog.
        HttpUtils.getInstance().getAdvert("app-课程首页", new BaseObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> bean) {
                adImageList.clear();
                adBannerImageList.clear();
                // Both advert lists are cleared first, so any response without adverts empties
                // them before setBannerData runs.
                if (bean != null && !bean.isEmpty() && bean.get(0).getTadverts() != null && !bean.get(0).getTadverts().isEmpty()) {
                    AdvertResultBean advertResultBean = bean.get(0);
                    if (advertResultBean.getType() == 2) {
                        adImageList.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 4) {
                        adBannerImageList.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 1) {
                        String currTime = DateUtil.currDay();
                        String showTextAdTime = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime");
                        // The dialog is shown at most once per user per day. The cache key is the
                        // user id plus a fixed suffix and holds DateUtil.currDay(). This early
                        // return also skips setBannerData, so the carousel keeps its last content
                        // until another call redraws it.
                        if (currTime.equals(showTextAdTime)) {
                            return;
                        }
                        DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime", currTime);
                        // Only the first advert of the group feeds the dialog's title and text.
                        AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                        APPUtil.getConfirmDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button starts the advert action; any other
                                // button just closes the dialog.
                                if (which.equals(DialogAction.POSITIVE)) {
                                    APPUtil.advertStart(tadvertsBean);
                                }
                            }
                        }).show();
                    }
                }
                setBannerData();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * Chooses carousel content by priority. If adImageList has items, they are shown alone with
     * autoplay off. Otherwise adBannerImageList and bannerImageList are merged in that order.
     * Example: one type-4 advert and two videos give three items and autoplay on; one item alone
     * gives autoplay off. An empty merge hides both views and clears the banner, with gray
     * placeholders.
     */
    final void setBannerData() {
        // The card is hidden first and shown again only by the branches that have content.
        cv_banner.setVisibility(View.GONE);
        if (!adImageList.isEmpty()) {
            mBannerShow.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBannerShow.setAutoPlayAble(false);
            mBannerShow.setData(adImageList, null);
        } else {
            List<Object> homeImageList = new ArrayList<>();
            if (!adBannerImageList.isEmpty()) {
                homeImageList.addAll(adBannerImageList);
            }
            if (!bannerImageList.isEmpty()) {
                homeImageList.addAll(bannerImageList);
            }
            if (homeImageList.isEmpty()) {
                mBannerShow.setVisibility(View.GONE);
                cv_banner.setVisibility(View.GONE);
                mBannerShow.setAutoPlayAble(false);
                mBannerShow.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mBannerShow.setVisibility(View.VISIBLE);
                cv_banner.setVisibility(View.VISIBLE);
                mBannerShow.setAutoPlayAble(homeImageList.size() != 1);
                mBannerShow.setData(homeImageList, null);
            }
        }
    }

    /**
     * 初始化数据并刷新适配器
     */
    private void initTab() {
        // Rebuilds the tab strip from videoTypes. NullPagerAdapter gives bvp_line one page per
        // title so SlidingTabLayout can draw the tabs. Paging by swipe is switched off, so tabs
        // act only as buttons that open a course list.
        mTilte.clear();
        for (LiveTypes.VideoTypesBean title : videoTypes) {
            mTilte.add(title.getOptionName());
        }
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        NullPagerAdapter mTabAdapter = new NullPagerAdapter(getChildFragmentManager(), mTilte);
        bvp_line.setCanScroll(false);
        bvp_line.setAdapter(mTabAdapter);
        // The offscreen limit equals the number of titles, so every page is kept alive.
        bvp_line.setOffscreenPageLimit(mTilte.size());
        mTabAdapter.notifyDataSetChanged();

        final String[] mTitles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitles[i] = mTilte.get(i);
        }
        // Select and reselect both open the course list, so tapping the current tab works too.
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTitlePosition(position);
            }

            @Override
            public void onTabReselect(int position) {
                setTitlePosition(position);
            }
        });
        stl_title.setViewPager(bvp_line, mTitles);
        // With no categories the tab strip stays empty and no tab is selected.
        if (mTitles.length > 0) {
            stl_title.setCurrentTab(0);
        }
    }


    private void go2PayVideoActivity(LiveTypes.VideoTypesBean tabData) {
        // The application handler launches the activity 150 ms later, using the category captured
        // at call time.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayVideoActivity.newInstance(mContext, tabData.getOptionName(), String.valueOf(tabData.getId()));
            }
        }, 150);
    }


    /**
     * Called by network observers that may finish after the view is gone or before findView, hence
     * the null check.
     */
    final void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Ends both the refresh and the load-more states after 1 ms.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 初始化标题文字
     */
    protected void initTypeTitle() {
        // A null or empty category response is passed on as an empty list with no bean, which also
        // removes the cached categories.
        HttpUtils.getInstance().query_condition(new BaseObserver<LiveTypes>(mActivity) {
            @Override
            protected void onHandleSuccess(@NonNull LiveTypes data) {
                if (data == null || data.getCourseTypes() == null || data.getCourseTypes().isEmpty()) {
                    initTypeTitleData(new ArrayList<>(), null);
                } else {
                    initTypeTitleData(data.getCourseTypes(), data);
                }
            }
        });
    }

    /**
     * 添加AdapterTab & viewpager 数据
     *
     * @param tabDataList
     */
    protected void initTypeTitleData(List<LiveTypes.VideoTypesBean> tabDataList, LiveTypes bean) {
        // The list is refreshed in place because mAdapterTab was built over it in
        // initRecyclerView.
        videoTypes.clear();
        videoTypes.addAll(tabDataList);
        mAdapterTab.notifyDataSetChanged();
        initTab();
        if (bean != null) {
            DiskCache.getInstance(mContext).put("LiveTypes",
                    com.lanvilix.veldara.utils.JSON.toJSONString(bean));
        } else {
            DiskCache.getInstance(mContext).remove("LiveTypes");
        }
        // Category grids from the previous load are detached from ll_root before rebuilding. A
        // null placeholder is skipped, and a failed removal is only logged.
        for (View view : typeViewList.values()) {
            if (view != null) {
                try {
                    ll_root.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The map is emptied before getIndexPackage so that its size counts only the new
        // responses.
        typeViewList.clear();
        getIndexPackage();
    }


    /**
     * 访问接口获取二级分类下的推荐视频
     */
    protected void getVideoTypesData(LiveTypes.VideoTypesBean tabDataList) {
        // With an empty type id, the request asks for charged courses sorted by page views
        // ascending; otherwise it filters by the category id. Either way it fetches page 1 with 4
        // items.
        String type = String.valueOf(tabDataList.getId());
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        if (TextUtils.isEmpty(type)) {
            body.isCharge = 1;
            body.sortColumn = "pv";
            body.sortTag = "asc";
        } else {
            body.type = type;
        }
        HttpUtils.getInstance().queryVideoList(1, 4, body, new BaseObserver<VideoCourseListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(@NonNull VideoCourseListBean body) {
                addVideoTypesView(tabDataList, body);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 根据视频分类加载推荐视频
     *
     * @param videoTypes
     * @param videoCourseListBean
     */
    private void addVideoTypesView(LiveTypes.VideoTypesBean videoTypes, VideoCourseListBean videoCourseListBean) {
        // An empty course list stores a null placeholder and returns. Otherwise a header with the
        // title and an "all" link sits above a two-column grid.
        final String title = videoTypes.getOptionName();
        final String type = String.valueOf(videoTypes.getId());
        final List<VideoCourseInfo> tList = videoCourseListBean.getList();
        if (tList.isEmpty()) {
            typeViewList.put(title, null);
            return;
        }
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_all = headerView.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tList.isEmpty()) {
                    PayVideoActivity.newInstance(mContext, title, type);
                }
            }
        });
        BaseAdapter<VideoCourseInfo, BaseViewHolder> tadapter = new VideoHomeShowAdapter(tList);
        tadapter.addHeaderView(headerView);

        RecyclerView recyclerView = createRecyclerView();
        recyclerView.setAdapter(tadapter);
        tadapter.notifyDataSetChanged();
        typeViewList.put(title, recyclerView);
        // The parameter hides the field, hence this.videoTypes. Example: with three categories,
        // whichever response arrives third brings the map to size 3 and triggers addRecyclerView.
        if (this.videoTypes.size() == typeViewList.size()) {
            addRecyclerView();
        }
    }

    /**
     * 根据视频分类加载推荐视频
     *
     * @param title
     * @param list
     */
    private void addVideoTypesView(String title, String type, List<VideoCourseInfo> list) {
        // Used by getIndexPackage. An empty category still records a null entry so the completion
        // count is reached.
        if (list.isEmpty()) {
            typeViewList.put(title, null);
            return;
        }
        List<VideoCourseInfo> tList = new ArrayList<>();
        // A copy of at most four courses is shown; for example, seven courses keep only the first
        // four.
        tList.addAll(list.size() > 4 ? list.subList(0, 4) : list);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_all = headerView.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tList.isEmpty()) {
                    PayVideoActivity.newInstance(mContext, title, type);
                }
            }
        });
        BaseAdapter<VideoCourseInfo, BaseViewHolder> tadapter = new VideoHomeShowAdapter(tList);
        tadapter.addHeaderView(headerView);

        RecyclerView recyclerView = createRecyclerView();
        recyclerView.setAdapter(tadapter);
        tadapter.notifyDataSetChanged();
        typeViewList.put(title, recyclerView);
        // addRecyclerView walks videoTypes by option name, so only package categories whose
        // typeName matches a loaded category title are attached.
        if (videoTypesSize == typeViewList.size()) {
            addRecyclerView();
        }
    }

    /**
     * 推荐视频
     */
    public void getRecommendVide() {
        // Asks for the ten newest packages, sorted by create_time descending, and shows only the
        // first four.
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        body.sortColumn = "create_time";
        body.sortTag = "desc";
        HttpUtils.getInstance().queryAppIndexPackageList(1, 10, body, new BaseObserver<VideoResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(@NonNull VideoResultBean body) {
                tVideoList.clear();
                if (body == null || body.getPageInfo() == null || body.getPageInfo().getList().isEmpty()) {
                    DiskCache.getInstance(mContext).remove("VideoResultBean");
                } else {
                    VideoCourseListBean listBean = body.getPageInfo();
                    if (listBean.getList().size() > 4) {
                        tVideoList.addAll(listBean.getList().subList(0, 4));
                    } else {
                        tVideoList.addAll(listBean.getList());
                    }
                    // The cache holds the whole response, which addViewPayVideo restores on the
                    // next start.
                    DiskCache.getInstance(mContext).put("VideoResultBean", com.lanvilix.veldara.utils.JSON.toJSONString(body));
                }
                // mTAdapter exists from initView, so this notify needs no null check.
                mTAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 获取首页视频包
     */
    public void getIndexPackage() {
        // Builds one grid per package category and fills the teacher grid from the same response.
        // getDictOption and getExperts are assumed non-null.
        HttpUtils.getInstance().getIndexPackage(new BaseObserver<IndexPackageResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(@NonNull IndexPackageResultBean body) {
                if (body != null) {
                    // The count is set before the loop so the last addVideoTypesView call can see
                    // the map is complete. With zero options nothing is added and addRecyclerView
                    // never runs.
                    videoTypesSize = body.getDictOption().size();
                    for (IndexPackageResultBean.DictOptionBean dictOption : body.getDictOption()) {
                        addVideoTypesView(dictOption.getTypeName(), String.valueOf(dictOption.getType()), dictOption.getTcourses());
                    }
                    mFamousTeacherList.clear();
                    if (body.getExperts().isEmpty()) {
                        rv_type_two.setAdapter(new EmptyRvAdapter());
                        DiskCache.getInstance(mContext).remove("FamousTeacherResultBean");
                    } else {
                        List<FamousTeacherInfo> expertsList = body.getExperts();
                        // At most three teachers are kept; for example, five experts show the
                        // first three.
                        mFamousTeacherList.addAll(expertsList.size() > 3 ? expertsList.subList(0, 3) : expertsList);
                        if (!mFamousTeacherList.isEmpty()) {
                            rv_type_two.setAdapter(mTeacherAdapter);
                        } else {
                            rv_type_two.setAdapter(new EmptyRvAdapter());
                        }
                        DiskCache.getInstance(mContext).put("FamousTeacherResultBean", com.lanvilix.veldara.utils.JSON.toJSONString(body));
                    }
                    mTeacherAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 推荐名师
     */
    public void getRecommendFamousTeacherData() {
        // Asks for page 1 with three teachers flagged "2" for recommendation. It shares
        // mFamousTeacherList and the cache key with getIndexPackage, so whichever answers last
        // wins.
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        body.isRecommend = "2";
        HttpUtils.getInstance().queryFamousTeacherList(1, 3, body, new BaseObserver<VideoResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(@NonNull VideoResultBean body) {
                mFamousTeacherList.clear();
                if (body == null || body.getExperts() == null || body.getExperts().isEmpty()) {
                    rv_type_two.setAdapter(new EmptyRvAdapter());
                    DiskCache.getInstance(mContext).remove("FamousTeacherResultBean");
                } else {
                    List<FamousTeacherInfo> expertsList = body.getExperts();
                    mFamousTeacherList.addAll(expertsList);
                    if (!mFamousTeacherList.isEmpty()) {
                        rv_type_two.setAdapter(mTeacherAdapter);
                    } else {
                        rv_type_two.setAdapter(new EmptyRvAdapter());
                    }
                    DiskCache.getInstance(mContext).put("FamousTeacherResultBean", com.lanvilix.veldara.utils.JSON.toJSONString(body));
                }
                mTeacherAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addViewPayVideo() {
        // Restores the cached recommended list so the section shows content before the network
        // answers.
        String jsonString = DiskCache.getInstance(mContext).get("VideoResultBean");
        if (!StringUtil.isEmpty(jsonString)) {
            VideoResultBean bean = com.lanvilix.veldara.utils.JSON.parseObject(jsonString, VideoResultBean.class);
            tVideoList.clear();
            tVideoList.addAll(bean.getPageInfo().getList());
        }

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText("今日推荐");
        TextView tv_all = headerView.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "all" link opens the paid video list with no type id, but only when there is
                // something listed.
                if (!tVideoList.isEmpty()) {
                    PayVideoActivity.newInstance(mContext, "今日推荐", null);
                }
            }
        });
        mTAdapter = new PayVideoAdapter(tVideoList);
        rv_type_one.setLayoutManager(new LinearManager(mActivity));
        mTAdapter.addHeaderView(headerView);
        rv_type_one.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        rv_type_one.setNestedScrollingEnabled(false);
        rv_type_one.setAdapter(mTAdapter);
        mTAdapter.notifyDataSetChanged();

    }


    /**
     * Uses the same endpoint as getRecommendVide but with the carousel flag set, and the response
     * goes to BannerVideoObserver.
     */
    private void getBannerData() {
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        body.isCarousel = 1;
        HttpUtils.getInstance().queryAppIndexPackageList(1, 10, body, new BannerVideoObserver(mActivity));
    }


    private void addViewRecommentVideo() {

        // Restores up to three cached teachers before the network answers.
        String jsonString = DiskCache.getInstance(mContext).get("FamousTeacherResultBean");
        if (!TextUtils.isEmpty(jsonString)) {
            VideoResultBean bean = com.lanvilix.veldara.utils.JSON.parseObject(jsonString, VideoResultBean.class);
            List<FamousTeacherInfo> list = bean.getExperts();
            if (list.size() > 3) {
                mFamousTeacherList.clear();
                mFamousTeacherList.addAll(list.subList(0, 3));
            } else {
                mFamousTeacherList.clear();
                mFamousTeacherList.addAll(list);
            }
        }

        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title2, null);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText("推荐名师");
        TextView tv_all = headerView.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SearchFamousTeacherActivity.class);
            }
        });
        (mTeacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment_teacher, mFamousTeacherList) {
            @Override
            protected void convert(BaseViewHolder holder, FamousTeacherInfo item) {
                ImageView ivArt = holder.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getPic())) {
                    APPUtil.onLoadUrlImage(mContext, ivArt, item.getPic());
                }
                holder.setText(R.id.tv_author, TextUtils.isEmpty(item.getName()) ? "佚名" : item.getName());
                holder.setText(R.id.tv_content, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                holder.addOnClickListener(R.id.item_study_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FamousTeacherInfo teacherInfo = (FamousTeacherInfo) adapter.getItem(position);
                FamousTeachDetailActivity.opan(mActivity, 0, teacherInfo);
            }
        });
        mTeacherAdapter.addHeaderView(headerView);
        rv_type_two.setLayoutManager(new GridManager(mContext, 3));
        rv_type_two.setBackgroundColor(APPUtil.getColor(mContext, R.color.common_bg_gray_color));
        rv_type_two.setNestedScrollingEnabled(false);
        // The grid gets its adapter here only when cached teachers exist. Otherwise the network
        // callbacks attach either this adapter or EmptyRvAdapter.
        if (!mFamousTeacherList.isEmpty()) {
            rv_type_two.setAdapter(mTeacherAdapter);
        }
        mTeacherAdapter.notifyDataSetChanged();
    }

    /**
     * Walks videoTypes in order, so grids appear in category order no matter which response came
     * first. Null placeholders are skipped, and each view is detached from any earlier parent
     * first, because a view can belong to only one parent.
     */
    private void addRecyclerView() {

        for (int i = 0; i < videoTypes.size(); i++) {
            String title = videoTypes.get(i).getOptionName();
            View recyclerView = typeViewList.get(title);
            if (recyclerView != null) {
                try {
                    if (recyclerView.getParent() != null) {
                        ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                    }
                    ll_root.addView(recyclerView);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a full-width, content-height, two-column grid with its own nested scrolling off, so
     * the outer layout does the scrolling.
     */
    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new GridManager(mActivity, 2));
        recyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }
}

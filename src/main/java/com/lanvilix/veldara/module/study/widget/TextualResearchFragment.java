/*
 * Builds the exam-study home screen: a banner carousel, a tab strip of course categories, a
 * "today's recommended" list and one grid section per course package. initView wires the views and
 * restores cached categories and recommendations from DiskCache. refreshData then fires
 * independent requests whose observers write into the shared lists and cache keys and redraw their
 * own parts. setBannerData merges two advert lists and bannerImageList into the carousel. Category
 * sections collect in typeViewList as they arrive and are attached to ll_root only once all
 * expected sections are in, in tab order.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity.NullPagerAdapter;
import com.lanvilix.veldara.module.study.activity.PayVideoActivity;
import com.lanvilix.veldara.module.study.adapter.PayVideoAdapter;
import com.lanvilix.veldara.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.veldara.module.study.adapter.VideoHomeShowAdapter;
import com.lanvilix.veldara.module.study.adapter.VideoTypeAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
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
 * 考证首页
 */
public class TextualResearchFragment extends BaseFragment {
    SmartRefreshLayout refresh;//刷新控件

    LinearLayout ll_root;// 主布局ViewGroup

    BGABanner mBannerShow;// 轮播展示
    BGABanner mBanner_cv;//轮播
    CardView cv_banner;

    RecyclerView rv_type_tab;
    RecyclerView rv_type_one;//当日推荐
    RecyclerView rv_type_two;// 暂时不用

    LinearLayout ll_title;//标题布局
    SlidingTabLayout stl_title;//分类标签


    BaseViewPager bvp_line;

    private List<String> mTilte = new ArrayList<>();


    CourseCategoryPopup mCourseCategoryPopup;//课程分类选择弹框

    public static TextualResearchFragment newInstance(int position) {
        TextualResearchFragment fragment = new TextualResearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_first;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Must run before any other setup, since every later step touches these fields; the second
     * course row is hidden here.
     */
    public void findView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        mBanner_cv = (BGABanner) findViewById(R.id.banner);
        cv_banner = (CardView) findViewById(R.id.cv_banner);

        rv_type_tab = (RecyclerView) findViewById(R.id.rv_type_tab);
        rv_type_one = (RecyclerView) findViewById(R.id.rv_type_one);
        rv_type_two = (RecyclerView) findViewById(R.id.rv_type_two);

        rv_type_two.setVisibility(View.GONE);

        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        stl_title = (SlidingTabLayout) findViewById(R.id.stl_title);
        bvp_line = (BaseViewPager) findViewById(R.id.bvp_line);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping is unconditional, unlike starting, so the carousel does not keep cycling behind
        // a paused screen.
        bannerStartAutoPlay(false);
    }

    @OnClick({
            R.id.iv_title
    })
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title) {
            showPop(ll_title);
        }
    }

    /**
     * Does nothing until category titles exist. The popup is built once and its title data is set
     * only then. Later calls only move its selection to mTitlePosition before showing it under the
     * given anchor.
     */
    private void showPop(View view) {
        if (mTilte.isEmpty()) {
            return;
        }
        if (null == mCourseCategoryPopup) {
            mCourseCategoryPopup = new CourseCategoryPopup(mActivity);
            mCourseCategoryPopup.setData(mTilte);
            mCourseCategoryPopup.setmOnCompeleteCallBack(new CourseCategoryPopup.OnCompeleteCallBack() {
                @Override
                public void onSelectResult(int pos) {
                    // Switches the tab strip first, then after 200 ms records the position and
                    // opens the course list for that category.
                    stl_title.setCurrentTab(pos);
                    postDelayed(() -> {
                        setTitlePosition(pos);
                    }, 200);
                }
            });
        }

        mCourseCategoryPopup.setSelectItem(mTitlePosition);
        mCourseCategoryPopup.showPopupWindow(view);
    }

    /**
     * Last chosen category index, used to preselect the popup row; starts at the first tab.
     */
    int mTitlePosition = 0;

    /**
     * pos must be a valid index into videoTypes, or get throws.
     */
    private void setTitlePosition(int pos) {
        mTitlePosition = pos;
        go2PayVideoActivity(videoTypes.get(pos));
    }

    /**
     * Starting is refused unless the fragment is both resumed and visible, while stopping always
     * goes through. Both do nothing until initView has set mBannerShow.
     */
    private void bannerStartAutoPlay(boolean isPlay) {
        if (isPlay && !(isResumed() && isVisible())) {
            return;
        }
        if (null != mBannerShow) {
            if (isPlay) {
                mBannerShow.startAutoPlay();
            } else {
                mBannerShow.stopAutoPlay();
            }
        }
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleStudy");
        bannerStartAutoPlay(true);
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");
        bannerStartAutoPlay(false);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null == eventCenter) return;
        // Reloads only for the collect-success code and only once hasFetchData is set, so an event
        // arriving before the first load is ignored.
        if (hasFetchData && eventCenter.getEventCode() == C.CODE.COLLECT_SUCCESS) {
            getRecommendVide();
            getBannerData();
        }
    }

    /**
     * The tab grid is hidden in favour of the sliding tab strip, and mBannerShow aliases
     * mBanner_cv so the rest of the class works through one banner reference. initRecyclerView and
     * addViewPayVideo create mAdapterTab and mTAdapter, which the network callbacks later notify,
     * so this must run before refreshData.
     */
    @Override
    public void initView() {
        findView();
        rv_type_tab.setVisibility(View.GONE);
        stl_title.setVisibility(View.VISIBLE);
        mBanner_cv.setVisibility(View.VISIBLE);

        mBannerShow = mBanner_cv;

        mBannerAdapter = new StudyBannerAdapter();
        mBannerShow.setAdapter(mBannerAdapter);
        mBannerShow.setDelegate(mBannerAdapter.getItemClickDelegate());

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        initRecyclerView();
        addViewPayVideo();
    }

    StudyBannerAdapter mBannerAdapter;

    public void initRecyclerView() {
        // Restores the category list saved under "ExamTypes" so the tabs have data before the
        // request returns; with no cache the list is left as it was.
        String jsons = DiskCache.getInstance(mContext).get("ExamTypes");
        if (!TextUtils.isEmpty(jsons)) {
            LiveTypes liveTypes = JSON.parseObject(jsons, LiveTypes.class);
            videoTypes.clear();
            videoTypes.addAll(liveTypes.getCourseTypes());
        }
        mAdapterTab = new VideoTypeAdapter(videoTypes);

        rv_type_tab.setNestedScrollingEnabled(false);
        rv_type_tab.setLayoutManager(new GridManager(mContext, 4));
        rv_type_tab.setAdapter(mAdapterTab);
        mAdapterTab.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Shows the banner saved under "ExamBannerList" right away, before any request completes.
        String jsons1 = DiskCache.getInstance(mContext).get("ExamBannerList");
        if (!StringUtil.isEmpty(jsons1)) {
            VideoResultBean liveResultBean = JSON.parseObject(jsons1, VideoResultBean.class);
            mBannerShow.setData(liveResultBean.getPageInfo().getList(), null);
        }
    }

    @Override
    protected void lazyInitData() {
        refreshData(true);
    }

    /**
     * Issues the category, recommendation, advert and banner requests together; each updates its
     * own part of the screen when it returns, in no fixed order.
     */
    public void refreshData(boolean isNew) {
        //一级标题
        initTypeTitle();
        //当日推荐
        getRecommendVide();
        //轮播广告
        getAdvert();
        //banner初始化
        getBannerData();
    }

    private void getAdvert() {
        // Requests the adverts for this page and reads only the first result. Its type picks the
        // target: 2 fills adImageList, 4 fills adBannerImageList, and 1 shows a confirm dialog at
        // most once per day per user. Any other type adds nothing.
        HttpUtils.getInstance().getAdvert("app-考证首页", new BaseObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> liveResultBeans) {
                // Both advert lists are cleared first, so a response with no adverts still
                // rebuilds the banner from bannerImageList alone.
                adImageList.clear();
                adBannerImageList.clear();
                if (null == liveResultBeans || liveResultBeans.isEmpty()
                        || null == liveResultBeans.get(0).getTadverts()
                        || liveResultBeans.get(0).getTadverts().isEmpty()
                ) {
                    setBannerData();
                    return;
                }
                AdvertResultBean liveAdv = liveResultBeans.get(0);
                if (liveAdv.getType() == 2) {
                    adImageList.addAll(liveAdv.getTadverts());
                } else if (liveAdv.getType() == 4) {
                    adBannerImageList.addAll(liveAdv.getTadverts());
                } else if (liveAdv.getType() == 1) {
                    String currDay = DateUtil.currDay();

                    // The key joins the user id with a fixed suffix, so each user gets their own
                    // daily record; the stored value is the day string from DateUtil.currDay.
                    String time = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime");
                    // 弹窗广告每天只显示一次
                    if (currDay.equals(time)) {
                        // Returning here also skips setBannerData, so on a day the dialog was
                        // already shown the carousel keeps what it last displayed.
                        return;
                    }
                    // The day is saved before the dialog is shown, so it counts as shown even if
                    // the user closes it without acting.
                    DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime", currDay);

                    AdvertResultBean.TadvertsBean tadvertsBean = liveAdv.getTadverts().get(0);
                    MaterialDialog b = APPUtil.getConfirmDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog adialog, DialogAction which) {
                            // Only the positive button starts the advert; any other button just
                            // closes the dialog.
                            if (which.equals(DialogAction.POSITIVE)) {
                                APPUtil.advertStart(tadvertsBean);
                            }
                        }
                    });
                    b.show();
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
     * Chooses the carousel content. A non-empty adImageList wins and is shown alone with autoplay
     * off. Otherwise the type 4 adverts come first, then the banner items: with one advert and two
     * banners the list has 3 entries and autoplay is on, while a single entry shows without
     * autoplay. With nothing at all, both the banner and its card are hidden and the banner gets
     * no data.
     */
    final void setBannerData() {
        cv_banner.setVisibility(View.GONE);
        if (adImageList.isEmpty()) {
            List<Object> bannerD = new ArrayList<>();
            bannerD.addAll(adBannerImageList);
            bannerD.addAll(bannerImageList);
            if (bannerD.isEmpty()) {
                mBannerShow.setVisibility(View.GONE);
                cv_banner.setVisibility(View.GONE);
                mBannerShow.setAutoPlayAble(false);
                mBannerShow.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mBannerShow.setVisibility(View.VISIBLE);
                cv_banner.setVisibility(View.VISIBLE);
                mBannerShow.setAutoPlayAble(bannerD.size() != 1);
                mBannerShow.setData(bannerD, null);
            }
        } else {
            mBannerShow.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBannerShow.setAutoPlayAble(false);
            mBannerShow.setData(adImageList, null);
        }
    }

    /**
     * Type 2 adverts; when not empty they replace all other carousel content.
     */
    List<Object> adImageList = new ArrayList<>();
    /**
     * Type 4 adverts, placed ahead of the banner items.
     */
    List<Object> adBannerImageList = new ArrayList<>();
    /**
     * Banner items, filled by BannerDataObserver.
     */
    List<Object> bannerImageList = new ArrayList<>();

    /**
     * 顶部标题
     */
    List<LiveTypes.VideoTypesBean> videoTypes = new ArrayList<>();
    /**
     * Adapter over videoTypes for the hidden grid; created in initRecyclerView and notified
     * whenever videoTypes changes.
     */
    BaseAdapter mAdapterTab;

    /**
     * Rebuilds the tab strip from videoTypes with one title per category. The pager gets the same
     * page count, keeps all pages offscreen and has swiping disabled, so pages change only through
     * the tabs. Selecting a tab opens that category's course list through setTitlePosition;
     * reselecting does nothing.
     */
    private void initTab() {
        mTilte.clear();
        for (LiveTypes.VideoTypesBean course : videoTypes) {
            mTilte.add(course.getOptionName());
        }
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        NullPagerAdapter mFragmentAdapter = new NullPagerAdapter(getChildFragmentManager(), mTilte);
        bvp_line.setCanScroll(false);
        bvp_line.setAdapter(mFragmentAdapter);
        bvp_line.setOffscreenPageLimit(mTilte.size());
        mFragmentAdapter.notifyDataSetChanged();
        String[] strings = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            strings[i] = mTilte.get(i);
        }
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                setTitlePosition(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        stl_title.setViewPager(bvp_line, strings);
        // Guarded because an empty title list has no tab 0.
        if (mTilte.size() > 0) {
            stl_title.setCurrentTab(0);
        }
    }

    private void go2PayVideoActivity(final LiveTypes.VideoTypesBean videoTypesBean) {
        // The activity starts 150 ms later on the application handler, with the category name and
        // its id as a string.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayVideoActivity.newInstance(mContext, videoTypesBean.getOptionName(), String.valueOf(videoTypesBean.getId()));
            }
        }, 150);
    }

    final void endRefreshList() {
        // Returns quietly if called before findView has set refresh. Both refresh and load-more
        // are then finished with a 1 ms delay.
        if (null == refresh) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    protected void initTypeTitle() {
        HttpUtils.getInstance().query_condition_exam(new BaseObserver<LiveTypes>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveTypes liveTypes) {
                // A null or empty category response still goes through initTypeTitleData with an
                // empty list, which clears the tabs and removes the "ExamTypes" cache.
                List<LiveTypes.VideoTypesBean> videoTypesBeans = new ArrayList<>();
                if (null != liveTypes
                        && liveTypes.getCourseTypes() != null
                        && !liveTypes.getCourseTypes().isEmpty()) {
                    videoTypesBeans = liveTypes.getCourseTypes();
                    initTypeTitleData(videoTypesBeans, liveTypes);
                } else {
                    initTypeTitleData(videoTypesBeans, null);
                }
            }
        });
    }

    /**
     * 定级标题数据
     */
    protected void initTypeTitleData(List<LiveTypes.VideoTypesBean> videoTypesBeans, LiveTypes liveTypes) {
        // Replaces the categories, refreshes the grid and the tab strip, and caches the full
        // response under "ExamTypes", or removes that cache when liveTypes is null. The old
        // category sections are then taken out of ll_root and forgotten before getIndexPackage
        // fetches new ones, so sections from an earlier load do not pile up.
        videoTypes.clear();
        videoTypes.addAll(videoTypesBeans);
        mAdapterTab.notifyDataSetChanged();
        initTab();
        if (null != liveTypes) {
            DiskCache.getInstance(mContext).put("ExamTypes", JSON.toJSONString(liveTypes));
        } else {
            DiskCache.getInstance(mContext).remove("ExamTypes");
        }

        //清空布局
        for (View view : typeViewList.values()) {
            // Null entries stand for categories that had no courses and were never added to the
            // layout.
            if (null == view) continue;
            try {
                ll_root.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        typeViewList.clear();
        getIndexPackage();
    }

    /**
     * Section views keyed by category title, with null for a category that has no courses; the
     * map's size counts the categories handled so far.
     */
    Map<String, View> typeViewList = new HashMap<>();
    /**
     * Number of sections expected from the latest package response.
     */
    int videoTypesSize = 0;

    /**
     * 按类型添加课程列表, 最多显示4个课程
     */
    private void addVideoTypesView(String title, String type, List<VideoCourseInfo> videoCourseInfos) {
        // An empty category still records a null entry so the handled count can reach
        // videoTypesSize; if it is the last one, the sections are attached from here.
        if (videoCourseInfos.isEmpty()) {
            typeViewList.put(title, null);
            if (videoTypesSize == typeViewList.size()) {
                addRecyclerView();
            }
            return;
        }

        List<VideoCourseInfo> tVideoList2 = new ArrayList<>();
        // Keeps at most the first 4 courses; with 7 courses only items 0 to 3 are shown.
        tVideoList2.addAll(videoCourseInfos.size() > 4 ? videoCourseInfos.subList(0, 4) : videoCourseInfos);

        View viewTitle = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        ((TextView) viewTitle.findViewById(R.id.tv_title)).setText(title);
        ((TextView) viewTitle.findViewById(R.id.tv_all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tVideoList2.isEmpty())
                    return;
                // "See all" opens the full course list for this title and type.
                PayVideoActivity.newInstance(mContext, title, type);
            }
        });
        BaseAdapter mAdapter = new VideoHomeShowAdapter(tVideoList2);
        mAdapter.addHeaderView(viewTitle);

        RecyclerView mRecyclerView = createRecyclerView();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        typeViewList.put(title, mRecyclerView);
        // When the handled count reaches videoTypesSize (for example the 5th of 5), all sections
        // are attached at once. Titles are the map keys, so this count relies on each title being
        // distinct.
        if (videoTypesSize == typeViewList.size()) {
            addRecyclerView();
        }
    }

    /**
     * 今日推荐
     */
    List<VideoCourseInfo> tVideoList = new ArrayList<>();
    BaseAdapter mTAdapter;

    public void getRecommendVide() {
        // Requests page 1 of 10 exam-type packages, newest first by create_time, and keeps the
        // first 4 in tVideoList. The whole response is cached under "ExamResultBean", or the cache
        // is removed when the page is empty. mTAdapter must already exist; addViewPayVideo creates
        // it.
        ReqBodyVideoCourse reqBodyZXKZ = new ReqBodyVideoCourse();
        reqBodyZXKZ.sortColumn = "create_time";
        reqBodyZXKZ.sortTag = "desc";
        reqBodyZXKZ.typeCode = "exam_type";

        HttpUtils.getInstance().queryAppIndexPackageList(1, 10,
                reqBodyZXKZ,
                new BaseObserver<VideoResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(VideoResultBean videoResultBean) {
                        tVideoList.clear();
                        if (null == videoResultBean
                                || null == videoResultBean.getPageInfo()
                                || videoResultBean.getPageInfo().getList().isEmpty()) {
                            DiskCache.getInstance(mContext).remove("ExamResultBean");
                        } else {
                            VideoCourseListBean videoCourseListBean = videoResultBean.getPageInfo();
                            if (videoCourseListBean.getList().size() > 4) {
                                tVideoList.addAll(videoCourseListBean.getList().subList(0, 4));
                            } else {
                                tVideoList.addAll(videoCourseListBean.getList());
                            }
                            DiskCache.getInstance(mContext).put("ExamResultBean", JSON.toJSONString(videoResultBean));
                        }
                        mTAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                    }
                }
        );
    }

    public void getIndexPackage() {
        HttpUtils.getInstance().getIndexPackageExam(new BaseObserver<IndexPackageResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(IndexPackageResultBean indexPackageResultBean) {
                if (null != indexPackageResultBean) {
                    // Set before the loop, since each addVideoTypesView call compares the handled
                    // count against it.
                    videoTypesSize = indexPackageResultBean.getDictOption().size();
                    for (IndexPackageResultBean.DictOptionBean listBean : indexPackageResultBean.getDictOption()) {
                        addVideoTypesView(listBean.getTypeName(), String.valueOf(listBean.getType()), listBean.getTcourses());
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    private void addViewPayVideo() {
        // Fills the recommendation list from the "ExamResultBean" cache, taking every cached item.
        // It then sets up the list with a header whose "see all" opens the recommended courses
        // with no type. This creates mTAdapter, which getRecommendVide later notifies.
        String jsons2 = DiskCache.getInstance(mContext).get("ExamResultBean");
        if (!StringUtil.isEmpty(jsons2)) {
            VideoResultBean videoResultBean = JSON.parseObject(jsons2, VideoResultBean.class);
            tVideoList.clear();
            tVideoList.addAll(videoResultBean.getPageInfo().getList());
        }

        View viewTitle = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        ((TextView) viewTitle.findViewById(R.id.tv_title)).setText("今日推荐");
        ((TextView) viewTitle.findViewById(R.id.tv_all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tVideoList.isEmpty())
                    return;
                PayVideoActivity.newInstance(mContext, "今日推荐", null);
            }
        });

        mTAdapter = new PayVideoAdapter(tVideoList);
        rv_type_one.setLayoutManager(new LinearManager(mActivity));
        mTAdapter.addHeaderView(viewTitle);
        rv_type_one.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        rv_type_one.setNestedScrollingEnabled(false);
        rv_type_one.setAdapter(mTAdapter);
        mTAdapter.notifyDataSetChanged();
    }

    private void getBannerData() {
    }

    private void addRecyclerView() {
        // Attaches sections in the order of videoTypes, matching each option name against the
        // section titles; a section whose title matches no category is not attached. A view still
        // held by a parent is detached first, because adding a view to a second parent makes
        // addView throw.
        for (int i = 0; i < videoTypes.size(); i++) {
            LiveTypes.VideoTypesBean videoTypesBean = videoTypes.get(i);
            String name = videoTypesBean.getOptionName();
            View view = typeViewList.get(name);
            if (null == view) {
                continue;
            }
            try {
                if (null != view.getParent()) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ll_root.addView(view);
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private RecyclerView createRecyclerView() {
        // Each section is a full-width, content-height two-column grid with nested scrolling off,
        // so it scrolls with the page.
        RecyclerView mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.setLayoutManager(new GridManager(mActivity, 2));
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        mRecyclerView.setNestedScrollingEnabled(false);
        return mRecyclerView;
    }
}

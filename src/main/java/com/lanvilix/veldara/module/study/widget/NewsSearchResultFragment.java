/*
 * Shows one kind of search result in a refreshable list, chosen by the integer "function"
 * argument, which the code maps to six queries: recommended items, articles, course videos, short
 * videos, meetings and live sessions (codes 0–5). That code decides which request body initView
 * prepares, which search method getData calls, which adapter and layout manager the list uses, and
 * which screen an item tap opens. seachData stores the keyword and starts a refresh. Each search
 * method then sends keyWord with the base class's pageNum and pageSize, passes what it built to
 * upData, and ends the refresh in onEndNetwork.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.widget.EmptyRvAdapter;
import com.lanvilix.veldara.module.study.activity.AliyunSmallVideoListPlayerActivity;
import com.lanvilix.veldara.module.study.activity.ArticleDetailActivity;
import com.lanvilix.veldara.module.study.activity.LiveDetailActivity;
import com.lanvilix.veldara.module.study.activity.MeetingDetailActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.adapter.LiveAdapter;
import com.lanvilix.veldara.module.study.adapter.MeetingAdapter;
import com.lanvilix.veldara.module.study.adapter.NewsMultipleItemAdapter;
import com.lanvilix.veldara.module.study.adapter.NewsRecommendAdapter;
import com.lanvilix.veldara.module.study.adapter.PayVideoAdapter;
import com.lanvilix.veldara.module.study.adapter.SmallVideoAdapter;
import com.lanvilix.veldara.module.study.bean.ArticleBean;
import com.lanvilix.veldara.module.study.bean.ArticleRecommendResultBean;
import com.lanvilix.veldara.module.study.bean.ArticleResultBean;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveResultBean;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.MeetingResultBean;
import com.lanvilix.veldara.module.study.bean.NewsMultipleItem;
import com.lanvilix.veldara.module.study.bean.ReqBodyNewsRecommend;
import com.lanvilix.veldara.module.study.bean.ReqBodySmallVideoList;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoResultList;
import com.lanvilix.veldara.module.study.bean.TlearningVo;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.module.study.bean.VideoSearchResultBean;
import com.lanvilix.veldara.rvhelper.GridManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯搜索结果
 * 推荐、课程、短视频、直播、会议
 */
public class NewsSearchResultFragment extends CommonListFragment {

    /**
     * Result code read from the arguments in initView and checked by every dispatch below. A code
     * outside 0–5 gets no query, the base layout manager and an EmptyRvAdapter.
     */
    int function;//传入作为不同class使用
    /**
     * Last keyword given to seachData. It is also passed to the short-video player when an item is
     * tapped.
     */
    String keyWord;

    /**
     * Keeps the code in the fragment's arguments, so it is still available when the fragment is
     * recreated; initView reads it back with 0 as the default.
     */
    public static NewsSearchResultFragment newInstance(int function) {
        NewsSearchResultFragment fragment = new NewsSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Request bodies are created once per page and reused, with only the keyword field overwritten
     * for each query. Each body is non-null only for its own code, and the matching search method
     * dereferences it without a check.
     */
    ReqBodyNewsRecommend reqBodyNewsRecommend;
    ReqBodyNewsRecommend reqBodyNews;

    BaseReqBody reqBodyMeeting;
    BaseReqBody reqBodyLive;

    @Override
    public void initView() {
        // The code and its request body are set up before super.initView, so anything the base
        // class does there already sees the right code.
        function = getArguments().getInt("function", 0);
        if (function == 0) {
            reqBodyNewsRecommend = new ReqBodyNewsRecommend();
        } else if (function == 1) {
            reqBodyNews = new ReqBodyNewsRecommend();
        } else if (function == 4) {
            reqBodyMeeting = new BaseReqBody(true);
            // Meeting and live queries both send showEntrance set to 2 on their reused body.
            reqBodyMeeting.showEntrance = 2;
        } else if (function == 5) {
            reqBodyLive = new BaseReqBody(true);
            reqBodyLive.showEntrance = 2;
        }
        super.initView();

        showTitle(false);
        refresh.setBackgroundResource(R.color.gray_bg_t);
    }


    /**
     * Saves the keyword and starts the list's automatic refresh instead of querying directly. An
     * empty keyword is caught later in getData.
     */
    public void seachData(String keyWord) {
        this.keyWord = keyWord;
        refresh.autoRefresh();
    }

    @Override
    protected void getData() {
        // An empty keyword still ends the refresh that seachData started, so the list does not
        // stay in its refreshing state.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShort(mContext, "请输入搜索关键字");
            endRefreshList();
            return;
        }
        // Each branch relies on the request body that initView prepared for this same code.
        if (function == 0) {
            searchRecommendData();//推荐
        } else if (function == 1) {
            searchArticleData();//资讯
        } else if (function == 2) {
            searchVideoData();//课程
        } else if (function == 3) {
            searchVideoSmallData();//短视频
        } else if (function == 4) {
            searchMeetingData();//会议
        } else if (function == 5) {
            searchLiveData();//直播
        }
    }

    /**
     * 推荐搜索
     */
    protected void searchRecommendData() {

        // The keyword is written into the reused body before every page request.
        reqBodyNewsRecommend.keyWord = keyWord;
        HttpUtils.getInstance().queryNewsRecommendList(reqBodyNewsRecommend, pageNum, pageSize, new BaseObserver<ArticleRecommendResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ArticleRecommendResultBean bean) {
                if (bean == null) {
                    return;
                }
                // Items are tagged with a view type for NewsRecommendAdapter. Text items
                // (learningType 1) with fewer than three covers get type 1, those with three or
                // more get type 3, and learningType 2 gets type 10. Other learning types are
                // dropped.
                List<NewsMultipleItem> multipleItemList = new ArrayList<>();
                if (bean.getList() != null) {
                    for (TlearningVo learningVo : bean.getList().getList()) {
                        //1为图文、2为视频
                        if (learningVo.getLearningType() == 1) {
                            if (TextUtils.isEmpty(learningVo.getCover())) {
                                multipleItemList.add(new NewsMultipleItem(1, learningVo));
                            } else {
                                // The cover is a comma-separated list. For example, "a.jpg,b.jpg"
                                // splits into two parts and gives type 1 showing a.jpg, while
                                // "a,b,c,d" gives type 3 with a, b and c shown and d ignored.
                                String[] strings = learningVo.getCover().split(",");
                                if (strings.length < 3) {
                                    learningVo.setAppShowCover1(strings[0]);
                                    multipleItemList.add(new NewsMultipleItem(1, learningVo));
                                } else {
                                    learningVo.setAppShowCover1(strings[0]);
                                    learningVo.setAppShowCover2(strings[1]);
                                    learningVo.setAppShowCover3(strings[2]);
                                    multipleItemList.add(new NewsMultipleItem(3, learningVo));
                                }
                            }
                        } else if (learningVo.getLearningType() == 2) {
                            multipleItemList.add(new NewsMultipleItem(10, learningVo));
                        }
                    }
                    // upData runs only when the paged wrapper is present. With a null wrapper the
                    // list is not updated by this response.
                    upData(multipleItemList);
                }

            }

            // Ending the refresh in onEndNetwork rather than in onHandleSuccess keeps the early
            // return on a null bean from leaving it running.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * 资讯搜索
     */
    protected void searchArticleData() {

        reqBodyNews.keyWord = keyWord;
        HttpUtils.getInstance().searchArticleList(reqBodyNews, pageNum, pageSize, new BaseObserver<ArticleResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ArticleResultBean bean) {
                // Uses the same cover rule as the recommend search, but upData is called even for
                // a null or empty response, so that page receives an empty result.
                List<NewsMultipleItem> multipleItemList = new ArrayList<>();
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    for (ArticleBean articleBean : bean.getList()) {
                        if (TextUtils.isEmpty(articleBean.getCover())) {
                            multipleItemList.add(new NewsMultipleItem(1, articleBean));
                        } else {
                            String[] strings = articleBean.getCover().split(",");
                            if (strings.length < 3) {
                                articleBean.setAppShowCover1(strings[0]);
                                multipleItemList.add(new NewsMultipleItem(1, articleBean));
                            } else {
                                articleBean.setAppShowCover1(strings[0]);
                                articleBean.setAppShowCover2(strings[1]);
                                articleBean.setAppShowCover3(strings[2]);
                                multipleItemList.add(new NewsMultipleItem(3, articleBean));
                            }
                        }
                    }
                }
                upData(multipleItemList);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * 课程视频搜索
     */
    protected void searchVideoData() {
        // Course search sends the keyword together with the id from UserDataUtils' stored user
        // info and the fixed string arguments "1" and "2".
        HttpUtils.getInstance().searchVideoList(pageNum, pageSize, UserDataUtils.getInstance().getUserInfo().getId(), keyWord, 1 + "", 2 + "", new BaseObserver<VideoSearchResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoSearchResultBean bean) {
                List<VideoCourseInfo> bodyNewsList = new ArrayList<>();
                // A toast appears only when the response or its course wrapper is null. A wrapper
                // with no list gives an empty upData with no toast.
                if (bean != null && bean.getTcourses() != null) {
                    VideoCourseListBean courses = bean.getTcourses();
                    if (courses != null) {
                        if (courses.getList() != null) {
                            bodyNewsList.addAll(courses.getList());
                        }
                    }
                } else {
                    ToastUtils.showLong(mContext, "没有查询到相关视频！");
                }
                upData(bodyNewsList);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * 小视频搜索列表
     */
    protected void searchVideoSmallData() {
        // A fresh request body is built on every call, carrying the keyword as its title.
        ReqBodySmallVideoList reqSmallVideoList = new ReqBodySmallVideoList();
        reqSmallVideoList.title = keyWord;
        HttpUtils.getInstance().getSmallVideoList(pageNum, pageSize, reqSmallVideoList, new BaseObserver<SmallVideoResultList>(mActivity) {
            @Override
            protected void onHandleSuccess(SmallVideoResultList bean) {
                List<SmallVideoBean> bodyNewsList = new ArrayList<>();
                // A toast appears only for a null response or a null list; an empty list passes
                // through silently.
                if (bean != null && bean.getList() != null) {
                    bodyNewsList.addAll(bean.getList());
                } else {
                    ToastUtils.showLong(mContext, "没有查询到相关视频！");
                }
                upData(bodyNewsList);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * 会议搜索列表
     */
    protected void searchMeetingData() {
        // The keyword goes into the reused meeting body's title. A null or empty response yields
        // an empty upData.
        reqBodyMeeting.title = keyWord;
        HttpUtils.getInstance().queryMeetingList(reqBodyMeeting, pageNum, pageSize, new BaseObserver<MeetingResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MeetingResultBean bean) {
                List<MeetingInfo> meetingsList = new ArrayList();
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    meetingsList.addAll(bean.getList());
                }
                upData(meetingsList);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }


    /**
     * 直播搜索列表
     */
    protected void searchLiveData() {

        // The keyword goes into the reused live body's title; the empty-response handling matches
        // the meeting search.
        reqBodyLive.title = keyWord;
        HttpUtils.getInstance().queryLiveList(reqBodyLive, pageNum, pageSize, new BaseObserver<LiveResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveResultBean bean) {
                List<LiveInfo> liveList = new ArrayList<>();
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    liveList.addAll(bean.getList());
                }
                upData(liveList);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    @Override
    protected String setTitle() {
        // Title handed to the base class; initView calls showTitle(false) for this page.
        return "资讯搜索结果";
    }


    /**
     * Every adapter is built over the base class's mList, which onItemClick reads at the same
     * position. Each code's adapter must accept the item type that the same code's search method
     * passes to upData.
     */
    @Override
    protected BaseQuickAdapter setAdapter() {
        //推荐、课程、短视频、直播、会议
        //课程 2
        //短视频 3
        //直播 5
        //会议 4
        //推荐 0
        if (function == 0) {
            return new NewsRecommendAdapter(mContext, mList);
        } else if (function == 1) {
            return new NewsMultipleItemAdapter(mContext, mList);
        } else if (function == 2) {
            return new PayVideoAdapter(mList);
        } else if (function == 3) {
            return new SmallVideoAdapter(mList);
        } else if (function == 4) {
            return new MeetingAdapter(mList);
        } else if (function == 5) {
            return new LiveAdapter(mList);
        }

        // Fallback for codes outside 0–5.
        return new EmptyRvAdapter();

    }

    @Override
    protected RecyclerView.LayoutManager setLayoutManager() {
        // Short videos use a two-column grid, while every other code keeps the base class's layout
        // manager.
        if (function == 3) {
            return new GridManager(mContext, 2);
        }
        return super.setLayoutManager();
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //推荐、课程、短视频、直播、会议
        //课程 2
        //短视频 3
        //直播 5
        //会议 4
        //推荐 0
        if (function == 0) {
            // Recommend items are told apart by the adapter's view type. Type 10 opens the video
            // detail, and types 1–3 open the article detail with the string id parsed as a long.
            // Type 0 reads the content as an ArticleBean.
            int itemType = adapter.getItemViewType(position);
            if (itemType == 10) {
                TlearningVo learningVo = (TlearningVo) ((NewsMultipleItem) mList.get(position)).getContent();
                VideoStudyDetailAliActivity.opan(mActivity, learningVo.getId(), false);
            } else if (itemType == 0) {
                ArticleBean articleBean = (ArticleBean) ((NewsMultipleItem) mList.get(position)).getContent();
                ArticleDetailActivity.opan(mActivity, articleBean.getId(), articleBean.getTitle());
            } else if (itemType == 1 || itemType == 2 || itemType == 3) {
                TlearningVo learningVo = (TlearningVo) ((NewsMultipleItem) mList.get(position)).getContent();
                ArticleDetailActivity.opan(mActivity, Long.parseLong(learningVo.getId()), learningVo.getTitle());
            }
        } else if (function == 1) {
            ArticleBean articleBean = (ArticleBean) ((NewsMultipleItem) mList.get(position)).getContent();
            ArticleDetailActivity.opan(mActivity, articleBean.getId(), articleBean.getTitle());
        } else if (function == 2) {
            // Course, meeting and live taps take the item from the adapter and pass the whole
            // object to the detail screen.
            VideoCourseInfo videoCourseInfo = (VideoCourseInfo) adapter.getItem(position);
            VideoStudyDetailAliActivity.opan((Activity) mContext, videoCourseInfo);
        } else if (function == 3) {
            //视频播放
            int classify = 0;
            int size = 10;
            // Only positions 0–9 get classify 1 and an end of min(10, list size). Because position
            // is below the list size, that end is at least position + 1, so the sublist is never
            // empty in this range.
            if (position <= 9) {
                classify = 1;
            }
            // Example: position 3 of 25 items gives end 10, so items 3–9 (seven videos) are sent.
            // Position 3 of 6 items gives end 6, so items 3–5 are sent. Position 12 gives classify
            // 0 and end 0, which is raised to 12, leaving the sublist empty.
            int end = classify * size;
            if (mList.size() < end) {
                end = mList.size();
            }
            // past the first page the sub list is empty and only the clicked video is played
            if (end < position) {
                end = position;
            }
            // subList is a view backed by mList; its items are copied into a new ArrayList before
            // being handed to the player.
            List subList = mList.subList(position, end);
            ArrayList snapInfoList = new ArrayList<>();
            //处理视频列表
            if (subList.isEmpty()) {
                snapInfoList.add((SmallVideoBean) mList.get(position));
            } else {
                snapInfoList.addAll(subList);
            }
            AliyunSmallVideoListPlayerActivity.opan(mContext, classify, keyWord, snapInfoList);
        } else if (function == 4) {
            MeetingInfo meetingInfo = (MeetingInfo) adapter.getItem(position);
            MeetingDetailActivity.opan((Activity) mContext, meetingInfo);
        } else if (function == 5) {
            LiveInfo liveInfo = (LiveInfo) adapter.getItem(position);
            LiveDetailActivity.opan((Activity) mContext, liveInfo);
        }
    }

    @Override
    protected void lazyInitData() {

    }
}

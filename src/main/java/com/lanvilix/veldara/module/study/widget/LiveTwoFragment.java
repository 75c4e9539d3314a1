/*
 * Shows a meetings tab: a BGABanner of adverts sits above a RecyclerView that lists at most ten
 * recent academic meetings, with pull-to-refresh. initView binds the views and builds mTAdapter,
 * and it must run before any data arrives. After that, lazyInitData and every pull-down call
 * refreshData, which sends queryMeetingList and the advert request independently. The advert reply
 * fills adImageList or adBannerImageList, or shows a text dialog at most once a day, and
 * setBannerData then decides the banner's content. The meeting reply refills mList in place, and a
 * COLLECT_SUCCESS event triggers the same reload.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.activity.MeetingAllActivity;
import com.lanvilix.veldara.module.study.adapter.MeetingAdapter;
import com.lanvilix.veldara.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.MeetingResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *会议
 */
public class LiveTwoFragment extends BaseFragmentLazy {
    SmartRefreshLayout refresh;
    LinearLayout ll_root;
    BGABanner mBanner;
    StudyBannerAdapter mBannerAdapter;
    /**
     * Holds type-2 image adverts, which are shown in preference to every other banner source.
     */
    List<Object> adImageList = new ArrayList<>();
    /**
     * Holds type-4 adverts, which are merged in front of mBannerList when adImageList is empty.
     */
    List<Object> adBannerImageList = new ArrayList<>();
    RecyclerView rv_type_one;
    /**
     * A single request body created once and passed to every queryMeetingList call, so its field
     * values carry over between refreshes.
     */
    BaseReqBody reqBody = new BaseReqBody(true);
    /**
     * The backing list for mTAdapter, refilled in place so the adapter keeps holding the same
     * instance.
     */
    List<MeetingInfo> mList = new ArrayList<>();
    BaseAdapter mTAdapter;
    /**
     * Entries appended after the type-4 adverts in setBannerData; the code here never adds to it.
     */
    List<Object> mBannerList = new ArrayList<>();

    /**
     * Fetches the views from fragment_live_two; this must run before the banner, refresh or list
     * fields are used.
     */
    public void findView() {
        refresh = findViewById(R.id.refresh);
        ll_root = findViewById(R.id.ll_root);
        mBanner = findViewById(R.id.recommed_banner);
        rv_type_one = findViewById(R.id.rv_type_one);
    }

    /**
     * Puts the function value into the arguments Bundle, which survives fragment recreation.
     */
    public static LiveTwoFragment newInstance(int function) {
        LiveTwoFragment tabFragment = new LiveTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_two;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Auto-play starts only while the fragment is resumed and visible, and a stop is applied
     * whatever the state; nothing happens if mBanner is still null.
     */
    private void bannerStartAutoPlay(boolean auto) {
        if (auto) {
            if (!isResumed() || !isVisible()) {
                return;
            }
        }
        if (mBanner != null) {
            if (auto) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public void umengPageStart() {
        // UMengUtil tracks this page under the tag "LiveTwoFragment".
        UMengUtil.onPageStart(mContext, "LiveTwoFragment");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "LiveTwoFragment");
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (hasFetchData) {
                switch (eventCenter.getEventCode()) {
                    case C.CODE.COLLECT_SUCCESS:
                        getRecommendVideData();
                        break;
                }
            }
        }
    }

    /**
     * findView must come first, because the banner adapter, the refresh listener and
     * addViewPayVideo all use the view fields. addViewPayVideo also creates mTAdapter, which the
     * list reply later notifies.
     */
    @Override
    public void initView() {
        findView();
        mBannerAdapter = new StudyBannerAdapter();
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setDelegate(mBannerAdapter.getItemClickDelegate());
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        addViewPayVideo();
    }

    @Override
    protected void lazyInitData() {
        refreshData(true);
    }

    /**
     * Sends both requests without waiting on either; each reply updates only its own state, so
     * their order does not matter.
     */
    public void refreshData(boolean autoRefresh) {
        //获取推荐视频数据
        getRecommendVideData();
        //获取广告数据
        getAdvert();
    }

    /**
     * Only the first advert group counts. Type 2 goes to adImageList, type 4 goes to
     * adBannerImageList, type 1 opens a text dialog, and other types leave both lists empty.
     * Clearing the lists first means an empty reply hides adverts that were shown earlier.
     */
    private void getAdvert() {
        HttpUtils.getInstance().getAdvert("app-会议首页", new BaseObserver<List<AdvertResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<AdvertResultBean> beans) {
                adImageList.clear();
                adBannerImageList.clear();
                if (beans != null && !beans.isEmpty()) {
                    if (beans.get(0).getTadverts() != null && !beans.get(0).getTadverts().isEmpty()) {
                        AdvertResultBean bean = beans.get(0);
                        if (bean.getType() == 2) {
                            adImageList.addAll(bean.getTadverts());
                        } else if (bean.getType() == 4) {
                            adBannerImageList.addAll(bean.getTadverts());
                        } else if (bean.getType() == 1) {
                            //显示文字广告
                            String currDay = DateUtil.currDay();
                            // Uses a per-user daily key made of the user id followed by
                            // showMeetingTextAdDialogTime. If today's date is already stored, the
                            // handler returns and setBannerData is not reached.
                            String cachaDay = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showMeetingTextAdDialogTime");
                            if (currDay.equals(cachaDay)) {
                                return;
                            }
                            //保存到缓存
                            DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showMeetingTextAdDialogTime", currDay);
                            // Today is saved before the dialog is built, so a dismissed dialog
                            // still counts as today's showing. The first advert in the group
                            // supplies the title and the introduction.
                            AdvertResultBean.TadvertsBean tadvertsBean = bean.getTadverts().get(0);
                            // Only the positive action passes the advert to APPUtil.advertStart.
                            MaterialDialog dialog = APPUtil.getConfirmDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        APPUtil.advertStart(tadvertsBean);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                }
                // Reached on every path except the once-a-day return inside the type-1 branch.
                setBannerData();
            }
        });
    }

    /**
     * Worked cases: any type-2 images give a visible banner with auto-play off. Otherwise, for
     * example, one type-4 advert plus one mBannerList entry gives two slides with auto-play on, a
     * single merged entry turns auto-play off, and none at all hides the banner with null data.
     */
    private void setBannerData() {
        if (!adImageList.isEmpty()) { //优先显示图片广告
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        } else {
            List<Object> newList = new ArrayList<>();//合并adBannerImageList、mBannerList
            newList.addAll(adBannerImageList);
            newList.addAll(mBannerList);
            if (newList.isEmpty()) {
                mBanner.setVisibility(View.GONE);
                mBanner.setAutoPlayAble(false);
                mBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setAutoPlayAble(newList.size() != 1);
                mBanner.setData(newList, null);
            }
        }
    }

    /**
     * Ends the refresh and load-more indicators with a 1 ms delay, and does nothing if the refresh
     * view was never bound.
     */
    private void endRefreshList() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Asks for page 1 with a page size of 10, reusing the reqBody field.
     */
    public void getRecommendVideData() {
        HttpUtils.getInstance().queryMeetingList(reqBody, 1, 10, new BaseObserver<MeetingResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(MeetingResultBean imoocResultBean) {
                // A null or empty reply keeps the meetings already shown. More than 10 items are
                // trimmed to the first 10: 12 returned keeps indices 0 to 9, while 4 returned
                // keeps all 4.
                if (imoocResultBean != null && imoocResultBean.getList() != null && !imoocResultBean.getList().isEmpty()) {
                    if (imoocResultBean.getList().size() > 10) {
                        mList.clear();
                        mList.addAll(imoocResultBean.getList().subList(0, 10));
                    } else {
                        mList.clear();
                        mList.addAll(imoocResultBean.getList());
                    }
                    mTAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * Inflates the section header without a parent and attaches it to mTAdapter. It then
     * configures rv_type_one with a linear layout, a white background, no nested scrolling and a
     * gray_bg_t item decoration.
     */
    private void addViewPayVideo() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("最近学术会");
        TextView tv_all = view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The see-all link opens MeetingAllActivity, passing the same title text as the
                // header, only when at least one meeting is loaded.
                if (!mList.isEmpty()) {
                    MeetingAllActivity.newInstance(mContext,"最近学术会",null);
                }
            }
        });
        // The adapter is built around mList itself, so later replies must refill that same list.
        mTAdapter = new MeetingAdapter(mList);
        mTAdapter.addHeaderView(view);
        rv_type_one.setLayoutManager(new LinearManager(mActivity));
        rv_type_one.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        rv_type_one.setNestedScrollingEnabled(false);
        rv_type_one.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_type_one.setAdapter(mTAdapter);
        APPUtil.onBindEmptyView(mContext, mTAdapter);
        mTAdapter.notifyDataSetChanged();
    }

    /**
     * Returning true makes the base class bind this fragment to EventBus, which onEventMainThread
     * needs in order to receive posts.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}

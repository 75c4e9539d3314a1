/*
 * Shows a live-session tab: a BGABanner of adverts sits above a RecyclerView that lists at most
 * ten recent live sessions, with pull-to-refresh. initView must run first, because it binds the
 * views and builds mTAdapter. After that, lazyInitData and each pull-down call refreshData, which
 * sends the live-list request and the advert request independently. The advert reply fills one of
 * the advert lists, or shows a once-a-day text dialog, and setBannerData then decides what the
 * banner shows. The live-list reply refills mList in place, and a COLLECT_SUCCESS event from
 * EventBus reloads it.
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
import com.lanvilix.veldara.module.study.adapter.LiveAdapter;
import com.lanvilix.veldara.module.study.adapter.StudyBannerAdapter;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveResultBean;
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

public class LiveThreeFragment extends BaseFragmentLazy {
    SmartRefreshLayout refresh;
    LinearLayout ll_root;
    BGABanner mBanner;
    StudyBannerAdapter mBannerAdapter;
    /**
     * Holds image adverts of type 2; when this list is non-empty it takes priority over every
     * other banner source.
     */
    List<Object> adImageList = new ArrayList<>();
    /**
     * Holds adverts of type 4, which are placed ahead of mBannerList when there are no type-2
     * images.
     */
    List<Object> adBannerImageList = new ArrayList<>();
    RecyclerView rv_type_one;
    /**
     * This list is shared with mTAdapter, so it is cleared and refilled rather than replaced, and
     * the adapter keeps the same instance.
     */
    List<LiveInfo> mList = new ArrayList<>();
    BaseAdapter mTAdapter;
    /**
     * Extra banner entries that setBannerData appends after adBannerImageList; the code here only
     * reads this list.
     */
    List<Object> mBannerList = new ArrayList<>();

    /**
     * Looks up views in the fragment_live_two layout; initView calls this before any of these
     * fields is used.
     */
    public void findView() {
        refresh = findViewById(R.id.refresh);
        ll_root = findViewById(R.id.ll_root);
        mBanner = findViewById(R.id.recommed_banner);
        rv_type_one = findViewById(R.id.rv_type_one);
    }

    /**
     * Stores the function value under the "function" key in the arguments Bundle, which Android
     * restores when it recreates the fragment.
     */
    public static LiveThreeFragment newInstance(int function) {
        LiveThreeFragment tabFragment = new LiveThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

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
     * A request to start auto-play is ignored unless the fragment is both resumed and visible,
     * while a stop always goes through; the null check covers calls made before findView.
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

    /**
     * Page tracking goes through UMengUtil under the tag "ModuleStudy", the same tag that
     * umengPageEnd uses.
     */
    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleStudy");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleStudy");
    }

    /**
     * Reloads the live list only for C.CODE.COLLECT_SUCCESS and only while hasFetchData is true;
     * any other code falls through the switch with no effect.
     */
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
     * The order matters here: findView fills the view fields before the banner and refresh
     * listener are set up, and addViewPayVideo creates mTAdapter, which getRecommendVideData later
     * calls.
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
     * Starts both requests back to back without waiting, so their replies can arrive in either
     * order; each reply touches only its own lists and views.
     */
    public void refreshData(boolean autoRefresh) {
        //获取推荐视频数据
        getRecommendVideData();
        //获取广告数据
        getAdvert();
    }

    /**
     * Only the first advert group in the reply is used, and its type picks the path: type 2 fills
     * adImageList, type 4 fills adBannerImageList and type 1 shows a text dialog. Any other type
     * leaves both lists empty. Both lists are cleared before this check, so a reply with no
     * adverts removes the old ones once setBannerData runs.
     */
    private void getAdvert() {
        HttpUtils.getInstance().getAdvert("app-直播首页", new BaseObserver<List<AdvertResultBean>>(mActivity) {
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
                            // Limits the dialog to once per user per day. The key is the user id
                            // followed by showLiveTextAdDialogTime, and if the stored day equals
                            // today the handler returns here, which also skips setBannerData.
                            String cachaDay = DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showLiveTextAdDialogTime");
                            if (currDay.equals(cachaDay)) {
                                return;
                            }
                            //保存到缓存
                            DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showLiveTextAdDialogTime", currDay);
                            // Today is written to the cache before the dialog is built, so the
                            // dialog counts as shown even if the user dismisses it. The title and
                            // text come only from the first advert in the group.
                            AdvertResultBean.TadvertsBean tadvertsBean = bean.getTadverts().get(0);
                            // Only the positive button starts the advert through
                            // APPUtil.advertStart; any other action just closes the dialog.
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
                // Reached on every path except the once-a-day early return above.
                setBannerData();
            }
        });
    }

    /**
     * Worked cases: two type-2 images give a visible banner with no auto-play. With no type-2
     * images, one type-4 advert and an empty mBannerList give a single slide with auto-play off.
     * Three merged entries turn auto-play on. Zero entries hide the banner and pass it null data.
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
     * Stops both the refresh and load-more indicators with a 1 ms delay; the null check covers a
     * reply that arrives when the views were never bound.
     */
    private void endRefreshList() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Requests page 1 with a page size of 10, using a new BaseReqBody each time with showEntrance
     * set to 2.
     */
    public void getRecommendVideData() {
        BaseReqBody rcm = new BaseReqBody(true);
        rcm.showEntrance = 2;
        HttpUtils.getInstance().queryLiveList(rcm, 1, 10, new BaseObserver<LiveResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveResultBean imoocResultBean) {
                // A null or empty reply leaves mList and the adapter unchanged, so the sessions
                // shown before stay on screen. A longer reply is cut to 10 items: 15 returned
                // keeps indices 0 to 9, and 7 returned keeps all 7.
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
     * Inflates the section header with a null parent and adds it to mTAdapter, then sets up
     * rv_type_one with a linear layout, a white background, nested scrolling turned off and an
     * item decoration in the gray_bg_t colour.
     */
    private void addViewPayVideo() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("最近直播");
        TextView tv_all = view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The see-all link opens the full list only after at least one session has loaded.
                if (!mList.isEmpty()) {
                    LiveAllFragment.openActivity(mActivity);
                }
            }
        });
        // The adapter wraps mList itself, which is why getRecommendVideData refills that list
        // instead of assigning a new one.
        mTAdapter = new LiveAdapter(mList);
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
     * Returning true tells the base class to bind this fragment to EventBus; onEventMainThread
     * receives posts only while the fragment is registered.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}

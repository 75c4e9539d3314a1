/*
 * Feeds the banner list of TextualResearchFragment from a network response. On success it caches
 * the response under "ExamBannerList", or drops that cache when the page is empty. It then
 * replaces the fragment's banner items and asks the fragment to rebuild the carousel. When the
 * request ends, it stops the pull-to-refresh animation.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.VideoResultBean;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.cache.DiskCache;

class BannerDataObserver extends BaseObserver<VideoResultBean> {
    final TextualResearchFragment fragment;

    BannerDataObserver(TextualResearchFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected void onHandleSuccess(VideoResultBean liveResultBean) {
        // Cleared first so a null or empty response leaves no stale items behind before
        // setBannerData runs.
        this.fragment.bannerImageList.clear();
        if (null == liveResultBean
                || null == liveResultBean.getPageInfo()
                || liveResultBean.getPageInfo().getList().isEmpty()
        ) {
            DiskCache.getInstance(this.fragment.mContext).remove("ExamBannerList");
        } else {
            DiskCache.getInstance(this.fragment.mContext).put("ExamBannerList", JSON.toJSONString(liveResultBean));
            this.fragment.bannerImageList.addAll(liveResultBean.getPageInfo().getList());
        }
        this.fragment.setBannerData();
    }

    @Override
    protected void onEndNetwork() {
        super.onEndNetwork();
        fragment.endRefreshList();
    }
}

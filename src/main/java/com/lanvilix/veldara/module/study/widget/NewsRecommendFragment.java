/*
 * Shows a paged, pull-to-refresh list of recommended articles and videos, built on the shared list
 * base class. getData sends a request that carries an optional payment-type filter, turns each
 * page of the response into typed rows for NewsRecommendAdapter, and onItemClick opens an article
 * or video screen based on the row's type. getAwardList arms a one-shot filter that applies only
 * to the next page-1 load.
 */
package com.lanvilix.veldara.module.study.widget;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.activity.ArticleDetailActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.adapter.NewsRecommendAdapter;
import com.lanvilix.veldara.module.study.bean.ArticleBean;
import com.lanvilix.veldara.module.study.bean.ArticleRecommendResultBean;
import com.lanvilix.veldara.module.study.bean.NewsMultipleItem;
import com.lanvilix.veldara.module.study.bean.ReqBodyNewsRecommend;
import com.lanvilix.veldara.module.study.bean.TlearningVo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯推荐
 */
public class NewsRecommendFragment extends CommonListFragment<NewsMultipleItem> {

    ReqBodyNewsRecommend reqBodyNewsRecommend = new ReqBodyNewsRecommend();
    /**
     * paymentType is the filter sent with each request, and tPaymentType holds the value to apply
     * on the next page-1 load; getData toggles between them.
     */
    Integer paymentType = null;
    Integer tPaymentType = null;

    /**
     * Clears the current filter and stages type 3, then triggers a refresh so the first page loads
     * with that filter.
     */
    public void getAwardList(){
        paymentType=null;
        tPaymentType=3;
        refresh.autoRefresh();
    }

    @Override
    protected void onFragmentResume(boolean isFirstResume) {
        super.onFragmentResume(isFirstResume);
        APPUtil.i("lll","推荐Fragment onFragmentResume " +isFirstResume);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        APPUtil.i("lll","推荐Fragment onActivityResume");
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        APPUtil.i("lll","推荐Fragment onActivityPause");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        APPUtil.i("lll","推荐Fragment onFragmentPause");
    }

    @Override
    public void initView() {
        super.initView();
        showTitle(false);
        refresh.setBackgroundResource(R.color.gray_bg_t);
    }

    @Override
    protected void getData() {
        // The filter changes only on page 1, so later pages keep it. Trace: after getAwardList,
        // page 1 sets paymentType to 3; the next page-1 refresh finds it non-null and resets both
        // to null; after that both stay null until getAwardList runs again.
        if (pageNum == 1) {
            if (paymentType == null) {
                paymentType = tPaymentType;
            } else {
                paymentType = tPaymentType = null;
            }
        }
        reqBodyNewsRecommend.paymentType = paymentType;
        HttpUtils.getInstance().queryNewsRecommendList(reqBodyNewsRecommend, pageNum, pageSize, new BaseObserver<ArticleRecommendResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ArticleRecommendResultBean bean) {
                if (bean == null) return;
                List<NewsMultipleItem> multipleItems = new ArrayList<>();
                // Pinned articles (type 0) and recommended items come only with page 1; later
                // pages add only the regular list below.
                if (pageNum == 1 && !bean.getTopList().isEmpty()) {
                    for (ArticleBean child : bean.getTopList()) {
                        multipleItems.add(new NewsMultipleItem(0, child));
                    }
                }
                if (pageNum == 1 && !bean.getRecommentList().isEmpty()) {
                    for (TlearningVo child : bean.getRecommentList()) {
                        // Learning type 1 is an article and type 2 a video (row type 10); any
                        // other type is dropped. An empty cover gives a plain row (type 1).
                        if (child.getLearningType() == 1) {
                            if (TextUtils.isEmpty(child.getCover())) {
                                multipleItems.add(new NewsMultipleItem(1, child));
                            } else {
                                // Cover holds comma-separated images. For "a,b" there are two
                                // parts, so only "a" is shown in a type-1 row. For "a,b,c,d" the
                                // first three fill a type-3 row and "d" is ignored.
                                String[] split = child.getCover().split(",");
                                if (split.length < 3) {
                                    child.setAppShowCover1(split[0]);
                                    multipleItems.add(new NewsMultipleItem(1, child));
                                } else {
                                    child.setAppShowCover1(split[0]);
                                    child.setAppShowCover2(split[1]);
                                    child.setAppShowCover3(split[2]);
                                    multipleItems.add(new NewsMultipleItem(3, child));
                                }
                            }
                        } else if (child.getLearningType() == 2) {
                            multipleItems.add(new NewsMultipleItem(10, child));
                        }
                    }
                }
                if (bean.getList() != null) {
                    // Same row mapping as the recommended block above, applied to every page's
                    // regular list.
                    for (TlearningVo child : bean.getList().getList()) {
                        if (child.getLearningType() == 1) {
                            if (TextUtils.isEmpty(child.getCover())) {
                                multipleItems.add(new NewsMultipleItem(1, child));
                            } else {
                                String[] split = child.getCover().split(",");
                                if (split.length < 3) {
                                    child.setAppShowCover1(split[0]);
                                    multipleItems.add(new NewsMultipleItem(1, child));
                                } else {
                                    child.setAppShowCover1(split[0]);
                                    child.setAppShowCover2(split[1]);
                                    child.setAppShowCover3(split[2]);
                                    multipleItems.add(new NewsMultipleItem(3, child));
                                }
                            }
                        } else if (child.getLearningType() == 2) {
                            multipleItems.add(new NewsMultipleItem(10, child));
                        }
                    }
                }
                // upData receives the rows even when the list is empty, and onEndNetwork stops the
                // refresh animation whether the request succeeded or failed.
                upData(multipleItems);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new NewsRecommendAdapter(mContext, mList);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing opens when the organization check fails.
        if (!UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
            return;
        }
        // The row type chosen in getData decides how the content object is cast, so the types here
        // must match those created there.
        int itemType = adapter.getItemViewType(position);
        if (itemType == 10) {
            TlearningVo bean = (TlearningVo) mList.get(position).getContent();
            VideoStudyDetailAliActivity.opan(mActivity, bean.getId(), bean.getvId(), false);
        } else if (itemType == 0) {
            //跳转文章置顶详情------------
            ArticleBean item = (ArticleBean) mList.get(position).getContent();
            ArticleDetailActivity.opan(mActivity, item.getId(), item.getTitle());
        }else if (itemType == 1 || itemType == 2 || itemType == 3) {
            //跳转文章 分类详情------------
            TlearningVo item =(TlearningVo) mList.get(position).getContent();
            // The article id is stored as a string on TlearningVo, so Long.parseLong throws if it
            // is not numeric.
            ArticleDetailActivity.opan(mActivity, Long.parseLong(item.getId()), item.getTitle());
        }
    }

    @Override
    protected String setTitle() {
        return "资讯推荐";
    }
}

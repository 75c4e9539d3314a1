/*
 * Shows a paged list of news articles on top of CommonListFragment, which supplies refresh,
 * pageNum, pageSize, mList and upData. getData requests the current page with an empty request
 * body. It turns each ArticleBean into a NewsMultipleItem whose type depends on how many cover
 * images it has, hands them to upData and stops the spinners in onEndNetwork. A click opens the
 * article detail only after the organisation status check passes. The lifecycle overrides just
 * log, and the two UMeng methods report the page under one fixed name.
 */
package com.lanvilix.veldara.module.study.widget;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.activity.ArticleDetailActivity;
import com.lanvilix.veldara.module.study.adapter.NewsMultipleItemAdapter;
import com.lanvilix.veldara.module.study.bean.ArticleBean;
import com.lanvilix.veldara.module.study.bean.ArticleResultBean;
import com.lanvilix.veldara.module.study.bean.NewsMultipleItem;
import com.lanvilix.veldara.module.study.bean.ReqBodyNewsRecommend;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsArticleFragment extends CommonListFragment {

    @Override
    public void initView() {
        super.initView();
        showTitle(false);
        refresh.setBackgroundResource(R.color.gray_bg_t);
    }

    @Override
    protected void onFragmentResume(boolean viewRecreated) {
        super.onFragmentResume(viewRecreated);
        APPUtil.i("lll","文章Fragment onFragmentResume "+viewRecreated);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        APPUtil.i("lll","文章Fragment onActivityResume");
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        APPUtil.i("lll","文章Fragment onActivityPause");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        APPUtil.i("lll","文章Fragment onFragmentPause");
    }

    @Override
    protected void getData() {
        ReqBodyNewsRecommend reqBodyNewsRecommend = new ReqBodyNewsRecommend();
        // No field of the request body is set here, so only pageNum and pageSize vary between
        // calls.
        HttpUtils.getInstance().searchArticleList(reqBodyNewsRecommend, pageNum, pageSize, new BaseObserver<ArticleResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ArticleResultBean articleBean) {
                List<NewsMultipleItem> item = new ArrayList<>();
                if (articleBean != null && articleBean.getList() != null) {
                    for (ArticleBean s : articleBean.getList()) {
                        //判断是否显示文章类型
                        if (TextUtils.isEmpty(s.getCover())) {
                            item.add(new NewsMultipleItem(1, s));
                        } else {
                            // cover holds comma-separated images: "a,b" gives two parts and a type
                            // 1 item showing only a, while "a,b,c,d" gives a type 3 item with a, b
                            // and c and drops d.
                            String[] images = s.getCover().split(",");
                            if (images.length < 3) {
                                s.setAppShowCover1(images[0]);
                                item.add(new NewsMultipleItem(1, s));
                            } else {
                                s.setAppShowCover1(images[0]);
                                s.setAppShowCover2(images[1]);
                                s.setAppShowCover3(images[2]);
                                item.add(new NewsMultipleItem(3, s));
                            }
                        }
                    }
                }
                // A null response or null list still reaches upData, as an empty list.
                upData(item);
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
        return new NewsMultipleItemAdapter(mContext, mList);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the status check fails, the click does nothing further.
        if (!UserDataUtils.getInstance().checkOrgStatus(mActivity)) return;
        // mList entries are cast to NewsMultipleItem, matching the items getData hands to upData.
        ArticleBean data = (ArticleBean) ((NewsMultipleItem) mList.get(position)).getContent();
        ArticleDetailActivity.opan(mActivity, data.getId(),data.getTitle());
    }

    @Override
    protected String setTitle() {
        return "资讯文章";
    }

    @Override
    public void umengPageStart() {
        // The same page name is used in umengPageEnd so that the start and end events pair up.
        UMengUtil.onPageStart(mContext, "NewsArticleFragment");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "NewsArticleFragment");
    }
}

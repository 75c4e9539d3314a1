/*
 * Renders a recommended-news feed with six row layouts keyed by view types 0, 1, 2, 3, 10 and 11.
 * Type 0 rows read an ArticleBean, types 1, 3 and 10 read a TlearningVo, and type 11 reads a list
 * of SmallVideoBean shown in a nested horizontal list. Each content row is blanked first, then
 * filled with title, organization name, relative creation time and a payment label computed the
 * same way in every case. Its container is then registered as a clickable child for the host's
 * listener. Taps inside the nested small-video list bypass the host and open the small-video
 * player directly.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.AliyunSmallVideoListPlayerActivity;
import com.lanvilix.veldara.module.study.bean.ArticleBean;
import com.lanvilix.veldara.module.study.bean.NewsMultipleItem;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.module.study.bean.TlearningVo;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.RelativeDateFormat;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsRecommendAdapter extends BaseMultiItemQuickAdapter<NewsMultipleItem, BaseViewHolder> {

    /**
     * Types 10 and 11 are the video layouts. Types 0 to 3 use the same layouts as
     * NewsMultipleItemAdapter, but here types 1 and 3 expect TlearningVo content rather than
     * ArticleBean.
     */
    public NewsRecommendAdapter(Context context, List data) {
        super(data);
        addItemType(0, R.layout.item_mul_news_top);
        addItemType(10, R.layout.item_mul_news_video);
        addItemType(11, R.layout.item_mul_news_video_small);
        addItemType(1, R.layout.item_mul_news_img1);
        addItemType(2, R.layout.item_mul_news_img2);
        addItemType(3, R.layout.item_mul_news_img3);
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 0: {
                // Texts are blanked before the content check, so a recycled top row shows nothing
                // stale when the content is null.
                helper.setText(R.id.tv_top_title, "")
                        .setText(R.id.tv_top_author, "")
                        .setText(R.id.tv_top_common, "");
                // Type 0 content must be an ArticleBean or null, or this cast throws.
                ArticleBean newsBean = (ArticleBean) item.getContent();
                if (newsBean != null) {
                    // Label rule shared by every case: payment type 0 shows "免费", 1 shows "￥ "
                    // plus the fee text and " VIP 免费", 3 keeps "观看有奖励", and anything else, such as
                    // 2, shows "￥ " plus the fee text alone.
                    StringBuffer buffer = new StringBuffer("￥ ").append(StringUtil.getString(newsBean.getFee()));
                    String payType = "观看有奖励";
                    if (newsBean.getPaymentType() == 0) {
                        payType = "免费";
                    } else if (newsBean.getPaymentType() == 1) {
                        payType = buffer.toString() + " VIP " + "免费";
                    }else if (newsBean.getPaymentType() != 3) {
                        payType = buffer.toString();
                    }
                    helper.setText(R.id.tv_status, payType)
                            .setText(R.id.tv_top_title, newsBean.getTitle())
                            .setText(R.id.tv_top_author, newsBean.getOrgName())
                            .setText(R.id.tv_top_common, RelativeDateFormat.format(newsBean.getCreateTime()));
                    helper.addOnClickListener(R.id.ll_item_top);

                }
            }
            break;
            case 10: {
                ImageView ivCover = helper.getView(R.id.iv_video_thumb1);
                // Resetting the cover and texts first keeps a recycled video row from showing the
                // previous item when the content is null or the cover URL is empty.
                ivCover.setImageResource(R.color.gray_white);
                helper.setVisible(R.id.tv_video_share,false)
                        .setText(R.id.tv_video_title, "")
                        .setText(R.id.tv_video_author, "")
                        .setText(R.id.tv_video_time, "")
                        .setText(R.id.tv_video_common, "");
                // Type 10 content is a TlearningVo, and its cover comes from getCover rather than
                // the getAppShowCover fields used by the image rows.
                TlearningVo newsBean = (TlearningVo) item.getContent();
                if (newsBean != null) {
                    if (!TextUtils.isEmpty(newsBean.getCover())) {
                        APPUtil.onLoadUrlImage(ivCover.getContext(), ivCover, newsBean.getCover());
                    }
                    StringBuffer buffer = new StringBuffer("￥ ").append(StringUtil.getString(newsBean.getFee()));
                    String payType = "观看有奖励";
                    if (newsBean.getPaymentType() == 0) {
                        payType = "免费";
                    } else if (newsBean.getPaymentType() == 1) {
                        payType = buffer.toString() + " VIP " + "免费";
                    }else if (newsBean.getPaymentType() != 3) {
                        payType = buffer.toString();
                    }
                    // The title falls back to getTitle when the video title is empty, and the
                    // comment count gets the "评论" suffix, so a count of 5 becomes "5评论".
                    helper.setText(R.id.tv_status, payType)
                            .setText(R.id.tv_video_title, TextUtils.isEmpty(newsBean.getVideoTitle())?newsBean.getTitle():newsBean.getVideoTitle())
                            .setText(R.id.tv_video_author, newsBean.getOrgName())
                            .setText(R.id.tv_video_time, RelativeDateFormat.format(newsBean.getCreateTime()))
                            .setText(R.id.tv_video_common, newsBean.getCommentCount()+"评论");
                    helper.addOnClickListener(R.id.tv_video_share);
                    // Both the share view and the whole row container are registered, so the
                    // host's child-click listener can receive either and tell them apart by view
                    // id.
                    helper.addOnClickListener(R.id.ll_item_video);

                }

            }
            break;
            case 11: {
                // A new horizontal layout manager and a new adapter over the item's small videos
                // are created on every bind of this row.
                RecyclerView rv_videoSmall = helper.getView(R.id.rv_video_small);
                LinearManager videoSmallManager = new LinearManager(mContext);
                // Horizontal orientation makes the small videos scroll sideways inside the row.
                videoSmallManager.setOrientation(RecyclerView.HORIZONTAL);
                rv_videoSmall.setLayoutManager(videoSmallManager);

                // The row's content is its list of small videos; the tap handler below hands them
                // all to the player.
                SmallVideoRecommendAdapter smallVideoAdapter = new SmallVideoRecommendAdapter((List<SmallVideoBean>) item.getContent());
                smallVideoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ArrayList<SmallVideoBean> list =new ArrayList<>();
                        list.addAll(smallVideoAdapter.getData());
                        AliyunSmallVideoListPlayerActivity.opan(mContext, 1,list);
                    }
                });

                rv_videoSmall.setAdapter(smallVideoAdapter);
                // The row container is also a clickable child of this outer adapter, separate from
                // taps on the nested items.
                helper.addOnClickListener(R.id.ll_item_video);
            }
            break;
            case 1: {
                // Same steps as the type 0 row, but the content is cast to TlearningVo, and the
                // getAppShowCover1 image is loaded only when its URL is non-empty.
                ImageView ivCover = helper.getView(R.id.iv_img1_thumb);
                ivCover.setImageResource(R.color.gray_white);
                helper.setText(R.id.tv_img1_title, "")
                        .setText(R.id.tv_img1_author, "")
                        .setText(R.id.tv_img1_time, "");
                TlearningVo newsBean = (TlearningVo) item.getContent();
                if (newsBean != null) {
                    if (!TextUtils.isEmpty(newsBean.getAppShowCover1())) {
                        APPUtil.onLoadUrlImage(ivCover.getContext(), ivCover, newsBean.getAppShowCover1());
                    }
                    StringBuffer buffer = new StringBuffer("￥ ").append(StringUtil.getString(newsBean.getFee()));
                    String payType = "观看有奖励";
                    if (newsBean.getPaymentType() == 0) {
                        payType = "免费";
                    } else if (newsBean.getPaymentType() == 1) {
                        payType = buffer.toString() + " VIP " + "免费";
                    }else if (newsBean.getPaymentType() != 3) {
                        payType = buffer.toString();
                    }
                    helper.setText(R.id.tv_status, payType)
                            .setText(R.id.tv_img1_title, newsBean.getTitle())
                            .setText(R.id.tv_img1_author, newsBean.getOrgName())
                            .setText(R.id.tv_img1_time, RelativeDateFormat.format(newsBean.getCreateTime()));
                    helper.addOnClickListener(R.id.ll_item_img1);

                }
            }
            break;
            case 2: {
                // Type 2 rows bind no fields; only their container becomes a clickable child.
                helper.addOnClickListener(R.id.ll_item_img2);
            }
            break;
            case 3: {
                ImageView iv_img3_thumb1 = helper.getView(R.id.iv_img3_thumb1);
                ImageView iv_img3_thumb2 = helper.getView(R.id.iv_img3_thumb2);
                ImageView iv_img3_thumb3 = helper.getView(R.id.iv_img3_thumb3);
                helper.setText(R.id.tv_img3_title, "")
                        .setText(R.id.tv_img3_author, "")
                        .setText(R.id.tv_img3_time, "");
                // Type 3 content is a TlearningVo, and its three covers come from getAppShowCover1
                // to getAppShowCover3 with no empty-URL check and no reset beforehand.
                TlearningVo newsBean = (TlearningVo) item.getContent();
                if (newsBean != null) {
                    APPUtil.onLoadUrlImage(mContext, iv_img3_thumb1, newsBean.getAppShowCover1());
                    APPUtil.onLoadUrlImage(mContext, iv_img3_thumb2, newsBean.getAppShowCover2());
                    APPUtil.onLoadUrlImage(mContext, iv_img3_thumb3, newsBean.getAppShowCover3());

                    StringBuffer buffer = new StringBuffer("￥ ").append(StringUtil.getString(newsBean.getFee()));
                    String payType = "观看有奖励";
                    if (newsBean.getPaymentType() == 0) {
                        payType = "免费";
                    } else if (newsBean.getPaymentType() == 1) {
                        payType = buffer.toString() + " VIP " + "免费";
                    }else if (newsBean.getPaymentType() != 3) {
                        payType = buffer.toString();
                    }
                    helper.setText(R.id.tv_status, payType)
                            .setText(R.id.tv_img3_title, newsBean.getTitle())
                            .setText(R.id.tv_img3_author, newsBean.getOrgName())
                            .setText(R.id.tv_img3_time, RelativeDateFormat.format(newsBean.getCreateTime()));
                    helper.addOnClickListener(R.id.ll_item_img3);

                }
            }
            break;
        }

    }
}

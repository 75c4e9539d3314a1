/*
 * Renders news items in one of four row layouts, chosen by view types 0 to 3, each paired with its
 * layout in the constructor. For types 1 and 3, binding first blanks the row. When the item's
 * content is an ArticleBean, it then fills in covers, title, organization name, relative creation
 * time and a payment label. It also registers the row container as a clickable child, so the
 * host's child-click listener can react. Type 0 rows get nothing bound, and type 2 rows get only
 * their click target.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.ArticleBean;
import com.lanvilix.veldara.module.study.bean.NewsMultipleItem;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.RelativeDateFormat;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class NewsMultipleItemAdapter extends BaseMultiItemQuickAdapter<NewsMultipleItem, BaseViewHolder> {

    /**
     * The four numbers registered here are the view types each item must report, and convert
     * switches on the same four numbers.
     */
    public NewsMultipleItemAdapter(Context context, List data) {
        super(data);
        addItemType(0, R.layout.item_mul_news_top);
        addItemType(1, R.layout.item_mul_news_img1);
        addItemType(2, R.layout.item_mul_news_img2);
        addItemType(3, R.layout.item_mul_news_img3);
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewsMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 0:

                break;
            case 1: {
                // The cover and the three texts are reset before the content is read, so a
                // recycled view shows no leftovers when the content is null or has no cover URL.
                ImageView ivCover = helper.getView(R.id.iv_img1_thumb);
                ivCover.setImageResource(R.color.gray_white);
                helper.setText(R.id.tv_img1_title, "")
                        .setText(R.id.tv_img1_author, "")
                        .setText(R.id.tv_img1_time, "");
                // Type 1 rows must carry an ArticleBean or null as content; any other content type
                // fails this cast with ClassCastException.
                ArticleBean newsBean = (ArticleBean) item.getContent();
                if (newsBean != null) {
                    if (!TextUtils.isEmpty(newsBean.getAppShowCover1())) {
                        APPUtil.onLoadUrlImage(ivCover.getContext(), ivCover, newsBean.getAppShowCover1());
                    }
                    // Payment label by getPaymentType: 0 gives "免费", 1 gives the price text plus "
                    // VIP 免费", 3 keeps the default "观看有奖励", and any other value, such as 2, shows
                    // "￥ " followed by StringUtil.getString of the fee alone.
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
                    // Registration happens only inside the null check, so a row bound with null
                    // content adds no click target in this pass.
                    helper.addOnClickListener(R.id.ll_item_img1);

                }
            }
            break;
            case 2: {
                helper.addOnClickListener(R.id.ll_item_img2);
            }
            break;
            case 3: {
                // Unlike type 1, the three covers are not reset first and are loaded even when a
                // URL is empty, which leaves that case to APPUtil.onLoadUrlImage.
                ImageView iv_img3_thumb1 = helper.getView(R.id.iv_img3_thumb1);
                ImageView iv_img3_thumb2 = helper.getView(R.id.iv_img3_thumb2);
                ImageView iv_img3_thumb3 = helper.getView(R.id.iv_img3_thumb3);
                helper.setText(R.id.tv_img3_title, "")
                        .setText(R.id.tv_img3_author, "")
                        .setText(R.id.tv_img3_time, "");
                // Same content rule and payment label as type 1, applied to the three-image view
                // ids.
                ArticleBean newsBean = (ArticleBean) item.getContent();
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

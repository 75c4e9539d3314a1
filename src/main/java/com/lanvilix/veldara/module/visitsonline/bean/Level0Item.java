package com.lanvilix.veldara.module.visitsonline.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A questionnaire as the head row (type 0) of the expandable list; its questions are the sub items.
 */
public class Level0Item extends AbstractExpandableItem<OnlineInquiryQuestionsBean> implements MultiItemEntity {
    public String title;
    public String subTitle;
    public OnlineInquiryIssueBean mOnlineInquiryIssueBean;

    public Level0Item(OnlineInquiryIssueBean onlineInquiryIssueBean, String title, String subTitle) {
        this.mOnlineInquiryIssueBean = onlineInquiryIssueBean;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

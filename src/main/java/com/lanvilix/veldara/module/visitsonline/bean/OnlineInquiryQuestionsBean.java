package com.lanvilix.veldara.module.visitsonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an inquiry questionnaire (the second level of its expandable list) with its
 * options; type is the option type (single/multiple choice, text).
 */
public class OnlineInquiryQuestionsBean implements MultiItemEntity, Serializable {
    private String name;
    private String appShowName;
    private int type;
    private List<OptionsBean> tonlineOptions;

    public String getName() {
        return name;
    }

    public String getAppShowName() {
        return appShowName;
    }

    public void setAppShowName(String appShowName) {
        this.appShowName = appShowName;
    }

    public int getType() {
        return type;
    }

    public List<OptionsBean> getTonlineOptions() {
        return tonlineOptions;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class OptionsBean implements Serializable {
        private String content;
        private boolean appSelected;

        public String getContent() {
            return content;
        }

        public boolean isAppSelected() {
            return appSelected;
        }

        public void setAppSelected(boolean appSelected) {
            this.appSelected = appSelected;
        }
    }
}

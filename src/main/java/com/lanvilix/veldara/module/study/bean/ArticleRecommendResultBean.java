package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleRecommendResultBean implements Serializable {
    private List<Object> list;
    private List<Object> topList;
    private List<Object> recommentList;

    public List<Object> getList() {
        return list;
    }

    public List<Object> getTopList() {
        return topList;
    }

    public List<Object> getRecommentList() {
        return recommentList;
    }
}

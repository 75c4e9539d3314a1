/*
 * Read-only recommendation response with three lists: pinned ArticleBean items, recommended
 * TlearningVo items, and more TlearningVo items wrapped one level deeper in ListBean.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleRecommendResultBean implements Serializable {
    private ListBean list;
    private List<ArticleBean> topList;
    private List<TlearningVo> recommentList;

    /**
     * Returns the wrapper, so callers need getList().getList() and must null-check both levels.
     */
    public ListBean getList() {
        return list;
    }

    public List<ArticleBean> getTopList() {
        return topList;
    }

    public List<TlearningVo> getRecommentList() {
        return recommentList;
    }

    public static class ListBean implements Serializable {
        private List<TlearningVo> list;

        public List<TlearningVo> getList() {
            return list;
        }
    }
}

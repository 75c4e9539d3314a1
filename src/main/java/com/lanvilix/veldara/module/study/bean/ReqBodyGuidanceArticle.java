/*
 * Request body that pairs an article id with free-text content.
 */
package com.lanvilix.veldara.module.study.bean;

public class ReqBodyGuidanceArticle {

    public String articleId;// ID
    public String content;// 建议
}

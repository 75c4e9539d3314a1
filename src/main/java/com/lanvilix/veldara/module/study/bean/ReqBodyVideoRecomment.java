/*
 * Request body holding a list of ids that starts empty rather than null.
 */
package com.lanvilix.veldara.module.study.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：视频推荐接口请求参数
 */
public class ReqBodyVideoRecomment {

    public List<String> filterIdList = new ArrayList<>();

}

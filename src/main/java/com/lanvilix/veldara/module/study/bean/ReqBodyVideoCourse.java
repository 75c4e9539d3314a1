/*
 * Course query filter: status defaults to "1" and showEntrance to 2, and every other field stays
 * null until assigned.
 */
package com.lanvilix.veldara.module.study.bean;

public class ReqBodyVideoCourse {

    public String status="1";
    public String sortColumn;
    public String sortTag;
    public String keyword;
    public String expertId;
    public Integer isFree;
    public Integer isCharge;
    public String type;
    public String typeCode;
    public String isRecommend;
    public Integer showEntrance=2;
    public Integer startPrice;
    public Integer endPrice;
    public Integer isCarousel;
}

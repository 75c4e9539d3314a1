/*
 * Request body for an order comment: content, star rating, goods and order references, parent id,
 * anonymity flag and other ids.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class ReqBodyOrderComment implements Serializable {
    public String content;
    public int star;
    public long goodsId;
    public long parentId;
    public int isAnonymity;
    public String orderNo;
    public String commentType;
    public String detailOrderId;
    public int id;
    public int likes;
}

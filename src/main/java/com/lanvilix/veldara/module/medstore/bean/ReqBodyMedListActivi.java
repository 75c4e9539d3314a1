/*
 * Request body of list query options: ordering columns, atype, activity id, recommend and flags.
 * The boxed Integer fields may be left null.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class ReqBodyMedListActivi implements Serializable {
    public List<Object> orderColumnList;
    public String atype;
    public Integer isActive;
    public long activityId;
    public String recommend;
    public Integer excludZeroActivity;
}

/*
 * orgId is a Long, while the reply id is an Integer.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

/**
 * Body of saveOnlineAutoReply: a quick reply (new when id is null).
 */
public class BodyParameterSaveReply {
    public Integer id;
    public String autoReply;
    public Long orgId;
}

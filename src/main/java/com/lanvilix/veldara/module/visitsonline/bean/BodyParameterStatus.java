package com.lanvilix.veldara.module.visitsonline.bean;

/**
 * Body of getOnlineInquiryByImUserId (the id goes in the query; the body is empty).
 */
public class BodyParameterStatus {
}

package com.lanvilix.veldara.module.my.bean;

/**
 * Query of the organisations the logged-in user belongs to; the server reads the user from the
 * token, so the body carries no filter.
 */
public class ReqBodyGetUserOrgList {
}

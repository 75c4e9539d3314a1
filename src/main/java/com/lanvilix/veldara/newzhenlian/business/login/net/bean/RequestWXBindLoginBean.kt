/*
 * Request model of three nullable fields, with extData a plain string-to-string map.
 */
package com.lanvilix.veldara.newzhenlian.business.login.net.bean

/**
 * 微信绑定登录 请求参数: an existing account (user name and password) and the WeChat data it is
 * bound to.
 */
class RequestWXBindLoginBean {
    var userName: String? = null
    var password: String? = null
    var extData: Map<String, String>? = null
}

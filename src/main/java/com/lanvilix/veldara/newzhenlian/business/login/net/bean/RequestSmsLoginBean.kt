/*
 * Request model whose fields all start null; extData is a plain string map that may stay null.
 */
package com.lanvilix.veldara.newzhenlian.business.login.net.bean

/**
 * 验证码登录 请求参数: phone as userName, the SMS code, the client tag and, for a WeChat bind,
 * the WeChat data (openid, unionid ...).
 */
class RequestSmsLoginBean {
    var userName: String? = null
    var captcha: String? = null
    var from: String? = null
    var extData: Map<String, String>? = null
}

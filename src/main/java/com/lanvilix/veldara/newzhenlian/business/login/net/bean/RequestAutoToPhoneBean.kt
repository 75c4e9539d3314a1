/*
 * Request model with four nullable strings, all null until the caller sets them.
 */
package com.lanvilix.veldara.newzhenlian.business.login.net.bean

/**
 * 一键登录 请求参数: the carrier's tokens for the phone number of this device, sent as JSON.
 */
class RequestAutoToPhoneBean {
    var md5: String? = null
    var operator: String? = null
    var opToken: String? = null
    var token: String? = null
}

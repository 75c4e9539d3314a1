/*
 * Network observer for the registration code check that hands the user name and code on to the
 * password screen.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLRegistSetRevisePwdActivity

/**
 * 注册验证码校验 结果: a valid code goes on to setting the password of the new account.
 */
class CaptchaObserver(
    private val mActivity: Activity,
    private val username: String,
    private val code: String
) : BaseObserver<String?>(mActivity) {

    /**
     * The server's string payload is not read; reaching success is the signal.
     */
    override fun onHandleSuccess(s: String?) {
        ZLNetLoading.closeDialog()
        ZLRegistSetRevisePwdActivity.startZLRegistSetPwdMainActivity(mActivity, username, code)
    }

    override fun onEndNetwork() {
        super.onEndNetwork()
        // Closes the dialog again when the network call ends, after the base class's own handling.
        ZLNetLoading.closeDialog()
    }
}

/*
 * Handles the reply to the WeChat binding SMS login. On success it passes the token bean and its
 * phone to the login handler, then closes the loading dialog. On error it closes the dialog and
 * forwards the error together with the activity's extData.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity

import android.app.Activity

import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean

/**
 * 微信绑定 手机——验证码登录 结果
 */
class ZLWXBandingLoginObserver(
    private val activity: ZLWXBandingInputActivity, context: Activity
) :
    BaseObserver<UserTokenBean>(context) {
    override fun onHandleSuccess(bean: UserTokenBean?) {
        // bean!! throws if a success arrives with a null body.
        LoginRegistbusinessutil.loginResponseDealwith(activity.mActivity, bean!!, bean.phone)
        ZLNetLoading.closeDialog()
    }

    override fun onHandleError(t: BaseErrorBean) {
        super.onHandleError(t)
        ZLNetLoading.closeDialog()
        // Passes the activity's current extData, which may be null, along with the error.
        LoginRegistbusinessutil.loginResponseErrorDealWith(activity.mActivity, t, activity.extData)
    }

}

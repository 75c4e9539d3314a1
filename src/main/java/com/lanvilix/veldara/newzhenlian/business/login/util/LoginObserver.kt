/*
 * Observer shared by the login calls. A token goes to loginResponseDealwith with the user name,
 * and a server error goes to loginResponseErrorDealWith with the WeChat data given at
 * construction.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean

/**
 * 登录(密码/验证码/微信) 结果: success goes on to the post-login routing, an error to the
 * first-login/WeChat handling with the same WeChat data.
 */
class LoginObserver(
    private val mActivity: Activity,
    private val username: String,
    private val extData: Map<String, String>?
) : BaseObserver<UserTokenBean?>(mActivity) {

    override fun onHandleSuccess(bean: UserTokenBean?) {
        LoginRegistbusinessutil.loginResponseDealwith(mActivity, bean, username)
    }

    override fun onHandleError(t: BaseErrorBean?) {
        super.onHandleError(t)
        // super runs first, so the base error handling happens before the login-specific one;
        // extData may be null.
        LoginRegistbusinessutil.loginResponseErrorDealWith(mActivity, t, extData)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // This class closes ZLNetLoading only on a thrown error.
        ZLNetLoading.closeDialog()
    }
}

/*
 * Handles the reply to the send-code request and either starts the activity's countdown or
 * re-enables the send button so the user can retry.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity

import android.app.Activity
import android.widget.TextView

import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean

/**
 * 微信绑定 手机-发送手机验证码 结果
 */
class ZLWXBandingSmsCodeObserver(
    private val activity: ZLWXBandingInputActivity, context: Activity
) :
    BaseObserver<String>(context) {

    override fun onHandleSuccess(bean: String?) {
        ZLNetLoading.closeDialog()
        // Only the exact string "true" counts as sent; any other body, including null, takes the
        // failure branch.
        if ("true" == bean) {
            ToastUtils.showLong(activity.mContext, "发送验证码成功，请注意查收！ ")
            // Resetting what to whatMAX and then calling sendSmsCode posts message 59 one second
            // later, which starts the countdown.
            activity.what = activity.whatMAX
            activity.sendSmsCode()
            // Keeps the button disabled for the countdown; the activity's Handler enables it again
            // when message 0 arrives.
            LoginRegistbusinessutil.setViewCanCLick(false, activity.findViewById<TextView>(R.id.tvSendSmsCode))
        } else {
            ToastUtils.showLong(activity.mContext, "服务器异常,请稍候重试！")
            // Enables the button again so the user can request another code.
            LoginRegistbusinessutil.setViewCanCLick(true, activity.findViewById<TextView>(R.id.tvSendSmsCode))
        }
    }

    override fun onHandleError(t: BaseErrorBean) {
        super.onHandleError(t)
        ZLNetLoading.closeDialog()
        ToastUtils.showLong(activity.mContext, "服务器异常,请稍候重试！")
        // A failed request also leaves the button enabled, so no countdown starts.
        LoginRegistbusinessutil.setViewCanCLick(true, activity.findViewById<TextView>(R.id.tvSendSmsCode))
    }
}

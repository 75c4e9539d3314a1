/*
 * Receives the result of the Umeng WeChat authorisation. A completed one hands the returned map
 * straight to LoginRegistbusinessutil.wxLogin, while an error or a cancel only shows a short
 * toast.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.lanvilix.veldara.utils.ToastUtils

/**
 * 微信授权 结果: the WeChat user data (openid, unionid ...) logs in through the app account bound
 * to it.
 */
class WechatAuthListener(private val mActivity: Activity) : UMAuthListener {

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
        // The map is passed on as given, possibly null; no check is done here.
        LoginRegistbusinessutil.wxLogin(mActivity, true, data)
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        ToastUtils.showShort(mActivity, "微信授权失败")
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        ToastUtils.showShort(mActivity, "微信授权已取消")
    }
}

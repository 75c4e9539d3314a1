/*
 * Handles the user-info response: it dismisses the loading spinner, stores the login name and
 * password, stores the user in UserDataUtils and through ChangeAccountActivity.saveUInfo, and only
 * then starts loading the organisation list.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.veldara.base.loading.ZLCommonLoading
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.my.activity.ChangeAccountActivity
import com.lanvilix.veldara.user.setting.bean.UserInfo
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.data.UserDataUtils

/**
 * 用户信息 结果: the user and its login (for the saved-session start) are kept, then the organisations are loaded to choose
 * the one to enter with.
 */
class UserInfoObserver(private val mActivity: Activity) : BaseObserver<UserInfo?>(mActivity) {

    override fun onHandleSuccess(userInfo: UserInfo?) {
        ZLCommonLoading.loadingProgressDismiss()
        if (userInfo != null) {
            APPUtil.saveUserPassword(mActivity, userInfo.loginName, userInfo.userPassword)
            UserDataUtils.getInstance().setUserInfo(userInfo)
        }
        // This call runs even for a null user, unlike the two calls above it; saveUInfo below is
        // skipped for null.
        UserDataUtils.getInstance().saveUserInfo(userInfo)
        userInfo?.let { ChangeAccountActivity.saveUInfo(mActivity, it) }
        // Called whether or not the user was null, after all the storing is done.
        LoginRegistbusinessutil.loadOrgList(mActivity)
    }

    override fun onEndNetwork() {
        super.onEndNetwork()
        // Dismissed here as well, so the spinner's closing does not rely on a successful response.
        ZLCommonLoading.loadingProgressDismiss()
    }
}

/*
 * Observer of the clinic registration call. On success it closes the dialog, tells the user,
 * stores the credentials through APPUtil and ends the screen with RESULT_OK.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.ToastUtils

/**
 * 注册诊所 结果: the new account's user name and password are saved, so the login screen this
 * chain returns to (RESULT_OK) fills them in and logs in.
 */
class RegisterObserver(
    private val mActivity: Activity,
    private val username: String,
    private val password: String
) : BaseObserver<String?>(mActivity) {

    override fun onHandleSuccess(s: String?) {
        ZLNetLoading.closeDialog()
        ToastUtils.showShort(mActivity, "注册成功")
        APPUtil.saveUserPassword(mActivity, username, password)
        // setResult must come before finish, or the calling screen would not receive RESULT_OK.
        mActivity.setResult(Activity.RESULT_OK)
        mActivity.finish()
    }

    override fun onEndNetwork() {
        super.onEndNetwork()
        // Closes the dialog again when the call ends, after the base handling.
        ZLNetLoading.closeDialog()
    }
}

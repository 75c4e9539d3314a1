/*
 * Keeps one shared loading dialog for the whole process: showProgressDialog builds a new dialog
 * through APPUtil for the given activity and shows it, and closeDialog hides whichever dialog was
 * built last. Show and close are paired around a network request, as
 * MyselExpertMedicalCaseActivity does.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.os.Handler
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvilix.veldara.utils.APPUtil

object ZLNetLoading {

    var loadingDialog: MaterialDialog? = null
    private val mHandler = Handler()

    var runnable = object : Runnable {
        override fun run() {
            // hide the dialog two minutes later
            mHandler.postDelayed({ loadingDialog?.hide() }, (1000 * 60 * 2).toLong())
        }
    }

    fun showProgressDialog(mActivity: Activity) {
        // Any failure while building or showing is swallowed, so the caller carries on without a
        // dialog.
        try {
            loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...")
            if (!loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
        } catch (e: Exception) {
        }
    }

    fun closeDialog() {
        closeDialog(false)
    }

    private fun closeDialog(dismiss: Boolean) {
        mHandler.removeCallbacks(runnable)
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            try {
                loadingDialog!!.hide()
            } catch (e: IllegalArgumentException) {
            }
        }
    }
}

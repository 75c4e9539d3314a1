/*
 * Keeps one indeterminate, non-cancelable progress dialog in a singleton and shows or hides it on
 * request. loadingProgressShow builds a dialog only when needed and then shows it;
 * loadingProgressDismiss hides that instance, which stays stored for the next show.
 */
package com.veldara.base.loading

import android.app.Activity
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

object ZLCommonLoading {
    var loadingDialog: MaterialDialog? = null

    fun loadingProgressShow(context: Context) {
        // The dialog is reused while calls come from the same activity, and is rebuilt when the
        // context is a different activity.
        if (loadingDialog == null || loadingDialog?.ownerActivity !== context) {
            loadingDialog = getLoadingDialog(context, "请稍等", "加载中...")
            // context must be an Activity, or this cast throws after the new dialog is already
            // stored.
            loadingDialog?.setOwnerActivity(context as Activity)
        }
        // For a finishing activity the dialog is built but not shown.
        if ((context as Activity).isFinishing) {
            return
        }
        try {
            // Dismissing first resets a dialog already on screen; an exception from either call is
            // caught and the method just returns.
            loadingDialog?.dismiss()
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    fun loadingProgressDismiss() {
        loadingDialog?.dismiss()
    }

    fun getLoadingDialog(
        context: Context?,
        title: String?,
        content: String?
    ): MaterialDialog? {
        // The !! checks throw NullPointerException when context, title or content is null.
        return MaterialDialog.Builder(context!!)
            .title(title!!)
            .content(content!!)
            .progress(true, 0) //这里的参数表明最大进度是0，表示显示的是滚动条进度。
            .progressIndeterminateStyle(false)
            .cancelable(false) //点击屏幕加载框是否取消显示
            .build()
    }

    fun getLoadingDialog(
        context: Context?,
        title: Int,
        content: Int
    ): MaterialDialog? {
        // Same dialog, but title and content are string resource ids.
        return MaterialDialog.Builder(context!!)
            .title(title)
            .content(content)
            .progress(true, 0) //这里的参数表明最大进度是0，表示显示的是滚动条进度。
            .progressIndeterminateStyle(false)
            .cancelable(false) //点击屏幕加载框是否取消显示
            .build()
    }


}

/*
 * Observer of the user's organisation list that picks the next login step from the list's size.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.content.Context
import com.veldara.base.loading.ZLCommonLoading
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.my.bean.OrgInfo

/**
 * 用户机构列表 结果: several organisations open the choice popup, a single one is entered at
 * once (id 0 is the personal one, entered without a server call), none loads the current
 * organisation from the server.
 */
class OrgListObserver(private val mContext: Context) : BaseObserver<List<OrgInfo>?>(mContext as Activity) {

    override fun onHandleSuccess(list: List<OrgInfo>?) {
        ZLCommonLoading.loadingProgressDismiss()
        // mContext must be an Activity; the constructor already casts it, so any other Context
        // fails with ClassCastException there.
        val activity = mContext as Activity
        // Null and empty are treated alike: the current organisation is fetched instead.
        if (list == null || list.isEmpty()) {
            LoginRegistbusinessutil.getOrgInfo(activity)
            return
        }
        if (list.size == 1) {
            // Example: a single entry with id 0 goes straight to selectUserOrg, while one with id
            // 42 goes to changeUserOrg.
            if (list[0].id == 0L) {
                LoginRegistbusinessutil.selectUserOrg(activity, list[0])
            } else {
                LoginRegistbusinessutil.changeUserOrg(activity, list[0])
            }
            return
        }
        // Two or more entries always open the popup.
        LoginRegistbusinessutil.showOrgSelectPopup(activity, list)
    }

    override fun onEndNetwork() {
        super.onEndNetwork()
        ZLCommonLoading.loadingProgressDismiss()
    }
}

/*
 * Observer of the current-organisation call: it dismisses the loading view, stores the result
 * through UserDataUtils and then calls go2App.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.veldara.base.loading.ZLCommonLoading
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.my.bean.OrgInfo
import com.lanvilix.veldara.utils.data.UserDataUtils

/**
 * 当前机构 结果: the organisation is kept (memory and cache) and the app opens.
 */
class OrgInfoObserver(private val mActivity: Activity) : BaseObserver<OrgInfo?>(mActivity) {

    override fun onHandleSuccess(orgInfo: OrgInfo?) {
        ZLCommonLoading.loadingProgressDismiss()
        // Stored before go2App runs; a null orgInfo is passed to saveOrgInfo unchanged.
        UserDataUtils.getInstance().saveOrgInfo(orgInfo)
        LoginRegistbusinessutil.go2App(true, mActivity)
    }

    override fun onEndNetwork() {
        super.onEndNetwork()
        ZLCommonLoading.loadingProgressDismiss()
    }
}

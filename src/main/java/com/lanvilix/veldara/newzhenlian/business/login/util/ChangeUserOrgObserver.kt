/*
 * Observer of the organisation switch call: it dismisses the loading view and passes the chosen
 * OrgInfo, possibly null, to selectUserOrg.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import com.veldara.base.loading.ZLCommonLoading
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.my.bean.OrgInfo

/**
 * 切换机构 结果: once the server has switched the user's organisation it is kept locally and the
 * app opens.
 */
class ChangeUserOrgObserver(
    private val mActivity: Activity,
    private val item: OrgInfo?
) : BaseObserver<String?>(mActivity) {

    /**
     * The returned string is ignored; the organisation used is the one given to the constructor.
     */
    override fun onHandleSuccess(s: String?) {
        ZLCommonLoading.loadingProgressDismiss()
        LoginRegistbusinessutil.selectUserOrg(mActivity, item)
    }

    override fun onEndNetwork() {
        super.onEndNetwork()
        // Dismisses again when the call ends, after the base handling.
        ZLCommonLoading.loadingProgressDismiss()
    }
}

/*
 * Handles the result of the organisation request: on success it closes the loading dialog and
 * opens InstitutionalUpdataActivity, passing the whole bean plus its id, name and phone as
 * separate extras.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.content.Intent
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.login.InstitutionalUpdataActivity
import com.lanvilix.veldara.user.setting.bean.OrgResultBean

/**
 * 手机号对应的机构 结果: opens the clinic update screen filled with that organisation.
 */
class UpdataObserver(private val mActivity: Activity) : BaseObserver<OrgResultBean?>(mActivity) {

    override fun onHandleSuccess(bean: OrgResultBean?) {
        ZLNetLoading.closeDialog()
        val intent = Intent(mActivity, InstitutionalUpdataActivity::class.java)
        intent.putExtra("OrgResultBean", bean)
        // A null bean or a null id becomes 0L, and the screen is still opened.
        intent.putExtra("orgId", bean?.id ?: 0L)
        intent.putExtra("orgName", bean?.orgName)
        intent.putExtra("phone", bean?.phone)
        mActivity.startActivity(intent)
    }

    override fun onEndNetwork() {
        // onEndNetwork also closes the dialog, so closing it does not depend on onHandleSuccess
        // being reached.
        super.onEndNetwork()
        ZLNetLoading.closeDialog()
    }
}

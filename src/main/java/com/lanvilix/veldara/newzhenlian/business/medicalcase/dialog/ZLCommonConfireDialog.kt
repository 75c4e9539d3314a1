/*
 * Confirmation dialog whose constructor sets its content view to dialog_common_confire through
 * initViewDialog; it adds no other behavior.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.dialog

import android.content.Context
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.baseView.ZLCommonBaseDialog

class ZLCommonConfireDialog(context: Context) : ZLCommonBaseDialog(context) {
    fun initViewDialog() {
        setDialogContentView(R.layout.dialog_common_confire)
    }

    init {
        initViewDialog()
    }
}

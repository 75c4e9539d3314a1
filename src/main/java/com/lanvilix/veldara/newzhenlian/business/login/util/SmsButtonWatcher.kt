/*
 * TextWatcher for a single field that passes the result of checkSmsCodeIsCan on that field to
 * setViewCanCLick after every edit.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * 单个输入框(验证码/新密码)绑定按钮: the button responds while the field passes the code check (not blank).
 */
class SmsButtonWatcher(private val mActivity: Activity, private val editText: EditText, private val btn: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads the EditText given at construction, not s, so the result follows that field
        // whichever view the watcher is attached to.
        LoginRegistbusinessutil.setViewCanCLick(LoginRegistbusinessutil.checkSmsCodeIsCan(mActivity, editText, false), btn)
    }
}

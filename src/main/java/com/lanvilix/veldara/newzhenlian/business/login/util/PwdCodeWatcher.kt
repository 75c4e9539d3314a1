/*
 * TextWatcher that re-runs both the user name and password checks after every edit, ignoring the
 * edited text s.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * 密码登录 密码输入: the button responds when the user name and the password both pass their checks.
 */
class PwdCodeWatcher(private val mActivity: Activity, private val editText: EditText, private val editTextCode: EditText, private val btn: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Same expression as PwdTextWatcher, so the result does not depend on which field changed;
        // the password check runs only if the name passes.
        LoginRegistbusinessutil.setViewCanCLick(LoginRegistbusinessutil.checkUserNameIsCan(mActivity, editText, false)
                && LoginRegistbusinessutil.checkUserPwdIsCan(mActivity, editTextCode, false), btn)
    }
}

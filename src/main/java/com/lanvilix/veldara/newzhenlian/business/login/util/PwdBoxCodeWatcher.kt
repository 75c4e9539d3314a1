/*
 * TextWatcher for the second field of the password or registration form that reads both fields on
 * every edit, so the edited text s is never used.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * 密码登录/注册 第二个输入框: in login mode a 6 to 16 character password, otherwise a 4 character code; the button responds when it and the user name pass.
 */
class PwdBoxCodeWatcher(private val loginBool: Boolean, private val mActivity: Activity, private val editText: EditText, private val editTextCode: EditText, private val btn: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // && short-circuits, so the second field is checked only when the user name passes;
        // loginBool true selects the password check, false the code check.
        LoginRegistbusinessutil.setViewCanCLick(LoginRegistbusinessutil.checkUserNameIsCan(mActivity, editText, false)
                && if (loginBool) LoginRegistbusinessutil.checkUserPwdIsCan(mActivity, editTextCode, false)
                else LoginRegistbusinessutil.checkUserCodeIsCan(mActivity, editTextCode, false), btn)
    }
}

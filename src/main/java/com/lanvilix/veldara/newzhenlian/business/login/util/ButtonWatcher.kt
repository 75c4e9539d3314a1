/*
 * TextWatcher that reacts only after each edit, passing whether the field is non-empty to
 * setViewCanCLick.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * 输入绑定点击事件: the button responds while the field is not empty.
 */
class ButtonWatcher(private val btn: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // isNullOrEmpty counts a lone space as content, unlike InputContentWatcher's blank check.
        LoginRegistbusinessutil.setViewCanCLick(!s.isNullOrEmpty(), btn)
    }
}

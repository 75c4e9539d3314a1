/*
 * TextWatcher that acts only after each edit, passing to setViewCanCLick whether the field holds a
 * non-whitespace character.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * 有内容即可点击: the button responds once the field holds more than blanks.
 */
class InputContentWatcher(private val btn: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // isNullOrBlank treats "   " like an empty field, unlike ButtonWatcher.
        LoginRegistbusinessutil.setViewCanCLick(!s.isNullOrBlank(), btn)
    }
}

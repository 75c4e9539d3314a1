/*
 * Receives the pay account chosen in PayAccountBottomPopup.
 */
package com.lanvilix.veldara.module.my.widget

import com.lanvilix.veldara.module.my.bean.PayAccountBean

interface PayAccountBottomPopupOnItemClickListener {
    fun onPopupItemSelect(selectItem: PayAccountBean?)
}

/*
 * Subclasses QMUIBasePopup typed on itself and assigns the given context to the inherited
 * mContext.
 */
package com.veldara.base.pupopwindow

import android.content.Context

import com.qmuiteam.qmui.widget.popup.QMUIBasePopup

class ZlBasePopwinow(mContext: Context) : QMUIBasePopup<ZlBasePopwinow>(mContext) {
    init {
        this.mContext = mContext
    }
}

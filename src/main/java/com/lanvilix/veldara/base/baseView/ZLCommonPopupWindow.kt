/*
 * Declares a PopupWindow subclass that uses the no-argument constructor and adds no members.
 */
package com.lanvilix.veldara.base.baseView

import android.widget.PopupWindow

class ZLCommonPopupWindow : PopupWindow()

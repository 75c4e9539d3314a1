/*
 * Helpers that set or clear a TextView's compound drawables, loading each drawable from a resource
 * id with the view's own context.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 控件样式工具: compound drawables of text views and input fields.
 */
object ViewControlUtil {

    /**
     * 设置左侧图标: the drawable is given its own size as bounds, the other sides are cleared.
     */
    fun setTextViewLeftDrawable(drawableResId: Int, textView: TextView) {
        val drawable: Drawable? = ContextCompat.getDrawable(textView.context, drawableResId)
        // setCompoundDrawables draws with the drawable's existing bounds, so without this the icon
        // would have empty bounds and would not show. A null drawable skips this step and clears
        // the left side.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * 设置选中状态图标: the left drawable at its own size, the other sides kept.
     */
    fun setTextViewValueLeftDrawable(drawableResId: Int, textView: TextView) {
        val drawable: Drawable? = ContextCompat.getDrawable(textView.context, drawableResId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // The array order is left, top, right, bottom, so indexes 1 to 3 keep the current top,
        // right and bottom icons.
        val sides = textView.compoundDrawables
        textView.setCompoundDrawables(drawable, sides[1], sides[2], sides[3])
    }

    /**
     * 去掉所有图标
     */
    fun setTextViewNotDrawable(textView: TextView) {
        // Clears all four sides, including any icon set by the two methods above.
        textView.setCompoundDrawables(null, null, null, null)
    }
}

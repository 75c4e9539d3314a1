/*
 * Draws a line as its background, swapping between a normal and a selected drawable as the focus
 * of the EditText given to setFouceEditText changes. Only the two-argument constructor, used when
 * inflating from XML, turns on software layering and sets the normal line at start.
 */
package com.lanvilix.veldara.newzhenlian.business.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.lanvilix.veldara.R

class ZLCommonSolidLineView : View {
    var mContext: Context? = context

    constructor(mContext: Context) : super(mContext, null)
    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setNormalSolidLine()
    }

    fun setFouceEditText(editText: EditText) {
        // This replaces any focus listener the EditText already had.
        editText.setOnFocusChangeListener { view, b ->
            if (b) {
                setFouceSolidLine()
            } else {
                setNormalSolidLine()
            }
        }
    }

    private fun setNormalSolidLine() {
        background = mContext?.resources?.getDrawable(R.drawable.zl_base_shape_solid_line_normal)
    }

    private fun setFouceSolidLine() {
        background = mContext?.resources?.getDrawable(R.drawable.zl_base_shape_solid_line_selected)
    }
}

/*
 * Lets vertical scrolling of this scroll view be switched on or off while leaving horizontal drags
 * to its children. On each touch-down it resets the accumulated distances and records the start
 * point. Each move adds the absolute step on both axes. Moves where horizontal travel leads are
 * never intercepted. Other moves are intercepted only when the flag set through setNeedDownScoll1
 * is true.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class NestedScrollRefreshView : NestedScrollView {
    var isNeedDownScoll = false
    var xDistance = 0f
    var yDistance = 0f
    var xLast = 0f
    var yLast = 0f

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                xDistance = 0f
                yDistance = 0f
                xLast = ev.getX()
                yLast = ev.getY()
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.getX()
                val curY = ev.getY()
                // Steps are added as absolute values, so back-and-forth motion counts in full:
                // moving x by +5 then -5 gives xDistance 10, not 0.
                xDistance += abs(curX - xLast)
                yDistance += abs(curY - yLast)
                xLast = curX
                yLast = curY
                // 横向滑动为主时不拦截，交给子控件处理
                return if (xDistance > yDistance) false else isNeedDownScoll
            }
        }
        // Up, cancel and any other actions, including a null event, fall through to the default
        // NestedScrollView interception.
        return super.onInterceptTouchEvent(ev)
    }

    fun setNeedDownScoll1(isNeedDownScoll: Boolean) {
        this.isNeedDownScoll = isNeedDownScoll
    }
}

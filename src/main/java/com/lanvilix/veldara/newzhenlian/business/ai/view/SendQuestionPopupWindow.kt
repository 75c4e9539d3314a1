/*
 * Bottom-anchored popup with one text field and a send button for typing a question. The
 * constructor inflates the layout and wires the button to onClick, which trims the text and hands
 * it to the send listener. showPopupWindow opens the window and raises the keyboard after a delay;
 * dismiss first notifies the dismiss listener, then clears the text and hides the keyboard.
 */
package com.lanvilix.veldara.newzhenlian.business.ai.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.lanvilix.veldara.R
import com.lanvilix.veldara.utils.CommonUtils

class SendQuestionPopupWindow(context: Context?) : PopupWindow(),
    View.OnClickListener {
    /**
     * Kept for the keyboard helpers called in showPopupWindow and dismiss.
     */
    var context: Context?
    var editText: EditText? = null
    var sendIv: TextView? = null
    private var mOnSendClickListener: OnSendClickListener? = null
    private var mOnDismissListener: OnDismissListener? = null
    fun setOnDismissListener(tOnDismissListener: OnDismissListener?) {
        mOnDismissListener = tOnDismissListener
    }

    fun setOnSendClickListener(tOnSendClickListener: OnSendClickListener?) {
        mOnSendClickListener = tOnSendClickListener
    }

    fun showPopupWindow(parent: View) {
        isFocusable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // The 300 ms delay gives the window time to attach and take focus before the keyboard is
        // requested.
        editText!!.postDelayed({ CommonUtils.showSoftInput(context, editText) }, 300)
    }

    override fun dismiss() {
        // The listener runs before the text is cleared, so it can still read what was typed.
        if (mOnDismissListener != null) {
            mOnDismissListener!!.onBeforeDismiss()
        }
        editText?.text?.clear()
        CommonUtils.hideSoftInput(context, editText)
        super.dismiss()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.sendIv) {
            // The send listener must be set before any click because of the !!; input "  hi "
            // arrives as "hi", and an empty field arrives as an empty string.
            mOnSendClickListener!!.onSendlick(editText?.text.toString().trim())
        }
    }

    interface OnDismissListener {
        fun onBeforeDismiss()
    }

    interface OnSendClickListener {
        fun onSendlick(question: String?)
    }

    init {
        this.context = context
        val contentView = LayoutInflater.from(context).inflate(R.layout.activity_add_edit_text, null)
        editText = contentView.findViewById<View>(R.id.circleEt) as EditText?
        sendIv = contentView.findViewById<View>(R.id.sendIv) as TextView?
        editText?.hint = "请输入您的疑问..."
        sendIv?.text = "发送"
        sendIv?.setOnClickListener(this)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        val dw = BitmapDrawable()
        // A non-null background is set so that, with isOutsideTouchable, a touch outside the
        // window can dismiss it.
        setBackgroundDrawable(dw)
    }
}

/*
 * Builds a dialog whose content sits inside the shared dialog_base frame, with a close button that
 * starts hidden. Each constructor records the context and inflates the frame. A caller or subclass
 * then passes its own layout to setDialogContentView, which fills the layoutView container, sizes
 * the window, sets cancel behavior and creates the dialog. dialogShow then displays it. The
 * context must be an Activity, because the sizing step reads the display through its window
 * manager.
 */
package com.lanvilix.veldara.base.baseView

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.lanvilix.veldara.R

/**
 * Dialog弹窗的基类
 */
open class ZLCommonBaseDialog : Dialog {

    var mViewDialog: View?=null

    var mContext: Context?=null

    /**
     * Uses comment_dialog as the theme when no theme is given.
     */
    constructor(context: Context) : super(context,R.style.comment_dialog){
        this.mContext = context
        initDialogLayout()
    }


    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.mContext = context

        initDialogLayout()
    }
    /**
     * 赋值Dialog布局
     */
    fun initDialogLayout(){
        mViewDialog=layoutInflater.inflate(R.layout.dialog_base,null);

        setContentView(mViewDialog!!)

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {

            dismiss()

        }

        // Stays hidden until showClose is called with a View visibility constant, e.g.
        // View.VISIBLE; the click handler above already dismisses.
        findViewById<ImageView>(R.id.imgClose).visibility=View.GONE
    }
    /**
     * 为Dialog圆角矩形内容区域添加自定义布局
     */
    fun setDialogContentView(layoutId:Int){

        val inflate = LayoutInflater.from(mContext).inflate(layoutId, null)

        // The added layout takes the container's full width, and its height follows the content.
        inflate.layoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)

        findViewById<LinearLayout>(R.id.layoutView).addView(inflate)

        setDefaultDialogPositionAndDialogSize()

        dialogDefaultClick()

        create()
    }
    /**
     * 是否展示关闭按钮
     */
    fun showClose(isShowCLose:Int){
        findViewById<ImageView>(R.id.imgClose).visibility =isShowCLose
    }
    /**
     * Sentinel -1 passed as heightP to mean keep the window's current height.
     */
    val defaultValue=-1
    /**
     * 设置Dialog显示位置以及弹窗大小
     */
    private fun setDefaultDialogPositionAndDialogSize(){
        setDialogPositionAndDialogSize(Gravity.CENTER,0.9f,
            defaultValue.toFloat()
        )
    }
    /**
     * 设置Dialog显示位置以及弹窗大小
     */
    private fun setDialogPositionAndDialogSize(gravity: Int, widthP:Float, heightP:Float){

        window?.setGravity(gravity);

        mContext.let {
            val display = (it as Activity).windowManager.defaultDisplay
            val lp = this.window?.attributes

            // Width is a fraction of the display, e.g. 1080 px × 0.9 = 972 px. Height changes only
            // when heightP is not -1, so the default path keeps the themed height.
            lp?.width= (display.width * widthP).toInt()
           if(heightP!=defaultValue.toFloat())
            lp?.height= (display.height * heightP).toInt()

            window?.attributes = lp;
        }
    }
    /**
     * 默认Dialog 点击事件
     */
    private fun dialogDefaultClick(){
        // Both settings are true by default; subclasses override dialogOutside to change this.
        dialogOutside(true,true)
    }
    /**
     * Dialog点击事件
     * 设置Dialog之外的部分点击是否可取消
     * 设置是否可取消
     */
    open fun dialogOutside(mCanceledOnTouchOutside: Boolean, mCancelable: Boolean) {
        setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        setCancelable(mCancelable)
    }
    /**
     * 展示弹窗
     */
    open fun dialogShow(){
        show();
    }
}

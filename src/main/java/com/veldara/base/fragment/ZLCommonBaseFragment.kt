/*
 * Builds a fragment's view in two layers: a shared outer layout from fragment_base, and the
 * subclass's own layout placed inside its layoutBase container. onCreateView first runs one of two
 * pre-create hooks, then inflates the outer layout. loadFragmentView then adds the subclass layout
 * and calls loadInitView and fragmentEndOfDrawing, in that order. Subclasses steer this by
 * overriding the open hooks and callbacks, which are empty here.
 */
package com.veldara.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.hjq.copy.R
import com.veldara.base.app.NetworkUtil

/**
 * function 增强加载布局
 */
open class ZLCommonBaseFragment : ZLCommonBaseFragmentInstrumentation(), ZLCommonBaseFragmentIntercept {

    /**
     * Root of the outer layout, set before loadInitView runs, so subclasses can look up views of
     * their own layout through it.
     */
    protected var mBaseView: View? = null
    private  var layoutBase: LinearLayout? = null
    val TAG = "javaClass"

    open override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //会去判断是否需要拦截Fragment执行
        if (onCreateBeforeIsZLCommonBaseInterceptInstrumentation()) {
            onCreateBeforeZLCommonBaseInterceptInstrumentation(savedInstanceState)
        } else {
            // Default path, since the check above returns false unless overridden; only one of the
            // two hooks runs, before any view exists.
            onCreateBeforeIntercept(savedInstanceState)
        }
        super.onCreateView(inflater, container, savedInstanceState)
        if (loadViewErrorShowErrorView()) {
            NetworkUtil.isNetWorkAvalible(activity as Context)
        }
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        mBaseView = inflater.inflate(R.layout.fragment_base, container, false)
        layoutBase = mBaseView?.findViewById<LinearLayout>(R.id.layoutBase)
        loadFragmentView()
        return mBaseView
    }

    private fun loadFragmentView() {
        // activity must be non-null here, which holds while an attached fragment builds its view.
        // With a null parent the root's layout_ attributes are dropped, hence the MATCH_PARENT
        // params set next; layoutResIDInstrumentation must return a real layout, as resource 0
        // makes inflate throw.
        val view = LayoutInflater.from(activity as Context).inflate(layoutResIDInstrumentation(), null)
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutBase?.addView(view)
        // loadInitView runs only after the subclass layout is in the tree, so its findViewById
        // calls on mBaseView succeed.
        loadInitView()
        fragmentEndOfDrawing()
    }

    /****************************************************功能函数 start**************************************************************************/
    override fun onCreateBeforeIntercept(savedInstanceState: Bundle?) {
    }

    override fun fragmentStatistics() {
        //统计
    }


    override fun fragmentChangeNotify() {//数据发生改变
    }

    override fun fragmentEndOfDrawing() {//处理完成 绘图
    }

    /****************************************************功能函数 end**************************************************************************/

    /****************************************************页面加载错误，切换错误页面 start**************************************************************************/
    override fun showErrorNetFragment(fragment: Fragment) {
    }

    /****************************************************页面加载错误，切换错误页面 end**************************************************************************/
}

/*
 * Callbacks that ZLCommonBaseActivity implements; it calls onCreateBeforeIntercept before
 * super.onCreate and activityEndOfDrawing after inflating its layout.
 */
package com.veldara.base.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * ZLCommonBaseActivity拦截接口
 */
interface ZLCommonBaseIntercept {

    fun onCreateBeforeIntercept(savedInstanceState: Bundle?)

    /**
     * 显示错误页面Fragment
     **/
    fun showErrorNetFragment(fragment: Fragment)

    fun activityStatistics() //界面统计

    fun activityEndOfDrawing() //界面渲染完毕

}

/*
 * Callbacks every ZLCommonBaseFragment implements; the base class itself calls
 * onCreateBeforeIntercept and fragmentEndOfDrawing from onCreateView.
 */
package com.veldara.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * function 做些一些统一的拦截跟规划 ，以至于可以状态下进行，避免重复冗余逻辑使用
 */
interface ZLCommonBaseFragmentIntercept {

    // 做中转，以便显示确定的Fragment，需要重写方法

    fun showErrorNetFragment(fragment: Fragment)


    // 做中转，以便显示确定的Fragment，需要重写方法  加载完成之前做的事情

    fun onCreateBeforeIntercept(savedInstanceState: Bundle?)


    fun fragmentStatistics()  //统计


    fun fragmentChangeNotify()//数据发生改变

    fun fragmentEndOfDrawing()


}

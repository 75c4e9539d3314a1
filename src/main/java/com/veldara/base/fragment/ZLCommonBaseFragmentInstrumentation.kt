/*
 * Supplies the open hooks that ZLCommonBaseFragment calls while building its view, with empty,
 * false, 0 or null defaults.
 */
package com.veldara.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * function 做些一些统一的拦截跟规划 ，以至于可以状态下进行，避免重复冗余逻辑使用
 */
abstract class ZLCommonBaseFragmentInstrumentation : Fragment() {

    open fun showErrorNetFragmentInstrumentation(fragment: Fragment) {
    }

    /**
     * fragment 加载的布局id
     * @return
     */
    open fun layoutResIDInstrumentation(): Int {
        //子类的布局文件的id
        return 0
    }

    /**
     * Returning true makes onCreateView call the hook below instead of onCreateBeforeIntercept.
     */
    open fun onCreateBeforeIsZLCommonBaseInterceptInstrumentation(): Boolean {
        //需要拦截的fragment// true false
        return false
    }


    open fun onCreateBeforeZLCommonBaseInterceptInstrumentation(savedInstanceState: Bundle?) {
        //在创建前处理的逻辑
    }

    open fun loadInitView() {
    }


    /**
     * When true, onCreateView calls NetworkUtil.isNetWorkAvalible before inflating.
     */
    open fun loadViewErrorShowErrorView(): Boolean {
        //视图如果有加载错误，是否显示错误视图
        return false
    }

    open fun intentFilter(): Array<String>? {
        return null
    }

    open fun restartAppManagerInstrumentation() {
    }


}

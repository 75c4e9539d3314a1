/*
 * Holds the hooks that ZLCommonBaseActivity calls while building its screen, each with a default.
 * With the defaults, onCreate stops before any layout, no error page or toolbar is shown, the
 * layout id is 0, and no broadcast actions are registered. Subclasses override only what they
 * need.
 */
package com.veldara.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.lanvilix.veldara.base.BaseActivity
import com.veldara.base.navigation.NavigationWhiteBar

abstract class ZLCommonBaseInstrumentation: BaseActivity() {

    /**
     * ZLCommonBase拦截开放接口
     * onCreate之前执行
     */
    open fun onCreateBeforeZLCommonBaseInterceptInstrumentation(savedInstanceState:Bundle?) {}
    /**
     * When true, onCreateBeforeZLCommonBaseInterceptInstrumentation runs in place of
     * onCreateBeforeIntercept.
     */
    open fun onCreateBeforeIsZLCommonBaseInterceptInstrumentation():Boolean {return false}

    /**
     * 布局加载完毕获取界面Intent
     */
    open fun currentIntentInstrumentation(intent: Intent){}

    /**
     * 界面时候错误界面开放接口
     */
    open fun loadViewErrorShowErrorView():Boolean{return false}

    /**
     * ZLCommonBase Layout拦截开放资源接口
     */
    open fun layoutResIDInstrumentation():Int{return 0}
    /**
     * The default true makes ZLCommonBaseActivity.onCreate return right after super.onCreate.
     */
    open fun layoutIsIntercept():Boolean{return true}

    /**
     * ZLCommonBase 是否显示Toolbar
     */
    open fun isShowToolbarViewInterceptInstrumentation():Boolean{return false}
    /**
     * ZLCommonBaseActivity calls this only when the flag above is true, and discards the result.
     */
    open fun showToolbarViewInstrumentation(): LinearLayout? {return null}

    /**
     * ZLCommonBase 显示错误界面开放接口
     */
    open fun showErrorNetFragmentInstrumentation(fragment: Fragment) {}

    /**
     * ZLCommonBase 界面数据初始化
     */
    open fun loadInitView(){}

    /**
     * ZLCommonBase 界面加载完毕
     */
    open fun layoutLoadFinish(){}

    /**
     * ZLCommonBase 自定义banner
     */
    open fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar){}

    /**
     * ZLCommonBase 界面被销毁广播
     */
    open fun restartAppManagerInstrumentation(){}

    /**
     * ZLCommonBase 注册接收广播接口
     */
    open fun intentFilter():Array<String>?{return null}

}

/*
 * Base activity that decides in onCreate whether and how to build its screen. One of two
 * pre-create hooks runs before super.onCreate. Then, unless layoutIsIntercept returns true, it
 * shows a network error fragment when the subclass asks for it and there is no network. Otherwise
 * it inflates the subclass layout into the layoutView container, sets up the toolbar or navigation
 * bar, and calls loadInitView and activityEndOfDrawing. activityEndOfDrawing reads the broadcast
 * actions, so the receiver that onResume registers and onPause removes exists only after a layout
 * has loaded.
 */
package com.veldara.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.hjq.copy.R
import com.veldara.base.app.NetworkUtil
import com.veldara.base.fragment.ZLNetworkErrorFragment
import com.veldara.base.fragment.listener.ZLCommonShowErrorFragmentIntercept
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.base.broadcast.ZlCommonBroadCastReceiver
import com.lanvilix.veldara.base.broadcast.intercept.ZLCommonBaseReceiveIntercept

open class ZLCommonBaseActivity : ZLCommonBaseInstrumentation(),ZLCommonBaseIntercept,
    ZLCommonShowErrorFragmentIntercept, ZLCommonBaseReceiveIntercept {
    val TAG = javaClass.name
    var mZlCommonBroadCastReceiver: ZlCommonBroadCastReceiver? = null
    /**
     * Null until activityEndOfDrawing fills it from intentFilter; while null, all three broadcast
     * methods do nothing.
     */
    var intentFilterList: Array<String>? = null
    var mHandler: Handler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Exactly one pre-create hook runs: the instrumentation one when its flag returns true,
        // otherwise onCreateBeforeIntercept.
        if (onCreateBeforeIsZLCommonBaseInterceptInstrumentation()){
            onCreateBeforeZLCommonBaseInterceptInstrumentation(savedInstanceState)
        }else{
            onCreateBeforeIntercept(savedInstanceState)
        }
        super.onCreate(savedInstanceState)

        // The default in ZLCommonBaseInstrumentation is true, so a subclass must override it to
        // false to get any layout or error page.
        if (layoutIsIntercept()){
            return
        }

        // 如果界面需要错误界面并且无网络的时候直接显示错误界面
        if (loadViewErrorShowErrorView() && !NetworkUtil.isNetWorkAvalible(mContext)) {
            showNetworkErrorPage()
            return
        }
        // The intent is handed over only on this path, not when onload reloads the screen.
        currentIntentInstrumentation(intent)
        loadActivityView()
    }

    override fun onImmersionBar(): Boolean {
        return true
    }

    @SuppressLint("ResourceType")
    private fun loadActivityView() {
        // Clearing the container first keeps a reload through onload from stacking a second copy
        // of the layout.
        findViewById<LinearLayout>(R.id.layoutView).removeAllViews()
        // Inflated without a parent, so the layout params are set by hand to fill the container.
        val view = LayoutInflater.from(mContext).inflate(layoutResIDInstrumentation(), null)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.layoutView).addView(view)
        // Either the toolbar hook or the navigation-bar hook runs, never both; the value returned
        // by showToolbarViewInstrumentation is not used.
        if (isShowToolbarViewInterceptInstrumentation()) {
            showToolbarViewInstrumentation()
        } else {
            navigationToolbarTitle(findViewById<NavigationWhiteBar>(R.id.layoutNavigation))
        }
        loadInitView() //加载布局的时候将数据加载
        activityEndOfDrawing()//界面渲染完毕
    }

    override fun init() {
    }

    override fun onCreateBeforeIntercept(savedInstanceState: Bundle?) {

    }

    override fun activityStatistics() {
        val rootView: View = window.decorView
    }

    override fun activityEndOfDrawing() {
        // The only place the action list is set, so an activity left on the error page registers
        // no receiver.
        intentFilterList = intentFilter()
    }

    override fun getView(): Int {
        return R.layout.activity_zl_common_base
    }

    @SuppressLint("ResourceType")
    private fun showNetworkErrorPage() {
        findViewById<LinearLayout>(R.id.layoutView).removeAllViews()
        val zlNetworkErrorFragment: Fragment = ZLNetworkErrorFragment.newZLNetworkErrorFragment()
        supportFragmentManager.beginTransaction().replace(R.id.layoutView, zlNetworkErrorFragment)
            .commit()
        // Registers this activity on the fragment class, not on the instance, as the listener for
        // the error page.
        ZLNetworkErrorFragment.setZLCommonShowErrorFragmentIntercept(this)
    }

    override fun onload() {
        // Repeats the same network check as onCreate, then loads the layout again.
        if (loadViewErrorShowErrorView() && !NetworkUtil.isNetWorkAvalible(mContext)) {
            showNetworkErrorPage()
            return
        }
        loadActivityView()
    }

    override fun showErrorNetFragment(fragment: Fragment) {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
    }

    override fun onResume() {
        super.onResume()
        registBoradCastCommon()
    }

    override fun onPause() {
        super.onPause()
        unRegistBoradCastCommon()
    }

    fun registBoradCastCommon(){
        if (intentFilterList == null) return
        // Keeps the created receiver so onPause can unregister it and clear the field.
        mZlCommonBroadCastReceiver = ZlCommonBroadCastReceiver.newInstance(mContext,intentFilterList!!, this);
    }

    fun unRegistBoradCastCommon(){
        // Skipped when onResume created no receiver.
        if (intentFilterList == null || mZlCommonBroadCastReceiver == null) return
        mContext.unregisterReceiver(mZlCommonBroadCastReceiver)
        mZlCommonBroadCastReceiver = null
    }

    fun sendBoradCastCommon(intent:Intent){
        if (intentFilterList == null) return
        // Each pass overwrites intent.action, so the intent is sent once, carrying the last action
        // in the list.
        intentFilterList!!.forEach {
            intent.action = it
        }
        mContext.sendBroadcast(intent)
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

}

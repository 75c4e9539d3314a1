package com.lanvilix.veldara.base.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.lanvilix.veldara.base.broadcast.intercept.ZLCommonBaseReceiveIntercept

/**
 * 广播管理器，可单独开启响应的广播
 */
class ZlCommonBroadCastReceiver : BroadcastReceiver() {
    var TAG = "javaClass"

    private var receiveIntercept: ZLCommonBaseReceiveIntercept? = null

    /**
     * 广播响应接收器
     * @param context
     * @param intent
     */

    override fun onReceive(context: Context?, intent: Intent?) {
        //具体实现交给注册时传入的响应接口
        receiveIntercept?.onReceive(context, intent)
    }



    /**
     * The companion keeps the interceptor passed to the latest newInstance call; each receiver
     * dispatches to the interceptor it was created with.
     */
    companion object {
        var mZLCommonBaseReceiveIntercept: ZLCommonBaseReceiveIntercept? = null


        /**
         * 广播关联
         * @param mContext 关联的目标activity
         * @param actionList 广播标识，需要自己定义管理
         * @param mZLCommonBaseReceiveIntercept 响应接口
         * @return ZlCommonBroadCastReceiver 返回给调用者，用户只需在关闭界面执行unregisterReceiver(ZlCommonBroadCastReceiver)
         */
        fun newInstance(
            mContext: Context,
            actionList: Array<String>,
            mZLCommonBaseReceiveIntercept: ZLCommonBaseReceiveIntercept?
        ):ZlCommonBroadCastReceiver {
            // Assigned before registering so a broadcast delivered right after registration
            // already finds the handler.
            this.mZLCommonBaseReceiveIntercept = mZLCommonBaseReceiveIntercept
            val mZlCommonBroadCastReceiver = ZlCommonBroadCastReceiver().also {
                it.receiveIntercept = mZLCommonBaseReceiveIntercept
            }
            val filter = IntentFilter().apply {
                for (item in actionList) {
                    addAction(item)
                }
            }
            // The caller owns the returned instance and must pass it to unregisterReceiver when
            // the screen closes.
            mContext.registerReceiver(mZlCommonBroadCastReceiver, filter)
            return mZlCommonBroadCastReceiver
        }
    }


}

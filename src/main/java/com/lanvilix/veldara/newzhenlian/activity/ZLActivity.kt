/*
 * Base activity that shares one loading dialog, tracks whether it is in the foreground, checks
 * login before opening other screens, and runs the camera-permission flow for the QR scanner.
 * onCreate builds the dialog, showLoadingDialog and dismissLoadingDialog reuse it, and onDestroy
 * closes it. onResume and onPause keep isFront current, and onNpsEvent reads it so only the
 * visible screen consumes an NPS event. Scanning starts at go2ZXingCheckPermission, passes through
 * EasyPermissions via onRequestPermissionsResult, and reaches go2ZXing only when the camera
 * request code is granted.
 */
package com.lanvilix.veldara.newzhenlian.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.yzq.zxinglibrary.android.CaptureActivity
import com.veldara.base.activity.ZLCommonBaseActivity
import com.veldara.base.app.KeyBoardUtil
import com.lanvilix.veldara.utils.PermissionsHelper
import com.veldara.base.loading.ZLCommonLoading
import com.lanvilix.veldara.driver.working.event.ExitEvent
import com.lanvilix.veldara.module.study.bean.EventNps
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.getSolneVo
import com.lanvilix.veldara.utils.UMengUtil
import com.lanvilix.veldara.utils.data.UserDataUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

open class ZLActivity : ZLCommonBaseActivity() , EasyPermissions.PermissionCallbacks{
    private var loadingDialog: MaterialDialog? =null

    /**
     * True between onResume and onPause; onNpsEvent uses it to decide whether this instance
     * handles the event.
     */
    private var isFront = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = ZLCommonLoading.getLoadingDialog(mContext as Activity,"请稍等", "加载中...")
        // The back key can close the dialog, but taps outside it cannot.
        loadingDialog?.setCancelable(true)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }

    override fun onResume() {
        super.onResume()
        UMengUtil.onResume(mContext)
        isFront = true
    }

    override fun onPause() {
        super.onPause()
        isFront = false
        UMengUtil.onPause(mContext)
        KeyBoardUtil.hideSystemKeyBoard(mActivity)
    }

    /**
     * Activity跳转(无参)
     */
    override fun startActivity(activity: Class<out Activity?>?) {
        startActivity(activity,null)
    }

    /**
     * Activity跳转
     */
    override fun startActivity(activity:Class<out Activity?>?, intent: Intent?) {
        // 判断是否登陆
        if(!UserDataUtils.getInstance().isLogin){
            // If the user is not logged in, this screen closes and the password login screen opens
            // instead of the requested target.
            finish()
            ZLPWDLoginActivity.startZLPWDLoginActivity(mActivity)
            return
        }
        val newIntent: Intent =
            if(intent == null) Intent() else Intent(intent)
        newIntent.setClass(this, activity!!)
        startActivity(newIntent)
    }

    /**
     * 显示loadding
     */
    override fun showLoadingDialog() {
        loadingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * 取消loadding
     */
    override fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
    private fun go2ZXing() {
        startActivityForResult(Intent(mContext,  CaptureActivity::class.java),1000)
    }


    /**
     * EventBus allows cancelEventDelivery only from a POSTING subscriber; priority 2 runs this
     * before lower-priority subscribers.
     */
    @Subscribe(priority = 2,threadMode = ThreadMode.POSTING)
    override fun onNpsEvent(event:EventNps<*>) {
        if(isFront){
            try {
                // The work is posted through mHandler, so it runs after event delivery returns
                // rather than on the poster's call stack.
                mHandler.post {
                    getSolneVo(event.data.toString(), mActivity as FragmentActivity)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            // Cancelling stops lower-priority subscribers, while a background instance with
            // isFront false lets the event pass on.
            EventBus.getDefault().cancelEventDelivery(event)
        }
    }

    override fun onExitApp(){
        APPUtil.onExitApp()
    }

    override fun onDestroy() {
        // Closing the dialog before super keeps its window from outliving the activity.
        dismissLoadingDialog()
        super.onDestroy()
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 打开相机的权限
     */
    private val RC_CAMERA_PERM = 10086

    /**
     * 检查打开相机的权限
     */
    override fun go2ZXingCheckPermission() {
        PermissionsHelper.checkPermissions(this,
            RC_CAMERA_PERM,
            "扫一扫功能需要打开相机，请同意",
            this,
            PermissionsHelper.PERMISSION_CAMERA)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onExitEvent(event: ExitEvent) {
    }

    /**
     * 扫码需要相机权限回调
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Only the camera request code opens the scanner, which is started with request code 1000.
        if (requestCode == RC_CAMERA_PERM) {
            go2ZXing()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }
}

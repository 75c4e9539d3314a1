/*
 * Login entry screen offering one-tap login, or one-tap WeChat binding, by the phone number the
 * SIM operator vouches for. The companion starters check for a SIM and put a mode flag, plus
 * WeChat data for binding, into the intent; currentIntentInstrumentation copies them into fields,
 * and loadInitView chooses which listeners to attach from that mode. loadInitView also starts
 * preLogin, which chains the SDK pre-login, checkPreLoginResult and the SDK login, then fills
 * mRequestAutoToPhoneBean asynchronously and enables tvAutoLogin. Every button first requires the
 * agreement checkbox to be ticked, then hands the server response to LoginRegistbusinessutil.
 */
package com.lanvilix.veldara.newzhenlian.business.login.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.veldevia.proxy.deviceid.LoginResult
import com.veldevia.proxy.deviceid.OperationCallback
import com.veldevia.proxy.deviceid.PreLoginResult
import com.veldevia.proxy.deviceid.YJYZ
import com.veldevia.proxy.deviceid.YJYZException
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.login.AgreementAcitivity
import com.lanvilix.veldara.newzhenlian.activity.ZLActivity
import com.lanvilix.veldara.newzhenlian.business.login.net.ZlCommonLoginRegistNet
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestAutoToPhoneBean
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLRegistSetRevisePwdActivity
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLWXBandingInputActivity
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean
import java.io.Serializable

/**
 * 注册 登录 相关---登录入口页---------------------------------------------------------
 * 调用方式：需外部启动
 */
class ZLLoginActivity : ZLActivity() {
    var mNavigationWhiteBar: NavigationWhiteBar? = null

    /**
     * type 为TYPE_CODE_1001时 是一般的登录
     *             TYPE_CODE_1002对应的是绑定微信，隐藏掉微信登录按钮
     */
    var intentIntExtra = 0//从外部跳过来的标示
    /**
     * Set only when the intent carries TYPE_CODE_FLAG_CONTENT; otherwise it stays empty, and
     * nothing in this class reads it again.
     */
    var intentIntExtraCode = ""
    /**
     * Replaced by a new empty bean on each loadInitView call, then filled by the SDK login
     * callback in preLogin; both auto-login clicks send it with !!, which holds because
     * loadInitView assigns it before attaching those listeners.
     */
    var mRequestAutoToPhoneBean: RequestAutoToPhoneBean? = null //直接一键登录访问数据对象
    /**
     * WeChat login data that arrives from startWXLoginActivity; it is passed on to the binding
     * request, the binding input screen and both error handlers, and it stays null in the normal
     * login mode.
     */
    var extData: Map<String, String>? = null//微信登录相关内容


    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_zl_login
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    /**
     * Repeats the whole setup: the permission check, a fresh request bean that drops any earlier
     * tokens until the new login callback refills them, a new pre-login, and listener binding.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //重新初始化相关页面显示
        loadInitView()
    }

    override fun currentIntentInstrumentation(intent: Intent) {
        super.currentIntentInstrumentation(intent)
        // When the extra is missing, the default comes from ZLRegistSetRevisePwdActivity;
        // loadInitView compares the value against this class's own constants.
        intentIntExtra = intent.getIntExtra(ZLRegistSetRevisePwdActivity.TYPE_CODE_FLAG, ZLRegistSetRevisePwdActivity.TYPE_CODE_1001)
        if (intent.hasExtra(ZLRegistSetRevisePwdActivity.TYPE_CODE_FLAG_CONTENT)) {
            intentIntExtraCode = intent.getStringExtra(ZLRegistSetRevisePwdActivity.TYPE_CODE_FLAG_CONTENT).toString()
        }
        if (intent.hasExtra(TYPE_CODE_FLAG_CONTENT_extData)) {
            // The map arrives as a Serializable and is cast back to a map of strings, matching the
            // cast in startWXLoginActivity.
            extData = intent.getSerializableExtra(TYPE_CODE_FLAG_CONTENT_extData) as MutableMap<String, String>
        }

    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        super.navigationToolbarTitle(mNavigationWhiteBar)
        mNavigationWhiteBar.mainLoginNavigationWhiteBarView()

    }

    /**
     * A mode equal to neither TYPE_CODE_1001 nor TYPE_CODE_1002 leaves tvOtherLogin and
     * tvAutoLogin without listeners; only the WeChat icon gets one.
     */
    override fun loadInitView() {
        // 权限申请
        checkPermissions()

        // Created before preLogin starts so that the asynchronous login callback has an object to
        // fill.
        mRequestAutoToPhoneBean = RequestAutoToPhoneBean();
        preLogin()
        if (intentIntExtra == TYPE_CODE_1001) {
            findViewById<TextView>(R.id.tvOtherLogin).setOnClickListener {
                // 用户隐私保护弹框 逻辑判断
                if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                    ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                    return@setOnClickListener
                }
                ZLPWDLoginActivity.startZLPWDLoginActivity(mActivity)

            }
            findViewById<TextView>(R.id.tvAutoLogin).setOnClickListener {
                // 用户隐私保护弹框 逻辑判断
                if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                    ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                    return@setOnClickListener
                }
                // Sends the operator tokens from the SDK login; both outcomes close the loading
                // dialog before passing the result or error to LoginRegistbusinessutil.
                ZlCommonLoginRegistNet.requestPostBodyForAppPhoneLogin(mActivity, mRequestAutoToPhoneBean!!,
                        object : BaseObserver<UserTokenBean>(mActivity) {
                            override fun onHandleSuccess(t: UserTokenBean?) {
                                ZLNetLoading.closeDialog()
                                val phone = t!!.phone
                                LoginRegistbusinessutil.loginResponseDealwith(mActivity, t!!, phone)
                            }

                            override fun onHandleError(t: BaseErrorBean?) {
                                super.onHandleError(t)
                                ZLNetLoading.closeDialog()
                                LoginRegistbusinessutil.loginResponseErrorDealWith(mActivity, t, extData)
                            }

                        })
            }

        } else if (intentIntExtra == TYPE_CODE_1002) {
            //微信登录且未绑定，跳到当前页面
            findViewById<TextView>(R.id.tvAutoLogin).text = "一键绑定"
            // Binding mode shows tvHint and hides the WeChat icon, so its own listener, attached
            // below, can't be reached from this screen.
            findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgWX).visibility = View.GONE

            findViewById<TextView>(R.id.tvOtherLogin).setOnClickListener {
                // 用户隐私保护弹框 逻辑判断
                if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                    ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                    return@setOnClickListener
                }
                // The other-login button opens manual phone entry for binding and carries the
                // WeChat data along.
                ZLWXBandingInputActivity.startZLWXBandingInputActivity(mActivity, extData)
            }
            //一键登录绑定
            findViewById<TextView>(R.id.tvAutoLogin).setOnClickListener {
                // 用户隐私保护弹框 逻辑判断
                if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                    ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                    return@setOnClickListener
                }
                // Same token request, but it goes through the WeChat-phone endpoint with extData;
                // on success the response is handled before the dialog closes, the reverse of the
                // normal login order.
                ZlCommonLoginRegistNet.requestPostBodyForWxAppPhoneLogin(mActivity, mRequestAutoToPhoneBean!!, extData,
                        object : BaseObserver<UserTokenBean>(mActivity) {
                            override fun onHandleSuccess(t: UserTokenBean?) {
                                val phone = t!!.phone
                                LoginRegistbusinessutil.loginResponseDealwith(mActivity, t!!, phone)
                                ZLNetLoading.closeDialog()
                            }

                            override fun onHandleError(t: BaseErrorBean?) {
                                super.onHandleError(t)
                                ZLNetLoading.closeDialog()
                                LoginRegistbusinessutil.loginResponseErrorDealWith(mActivity, t, extData)
                            }

                        })
            }
        }

        findViewById<ImageView>(R.id.imgWX).setOnClickListener {
            // 用户隐私保护弹框 逻辑判断
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                return@setOnClickListener
            }
            // Runs in both modes, since it sits outside the mode branches.
            LoginRegistbusinessutil.wechat(mActivity)
        }
    }

    /*调用一键验证预登录接口*/
    fun preLogin() {
        // Two SDK steps run in sequence: only a successful pre-login goes on to login, and only a
        // successful login supplies tokens and enables the button.
        YJYZ.preLogin(object : OperationCallback<PreLoginResult>() {
            override fun onComplete(result: PreLoginResult?) {
                // The returned phone is ignored here; the call is made to fill the phone, operator
                // hint and privacy labels.
                checkPreLoginResult(result)
                YJYZ.login(object : OperationCallback<LoginResult>() {
                    override fun onComplete(result: LoginResult?) {
                        //运营商鉴权成功并返回令牌
                        mRequestAutoToPhoneBean?.md5 = "YOUR_APP_MD5"
                        mRequestAutoToPhoneBean?.operator = result?.operator
                        mRequestAutoToPhoneBean?.opToken = result?.opToken
                        mRequestAutoToPhoneBean?.token = result?.token
                        LoginRegistbusinessutil.setViewCanCLick(true, findViewById(R.id.tvAutoLogin))

                    }

                    // On login failure the button is not enabled by this code, and the screen
                    // stays open showing the error.
                    override fun onFailure(e: YJYZException?) {
                        showExceptionMsg(e)
                    }
                })
            }

            // On pre-login failure the screen closes after telling the user that no phone number
            // was found.
            override fun onFailure(e: YJYZException?) {
                ToastUtils.showShort(mActivity, "未检测到手机号")
                mActivity.finish()
            }
        })
    }

    /**
     * 相关提示消息处理
     */
    fun showExceptionMsg(e: YJYZException?) {
        // Shows the exception as JSON, or an empty toast when the exception is null.
        val e1 = e?.toJSon()?:""
        Toast.makeText(mActivity, e1, Toast.LENGTH_SHORT).show()
    }

    /**
     * 校验预登录结果并显示手机号、运营商认证信息及协议，返回预登录手机号
     */
    fun checkPreLoginResult(result: PreLoginResult?): String? {
        val sb = StringBuilder()
        var flag: Boolean
        var verified = false
        var operatorStr = ""
        // Every field is read null-safely, so a null result gives nulls here, the emptiness check
        // below throws, and verified stays false.
        val phone: String? = result?.securityPhone
        val operator: String? = result?.operator
        val name: String? = result?.uiElement?.privacyName
        val url: String? = result?.uiElement?.privacyUrl
        val slogan: String? = result?.uiElement?.slogan

        try {
            // Any empty field throws into the catch, which leaves operatorStr empty and verified
            // false; the labels are still filled in below.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(operator)
                    || TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(url) || TextUtils.isEmpty(slogan)
            ) {
                throw RuntimeException("预登录返回参数错误,通知开发检查")
            }
            //移动 的电话和隐私条款检测
            if ("CMCC" == operator) {
                operatorStr = "中国移动"
                flag = (name!!.contains("中国移动") && url!!.contains("wap.cmpassport.com")
                        && slogan!!.contains("中国移动"))
                if (!flag) {
                    throw RuntimeException("移动返回参数不匹配")
                }
            }
            //联通 的电话和隐私条款检测
            if ("CUCC" == operator) {
                operatorStr = "中国联通"
                flag = (name!!.contains("中国联通") && url!!.contains("ms.zzx9.cn")
                        && slogan!!.contains("中国联通"))
                if (!flag) {
                    throw RuntimeException("联通返回参数不匹配")
                }
            }
            //电信 的电话和隐私条款检测
            if ("CTCC" == operator) {
                operatorStr = "中国电信"
                flag = (name!!.contains("中国电信") && url!!.contains("e.189.cn")
                        && slogan!!.contains("中国电信"))
                if (!flag) {
                    throw RuntimeException("电信返回参数不匹配")
                }
            }
            // Reached only when no check threw; an operator code outside the three known codes
            // skips every check, so it also arrives here, with operatorStr still empty.
            verified = true
        } catch (e: Exception) {
            // 校验失败时仍继续显示预登录信息
        }
        findViewById<TextView>(R.id.tvPrePhone).text = phone
        // An unverified or unknown operator gives this hint an empty operator name.
        findViewById<TextView>(R.id.tvHints).text = String.format("认证服务由%s统一认证提供", operatorStr)
        findViewById<TextView>(R.id.tv_privacyName).text = name
        // Only a verified result makes the privacy name open its URL; otherwise any listener left
        // from an earlier call is cleared.
        if (verified) {
            findViewById<TextView>(R.id.tv_privacyName).setOnClickListener {
                AgreementAcitivity.openUrl(mActivity,name,url)
            }
        } else {
            findViewById<TextView>(R.id.tv_privacyName).setOnClickListener(null)
        }

        // The user agreement and privacy policy links work whatever the verification outcome, each
        // opening with its own fixed title and type code.
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            AgreementAcitivity.open(mActivity,"用户协议",1)

        }
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            AgreementAcitivity.open(mActivity,"隐私政策",11)
        }

        sb.append(phone).append("\n").append(operator).append("\n")
                .append(name).append("\n").append(url).append("\n")
                .append(slogan)
        return phone
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 静态方法
     */
    companion object {
        /*标示符code*/
        val TYPE_CODE_1001 = 10000
        val TYPE_CODE_1002 = 10002
        val TYPE_CODE_1003 = 10003
        val TYPE_CODE_1004 = 10004

        /**
         * Intent extra keys used by the starters below and read back in
         * currentIntentInstrumentation.
         */
        const val TYPE_CODE_FLAG = "TYPE_CODE_FLAG"
        const val TYPE_CODE_FLAG_CONTENT = "TYPE_CODE_FLAG_CONTENT" //数据携带部分，视不同的标示携带不同的内容
        const val TYPE_CODE_FLAG_CONTENT_extData = "TYPE_CODE_FLAG_CONTENT_extData" //微信登录相关信息

        /**
         * 登录入口
         */
        fun startLoginActivity(context: Context) {
            // Without a SIM, plain login shows a toast and does not open the screen.
            if (LoginRegistbusinessutil.hasSimCard(context)) {
                val intent = Intent(context, ZLLoginActivity().javaClass)
                intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1001)
                context.startActivity(intent)
            } else {
                ToastUtils.showShort(context, "未检测到手机号")
            }

        }

        /**
         * 微信登录
         */
        fun startWXLoginActivity(context: Context, extData: Map<String, String>?) {
            // Without a SIM, WeChat login goes straight to manual binding input rather than this
            // screen.
            if (LoginRegistbusinessutil.hasSimCard(context)) {
                val intent = Intent(context, ZLLoginActivity().javaClass)
                intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1002)
                intent.putExtra(TYPE_CODE_FLAG_CONTENT_extData, extData as Serializable)
                context.startActivity(intent)
            } else {
                ZLWXBandingInputActivity.startZLWXBandingInputActivity(context, extData)
            }

        }
    }



    /**
     * 申请权限
     */
    private fun checkPermissions() {
        // Runtime permission requests exist only from API 23 on; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val pm = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_PERMISSIONS)

                val missing = ArrayList<String>()
                // Every permission that the package declares is checked; if none are declared the
                // array can be null, and the resulting exception is caught and printed below.
                for (permission in pm.requestedPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission)
                    }
                }
                if (missing.size > 0) {
                    // All missing permissions are requested together with request code 1, and
                    // onRequestPermissionsResult only passes the result on to super.
                    requestPermissions(missing.toTypedArray(), 1)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }

        }
    }


}

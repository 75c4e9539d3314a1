/*
 * Runs the login screen, which offers password login and SMS-code login on one shared pair of
 * fields, plus WeChat sign-in, a link to password-free registration and a forgot-password flow.
 * loadInitView is the entry point and runs again from onNewIntent. It first tries to resume a
 * session from a stored access token and password, then wires the listeners and the countdown
 * Handler, and finally opens password mode pre-filled with the stored credentials. The what
 * counter is shared by sendSmsCode and the Handler to drive the resend countdown, and the back key
 * needs two presses within two seconds to end the process.
 */
package com.lanvilix.veldara.newzhenlian.business.login.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.umeng.socialize.UMShareAPI
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.activity.ZLActivity
import com.lanvilix.veldara.newzhenlian.business.login.net.ZlCommonLoginRegistNet
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestSmsLoginBean
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.util.ViewControlUtil
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.newzhenlian.business.login.view.ZLCommonSolidLineView
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLRegistMainActivity
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLRegistSetRevisePwdActivity
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.JSON
import com.lanvilix.veldara.utils.StringUtil
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.cache.DiskCache
import com.lanvilix.veldara.utils.data.UserDataUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean

class ZLPWDLoginActivity : ZLActivity() {
    companion object{
        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP, so any activities stacked above an
         * existing instance in the task are cleared.
         */
        fun startZLPWDLoginActivity(context: Context) {
            val intent = Intent(context, ZLPWDLoginActivity()::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
    /**
     * Countdown length in seconds before the SMS code can be requested again.
     */
    var whatMAX = 60
    /**
     * Seconds left in the countdown; sendSmsCode decrements it and the Handler reads it back
     * through msg.what.
     */
    var what = 0
    var handle: Handler? = null

    //是否允许封装bar实现沉浸状态栏
    override fun layoutIsIntercept(): Boolean {
        return false
    }

    /**
     * A reused instance rebuilds its state here, so stored credentials are checked again and the
     * screen is reset to password mode.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadInitView()
    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.visibility = View.GONE
    }



    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_zl_pwd_login //登录界面
    }

    /**
     * When both a stored access token and a stored password exist, it merges the token into the
     * cached UserTokenBean (or into a fresh bean if nothing is cached). It then resets the HTTP
     * parameters and, for users who are neither doctor-visit nor doctor-online, goes straight into
     * the app. The view setup below still runs in every case.
     */
    override fun loadInitView() {
        val accessToken = APPUtil.getAccessToken(mActivity)
        val pwd = APPUtil.getPassword(mActivity)
        if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(pwd)) {
            var userToken = UserTokenBean()
            val oldUser = DiskCache.getInstance(mActivity).get("UserTokenBean")
            if (!StringUtil.isEmpty(oldUser)) {
                userToken = JSON.parseObject(oldUser, UserTokenBean::class.java)
            }
            userToken.access_token = accessToken
            UserDataUtils.getInstance().setUserTokenBean(userToken)
            //重置接口参数(token改变了)
            HttpUtils.getInstance().reInit(mActivity)
            if (!UserDataUtils.getInstance().isDoctorVisits() && !UserDataUtils.getInstance()
                    .isDoctorOnline()
            ) {
                //判断登录进来的用户需不需要验证角色
                LoginRegistbusinessutil.go2App(false, mActivity)
            }
        }
        // setTab must run before initPSD: setTab clears the agreement box, and initPSD ticks it
        // again only when a password is stored.
        setClickListener()
        setTab()

        LoginRegistbusinessutil.edTextBandingSmsBtn(mActivity,findViewById<EditText>(R.id.edPhone),findViewById<EditText>(R.id.edPwd),findViewById<TextView>(R.id.tvLogin),findViewById<CheckBox>(R.id.cb_agreement))
        // Counts down one second per message, with msg.what as the seconds left. Example: what =
        // 60, so sendSmsCode posts 59 after 1 s, and this handler shows "59s" and posts 58. When 0
        // arrives, it restores the label and colour and re-enables the button.
        handle = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    findViewById<TextView>(R.id.tvSendSmsCode).text = "获取验证码"
                    LoginRegistbusinessutil.setViewCanCLick(true, findViewById<TextView>(R.id.tvSendSmsCode))
                    findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                        findViewById<TextView>(R.id.tvSendSmsCode).resources.getColor(
                            R.color.color_333333
                        )
                    )
                    // Drops any countdown message still queued, so a stale tick cannot overwrite
                    // the restored label.
                    if (null != handle) {
                        handle!!.removeCallbacksAndMessages(null)
                    }
                    LoginRegistbusinessutil.setViewCanCLick(true, findViewById<TextView>(R.id.tvSendSmsCode))
                } else {
                    // The next tick is queued before the current one is drawn; the label shows
                    // msg.what, which is one above the value just posted.
                    sendSmsCode()
                    findViewById<TextView>(R.id.tvSendSmsCode).text = "获取验证码（" + msg.what + "s）"
                    findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                        findViewById<TextView>(R.id.tvSendSmsCode).resources.getColor(
                            R.color.color_999999
                        )
                    )
                }
            }
        }
        // Password mode is the default, and initPSD then fills it with the stored username and
        // password.
        initPwdView()
        initPSD()
    }

    /**
     * Links each underline view to its input field, and starts with the agreement unticked.
     */
    private fun setTab() {
        val ll_zl_common_solid_line_view_user = findViewById<ZLCommonSolidLineView>(R.id.lineUser)
        ll_zl_common_solid_line_view_user.setFouceEditText(findViewById<EditText>(R.id.edPhone))
        val ll_zl_common_solid_line_view_pw = findViewById<ZLCommonSolidLineView>(R.id.linePwd)
        ll_zl_common_solid_line_view_pw.setFouceEditText(findViewById(R.id.edPwd))
        findViewById<CheckBox>(R.id.cb_agreement).isChecked = false
    }

    /**
     * Only a non-empty stored password causes the fields to be filled and the agreement ticked, so
     * a returning user does not have to tick it again.
     */
    private fun initPSD() {
        val pwd = APPUtil.getPassword(this)
        if ("" != pwd) {
            val user = APPUtil.getUsername(this)
            findViewById<EditText>(R.id.edPhone).setText(user)

            findViewById<EditText>(R.id.edPwd).setText(pwd)

            findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        }
    }

    /**
     * Called on every mode switch so that a password or code typed in one mode does not carry over
     * into the other, and the login button starts disabled.
     */
    private fun clearValue(){
        findViewById<EditText>(R.id.edPwd).setText("")
        LoginRegistbusinessutil.setViewCanCLick(false, findViewById<TextView>(R.id.tvLogin))
        LoginRegistbusinessutil.setPwdViewChange(true, findViewById<EditText>(R.id.edPwd), findViewById<ImageView>(R.id.cbUserPwd), findViewById(R.id.tvPwdWord))
    }

    fun setClickListener(){
        /**
         * 用户协议和服务协议
         */
        LoginRegistbusinessutil.viewUserProtocol(mActivity,findViewById<TextView>(R.id.tv_user_agreement),findViewById<TextView>(R.id.tv_privacy_policy))

        //密码登录和验证码登录切换
        findViewById<TextView>(R.id.tvSmsLogin).setOnClickListener {
            // The tag holds "true" while SMS mode is shown, so a click flips the tag and switches
            // to the other mode.
            if(findViewById<TextView>(R.id.tvSmsLogin).tag.equals("true")) {
                findViewById<TextView>(R.id.tvSmsLogin).tag = "false"
                initPwdView()
            }else{
                findViewById<TextView>(R.id.tvSmsLogin).tag = "true"
                initSmsCodeView()
            }
        }

        //去跳转免密登录
        findViewById<TextView>(R.id.tvAutoLogin).setOnClickListener {
            ZLRegistMainActivity.startZLRegistMainActivity(this)
        }


        //微信登录
        findViewById<ImageView>(R.id.imgWX).setOnClickListener {
            // The agreement box must be ticked before WeChat sign-in starts; otherwise a toast is
            // shown and nothing else happens.
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                return@setOnClickListener
            }else{
                LoginRegistbusinessutil.wechat(mActivity)
            }
        }

        //忘记密码
        findViewById<TextView>(R.id.tvForgotPwd).setOnClickListener {
            // The same agreement check guards the forgot-password screen.
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                return@setOnClickListener
            }else{
                ZLRegistSetRevisePwdActivity.startZLforgetSetPwdMainActivity(mActivity)
            }
        }

    }

    /**
     * Switches the shared fields to username/password entry and hides the SMS-code button. Because
     * setOnClickListener replaces the earlier listener, only the login action of the current mode
     * is active.
     */
    private fun initPwdView(){
        clearValue()
        findViewById<TextView>(R.id.tvSendSmsCode).visibility = View.GONE
        findViewById<ImageView>(R.id.cbUserPwd).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvPwdWord).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvForgotPwd).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSmsLogin).text = "验证码登录"
        findViewById<EditText>(R.id.edPhone).hint = "手机号/用户名"
        findViewById<EditText>(R.id.edPwd).hint = "密码"
        ViewControlUtil.setTextViewLeftDrawable(R.drawable.icon_user_pwd,findViewById<EditText>(R.id.edPwd))
        // The 11-character limit is set again in each mode, together with the keyboard type for
        // that mode.
        findViewById<EditText>(R.id.edPhone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11)) //最大输入长度
        findViewById<EditText>(R.id.edPhone).inputType = InputType.TYPE_CLASS_TEXT//设置普通键盘

        //设置登录按钮可执行
        LoginRegistbusinessutil.edTextBandingPwdBtn(mActivity,true,findViewById<EditText>(R.id.edPhone),findViewById<EditText>(R.id.edPwd),findViewById<TextView>(R.id.tvLogin),findViewById<CheckBox>(R.id.cb_agreement))


        //密码可视化
        LoginRegistbusinessutil.setPwdViewChange(false, findViewById<EditText>(R.id.edPwd), findViewById<ImageView>(R.id.cbUserPwd), findViewById(R.id.tvPwdWord))

        // Passes the username and password text straight to LoginRegistbusinessutil.login once the
        // agreement is ticked.
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                return@setOnClickListener
            }
            LoginRegistbusinessutil.login(mActivity,findViewById<EditText>(R.id.edPhone).text.toString(),findViewById<EditText>(R.id.edPwd).text.toString())
        }
    }

    /**
     * Switches the shared fields to phone-plus-code entry, with a numeric keyboard for the phone
     * and a visible-text field for the code.
     */
    private fun initSmsCodeView(){
        clearValue()
        findViewById<ImageView>(R.id.cbUserPwd).visibility = View.GONE
        findViewById<TextView>(R.id.tvPwdWord).visibility = View.GONE
        findViewById<TextView>(R.id.tvSendSmsCode).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvForgotPwd).visibility = View.GONE
        findViewById<TextView>(R.id.tvSmsLogin).text = "密码登录"
        findViewById<EditText>(R.id.edPhone).hint =  "请输入手机号"
        findViewById<EditText>(R.id.edPwd).hint = "请输入验证码"
        findViewById<EditText>(R.id.edPhone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11)) //最大输入长度
        findViewById<EditText>(R.id.edPhone).inputType = InputType.TYPE_CLASS_NUMBER//设置数字键盘
        findViewById<EditText>(R.id.edPwd).inputType =  InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        ViewControlUtil.setTextViewLeftDrawable(R.drawable.icon_login_flag_sms,findViewById<EditText>(R.id.edPwd))

        //设置登录按钮可执行
        LoginRegistbusinessutil.edTextBandingSmsBtn(mActivity,findViewById<EditText>(R.id.edPhone),findViewById<EditText>(R.id.edPwd),findViewById<TextView>(R.id.tvLogin),findViewById<CheckBox>(R.id.cb_agreement))

        //获取验证码
        findViewById<TextView>(R.id.tvSendSmsCode).setOnClickListener {
            // The request is stopped if checkUserPhoneIsCan rejects the typed phone number.
            if (!LoginRegistbusinessutil.checkUserPhoneIsCan(
                    mActivity,
                    findViewById<EditText>(R.id.edPhone),
                    true
                )
            ) {
                return@setOnClickListener
            }
            // The button is disabled before the request is sent, so repeated taps cannot send
            // several codes; each failure path turns it back on.
            LoginRegistbusinessutil.setViewCanCLick(false,findViewById<TextView>(R.id.tvSendSmsCode))
            ZlCommonLoginRegistNet.requestPostFromToLoginCaptcha(
                mActivity,
                findViewById<EditText>(R.id.edPhone).text.toString(),object :BaseObserver<String>(mActivity){
                    override fun onHandleSuccess(t: String?) {
                        ZLNetLoading.closeDialog()
                        // The server reports success as the string "true". Any other reply is
                        // treated as a server error and re-enables the button.
                        if(t.equals("true")){
                            ToastUtils.showLong(mContext, "发送验证码成功，请注意查收！ ")
                            // Resetting what to 60 and calling sendSmsCode starts the countdown
                            // shown by the Handler.
                            what = whatMAX
                            sendSmsCode()
                            LoginRegistbusinessutil.setViewCanCLick(false, findViewById<TextView>(R.id.tvSendSmsCode))
                        }else{
                            ToastUtils.showLong(mContext, "服务器异常,请稍候重试！")
                            LoginRegistbusinessutil.setViewCanCLick(true, findViewById<TextView>(R.id.tvSendSmsCode))
                        }
                    }
                    override fun onHandleError(t: BaseErrorBean?) {
                        super.onHandleError(t)
                        ZLNetLoading.closeDialog()
                        ToastUtils.showLong(mContext, "服务器异常,请稍候重试！")
                        LoginRegistbusinessutil.setViewCanCLick(true, findViewById<TextView>(R.id.tvSendSmsCode))
                    }
                }
            )
        }

        // Sends the phone number as userName and the typed code as captcha. On success, the
        // returned token and its phone number go to loginResponseDealwith.
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                return@setOnClickListener
            }
            val requestSmsLoginBean = RequestSmsLoginBean()
            requestSmsLoginBean.userName = findViewById<EditText>(R.id.edPhone).text.toString()
            requestSmsLoginBean.captcha = findViewById<EditText>(R.id.edPwd).text.toString()

            ZlCommonLoginRegistNet.requestPostFromForSmsLogin(
                mActivity,requestSmsLoginBean,object : BaseObserver<UserTokenBean>(mActivity){
                     override fun onHandleSuccess(t: UserTokenBean?) {
                         LoginRegistbusinessutil.loginResponseDealwith(mActivity,t!!,t.phone)
                     }
                    override fun onHandleError(t: BaseErrorBean?) {
                        super.onHandleError(t)
                        LoginRegistbusinessutil.loginResponseErrorDealWith(mActivity,t,null)
                    }
                }
            )
        }
    }
    //获取验证码 本地验证
     fun sendSmsCode() {
        // The value is decremented before it is posted, so each message carries the seconds that
        // will be left once it is delivered one second later.
        what--
        if (null != handle) {
            handle!!.sendEmptyMessageDelayed(what, 1000)
        }
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private var mFirstPressedBackKeyTime:Long = 0

    //双击退出app功能的时长
    private val INTERVAL_TIME = 2000


    /**
     * The back key is consumed and returns true, so the default finish never runs and the
     * double-press rule applies instead.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickComfirm()
            true
        } else super.onKeyDown(keyCode, event)
    }
    override fun onBackPressed() {
        doubleClickComfirm()
    }

    /**
     * Example: a press at t = 10 000 ms shows the hint and stores 10 000. A second press at 11 500
     * is within 2000 ms and ends the process; a press at 12 500 only shows the hint again.
     */
    private fun doubleClickComfirm() {
        val now = System.currentTimeMillis()
        if (now - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            ToastUtils.showShort(mContext, "再按一次退出app")
            mFirstPressedBackKeyTime = now
        } else {
            try {
                System.exit(0)
            } catch (ignored: Exception) {
            }
            mFirstPressedBackKeyTime = 0
        }
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the WeChat sign-in started by imgWX answers through Umeng
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data)
        // When the forgot-password screen returns RESULT_OK for request code 1001, this resets to
        // password mode, refills the stored credentials and logs in right away with them.
        when (requestCode) {
            ZLRegistSetRevisePwdActivity.TYPE_CODE_1001.toInt() -> if (resultCode == RESULT_OK) {
                initPwdView()
                initPSD()
                LoginRegistbusinessutil.login(
                    mActivity,
                    findViewById<EditText>(R.id.edPhone).text.toString(),
                    findViewById<EditText>(R.id.edPwd).text.toString()
                )
            }
            else -> {}
        }
    }

}

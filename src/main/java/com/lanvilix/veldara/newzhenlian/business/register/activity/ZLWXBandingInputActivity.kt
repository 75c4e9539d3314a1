/*
 * Runs the phone-number and SMS-code login screen for the WeChat binding flow. The map passed to
 * the launcher is read back from the intent and sent with the login request. The send-code button
 * asks the server for a code. On success, ZLWXBandingSmsCodeObserver sets what to whatMAX and
 * calls sendSmsCode, which starts a one-second countdown driven by handle. The login button checks
 * the agreement box, then sends the entered phone and code to ZLWXBandingLoginObserver. Both
 * observers read and write what, extData and the button state directly on this activity.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.newzhenlian.activity.ZLActivity
import com.lanvilix.veldara.newzhenlian.business.login.net.ZlCommonLoginRegistNet
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestSmsLoginBean
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.view.ZLCommonSolidLineView
import com.lanvilix.veldara.utils.ToastUtils

import java.io.Serializable

/**
 * 微信：绑定 通过输入验证码登录
 */
class ZLWXBandingInputActivity : ZLActivity() {

    companion object {
        const val TYPE_CODE_FLAG_CONTENT_extData = "TYPE_CODE_FLAG_CONTENT_extData"
        /**
         * Stores the map under TYPE_CODE_FLAG_CONTENT_extData so that currentIntentInstrumentation
         * can read it back into extData.
         */
        fun startZLWXBandingInputActivity(context: Context, extData: Map<String, String>?) {
            val intent = Intent(context, ZLWXBandingInputActivity()::class.java)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT_extData, extData as Serializable?)
            context.startActivity(intent)
        }
    }

    override fun layoutResIDInstrumentation(): Int = R.layout.activity_wx_regist_input

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainLoginNavigationWhiteBarView()
    }

    var extData: MutableMap<String, String>? = null
    /**
     * Fills extData only when the intent carries the key; otherwise it stays null, and the login
     * request is sent with a null extData.
     */
    override fun currentIntentInstrumentation(intent: Intent) {
        super.currentIntentInstrumentation(intent)
        if (intent.hasExtra(TYPE_CODE_FLAG_CONTENT_extData)) {
            val extDataTemp =
                intent.getSerializableExtra(TYPE_CODE_FLAG_CONTENT_extData)
            extData = extDataTemp as MutableMap<String, String>
        }
    }

    /**
     * Runs loadInitView again, which re-attaches every click listener and replaces handle with a
     * new Handler.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadInitView()
    }

    override fun layoutIsIntercept(): Boolean = false

    override fun loadInitView() {
        findViewById<ZLCommonSolidLineView>(R.id.lineUser).setFouceEditText(
            findViewById<EditText>(R.id.edPhone)
        )
        findViewById<ZLCommonSolidLineView>(R.id.lineUseredSmsCode).setFouceEditText(
            findViewById<EditText>(R.id.edSmsCode)
        )
        //---------------------登录注册页通用内容萌出----------------------
        LoginRegistbusinessutil.viewUserProtocol(
            mActivity,
            findViewById(R.id.tv_user_agreement), findViewById(
                R.id.tv_privacy_policy
            )
        )
        // The login button starts out disabled; the helper below receives the button together with
        // both fields and the agreement checkbox.
        LoginRegistbusinessutil.setViewCanCLick(false, findViewById<TextView>(R.id.tvLogin))
        //登录/注册
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            // The agreement box is checked again at click time, so no request is sent while it is
            // unticked, whatever the button's state.
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！")
                return@setOnClickListener
            }
            // The raw field text is sent as typed, with no trimming.
            val data = RequestSmsLoginBean()
            data.userName = findViewById<EditText>(R.id.edPhone).text.toString()
            data.captcha = findViewById<EditText>(R.id.edSmsCode).text.toString()
            data.extData = extData
            ZlCommonLoginRegistNet.requestPostBodyForWXSmsLogin(
                mActivity,
                data,
                ZLWXBandingLoginObserver(this, mActivity)
            )
        }
        LoginRegistbusinessutil.edTextBandingSmsBtn(
            mActivity,
            findViewById<EditText>(R.id.edPhone),
            findViewById<EditText>(R.id.edSmsCode),
            findViewById<TextView>(R.id.tvLogin),
            findViewById<CheckBox>(R.id.cb_agreement)
        )
        //---------------------登录注册页通用内容结束----------------------
        //---------------------发送短信倒计时----------------------
        handle = object : Handler() {
            // msg.what is the number of seconds left. Example: the observer sets what to 60, so
            // message 59 arrives after one second and shows "(59s)". Each later tick posts the
            // next lower value, down to message 1, which posts 0. Message 0 resets the button
            // about 60 seconds after the code was sent.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    findViewById<TextView>(R.id.tvSendSmsCode).text = "获取验证码"
                    LoginRegistbusinessutil.setViewCanCLick(true, findViewById(R.id.tvSendSmsCode))
                    findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                        findViewById<TextView>(R.id.tvSendSmsCode).resources.getColor(
                            R.color.color_333333
                        )
                    )
                    // Clears any queued ticks so that no stale countdown message arrives after the
                    // reset.
                    handle?.removeCallbacksAndMessages(null)
                    LoginRegistbusinessutil.setViewCanCLick(
                        true, findViewById(R.id.tvSendSmsCode))
                } else {
                    // Queues the next tick before the label changes; this call also lowers what.
                    sendSmsCode()
                    findViewById<TextView>(R.id.tvSendSmsCode).text =
                        "获取验证码（" + msg.what + "s）"
                    findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                        findViewById<TextView>(R.id.tvSendSmsCode).resources.getColor(
                            R.color.color_999999
                        )
                    )
                }
            }
        }
        // Does nothing unless the phone-number check passes.
        findViewById<TextView>(R.id.tvSendSmsCode).setOnClickListener {
            if (!LoginRegistbusinessutil.checkUserPhoneIsCan(
                    mActivity, findViewById<EditText>(R.id.edPhone), true
                )
            ) {
                return@setOnClickListener
            }
            // Disables the button before the request so repeated taps cannot send a second code
            // request. The observer enables it again if sending fails.
            LoginRegistbusinessutil.setViewCanCLick(false, findViewById(R.id.tvSendSmsCode))
            val phoneNumber = findViewById<EditText>(R.id.edPhone).text.toString()
            ZlCommonLoginRegistNet.requestPostFromToLoginCaptcha(
                mActivity, phoneNumber,
                ZLWXBandingSmsCodeObserver(this, mActivity)
            )
        }
    }

    /**
     * Holds the seconds left and doubles as the Handler message code; 0 means the countdown has
     * finished.
     */
    var what = 0
    /**
     * The starting value that ZLWXBandingSmsCodeObserver copies into what.
     */
    var whatMAX = 60//60秒
    /**
     * Stays null until loadInitView runs; before that, sendSmsCode lowers what but queues nothing.
     */
    var handle: Handler? = null

    /**
     * 发送
     */
    fun sendSmsCode() {
        // The value is lowered before it is sent, so starting from 60 the first message carries
        // 59.
        val nextWhat = --what
        handle?.sendEmptyMessageDelayed(nextWhat, 1000)
    }

}

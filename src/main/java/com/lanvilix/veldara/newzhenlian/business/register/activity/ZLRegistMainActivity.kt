/*
 * Registration screen that gathers a phone number, an image captcha and an SMS code, and runs a
 * countdown on the send-code button. loadInitView wires the listeners. Sending the SMS code needs
 * a valid phone number and an image code of at least four characters, and it disables the button
 * until the request finishes. A successful send sets what to whatMAX and starts sendSmsCode, which
 * posts the remaining seconds to tHandler once a second until zero restores the button. When the
 * next registration step returns RESULT_OK, this screen passes RESULT_OK to its caller and
 * finishes.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.config.ConfigDatas
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.activity.ZLActivity
import com.lanvilix.veldara.newzhenlian.business.login.net.ZlCommonLoginRegistNet
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.glideHelper.GlideUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean
import kotlinx.android.synthetic.main.activity_regist_main.*

class ZLRegistMainActivity : ZLActivity() {
    // Seconds left in the countdown; it is also used as the Message.what code posted to tHandler.
    var what = 0

    var whatMAX = 60

    var tHandler: Handler

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadInitView()
    }

    init {
        // Created during construction on the constructing thread's looper; the !! throws if that
        // thread has no looper. Its callbacks look up views, so ticks must only arrive after the
        // layout is set.
        tHandler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // msg.what is the seconds left. Starting from what = 60, sendSmsCode posts 59, and
                // the handler shows "59s" and posts 58. This continues down to 1, and message 0
                // restores the label.
                if (msg.what == 0) {
                    findViewById<TextView>(R.id.tvSendSmsCode).text = "获取验证码"
                    LoginRegistbusinessutil.setViewCanCLick(true, findViewById(R.id.tvSendSmsCode))
                    findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                        findViewById<TextView>(
                            R.id.tvSendSmsCode
                        ).resources.getColor(R.color.color_333333)
                    )
                    // Drops any tick still queued so the countdown stops cleanly at zero.
                    removeCallbacksAndMessages(null)
                    LoginRegistbusinessutil.setViewCanCLick(true, findViewById(R.id.tvSendSmsCode))
                } else {
                    // Schedules the next tick before updating the label, so the chain continues
                    // until what reaches 0.
                    sendSmsCode()
                    findViewById<TextView>(R.id.tvSendSmsCode).text =
                        "获取验证码（" + msg.what + "s）"
                    findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                        findViewById<TextView>(
                            R.id.tvSendSmsCode
                        ).resources.getColor(R.color.color_999999)
                    )
                }
            }
        }
    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainLoginNavigationWhiteBarView(R.drawable.icon_back, "")
    }

    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_regist_main
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    // Also run from onNewIntent, which reloads the captcha image and sets every listener again.
    override fun loadInitView() {
        //点击图形验证码
        GlideUtils.onLoadUrlImageSkipCache(
            mActivity,
            iv_verification_code,
            ConfigDatas.URL + "api/base/sms_api/f/get_image_verify"
        )
        iv_verification_code.setOnClickListener {
            // Skips the image cache so each tap fetches a fresh captcha rather than showing the
            // old one.
            GlideUtils.onLoadUrlImageSkipCache(
                mActivity,
                iv_verification_code,
                ConfigDatas.URL + "api/base/sms_api/f/get_image_verify"
            )
        }

        tvLogin.isEnabled = true
        tvLogin.isClickable = true
        tvLogin.setOnClickListener {
            // The agreement box must be ticked before the phone number and SMS code are sent for
            // checking.
            if (!cb_agreement.isChecked) {
                ToastUtils.showShort(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！");
                return@setOnClickListener
            }
            LoginRegistbusinessutil.checkRegisterClinicCaptcha(
                mActivity,
                edPhone.text.toString(),
                edSmsCode.text.toString()
            );
        }


        LoginRegistbusinessutil.viewUserProtocol(
            mActivity,
            findViewById(R.id.tv_user_agreement),
            findViewById(R.id.tv_privacy_policy)
        );
        LoginRegistbusinessutil.edTextBandingPwdBtn(
            mActivity,
            false,
            findViewById(R.id.edPhone),
            findViewById(R.id.edSmsCode),
            findViewById(R.id.tvLogin),
            findViewById(R.id.cb_agreement)
        );
        lineUser.setFouceEditText(edPhone)
        lineedSmsCode.setFouceEditText(edSmsCode)
        //获取短信验证码
        tvSendSmsCode.setOnClickListener {
            //话机号码是否可用判断
            if (!LoginRegistbusinessutil.checkUserPhoneIsCan(
                    mActivity,
                    findViewById<EditText>(R.id.edPhone),
                    true
                )
            ) {
                return@setOnClickListener
            }
            //判断图形验证码

            if (findViewById<EditText>(R.id.et_verification_code).text.toString().length < 4) {
                ToastUtils.showShort(mActivity, "请输入右边的图片验证码！");
                return@setOnClickListener
            }

            // Disabled while the request is in flight, which blocks repeated sends; the callbacks
            // below re-enable it on failure.
            LoginRegistbusinessutil.setViewCanCLick(false, findViewById(R.id.tvSendSmsCode))

            val mUserPhone = findViewById<EditText>(R.id.edPhone).text.toString()
            val verifyCode = findViewById<EditText>(R.id.et_verification_code).text.toString();

            //【请求】短信验证码
            ZlCommonLoginRegistNet.sendRegisterClinicCaptcha(mActivity,  mUserPhone, verifyCode, object : BaseObserver<String>(mActivity) {
                override fun onHandleSuccess(t: String?) {
                    ZLNetLoading.closeDialog()
                    // Only the exact reply string "true" counts as sent; any other value,
                    // including null, is handled as a server failure.
                    if(t=="true"){
                        ToastUtils.showLong(mContext, "发送验证码成功，请注意查收！ ")
                        // Starts the countdown from whatMAX, which is 60 unless it is changed.
                        what = whatMAX
                        sendSmsCode()
                        LoginRegistbusinessutil.setViewCanCLick(false,findViewById<TextView>(R.id.tvSendSmsCode))
                    }else{
                        ToastUtils.showLong(mContext, "服务器异常,请稍候重试！")
                        LoginRegistbusinessutil.setViewCanCLick(true,findViewById<TextView>(R.id.tvSendSmsCode))
                    }
                }

                override fun onHandleError(t: BaseErrorBean?) {
                    super.onHandleError(t)
                    ZLNetLoading.closeDialog()
                    ToastUtils.showLong(mContext, "服务器异常,请稍候重试！")
                    LoginRegistbusinessutil.setViewCanCLick(true,findViewById<TextView>(R.id.tvSendSmsCode))
                }

            });
        }
    }

    // 倒计时：每秒发送一次递减后的秒数
    fun sendSmsCode() {
        what--
        tHandler.sendEmptyMessageDelayed(what, 1000)
    }
    override fun onDestroy() {
        super.onDestroy()
        try{
            // Clears queued countdown ticks so none reach the handler after the activity is
            // destroyed.
            tHandler.removeCallbacksAndMessages(null)
            super.onDestroy()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * 启动
         */
        fun startZLRegistMainActivity(context: Activity) {
            // Launched for a result with request code 10000.
            context.startActivityForResult(
                Intent(context, ZLRegistMainActivity().javaClass),
                10000
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //通过发送的验证码注册用户回调
        if (ZLRegistSetRevisePwdActivity.TYPE_CODE_1001==requestCode && resultCode==Activity.RESULT_OK) {
            // The follow-up registration step succeeded, so the OK result is passed back to
            // whoever started this screen.
            setResult(Activity.RESULT_OK)
            this@ZLRegistMainActivity.finish()
        }
    }

}

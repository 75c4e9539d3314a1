/*
 * One screen runs four steps of registration and password recovery, chosen by an integer mode in
 * the launching Intent. The companion launchers put the mode and up to two strings into the
 * Intent. currentIntentInstrumentation copies them into fields, and loadInitView then reuses the
 * same layout views differently for each mode. The recovery steps chain through the launchers:
 * mode 1002 opens mode 1003 with the typed phone, and 1003 opens 1004 with that phone and the
 * typed SMS code. Mode 1003 also runs a resend countdown driven by the what counter, sendSmsCode
 * and the handle Handler posting messages to itself.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.activity.ZLActivity
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.view.ZLCommonSolidLineView
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.SpannableStringBuilderUtil
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean

/**
 * 文件名：注册-设置密码
 */
class ZLRegistSetRevisePwdActivity : ZLActivity() {

    companion object {
        val TYPE_CODE_FLAG = "TYPE_CODE_FLAG"
        val TYPE_CODE_FLAG_CONTENT = "TYPE_CODE_FLAG_CONTENT"
        val TYPE_CODE_FLAG_CONTENT_captcha = "TYPE_CODE_FLAG_CONTENT_captcha"
        /**
         * The value 10000 serves both as the registration mode and as the request code in
         * startActivityForResult, so the caller's onActivityResult sees 10000.
         */
        val TYPE_CODE_1001 = 10000
        val TYPE_CODE_1002 = 10002
        val TYPE_CODE_1003 = 10003
        val TYPE_CODE_1004 = 10004
        /**
         * Registration entry: the phone goes into TYPE_CODE_FLAG_CONTENT and the code into the
         * captcha extra. This is the only launcher that starts for a result.
         */
        fun startZLRegistSetPwdMainActivity(context: Activity, phone: String, code: String) {
            var intent = Intent(context, ZLRegistSetRevisePwdActivity()::class.java)
            intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1001)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT, phone)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT_captcha, code)
            context.startActivityForResult(intent, TYPE_CODE_1001)
        }

        //忘记密码
        fun startZLforgetSetPwdMainActivity(context: Context) {
            // Only the mode is sent, so intentIntExtraCode and intentIntExtraCaptcha keep their
            // empty defaults in this mode.
            var intent = Intent(context, ZLRegistSetRevisePwdActivity()::class.java)
            intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1002)
            context.startActivity(intent)
        }

        //手机找回密码输入验证码
        fun startZLInputSmsCodeMainActivity(context: Context, code: String) {
            // The value passed as code is read back as intentIntExtraCode, checked with isMobile
            // and shown after "+86 ", so callers pass the phone number here.
            var intent = Intent(context, ZLRegistSetRevisePwdActivity()::class.java)
            intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1003)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT, code)
            context.startActivity(intent)
        }

        //设置密码(手机找回密码设置密码)
        fun startZLSetRevisePwdMainActivity(context: Context, code: String, captcha: String) {
            // code is the phone number and captcha is the SMS code typed in mode 1003; mode 1004
            // sends both to changePassword.
            var intent = Intent(context, ZLRegistSetRevisePwdActivity()::class.java)
            intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1004)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT, code)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT_captcha, captcha)
            context.startActivity(intent)
        }
    }

    /**
     * Mode of the screen; 0 until currentIntentInstrumentation runs. A mode that matches no branch
     * leaves the layout unconfigured.
     */
    var intentIntExtra = 0

    /**
     * Holds the phone number in every mode that sets it; it stays empty in mode 1002.
     */
    var intentIntExtraCode = ""

    /**
     * SMS code or captcha; only mode 1004 sends it to the server.
     */
    var intentIntExtraCaptcha = ""

    /**
     * Reruns loadInitView so the shared views are configured again for the mode held in the
     * fields.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadInitView()
    }
    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_regist_set_revise_pwd
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainLoginNavigationWhiteBarView(R.drawable.icon_back, "")
    }

    /**
     * getIntExtra falls back to TYPE_CODE_1001, so an Intent without a mode opens the registration
     * branch.
     */
    override fun currentIntentInstrumentation(intent: Intent) {
        super.currentIntentInstrumentation(intent)
        intentIntExtra = intent.getIntExtra(TYPE_CODE_FLAG, TYPE_CODE_1001)//默认
        if (intent.hasExtra(TYPE_CODE_FLAG_CONTENT)) {
            // The string template turns a null extra into the text "null" rather than leaving the
            // field empty.
            intentIntExtraCode = "${intent.getStringExtra(TYPE_CODE_FLAG_CONTENT)}"
        }
        if (intent.hasExtra(TYPE_CODE_FLAG_CONTENT_captcha)) {
            intentIntExtraCaptcha = "${intent.getStringExtra(TYPE_CODE_FLAG_CONTENT_captcha)}"
        }
    }




    /**
     * edPhone is a single field that serves as password, phone or SMS code input depending on
     * mode. Each branch sets its own hints, visibilities and click listeners.
     */
    override fun loadInitView() {

        var lineUser = findViewById<ZLCommonSolidLineView>(R.id.lineUser)

        lineUser.setFouceEditText(findViewById<EditText>(R.id.edPhone))

        if (intentIntExtra == TYPE_CODE_1001) {//注册
            findViewById<TextView>(R.id.tvPwdTitle).setText("设置密码")
            findViewById<TextView>(R.id.tvHint).setText("注册手机号："+intentIntExtraCode)

            findViewById<EditText>(R.id.edPhone).setHint("请输入新密码")
            // Only the visible-password variation is set, so the typed password is shown as plain
            // characters.
            findViewById<EditText>(R.id.edPhone).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            findViewById<TextView>(R.id.tvSendSmsCode).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.cbUserPwd).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvLogin).setText("确定")
            // The password is sent as typed, without the trimming and 6–16 length check that mode
            // 1004 applies.
            findViewById<TextView>(R.id.tvLogin).setOnClickListener {
                LoginRegistbusinessutil.registerClinic(
                    mActivity,
                    intentIntExtraCode,
                    findViewById<EditText>(R.id.edPhone).getText().toString()
                )
            }

            LoginRegistbusinessutil.edTextBandingBtn(
                findViewById<EditText>(R.id.edPhone),
                findViewById<TextView>(R.id.tvLogin)
            )


        } else if (intentIntExtra == TYPE_CODE_1002) {
            findViewById<TextView>(R.id.tvPwdTitle).setText("找回密码")
            findViewById<EditText>(R.id.edPhone).setHint("请输入手机号")

            findViewById<TextView>(R.id.tvLogin).setText("下一步")

            findViewById<TextView>(R.id.tvHint).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvSendSmsCode).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.cbUserPwd).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvPwdWord).setVisibility(View.GONE)

            setDrawable(R.drawable.icon_user_name, findViewById<EditText>(R.id.edPhone))

            findViewById<EditText>(R.id.edPhone).setInputType(InputType.TYPE_CLASS_NUMBER)
            // setFilters replaces any earlier filters on the field; LengthFilter(11) stops input
            // at 11 characters.
            findViewById<EditText>(R.id.edPhone).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))


            findViewById<TextView>(R.id.tvLogin).setOnClickListener {
                var phone = findViewById<EditText>(R.id.edPhone).getText().toString()

                // An invalid phone shows string9 and stays on this screen; only a valid one
                // advances to mode 1003.
                if (!APPUtil.isMobile(phone)) {
                    ToastUtils.showShort(mContext, R.string.string9)
                    return@setOnClickListener
                }

                // Opens a new instance in mode 1003 with the phone in TYPE_CODE_FLAG_CONTENT,
                // where it becomes intentIntExtraCode.
                ZLRegistSetRevisePwdActivity.startZLInputSmsCodeMainActivity(
                    mActivity,
                    findViewById<EditText>(R.id.edPhone).getText().toString()
                )
            }

            LoginRegistbusinessutil.edTextBandingBtn(
                findViewById<EditText>(R.id.edPhone),
                findViewById<TextView>(R.id.tvLogin)
            )

        } else if (intentIntExtra == TYPE_CODE_1003) {

            findViewById<TextView>(R.id.tvPwdTitle).setText("手机找回")
            findViewById<EditText>(R.id.edPhone).setHint("请输入验证码")
            findViewById<TextView>(R.id.tvLogin).setText("下一步")

            findViewById<TextView>(R.id.tvHint).setText("短信验证码已经发送至您的手机号码")
            // The number received from mode 1002 is displayed with a fixed "+86 " prefix.
            findViewById<TextView>(R.id.tvHintPhone).setText("+86 "+intentIntExtraCode)
            findViewById<TextView>(R.id.tvHintPhoneSms).setText("5分钟内有效，请尽快使用")

            findViewById<TextView>(R.id.tvHintPhone).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvHintPhoneSms).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvSendSmsCode).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.cbUserPwd).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvPwdWord).setVisibility(View.GONE)

            findViewById<EditText>(R.id.edPhone).setInputType(InputType.TYPE_CLASS_NUMBER)
            findViewById<EditText>(R.id.edPhone).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))


            LoginRegistbusinessutil.edTextBandingSmsBtn(mActivity,findViewById<EditText>(R.id.edPhone),findViewById<TextView>(R.id.tvLogin))

            findViewById<TextView>(R.id.tvLogin).setOnClickListener {
                // This checks the phone carried over from mode 1002, not the typed code; the code
                // itself is only tested for being empty below.
                if (!APPUtil.isMobile(intentIntExtraCode)) {
                    ToastUtils.showShort(mContext, R.string.string9)
                    return@setOnClickListener
                }

                if ("" == findViewById<EditText>(R.id.edPhone).getText().toString()) {
                    ToastUtils.showShort(mContext, R.string.string61)
                    return@setOnClickListener
                }

                ZLRegistSetRevisePwdActivity.startZLSetRevisePwdMainActivity(
                    mActivity,
                    intentIntExtraCode,
                    findViewById<EditText>(R.id.edPhone).getText().toString()
                )

            }


            // The message's what value is the number of seconds left. Each nonzero message
            // schedules the next tick before updating the label, and message 0 restores the
            // button.
            handle = object : Handler() {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Worked example: after a successful send, what = 60. sendSmsCode posts 59 one
                    // second later, which shows "59s" and posts 58, and so on. Message 0 arrives
                    // about 60 seconds after the click and resets the label.
                    if (msg.what == 0) {
                        findViewById<TextView>(R.id.tvSendSmsCode).setText("获取验证码")
                        LoginRegistbusinessutil.setViewCanCLick(
                            true,
                            findViewById<TextView>(R.id.tvSendSmsCode)
                        )
                        findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                            findViewById<TextView>(R.id.tvSendSmsCode).getResources().getColor(
                                R.color.color_333333
                            )
                        )
                        // Clears any tick still queued on this Handler, so a finished countdown
                        // leaves no pending messages.
                        handle?.removeCallbacksAndMessages(null)
                    } else {
                        // Decrements the shared what counter and posts the next value. This keeps
                        // the chain going until the counter reaches 0.
                        sendSmsCode()
                        findViewById<TextView>(R.id.tvSendSmsCode).setText("获取验证码（" + msg.what + "s）")
                        findViewById<TextView>(R.id.tvSendSmsCode).setTextColor(
                            findViewById<TextView>(R.id.tvSendSmsCode).getResources().getColor(
                                R.color.color_999999
                            )
                        )
                    }
                }
            }


            // Resend button; it requests an SMS for the carried-over phone and starts the
            // countdown on success.
            findViewById<TextView>(R.id.tvSendSmsCode).setOnClickListener {

                if (!APPUtil.isMobile(intentIntExtraCode)) {
                    ToastUtils.showShort(mContext, R.string.string9)
                    return@setOnClickListener
                }

                //获取验证码
                HttpUtils.getInstance().getSMS(
                    intentIntExtraCode,
                    object : BaseObserver<String>(this@ZLRegistSetRevisePwdActivity) {
                        override fun onHandleSuccess(result: String?) {
                            // The server reply counts as success only when it is exactly the
                            // string "true"; any other value shows the server-error toast and
                            // starts no countdown.
                            if ("true" == result) {
                                ToastUtils.showLong(mContext, "发送验证码成功，请注意查收！ ")
                                // Resetting what to whatMAX before sendSmsCode is what makes a new
                                // countdown start from 60, even after an earlier one has finished.
                                what = whatMAX
                                sendSmsCode()
                                // The button is disabled during the countdown and re-enabled by
                                // the Handler when message 0 arrives.
                                LoginRegistbusinessutil.setViewCanCLick(
                                    false,
                                    findViewById<TextView>(R.id.tvSendSmsCode)
                                )
                            } else {
                                ToastUtils.showLong(mContext, "服务器异常,请稍候重试！")
                            }
                        }

                        override fun onHandleError(t: BaseErrorBean) {
                            super.onHandleError(t)

                            // A request failure only shows a toast; the button stays clickable and
                            // no countdown starts.
                            ToastUtils.showLong(mContext, "未知异常,请稍候重试")
                        }
                    })
            }


        } else if (intentIntExtra == TYPE_CODE_1004) {
            //                       修改密码（手机找回成功后）
            findViewById<TextView>(R.id.tvPwdTitle).setText("修改密码")
            findViewById<EditText>(R.id.edPhone).setHint("请输入新密码")

            findViewById<TextView>(R.id.tvLogin).setText("完成")

            // The label "找回手机号：" is six characters, so the span from index 6 to str.length covers
            // "+86 " plus the number.
            var str = "找回手机号：+86 "+intentIntExtraCode
            SpannableStringBuilderUtil.setTextColorSpan(findViewById<TextView>(R.id.tvHint),
                str,
                6,
                str.length,
                "#999999",
                "#2EAC6D")

            findViewById<TextView>(R.id.tvSendSmsCode).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.cbUserPwd).setVisibility(View.VISIBLE)

            // The icon's tag starts as true. The two setPwdViewChange calls that follow run with
            // true and then false, so the false call is the last one applied to the field, icon
            // and tvPwdWord.
            findViewById<ImageView>(R.id.cbUserPwd).setTag(true)
            LoginRegistbusinessutil.setPwdViewChange(
                true,
                findViewById<EditText>(R.id.edPhone),
                findViewById<ImageView>(R.id.cbUserPwd),
                findViewById(R.id.tvPwdWord)
            )
            LoginRegistbusinessutil.setPwdViewChange(
                false,
                findViewById<EditText>(R.id.edPhone),
                findViewById<ImageView>(R.id.cbUserPwd),
                findViewById(R.id.tvPwdWord)
            )
            LoginRegistbusinessutil.edTextBandingSmsBtn(mActivity,findViewById<EditText>(R.id.edPhone),findViewById<TextView>(R.id.tvLogin))

            findViewById<TextView>(R.id.tvLogin).setOnClickListener {

                val str =
                    findViewById<EditText>(R.id.edPhone).getText().toString()
                // Trimming removes spaces and control characters at both ends, e.g. " abc123 "
                // becomes "abc123", length 6.
                val pwd = str.trim { it <= ' ' }
                if ("" ==pwd) {
                    ToastUtils.showShort(mContext, R.string.string62)
                    return@setOnClickListener
                }

                // Allowed lengths run from 6 to 16 inclusive: "12345" and a 17-character password
                // are both rejected before any request.
                if (pwd.length < 6 || pwd.length > 16) {
                    ToastUtils.showShort(mContext, "请设置6-16位新密码")
                    return@setOnClickListener
                }

                // Sends the phone, the trimmed password and the SMS code that mode 1003 forwarded
                // through the captcha extra.
                HttpUtils.getInstance().changePassword(intentIntExtraCode,pwd,intentIntExtraCaptcha,
                    object : BaseObserver<BaseSuccessBean?>(this@ZLRegistSetRevisePwdActivity){
                        override fun onHandleSuccess(baseBean: BaseSuccessBean?) {
                            // Success requires code "0". A null baseBean fails this test and
                            // reaches the else branch, which shows baseBean?.message, here null.
                            if ("0" == baseBean?.code) {
                                ToastUtils.showLong(mActivity, "修改密码成功！")
                                // Login uses the trimmed pwd that changePassword was sent.
                                LoginRegistbusinessutil.login(mActivity,intentIntExtraCode,pwd)
                            } else {
                                ToastUtils.showLong(mActivity, baseBean?.message)
                            }
                        }

                        override fun onHandleError(t: BaseErrorBean) {
                            super.onHandleError(t)
                            // The server error's message is shown as is; the screen stays open so
                            // the user can retry.
                            ToastUtils.showLong(mActivity, t.message)
                        }

                    })

            }

        }
    }

    fun setDrawable(drawableResId: Int, view: TextView) {
        // The drawable is loaded from this activity's resources using the given resource id.
        val drawable: Drawable = getResources().getDrawable(drawableResId)
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to its
        // minimum size; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        // Only the left slot gets the icon; passing null for the other three leaves them without a
        // drawable.
        view.setCompoundDrawables(drawable, null, null, null)
    }

    //计时
    fun sendSmsCode() {
        // Pre-decrement: the stored counter and the posted message both hold the new value. For
        // example, 60 becomes 59, which is sent one second later.
        val next = --what
        // The safe call does nothing until loadInitView has created the Handler in mode 1003.
        handle?.sendEmptyMessageDelayed(next, 1000)
    }

    /**
     * Length of the countdown in seconds, one message per second.
     */
    var whatMAX = 60
    /**
     * Seconds left in the countdown, shared by the resend callback, sendSmsCode and the Handler.
     */
    var what = 0

    /**
     * Created only in the mode 1003 branch; it stays null in the other modes.
     */
    var handle: Handler? = null





}

/*
 * Holds the login and registration helpers. Validators read an EditText's trimmed text and can
 * toast a hint. Binders attach TextWatchers or checkbox listeners that enable a button only while
 * both fields pass those validators. Network entry points show a progress dialog and pass the
 * result to an observer object. A login result goes through loginResponseDealwith, which leads to
 * a confirmation popup, a QR code dialog or saveUserInfo. saveUserInfo stores the tokens,
 * reinitialises HttpUtils and then either loads user info or asks for activation, and organisation
 * selection ends in go2App, which opens HomeActivity.
 */
package com.lanvilix.veldara.newzhenlian.business.login.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xmwdkk.boothprint.util.ToastUtil
import com.veldara.base.loading.ZLCommonLoading
import com.lanvilix.veldara.R
import com.lanvilix.veldara.application.SampleApplication
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.login.AgreementAcitivity
import com.lanvilix.veldara.module.login.OrgSelectPopup
import com.lanvilix.veldara.module.my.bean.OrgInfo
import com.lanvilix.veldara.module.my.bean.ReqBodyGetUserOrgList
import com.lanvilix.veldara.module.visitsonline.widget.WxRQCodeDialog
import com.lanvilix.veldara.module.working.widget.OrgActivateFirstPopup
import com.lanvilix.veldara.module.working.widget.WxAuthorizePopup
import com.lanvilix.veldara.newzhenlian.business.HomeActivity
import com.lanvilix.veldara.newzhenlian.business.register.activity.ZLWXLoginRegistMainActivity
import com.lanvilix.veldara.user.setting.bean.PerfectObj
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.JSON
import com.lanvilix.veldara.utils.StringUtil
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.cache.DiskCache
import com.lanvilix.veldara.utils.data.UserDataUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean

/**
 * Singleton with no fields of its own. The state it works on lives in the views passed in (tags,
 * listeners), in UserDataUtils, in DiskCache and in shared preferences.
 */
object LoginRegistbusinessutil {

    /**
     * 直接验证手机号是否符合要求*
     */
    fun checkUserPhoneIsCan(
        mActivity: Activity,
        editText: EditText,
        isHint: Boolean = true
    ): Boolean {
        try {
            // Empty or whitespace-only input falls through to the hint and false. The try turns
            // any exception raised while reading the text into the same false result.
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                val userName = editText.getText().toString().trim()
                // Only the length and the first character are checked. A value of 11 characters
                // starting with '1' passes, while 10 or 12 characters, or a leading '2', fail. The
                // other characters are not checked to be digits.
                if (11 == userName.length
                    && userName.startsWith("1")
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        // The toast appears only when isHint is true. The checkbox listeners below pass false, so
        // their re-validation stays silent.
        if (isHint) {
            ToastUtils.showShort(mActivity, "请输入正确手机号码!")
        }
        return false
    }

    /**
     * 直接验证用户名是否符合要求*
     */
    fun checkUserNameIsCan(
        mActivity: Activity,
        editText: EditText,
        isHint: Boolean = true
    ): Boolean {
        try {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                val userName = editText.getText().toString().trim()
                // Case-insensitive prefix match. "ZSZX123456" (10 characters) passes, while
                // "zszx12345" (9 characters) falls through to the phone rule below.
                if (userName.startsWith("zszx", true) && userName.length >= 10) {
                    return true
                }
                // Otherwise the same 11-character, leading-'1' rule as checkUserPhoneIsCan
                // applies.
                if (11 == userName.length
                    && userName.startsWith("1")
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        if (isHint) {
            ToastUtils.showShort(mActivity, "请输入正确的用户名!")
        }
        return false
    }

    /**
     * 验证用户密码是否符合要求*
     */
    fun checkUserPwdIsCan(
        mActivity: Activity,
        editText: EditText,
        isHint: Boolean = true
    ): Boolean {
        try {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                val length = editText.getText().toString().trim().length
                // Length is measured after trimming, so "  abc123  " counts as 6 and passes. The
                // range is inclusive: 16 passes and 17 fails.
                if (length in 6..16) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        if (isHint) {
            ToastUtils.showShort(mActivity, "请输入6到16位的密码")
        }
        return false
    }

    /**
     * 验证注册码*
     */
    fun checkUserCodeIsCan(
        mActivity: Activity,
        editText: EditText,
        isHint: Boolean = true
    ): Boolean {
        try {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                // Only a trimmed length of exactly 4 is accepted; 3 or 5 characters fall through
                // to the hint.
                if (editText.getText().toString().trim().length == 4) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        if (isHint) {
            ToastUtils.showShort(mActivity, "请输入6到16位的密码")
        }
        return false
    }

    /**
     * 验证短信验证码*
     */
    fun checkSmsCodeIsCan(
        mActivity: Activity,
        editText: EditText,
        isHint: Boolean = true
    ): Boolean {
        try {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                // Any non-blank code passes, so the isEmpty check above already decides the
                // result.
                if (editText.getText().toString().trim().length > 0) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        if (isHint) {
            ToastUtils.showShort(mActivity, "请输入验证码")
        }
        return false
    }

    /**
     * 用户名是否可以填写用户名交互*
     */
    fun edTextBandingBtnIsInpputContent(editText: EditText, btn: TextView) {
        // addTextChangedListener does not remove earlier watchers, so calling this twice on the
        // same field leaves two watchers attached.
        editText.addTextChangedListener(InputContentWatcher(btn))
    }

    /**
     * 用户名输入绑定点击事件*
     */
    fun edTextBandingBtn(editText: EditText, btn: TextView) {
        // Like the binder above, each call adds one more watcher to the field.
        editText.addTextChangedListener(ButtonWatcher(btn))
    }

    /**
     * 手机号码输入绑定获取短信验证码事件*
     */
    fun edTextBandingSmsBtn(mActivity: Activity, editText: EditText, btn: TextView) {
        // The watcher receives the activity and the field, as well as the button it controls.
        editText.addTextChangedListener(SmsButtonWatcher(mActivity, editText, btn))
    }

    /**
     * 密码登录输入绑定 登录事件*
     */
    fun edTextBandingPwdBtn(
        mActivity: Activity,
        editText: EditText,
        editTextCode: EditText,
        btn: TextView
    ) {
        // The previous watcher is kept in the view's tag, so rebinding replaces it instead of
        // stacking a new one. The tag must hold a TextWatcher or be null, because the cast
        // requires it.
        if (editText.tag != null) {
            val watcher = editText.tag
            editText.removeTextChangedListener(watcher as TextWatcher)
        }
        if (editTextCode.tag != null) {
            val watcher = editTextCode.tag
            editTextCode.removeTextChangedListener(watcher as TextWatcher)
        }
        val pwdTextWatcher = PwdTextWatcher(mActivity, editText, editTextCode, btn)
        editText.addTextChangedListener(pwdTextWatcher)
        // Storing the watcher in the tag is what lets the next call find and remove it.
        editText.tag = pwdTextWatcher
        val pwdCodeWatcher = PwdCodeWatcher(mActivity, editText, editTextCode, btn)
        editTextCode.addTextChangedListener(pwdCodeWatcher)
        editTextCode.tag = pwdCodeWatcher
    }

    /**
     * 密码登录注册输入绑定 登录事件*
     */
    fun edTextBandingPwdBtn(
        mActivity: Activity,
        loginBool: Boolean,
        editText: EditText,
        editTextCode: EditText,
        btn: TextView,
        box: CheckBox
    ) {
        // Removes the watchers left by any earlier binding before new ones are attached, using the
        // same tag scheme as the overload above.
        if (editText.tag != null) {
            val watcher = editText.tag
            editText.removeTextChangedListener(watcher as TextWatcher)
        }
        if (editTextCode.tag != null) {
            val watcher = editTextCode.tag
            editTextCode.removeTextChangedListener(watcher as TextWatcher)
        }
        val pwdTextWatcher = PwdBoxTextWatcher(mActivity, editText, editTextCode, btn)
        editText.addTextChangedListener(pwdTextWatcher)
        editText.tag = pwdTextWatcher
        // In the checkbox listener below, loginBool decides whether the second field is validated
        // as a 6–16 character password or as a 4-character code.
        val pwdCodeWatcher = PwdBoxCodeWatcher(loginBool, mActivity, editText, editTextCode, btn)
        editTextCode.addTextChangedListener(pwdCodeWatcher)
        editTextCode.tag = pwdCodeWatcher
        // Toggling the box re-runs the validation silently. The checked value is ignored, so the
        // button state depends only on the two fields.
        box.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            if (loginBool) {
                if (checkUserNameIsCan(mActivity, editText, false)
                    && checkUserPwdIsCan(mActivity, editTextCode, false)
                ) {
                    setViewCanCLick(true, btn)
                } else {
                    setViewCanCLick(false, btn)
                }
            } else {
                if (checkUserNameIsCan(mActivity, editText, false)
                    && checkUserCodeIsCan(mActivity, editTextCode, false)
                ) {
                    setViewCanCLick(true, btn)
                } else {
                    setViewCanCLick(false, btn)
                }
            }
        }
    }

    /**
     * 短信登录输入绑定 登录事件*
     */
    fun edTextBandingSmsBtn(
        mActivity: Activity,
        editText: EditText,
        editTextCode: EditText,
        btn: TextView,
        box: CheckBox
    ) {
        // These watchers are not stored in tags, so repeated calls add more watchers.
        editText.addTextChangedListener(SmsTextWatcher(mActivity, editText, editTextCode, btn))
        editTextCode.addTextChangedListener(SmsCodeWatcher(mActivity, editText, editTextCode, btn))
        // The button is enabled when the phone field has 11 characters starting with '1' and the
        // code field is non-blank. The box's checked state plays no part.
        box.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            if (checkUserPhoneIsCan(mActivity, editText, false)
                && checkSmsCodeIsCan(mActivity, editTextCode, false)
            ) {
                setViewCanCLick(true, btn)
            } else {
                setViewCanCLick(false, btn)
            }
        }
    }

    /**
     * 密码控件切换*
     * @param isMandatory true 强制密文显示 false 点击图标切换明文/密文*
     * @param word the toggle's word, if its screen has one: 显示 while masked, 隐藏 while shown
     */
    fun setPwdViewChange(isMandatory: Boolean, editText: EditText, img: ImageView, word: TextView? = null) {
        // Forced mode marks the field as masked by setting the tag to true, and returns before any
        // click listener is installed.
        if (isMandatory) {
            img.setImageResource(R.drawable.icon_pwd_input_normal)
            img.tag = true
            word?.text = "显示"
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            return
        }
        // The handler needs img.tag to already hold a Boolean. Starting from true, one click flips
        // it to false and shows plain text, and a second click restores true and masking.
        img.setOnClickListener {
            img.tag = if (img.tag as Boolean) {
                img.setImageResource(R.drawable.icon_pwd_input_selected)
                word?.text = "隐藏"
                false
            } else {
                img.setImageResource(R.drawable.icon_pwd_input_normal)
                word?.text = "显示"
                true
            }
            if (img.tag as Boolean) {
                editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                return@setOnClickListener
            }
            // Plain-text display uses the visible-password variation.
            editText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }

    /**
     * 事件控件是否能响应*
     * @param isCanViewCanCLick true 能响应 false 不能*
     */
    fun setViewCanCLick(isCanViewCanCLick: Boolean, btn: TextView) {
        // Setting isEnabled as well as isClickable also changes the enabled state that state-list
        // drawables read.
        btn.isClickable = isCanViewCanCLick
        btn.isEnabled = isCanViewCanCLick
    }

    /**
     * 设置预览字符串*
     */
    fun setDefalutEditTextHintSize(editText: EditText, hintText: String?) {
        //创建一个 SpannableString对象
        val ss = SpannableString(hintText)
        //设置字体大小 true表示前面的字体大小单位为dip，false表示前面的字体大小单位为px
        ss.setSpan(AbsoluteSizeSpan(15, true), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The span runs from index 0 to the full length, so the whole hint is resized while typed
        // text keeps the field's own size.
        editText.hint = SpannedString(ss)
    }

    /**
     * 设置预览字符串*
     */
    fun setEditTextHintSize(editText: EditText, hintText: String?, size: Int) {
        //创建一个 SpannableString对象
        val ss = SpannableString(hintText)
        //设置字体大小 true表示前面的字体大小单位为dip，false表示前面的字体大小单位为px
        ss.setSpan(AbsoluteSizeSpan(size, true), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Same as setDefalutEditTextHintSize, but the size in dip is chosen by the caller.
        editText.hint = SpannedString(ss)
    }

    /**
     * Binds two text views so that each opens AgreementAcitivity with its own title and type code.
     */
    fun viewUserProtocol(mActivity: Activity, tvOne: TextView, tvTwo: TextView) {
        tvOne.setOnClickListener {
            AgreementAcitivity.open(mActivity, "用户协议", 1)
        }
        tvTwo.setOnClickListener {
            AgreementAcitivity.open(mActivity, "隐私政策", 11)
        }
    }

    fun wechat(mContent: Activity) {
        try {
            // Deletes the stored WeChat authorization before asking for the platform info, so the
            // request starts from a new authorization.
            UMShareAPI.get(mContent)
                .deleteOauth(mContent, SHARE_MEDIA.WEIXIN, null)
            // Waits 200 ms on the calling thread between the two calls. If the sleep is
            // interrupted, the info request is skipped and only the stack trace is printed.
            Thread.sleep(200)
            UMShareAPI.get(mContent)
                .getPlatformInfo(mContent, SHARE_MEDIA.WEIXIN, WechatAuthListener(mContent))
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * 检测手机是否有sim卡*
     */
    fun hasSimCard(context: Context): Boolean {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var result = true
        // Only ABSENT and UNKNOWN count as no SIM. Every other state, such as ready or PIN
        // required, returns true.
        when (manager.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> result = false
            TelephonyManager.SIM_STATE_UNKNOWN -> result = false
        }
        Log.d("try", if (result) "有SIM卡" else "无SIM卡")
        return result
    }

    /**
     * The progress dialog is shown before the request, and CaptchaObserver receives the result
     * together with the username and code.
     */
    fun checkRegisterClinicCaptcha(mActivity: Activity, username: String, code: String) {
        ZLNetLoading.showProgressDialog(mActivity)
        HttpUtils.getInstance().checkRegisterClinicCaptcha(username, code,
            CaptchaObserver(mActivity, username, code)
        )
    }

    fun registerClinic(mActivity: Activity, username: String, password: String) {
        ZLNetLoading.showProgressDialog(mActivity)
        // The username is sent in both of the first two slots, and the three optional arguments
        // are null.
        HttpUtils.getInstance()
            .registerClinic(
                username, username,
                password, null,
                null, null,
                RegisterObserver(mActivity, username, password)
            )
    }

    /**
     * This overload only shows a toast and sends no request.
     */
    fun login(mActivity: Activity) {
        ToastUtils.showShort(mActivity, "微信绑定")
    }

    /**
     * 登录*
     */
    fun login(mActivity: Activity, username: String, password: String) {
        login(mActivity, true, username, password, null)
    }

    /**
     * Goes through the same path as password login, with the SMS code sent in the password slot
     * and loginBool true.
     */
    fun loginSms(mActivity: Activity, username: String, password: String) {
        login(mActivity, true, username, password, null)
    }

    /**
     * 微信登录或绑定*
     */
    fun wxLogin(mActivity: Activity, loginBool: Boolean, extData: Map<String, String>?) {
        // WeChat login sends an empty username and password. Only the openid and unionid taken
        // from extData go into the identity arguments.
        login(mActivity, loginBool, "", "", extData)
    }

    fun login(
        mActivity: Activity,
        loginBool: Boolean,
        username: String,
        password: String,
        extData: Map<String, String>?
    ) {
        var openId: String? = null
        var unionId: String? = null
        var businessType: String? = null
        // businessType is set only when extData is present: applogin when loginBool is true,
        // bindapp otherwise. Without extData, openId, unionId and businessType all stay null.
        if (extData != null) {
            openId = extData["openid"]
            unionId = extData["unionid"]
            businessType = if (loginBool) "applogin" else "bindapp"
        }
        // An empty map still sets businessType above, but ext is sent as null rather than as
        // serialized JSON.
        val ext = if (null != extData && extData.isNotEmpty()) {
            JSON.toJSONString(extData)
        } else {
            null
        }
        ZLNetLoading.showProgressDialog(mActivity)
        // LoginObserver is given the username and extData along with the activity.
        HttpUtils.getInstance()
            .login(
                "YOUR_WECHAT_APP_ID",
                username, password, openId, unionId,
                ext, businessType,
                LoginObserver(mActivity, username, extData)
            )
    }

    /**
     * Closes the dialog, then routes the token. If both online flags are 1, a perfect_obj.code of
     * 8 leads to the confirmation popup and any other code leads to the QR code dialog. Every
     * other case, including a null bean, goes to saveUserInfo.
     */
    fun loginResponseDealwith(mActivity: Activity, userTokenBean: UserTokenBean?, username: String) {
        ZLNetLoading.closeDialog()
        var url_String: String? = null
        if (userTokenBean != null) {
            if (userTokenBean.is_perfect == 1
                || userTokenBean.is_sign == 1
            ) {
                if (userTokenBean.is_clinic_owner == 1) {

                } else {

                }
            }
        }
        if (userTokenBean != null) {
            if (userTokenBean.is_online_doctor == 1 && userTokenBean.is_online_perfect == 1) {
                if (userTokenBean.perfect_obj.code == 8) {
                    // Tokens are saved and HttpUtils.reInit runs before the popup opens, ahead of
                    // the confirmPersonalAccounts call the popup can trigger.
                    APPUtil.saveUserInfo(
                        mActivity, userTokenBean.access_token,
                        userTokenBean.refresh_token
                    )
                    HttpUtils.getInstance().reInit(mActivity)
                    setPerfectObj(
                        mActivity, username, userTokenBean.perfect_obj,
                        userTokenBean
                    )
                } else {
                    url_String = userTokenBean!!.qr_online_url
                    APPUtil.i("qRurl", "${url_String}")
                    // The QR dialog path returns without saving tokens.
                    go2AuthDialog(mActivity, url_String)
                }
                // Returning here skips the default save below for both online-doctor branches.
                return
            }
        }
        /**
         * 默认保存token信息*
         */
        saveUserInfo(mActivity, username, userTokenBean)
    }

    /**
     * 处理首次登录情况*
     */
    fun loginResponseErrorDealWith(
        mActivity: Activity,
        t: BaseErrorBean?,
        extData: Map<String, String>?
    ) {
        // Only two error codes are handled. A -1 whose message mentions first WeChat use opens the
        // WeChat registration screen with extData, and 318 shows a long toast. Any other code just
        // closes the dialog.
        ZLNetLoading.closeDialog()
        /**
         * 首次登录*
         */
        if ("-1" == t?.code) {
            var s1 = t?.message
            if (s1!!.contains("首次使用微信")) {
                ZLWXLoginRegistMainActivity.startZLMyselfUserMainActivity(mActivity, extData)
                return
            }
        }
        if ("318" == t?.code) {
            ToastUtils.showLong(mActivity, "微信登录已关闭，请前往app开启")
            return
        }
    }

    fun setPerfectObj(
        mActivity: Activity,
        phone: String,
        perfectObj: PerfectObj?,
        userTokenBean: UserTokenBean?
    ) {
        //跳出提示框
        val wxAuthorizePopup =
            WxAuthorizePopup(
                mActivity
            )
        wxAuthorizePopup.setWxUserInfo(perfectObj)
        // The confirmation request runs only when the user confirms. On success the same token
        // bean goes through saveUserInfo; on error the dialog closes and the server message is
        // toasted.
        wxAuthorizePopup.setConfirm {
            ZLNetLoading.showProgressDialog(mActivity)
            HttpUtils.getInstance().confirmPersonalAccounts(phone, object : BaseObserver<String?>(mActivity) {
                    override fun onHandleSuccess(s: String?) {
                        ZLNetLoading.closeDialog()
                        saveUserInfo(mActivity, phone, userTokenBean)
                    }

                    override fun onHandleError(t: BaseErrorBean) {
                        super.onHandleError(t)
                        ZLNetLoading.closeDialog()
                        ToastUtil.showToast(mActivity, t.message)
                    }
                })
        }
        wxAuthorizePopup.showPopupWindow()
    }

    private fun go2AuthDialog(mActivity: Activity, url: String) {
        val dialog =
            WxRQCodeDialog(mActivity, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog)
        // Touching outside the QR dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setWxRqCode(url)
        dialog.show()
    }

    fun saveUserInfo(
        activity: Activity,
        username: String,
        userTokenBean: UserTokenBean?
    ) {
        // The safe calls pass null tokens when the bean is null, and HttpUtils is reinitialised
        // before the branch below.
        APPUtil.saveUserInfo(
            activity, userTokenBean?.access_token,
            userTokenBean?.refresh_token
        )
        HttpUtils.getInstance().reInit(activity)
        // The bean is cached and user info loaded only when neither is_need_activate nor
        // is_bind_need_activate equals 1. A null bean also takes this path.
        if (userTokenBean == null || userTokenBean!!.is_need_activate != 1) {
            // 不需要激活也不需要绑定激活时，直接保存并加载用户信息
            if (userTokenBean == null || userTokenBean!!.is_bind_need_activate != 1) {
                DiskCache.getInstance(activity)
                    .put("UserTokenBean", JSON.toJSONString(userTokenBean))
                UserDataUtils.getInstance().userTokenBean = userTokenBean
                loadUserInfo(activity)
                return
            }
        }
        // When activation is needed, the tokens just saved are overwritten with empty strings. In
        // the bind-activation case they are kept.
        if (userTokenBean != null && userTokenBean.is_need_activate == 1) {
            APPUtil.saveUserInfo(
                activity, "",
                ""
            )
        }
        val editPopup =
            OrgActivateFirstPopup(activity)
        editPopup.setUsername(username)
        // After a successful activation, the organisation is looked up by phone through
        // goToUpdataActivity.
        editPopup.setActivateSuccessListener {
            goToUpdataActivity(activity, username)
        }
        editPopup.showPopupWindow()
    }

    fun goToUpdataActivity(mActivity: Activity, username: String) {
        ZLNetLoading.showProgressDialog(mActivity)
        // UpdataObserver receives the organisation lookup for this phone number.
        HttpUtils.getInstance().getOrgByPhone(username, UpdataObserver(mActivity))
    }

    fun loadUserInfo(mActivity: Activity) {
        // Shows a different loading indicator from the ZLNetLoading dialog used by the login
        // calls.
        ZLCommonLoading.loadingProgressShow(mActivity)
        HttpUtils.getInstance().getUserInfo(UserInfoObserver(mActivity))
    }

    fun go2App(isDoctorLogin: Boolean, mActivity: Activity) {
        // For non-doctor logins, the tokens are saved again from the in-memory bean, which must
        // already be set in UserDataUtils.
        if (!isDoctorLogin) {
            APPUtil.saveUserInfo(
                mActivity, UserDataUtils.getInstance().userTokenBean.access_token,
                UserDataUtils.getInstance().userTokenBean.refresh_token
            )
        }
        update(mActivity)
        val intent = Intent(mActivity, HomeActivity::class.java)
        // finish() removes the current screen once HomeActivity has been started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mActivity.startActivity(intent)
        mActivity.finish()
    }

    fun update(mActivity: Context) {
        val sharedPreferences =
            mActivity.getSharedPreferences("first_use_record", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("first_use", false)
        // apply() schedules the write, and commit() then writes the same change synchronously.
        editor.apply()
        editor.commit()
    }

    fun loadOrgList(mActivity: Context) {
        ZLCommonLoading.loadingProgressShow(mActivity)
        HttpUtils.getInstance().getUserOrgList(ReqBodyGetUserOrgList(), OrgListObserver(mActivity))
    }

    fun getOrgInfo(mContext: Activity) {
        // A cached organisation, if present, is loaded into memory before the network request is
        // sent.
        val orgInfoStr = DiskCache.getInstance(mContext).get("OrgInfo")
        if (!StringUtil.isEmpty(orgInfoStr)) {
            UserDataUtils.getInstance().orgInfo = JSON.parseObject(orgInfoStr, OrgInfo::class.java)
        }

        ZLCommonLoading.loadingProgressShow(mContext)
        HttpUtils.getInstance().getOrgInfo(OrgInfoObserver(mContext))
    }

    fun changeUserOrg(mContext: Activity, item: OrgInfo?) {
        ZLCommonLoading.loadingProgressShow(mContext)
        // No request is sent when the item or its id is null.
        item?.let { item?.id?.let { it1 ->
            HttpUtils.getInstance().changeUserOrg(it1,
                ChangeUserOrgObserver(mContext, item)
            ) } }
    }

    fun selectUserOrg(activity: Activity, item: OrgInfo?) {
        //保存机构信息，保证sp中和内存中的机构保持一致
        UserDataUtils.getInstance().orgInfo = item
        UserDataUtils.getInstance().userInfo.orgId = item?.id?.toInt()
        UserDataUtils.getInstance().userInfo.regionName = item?.regionName
        UserDataUtils.getInstance().userInfo.orgName = item?.orgName
        // The updated user info is written to DiskCache under UserInfoBean, so the disk copy
        // matches memory.
        DiskCache.getInstance(activity).put("UserInfoBean", JSON.toJSONString(UserDataUtils.getInstance().userInfo))

                // go2App runs after 6 * 60 = 360 ms on the application handler. It is called with
                // isDoctorLogin true, so the tokens are not saved again.
                SampleApplication.getIntance().handler.postDelayed({
                    go2App(true, activity)
                }, (6 * 60).toLong())
    }

    fun showOrgSelectPopup(activity: Activity, tList: List<OrgInfo?>) {
        val orgSelectPopup = OrgSelectPopup(activity)
        orgSelectPopup.setCompeleteCallBack { info ->
            if (info.id == 0L){
                DiskCache.getInstance(activity).remove("PermissionsList")
                selectUserOrg(activity,info)
            }else {
                changeUserOrg(activity, info)
            }
            orgSelectPopup.dismiss()
        }
        orgSelectPopup.setOrgBeans(tList)
        orgSelectPopup.showPopupWindow()
    }

    fun edTextBandingPWDBtn(editText: EditText, btn: TextView) {
    }
}
